/* Stand-in for the host framework (com.designrule.drv6tools), which no registry serves: the base of custom job
 * server processors. runDependantProcessors calls process on each dependant processor given to it. */
package com.designrule.drv6tools.jobserver;

import com.designrule.drv6tools.activities.drQueueObject;
import com.designrule.drv6tools.activities.drQueueObjectStatusEnum;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drContext;

import java.util.ArrayList;

import matrix.db.BusinessObjectWithSelect;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class drJobServerCustomProcessor {

	protected final Logger log = LoggerFactory.getLogger(getClass());

	private final drJobServerEnoviaObject toolsObject;
	private final drBusinessObject settingsObject;
	private final ArrayList<drJobServerCustomProcessor> dependantProcessors = new ArrayList<>();
	private drQueueObject queueObject;

	public drJobServerCustomProcessor(drJobServerEnoviaObject toolsObject) {
		this(toolsObject, (drBusinessObject) null);
	}

	public drJobServerCustomProcessor(drJobServerEnoviaObject toolsObject, String objectID) throws MatrixException {
		this(toolsObject, toolsObject.drContext().getObject(objectID));
	}

	public drJobServerCustomProcessor(drJobServerEnoviaObject toolsObject, String type, String name,
			String revision, String vault) throws MatrixException {
		this(toolsObject, toolsObject.drContext().findObject(type, name, revision));
	}

	public drJobServerCustomProcessor(drJobServerEnoviaObject toolsObject, drBusinessObject settingsObject) {
		this.toolsObject = toolsObject;
		this.settingsObject = settingsObject;
	}

	public drJobServerCustomProcessor(drJobServerEnoviaObject toolsObject,
			BusinessObjectWithSelect businessObjectWithSelect) throws MatrixException, drApplicationException {
		this(toolsObject);
	}

	protected boolean getRunDependantProcessors() {
		return true;
	}

	protected abstract drQueueObjectStatusEnum process(drQueueObject queueObject);

	public void setQueueObject(drQueueObject queueObject) {
		this.queueObject = queueObject;
	}

	public drQueueObject getQueueObject() {
		return queueObject;
	}

	public drContext drContext() {
		return toolsObject.drContext();
	}

	public void addDependantProcessor(drJobServerCustomProcessor processor) {
		dependantProcessors.add(processor);
	}

	protected void runDependantProcessors(drQueueObject queueObject) {
		for (drJobServerCustomProcessor processor : dependantProcessors) {
			processor.process(queueObject);
		}
	}
}
