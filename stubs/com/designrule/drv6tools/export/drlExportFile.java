/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: an exported file: its
 * name, where it lies and its export values (such as sourceFileName). */
package com.designrule.drv6tools.export;

import java.io.File;
import java.util.HashMap;

public class drlExportFile {

	private final String fileName;
	private String path;
	private final HashMap<String, String> values = new HashMap<>();

	public drlExportFile(String path) {
		this.fileName = new File(path).getName();
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}
}
