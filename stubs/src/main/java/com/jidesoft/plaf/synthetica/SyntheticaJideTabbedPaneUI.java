// Stand-in for the outside component library: the tabbed pane UI for the look and feel.
package com.jidesoft.plaf.synthetica;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;

/** The tabbed pane UI for the look and feel: the plain one. */
public class SyntheticaJideTabbedPaneUI extends BasicJideTabbedPaneUI {
}
