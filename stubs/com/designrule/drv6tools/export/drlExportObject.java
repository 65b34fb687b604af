/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: an exported object: its
 * name, state, export values and files. */
package com.designrule.drv6tools.export;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public class drlExportObject {

	private final String name;
	private final String current;
	private final HashMap<String, String> values = new HashMap<>();
	private final ArrayList<drlExportFile> files = new ArrayList<>();

	public drlExportObject(String name, String current) {
		this.name = name;
		this.current = current;
	}

	public String getName() {
		return name;
	}

	public String getCurrent() {
		return current;
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	public ArrayList<String> getValueAsListOfString(String key, String separator) {
		String value = getValue(key);
		if (value == null || value.isEmpty()) return new ArrayList<>();
		return new ArrayList<>(Arrays.asList(value.split(Pattern.quote(separator))));
	}

	public ArrayList<drlExportFile> getFiles() {
		return files;
	}
}
