/*
 * Hosts the CDC clock-to-clock table inside a card panel, wrapped in a scrollable, titled panel,
 * with a vertical toolbar (search, schematic and mark buttons) and a severity filter bar of three
 * checkboxes. The severity state lives in the owning CDCPathResultTab: checkbox clicks,
 * double-clicks and show/hide-all write its three flags and call its filterSeverity, while
 * updateSeveritySettings copies the flags back into the checkboxes. Table actions and the
 * schematic button both arrive at actionPerformed, which ends by refreshing the toolbar. The
 * schematic button is enabled only while getSelectedPaths finds at least one path, so selection
 * changes need updateToolbar to be called.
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
 * Panel for showing all CDC paths in a table.
 *
 *
 */
public class CDCDetailsSectionPanel extends ReportSectionPanel implements ActionListener {

   /**
    * Card name under which the table panel is added to the card layout; getPanel recognizes only
    * this name.
    */
   public final static String FLAT_TABLE = "cdc_details_table";

   /**
    * Private copy of the last severity list given to filterBySeverity; it is cleared and refilled,
    * so the caller's list is not kept.
    */
   private ArrayList<SeverityFilterType> m_severityFilterTypes = new ArrayList<SeverityFilterType>();
   private TimingReportSectionsHolder m_sectionsHolder;
   private JideButton m_searchButton;
   /**
    * Kept so registerSearchPanel adds the forwarding listener only once and cleanup can remove it.
    */
   private ComponentListener m_showingListener;
   private ClockToClockTablePanel m_clockToClockTablePanel;
   private CardLayout m_cardLayout;
   private JPanel m_cardPanel;
   protected HTitledPanel m_titledPanel;
   protected HScrollablePanel m_topPanel;
   protected CDCPathResultTab m_cdcPathResultTab;

   // table filter registration
   private HFilterToolBar m_filterToolBar;
   private CDCFilterCheckBox m_criticalWarningFilterCB;
   private CDCFilterCheckBox m_warningFilterCB;
   private CDCFilterCheckBox m_infoFilterCB;
   private HToolBarButton m_schematicCrossProbe;
   /**
    * Plain holder for the section's item count; it starts at 0 and is returned unchanged by
    * getItemCount.
    */
   private Integer m_itemCount = 0;

   /**
    * Uses the section name as the display name as well.
    */
   public CDCDetailsSectionPanel(FloorplanTab fpTab, CDCPathResultTab cdcPathResultTab, String sectionName, TimingReportSectionsHolder viewer, CDCItemTreeTablePanel treePanel, ClockToClockTablePanel tablePanel) {
      this(fpTab, cdcPathResultTab, sectionName, sectionName, viewer, treePanel, tablePanel);
   }

   public CDCDetailsSectionPanel(FloorplanTab fpTab, CDCPathResultTab cdcPathResultTab, String sectionName, String sectionDisplayName, TimingReportSectionsHolder viewer, CDCItemTreeTablePanel treePanel, ClockToClockTablePanel tablePanel) {
      super(fpTab, sectionName, sectionDisplayName);
      m_sectionsHolder = viewer;
      m_clockToClockTablePanel = tablePanel;
      m_cdcPathResultTab = cdcPathResultTab;

      // The filter bar is merged into the main toolbar's first command bar after an expansion when
      // a toolbar exists; otherwise it is placed on the north edge of this panel.
      m_filterToolBar = createFilterPanel(fpTab);
      if (m_toolBar != null) {
         m_toolBar.getFirstCommandBar().addExpansion();
         m_toolBar.getFirstCommandBar().add(m_filterToolBar.getFirstCommandBar());
      } else {
         add(m_filterToolBar, BorderLayout.NORTH);
      }
      // Makes this panel the table panel's action listener, so commands raised by the table, such
      // as open_timing_report, reach actionPerformed.
      m_clockToClockTablePanel.setActionListener(this);
      // m_cardPanel is assigned only in buildPanel and m_searchButton only in createToolbar, so
      // both must already have run by the time the constructor reaches this point.
      m_cardPanel.add(m_clockToClockTablePanel, FLAT_TABLE);
      // Expand, collapse and group-by-type buttons are hidden; the only card shown here is the
      // flat table.
      m_toolBar.hideButton("expand_all");
      m_toolBar.hideButton("collapse_all");
      m_toolBar.hideButton("groupbytype");

      registerSearchPanel(m_searchButton);
      showCard(FLAT_TABLE);
   }

