// Stand-in for a Bukkit player: holds exactly the permissions it joined with.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Set<String> permissions;

    public Player(String name, Set<String> permissions) {
        super("[to " + name + "] ");
        this.permissions = permissions;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}
