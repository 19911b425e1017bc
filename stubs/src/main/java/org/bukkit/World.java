// Stand-in for the Bukkit server API (Minecraft can't be had here): a world, where items are dropped.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only prints; Bukkit spawns an Item entity and returns it.
     */
    public void dropItem(Location location, ItemStack item) {
        System.out.println("[" + name + "] dropped " + item + " at " + location);
    }
}
