/*
 * Maps the root element of a batch update request for JAXB. It matches the import setting but adds
 * a replaceFile attribute, and its child is an update document. Getters store a default in the
 * field when it is null, so marshalled XML always has values. createUpdateExportObject sets name,
 * class and deleteProcessedFiles only from non-empty args and relies on these defaults for the
 * rest.
 */
package com.weltania.directview;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * replaceFile sits between className and documentSetting here, and propOrder must name each Java
 * property as it is spelled.
 */
@XmlType (name = "drDirectViewBatchUpdateSetting", propOrder={
		"deleteProcessedFiles",
		"submitterName",
		"name",
		"className",
		"replaceFile",
		"documentSetting"
})
@XmlRootElement(name="drDirectViewBatchUpdateSetting")
public class drDirectViewBatchUpdateSetting {

	private String deleteProcessedFiles;
	private String submitterName;
	private String name;
	private String className;
	private String replaceFile;
	private drDirectViewUpdateDocumentSetting documentSetting;	
		
	@XmlAttribute(name = "deleteProcessedFiles")
	public String getDeleteProcessedFiles() {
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
	
	@XmlAttribute(name = "class")
	public String getClassName() {
		if( className==null ) className="GAP";
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@XmlAttribute(name = "replaceFile")
	public String getReplaceFile() {
		// Defaults to "true", and nothing in createUpdateExportObject sets it, so update output
		// carries "true" unless a caller sets it.
		if( replaceFile==null ) replaceFile="true";
		return replaceFile;
	}

	public void setReplaceFile(String replaceFile) {
		this.replaceFile = replaceFile;
	}
	
	@XmlElement(name="Document")
	public drDirectViewUpdateDocumentSetting getDocumentSetting() {
		// Created once and then returned as the same instance, so the search and data lists that
		// createUpdateExportObject fills become part of the marshalled Document.
		if( this.documentSetting==null ) this.documentSetting= new drDirectViewUpdateDocumentSetting();
		return documentSetting;
	}

	public void setDocumentSetting(drDirectViewUpdateDocumentSetting documentSetting) {
		this.documentSetting = documentSetting;
	}
	
	
	
	
}
