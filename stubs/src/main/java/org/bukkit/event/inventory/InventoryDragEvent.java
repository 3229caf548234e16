// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryDragEvent extends Event implements Cancellable {
  private final InventoryView view;
  private boolean cancelled;

  public InventoryDragEvent(InventoryView view) { this.view = view; }
  public InventoryView getView() { return view; }
  public Inventory getInventory() { return view.getTopInventory(); }
  /**
   * Returns Player here, while Bukkit's getWhoClicked returns HumanEntity.
   */
  public Player getWhoClicked() { return view.getPlayer(); }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
