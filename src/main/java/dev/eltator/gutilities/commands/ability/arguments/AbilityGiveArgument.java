/*
 * Handles the give subcommand by checking the target player, the ability name and an optional
 * stack size in that order, stopping with a message at the first failure. The item comes from the
 * ability and gets the ability's display name and lore written into its meta. It is then added to
 * the target's inventory, and both sender and target are told how many they got. Tab completion
 * offers ability names for the third word only.
 */
package dev.eltator.gutilities.commands.ability.arguments;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.ResetCooldownPlus;
import dev.eltator.gutilities.utils.command.CommandCompleter;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandArgument;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@CommandInfo(names = "give", permission = "hydrogen.abilities.give",
        usage = "give <player> <ability> [amount]",
        description = "Give a player an ability item!")
public class AbilityGiveArgument extends CommandArgument implements CommandCompleter {

    private final gUtils instance;

    public AbilityGiveArgument(gUtils instance) {
        this.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        // args[0] is the subcommand word itself, so the player and ability sit at args[1] and
        // args[2]; fewer than three words only gets the usage line.
        if (args.length < 3) {
            sender.sendMessage(CC.createUsage(label, "give <player> <ability> [amount]"));
            return;
        }
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(CC.translate("&cPlayer not found!"));
            return;
        }
        ResetCooldownPlus ability = instance.getAbilityManager().getAbility(args[2]);
        if (ability == null) {
            sender.sendMessage(CC.translate("&cAbility not found!"));
            return;
        }
        // Without a fourth word one item is given; "5" gives five, while "abc" aborts with a
        // message before anything is handed out.
        int amount = 1;
        if (args.length > 3) {
            try {
                amount = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                sender.sendMessage(CC.translate("&cThat is not a number!"));
                return;
            }
        }
        ItemStack item = ability.getItemStack();
        item.setAmount(amount);
        // Writing the name and lore here makes the stack pass isItem, which compares exactly these
        // two meta values.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ability.getDisplayName());
        meta.setLore(ability.getLore());
        item.setItemMeta(meta);
        target.getInventory().addItem(item);
        sender.sendMessage(CC.translate("&aYou gave &f" + amount + "x " + ability.getDisplayName() + " &ato &f" + target.getName() + "&a!"));
        target.sendMessage(CC.translate("&aYou received &f" + amount + "x " + ability.getDisplayName() + "&a!"));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Suggestions are filtered by the part of the ability name already typed in args[2].
        return args.length == 3 ? instance.getAbilityManager().getNames(args[2]) : Collections.<String>emptyList();
    }
}
