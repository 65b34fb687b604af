/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the host's application error. */
package com.designrule.drv6tools.common;

public class drApplicationException extends Exception {

	public drApplicationException(String message) {
		super(message);
	}

	public drApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
