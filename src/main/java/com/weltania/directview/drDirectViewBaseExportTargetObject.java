/*
 * Builds the XML settings for a batch update from one exported object and writes them to disk. The
 * directory paths and attribute mappings come from this target's argument attributes. Each is read
 * on first use and cached in a field. A single export manager is also created on first use, and it
 * marshals every setting object to XML. createUpdateExportObject turns an export object into a
 * drDirectViewUpdateSetting, with search criteria, update fields and file references.
 * marshalAndSaveToDirectViewFile serialises that setting and writes it under a name built by
 * calculateFileNameForXMLExportFile and cleanFileName. The base exportObjects does nothing.
 */
package com.weltania.directview;

import com.designrule.drv6tools.activities.drExportActivity;
import com.designrule.drv6tools.activities.drExportTargetCustomObject;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drRelationshipObject;
import com.designrule.drv6tools.common.utilities.drUsefulFunctions;
import com.designrule.drv6tools.drlToolsEnoviaObject;
import com.designrule.drv6tools.export.drlExportFile;
import com.designrule.drv6tools.export.drlExportObject;
import com.designrule.drv6tools.export.drlExportObjects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import matrix.util.MatrixException;

public class drDirectViewBaseExportTargetObject extends drExportTargetCustomObject {

	//Local member variables
	private HashMap<String,String> directViewAttributeMap=null;
	/**
	 * Created on first call to getExportManager and shared by every later marshal call, so its
	 * escaping settings are set only once.
	 */
	private drlDirectViewExportManager exportManager=null;

	//DRL Arg #1
	private String exportDirectory=null;
	//DRL Arg #2
	private String exportFilesDirectory=null;
	//DRL M Arg #2
	private HashMap<String,String> directViewSearchAttributeMap=null;
	
	
	//Constructors
	//-----------------------------------------------------------------------------------------------------------------------------
	public drDirectViewBaseExportTargetObject(
			drlToolsEnoviaObject parentEnoviaObject,
			drExportActivity parentActivity, String type, String name,
			String revision, String vault) throws MatrixException {
		
		super(parentEnoviaObject, parentActivity, type, name, revision, vault);
		
	}

	public drDirectViewBaseExportTargetObject(
			drlToolsEnoviaObject parentEnoviaObject,
			drExportActivity parentActivity, String objectID)
			throws MatrixException {
		
		super(parentEnoviaObject, parentActivity, objectID);
	}

	public drDirectViewBaseExportTargetObject(
			drlToolsEnoviaObject parentEnoviaObject,
			drExportActivity parentActivity, drBusinessObject drBusObj) {
		
		super(parentEnoviaObject, parentActivity, drBusObj);
	}

