/*
 * Hides the quit broadcast by clearing it whenever joinquitmessages is false, which is also what
 * getBoolean returns for a missing key.
 */
package dev.daltenia.lobbychat.listener;

import dev.daltenia.lobbychat.basic.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitMessageListener implements Listener {
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if(!Main.getSettings().getBoolean("joinquitmessages")) {
            event.setQuitMessage(null);
        }
    }
    
}
