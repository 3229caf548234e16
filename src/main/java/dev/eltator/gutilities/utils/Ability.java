/*
 * Builds the ten abilities once, in a fixed order, and registers each with Bukkit as an event
 * listener under the plugin instance. Lookups walk that list, either by exact name in any case or
 * by name prefix for tab completion. gUtils.getInstance must already return the plugin when this
 * is constructed, since registration happens in the constructor.
 */
package dev.eltator.gutilities.utils;

import dev.eltator.gutilities.abilities.ArmorViolator;
import dev.eltator.gutilities.abilities.BelchBomb;
import dev.eltator.gutilities.abilities.FakePearl;
import dev.eltator.gutilities.abilities.PotionCounter;
import dev.eltator.gutilities.abilities.ReverseSwitcher;
import dev.eltator.gutilities.abilities.TeleportBow;
import dev.eltator.gutilities.abilities.WebGun;
import dev.eltator.gutilities.abilities.comboability.Combo;
import dev.eltator.gutilities.abilities.ninjastar.NinjaStar;
import dev.eltator.gutilities.abilities.timewarp.TimeWarp;
import dev.eltator.gutilities.gUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;

/**
 * The ability manager: creates the ten abilities and registers each as a listener.
 */
public class Ability {

    /**
     * Arrays.asList gives a fixed-size list, so abilities cannot be added or removed at runtime;
     * this order is the order of the list command and of lookups.
     */
    private final List<ResetCooldownPlus> abilities = Arrays.asList(new ArmorViolator(), new BelchBomb(), new FakePearl(),
            new PotionCounter(), new ReverseSwitcher(), new TeleportBow(), new WebGun(), new Combo(), new NinjaStar(), new TimeWarp());

    public Ability() {
        for (ResetCooldownPlus ability : abilities) {
            Bukkit.getPluginManager().registerEvents(ability, gUtils.getInstance());
        }
    }

    public List<ResetCooldownPlus> getAbilities() {
        return abilities;
    }

    /**
     * The ability of that name, in any case, or null.
     */
    public ResetCooldownPlus getAbility(String name) {
        for (ResetCooldownPlus ability : abilities) {
            if (ability.getName().equalsIgnoreCase(name)) {
                return ability;
            }
        }
        // Callers treat null as an unknown ability and answer with a message.
        return null;
    }

    /**
     * The names of the abilities that start with the prefix, in any case, for tab completion.
     */
    public List<String> getNames(String prefix) {
        List<String> names = new ArrayList<>();
        for (ResetCooldownPlus ability : abilities) {
            // Both sides are lower-cased, so "ar" and "AR" match the same names, and an empty
            // prefix returns all ten.
            if (ability.getName().toLowerCase().startsWith(prefix.toLowerCase())) {
                names.add(ability.getName());
            }
        }
        return names;
    }
}
