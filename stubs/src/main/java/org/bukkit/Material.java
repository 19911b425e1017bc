// Stand-in for the Bukkit server API (Minecraft can't be had here): the materials that the plug-in
// and its default config.yml name.
package org.bukkit;

public enum Material {
    AIR, BOOK, DIAMOND, DIAMOND_SWORD, GOLD_INGOT, NAME_TAG, STAINED_GLASS_PANE;

    /** The material of this name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values())
            if (material.name().equals(name))
                return material;
        return null;
    }
}
