/*
 * Exports every object as a batch-update XML file only, with no file copy-out and no PDF stamping.
 * Each object's update setting comes from the shared base-class builder, is set to not replace
 * files, and is marshalled with an UPDATE prefix.
 */
package com.weltania.directview;

import com.designrule.drv6tools.activities.drExportActivity;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drRelationshipObject;
import com.designrule.drv6tools.drlToolsEnoviaObject;
import com.designrule.drv6tools.export.drlExportObject;
import com.designrule.drv6tools.export.drlExportObjects;

import matrix.util.MatrixException;

public class drDirectViewUpdateExportTargetObject extends
		drDirectViewBaseExportTargetObject {

	public drDirectViewUpdateExportTargetObject(
			drlToolsEnoviaObject drToolsEnoviaObject,
			drExportActivity parentActivity, String type, String name,
			String revision, String vault) throws MatrixException {
		super(drToolsEnoviaObject, parentActivity, type, name, revision, vault);
	}

	public drDirectViewUpdateExportTargetObject(
			drlToolsEnoviaObject drToolsEnoviaObject,
			drExportActivity parentActivity, String objectID)
			throws MatrixException {
		super(drToolsEnoviaObject, parentActivity, objectID);
	}

	public drDirectViewUpdateExportTargetObject(
			drlToolsEnoviaObject drToolsEnoviaObject,
			drExportActivity parentActivity, drBusinessObject drBusObj) {
		super(drToolsEnoviaObject, parentActivity, drBusObj);
	}

	/**
	 * Writes one XML per export object into the export directory, in list order.
	 */
	@Override
	protected void exportObjects(drlExportObjects exportObjs,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject, drRelationshipObject relationship,
			drBusinessObject toObject, drBusinessObject fromObject)
			throws drApplicationException {
		
		final String directoryName = getExportDirectory();

		for (drlExportObject exportObj : exportObjs.getObjects()) {
			exportObjectToDirectViewFile(exportObj,
					sourceObject, parentObject,
					currentObject, relationship,
					toObject, fromObject,directoryName);
		}

	}
	
	protected void exportObjectToDirectViewFile(drlExportObject exportObj,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject, drRelationshipObject relationship,
			drBusinessObject toObject, drBusinessObject fromObject,String directoryName)
			throws drApplicationException {

		drDirectViewUpdateSetting updateSetting = createUpdateExportObject(exportObj);

		// Every update written by this class asks the target not to replace the stored file.
		updateSetting.getBatchUpdateSetting().setReplaceFile("false");
		
		// Never null: without a file entry, an empty file setting is returned and its name is
		// passed on.
		drDirectViewFileSetting fileSetting = updateSetting.getFileSetting();
		String fileName = fileSetting.getFileName();
		marshalAndSaveToDirectViewFile(
				"UPDATE", updateSetting, sourceObject,
				parentObject, currentObject, relationship, toObject,
				fromObject, directoryName, fileName);
	
	}	
	
}
