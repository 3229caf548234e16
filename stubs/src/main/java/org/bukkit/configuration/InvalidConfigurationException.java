// Stand-in for the Bukkit 1.8 API.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
  public InvalidConfigurationException(String message) { super(message); }
  public InvalidConfigurationException(Throwable cause) { super(cause); }
}
