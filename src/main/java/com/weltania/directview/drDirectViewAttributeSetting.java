package com.weltania.directview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A named value, written as an Attribute, SearchAttribute or UpdateAttribute element by the list
 * that holds it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class drDirectViewAttributeSetting extends drDirectViewFieldSetting {

	@XmlAttribute(name = "name")
	private String name;
	@XmlAttribute(name = "value")
	private String value;

	/**
	 * No-argument constructor, which JAXB needs to create the object when unmarshalling; the two
	 * fields are then filled from the element's attributes.
	 */
	public drDirectViewAttributeSetting() {
	}

	public drDirectViewAttributeSetting(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
