/*
 * Looks up the latest published version of a resource on a Bukkit async task and hands the first
 * token of the response to a consumer. The base URL comes from the system property
 * minemoon.updates when set. An empty response or an I/O error never reaches the consumer; errors
 * are only logged.
 */
package PvP;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Consumer;

public class UpdateChecker {

    private JavaPlugin plugin;

    private int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getversion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            // Scanner.next returns the first whitespace-delimited token, and try-with-resources
            // closes both the scanner and the stream.
            try (InputStream inputStream = new URL(System.getProperty("minemoon.updates", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + this.resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    // The consumer runs on the async thread, not the main server thread.
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                this.plugin.getLogger().info("Cannot look for updates: " + exception.getMessage());
            }
        });
    }
  
}
