/*
 * Builds inventories owned by a new MenuHolder, which stores the inventory right after creating
 * it. The holder's type is what marks an inventory as one of the plugin's menus.
 */
package dev.eltator.gutilities.utils.menu;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder of the plugin's menus, by which MenuListener knows them.
 */
public class MenuHolder implements InventoryHolder {

    private Inventory inventory;

    public static Inventory create(int size, String title) {
        MenuHolder holder = new MenuHolder();
        holder.inventory = Bukkit.createInventory(holder, size, title);
        return holder.inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
