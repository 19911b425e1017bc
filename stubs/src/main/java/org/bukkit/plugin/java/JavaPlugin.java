// Stand-in for the Bukkit server API (Minecraft can't be had here): a plug-in's main class, with
// the description, commands, data folder and configuration that its jar's plugin.yml and
// config.yml give it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private final FileConfiguration description = FileConfiguration.load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Registers the commands that plugin.yml declares, under their names and aliases. */
    protected JavaPlugin() {
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null)
            for (String name : declared.getKeys(false)) {
                // No usage gives null and no message; Bukkit defaults to /name.
                PluginCommand command = new PluginCommand(declared.getString(name + ".usage"));
                commands.put(name.toLowerCase(), command);
                for (String alias : declared.getStringList(name + ".aliases"))
                    commands.put(alias.toLowerCase(), command);
            }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command of this name or alias that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** plugins/NAME under the working directory. */
    public File getDataFolder() {
        return new File("plugins", description.getString("name"));
    }

    /** The data folder's config.yml, read on first use. */
    public FileConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Sets no defaults from the jar's config.yml, as Bukkit does.
        config = FileConfiguration.load(new File(getDataFolder(), "config.yml"));
    }

    /** Writes the jar's config.yml into the data folder when absent. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists())
            return;
        getDataFolder().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
