/*
 * A tabbed pane for an HACGCBasePanel whose tab placement and shape come from the panel's element
 * and the look and feel. It remembers a selected index in _index; setindex stores it and tells the
 * parent panel, and every model update reselects it when it is within the tab count. Listening to
 * the model is explicit, through addtoTopListener and removeFromTopListener.
 */
package ui.data.coregen.xpegua;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class HACGCTabbedPane extends HTabbedPane
		implements
			HACGCJModel.HACGCJCustomizerListener {
	private int _index = 0;
	private HACGCBasePanel _parent;

	public HACGCTabbedPane(HACGCBasePanel p) {
		super(HTabbedPane.TOP, HTabbedPane.SCROLL_TAB_LAYOUT, false, PAResourceEtoH.HACGCTabbedPane_TABBED_PANE);
		String tip = "Tabbed Pane";
		// The shape chosen from the look and feel is overridden by placement: bottom tabs get
		// shape 0, and left or right tabs get shape 3.
		if (HSystem.upgradeLookAndFeel()) {
			setBorder(HBorderUtils.createThickBorder());
			setTabShape(3);
		} else {
			setTabShape(0);
		}
		if (getParentGuiComponent(p).isTabPlacementBottom()) {
			setTabPlacement(HTabbedPane.BOTTOM);
			setTabShape(0);
		} else if (getParentGuiComponent(p).isTabPlacementLeft()) {
			setTabPlacement(HTabbedPane.LEFT);
			setTabShape(3);
		} else if (getParentGuiComponent(p).isTabPlacementRight()) {
			setTabPlacement(HTabbedPane.RIGHT);
			setTabShape(3);
		}

		setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
		// Turns on the HTabbedPane option for the single-tab case.
		setHideOneTab(true);
		_parent = p;
	}

	public HACGCGuiCommon getParentGuiComponent(HACGCBasePanel p) {
		return p.getGuiComponent();
	}

	public void addtoTopListener(HACGCJModel model) {
		model.addListener(this);
	}

	public void removeFromTopListener(HACGCJModel model) {
		model.removeListener(this);
	}

	public void updateToolTip(HACGCJModel model) {
	}

	public void update(HACGCJModel model) {
		if (getTabCount() != 0) {

			// An index beyond the current tabs is not applied; with 2 tabs, an _index of 2 leaves
			// the selection as it is.
			if (_index < getTabCount()) {
				this.setSelectedIndex(_index);
			}
		}

	}

	public int getindex() {
		return _index;
	}

	public void setindex(int vindex) {
		// The parent panel is told about the page first; the stored index is then applied at the
		// next model update.
		_parent.setTabCurrentPage(vindex);
		_index = vindex;
	}
}
