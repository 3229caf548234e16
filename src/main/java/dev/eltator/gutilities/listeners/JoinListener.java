/*
 * Sends each line of the configured join message list to a player as they join, with colour codes
 * translated and %player% replaced by the player's name. A missing list yields no messages.
 */
package dev.eltator.gutilities.listeners;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Greets a joining player with FusionAbilities.Messages.Join.
 */
public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        for (String s : CC.translate(gUtils.getInstance().getConfig().getStringList("FusionAbilities.Messages.Join"))) {
            // Replacement runs after translation, so '&' codes inside a player's name are never
            // turned into colours.
            player.sendMessage(s.replace("%player%", player.getName()));
        }
    }
}
