// Stand-in for Bukkit's static access and for the server behind it.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final List<Player> players = new ArrayList<>();
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public static Bukkit getServer() { return new Bukkit(); }

    public static List<Player> getOnlinePlayers() { return players; }

    public Bukkit getScheduler() { return this; }

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Runs on a pool thread, counts a tick as 50 ms and returns nothing, unlike Bukkit, which
        // runs it on the main thread and returns a task id.
        executor.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public static JavaPlugin load() throws ReflectiveOperationException {
        String main = (String) JavaPlugin.DESCRIPTION.get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        Map<String, CommandSender> senders = new HashMap<>(Map.of("console", System.out::println));
        for (String arg : args) {
            Player player = new Player(arg.replace(":op", ""), arg.endsWith(":op"));
            players.add(player);
            senders.put(player.name(), player);
        }
        JavaPlugin plugin = load();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().split(" /?");
            executor.submit(() -> plugin.getCommand(words[1]).execute(senders.get(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length))).get();
        }
        System.exit(0);
    }
}
