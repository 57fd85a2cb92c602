// Stand-in for the MCStats statistics client: start() sends nothing, as no statistics service is rebuilt.
package org.mcstats;

import java.io.IOException;
import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    public void start() {
    }
}
