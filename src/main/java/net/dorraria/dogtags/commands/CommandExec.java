/*
 * Handles the dogtags command. With no arguments, a player's request becomes a CreatedInventory
 * event. Depending on config, the event fires unconditionally or only when the inventory holds a
 * dog tag; otherwise the player gets a configured message or a fallback. Operators can also list
 * configured items, reload the config or save a copy of it, and anyone can ask for help built from
 * the configured book item's lore. Returning false lets Bukkit show the command usage.
 */
package net.dorraria.dogtags.commands;

import java.io.File;
import java.io.IOException;

import net.dorraria.dogtags.DogTags;
import net.dorraria.dogtags.common.CommonScripts;
import net.dorraria.dogtags.config.ConfigManager;
import net.dorraria.dogtags.events.CreatedInventory;
import net.dorraria.dogtags.objects.ChanceItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandExec implements CommandExecutor {

    /**
     * Receives error reports that the sender does not see.
     */
    private final ConsoleCommandSender console = Bukkit.getConsoleSender();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player has a GUI to open; other senders, such as the console, get the usage for it.
        Player player = sender instanceof Player ? (Player)sender : null;
        if(args == null || args.length == 0) {
            if(player == null)
                return false;
            // When config allows opening without a dog tag, the event fires at once and the
            // inventory scan is skipped.
            if(ConfigManager.openWithoutDogTag()) {
                // No GUI is built here; the event carries only the player's UUID for listeners to
                // act on.
                CreatedInventory event = new CreatedInventory(player.getUniqueId());
                Bukkit.getServer().getPluginManager().callEvent(event);
            }
            else {
                if(CommonScripts.inventoryContainsDogTag(player.getInventory())) {
                    CreatedInventory event = new CreatedInventory(player.getUniqueId());
                    Bukkit.getServer().getPluginManager().callEvent(event);
                }
                else {
                    // A null message falls back to a hard-coded text after a console warning, so
                    // the player still gets an answer.
                    String errorMessage = ConfigManager.playerDoesntHaveDogTagMessage();
                    if(errorMessage != null)
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', errorMessage));
                    else {
                        console.sendMessage(ChatColor.RED + "Error in playerDoesntHaveDogTag! Bypassing it with the default (hard-coded) message");
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4You don't have the specified item!"));
                    }
                }
            }
            return true;
        }

        else if(sender.isOp()) {
            if(args[0].equalsIgnoreCase("getDogTags")) {
                sender.sendMessage("DogTags:");
                for(ChanceItem c : ConfigManager.getItems())
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"- " + c.toString()));
                return true;
            }
            else if(args[0].equalsIgnoreCase("reload")) {
                ConfigManager.reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "Configuration reloaded successfully");
                return true;
            }
            else if(args[0].equalsIgnoreCase("saveDefaultConfig")) {
                try {
                    // Writes the config as currently held in memory to defaultConfig.yml in the
                    // data folder, replacing any earlier copy; config.yml itself is not rewritten.
                    DogTags.dogTags.getConfig().save(new File(DogTags.dogTags.getDataFolder().getAbsolutePath() + File.separator + "defaultConfig.yml"));
                    sender.sendMessage(ChatColor.GREEN + "Default configuration saved at: " + DogTags.dogTags.getDataFolder().getAbsolutePath() + File.separator + "defaultConfig.yml");
                } catch (IOException e) {
                    console.sendMessage(ChatColor.RED + "Error encountered when trying to save the default configuration");
                    sender.sendMessage(ChatColor.RED + "Cannot save the default configuration");
                }
                return true;
            }
        }

        // This is reached by non-operators with any argument and by operators whose argument
        // matched nothing above. This comparison is case-sensitive, so "HELP" returns false.
        if(args[0].equals("help")) {
            String message = "";
            // Lore lines are joined with no separator into one message, so spacing or colour codes
            // must be in the lines themselves.
            for(String s : ConfigManager.getBookItemStack().getItemMeta().getLore())
                message = message.concat(s);
            if(sender.isOp()) {
                message = message.concat("Perform /dt reload to reload the configuration");
                message = message.concat("Perform /dt saveDefaultConfig to save a copy of the default configuration into the plugin's folder");
            }
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            return true;
        }
        else return false;
    }
}
