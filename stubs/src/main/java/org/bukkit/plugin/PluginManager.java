// Stand-in for the Bukkit server API (Minecraft can't be had here): registers listeners and hands
// each event to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Calls each handler whose parameter type the event is; a handler's exception is printed and the rest go on. */
    public void callEvent(Event event) {
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        Throwable cause = e.getCause() == null ? e : e.getCause();
                        Bukkit.getConsoleSender().sendMessage("Could not pass " + event.getClass().getSimpleName()
                                + " to " + listener.getClass().getSimpleName() + ": " + cause);
                        cause.printStackTrace();
                    }
                }
    }
}
