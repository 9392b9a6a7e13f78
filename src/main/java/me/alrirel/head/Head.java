/*
 * Plugin entry point: on enable it stores a static instance, writes the default config and routes
 * the head command to HeadCommand.
 */
package me.alrirel.head;

import org.bukkit.plugin.java.JavaPlugin;

public final class Head extends JavaPlugin {

    private static Head instance;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        getCommand("head").setExecutor(new HeadCommand(this));
    }

    @Override
    public void onDisable() {
    }

    public static Head getInstance() {
        return instance;
    }
}
