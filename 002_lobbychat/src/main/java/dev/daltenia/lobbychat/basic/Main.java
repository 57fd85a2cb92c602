/*
 * Entry point of the Bukkit plugin: on enable it checks that it is registered under its expected
 * name and shuts the server down if not. It then publishes itself and its loaded config through
 * static fields, fills in config defaults, registers the chat, join and quit listeners, prints a
 * console banner and starts metrics. The listeners read settings through getSettings, so config
 * loading must finish before they are registered.
 */
package dev.daltenia.lobbychat.basic;

import dev.daltenia.lobbychat.listener.ChatListener;
import dev.daltenia.lobbychat.listener.QuitMessageListener;
import dev.daltenia.lobbychat.listener.UpdateNotifier;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Main extends JavaPlugin {
    
    /**
     * Assigned only in setupConfig, so getSettings returns null until onEnable has reached that
     * step.
     */
    public static FileConfiguration config;
    public static Main instance;
    
    public static Main getInstance() {
        return instance;
    }
    
    public static FileConfiguration getSettings() {
        return config;
    }
    
    private void setupConfig() {    // load config into memory and fill in defaults
        config = getConfig();
        // isSet guards each key, so a value the server owner already set is never overwritten;
        // only missing keys get defaults.
        if(!config.isSet("message")) {
            config.set("message", "&9Server> &cYou don't have permission to chat in the lobby!");
        }
        if(!config.isSet("joinquitmessages")) {
            config.set("joinquitmessages", false);
        }
        // Writes the defaults back to the plugin's config file so they show up for editing.
        saveConfig();
    }
    
    private void sendBanner() {
        Messages.sendConsole("&d-------------------------------------------------");
        Messages.sendConsole(" ");
        Messages.sendConsole("&dThanks for using InuLobbyChat! &4<3");
        Messages.sendConsole("&fRemember to check spigotmc for updates.");
        Messages.sendConsole(" ");
        Messages.sendConsole("&d-------------------------------------------------");
    }
    
    private void checkPluginName() {
        // The lookup uses a fixed literal, so it returns null when plugin.yml declares any other
        // name, and the server is shut down.
        if(Bukkit.getPluginManager().getPlugin("InuLobbyChat") == null) {
            Messages.sendConsole("&4------------------------------------------------");
            Messages.sendConsole(" ");
            Messages.sendConsole("&4You are not allowed to change name of InuLobbyChat! &7:(");
            Messages.sendConsole(" ");
            Messages.sendConsole("&4-------------------------------------------------");
            Bukkit.shutdown();
        }
    }
    
    private void startMetrics() {
        try {
            // Failure to create or start metrics only logs to the console; the plugin keeps
            // running without them.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch(IOException exception) {
            Messages.sendConsolePrefixed("&cFailed to run stats. Maybe send PM to me?");
            Messages.sendConsolePrefixed("&cMy profile: &ewww.spigotmc.org/resources/authors/000000");
        }
    }
    
    @Override
    public void onEnable() {
        checkPluginName();
        instance = this;
        // Must precede listener registration, because every handler reads getSettings and would
        // get null otherwise.
        setupConfig();
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new UpdateNotifier(), this);
        Bukkit.getPluginManager().registerEvents(new QuitMessageListener(), this);
        sendBanner();
        startMetrics();
    }
    
}
