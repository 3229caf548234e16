// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class PlayerTeleportEvent extends Event implements Cancellable {
  private final Player player;
  private final Location from;
  /**
   * Destination is final here; Bukkit's teleport event lets listeners change it with setTo.
   */
  private final Location to;
  private final TeleportCause cause;
  private boolean cancelled;

  public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
    this.player = player;
    this.from = from;
    this.to = to;
    this.cause = cause;
  }

  public Player getPlayer() { return player; }
  public Location getFrom() { return from; }
  public Location getTo() { return to; }
  public TeleportCause getCause() { return cause; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }

  public enum TeleportCause {
    ENDER_PEARL, COMMAND, PLUGIN, UNKNOWN
  }
}
