/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the export activity that runs export targets. */
package com.designrule.drv6tools.activities;

public class drExportActivity {

	private String relativeToDirectory;

	public void setRelativeToDirectory(String relativeToDirectory) {
		this.relativeToDirectory = relativeToDirectory;
	}
}
