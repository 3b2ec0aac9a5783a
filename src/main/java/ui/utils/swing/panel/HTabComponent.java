/*
 * An empty JPanel subclass with no added behaviour.
 */
package ui.utils.swing.panel;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class HTabComponent extends JPanel {
}
