/*
 * Plugin entry point: on enable it checks that the plugin is registered as InuLobbyChat and calls
 * shutdown otherwise, then loads the config with a default denial message and registers the chat
 * and join listeners. The loaded configuration sits in a static field that listeners read through
 * getConfiguration. A console banner and a stats start follow.
 */
package dev.daltenia.lobbychat.basic;

import dev.daltenia.lobbychat.listeners.PlayerChatListener;
import dev.daltenia.lobbychat.listeners.PlayerJoinListener;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Main extends JavaPlugin {

    /**
     * Null until checkConfig runs during onEnable.
     */
    public static FileConfiguration config;

    public static FileConfiguration getConfiguration(){
        return config;
    }

    private void checkConfig(){
        config = getConfig();
        // The default is written only when the key is missing, so an edited message survives
        // restarts; saveConfig then persists it.
        if(!config.isSet("message")){
            config.set("message", "&9Server> &cYou don't have permission to chat in the lobby!");
        }

        saveConfig();
    }

    private void welcome(){
        Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE+"-------------------------------------------------");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE+"Thanks for using InuLobbyChat! "+ChatColor.RED+"<3");
        Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE+"Remember to check spigotmc for updates.");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE+"-------------------------------------------------");
    }

    private void checkName(){
        // getPlugin returns null when no enabled plugin goes by this exact name.
        if(Bukkit.getPluginManager().getPlugin("InuLobbyChat") == null){
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"------------------------------------------------");
            Bukkit.getConsoleSender().sendMessage(" ");
            Logger.doAlert(ChatColor.RED+"You are not allowed to change name of InuLobbyChat! &7:(");
            Bukkit.getConsoleSender().sendMessage(" ");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"-------------------------------------------------");
            Bukkit.shutdown();
        }
    }

    private void startStats(){
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("[InuLobbyChat] Error. Failed to submit the stats :-(");
        }

    }

    public void onEnable(){

        checkName();
        // Must precede listener registration, since the chat listener reads the message from the
        // static config.
        checkConfig();
        Bukkit.getPluginManager().registerEvents(new PlayerChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        welcome();
        startStats();

    }
}
