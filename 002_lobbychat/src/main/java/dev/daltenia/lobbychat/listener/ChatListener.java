package dev.daltenia.lobbychat.listener;

import dev.daltenia.lobbychat.basic.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Locks the lobby chat: players without the bypass permission get the configured message instead.
 */
public class ChatListener implements Listener {
    
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if(!event.getPlayer().hasPermission("inulobbychat.bypass")) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getSettings().getString("message")));
        }
    }
    
}
