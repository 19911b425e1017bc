// Stand-in for the Bukkit server API (Minecraft can't be had here): a stack of items, equal to
// another by value.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stacks are compared by type, durability, enchantments, meta and amount, and the meta handed out
 * is always a copy; unlike Bukkit, where getItemMeta gives null for AIR, this stub never gives
 * null.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private final short durability;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    /** A server refuses a stack with no material. */
    public ItemStack(Material type, int amount, short durability) {
        if (type == null)
            throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /** A copy of the meta. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Sets or replaces the level, with no limit. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && enchantments.equals(other.enchantments) && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.enchantments.putAll(enchantments);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, enchantments, meta);
    }

    @Override
    public String toString() {
        // The text differs from Bukkit's ItemStack, whose text begins with ItemStack{.
        return type + " x" + amount + (durability == 0 ? "" : " damage=" + durability) + (meta == null ? "" : meta)
                + (enchantments.isEmpty() ? "" : " enchants=" + enchantments);
    }
}
