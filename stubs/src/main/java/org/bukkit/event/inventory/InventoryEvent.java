// Stand-in for the Bukkit server API (Minecraft can't be had here): an event on the GUI that a
// player has open; a listener may cancel it.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Inventory inventory;
    /**
     * Close events can be cancelled here, which Bukkit's cannot.
     */
    private boolean cancelled;

    protected InventoryEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
