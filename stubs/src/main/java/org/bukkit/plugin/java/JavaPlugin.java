// Stand-in for Bukkit's JavaPlugin: its description, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final FileConfiguration config = new FileConfiguration();
    private PluginDescriptionFile description;
    private File configFile;

    public void init(PluginDescriptionFile description, File dataFolder) throws IOException {
        this.description = description;
        configFile = new File(dataFolder, "config.yml");
        if (configFile.exists()) {
            config.load(configFile);
        }
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    /**
     * This holds no defaults from the jar's config.yml, unlike Bukkit.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * This throws on a write failure, whereas Bukkit only logs it.
     */
    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }
}
