// Stand-in for the Paper API.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

public class ItemStack {

    private final Material type;
    int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public ItemMeta getItemMeta() {
        // Gives the stored meta itself rather than a copy as Bukkit does, and AIR gets meta
        // instead of null.
        return meta != null ? meta : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }
}
