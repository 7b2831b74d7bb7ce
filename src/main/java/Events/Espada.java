/*
 * Drives a sword-based PvP mode from player interactions, reading the spawn points that the
 * SpawnPvP command writes to the plugin config. Right-clicking with the iron sword fits a fixed
 * kit and teleports to the PvP spawn. Right-clicking with the diamond sword strips the ranged
 * items and kills the player, and the death and respawn handlers then clear the rest of the kit
 * and hand back an iron sword. The kit ItemStack fields are shared by every player and event, and
 * swordClick rebuilds their names, lore and enchantments from the messages file on each
 * interaction. Every handler does nothing unless Config.PvP reads "true".
 */
package Events;

import PvP.PvP_2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Espada implements Listener{
	
	/**
	 * Template stacks handed out and matched against on removal; Bukkit's removeItem matches by
	 * similarity, so a sword only counts as part of the kit if its name and lore equal the ones
	 * set in swordClick.
	 */
	ItemStack helmet = new ItemStack(Material.IRON_HELMET, 1);
	ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE, 1);
	ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS, 1);
	ItemStack boots = new ItemStack(Material.IRON_BOOTS, 1);
	ItemStack diamond_sword = new ItemStack(Material.DIAMOND_SWORD, 1);
	ItemStack iron_sword = new ItemStack(Material.IRON_SWORD, 1);
	Material iron_sword_type = Material.IRON_SWORD;
	Material diamond_sword_type = Material.DIAMOND_SWORD;
	ItemStack clock = new ItemStack(Material.CLOCK);
	ItemStack enderpearl = new ItemStack(Material.ENDER_PEARL, 2);
	ItemStack bow = new ItemStack(Material.BOW, 1);
	ItemStack arrow = new ItemStack(Material.ARROW, 15);
	
	
	
	 /**
	  * Lower-case fields hold the PvP spawn and capitalised ones the Spawn point, refreshed from
	  * config on every click.
	  */
	 public double x;
	 public double X;
	 public double y;
	 public double Y;
	 public double z;
	 public double Z;
	 public float yaw;
	 public float Yaw;
	 public float pitch;
	 public float Pitch;
	 public World world;
	 public World world2;
	
	private PvP_2 plugin;
	public Espada(PvP_2 plugin) {
		this.plugin = plugin;
	}
	
	
	
	/**
	 * Runs for every interaction, left clicks included, and the action and held item are tested
	 * afterwards.
	 */
	@EventHandler
	public void swordClick(PlayerInteractEvent event){
		Player player = event.getPlayer();
		int cooldown_diamond_sword = player.getCooldown(diamond_sword_type);
		int cooldown_iron_sword = player.getCooldown(iron_sword_type);
		// Re-applied on each event; adding the same enchantment at the same level just overwrites
		// it, so the bow stays at Punch II.
		bow.addEnchantment(Enchantment.ARROW_KNOCKBACK, 2);
		FileConfiguration config = plugin.getConfig();
		FileConfiguration Messages = plugin.getMessages();
		String path = "Config.SpawnValue";
		String path2 = "Config.PvP";
		String path3 = "Messages.Text";
		String path4 = "Messages.Iron-Sword";
		String path5 = "Messages.Diamond-Sword";
		
		// Name and single-line lore come from the messages file with '&' colour codes translated;
		// unbreakable keeps the kit sword from wearing out.
		ItemMeta iron_sword_meta = iron_sword.getItemMeta();
		
		iron_sword_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messages.getString(path4 + ".name")));
		List<String> lore_iron_sword = new ArrayList<String>();
		lore_iron_sword.add(ChatColor.translateAlternateColorCodes('&', Messages.getString(path4 + ".lore")));
		iron_sword_meta.setUnbreakable(true);		
		iron_sword_meta.setLore(lore_iron_sword);
		iron_sword.setItemMeta(iron_sword_meta);
		
		
	
		ItemMeta diamond_sword_meta = diamond_sword.getItemMeta();
		
		
		diamond_sword_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Messages.getString(path5 + ".name")));
		List<String> lore_diamond_sword = new ArrayList<String>();
		lore_diamond_sword.add(ChatColor.translateAlternateColorCodes('&', Messages.getString(path5 + ".lore")));
		diamond_sword_meta.setUnbreakable(true);		
		diamond_sword_meta.setLore(lore_diamond_sword);
		diamond_sword.setItemMeta(diamond_sword_meta);
		diamond_sword.addEnchantment(Enchantment.KNOCKBACK, 2);
		
		ItemMeta bow_meta = bow.getItemMeta();
		bow_meta.setUnbreakable(true);
		bow.setItemMeta(bow_meta);
		
		// Both spawn sections must exist before any teleport; otherwise only players with "op" get
		// a hint, at the final else.
		if(config.getString(path2).equals("true")){
			if(config.contains(path + ".PvP") && config.contains(path + ".Spawn")){
				
				// Values are read as strings and parsed; a number stored by SpawnPvP comes back
				// through its toString, e.g. 12.5 as "12.5", while a non-numeric entry throws
				// NumberFormatException here.
				x = Double.valueOf(config.getString(path + ".PvP.x"));
				X = Double.valueOf(config.getString(path + ".Spawn.X"));
				y = Double.valueOf(config.getString(path + ".PvP.y"));
				Y = Double.valueOf(config.getString(path + ".Spawn.Y"));
				z = Double.valueOf(config.getString(path + ".PvP.z"));
				Z = Double.valueOf(config.getString(path + ".Spawn.Z"));
				yaw = Float.valueOf(config.getString(path + ".PvP.yaw"));
				Yaw = Float.valueOf(config.getString(path + ".Spawn.Yaw"));
				pitch = Float.valueOf(config.getString(path + ".PvP.pitch"));
				Pitch = Float.valueOf(config.getString(path + ".Spawn.Pitch"));
				world = plugin.getServer().getWorld(config.getString(path + ".PvP.world"));
				world2 = plugin.getServer().getWorld(config.getString(path + ".Spawn.World"));
			
				// Iron sword: equip the PvP kit and teleport to the PvP spawn; ops skip the cooldown
				if(event.getAction().equals(Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType().equals(Material.IRON_SWORD) && player != null){
					if (player.hasPermission("op")) {
						try {
							
							player.getInventory().removeItem(iron_sword);
							// Fixed slots: 0 diamond sword, 1 two ender pearls, 2 Punch bow, 3
							// fifteen arrows, plus full iron armour.
							player.getInventory().setItem(0, diamond_sword);
							player.getInventory().setHelmet(helmet);
							player.getInventory().setChestplate(chestplate);
							player.getInventory().setLeggings(leggings);
							player.getInventory().setBoots(boots);
							player.getInventory().setItem(1, enderpearl);
							player.getInventory().setItem(2, bow);
							player.getInventory().setItem(3, arrow);
							Location spawn = new Location(world, x, y, z, yaw, pitch);
							player.teleport(spawn);
							player.sendRawMessage(ChatColor.translateAlternateColorCodes('&', Messages.getString(path3).replaceAll("%player%", player.getName())));
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						if(cooldown_iron_sword > 0){
							if(event.getAction().equals(Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType().equals(Material.IRON_SWORD) && player != null){
								float segundos;
								// Ticks to seconds at 20 per second by integer division before
								// widening to float: 600 gives 30.0, 599 gives 29.0.
								segundos = cooldown_iron_sword/20;
								player.sendMessage("Before you do that you need to wait " + segundos + " seconds");
							}
							
						}else {
							try {
								player.getInventory().removeItem(iron_sword);
								player.getInventory().setItem(0, diamond_sword);
								player.getInventory().setHelmet(helmet);
								player.getInventory().setChestplate(chestplate);
								player.getInventory().setLeggings(leggings);
								player.getInventory().setBoots(boots);
								player.getInventory().setItem(1, enderpearl);
								player.getInventory().setItem(2, bow);
								player.getInventory().setItem(3, arrow);
								Location spawn = new Location(world, x, y, z, yaw, pitch);
								player.teleport(spawn);
								// 600 ticks is 30 seconds. Setting it on both sword types also
								// blocks leaving PvP with the diamond sword for that time.
								player.setCooldown(iron_sword_type, 600);
								player.setCooldown(diamond_sword_type, 600);
								player.sendRawMessage(ChatColor.translateAlternateColorCodes('&', Messages.getString(path3).replaceAll("%player%", player.getName())));
							} catch(Exception e) {
								e.printStackTrace();
							}
							
						}
					}
				} else if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType().equals(Material.IRON_SWORD) && player != null){
					if (player.hasPermission("op")) {
						try {
							player.getInventory().removeItem(iron_sword);
							player.getInventory().setItem(0, diamond_sword);
							player.getInventory().setHelmet(helmet);
							player.getInventory().setChestplate(chestplate);
							player.getInventory().setLeggings(leggings);
							player.getInventory().setBoots(boots);
							player.getInventory().setItem(1, enderpearl);
							player.getInventory().setItem(2, bow);
							player.getInventory().setItem(3, arrow);
							Location spawn = new Location(world, x, y, z, yaw, pitch);
							player.teleport(spawn);
							player.sendRawMessage(ChatColor.translateAlternateColorCodes('&', Messages.getString(path3).replaceAll("%player%", player.getName())));
							
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						if(cooldown_iron_sword > 0){
							if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType().equals(Material.IRON_SWORD) && player != null){
								float segundos;
								segundos = cooldown_iron_sword/20;
								player.sendMessage("Before you do that you need to wait " + segundos + " seconds");
							}
							
						}else {
							try {
								player.getInventory().removeItem(iron_sword);
								player.getInventory().setItem(0, diamond_sword);
								player.getInventory().setHelmet(helmet);
								player.getInventory().setChestplate(chestplate);
								player.getInventory().setLeggings(leggings);
								player.getInventory().setBoots(boots);
								player.getInventory().setItem(1, enderpearl);
								player.getInventory().setItem(2, bow);
								player.getInventory().setItem(3, arrow);
								Location spawn = new Location(world, x, y, z, yaw, pitch);
								player.teleport(spawn);
								player.setCooldown(iron_sword_type, 600);
								player.setCooldown(diamond_sword_type, 600);
								player.sendRawMessage(ChatColor.translateAlternateColorCodes('&', Messages.getString(path3).replaceAll("%player%", player.getName())));
								
							} catch(Exception e) {
								e.printStackTrace();
							}
							
						}
					}
					
				// Diamond sword: drop the PvP kit and kill the player to leave PvP
				} else if(event.getAction().equals(Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType().equals(Material.DIAMOND_SWORD) && player != null){
					if (player.hasPermission("op")) {
						try {
							// Only the ranged items go here; armour and the sword are cleared by
							// the death and respawn handlers that this kill triggers.
							player.getInventory().removeItem(arrow);
							player.getInventory().removeItem(enderpearl);
							player.getInventory().removeItem(bow);
							// 100 damage is far above the default 20 health, so the hit normally
							// kills; naming the player as the source records the death as
							// self-inflicted.
							player.damage(100, player);
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						if(cooldown_diamond_sword > 0){
							
							if(event.getAction().equals(Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType().equals(Material.DIAMOND_SWORD) && player != null){
								float segundos;
								segundos = cooldown_iron_sword/20;
								player.sendMessage("Before you do that you need to wait " + segundos + " seconds");
							}
							
						} else {
							try {
								player.getInventory().removeItem(arrow);
								player.getInventory().removeItem(enderpearl);
								player.getInventory().removeItem(bow);
								
								player.damage(100, player);
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType().equals(Material.DIAMOND_SWORD) && player != null){
					if (player.hasPermission("op")) {
						try {
							player.getInventory().removeItem(arrow);
							player.getInventory().removeItem(enderpearl);
							player.getInventory().removeItem(bow);
							
							player.damage(100, player);
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						if(cooldown_diamond_sword > 0){
							
							if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType().equals(Material.DIAMOND_SWORD) && player != null){
								float segundos;
								segundos = cooldown_iron_sword/20;
								player.sendMessage("Before you do that you need to wait " + segundos + " seconds");
							}
							
						} else {
							try {
								player.getInventory().removeItem(arrow);
								player.getInventory().removeItem(enderpearl);
								player.getInventory().removeItem(bow);
								
								player.damage(100, player);
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}				
				}
			} else {
				// The hint goes only to players with "op"; others get no feedback while the spawns
				// are unset.
				if (player.hasPermission("op")) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + (" &cYou need to select both SpawnPoints, use /minemoon to more info")));
				}
			}
		}
	}
	
    /**
     * Resets a PvP player on respawn: the iron sword goes into slot 2, overwriting whatever is
     * there, and armour plus every kit item is removed.
     */
    @EventHandler
    public void respawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();
        String path2 = "Config.PvP";
        if(config.getString(path2).equals("true")){
            player.getInventory().setItem(2, iron_sword);
            player.getInventory().setHelmet(null);
            player.getInventory().setChestplate(null);
            player.getInventory().setLeggings(null);
            player.getInventory().setBoots(null);
            player.getInventory().removeItem(enderpearl);
            player.getInventory().removeItem(arrow);
            player.getInventory().removeItem(bow);
            // Bukkit's remove(ItemStack) clears every slot holding a matching stack, unlike
            // removeItem, which takes away only the given amount.
            player.getInventory().remove(diamond_sword);
        } else {
            return;
        }
    }

	/**
	 * Strips the kit from a dying player so none of it stays in the inventory or lands on the
	 * ground.
	 */
	@EventHandler
	public void muerte(PlayerDeathEvent event){
        Player player = event.getEntity().getPlayer();
        FileConfiguration config = plugin.getConfig();
        String path2 = "Config.PvP";
        if(config.getString(path2).equals("true")){
            player.getInventory().setHelmet(null);
            player.getInventory().setChestplate(null);
            player.getInventory().setLeggings(null);
            player.getInventory().setBoots(null);
            player.getInventory().removeItem(enderpearl);
            player.getInventory().removeItem(arrow);
            player.getInventory().removeItem(bow);
            player.getInventory().remove(diamond_sword);
            // The drop list is already filled when the event fires, so clearing the inventory
            // alone would not stop the kit from dropping. isSimilar ignores stack size, so 7
            // leftover arrows still match the 15-arrow template.
            for (ItemStack kit : new ItemStack[] {helmet, chestplate, leggings, boots, enderpearl, arrow, bow, diamond_sword}) {
                event.getDrops().removeIf(kit::isSimilar);
            }
        } else {
            return;
        }
    }
}
