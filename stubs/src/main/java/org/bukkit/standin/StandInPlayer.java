// Stand-in host (not Bukkit API): a player that records what the plug-in does to it.
package org.bukkit.standin;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public class StandInPlayer extends StandInEntity implements Player {
  private final StandInServer server;
  private final String name;
  private final StandInInventory inventory = new StandInInventory(36, "Inventory", this);
  private final List<String> messages = new ArrayList<>();
  private final List<Sound> sounds = new ArrayList<>();
  private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
  private final Set<String> permissions = new HashSet<>();
  private InventoryView view = view(null);

  public StandInPlayer(StandInServer server, String name, Location location) {
    super(location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    this.server = server;
    this.name = name;
  }

  private InventoryView view(final Inventory top) {
    return new InventoryView() {
      public Inventory getTopInventory() { return top; }
      public Player getPlayer() { return StandInPlayer.this; }
    };
  }

  public List<String> getMessages() { return messages; }
  public List<Sound> getSounds() { return sounds; }
  public void grant(String permission) { permissions.add(permission); }
  public String getName() { return name; }
  public void sendMessage(String message) { messages.add(message); }

  public boolean hasPermission(String permission) {
    // Only granted nodes count, with "*" as a catch-all; Bukkit has no built-in "*" wildcard and
    // uses the permission's declared default, such as op, for nodes not set.
    return permissions.contains(permission) || permissions.contains("*");
  }

  @Override
  public boolean teleport(Location to, TeleportCause cause) {
    PlayerTeleportEvent e = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
    server.getPluginManager().callEvent(e);
    if (e.isCancelled()) { return false; }
    setLocation(e.getTo());
    return true;
  }

  public boolean addPotionEffect(PotionEffect effect) {
    // Replaces an existing effect of the same type and returns true; Bukkit's one-argument form
    // keeps the existing effect of that type and returns false.
    effects.put(effect.getType(), effect);
    return true;
  }

  public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
  public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

  @SuppressWarnings("unchecked")
  public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
    StandInProjectile p;
    if (Snowball.class.isAssignableFrom(type)) {
      p = new StandInSnowball(getLocation(), this);
    } else if (EnderPearl.class.isAssignableFrom(type)) {
      p = new StandInEnderPearl(getLocation(), this);
    } else if (Arrow.class.isAssignableFrom(type)) {
      p = new StandInArrow(getLocation(), this);
    } else {
      throw new IllegalArgumentException("Unsupported projectile " + type);
    }
    server.getWorld().addEntity(p);
    ProjectileLaunchEvent e = new ProjectileLaunchEvent(p);
    server.getPluginManager().callEvent(e);
    if (e.isCancelled()) { p.remove(); }
    return (T) p;
  }

  public PlayerInventory getInventory() { return inventory; }
  public ItemStack getItemInHand() { return inventory.getItemInHand(); }
  public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
  public void updateInventory() { }
  public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

  public InventoryView openInventory(Inventory inventory) {
    view = view(inventory);
    return view;
  }

  public InventoryView getOpenInventory() { return view; }
  public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
  public boolean isOnline() { return server.getOnlinePlayers().contains(this); }
  @Override public String toString() { return "StandInPlayer{" + name + "}"; }
}
