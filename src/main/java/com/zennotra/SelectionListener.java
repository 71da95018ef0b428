/*
 * Callbacks a list screen may receive; every method has an empty default body, so an implementer
 * overrides only the ones it needs.
 */
package com.zennotra;

/**
 * A list screen told about its items: refreshItem reloads the entry at a position (the calendar,
 * after a gospel was downloaded), onItemSelected and onItemChanged report the item with an id.
 */
public interface SelectionListener {

    default void refreshItem(int position) {
    }

    default void onItemSelected(int id) {
    }

    default void onItemChanged(int id) {
    }
}
