/*
 * Suggests first-argument completions for the dogtags command. Operators get getDogTags and
 * saveDefaultConfig, and everyone gets help. Each is offered only when what was typed is a
 * case-insensitive prefix of it.
 */
package net.dorraria.dogtags.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> tabCompleter = new ArrayList<>();
        // Only the first argument is completed; with two or more arguments the list stays empty.
        if(args != null && args.length == 1) {
            if(sender.isOp()) {
                if(matchesPrefix(args[0], "getDogTags"))
                    tabCompleter.add("getDogTags");
                if(matchesPrefix(args[0], "saveDefaultConfig"))
                    tabCompleter.add("saveDefaultConfig");
            }
            if(matchesPrefix(args[0], "help"))
                tabCompleter.add("help");
        }
        return tabCompleter;
    }

    // Case-insensitive prefix match over the shorter of the two strings
    private boolean matchesPrefix(String argument, String subcommand) {
        boolean equals = true;
        // Compares ever longer prefixes, and on the first mismatch sets i past the end to stop.
        // For example, "GE" against "getDogTags" matches at "G" and "GE" and returns true, while
        // "gx" fails at two characters. An empty argument skips the loop, so every subcommand is
        // suggested.
        for(int i = 0; i < subcommand.length() && i < argument.length(); i++) {
            if(!subcommand.substring(0, i + 1).equalsIgnoreCase(argument.substring(0, i + 1))) {
                equals = false;
                i = subcommand.length();
            }
        }
        return equals;
    }
}
