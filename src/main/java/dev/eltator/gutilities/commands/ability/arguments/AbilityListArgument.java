/*
 * Sends a heading and then one line per ability with its name, display name and enabled state. The
 * order is that of the manager's fixed list, and any words after list are ignored.
 */
package dev.eltator.gutilities.commands.ability.arguments;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.ResetCooldownPlus;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandArgument;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandInfo(names = "list", permission = "hydrogen.abilities.list",
        usage = "list",
        description = "List every ability!")
public class AbilityListArgument extends CommandArgument {

    private final gUtils instance;

    public AbilityListArgument(gUtils instance) {
        this.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(CC.translate("&d&lAbilities"));
        // Every registered ability is listed, disabled ones included, with its state marked green
        // or red.
        for (ResetCooldownPlus ability : instance.getAbilityManager().getAbilities()) {
            sender.sendMessage(CC.translate("&d" + ability.getName() + " &7- &f" + ability.getDisplayName() + " &7- " + (ability.isEnabled() ? "&aEnabled" : "&cDisabled")));
        }
    }
}
