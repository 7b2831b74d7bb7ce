// Plays the Minecraft server's part on the Bukkit stand-in: loads MineMoonPvP from plugin.yml and lets an op go through its jobs.
package host;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		World world = server.createWorld("world");
		PluginManager plugins = server.getPluginManager();
		JavaPlugin plugin = plugins.loadPlugin();
		plugins.enablePlugin(plugin);
		server.getScheduler().waitForTasks();

		// Bukkit's Player is an interface supplied by the server; this stub lets the host build
		// one directly from a name, an op flag and a location.
		Player op = new Player("Steve", true, new Location(world, 0, 64, 0, 0, 0));
		plugins.callEvent(new PlayerJoinEvent(op));
		op.teleport(new Location(world, 120, 70, -40, 90, 10));
		server.dispatchCommand(op, "minemoon SpawnPvP");
		op.teleport(new Location(world, 0, 64, 0, 0, 0));
		server.dispatchCommand(op, "minemoon Spawn");
		show(op);
		op.getInventory().setHeldItemSlot(2);
		plugins.callEvent(new PlayerInteractEvent(op, Action.RIGHT_CLICK_AIR));
		show(op);
		op.getInventory().setHeldItemSlot(0);
		plugins.callEvent(new PlayerInteractEvent(op, Action.RIGHT_CLICK_AIR));
		show(op);
		op.respawn();
		show(op);
		plugins.disablePlugin(plugin);
	}

	private static void show(Player player) {
		PlayerInventory inventory = player.getInventory();
		StringBuilder items = new StringBuilder();
		for (int slot = 0; slot < 36; slot++) {
			if (inventory.getItem(slot) != null) {
				items.append(" [").append(slot).append("] ").append(inventory.getItem(slot));
			}
		}
		System.out.println(player.getName() + " (health " + player.getHealth() + ") stands at " + player.getLocation() + "; holds" + items
				+ "; wears " + inventory.getHelmet() + ", " + inventory.getChestplate() + ", " + inventory.getLeggings() + ", " + inventory.getBoots());
	}
}
