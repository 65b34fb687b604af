/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: one row of an expansion: the selectables of the object reached. */
package com.designrule.drv6tools.common;

import java.util.HashMap;

public class drRelationshipInfo {

	private final HashMap<String, String> busObjectSelectables;

	public drRelationshipInfo(HashMap<String, String> busObjectSelectables) {
		this.busObjectSelectables = busObjectSelectables;
	}

	public String getBusAttributeValue(String selectable) {
		return busObjectSelectables.get(selectable);
	}

	public HashMap<String, String> getBusObjectSelectables() {
		return busObjectSelectables;
	}
}
