// Stand-in for the Paper API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return slots;
    }

    public ItemStack getItemInMainHand() {
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
    }

    public boolean contains(Material material) {
        return contains(material, 1);
    }

    public boolean contains(Material material, int amount) {
        for (ItemStack slot : slots) {
            amount -= slot != null && slot.getType() == material ? slot.amount : 0;
        }
        return amount <= 0;
    }

    public void removeItem(ItemStack item) {
        int left = item.amount;
        for (int i = 0; i < slots.length && left > 0; i++) {
            if (item.isSimilar(slots[i])) {
                int taken = Math.min(left, slots[i].amount);
                left -= taken;
                if ((slots[i].amount -= taken) == 0) {
                    slots[i] = null;
                }
            }
        }
    }

    /**
     * Takes the first empty slot without merging stacks and throws once all 36 are full; Bukkit
     * merges and returns leftovers.
     */
    public void addItem(ItemStack item) {
        int i = 0;
        while (slots[i] != null) {
            i++;
        }
        slots[i] = item;
    }
}
