/*
 * A view panel that records the name of the page in the selected tab and resizes its tab pane and
 * wizard to follow its own preferred size. The first non-zero size it is given is remembered.
 * update reapplies that size, so later sizes do not survive an update. Tab pages are expected to
 * be scroll panes whose view is a panel whose first child is a base panel.
 */
package ui.dlg.ced;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import ui.frmwork.HCEDGuiData;
import ui.frmwork.HCEDTemplate;
import ui.utils.swing.border.HBorderUtils;

public class HCEDViewPanel extends HCEDBasePanel {

    /**
     * These fields hold the first non-zero preferred width and height. Each stays 0 until such a
     * size arrives.
     */
    int _tabPrefWidth;
    int _tabPrefHeight;
    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    ActionListener _listener = null;

    public String getCurrentTabPage() {
        return _tabCurrPage;
    }

    public HCEDViewPanel(HCEDTemplate template, HCEDGuiData view) {
        super(template, view);
    }

    @Override
    protected HCEDGuiData getGuiComponent() {
        return (HCEDGuiData) super.getGuiComponent();
    }

    public void addActionListener(ActionListener listener) {
        _listener = listener;
    }

    @Override
    protected void initialize() {
        _panelFillConstraints = "fill";
        super.initialize();
    }

    @Override
    public void setTabCurrentPage(int i) {
        // The code walks scroll pane, viewport, panel, then first child to find the page and
        // records that page's name. A tab that is not a scroll pane leaves the recorded name
        // unchanged.
        Component c = getTabbedPane().getComponentAt(i);
        if (null != c && c instanceof JScrollPane) {
            JScrollPane currntScrollPane = (JScrollPane) c;
            currntScrollPane.setBorder(HBorderUtils.createScrollPaneBorder());
            JViewport tempViewPort = (JViewport) currntScrollPane.getComponent(0);
            JPanel cont = (JPanel) tempViewPort.getView();
            HCEDBasePanel page = (HCEDBasePanel) cont.getComponent(0);
            _tabCurrPage = page.getGuiComponent().getName();
        }
    }

    @Override
    public void setWizCurrentPage(String name) {
        _wizCurrPage = name;
    }

    @Override
    public void setPreferredSize(Dimension d) {
        // A zero width or height is ignored entirely, which also covers update running before any
        // size was captured.
        if (0 != d.getWidth() && 0 != d.getHeight()) {
            super.setPreferredSize(d);
            if (0 == _tabPrefWidth)
            {
                _tabPrefWidth = (int) d.getWidth();
            }

            if (0 == _tabPrefHeight)
            {
                _tabPrefHeight = (int) d.getHeight();
            }

            if (null != getTabbedPane() && 0 != getTabbedPane().getTabCount()) {
                // The tab pane is kept 10 pixels narrower and 20 shorter. For example, 800x600
                // gives 790x580.
                getTabbedPane().setPreferredSize(new Dimension((int) d.getWidth() - 10, (int) d.getHeight() - 20));
            }

            if (null != getWizard() && null != getWizard().getContentPanel() && null != getWizard().getButtonPanel()) {

                if (null != getWizard().getContentPanel()) {
                    // Both panels are removed and re-added so the content panel always sits above
                    // the button panel in the container.
                    _container.remove(getWizard().getContentPanel());
                }

                if (null != getWizard().getButtonPanel()) {
                    _container.remove(getWizard().getButtonPanel());
                }
                // The content panel loses 85 pixels of height, so 800x600 gives 790x515.
                getWizard().getContentPanel().setPreferredSize(new Dimension((int) d.getWidth() - 10, (int) d.getHeight() - 85));
                _container.add(getWizard().getContentPanel(), "push, span, wrap, growx, growy");
                _container.add(getWizard().getButtonPanel(), "span, growx, growy");
                _container.revalidate();
            }
            return;
        }
        else {
            return;
        }
    }

    @Override
    public void update() {
        super.update();
        repaint();
        // This restores the first captured size after the base refresh, then returns to the first
        // page.
        setPreferredSize(new Dimension(_tabPrefWidth, _tabPrefHeight));
        resetFirstPage();

    }
}
