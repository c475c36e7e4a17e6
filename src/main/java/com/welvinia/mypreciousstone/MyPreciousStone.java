/*
 * Routes the myps command to a MyPreciousStoneCommandExecutor built with this plug-in when
 * enabled; DEBUG is a static switch shared across runs.
 */
package com.welvinia.mypreciousstone;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class MyPreciousStone extends JavaPlugin {

    public static boolean DEBUG = false;
    public static final Logger LOGGER = Logger.getLogger("Minecraft");

    @Override
    public void onEnable() {
        getCommand("myps").setExecutor(new MyPreciousStoneCommandExecutor(this));
    }
}
