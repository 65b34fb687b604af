/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the tools object that
 * carries the session context. */
package com.designrule.drv6tools;

import com.designrule.drv6tools.common.drContext;

public class drlToolsEnoviaObject {

	private final drContext context;

	public drlToolsEnoviaObject(drContext context) {
		this.context = context;
	}

	public drContext drContext() {
		return context;
	}
}
