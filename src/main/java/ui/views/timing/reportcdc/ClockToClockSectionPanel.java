/*
 * Builds the clock-to-clock section of a clock domain crossing report. It is a titled, scrollable
 * panel whose card area holds one flat table, a vertical toolbar with search, schematic and mark
 * buttons, and a filter bar of three severity checkboxes. Checkbox clicks, double-clicks and
 * show/hide-all write the chosen severities into the CDCPathResultTab and ask it to filter again;
 * filterBySeverity then hands the list on to the table panel. Table actions come back through
 * actionPerformed, which opens a path report or builds a schematic and then refreshes the toolbar.
 * The constructor uses m_cardPanel and m_searchButton, which only buildPanel and createToolbar
 * assign, so those must have run before the constructor body continues.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.timing.Path;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.message.msg.MsgType;
import ui.views.schematic.SchematicView;
import ui.views.timing.TimingReportSectionsHolder;

/**
 * This panel holds the clock to clock report section of clock domain
 * crossing timing report.
 * 
 */
@SuppressWarnings("deprecation")
public class ClockToClockSectionPanel extends ReportSectionPanel implements ActionListener {

    /**
     * Card key of the only view placed in m_cardPanel; getPanel compares names against it.
     */
    public static final String FLAT_TABLE = "cdc_clock2clock_table";

    /**
     * Cleared and refilled by filterBySeverity, so the table panel gets this panel's own list
     * rather than the caller's.
     */
    private ArrayList<SeverityFilterType> m_severityFilterTypes = new ArrayList<SeverityFilterType>();

    private TimingReportSectionsHolder m_sectionsHolder;

    private JideButton m_searchButton;

    /**
     * Kept so registerSearchPanel adds the listener only once and cleanup can remove it.
     */
    private ComponentListener m_showingListener;

    private ClockToClockTablePanel m_clockToClockTablePanel;

    private CardLayout m_cardLayout;

    private JPanel m_cardPanel;

    protected HTitledPanel m_titledPanel;

    protected HScrollablePanel m_topPanel;

    /** The tab that holds all the clock to clock path results. */
    protected CDCPathResultTab m_cdcPathResultTab;

    private HFilterToolBar m_filterToolBar;

    private CDCFilterCheckBox m_criticalWarningFilterCB;

    private CDCFilterCheckBox m_warningFilterCB;

    private CDCFilterCheckBox m_infoFilterCB;

    private HToolBarButton m_schematicCrossProbe;

    /** Keep the item count */
    private Integer m_itemCount = 0;

    /**
     * Uses the section name as the display name too.
     */
    public ClockToClockSectionPanel(FloorplanTab fpTab, CDCPathResultTab cdcPathResultTab, String sectionName,
            TimingReportSectionsHolder viewer, CDCItemTreeTablePanel treePanel,
            ClockToClockTablePanel tablePanel) {
        this(fpTab, cdcPathResultTab, sectionName, sectionName, viewer, treePanel, tablePanel);
    }

    public ClockToClockSectionPanel(FloorplanTab fpTab, CDCPathResultTab cdcPathResultTab, String sectionName,
            String sectionDisplayName, TimingReportSectionsHolder viewer,
            CDCItemTreeTablePanel treePanel, ClockToClockTablePanel tablePanel) {
        super(fpTab, sectionName, sectionDisplayName);

        m_sectionsHolder = viewer;

        m_clockToClockTablePanel = tablePanel;
        m_cdcPathResultTab = cdcPathResultTab;
        // The filter bar is built first because it is either merged into the command toolbar or,
        // when there is none, docked at the top.
        m_filterToolBar = createFilterPanel(fpTab);
        
        // The expansion is added before the filter commands, so they sit after the existing
        // toolbar commands in the same bar.
        if (m_toolBar != null) {
            m_toolBar.getFirstCommandBar().addExpansion();
            m_toolBar.getFirstCommandBar().add(m_filterToolBar.getFirstCommandBar());
        } else {
            add(m_filterToolBar, BorderLayout.NORTH);
        }
		
		// Routes the table panel's action events into actionPerformed below.
		m_clockToClockTablePanel.setActionListener(this);
        m_cardPanel.add(m_clockToClockTablePanel, FLAT_TABLE);

        // Hides the tree-style buttons, since this section only shows a flat table.
        m_toolBar.hideButton("expand_all");
        m_toolBar.hideButton("collapse_all");
        m_toolBar.hideButton("groupbytype");

        registerSearchPanel(m_searchButton);

        // FLAT_TABLE is the only card added, so it is shown right away.
        showCard(FLAT_TABLE);
    }

