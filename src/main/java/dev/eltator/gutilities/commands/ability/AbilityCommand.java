/*
 * Builds the command answering to "ability" and "fusionabilities", guarded by the
 * "hydrogen.abilities" permission and titled "Abilities" in help. The constructor attaches six
 * argument handlers for list, give, reload, toggle, reset cooldown and info, each built with the
 * same plugin instance that the superclass receives. The class has no logic of its own beyond a
 * fallback that returns false.
 */
package dev.eltator.gutilities.commands.ability;

import dev.eltator.gutilities.commands.ability.arguments.AbilityGiveArgument;
import dev.eltator.gutilities.commands.ability.arguments.AbilityInfoArgument;
import dev.eltator.gutilities.commands.ability.arguments.AbilityListArgument;
import dev.eltator.gutilities.commands.ability.arguments.AbilityReloadArgument;
import dev.eltator.gutilities.commands.ability.arguments.AbilityResetCooldownArgument;
import dev.eltator.gutilities.commands.ability.arguments.AbilityToggleArgument;
import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandExecutor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandInfo(
        names = { "ability", "fusionabilities" },
        permission = "hydrogen.abilities",
        helpTitle = "Abilities"
)
public class AbilityCommand extends CommandExecutor {
    public AbilityCommand(gUtils instance) {
        super(instance);

        this.addArgument(new AbilityListArgument(instance));
        this.addArgument(new AbilityGiveArgument(instance));
        this.addArgument(new AbilityReloadArgument(instance));
        this.addArgument(new AbilityToggleArgument(instance));
        this.addArgument(new AbilityResetCooldownArgument(instance));
        this.addArgument(new AbilityInfoArgument(instance));
    }

    // Returns false for any input that reaches it and does no other work.
    @Override
    public boolean executeOther(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }
}
