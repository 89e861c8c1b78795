/*
 * Stand-in for a sectioned RecyclerView library that no registry serves. Not the library's code:
 * only what the app calls. A section hands the adapter its child items.
 */
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {

    List<C> getChildItems();
}