    @Override
    protected Component createMainComponent() {
        // The card panel sits inside a scrollable panel, and that inside a titled panel;
        // m_titledPanel is kept so setSectionDisplayName can change its title later.
        m_topPanel = new HScrollablePanel();
        m_topPanel.setLayout(new BorderLayout());
        m_topPanel.add(buildPanel(), BorderLayout.CENTER);

        m_titledPanel = new HFTitledPanel(m_sectionName, m_topPanel, false, false);
        return m_titledPanel;
    }

    @Override
    protected void setupUI() {
        super.setupUI();
    }

    @Override
    public void setSectionDisplayName(String sectionName) {

        super.setSectionDisplayName(sectionName);
        // Passes m_displayName rather than the argument, so the title shows whatever value the
        // superclass stored.
        m_titledPanel.setTitle(m_displayName);
    }

    @Override
    protected Component buildPanel() {
        // The card layout lets views be swapped by name; only FLAT_TABLE is ever added.
        m_cardLayout = new CardLayout();
        m_cardPanel = new JPanel(m_cardLayout);
        return m_cardPanel;
    }

    @Override
    protected HToolBar createToolbar() {

        final HToolBar toolBar = new HToolBar("CDCPathsResultPanel", null, m_baseTab);
        toolBar.setOrientation(SwingConstants.VERTICAL);

        // The table panel is bound to this button later, when the constructor calls
        // registerSearchPanel.
        m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, this, "");
        
        toolBar.addSeparator();

        m_schematicCrossProbe = toolBar.createButton("Schematic",
                                                            HIcon.SCHEMATIC,
                                                            "Schematic",
                                                            PAResourceAtoD.ClockToClockSectionPanel_SCHEMATIC);
        // Starts disabled; updateToolbar enables it once the selected rows yield at least one
        // path.
        m_schematicCrossProbe.setRequiresTcl(false);
        m_schematicCrossProbe.setEnabled(false);
        m_schematicCrossProbe.addActionListener(this);
        
        toolBar.createMarkButton();

