/* Plays the host's part (com.designrule.drv6tools, stood in for by stubs/): sets up the host data
 * and calls the plug-in's starts as the host does. Not part of the plug-in. */
package com.weltania.directview;

import com.designrule.drv6tools.activities.drExportActivity;
import com.designrule.drv6tools.activities.drQueueObject;
import com.designrule.drv6tools.activities.drQueueObjectStatusEnum;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drContext;
import com.designrule.drv6tools.drlToolsEnoviaObject;
import com.designrule.drv6tools.export.drlExportFile;
import com.designrule.drv6tools.export.drlExportObject;
import com.designrule.drv6tools.export.drlExportObjects;
import com.designrule.drv6tools.jobserver.drJobServerCustomProcessor;
import com.designrule.drv6tools.jobserver.drJobServerEnoviaObject;
import com.designrule.drv6tools.reporting.drPdfStamperActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

public class DirectViewExample {

	public static void main(String[] args) throws Exception {
		drContext context = new drContext();
		try {
			if (args.length >= 2 && args[0].equals("batch")) {
				System.out.println(batch(context, Arrays.copyOfRange(args, 1, args.length)));
			} else if (args.length >= 3 && (args[0].equals("import") || args[0].equals("update"))) {
				export(context, args[0].equals("import"), args[1], Arrays.copyOfRange(args, 2, args.length));
			} else {
				System.err.println("usage: import SETTINGS OBJECT... | update SETTINGS OBJECT... | batch OBJECT...");
				System.exit(2);
			}
		} catch (drApplicationException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	static void export(drContext context, boolean importTarget, String settingsFile, String[] objectFiles)
			throws Exception {
		drBusinessObject settingsObject = new drBusinessObject(context, "DRLTools Export Target", "Direct View", "1");
		Properties settings = load(settingsFile);
		for (String key : settings.stringPropertyNames()) settingsObject.setAttributeValue(key, settings.getProperty(key));
		drBusinessObject stamperObject = new drBusinessObject(context, drPdfStamperActivity.DRLTOOLS_CODE_TYPE_NAME, "Direct View Stamp", "1");
		context.connect("DRLTools Dependant Settings Relationship", settingsObject, stamperObject);

		drlToolsEnoviaObject toolsObject = new drlToolsEnoviaObject(context);
		drDirectViewBaseExportTargetObject target = importTarget
				? new drDirectViewImportExportTargetObject(toolsObject, new drExportActivity(), settingsObject)
				: new drDirectViewUpdateExportTargetObject(toolsObject, new drExportActivity(), settingsObject);
		for (String objectFile : objectFiles) {
			Properties values = load(objectFile);
			drBusinessObject object = newObject(context, values);
			drlExportObject exportObj = new drlExportObject(values.getProperty("name"), values.getProperty("current"));
			for (String key : values.stringPropertyNames()) {
				if (!Arrays.asList("type", "name", "revision", "current", "files").contains(key)) exportObj.setValue(key, values.getProperty(key));
			}
			// files: PDF paths separated by commas, each optionally followed by |source file name
			for (String entry : values.getProperty("files", "").split(",")) {
				if (entry.trim().isEmpty()) continue;
				String[] parts = entry.split("\\|");
				drlExportFile exportFile = new drlExportFile(parts[0].trim());
				if (parts.length > 1) exportFile.setValue("sourceFileName", parts[1].trim());
				exportObj.getFiles().add(exportFile);
			}
			drlExportObjects exportObjs = new drlExportObjects();
			exportObjs.getObjects().add(exportObj);
			target.exportObjects(exportObjs, object, null, object, null, null, null);
		}
	}

	static drQueueObjectStatusEnum batch(drContext context, String[] objectFiles) throws IOException {
		drBusinessObject workspace = new drBusinessObject(context, "Workspace", "Example", "1");
		drBusinessObject vault = new drBusinessObject(context, "Workspace Vault", "Example Vault", "1");
		context.connect("Data Vaults", workspace, vault);
		for (String objectFile : objectFiles) {
			context.connect("Vaulted Objects", vault, newObject(context, load(objectFile)));
		}
		drQueueObject queueObject = new drQueueObject(context, "DRLTools Queue", "Batch Update", "1");
		queueObject.setRefObjectOnly(workspace);

		drJobServerEnoviaObject toolsObject = new drJobServerEnoviaObject(context);
		drDirectViewBatchUpdateProcessor processor = new drDirectViewBatchUpdateProcessor(toolsObject);
		processor.addDependantProcessor(new drJobServerCustomProcessor(toolsObject) {
			@Override
			protected drQueueObjectStatusEnum process(drQueueObject queued) {
				System.out.println(queued.getRefObject().getTNR());
				return drQueueObjectStatusEnum.Processed;
			}
		});
		return processor.process(queueObject);
	}

	private static drBusinessObject newObject(drContext context, Properties values) {
		return new drBusinessObject(context, values.getProperty("type"), values.getProperty("name"), values.getProperty("revision"));
	}

	private static Properties load(String file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}
}
