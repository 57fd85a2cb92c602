/*
 * Tests the lobby chat plugin against the stub server. Each enable() builds a fresh Server, hands
 * it to Bukkit and loads the plugin from the test plugin.yml into a temporary data folder that
 * lasts for the whole test, so a second enable() sees the files the first one wrote. run() plays
 * console lines as join and chat events and returns the console history, and messages() reads what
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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import resourceapi.ResourceApi;

class MainTest {

    @TempDir
    File folder;

    Server server;

    private void enable(String name) throws Exception {
        server = new Server();
        Bukkit.setServer(server);
        String yaml = new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes());
        // Swapping the name lets a test rename the plugin; loadPlugin also enables it before
        // returning.
        server.getPluginManager().loadPlugin(yaml.replace("InuLobbyChat", name), getClass().getClassLoader(), folder);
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
        // This is every console line since enable() made this server, not only the lines from this
        // call.
        return server.getConsoleSender().getMessages();
    }

    private List<String> messages(String player) {
        return server.getPlayer(player).getMessages();
    }

    @Test
    void enableWritesConfigAndLocksChat() throws Exception {
        enable("InuLobbyChat");
        Path config = folder.toPath().resolve("InuLobbyChat/config.yml");
        // The doubled quote is YAML's escape for an apostrophe inside single quotes.
        assertEquals("message: '&9Server> &cYou don''t have permission to chat in the lobby!'\n", Files.readString(config));
        List<String> console = run("join A", "join B inulobbychat.bypass", "chat A hello", "chat B hi");
        assertTrue(console.contains("§dThanks for using InuLobbyChat! §c<3"));
        assertEquals(List.of("§9Server> §cYou don't have permission to chat in the lobby!"), messages("A"));
        assertEquals(List.of(), messages("B"));
        assertFalse(console.contains("<A> hello"));
        assertTrue(console.contains("<B> hi"));

        Files.writeString(config, "message: '&aQuiet please'\n");
        // A fresh server over the same folder must use the edited message and leave the file
        // unchanged.
        enable("InuLobbyChat");
        run("join A", "chat A hello");
        assertEquals(List.of("§aQuiet please"), messages("A"));
        assertEquals("message: '&aQuiet please'\n", Files.readString(config));
    }

    @Test
    void nameGuardShutsDownRenamedPlugin() throws Exception {
        enable("OtherName");
        assertFalse(server.isRunning());
        // run() with no lines just returns the console, which must hold the guard's message.
        assertTrue(run().contains("§cYou are not allowed to change name of InuLobbyChat! §7:("));
        enable("InuLobbyChat");
        assertTrue(server.isRunning());
    }

    @Test
    void updateNotice() throws Exception {
        // This is a mutable copy, because the ResourceApi server reads this map on each request
        // and the test changes it below.
        Map<String, String> versions = new HashMap<>(Map.of("34950", "0.0.5"));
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
                    "§aInuLobbyChat> §fLoaded version: §e0.0.4 §fCurrent version: §e0.0.5"), messages("A"));
            assertEquals(List.of(), messages("D"));
            // This equals the loaded version, so no notice is expected.
            versions.put("34950", "0.0.4");
            run("join B inulobbychat.notify.update");
            assertEquals(List.of(), messages("B"));
            // With no entry the server answers 404, which counts as a failed check.
            versions.clear();
            assertTrue(run("join C inulobbychat.notify.update").contains("[InuLobbyChat] §cFailed to check updates. Maybe send PM to me?"));
            assertEquals(List.of("§aInuLobbyChat> §f§cFailed to check updates. Maybe send PM to me?",
                    "§aInuLobbyChat> §f§cMy profile: §ewww.plugin-author.example/profile"), messages("C"));
        } finally {
            api.stop(0);
        }
    }
}
