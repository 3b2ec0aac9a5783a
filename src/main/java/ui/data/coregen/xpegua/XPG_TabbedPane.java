package ui.data.coregen.xpegua;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import ui.resource.PAResourceTtoZ;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.xpeguajni.XPG_JModel;

/**
 * Class for Tabbed Pane control 
 * In this class the creation of the tabbed pane is done. It has status of the current tab and set model top update notification
 */
public class XPG_TabbedPane extends HTabbedPane implements XPG_JModel.XPG_JTopListener {

    private int _index = 0;
    private XPG_BasePanel _parent;

    //constructor
    public XPG_TabbedPane(XPG_BasePanel parent) {

        // The final resource argument ties this pane to its resource entry; tabs scroll rather
        // than wrap.
        super(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, false, PAResourceTtoZ.XPG_TabbedPane_TABBED_PANE);

        String tip = "Tabbed Pane";

        setTabShape(0);
        setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
        // With this set the tab strip is hidden when there is only one tab.
        setHideOneTab(true);

        _parent = parent;
    }

    //add control for the nmodel notifications
    public void addtoTopListener(XPG_JModel model) {
        model.addListener(this);
    }

    //remove control form the model notifications
    public void removeFromTopListener(XPG_JModel model) {
        model.removeListener(this);
    }

    // the tabbed pane has no tooltip to update
    public void updateToolTip(XPG_JModel model) {
    }

    //model update
    public void update(XPG_JModel model) {
        // With no tabs there is nothing to select.
        if (getTabCount() == 0) {
            return;
        }

        // A stored index at or beyond the tab count is ignored rather than selected, so
        // setSelectedIndex never gets an out-of-range value; a negative index is not filtered
        // here.
        if (this._index < getTabCount()) {
            setSelectedIndex(this._index);
        }
    }

    public int getindex() {
        return _index;
    }

    //set current activated tab
    public void setindex(int value) {

        // The parent is told about the new page before the index is stored; the selection itself
        // changes only on the next update().
        _parent.setTabCurrentPage(value);
        this._index = value;
    }

}
