// Stand-in for the Bukkit server API (Minecraft can't be had here): whoever sends a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();
}
