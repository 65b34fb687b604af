/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the object cache; it
 * finds the objects connected from an object through a relationship, of a type. */
package com.designrule.drv6tools.cache;

import com.designrule.drv6tools.common.drContext;
import com.designrule.drv6tools.common.drRelationshipObject;
import com.designrule.drv6tools.common.drRelationshipObjects;

import matrix.util.MatrixException;

public class drCache {

	private static final drCache instance = new drCache();

	public static drCache getInstance() {
		return instance;
	}

	public drRelationshipObjects getRelatedBusinessObjects(drContext context, String objectId, String type,
			String relationship) throws MatrixException {
		context.getObject(objectId);
		drRelationshipObjects related = new drRelationshipObjects();
		for (drRelationshipObject connection : context.getRelationships()) {
			if (connection.getFromObject().getObjectId().equals(objectId) && connection.getName().equals(relationship)
					&& connection.getToObject().getType().equals(type)) {
				related.add(connection);
			}
		}
		return related;
	}
}
