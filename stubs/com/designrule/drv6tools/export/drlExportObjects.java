/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the objects of one export. */
package com.designrule.drv6tools.export;

import java.util.ArrayList;

public class drlExportObjects {

	private final ArrayList<drlExportObject> objects = new ArrayList<>();

	public ArrayList<drlExportObject> getObjects() {
		return objects;
	}
}
