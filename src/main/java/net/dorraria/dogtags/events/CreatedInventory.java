package net.dorraria.dogtags.events;

import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by /dogtags to open the DogTags GUI for the player with this UUID.
 */
public class CreatedInventory extends Event {

    /**
     * Bukkit looks up listeners through the static getHandlerList, which must return the same list
     * as getHandlers.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private final UUID player;

    public CreatedInventory(UUID player) {
        this.player = player;
    }

    public UUID getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
