// Stand-in host (not Bukkit API): metadata storage shared by stand-in entities and blocks.
package org.bukkit.standin;

import java.util.*;
import org.bukkit.metadata.*;
import org.bukkit.plugin.Plugin;

public class StandInMetadata implements Metadatable {
  private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

  public void setMetadata(String key, MetadataValue value) {
    // A null value is stored when the key's list is empty; Bukkit's metadata store rejects null
    // with an IllegalArgumentException.
    List<MetadataValue> l = metadata.computeIfAbsent(key, k -> new ArrayList<>());
    l.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
    l.add(value);
  }

  public List<MetadataValue> getMetadata(String key) {
    List<MetadataValue> l = metadata.get(key);
    return l == null ? new ArrayList<>() : new ArrayList<>(l);
  }

  public boolean hasMetadata(String key) {
    List<MetadataValue> l = metadata.get(key);
    return l != null && !l.isEmpty();
  }

  public void removeMetadata(String key, Plugin owningPlugin) {
    List<MetadataValue> l = metadata.get(key);
    if (l != null) { l.removeIf(v -> v.getOwningPlugin() == owningPlugin); }
  }
}
