// Stand-in for the outside component library: shows two texts side by side with their differences.
package com.jidesoft.diff;

/** Shows two texts side by side with their differences. */
public class CodeEditorDiffPane extends javax.swing.JPanel {
}
