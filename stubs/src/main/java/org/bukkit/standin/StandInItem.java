// Stand-in host (not Bukkit API): a dropped item entity.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInItem extends StandInEntity implements Item {
  private final ItemStack stack;

  public StandInItem(Location location, ItemStack stack) {
    super(location);
    this.stack = stack;
  }

  public ItemStack getItemStack() { return stack; }
}
