// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
	AIR, ARROW, BOW, CLOCK, DIAMOND_SWORD, ENDER_PEARL, IRON_BOOTS, IRON_CHESTPLATE, IRON_HELMET, IRON_LEGGINGS, IRON_SWORD
}
