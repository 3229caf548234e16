// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public interface Player extends LivingEntity, CommandSender, InventoryHolder {
  PlayerInventory getInventory();
  ItemStack getItemInHand();
  void setItemInHand(ItemStack item);
  void updateInventory();
  void playSound(Location location, Sound sound, float volume, float pitch);
  InventoryView openInventory(Inventory inventory);
  InventoryView getOpenInventory();
  boolean performCommand(String command);
  boolean isOnline();
}
