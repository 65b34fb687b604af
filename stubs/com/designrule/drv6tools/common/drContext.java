/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the session
 * context. It holds the objects made in it, found by id or by type/name/revision, the connections
 * between them, and environment variables set on it over those of the process. */
package com.designrule.drv6tools.common;

import java.util.ArrayList;
import java.util.HashMap;

import matrix.util.MatrixException;

public class drContext {

	private final HashMap<String, String> environment = new HashMap<>();
	private final HashMap<String, drBusinessObject> objects = new HashMap<>();
	private final ArrayList<drRelationshipObject> relationships = new ArrayList<>();

	public String getEnvironmentVariable(String name) {
		String value = environment.get(name);
		return value != null ? value : System.getenv(name);
	}

	public void setEnvironmentVariable(String name, String value) {
		environment.put(name, value);
	}

	String register(drBusinessObject object) {
		String id = "1." + (objects.size() + 1);
		objects.put(id, object);
		return id;
	}

	public drBusinessObject getObject(String id) throws MatrixException {
		drBusinessObject object = objects.get(id);
		if (object == null) throw new MatrixException("No business object with id " + id);
		return object;
	}

	public drBusinessObject findObject(String type, String name, String revision) throws MatrixException {
		for (drBusinessObject object : objects.values()) {
			if (object.getTNR().equals(type + " " + name + " " + revision)) return object;
		}
		throw new MatrixException("No business object " + type + " " + name + " " + revision);
	}

	public void connect(String relationship, drBusinessObject from, drBusinessObject to) {
		relationships.add(new drRelationshipObject(relationship, from, to));
	}

	public ArrayList<drRelationshipObject> getRelationships() {
		return relationships;
	}
}
