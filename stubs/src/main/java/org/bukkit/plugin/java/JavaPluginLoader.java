// Stand-in for the Bukkit 1.8 API: constructs JavaPlugins (PluginClassLoader's hand-off).
package org.bukkit.plugin.java;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
  static final ThreadLocal<JavaPluginLoader> PENDING = new ThreadLocal<>();
  final Server server;
  final PluginDescriptionFile description;
  final File dataFolder;
  final Consumer<JavaPlugin> onConstruct;

  private JavaPluginLoader(Server server, PluginDescriptionFile description, File dataFolder,
      Consumer<JavaPlugin> onConstruct) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
    this.onConstruct = onConstruct;
  }

  /**
   * Bukkit has no such static factory. Here it parks the loader state in PENDING for the calling
   * thread and calls the no-argument constructor. It rethrows a constructor's unchecked exception
   * or error unwrapped and always clears PENDING.
   */
  public static <T extends JavaPlugin> T create(Class<T> main, Server server, PluginDescriptionFile description,
      File dataFolder, Consumer<JavaPlugin> onConstruct) {
    PENDING.set(new JavaPluginLoader(server, description, dataFolder, onConstruct));
    try {
      return main.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
      if (c instanceof RuntimeException) { throw (RuntimeException) c; }
      if (c instanceof Error) { throw (Error) c; }
      throw new IllegalStateException("Cannot construct " + main.getName(), c);
    } finally {
      PENDING.remove();
    }
  }
}
