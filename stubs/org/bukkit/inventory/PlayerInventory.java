// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Material;

/** 36 slots, a held slot and four armour slots (helmet, chestplate, leggings, boots), each holding a copy. */
public class PlayerInventory implements EntityEquipment {

	private final ItemStack[] slots = new ItemStack[36];
	private final ItemStack[] armour = new ItemStack[4];
	private int heldSlot;

	private static ItemStack copy(ItemStack item) {
		return item == null ? null : item.clone();
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = copy(item);
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	public ItemStack getItemInHand() {
		return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot];
	}

	/** Takes each stack's amount from the similar stacks. */
	public void removeItem(ItemStack... items) {
		// Bukkit returns what it could not remove; this returns nothing.
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (item.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].getAmount());
					left -= taken;
					slots[i].setAmount(slots[i].getAmount() - taken);
					if (slots[i].getAmount() == 0) {
						slots[i] = null;
					}
				}
			}
		}
	}

	/** Empties the slots whose stack equals the given one. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public boolean contains(ItemStack item) {
		return Arrays.asList(slots).contains(item);
	}

	public ItemStack getHelmet() {
		return armour[0];
	}

	public ItemStack getChestplate() {
		return armour[1];
	}

	public ItemStack getLeggings() {
		return armour[2];
	}

	public ItemStack getBoots() {
		return armour[3];
	}

	public void setHelmet(ItemStack helmet) {
		armour[0] = copy(helmet);
	}

	public void setChestplate(ItemStack chestplate) {
		armour[1] = copy(chestplate);
	}

	public void setLeggings(ItemStack leggings) {
		armour[2] = copy(leggings);
	}

	public void setBoots(ItemStack boots) {
		armour[3] = copy(boots);
	}

	/** Copies of the stacks in the slots, then the armour. */
	public List<ItemStack> getContents() {
		// Empty slots are dropped, unlike Bukkit's getContents array, which keeps nulls.
		return Stream.concat(Arrays.stream(slots), Arrays.stream(armour)).filter(Objects::nonNull).map(ItemStack::clone).collect(Collectors.toCollection(ArrayList::new));
	}

	public void clear() {
		Arrays.fill(slots, null);
		Arrays.fill(armour, null);
	}
}
