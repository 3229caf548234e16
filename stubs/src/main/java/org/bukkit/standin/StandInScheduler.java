// Stand-in host (not Bukkit API): runs tasks as StandInServer.tick reaches them.
package org.bukkit.standin;

import java.util.*;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.*;

public class StandInScheduler implements BukkitScheduler {
  private final List<Task> tasks = new ArrayList<>();
  private final Logger logger;
  private long currentTick;
  private int nextId = 1;

  public StandInScheduler(Logger logger) { this.logger = logger; }

  private final class Task implements BukkitTask {
    final int id = nextId++;
    final long due;
    final Runnable runnable;
    boolean cancelled;

    Task(long due, Runnable runnable) {
      this.due = due;
      this.runnable = runnable;
    }

    public int getTaskId() { return id; }
    public void cancel() { cancelled = true; }
  }

  public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    return runTaskLater(plugin, task, delay).getTaskId();
  }

  public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
    // The plugin argument is ignored; Bukkit's scheduler refuses a null or disabled plugin with an
    // exception.
    Task t = new Task(currentTick + Math.max(delay, 1), runnable);
    tasks.add(t);
    return t;
  }

  public void cancelTask(int taskId) {
    for (Task t : tasks) {
      if (t.id == taskId) { t.cancel(); }
    }
  }

  public void tick(int ticks) {
    for (int i = 0; i < ticks; i++) {
      currentTick++;
      List<Task> due = new ArrayList<>();
      for (Task t : tasks) {
        if (t.due <= currentTick) { due.add(t); }
      }
      tasks.removeAll(due);
      for (Task t : due) {
        if (t.cancelled) { continue; }
        try {
          t.runnable.run();
        } catch (RuntimeException e) {
          logger.log(Level.WARNING, "Task #" + t.id + " generated an exception", e);
        }
      }
    }
  }
}
