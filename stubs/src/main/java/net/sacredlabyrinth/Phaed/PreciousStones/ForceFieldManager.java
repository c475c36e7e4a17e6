// Stand-in for PreciousStones' store of protection fields, kept in memory in the order they were placed.
package net.sacredlabyrinth.Phaed.PreciousStones;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.sacredlabyrinth.Phaed.PreciousStones.vectors.Field;

import org.bukkit.entity.Player;

public class ForceFieldManager {
    private final List<Field> fields = new ArrayList<>();

    public void addField(Field field) {
        fields.add(field);
    }

    // Every flag is ALL here. Returns null when the owner has no field.
    public List<Field> getPlayerFields(String owner, FieldFlag flag) {
        List<Field> owned = fields.stream().filter(f -> f.getOwner().equalsIgnoreCase(owner)).collect(Collectors.toList());
        return owned.isEmpty() ? null : owned;
    }

    public List<Field> getPlayerFields(Player player, FieldFlag flag) {
        return getPlayerFields(player.getName(), flag);
    }
}
