package com.weltania.directview;

/**
 * Common type of the entries in a document's mixed lists; each entry is written as the element
 * that its runtime class is mapped to.
 */
public abstract class drDirectViewFieldSetting {

}
