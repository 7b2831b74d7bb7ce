/*
 * Plugin entry point: enabling logs a banner, creates the data folder, binds the MineMoon command,
 * registers the join listener and Espada, writes config.yml and the messages file from jar
 * defaults if missing, then starts the async update check. A differing remote version is kept in
 * latestversion, which Events_2 reads on join to notify operators. Messages are loaded lazily into
 * the messages field through getMessages and reloadMessages and written back by saveMessages.
 */
package PvP;

import Commands.SpawnPvP;

import Events.Espada;
import Events.Events_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PvP_2 extends JavaPlugin {
	
	private FileConfiguration messages = null;

    private File messagesFile = null;
public String rutaConfig;
public String rutaMessages;

PluginDescriptionFile pdffile = this.getDescription();
public String Version = pdffile.getVersion();
/**
 * Colored prefix placed in front of console and player messages.
 */
public String nombre = ChatColor.WHITE+"[ "+ChatColor.DARK_AQUA+"Mine"+ChatColor.YELLOW+"Moon"+ChatColor.WHITE+" ] ";
/**
 * Stays null unless the update check reports a version different from plugin.yml, and is then
 * written from the async task's thread.
 */
public String latestversion;

	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(nombre+ChatColor.LIGHT_PURPLE+"Has been activated");
		registerCommands();
		registerEvents();
		registerConfig();
		registerMessages();

		               // The callback runs on the async thread; the comparison ignores case, and
		               // an equal version leaves latestversion null.
		               new UpdateChecker(this, 94577).getversion(version -> {
		                   if (!this.getDescription().getVersion().equalsIgnoreCase(version)) {
		                  latestversion = version;
		                   	Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',nombre+"&cThere is a new version available. &e("+"&7"+latestversion+"&e)"));
		                       Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',nombre+"&cYou can download "+"it at: &fhttps://www.spigotmc.org/resources/minemoon-pvp.94577/"));
		                    }
		               });
}
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(nombre+ChatColor.LIGHT_PURPLE+"Has been deactivated");
}
	public void registerCommands() {
		CrearDirectorioPvP.main(null);
		getCommand("MineMoon").setExecutor(new SpawnPvP(this));
	}
	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Events_2(this), this);
		pm.registerEvents(new Espada(this), this);
}
	public void registerConfig() {
		File config = new File("plugins/MineMoonPvP/", "config.yml");
		rutaConfig = config.getPath();
		// Defaults are copied and saved only when the file is absent, so an existing config.yml is
		// never rewritten here.
		if (!config.exists()) {
			 getConfig().options().copyDefaults(true);
			 saveConfig();
			 return;
	}
}
	public FileConfiguration getMessages() {
        // The first call loads the file, and later calls return the cached configuration.
        if (messages == null) {
            reloadMessages();
        }
        return messages;
    }

    public void reloadMessages() {
        // While messages is still null this replaces messagesFile, including the path
        // registerMessages just set, so later saves go to Messages.yml.
        if (messages == null) {
            messagesFile = new File("plugins/MineMoonPvP/", "Messages.yml");
        }
        // A missing file loads as an empty configuration; the jar defaults attached next supply
        // any values it lacks.
        messages = YamlConfiguration.loadConfiguration(messagesFile);

        // Look for defaults in the jar
        try {
			Reader defConfigStream = new InputStreamReader(this.getResource("Messages.yml"), "UTF8");
			  if (defConfigStream != null) {
		            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		            messages.setDefaults(defConfig);
		        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
      
    }
    public void saveMessages() {
        try {
            // With copyDefaults enabled, the save writes the jar defaults into the file too.
            messages.save(messagesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void registerMessages() {
    	
		messagesFile = new File("plugins/MineMoonPvP/", "messages.yml");
		rutaMessages = messagesFile.getPath();
		// Only a missing file triggers loading and saving the defaults.
		if (!messagesFile.exists()) {
			 getMessages().options().copyDefaults(true);
			 saveMessages();
			 return;
	}
}
}
