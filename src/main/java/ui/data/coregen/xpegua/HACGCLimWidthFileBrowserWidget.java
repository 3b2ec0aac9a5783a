/*
 * Variant of the file-browser widget whose browse button keeps its preferred width. The button
 * sits on the east side of a BorderLayout panel and the field fills the centre. That panel goes to
 * the layout as a single entry after the label.
 */
package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.button.HButton;

public class HACGCLimWidthFileBrowserWidget extends HACGCFileBrowserWidget implements HACGCControl, ActionListener, FocusListener
{
	public HACGCLimWidthFileBrowserWidget(HACGCJModel model, HACGCGuiParam guiComponent)
	{
		super(model, guiComponent);
	}
	
	protected void createBrowseButton()
	{
		String tip = "Browse Button";
		_browsebtn = new HButton(PAResourceEtoH.HACGCLimWidthFileBrowserWidget_BROWSE_BUTTON);
		_browsebtn.setIcon(HIcon.OPEN.getIcon());
		// Capping the maximum size at the preferred size keeps layouts from stretching the button
		// wider than its text and icon need.
		_browsebtn.setMaximumSize(_browsebtn.getPreferredSize());
		_browsebtn.addActionListener(this);
	}
	
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent, 
			  String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
		// The label goes in first, with an indent value of 1 when bIndent is set and 0 otherwise;
		// the panel entry that follows never gets an indent.
		vInnerComps.add(new HACGCGuiComponent(_label, false, false, bIndent? 1:0, 0));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(_browsebtn, BorderLayout.EAST);
		panel.add(this, BorderLayout.CENTER);

		// The panel gets true here when the layout is row-based or vertical; the label entry above
		// always gets false.
		boolean z = bRow || bVertical;
		vInnerComps.add(new HACGCGuiComponent(panel, z, false, 0, 0));
	}
}
