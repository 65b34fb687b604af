/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: a list of connections. */
package com.designrule.drv6tools.common;

import java.util.ArrayList;

public class drRelationshipObjects extends ArrayList<drRelationshipObject> {
}
