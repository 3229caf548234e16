// Stand-in for the Bukkit 1.8 API.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  protected ConfigurationSection defaults;
  private final MemorySection parent;
  private final String name;

  protected MemorySection() { this(null, ""); }

  private MemorySection(MemorySection parent, String name) {
    this.parent = parent;
    this.name = name;
  }

  private ConfigurationSection defaultSection() {
    if (parent == null) { return defaults; }
    ConfigurationSection d = parent.defaultSection();
    return d == null ? null : d.getConfigurationSection(name);
  }

  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    for (Map.Entry<String, Object> e : map.entrySet()) {
      keys.add(e.getKey());
      if (deep && e.getValue() instanceof MemorySection) {
        for (String k : ((MemorySection) e.getValue()).getKeys(true)) { keys.add(e.getKey() + "." + k); }
      }
    }
    return keys;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    Object v = get(path);
    return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
  }

  public Object get(String path) {
    if (path.isEmpty()) { return this; }
    int dot = path.indexOf('.');
    Object v = map.get(dot < 0 ? path : path.substring(0, dot));
    if (dot >= 0 && v instanceof MemorySection) { return ((MemorySection) v).get(path.substring(dot + 1)); }
    if (dot >= 0 || v == null) {
      ConfigurationSection d = defaultSection();
      return d == null ? null : d.get(path);
    }
    return v;
  }

  public String getString(String path) {
    Object v = get(path);
    return v == null ? null : v.toString();
  }

  public int getInt(String path) {
    Object v = get(path);
    return v instanceof Number ? ((Number) v).intValue() : 0;
  }

  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

  /**
   * Any non-null element is kept here through String.valueOf, unlike Bukkit, which keeps only
   * strings and primitive wrappers.
   */
  public List<String> getStringList(String path) {
    List<String> out = new ArrayList<>();
    Object v = get(path);
    if (v instanceof List) {
      for (Object o : (List<?>) v) {
        if (o != null) { out.add(String.valueOf(o)); }
      }
    }
    return out;
  }

  public void set(String path, Object value) {
    int dot = path.indexOf('.');
    if (dot >= 0) {
      String key = path.substring(0, dot);
      Object v = map.get(key);
      if (!(v instanceof MemorySection)) {
        if (value == null) { return; }
        v = new MemorySection(this, key);
        map.put(key, v);
      }
      ((MemorySection) v).set(path.substring(dot + 1), value);
    } else if (value == null) {
      map.remove(path);
    } else if (!path.isEmpty()) {
      if (value instanceof MemorySection) { value = ((MemorySection) value).toMap(); }
      if (value instanceof Map) {
        MemorySection s = new MemorySection(this, path);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
          s.set(String.valueOf(e.getKey()), e.getValue());
        }
        value = s;
      }
      map.put(path, value);
    }
  }

  public boolean contains(String path) { return get(path) != null; }

  protected Map<String, Object> toMap() {
    Map<String, Object> out = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : map.entrySet()) {
      Object v = e.getValue();
      out.put(e.getKey(), v instanceof MemorySection ? ((MemorySection) v).toMap() : v);
    }
    return out;
  }
}
