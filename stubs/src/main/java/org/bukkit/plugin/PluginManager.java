// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin;

import org.bukkit.event.*;

public interface PluginManager {
  void registerEvents(Listener listener, Plugin plugin);
  void callEvent(Event event);
}
