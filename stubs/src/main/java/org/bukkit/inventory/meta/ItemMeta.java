// Stand-in for the Bukkit server API (Minecraft can't be had here): an item's display name, lore
// and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * A plain class that code builds with new, whereas Bukkit's ItemMeta is an interface obtained from
 * an item; it also holds no enchantments, which Bukkit's meta carries.
 */
public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasLore() {
        return lore != null;
    }

    /** A copy of the lore. */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(displayName);
        copy.setLore(lore);
        copy.flags.addAll(flags);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore) && flags.equals(((ItemMeta) other).flags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags);
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " name=" + displayName) + (lore == null ? "" : " lore=" + lore)
                + (flags.isEmpty() ? "" : " flags=" + flags);
    }
}
