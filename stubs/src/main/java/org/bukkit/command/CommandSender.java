// Stand-in for Bukkit's CommandSender: prints each message it is sent and keeps it for tests.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandSender {
    private final String prefix;
    private final List<String> messages = new CopyOnWriteArrayList<>();

    protected CommandSender(String prefix) {
        this.prefix = prefix;
    }

    public void sendMessage(String message) {
        System.out.println(prefix + message);
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
