// Stand-in for the Bukkit server API (Minecraft can't be had here): the enchantments, under the
// legacy names that the plug-in and its default config.yml use.
package org.bukkit.enchantments;

public enum Enchantment {
    /**
     * Only these two; Bukkit has every enchantment.
     */
    DAMAGE_ALL, DURABILITY;

    /** The enchantment of this name, or null when there is none. */
    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values())
            if (enchantment.name().equals(name))
                return enchantment;
        return null;
    }
}
