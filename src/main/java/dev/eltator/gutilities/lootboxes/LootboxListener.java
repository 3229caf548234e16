/*
 * Turns a held lootbox item into rewards. A right-click with an item matching the lootbox config
 * by material and lore cancels the event and draws a configured number of regular rewards plus one
 * final reward. Each reward is given with its commands and placed in a menu, one lootbox leaves
 * the hand, and the menu opens. Placing a lootbox as a block is cancelled as well. All settings
 * are read from the lootbox config on every event rather than cached here.
 */
package dev.eltator.gutilities.lootboxes;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.lootboxes.rewards.LootboxFinalRewards;
import dev.eltator.gutilities.lootboxes.rewards.LootboxRewards;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.menu.MenuHolder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Opens lootboxes: a right-click with one gives Lootboxes.Amount rewards and one final reward, and
 * shows them in a menu, the final reward last.
 */
public class LootboxListener implements Listener {

    @EventHandler
    public void onLootbox(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Left-clicks and physical interactions pass through untouched.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (!isLootbox(player.getItemInHand())) {
            return;
        }
        // Cancelling stops the held item's normal use, such as placing it when the right-click hit
        // a block.
        event.setCancelled(true);

        int amount = gUtils.getInstance().getLootbox().getInt("Lootboxes.Amount");
        // Rounds amount+1 up to whole rows of nine: amount 5 gives (14/9)*9 = 9 slots, amount 9
        // gives 18, so slots 0 to amount always fit the final reward.
        Inventory menu = MenuHolder.create((amount + 9) / 9 * 9, CC.translate(gUtils.getInstance().getLootbox().getString("Lootboxes.Item.Name")));
        for (int i = 0; i < amount; i++) {
            // Each draw is independent, so the same reward can come up more than once.
            LootboxRewards reward = gUtils.getRewards().get();
            give(player, reward.getItemStack(), reward.getCommand());
            menu.setItem(i, reward.getItemStack());
        }
        LootboxFinalRewards finalReward = gUtils.getFinalrewards().get();
        give(player, finalReward.getItemStack(), finalReward.getCommand());
        menu.setItem(amount, finalReward.getItemStack());

        // A stack of one is cleared from the hand; a larger stack loses one, so 3 becomes 2.
        if (player.getInventory().getItemInHand().getAmount() == 1) {
            player.getInventory().setItemInHand(null);
        } else {
            player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
        }
        player.updateInventory();
        player.openInventory(menu);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (isLootbox(event.getPlayer().getItemInHand())) {
            event.setCancelled(true);
        }
    }

    /**
     * The item goes into the inventory, or drops at the player when it is full; the commands run as
     * the console.
     */
    private void give(Player player, ItemStack item, List<String> commands) {
        // firstEmpty returns -1 when no slot is empty, and the item is then dropped at the
        // player's location instead.
        if (player.getInventory().firstEmpty() == -1) {
            player.getWorld().dropItemNaturally(player.getLocation(), item);
        } else {
            player.getInventory().addItem(item);
        }
        for (String command : commands) {
            // Colour codes are translated and %player% replaced before the console runs each
            // command.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), CC.translate(command).replace("%player%", player.getName()));
        }
    }

    private boolean isLootbox(ItemStack item) {
        // Material.valueOf throws if the configured material name is unknown; the lore must equal
        // the translated config lore line for line.
        return item.getType() == Material.valueOf(gUtils.getInstance().getLootbox().getString("Lootboxes.Item.Material"))
                && item.hasItemMeta()
                && CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Item.Lore")).equals(item.getItemMeta().getLore());
    }
}
