/*
 * Plays GUI sessions through ServerTest.run. Raw slots past 26 are the player's own slots, so 27
 * is own slot 0, and "click Kim 27" followed by "click Kim 11" picks up the tag from Kim's first
 * slot and puts it into the input slot. The tests check what a tag gives, which clicks are
 * cancelled, what closing hands back or drops, and how bad config values are reported while
 * defaults keep the GUI working.
 */
package net.dorraria.dogtags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** Jobs 9 to 11: the GUI turns dog tags into rewards, gives back what is left, and reports bad config values. */
class GuiTest extends ServerTest {

    /** Leaves the sword as the only reward, so that every draw gives it. */
    private static final String[] ONLY_THE_SWORD = {
        "    diamond:\n      quantity: 2\n      chance: 70\n      message: '&aYou got two diamonds!'\n", ""};
    /**
     * The text of one won sword, compared against reward slots and inventory slots.
     */
    private static final String SWORD = "DIAMOND_SWORD x1 name=\u00a7bSword of the Fallen lore=[\u00a77Taken from a dog tag]"
            + " enchants={DAMAGE_ALL=3}";

    @Test
    void aDogTagOfAStackFillsEachRewardSlotOnceAndTheRestComeBackOnClose() throws Exception {
        // With unique: false, Kim's two tags stack in one slot, so a single click puts two tags
        // into slot 11.
        editConfig(ONLY_THE_SWORD[0], ONLY_THE_SWORD[1], "unique: ByNumber", "unique: false");
        run("join Kim", "join Lee", "kill Kim Lee", "kill Kim Lee", "cmd Kim dt", "click Kim 27");

        // One tag fills all three reward slots (3 sword messages) and one tag is left in slot 11.
        String printed = run("click Kim 11");
        assertEquals(3, count(printed, "[Kim] \u00a7bYou got the Sword of the Fallen!"));
        Inventory gui = player("Kim").getOpenInventory();
        assertEquals(1, gui.getItem(11).getAmount());
        for (int reward : new int[] {14, 15, 16})
            assertEquals(SWORD, gui.getItem(reward).toString());
        // Closing returns the leftover tag to Kim's first slot.
        run("close Kim");
        assertEquals(Material.NAME_TAG, player("Kim").getInventory().getItem(0).getType());
    }

    @Test
    void clicksOnPanesAndTheBookAndEveryDragAreCancelled() {
        // Clicks on a filler pane, on a reward slot before any win, and on the book all leave the
        // cursor empty and the slots unchanged.
        run("join Kim", "join Lee", "kill Kim Lee", "cmd Kim dt", "click Kim 0", "click Kim 14", "click Kim 26");
        Inventory gui = player("Kim").getOpenInventory();
        assertNull(player("Kim").getItemOnCursor());
        assertEquals(Material.STAINED_GLASS_PANE, gui.getItem(0).getType());
        assertEquals(5, gui.getItem(14).getDurability());
        assertEquals(Material.BOOK, gui.getItem(26).getType());

        // A drag into the input slot is cancelled as well, so the tag stays on the cursor and slot
        // 11 stays empty.
        run("click Kim 27", "drag Kim 11");
        assertNull(gui.getItem(11));
        assertEquals(Material.NAME_TAG, player("Kim").getItemOnCursor().getType());
    }

    @Test
    void closingGivesBackWhatWasPutInOrWonOrDropsItWhenTheInventoryIsFull() throws Exception {
        editConfig(ONLY_THE_SWORD);
        // Kim's tag is in own slot 0 and the gold in own slot 1 (raw slot 28).
        run("join Kim", "join Lee", "kill Kim Lee", "kill Lee Kim", "give Kim gold_ingot 5");
        // The gold put into slot 11 wins nothing and comes back on close into slot 0, ahead of the
        // three swords stacked as x3.
        run("cmd Kim dt", "click Kim 27", "click Kim 11", "click Kim 28", "click Kim 11", "close Kim");
        Inventory inventory = player("Kim").getInventory();
        assertEquals("GOLD_INGOT x5", inventory.getItem(0).toString());
        assertEquals(SWORD.replace("x1", "x3"), inventory.getItem(1).toString());
        assertNull(inventory.getItem(2));

        // The 2304 diamonds (36 × 64) fill Lee's inventory only after the win, so the swords
        // cannot go back.
        run("cmd Lee dt", "click Lee 27", "click Lee 11", "give Lee diamond 2304");
        String printed = run("close Lee");
        assertEquals(1, count(printed, "[Lee] \u00a7cYour inventory is full: the items were dropped at your feet"));
        assertEquals(3, count(printed, "[world] dropped " + SWORD + " at world 1.0, 64.0, 0.0"));
    }

    @Test
    void badConfigValuesAreReportedAndDefaultsUsedWithOneNoticeForEachOperator() throws Exception {
        // Sets 0 rows, a negative reward slot and an unknown enchant, and puts an unknown
        // material, ruby, ahead of diamond.
        editConfig("rows: 3", "rows: 0", "      - 14\n", "      - -14\n", "DAMAGE_ALL:", "SHARPNESS:",
                "    diamond:\n", "    ruby:\n      quantity: 2\n    diamond:\n");
        run("join Ops op", "join Kim", "join Lee", "kill Kim Lee");

        String printed = run("cmd Kim dt", "cmd Ops dt getDogTags");
        assertTrue(printed.contains("[console] \u00a7cRows of the GUI must be greater than zero!"));
        assertTrue(printed.contains("[console] \u00a7eWARNING: the specified reward position (-14) is lower then zero."));
        assertTrue(printed.contains("[console] \u00a7cCannot find the enchant SHARPNESS at diamond_sword.enchants.SHARPNESS"));
        assertTrue(printed.contains("[console] \u00a7cCannot find the material ruby"));
        // Diamond still loads after the bad ruby entry, so one bad reward doesn't stop the rest.
        assertTrue(printed.contains("[Ops] - DIAMOND x2, chance 70"));
        // The operator gets a single notice for all of these errors.
        assertEquals(1, count(printed, "has occurred"));
        assertTrue(printed.contains("[Ops] \u00a7cAn \u00a7cerror has occurred. Please check the console"));
        Inventory gui = player("Kim").getOpenInventory();
        // The defaults apply: 27 slots, and slot 14, no longer a reward, is a filler pane.
        assertEquals(27, gui.getSize());
        assertEquals(15, gui.getItem(14).getDurability());
        // Only reward slots 15 and 16 remain, so the tag gives Kim two messages.
        assertEquals(2, count(run("click Kim 27", "click Kim 11"), "[Kim] "));
    }
}
