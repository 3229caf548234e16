/*
 * Builds the command answering to "abilitybox", "abb", "package" and "partnerpackage", guarded by
 * "eltator.command.packages", with one "give" argument attached.
 */
package dev.eltator.gutilities.commands.abilitybox;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandExecutor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandInfo(names = { "abilitybox", "abb", "package", "partnerpackage" }, permission = "eltator.command.packages")
public class AbilityBoxCommand extends CommandExecutor {

    private gUtils instance;

    public AbilityBoxCommand(gUtils instance) {
        super(instance);
        this.instance = instance;

        this.addArgument(new AbilityBoxGiveArgument(instance));
    }

    // Returns true for any input that reaches it and does nothing else.
    @Override
    public boolean executeOther(CommandSender sender, Command command, String s, String[] strings) {
        return true;
    }
}
