/*
 * On each join, if the config value at "Config.PvP" reads "true", the player gets a named iron
 * sword in hotbar slot 2 and loses the spawn kit: the diamond spawn sword, plain iron armour,
 * ender pearls, arrows and the knockback bow. Operators are also told about a newer release once
 * the update check in PvP_2 has stored one in latestversion. The item templates are rebuilt on
 * every join and compared with equals against what the player holds, so only items matching them
 * exactly are cleared.
 */
package Events;

import PvP.PvP_2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Events_2 implements Listener {
	
/**
 * Owning plugin, read for the config, the chat prefix nombre and latestversion, which the async
 * update check writes.
 */
private PvP_2 plugin;

public Events_2(PvP_2 plugin) {
	this.plugin=plugin;
}

@EventHandler
public void alEntrar (PlayerJoinEvent inicio) {
	Player jugador = inicio.getPlayer();
	FileConfiguration config = plugin.getConfig();
	// ItemStack.equals compares type, amount and item meta, so a worn piece matches these
	// templates only if it is a single plain iron piece without a custom name or enchantments.
	ItemStack casco = new ItemStack(Material.IRON_HELMET, 1);
    ItemStack peto = new ItemStack(Material.IRON_CHESTPLATE, 1);
    ItemStack pantalones = new ItemStack(Material.IRON_LEGGINGS, 1);
    ItemStack botas = new ItemStack(Material.IRON_BOOTS, 1);
    ItemStack espada_de_spawn = new ItemStack(Material.DIAMOND_SWORD, 1);
    ItemStack espada_de_PvP = new ItemStack(Material.IRON_SWORD, 1);
    String path2 = "Config.PvP";
    // Inventory.contains with a stack checks type and amount together, so the pearl check below
    // succeeds only for a stack of exactly 2 and the arrow check only for exactly 15.
    ItemStack ender = new ItemStack(Material.ENDER_PEARL, 2);
    ItemStack arco = new ItemStack(Material.BOW, 1);
    ItemStack flecha = new ItemStack(Material.ARROW, 15);
    
// getItemMeta hands back a copy, so the name and lore take effect only once setItemMeta writes the
// meta back.
ItemMeta espada_PvP_meta = espada_de_PvP.getItemMeta();
espada_PvP_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&b&lPvP"));
List<String> lore_pvp = new ArrayList<String>();
lore_pvp.add(ChatColor.translateAlternateColorCodes('&', "&d&lClick derecho para activar el PvP"));
espada_PvP_meta.setLore(lore_pvp);
espada_de_PvP.setItemMeta(espada_PvP_meta);

// The spawn sword template carries only this display name, and the slot 0 comparison below matches
// a sword whose meta equals it.
ItemMeta espada_Spawn_meta = espada_de_spawn.getItemMeta();
espada_Spawn_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&b&lSpawn"));
List<String> lore_spawn = new ArrayList<String>();
lore_spawn.add(ChatColor.translateAlternateColorCodes('&', "&d&lClick derecho para desactivar el PvP"));
espada_de_spawn.setItemMeta(espada_Spawn_meta);
    
// With Knockback II on the template, removeItem below only takes bows that carry that same
// enchantment.
arco.addEnchantment(Enchantment.ARROW_KNOCKBACK, 2);

// Only announce when the update check found a different version
if (jugador.hasPermission("op") && plugin.latestversion != null) {
    jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.nombre+"&cThere is a new version available."));
    jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.nombre+"&cYou can download "+"it at: &fhttps://www.spigotmc.org/resources/minemoon-pvp.94577/"));
  }
