/*
 * Root of the OceDirect batch-import XML, holding one BatchImport element whose document setting
 * lists attributes and files.
 */
package com.weltania.directview;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="OceDirect")
public class drDirectViewImportSetting extends drDirectViewBaseSetting {

	private String xmlns;
	private drDirectViewBatchImportSetting batchImportSetting;
	
	/**
	 * Defaults to DS_BatchImport.xsd when unset or empty.
	 */
	@XmlAttribute(name="xmlns:xsi")
	public String getXmlns() {
		if (xmlns==null || xmlns.isEmpty()) {
			xmlns = "DS_BatchImport.xsd";
		}
		return xmlns;
	}
	
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	@XmlElement(name="BatchImport")
	public drDirectViewBatchImportSetting getBatchImportSetting() {
		// Created on first access, so callers can fill nested settings without null checks.
		if (batchImportSetting==null) {
			batchImportSetting = new drDirectViewBatchImportSetting();
		}
		return batchImportSetting;
	}

	public void setBatchImportSetting(
			drDirectViewBatchImportSetting batchImportSetting) {
		this.batchImportSetting = batchImportSetting;
	}

		
	
	/**
	 * Returns the first file setting in the document's attribute list, or a new empty one when
	 * there is none, so the result is never null.
	 */
	protected drDirectViewFileSetting getFileSetting() {
		ArrayList<drDirectViewFieldSetting> attributeSettings = getBatchImportSetting().getDocumentSetting().getAttributeSettings();
		drDirectViewFileSetting fileSetting = new drDirectViewFileSetting();
		for (drDirectViewFieldSetting attributeSetting : attributeSettings) {
			if (attributeSetting instanceof drDirectViewFileSetting) {
				fileSetting = (drDirectViewFileSetting)attributeSetting;
				break;
			}
		}
		return fileSetting;
	}	
	
}
