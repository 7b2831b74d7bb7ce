// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public interface EntityEquipment {

	void setHelmet(ItemStack helmet);

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);
}
