/*
 * Cancels chat from players lacking inulobbychat.bypass and sends them the configured message
 * instead.
 */
package dev.daltenia.lobbychat.listeners;

import dev.daltenia.lobbychat.basic.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        if(!(e.getPlayer().hasPermission("inulobbychat.bypass"))){
            e.setCancelled(true);
            // Turns ampersand codes into section-sign colour codes, e.g. &9 becomes §9.
            e.getPlayer().sendMessage(Main.getConfiguration().getString("message").replace("&", "§"));
        }
    }
}
