// Stand-in for the Bukkit server API (Minecraft can't be had here): what an item hides from view.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
