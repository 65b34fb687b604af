/*
 * Root of the OceDirect batch-update XML, holding one BatchUpdate element whose document setting
 * carries the update data.
 */
package com.weltania.directview;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="OceDirect")
public class drDirectViewUpdateSetting extends drDirectViewBaseSetting {

	private String xmlns;
	private drDirectViewBatchUpdateSetting batchUpdateSetting;
	
	/**
	 * Defaults to DS_BatchUpdate.xsd when unset or empty.
	 */
	@XmlAttribute(name="xmlns:xsi")
	public String getXmlns() {
		if (xmlns==null || xmlns.isEmpty()) {
			xmlns = "DS_BatchUpdate.xsd";
		}
		return xmlns;
	}
	
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	@XmlElement(name="BatchUpdate")
	public drDirectViewBatchUpdateSetting getBatchUpdateSetting() {
		// Created on first access so callers can chain into nested settings safely.
		if (batchUpdateSetting==null) {
			batchUpdateSetting = new drDirectViewBatchUpdateSetting();
		}
		return batchUpdateSetting;
	}

	public void setBatchUpdateSetting(
			drDirectViewBatchUpdateSetting batchUpdateSetting) {
		this.batchUpdateSetting = batchUpdateSetting;
	}

	/**
	 * Returns the first file entry in the update data, or a new empty file setting when none is
	 * present.
	 */
	protected drDirectViewFileSetting getFileSetting() {
		ArrayList<drDirectViewFieldSetting> attributeSettings = getBatchUpdateSetting().getDocumentSetting().getUpdateDataSettings();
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
