/*
 * Mutable record of one combo use: the owning player, a hit counter that Combo increments, and two
 * Boolean flags.
 */
package dev.eltator.gutilities.abilities.comboability;

import org.bukkit.entity.Player;

public class ComboManager {
    /**
     * The Boolean flags are null until a setter is called, so their getters can return null.
     */
    private Boolean comboActive;
    private Boolean runnable;
    private int hits;
    private Player player;

    public Boolean getComboActive() {
        return comboActive;
    }
    public void setComboActive(Boolean comboActive){
        this.comboActive = comboActive;
    }
    public int getHits(){
        return hits;
    }

    public Boolean getRunnable() {
        return runnable;
    }

    public void setRunnable(Boolean runnable) {
        this.runnable = runnable;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }
    public ComboManager(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
