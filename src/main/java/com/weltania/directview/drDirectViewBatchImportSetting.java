/*
 * Maps the root element of a batch import request for JAXB. Four of its properties become XML
 * attributes and the Document child is an element. Each getter writes a default into its field
 * when the field is null, so marshalled output always has a value, and a null passed to a setter
 * is replaced on the next read.
 */
package com.weltania.directview;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java property names, not XML names, so renaming a getter means updating this
 * list as well.
 */
@XmlType (name = "drDirectViewBatchImportSetting", propOrder={
		"deleteProcessedFiles",
		"submitterName",
		"name",
		"className",
		"documentSetting"
})
@XmlRootElement(name="drDirectViewBatchImportSetting")
public class drDirectViewBatchImportSetting {

	private String deleteProcessedFiles;
	private String submitterName;
	private String name;
	private String className;
	private drDirectViewImportDocumentSetting documentSetting;	
		
	@XmlAttribute(name = "deleteProcessedFiles")
	public String getDeleteProcessedFiles() {
		// Reading stores "false" in the field, so after the first read the getter returns the
		// stored value rather than null.
		if( deleteProcessedFiles==null ) deleteProcessedFiles="false";
		return deleteProcessedFiles;
	}

	public void setDeleteProcessedFiles(String deleteProcessedFiles) {
		this.deleteProcessedFiles = deleteProcessedFiles;
	}
	
	@XmlAttribute(name = "submitterName")
	public String getSubmitterName() {
		if( submitterName==null ) submitterName="Vault_User";
		return submitterName;
	}

	public void setSubmitterName(String submitterName) {
		this.submitterName = submitterName;
	}

	@XmlAttribute(name = "name")
	public String getName() {
		if( this.name==null ) this.name="OCEDB-ENOVIA";
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	// The XML attribute is named "class" while the Java property is className, because getClass
	// already belongs to Object.
	@XmlAttribute(name = "class")
	public String getClassName() {
		if( className==null ) className="GAP";
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@XmlElement(name="Document")
	public drDirectViewImportDocumentSetting getDocumentSetting() {
		// Created on first read, so marshalling always emits a Document element, even if it is
		// empty.
		if( this.documentSetting==null ) this.documentSetting= new drDirectViewImportDocumentSetting();
		return documentSetting;
	}

	public void setDocumentSetting(drDirectViewImportDocumentSetting documentSetting) {
		this.documentSetting = documentSetting;
	}
	
	
	
	
}
