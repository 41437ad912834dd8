// Stand-in for Bukkit's FileConfiguration: YAML values under dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(InputStream in) { values = new Yaml().load(in); }

    public FileConfiguration options() { return this; }

    /** Never set here. */
    public boolean copyDefaults() { return false; }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    /**
     * A missing key throws here, unlike Bukkit, which returns 0.
     */
    public int getInt(String path) { return (Integer) get(path); }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public String getString(String path) { return (String) get(path); }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // Needs an existing parent section, unlike Bukkit, which creates missing sections.
        int dot = path.lastIndexOf('.');
        ((Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
