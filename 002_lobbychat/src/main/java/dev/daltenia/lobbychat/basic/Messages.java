package dev.daltenia.lobbychat.basic;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * All output goes through these helpers so that '&' colour codes are translated.
 */
public class Messages {

    public static void sendConsolePrefixed(String msg) {    // send message prefixed to console with colors support
        // The console prefix is added outside the translation.
        Bukkit.getConsoleSender().sendMessage("[InuLobbyChat] " + ChatColor.
            translateAlternateColorCodes('&', msg));
    }
    
    public static void sendConsole(String msg) {    // send normal message to console with colors support
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }
    
    public static void sendToPlayer(String msg, Player player) {    // send prefixed message to player with colors
        // The prefix is added before translation, so its own '&' codes become colours too.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aInuLobbyChat> &f" + msg));
    }
    
}
