/*
 * Implements the /head command, which builds a player head whose skin comes from a Base64 texture
 * value and optionally renames it. Players pay with a configurable item: a full price to create a
 * new head, or a smaller modify price when already holding a player head. onCommand reads config,
 * runs the sender, permission and argument checks, then the payment checks, decodes the texture,
 * charges, and finally either updates the held head or gives a new one. countItems supplies the
 * totals used in the shortfall messages.
 */
package me.alrirel.head;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.util.Base64;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerTextures;
import org.jetbrains.annotations.NotNull;

public class HeadCommand implements CommandExecutor {

    private final Head plugin;

    /**
     * Sums stack sizes of every inventory stack similar to the target. isSimilar ignores amount,
     * so the target's size never changes the total.
     */
    private int countItems(Player player, ItemStack targetItem) {
        int count = 0;

        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.isSimilar(targetItem)) {
                count += item.getAmount();
            }
        }

        return count;
    }

    /**
     * Registers this instance as the executor of the head command as soon as it is built.
     */
    public HeadCommand(Head plugin) {
        this.plugin = plugin;
        plugin.getCommand("head").setExecutor(this);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] args) {
        // Config is read on each call, so values are not cached in this object; defaults apply
        // when keys are absent.
        String paymentItem = plugin.getConfig().getString("required", "EMERALD");
        int amount = plugin.getConfig().getInt("amount", 16);
        int modifyAmount = plugin.getConfig().getInt("modify-price", 1);
        boolean requireHead = plugin.getConfig().getBoolean("head-required", false);
        // matchMaterial yields null for an unknown name; that case is only reported later, after
        // the sender, permission, usage and held-head checks.
        Material item = Material.matchMaterial(paymentItem);
        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage("Only players are allowed to use this command");
            return true;
        }
    if (!commandSender.hasPermission("head.use")) {
        commandSender.sendMessage(ChatColor.RED + "You don't have the permission to use this command");
        return true;
    }
    if (args.length < 1) {
        commandSender.sendMessage(ChatColor.GRAY + "Usage: " + ChatColor.AQUA + "/head " + ChatColor.YELLOW + "<value> " + ChatColor.DARK_GRAY + "[name]");
        return true;
        }

        String value = args[0];
        // Joins all arguments and drops the first word; for "/head abc My Head" that is "abc My
        // Head", substring(3) gives " My Head", trimmed to "My Head".
        String name = args.length > 1 ? String.join(" ", args).substring(args[0].length()).trim() : "Custom Head"; // set name to the rest of the text if it exists
        // Only survival players must hold a head when head-required is on; other game modes skip
        // this check.
        if (requireHead) {
            if (((Player) commandSender).getGameMode() == GameMode.SURVIVAL) {
                ItemStack mainHand = ((Player) commandSender).getInventory().getItemInMainHand();
                if (mainHand == null || mainHand.getType() != Material.PLAYER_HEAD) {
                    commandSender.sendMessage(ChatColor.RED + "You need to be holding a player head in your main hand");
                    return true;
                }
            }
        }

        if (item == null) {
            commandSender.sendMessage(ChatColor.RED + "Invalid payment material detected in config: " + ChatColor.DARK_RED + paymentItem);
            return true;
        }
        // contains(item) checks for at least one stack of the material. A survival player with
        // none gets the create message when not holding a head.
        if (!((Player) commandSender).getInventory().contains(item) && ((Player) commandSender).getGameMode() == GameMode.SURVIVAL && ((Player) commandSender).getInventory().getItemInMainHand().getType() != Material.PLAYER_HEAD) {
            commandSender.sendMessage(ChatColor.RED + "You need to be holding a player head to modify or have " + ChatColor.DARK_RED + amount + " " + paymentItem + "(s)" + ChatColor.RED + " in your inventory to create a new one");
            return true;
        }
        // Same case, but holding a head, so the smaller modify price is quoted.
        if (!((Player) commandSender).getInventory().contains(item) && ((Player) commandSender).getGameMode() == GameMode.SURVIVAL && (((Player) commandSender).getInventory().getItemInMainHand().getType() == Material.PLAYER_HEAD)) {
            commandSender.sendMessage(ChatColor.RED + "You need to have at least " + ChatColor.DARK_RED + modifyAmount + " " + paymentItem + "(s)" + ChatColor.RED + " in your inventory to modify a player head");
            return true;
        }
        // These stacks serve both as isSimilar templates for counting and as the exact amounts
        // removed when charging.
        ItemStack payment = new ItemStack(item, amount);
        ItemStack modifyPrice = new ItemStack(item, modifyAmount);
        // Both totals come from the same similar stacks, so count and modify hold the same number.
        int count = countItems((Player)commandSender, payment);
        int modify = countItems((Player)commandSender, modifyPrice);

        // Having some payment but fewer than amount, e.g. 10 of 16, reports 6 more needed to
        // create.
        if (((Player) commandSender).getInventory().contains(item) && count < amount && ((Player) commandSender).getInventory().getItemInMainHand().getType() != Material.PLAYER_HEAD) {
            commandSender.sendMessage(ChatColor.RED + "You need " + ChatColor.DARK_RED + (amount - count) + " more " + paymentItem + "(s)" + ChatColor.RED +" in your inventory to create a new player head");
            return true;
        }
        if (((Player) commandSender).getInventory().contains(item) && count < modifyAmount && ((Player) commandSender).getInventory().getItemInMainHand().getType() == Material.PLAYER_HEAD) {
            commandSender.sendMessage(ChatColor.RED + "You need " + ChatColor.DARK_RED + (modifyAmount - modify) + " more " + paymentItem + "(s)" + ChatColor.RED +" in your inventory to modify this head");
            return true;
        }

        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        if (meta == null) {
            return true;
        }
        meta.setDisplayName(name);

        // A fresh random UUID with no name gives each head its own profile to carry the skin.
        PlayerProfile profile = ((Player) commandSender).getServer().createProfile(UUID.randomUUID(), null);
        PlayerTextures textures = profile.getTextures();
        // The value must be Base64 JSON holding textures.SKIN.url.
        try {
            // A bad Base64 string, JSON without the nested keys, or a malformed URL all throw and
            // land in the catch, before any items are taken.
            String json = new String(Base64.getDecoder().decode(value));
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            String skinUrl = obj.get("textures").getAsJsonObject().get("SKIN").getAsJsonObject().get("url").getAsString();
            textures.setSkin(new URL(skinUrl));
        }
        catch (Exception e) {
            commandSender.sendMessage(ChatColor.RED + "Failed to apply texture");
            e.printStackTrace();
            // Returning here leaves the inventory untouched.
            return true;
        }

        // Charging looks only at holdings. A non-survival player without enough items matches
        // neither branch and pays nothing. Items are removed once the texture is set.
        if (((Player) commandSender).getInventory().contains(item, modifyAmount)  && (((Player) commandSender).getInventory().getItemInMainHand().getType() == Material.PLAYER_HEAD)) {
            ((Player) commandSender).getInventory().removeItem(modifyPrice);
        }
        else if (((Player) commandSender).getInventory().contains(item, amount) && ((Player) commandSender).getInventory().getItemInMainHand().getType() != Material.PLAYER_HEAD) {
            ((Player) commandSender).getInventory().removeItem(payment);
        }

        // The finished meta is built once and then either copied onto the held head or attached to
        // the new item.
        profile.setTextures(textures);
        meta.setPlayerProfile(profile);
        meta.setDisplayName(name);
        head.setItemMeta(meta);
        // With head-required set, a held head takes the new meta and no message is sent.
        if (requireHead && ((Player) commandSender).getInventory().getItemInMainHand().getType() == Material.PLAYER_HEAD) {

            ((Player) commandSender).getInventory().getItemInMainHand().setItemMeta(meta);

        } else {
            // Without head-required, holding a head still means modifying it rather than receiving
            // a new one.
            if (((Player) commandSender).getInventory().getItemInMainHand().getType() == Material.PLAYER_HEAD) {

                ((Player) commandSender).getInventory().getItemInMainHand().setItemMeta(meta);
                commandSender.sendMessage(ChatColor.GRAY + "Head renamed to " + ChatColor.YELLOW + "'" + name + "'" + ChatColor.GRAY + " and value modified " + ChatColor.DARK_GRAY + "(" + value + ")" + ChatColor.GRAY + "!");

            } else {
                ((Player) commandSender).getInventory().addItem(head);
                // addItem puts the new head in the player's inventory and the message echoes the
                // chosen name and raw value.
                commandSender.sendMessage(ChatColor.GRAY + "Custom head " + ChatColor.YELLOW + "'" + name + "'" + ChatColor.GRAY + " created from " + ChatColor.DARK_GRAY + value + ChatColor.GRAY + "!");
            }
        }
        // Returns true on every path, so the command's usage text from the server is never shown.
        return true;
    }
}
