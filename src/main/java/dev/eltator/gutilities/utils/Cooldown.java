/*
 * Tracks, per player UUID, the time in milliseconds at which a cooldown ends. Expired entries are
 * removed lazily, when onCooldown finds them.
 */
package dev.eltator.gutilities.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * One cooldown kept per player, by UUID, until a point in time.
 */
public class Cooldown {

    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public void applyCooldown(Player player, int seconds) {
        // The long literal keeps seconds*1000 from overflowing int; 30 seconds ends 30000 ms from
        // now.
        cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + seconds * 1000L);
    }

    public boolean onCooldown(Player player) {
        Long until = cooldowns.get(player.getUniqueId());
        if (until == null) {
            return false;
        }
        // An end time exactly equal to now already counts as expired.
        if (until <= System.currentTimeMillis()) {
            cooldowns.remove(player.getUniqueId());
            return false;
        }
        return true;
    }

    /**
     * The time left, in seconds with one decimal, as shown in %time%.
     */
    public String getRemaining(Player player) {
        Long until = cooldowns.get(player.getUniqueId());
        long left = until == null ? 0 : Math.max(0, until - System.currentTimeMillis());
        // Rounds up to tenths of a second: 1234 ms left gives 1333/100 = 13, then 1.3s; nothing
        // left gives 0.0s.
        return (left + 99) / 100 / 10.0 + "s";
    }

    public void removeCooldown(Player player) {
        cooldowns.remove(player.getUniqueId());
    }
}
