/*
 * Tooltip that asks UIManager for the HOverlapToolTipUI delegate instead of the standard tooltip
 * UI.
 */
package ui.utils.swing;

import javax.swing.JToolTip;

public class HOverlapToolTip extends JToolTip
{
	@Override
	public String getUIClassID() {return "HOverlapToolTipUI";}
}
