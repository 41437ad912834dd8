// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {
    public static final String GOLD = "\u00a76", GREEN = "\u00a7a", RED = "\u00a7c";

    public static String translateAlternateColorCodes(char altChar, String text) {
        // Only lowercase codes are matched, unlike Bukkit, which also accepts uppercase.
        return text.replaceAll("\\Q" + altChar + "\\E(?=[0-9a-fk-or])", "\u00a7");
    }
}
