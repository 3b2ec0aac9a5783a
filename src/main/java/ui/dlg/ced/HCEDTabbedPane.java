/*
 * A tab pane whose selected tab is driven by a stored index. Whenever a GUI-update event arrives
 * from the shared broker, the stored index is reselected. Setting the index first tells the parent
 * panel which page is current and then records it. The broker listens only after addListener has
 * been called, and removeFromListener drops every registration this pane holds.
 */
package ui.dlg.ced;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class HCEDTabbedPane extends HTabbedPane implements HCEDControl, HTclEventListener
{

	/**
	 * Index of the tab to reselect on update; it starts at the first tab.
	 */
	private int _index = 0;
	private HCEDBasePanel _parent;

	public HCEDTabbedPane(HCEDBasePanel parent)
	{
		super(1, 1, false, PAResourceEtoH.HCEDTabbedPane_TABBED_PANE);
		String tip = "Tabbed Pane";
		// The look-and-feel check picks either a thick border with tab shape 3 or tab shape 0 and
		// no border change.
		if (HSystem.upgradeLookAndFeel()) {
			setBorder(HBorderUtils.createThickBorder());
			setTabShape(3);
		} else
			setTabShape(0);
		setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
		setHideOneTab(true);
		_parent = parent;
	}

	public void addListener()
	{
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
	}

	public void removeFromListener()
	{
		HTclEventBroker.sharedInstance().removeAllListeners(this);
	}

	@Override
	public void updateToolTip()
	{
	}

	@Override
	public String getUUID()
	{
		return null;
	}

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		update();
	}

	@Override
	public void update()
	{
		// An out-of-range index, such as 3 when only 2 tabs exist, is ignored, as is an empty
		// pane, so the current selection stays.
		if (0 != getTabCount()) {
			if (_index < getTabCount()) setSelectedIndex(_index);
		}
	}

	public int getindex()
	{
		return _index;
	}

	public void setindex(int value)
	{
		// The parent is told first, so its current-page name is updated even if the stored index
		// later turns out to be out of range.
		_parent.setTabCurrentPage(value);
		_index = value;
	}

	@Override
	public void addControl(HCEDGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent, String constraints, String szVerticalConstraints, String szIndentConstraints)
	{
	}
}
