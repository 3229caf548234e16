/*
 * Gives ability boxes to one named online player or to every online player. The item's material,
 * name, lore and optional enchantment come from the ability box configuration reached through the
 * plugin singleton. Any part of the stack that will not fit in an inventory drops at the player's
 * feet. Each recipient gets the configured receive lines, and the sender gets a confirmation with
 * its placeholders filled in.
 */
package dev.eltator.gutilities.commands.abilitybox;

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

@CommandInfo(names = "give", permission = "eltator.abilitybox.give",
        usage = "give <player/all> amount",
        description = "Give all/player(s) a abilitybox!")
public class AbilityBoxGiveArgument extends CommandArgument {

    /**
     * The field is static, so each construction overwrites the one value that all instances share.
     * The execute method reads its configuration through gUtils.getInstance() instead.
     */
    public static gUtils instance;

    public AbilityBoxGiveArgument(gUtils instance) {
        AbilityBoxGiveArgument.instance = instance;
    }


    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        // Index 1 holds the target and index 2 the amount, so fewer than three entries cannot be
        // served. For example, three entries with "Steve" at index 1 and "5" at index 2 give Steve
        // five boxes.
        if (args.length < 3) {
            sender.sendMessage(CC.createUsage(label,
                    "give <player/all> amount"));
            return;
        }
        int amount;
        try {
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage(CC.translate("&cThat is not a number!"));
            return;
        }
        // The stack is built once, and the same object is handed to every recipient below.
        ItemStack abilitybox = new ItemStack(Material.valueOf(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Item.Material")), amount);
        ItemMeta abilityboxm = abilitybox.getItemMeta();
        List<String> lore = CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Item.Lore"));
        abilityboxm.setLore(lore);
        abilityboxm.setDisplayName(CC.translate(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Item.Name")));
        // The final argument true lets the configured power exceed the enchantment's normal
        // maximum level.
        if (gUtils.getInstance().getAbilitybox().getBoolean("AbilityBox.Item.Enchantment.Enabled")) {
            abilityboxm.addEnchant(Enchantment.getByName(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Item.Enchantment.Enchant")), gUtils.getInstance().getAbilitybox().getInt("AbilityBox.Item.Enchantment.Power"), true);

        }
        abilitybox.setItemMeta(abilityboxm);
        if (args[1].equalsIgnoreCase("all")) {
            for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                // firstEmpty returns -1 when no slot is free, and the whole stack is then dropped,
                // even if part of it could have merged into a matching partial stack.
                if (all.getInventory().firstEmpty() == -1) {
                    all.getWorld().dropItemNaturally(all.getLocation(), abilitybox);
                } else {
                    // addItem returns whatever it could not place, and each leftover is dropped so
                    // that none of the amount is lost.
                    for (ItemStack left : all.getInventory().addItem(abilitybox).values()) {
                        all.getWorld().dropItemNaturally(all.getLocation(), left);
                    }
                }
                for (String s : CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Messages.Receive"))) {
                    // In the receive lines, %player% names the giver; in the sender's
                    // confirmations, it names the target.
                    all.sendMessage(s.replace("%player%", sender.getName()).replace("%amount%", String.valueOf(amount)));
                }
            }
            // The sender gets this summary once after the loop, even when no player is online.
            for (String s : CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Messages.Give.GiveAll"))) {
                sender.sendMessage(s.replace("%amount%", String.valueOf(amount)));
            }
            return;
        }
        // Bukkit.getPlayer searches online players only, so an offline name yields null and the
        // command stops.
        Player targetplayer = Bukkit.getPlayer(args[1]);
        if (targetplayer == null) {
            sender.sendMessage(CC.translate("&cPlayer not found!"));
            return;
        }
        // Both branches send the same two message lists. They differ only in whether the stack is
        // dropped whole or inserted with its leftovers dropped.
        if (targetplayer.getInventory().firstEmpty() == -1) {
            targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), abilitybox);
            for (String s : CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Messages.Give.Give"))) {
                sender.sendMessage(s.replace("%player%", targetplayer.getName()).replace("%amount%", String.valueOf(amount)));
            }
            for (String s : CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Messages.Receive"))) {
                targetplayer.sendMessage(s.replace("%player%", sender.getName()).replace("%amount%", String.valueOf(amount)));
            }
            return;
        } else {
            for (ItemStack left : targetplayer.getInventory().addItem(abilitybox).values()) {
                targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), left);
            }
            for (String s : CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Messages.Give.Give"))) {
                sender.sendMessage(s.replace("%player%", targetplayer.getName()).replace("%amount%", String.valueOf(amount)));
            }
            for (String s : CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Messages.Receive"))) {
                targetplayer.sendMessage(s.replace("%player%", sender.getName()).replace("%amount%", String.valueOf(amount)));
            }
        }
    }
}
