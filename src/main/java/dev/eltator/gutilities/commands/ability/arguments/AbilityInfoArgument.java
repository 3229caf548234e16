/*
 * Prints a short card for one ability: its display name, its info text, its cooldown in seconds
 * and whether it is enabled. The ability is looked up by name without regard to case through the
 * ability manager. A missing name or an unknown ability stops with a message, and tab completion
 * suggests ability names for the second word only.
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

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandInfo(names = "info", permission = "hydrogen.abilities.info",
        usage = "info <ability>",
        description = "Show what an ability does!")
public class AbilityInfoArgument extends CommandArgument implements CommandCompleter {

    private final gUtils instance;

    public AbilityInfoArgument(gUtils instance) {
        this.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(CC.createUsage(label, "info <ability>"));
            return;
        }
        ResetCooldownPlus ability = instance.getAbilityManager().getAbility(args[1]);
        if (ability == null) {
            sender.sendMessage(CC.translate("&cAbility not found!"));
            return;
        }
        // The display name is sent as the ability returns it, without passing through CC.translate
        // like the other three lines.
        sender.sendMessage(ability.getDisplayName());
        sender.sendMessage(CC.translate("&7" + ability.getInfo()));
        sender.sendMessage(CC.translate("&dCooldown: &f" + ability.getCooldown() + "s"));
        sender.sendMessage(CC.translate("&dEnabled: " + (ability.isEnabled() ? "&aYes" : "&cNo")));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // args[1] is the word after info, so suggestions appear while the ability name is being
        // typed.
        return args.length == 2 ? instance.getAbilityManager().getNames(args[1]) : Collections.<String>emptyList();
    }
}
