/*
 * Owns one Cooldown per ability plus a global cooldown and three window cooldowns, each a distinct
 * object with its own map. Abilities reach them through the getters, and getAll hands every one to
 * callers that must act on all of them, such as the resetcooldown command. A new Cooldown field
 * has to be added to getAll as well, or resetting a player will leave it untouched.
 */
package dev.eltator.gutilities.utils;

/**
 * Every cooldown the abilities use, one Cooldown each.
 */
public class Cooldowns {

    private final Cooldown globalCooldown = new Cooldown();
    private final Cooldown armorViolator = new Cooldown();
    private final Cooldown belchbomb = new Cooldown();
    private final Cooldown combo = new Cooldown();
    private final Cooldown fakepearl = new Cooldown();
    private final Cooldown ninjastar = new Cooldown();
    /**
     * The window cooldowns are separate from the cooldowns of the same abilities, so each can run
     * and be cleared independently.
     */
    private final Cooldown ninjastarWindow = new Cooldown();
    private final Cooldown potioncounter = new Cooldown();
    private final Cooldown reverseswitcher = new Cooldown();
    private final Cooldown reverseswitcherWindow = new Cooldown();
    private final Cooldown teleportbow = new Cooldown();
    private final Cooldown timewarp = new Cooldown();
    private final Cooldown timewarpWindow = new Cooldown();
    private final Cooldown webgun = new Cooldown();

    public Cooldown getGlobalCooldown() {
        return globalCooldown;
    }
    public Cooldown getArmorViolator() {
        return armorViolator;
    }
    public Cooldown getBelchbomb() {
        return belchbomb;
    }
    public Cooldown getCombo() {
        return combo;
    }
    public Cooldown getFakepearl() {
        return fakepearl;
    }
    public Cooldown getNinjastar() {
        return ninjastar;
    }
    public Cooldown getNinjastarWindow() {
        return ninjastarWindow;
    }
    public Cooldown getPotioncounter() {
        return potioncounter;
    }
    public Cooldown getReverseswitcher() {
        return reverseswitcher;
    }
    public Cooldown getReverseswitcherWindow() {
        return reverseswitcherWindow;
    }
    public Cooldown getTeleportbow() {
        return teleportbow;
    }
    public Cooldown getTimewarp() {
        return timewarp;
    }
    public Cooldown getTimewarpWindow() {
        return timewarpWindow;
    }
    public Cooldown getWebgun() {
        return webgun;
    }

    /**
     * Builds a new array on each call, in field order; changing the array changes no field.
     */
    public Cooldown[] getAll() {
        return new Cooldown[] { globalCooldown, armorViolator, belchbomb, combo, fakepearl, ninjastar, ninjastarWindow,
                potioncounter, reverseswitcher, reverseswitcherWindow, teleportbow, timewarp, timewarpWindow, webgun };
    }
}
