// Stand-in for the Bukkit class of that name: top-level keys and their values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		if (values.get(key) instanceof List) {
			// Every item is kept, null as "null"; Bukkit keeps only strings and primitive
			// wrappers.
			for (Object item : (List<?>) values.get(key)) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	public void set(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public abstract void save(File file) throws IOException;
}