	//Directory Management
	//-----------------------------------------------------------------------------------------------------------------------------
	public String getTempDirectory() throws drApplicationException{
		// Delegates to getExportFilesDirectory, so the first call here also creates the directory
		// and sets the activity's relative directory.
		return getExportFilesDirectory();
	}
	
	
	protected String getExportDirectory() throws drApplicationException {
		// A null or empty cached value makes this re-read arg 1, so the lookup and directory check
		// repeat until a usable path is found.
		if( exportDirectory==null || exportDirectory.isEmpty() ){
			exportDirectory = getArg1();
			if(exportDirectory == null  || exportDirectory.isEmpty()) throw new drApplicationException("Direct View Export Directory value not defined in "+getTNR()+" "+ATTRIBUTE_NAME_DRL_ARG_1);
			
			File directory = new File(exportDirectory);
			if (!directory.exists()) {
				log.debug("Creating directory for export "+exportDirectory);
              
                // mkdir creates only the last path element, so a missing parent directory makes it
                // return false and the exception below is thrown.
                boolean result = directory.mkdir();    
                if(!result) {
                   throw new drApplicationException("Failed to create directory for export. Directory name "+ exportDirectory);
                }
			}
		}
		
		return exportDirectory;
	}
	protected String getExportFilesDirectory() throws drApplicationException {
		if( exportFilesDirectory==null || exportFilesDirectory.isEmpty() ){
			exportFilesDirectory = getArg2();
			// A missing arg 2 fails every export that needs the files directory, including calls
			// through getTempDirectory.
			if(exportFilesDirectory == null  || exportFilesDirectory.isEmpty()) throw new drApplicationException("Direct View Export Directory value not defined in "+getTNR()+" "+ATTRIBUTE_NAME_DRL_ARG_2);
			
			File directory = new File(exportFilesDirectory);
			if (!directory.exists()) {
				log.debug("Creating directory for export "+exportFilesDirectory);
              
                boolean result = directory.mkdir();    
                if(!result) {
                   throw new drApplicationException("Failed to create directory for files export. Directory name "+ exportFilesDirectory);
                }
			}
			
			// Runs only on the first successful resolution, after the directory is known to exist.
			// Later calls return the cached path without touching the activity.
			getParentActivity().setRelativeToDirectory(exportFilesDirectory);
		}
		
		return exportFilesDirectory;
	}
	protected HashMap<String,String> getDirectViewAttributeMap() throws drApplicationException {
		// The map is loaded only while the field is null, so the attribute is read at most once
		// per instance once a map is returned.
		if( directViewAttributeMap==null ) {
			directViewAttributeMap = getValueAsHashMap(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_1);
			if( directViewAttributeMap==null || directViewAttributeMap.isEmpty() ) throw new drApplicationException("Direct View Attribute mappings not defined in "+getTNR()+" "+ATTRIBUTE_NAME_DRL_MULTILINE_ARG_1);
		}
	return directViewAttributeMap;
	}
	
	protected drlDirectViewExportManager getExportManager(){
		if( exportManager==null ){
			exportManager = new drlDirectViewExportManager();
			// Escaping is configured before the manager is handed out, so every caller marshals
			// with forced and extended escape characters.
			exportManager.setForceEscapeCharacters(true);
			exportManager.populateExtendedEscapeCharacterList();
		} 
		
		return exportManager;
	}

	//Export object operations
	//-----------------------------------------------------------------------------------------------------------------------------
	protected void exportObjects(drlExportObjects exportObjs,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject,
			drRelationshipObject relationship, drBusinessObject toObject,
			drBusinessObject fromObject) throws drApplicationException {
		
	
		// Returns without exporting anything, so this base class writes no files through this
		// path.
		return;
	}
	
	protected void marshalAndSaveToDirectViewFile(String filePrefix, drDirectViewBaseSetting exportSetting,
			drBusinessObject sourceObject, drBusinessObject parentObject,
			drBusinessObject currentObject,
			drRelationshipObject relationship, drBusinessObject toObject,
			drBusinessObject fromObject,String directoryName,String pdfFileName ) throws drApplicationException {
		//Generate XML and save in file system
		log.debug("Serializing object to XML");
		// Marshalling happens before the file name is computed or any file is touched, so a
		// marshalling failure leaves nothing on disk.
		String exportObjectsXML = getExportManager().marshal(exportSetting);

		String fileName = calculateFileNameForXMLExportFile(filePrefix, sourceObject, parentObject, currentObject, relationship, toObject, fromObject, pdfFileName);
		String filePath = drUsefulFunctions.combineFilePaths(directoryName, fileName);
		
		log.debug("Writing XML to file "+filePath);
		drUsefulFunctions.WriteToFile(exportObjectsXML, filePath);
		
		File fileObj = new File(filePath);
		// The existence check after writing turns a file that never appeared into a
		// drApplicationException naming the path.
		if( !fileObj.exists() ) throw new drApplicationException("Failed to create export file at path "+filePath);

	}
	
	protected String calculateFileNameForXMLExportFile(String filePrefix,drBusinessObject sourceObject,
			drBusinessObject parentObject, drBusinessObject currentObject,
			drRelationshipObject relationship, drBusinessObject toObject, drBusinessObject fromObject,String pdfFileName) throws drApplicationException {
		String fileName="";

		// currentObject must be non-null on both branches. Without a PDF name, prefix "DV", name
		// "ABC" and revision "A" give "DV_ABC_A.xml".
		if( pdfFileName!=null && !pdfFileName.isEmpty() ) {
			// The PDF name passes through getFileNameWithoutExtension before it joins the other
			// parts with underscores.
			pdfFileName = drUsefulFunctions.getFileNameWithoutExtension(pdfFileName);
			fileName = filePrefix+"_"+currentObject.getName()+"_"+currentObject.getRevision()+"_"+pdfFileName;	
		} else {
			fileName = filePrefix+"_"+currentObject.getName()+"_"+currentObject.getRevision();
		}
		
		fileName=fileName+".xml";
		// Cleaning runs after ".xml" is appended, and the dot is not in the removed set, so the
		// extension survives.
		fileName=cleanFileName(fileName);

		return fileName;
	}
	
