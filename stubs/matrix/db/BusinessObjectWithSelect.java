/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: a selected business object; only named in a constructor. */
package matrix.db;

public class BusinessObjectWithSelect {
}
