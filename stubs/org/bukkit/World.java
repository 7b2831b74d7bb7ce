// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	/**
	 * Bukkit has no such list; there, drops are entities.
	 */
	private final List<ItemStack> dropped = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The items lying on the ground. */
	public List<ItemStack> getDroppedItems() {
		return dropped;
	}
}
