/* Stand-in for the framework's name/value pair. */
package com.mob.tools.network;

public class KVPair<T> {
	public final String name;
	public final T value;

	public KVPair(String name, T value) {
		this.name = name;
		this.value = value;
	}
}
