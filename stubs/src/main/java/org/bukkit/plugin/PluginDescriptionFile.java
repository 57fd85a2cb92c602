// Stand-in for Bukkit's plugin.yml description: name, main class and version.
package org.bukkit.plugin;

import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(String yaml) {
        values = new Yaml().load(yaml);
    }

    /**
     * A missing key gives "null", whereas Bukkit rejects such a description.
     */
    public String getName() {
        return String.valueOf(values.get("name"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }
}