   @Override
   protected Component createMainComponent() {
      // The card panel from buildPanel sits in the centre of a scrollable panel, which the titled
      // panel wraps using the section name as its first title.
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
      m_titledPanel.setTitle(m_displayName);
   }

   @Override
   protected Component buildPanel() {
      // Creates an empty card panel; the constructor then adds the table panel under FLAT_TABLE
      // and shows that card.
      m_cardLayout = new CardLayout();
      m_cardPanel = new JPanel(m_cardLayout);
      return m_cardPanel;
   }

   @Override
   protected HToolBar createToolbar() {
      // The toolbar is vertical and holds, in order, the search button, a separator, the schematic
      // button and the mark button.
      HToolBar toolBar = new HToolBar("CDCPathsResultPanel", null, m_baseTab);
      toolBar.setOrientation(HToolBar.VERTICAL);
      m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, this, "");

      toolBar.addSeparator();
      m_schematicCrossProbe = toolBar.createButton("Schematic", HIcon.SCHEMATIC, "Schematic",
                                                   PAResourceAtoD.CDCDetailsSectionPanel_SCHEMATIC);
      // The schematic button starts disabled; updateToolbar enables it when a path is selected,
      // and its "Schematic" command is handled in actionPerformed.
      m_schematicCrossProbe.setRequiresTcl(false);
      m_schematicCrossProbe.setEnabled(false);
      m_schematicCrossProbe.addActionListener(this);
      toolBar.createMarkButton();
      return toolBar;
   }

   @Override
   public void filterBySeverity(ArrayList<ReportSectionPanel.SeverityFilterType> severityFilterTypes) {
      m_severityFilterTypes.clear();
      m_severityFilterTypes.addAll(severityFilterTypes);
      m_clockToClockTablePanel.showFilteredSeverityOnly(m_severityFilterTypes);
   }

   private void registerSearchPanel(JideButton searchButton) {
      // Guard so the shown-listener and the search registration happen only once, however often
      // this is called.
      if (m_showingListener == null) {
         addComponentListener(m_showingListener = new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
               // A new event with the table panel as its source, so listeners on the table panel
               // receive a shown notification whenever this section is shown.
               ComponentEvent event = new ComponentEvent(m_clockToClockTablePanel, ComponentEvent.COMPONENT_SHOWN);
               // dispatch event to table
               m_clockToClockTablePanel.dispatchEvent(event);
            }
         });
         AbstractSearchablePanel.registerSearchPanel(searchButton, m_clockToClockTablePanel);
      }
   }

   private void showCard(String cardName) {
      m_cardLayout.show(m_cardPanel, cardName);
   }

   /**
    * Returns null for every card name other than FLAT_TABLE.
    */
   public AbstractSelectableTablePanel getPanel(String cardName) {
      if (cardName.equals(FLAT_TABLE)) {
         return m_clockToClockTablePanel;
      }
      return null;
   }

   public ClockToClockTablePanel getFlatTablePanel() {
      return m_clockToClockTablePanel;
   }

   public Collection<Path> getSelectedPaths() {
      ArrayList<Path> paths = new ArrayList<>();
      // Only selected objects that still have a table row count; a Path is added as is, a bus path
      // adds all its member paths, and other types are skipped. For example, one Path plus a bus
      // path of three paths gives four entries.
      for (Selectable sel : m_clockToClockTablePanel.getSelectedModelObjects()) {
         if (m_clockToClockTablePanel.getRowIndex(sel) >= 0) {
            if (sel instanceof Path) {
               paths.add((Path) sel);
            } else if (sel instanceof SchematicView.BusPath) {
               paths.addAll(((SchematicView.BusPath) sel).getPaths());
            }
         }
      }
      return paths;
   }

   public int removePaths(Collection paths) {
      // The result is the larger of the table panel's return value and -1, so a value of 5 comes
      // back as 5 and anything below -1 comes back as -1.
      int q1 = m_clockToClockTablePanel.removePaths(paths);
      int q2 = -1;

      return (Math.max(q1, q2));
   }

   /**
    * Sets the item count for this section result panel when done switching
    * tabs.
    *
    * @param count the item count for this section
    */
   public void setItemCount(Integer count) {
      m_itemCount = count;
   }

   @Override
   public Integer getItemCount() {
      return (m_itemCount);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      if (cmd.equals("open_timing_report")) {
         // Uses the floorplan's active selected object; nothing happens when it is null or is
         // neither a path nor a bus path.
         Selectable s = m_sectionsHolder.getFloorplanTab().getFloorplan().getSelection().getActiveSelectedObject();
         if (s != null) {
            SelectableType selectableType = s.getObjectType();
            if (selectableType == RDISelectableType.PATH) {
               Path path = (Path) s;
               m_sectionsHolder.getFloorplanTab().getWorkspace().addPathReport(path);
            } else if (selectableType == RDISelectableType.BUS_PATHS) {
               SchematicView.BusPath busPath = (SchematicView.BusPath) s;
               // For a bus path, only the first path returned by its iterator gets a report.
               Path path = busPath.getPaths().iterator().next();
               m_sectionsHolder.getFloorplanTab().getWorkspace().addPathReport(path);
            }
         }
      } else if (cmd.equals("Schematic")) {
         m_clockToClockTablePanel.createSchematic();
         // Zoom-fit is queued with invokeLater, so it runs after the events already waiting on the
         // event thread.
         SwingUtilities.invokeLater(() -> {
            m_clockToClockTablePanel.getProjectTab().findCommand(PACommandNames.ZOOM_FIT).runCommand();
         });
      }
      // Runs after every command, including ones not matched above.
      updateToolbar();
   }

   @Override
   public void updateToolbar() {
      // toolbar not constructed yet
      if (m_toolBar == null) {
         return;
      }

      // The button state follows the expanded path list, so a selected bus path with member paths
      // also enables the schematic button.
      Collection<Path> paths = getSelectedPaths();
      boolean enabled = paths.size() > 0;
      m_schematicCrossProbe.setEnabled(enabled);
      m_toolBar.updateToolbar();
      super.updateToolbar();
   }

   @Override
   public void updateSeveritySettings() {
      // Copies the three flags from the result tab into the checkboxes, refreshes the show-all
      // state, then asks the tab to filter again.
      setMsgFilter(m_infoFilterCB, m_cdcPathResultTab.isInfoSelected());
      setMsgFilter(m_warningFilterCB, m_cdcPathResultTab.isWarningSelected());
      setMsgFilter(m_criticalWarningFilterCB, m_cdcPathResultTab.isCriticalSelected());
      m_filterToolBar.updateShowAll();
      m_cdcPathResultTab.filterSeverity();
   }

   @Override
   public void cleanup() {
      if (m_showingListener != null) {
         removeComponentListener(m_showingListener);
      }
      m_showingListener = null;
      if (m_clockToClockTablePanel != null) {
         m_clockToClockTablePanel.cleanup();
      }
      m_clockToClockTablePanel = null;
      super.cleanup();
   }

   // create toolbar for table column filter registration
   public HFilterToolBar createFilterPanel(BaseTab baseTab) {
      // Show/hide-all sets all three flags in the result tab to the bar's all-checked state before
      // filtering.
      m_filterToolBar = new HFilterToolBar("cdc_clock_to_clock_filter", baseTab) {
         @Override
         public void onShowHideAll() {
            boolean allChecked = isAllChecked();
            m_cdcPathResultTab.setWarningSelected(allChecked);
            m_cdcPathResultTab.setInfoSelected(allChecked);
            m_cdcPathResultTab.setCriticalSelected(allChecked);
            m_cdcPathResultTab.filterSeverity();
         }
      };
      String tip = "Show critical messages";
      m_criticalWarningFilterCB = new CDCFilterCheckBox(MsgType.critical_warning, HIcon.CRITICAL_WARNING, PAResourceAtoD.CDCDetailsSectionPanel_SHOW_CRITICAL_MESSAGES, null, true);
      m_filterToolBar.addFilterCheckBox(m_criticalWarningFilterCB);

      tip = "Show warning messages";
      m_warningFilterCB = new CDCFilterCheckBox(MsgType.warning, HIcon.WARNING, PAResourceAtoD.CDCDetailsSectionPanel_SHOW_WARNING_MESSAGES, null, true);
      m_filterToolBar.addFilterCheckBox(m_warningFilterCB);

      tip = "Show informational messages";
      m_infoFilterCB = new CDCFilterCheckBox(MsgType.info, HIcon.INFORMATION, PAResourceAtoD.CDCDetailsSectionPanel_SHOW_INFORMATIONAL_MESSAGES, null, true);
      m_filterToolBar.addFilterCheckBox(m_infoFilterCB);

      return m_filterToolBar;
   }

   public void updateFilterPanel() {
      // Labels combine each message type with the table panel's current count of that severity.
      m_criticalWarningFilterCB.setText(MsgType.getPrettyName(MsgType.critical_warning, m_clockToClockTablePanel.getCriticalCount()));
      m_warningFilterCB.setText(MsgType.getPrettyName(MsgType.warning, m_clockToClockTablePanel.getWarningCount()));
      m_infoFilterCB.setText(MsgType.getPrettyName(MsgType.info, m_clockToClockTablePanel.getInfoCount()));

   }

   // toggles table update for each message
   public void toggleMessages(boolean cWarning, boolean warning, boolean info) {
      // A double-click passes exactly one true flag here, leaving only that severity shown. For
      // example, double-clicking warning with all three checked unchecks critical and info, so two
      // boxes change and the tab gets false, true, false and filters again.
      boolean setCWarning = setMsgFilter(m_criticalWarningFilterCB, cWarning);
      boolean setWarning = setMsgFilter(m_warningFilterCB, warning);
      boolean setInfo = setMsgFilter(m_infoFilterCB, info);

      // The result tab is updated and filtered only when at least one checkbox actually changed.
      if (setCWarning || setWarning || setInfo) {
         m_cdcPathResultTab.setCriticalSelected(cWarning);
         m_cdcPathResultTab.setWarningSelected(warning);
         m_cdcPathResultTab.setInfoSelected(info);
         m_cdcPathResultTab.filterSeverity();
      }
   }

   // checks the checkbox if state is different
   private boolean setMsgFilter(CDCFilterCheckBox filter, boolean enable) {
      // Returns true only when the checkbox state changed; updateFilter runs in both cases.
      if (filter.isSelected() != enable) {
         filter.setSelected(enable);
         filter.updateFilter();
         return true;
      }
      filter.updateFilter();
      return false;
   }

   // custom checkbox to bind with proper msgtype
   private class CDCFilterCheckBox extends FilterCheckBox {

      /**
       * Decides which result-tab flag onClick writes and which single severity onDoubleClick
       * keeps.
       */
      private MsgType m_type;

      public CDCFilterCheckBox(MsgType type, HIcon icon, HResource resource, final String userPrefKey, boolean isSelected) {
         super(icon, resource, userPrefKey, isSelected);
         m_type = type;
      }

      @Override
      protected void onClick() {
         // select or unselect severity toggle based on button click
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
         // filterSeverity runs even for a message type that matches no case above.
         m_cdcPathResultTab.filterSeverity();
      }

      @Override
      protected boolean allowDoubleClick() {
         return true;
      }

      @Override
      protected void onDoubleClick() {
         // select or unselect severity toggle based on button click
         boolean cwarning = m_type.equals(MsgType.critical_warning);
         boolean warning = m_type.equals(MsgType.warning);
         boolean info = m_type.equals(MsgType.info);
         toggleMessages(cwarning, warning, info);
      }

      // accessor for msgtype
      public MsgType getType() {
         return m_type;
      }
   }

}
