/*
 * Runs one tick after a GUI click and turns the dog tags found in the first size slots into random
 * rewards, one tag at a time. For each tag it uses up, it makes a weighted draw for every
 * configured reward position. The drawn item goes into any reward slot that still holds the
 * placeholder, and the holder is told about each reward. The player is read from the inventory's
 * holder when the task is constructed.
 */
package net.dorraria.dogtags.tasks;

import java.util.ArrayList;
import java.util.Random;

import net.dorraria.dogtags.common.CommonScripts;
import net.dorraria.dogtags.config.ConfigManager;
import net.dorraria.dogtags.objects.ChanceItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryInteract extends BukkitRunnable {

    /**
     * The number of slots scanned for dog tags, counted from slot 0.
     */
    private final int size;
    private final Inventory inventory;
    private final ArrayList<ChanceItem> items;
    private final ConsoleCommandSender console = Bukkit.getConsoleSender();
    /**
     * The GUI is created with the player as holder, so this cast matches the inventories passed in
     * from the click handler.
     */
    private final Player player;

    public InventoryInteract(int size, Inventory inventory, ArrayList<ChanceItem> items) {

        this.size = size;
        this.inventory = inventory;
        this.items = items;
        this.player = (Player) inventory.getHolder();
    }

    @Override
    public void run() {

        // Each tag in the stack is used up one at a time, and each one tries every reward slot; a
        // tag that fills none is put back, and the rest of its stack stays.
        for (int i = 0; i < size; i++) {

            if (CommonScripts.isDogTag(inventory.getItem(i))) {

                // Example: 3 reward positions and 5 tags. The first tag can fill all three slots.
                // The second finds no placeholder left, so it is put back and the loop stops with
                // 4 tags.
                while (inventory.getItem(i) != null && inventory.getItem(i).getAmount() > 0) {

                    // This reference is taken before decrementing. decreaseElement puts a new
                    // stack in the slot, so this stack still holds the pre-decrement amount when
                    // it is restored.
                    ItemStack dogTags = inventory.getItem(i);
                    boolean rewarded = false;
                    decreaseElement(i, inventory);

                    // A draw happens for each position even if that slot was already filled, so a
                    // failed-draw message can appear for a slot that was never going to change.
                    for (int j = 0; j < ConfigManager.getRewardsPositions().size(); j++) {

                        ChanceItem actualItem = null;
                        // Up to 10 draws; chooseRandomObject returns null only when the draw falls
                        // past the summed chances.
                        int maxAttempts = 10;
                        int currentAttempt = 0;

                        while (actualItem == null
                                && currentAttempt < maxAttempts) {

                            actualItem = chooseRandomObject();
                            currentAttempt++;
                        }

                        if (actualItem != null) {

                            // Only fill reward slots that still hold the placeholder item
                            if (inventory.getItem(ConfigManager.getRewardsPositions().get(j)) != null
                                    && inventory.getItem(ConfigManager.getRewardsPositions().get(j))
                                    .equals(ConfigManager.getRewardsItemStack())) {

                                inventory.setItem(ConfigManager.getRewardsPositions().get(j), actualItem.getItemStack());
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', actualItem.getMessage()));
                                rewarded = true;
                            }
                        }
                        else {

                            // This message is sent once per reward position whose ten draws all
                            // returned null.
                            player.sendMessage(ChatColor.RED + "Could not chose an item! Please, contact the server's administrators");
                        }
                    }
                    if (!rewarded) {

                        inventory.setItem(i, dogTags);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the stack with the same type, durability and meta and one fewer item; a single item
     * becomes air. It assumes the slot is not null.
     */
    private void decreaseElement(int position, Inventory inventory) {
        if(inventory.getItem(position).getAmount() > 1) {

            ItemStack previousItem = inventory.getItem(position);
            ItemStack item = new ItemStack(previousItem.getType(), previousItem.getAmount() - 1, previousItem.getDurability());
            item.setItemMeta(previousItem.getItemMeta());
            inventory.setItem(position, item);
        } else {

            inventory.setItem(position, new ItemStack(Material.AIR));
        }
    }

    /**
     * The mirror of decreaseElement: it rebuilds the stack with one more item and needs a non-null
     * item at the position.
     */
    public void increaseElement(int position, Inventory inventory) {
            ItemStack previousItem = inventory.getItem(position);
            ItemStack item = new ItemStack(previousItem.getType(), previousItem.getAmount() + 1, previousItem.getDurability());
            item.setItemMeta(previousItem.getItemMeta());
            inventory.setItem(position, item);

    }

    /**
     * Cumulative-weight pick: with chances 50, 30 and 20 the bound is 100. A roll of 0–49 picks
     * the first item, 50–79 the second and 80–99 the third. Setting i to the list size ends the
     * loop at the first match.
     */
    private ChanceItem chooseRandomObject() {

        int upperBound = 0;
        for(ChanceItem i : items) {

            upperBound += i.getChance();
        }

        Random rand = new Random();
        // The summed chances must be positive, because nextInt throws IllegalArgumentException for
        // a bound of zero or less.
        int randomNum = rand.nextInt(upperBound);

        int currentNumber = 0;
        ChanceItem chosenItem = null;

        for(int i = 0; i < items.size(); i++) {

            currentNumber += items.get(i).getChance();

            if(randomNum < currentNumber) {

                chosenItem = items.get(i);
                i = items.size();
            }
        }

        return chosenItem;
    }

}