  public static String cleanFileName(String fileName) {
    String newFileName = "";
    if (fileName != null && !fileName.isEmpty())
    {   
     	// The character class removes each of / \ : * " < > | [ ] ?, so "DV_A:B?_1.xml" becomes
     	// "DV_AB_1.xml". Null or empty input returns an empty string.
     	newFileName = fileName.replaceAll ("[\\/\\\\:*\"<>|\\]?\\[\\/:*?\\\"<>|]", "");
        newFileName = newFileName.replaceAll ("\\/","");	
        newFileName = newFileName.replaceAll ("\\|","");	

        // Thrown only when every character was removed, for example "??". Names built by
        // calculateFileNameForXMLExportFile keep ".xml", so they never reach this.
        if (newFileName.length() == 0) throw new IllegalStateException ("File Name " + fileName + " results in a empty fileName!");
    }
    return newFileName;
  }
	//Searching
	//-----------------------------------------------------------------------------------------------------------------------------
	protected HashMap<String,String> getDirectViewSearchAttributeMap() throws drApplicationException {
		if( directViewSearchAttributeMap==null ){
			// Loaded from multiline arg 2 on first use. A null or empty result throws.
			directViewSearchAttributeMap = getValueAsHashMap(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_2);
			if( directViewSearchAttributeMap==null || directViewSearchAttributeMap.isEmpty() ) throw new drApplicationException("Direct View Search Attribute mappings not defined in "+getTNR()+" "+ATTRIBUTE_NAME_DRL_MULTILINE_ARG_2);
		}
		return directViewSearchAttributeMap;
	}
	//Attributes
	//-----------------------------------------------------------------------------------------------------------------------------
	public void setDeleteProcessedFiles(String value) throws drApplicationException {
		// Args 4 to 6 are read and written on each call with no caching, so changes take effect on
		// the next createUpdateExportObject.
		setValue(ATTRIBUTE_NAME_DRL_ARG_4,value);
	}
	public String getDeleteProcessedFiles() throws drApplicationException {
		return getValue(ATTRIBUTE_NAME_DRL_ARG_4);
	}
	public boolean isDeleteProcessedFiles() throws drApplicationException {
		return getValueAsBoolean(ATTRIBUTE_NAME_DRL_ARG_4);
	}
	public void setNameAsString(String value) throws drApplicationException {
		setValue(ATTRIBUTE_NAME_DRL_ARG_5,value);
	}
	public String getNameAsString() throws drApplicationException {
		return getValue(ATTRIBUTE_NAME_DRL_ARG_5);
	}
	public void setClassAsString(String value) throws drApplicationException {
		setValue(ATTRIBUTE_NAME_DRL_ARG_6,value);
	}
	public String getClassAsString() throws drApplicationException {
		return getValue(ATTRIBUTE_NAME_DRL_ARG_6);
	}
	
	
	
