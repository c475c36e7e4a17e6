/*
 * Handles the /myps subcommands by sending the first argument to a handler for help, debug, list,
 * more, tp or changeowner. /myps list fetches a player's PreciousStones fields and keeps three
 * things per sender: the list, the player it belongs to and the next page to show. /myps more and
 * /myps tp read that saved state, so they only do anything after the same sender has run /myps
 * list. Pages show five entries each. changeowner looks up fields by name and gives every one of
 * them to a new owner.
 */
package com.welvinia.mypreciousstone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sacredlabyrinth.Phaed.PreciousStones.FieldFlag;
import net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones;
import net.sacredlabyrinth.Phaed.PreciousStones.vectors.Field;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

public class MyPreciousStoneCommandExecutor implements CommandExecutor {

    /**
     * The field list from the sender's last /myps list. /myps more pages through it and /myps tp
     * indexes into it, so tp uses this saved list rather than a fresh lookup.
     */
    private Map<CommandSender, List> pslists = new HashMap<>();
    /**
     * Zero-based page that the sender's next display will show. Do_List sets it to 0, and
     * displayPSFieldList either advances it or sets it back to 0.
     */
    private Map<CommandSender, Integer> page = new HashMap<>();
    /**
     * The player whose fields the sender's last /myps list showed, named again by /myps more.
     */
    private Map<CommandSender, Player> psowners = new HashMap<>();
    private MyPreciousStone plugin;

    public MyPreciousStoneCommandExecutor(MyPreciousStone plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns AQUA when the permission is held and GRAY when it is not. Do_Help only calls this
     * after isAllowed has passed, so its lines come out AQUA.
     */
    private ChatColor getAllowed(Permissible p, String perm) {
        return p.hasPermission(perm) ? ChatColor.AQUA : ChatColor.GRAY;
    }

    private boolean isAllowed(Permissible p, String perm) {
        return p.hasPermission(perm);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Help is shown for no arguments or exactly "help". "help" followed by more words goes to
        // the switch, falls to the default case and prints nothing.
        if (args == null || args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
            Do_Help(sender);
            return true;
        } else {
            // Lowercasing makes subcommands case-insensitive. Unknown subcommands do nothing, and
            // returning true keeps Bukkit from printing the command's usage text.
            String subcmd = args[0].toLowerCase();
            switch (subcmd) {
                case "debug":
                    Do_Debug(sender, args);
                    break;
                case "list":
                    Do_List(sender, args);
                    break;
                case "more":
                    Do_More(sender, args);
                    break;
                case "tp":
                    Do_TP(sender, args);
                    break;
                case "changeowner":
                    Do_OwnerChange(sender, args);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void Do_Help(CommandSender sender) {
        sender.sendMessage("=== " + ChatColor.YELLOW
                + "[" + ChatColor.GREEN + "MyPreciousStone Commands List" + ChatColor.YELLOW
                + "] " + ChatColor.RESET + "===");
        sender.sendMessage("- " + ChatColor.AQUA + "/myps help : display this help menu.");
        if (isAllowed(sender, "myps.list")) {
            sender.sendMessage("- " + getAllowed(sender, "myps.list")
                    + "/myps list [player]: Displays the list of your/player's preciousstones (5 at the time).");
        }
        if (isAllowed(sender, "myps.tp")) {
            sender.sendMessage("- " + getAllowed(sender, "myps.tp")
                    + "/myps tp <index>: Teleports you to your preciousstone, which is specified by the <index> number.");
        }
        if (isAllowed(sender, "myps.ownerchange")) {
            sender.sendMessage("- " + getAllowed(sender, "myps.ownerchange")
                    + "/myps changeowner <orignal> <newowner>: Change the ownership from <original> to <newowner>.");
        }
    }

    private void Do_Debug(CommandSender sender, String[] args) {
        // Only op players or the console may change the flag. Boolean.parseBoolean returns true
        // only for "true" in any case, so "/myps debug yes" switches debug off.
        if ((((sender instanceof Player) && sender.isOp())
                || (sender instanceof ConsoleCommandSender))
                && (args.length > 1) && args[0].equalsIgnoreCase("debug")) {
            MyPreciousStone.DEBUG = Boolean.parseBoolean(args[1]);
            MyPreciousStone.LOGGER.info("[MyPreciousStone] turned the DEBUG mode " + MyPreciousStone.DEBUG);
        }
    }

    private void Do_List(CommandSender sender, String[] args) {
        if (!sender.hasPermission("myps.list")) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You don't have a permission to use this command!");
            return;
        }

        Player player = null;
        // One argument lists the sender's own fields. Two arguments look up another online player,
        // which also needs op or the console on top of myps.list. Any other count prints the
        // usage.
        switch (args.length) {
            case 1:
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You have to issue this command in-game");
                    return;
                }
                player = (Player) sender;
                break;
            case 2:
                if (!sender.isOp()
                        && !(sender instanceof ConsoleCommandSender)) {
                    sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You don't have a permission to use this command!");
                    return;
                }
                player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You can only look up online player's stones.");
                    return;
                }
                break;
            default:
                sender.sendMessage(ChatColor.RED + "[MyPS] : " + "Usage : /myps list [player]");
                return;
        }

        List<Field> fields = PreciousStones.API().getPlayerFields(player, FieldFlag.ALL);
        // All three maps are set together, and the page goes back to 0, so a new list starts from
        // its first page even if an earlier list was still being paged.
        pslists.put(sender, fields);
        psowners.put(sender, player);
        page.put(sender, 0);

        displayPSFieldList(sender, player);
    }

    private void Do_More(CommandSender sender, String[] args) {
        if (!sender.hasPermission("myps.list")) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You don't have a permission to use this command!");
            return;
        }
        // Without a saved list this does nothing. Once the end has been shown the page is 0 again,
        // so another /myps more starts over from the top and repeats the header.
        if (pslists.get(sender) != null) {
            displayPSFieldList(sender, psowners.get(sender));
        }
    }

