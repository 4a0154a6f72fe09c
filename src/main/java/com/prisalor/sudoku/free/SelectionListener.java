package com.prisalor.sudoku.free;

import java.util.Set;

/**
 * An object implementing this interface is notified whenever the selection changes.
 */
public interface SelectionListener {

    /**
     * Provides the updated set of selected values to the listener
     *
     * @param selected Set of selected values
     * */
    public void onSelectionChanged(Set selected);
}
