package com.weltania.directview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A file of the document, written as a File element with its name and path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class drDirectViewFileSetting extends drDirectViewFieldSetting {

	/**
	 * Written as the "name" attribute although the field is fileName; getFileName returns this
	 * same value.
	 */
	@XmlAttribute(name = "name")
	private String fileName;
	@XmlAttribute(name = "path")
	private String path;

	public drDirectViewFileSetting() {
	}

	public drDirectViewFileSetting(String fileName, String path) {
		this.fileName = fileName;
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}
}
