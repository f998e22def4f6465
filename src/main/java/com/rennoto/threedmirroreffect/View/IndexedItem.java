/*
 * FilterItem subclass adding an index value that is exposed only through getIndex.
 */
package com.rennoto.threedmirroreffect.View;

public class IndexedItem extends FilterItem {
	private int index;
	public int getIndex() {
		return index;
	}
}
