// Stand-in for the outside component library: is told of selection changes.
package com.jidesoft.editor.selection;

/** Is told of selection changes. */
public interface SelectionListener extends java.util.EventListener {
}
