package PvP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.SpigotUpdateApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** Drives the plugin through the stand-in server, as stubs/host/Example does. */
class PvP_2Test {

	/**
	 * Relative paths, so they resolve against the working directory, the same place enable()
	 * writes to; tests read these files and overwrite them between enables.
	 */
	private static final Path CONFIG = Path.of("plugins/MineMoonPvP/config.yml");
	private static final Path MESSAGES = Path.of("plugins/MineMoonPvP/Messages.yml");

	/**
	 * Kept so stop() can put the real standard output back after start() redirects it.
	 */
	private final PrintStream out = System.out;
	/**
	 * Collects all console output, because the stub console sender and Player.sendMessage both
	 * print through System.out.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * Replaced on every enable() call, so a test that enables twice works against the second
	 * server.
	 */
	private Server server;
	private World world;
	/**
	 * Set only by serveVersion(); stays null otherwise, which is why stop() checks it.
	 */
	private HttpServer api;

	@BeforeEach
	void start() throws Exception {
		// Deleting the folder means enable() has to create it and write default files again;
		// enableWritesDefaultsThatALaterEnableKeeps checks this through the "directory has been
		// created" line.
		File folder = new File("plugins/MineMoonPvP");
		if (folder.exists()) {
			for (File file : folder.listFiles()) {
				file.delete();
			}
			folder.delete();
		}
		// Autoflush is on, so console.toString() sees each println at once.
		System.setOut(new PrintStream(console, true));
		// Port 0 binds a free port, and try-with-resources closes it before the URL is used, so
		// nothing is likely listening there and the update check fails, as
		// unreachableUpdateServerIsLoggedAndThePluginStillWorks expects.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("minemoon.updates", "http://127.0.0.1:" + closed.getLocalPort());
		}
	}

	@AfterEach
	void stop() {
		System.setOut(out);
		if (api != null) {
			// A delay of 0 stops the fake API at once, without waiting for open exchanges.
			api.stop(0);
		}
	}

	private PvP_2 enable() throws Exception {
		server = new Server();
		// Static Bukkit calls from the plugin and from the stub Player's damage and respawn go to
		// this server, so it must be set before the plugin loads.
		Bukkit.setServer(server);
		world = server.createWorld("world");
		PvP_2 plugin = (PvP_2) server.getPluginManager().loadPlugin();
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	private Player player(String name, boolean op) {
		// The op flag decides every hasPermission check in the stub Player; everyone starts at 0,
		// 64, 0 in the test world.
		return new Player(name, op, new Location(world, 0, 64, 0, 0, 0));
	}

	private void join(Player player) {
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
	}

	private void click(Player player, int slot, Action action) {
		// The slot is selected first because the interact handler only sees which item was clicked
		// through the held slot.
		player.getInventory().setHeldItemSlot(slot);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
	}

	private static String last(Player player) {
		List<String> messages = player.getReceivedMessages();
		// Throws IndexOutOfBoundsException if the player was never sent a message; use isEmpty
		// checks for that case instead.
		return messages.get(messages.size() - 1);
	}

	private Player setSpawns() {
		Player op = player("Steve", true);
		// The PvP spawn is taken from where the op stands: x 100, y 70, z 100, yaw 90, pitch 10.
		// Tests later identify that spawn by getX() being 100.0.
		op.teleport(new Location(world, 100, 70, 100, 90, 10));
		server.dispatchCommand(op, "minemoon SpawnPvP");
		op.teleport(new Location(world, 8, 64, 2, 180, 0));
		// The label is written as MineMoon here, and spawnCommandsSaveWhereTheOpStands shows it
		// still saves the Spawn point.
		server.dispatchCommand(op, "MineMoon Spawn");
		return op;
	}

	/** A player who joined and took the kit with the iron sword. */
	private Player inPvP(boolean op) throws Exception {
		enable();
		Player steve = setSpawns();
		// An op reuses Steve, who set the spawns; a non-op is a new player, Alex.
		Player player = op ? steve : player("Alex", false);
		join(player);
		// Slot 2 holds the iron sword given at join. Ops click air and others click a block, so
		// both actions are covered.
		click(player, 2, op ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK);
		return player;
	}

	private void serveVersion(String version) throws Exception {
		// Port 0 picks a free port; the fake API answers the given version for resource 94577
		// only, which the update tests show is the resource the plugin asks about.
		api = SpigotUpdateApi.start(0, Map.of("94577", version));
		// Overrides the closed-port URL set in start(); it must run before enable() for the plugin
		// to reach this server.
		System.setProperty("minemoon.updates", "http://127.0.0.1:" + api.getAddress().getPort());
	}

	@Test
	void enableWritesDefaultsThatALaterEnableKeeps() throws Exception {
		enable();
		assertTrue(console.toString().contains("Has been activated"));
		assertTrue(console.toString().contains("The directory has been created successfuly"));
		assertEquals("true", YamlConfiguration.loadConfiguration(CONFIG.toFile()).getString("Config.PvP"));
		assertEquals("&e%player% &ahas entered the PvP", YamlConfiguration.loadConfiguration(MESSAGES.toFile()).getString("Messages.Text"));

		// Only some keys are written, so the second enable has to keep these values and fill in
		// the missing defaults, as the Diamond-Sword.name check shows.
		Files.writeString(CONFIG, "Config:\n  PvP: false\n");
		Files.writeString(MESSAGES, "Messages:\n  Text: Hola %player%\n");
		PvP_2 plugin = enable();
		assertEquals("false", YamlConfiguration.loadConfiguration(CONFIG.toFile()).getString("Config.PvP"));
		FileConfiguration messages = YamlConfiguration.loadConfiguration(MESSAGES.toFile());
		assertEquals("Hola %player%", messages.getString("Messages.Text"));
		assertEquals("&b&lSpawn", messages.getString("Messages.Diamond-Sword.name"));
		server.getPluginManager().disablePlugin(plugin);
		assertTrue(console.toString().contains("Has been deactivated"));
	}

	@Test
	void spawnCommandsSaveWhereTheOpStands() throws Exception {
		enable();
		setSpawns();
		FileConfiguration config = YamlConfiguration.loadConfiguration(CONFIG.toFile());
		// The PvP spawn is stored with lowercase keys and the Spawn point with capitalised ones.
		// The map's toString keeps insertion order, so the key order is asserted as well.
		assertEquals("{x=100.0, y=70.0, z=100.0, yaw=90.0, pitch=10.0, world=world}", String.valueOf(config.get("Config.SpawnValue.PvP")));
		assertEquals("{X=8.0, Y=64.0, Z=2.0, Yaw=180.0, Pitch=0.0, World=world}", String.valueOf(config.get("Config.SpawnValue.Spawn")));
	}

	@Test
	void spawnCommandRefusalsSaveNothing() throws Exception {
		PvP_2 plugin = enable();
		Player op = player("Steve", true);
		Player guest = player("Alex", false);
		// Four refusals: a non-op, no argument, an unknown argument and the console; the console's
		// reply goes only to captured stdout.
		server.dispatchCommand(guest, "minemoon SpawnPvP");
		server.dispatchCommand(op, "minemoon");
		server.dispatchCommand(op, "minemoon Lobby");
		server.dispatchCommand(server.getConsoleSender(), "minemoon SpawnPvP");
		assertTrue(last(guest).endsWith("You don't have permission to do that"));
		// The reply to the bare command arrives first and carries a §c colour, while the reply to
		// the unknown argument comes last and is plain text.
		assertTrue(op.getReceivedMessages().get(0).endsWith("§cAdd <SpawnPvP> to select the PvP Spawn or <Spawn> to select the not PvP Spawn"));
		assertEquals("You should add <SpawnPvP> to select the PvP Spawn or <Spawn> to select the not PvP Spawn", last(op));
		// Nothing under SpawnValue proves that none of the four refused commands saved a location.
		assertNull(plugin.getConfig().get("Config.SpawnValue"));
	}

	@Test
	void reloadReadsConfigFromDisk() throws Exception {
		PvP_2 plugin = enable();
		Player op = player("Steve", true);
		// PvP is switched off on disk after enable; the later "Active in config.yml" refusal shows
		// that reload read the file again.
		Files.writeString(CONFIG, "Config:\n  PvP: false\n");
		server.dispatchCommand(op, "minemoon reload");
		assertTrue(last(op).endsWith("Has been reload correctly"));
		server.dispatchCommand(op, "minemoon SpawnPvP");
		assertEquals("Active in config.yml", last(op));
		assertNull(plugin.getConfig().get("Config.SpawnValue"));
	}

	@Test
	void ironSwordTeleportsToThePvPSpawnWithTheKit() throws Exception {
		Player op = inPvP(true);
		PlayerInventory inventory = op.getInventory();
		// The x of 100.0 is the PvP spawn from setSpawns(), so the iron sword click teleported the
		// op there.
		assertEquals(100.0, op.getLocation().getX());
		// The &b&l codes in the default name come back translated to §b§l.
		assertEquals("§b§lSpawn", inventory.getItem(0).getItemMeta().getDisplayName());
		assertEquals(new ItemStack(Material.IRON_HELMET), inventory.getHelmet());
		assertEquals(new ItemStack(Material.IRON_CHESTPLATE), inventory.getChestplate());
		assertEquals(new ItemStack(Material.IRON_LEGGINGS), inventory.getLeggings());
		assertEquals(new ItemStack(Material.IRON_BOOTS), inventory.getBoots());
		assertEquals(new ItemStack(Material.ENDER_PEARL, 2), inventory.getItem(1));
		assertEquals(Material.BOW, inventory.getItem(2).getType());
		assertEquals(new ItemStack(Material.ARROW, 15), inventory.getItem(3));
		assertEquals("§eSteve §ahas entered the PvP", last(op));
		assertEquals(0, op.getCooldown(Material.IRON_SWORD));
	}

	@Test
	void playerWhoIsNotOpWaitsForTheCooldown() throws Exception {
		Player guest = inPvP(false);
		assertEquals(100.0, guest.getLocation().getX());
		// 580 ticks is 29 seconds at 50 ms per tick, which leaves room for the time that passes
		// after the diamond sword cooldown was set.
		assertTrue(guest.getCooldown(Material.DIAMOND_SWORD) > 580);
		click(guest, 0, Action.RIGHT_CLICK_BLOCK);
		// Both 29.0 and 30.0 are accepted because some milliseconds pass between setting the
		// cooldown and this click.
		assertTrue(last(guest).matches("Before you do that you need to wait (29|30)\\.0 seconds"));
		// Full health and the bow still in slot 2 show that the click blocked by the cooldown did
		// nothing.
		assertEquals(20.0, guest.getHealth());
		assertEquals(Material.BOW, guest.getInventory().getItem(2).getType());
	}

	@Test
	void clickBeforeTheSpawnsAreSetAsksOpsForThem() throws Exception {
		enable();
		Player op = player("Steve", true);
		Player guest = player("Alex", false);
		join(op);
		join(guest);
		// Only the PvP spawn is saved, so the iron sword click below finds one spawn missing.
		server.dispatchCommand(op, "minemoon SpawnPvP");
		click(op, 2, Action.RIGHT_CLICK_AIR);
		click(guest, 2, Action.RIGHT_CLICK_AIR);
		assertTrue(last(op).endsWith("You need to select both SpawnPoints, use /minemoon to more info"));
		// The guest gets no prompt, so the hint about selecting SpawnPoints goes to ops only.
		assertTrue(guest.getReceivedMessages().isEmpty());
		assertEquals(Material.IRON_SWORD, op.getInventory().getItem(2).getType());
		// An empty slot 0 shows that no kit was given while a spawn was missing.
		assertNull(op.getInventory().getItem(0));
	}

	@Test
	void diamondSwordTakesTheKitAndKills() throws Exception {
		Player op = inPvP(true);
		// The op has no cooldown, so this diamond sword click takes effect at once.
		click(op, 0, Action.RIGHT_CLICK_AIR);
		PlayerInventory inventory = op.getInventory();
		assertEquals(0.0, op.getHealth());
		// Slots 0 to 35 cover the whole main inventory.
		assertTrue(IntStream.range(0, 36).allMatch(slot -> inventory.getItem(slot) == null));
		assertNull(inventory.getHelmet());
		assertNull(inventory.getBoots());

		Player guest = player("Alex", false);
		// The clock sits outside the kit slots, so the test can tell kit items apart from the
		// player's own items.
		guest.getInventory().setItem(5, new ItemStack(Material.CLOCK));
		join(guest);
		click(guest, 2, Action.RIGHT_CLICK_AIR);
		guest.damage(100, op);
		// Only the clock falls, so the kit is taken out of the death drops while other items still
		// drop.
		assertEquals(List.of(new ItemStack(Material.CLOCK)), world.getDroppedItems());
	}

	@Test
	void respawnGivesTheIronSwordBack() throws Exception {
		Player op = inPvP(true);
		// respawn() is called without a death first; the stub only resets health before firing the
		// event.
		op.respawn();
		PlayerInventory inventory = op.getInventory();
		assertEquals(Material.IRON_SWORD, inventory.getItem(2).getType());
		assertTrue(IntStream.of(0, 1, 3).allMatch(slot -> inventory.getItem(slot) == null));
		assertNull(inventory.getHelmet());
		assertNull(inventory.getLeggings());
	}

	@Test
	void joinGivesTheSwordAndTakesThePvPArmourOff() throws Exception {
		Player op = inPvP(true);
		join(op);
		PlayerInventory inventory = op.getInventory();
		assertEquals("§b§lPvP", inventory.getItem(2).getItemMeta().getDisplayName());
		assertNull(inventory.getItem(1));
		assertNull(inventory.getItem(3));
		assertNull(inventory.getHelmet());
		assertNull(inventory.getChestplate());
		assertNull(inventory.getLeggings());
		assertNull(inventory.getBoots());

		Player guest = player("Alex", false);
		// These kit pieces are given before the first join, so join clears them however they were
		// obtained.
		guest.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
		guest.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
		guest.getInventory().setItem(1, new ItemStack(Material.ENDER_PEARL, 2));
		join(guest);
		assertNull(guest.getInventory().getChestplate());
		assertNull(guest.getInventory().getLeggings());
		assertNull(guest.getInventory().getItem(1));
	}

	@Test
	void pvpOffLeavesPlayersAsTheyWere() throws Exception {
		// The folder has to be made here because start() deleted it, and the file must exist
		// before enable() so the plugin reads PvP as false.
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, "Config:\n  PvP: false\n");
		enable();
		Player op = player("Steve", true);
		PlayerInventory inventory = op.getInventory();
		inventory.setItem(2, new ItemStack(Material.IRON_SWORD));
		inventory.setHelmet(new ItemStack(Material.IRON_HELMET));
		join(op);
		click(op, 2, Action.RIGHT_CLICK_AIR);
		assertEquals(new ItemStack(Material.IRON_SWORD), inventory.getItem(2));
		assertEquals(new ItemStack(Material.IRON_HELMET), inventory.getHelmet());
		assertNull(inventory.getItem(0));
		op.damage(100, op);
		op.respawn();
		// Both items drop as usual, so with PvP off the plugin leaves the death drops as they are.
		assertEquals(List.of(new ItemStack(Material.IRON_SWORD), new ItemStack(Material.IRON_HELMET)), world.getDroppedItems());
		// The stub death emptied the inventory, and with PvP off respawn does not hand the sword
		// back.
		assertNull(inventory.getItem(2));
		assertTrue(op.getReceivedMessages().isEmpty());
	}

	@Test
	void newerVersionIsToldToOpsWhoJoin() throws Exception {
		serveVersion("2.0");
		enable();
		// The update check runs as a scheduled task, so its output is only there after
		// waitForTasks().
		server.getScheduler().waitForTasks();
		// Colour codes stay raw in console output, so § characters appear in the expected text.
		assertTrue(console.toString().contains("There is a new version available. §e(§72.0§e)"));
		Player op = player("Steve", true);
		Player guest = player("Alex", false);
		join(op);
		join(guest);
		// get(0) shows the update notice is the first thing an op hears on joining.
		assertTrue(op.getReceivedMessages().get(0).endsWith("There is a new version available."));
		assertTrue(guest.getReceivedMessages().isEmpty());
	}

	@Test
	void sameVersionIsToldToNobody() throws Exception {
		// With 1.0 served, neither ops nor the console hear about a newer version.
		serveVersion("1.0");
		enable();
		server.getScheduler().waitForTasks();
		Player op = player("Steve", true);
		join(op);
		assertTrue(op.getReceivedMessages().isEmpty());
		assertFalse(console.toString().contains("new version"));
	}

	@Test
	void unreachableUpdateServerIsLoggedAndThePluginStillWorks() throws Exception {
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// The handler is added before enable() so it catches messages logged while the plugin
		// starts.
		Logger logger = Logger.getLogger("MineMoonPvP");
		logger.addHandler(handler);
		enable();
		server.getScheduler().waitForTasks();
		// The handler is removed after waitForTasks(), so it has also seen the failed update
		// check, which must be the first message logged.
		logger.removeHandler(handler);
		assertTrue(logged.get(0).startsWith("Cannot look for updates"));
		Player op = player("Steve", true);
		join(op);
		// The failed update check does not stop the join handler from giving the iron sword.
		assertEquals(Material.IRON_SWORD, op.getInventory().getItem(2).getType());
		assertTrue(op.getReceivedMessages().isEmpty());
	}
}
