// Stand-in for the outside grid library: a text field with a list of values.
package com.jidesoft.list;

/** A text field that edits a list of values. */
public class TextFieldList extends javax.swing.JPanel {
}
