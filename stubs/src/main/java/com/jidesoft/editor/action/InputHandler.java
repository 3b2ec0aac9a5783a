// Stand-in for the outside component library: handles the keys of a code editor.
package com.jidesoft.editor.action;

/** Handles the keys of a code editor. */
public class InputHandler extends java.awt.event.KeyAdapter {
}
