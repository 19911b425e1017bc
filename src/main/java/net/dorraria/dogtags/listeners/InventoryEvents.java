/*
 * Builds a "DogTags" chest GUI for the player named by a CreatedInventory event, then handles
 * clicks, drags and closing for tracked GUIs only. The GUI is registered in openInventories, and
 * membership in that list decides whether the three handlers act. A click on a pane or book is
 * cancelled. Every tracked click schedules an InventoryInteract task one tick later to turn dog
 * tags into rewards. On close, the GUI leaves the list and its remaining real items go to the
 * player's inventory or the ground.
 */
package net.dorraria.dogtags.listeners;

import java.util.ArrayList;

import net.dorraria.dogtags.DogTags;
import net.dorraria.dogtags.common.CommonCooldown;
import net.dorraria.dogtags.config.ConfigManager;
import net.dorraria.dogtags.events.CreatedInventory;
import net.dorraria.dogtags.tasks.InventoryInteract;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryEvents implements Listener {

    /**
     * Membership is found with contains on Inventory objects; entries are added when a GUI opens
     * and removed when it closes.
     */
    private final ArrayList<Inventory> openInventories = new ArrayList<>();
    /**
     * Slots per chest row, so the GUI size is 9 times the configured rows; for example, 3 rows
     * gives 27 slots.
     */
    private final int COLUMNS = 9;

    @EventHandler
    public void onCreateInventory(CreatedInventory event) {

        Player player = Bukkit.getPlayer(event.getPlayer());

        Inventory gui = Bukkit.createInventory(player, COLUMNS * ConfigManager.getGuiRows()
                , "DogTags");

        // Slot roles are checked in order: dog tag inputs, then reward placeholders, then the book
        // in the last slot, then filler. With 3 rows the book goes in slot 26 unless slot 26 is
        // already listed as an input or reward position.
        for (int i = 0; i < gui.getSize(); i++) {

            if(ConfigManager.getDogTagInputsPositions().contains(i)) {

                gui.setItem(i, null);
                continue;
            }

            else if(ConfigManager.getRewardsPositions().contains(i)) {

                gui.setItem(i, ConfigManager.getRewardsItemStack());
                continue;
            }

            else if(i == gui.getSize() - 1 && ConfigManager.isBookEnabled()) {

                gui.setItem(i, ConfigManager.getBookItemStack());
                continue;
            }

            gui.setItem(i, ConfigManager.getFillItemStack());
        }

        player.openInventory(gui);

        // The GUI is registered after it is opened.
        openInventories.add(gui);
    }

    @EventHandler
    public void onInventoryClick (InventoryClickEvent e) {

        if(e.getInventory() != null
                && openInventories.contains(e.getInventory())) {

            // If player is clicking on the item of any blocked block then we'll cancel it
            if(e.getCurrentItem() != null
                    && e.getCurrentItem().getType() != null
                    && (e.getCurrentItem().getType() == Material.STAINED_GLASS_PANE
                    || e.getCurrentItem().getType() == Material.BOOK))
                e.setCancelled(true);

            // Once any item in the inventory gets interacted on,
            // we'll run this task to create rewards
            Inventory inventory = e.getInventory();
            // The size comes from config rather than the clicked inventory. Running a tick later
            // lets the task see the slots after the click has taken effect, and a task is
            // scheduled for every tracked click, including cancelled ones.
            InventoryInteract task = new InventoryInteract(COLUMNS * ConfigManager.getGuiRows()
                    , inventory, ConfigManager.getItems());
            task.runTaskLater(DogTags.dogTags, 1);
        }
    }

    @EventHandler
    public void onInventoryDrag (InventoryDragEvent e) {

        // Drags are blocked entirely, so items can only enter the GUI through single clicks.
        if(openInventories.contains(e.getInventory()))
            e.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {

        if(openInventories.contains(e.getInventory())) {

            // The GUI is removed first, so it stops being tracked before its items are handed
            // back.
            openInventories.remove(e.getInventory());

            // We'll drop the items inside the inventory to the player

            Player player = (Player) e.getPlayer();

            // Only real items the player put in are returned, dog tags that gave no reward too: air,
            // fill panes and books stay behind.
            for (int i = 0; i < e.getInventory().getSize(); i++) {

                if (e.getInventory().getItem(i) != null
                        && !e.getInventory().getItem(i).getType().equals(Material.AIR)
                        && e.getInventory().getItem(i).getType() != Material.STAINED_GLASS_PANE
                        && e.getInventory().getItem(i).getType() != Material.BOOK) {

                    // firstEmpty returns -1 only when no slot is completely empty; space left on
                    // partial stacks is not considered here.
                    if(player.getInventory().firstEmpty() != -1) {

                        player.getInventory().addItem(e.getInventory().getItem(i));
                    }
                    else {

                        // Only the message is rate-limited by the cooldown; the item is still
                        // dropped at the player's feet every time.
                        if(!CommonCooldown.isPlayerInInvFullCooldown(player)){

                            player.sendMessage(ChatColor.translateAlternateColorCodes('&'
                                    ,ConfigManager.playerInventoryIsFullMessage()));
                            CommonCooldown.addPlayerInInvFullCooldown(player);
                        }
                        player.getWorld().dropItem(player.getLocation(), e.getInventory().getItem(i));
                    }

                }
            }
        }
    }


}
