/*
 * Holds one airdrop reward: an item, console commands, an airItem flag that makes the listener
 * give no item, and a chance value.
 */
package dev.eltator.gutilities.airdrops;

import java.util.List;

import lombok.Data;
import org.bukkit.inventory.ItemStack;

@Data
public class AirdropsItem {

    private ItemStack itemStack;
    private List<String> command;
    private boolean airItem;
    private int chance;

    public AirdropsItem(ItemStack itemStack, List<String> command, boolean airItem, int chance) {
        this.itemStack = itemStack;
        this.command = command;
        this.airItem = airItem;
        this.chance = chance;


    }
}
