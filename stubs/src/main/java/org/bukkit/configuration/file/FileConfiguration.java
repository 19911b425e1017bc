// Stand-in for the Bukkit server API (Minecraft can't be had here): a YAML configuration read from
// and saved to a file; SnakeYAML does the parsing and the writing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(Map<?, ?> values) {
        super(values);
    }

    public static FileConfiguration load(InputStream in) {
        // Malformed YAML throws here; Bukkit's loadConfiguration logs it and returns an empty
        // configuration.
        Object values = new Yaml().load(in);
        return new FileConfiguration(values instanceof Map ? (Map<?, ?>) values : new LinkedHashMap<>());
    }

    /** An empty configuration when the file is absent. */
    public static FileConfiguration load(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return load(in);
        } catch (IOException e) {
            return new FileConfiguration(new LinkedHashMap<>());
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
