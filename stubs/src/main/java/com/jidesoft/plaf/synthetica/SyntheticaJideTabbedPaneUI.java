// Stand-in for the outside component library: the tabbed pane UI for the look and feel.
package com.jidesoft.plaf.synthetica;

/** The tabbed pane UI for the look and feel. */
public class SyntheticaJideTabbedPaneUI extends com.jidesoft.plaf.basic.BasicJideTabbedPaneUI {
}
