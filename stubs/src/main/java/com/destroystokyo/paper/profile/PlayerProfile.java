// Stand-in for the Paper API.
package com.destroystokyo.paper.profile;

import org.bukkit.profile.PlayerTextures;

public class PlayerProfile {

    private PlayerTextures textures = new PlayerTextures();

    public PlayerTextures getTextures() {
        return textures;
    }

    /**
     * Stores the given object itself and keeps a null, so getTextures can give null; Paper copies
     * the textures and treats null as clearing them.
     */
    public void setTextures(PlayerTextures textures) {
        this.textures = textures;
    }
}
