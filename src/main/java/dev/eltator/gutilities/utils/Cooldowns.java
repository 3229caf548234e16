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
    private final Cooldown ninjastar2 = new Cooldown();
    private final Cooldown potioncounter = new Cooldown();
    private final Cooldown reverseswitcher = new Cooldown();
    private final Cooldown reverseswitcher2 = new Cooldown();
    private final Cooldown teleportbow = new Cooldown();
    private final Cooldown timewarp = new Cooldown();
    private final Cooldown timewarp2 = new Cooldown();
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
    public Cooldown getNinjastar2() {
        return ninjastar2;
    }
    public Cooldown getPotioncounter() {
        return potioncounter;
    }
    public Cooldown getReverseswitcher() {
        return reverseswitcher;
    }
    public Cooldown getReverseswitcher2() {
        return reverseswitcher2;
    }
    public Cooldown getTeleportbow() {
        return teleportbow;
    }
    public Cooldown getTimewarp() {
        return timewarp;
    }
    public Cooldown getTimewarp2() {
        return timewarp2;
    }
    public Cooldown getWebgun() {
        return webgun;
    }

    public Cooldown[] getAll() {
        return new Cooldown[] { globalCooldown, armorViolator, belchbomb, combo, fakepearl, ninjastar, ninjastar2,
                potioncounter, reverseswitcher, reverseswitcher2, teleportbow, timewarp, timewarp2, webgun };
    }
}
