/*
 * Bootstraps the plugin. On enable it stores itself as the shared instance and passes the
 * configured HWID to PlayerUtils, stopping if register() returns false. It then loads the airdrop,
 * lootbox and abilitybox config files, creates the cooldown and ability managers, registers
 * commands, builds the reward pools and registers listeners. Each register method walks one config
 * section and turns every entry into an ItemStack with lore, name, optional data value and
 * enchantments, plus an optional command. It adds each entry, weighted by its Chance, to a static
 * ProbabilityCollection, and the static getters return null until the matching step has run.
 */
package dev.eltator.gutilities;

import dev.eltator.gutilities.abilitybox.PackageListener;
import dev.eltator.gutilities.abilitybox.PackageRewards;
import dev.eltator.gutilities.airdrops.AidropListener;
import dev.eltator.gutilities.airdrops.AirdropsItem;
import dev.eltator.gutilities.commands.ability.AbilityCommand;
import dev.eltator.gutilities.commands.abilitybox.AbilityBoxCommand;
import dev.eltator.gutilities.commands.airdrop.AirdropCommand;
import dev.eltator.gutilities.commands.lootbox.LootboxesCommand;
import dev.eltator.gutilities.commands.services.EltaTorCommand;
import dev.eltator.gutilities.listeners.JoinListener;
import dev.eltator.gutilities.lootboxes.LootboxListener;
import dev.eltator.gutilities.lootboxes.rewards.LootboxFinalRewards;
import dev.eltator.gutilities.lootboxes.rewards.LootboxRewards;
import dev.eltator.gutilities.utils.Ability;
import dev.eltator.gutilities.utils.CC;
import dev.eltator.gutilities.utils.ConfigFile;
import dev.eltator.gutilities.utils.Cooldowns;
import dev.eltator.gutilities.utils.PlayerUtils;
import dev.eltator.gutilities.utils.ProbabilityCollection;
import dev.eltator.gutilities.utils.menu.MenuListener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class gUtils extends JavaPlugin {

    /**
     * The rewards of the lootbox
     */
    private static ProbabilityCollection<LootboxRewards> rewards;
    /**
     * Weighted pool of ability box rewards, replaced as a whole by each registerBoxes call.
     */
    private static ProbabilityCollection<PackageRewards> boxrewards;

    /**
     * The final rewards of the lootbox
     * */
    private static ProbabilityCollection<LootboxFinalRewards> finalrewards;

    /**
     * Item list used for Airdrops
     */
    public static List<ItemStack> airdropitems = new ArrayList<ItemStack>();

    /**
     * The rewards of the airdrop
     */

    private static ProbabilityCollection<AirdropsItem> airdroprewards;
    /**
     * registerAirdrops declares a local variable with this same name, so that method never assigns
     * this field.
     */
    AirdropsItem airdropsItem;
    private ConfigFile configFile;
    /**
     * The three files are set by customConfig and stay null if onEnable returns before that step.
     */
    private ConfigFile airdrop;
    private ConfigFile lootbox;
    private ConfigFile abilitybox;
    private Cooldowns cooldowns;


    /**
     * Assigned first in onEnable; every register method reaches the config files through
     * getInstance(), so it depends on that assignment.
     */
    private static gUtils instance;
    private Ability abilityManager = null;

    //Global Cooldown
    private final Boolean globalcooldownB = getConfig().getBoolean("FusionAbilities.Settings.GlobalCooldown.Enabled");
    /**
     * Both global cooldown values are read from config.yml once, when the plugin object is
     * constructed, and are final, so later edits to the file do not change what the getters
     * return.
     */
    private final int globalcooldowntime = getConfig().getInt("FusionAbilities.Settings.GlobalCooldown.Cooldown");

    @Override
    public void onEnable() {
            // Must come first because PlayerUtils is built from gUtils.getInstance().getConfig(),
            // and the register methods also go through getInstance().
            instance = this;
            // Writes the bundled config.yml to the data folder only when no file exists there yet,
            // keeping any edited copy.
            saveDefaultConfig();
            try {
                // If register() returns false, onEnable stops here, so no config files, managers,
                // commands, reward pools or listeners are set up and their getters return null.
                if (!new PlayerUtils(gUtils.getInstance().getConfig().getString("FusionAbilities.HWID"), "http://203.0.113.10/fusionabilities/verify.php", this).register()) {
                    return;
                }
            } catch (NoClassDefFoundError ex) {
                Bukkit.getConsoleSender().sendMessage("[FusionProtection] You are trying to crack this plugin! It's against the TOS, Your License will be terminated!");
                Bukkit.shutdown();
                return;
            }

            // Must run before the register methods below, which read getAirdrop(), getLootbox()
            // and getAbilitybox().
            customConfig();
            this.cooldowns = new Cooldowns();
            this.abilityManager = new Ability();
            new AbilityCommand(this);
            new EltaTorCommand(this);

            //G-Lootboxes Commands
            new LootboxesCommand(this);
            new AirdropCommand(this);
            new AbilityBoxCommand(this);
            // An exception from any register step, such as an unknown Material name or a missing
            // section, leaves onEnable before the listeners below are registered.
            registerAirdrops();
            registerLootboxrewards();
            registerBoxes();

            Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
            Bukkit.getPluginManager().registerEvents(new MenuListener(), this);


            //G Events
            Bukkit.getPluginManager().registerEvents(new AidropListener(this), this);
            Bukkit.getPluginManager().registerEvents(new LootboxListener(), this);
            Bukkit.getPluginManager().registerEvents(new PackageListener(), this);

            this.getLogger().info("Abilities have been loaded!");
            this.getLogger().info("AbilityBoxes have been loaded!");
            this.getLogger().info("Lootboxes have been loaded!");
            this.getLogger().info("Airdrops have been loaded!");
            this.getLogger().info("The config files has been loaded!");

            Bukkit.getConsoleSender().sendMessage(CC.translate("&d[gUtilities]&f has been &aenabled&f!"));
    }



    /**
     * Each ConfigFile is built from this plugin and a base name; calling this again replaces all
     * three references with new objects.
     */
    public void customConfig() {
        this.airdrop = new ConfigFile(this, "airdrop", false);
        this.lootbox = new ConfigFile(this, "lootbox", false);
        this.abilitybox = new ConfigFile(this, "abilitybox", false);
    }


    /**
     * Creates both lootbox pools from scratch, so entries from an earlier call are dropped rather
     * than merged.
     */
    public void registerLootboxrewards() {
        rewards = new ProbabilityCollection<LootboxRewards>();
        finalrewards = new ProbabilityCollection<LootboxFinalRewards>();

        // Each key under Lootboxes.Rewards becomes one reward; for key "1" the material is read
        // from "Lootboxes.Rewards.1.Material". If the section is absent, getConfigurationSection
        // returns null and getKeys throws.
        for(String s : gUtils.getInstance().getLootbox().getConfiguration().getConfigurationSection("Lootboxes.Rewards").getKeys(false)) {
            // Material.valueOf needs the exact enum constant name and throws
            // IllegalArgumentException for anything else.
            Material mat = Material.valueOf(gUtils.getInstance().getLootbox().getString("Lootboxes.Rewards." + s + ".Material"));
            Integer amount = gUtils.getInstance().getLootbox().getInt("Lootboxes.Rewards." + s + ".Amount");
            List<String> lore = CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.Rewards." + s + ".Lore"));

            ItemStack items;
            if(gUtils.getInstance().getLootbox().getBoolean("Lootboxes.Rewards." + s + ".Data.Enabled")) {
                // The Data value is narrowed to short, so it must fit in -32768 to 32767; 14 stays
                // 14, while 40000 would become -25536.
                items = new ItemStack(mat, amount, (short) gUtils.getInstance().getLootbox().getInt("Lootboxes.Rewards." + s + ".Data.Data"));
            } else {
                items = new ItemStack(mat, amount);
            }

            ItemMeta itemsmeta = items.getItemMeta();
            itemsmeta.setLore(lore);
            itemsmeta.setDisplayName(CC.translate(gUtils.getInstance().getLootbox().getString("Lootboxes.Rewards." + s + ".Name")));

            // The Enchantments section is optional; without it the item gets no enchantments.
            if(gUtils.getInstance().getLootbox().getConfiguration().getConfigurationSection("Lootboxes.Rewards." + s + ".Enchantments") != null) {
                for(String s2 : gUtils.getInstance().getLootbox().getConfiguration().getConfigurationSection("Lootboxes.Rewards." + s + ".Enchantments").getKeys(false)) {
                    if(s2 == null ) continue;
                    // Passing true lets the configured Level go above the normal maximum for that
                    // enchantment.
                    itemsmeta.addEnchant(Enchantment.getByName(gUtils.getInstance().getLootbox().getString("Lootboxes.Rewards." + s + ".Enchantments." + s2 + ".Enchant")), gUtils.getInstance().getLootbox().getInt("Lootboxes.Rewards." + s + ".Enchantments." + s2 + ".Level"), true);
                }
            }

            // getItemMeta returns a copy, so the edited meta must be set back for the lore, name
            // and enchantments to appear on the item.
            items.setItemMeta(itemsmeta);

            // Holds at most one command, added only when Command.Enabled is true.
            List<String> commands = new ArrayList<String>();

            if(gUtils.getInstance().getLootbox().getBoolean("Lootboxes.Rewards." + s + ".Command.Enabled")) {
                commands.add(gUtils.getInstance().getLootbox().getString("Lootboxes.Rewards." + s + ".Command.Command"));
            }

            // Chance is stored on the reward and also passed as its weight when it is added to the
            // pool.
            LootboxRewards lbrewards = new LootboxRewards(items, commands, gUtils.getInstance().getLootbox().getInt("Lootboxes.Rewards." + s + ".Chance"));
            rewards.add(lbrewards, lbrewards.getChance());
        }

        // Repeats the Rewards steps for Lootboxes.FinalRewards, filling finalrewards instead of
        // rewards.
        for(String s : gUtils.getInstance().getLootbox().getConfiguration().getConfigurationSection("Lootboxes.FinalRewards.").getKeys(false)) {
            Material mat = Material.valueOf(gUtils.getInstance().getLootbox().getString("Lootboxes.FinalRewards." + s + ".Material"));
            Integer amount = gUtils.getInstance().getLootbox().getInt("Lootboxes.FinalRewards." + s + ".Amount");
            List<String> lore = CC.translate(gUtils.getInstance().getLootbox().getStringList("Lootboxes.FinalRewards." + s + ".Lore"));

            ItemStack items;
            if(gUtils.getInstance().getLootbox().getBoolean("Lootboxes.FinalRewards." + s + ".Data.Enabled")) {
                items = new ItemStack(mat, amount, (short) gUtils.getInstance().getLootbox().getInt("Lootboxes.FinalRewards." + s + ".Data.Data"));
            } else {
                items = new ItemStack(mat, amount);
            }

            ItemMeta itemsmeta = items.getItemMeta();
            itemsmeta.setLore(lore);
            itemsmeta.setDisplayName(CC.translate(gUtils.getInstance().getLootbox().getString("Lootboxes.FinalRewards." + s + ".Name")));

            if(gUtils.getInstance().getLootbox().getConfiguration().getConfigurationSection("Lootboxes.FinalRewards." + s + ".Enchantments") != null) {
                for(String s2 : gUtils.getInstance().getLootbox().getConfiguration().getConfigurationSection("Lootboxes.FinalRewards." + s + ".Enchantments").getKeys(false)) {
                    if(s2 == null ) continue;
                    itemsmeta.addEnchant(Enchantment.getByName(gUtils.getInstance().getLootbox().getString("Lootboxes.FinalRewards." + s + ".Enchantments." + s2 + ".Enchant")), gUtils.getInstance().getLootbox().getInt("Lootboxes.FinalRewards." + s + ".Enchantments." + s2 + ".Level"), true);
                }
            }

            items.setItemMeta(itemsmeta);

            List<String> commands = new ArrayList<String>();

            if(gUtils.getInstance().getLootbox().getBoolean("Lootboxes.FinalRewards." + s + ".Command.Enabled")) {
                commands.add(gUtils.getInstance().getLootbox().getString("Lootboxes.FinalRewards." + s + ".Command.Command"));
            }

            LootboxFinalRewards lbrewards = new LootboxFinalRewards(items, commands, gUtils.getInstance().getLootbox().getInt("Lootboxes.FinalRewards." + s + ".Chance"));
            finalrewards.add(lbrewards, lbrewards.getChance());
        }
    }



    /**
     * Unlike lootbox and ability box entries, airdrop rewards have no Data option. They read their
     * name from DisplayName and each enchantment from Enchantment.Enchant and Enchantment.Power,
     * and they carry a NoItem flag.
     */
    public void registerAirdrops() {
        airdroprewards = new ProbabilityCollection<AirdropsItem>();

        // airdropitems is replaced with a new empty list on each call.
        airdropitems = new ArrayList<ItemStack>();
        for (String s : gUtils.getInstance().getAirdrop().getConfiguration().getConfigurationSection("FusionAirdrops.Rewards.").getKeys(false)) {
            Material mat = Material.valueOf(gUtils.getInstance().getAirdrop().getString("FusionAirdrops.Rewards." + s + ".Material"));
            Integer amount = gUtils.getInstance().getAirdrop().getInt("FusionAirdrops.Rewards." + s + ".Amount");
            List<String> lore = CC.translate(gUtils.getInstance().getAirdrop().getStringList("FusionAirdrops.Rewards." + s + ".Lore"));

            ItemStack items = new ItemStack(mat, amount);
            ItemMeta itemsmeta = items.getItemMeta();
            itemsmeta.setLore(lore);
            itemsmeta.setDisplayName(CC.translate(gUtils.getInstance().getAirdrop().getString("FusionAirdrops.Rewards." + s + ".DisplayName")));

            if (gUtils.getInstance().getAirdrop().getConfiguration().getConfigurationSection("FusionAirdrops.Rewards." + s + ".Enchantments") != null) {
                for (String s2 : gUtils.getInstance().getAirdrop().getConfiguration().getConfigurationSection("FusionAirdrops.Rewards." + s + ".Enchantments").getKeys(false)) {
                    if (s2 == null) continue;
                    itemsmeta.addEnchant(Enchantment.getByName(gUtils.getInstance().getAirdrop().getString("FusionAirdrops.Rewards." + s + ".Enchantments." + s2 + ".Enchantment.Enchant")), gUtils.getInstance().getAirdrop().getInt("FusionAirdrops.Rewards." + s + ".Enchantments." + s2 + ".Enchantment.Power"), true);
                }
            }

            items.setItemMeta(itemsmeta);

            List<String> commands = new ArrayList<String>();

            if (gUtils.getInstance().getAirdrop().getBoolean("FusionAirdrops.Rewards." + s + ".Command.Enabled")) {
                commands.add(gUtils.getInstance().getAirdrop().getString("FusionAirdrops.Rewards." + s + ".Command.Command"));
            }
            // NoItem and Chance are passed to AirdropsItem, and Chance also weights the entry in
            // airdroprewards.
            AirdropsItem airdropsItem = new AirdropsItem(items, commands, gUtils.getInstance().getAirdrop().getBoolean("FusionAirdrops.Rewards." + s + ".NoItem"), gUtils.getInstance().getAirdrop().getInt("FusionAirdrops.Rewards." + s + ".Chance"));

            airdroprewards.add(airdropsItem, airdropsItem.getChance());
        }
    }

    /**
     * Follows the same steps as the lootbox Rewards loop for AbilityBox.Rewards in the abilitybox
     * file, replacing boxrewards on each call.
     */
    public void registerBoxes() {
        boxrewards = new ProbabilityCollection<PackageRewards>();
        for(String s : gUtils.getInstance().getAbilitybox().getConfiguration().getConfigurationSection("AbilityBox.Rewards").getKeys(false)) {
            Material mat = Material.valueOf(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Rewards." + s + ".Material"));
            Integer amount = gUtils.getInstance().getAbilitybox().getInt("AbilityBox.Rewards." + s + ".Amount");
            List<String> lore = CC.translate(gUtils.getInstance().getAbilitybox().getStringList("AbilityBox.Rewards." + s + ".Lore"));

            ItemStack items;
            if(gUtils.getInstance().getAbilitybox().getBoolean("AbilityBox.Rewards." + s + ".Data.Enabled")) {
                items = new ItemStack(mat, amount, (short) gUtils.getInstance().getAbilitybox().getInt("AbilityBox.Rewards." + s + ".Data.Data"));
            } else {
                items = new ItemStack(mat, amount);
            }

            ItemMeta itemsmeta = items.getItemMeta();
            itemsmeta.setLore(lore);
            itemsmeta.setDisplayName(CC.translate(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Rewards." + s + ".Name")));

            if(gUtils.getInstance().getAbilitybox().getConfiguration().getConfigurationSection("AbilityBox.Rewards." + s + ".Enchantments") != null) {
                for(String s2 : gUtils.getInstance().getAbilitybox().getConfiguration().getConfigurationSection("AbilityBox.Rewards." + s + ".Enchantments").getKeys(false)) {
                    if(s2 == null ) continue;
                    itemsmeta.addEnchant(Enchantment.getByName(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Rewards." + s + ".Enchantments." + s2 + ".Enchant")), gUtils.getInstance().getAbilitybox().getInt("AbilityBox.Rewards." + s + ".Enchantments." + s2 + ".Level"), true);
                }
            }

            items.setItemMeta(itemsmeta);

            List<String> commands = new ArrayList<String>();

            if(gUtils.getInstance().getAbilitybox().getBoolean("AbilityBox.Rewards." + s + ".Command.Enabled")) {
                commands.add(gUtils.getInstance().getAbilitybox().getString("AbilityBox.Rewards." + s + ".Command.Command"));
            }

            PackageRewards lbrewards = new PackageRewards(items, commands, gUtils.getInstance().getAbilitybox().getInt("AbilityBox.Rewards." + s + ".Chance"));
            boxrewards.add(lbrewards, lbrewards.getChance());
        }
    }

    public static gUtils getInstance(){return instance;}
    public Boolean getGlobalcooldownB() {
        return globalcooldownB;
    }
    public int getGlobalcooldowntime() {
        return globalcooldowntime;
    }
    /**
     * These static pool getters return null until the matching register method has run in
     * onEnable.
     */
    public static ProbabilityCollection<LootboxRewards> getRewards() {
        return rewards;
    }
    public static ProbabilityCollection<PackageRewards> getBoxrewards() {
        return boxrewards;
    }

    public static ProbabilityCollection<LootboxFinalRewards> getFinalrewards() {
        return finalrewards;
    }
    public static ProbabilityCollection<AirdropsItem> getAirdroprewards() {
        return airdroprewards;
    }
    public ConfigFile getConfigFile() {
        return this.configFile;
    }
    public ConfigFile getAirdrop() { return this.airdrop; }
    public ConfigFile getLootbox() {
        return this.lootbox;
    }
    public ConfigFile getAbilitybox() {
        return this.abilitybox;
    }
    /**
     * Created in onEnable only after the startup check passes and the config files load, so it is
     * null before that.
     */
    public Cooldowns getCooldowns() {
        return this.cooldowns;
    }
    /**
     * Null until onEnable has passed the startup check and reached the manager creation step.
     */
    public Ability getAbilityManager() {
        return abilityManager;
    }

}
