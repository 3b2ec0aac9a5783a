/*
 * Declares an HPanel subclass that adds no members of its own.
 */
package ui.generic.panel;

import ui.utils.swing.panel.HPanel;

public class HGenericPanel extends HPanel{
}
