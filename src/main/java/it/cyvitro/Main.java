/*
 * Registers the /message executor, writes the default config if none exists, and starts two
 * synchronous repeating tasks. These tasks send settings.message1 and settings.message2 to every
 * online player while settings.enabled is true. Each run rereads the config, so message text and
 * the flag follow /message on, off and reload.
 */
package it.cyvitro;

import it.cyvitro.Commands.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Read once when the plugin object is built, before onEnable runs, so /message reload never
     * changes the broadcast intervals.
     */
    int cooldown1 = getConfig().getInt("settings.cooldown1");
    int cooldown2 = getConfig().getInt("settings.cooldown2");
    @Override
    public void onEnable() {

        getCommand("message").setExecutor(new Command());

        getConfig().options().copyDefaults();
        saveDefaultConfig();

        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

                public void run() {
                     if(getConfig().getBoolean("settings.enabled")) {
                         for (Player player : Bukkit.getOnlinePlayers()) {
                             // Codes written with '&' in the configured text are turned into chat
                             // colours before sending.
                             player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("settings.message1")));
                         }
                    }
                }
            }, (cooldown1 * 20), (cooldown1 * 20));

        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

                public void run() {
                    if(getConfig().getBoolean("settings.enabled")) {
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("settings.message2")));
                        }
                    }
                }
            }, (cooldown2 * 20), (cooldown2 * 20));
    }
}
