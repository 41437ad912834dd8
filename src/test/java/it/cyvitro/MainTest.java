/*
 * Runs the plugin end to end against the Bukkit stubs. A prepared config.yml is written, the
 * plugin is loaded once, and all console and player output is sent to one shared buffer. Commands
 * run synchronously through replies, while sent sleeps to collect what the repeating broadcasts
 * print in the meantime. The tests share the plugin, the buffer and the file on disk, and several
 * rewrite or delete that file, so no test may rely on the file another one leaves behind.
 */
package it.cyvitro;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.*;

public class MainTest {
    static final Path CONFIG = Path.of("plugins/Message/config.yml");
    static final String SETTINGS = "settings: {enabled: true, cooldown1: 1, cooldown2: 2, message1: '&eOne', message2: '&aTwo'}";
    /**
     * Replaces System.out, so both the replies to each sender and the output of the scheduler
     * thread land here.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final Player ALICE = new Player("Alice", true);
    static Main plugin;
    static String enabledConfig;

    @BeforeClass
    public static void load() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, SETTINGS);
        Bukkit.getOnlinePlayers().add(ALICE);
        // Autoflush pushes each println into OUT at once, so a read never misses buffered text.
        System.setOut(new PrintStream(OUT, true, "UTF-8"));
        plugin = (Main) Bukkit.load();
        // Snapshot taken before any test rewrites the file, so enable can check that loading kept
        // the prepared settings.
        enabledConfig = Files.readString(CONFIG);
    }

    static String sent(long millis) throws Exception {
        // Clearing first means only what background tasks print during the sleep is returned.
        OUT.reset();
        Thread.sleep(millis);
        return OUT.toString("UTF-8");
    }

    static void replies(CommandSender sender, String reply, String... args) throws Exception {
        OUT.reset();
        plugin.getCommand("message").execute(sender, "message", args);
        // An empty reply always matches, so a call with "" just runs the command.
        assertTrue(OUT.toString("UTF-8").contains(reply.replace('&', '\u00a7')));
    }

    @Test
    public void enable() throws Exception {
        assertEquals(SETTINGS, enabledConfig);
        Files.delete(CONFIG);
        // With the file gone, settings come from the bundled config.yml, whose cooldown1 must be
        // 30, and the file must be written again.
        assertEquals(30, ((Main) Bukkit.load()).cooldown1);
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    public void broadcasts() throws Exception {
        String sent = sent(2100);
        // split gives one piece more than there are colour codes when text follows the last one,
        // so 2.1 s must hold two or three '&e' and one or two '&a' messages.
        int ones = sent.split("\u00a7e").length, twos = sent.split("\u00a7a").length;
        assertTrue(sent, ones > 2 && ones < 5 && twos > 1 && twos < 4);
        replies(ALICE, "", "off");
        assertEquals("", sent(2100));
        replies(ALICE, "", "on");
        assertNotEquals("", sent(1100));
    }

    @Test
    public void help() throws Exception {
        replies(ALICE, "&6Available commands:\n[Alice] &6- /message [ON|OFF]\n[Alice] &6- /message reload");
    }

    @Test
    public void onOff() throws Exception {
        replies(ALICE, "You have disabled", "off");
        assertTrue(Files.readString(CONFIG).contains("enabled: false"));
        // The repeated off must answer from the in-memory state and leave this emptied file
        // untouched.
        Files.writeString(CONFIG, "");
        replies(ALICE, "already disabled", "off");
        assertEquals("", Files.readString(CONFIG));
        // The on that follows must rewrite the emptied file, now with enabled: true.
        replies(ALICE, "You have enabled", "on");
        assertTrue(Files.readString(CONFIG).contains("enabled: true"));
        replies(ALICE, "already enabled", "on");
    }

    @Test
    public void reload() throws Exception {
        Files.writeString(CONFIG, SETTINGS.replace("One", "New"));
        replies(ALICE, "You have reloaded", "reload");
        assertTrue(sent(1100).contains("\u00a7eNew"));
        Files.delete(CONFIG);
        replies(ALICE, "was not found", "reload");
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    public void refusals() throws Exception {
        // Bob is not op, so the stub Player denies him every permission.
        replies(new Player("Bob", false), "You don't have permission!");
        // A method reference makes a sender that is not a Player and stands for the console.
        replies(System.out::println, "only be executed");
        replies(ALICE, "Command not found", "start");
    }
}
