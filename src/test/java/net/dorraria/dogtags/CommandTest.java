package net.dorraria.dogtags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 7: /dogtags and its tab completion. */
class CommandTest extends ServerTest {

    /**
     * Sent whenever the first argument is not a subcommand the sender may use: "Help" with a
     * capital, an unknown word, a bare /dt from the console, or getDogTags from a non-operator.
     */
    private static final String USAGE = "/dt [help|getDogTags|reload|saveDefaultConfig]";

    @Test
    void dtOpensTheGuiForAPlayerWithADogTag() {
        // Lee's death gives Kim the dog tag that the next test shows is needed for the GUI to
        // open.
        run("join Kim", "join Lee", "kill Kim Lee", "cmd Kim dt");

        Inventory gui = player("Kim").getOpenInventory();
        assertEquals("DogTags", gui.getTitle());
        // 27 slots are 3 rows of 9, matching the rows: 3 of the default config.
        assertEquals(27, gui.getSize());
        // Slot 11 is the empty input slot, slots 14 to 16 hold reward panes with durability 5,
        // slot 26 holds the help book, and the rest are filler panes with durability 15.
        assertNull(gui.getItem(11));
        for (int reward : new int[] {14, 15, 16}) {
            assertEquals(5, gui.getItem(reward).getDurability());
            assertEquals("\u00a7aReward", gui.getItem(reward).getItemMeta().getDisplayName());
        }
        assertEquals(Material.BOOK, gui.getItem(26).getType());
        assertEquals(Material.STAINED_GLASS_PANE, gui.getItem(0).getType());
        assertEquals(15, gui.getItem(0).getDurability());
    }

    @Test
    void dtRefusesAPlayerWithoutADogTagUnlessTheConfigOpensItToAll() throws Exception {
        // Kim holds a plain name tag and Lee a dog tag named &6Dog Tag.
        run("join Kim", "join Lee", "join Ops op", "give Kim name_tag", "kill Lee Kim");
        // The edit is only on disk, so it counts only after the reload. After the reload the
        // configured name is Dog Tag II, and Lee's tag no longer matches.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("'&6Dog Tag'", "'&6Dog Tag II'"));
        run("cmd Ops dt reload");
        assertEquals("[Kim] \u00a7cYou need a dog tag to open this menu!\n", run("cmd Kim dt"));
        assertEquals("[Lee] \u00a7cYou need a dog tag to open this menu!\n", run("cmd Lee dt"));
        assertNull(player("Lee").getOpenInventory());

        // With the refusal message removed, the console reports the missing key and the player
        // gets a fallback text.
        editConfig("    playerDoesntHaveDogTag: '&cYou need a dog tag to open this menu!'\n", "");
        // Kim joins again after the restart, this time with empty hands.
        String refused = run("join Kim", "cmd Kim dt");
        assertTrue(refused.contains("[console] \u00a7cError in playerDoesntHaveDogTag!"));
        assertTrue(refused.contains("[Kim] \u00a74You don't have the specified item!"));

        // With openWithoutDogTag true, Kim opens the GUI while holding nothing.
        editConfig("openWithoutDogTag: false", "openWithoutDogTag: true");
        run("join Kim", "cmd Kim dt");
        assertEquals("DogTags", player("Kim").getOpenInventory().getTitle());
    }

    @Test
    void getDogTagsListsEachConfiguredReward() throws Exception {
        String listed = run("join Ops op", "cmd Ops dt getDogTags");
        String sword = "[Ops] - DIAMOND_SWORD x1 name=\u00a7bSword of the Fallen lore=[\u00a77Taken from a dog tag]"
                + " enchants={DAMAGE_ALL=3}, chance 30, message \u00a7bYou got the Sword of the Fallen!";

        assertTrue(listed.contains("[Ops] - DIAMOND x2, chance 70, message \u00a7aYou got two diamonds!"));
        assertTrue(listed.contains(sword));
        // The sword still shows DAMAGE_ALL=3, so enchant keys in the config match regardless of
        // case.
        editConfig("DAMAGE_ALL:", "damage_all:");
        assertTrue(run("join Ops op", "cmd Ops dt getDogTags").contains(sword));
    }

    @Test
    void reloadReadsTheConfigEditedOnDisk() throws Exception {
        // The rewards are read once before the disk edit, so a chance of 5 afterwards can only
        // come from the reload.
        run("join Ops op", "cmd Ops dt getDogTags");
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("chance: 70", "chance: 5"));

        assertTrue(run("cmd Ops dt reload").contains("[Ops] \u00a7aConfiguration reloaded successfully"));
        assertTrue(run("cmd Ops dt getDogTags").contains("DIAMOND x2, chance 5,"));
        // The console can reload too, and the reply goes to the console.
        assertEquals("[console] \u00a7aConfiguration reloaded successfully\n", run("cmd console dt reload"));
    }

    @Test
    void saveDefaultConfigSavesTheLoadedConfig() {
        // The saved copy lands beside config.yml.
        Path saved = CONFIG.resolveSibling("defaultConfig.yml");
        String said = run("join Ops op", "cmd Ops dt saveDefaultConfig");

        assertTrue(said.contains("[Ops] \u00a7aDefault configuration saved at: " + saved.toAbsolutePath()));
        // Reads the file back to check two values of the default config: 3 rows and a diamond
        // chance of 70.
        FileConfiguration config = FileConfiguration.load(saved.toFile());
        assertEquals(3, config.getInt("dogTags.gui.rows"));
        assertEquals(70, config.getInt("dogTags.items.diamond.chance"));
    }

    @Test
    void helpJoinsTheBookLoreAndOtherWordsShowTheUsage() {
        run("join Kim", "join Ops op");
        String lore = "\u00a77Kill a player to get a dog tag. \u00a77Type /dt and put the dog tag into the empty slot to get rewards. ";

        // For a player, help sends the book's lore joined into one message. An operator gets the
        // reload hint and more after it.
        assertEquals("[Kim] " + lore + "\n", run("cmd Kim dt help"));
        assertTrue(run("cmd Ops dt help").startsWith("[Ops] " + lore + "Perform /dt reload to reload the configuration"));
        assertEquals("[Kim] " + USAGE + "\n", run("cmd Kim dt Help"));
        assertEquals("[Ops] " + USAGE + "\n", run("cmd Ops dt whatever"));
        assertEquals("[console] " + USAGE + "\n", run("cmd console dt"));
        assertEquals("[Kim] " + USAGE + "\n", run("cmd Kim dt getDogTags"));
        // None of these commands ran saveDefaultConfig, so no file was written.
        assertFalse(Files.exists(CONFIG.resolveSibling("defaultConfig.yml")));
    }

    @Test
    void tabCompletesSubcommandsByPrefixAndHidesOperatorOnes() {
        run("join Kim", "join Ops op");

        // Completion matches the typed prefix regardless of case (SAVE gives saveDefaultConfig).
        // Kim, who is not an operator, is offered help only.
        assertEquals("[tab] [getDogTags]\n", run("tab Ops dt g"));
        assertEquals("[tab] [saveDefaultConfig]\n", run("tab Ops dt SAVE"));
        assertEquals("[tab] [help]\n", run("tab Ops dt h"));
        assertEquals("[tab] []\n", run("tab Ops dt x"));
        assertEquals("[tab] []\n", run("tab Kim dt g"));
        assertEquals("[tab] [help]\n", run("tab Kim dt h"));
    }
}
