package properties.utilities;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's own properties library, which no registry serves: it keeps the
 * properties of the running service in memory under keys "group.key". Only the two calls that
 * PropertiesController makes are here; the stand-in keeps every property the same way whatever the
 * flag says.
 */
public final class PropertyConfig {

	private static final Map<String, String> PROPERTIES = new ConcurrentHashMap<>();

	private PropertyConfig() {}

	/**
	 * Returns false, and keeps nothing, when the group or the key is empty.
	 */
	public static boolean saveProperty(String group, String key, String value, boolean flag) {
		if (group.isBlank() || key.isBlank()) {
			return false;
		}
		PROPERTIES.put(group + "." + key, value);
		return true;
	}

	/**
	 * A copy of every property, sorted by "group.key".
	 */
	public static Map<String, String> getAllProperties(boolean flag) {
		return new TreeMap<>(PROPERTIES);
	}
}
