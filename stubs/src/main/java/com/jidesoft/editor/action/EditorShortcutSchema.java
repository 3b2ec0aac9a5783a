// Stand-in for the outside component library: the shortcuts of a code editor.
package com.jidesoft.editor.action;

import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.ShortcutSchema;

import javax.swing.KeyStroke;

/** The default shortcuts of the code editor actions, by action name. */
public class EditorShortcutSchema extends ShortcutSchema {
  public EditorShortcutSchema() {
    super("Editor");
    String[][] keys = {{"Clipboard Copy", "ctrl C"}, {"Clipboard Cut", "ctrl X"}, {"Clipboard Paste", "ctrl V"}, {"Undo", "ctrl Z"},
        {"Redo", "ctrl Y"}, {"Select All", "ctrl A"}, {"Find Next", "F3"}, {"Find Previous", "shift F3"},
        {"Duplication Selection", "ctrl D"}, {"Line Comments", "ctrl SLASH"}, {"Block Comments", "ctrl shift SLASH"},
        {"Replace", "ctrl R"}, {"Fold Selection", "ctrl PERIOD"}, {"Toggle Rectangular Selection", "alt shift INSERT"},
        {"Backspace", "BACK_SPACE"}, {"Delete", "DELETE"}, {"Delete to Word Start", "ctrl BACK_SPACE"},
        {"Delete to Word End", "ctrl DELETE"}, {"Delete Current Line", "ctrl shift Y"}, {"Expand All", "ctrl shift EQUALS"},
        {"Collapse All", "ctrl shift MINUS"}, {"Escape", "ESCAPE"}, {"Goto Line", "ctrl G"}, {"Indent Selection", "TAB"},
        {"Unindent Selection", "shift TAB"}};
    for (String[] k : keys) addShortcut(k[0], new KeyboardShortcut(KeyStroke.getKeyStroke(k[1])), false);
  }
}
