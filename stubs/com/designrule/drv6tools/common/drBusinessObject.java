/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: a business object
 * with attributes, held in a context. Expansion follows the context's connections by relationship
 * and type pattern ("*" or a comma separated list); where clauses are not evaluated. */
package com.designrule.drv6tools.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import matrix.util.MatrixException;

public class drBusinessObject {

	private final drContext context;
	private final String id;
	private final String type;
	private final String name;
	private final String revision;
	private final HashMap<String, String> attributes;

	public drBusinessObject(drContext context, String type, String name, String revision) {
		this.context = context;
		this.type = type;
		this.name = name;
		this.revision = revision;
		this.attributes = new HashMap<>();
		this.id = context.register(this);
	}

	/** The object whose "id" the selectables hold. */
	public drBusinessObject(drContext context, HashMap<String, String> selectables) throws MatrixException {
		this(context.getObject(selectables.get("id")));
	}

	private drBusinessObject(drBusinessObject object) {
		this.context = object.context;
		this.id = object.id;
		this.type = object.type;
		this.name = object.name;
		this.revision = object.revision;
		this.attributes = object.attributes;
	}

	public String getObjectId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getRevision() {
		return revision;
	}

	public String getTNR() {
		return type + " " + name + " " + revision;
	}

	public String getAttributeValue(String attribute) {
		return attributes.get(attribute);
	}

	public void setAttributeValue(String attribute, String value) {
		attributes.put(attribute, value);
	}

	public ArrayList<drRelationshipInfo> getExpandResultFromQuery(String typePattern, String relationshipPattern,
			String objectWhere, String relationshipWhere, boolean getTo, boolean getFrom, int level) {
		ArrayList<drRelationshipInfo> result = new ArrayList<>();
		expand(this, typePattern, relationshipPattern, getTo, getFrom, level, 1, new HashSet<drRelationshipObject>(), result);
		return result;
	}

	private void expand(drBusinessObject object, String typePattern, String relationshipPattern, boolean getTo,
			boolean getFrom, int level, int depth, HashSet<drRelationshipObject> seen, ArrayList<drRelationshipInfo> result) {
		for (drRelationshipObject relationship : context.getRelationships()) {
			drBusinessObject next = null;
			if (getFrom && relationship.getFromObject().id.equals(object.id)) next = relationship.getToObject();
			else if (getTo && relationship.getToObject().id.equals(object.id)) next = relationship.getFromObject();
			if (next == null || !matches(relationshipPattern, relationship.getName()) || !seen.add(relationship)) continue;
			if (matches(typePattern, next.type)) {
				HashMap<String, String> selectables = new HashMap<>();
				selectables.put("id", next.id);
				selectables.put("type", next.type);
				selectables.put("name", next.name);
				selectables.put("revision", next.revision);
				result.add(new drRelationshipInfo(selectables));
			}
			if (level == -1 || depth < level) {
				expand(next, typePattern, relationshipPattern, getTo, getFrom, level, depth + 1, seen, result);
			}
		}
	}

	private static boolean matches(String pattern, String value) {
		for (String part : pattern.split(",")) {
			if (part.trim().equals("*") || part.trim().equals(value)) return true;
		}
		return false;
	}
}
