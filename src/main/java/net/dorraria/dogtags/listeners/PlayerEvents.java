/*
 * Creates a dog tag when a player is killed by another player and gives it to the killer. The tag
 * is a name tag whose configured lore has the victim and killer names filled in. Depending on the
 * configured uniqueness mode, a time stamp line and/or a sequence number line is appended. addDate
 * and addNumber each add one line to the list they receive and return that same list.
 */
package net.dorraria.dogtags.listeners;

import java.time.LocalDateTime;
import java.util.List;

import net.dorraria.dogtags.common.CommonScripts;
import net.dorraria.dogtags.config.ConfigManager;
import net.dorraria.dogtags.databases.DatabaseInteract;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerEvents implements Listener {

    private ConsoleCommandSender console = Bukkit.getConsoleSender();

    @EventHandler
    public void onKill(PlayerDeathEvent event) {

        Player player = event.getEntity();

        // Deaths without a killing player are ignored, as are victims holding the dt.doNotDropTags
        // permission.
        if(event.getEntity().getKiller() == null
                || player.hasPermission("dt.doNotDropTags"))
            return;

        Location playerLocation = player.getLocation();
        ItemStack nameTag = new ItemStack(Material.NAME_TAG);
        ItemMeta meta = nameTag.getItemMeta();

        List<String> lore = ConfigManager.getDogTagLore();

        for(int i = 0; i < lore.size(); i++) {
            if(lore.get(i).contains("<playerKilled>")) {

                // replaceAll reads the placeholder as a regex, but the angle brackets have no
                // special meaning there, so it matches literally.
                lore.set(i, lore.get(i).replaceAll("<playerKilled>", player.getName()));
            }
            if(lore.get(i).contains("<playerKiller>")) {

                lore.set(i, lore.get(i).replaceAll("<playerKiller>", player.getKiller().getName()));

            }
        }

        // Unique Dog Tags
        String unique = ConfigManager.getUnique();

        // Mode names are compared case-insensitively. ByBoth appends the date line before the
        // number line. "false" or "no" adds nothing, and any other value is reported through
        // printUniqueError and adds nothing.
        if(unique.equalsIgnoreCase("ByTime"))
            lore = addDate(lore);

        else if(unique.equalsIgnoreCase("ByNumber"))
            lore = addNumber(lore);

        else if(unique.equalsIgnoreCase("ByBoth")) {

            lore = addDate(lore);

            lore = addNumber(lore);
        }

        else if(!unique.equalsIgnoreCase("false") && !unique.equalsIgnoreCase("no"))
            CommonScripts.printUniqueError(unique);




        meta.setLore(lore);
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ConfigManager.getDogTagDisplayName()));
        nameTag.setItemMeta(meta);

        // The tag is dropped at the victim's location only when the killer has no empty slot and
        // holds no stack equal to this tag. Otherwise addItem is used.
        if (player.getKiller().getInventory().firstEmpty() == -1
                && !player.getKiller().getInventory().contains(nameTag)) {

            player.getWorld().dropItem(playerLocation, nameTag);

        } else {

            player.getKiller().getInventory().addItem(nameTag);
        }

    }

    private List<String> addDate(List<String> lore) {

        LocalDateTime now = LocalDateTime.now();
        String finalMessage = ConfigManager.getCustomizeByTime();

        if(finalMessage.contains("<date>")) {

            // Month and day are not zero-padded, so month 3 and day 5 end the date as 3-5.
            finalMessage = finalMessage.replaceAll("<date>"
                    , now.getYear() + "-" + now.getMonthValue() + "-" + now.getDayOfMonth());

        }

        if(finalMessage.contains("<time>")) {

            // Only the seconds are zero-padded, so hour 9, minute 5 and second 7 give 9:5:07.
            String time = now.getHour() + ":" + now.getMinute() + ":";

            if(now.getSecond() < 10)
                time = time.concat("0" + now.getSecond());
            else
                time = time.concat(Integer.toString(now.getSecond()));

            finalMessage = finalMessage.replaceAll("<time>", time);

        }
        finalMessage = ChatColor.translateAlternateColorCodes('&', finalMessage);

        lore.add(finalMessage);

        return lore;
    }

    private List<String> addNumber(List<String> lore) {

        String finalMessage = ConfigManager.getCustomizeByNumber();

        if(finalMessage.contains("<number>")) {

            finalMessage = finalMessage.replaceAll("<number>"
                    , Integer.toString(DatabaseInteract.getIndex()));
        }

        // The index advances even when the template has no <number>, so every tag made in this
        // mode uses up one number.
        DatabaseInteract.incrementIndex();

        finalMessage = ChatColor.translateAlternateColorCodes('&', finalMessage);

        lore.add(finalMessage);

        return lore;
    }

}
