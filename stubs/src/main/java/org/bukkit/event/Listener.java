// Stand-in for the Bukkit server API (Minecraft can't be had here): an object with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
