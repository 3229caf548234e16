/*
 * Gives a stack of the configured lootbox item, styled from the lootbox configuration, either to
 * one online player named in the arguments or to every online player. execute checks the argument
 * count and parses the amount, then builds and styles the item once, then picks a target branch.
 * Each branch puts the stack into the inventory, drops the overflow at the player's location, and
 * sends the Receive lines to the receiver and a Give list to the sender.
 */
package dev.eltator.gutilities.commands.lootbox;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandArgument;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The usage text here is also written out inside execute, so both copies must be changed together.
 */
@CommandInfo(
        names = {"give"},
        permission = "eltator.gUtils.give",
        usage = "give <player/all> amount",
        description = "Give all/player(s) a lootbox!"
)
public class LootboxesGiveArgument extends CommandArgument
{

    // Each construction replaces this shared static, while execute reads its settings through
    // gUtils.getInstance().
    public static gUtils instance;

    public LootboxesGiveArgument(gUtils instance) {
        LootboxesGiveArgument.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args)
    {
        // Index 0 holds the subcommand word, so "give Steve 5" needs three entries: target in
        // args[1] and amount in args[2].
        if(args.length < 3) {
            sender.sendMessage(CC.createUsage(label, "give <player/all> amount"));
            return;
        }
        int amount;
        try {
            // "5" parses to 5, while "5.0" or "five" reaches the catch and stops the command with
            // a message.
            amount = Integer.parseInt(args[2]);
        } catch(NumberFormatException e) {
            sender.sendMessage(CC.translate("&cThat is not a number!"));
            return;
        }
        // Material.valueOf needs an exact enum constant name such as "CHEST"; any other string
        // throws IllegalArgumentException before anything is given.
        ItemStack lootbox = new ItemStack(Material.valueOf(gUtils.getInstance().getLootbox().getString("Lootboxes.Item.Material")), amount);
        ItemMeta lootboxm = lootbox.getItemMeta();
        List<String> lore = CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Item.Lore"));
        lootboxm.setLore(lore);
        lootboxm.setDisplayName(CC.translate(gUtils.getInstance().getLootbox().getString("Lootboxes.Item.Name")));
        // Passing true to addEnchant lets the configured level go past the enchantment's usual
        // maximum; the enchantment itself is looked up by its Bukkit name.
        if(gUtils.getInstance().getLootbox().getBoolean("Lootboxes.Item.Enchantment.Enabled")) {
            lootboxm.addEnchant(Enchantment.getByName(gUtils.getInstance().getLootbox().getString("Lootboxes.Item.Enchantment.Enchant")), gUtils.getInstance().getLootbox().getInt("Lootboxes.Item.Enchantment.Power"), true);
        }
        // The meta obtained above is a copy, so it has to be set back onto the stack for the name,
        // lore and enchantment to show.
        lootbox.setItemMeta(lootboxm);
        // "all" is matched case-insensitively, so a player named "all" is never looked up by
        // name.
        if(args[1].equalsIgnoreCase("all")) {
            // Every online player gets the same stack and the Receive lines with %player% set to
            // the sender's name, and the sender gets GiveAll once after the loop, with only
            // %amount% replaced.
            for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                if(all.getInventory().firstEmpty() == -1) {
                    all.getWorld().dropItemNaturally(all.getLocation(), lootbox);
                } else {
                    // The map that addItem returns holds the stacks that did not fit, and each one
                    // is dropped.
                    for (ItemStack left : all.getInventory().addItem(lootbox).values()) {
                        all.getWorld().dropItemNaturally(all.getLocation(), left);
                    }
                }
                for (String s : CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Messages.Receive"))) {
                    all.sendMessage(s.replace("%player%", sender.getName()).replace("%amount%", String.valueOf(amount)));
                }
            }
            for (String s : CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Messages.Give.GiveAll"))) {
                sender.sendMessage(s.replace("%amount%", String.valueOf(amount)));
            }
            return;
        }
        // Only online players are searched, and null means nobody matched.
        Player targetplayer = Bukkit.getPlayer(args[1]);
        if(targetplayer == null) {
            sender.sendMessage(CC.translate("&cPlayer not found!"));
            return;
        }
        // A full inventory drops the stack and returns early, so the addItem below runs only when
        // a slot is free; what does not fit there drops at the player's feet too.
        if(targetplayer.getInventory().firstEmpty() == -1) {
            targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), lootbox);
            // In Give.Give the sender sees the target's name as %player%, while the target's
            // Receive lines carry the sender's name.
            for (String s : CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Messages.Give.Give"))) {
                sender.sendMessage(s.replace("%player%", targetplayer.getName()).replace("%amount%", String.valueOf(amount)));
            }
            for (String s : CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Messages.Receive"))) {
                targetplayer.sendMessage(s.replace("%player%", sender.getName()).replace("%amount%", String.valueOf(amount)));
            }
            return;
        }
        for (ItemStack left : targetplayer.getInventory().addItem(lootbox).values()) {
            targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), left);
        }
        // The messages match the full-inventory branch, so a stack given directly and one dropped
        // to the ground are reported the same way.
        for (String s : CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Messages.Give.Give"))) {
            sender.sendMessage(s.replace("%player%", targetplayer.getName()).replace("%amount%", String.valueOf(amount)));
        }
        for (String s : CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Messages.Receive"))) {
            targetplayer.sendMessage(s.replace("%player%", sender.getName()).replace("%amount%", String.valueOf(amount)));
        }
    }
}
