/*
 * Asks a licence server over HTTP whether a key is valid and logs the outcome. register sends the
 * key as a URL-encoded query parameter, reads the first line of the reply and accepts only the
 * word VALID. Any exception along the way counts as invalid.
 */
package dev.eltator.gutilities.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.bukkit.plugin.Plugin;

/**
 * The licence check: asks the licence server whether the key is valid. The system property
 * gutilities.licence.url, where set, points the check at another server.
 */
public class PlayerUtils {

    private final String key;
    private final String url;
    private final Plugin plugin;

    public PlayerUtils(String key, String url, Plugin plugin) {
        this.key = key;
        // The system property, when set, takes precedence over the url passed in.
        this.url = System.getProperty("gutilities.licence.url", url);
        this.plugin = plugin;
    }

    /**
     * True only when the server answers VALID for the key.
     */
    public boolean register() {
        String answer;
        try {
            // String.valueOf turns a null key into the text "null" instead of failing.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?key=" + URLEncoder.encode(String.valueOf(key), "UTF-8")).openConnection();
            // Connecting and each read are bounded to five seconds, so a silent server cannot
            // stall the check indefinitely.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                answer = reader.readLine();
            }
        } catch (Exception e) {
            plugin.getLogger().severe("[FusionProtection] The licence server could not be reached: " + e.getMessage());
            return false;
        }
        // Surrounding spaces are trimmed, but the comparison is case-sensitive, so "valid" is
        // rejected.
        if (answer != null && answer.trim().equals("VALID")) {
            plugin.getLogger().info("[FusionProtection] Your licence is valid.");
            return true;
        }
        plugin.getLogger().severe("[FusionProtection] Your licence key is not valid, the plugin will not be enabled.");
        return false;
    }
}
