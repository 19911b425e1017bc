// Stand-in for the Bukkit server API (Minecraft can't be had here): a player closes its GUI.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {

    private final Player player;

    public InventoryCloseEvent(Inventory inventory, Player player) {
        super(inventory);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
