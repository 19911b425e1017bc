// Stand-in for the Bukkit server API (Minecraft can't be had here): the slots of a player's
// inventory or of a chest GUI.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Inventory {

    /**
     * Every material stacks to 64 here; Bukkit uses each material's own limit.
     */
    private static final int MAX_STACK = 64;
    private final Player holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(Player holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public Player getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    /** Null for an empty slot. */
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** Null or AIR empties the slot; the slot keeps a copy of the stack. */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** The first empty slot, or -1 when full. */
    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++)
            if (items[slot] == null)
                return slot;
        return -1;
    }

    /** Fills similar stacks up to 64 first, then empty slots; what finds no room is lost. */
    public void addItem(ItemStack item) {
        // Returns nothing; Bukkit's addItem returns the leftover stacks.
        int left = item.getAmount();
        for (ItemStack stack : items)
            if (item.isSimilar(stack) && stack.getAmount() < MAX_STACK) {
                int added = Math.min(left, MAX_STACK - stack.getAmount());
                stack.setAmount(stack.getAmount() + added);
                left -= added;
            }
        while (left > 0 && firstEmpty() != -1) {
            ItemStack stack = item.clone();
            stack.setAmount(Math.min(left, MAX_STACK));
            setItem(firstEmpty(), stack);
            left -= stack.getAmount();
        }
    }

    /** Whether a slot holds exactly this stack. */
    public boolean contains(ItemStack item) {
        for (ItemStack stack : items)
            if (item.equals(stack))
                return true;
        return false;
    }
}
