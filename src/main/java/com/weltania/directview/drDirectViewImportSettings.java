/*
 * A typed list of import settings that adds no behaviour to ArrayList.
 */
package com.weltania.directview;

import java.util.ArrayList;

public class drDirectViewImportSettings extends ArrayList<drDirectViewImportSetting> {

}
