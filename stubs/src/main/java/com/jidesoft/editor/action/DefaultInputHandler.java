// Stand-in for the outside component library: the default key bindings of a code editor.
package com.jidesoft.editor.action;

/** The default key bindings of a code editor. */
public class DefaultInputHandler extends InputHandler {
}
