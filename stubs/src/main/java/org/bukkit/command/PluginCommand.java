// Stand-in for the Bukkit server API (Minecraft can't be had here): a command that a plug-in's
// plugin.yml declares, with the executor and tab completer that the plug-in sets.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor, and shows the usage when it returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && getUsage() != null)
            sender.sendMessage(getUsage().replace("<command>", label));
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // An unset completer throws here; Bukkit falls back to the executor, then to player names.
        return completer.onTabComplete(sender, this, alias, args);
    }
}
