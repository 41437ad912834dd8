// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public static final Map<?, ?> DESCRIPTION = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private static JavaPlugin plugin;
    private final File dataFolder = new File("plugins", (String) DESCRIPTION.get("name"));
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<Object, Command> commands = new HashMap<>();
    private volatile FileConfiguration config;

    public JavaPlugin() {
        plugin = this;
        ((Map<?, ?>) DESCRIPTION.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        reloadConfig();
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(plugin); }

    public void onEnable() {}

    public Command getCommand(String name) { return commands.get(name); }

    public File getDataFolder() { return dataFolder; }

    public FileConfiguration getConfig() { return config; }

    public void reloadConfig() { config = load(); }

    public void saveConfig() { config.save(configFile); }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            // Writes the parsed resource back as YAML, so its comments are lost, unlike Bukkit,
            // which copies the file as is.
            load().save(configFile);
        }
    }

    private FileConfiguration load() {
        try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
            return new FileConfiguration(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
