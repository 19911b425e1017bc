// Stand-in for the Bukkit server API (Minecraft can't be had here): completes a plug-in's command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
