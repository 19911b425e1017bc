/*
 * A plain mutable holder for one reward. The constructor sets the item, the chance and the
 * message, and each field has its own getter and setter with no checks, so any field can hold null
 * and the chance can be any int.
 */
package net.dorraria.dogtags.objects;

import org.bukkit.inventory.ItemStack;

/**
 * One reward of dogTags.items: the item, its chance among the others and the message sent with it.
 */
public class ChanceItem {

    private ItemStack itemStack;
    private int chance;
    private String message;

    public ChanceItem(ItemStack itemStack, int chance, String message) {
        this.itemStack = itemStack;
        this.chance = chance;
        this.message = message;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // CommandTest expects this exact form after "- " in the getDogTags reply, e.g. "DIAMOND
        // x2, chance 70, message §aYou got two diamonds!".
        return itemStack + ", chance " + chance + ", message " + message;
    }
}
