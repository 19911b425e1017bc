// Stand-in for the Bukkit server API (Minecraft can't be had here): a player dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * No drops, death message or kept inventory, unlike Bukkit's.
 */
public class PlayerDeathEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;

    public PlayerDeathEvent(Player player) {
        this.player = player;
    }

    /** The player who died. */
    public Player getEntity() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
