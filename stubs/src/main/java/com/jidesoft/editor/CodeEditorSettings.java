// Stand-in for the outside component library: settings of code editors.
package com.jidesoft.editor;

/** The names of the properties of code editor settings. */
public interface CodeEditorSettings {
  String PROPERTY_FONT = "font";
  String PROPERTY_STYLES = "styles";
  String PROPERTY_TAB_SIZE = "tabSize";
}
