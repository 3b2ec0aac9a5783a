// Stand-in for the outside component library: the default key bindings of a code editor.
package com.jidesoft.editor.action;

import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.Shortcut;

import javax.swing.Action;

/** The key handler with the default shortcuts of the editor schema bound to the actions of the same names. */
public class DefaultInputHandler extends InputHandler {
  public DefaultInputHandler() {
    EditorShortcutSchema schema = new EditorShortcutSchema();
    for (String name : schema.getShortcutKeys()) {
      Action a = ACTIONS.get(name);
      if (a == null) continue;
      for (Shortcut s : schema.getShortcuts(name)) {
        if (s instanceof KeyboardShortcut && ((KeyboardShortcut) s).getCount() == 1) addKeyBinding(((KeyboardShortcut) s).getKeyStrokes()[0], a);
      }
    }
  }
}
