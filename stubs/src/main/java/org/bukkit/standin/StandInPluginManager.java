// Stand-in host (not Bukkit API): calls @EventHandler methods by priority, then registration order.
package org.bukkit.standin;

import java.lang.reflect.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.event.*;
import org.bukkit.plugin.*;

public class StandInPluginManager implements PluginManager {
  private final List<Handler> handlers = new ArrayList<>();
  private final Logger logger;

  public StandInPluginManager(Logger logger) { this.logger = logger; }

  private static final class Handler {
    final Listener listener;
    final Method method;
    final int priority;

    Handler(Listener listener, Method method, int priority) {
      this.listener = listener;
      this.method = method;
      this.priority = priority;
    }
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getDeclaredMethods()));
    methods.addAll(Arrays.asList(listener.getClass().getMethods()));
    for (Method m : methods) {
      EventHandler h = m.getAnnotation(EventHandler.class);
      if (h == null || m.isBridge() || m.getParameterCount() != 1
          || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
        continue;
      }
      m.setAccessible(true);
      Handler add = new Handler(listener, m, h.priority().ordinal());
      int i = handlers.size();
      while (i > 0 && handlers.get(i - 1).priority > add.priority) { i--; }
      handlers.add(i, add);
    }
  }

  public void callEvent(Event event) {
    for (Handler h : new ArrayList<>(handlers)) {
      // Calls every matching handler even for a cancelled event; Bukkit skips handlers marked
      // ignoreCancelled once the event is cancelled.
      if (!h.method.getParameterTypes()[0].isInstance(event)) { continue; }
      try {
        h.method.invoke(h.listener, event);
      } catch (InvocationTargetException e) {
        logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
            + h.listener.getClass().getName(), e.getCause());
      } catch (IllegalAccessException e) {
        logger.log(Level.SEVERE, "Cannot call " + h.method, e);
      }
    }
  }
}
