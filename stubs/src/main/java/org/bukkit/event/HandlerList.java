// Stand-in for the Bukkit server API (Minecraft can't be had here): the list that each kind of
// event carries; the stand-in's plugin manager finds handlers by parameter type instead.
package org.bukkit.event;

public class HandlerList {
}