        return toolBar;
    }
    
    /**
     * Shows only the rows of the given severities.
     * 
     * @param severityFilterTypes
     */
    @Override
    public void filterBySeverity(ArrayList<SeverityFilterType> severityFilterTypes) {
        // Replaces the old severity set completely instead of merging with it.
        m_severityFilterTypes.clear();
        m_severityFilterTypes.addAll(severityFilterTypes);
        m_clockToClockTablePanel.showFilteredSeverityOnly(m_severityFilterTypes);
    }

    /**
     * Register an available table search panel that supports the
     * AbstractSearchablePanel API.
     * 
     * @param searchButton the search button
     */
    private void registerSearchPanel(JideButton searchButton) {

        // The null check stops a second call from adding another listener or registering the
        // search again.
        if (m_showingListener == null) {
            addComponentListener(m_showingListener = new ComponentAdapter() {

                @Override
                public void componentShown(ComponentEvent e) {

                    // A componentShown event reaches only this panel, not its children, so a new
                    // COMPONENT_SHOWN event is dispatched to the table panel each time the section
                    // is shown.
                    ComponentEvent event = new ComponentEvent(m_clockToClockTablePanel, ComponentEvent.COMPONENT_SHOWN);
                    m_clockToClockTablePanel.dispatchEvent(event);
                }
            });

            AbstractSearchablePanel.registerSearchPanel(searchButton, m_clockToClockTablePanel);
        }
    }

    private void showCard(String cardName) {
        m_cardLayout.show(m_cardPanel, cardName);
    }

    public AbstractSelectableTablePanel getPanel(String cardName) {

        // Any other name gives null; a null cardName throws on equals.
        if (cardName.equals(ClockToClockSectionPanel.FLAT_TABLE))
            return m_clockToClockTablePanel;
        else
            return null;
    }

    public ClockToClockTablePanel getFlatTablePanel() {
        return m_clockToClockTablePanel;
    }

    /**
     * Selected bus paths expand into their member paths, so the result can hold more paths than
     * there are selected rows.
     */
    public Collection<Path> getSelectedPaths() {

        Collection<Path> paths = new ArrayList<Path>();

        for (Selectable sel : m_clockToClockTablePanel.getSelectedModelObjects()) {

            // A negative row index means the selected object is not a row of this table, so it
            // adds nothing.
            if (m_clockToClockTablePanel.getRowIndex(sel) < 0) {
                continue;
            }

            if (sel instanceof Path) {
                paths.add((Path)sel);
            } else if (sel instanceof SchematicView.BusPath) {
                paths.addAll(((SchematicView.BusPath)sel).getPaths());
            }
        }

        return paths;
    }

    public int removePaths(Collection paths) {

        // removed2 stays -1, so Math.max always returns removed1 when it is -1 or more.
        int removed1, removed2 = -1; // only one is necessary here
        removed1 = m_clockToClockTablePanel.removePaths(paths);

        return Math.max(removed1, removed2);
    }

    /**
     * Sets the number of items present.
     */
    public void setItemCount(Integer count) {
    	m_itemCount = count;
    }

    /**
     * Gets the number of items present.
     */
    @Override
    public Integer getItemCount() {
        return m_itemCount;
    }
   
    @Override
    public void actionPerformed(ActionEvent e) {

        String cmd = e.getActionCommand();

        if (cmd.equals("open_timing_report")) {
            // Open selected Path item(s) in a timing path report tab
            Selectable s = m_sectionsHolder.getFloorplanTab().getFloorplan().getSelection().getActiveSelectedObject();
            if (s != null) {
                SelectableType selectableType = s.getObjectType();
                // Any other selection type, or an empty selection, opens nothing.
                if (selectableType == RDISelectableType.PATH) {
                    Path path = (Path) s;
                    m_sectionsHolder.getFloorplanTab().getWorkspace().addPathReport(path);
                }
                else if (selectableType == RDISelectableType.BUS_PATHS) {
                    SchematicView.BusPath busPath = (SchematicView.BusPath)s; // Only add the timing report for the first path in the Bus
                    Path path = (Path) busPath.getPaths().iterator().next();
                    m_sectionsHolder.getFloorplanTab().getWorkspace().addPathReport(path);
                }
            }
        } else if (cmd.equals("Schematic")) {
            m_clockToClockTablePanel.createSchematic();
            // The zoom is queued with invokeLater, so it runs after events already pending from
            // building the schematic.
            SwingUtilities.invokeLater(() -> 
                m_clockToClockTablePanel.getProjectTab().findCommand(PACommandNames.ZOOM_FIT).runCommand());
        }

        // Runs after either command, so the schematic button reflects the selection as it stands
        // afterwards.
        updateToolbar();
    }

    @Override
    public void updateToolbar() {

        if (m_toolBar == null) {
            return;
        }

        Collection paths = getSelectedPaths();

        // For example, one selected bus row holding two paths gives a size of 2 and enables the
        // button; rows that are not found give 0 and disable it.
        boolean enabled = paths.size() > 0;
        m_schematicCrossProbe.setEnabled(enabled);
        
        m_toolBar.updateToolbar();
        super.updateToolbar();
    }
    
    @Override
    public void updateSeveritySettings() {
        // The checkboxes are first set from the result tab's flags, then the show-all state is
        // refreshed, and only then is the tab asked to filter.
        setMsgFilter(m_infoFilterCB, m_cdcPathResultTab.isInfoSelected());
        setMsgFilter(m_warningFilterCB, m_cdcPathResultTab.isWarningSelected());
        setMsgFilter(m_criticalWarningFilterCB, m_cdcPathResultTab.isCriticalSelected());
        m_filterToolBar.updateShowAll();
        m_cdcPathResultTab.filterSeverity();
    }

    @Override
    public void cleanup() {
        if (m_showingListener != null) {
            this.removeComponentListener(m_showingListener);
        }
        m_showingListener = null;
        if (m_clockToClockTablePanel != null) {
            m_clockToClockTablePanel.cleanup();
        }
        m_clockToClockTablePanel = null;
        super.cleanup();
    }
    
    public HFilterToolBar createFilterPanel(BaseTab baseTab) {
        // Show/hide-all gives all three severities the same value, checked or cleared, and filters
        // once.
        m_filterToolBar = new HFilterToolBar ("cdc_clock_to_clock_filter", baseTab) {
            @Override
            public void onShowHideAll() {
                boolean allChecked = isAllChecked();
                
                m_cdcPathResultTab.setWarningSelected(allChecked);
                m_cdcPathResultTab.setInfoSelected(allChecked);
                m_cdcPathResultTab.setCriticalSelected(allChecked);

                m_cdcPathResultTab.filterSeverity();
            }
        };
        
        // Add filters
        String tip = "Show critical messages";
        // Each box is created already checked and with a null preference key.
        m_criticalWarningFilterCB = new CDCFilterCheckBox(MsgType.critical_warning, HIcon.CRITICAL_WARNING, PAResourceAtoD.ClockToClockSectionPanel_SHOW_CRITICAL_MESSAGES, null, true);
        m_filterToolBar.addFilterCheckBox(m_criticalWarningFilterCB);
        
        tip = "Show warning messages";
        m_warningFilterCB = new CDCFilterCheckBox(MsgType.warning, HIcon.WARNING, PAResourceAtoD.ClockToClockSectionPanel_SHOW_WARNING_MESSAGES, null, true);
        m_filterToolBar.addFilterCheckBox(m_warningFilterCB);
        
        tip = "Show informational messages";
        m_infoFilterCB = new CDCFilterCheckBox(MsgType.info, HIcon.INFORMATION, PAResourceAtoD.ClockToClockSectionPanel_SHOW_INFORMATIONAL_MESSAGES, null, true);
        m_filterToolBar.addFilterCheckBox(m_infoFilterCB);
        
        return m_filterToolBar;
    }
    
    public void updateFilterPanel() {
        m_criticalWarningFilterCB.setText(MsgType.getPrettyName(MsgType.critical_warning, m_clockToClockTablePanel.getCriticalCount()));
        m_warningFilterCB.setText(MsgType.getPrettyName(MsgType.warning, m_clockToClockTablePanel.getWarningCount()));
        m_infoFilterCB.setText(MsgType.getPrettyName(MsgType.info, m_clockToClockTablePanel.getInfoCount()));
    }

    /**
     * Copies the given states to the result tab and filters again only if at least one checkbox
     * actually changed.
     */
    public void toggleMessages(boolean cWarning, boolean warning, boolean info) {
        // The three calls are separate statements, so each checkbox is updated even when an
        // earlier one has changed. For example, with all three checked, toggleMessages(true,
        // false, false) leaves critical unchanged and clears warning and info, so the tab receives
        // true, false and false and filters again.
        boolean setCWarning = setMsgFilter(m_criticalWarningFilterCB, cWarning);
        boolean setWarning = setMsgFilter(m_warningFilterCB, warning);
        boolean setInfo = setMsgFilter(m_infoFilterCB, info);
        if (setCWarning || setWarning || setInfo) {
            m_cdcPathResultTab.setCriticalSelected(cWarning);
            m_cdcPathResultTab.setWarningSelected(warning);
            m_cdcPathResultTab.setInfoSelected(info);
            m_cdcPathResultTab.filterSeverity();
        }
    }
    
    /**
     * Returns true only when the checkbox state changes; updateFilter runs in both branches.
     */
    private boolean setMsgFilter(CDCFilterCheckBox filter, boolean enable) {
        boolean set = false;
        
        if (filter.isSelected() != enable) {
            filter.setSelected(enable);
            filter.updateFilter();
            set = true;
        } else {
            filter.updateFilter();
        }
        
        return set;
    }
    
    // private since this is specific to this class.  This shouldn't be used anywhere else other than in this class
    private class CDCFilterCheckBox extends FilterCheckBox {
        private MsgType m_type;
        
        /**
         * A JCheckBox representing the different filters for the different types
         * 
         * @param type
         * @param icon
         * @param resource
         * @param userPrefKey
         * @param isSelected
         */
        public CDCFilterCheckBox(MsgType type, HIcon icon, HResource resource, final  String userPrefKey, boolean isSelected) {
            super(icon, resource, userPrefKey, isSelected);
            m_type = type;
        }

        @Override
        protected void onClick() {
            // Only the flag of this box's type is written, and the tab filters again after every
            // click.
            switch (m_type) {
                case warning:
                    m_cdcPathResultTab.setWarningSelected(isSelected());
                    break;
                case info:
                    m_cdcPathResultTab.setInfoSelected(isSelected());
                    break;
                case critical_warning:
                    m_cdcPathResultTab.setCriticalSelected(isSelected());
                    break;
            }

            m_cdcPathResultTab.filterSeverity();            
        }

        @Override
        protected boolean allowDoubleClick() {
            return true;
        }

        @Override
        protected void onDoubleClick() {
            // A double-click on a box selects only its own severity. For example, a double-click
            // on the warning box calls toggleMessages(false, true, false).
            boolean cwarning = m_type.equals(MsgType.critical_warning);
            boolean warning = m_type.equals(MsgType.warning);
            boolean info = m_type.equals(MsgType.info);
            
            toggleMessages(cwarning, warning, info);
        }
        
        public MsgType getType() {
            return m_type;
        }
    }
}
