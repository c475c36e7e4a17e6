// Stand-in for a Bukkit player online on the stand-in server.
package org.bukkit.entity;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    // plugin.yml's default of each permission node: true, op or false.
    private final Map<String, String> permissionDefaults;
    private boolean op;

    public Player(String name, Map<String, String> permissionDefaults) {
        this.name = name;
        this.permissionDefaults = permissionDefaults;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String node) {
        String value = permissionDefaults.get(node);
        // A default of "not op" counts as false here, whereas Bukkit grants such a permission to
        // players who are not op.
        return value == null ? op : value.equals("true") || (value.equals("op") && op);
    }

    public boolean teleport(Location location) {
        System.out.println(name + " teleported to " + location);
        return true;
    }
}
