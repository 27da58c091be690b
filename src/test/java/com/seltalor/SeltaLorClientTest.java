package com.seltalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Each test starts the stand-in game in its own JVM and folder, and types the player's commands. */
class SeltaLorClientTest {
    /**
     * Turns easing off so each FOV change shows up at once as a single "FOV a -> b" line.
     */
    private static final String SMOOTH_OFF = "{\"smoothTransition\": false}";

    /** Runs the game in target/NAME with NAME/config/seltalor.json holding CONFIG (none if null). */
    private static String play(String name, String config, String... commands) throws Exception {
        Path file = Files.createDirectories(Path.of(name, "config")).resolve("seltalor.json");
        // A file left by an earlier run would otherwise feed old values to the mod.
        Files.deleteIfExists(file);
        if (config != null) {
            Files.writeString(file, config);
        }
        // Uses the test JVM's own java binary and class path so the child sees the mod, the stubs
        // and their libraries; stderr is merged so a stack trace ends up in the assertion message.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(Path.of(name).toAbsolutePath().toFile()).redirectErrorStream(true).start();
        // Closing the writer ends the child's standard input, so the game's readLine loop sees
        // null and exits; without it readAllBytes would block forever.
        try (Writer in = game.outputWriter(StandardCharsets.UTF_8)) {
            in.write(String.join("\n", commands) + "\n");
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit code fails the test with the whole output as the message.
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    private static String configFile(String name) throws Exception {
        return Files.readString(Path.of(name, "config", "seltalor.json"));
    }

    /**
     * Keeps the lines that begin with START, in the order they were printed.
     */
    private static List<String> lines(String out, String start) {
        return Arrays.stream(out.split("\n")).filter(line -> line.startsWith(start)).collect(Collectors.toList());
    }

    @Test
    void startRegistersKeysWritesDefaultsAndPutsScrollCallbackFirst() throws Exception {
        String out = play("start", null, "press key.seltalor.scroll_up", "release key.seltalor.scroll_up",
                "press key.seltalor.scroll_down", "release key.seltalor.scroll_down", "tick 1",
                "press key.seltalor.scroll", "scroll 1");
        assertTrue(out.contains("FOV Scroll mod by jdoe initialized!"), out);
        assertTrue(out.contains("LWJGL scroll callback registered successfully"), out);
        // The game prints "unknown key ..." for any name not registered, so this checks that all
        // three bindings exist.
        assertFalse(out.contains("unknown"), out);
        assertFalse(out.contains("game scroll"), out);
        String config = configFile("start");
        for (String value : List.of("\"minFov\": 30.0", "\"maxFov\": 110.0", "\"fovStep\": 5.0", "\"smoothTransition\": true",
                "\"smoothSpeed\": 0.08", "\"showFovValue\": true", "\"savedDefaultFov\": 70.0")) {
            assertTrue(config.contains(value), config);
        }
    }

    @Test
    void wheelWithKeyHeldMovesOneStepEasedOverTicks() throws Exception {
        // A wheel offset of 3 still moves one fovStep (5), eased one degree per tick: 70 -> 71 ...
        // 74 -> 75.
        String out = play("wheel", null, "tick 1", "press key.seltalor.scroll", "scroll 3", "tick 30");
        assertEquals(List.of("FOV 70 -> 71", "FOV 71 -> 72", "FOV 72 -> 73", "FOV 73 -> 74", "FOV 74 -> 75"), lines(out, "FOV "));
        assertFalse(out.contains("game scroll"), out);
        // Three turns, two of them before any tick, end at 85 = 70 + 3 × 5, so a turn made while
        // easing is under way still adds a full step.
        List<String> quick = lines(play("quickWheel", null, "tick 1", "press key.seltalor.scroll", "scroll 1", "scroll 1",
                "tick 1", "scroll 1", "tick 40"), "FOV ");
        assertEquals("FOV 84 -> 85", quick.get(quick.size() - 1));
    }

    @Test
    void wheelReachesGameWithKeyUpScreenOpenOrZeroTurn() throws Exception {
        // Key up gives 1.0 to the game; key held with a screen open gives -1.0; a zero offset
        // after closing gives 0.0, and FOV never changes.
        String out = play("passOn", null, "tick 1", "scroll 1", "press key.seltalor.scroll", "screen", "scroll -1",
                "close", "scroll 0", "tick 20");
        assertEquals(List.of("game scroll 1.0", "game scroll -1.0", "game scroll 0.0"), lines(out, "game scroll"));
        assertEquals(List.of(), lines(out, "FOV "));
    }

    @Test
    void withoutSmoothingFovJumpsTruncatedAndClampsAtMaxAndMin() throws Exception {
        // With step 2.5 the option shows truncated values, but the next step starts from the
        // unrounded one: 70 → 72.5 (72) → 75; two more ups clamp at 75 and print nothing; downs go
        // 72.5 (72), 70, 67.5 (67), then 65 clamps to 66.
        String out = play("clamp", "{\"smoothTransition\": false, \"fovStep\": 2.5, \"minFov\": 66, \"maxFov\": 75}",
                "tick 1", "press key.seltalor.scroll", "scroll 1", "scroll 1", "scroll 1", "scroll 1",
                "scroll -1", "scroll -1", "scroll -1", "scroll -1");
        assertEquals(List.of("FOV 70 -> 72", "FOV 72 -> 75", "FOV 75 -> 72", "FOV 72 -> 70", "FOV 70 -> 67", "FOV 67 -> 66"),
                lines(out, "FOV "));
    }

    @Test
    void keyStepBindingsMoveOneStepPerPressWhileFovKeyHeld() throws Exception {
        // Each press moves one step even though scroll_down stays held for two ticks: 70 → 75,
        // release and press again → 80, down → 75.
        String out = play("keySteps", SMOOTH_OFF, "press key.seltalor.scroll", "press key.seltalor.scroll_up", "tick 1",
                "release key.seltalor.scroll_up", "press key.seltalor.scroll_up", "tick 1", "press key.seltalor.scroll_down", "tick 2");
        assertEquals(List.of("FOV 70 -> 75", "FOV 75 -> 80", "FOV 80 -> 75"), lines(out, "FOV "));
    }

    @Test
    void hudShowsMessageCentredInColourThenClearsAfterTwoSeconds() throws Exception {
        // "FOV: 75" is 7 chars × 6 px = 42, so x = (854 − 42) / 2 = 406; the message is still
        // shown after 30 ticks and gone within the next 15, and the mark command splits the output
        // there.
        String out = play("hud", null, "tick 1", "press key.seltalor.scroll", "scroll 1", "release key.seltalor.scroll",
                "tick 30", "mark", "tick 15");
        String[] halves = out.split("unknown command mark");
        assertEquals(List.of("HUD \"FOV: 75\" at 406,412 colour 0xFF55FF55"), lines(halves[0], "HUD"));
        assertEquals(List.of("HUD empty"), lines(halves[1], "HUD"));
    }

    @Test
    void holdingKeyFiveSecondsCountsDownThenSavesFov() throws Exception {
        // 125 ticks of 50 ms give over five seconds held; the game prints a HUD line only when the
        // text changes, so each count shows once, and "Saving FOV as default in 4..." (29 chars,
        // 174 px) centres at (854 − 174) / 2 = 340.
        String out = play("hold", SMOOTH_OFF, "tick 1", "press key.seltalor.scroll", "scroll 1", "tick 125");
        assertEquals(List.of("HUD \"FOV: 75\" at 406,412 colour 0xFF55FF55",
                "HUD \"Saving FOV as default in 4...\" at 340,412 colour 0xFFFFFF55",
                "HUD \"Saving FOV as default in 3...\" at 340,412 colour 0xFFFFFF55",
                "HUD \"Saving FOV as default in 2...\" at 340,412 colour 0xFFFFFF55",
                "HUD \"Saving FOV as default in 1...\" at 340,412 colour 0xFFFFFF55",
                "HUD \"FOV 75 saved as default\" at 358,412 colour 0xFF55FF55"), lines(out, "HUD"));
        assertTrue(configFile("hold").contains("\"savedDefaultFov\": 75.0"));
    }

    @Test
    void doubleTapResetsToSavedDefaultButSlowTapsDoNot() throws Exception {
        String config = "{\"smoothTransition\": false, \"savedDefaultFov\": 90}";
        // Twelve ticks (about 600 ms) between release and the next press are too slow to count as
        // a double tap; one tick is fast enough and jumps to the saved 90.
        String slow = play("slowTaps", config, "press key.seltalor.scroll", "tick 1", "release key.seltalor.scroll",
                "tick 12", "press key.seltalor.scroll", "tick 1");
        assertEquals(List.of(), lines(slow, "FOV "));
        String fast = play("doubleTap", config, "press key.seltalor.scroll", "tick 1", "release key.seltalor.scroll",
                "tick 1", "press key.seltalor.scroll", "tick 1");
        assertEquals(List.of("FOV 70 -> 90"), lines(fast, "FOV "));
        assertTrue(fast.contains("HUD \"FOV reset to default: 90\""), fast);
    }

    @Test
    void configFileIsClampedAndSwappedAndUnreadableOneGivesDefaults() throws Exception {
        // minFov 120 and maxFov 0.5 come out as 1.0 and 120.0 (0.5 raised to 1, then the pair
        // swapped), and step 500 is cut to 50.
        String out = play("configFile", "{\"minFov\": 120, \"maxFov\": 0.5, \"fovStep\": 500}", "config");
        assertTrue(out.contains("\"Minimum FOV\" = 1.0 ") && out.contains("\"Maximum FOV\" = 120.0 ")
                && out.contains("\"FOV step\" = 50.0 "), out);
        assertTrue(play("badConfigFile", "{ not json", "config").contains("\"FOV step\" = 5.0 "));
        // The unreadable file is left as it was rather than overwritten with defaults.
        assertEquals("{ not json", configFile("badConfigFile"));
    }

    @Test
    void configScreenSavesValuesAndRefusesBadOnes() throws Exception {
        String out = play("screen", null, "config", "config config.seltalor.fov_step 10", "config config.seltalor.max_fov 500",
                "config config.seltalor.fov_step abc", "tick 1", "press key.seltalor.scroll", "scroll 1", "tick 30");
        // Only the listing from the first "config" prints lines starting with the entry key;
        // "saved" and "refused" lines start otherwise.
        assertEquals(7, lines(out, "config.seltalor.").size(), out);
        assertTrue(out.contains("config.seltalor.fov_step \"FOV step\" = 5.0 (default 5.0, 0.1..50.0) How far one wheel turn"), out);
        assertTrue(out.contains("refused config.seltalor.max_fov 500") && out.contains("refused config.seltalor.fov_step abc"), out);
        // After the saved step of 10, one wheel turn eases 70 up to 80.
        assertTrue(out.contains("-> 80"), out);
        String config = configFile("screen");
        assertTrue(config.contains("\"fovStep\": 10.0") && config.contains("\"maxFov\": 110.0"), config);
    }
}
