/*
 * The document part of a batch-update XML: a name attribute, the search criteria that find the
 * target document, and the data to write to it.
 */
package com.weltania.directview;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order when marshalled: name, then search criteria, then update data.
 */
@XmlType(name = "drDirectViewUpdateDocumentSetting", propOrder = {
		    "name",
		    "searchCriteriaSettings",
		    "updateDataSettings",
		})
@XmlRootElement(name="drDirectViewUpdateDocumentSetting")
public class drDirectViewUpdateDocumentSetting {

	private String name;
	private ArrayList<drDirectViewAttributeSetting> searchCriteriaSettings;
	private ArrayList<drDirectViewFieldSetting> updateDataSettings;

	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	// Written as a SearchCriteria wrapper holding one SearchAttribute element per entry; created
	// empty on first access, so it is never null.
	@XmlElementWrapper(name="SearchCriteria")
	@XmlElement(name="SearchAttribute")
	public ArrayList<drDirectViewAttributeSetting> getSearchCriteriaSettings() {
		if (searchCriteriaSettings==null) {
			searchCriteriaSettings = new ArrayList<drDirectViewAttributeSetting>();
		}
		return searchCriteriaSettings;
	}
	public void setSearchCriteriaSettings(
			ArrayList<drDirectViewAttributeSetting> searchCriteriaSettings) {
		this.searchCriteriaSettings = searchCriteriaSettings;
	}

	// Each entry is written as UpdateAttribute or File depending on its runtime class, so
	// attributes and files share one ordered list inside UpdateData.
	@XmlElementWrapper(name="UpdateData")
	@XmlElements(value = {
			@XmlElement(name="UpdateAttribute", type=drDirectViewAttributeSetting.class),		
    	    @XmlElement(name="File", type=drDirectViewFileSetting.class)
	})
	public ArrayList<drDirectViewFieldSetting> getUpdateDataSettings() {
		if (updateDataSettings==null) {
			updateDataSettings = new ArrayList<drDirectViewFieldSetting>();
		}
		return updateDataSettings;
	}
	public void setUpdateDataSettings(
			ArrayList<drDirectViewFieldSetting> updateDataSettings) {
		this.updateDataSettings = updateDataSettings;
	}
		
}
