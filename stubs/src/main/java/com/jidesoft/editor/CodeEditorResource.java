// Stand-in for the outside component library: the texts of the code editor.
package com.jidesoft.editor;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/** The texts of the code editor. */
public class CodeEditorResource {
  private static final ResourceBundle ms_bundle = new ListResourceBundle() {
    protected Object[][] getContents() {
      return new Object[][]{{"CodeEditor.find", "Find"}, {"CodeEditor.replace", "Replace"}, {"CodeEditor.replaceWith", "Replace with:"},
          {"CodeEditor.linesFolded", "lines folded"}, {"CodeEditor.readOnly", "Read-only"}, {"CodeEditor.insert", "Insert"},
          {"CodeEditor.overwrite", "Overwrite"},
          // a find dialog knows the find panel's "use" box and its choice by these
          {"FindAndReplace.use", "Use"}, {"FindAndReplace.regularExpressions", "Regular expressions"}};
    }
  };
  private CodeEditorResource() {}

  /** The texts (English for every locale). */
  public static ResourceBundle getResourceBundle(Locale locale) { return ms_bundle; }
}
