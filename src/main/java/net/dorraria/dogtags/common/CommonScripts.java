/*
 * Helpers for recognising dog tag items and reporting config errors. isDogTag accepts a NAME_TAG
 * whose display name equals the configured name after & colour codes are translated, and whose
 * lore has at least as many lines as the configured lore. inventoryContainsDogTag applies that
 * test to every slot. printUniqueError shows the accepted values for the unique setting on the
 * console.
 */
package net.dorraria.dogtags.common;

import java.util.List;

import net.dorraria.dogtags.config.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommonScripts {

    private static ConsoleCommandSender console = Bukkit.getConsoleSender();

    public static boolean inventoryContainsDogTag(Inventory inventory) {
        // Walks every slot by index, including empty ones, which isDogTag rejects as null, and
        // stops at the first match.
        for(int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if(isDogTag(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDogTag(ItemStack item) {
        if(item == null || item.getType() != Material.NAME_TAG) return false;
        String displayName = ConfigManager.getDogTagDisplayName();
        // A missing or empty configured name means no item counts as a dog tag.
        if(displayName == null || displayName.equals("") || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName() || !item.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', displayName))) {
            return false;
        }
        List<String> lore = ConfigManager.getDogTagLore();
        // An empty configured lore also rejects every item.
        if(lore == null || lore.size() <= 0) {
            return false;
        }
        else if(!item.getItemMeta().hasLore() || item.getItemMeta().getLore().size() < lore.size() ) {
            return false;
        }
        else return true;
    }

    /**
     * Prints the rejected value followed by the accepted options.
     */
    public static void printUniqueError(String unique) {
        console.sendMessage(ChatColor.RED + unique + " attribute for dogTags.dogTag.unique is not valid");
        console.sendMessage(ChatColor.DARK_RED + "- false/no -> For making items stackable (not unique)");
        console.sendMessage(ChatColor.DARK_RED + "- ByTime -> For making items non-stackable by adding the drop date into the lore");
        console.sendMessage(ChatColor.DARK_RED + "- ByNumber -> For making items non-stackable by adding a number into the lore");
        console.sendMessage(ChatColor.DARK_RED + "- ByBoth -> For making items non-stackable by both of the precedents");

    }

}
