/*
 * Keeps per-player timestamps for two independent cooldowns: ten seconds for error messages and
 * 200 ms for full-inventory handling. Callers check the matching isPlayerIn method before acting
 * and call the add method to start a window. Expired entries are removed only when checked.
 */
package net.dorraria.dogtags.common;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class CommonCooldown {

    /**
     * Static maps keyed by Player, shared by every caller.
     */
    private static HashMap<Player, Long> errorCooldown = new HashMap<>();
    private static HashMap<Player, Long> fullInvCooldown = new HashMap<>();

    public static boolean isPlayerInMessageCooldown(Player p) {
        long TIME = 10*1000;
        if(!errorCooldown.containsKey(p) || errorCooldown.get(p) == null)
            return false;
        else if((System.currentTimeMillis() - errorCooldown.get(p)) > TIME) {
            errorCooldown.remove(p);
            return false;
        }
        else return true;
    }

    public static void addPlayerMessageCooldown(Player p) {
        // Adding again restarts the window from now.
        errorCooldown.put(p, System.currentTimeMillis());
    }

    public static boolean isPlayerInInvFullCooldown(Player p) {
        long TIME = 200;
        if(!fullInvCooldown.containsKey(p) || fullInvCooldown.get(p) == null)
            return false;
        else if((System.currentTimeMillis() - fullInvCooldown.get(p)) > TIME) {
            fullInvCooldown.remove(p);
            return false;
        }
        else return true;
    }

    public static void addPlayerInInvFullCooldown(Player p) {
        fullInvCooldown.put(p, System.currentTimeMillis());
    }
}
