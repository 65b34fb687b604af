/*
 * Builds a small workspace tree in an in-memory context and runs drDirectViewBatchUpdateProcessor
 * on a queue entry that refers to its top object. One anonymous dependant processor is attached;
 * it either records the name of each queue entry's reference object or throws. The tests then
 * check the status the processor returns and, for the normal case, which objects reached the
 * dependant and in what order.
 */
package com.weltania.directview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.designrule.drv6tools.activities.drQueueObject;
import com.designrule.drv6tools.activities.drQueueObjectStatusEnum;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drContext;
import com.designrule.drv6tools.jobserver.drJobServerCustomProcessor;
import com.designrule.drv6tools.jobserver.drJobServerEnoviaObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class drDirectViewBatchUpdateProcessorTest {

	private final drContext context = new drContext();
	private final drJobServerEnoviaObject toolsObject = new drJobServerEnoviaObject(context);
	private final drQueueObject queueObject = new drQueueObject(context, "DRLTools Queue", "Q", "1");
	/**
	 * Names of the reference objects the dependant received, in order of arrival. JUnit Jupiter
	 * makes a new test instance for each test method, so this list and the context start empty in
	 * every test.
	 */
	private final ArrayList<String> handed = new ArrayList<>();

	private drQueueObjectStatusEnum process(boolean dependantFails) {
		drDirectViewBatchUpdateProcessor processor = new drDirectViewBatchUpdateProcessor(toolsObject);
		processor.addDependantProcessor(new drJobServerCustomProcessor(toolsObject) {
			@Override
			protected drQueueObjectStatusEnum process(drQueueObject queued) {
				// The dependant throws before it records anything, so a failing run leaves handed
				// untouched and only the returned status shows how the failure was handled.
				if (dependantFails) throw new IllegalStateException("dependant failed");
				handed.add(queued.getRefObject().getName());
				return drQueueObjectStatusEnum.Processed;
			}
		});
		return processor.process(queueObject);
	}

	@Test
	void processHandsEachVaultedObjectToTheDependantProcessors() {
		drBusinessObject workspace = new drBusinessObject(context, "Workspace", "W", "1");
		drBusinessObject vault = new drBusinessObject(context, "Workspace Vault", "V", "1");
		drBusinessObject subVault = new drBusinessObject(context, "Workspace Vault", "S", "1");
		// Graph: W to V by Data Vaults, V to D1 by Vaulted Objects, V to sub vault S by Sub
		// Vaults, S to D2 by Vaulted Objects, and S to workspace L by Linked Folders.
		context.connect("Data Vaults", workspace, vault);
		context.connect("Vaulted Objects", vault, new drBusinessObject(context, "Drawing", "D1", "1"));
		context.connect("Sub Vaults", vault, subVault);
		context.connect("Vaulted Objects", subVault, new drBusinessObject(context, "Drawing", "D2", "1"));
		context.connect("Linked Folders", subVault, new drBusinessObject(context, "Workspace", "L", "1"));
		queueObject.setRefObjectOnly(workspace);

		assertEquals(drQueueObjectStatusEnum.Processed, process(false));
		// Only the two drawings arrive, D1 before D2, and the linked workspace L is not passed on.
		assertEquals(Arrays.asList("D1", "D2"), handed);
	}

	@Test
	void processReportsAMissingReferenceObjectAndFailures() {
		// No reference object has been set on the queue entry yet, so the processor returns
		// ProcessedWithErrors instead of throwing.
		assertEquals(drQueueObjectStatusEnum.ProcessedWithErrors, process(false));

		drBusinessObject workspace = new drBusinessObject(context, "Workspace", "W", "1");
		context.connect("Vaulted Objects", workspace, new drBusinessObject(context, "Drawing", "D1", "1"));
		queueObject.setRefObjectOnly(workspace);
		// The dependant's IllegalStateException comes back as ProcessingFailed, not as an
		// exception. The drawing is connected straight to the workspace here.
		assertEquals(drQueueObjectStatusEnum.ProcessingFailed, process(true));
	}
}
