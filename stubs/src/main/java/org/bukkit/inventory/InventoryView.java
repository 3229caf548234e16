// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public abstract class InventoryView {
  public abstract Inventory getTopInventory();
  public abstract Player getPlayer();
}
