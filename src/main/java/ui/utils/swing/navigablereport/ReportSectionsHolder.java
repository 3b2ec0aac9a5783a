/*
 * Stores report section panels by name and shows one of them at a time, either by swapping it into
 * a plain BorderLayout panel or by loading it into the hidden card of a two-card panel and
 * switching cards. addSection records the panel, shows it directly when it is the first one, and
 * links it back through setSectionsHolder. showSection sets the current section name and then
 * refreshes that section's severity settings and the toolbars of both the holder and the section.
 * After a look-and-feel upgrade updateUI flags every stored panel so each refreshes itself on its
 * next paint, and cleanup drops the panels and references.
 */
package ui.utils.swing.navigablereport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HTwoCardPanel;
import ui.utils.swing.toolbar.HToolBar;

public class ReportSectionsHolder extends HPanel
{
    protected NavigableReportTab m_reportTab;
    protected HToolBar m_toolBar;
    protected HTwoCardPanel m_cardPanel;
    protected JPanel m_mainPanel;                   // to add report sections  if not using card panels

    /**
     * Set by showSection even when no panel is registered under that name, so getCurrentSection
     * can then return null.
     */
    protected String m_currSectionName;
    protected HashMap<String,ReportSectionPanel> m_sectionNameToDisplayPanelHM;

    /**
     * Fixed at construction; the single-argument constructor leaves it false, so sections are
     * shown in m_mainPanel.
     */
    private boolean m_isUseCardPanels;

    public ReportSectionsHolder(NavigableReportTab reportTab) {
        m_reportTab = reportTab;
        m_sectionNameToDisplayPanelHM = new HashMap<String,ReportSectionPanel>();

        setupUI();
    }

    public ReportSectionsHolder(NavigableReportTab reportTab, boolean isUseCardPanels) {
        m_reportTab = reportTab;
        m_sectionNameToDisplayPanelHM = new HashMap<String,ReportSectionPanel>();
        m_isUseCardPanels = isUseCardPanels;

        setupUI();
    }

