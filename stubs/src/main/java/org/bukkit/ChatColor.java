// Stand-in for Bukkit's ChatColor: the colours the plugins use, each printing as '§' and its code.
package org.bukkit;

public enum ChatColor {
    LIGHT_PURPLE('d'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