    private void Do_TP(CommandSender sender, String[] args) {
        if (!sender.hasPermission("myps.tp")) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You don't have a permission to use this command!");
            return;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You have to execute this command in-game!");
            return;
        }

        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You need to specify the index number of the PStone!");
            return;
        }

        // parse index
        int index = 0;
        // An index that is not a number falls back to 0, so "/myps tp abc" goes to the first
        // entry.
        try {
            index = Integer.parseInt(args[1]);
        } catch (Exception e) {
            // if input value was miss, just simply move to the first entry
            index = 0;
        }

        List<Field> fields = pslists.get(sender);
        if (fields == null || fields.isEmpty()) {
            return;
        }
        // Out-of-range indexes are clamped rather than refused. With 7 saved fields, 12 becomes 6
        // and -3 becomes 0.
        if (index >= fields.size()) {
            index = fields.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }

        // get location
        Field f = fields.get(index);
        int x = f.getX();
        int y = f.getY();
        int z = f.getZ();
        String w = f.getWorld();
        // The world is looked up by the name stored on the field. The message shows the clamped
        // index, not the one that was typed.
        World world = plugin.getServer().getWorld(w);
        Location loc = new Location(world, x, y, z);
        sender.sendMessage(ChatColor.GREEN + "[MyPS] : " + "You are now teleported to the preciousstone number " + ChatColor.YELLOW + index + " !");
        ((Player) sender).teleport(loc);

    }

    private void displayPSFieldList(CommandSender sender, Player p) {
        List<Field> fields = pslists.get(sender);
        // Unboxing this is safe on every path here. Do_List stores a page before calling, and
        // Do_More only calls once pslists has an entry, which only Do_List puts along with a page.
        int page = this.page.get(sender);
        int maxperpage = 5;
        int start = page * maxperpage;

        if ((fields == null) || fields.size() <= 0) {
            sender.sendMessage(ChatColor.GREEN + "[MyPS] : " + p.getName() + " don't have any protection fields.");
            return;
        }

        if (page == 0) {
            sender.sendMessage(ChatColor.GREEN + ">>>> " + p.getName() + "'s protection fields <<<<");
        }

        int i = 0;
        int limit = start + maxperpage;
        // The limit is capped at the list size. With 12 fields on page 2, start is 10 and 15
        // becomes 12, so indexes 10 and 11 are printed.
        limit = fields.size() <= limit ? fields.size() : limit;
        sender.sendMessage(ChatColor.GRAY + "index : X     , Y     , Z     , world");

        for (i = start; i < limit; i++) {
            Field f = fields.get(i);
            int x = f.getX();
            int y = f.getY();
            int z = f.getZ();
            String w = f.getWorld();
            sender.sendMessage("" + ChatColor.YELLOW + i + ChatColor.WHITE + " : " + ChatColor.YELLOW + x + " , " + y + " , " + z + " in " + w);
        }

        // After the loop i equals limit, so more entries remain only when the size is larger. In
        // the 12-field example i is 12, so the end banner is shown and the page goes back to 0.
        if (fields.size() > i) {
            sender.sendMessage(ChatColor.GREEN + "type '/myps more' to see more list.");
            page += 1;
            this.page.put(sender, page);
        } else {
            sender.sendMessage(ChatColor.GREEN + ">>>> the end of the list <<<<");
            this.page.put(sender, 0);
        }
    }

    private void Do_OwnerChange(CommandSender sender, String[] args) {
        if (!sender.hasPermission("myps.ownerchange")) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You don't have a permission to use this command!");
            return;
        }

        String original = null;
        String newowner = null;
        // Exactly two names must follow the subcommand. Any other count prints the message and
        // stops.
        switch (args.length) {
            case 3:
                original = args[1];
                newowner = args[2];
                if (MyPreciousStone.DEBUG) {
                    MyPreciousStone.LOGGER.info("original : " + original);
                    MyPreciousStone.LOGGER.info("new owner : " + newowner);
                }
                break;
            default:
                sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You need to specify the original owner and the new owner.");
                return;
        }

        if ((original == null) || (newowner == null)) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "You need to specify players who exist.");
            return;
        }

        // The original owner is looked up by lowercased name through the force-field manager, so
        // that player need not be online. The new owner's name is passed to setOwner exactly as
        // typed.
        List<Field> fields = PreciousStones.getInstance().getForceFieldManager().getPlayerFields(original.toLowerCase(), FieldFlag.ALL);
        // A null result stops here. An empty list goes on and reports that 0 PStones were moved.
        if (fields == null) {
            sender.sendMessage(ChatColor.RED + "[MyPS] : " + "No PS field belong to " + original + " was found.");
            return;
        }

        for (Field f : fields) {
            f.setOwner(newowner);
        }

        // Because every field in the list was given to the new owner, the count shown is the size
        // of the list.
        int count = fields.size();

        sender.sendMessage(ChatColor.AQUA + "[MyPS] : " + "Ownership of " + ChatColor.YELLOW + count
                + ChatColor.AQUA + " PStones has moved from " + ChatColor.YELLOW + original
                + ChatColor.AQUA + " to " + ChatColor.YELLOW + newowner);
    }
}
