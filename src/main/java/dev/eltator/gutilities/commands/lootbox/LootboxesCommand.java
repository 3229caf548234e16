/*
 * Registers the lootbox command under three names and attaches its give subcommand in the
 * constructor; executeOther does nothing and returns true.
 */
package dev.eltator.gutilities.commands.lootbox;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.command.CommandInfo;
import dev.eltator.gutilities.utils.command.argument.CommandExecutor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandInfo(
    names = {"lootbox", "lootboxes", "lb"},
    permission = "eltator.command.lootbox"
)
public class LootboxesCommand extends CommandExecutor {

    // This is the same plugin instance that is passed to the give argument.
    private gUtils instance;

    public LootboxesCommand(gUtils instance) {
        super(instance);
        this.instance = instance;
        this.addArgument(new LootboxesGiveArgument(instance));
    }

    @Override
    public boolean executeOther(CommandSender sender, Command cmd, String label, String[] args) {
        return true;
    }

}
