// Stand-in host (not Bukkit API): a chest or player inventory.
package org.bukkit.standin;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.*;

public class StandInInventory implements PlayerInventory {
  private final ItemStack[] slots;
  private final ItemStack[] armour = new ItemStack[4];
  private final String title;
  private final InventoryHolder holder;
  private int held;

  public StandInInventory(int size, String title, InventoryHolder holder) {
    this.slots = new ItemStack[size];
    this.title = title;
    this.holder = holder;
  }

  private static ItemStack copy(ItemStack item) {
    return item == null || item.getType() == Material.AIR ? null : item.clone();
  }

  public int getSize() { return slots.length; }
  public String getTitle() { return title; }
  public ItemStack getItem(int index) { return slots[index]; }
  public void setItem(int index, ItemStack item) { slots[index] = copy(item); }

  public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
    HashMap<Integer, ItemStack> left = new HashMap<>();
    for (int i = 0; i < items.length; i++) {
      ItemStack item = items[i];
      int rest = item.getAmount();
      for (int s = 0; s < slots.length && rest > 0; s++) {
        // Stacks cap at a fixed 64 for every item here; Bukkit caps at the item type's max stack
        // size, so ender pearls, for example, stop at 16 there but reach 64 in this stub.
        if (item.isSimilar(slots[s]) && slots[s].getAmount() < 64) {
          int n = Math.min(rest, 64 - slots[s].getAmount());
          slots[s].setAmount(slots[s].getAmount() + n);
          rest -= n;
        }
      }
      for (int s = 0; s < slots.length && rest > 0; s++) {
        if (slots[s] == null) {
          slots[s] = item.clone();
          slots[s].setAmount(Math.min(rest, 64));
          rest -= slots[s].getAmount();
        }
      }
      if (rest > 0) {
        ItemStack l = item.clone();
        l.setAmount(rest);
        left.put(i, l);
      }
    }
    return left;
  }

  public ItemStack[] getContents() { return slots.clone(); }

  public int firstEmpty() {
    for (int s = 0; s < slots.length; s++) {
      if (slots[s] == null) { return s; }
    }
    return -1;
  }

  public boolean containsAtLeast(ItemStack item, int amount) {
    int n = 0;
    for (ItemStack s : slots) {
      if (item.isSimilar(s)) { n += s.getAmount(); }
    }
    return n >= amount;
  }

  public InventoryHolder getHolder() { return holder; }
  public ItemStack getHelmet() { return armour[3]; }
  public ItemStack getChestplate() { return armour[2]; }
  public ItemStack getLeggings() { return armour[1]; }
  public ItemStack getBoots() { return armour[0]; }
  public void setHelmet(ItemStack item) { armour[3] = copy(item); }
  public void setChestplate(ItemStack item) { armour[2] = copy(item); }
  public void setLeggings(ItemStack item) { armour[1] = copy(item); }
  public void setBoots(ItemStack item) { armour[0] = copy(item); }
  public ItemStack getItemInHand() { return slots[held] == null ? new ItemStack(Material.AIR) : slots[held]; }
  public void setItemInHand(ItemStack item) { setItem(held, item); }
  public int getHeldItemSlot() { return held; }
  public void setHeldItemSlot(int slot) { held = slot; }
}
