// Stand-in for the outside component library: an item of a status bar.
package com.jidesoft.status;

import javax.swing.*;
import java.awt.BorderLayout;

/** An item of a status bar, with a name. */
public class StatusBarItem extends JPanel {
  public StatusBarItem() { this(""); }
  public StatusBarItem(String name) {
    super(new BorderLayout());
    setName(name);
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 3, 0, 3)));
  }
}
