/*
 * Marshals a one-attribute import setting through drlDirectViewExportManager and compares the
 * attribute's escaped value across three modes. The modes are forced escaping with the extended
 * list, forced escaping with the list the manager loads itself, and plain JAXB escaping.
 */
package com.weltania.directview;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class drlDirectViewExportManagerTest {

	/**
	 * The value holds an ampersand, a less-than sign, a newline and a non-ASCII é, which the
	 * escaping modes treat differently.
	 */
	private static drDirectViewImportSetting setting() {
		drDirectViewImportSetting setting = new drDirectViewImportSetting();
		setting.getBatchImportSetting().getDocumentSetting().getAttributeSettings()
				.add(new drDirectViewAttributeSetting("Title", "a & b < c\nd \u00e9"));
		return setting;
	}

	@Test
	void marshalEscapesWithTheExtendedListWhenForced() throws Exception {
		drlDirectViewExportManager manager = new drlDirectViewExportManager();
		manager.setForceEscapeCharacters(true);
		manager.populateExtendedEscapeCharacterList();
		String xml = manager.marshal(setting());
		// Forced output opens with an XML declaration that has no encoding attribute, and the root
		// element is OceDirect.
		assertTrue(xml.startsWith("<?xml version=\"1.0\"?>\n<OceDirect"), xml);
		// The extended list also escapes the newline as &#xA; and é as &#xe9;.
		assertTrue(xml.contains("<Attribute name=\"Title\" value=\"a &amp; b &lt; c&#xA;d &#xe9;\"/>"), xml);
	}

	@Test
	void marshalLoadsTheStandardListIntoAnEmptyMapWhenForced() throws Exception {
		drlDirectViewExportManager manager = new drlDirectViewExportManager();
		manager.setForceEscapeCharacters(true);
		String xml = manager.marshal(setting());
		// Without populateExtendedEscapeCharacterList, the standard list still escapes é but
		// leaves the newline raw.
		assertTrue(xml.contains("value=\"a &amp; b &lt; c\nd &#xe9;\""), xml);
	}

	@Test
	void marshalUsesJaxbEscapingWhenNotForced() throws Exception {
		String xml = new drlDirectViewExportManager().marshal(setting());
		assertTrue(xml.contains("value=\"a &amp; b &lt; c"), xml);
		assertTrue(xml.contains("d \u00e9\""), xml);
		// JAXB escapes only the ampersand and less-than sign here. BatchImport is also not placed
		// on its own line with four spaces of indentation.
		assertFalse(xml.contains("\n    <BatchImport"), xml);
	}
}
