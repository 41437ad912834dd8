/*
 * Handles the /message command for players who hold the message.admin permission. It either flips
 * the settings.enabled flag in the plugin config and saves it, or reloads config.yml, writing the
 * default file first if it is missing. Main's repeating broadcast tasks read settings.enabled each
 * time they run, so a toggle here takes effect without a restart.
 */
package it.cyvitro.Commands;

import it.cyvitro.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {

    /**
     * Resolved when Main builds this executor in onEnable, so the plugin instance is already
     * loaded at that point.
     */
    private Main plugin = Main.getPlugin(Main.class);

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String CommandLabel, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("message.admin")) {
                // With no arguments only the usage list is shown. Two or more arguments match no
                // branch, so nothing is sent.
                if (args.length == 0) {
                    player.sendMessage(ChatColor.GOLD + "Available commands:");
                    player.sendMessage(ChatColor.GOLD + "- /message [ON|OFF]");
                    player.sendMessage(ChatColor.GOLD + "- /message reload");
                } else if (args.length == 1) {
                    // Arguments are compared with equals, so matching is case-sensitive.
                    if (args[0].equals("on")) {
                        // The config is written and saved only when the value actually changes, so
                        // repeating "on" leaves the file alone.
                        if(!plugin.getConfig().getBoolean("settings.enabled")) {
                            plugin.getConfig().set("settings.enabled", true);
                            plugin.saveConfig();
                            player.sendMessage(ChatColor.GREEN + "You have enabled automatic messages.");
                        } else {
                            player.sendMessage(ChatColor.GREEN + "Automatic messages are already enabled.");
                        }
                    } else if (args[0].equals("off")) {
                        if(plugin.getConfig().getBoolean("settings.enabled")) {
                            plugin.getConfig().set("settings.enabled", false);
                            plugin.saveConfig();
                            player.sendMessage(ChatColor.RED + "You have disabled automatic messages.");
                        } else {
                            player.sendMessage(ChatColor.RED + "Automatic messages are already disabled.");
                        }
                    } else if (args[0].equals("reload")) {
                        // The file on disk is checked before reloading. When it is absent,
                        // saveDefaultConfig writes the bundled config.yml into the data folder.
                        File file = new File(plugin.getDataFolder(), "config.yml");
                        if (file.exists()) {
                            plugin.reloadConfig();
                            player.sendMessage(ChatColor.GREEN + "You have reloaded the plugin");
                        } else {
                            plugin.saveDefaultConfig();
                            player.sendMessage(ChatColor.RED + "Your configuration file was not found.");
                            player.sendMessage(ChatColor.GREEN + "The configuration file was created and loaded successfully.");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "Command not found");
                    }
                }
            } else {
                player.sendMessage(ChatColor.RED + "You don't have permission!");
            }
        } else {
            // Console and other non-player senders get only this line on standard output, with no
            // trailing newline.
            System.out.print("Command can only be executed by a player");
        }

        // The command is handled on every path, so Bukkit shows no usage message.
        return true;
    }
}
