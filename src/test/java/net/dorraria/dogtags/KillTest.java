/*
 * Checks what a death gives the killer: a dog tag named &6Dog Tag with Killed and Killer lore,
 * plus a number, a date, both or nothing, as dogTags.dogTag.unique says. The numbering comes from
 * DogTags.db in plugins/DogTags and carries over a restart, while a broken database yields #-1. It
 * also covers a killer with a full inventory, a victim whose permission stops the drop, and a
 * death with no killing player.
 */
package net.dorraria.dogtags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 8: a kill gives the killer a dog tag. */
class KillTest extends ServerTest {

    /**
     * Needs an item in that slot; an empty slot gives null and this call fails.
     */
    private static List<String> lore(String player, int slot) {
        return player(player).getInventory().getItem(slot).getItemMeta().getLore();
    }

    /** How many files named DogTags.db this process holds open, as Linux lists them. */
    private static long openDatabases() throws IOException {
        // Each link in /proc/self/fd names a file this process has open. A link that closes while
        // being read is not counted.
        try (Stream<Path> files = Files.list(Path.of("/proc/self/fd"))) {
            return files.map(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString();
                } catch (IOException gone) {
                    return "";
                }
            }).filter(file -> file.endsWith(File.separator + "DogTags.db")).count();
        }
    }

    @Test
    void aKillGivesTheKillerADogTagNumberedAcrossRestarts() throws Exception {
        run("join Kim", "join Lee", "kill Kim Lee", "kill Kim Lee");

        ItemStack tag = player("Kim").getInventory().getItem(0);
        assertEquals(Material.NAME_TAG, tag.getType());
        assertEquals("\u00a76Dog Tag", tag.getItemMeta().getDisplayName());
        assertEquals(List.of("Killed: Lee", "Killer: Kim", "\u00a78#0"), lore("Kim", 0));
        assertEquals("\u00a78#1", lore("Kim", 1).get(2));
        // No handle on DogTags.db stays open between kills.
        assertEquals(0, openDatabases());

        // A new server that keeps plugins/DogTags keeps the database, so the next tag is #2.
        StandInServer.start(new File("classes"));
        run("join Kim", "join Lee", "kill Lee Kim");
        assertEquals(List.of("Killed: Kim", "Killer: Lee", "\u00a78#2"), lore("Lee", 0));

        // A folder in place of the database file makes the database fail, yet the kill still gives
        // a tag, numbered -1.
        Path database = CONFIG.resolveSibling("DogTags.db");
        Files.delete(database);
        Files.createDirectory(database);
        assertTrue(run("kill Lee Kim").contains("[console] \u00a7cDatabase Exception in createDefaultTable"));
        assertEquals("\u00a78#-1", lore("Lee", 1).get(2));
    }

    @Test
    void theUniqueModeAddsTheDateTheNumberBothOrNothing() throws Exception {
        // §8 followed by a year, month, day, hour, minute and second; every field but the year and
        // the seconds may have one or two digits.
        String date = "\u00a78\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{2}";
        editConfig("unique: ByNumber", "unique: ByTime");
        run("join Kim", "join Lee", "kill Kim Lee");
        // ByTime puts the date where the number was, so there are still three lore lines.
        assertEquals(3, lore("Kim", 0).size());
        assertTrue(lore("Kim", 0).get(2).matches(date));

        editConfig("unique: ByTime", "unique: ByBoth");
        run("join Kim", "join Lee", "kill Kim Lee");
        assertTrue(lore("Kim", 0).get(2).matches(date));
        // ByBoth puts the date first and the number after it.
        assertEquals("\u00a78#0", lore("Kim", 0).get(3));

        editConfig("unique: ByBoth", "unique: false");
        run("join Kim", "join Lee", "kill Kim Lee", "kill Kim Lee");
        // Without a unique line the two tags are equal and stack to 2.
        assertEquals(2, player("Kim").getInventory().getItem(0).getAmount());
        assertEquals(List.of("Killed: Lee", "Killer: Kim"), lore("Kim", 0));

        editConfig("unique: false", "unique: Sometimes");
        String printed = run("join Kim", "join Lee", "kill Kim Lee");
        // An unknown mode is reported along with the valid modes, and tags get only the two plain
        // lore lines.
        assertTrue(printed.contains("[console] \u00a7cSometimes attribute for dogTags.dogTag.unique is not valid"));
        assertTrue(printed.contains("[console] \u00a74- ByNumber -> For making items non-stackable by adding a number into the lore"));
        assertEquals(2, lore("Kim", 0).size());
    }

    @Test
    void aFullKillerGetsTheTagDroppedAndSomeDeathsDropNone() {
        // Max holds dt.doNotDropTags, and 2304 diamonds (36 × 64) fill Kim's inventory.
        run("join Kim", "join Lee", "join Max dt.doNotDropTags", "give Kim diamond 2304");

        assertTrue(run("kill Kim Lee").contains("[world] dropped NAME_TAG x1 name=\u00a76Dog Tag"
                + " lore=[Killed: Lee, Killer: Kim, \u00a78#0] at world 1.0, 64.0, 0.0"));
        // Killing Max and a death with no killing player ("lava" names no player) print nothing
        // and give Lee no tag.
        assertEquals("", run("kill Lee Max", "kill lava Lee"));
        assertNull(player("Lee").getInventory().getItem(0));
    }
}
