// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event implements Cancellable {
  private final InventoryView view;
  private final int slot;
  private boolean cancelled;

  public InventoryClickEvent(InventoryView view, int slot) {
    this.view = view;
    this.slot = slot;
  }

  public InventoryView getView() { return view; }
  public int getSlot() { return slot; }
  public Inventory getInventory() { return view.getTopInventory(); }
  /**
   * Returns Player here, while Bukkit's getWhoClicked returns HumanEntity.
   */
  public Player getWhoClicked() { return view.getPlayer(); }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
