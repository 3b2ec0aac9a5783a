// Stand-in for the outside component library: the default settings of code editors.
package com.jidesoft.editor;

/** The default settings of code editors. */
public class DefaultSettings implements CodeEditorSettings {
}
