/*
 * Static fields shared across the app: both key-value stores, trial and licence flags, and the
 * licence id.
 */
package app.settings;

public final class AppState {
	public static KeyValueStore session;
	public static KeyValueStore settings;
	
	public static boolean trialMode = false;
	public static boolean expired = false;
	public static String licenseId;
	public static boolean licensed = false;
}
