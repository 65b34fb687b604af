/*
 * A typed list of update settings that adds no behaviour to ArrayList.
 */
package com.weltania.directview;

import java.util.ArrayList;

public class drDirectViewUpdateSettings extends ArrayList<drDirectViewUpdateSetting> {

}
