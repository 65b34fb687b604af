/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: a job server queue entry
 * with the object it refers to. */
package com.designrule.drv6tools.activities;

import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drContext;

public class drQueueObject extends drBusinessObject {

	private drBusinessObject refObject;

	public drQueueObject(drContext context, String type, String name, String revision) {
		super(context, type, name, revision);
	}

	public drBusinessObject getRefObject() {
		return refObject;
	}

	public void setRefObjectOnly(drBusinessObject refObject) {
		this.refObject = refObject;
	}
}
