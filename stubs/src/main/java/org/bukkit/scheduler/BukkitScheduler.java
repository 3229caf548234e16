// Stand-in for the Bukkit 1.8 API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
  int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
  BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
  void cancelTask(int taskId);
}
