/*
 * Maps the Document element of an import request for JAXB: a name attribute plus a list of fields.
 * @XmlElements makes each list entry marshal as Attribute or File according to its runtime class.
 */
package com.weltania.directview;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType (name = "drDirectViewImportDocumentSetting", propOrder={
		"name",
		"attributeSettings"
})
@XmlRootElement(name="drDirectViewImportDocumentSetting")
public class drDirectViewImportDocumentSetting {

	private String name;
	private ArrayList<drDirectViewFieldSetting> attributeSettings;
		
	@XmlAttribute(name = "name")
	public String getName() {
		// Has no default, unlike the batch settings, so a null name is returned as null.
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElements({ @XmlElement(name="Attribute", type=drDirectViewAttributeSetting.class),
		@XmlElement(name="File", type=drDirectViewFileSetting.class)})
	public ArrayList<drDirectViewFieldSetting> getAttributeSettings() {
		// The list is created on first read and the same list is returned afterwards, so callers
		// add fields in place. After setAttributeSettings(null), the next read starts a fresh
		// empty list.
		if( attributeSettings==null ) this.attributeSettings= new ArrayList<drDirectViewFieldSetting>();
		return attributeSettings;
	}

	public void setAttributeSettings(ArrayList<drDirectViewFieldSetting> attributeSettings) {
		this.attributeSettings = attributeSettings;
	}
	
	
	
	
}
