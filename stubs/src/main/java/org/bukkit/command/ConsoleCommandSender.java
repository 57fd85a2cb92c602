// Stand-in for Bukkit's console: messages go to standard output.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("");
    }
}
