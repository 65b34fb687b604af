/*
 * Declares an empty type, accepted by marshalAndSaveToDirectViewFile as the setting to marshal.
 */
package com.weltania.directview;

public class drDirectViewBaseSetting {

		
}
