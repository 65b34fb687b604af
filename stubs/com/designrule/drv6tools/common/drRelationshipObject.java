/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: a connection from one business object to another. */
package com.designrule.drv6tools.common;

public class drRelationshipObject {

	private final String name;
	private final drBusinessObject fromObject;
	private final drBusinessObject toObject;

	public drRelationshipObject(String name, drBusinessObject fromObject, drBusinessObject toObject) {
		this.name = name;
		this.fromObject = fromObject;
		this.toObject = toObject;
	}

	public String getName() {
		return name;
	}

	public drBusinessObject getFromObject() {
		return fromObject;
	}

	public drBusinessObject getToObject() {
		return toObject;
	}
}
