// Stand-in for the outside component library: settings of code editors.
package com.jidesoft.editor;

/** Settings of code editors. */
public interface CodeEditorSettings {
}
