// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

public enum ChatColor {
  /**
   * No colour constants here, unlike Bukkit's ChatColor.
   */
  ;

  public static String translateAlternateColorCodes(char altChar, String text) {
    char[] b = text.toCharArray();
    for (int i = 0; i < b.length - 1; i++) {
      if (b[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) >= 0) {
        b[i] = '\u00A7';
        b[i + 1] = Character.toLowerCase(b[i + 1]);
      }
    }
    return new String(b);
  }
}
