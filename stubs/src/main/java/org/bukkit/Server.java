// Stand-in for a Minecraft server: loads plugins/*.jar and plays typed console lines as player events.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new HashMap<>();
    private volatile boolean running = true;

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * This is an exact map lookup, whereas Bukkit's getPlayer also matches name prefixes.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * This only clears the flag: unlike Bukkit, plugins stay loaded and command() still fires
     * events.
     */
    public void shutdown() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void command(String line) {
        String[] words = line.split(" ", 3);
        Player player = words.length > 1 ? players.get(words[1]) : null;
        String shown = null;
        if (words[0].equals("join") && words.length > 1) {
            String[] permissions = line.split(" ");
            player = new Player(words[1], new HashSet<>(Arrays.asList(permissions).subList(2, permissions.length)));
            players.put(words[1], player);
            shown = pluginManager.callEvent(new PlayerJoinEvent(player, words[1] + " joined the game")).getJoinMessage();
        } else if (words[0].equals("chat") && player != null && words.length > 2) {
            // The event fires on the calling thread, whereas Bukkit fires player chat
            // asynchronously.
            if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player)).isCancelled()) {
                shown = "<" + words[1] + "> " + words[2];
            }
        } else if (words[0].equals("quit") && player != null) {
            players.remove(words[1]);
            shown = pluginManager.callEvent(new PlayerQuitEvent(words[1] + " left the game")).getQuitMessage();
        } else {
            shown = "Usage: join NAME [PERMISSION...] | chat NAME TEXT | quit NAME | stop";
        }
        if (shown != null) {
            console.sendMessage(shown);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        File folder = new File("plugins");
        for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
            String description = new String(loader.findResource("plugin.yml").openStream().readAllBytes(), StandardCharsets.UTF_8);
            server.pluginManager.loadPlugin(description, loader, folder);
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = input.readLine()) != null && !line.equals("stop")) {
            server.command(line);
        }
    }
}
