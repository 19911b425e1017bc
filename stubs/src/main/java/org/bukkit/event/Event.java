// Stand-in for the Bukkit server API (Minecraft can't be had here): something that happens on the
// server, which the plugin manager hands to listeners.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
