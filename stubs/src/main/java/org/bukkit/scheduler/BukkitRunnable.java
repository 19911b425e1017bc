// Stand-in for the Bukkit server API (Minecraft can't be had here): a task for the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /** run() is called once that many ticks have passed. */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().runTaskLater(this, delay);
    }
}
