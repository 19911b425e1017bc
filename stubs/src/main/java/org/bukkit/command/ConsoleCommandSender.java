// Stand-in for the Bukkit server API (Minecraft can't be had here): the server console, which
// prints what it is sent.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println("[console] " + message);
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
