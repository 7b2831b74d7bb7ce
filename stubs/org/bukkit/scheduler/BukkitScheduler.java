// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Thread> tasks = new ArrayList<>();

	/**
	 * Bukkit returns a BukkitTask; this doesn't.
	 */
	public synchronized void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		Thread thread = new Thread(task);
		tasks.add(thread);
		thread.start();
	}

	/** The host waits for the tasks started so far to end. */
	public void waitForTasks() throws InterruptedException {
		List<Thread> started;
		synchronized (this) {
			started = new ArrayList<>(tasks);
		}
		for (Thread thread : started) {
			thread.join();
		}
	}
}
