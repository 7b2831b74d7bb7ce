/*
 * Handles a player command that stores the sender's current position as one of two spawn points in
 * the plugin config, or reloads that config. A sender with the "op" permission passes "SpawnPvP"
 * to write x, y, z, yaw, pitch and world under Config.SpawnValue.PvP, or "Spawn" to write them
 * under Config.SpawnValue.Spawn with capitalised keys, and each write is saved to disk at once.
 * Writes happen only while Config.PvP reads "true"; the Espada listener reads the same keys back
 * to teleport players.
 */
package Commands;

import PvP.PvP_2;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SpawnPvP implements CommandExecutor{
	
	 private PvP_2 plugin;
	 public String permission = "op";
	 /**
	  * Each coordinate is captured twice: the lower-case copies feed the PvP keys and the
	  * capitalised ones feed the Spawn keys, so both sets hold the same values from the same
	  * location.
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
	 public String world;
	 public String World;

	 
	public SpawnPvP(PvP_2 plugin) {
		this.plugin = plugin;
	}



	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders get no reply; returning true keeps Bukkit from
		// printing the command's usage text.
		if (!(sender instanceof Player)) return true;
		FileConfiguration config = plugin.getConfig();
		String path = "Config.SpawnValue";
		String path2 = "Config.PvP";
		
		

		Player player = (Player) sender;
		
		x = player.getLocation().getX();
		X = player.getLocation().getX();
		y = player.getLocation().getY();
		Y = player.getLocation().getY();
		z = player.getLocation().getZ();
		Z = player.getLocation().getZ();
		yaw = player.getLocation().getYaw();
		Yaw = player.getLocation().getYaw();
		pitch = player.getLocation().getPitch();
		Pitch = player.getLocation().getPitch();
		world = player.getWorld().getName();
		World = player.getWorld().getName();
		if (!player.hasPermission(permission)){
			player.sendMessage(plugin.nombre + ChatColor.RED + "You don't have permission to do that");
		} else if (args.length > 0){
			if(config.getString(path2).equals("true")){
				if(args[0].equals("SpawnPvP")){
					config.set(path +".PvP.x", x);
					config.set(path +".PvP.y", y);
					config.set(path +".PvP.z", z);
					config.set(path +".PvP.yaw", yaw);
					config.set(path +".PvP.pitch", pitch);
					config.set(path + ".PvP.world", world);
					plugin.saveConfig();
				} else if (args[0].equals("Spawn")){
					config.set(path +".Spawn.X", X);
					config.set(path +".Spawn.Y", Y);
					config.set(path +".Spawn.Z", Z);
					config.set(path +".Spawn.Yaw", Yaw);
					config.set(path +".Spawn.Pitch", Pitch);
					config.set(path + ".Spawn.World", World);
					plugin.saveConfig();
				} else {
					player.sendMessage("You should add <SpawnPvP> to select the PvP Spawn or <Spawn> to select the not PvP Spawn");
					
				}
				
				
			} else {
				player.sendMessage("Active in config.yml");
			}
			// This check runs after the spawn branch, so with PvP enabled "reload" first falls
			// into the usage hint above and then reloads the config.
			if (args[0].equals("reload")) {
				plugin.reloadConfig();
				player.sendMessage(plugin.nombre + ChatColor.LIGHT_PURPLE + "Has been reload correctly");
				return true;
			}
			
			
			
			
		} else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + ("&cAdd <SpawnPvP> to select the PvP Spawn or <Spawn> to select the not PvP Spawn")));
		}
		return true;
	}

}
