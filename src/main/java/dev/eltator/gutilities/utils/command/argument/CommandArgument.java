/*
 * Base class for command arguments: on construction, each subclass reads its own CommandInfo
 * annotation and, if it also implements CommandCompleter, registers itself as its completer.
 */
package dev.eltator.gutilities.utils.command.argument;

import dev.eltator.gutilities.utils.command.CommandCompleter;
import dev.eltator.gutilities.utils.command.CommandInfo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class CommandArgument {

    private CommandInfo commandInfo;
    private CommandCompleter commandCompleter;

    public CommandArgument() {
        // getClass() yields the concrete subclass, so its annotation is the one read.
        Class<?> clazz = this.getClass();

        // Without the annotation, both fields stay null, even for subclasses that implement
        // CommandCompleter.
        if (clazz.isAnnotationPresent(CommandInfo.class)) {
            this.commandInfo = this.getClass().getAnnotation(CommandInfo.class);

            if (this instanceof CommandCompleter) {
                this.commandCompleter = (CommandCompleter) this;
            }
        }
    }

    public abstract void execute(CommandSender sender, Command command, String label, String[] arguments);

    public CommandInfo getCommandInfo() {
        return commandInfo;
    }

    public CommandCompleter getCommandCompleter() {
        return commandCompleter;
    }
}
