package net.dorraria.dogtags;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs DogTags on the stand-in server as README's start command does: the tests' working
 * directory is target/, so the plug-in loads from target/classes and keeps target/plugins/DogTags.
 */
abstract class ServerTest {

    private static final PrintStream STANDARD_OUT = System.out;
    protected static final Path CONFIG = Path.of("plugins", "DogTags", "config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void startServer() throws Exception {
        // Each test starts without config.yml and DogTags.db, and reverse order empties each
        // folder before deleting it.
        if (Files.exists(CONFIG.getParent()))
            try (Stream<Path> files = Files.walk(CONFIG.getParent())) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        // Output is swapped before start so that the enable messages are captured for printed().
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        StandInServer.start(new File("classes"));
    }

    @AfterEach
    void restoreStandardOut() {
        System.setOut(STANDARD_OUT);
    }

    /** What the server printed since the last call. */
    protected String printed() {
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /** Does the actions as if typed into the start command, and returns what was printed. */
    protected String run(String... actions) {
        // Earlier output is dropped so the result holds only what these actions print.
        printed();
        for (String action : actions)
            StandInServer.act(action);
        return printed();
    }

    /** Replaces text in config.yml on disk, pairs of old and new, then starts the server again. */
    protected void editConfig(String... replacements) throws Exception {
        String config = Files.readString(CONFIG);
        // Arguments must come in pairs, since an odd count runs past the array on the last index.
        for (int i = 0; i < replacements.length; i += 2) {
            // An edit whose old text is missing fails the test rather than silently changing
            // nothing.
            assertTrue(config.contains(replacements[i]), replacements[i]);
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        Files.writeString(CONFIG, config);
        // The restart drops every player, so tests must join them again.
        StandInServer.start(new File("classes"));
    }

    protected static Player player(String name) {
        return Bukkit.getServer().getPlayer(name);
    }

    protected static int count(String text, String part) {
        // Limit -1 keeps trailing empty parts, so count("xax", "x") splits into "", "a", "" and
        // gives 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
