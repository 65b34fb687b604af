/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the job server's tools object. */
package com.designrule.drv6tools.jobserver;

import com.designrule.drv6tools.common.drContext;
import com.designrule.drv6tools.drlToolsEnoviaObject;

public class drJobServerEnoviaObject extends drlToolsEnoviaObject {

	public drJobServerEnoviaObject(drContext context) {
		super(context);
	}
}
