// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
  private final String name;
  private final String version;
  private final String main;
  private final List<String> authors = new ArrayList<>();
  private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

  public PluginDescriptionFile(InputStream stream) {
    Object root = new Yaml().load(stream);
    if (!(root instanceof Map)) { throw new IllegalArgumentException("plugin.yml is not a map"); }
    Map<?, ?> m = (Map<?, ?>) root;
    name = str(m.get("name"));
    version = str(m.get("version"));
    main = str(m.get("main"));
    // Only name and main are required, failing with IllegalArgumentException; Bukkit also requires
    // version and throws InvalidDescriptionException.
    if (name == null || main == null) { throw new IllegalArgumentException("plugin.yml lacks name or main"); }
    if (m.get("author") != null) { authors.add(str(m.get("author"))); }
    Object a = m.get("authors");
    if (a instanceof List) {
      for (Object o : (List<?>) a) { authors.add(str(o)); }
    } else if (a != null) {
      authors.add(str(a));
    }
    if (m.get("commands") instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) m.get("commands")).entrySet()) {
        Map<String, Object> c = new LinkedHashMap<>();
        if (e.getValue() instanceof Map) {
          for (Map.Entry<?, ?> f : ((Map<?, ?>) e.getValue()).entrySet()) {
            c.put(str(f.getKey()), f.getValue());
          }
        }
        commands.put(str(e.getKey()), c);
      }
    }
  }

  private static String str(Object o) { return o == null ? null : o.toString(); }
  public String getName() { return name; }
  public String getVersion() { return version; }
  public List<String> getAuthors() { return authors; }
  public String getMain() { return main; }
  public Map<String, Map<String, Object>> getCommands() { return commands; }
}
