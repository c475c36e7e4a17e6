// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names, then runs console lines
// from standard input until it ends.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones;
import net.sacredlabyrinth.Phaed.PreciousStones.vectors.Field;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    // Online players by lowercased name.
    private final Map<String, Player> players = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /**
     * Any name gives a new World here, unlike Bukkit, which returns null for a world that is not
     * loaded.
     */
    public World getWorld(String name) {
        return new World(name);
    }

    /**
     * Only a full name, ignoring case, finds a player here; Bukkit's getPlayer also accepts part
     * of a name that begins an online player's name.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @SuppressWarnings("unchecked")
    private void load() throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        ((Map<String, Map<String, Object>>) description.get("permissions"))
                .forEach((node, permission) -> permissionDefaults.put(node, String.valueOf(permission.get("default"))));
        plugin.onEnable();
    }

    private void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join":
                players.put(words[1].toLowerCase(), new Player(words[1], permissionDefaults));
                return;
            case "op":
                getPlayer(words[1]).setOp(true);
                return;
            case "field":
                PreciousStones.getInstance().getForceFieldManager().addField(new Field(words[1], words[2],
                        Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5])));
                return;
            default:
                break;
        }
        CommandSender sender = console;
        if (words[0].endsWith(":")) {
            sender = getPlayer(words[0].substring(0, words[0].length() - 1));
            words = Arrays.copyOfRange(words, 1, words.length);
        }
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            System.out.println("Unknown command");
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        server.load();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (Exception e) {
                System.out.println("An internal error occurred: " + e);
            }
        }
    }
}
