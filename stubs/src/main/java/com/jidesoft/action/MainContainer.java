// Stand-in for the outside component library: the main area of a frame, with the command bars at its top.
package com.jidesoft.action;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** The main area of a window, inside the command bars. */
public class MainContainer extends JPanel {
  public MainContainer() { super(new BorderLayout()); }
}
