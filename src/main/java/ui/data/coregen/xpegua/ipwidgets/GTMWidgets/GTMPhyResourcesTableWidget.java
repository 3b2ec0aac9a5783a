package ui.data.coregen.xpegua.ipwidgets.GTMWidgets;

import java.awt.BorderLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;

/**
 * The class for the GTM PHY Resources table widget's main widget panel.
 */
public class GTMPhyResourcesTableWidget extends CustomWidget implements HACGCControl {

    // The main panel which contains all the other child widgets
    private GTMPhyResourcesTablePanel m_tablePanel;

    public GTMPhyResourcesTableWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
        super(model, custWid);

        // Set the main panel details and add all of its child widget panels
        setLayout(new BorderLayout(5, 5));
        // The listener is registered before the panel exists, so any model change sent during
        // panel construction would reach update with m_tablePanel still null.
        model.addListener(this);
        m_tablePanel = new GTMPhyResourcesTablePanel(null, this);
        add(m_tablePanel);

        // The panel's constructor has already loaded the data, so this call just runs the same
        // refresh that later model changes trigger.
        update(model);
    }

    @Override
    public void update(HACGCJModel model) {
        m_tablePanel.updateData();
    }
}
