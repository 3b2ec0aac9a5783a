// Stand-in for the outside component library: the plain UI of a command bar separator.
package com.jidesoft.plaf.basic;

/** The plain UI of a command bar separator. */
public class BasicCommandBarSeparatorUI extends javax.swing.plaf.basic.BasicToolBarSeparatorUI {
}
