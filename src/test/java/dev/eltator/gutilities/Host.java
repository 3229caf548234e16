/*
 * Builds one StandInServer and one loaded gUtils per test, runs onEnable against a LicenceServer,
 * and can then finish setup by hand so tests reach the commands and listeners. The public methods
 * drive that server as the tests need: adding players, sending commands from the console, firing
 * events through the plugin manager and advancing ticks. All state lives in the Host instance
 * except the gutilities.licence.url system property, which each new Host overwrites and never
 * clears.
 */
package dev.eltator.gutilities;

import dev.eltator.gutilities.airdrops.AidropListener;
import dev.eltator.gutilities.abilitybox.PackageListener;
import dev.eltator.gutilities.commands.ability.AbilityCommand;
import dev.eltator.gutilities.commands.abilitybox.AbilityBoxCommand;
import dev.eltator.gutilities.commands.airdrop.AirdropCommand;
import dev.eltator.gutilities.commands.lootbox.LootboxesCommand;
import dev.eltator.gutilities.commands.services.EltaTorCommand;
import dev.eltator.gutilities.listeners.JoinListener;
import dev.eltator.gutilities.lootboxes.LootboxListener;
import dev.eltator.gutilities.utils.Ability;
import dev.eltator.gutilities.utils.Cooldowns;
import dev.eltator.gutilities.utils.menu.MenuListener;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.standin.LicenceServer;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;

/**
 * Test helper: starts the plugin as the stand-in host does, with the refusing licence stand-in,
 * and, for every test behind the licence check, takes the steps onEnable() takes after it.
 */
public final class Host {

    public final StandInServer server = new StandInServer();
    public final gUtils plugin;

    private Host(File dataFolder) throws Exception {
        LicenceServer licence = LicenceServer.start();
        try {
            // The URL is set before loadPlugin and onEnable, so the plugin can read it during
            // startup.
            System.setProperty("gutilities.licence.url", licence.url());
            plugin = (gUtils) server.loadPlugin(Host.class.getClassLoader(), dataFolder);
            plugin.onEnable();
        } finally {
            // Stopped in finally, so a load or onEnable that throws still leaves no licence server
            // running.
            licence.stop();
        }
    }

    /** The plugin as the host starts it: refused by the licence stand-in. */
    public static Host refused(File dataFolder) throws Exception {
        return new Host(dataFolder);
    }

    /** The plugin refused, then set up with exactly the steps onEnable() takes behind the check. */
    public static Host enabled(File dataFolder) throws Exception {
        Host host = new Host(dataFolder);
        gUtils p = host.plugin;
        p.customConfig();
        set(p, "cooldowns", new Cooldowns());
        set(p, "abilityManager", new Ability());
        // These instances are not kept, so their constructors are the only place they can hook
        // into the server.
        new AbilityCommand(p);
        new EltaTorCommand(p);
        new LootboxesCommand(p);
        new AirdropCommand(p);
        new AbilityBoxCommand(p);
        p.registerAirdrops();
        p.registerLootboxrewards();
        p.registerBoxes();
        PluginManager manager = host.server.getPluginManager();
        manager.registerEvents(new JoinListener(), p);
        manager.registerEvents(new MenuListener(), p);
        manager.registerEvents(new AidropListener(p), p);
        manager.registerEvents(new LootboxListener(), p);
        manager.registerEvents(new PackageListener(), p);
        return host;
    }

    /**
     * Writes a private gUtils field through reflection; a renamed field makes getDeclaredField
     * throw NoSuchFieldException, and a value of the wrong type makes set throw
     * IllegalArgumentException, failing every enabled() test.
     */
    private static void set(gUtils plugin, String field, Object value) throws Exception {
        Field f = gUtils.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(plugin, value);
    }

    /** A joining player with no permissions. */
    public StandInPlayer player(String name) {
        return server.addPlayer(name);
    }

    /** A joining player with every permission. */
    public StandInPlayer op(String name) {
        StandInPlayer player = server.addPlayer(name);
        player.grant("*");
        return player;
    }

    /** Gives the ability item through /ability give from the console: the hand of an empty inventory. */
    public void give(StandInPlayer player, String ability) {
        // For example give(p, "BelchBomb") with Steve sends ability give Steve BelchBomb.
        server.dispatchCommand(server.getConsoleSender(), "ability give " + player.getName() + " " + ability);
    }

    /**
     * Returns the same event after every registered listener has seen it, so a test can read what
     * they changed, such as cancellation.
     */
    public <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    public PlayerInteractEvent rightClick(StandInPlayer player) {
        return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
    }

    public EntityDamageByEntityEvent hit(org.bukkit.entity.Entity damager, org.bukkit.entity.Entity damaged) {
        // The damage amount is fixed at 1.
        return fire(new EntityDamageByEntityEvent(damager, damaged, 1));
    }

    /** Advances the server by that many seconds of ticks. */
    public void seconds(int seconds) {
        // At 20 ticks per second, seconds(3) runs 60 ticks; above about 107 million seconds the
        // int product overflows.
        server.tick(seconds * 20);
    }
}
