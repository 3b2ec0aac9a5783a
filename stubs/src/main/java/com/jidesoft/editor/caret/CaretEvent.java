// Stand-in for the outside component library: a move of the caret.
package com.jidesoft.editor.caret;

/** A move of the caret. */
public class CaretEvent extends java.util.EventObject {
}
