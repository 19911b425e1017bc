// Stand-in for the Bukkit server API (Minecraft can't be had here): a click on a slot of the view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * No slot, clicker or click type, unlike Bukkit's.
 */
public class InventoryClickEvent extends InventoryEvent {

    private final ItemStack current;

    public InventoryClickEvent(Inventory inventory, ItemStack current) {
        super(inventory);
        this.current = current;
    }

    /** The item in the clicked slot. */
    public ItemStack getCurrentItem() {
        return current;
    }
}
