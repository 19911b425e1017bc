// Stand-in for the Bukkit server API (Minecraft can't be had here): the cursor's item dragged onto the view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryEvent {

    public InventoryDragEvent(Inventory inventory) {
        super(inventory);
    }
}