    protected void setupUI() {
        m_toolBar = createToolbar();

        // Created in both modes, although it is added to this holder only when card panels are not
        // used.
        m_mainPanel = new JPanel(new BorderLayout());

        setLayout(new BorderLayout());
        if (m_toolBar != null) {
            add(m_toolBar, BorderLayout.WEST);
        }

        if (m_isUseCardPanels) {
            m_cardPanel = new HTwoCardPanel();
            add(m_cardPanel, BorderLayout.CENTER);
        }
        else {
            add(m_mainPanel,BorderLayout.CENTER);
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();

        // The null check covers calls that arrive before the constructor has created the map.
        if (HSystem.upgradeLookAndFeel() && m_sectionNameToDisplayPanelHM != null)
        {
            // Need to refresh all the panels when L&F is changed
            for (ReportSectionPanel panel : m_sectionNameToDisplayPanelHM.values()) {
                panel.setNeedUpdateUI(true);
            }
        }
    }

    protected HToolBar createToolbar() {
        return null;
    }

    public HashMap<String, ReportSectionPanel> getSectionNameToDisplayPanel() {
        return m_sectionNameToDisplayPanelHM;
    }

    public ReportSectionPanel getSection(String sectionName) {
        return m_sectionNameToDisplayPanelHM.get(sectionName);
    }

    public ReportSectionPanel getCurrentSection() {
        return getSection(getCurrentSectionName());
    }

    public String getCurrentSectionName() {
        return m_currSectionName;
    }

    public void addSection(String sectionName, ReportSectionPanel sectionPanel) {
        // A second panel added under an existing name replaces the earlier one in the map.
        m_sectionNameToDisplayPanelHM.put(sectionName, sectionPanel);

        // If first section added, set to visible panel
        if (m_sectionNameToDisplayPanelHM.size() == 1) {
            m_mainPanel.removeAll();
            m_mainPanel.add(sectionPanel, BorderLayout.CENTER);
            m_mainPanel.revalidate();
            m_mainPanel.repaint();
        }

        sectionPanel.setSectionsHolder(this);
    }

    public void addSection(ReportSectionPanel sectionPanel) {
        addSection(sectionPanel.getSectionName(), sectionPanel);
    }

    public List<ReportSectionPanel> getAllSectionPanels() {
        // Returns a new list, so changing it does not affect the map, unlike
        // getSectionNameToDisplayPanel, which returns the live map.
        return HCollectionUtils.isValid(m_sectionNameToDisplayPanelHM) ?
                new ArrayList<ReportSectionPanel>(m_sectionNameToDisplayPanelHM.values()) : new ArrayList<ReportSectionPanel>();
    }

    public boolean hasSection(String sectionName) {
        return getSection(sectionName) != null;
    }

    /**
     * Selects the given section in this view.
     */
    public void selectSection(ReportNavigationTreeNode node) {
        selectSection(node.getSectionName());
    }
    public void selectSection(String sectionName) {
        showSection(sectionName);
    }

    /**
     * Shows a section in this view.
     *
     * @param  sectionName  section's name
     */
    public ReportSectionPanel showSection(String sectionName) {
        ReportSectionPanel panel = getSection(sectionName);
        if (panel != null) {
            // The panel is loaded into the hidden card before the cards are switched, so it is
            // already laid out when it becomes visible.
            if (m_isUseCardPanels) {
                HPanel invisiblePanel = m_cardPanel.getInvisiblePanel();
                invisiblePanel.removeAll();
                invisiblePanel.add(panel, BorderLayout.CENTER);
                invisiblePanel.revalidate();
                invisiblePanel.repaint();
                m_cardPanel.showInvisiblePanel();
                // getInvisiblePanel is asked again after the switch, and the card it then reports
                // is emptied.
                m_cardPanel.getInvisiblePanel().removeAll();
            }
            else {
                m_mainPanel.removeAll();
                m_mainPanel.add(panel, BorderLayout.CENTER);
                m_mainPanel.revalidate();
                m_mainPanel.repaint();
            }
        }
        m_currSectionName = sectionName;

        // Looked up again by the stored name, so for an unknown name the severity update is
        // skipped, but the toolbars are still refreshed.
        ReportSectionPanel section = getCurrentSection();
        if (section != null) {
            section.updateSeveritySettings();
        }
        updateToolbars();

        return panel;
    }

    /**
     * Gets the number of items for the given section
     *
     * @param sectionName Section name
     * @return  the number of items if it has one, -1 otherwise
     */
    public int getSectionItemCount(String sectionName) {
        ReportSectionPanel section = getSection(sectionName);
        Integer count = section != null ? section.getItemCount() : null;
        // A missing section and a section whose getItemCount returns null both give -1.
        return count != null ? count : -1;
    }

    public NavigableReportTab getReportTab() {
        return m_reportTab;
    }

    /**
     * Hook to update this holder's own toolbar; does nothing by default.
     */
    protected void updateToolbar() {

    }

    public void updateToolbars() {
        updateToolbar();

        ReportSectionPanel currPanel = getCurrentSection();
        if (currPanel != null) {
            currPanel.updateToolbar();
        }
    }

    @Override
    public void cleanup() {
        // Only section panels currently inside m_mainPanel get their own cleanup call before all
        // references are dropped.
        for (int ii = 0, ncomponents = m_mainPanel.getComponentCount(); ii < ncomponents; ii++) {
            Component comp = m_mainPanel.getComponent(ii);
            if (comp instanceof ReportSectionPanel) {
                ((ReportSectionPanel)comp).cleanup();
            }
        }

        m_reportTab = null;
        m_mainPanel.removeAll();
        if (m_cardPanel != null) {
            m_cardPanel.removeAll();
        }
        m_sectionNameToDisplayPanelHM.clear();

        super.cleanup();
    }
}
