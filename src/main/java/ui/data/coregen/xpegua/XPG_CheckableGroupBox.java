/*
 * Draws a check box over the top edge of a group box's titled border, using a JLayeredPane. The
 * group box sits on layer 0, two pixels down. The check box sits on layer 1, at x = 5, in a
 * transparent panel. setGroupBox and setCheckBox must both be called before drawLayeredPane, which
 * otherwise returns without building a pane. addControl adds nothing to the layout list.
 */
package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_JModel;

public class XPG_CheckableGroupBox extends XPG_BasePanel implements XPG_Control
{
	XPG_BasePanel grpBox = null;
	int _width, _height;
	
	protected JLayeredPane lpane = null;
	XPG_CheckBox chkBox = null;

	/**
	 * {@inheritDoc}
	 */
	public JLayeredPane getLayeredPane() {
		return lpane;
	}
	
	public void setGroupBox(XPG_BasePanel gBox)
	{
		grpBox = gBox;
	}
	
	public void setCheckBox(XPG_CheckBox cBox)
	{
		chkBox = cBox;
	}
	
	protected void drawLayeredPane()
	{
		// Any earlier pane is emptied before a new one is built; if a component is missing, that
		// emptied pane is kept.
		if(lpane != null)
			lpane.removeAll();
		
		if((grpBox == null) || (chkBox==null))
		{
			return;
		}
		
		lpane = new JLayeredPane();

		int _width = 0;
		int _height= 0;
		
		if(grpBox != null)
		{
			// A title of a single space keeps a title strip on the border, and the 15-pixel strut
			// reserves the top of the content for the overlaid check box.
			grpBox.setBorder(getTitledBorder(" "));
			grpBox.getContainer().setBackground(null);
			Component boxComp = Box.createVerticalStrut(15);
			grpBox.getContainer().add(boxComp, BorderLayout.NORTH);
			grpBox.setOpaque(true);

			_width = grpBox.getPreferredSize().width;
			_height = grpBox.getPreferredSize().height;

			lpane.add(grpBox, Integer.valueOf(0), 0);
			// JLayeredPane has no layout manager by default, so each child needs explicit bounds.
			grpBox.setBounds(0, 2, _width, _height);
		}
		
		// Adds margin around the group box: a 200 by 100 group box gives a 205 by 110 pane.
		lpane.setPreferredSize(new Dimension(_width+5, _height+10));
		
		JPanel tpane = new JPanel(new BorderLayout());
            		
		tpane.add(chkBox, BorderLayout.PAGE_START);
	
		// Sized to the check box's preferred size at the top left, over the border's top line;
		// being non-opaque lets the group box show around it.
		tpane.setBounds(5, 0, chkBox.getPreferredSize().width, chkBox.getPreferredSize().height);
		tpane.setOpaque(false);
	
		lpane.add(tpane, Integer.valueOf(1), 0);
	}

	public XPG_CheckableGroupBox(XPG_JModel model, XPG_GuiCommon guiControlledPane)
	{
		super(model, guiControlledPane);
	}
	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical,
			boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints)
	{
	}

	@Override
	public String getUUID() {
		return super.getUUID();
	}
}
