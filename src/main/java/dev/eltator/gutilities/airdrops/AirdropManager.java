/*
 * Keeps the UUID of the player an airdrop belongs to, fixed at construction and read back
 * unchanged.
 */
package dev.eltator.gutilities.airdrops;

import java.util.UUID;

/**
 * Records one placed airdrop by the UUID of the player who placed it.
 */
public class AirdropManager {
    private final UUID owner;

    public AirdropManager(UUID owner) {
        this.owner = owner;
    }

    public UUID getOwner() {
        return owner;
    }
}
