// Stand-in for the Bukkit server API (Minecraft can't be had here): runs a plug-in's command.
package org.bukkit.command;

public interface CommandExecutor {

    /** False makes the server show the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
