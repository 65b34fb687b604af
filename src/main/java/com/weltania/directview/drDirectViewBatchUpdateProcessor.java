/*
 * Runs on the job server for a queue object whose reference object holds the items to handle.
 * process expands that object across the Data Vaults, Linked Folders, Vaulted Objects and Sub
 * Vaults relationships. It skips Workspace and Workspace Vault results, and for each remaining
 * object it makes that object the queue object's reference and calls runDependantProcessors.
 * getRunDependantProcessors returns false while process calls runDependantProcessors itself for
 * each related object. A missing reference object yields ProcessedWithErrors, and any exception or
 * error yields ProcessingFailed.
 */
package com.weltania.directview;

import com.designrule.drv6tools.activities.drQueueObject;
import com.designrule.drv6tools.activities.drQueueObjectStatusEnum;
import com.designrule.drv6tools.common.drAbortProcessException;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drRelationshipInfo;
import com.designrule.drv6tools.jobserver.drJobServerCustomProcessor;
import com.designrule.drv6tools.jobserver.drJobServerEnoviaObject;

import java.util.ArrayList;

import matrix.db.BusinessObjectWithSelect;
import matrix.util.MatrixException;

public class drDirectViewBatchUpdateProcessor extends drJobServerCustomProcessor {

	
	//Constructors
	//-----------------------------------------------------------------------------------------------------------------------------
	public drDirectViewBatchUpdateProcessor(
			drJobServerEnoviaObject processorSystemEnoviaObject) {
		super(processorSystemEnoviaObject);
	}
	
	public drDirectViewBatchUpdateProcessor(
			drJobServerEnoviaObject processorSystemEnoviaObject,
			String objectID) throws MatrixException {
		super(processorSystemEnoviaObject, objectID);
	}
	
	public drDirectViewBatchUpdateProcessor(
			drJobServerEnoviaObject processorSystemEnoviaObject, String type,
			String name, String revision, String vault) throws MatrixException {

		super(processorSystemEnoviaObject, type, name, revision, vault);
	}

	public drDirectViewBatchUpdateProcessor(
			drJobServerEnoviaObject processorSystemEnoviaObject,
			drBusinessObject drBusObj) {
		super(processorSystemEnoviaObject, drBusObj);
	}
	
	public drDirectViewBatchUpdateProcessor(
			drJobServerEnoviaObject processorSystemEnoviaObject,
			BusinessObjectWithSelect businessObjectWithSelect)
			throws MatrixException, drApplicationException {
		super(processorSystemEnoviaObject, businessObjectWithSelect);
	}
	
	//-----------------------------------------------------------------------------------------------------------------------------
	//Dependant Processors lifecycle control
	@Override
	protected boolean getRunDependantProcessors() {
		// Returns false, while process itself calls runDependantProcessors once for each related
		// object.
		return false;
	}

	@Override
	protected drQueueObjectStatusEnum process(drQueueObject queueObject) {
		// Stays Processed when the query finds nothing, so an empty result counts as success.
		drQueueObjectStatusEnum retCode = drQueueObjectStatusEnum.Processed;
		
		try {
			log.debug("Entering Script Processor");
			
			setQueueObject(queueObject);
			if( getQueueObject().getRefObject()!=null ){
				//The reference object contains the projects of interest
				drBusinessObject busObj = getQueueObject().getRefObject();
				log.debug("Running query for objects to process from "+busObj.getTNR());
				
				//select to run query
				ArrayList<drRelationshipInfo> relatedInfoObjs = busObj.getExpandResultFromQuery("*", "Data Vaults,Linked Folders,Vaulted Objects,Sub Vaults", "", "", false, true, -1);
				if( relatedInfoObjs!=null && !relatedInfoObjs.isEmpty() ){
					//Loop over results
					for (drRelationshipInfo relatedProjectInfoObj : relatedInfoObjs) {

						String busType = relatedProjectInfoObj.getBusAttributeValue("type");
						
						// Type names are matched exactly and case-sensitively, so only these two
						// exact types are skipped.
						if( "Workspace".equals(busType) || "Workspace Vault".equals(busType) ) {
							
							log.debug("Skipping "+relatedProjectInfoObj.getBusAttributeValue("type")+" "+relatedProjectInfoObj.getBusAttributeValue("name") );
							continue;
							
						} 
						
					   drBusinessObject dependantBusObj = new drBusinessObject(drContext(), relatedProjectInfoObj.getBusObjectSelectables() );
						
					   log.debug("Processing "+dependantBusObj.getTNR());
					   
					   // Replaces the reference on the same queue object each time. After the loop
					   // it holds the last processed object rather than the original, which was
					   // captured in busObj before the loop.
					   queueObject.setRefObjectOnly(dependantBusObj);
					   runDependantProcessors(queueObject);
						
						
					}
				} else {
					log.debug("No objects to process found");
				}
				
				
			} else {
				// Without a reference object nothing is queried, and the run is reported as
				// ProcessedWithErrors rather than failed.
				retCode = drQueueObjectStatusEnum.ProcessedWithErrors;
				log.debug("Reference object on "+getQueueObject().getTNR()+" not correctly set");
			}
			
			
			return retCode;
		} catch(drAbortProcessException e){
			log.error("Problem processing the file, process aborted ", e);
			return drQueueObjectStatusEnum.ProcessingFailed;
		} catch(Exception e){
			log.error("Problem processing the file ", e);
			return drQueueObjectStatusEnum.ProcessingFailed;
		} catch(Throwable e){
			log.error("Problem processing the file "+e.toString());
			return drQueueObjectStatusEnum.ProcessingFailed;
		}
	}

	

	
}
