// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event implements Cancellable {
  private final Player player;
  private final Action action;
  private final Block clicked;
  private final ItemStack item;
  private boolean cancelled;

  public PlayerInteractEvent(Player player, Action action, Block clicked) {
    this.player = player;
    this.action = action;
    this.clicked = clicked;
    this.item = player.getItemInHand();
  }

  public Player getPlayer() { return player; }
  public Action getAction() { return action; }
  public Block getClickedBlock() { return clicked; }
  public ItemStack getItem() { return item; }
  /**
   * A plain flag here; Bukkit ties cancelling to the use-block and use-item results.
   */
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
