/*
 * Holds one hit pairing for the NinjaStar ability: the attacking player and the player who was
 * hit, with plain getters and setters for each.
 */
package dev.eltator.gutilities.abilities.ninjastar;

import org.bukkit.entity.Player;

public class NinjaStarManager {
    private Player damager;
    private Player damaged;
    public NinjaStarManager(Player damager) {
        this.damager = damager;

    }

    public Player getDamaged() {
        return damaged;
    }

    public void setDamaged(Player damaged) {
        this.damaged = damaged;
    }

    public Player getDamager() {
        return damager;
    }

    public void setDamager(Player damager) {
        this.damager = damager;
    }
}
