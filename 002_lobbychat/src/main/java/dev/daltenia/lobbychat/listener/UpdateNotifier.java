/*
 * Handles player joins in two independent steps. It hides the join broadcast when joinquitmessages
 * is off. For players with the update-notify permission, it starts a background thread that posts
 * to a web API, reads the first response line as the latest version and compares it with the
 * loaded plugin version. A mismatch sends three chat lines to that player, and an I/O failure is
 * logged and reported to both console and player. Each qualifying join starts its own thread, and
 * the threads share no state.
 */
package dev.daltenia.lobbychat.listener;

import dev.daltenia.lobbychat.basic.Main;
import dev.daltenia.lobbychat.basic.Messages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateNotifier implements Listener {
    
    // Hides join messages if disabled and checks if the plugin is up-to-date
    
    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        if(!Main.getSettings().getBoolean("joinquitmessages")) {
            event.setJoinMessage(null);
        }
        if (event.getPlayer().hasPermission("inulobbychat.notify.update")) {
            // A fresh thread per qualifying join keeps the network wait off the server thread.
            Thread checker = new Thread() {    // don't lag main server thread.
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(
                            "http://www.spigotmc.org/api/general.php").openConnection();
                        // Output must be enabled before getOutputStream, or the POST body cannot
                        // be written.
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.getOutputStream().write(
                            ("key=YOUR_API_KEY&resource=34950").getBytes("UTF-8"));
                        String oldVersion = Bukkit.getServer().getPluginManager().getPlugin("InuLobbyChat").
                            getDescription().getVersion();
                        // Only the first line is read; an empty response gives null, and then
                        // nothing is sent.
                        String newVersion = new BufferedReader(new InputStreamReader(connection.getInputStream())).
                            readLine();
                        // Plain string inequality, so any difference triggers the notice, e.g.
                        // loaded "1.2" against remote "1.1" still reports outdated.
                        if(newVersion != null && !newVersion.equals(oldVersion)) {
                            Messages.sendToPlayer("You are using &noutdated &fversion of plugin.", event.getPlayer());
                            Messages.sendToPlayer("Update: &ewww.spigotmc.org/resources/34950", event.getPlayer());
                            Messages.sendToPlayer("Loaded version: &e" + oldVersion + " &fCurrent version: &e" + newVersion, event.getPlayer());
                        }
                    } catch(IOException ex) {
                        ex.printStackTrace();
                        Messages.sendConsolePrefixed("&cFailed to check updates. Maybe send PM to me?");
                        Messages.sendConsolePrefixed("&cMy profile: &ewww.spigotmc.org/resources/authors/000000");
                        Messages.sendToPlayer("&cFailed to check updates. Maybe send PM to me?", event.getPlayer());
                        Messages.sendToPlayer("&cMy profile: &ewww.spigotmc.org/resources/authors/000000", event.getPlayer());
                    } finally {
                        // Runs on success and failure alike, releasing the connection even when
                        // the request throws.
                        if(connection != null) connection.disconnect();
                    }
                }
            };
            checker.start();
        }
    }
    
}
