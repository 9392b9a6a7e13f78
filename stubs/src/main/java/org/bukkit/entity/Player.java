// Stand-in for the Paper API.
package org.bukkit.entity;

import java.io.PrintStream;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final Server server;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;

    public Player(Server server, PrintStream out) {
        this.server = server;
        this.out = out;
    }

    /**
     * Prints the message, with color codes stripped, to the host's stream instead of sending it to
     * a client.
     */
    @Override
    public void sendMessage(String message) {
        out.println(ChatColor.stripColor(message));
    }

    /** No plugin declares its permissions, so only an op has them. */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Server getServer() {
        return server;
    }
}
