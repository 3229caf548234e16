// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
  int getSize();
  String getTitle();
  ItemStack getItem(int index);
  void setItem(int index, ItemStack item);
  HashMap<Integer, ItemStack> addItem(ItemStack... items);
  ItemStack[] getContents();
  int firstEmpty();
  boolean containsAtLeast(ItemStack item, int amount);
  InventoryHolder getHolder();
}
