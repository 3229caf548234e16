// Stand-in host (not Bukkit API): java -jar entry point; loads and enables one plug-in jar.
package org.bukkit.standin;

import java.io.*;
import java.net.*;
import java.util.logging.Level;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
  private Main() { }

  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: java -jar bukkit-standin.jar <plugin.jar>");
      System.exit(2);
    }
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
    LicenceServer licence = LicenceServer.start();
    System.setProperty("gutilities.licence.url", licence.url());
    StandInServer server = new StandInServer();
    URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
        Main.class.getClassLoader());
    PluginDescriptionFile d;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      if (in == null) { throw new IllegalArgumentException("No plugin.yml in " + args[0]); }
      d = new PluginDescriptionFile(in);
    }
    int status = 0;
    try {
      JavaPlugin plugin = server.loadPlugin(loader, new File("run/plugins/" + d.getName()));
      server.getLogger().info("Enabling " + d.getName() + " v" + d.getVersion());
      plugin.onEnable();
      int withExecutor = 0;
      for (String name : d.getCommands().keySet()) {
        PluginCommand c = plugin.getCommand(name);
        if (c != null && c.getExecutor() != null) { withExecutor++; }
      }
      System.out.println("Commands with an executor: " + withExecutor + "/" + d.getCommands().size());
    } catch (Throwable t) {
      // The failure is logged at SEVERE as Bukkit does, but the host then exits with status 1,
      // whereas Bukkit keeps the server running.
      server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + d.getName(), t);
      status = 1;
    }
    System.out.println("Server shut down: " + server.isShutdown());
    licence.stop();
    System.exit(status);
  }
}
