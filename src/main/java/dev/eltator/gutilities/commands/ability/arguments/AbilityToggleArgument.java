/*
 * Flips whether one ability is enabled by writing the negated current state to the plugin config
 * under the ability's name and saving the file. The ability is found by name in any case, and a
 * missing argument or unknown name ends with a message. Tab completion suggests ability names for
 * the second word.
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

@CommandInfo(names = "toggle", permission = "hydrogen.abilities.toggle",
        usage = "toggle <ability>",
        description = "Enable or disable an ability!")
public class AbilityToggleArgument extends CommandArgument implements CommandCompleter {

    private final gUtils instance;

    public AbilityToggleArgument(gUtils instance) {
        this.instance = instance;
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(CC.createUsage(label, "toggle <ability>"));
            return;
        }
        ResetCooldownPlus ability = instance.getAbilityManager().getAbility(args[1]);
        if (ability == null) {
            sender.sendMessage(CC.translate("&cAbility not found!"));
            return;
        }
        // The key is the ability name followed by .Enabled, and the value written is the opposite
        // of what isEnabled reports before the write.
        instance.getConfig().set(ability.getName() + ".Enabled", !ability.isEnabled());
        // Saving writes the change to config.yml, so it is still there after a restart or a
        // reload.
        instance.saveConfig();
        sender.sendMessage(CC.translate("&d" + ability.getName() + " &fis now " + (ability.isEnabled() ? "&aenabled" : "&cdisabled") + "&f!"));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        return args.length == 2 ? instance.getAbilityManager().getNames(args[1]) : Collections.<String>emptyList();
    }
}