// When the value is anything but "true", the join leaves the inventory untouched.
if (config.getString(path2).equals("true")) {
	// Slot 2 is filled before any check, so the player keeps the PvP sword even if the cleanup
	// below throws.
	jugador.getInventory().setItem(2, espada_de_PvP);
	// Any exception from the cleanup is caught and dropped, leaving whatever was removed so far.
	try {
	// The first matching test wins, checked in this order: spawn sword in slot 0, then helmet,
	// chestplate, leggings, boots. For example, a player wearing only iron boots and a diamond
	// helmet fails the first four tests; the boots branch clears the boots, and the diamond helmet
	// stays because it does not equal casco.
	if (espada_de_spawn.equals(jugador.getInventory().getItem(0))) {
		jugador.getInventory().removeItem(espada_de_spawn);
		// This branch empties all four armour slots, whatever they hold.
		jugador.getEquipment().setHelmet(null);
		jugador.getEquipment().setChestplate(null);
		jugador.getEquipment().setLeggings(null);
		jugador.getEquipment().setBoots(null);
		if (jugador.getInventory().contains(ender)) {
			jugador.getInventory().removeItem(ender);
		}
		if (jugador.getInventory().contains(flecha)) {
			jugador.getInventory().removeItem(flecha);
		}
		// The bow is removed without a contains check; removeItem leaves the inventory unchanged
		// when no matching stack is present.
		jugador.getInventory().removeItem(arco);
		jugador.getInventory().setItem(2, espada_de_PvP);

	}
	else if (casco.equals(jugador.getInventory().getHelmet())) {
				// Later branches clear the other armour slots only when each holds the matching
				// iron template.
				jugador.getEquipment().setHelmet(null);
					 if (jugador.getInventory().contains(ender)) {
						 jugador.getInventory().removeItem(ender);
					 }
					 if (jugador.getInventory().contains(flecha)) {
						 jugador.getInventory().removeItem(flecha);
					 }
					 jugador.getInventory().removeItem(arco);
				if (peto.equals(jugador.getInventory().getChestplate())) {
					jugador.getEquipment().setChestplate(null);
				}
				if (pantalones.equals(jugador.getInventory().getLeggings())) {
					jugador.getEquipment().setLeggings(null);
				}
				if (botas.equals(jugador.getInventory().getBoots())) {
					jugador.getEquipment().setBoots(null);
				}
				jugador.getInventory().setItem(2, espada_de_PvP);

			}
	else if (peto.equals(jugador.getInventory().getChestplate())) {
		jugador.getEquipment().setChestplate(null);
		if (jugador.getInventory().contains(ender)) {
			jugador.getInventory().removeItem(ender);
		}
		if (jugador.getInventory().contains(flecha)) {
			jugador.getInventory().removeItem(flecha);
		}
		jugador.getInventory().removeItem(arco);
		if (casco.equals(jugador.getInventory().getHelmet())) {
			jugador.getEquipment().setHelmet(null);
		}
		if (pantalones.equals(jugador.getInventory().getLeggings())) {
			jugador.getEquipment().setLeggings(null);
		}
		if (botas.equals(jugador.getInventory().getBoots())) {
			jugador.getEquipment().setBoots(null);
		}
		jugador.getInventory().setItem(2, espada_de_PvP);
		}
	else if (pantalones.equals(jugador.getInventory().getLeggings())) {
		jugador.getEquipment().setLeggings(null);
		if (jugador.getInventory().contains(ender)) {
			jugador.getInventory().removeItem(ender);
		}
		if (jugador.getInventory().contains(flecha)) {
			jugador.getInventory().removeItem(flecha);
		}
		jugador.getInventory().removeItem(arco);
		if (casco.equals(jugador.getInventory().getHelmet())) {
			jugador.getEquipment().setHelmet(null);
		}
		if (peto.equals(jugador.getInventory().getChestplate())) {
			jugador.getEquipment().setChestplate(null);
		}
		if (botas.equals(jugador.getInventory().getBoots())) {
			jugador.getEquipment().setBoots(null);
		}
		jugador.getInventory().setItem(2, espada_de_PvP);
		}
	else if (botas.equals(jugador.getInventory().getBoots())) {
		jugador.getEquipment().setBoots(null);
		if (jugador.getInventory().contains(ender)) {
			jugador.getInventory().removeItem(ender);
		}
		if (jugador.getInventory().contains(flecha)) {
			jugador.getInventory().removeItem(flecha);
		}
		jugador.getInventory().removeItem(arco);
		if (casco.equals(jugador.getInventory().getHelmet())) {
			jugador.getEquipment().setHelmet(null);
		}
		if (peto.equals(jugador.getInventory().getChestplate())) {
			jugador.getEquipment().setChestplate(null);
		}
		if (pantalones.equals(jugador.getInventory().getLeggings())) {
			jugador.getEquipment().setLeggings(null);
		}
		jugador.getInventory().setItem(2, espada_de_PvP);
		}
	else {
		// No spawn kit was detected, but pearls, arrows and the bow are still cleared the same
		// way.
		jugador.getInventory().setItem(2, espada_de_PvP);
		if (jugador.getInventory().contains(ender)) {
			jugador.getInventory().removeItem(ender);
		}
		if (jugador.getInventory().contains(flecha)) {
			jugador.getInventory().removeItem(flecha);
		}
		jugador.getInventory().removeItem(arco);
		}
	}
	catch(Exception e) {
		
	}
	
}
}
}
