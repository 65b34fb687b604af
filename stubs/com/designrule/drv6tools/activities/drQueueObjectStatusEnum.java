/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the status a processor returns. */
package com.designrule.drv6tools.activities;

public enum drQueueObjectStatusEnum {
	Processed, ProcessedWithErrors, ProcessingFailed
}
