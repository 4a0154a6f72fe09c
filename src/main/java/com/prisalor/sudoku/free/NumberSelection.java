package com.prisalor.sudoku.free;

import java.util.HashSet;
import java.util.Set;

/**
 * This class tracks the set of selected numbers and notifies a listener about every change.
 */
public final class NumberSelection {

    // Set containing selected numbers
    private Set selected = new HashSet();
    // Listener to notify about selection changes
    SelectionListener listener;

    /**
     * Class constructor. Clears the state to make it initialized.
     * */
    public NumberSelection() {
        // Erase selection
        clear();
    }

    /**
     * Clears the selection and notifies a listener
     * */
    public final void clear() {
        // When this runs from the constructor the listener is still null, so nobody is notified.
        selected.clear();
        notifyListener();
    }

    /**
     * Sets the listener that should be notified about selection changes
     *
     * @param listener Listener to notify about changes
     * */
    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Tries to add or remove an item to the selection, based on whether it has already been
     * selected previously or not
     *
     * @param item Item to modify the selection with
     * */
    public final void toggle(Integer item) {
        // Works on a raw set whose elements are expected to be Integer, because getSingle casts
        // them.
        if (selected.contains(item)) selected.remove(item);
        else selected.add(item);
        notifyListener();
    }

    /**
     * Replaces the selected set and notifies a listener
     *
     * @param newSelected New set of selected values
     * */
    public final void onSelectionChanged(Set newSelected) {
        // Keeps the caller's set by reference, so later changes made here also change that set.
        this.selected = newSelected;
        notifyListener();
    }

    /**
     * If this selection contains only one value, returns it, otherwise returns null
     *
     * @return Single value if only one is selected, null otherwise
     * */
    public final Integer getSingle() {
        // With one element, toArray()[0] is that element; any other size, including empty, gives
        // null.
        if (selected.size() == 1) return (Integer)selected.toArray()[0];
        return null;
    }

    /**
     * Removes the given value from the list of selected values
     *
     * @param item Item to remove from the selection if it is already there
     * */
    public final void remove(Integer item) {
        selected.remove(item);
        notifyListener();
    }

    /**
     * Clears the selection and selects only the given value
     *
     * @param item Item to be selected as the only one
     * */
    public final void selectOnly(Integer item) {
        selected.clear();
        selected.add(item);
        notifyListener();
    }

    /**
     * Notifies a listener (if any) about the selection change
     * */
    private void notifyListener() {
        // Notify selection listener
        if (listener != null) {
            // The listener receives the live internal set rather than a snapshot.
            listener.onSelectionChanged(selected);
        }
    }
}
