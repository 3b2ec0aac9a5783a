// Stand-in for the outside component library: the plain UI of a tree table.
package com.jidesoft.plaf.basic;

/** The plain UI of a tree table. */
public class BasicTreeTableUI extends javax.swing.plaf.basic.BasicTableUI {
}
