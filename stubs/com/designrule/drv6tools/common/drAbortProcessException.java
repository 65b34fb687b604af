/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: thrown to abort a running process. */
package com.designrule.drv6tools.common;

public class drAbortProcessException extends RuntimeException {

	public drAbortProcessException(String message) {
		super(message);
	}
}
