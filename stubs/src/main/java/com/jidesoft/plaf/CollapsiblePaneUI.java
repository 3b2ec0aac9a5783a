// Stand-in for the outside component library: the UI of a collapsible pane.
package com.jidesoft.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/** The UI of a collapsible pane; it owns the title pane. */
public abstract class CollapsiblePaneUI extends BasicPanelUI {
  public abstract JComponent getTitlePane();
}
