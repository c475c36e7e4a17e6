/*
 * Tests the plug-in end to end. Each test writes console script lines, and run pushes them through
 * Server.main and returns everything printed. The assertions then search that text for expected
 * replies. Replies to a player carry a "[Name] " prefix, while console replies print bare, which
 * is why some assertions anchor on a newline instead. Because DEBUG and the fields are static,
 * both outlive each run, but players must join again every run.
 */
package com.welvinia.mypreciousstone;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

// Each test feeds console lines to the stand-in server, which loads the plug-in from plugin.yml.
// Fields stay in memory between runs, so each test has players of its own.
class MyPreciousStoneTest {

    /**
     * Swaps standard input and output for one Server.main run; the finally restores both even when
     * main throws, so later tests print to the real console.
     */
    private static String run(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // readLine still returns the last line without a trailing newline, and main returns once
        // input ends.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Server.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Colour codes dropped.
        return buffer.toString(StandardCharsets.UTF_8).replaceAll("\u00A7.", "");
    }

    // Player OWNER joins and places COUNT fields, then the commands run.
    private static String[] fields(String owner, int count, String... commands) {
        // fields("Lena", 2) gives join Lena, field Lena world 1 64 1, field Lena world 2 64 2,
        // then the commands, so the fields exist before any command runs.
        List<String> lines = new ArrayList<>(List.of("join " + owner));
        for (int i = 1; i <= count; i++) {
            lines.add("field " + owner + " world " + i + " 64 " + i);
        }
        lines.addAll(List.of(commands));
        return lines.toArray(new String[0]);
    }

    @Test
    void helpListsOnlyAllowedCommands() throws Exception {
        String out = run("myps", "join Hank", "Hank: /myps help");
        assertTrue(out.contains("\n- /myps list") && out.contains("\n- /myps tp") && out.contains("\n- /myps changeowner"));
        assertTrue(out.contains("[Hank] - /myps list") && out.contains("[Hank] - /myps tp"));
        assertFalse(out.contains("[Hank] - /myps changeowner"));
    }

    @Test
    void debugIsToggledByTheConsoleOnly() throws Exception {
        // DEBUG outlives each run, so the second run starts from true and Ivy's player command is
        // expected to leave it so.
        run("myps debug true");
        assertTrue(MyPreciousStone.DEBUG);
        run("join Ivy", "Ivy: /myps debug false");
        assertTrue(MyPreciousStone.DEBUG);
        run("myps debug false");
        assertFalse(MyPreciousStone.DEBUG);
    }

    @Test
    void listShowsFivePerPage() throws Exception {
        // Six fields get indexes 0 to 5; the first page is expected to stop at index 4, the field
        // at 5, 64, 5, followed by the prompt for more.
        String out = run(fields("Lena", 6, "Lena: /myps list"));
        assertTrue(out.contains("[Lena] >>>> Lena's protection fields <<<<"));
        assertTrue(out.contains("[Lena] 4 : 5 , 64 , 5 in world\n[Lena] type '/myps more' to see more list."));
        assertFalse(out.contains("[Lena] 5 :"));
        // This run has no players until Lena joins again, yet her fields remain in the static
        // PreciousStones instance, and the console finds them under lowercase lena.
        out = run("join Lena", "myps list lena");
        assertTrue(out.contains("Lena's protection fields") && out.contains("\n0 : 1 , 64 , 1 in world"));
    }

    @Test
    void moreShowsTheNextPage() throws Exception {
        String out = run(fields("Moe", 6, "Moe: /myps list", "Moe: /myps more"));
        assertTrue(out.contains("[Moe] 5 : 6 , 64 , 6 in world\n[Moe] >>>> the end of the list <<<<"));
    }

    @Test
    void moreAfterTheEndShowsTheListAgain() throws Exception {
        String out = run(fields("Dana", 2, "Dana: /myps list", "Dana: /myps more"));
        // A split into 3 pieces means the header printed exactly twice: once for list and again
        // when more runs past the end.
        assertTrue(out.split(">>>> Dana's protection fields <<<<").length == 3);
        assertTrue(out.split("\\[Dana\\] 1 : 2 , 64 , 2 in world\n\\[Dana\\] >>>> the end").length == 3);
    }

    @Test
    void tpGoesToAFieldOfTheLastList() throws Exception {
        // Indexes are 0 to 2: tp 1 goes to the field at 2, 64, 2; tp 9 is out of range and is
        // expected to land on index 2; tp x lands on index 0.
        String out = run(fields("Tom", 3, "Tom: /myps list", "Tom: /myps tp 1", "Tom: /myps tp 9", "Tom: /myps tp x"));
        assertTrue(out.contains("Tom teleported to world 2.0, 64.0, 2.0\n"));
        assertTrue(out.contains("number 2 !\nTom teleported to world 3.0, 64.0, 3.0\n"));
        assertTrue(out.contains("number 0 !\nTom teleported to world 1.0, 64.0, 1.0\n"));
    }

    @Test
    void changeownerMovesEveryField() throws Exception {
        // Lowercase olga still matches Olga's two fields, and the reply repeats the name as typed.
        String out = run(fields("Olga", 2, "myps changeowner olga Pete", "join Pete", "Pete: /myps list"));
        assertTrue(out.contains("Ownership of 2 PStones has moved from olga to Pete"));
        assertTrue(out.contains("[Pete] 1 : 2 , 64 , 2 in world"));
    }

    @Test
    void listRefusals() throws Exception {
        String out = run("join Ron", "join Sam", "myps list", "Ron: /myps list Sam", "myps list Nobody", "Ron: /myps list");
        assertTrue(out.contains("[MyPS] : You have to issue this command in-game"));
        assertTrue(out.contains("[Ron] [MyPS] : You don't have a permission to use this command!"));
        assertTrue(out.contains("\n[MyPS] : You can only look up online player's stones."));
        assertTrue(out.contains("[Ron] [MyPS] : Ron don't have any protection fields."));
    }

    @Test
    void tpAndChangeownerRefusals() throws Exception {
        String out = run("join Uma", "myps tp 1", "Uma: /myps tp", "myps changeowner Uma", "myps changeowner nobody Uma",
                "Uma: /myps changeowner Uma Val");
        assertTrue(out.contains("[MyPS] : You have to execute this command in-game!"));
        assertTrue(out.contains("[Uma] [MyPS] : You need to specify the index number of the PStone!"));
        assertTrue(out.contains("\n[MyPS] : You need to specify the original owner and the new owner."));
        assertTrue(out.contains("\n[MyPS] : No PS field belong to nobody was found."));
        assertTrue(out.contains("[Uma] [MyPS] : You don't have a permission to use this command!"));
    }
}
