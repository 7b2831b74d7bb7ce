// Stand-in for the Bukkit server API.
package org.bukkit.util;

public interface Consumer<T> {

	void accept(T t);
}
