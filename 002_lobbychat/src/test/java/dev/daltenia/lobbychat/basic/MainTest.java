/*
 * Tests the lobby chat plugin against the stub server. Each enable() starts a fresh Server and
 * loads the plugin from the test plugin.yml into a temporary folder kept for the whole test. run()
 * plays console lines as player events and returns the console history, and messages() reads what
 * one player was sent.
 */
package dev.daltenia.lobbychat.basic;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import resourceapi.ResourceApi;

class MainTest {

    @TempDir
    File folder;

    Server server;

    private Plugin enable(String name) throws Exception {
        server = new Server();
        Bukkit.setServer(server);
        String yaml = new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes());
        // Replacing the name lets a test rename the plugin.
        return server.getPluginManager().loadPlugin(yaml.replace("InuLobbyChat", name), getClass().getClassLoader(), folder);
    }

    // Runs console lines, waits for the update checker threads they start and returns what the console got.
    private List<String> run(String... lines) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (String line : lines) {
            server.command(line);
        }
        // Only threads that are new and not daemons are joined, each for at most five seconds, so
        // a hung check cannot block the test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(5000);
            }
        }
        // These are all console lines since enable() made this server, not only the lines from
        // this call.
        return server.getConsoleSender().getMessages();
    }

    private List<String> messages(String player) {
        return server.getPlayer(player).getMessages();
    }

    @Test
    void enableWritesConfigAndLocksChat() throws Exception {
        // Enabling must record this same plugin object as the instance Main hands out.
        assertSame(enable("InuLobbyChat"), Main.getInstance());
        // The doubled quote is YAML's escape for an apostrophe, and the switch defaults to false.
        assertEquals("message: '&9Server> &cYou don''t have permission to chat in the lobby!'\njoinquitmessages: false\n",
                Files.readString(folder.toPath().resolve("InuLobbyChat/config.yml")));
        List<String> console = run("join A", "join B inulobbychat.bypass", "chat A hello", "chat B hi");
        assertTrue(console.contains("§dThanks for using InuLobbyChat! §4<3"));
        assertEquals(List.of("§9Server> §cYou don't have permission to chat in the lobby!"), messages("A"));
        assertEquals(List.of(), messages("B"));
        assertFalse(console.contains("<A> hello"));
        assertTrue(console.contains("<B> hi"));
    }

    @Test
    void joinAndQuitMessagesFollowSetting() throws Exception {
        enable("InuLobbyChat");
        List<String> shown = List.of("A joined the game", "A left the game");
        // With the default false, neither the stock join line nor the stock quit line may reach
        // the console.
        assertFalse(run("join A", "quit A").stream().anyMatch(shown::contains));
        Path config = folder.toPath().resolve("InuLobbyChat/config.yml");
        // In the default file only the switch holds the word false, so this replace turns it on.
        Files.writeString(config, Files.readString(config).replace("false", "true"));
        enable("InuLobbyChat");
        assertTrue(run("join A", "quit A").containsAll(shown));
    }

    @Test
    void nameGuardShutsDownRenamedPlugin() throws Exception {
        enable("OtherName");
        assertFalse(server.isRunning());
        // run() with no lines just returns the console, which must hold the guard's message.
        assertTrue(run().contains("§4You are not allowed to change name of InuLobbyChat! §7:("));
    }

    @Test
    void updateNotice() throws Exception {
        // This is a mutable copy, because the ResourceApi server reads this map on each request
        // and the test changes it below.
        Map<String, String> versions = new HashMap<>(Map.of("34950", "0.0.6"));
        HttpServer api = ResourceApi.start(0, versions);
        // These JVM-wide properties send plain-HTTP requests made through java.net to the local
        // ResourceApi server on its free port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.getAddress().getPort()));
        try {
            enable("InuLobbyChat");
            run("join A inulobbychat.notify.update", "join D");
            assertEquals(List.of("§aInuLobbyChat> §fYou are using §noutdated §fversion of plugin.",
                    "§aInuLobbyChat> §fUpdate: §ewww.spigotmc.org/resources/34950",
                    "§aInuLobbyChat> §fLoaded version: §e0.0.5 §fCurrent version: §e0.0.6"), messages("A"));
            assertEquals(List.of(), messages("D"));
            // This equals the loaded version, so no notice is expected.
            versions.put("34950", "0.0.5");
            run("join B inulobbychat.notify.update");
            assertEquals(List.of(), messages("B"));
            versions.clear();
            assertTrue(run("join C inulobbychat.notify.update").contains("[InuLobbyChat] §cFailed to check updates. Maybe send PM to me?"));
            assertEquals(List.of("§aInuLobbyChat> §f§cFailed to check updates. Maybe send PM to me?",
                    "§aInuLobbyChat> §f§cMy profile: §ewww.spigotmc.org/resources/authors/000000"), messages("C"));
        } finally {
            api.stop(0);
        }
    }
}
