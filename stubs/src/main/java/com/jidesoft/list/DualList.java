// Stand-in for the outside grid library: two lists to move items between.
package com.jidesoft.list;

/** Two lists: the items to choose from and the chosen ones, with buttons to move items. */
public class DualList extends javax.swing.JPanel {
}
