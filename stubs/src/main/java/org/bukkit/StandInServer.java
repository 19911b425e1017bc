// The stand-in server (Minecraft can't be had here): loads a plug-in jar as a server loads one from
// its plugins folder, then reads player actions from standard input, one a line, and advances one
// tick after each. At the end of the input the plug-in is disabled.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInServer {

    private static final String ACTIONS = "Actions: join NAME [op] [PERMISSION...] | cmd NAME|console LABEL [ARG...]"
            + " | tab NAME LABEL ARG... | give NAME MATERIAL [AMOUNT] | kill KILLER VICTIM | click NAME SLOT"
            + " | drag NAME SLOT | close NAME | show NAME";

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
            act(line);
        Bukkit.getServer().disablePlugins();
    }

    /** A new server, with the plug-in of this jar loaded and enabled. */
    public static void start(File jar) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        server.loadPlugin(jar);
    }

    /** Does one action, prints what fails, then advances one tick. */
    public static void act(String line) {
        Server server = Bukkit.getServer();
        String[] words = line.trim().split("\\s+");
        try {
            Player player = server.getPlayer(words.length > 1 ? words[1] : "");
            switch (words[0]) {
                case "join":
                    boolean op = words.length > 2 && words[2].equals("op");
                    server.join(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length));
                    break;
                case "cmd":
                case "tab":
                    PluginCommand command = server.getCommand(words[2]);
                    String[] args = Arrays.copyOfRange(words, 3, words.length);
                    if (command == null)
                        System.out.println("Unknown command. Type \"/help\" for help.");
                    else if (words[0].equals("cmd"))
                        command.execute(words[1].equals("console") ? server.getConsoleSender() : player, words[2], args);
                    else
                        System.out.println("[tab] " + command.tabComplete(player, words[2], args));
                    break;
                case "give":
                    player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()),
                            words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    break;
                case "kill":
                    Player victim = server.getPlayer(words[2]);
                    victim.setKiller(player);
                    server.getPluginManager().callEvent(new PlayerDeathEvent(victim));
                    break;
                case "click":
                case "drag":
                    click(player, Integer.parseInt(words[2]), words[0].equals("drag"));
                    break;
                case "close":
                    player.closeInventory();
                    break;
                case "show":
                    show(player);
                    break;
                default:
                    System.out.println(ACTIONS);
            }
        } catch (RuntimeException e) {
            System.out.println("Could not do \"" + line + "\": " + e);
            e.printStackTrace();
        }
        server.tick();
    }

    /**
     * A left click, or a drag of the cursor's item, on a raw slot of the player's view: 0 to size-1
     * the open GUI, then size+i the player's own slot i. Unless a listener cancels it, a click swaps
     * the cursor's item and the slot's, and a drag puts the cursor's item into the slot.
     */
    private static void click(Player player, int rawSlot, boolean drag) {
        Inventory gui = player.getOpenInventory();
        int size = gui == null ? 0 : gui.getSize();
        Inventory clicked = rawSlot < size ? gui : player.getInventory();
        // Raw slot size+i is player slot i here, whereas in Bukkit the bottom view starts at main
        // slot 9 and the hotbar comes last.
        int slot = rawSlot < size ? rawSlot : rawSlot - size;
        InventoryEvent event = drag ? new InventoryDragEvent(gui) : new InventoryClickEvent(gui, clicked.getItem(slot));
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return;
        // This always swaps, even when both hold the same item, where the game would merge the
        // stacks.
        ItemStack cursor = player.getItemOnCursor();
        player.setItemOnCursor(drag ? null : clicked.getItem(slot));
        clicked.setItem(slot, cursor);
    }

    private static void show(Player player) {
        print(player.getName() + "'s inventory", player.getInventory());
        System.out.println("cursor: " + player.getItemOnCursor());
        if (player.getOpenInventory() != null)
            print("open view \"" + player.getOpenInventory().getTitle() + "\"", player.getOpenInventory());
    }

    private static void print(String heading, Inventory inventory) {
        System.out.println(heading + " (" + inventory.getSize() + " slots, empty ones left out):");
        for (int slot = 0; slot < inventory.getSize(); slot++)
            if (inventory.getItem(slot) != null)
                System.out.println("  " + slot + ": " + inventory.getItem(slot));
    }
}
