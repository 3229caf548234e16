/*
 * Binds the airdrop commands to the shared command base and registers give as their only argument.
 * Because executeOther always returns true, a bare command or an unknown first word does nothing
 * and the help listing is never shown.
 */
package dev.eltator.gutilities.commands.airdrop;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandExecutor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandInfo(
    names = {"airdrop", "airdrops"},
    permission = "eltator.command.airdrop"
)
public class AirdropCommand extends CommandExecutor {

    private gUtils instance;

    public AirdropCommand(gUtils instance) {
        super(instance);
        this.instance = instance;
        this.addArgument(new AirdropGiveArgument(instance));
    }

    @Override
    public boolean executeOther(CommandSender sender, Command cmd, String label, String[] args) {
        return true;
    }

}
