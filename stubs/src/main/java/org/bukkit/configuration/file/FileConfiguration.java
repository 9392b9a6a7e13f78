// Stand-in for the Paper API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values != null ? values : Map.of();
    }

    public String getString(String path, String def) {
        return String.valueOf(values.getOrDefault(path, def));
    }

    public int getInt(String path, int def) {
        // A value that is not an Integer throws ClassCastException here; Bukkit gives def.
        return (int) values.getOrDefault(path, def);
    }

    public boolean getBoolean(String path, boolean def) {
        return (boolean) values.getOrDefault(path, def);
    }
}
