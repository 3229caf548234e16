/*
 * Holds the player given at construction together with a location that starts as null and is only
 * filled in later through setLocation.
 */
package dev.eltator.gutilities.abilities.timewarp;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Records one ender pearl throw: the thrower and where they stood.
 */
public class TimeWarpManager {
    private final Player player;
    private Location location;

    public TimeWarpManager(Player player) {
        this.player = player;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
