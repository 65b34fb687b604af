/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the host's database error. */
package matrix.util;

public class MatrixException extends Exception {

	public MatrixException(String message) {
		super(message);
	}
}
