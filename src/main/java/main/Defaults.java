/*
 * Holds one global default station name in a writable static field.
 */
package main;

public final class Defaults {

	public static String defaultStation = "";

}
