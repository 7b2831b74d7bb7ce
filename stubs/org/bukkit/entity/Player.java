// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private Location location;
	private double health = 20;
	/** Per material, the time in milliseconds at which its cooldown ends. */
	private final Map<Material, Long> cooldowns = new HashMap<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> received = new ArrayList<>();

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	/** No plugin declares a permission, so each one holds for an op only. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** Ticks left, at 20 a second. */
	public int getCooldown(Material material) {
		// This uses wall-clock time rounded up to ticks, whereas Bukkit counts server ticks.
		long left = cooldowns.getOrDefault(material, 0L) - System.currentTimeMillis();
		return left > 0 ? (int) ((left + 49) / 50) : 0;
	}

	public void setCooldown(Material material, int ticks) {
		cooldowns.put(material, System.currentTimeMillis() + ticks * 50L);
	}

	public double getHealth() {
		return health;
	}

	/** At death the drops are what the inventory held; then it is emptied, as without keepInventory. */
	public void damage(double amount, Player source) {
		// The source is ignored and no damage event fires, unlike Bukkit.
		if (health > 0 && (health = Math.max(0, health - amount)) == 0) {
			PlayerDeathEvent death = new PlayerDeathEvent(this, inventory.getContents());
			Bukkit.getServer().getPluginManager().callEvent(death);
			inventory.clear();
			getWorld().getDroppedItems().addAll(death.getDrops());
		}
	}

	/** The host brings the player back to life. */
	public void respawn() {
		health = 20;
		Bukkit.getServer().getPluginManager().callEvent(new PlayerRespawnEvent(this));
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public void sendRawMessage(String message) {
		sendMessage(message);
	}

	/** What the player was told, in order. */
	public List<String> getReceivedMessages() {
		return received;
	}
}
