// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
  private final Block block;
  private final Player player;
  private final ItemStack itemInHand;
  private boolean cancelled;

  public BlockPlaceEvent(Block block, Player player) {
    this.block = block;
    this.player = player;
    // Takes the held item from the player; Bukkit's constructor receives it as an argument.
    this.itemInHand = player.getItemInHand();
  }

  public Block getBlock() { return block; }
  public Player getPlayer() { return player; }
  public ItemStack getItemInHand() { return itemInHand; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
