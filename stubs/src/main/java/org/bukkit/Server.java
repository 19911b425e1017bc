// Stand-in for the Bukkit server API (Minecraft can't be had here): the running server with its
// players, plug-ins, plugin manager, scheduler and console.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final World world = new World("world");
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;

    /**
     * Loads the plug-in that a jar holds, as a server loads one from its plugins folder: the class
     * that plugin.yml names as main, through a class loader over the jar, then enables it.
     */
    public void loadPlugin(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        String main = FileConfiguration.load(loader.getResourceAsStream("plugin.yml")).getString("main");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        // The plug-in is enabled right after loading, and onLoad is never called, unlike in
        // Bukkit.
        plugin.onEnable();
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins)
            plugin.onDisable();
    }

    /** The command that a plug-in declares under this name or alias, or null. */
    public PluginCommand getCommand(String label) {
        for (JavaPlugin plugin : plugins)
            if (plugin.getCommand(label) != null)
                return plugin.getCommand(label);
        return null;
    }

    public void join(String name, boolean op, Collection<String> permissions) {
        players.add(new Player(name, op, permissions, new Location(world, players.size(), 64, 0)));
    }

    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players)
            if (player.getUniqueId().equals(id))
                return player;
        return null;
    }

    public Player getPlayer(String name) {
        for (Player player : players)
            if (player.getName().equals(name))
                return player;
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void runTaskLater(Runnable task, long delay) {
        // Tasks are keyed by the Runnable, so scheduling the same one again replaces its earlier
        // time, whereas Bukkit keeps both runs.
        tasks.put(task, currentTick + delay);
    }

    /** Advances one tick and runs the tasks that are due; a task's exception is printed and the rest go on. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Runnable, Long> task : new ArrayList<>(tasks.entrySet()))
            if (task.getValue() <= currentTick) {
                tasks.remove(task.getKey());
                try {
                    task.getKey().run();
                } catch (RuntimeException e) {
                    console.sendMessage("Task " + task.getKey().getClass().getSimpleName() + " failed: " + e);
                    e.printStackTrace();
                }
            }
    }
}
