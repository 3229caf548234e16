// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
  ItemStack getHelmet();
  ItemStack getChestplate();
  ItemStack getLeggings();
  ItemStack getBoots();
  void setHelmet(ItemStack item);
  void setChestplate(ItemStack item);
  void setLeggings(ItemStack item);
  void setBoots(ItemStack item);
  ItemStack getItemInHand();
  void setItemInHand(ItemStack item);
  int getHeldItemSlot();
  void setHeldItemSlot(int slot);
}