	protected drDirectViewUpdateSetting createUpdateExportObject(
			drlExportObject exportObj) throws drApplicationException {
		try {
			// The batch setting's getters supply defaults, so an unset or empty arg leaves
			// "false", "OCEDB-ENOVIA" or "GAP" in the output.
			drDirectViewUpdateSetting updateSetting = new drDirectViewUpdateSetting();
			drDirectViewBatchUpdateSetting batchUpdateSetting =updateSetting.getBatchUpdateSetting(); 
			
			//Batch Update
			//Delete Processed Files
			String deleteProcessedFiles= getDeleteProcessedFiles();
			// Only non-empty values replace the defaults, so an empty attribute cannot blank out a
			// field.
			if( deleteProcessedFiles!=null && !deleteProcessedFiles.isEmpty() ) batchUpdateSetting.setDeleteProcessedFiles(deleteProcessedFiles);
			
			//Name
			String name= getNameAsString();
			if( name!=null && !name.isEmpty() ) batchUpdateSetting.setName(name);
			
			//Class
			String className= getClassAsString();
			if( className!=null && !className.isEmpty() ) batchUpdateSetting.setClassName(className);
			
			//Create the Document Setting
			drDirectViewUpdateDocumentSetting documentSetting = updateSetting.getBatchUpdateSetting().getDocumentSetting();
			
			//Setup the search mappings
			ArrayList<drDirectViewAttributeSetting> searchCriteriaSettings = documentSetting.getSearchCriteriaSettings();
			// Every search key must also be a key of the attribute map. Otherwise xmlAttributeName
			// is null, equalsIgnoreCase throws, and the error is wrapped at the catch below.
			for(String key : this.getDirectViewSearchAttributeMap().keySet()) {
				String xmlAttributeName = this.getDirectViewAttributeMap().get(key);
				String value = exportObj.getValue(key);
				// An empty SheetNum search value becomes "1", so the criterion is always present
				// with a value.
				if( xmlAttributeName.equalsIgnoreCase("SheetNum") && (value==null || value.isEmpty()) ) value="1";
				searchCriteriaSettings.add(new drDirectViewAttributeSetting(xmlAttributeName, value));
			}
			
			//Populate the document settings
			ArrayList<drDirectViewFieldSetting> settings = documentSetting.getUpdateDataSettings();
			// Entries follow HashMap iteration order, which is not defined, so the order of
			// Attribute entries in the XML can vary.
			for(String key : this.getDirectViewAttributeMap().keySet()) {
				String xmlAttributeName = this.getDirectViewAttributeMap().get(key);
				String value = exportObj.getValue(key);
				
				if( xmlAttributeName.equalsIgnoreCase("Document_Code") && (value!=null && !value.isEmpty()) ){
					// The value is split by getValueAsListOfString with the separator " - ". Only
					// the first two entries are used, and a result with one entry adds nothing for
					// this key.
					ArrayList<String> valueAsListOfString = exportObj.getValueAsListOfString(key," - ");
					if( valueAsListOfString.size() > 1 ){
						String documentCode = valueAsListOfString.get(0); 
						String documentCodeDescription = valueAsListOfString.get(1); 
						
						settings.add(new drDirectViewAttributeSetting("Document_Code", documentCode));
						settings.add(new drDirectViewAttributeSetting("Document_Code_Description", documentCodeDescription));
						
					}	
				} else {
					// Same SheetNum default as in the search criteria, so a blank sheet number is
					// written as "1" in both places.
					if( xmlAttributeName.equalsIgnoreCase("SheetNum") && (value==null || value.isEmpty()) ) value="1";
					settings.add(new drDirectViewAttributeSetting(xmlAttributeName, value));
				}
			}
			
			if( exportObj.getFiles()!=null ){
				// Added once whenever the file list is non-null, even if that list is empty.
				settings.add(new drDirectViewAttributeSetting("Document_Type", "PDF"));
				//Add the file references
				for (drlExportFile exportFile : exportObj.getFiles()) {
					//First we need to add a CAD_File_Name, as a regular attribute
					String sourceFileName = exportFile.getValue("sourceFileName");
					// A CAD_File_Name attribute is added just before each file's File entry, so
					// the two alternate in the output. An empty source name adds only the File
					// entry.
					if( sourceFileName!=null && !sourceFileName.isEmpty() ) settings.add(new drDirectViewAttributeSetting("CAD_File_Name", sourceFileName));
					settings.add(new drDirectViewFileSetting(exportFile.getFileName(), exportFile.getPath()));
					
				}
			}
			return updateSetting;
        } catch (Exception ex) {
			// Every failure, including runtime exceptions from a missing mapping, surfaces as a
			// drApplicationException that keeps the cause.
			throw new drApplicationException("Problem occured creating export object:"+ex.getMessage(), ex);
		}
	}
	
	
}
