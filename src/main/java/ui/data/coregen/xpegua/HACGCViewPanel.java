package ui.data.coregen.xpegua;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.data.common.ParamMgr;
import ui.data.coregen.IPInst;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.core.ResourceEstimationChartTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;

/**
 * GUI panel to present the view port pages of a customizer, tabbed or as a wizard (the HACGC
 * counterpart of XPG_ViewPanel).
 */
@SuppressWarnings("serial")
public class HACGCViewPanel extends HACGCBasePanel {
    /**
     * Zero until a non-zero preferred size is first set; update restores this stored size.
     */
    int _tabPrefWidth;
    int _tabPrefHeight;
    private ResourceEstimationChartTablePanel m_resourcesChartTablePanel;

    public HACGCViewPanel(HACGCJModel model, HACGCGuiData view) throws HACGCXguiException {
        super(model, view);
    }

    /**
     * The name of the tab page shown last (see setTabCurrentPage).
     */
    public String getCurrentTabPage() {
        return _tabCurrPage;
    }

    /**
     * Sets the name of the current wizard page.
     */
    @Override
    public void setWizCurrentPage(String name) {
        _wizCurrPage = name;
    }

    @Override
    public void setPreferredSize(Dimension d) {
        // A zero width or height is dropped entirely, so update passes 0 by 0 with no effect until
        // a size is stored.
        if (d.getWidth() == 0.0 || d.getHeight() == 0.0) return;
        super.setPreferredSize(d);
        // The first accepted size is kept and restored by update.
        if (_tabPrefWidth == 0) _tabPrefWidth = (int) d.getWidth();
        if (_tabPrefHeight == 0) _tabPrefHeight = (int) d.getHeight();
        // The tabbed pane is kept 10 pixels narrower and 20 pixels shorter than the panel.
        if (getTabbedPane() != null && getTabbedPane().getTabCount() != 0) {
            // Example: 800 by 600 gives the tabbed pane 790 by 580 and the wizard content 790 by
            // 515.
            getTabbedPane().setPreferredSize(new Dimension((int) d.getWidth() - 10, (int) d.getHeight() - 20));
        }
        // Wizard content and buttons are added again so that the new size takes effect; 85 pixels
        // of height are kept for the button row.
        if (getWizard() != null && getWizard().getContentPanel() != null && getWizard().getButtonPanel() != null) {
            _container.remove(getWizard().getContentPanel());
            _container.remove(getWizard().getButtonPanel());
            getWizard().getContentPanel().setPreferredSize(new Dimension((int) d.getWidth() - 10, (int) d.getHeight() - 85));
            _container.add(getWizard().getContentPanel(), "push, span, wrap, growx, growy");
            _container.add(getWizard().getButtonPanel(), "span, growx, growy");
            _container.revalidate();
        }
    }

    /**
     * With tabs, the tabbed pane's size plus 5 by 20 pixels; otherwise at least the largest
     * preferred page size.
     */
    @Override
    public Dimension getPreferredSize() {
        if (getTabbedPane() != null && getTabbedPane().getTabCount() != 0) {
            // Example: a 790 by 580 tabbed pane gives 795 by 600.
            int width = (int) getTabbedPane().getPreferredSize().getWidth() + 5;
            int height = (int) getTabbedPane().getPreferredSize().getHeight() + 20;
            return new Dimension(width, height);
        }
        int width = (int) super.getPreferredSize().getWidth();
        int height = (int) super.getPreferredSize().getHeight();
        // Without tabs, each side is raised to the largest preferred page size when it is smaller.
        if (width < getMaxPreferredWidth()) {
            width = getMaxPreferredWidth();
        }
        if (height < getMaxPreferredHeight()) {
            height = getMaxPreferredHeight();
        }
        return new Dimension(width, height);
    }

    @Override
    public void update(HACGCJModel model) {
        super.update(model);
        repaint();
        // restore the stored tab panel size
        setPreferredSize(new Dimension(_tabPrefWidth, _tabPrefHeight));
        resetFirstPage();
    }

    /**
     * Adds the resource estimation tab after the "IP Symbol" tab, inside a core customization
     * dialog that shows resource estimation.
     */
    @Override
    public void addResourcesEstimationTab() {
        if (!(getModel().getParentDialog() instanceof CustomizeCoreDialog))
            return;
        CustomizeCoreDialog dlg = (CustomizeCoreDialog) getModel().getParentDialog();
        if (dlg == null || (!dlg.displayResourceEstimation()) || _tabbedPane == null)
            return;
        // Any earlier Resources tab is removed first, so repeated calls leave only one.
        removeResourcesDataTab(dlg.getIPInstance(), dlg.getVlnvToResourcesTabNameMap());
        // A missing "IP Symbol" tab gives -1, so the Resources tab goes first, at index 0.
        int resourcesTabIdx = _tabbedPane.getTabIndex("IP Symbol") + 1;
        // The panel is made once and reused. A reused panel is marked stale; a new one starts its
        // worker on a later event-thread turn, after the tab is inserted.
        if (m_resourcesChartTablePanel != null) {
            m_resourcesChartTablePanel.updateStale(true);
            _tabbedPane.insertTab("Resources", null, m_resourcesChartTablePanel, resourcesTabIdx, PAResourceTtoZ.XPG_ViewPanel_RESOURCES);
        } else {
            m_resourcesChartTablePanel = new ResourceEstimationChartTablePanel(dlg.getIPInstance());
            m_resourcesChartTablePanel.setPreferredWidth(SwingUtils.scaleSize(500.0f));
            SwingUtilities.invokeLater(() -> {
                m_resourcesChartTablePanel.startWorker();
                m_resourcesChartTablePanel.updateStale(false);
            });
            _tabbedPane.insertTab("Resources", null, m_resourcesChartTablePanel, resourcesTabIdx, (HResource) null);
        }
        // When Resources is the only tab, the tabbed pane itself is added to the container.
        if (_tabbedPane.getTabCount() == 1) {
            _container.revalidate();
            _container.add(_tabbedPane, "span, growx, growy");
        }
        // Rebuilt here unless the project.enablePythonAPIFork parameter reads true.
        if (!ParamMgr.sharedInstance().getValueAsBoolIfExists("project.enablePythonAPIFork")) {
            m_resourcesChartTablePanel.rebuild(m_resourcesChartTablePanel.getResourceDataUsed());
        }
    }

    /**
     * Removes the plain "Resources" tab and any tab mapped to this instance's identifier name.
     */
    private void removeResourcesDataTab(IPInst ipInst, HashMap<String, String> vlnvNamesToResourcesTabName) {
        int ipResourcesTab = _tabbedPane.getTabIndex("Resources");
        if (ipResourcesTab != -1) {
            _tabbedPane.removeTabAt(ipResourcesTab);
        }
        if (ipInst != null) {
            String vlnvName = ipInst.getVersionedIdentifier().getName();
            // Tabs may also be named per identifier name through the dialog's map; an unmapped
            // name removes nothing more.
            if (vlnvNamesToResourcesTabName.containsKey(vlnvName)) {
                ipResourcesTab = _tabbedPane.getTabIndex(vlnvNamesToResourcesTabName.get(vlnvName));
                if (ipResourcesTab != -1) {
                    _tabbedPane.removeTabAt(ipResourcesTab);
                }
            }
        }
    }

    /**
     * Does nothing when the Resources panel was never made.
     */
    public void cleanup() {
        if (m_resourcesChartTablePanel != null)
            m_resourcesChartTablePanel.cleanup();
    }
}
