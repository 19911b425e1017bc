/*
 * Checks one server's whole life: the enable message, config.yml written equal to the copy in
 * classes, both the dogtags and dt labels reaching the same help, and the message printed on
 * disable.
 */
package net.dorraria.dogtags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

    @Test
    void enableWritesTheConfigAndRegistersTheCommandAndDisableSaysSo() throws Exception {
        assertTrue(printed().contains("[console] \u00a7aInitializing DogTags by \u00a7cTavmorin"));
        assertEquals(Files.readString(Path.of("classes", "config.yml")), Files.readString(CONFIG));

        String help = run("join Kim", "cmd Kim dogtags help", "cmd Kim dt help");
        assertEquals(2, count(help, "[Kim] \u00a77Kill a player to get a dog tag."));

        Bukkit.getServer().disablePlugins();
        // Disabling prints the same text, in dark red (§4) instead of green (§a).
        assertTrue(printed().contains("[console] \u00a74Initializing DogTags by \u00a7cTavmorin"));
    }
}
