/*
 * Shared base for the plugin's commands. The subclass's @CommandInfo is read when the object is
 * created, and every name in it that plugin.yml defines gets this object as executor and tab
 * completer, while unknown names are skipped. onCommand checks the command permission, then finds
 * an argument by the first word and checks that argument's own permission before running it.
 * Otherwise executeOther runs, and if it returns false a help list of all arguments is sent.
 * Arguments receive the full args array, their own name included.
 */
package dev.eltator.gutilities.utils.command.argument;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.command.CommandInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;

/**
 * Base of the plugin's commands. It takes the names of its @CommandInfo (the plugin.yml command
 * and its aliases) and hands the first word to the argument of that name.
 */
public abstract class CommandExecutor implements org.bukkit.command.CommandExecutor, TabCompleter {

    private final CommandInfo commandInfo = this.getClass().getAnnotation(CommandInfo.class);
    private final List<CommandArgument> arguments = new ArrayList<>();

    public CommandExecutor(gUtils instance) {
        for (String name : commandInfo.names()) {
            PluginCommand command = instance.getCommand(name);
            if (command != null) {
                command.setExecutor(this);
                command.setTabCompleter(this);
            }
        }
    }

    public void addArgument(CommandArgument argument) {
        // The order of adding decides the help order and which argument wins when two share a
        // name.
        this.arguments.add(argument);
    }

    /**
     * Runs when the first word names no argument; returning false shows the help listing.
     */
    public abstract boolean executeOther(CommandSender sender, Command cmd, String label, String[] args);

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission(commandInfo.permission())) {
            sender.sendMessage(CC.translate("&cYou do not have permission to use this command."));
            // Returning true keeps Bukkit from printing the plugin.yml usage text.
            return true;
        }
        // A command with no words at all goes straight to executeOther.
        CommandArgument argument = args.length > 0 ? getArgument(args[0]) : null;
        if (argument != null) {
            if (!sender.hasPermission(argument.getCommandInfo().permission())) {
                sender.sendMessage(CC.translate("&cYou do not have permission to use this command."));
                return true;
            }
            // For "/ability give <player> <ability>" the argument gets args as give, <player>,
            // <ability>, so its own values start at args[1].
            argument.execute(sender, cmd, label, args);
            return true;
        }
        if (!executeOther(sender, cmd, label, args)) {
            // The typed label stands in when helpTitle is empty.
            sender.sendMessage(CC.translate("&d&l" + (commandInfo.helpTitle().isEmpty() ? label : commandInfo.helpTitle()) + " &7Help"));
            for (CommandArgument each : arguments) {
                sender.sendMessage(CC.translate("&d/" + label + " " + each.getCommandInfo().usage() + " &7- &f" + each.getCommandInfo().description()));
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if (args.length <= 1) {
            List<String> names = new ArrayList<>();
            for (CommandArgument each : arguments) {
                for (String name : each.getCommandInfo().names()) {
                    // With no words typed, every argument name, aliases included, is offered;
                    // otherwise only those starting with the typed word, ignoring case.
                    if (args.length == 0 || name.toLowerCase().startsWith(args[0].toLowerCase())) {
                        names.add(name);
                    }
                }
            }
            return names;
        }
        CommandArgument argument = getArgument(args[0]);
        // Unknown first words and arguments without a completer get no suggestions.
        if (argument == null || argument.getCommandCompleter() == null) {
            return Collections.emptyList();
        }
        return argument.getCommandCompleter().tabComplete(sender, args);
    }

    private CommandArgument getArgument(String name) {
        for (CommandArgument each : arguments) {
            for (String argumentName : each.getCommandInfo().names()) {
                // Case is ignored and the first matching argument in adding order wins.
                if (argumentName.equalsIgnoreCase(name)) {
                    return each;
                }
            }
        }
        return null;
    }
}
