// Stand-in for the outside grid library: the dialog of a find and replace.
package com.jidesoft.search;

/** A dialog that shows a find and replace panel. */
public class FindAndReplaceDialog extends javax.swing.JDialog {
}
