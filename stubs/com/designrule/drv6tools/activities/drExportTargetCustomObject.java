/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the base of custom export
 * targets. Its settings are the attributes of its settings object; a multiline value holds one
 * key=value pair a line. */
package com.designrule.drv6tools.activities;

import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drContext;
import com.designrule.drv6tools.common.drRelationshipObject;
import com.designrule.drv6tools.drlToolsEnoviaObject;
import com.designrule.drv6tools.export.drlExportFile;
import com.designrule.drv6tools.export.drlExportObject;
import com.designrule.drv6tools.export.drlExportObjects;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class drExportTargetCustomObject {

	public static final String ATTRIBUTE_NAME_DRL_ARG_1 = "DRL Arg 1";
	public static final String ATTRIBUTE_NAME_DRL_ARG_2 = "DRL Arg 2";
	public static final String ATTRIBUTE_NAME_DRL_ARG_3 = "DRL Arg 3";
	public static final String ATTRIBUTE_NAME_DRL_ARG_4 = "DRL Arg 4";
	public static final String ATTRIBUTE_NAME_DRL_ARG_5 = "DRL Arg 5";
	public static final String ATTRIBUTE_NAME_DRL_ARG_6 = "DRL Arg 6";
	public static final String ATTRIBUTE_NAME_DRL_MULTILINE_ARG_1 = "DRL Multiline Arg 1";
	public static final String ATTRIBUTE_NAME_DRL_MULTILINE_ARG_2 = "DRL Multiline Arg 2";
	public static final String ATTRIBUTE_NAME_DRL_MULTILINE_ARG_3 = "DRL Multiline Arg 3";

	protected final Logger log = LoggerFactory.getLogger(getClass());

	private final drlToolsEnoviaObject toolsObject;
	private final drExportActivity parentActivity;
	private final drBusinessObject settingsObject;

	public drExportTargetCustomObject(drlToolsEnoviaObject toolsObject, drExportActivity parentActivity,
			String type, String name, String revision, String vault) throws MatrixException {
		this(toolsObject, parentActivity, toolsObject.drContext().findObject(type, name, revision));
	}

	public drExportTargetCustomObject(drlToolsEnoviaObject toolsObject, drExportActivity parentActivity,
			String objectID) throws MatrixException {
		this(toolsObject, parentActivity, toolsObject.drContext().getObject(objectID));
	}

	public drExportTargetCustomObject(drlToolsEnoviaObject toolsObject, drExportActivity parentActivity,
			drBusinessObject settingsObject) {
		this.toolsObject = toolsObject;
		this.parentActivity = parentActivity;
		this.settingsObject = settingsObject;
	}

	public String getArg1() throws drApplicationException {
		return getValue(ATTRIBUTE_NAME_DRL_ARG_1);
	}

	public String getArg2() throws drApplicationException {
		return getValue(ATTRIBUTE_NAME_DRL_ARG_2);
	}

	public boolean getArg3AsBoolean() throws drApplicationException {
		return getValueAsBoolean(ATTRIBUTE_NAME_DRL_ARG_3);
	}

	public String getValue(String attribute) throws drApplicationException {
		return settingsObject.getAttributeValue(attribute);
	}

	public void setValue(String attribute, String value) throws drApplicationException {
		settingsObject.setAttributeValue(attribute, value);
	}

	public boolean getValueAsBoolean(String attribute) throws drApplicationException {
		return "true".equalsIgnoreCase(getValue(attribute));
	}

	public HashMap<String, String> getValueAsHashMap(String attribute) throws drApplicationException {
		HashMap<String, String> map = new HashMap<>();
		String value = getValue(attribute);
		if (value == null) return map;
		for (String line : value.split("\\r?\\n")) {
			int separator = line.indexOf('=');
			if (separator > 0) map.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
		}
		return map;
	}

	public String getTNR() {
		return settingsObject.getTNR();
	}

	public String getObjectID() {
		return settingsObject.getObjectId();
	}

	public drExportActivity getParentActivity() {
		return parentActivity;
	}

	public drContext drContext() {
		return toolsObject.drContext();
	}

	public drlToolsEnoviaObject drToolsEnoviaObject() {
		return toolsObject;
	}

	/** The objects that have files to copy out. */
	protected ArrayList<drlExportObject> getExportObjectsForCopyOutFiles(drlExportObjects exportObjs) {
		ArrayList<drlExportObject> withFiles = new ArrayList<>();
		for (drlExportObject exportObj : exportObjs.getObjects()) {
			if (!exportObj.getFiles().isEmpty()) withFiles.add(exportObj);
		}
		return withFiles;
	}

	/** Copies each file into the directory and points the export file at the copy. */
	protected void copyOutExportFiles(ArrayList<drlExportObject> exportObjs, String directory,
			drBusinessObject sourceObject, drBusinessObject parentObject, drBusinessObject currentObject,
			drRelationshipObject relationship, drBusinessObject toObject, drBusinessObject fromObject)
			throws drApplicationException {
		for (drlExportObject exportObj : exportObjs) {
			for (drlExportFile exportFile : exportObj.getFiles()) {
				File copy = new File(directory, exportFile.getFileName());
				try {
					Files.copy(new File(exportFile.getPath()).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					throw new drApplicationException("Unable to copy out " + exportFile.getPath(), e);
				}
				exportFile.setPath(copy.getPath());
			}
		}
	}
}
