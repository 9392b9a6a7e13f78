package me.alrirel.head;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Base64;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class HeadTest {

    static final String VALUE = value("http://a.b/c");

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    JavaPlugin plugin;

    static String value(String url) {
        // The url is inserted unescaped; refusalsSayWhy passes "no url" to get well-formed JSON
        // whose url is not a URL.
        return Base64.getEncoder().encodeToString(("{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}").getBytes());
    }

    /** Starts the stand-in server, with this config.yml when not null, types the lines and gives what it printed. */
    String run(String config, String... lines) throws Exception {
        // Server names the data folder after the name in plugin.yml, so this path assumes that
        // name is Head.
        File file = new File(plugins.getRoot(), "Head/config.yml");
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        plugin = Server.run(plugins.getRoot(), new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out));
        return out.toString();
    }

    @Test
    public void startWritesTheConfigOnceAndKeepsAnEditedOne() throws Exception {
        run(null);
        File file = new File(plugins.getRoot(), "Head/config.yml");
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(file.toPath()));
        // 5 diamonds less the configured 2 leaves 3; the next assertion checks that the plugin
        // left this edited file as written.
        assertTrue(run("required: diamond\namount: 2", "op", "give diamond 5", "/head " + VALUE, "inventory").contains("3 DIAMOND"));
        assertEquals("required: diamond\namount: 2", Files.readString(file.toPath()));
        assertSame(plugin, Head.getInstance());
    }

    @Test
    public void createPaysFromSeveralStacks() throws Exception {
        // Stacks of 10 and 7 end as 1 emerald, so 16 came from both stacks; the emptied first slot
        // then takes the head, which is why it is listed first.
        assertTrue(run(null, "op", "give emerald 10", "give emerald 7", "/head " + VALUE + " My Head", "inventory")
                .endsWith("'My Head' created from " + VALUE + "!\n1 PLAYER_HEAD 'My Head' http://a.b/c\n1 EMERALD\n"));
    }

    @Test
    public void modifyRetexturesTheHeldHead() throws Exception {
        assertTrue(run(null, "op", "give player_head", "give emerald 3", "/head " + VALUE + " New", "inventory")
                .endsWith("'New' and value modified (" + VALUE + ")!\n1 PLAYER_HEAD 'New' http://a.b/c\n2 EMERALD\n"));
    }

    @Test
    public void headRequiredNeedsAHeldHeadAndSaysNothing() throws Exception {
        // Creative needs no held head; back in survival the held head is renamed for the one
        // emerald, and nothing is printed before the listing.
        assertEquals("You need to be holding a player head in your main hand\nCustom head 'Custom Head' created from " + VALUE + "!\n1 PLAYER_HEAD 'New' http://a.b/c\n",
                run("head-required: true", "op", "/head " + VALUE, "gamemode creative", "/head " + VALUE, "gamemode survival", "give emerald", "/head " + VALUE + " New", "inventory"));
    }

    @Test
    public void creativeGetsTheHeadFree() throws Exception {
        assertTrue(run(null, "op", "gamemode creative", "/head " + VALUE, "inventory").endsWith("!\n1 PLAYER_HEAD 'Custom Head' http://a.b/c\n"));
    }

    @Test
    public void refusalsSayWhy() throws Exception {
        String out = run("modify-price: 3", "head " + VALUE, "/head " + VALUE, "op", "/head", "/head " + VALUE,
                "give emerald 10", "/head " + VALUE, "give emerald 6", "/head " + value("no url"), "/head !", "inventory");
        for (String part : new String[] {"Only players", "don't have the permission", "Usage: /head <value> [name]",
                "or have 16 EMERALD(s)", "need 6 more EMERALD(s)", "Failed to apply texture\n10 EMERALD"}) {
            assertTrue(part, out.contains(part));
        }
        out = run(null, "op", "give player_head", "/head " + VALUE, "give emerald 2", "/head " + VALUE);
        assertTrue(out, out.contains("at least 3 EMERALD(s) in your inventory to modify") && out.contains("need 1 more EMERALD(s)"));
        // Dirt is not among the stub's six materials, so the output is only that one refusal line.
        assertEquals("Invalid payment material detected in config: dirt\n", run("required: dirt", "op", "/head " + VALUE));
    }
}
