/*
 * Holds one ability-box reward: the item to give, console commands run with %player% replaced, and
 * a chance value; Lombok @Data generates the accessors.
 */
package dev.eltator.gutilities.abilitybox;

import java.util.List;

import lombok.Data;
import org.bukkit.inventory.ItemStack;

@Data
public class PackageRewards {


    private ItemStack itemStack;

    private List<String> command;

    private int chance;

    public PackageRewards(ItemStack itemStack, List<String> command, int chance)
    {
        this.itemStack = itemStack;
        this.command = command;
        this.chance = chance;
    }

}
