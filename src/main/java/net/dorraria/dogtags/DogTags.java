/*
 * Plugin entry point. On enable it keeps the console sender, publishes itself in a static field,
 * registers the inventory and player listeners, and wires the dogtags command to its executor and
 * tab completer. It then writes the default config and initializes the config manager.
 */
package net.dorraria.dogtags;

import net.dorraria.dogtags.commands.CommandCompleter;
import net.dorraria.dogtags.commands.CommandExec;
import net.dorraria.dogtags.config.ConfigManager;
import net.dorraria.dogtags.listeners.InventoryEvents;
import net.dorraria.dogtags.listeners.PlayerEvents;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class DogTags extends JavaPlugin {

    private ConsoleCommandSender console;
    /**
     * Other classes reach the plugin's config and data folder through this field. It stays null
     * until onEnable runs, so those classes must not use it earlier.
     */
    public static DogTags dogTags;

    @Override
    public void onEnable() {
        console = Bukkit.getConsoleSender();
        dogTags = this;

        console.sendMessage(ChatColor.translateAlternateColorCodes('&',"&aInitializing DogTags by &cTavmorin"));

        Bukkit.getPluginManager().registerEvents(new InventoryEvents(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerEvents(), this);
        getCommand("dogtags").setExecutor(new CommandExec());
        getCommand("dogtags").setTabCompleter(new CommandCompleter());

        // saveDefaultConfig leaves an existing config.yml untouched. It runs before ConfigManager
        // is initialized.
        saveDefaultConfig();
        ConfigManager.initConfigManager();
    }

    @Override
    public void onDisable() {
        console.sendMessage(ChatColor.translateAlternateColorCodes('&',"&4Initializing DogTags by &cTavmorin"));
    }
}
