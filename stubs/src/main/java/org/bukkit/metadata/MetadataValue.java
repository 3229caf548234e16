// Stand-in for the Bukkit 1.8 API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
  Object value();
  Plugin getOwningPlugin();
}
