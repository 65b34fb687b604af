/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the PDF stamper. It is a
 * renderer and stays plain: it writes the source's bytes to the destination with one appended
 * comment line naming the stamper setting. */
package com.designrule.drv6tools.reporting;

import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drRelationshipObject;
import com.designrule.drv6tools.drlToolsEnoviaObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class drPdfStamperActivity {

	public static final String DRLTOOLS_CODE_TYPE_NAME = "DRLTools PDF Stamper";

	private final drBusinessObject settingsObject;

	public drPdfStamperActivity(drlToolsEnoviaObject toolsObject, drBusinessObject settingsObject) {
		this.settingsObject = settingsObject;
	}

	public void stampPDF(String sourcePath, String destinationPath, drBusinessObject sourceObject,
			drBusinessObject objectToStamp, drBusinessObject parentObject, drBusinessObject currentObject,
			drRelationshipObject relationship, drBusinessObject toObject, drBusinessObject fromObject)
			throws drApplicationException {
		try {
			ByteArrayOutputStream stamped = new ByteArrayOutputStream();
			stamped.write(Files.readAllBytes(Paths.get(sourcePath)));
			stamped.write(("\n% stamped by " + settingsObject.getTNR() + "\n").getBytes(StandardCharsets.UTF_8));
			Files.write(Paths.get(destinationPath), stamped.toByteArray());
		} catch (IOException e) {
			throw new drApplicationException("Unable to stamp " + sourcePath, e);
		}
	}
}
