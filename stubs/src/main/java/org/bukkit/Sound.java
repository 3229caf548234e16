// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

public enum Sound {
  BLAZE_HIT, ANVIL_LAND, LEVEL_UP, ENDERMAN_TELEPORT, NOTE_PLING, EXPLODE, BURP, ORB_PICKUP
}
