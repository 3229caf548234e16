/*
 * Wraps one YAML file named <name>.yml in the plugin data folder. The constructor copies the jar's
 * bundled file out when replace is true or the file is missing, then loads it once. The getters
 * read from that loaded copy, so later edits on disk are not seen by this object.
 */
package dev.eltator.gutilities.utils;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A <name>.yml file in the plugin's data folder, written from the jar's copy when absent.
 */
public class ConfigFile {

    private final FileConfiguration configuration;

    public ConfigFile(JavaPlugin plugin, String name, boolean replace) {
        File file = new File(plugin.getDataFolder(), name + ".yml");
        if (replace || !file.exists()) {
            // With replace true the bundled copy overwrites any edited file each time this is
            // constructed.
            plugin.saveResource(name + ".yml", replace);
        }
        this.configuration = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfiguration() {
        return configuration;
    }

    public String getString(String path) {
        return configuration.getString(path);
    }

    public int getInt(String path) {
        // Bukkit returns 0 for a missing or non-numeric path.
        return configuration.getInt(path);
    }

    public boolean getBoolean(String path) {
        return configuration.getBoolean(path);
    }

    public List<String> getStringList(String path) {
        return configuration.getStringList(path);
    }
}
