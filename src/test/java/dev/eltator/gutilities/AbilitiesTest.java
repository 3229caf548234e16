/*
 * Drives each ability item end to end on a fresh Host built over a temporary data folder. Each
 * test gives an item, acts with host.hit, host.rightClick, a launch or a fired event, and then
 * calls host.seconds where the effect is delayed. It then checks messages, potion effects, armour
 * enchantments, locations, metadata, cooldowns and dispatched commands. The line and msg helpers
 * build the expected chat text from the plugin's live config, so the assertions follow whatever
 * text the config holds.
 */
package dev.eltator.gutilities;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.Cooldowns;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.standin.StandInEntity;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbilitiesTest {

    /**
     * A new directory for every test serves as the plugin's data folder, so config edits made in
     * one test never reach another.
     */
    @TempDir
    File dir;

    private Host host;

    /**
     * A new host before every test means no cooldowns, messages or effects carry over between
     * tests.
     */
    @BeforeEach
    void start() throws Exception {
        host = Host.enabled(dir);
    }

    /**
     * dress starts every piece at Protection 2. Three hits bring it to 1 and use up the item in
     * hand, and after ten host seconds every piece is back at 2, with reset messages naming the
     * other player.
     */
    @Test
    void armorViolatorLowersProtectionForAWhile() {
        StandInPlayer a = host.op("A"), b = host.player("B");
        host.give(a, "ArmorViolator");
        dress(b);
        for (int i = 0; i < 3; i++) {
            host.hit(a, b);
        }
        assertProtection(b, 1);
        assertTrue(b.getMessages().contains(line("ArmorViolator.Messages.Hit", "A")));
        assertTrue(a.getMessages().contains(line("ArmorViolator.Messages.Used", "B")));
        assertEquals(Material.AIR, a.getItemInHand().getType());
        host.seconds(10);
        assertProtection(b, 2);
        assertTrue(b.getMessages().contains(line("ArmorViolator.Messages.ArmorReset.Hit", "A")));
        assertTrue(a.getMessages().contains(line("ArmorViolator.Messages.ArmorReset.Used", "B")));
    }

    @Test
    void armorViolatorLowersEachPieceByOneAndRestoresItsOwnLevel() {
        StandInPlayer a = host.op("A"), b = host.player("B");
        host.give(a, "ArmorViolator");
        dress(b);
        PlayerInventory inv = b.getInventory();
        // These edits give starting levels of helmet 3, chestplate 2, leggings 0 and boots 1.
        inv.getHelmet().addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        inv.getLeggings().removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
        inv.getBoots().addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        // The stacks are captured before the hits so their levels can still be read after the
        // helmet leaves its slot.
        ItemStack[] pieces = {inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()};
        for (int i = 0; i < 3; i++) {
            host.hit(a, b);
        }
        // Each piece drops by one but not below zero: 3→2, 2→1, 0 stays 0, 1→0.
        assertEquals("[2, 1, 0, 0]", levels(pieces));
        inv.setHelmet(null);
        host.seconds(10);
        // Each piece returns to its own starting level, not to a shared value, and the helmet
        // taken off before the reset is restored too.
        assertEquals("[3, 2, 0, 1]", levels(pieces));
        assertTrue(b.getMessages().contains(line("ArmorViolator.Messages.ArmorReset.Hit", "A")));
    }

    @Test
    void belchBombSlowsAndConfusesPlayersInRange() {
        StandInPlayer a = host.op("A"), near = host.player("B"), far = host.player("C");
        // A stands at the default spot (0.5, 64, 0.5), so near is 3 blocks away and far is 20.
        near.setLocation(at(3.5, 64, 0.5));
        far.setLocation(at(20.5, 64, 0.5));
        host.give(a, "BelchBomb");
        host.rightClick(a);
        // The format is PotionEffect's toString, type:ticks t-x amplifier. Here that is slowness
        // for 200 ticks (10 s) at amplifier 1, and nausea for 200 ticks at amplifier 0.
        assertEquals("[SLOW:200t-x1, CONFUSION:200t-x0]", near.getActivePotionEffects().toString());
        assertTrue(far.getActivePotionEffects().isEmpty());
        assertEquals(Material.AIR, a.getItemInHand().getType());
    }

    @Test
    void fakePearlFliesButCancelsThePearlTeleport() {
        StandInPlayer a = host.op("A");
        host.give(a, "FakePearl");
        // The throw alone triggers the item, with no right-click: it sends the message, tags the
        // player and dispatches the console command.
        a.launchProjectile(EnderPearl.class);
        assertTrue(a.getMessages().contains(line("FakePearl.Messages.Used", "A")));
        assertTrue(a.hasMetadata("fakepearl"));
        assertTrue(host.server.getDispatched().contains("enderpearl reset A"));
        Location start = a.getLocation();
        // Any later ender-pearl teleport is refused, so teleport returns false and the location
        // stays the same.
        assertFalse(a.teleport(at(10.5, 64, 0.5), TeleportCause.ENDER_PEARL));
        assertEquals(start, a.getLocation());
    }

    @Test
    void potionCounterReportsTheVictimsHealthPotionStacks() {
        StandInPlayer a = host.op("A"), b = host.player("B");
        host.give(a, "PotionCounter");
        // The three stacks hold 1 + 1 + 3 = 5 potions, yet the report says 3, so it counts stacks,
        // not potions.
        b.getInventory().setItem(1, potions(1));
        b.getInventory().setItem(2, potions(1));
        b.getInventory().setItem(3, potions(3));
        host.hit(a, b);
        assertEquals(report(3), last(a));
    }

    @Test
    void reverseSwitcherTakesASwitchedPlayerBack() {
        StandInPlayer a = host.op("A");
        host.give(a, "ReverseSwitcher");
        Location from = a.getLocation();
        // The switched position comes from this teleport; right-clicking then returns A to where
        // it started, uses up the item and starts both the global and the ReverseSwitcher
        // cooldowns.
        a.teleport(at(10.5, 64, 0.5));
        host.rightClick(a);
        assertEquals(from, a.getLocation());
        assertEquals(Material.AIR, a.getItemInHand().getType());
        assertTrue(cd().getGlobalCooldown().onCooldown(a));
        assertTrue(cd().getReverseswitcher().onCooldown(a));
        assertEquals(line("ReverseSwitcher.Messages.Used", "A"), last(a));
    }

    @Test
    void teleportBowTakesTheShooterToThePlayerHit() {
        StandInPlayer a = host.op("A"), b = host.player("B");
        b.setLocation(at(10.5, 64, 0.5));
        host.give(a, "TeleportBow");
        // The arrow hitting B sends both messages at once, but the shooter is only moved to B
        // after three host seconds.
        host.hit(a.launchProjectile(Arrow.class), b);
        assertEquals(line("TeleportBow.Messages.Hit", "A"), last(b));
        assertEquals(line("TeleportBow.Messages.Used", "B"), last(a));
        host.seconds(3);
        assertEquals(b.getLocation(), a.getLocation());
    }

    @Test
    void webGunSnowballLeavesWebsForAWhile() {
        StandInPlayer a = host.op("A");
        host.give(a, "WebGun");
        host.rightClick(a);
        // Finds the snowball that the right-click launched; get() throws, failing the test, if
        // none was spawned.
        Entity ball = host.server.getWorld().getEntities().stream().filter(e -> e instanceof Snowball).findFirst().get();
        assertTrue(ball.hasMetadata("webgun"));
        ((StandInEntity) ball).setLocation(at(10.5, 70.5, 10.5));
        // A stone block inside the 3×3 area shows that an occupied block is neither turned into
        // web nor cleared afterwards.
        block(11, 11).setType(Material.STONE);
        host.fire(new ProjectileHitEvent((Snowball) ball));
        // The hit point (10.5, 70.5, 10.5) fills x and z from 9 to 11 at y 70 with webs; five host
        // seconds later they are air again and the owner gets the despawn message.
        assertSquare(Material.WEB);
        host.seconds(5);
        assertSquare(Material.AIR);
        assertEquals(line("WebGun.Messages.Despawn", "A"), last(a));
    }

    @Test
    void comboGivesOneSecondOfStrengthPerHit() {
        StandInPlayer a = host.op("A"), b = host.player("B");
        host.give(a, "Combo");
        // The right-click starts the combo, and the hits after it are what it counts.
        host.rightClick(a);
        for (int i = 0; i < 4; i++) {
            host.hit(a, b);
        }
        host.seconds(10);
        // Four hits give 80 ticks, which is 4 seconds, of strength at amplifier 1: one second per
        // hit.
        assertEquals("[INCREASE_DAMAGE:80t-x1]", a.getActivePotionEffects().toString());
    }

    @Test
    void ninjaStarTakesThePlayerToTheirLastAttacker() {
        StandInPlayer a = host.op("A"), b = host.player("B");
        b.setLocation(at(5.5, 64, 0.5));
        // B hitting A first makes B the attacker that NinjaStar later moves A to.
        host.hit(b, a);
        host.give(a, "NinjaStar");
        host.rightClick(a);
        assertEquals(line("NinjaStar.Messages.Used", "B"), last(a));
        assertEquals(line("NinjaStar.Messages.Teleporting", "A"), last(b));
        host.seconds(3);
        assertEquals(b.getLocation(), a.getLocation());
    }

    @Test
    void timeWarpReturnsToWhereThePearlWasThrown() {
        StandInPlayer a = host.op("A");
        Location thrown = a.getLocation();
        // The pearl is thrown at the starting spot before A moves, so TimeWarp has a throw point
        // to return to two host seconds later.
        a.launchProjectile(EnderPearl.class);
        a.setLocation(at(20.5, 64, 0.5));
        host.give(a, "TimeWarp");
        host.rightClick(a);
        assertEquals(line("TimeWarp.Messages.Used", "A"), last(a));
        host.seconds(2);
        assertEquals(thrown, a.getLocation());
    }

    @Test
    void joiningPlayerIsGreeted() {
        // The join greeting is the only message a new player receives, with the name filled into
        // %player%.
        assertEquals(Collections.singletonList(line("FusionAbilities.Messages.Join", "Steve")), host.player("Steve").getMessages());
    }

    @Test
    void disabledAbilitiesOnlySendTheNotice() {
        // The Enabled flags are changed in the loaded config at runtime, not in the file.
        host.plugin.getConfig().set("ArmorViolator.Enabled", false);
        host.plugin.getConfig().set("BelchBomb.Enabled", false);
        StandInPlayer a = host.op("A"), b = host.player("B"), c = host.op("C");
        dress(b);
        host.give(a, "ArmorViolator");
        host.give(c, "BelchBomb");
        for (int i = 0; i < 3; i++) {
            host.hit(a, b);
        }
        host.rightClick(c);
        assertProtection(b, 2);
        assertTrue(b.getActivePotionEffects().isEmpty());
        // The disabled notice uses msg with an empty player, so %player% is filled with nothing.
        assertEquals(msg("FusionAbilities.Messages.ItemDisabled", "ArmorViolator", ""), last(a));
        assertEquals(msg("FusionAbilities.Messages.ItemDisabled", "BelchBomb", ""), last(c));
        // A disabled ability starts no cooldown and leaves the item in hand.
        assertFalse(cd().getArmorViolator().onCooldown(a) || cd().getBelchbomb().onCooldown(c));
        assertFalse(cd().getGlobalCooldown().onCooldown(a) || cd().getGlobalCooldown().onCooldown(c));
        assertFalse(a.getItemInHand().getType() == Material.AIR || c.getItemInHand().getType() == Material.AIR);
    }

    /**
     * Copies the bundled config.yml into a new folder with ItemDisabledMessage set to false and
     * builds a second host from it; with the notice off, disabled abilities send nothing and
     * change nothing.
     */
    @Test
    void disabledAbilitiesDoNothingWithTheNoticeOff() throws Exception {
        File off = new File(dir, "off");
        off.mkdirs();
        Path config = new File(off, "config.yml").toPath();
        // Files.copy throws if the target exists; the new off folder makes sure it does not.
        Files.copy(getClass().getResourceAsStream("/config.yml"), config);
        String text = new String(Files.readAllBytes(config), UTF_8);
        // The replacement only takes effect if the bundled config holds exactly this text.
        Files.write(config, text.replace("ItemDisabledMessage: true", "ItemDisabledMessage: false").getBytes(UTF_8));
        host = Host.enabled(off);
        for (String name : new String[] {"PotionCounter", "TeleportBow", "FakePearl"}) {
            host.plugin.getConfig().set(name + ".Enabled", false);
        }
        StandInPlayer a = host.op("A"), b = host.player("B"), c = host.op("C"), d = host.op("D");
        host.give(a, "PotionCounter");
        host.give(c, "TeleportBow");
        host.give(d, "FakePearl");
        b.setLocation(at(10.5, 64, 0.5));
        // The join greetings are cleared so that the empty checks afterwards see only what the
        // abilities sent.
        for (StandInPlayer p : new StandInPlayer[] {a, b, c, d}) {
            p.getMessages().clear();
        }
        host.hit(a, b);
        host.hit(c.launchProjectile(Arrow.class), b);
        d.launchProjectile(EnderPearl.class);
        host.seconds(3);
        for (StandInPlayer p : new StandInPlayer[] {a, b, c, d}) {
            assertTrue(p.getMessages().isEmpty(), p.getName());
            assertFalse(cd().getGlobalCooldown().onCooldown(p), p.getName());
        }
        assertFalse(cd().getPotioncounter().onCooldown(a) || cd().getTeleportbow().onCooldown(c) || cd().getFakepearl().onCooldown(d));
        // c is still at the default spot, so the disabled TeleportBow moved no one.
        assertEquals(at(0.5, 64, 0.5), c.getLocation());
        assertFalse(d.hasMetadata("fakepearl"));
        assertFalse(host.server.getDispatched().contains("enderpearl reset D"));
    }

    @Test
    void secondUseIsRefusedByTheGlobalThenTheOwnCooldown() {
        StandInPlayer a = host.op("A"), b = host.player("B"), c = host.op("C");
        // The console gives A three BelchBombs at once, so the count after the first use is a
        // fixed 2.
        host.server.dispatchCommand(host.server.getConsoleSender(), "ability give A BelchBomb 3");
        host.give(c, "PotionCounter");
        host.rightClick(a);
        host.hit(c, b);
        // The first pass runs while both cooldowns are active, so the global refusal is expected.
        // Clearing only the global cooldown then leaves the own cooldown to refuse in the second
        // pass.
        for (String kind : new String[] {"GlobalCooldown", "Cooldown"}) {
            host.rightClick(a);
            // The refused PotionCounter hit is cancelled as a whole.
            assertTrue(host.hit(c, b).isCancelled());
            assertEquals(2, a.getItemInHand().getAmount());
            for (StandInPlayer p : new StandInPlayer[] {a, c}) {
                String refusal = CC.translate(config().getStringList("FusionAbilities.Messages.Cooldown." + kind).get(0));
                // Only the text before %time% is compared because the remaining time varies.
                // indexOf returns -1 if the placeholder is missing, and substring then throws.
                assertTrue(last(p).startsWith(refusal.substring(0, refusal.indexOf("%time%"))), kind);
                cd().getGlobalCooldown().removeCooldown(p);
            }
        }
        // B holds no potions, so the report reads 0. It appears exactly once because both later
        // tries were refused.
        assertEquals(1, Collections.frequency(c.getMessages(), report(0)));
    }

    @Test
    void returnAbilitiesRefuseWithoutARecentSwitchOrPearl() {
        StandInPlayer a = host.op("A"), b = host.op("B");
        host.give(a, "ReverseSwitcher");
        host.give(b, "TimeWarp");
        Location start = a.getLocation();
        host.rightClick(a);
        host.rightClick(b);
        // Two host seconds pass so that any delayed teleport would have happened before the
        // locations are checked.
        host.seconds(2);
        assertEquals(line("ReverseSwitcher.Messages.NotSwitched", "A"), last(a));
        assertEquals(line("TimeWarp.Messages.NoEnderpearl", "B"), last(b));
        assertEquals(start, a.getLocation());
        assertEquals(start, b.getLocation());
    }

    private FileConfiguration config() {
        return host.plugin.getConfig();
    }

    private Cooldowns cd() {
        return host.plugin.getCooldowns();
    }

    private Location at(double x, double y, double z) {
        return new Location(host.server.getWorld(), x, y, z);
    }

    private Block block(int x, int z) {
        return host.server.getWorld().getBlockAt(x, 70, z);
    }

    /**
     * Checks x and z from 9 to 11 at y 70. The corner (11, 11) must always stay stone, and every
     * other block must equal expected.
     */
    private void assertSquare(Material expected) {
        for (int x = 9; x <= 11; x++) {
            for (int z = 9; z <= 11; z++) {
                assertEquals(x == 11 && z == 11 ? Material.STONE : expected, block(x, z).getType(), x + "," + z);
            }
        }
    }

    /** The first line at that path as sent: colours, heart, the ability of its section, the player. */
    private String line(String path, String player) {
        // The ability name is the text before the first dot, for example
        // "ArmorViolator.Messages.Hit" gives "ArmorViolator".
        return msg(path, path.substring(0, path.indexOf('.')), player);
    }

    /**
     * Takes the first line of the path's string list and fills %ability% with the ability's item
     * name when one is set. CC.translate is applied before %heart% and %player% are filled, so the
     * name and heart are never passed through it.
     */
    private String msg(String path, String ability, String player) {
        String s = config().getStringList(path).get(0);
        String name = config().getString(ability + ".Item.Name");
        return CC.translate(name == null ? s : s.replace("%ability%", name)).replace("%heart%", "❤").replace("%player%", player);
    }

    private String report(int potions) {
        // %player% is filled with nothing and %potions% with the count, for example report(3) puts
        // "3" in place of %potions%.
        return line("PotionCounter.Messages.Used", "").replace("%potions%", String.valueOf(potions));
    }

    private static String last(StandInPlayer p) {
        List<String> m = p.getMessages();
        // Returns null for an empty message list, so an assertEquals against a line then fails
        // rather than throwing.
        return m.isEmpty() ? null : m.get(m.size() - 1);
    }

    private static ItemStack potions(int amount) {
        return new ItemStack(Material.POTION, amount, (short) 16421);
    }

    /**
     * Every piece gets Protection 2, the base level the ArmorViolator tests start from.
     */
    private static void dress(StandInPlayer p) {
        PlayerInventory inv = p.getInventory();
        inv.setHelmet(protection(Material.DIAMOND_HELMET));
        inv.setChestplate(protection(Material.DIAMOND_CHESTPLATE));
        inv.setLeggings(protection(Material.DIAMOND_LEGGINGS));
        inv.setBoots(protection(Material.DIAMOND_BOOTS));
    }

    private static ItemStack protection(Material type) {
        ItemStack item = new ItemStack(type);
        item.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
        return item;
    }

    private static String levels(ItemStack[] pieces) {
        int[] levels = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            levels[i] = pieces[i].getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
        }
        // Levels appear in the order of pieces, helmet first, formatted like "[2, 1, 0, 0]".
        return Arrays.toString(levels);
    }

    private static void assertProtection(StandInPlayer p, int level) {
        PlayerInventory inv = p.getInventory();
        for (ItemStack piece : new ItemStack[] {inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()}) {
            // The piece's type name is the failure message, so a failing assertion names the
            // piece.
            assertEquals(level, piece.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL), piece.getType().name());
        }
    }
}
