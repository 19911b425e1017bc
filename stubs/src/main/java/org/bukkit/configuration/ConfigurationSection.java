// Stand-in for the Bukkit server API (Minecraft can't be had here): a section of a YAML
// configuration, whose values are read by paths of keys joined with dots.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) {
        this.values = values;
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map))
                return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /** Any scalar as text; null when missing. */
    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map || value instanceof List ? null : value.toString();
    }

    /** 0 when missing or not a number. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** False when missing. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** A new list at each call; empty when missing. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Keeps any non-null element's text; Bukkit keeps only strings and primitive wrappers.
        if (get(path) instanceof List)
            for (Object value : (List<?>) get(path))
                if (value != null)
                    list.add(value.toString());
        return list;
    }

    /** The numbers of the list; empty when missing. */
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        // Drops numeric strings, which Bukkit parses into the list.
        if (get(path) instanceof List)
            for (Object value : (List<?>) get(path))
                if (value instanceof Number)
                    list.add(((Number) value).intValue());
        return list;
    }

    /** Null when missing. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    /** With deep, every path under this section, depth first in file order, each key before its children. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        addKeys(keys, "", values, deep);
        return keys;
    }

    private static void addKeys(Set<String> keys, String prefix, Map<?, ?> map, boolean deep) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String path = prefix + entry.getKey();
            keys.add(path);
            if (deep && entry.getValue() instanceof Map)
                addKeys(keys, path + ".", (Map<?, ?>) entry.getValue(), true);
        }
    }
}
