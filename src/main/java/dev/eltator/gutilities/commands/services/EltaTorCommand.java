/*
 * Answers its command with one line giving the plugin name, version and authors from the plugin
 * description. The constructor binds itself as executor, so creating the object is the whole
 * registration; the command must exist in plugin.yml, or getCommand returns null and the
 * constructor throws.
 */
package dev.eltator.gutilities.commands.services;

import dev.eltator.gutilities.gUtils;
import dev.eltator.gutilities.utils.CC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * /eltator: the plugin's name, version and author, as plugin.yml gives them.
 */
public class EltaTorCommand implements CommandExecutor {

    private final gUtils instance;

    public EltaTorCommand(gUtils instance) {
        this.instance = instance;
        instance.getCommand("eltator").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        PluginDescriptionFile description = instance.getDescription();
        // Several authors are joined with ", " into the same line.
        sender.sendMessage(CC.translate("&d" + description.getName() + " &fv" + description.getVersion() + " &7by &f" + String.join(", ", description.getAuthors())));
        return true;
    }
}
