/*
 * Marker type for list entries; the adapter matches rows by each entry's runtime class.
 */
package com.gui;

public interface Item {

}
