// Stand-in for the outside grid library: the fields of a find and replace.
package com.jidesoft.search;

/** The fields and buttons of a find and replace. */
public class FindAndReplacePanel extends javax.swing.JPanel {
}
