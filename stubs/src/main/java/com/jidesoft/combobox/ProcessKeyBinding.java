// Stand-in for the outside grid library: a component whose key bindings can be run from outside.
package com.jidesoft.combobox;

/** A component whose key bindings can be run by its container. */
public interface ProcessKeyBinding {
}
