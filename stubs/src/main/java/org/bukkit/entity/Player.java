// Stand-in for the Bukkit server API (Minecraft can't be had here): an online player, who sends
// commands, holds a 36-slot inventory and the item on its cursor, and may have a GUI open.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

    private final String name;
    private final UUID id = UUID.randomUUID();
    private final boolean op;
    private final Set<String> permissions;
    private final Location location;
    private final Inventory inventory;
    private Inventory openInventory;
    private ItemStack cursor;
    private Player killer;

    public Player(String name, boolean op, Collection<String> permissions, Location location) {
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
        this.location = location;
        this.inventory = new Inventory(this, 36, name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** Only a permission that was granted. */
    public boolean hasPermission(String permission) {
        // An op gets nothing more here, unlike Bukkit's op defaults.
        return permissions.contains(permission);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /** Closes the GUI that is open, if any, then opens this one. */
    public void openInventory(Inventory gui) {
        closeInventory();
        openInventory = gui;
    }

    public Inventory getOpenInventory() {
        // Null when no GUI is open; Bukkit returns a view then.
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null)
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openInventory, this));
        openInventory = null;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }
}
