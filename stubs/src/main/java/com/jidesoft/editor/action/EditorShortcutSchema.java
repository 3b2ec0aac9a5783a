// Stand-in for the outside component library: the shortcuts of a code editor.
package com.jidesoft.editor.action;

/** The shortcuts of a code editor. */
public class EditorShortcutSchema extends com.jidesoft.shortcut.ShortcutSchema {
}
