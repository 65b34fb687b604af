/*
 * Turns each exported object into an OceDirect XML file that tells the target system either to
 * import a new document or to update an existing one. exportObjects first copies out the exported
 * files, then builds one XML setting per object. For each object, isImportXMLOperation picks
 * import or update from two environment flags and then a state-to-operation mapping. Optional PDF
 * stamping then overwrites each exported file in place through a linked stamper activity before
 * the XML is marshalled. The mapping and the stamper activity are loaded lazily and cached on this
 * instance, so they are read at most once per target object when found.
 */
package com.weltania.directview;

import com.designrule.drv6tools.activities.drExportActivity;
import com.designrule.drv6tools.cache.drCache;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drRelationshipObject;
import com.designrule.drv6tools.common.drRelationshipObjects;
import com.designrule.drv6tools.drlToolsEnoviaObject;
import com.designrule.drv6tools.export.drlExportFile;
import com.designrule.drv6tools.export.drlExportObject;
import com.designrule.drv6tools.export.drlExportObjects;
import com.designrule.drv6tools.reporting.drPdfStamperActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import matrix.util.MatrixException;

public class drDirectViewImportExportTargetObject extends
		drDirectViewBaseExportTargetObject {

	/**
	 * Cached after the first successful lookup; it stays null when no linked stamper setting
	 * exists, so the lookup is repeated on each call in that case.
	 */
	private drPdfStamperActivity dependantStamperActivity;
	/**
	 * Lazily filled from the multiline argument 3 attribute; maps a lifecycle state name to
	 * "Import" or "Update".
	 */
	private HashMap<String,String> stateToExportTypeMapping;
	
	public drDirectViewImportExportTargetObject(
			drlToolsEnoviaObject drToolsEnoviaObject,
			drExportActivity parentActivity, String type, String name,
			String revision, String vault) throws MatrixException {
		super(drToolsEnoviaObject, parentActivity, type, name, revision, vault);
	}

	public drDirectViewImportExportTargetObject(
			drlToolsEnoviaObject drToolsEnoviaObject,
			drExportActivity parentActivity, String objectID)
			throws MatrixException {
		super(drToolsEnoviaObject, parentActivity, objectID);
	}

	public drDirectViewImportExportTargetObject(
			drlToolsEnoviaObject drToolsEnoviaObject,
			drExportActivity parentActivity, drBusinessObject drBusObj) {
		super(drToolsEnoviaObject, parentActivity, drBusObj);
	}
	
	/**
	 * Argument 3 read as a boolean switches stamping on; stampPDF checks it once per export
	 * object.
	 */
	public boolean isStampPDF() throws drApplicationException {
		return getArg3AsBoolean();
	}	

	public HashMap<String, String> getStateToExportTypeMapping() throws drApplicationException {
		if (stateToExportTypeMapping == null) {
			stateToExportTypeMapping = getValueAsHashMap(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_3);
			// An absent or empty mapping is an error, so any export that reaches the state lookup
			// fails without it. The check runs only while the field is still null, so a failed
			// read is retried on the next call.
			if (stateToExportTypeMapping==null || stateToExportTypeMapping.isEmpty()) {
				throw new drApplicationException("No State to Export Type Mapping defined in " +getTNR() + " "+ATTRIBUTE_NAME_DRL_MULTILINE_ARG_3);
			}
		}
		return stateToExportTypeMapping;
	}
	
	/**
	 * Returns the stamper built from the first object linked by the dependant settings
	 * relationship to a stamper-type object, or null if none is linked.
	 */
	drPdfStamperActivity getDependantStamperActivity()
			throws drApplicationException {
		if (dependantStamperActivity != null) {
			return dependantStamperActivity;
		}
		try {
			// A MatrixException from this lookup is logged and rethrown as drApplicationException,
			// so callers only need to handle the latter.
			drRelationshipObjects relatedObjects = drCache.getInstance().getRelatedBusinessObjects(drContext(),
					getObjectID(),
					drPdfStamperActivity.DRLTOOLS_CODE_TYPE_NAME,
					"DRLTools Dependant Settings Relationship");
			
			Iterator iterator = relatedObjects.iterator();
			drRelationshipObject relationshipObject;
			drBusinessObject busObject;
			// Only the first related object is used; any further links are ignored.
			if (iterator.hasNext())
			{
				relationshipObject = (drRelationshipObject)iterator.next();
				busObject = relationshipObject.getToObject();
				dependantStamperActivity = new drPdfStamperActivity(drToolsEnoviaObject(),busObject); 		
			}
			
			
		} catch (MatrixException ex) {
			log.error("Unable to fetch dependant pdf stamper activity. Error: " +ex.getMessage());
			throw new drApplicationException("Unable to fetch related stamper activity. Error: "+ex.getMessage(), ex);
		}
		return dependantStamperActivity;
	}	

	/**
	 * Copies out the files before any XML is written, so each XML file is produced after the files
	 * step for the whole batch has finished.
	 */
	@Override
	protected void exportObjects(drlExportObjects exportObjs,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject, drRelationshipObject relationship,
			drBusinessObject toObject, drBusinessObject fromObject)
			throws drApplicationException {
		
		// XML files go to the export directory and content files to the separate files directory.
		final String directoryName = getExportDirectory();
		final String filesDirectoryName = getExportFilesDirectory();

		//copy out the files first
		copyOutDirectViewFiles( exportObjs,
				 sourceObject,  parentObject,
				 currentObject,  relationship,
				 toObject,  fromObject,filesDirectoryName);
		//copy out the xml setting
		for (drlExportObject exportObj : exportObjs.getObjects()) {
			exportObjectToDirectViewFile(exportObj,
					sourceObject, parentObject,
					currentObject, relationship,
					toObject, fromObject,directoryName);
		}

	}
	protected void copyOutDirectViewFiles(drlExportObjects exportObjs,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject, drRelationshipObject relationship,
			drBusinessObject toObject, drBusinessObject fromObject,String directoryName)
			throws drApplicationException {
		
		// Copy-out is skipped when the filtered list is null or empty, so objects without files
		// still get their XML.
		ArrayList<drlExportObject> exportObjectsForCopyOutFiles = getExportObjectsForCopyOutFiles(exportObjs);

		if (exportObjectsForCopyOutFiles != null
				&& exportObjectsForCopyOutFiles.size() > 0) {

			copyOutExportFiles(
					exportObjectsForCopyOutFiles,
					directoryName,
					sourceObject, parentObject,
					currentObject, relationship,
					toObject, fromObject);
		}
	}
	
	
	/**
	 * Builds either an import or an update setting for one object, stamps its PDFs, then writes
	 * the XML named with an IMPORT or UPDATE prefix and the first file setting's name.
	 */
	protected void exportObjectToDirectViewFile(drlExportObject exportObj,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject, drRelationshipObject relationship,
			drBusinessObject toObject, drBusinessObject fromObject,String directoryName)
			throws drApplicationException {

		String fileName = "";
		String filePrefix = "";
		drDirectViewFileSetting fileSetting  = null;
		drDirectViewBaseSetting setting = null;

		if (isImportXMLOperation(exportObj)) {

			drDirectViewImportSetting importSetting = createImportExportObject(exportObj);
			fileSetting = importSetting.getFileSetting();
			setting = importSetting;
			filePrefix = "IMPORT";
		} else {
			drDirectViewUpdateSetting updateSetting = createUpdateExportObject(exportObj);
			fileSetting = updateSetting.getFileSetting();			
			setting = updateSetting;
			filePrefix = "UPDATE";
		}
		// Both getFileSetting methods return a new empty file setting when none is present, never
		// null, so this guard only matters for other setting types.
		if (fileSetting!=null) {
			fileName = fileSetting.getFileName();			
		}
		// Stamping runs after the setting is built, so the file paths in the XML are the original
		// paths; the stamped output is renamed back onto them.
		stampPDF( exportObj,
				 sourceObject,  parentObject,
				 currentObject,  relationship,
				 toObject,  fromObject,
				 directoryName);
		marshalAndSaveToDirectViewFile(filePrefix, setting, sourceObject,
				parentObject, currentObject, relationship, toObject,
				fromObject, directoryName, fileName);


	}
	
	
	/**
	 * Resolution order: gapForceImport true gives import, else gapForceUpdate true gives update,
	 * else the object's current state is looked up. For example, a mapping of Released to Update
	 * and a current state of Released gives false, so an UPDATE file is written. An unmapped state
	 * falls back to import.
	 */
	protected boolean isImportXMLOperation(drlExportObject exportObj) throws drApplicationException {
		boolean isImportXMLOperation = true;
		
		//Force import is set as default action
		// to override the default import action,
		// check if forceUpdate is set as env variable on current process.
		// if not forceUpdate is set, then refer to the user settings

		if (isForceImport()) {
			return true;
		}
		
		// Force import is checked first, so when both flags are set, import wins.
		if (isForceUpdate()) {
			return false;
		}
		String currentState = exportObj.getCurrent();

		if (getStateToExportTypeMapping().containsKey(currentState)) {
			String operationType = getStateToExportTypeMapping().get(currentState);
			if ("Import".equalsIgnoreCase(operationType)) {
				isImportXMLOperation = true;
			} else if ("Update".equalsIgnoreCase(operationType)) {
				isImportXMLOperation = false;
			} else {
				// Any mapped value other than Import or Update, compared case-insensitively,
				// aborts the export for this object.
				throw new drApplicationException("Operation type " + operationType +
						" is not recognised. It must be exither 'Import' or 'Update'. Please check settings on " +getTNR());
			}			
		} else {
			log.debug("No state to export type mapping defined for state " + currentState +" therefore defaulting to Import");
		}
		return isImportXMLOperation;
	}

	 /**
	  * True only when the process environment variable gapForceUpdate equals "True", ignoring
	  * case; a missing variable counts as false.
	  */
	 protected boolean isForceUpdate() throws drApplicationException {
		 final String forceUpdate = drContext().getEnvironmentVariable("gapForceUpdate");
		 if (forceUpdate!=null && forceUpdate.equalsIgnoreCase("True")) {
			 return true;
		 }
		 return false;
	 }
	 /**
	  * Same rule as isForceUpdate but for gapForceImport.
	  */
	 protected boolean isForceImport() throws drApplicationException {
		 final String forceImport = drContext().getEnvironmentVariable("gapForceImport");
		 if (forceImport!=null && forceImport.equalsIgnoreCase("True")) {
			 return true;
		 }
		 return false;
	 }	
	
	
	/**
	 * Fills the batch-level options only when they are non-empty, then adds one attribute per
	 * entry of the DirectView attribute map, then a PDF document type and per-file entries. Any
	 * exception inside is wrapped in drApplicationException with its message.
	 */
	protected drDirectViewImportSetting createImportExportObject(drlExportObject exportObj) throws drApplicationException {
		try {
			log.debug("Creating ImportXML object");
			drDirectViewImportSetting importSetting = new drDirectViewImportSetting();
			//set batch import setting level parameters deleteProcessedFiles, name and className
			drDirectViewBatchImportSetting batchImportSetting = importSetting.getBatchImportSetting();
			
			String deleteProcessedFiles = getDeleteProcessedFiles();
			if (deleteProcessedFiles!=null && !deleteProcessedFiles.isEmpty()) {
				batchImportSetting.setDeleteProcessedFiles(deleteProcessedFiles);				
			}
			
			String name = getNameAsString();
			if (name!=null && !name.isEmpty()) {
				batchImportSetting.setName(name);				
			}
			
			String className = getClassAsString();
			if (className!=null && !className.isEmpty()) {				
				batchImportSetting.setClassName(className);				
			}			
			
			drDirectViewImportDocumentSetting documentSetting = importSetting.getBatchImportSetting().getDocumentSetting();
			//add the export object fields to the document settings
			documentSetting.setName(exportObj.getName());
			ArrayList<drDirectViewFieldSetting> settings = documentSetting.getAttributeSettings();			
			String xmlAttributeName = "";
			String value = "";
			// Keys are export object field names and values are the XML attribute names they map
			// to.
			for (String key : getDirectViewAttributeMap().keySet()) {
				xmlAttributeName = getDirectViewAttributeMap().get(key);
				value = exportObj.getValue(key);

				// A Document_Code value is split on " - " into a code and a description. For
				// example, a list of A01 and Drawing yields Document_Code=A01 and
				// Document_Code_Description=Drawing. A single-part value adds nothing, and the
				// continue skips the generic add below either way.
				if (xmlAttributeName.equalsIgnoreCase("Document_Code") 
						&& value!=null && !value.isEmpty())	{
					
					ArrayList<String> valueAsListOfString = exportObj.getValueAsListOfString(key," - ");
					if (valueAsListOfString.size() > 1) {
						String documentCode = valueAsListOfString.get(0);
						String documentCodeDescription = valueAsListOfString.get(1);
						settings.add(new drDirectViewAttributeSetting("Document_Code",
									documentCode));
						settings.add(new drDirectViewAttributeSetting("Document_Code_Description",
								documentCodeDescription));						
					}
					continue;
				} 
				// An empty or missing sheet number is written as "1".
				if (xmlAttributeName.equalsIgnoreCase("SheetNum") 
						&& (value==null || value.isEmpty())) {
					value = "1";
				}
				settings.add(new drDirectViewAttributeSetting(xmlAttributeName, value));
			}
			

			// Document_Type PDF is added once whenever the file list is non-null, even if the list
			// is empty.
			if (exportObj.getFiles()!=null) {
				//always add a document type of PDF
				settings.add(new drDirectViewAttributeSetting("Document_Type", "PDF"));

				if (exportObj.getFiles() != null && !exportObj.getFiles().isEmpty()) {
					
					for (drlExportFile exportFile : exportObj.getFiles()) {


						// add CAD_File_Name property if source file was not empty
						String sourceFileName = exportFile.getValue("sourceFileName");
						// For each file, CAD_File_Name comes first when the file carries a
						// sourceFileName, and then its file setting. getFileSetting later picks
						// the first of these file settings.
						if (sourceFileName!=null && !sourceFileName.isEmpty()) {							
							settings.add(new drDirectViewAttributeSetting("CAD_File_Name",sourceFileName));
						}
						settings.add(new drDirectViewFileSetting(exportFile.getFileName(), exportFile.getPath()));
						
					}
				
				}
				
			} else {
				log.debug("Warning! export object does not contain any PDF files for export");
			}
			return importSetting;
		} catch (Exception ex) {
			throw new drApplicationException("Problem occured creating export object:" + ex.getMessage() ,ex); 		
		}
	}
	
	protected void stampPDF(drlExportObject exportObj,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject, drRelationshipObject relationship,
			drBusinessObject toObject, drBusinessObject fromObject, String directoryName)
			throws drApplicationException {
		
		
		
		// When stamping is on, a missing stamper setting is an error, but an object with no files
		// is left unstamped.
		if (isStampPDF()) {
			
			log.debug("Stamping PDF File");
		
			if (getDependantStamperActivity()==null) {
				throw new drApplicationException("Stamp PDF is activated but no dependant PDF Stamper setting can be found");
			}
			
			if (exportObj.getFiles()!=null && !exportObj.getFiles().isEmpty()) {
				//use the export file name to set the stamped
				//pdf to be the same. If there is
				//a conflict and a file is deleted (output file),
				//then rename the output file after completion back to this conflict name
				
				for (drlExportFile exportFile : exportObj.getFiles()) {
					
					// If the file exists, the stamper writes to a path with the _out.pdf suffix
					// instead of its own input.
					String destinationPDFFilePath = checkTargetFileName(exportFile.getPath());
					getDependantStamperActivity().stampPDF(exportFile.getPath(),
									destinationPDFFilePath,
									sourceObject,sourceObject, 
									parentObject, currentObject, 
									relationship, toObject, 
									fromObject);
					
					
					// Moves the stamped output over the original so the path listed in the XML now
					// holds the stamped PDF.
					renameTargetFileNameToOrginal(destinationPDFFilePath, exportFile.getPath());
					
					log.debug("Stamped PDF " + exportFile.getPath());
					
				}
			}
			
		}
	}

	/**
	 * Replaces the original file with the stamped one; nothing happens when either path is null,
	 * the paths match ignoring case, or the stamped file was not created.
	 */
	void renameTargetFileNameToOrginal(String usedTargetFilePath,
			String originalFilePath) {
		
		if (usedTargetFilePath!=null && 
				originalFilePath != null && 
				!usedTargetFilePath.equalsIgnoreCase(originalFilePath)) {
		
			// check if target file path exists, if not no need to rename
			File newFile = new File(usedTargetFilePath);
			// The original is deleted before the rename so the rename target is free.
			if (newFile.exists()) {
			
				File orgFile = new File(originalFilePath);
				if (orgFile.exists()) {
					//delete this file
					orgFile.delete();
				}
				
				//rename new file
				newFile.renameTo(orgFile);
				
			}
			
		}
	}
	
	/**
	 * Gives a stamping destination that does not collide with an existing input file. For example,
	 * an existing /out/a.pdf yields /out/a.pdf_out.pdf, and any stale file at that path is deleted
	 * first. A path with no file is returned unchanged.
	 */
	String checkTargetFileName(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			filePath = filePath + "_out.pdf";
			 file = new File(filePath);
			 if (file.exists()) {
				 file.delete();
			 }
		}
		return filePath;
	}		
	
}
