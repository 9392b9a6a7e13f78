// Stand-in for Paper's Server and host: loads the plugin that plugin.yml names, then runs the lines
// of standard input; a plugin command starting with "/" is typed by the one player.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;
import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /**
     * Ignores both id and name and gives an empty profile; Paper's createProfile fills them in.
     */
    public PlayerProfile createProfile(UUID id, String name) {
        return new PlayerProfile();
    }

    public static void main(String[] args) throws Exception {
        run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin run(File pluginsFolder, BufferedReader in, PrintStream out) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
        Player player = new Player(new Server(), out);
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                out.println(message);
            }

            public boolean hasPermission(String name) {
                return true;
            }
        };
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            boolean typed = words[0].startsWith("/");
            String label = words[0].substring(typed ? 1 : 0);
            Command command = commands.get(label);
            try {
                if (command != null) {
                    // The boolean that onCommand returns is dropped, whereas Bukkit sends the
                    // command's plugin.yml usage when it is false.
                    command.getExecutor().onCommand(typed ? player : console, command, label, Arrays.copyOfRange(words, 1, words.length));
                } else switch (label) {
                    case "give" -> player.getInventory().addItem(new ItemStack(Material.matchMaterial(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
                    case "gamemode" -> player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
                    case "op", "deop" -> player.setOp(label.equals("op"));
                    case "inventory" -> {
                        for (ItemStack item : player.getInventory().getContents()) {
                            if (item != null) {
                                out.println(item.getAmount() + " " + item.getType() + (item.getItemMeta() instanceof SkullMeta meta
                                        ? " '" + meta.getDisplayName() + "' " + (meta.getPlayerProfile() != null ? meta.getPlayerProfile().getTextures().getSkin() : "") : ""));
                            }
                        }
                    }
                    default -> out.println("Unknown command");
                }
            } catch (Exception e) {
                e.printStackTrace(out); // as a server reports an internal error, and goes on
            }
        }
        plugin.onDisable();
        return plugin;
    }
}
