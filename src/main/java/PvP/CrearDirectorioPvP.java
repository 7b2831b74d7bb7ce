/*
 * Creates the plugin's data folder at a path relative to the server's working directory and
 * reports success or failure on the console; an existing folder is left alone silently.
 * PvP_2.registerCommands calls it with null arguments, which the code never reads.
 */
package PvP;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class CrearDirectorioPvP {
	
	public static void main(String[] args) {
		File directorio = new File("plugins/MineMoonPvP");
		if(!directorio.exists()) {
			if(directorio.mkdirs()) {
				Bukkit.getConsoleSender().sendMessage(ChatColor.MAGIC+"[ "+ChatColor.DARK_AQUA+"Mine"+ChatColor.YELLOW+"Moon"+ChatColor.WHITE+ChatColor.MAGIC+" ]"+ChatColor.LIGHT_PURPLE+" The directory has been created successfuly");
				return;
			}
			else {
				Bukkit.getConsoleSender().sendMessage(ChatColor.MAGIC+"[ "+ChatColor.DARK_AQUA+"Mine"+ChatColor.YELLOW+"Moon"+ChatColor.WHITE+ChatColor.MAGIC+" ]"+ChatColor.LIGHT_PURPLE+" Error to create the directory");
				return;
			}
		}
		else {
			return;
		}
	}
	
}
