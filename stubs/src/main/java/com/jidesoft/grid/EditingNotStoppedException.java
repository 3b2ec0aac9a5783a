// Stand-in for the outside grid library: thrown when cell editing cannot stop.
package com.jidesoft.grid;

/** Thrown (unchecked) when the editing of a cell cannot stop because the value is not valid. */
public class EditingNotStoppedException extends RuntimeException {
    public EditingNotStoppedException(String message) {
        super(message);
    }
}
