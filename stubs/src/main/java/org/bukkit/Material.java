// Stand-in for the Paper API.
package org.bukkit;

public enum Material {
    AIR, PLAYER_HEAD, EMERALD, DIAMOND, GOLD_INGOT, IRON_INGOT;

    /**
     * Knows only these six constants and matches exact names ignoring case, so dirt gives null,
     * unlike Bukkit.
     */
    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return material;
            }
        }
        return null;
    }
}
