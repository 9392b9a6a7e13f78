// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private File configFile;
    private Map<String, Command> commands;
    private FileConfiguration config;

    public final void init(File dataFolder, Map<String, Command> commands) {
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Has no defaults from the jar's config.yml and throws when the file is missing, whereas
     * Bukkit falls back to those defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (Reader reader = new FileReader(configFile)) {
                config = new FileConfiguration(new Yaml().load(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
