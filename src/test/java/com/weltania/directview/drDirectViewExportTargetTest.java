/*
 * Drives the import and update export targets end to end against a temporary folder, and reads
 * back the XML files and copied files they leave on disk. The settings object holds the targets'
 * arguments. Arg 1 is the folder for the XML and Arg 2 the folder for copied files. Multiline Arg
 * 1 maps export value keys to DirectView attribute names, Multiline Arg 2 maps keys to search
 * attributes, and Multiline Arg 3 maps lifecycle states to Import or Update. Each helper builds a
 * fresh target, so settings changed inside a test take effect on the next export.
 */
package com.weltania.directview;

import static com.designrule.drv6tools.activities.drExportTargetCustomObject.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.designrule.drv6tools.activities.drExportActivity;
import com.designrule.drv6tools.common.drApplicationException;
import com.designrule.drv6tools.common.drBusinessObject;
import com.designrule.drv6tools.common.drContext;
import com.designrule.drv6tools.drlToolsEnoviaObject;
import com.designrule.drv6tools.export.drlExportFile;
import com.designrule.drv6tools.export.drlExportObject;
import com.designrule.drv6tools.export.drlExportObjects;
import com.designrule.drv6tools.reporting.drPdfStamperActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class drDirectViewExportTargetTest {

	@TempDir
	Path dir;
	private final drContext context = new drContext();
	private final drBusinessObject settings = new drBusinessObject(context, "DRLTools Export Target", "DV", "1");

	/**
	 * Preliminary objects are imported and Release objects are updated. A state missing from
	 * Multiline Arg 3 falls back to import, as the decision test shows.
	 */
	@BeforeEach
	void setUp() {
		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_ARG_1, dir.resolve("export").toString());
		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_ARG_2, dir.resolve("files").toString());
		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_1, "Code=Document_Code\nSheet=SheetNum\nNumber=Drawing_Number");
		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_2, "Number=Drawing_Number");
		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_3, "Preliminary=Import\nRelease=Update");
	}

	private drDirectViewImportExportTargetObject importTarget() {
		return new drDirectViewImportExportTargetObject(new drlToolsEnoviaObject(context), new drExportActivity(), settings);
	}

	/**
	 * The values exercise the derived attributes. "A12 - Drawing" is split into Document_Code A12
	 * and Document_Code_Description Drawing, and the empty Sheet becomes SheetNum 1. The file's
	 * sourceFileName becomes CAD_File_Name. The PDF is written to the root of the temporary
	 * folder, apart from the export and files folders.
	 */
	private drlExportObject exportObject(String name, String state) throws Exception {
		drlExportObject exportObj = new drlExportObject(name, state);
		exportObj.setValue("Code", "A12 - Drawing");
		exportObj.setValue("Sheet", "");
		exportObj.setValue("Number", name);
		Path pdf = Files.write(dir.resolve(name + ".pdf"), "%PDF-1.1\n".getBytes(StandardCharsets.UTF_8));
		drlExportFile file = new drlExportFile(pdf.toString());
		file.setValue("sourceFileName", name + ".dwg");
		exportObj.getFiles().add(file);
		return exportObj;
	}

	/**
	 * Each export wraps one object in its own drlExportObjects. The same Drawing business object,
	 * named after the export object with revision 1, is passed in two argument positions and null
	 * in the rest.
	 */
	private void export(drDirectViewBaseExportTargetObject target, drlExportObject exportObj) throws Exception {
		drBusinessObject object = new drBusinessObject(context, "Drawing", exportObj.getName(), "1");
		drlExportObjects exportObjs = new drlExportObjects();
		exportObjs.getObjects().add(exportObj);
		target.exportObjects(exportObjs, object, null, object, null, null, null);
	}

	private String read(String folder, String file) throws Exception {
		return new String(Files.readAllBytes(dir.resolve(folder).resolve(file)), StandardCharsets.UTF_8);
	}

	@Test
	void importTargetCopiesFilesAndWritesImportOrUpdatePerObject() throws Exception {
		drDirectViewImportExportTargetObject target = importTarget();
		export(target, exportObject("A100", "Preliminary"));
		export(target, exportObject("A200", "Release"));

		assertTrue(Files.exists(dir.resolve("files/A100.pdf")));
		// The file name starts with IMPORT or UPDATE, chosen per object, followed by
		// underscore-joined parts in which the object name A100 and revision 1 appear.
		String xml = read("export", "IMPORT_A100_1_A100.xml");
		assertTrue(xml.contains("<Attribute name=\"Document_Code\" value=\"A12\"/>"), xml);
		assertTrue(xml.contains("<Attribute name=\"Document_Code_Description\" value=\"Drawing\"/>"), xml);
		assertTrue(xml.contains("<Attribute name=\"SheetNum\" value=\"1\"/>"), xml);
		assertTrue(xml.contains("<Attribute name=\"Document_Type\" value=\"PDF\"/>"), xml);
		// The File element points at the copy under the files folder, not at the original PDF in
		// the root.
		String file = "<File name=\"A100.pdf\" path=\"" + dir.resolve("files/A100.pdf") + "\"/>";
		// Order matters: CAD_File_Name must be written before the File element.
		assertTrue(xml.indexOf("<Attribute name=\"CAD_File_Name\" value=\"A100.dwg\"/>") < xml.indexOf(file), xml);
		assertTrue(read("export", "UPDATE_A200_1_A200.xml").contains("<BatchUpdate"));
	}

	@Test
	void updateTargetWritesUpdatesWithSearchCriteriaAndCopiesNothing() throws Exception {
		export(new drDirectViewUpdateExportTargetObject(new drlToolsEnoviaObject(context), new drExportActivity(), settings),
				exportObject("A100", "Preliminary"));
		String xml = read("export", "UPDATE_A100_1_A100.xml");
		assertTrue(xml.contains("replaceFile=\"false\""), xml);
		// The indentation is part of the expected text: a newline followed by 16 spaces before
		// SearchAttribute.
		assertTrue(xml.contains("<SearchCriteria>\n                <SearchAttribute name=\"Drawing_Number\" value=\"A100\"/>"), xml);
		// The update target copies nothing, so the files folder is never created.
		assertFalse(Files.exists(dir.resolve("files")));
	}

	/**
	 * Precedence, traced step by step. Release maps to Update, giving false. An unmapped state
	 * gives import, true. gapForceUpdate "True" (case is ignored) overrides Preliminary's Import
	 * mapping, giving false. gapForceImport "true" then wins even though gapForceUpdate is still
	 * set.
	 */
	@Test
	void importOrUpdateFollowsForcedVariablesThenStateMappingThenImport() throws Exception {
		drDirectViewImportExportTargetObject target = importTarget();
		assertFalse(target.isImportXMLOperation(new drlExportObject("A", "Release")));
		assertTrue(target.isImportXMLOperation(new drlExportObject("A", "Unmapped")));
		context.setEnvironmentVariable("gapForceUpdate", "True");
		assertFalse(target.isImportXMLOperation(new drlExportObject("A", "Preliminary")));
		context.setEnvironmentVariable("gapForceImport", "true");
		assertTrue(target.isImportXMLOperation(new drlExportObject("A", "Release")));

		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_MULTILINE_ARG_3, "Release=Delete");
		context.setEnvironmentVariable("gapForceImport", "false");
		context.setEnvironmentVariable("gapForceUpdate", "no");
		// Once both force variables are off, a state mapped to anything other than Import or
		// Update, here Delete, makes the decision throw drApplicationException.
		assertThrows(drApplicationException.class, () -> importTarget().isImportXMLOperation(new drlExportObject("A", "Release")));
	}

	@Test
	void missingSettingsThrow() throws Exception {
		// Each required setting is blanked in turn and then restored, so each export is missing
		// exactly one setting. Arg 2 is not in this list.
		for (String attribute : new String[] { ATTRIBUTE_NAME_DRL_ARG_1, ATTRIBUTE_NAME_DRL_MULTILINE_ARG_1,
				ATTRIBUTE_NAME_DRL_MULTILINE_ARG_2, ATTRIBUTE_NAME_DRL_MULTILINE_ARG_3 }) {
			String value = settings.getAttributeValue(attribute);
			settings.setAttributeValue(attribute, "");
			drlExportObject exportObj = exportObject("A300", "Release");
			assertThrows(drApplicationException.class, () -> export(importTarget(), exportObj), attribute);
			settings.setAttributeValue(attribute, value);
		}
	}

	@Test
	void stampingNeedsAStamperSettingAndReplacesTheCopiedFile() throws Exception {
		// Arg 3 "true" turns on PDF stamping. Without a connected stamper settings object the
		// export fails.
		settings.setAttributeValue(ATTRIBUTE_NAME_DRL_ARG_3, "true");
		drlExportObject unstamped = exportObject("A100", "Preliminary");
		assertThrows(drApplicationException.class, () -> export(importTarget(), unstamped));

		drBusinessObject stamper = new drBusinessObject(context, drPdfStamperActivity.DRLTOOLS_CODE_TYPE_NAME, "Stamp", "1");
		context.connect("DRLTools Dependant Settings Relationship", settings, stamper);
		export(importTarget(), exportObject("A100", "Preliminary"));
		// The copy in the files folder is stamped with the stamper's type, name and revision. The
		// source PDF keeps its original bytes, and the files folder still holds a single file, so
		// stamping replaces the copy in place.
		assertTrue(read("files", "A100.pdf").endsWith("stamped by " + stamper.getTNR() + "\n"));
		assertEquals("%PDF-1.1\n", read(".", "A100.pdf"));
		assertEquals(1, new File(dir.resolve("files").toString()).list().length);
	}

	@Test
	void cleanFileNameStripsCharactersInvalidInFileNames() {
		// Colon, angle brackets, question mark, pipe and square brackets are removed, and
		// underscores and dots are kept.
		assertEquals("U_A1_B_x.xml", drDirectViewBaseExportTargetObject.cleanFileName("U_A:1_B_<x>?|[].xml"));
		assertEquals("", drDirectViewBaseExportTargetObject.cleanFileName(null));
		// A name made only of a slash, a backslash and an asterisk throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> drDirectViewBaseExportTargetObject.cleanFileName("/\\*"));
	}
}
