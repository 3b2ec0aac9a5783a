// Stand-in for the outside component library: is told of caret moves.
package com.jidesoft.editor.caret;

/** Is told of caret moves. */
public interface CaretListener extends java.util.EventListener {
}
