// Stand-in host (not Bukkit API): the console; keeps and logs the messages it receives.
package org.bukkit.standin;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.ConsoleCommandSender;

public class StandInConsoleSender implements ConsoleCommandSender {
  private final List<String> messages = new ArrayList<>();
  private final Logger logger;

  public StandInConsoleSender(Logger logger) { this.logger = logger; }
  public List<String> getMessages() { return messages; }

  public void sendMessage(String message) {
    messages.add(message);
    logger.info(message);
  }

  public String getName() { return "CONSOLE"; }
  public boolean hasPermission(String permission) { return true; }
}
