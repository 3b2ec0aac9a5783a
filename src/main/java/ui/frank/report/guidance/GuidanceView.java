/*
 * Builds a read-only guidance report view: it reads one session result per file into a list of
 * GuidanceResults, then shows that list in a card panel that switches between a grouped tree
 * table, a flat table and an overlay card. A toolbar and a row of severity filter check boxes
 * drive the two table panels. Clicking a filter toggles that severity on the flat table panel,
 * then reloads both panels from the shared list. updateToolbar recounts violations per severity to
 * set each box's label and visibility. Once cleanup sets the dead flag, toolbar updates and
 * pending global search refreshes return without acting.
 */
package ui.frank.report.guidance;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.dispatch.pb.Guidance.SessionResult;
import ui.dispatch.pb.Guidance.Violation;
import ui.dispatch.pb.Guidance.Violation.Severity;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.StaleBanner;

import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_ADVISORY;
import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_CRITICAL_WARNING;
import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_ERROR;
import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_FATAL;
import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_UNKNOWN;
import static ui.dispatch.pb.Guidance.Violation.Severity.SEV_WARNING;
import static ui.icon.HIcon.CHECKMARK_GREEN;

public class GuidanceView extends FrankReportView implements HEventListener, ActionListener {
  /**
   * Card names are the CardLayout keys; showCard also stores the chosen name so isTreeTable can
   * compare it against TREE_TABLE.
   */
  private static String TABLE = "table";
  private static String TREE_TABLE = "treetable";
  private static String OVERLAY = "overlay";
  protected List<File> m_files;
  protected boolean m_canRefresh;
  protected StaleBanner m_staleBanner;
  protected HTextField m_pathField;
  protected JLabel m_readOnlyLabel;
  protected JPanel m_pathPanel;
  private String m_resultsName;
  private CardLayout m_cardLayout;
  private JPanel m_cardPanel;
  /**
   * Stays null until the first showCard call, and isTreeTable dereferences it, so init must show a
   * card before any toolbar update runs.
   */
  private String m_currentCard;
  private GuidanceTreeTablePanel m_treeTablePanel;
  private GuidanceFlatTablePanel m_tablePanel;
  private HDefaultOverlayable m_overlay;
  /**
   * Both table panels and the filter counts read this one list; cleanup sets it to null.
   */
  private List<GuidanceResults> m_resultsList = new ArrayList<GuidanceResults>();
  private JideButton m_searchButton;
  private HToolBar m_toolBar;
  private HFilterToolBar m_filterToolBar;
  private GuidanceFilterCheckBox m_fatalFilterCB;
  private GuidanceFilterCheckBox m_errorFilterCB;
  private GuidanceFilterCheckBox m_criticalWarningFilterCB;
  private GuidanceFilterCheckBox m_warningFilterCB;
  private GuidanceFilterCheckBox m_advisoryFilterCB;
  private GuidanceFilterCheckBox m_metRulesFilterCB;
  /**
   * Set first in cleanup so that toolbar updates and timer callbacks arriving after the view is
   * closed return early.
   */
  private boolean m_isDead = false;


  /**
   * The banner built here is replaced in init by a hidden one from createStaleContent.
   */
  GuidanceView(List<File> files, FrankReport report) {
    super(report);
    m_files = files;
    m_staleBanner = new StaleBanner(false);
    m_staleBanner.setVisible(true);
    init();
  }

  protected boolean isEditable() {
    return false;
  }

  public boolean canRefresh() {
    return m_canRefresh;
  }

  private GuidanceReport getGuidanceReport() {
    return (GuidanceReport) getReport();
  }

  /**
   * The order matters: the filter bar must exist before the toolbar embeds it, both panels must
   * exist before the overlay wraps the flat one, and a card must be shown before updateToolbar
   * reads m_currentCard.
   */
  private void init() {
    GuidanceReport guidanceReport = getGuidanceReport();
    File userThresholdsFile = guidanceReport.getUserThresholdsFile();
    // Threshold editing needs a guidance run that is not an archive; each GuidanceResults is told
    // this, and the same test gates the threshold toolbar buttons.
    boolean canEditThresholds = guidanceReport.isRunGuidance() && !guidanceReport.isArchive();
    for (File file : m_files) {
      // A file whose session result cannot be read is skipped with no message, so the list can
      // hold fewer entries than m_files.
      try {
        SessionResult sessionResult = guidanceReport.readSessionResult(file);
        m_resultsList.add(new GuidanceResults(file, userThresholdsFile, canEditThresholds, sessionResult));
      }
      catch (Exception e) {
      }
    }
    JPanel topPanel = new JPanel(new BorderLayout());
    // Called only to build m_filterToolBar, which createToolbar needs; the panel it returns is not
    // added here.
    createFilterPanel();

    m_cardLayout = new CardLayout();
    m_cardPanel = new JPanel(m_cardLayout);
    topPanel.add(m_cardPanel);
    add(topPanel, BorderLayout.CENTER);
    // Both panels receive this view, and loadResults later gives them the same results list.
    m_tablePanel = new GuidanceFlatTablePanel(getProjectTab(), this);
    m_treeTablePanel = new GuidanceTreeTablePanel(getProjectTab(), this);

    createOverlayPanel();

    HToolBar bar = createToolbar(guidanceReport.isRunGuidance() && !guidanceReport.isArchive());
    m_cardPanel.add(m_treeTablePanel, TREE_TABLE);
    m_cardPanel.add(m_tablePanel, TABLE);
    m_cardPanel.add(m_overlay, OVERLAY);

    // Fills both panels and schedules a global search update; the cards are already in place at
    // this point.
    loadResults();
    topPanel.add(bar, BorderLayout.NORTH);
    createStaleContent();
    registerResultsTab(m_searchButton);
    // The view starts grouped by rule, and this call sets m_currentCard for the deferred
    // updateToolbar.
    showTreeTable();
    // invokeLater queues the toolbar sync to run on the event thread after init returns, so the
    // filter counts are taken from the loaded results.
    SwingUtilities.invokeLater(this::updateToolbar);
  }

  /**
   * The overlay wraps the flat table panel and lays a message label over it; showOverlay shows
   * this card.
   */
  private void createOverlayPanel() {
    // overlay panel
    m_overlay = new HDefaultOverlayable(m_tablePanel);
    JPanel overlayContainer = HDefaultOverlayable.createContainer();
    overlayContainer.add(HDefaultOverlayable.createLabel("No violations match the current "));
    m_overlay.setOverlayComponent(overlayContainer);

  }

  /**
   * The action command strings given here are the cases that actionPerformed switches on.
   */
  private HToolBar createToolbar(boolean canChangeThresholds) {
    m_toolBar = new HToolBar(getViewType(), this, getBaseTab());
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_guidance_view");

    m_toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", FrankResource.GuidanceView_COLLAPSE_ALL);
    m_toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All", FrankResource.GuidanceView_EXPAND_ALL);
    FrankReportUtils.addShowCommandToolbarButton(getReport(), m_toolBar);
    // Starts unselected, but updateToolbar sets its selection to match the card shown, which is
    // the tree table after init.
    m_toolBar.createBooleanButton("groupbytype", "Group By Rule", FrankResource.GuidanceView_GROUP_BY_RULE, false);

    // Relies on createFilterPanel having already set m_filterToolBar.
    m_toolBar.addCommandBar(m_filterToolBar.getFirstCommandBar());
    if (canChangeThresholds) {
      m_toolBar.createButton("import", HIcon.IMPORT, "Import User Guidance Thresholds", FrankResource.GuidanceView_IMPORT_USER_GUIDANCE_THRESHOLDS);
      m_toolBar.createButton("export", HIcon.SAVE_STATS, "Export User Guidance Thresholds", FrankResource.GuidanceView_EXPORT_USER_GUIDANCE_THRESHOLDS);
      m_toolBar.createButton("reset", HIcon.RELOAD, "Reset Guidance Thresholds", FrankResource.GuidanceView_RESET_GUIDANCE_THRESHOLDS);
    }
    return m_toolBar;
  }

  private void createStaleContent() {
    m_staleBanner = new StaleBanner(false);
    m_staleBanner.setVisible(false);
  }

  /**
   * Acts on the banner from createStaleContent, which starts hidden.
   */
  protected void setStale(boolean isStale) {
    m_staleBanner.setVisible(isStale);
  }

  @Override
  public void updateToolbar() {
    if (m_isDead) return;
    // Expand and collapse only apply in tree mode, and export and reset are enabled only while
    // user thresholds exist.
    m_toolBar.updateToolbar();
    AbstractButton b = m_toolBar.getButton("groupbytype");
    boolean isTree = isTreeTable();
    b.setSelected(isTree);
    m_toolBar.enableButton("expand_all", isTree);
    m_toolBar.enableButton("collapse_all", isTree);
    boolean haveUserThresholds = getGuidanceReport().haveUserThresholds();
    m_toolBar.enableButton("export", haveUserThresholds);
    m_toolBar.enableButton("reset", haveUserThresholds);

    // Each call recounts, relabels and shows or hides one box, and returns its count.
    int fatal = updateFilterCB(m_fatalFilterCB);
    int error = updateFilterCB(m_errorFilterCB);
    int cwarning = updateFilterCB(m_criticalWarningFilterCB);
    int warning = updateFilterCB(m_warningFilterCB);
    int advisory = updateFilterCB(m_advisoryFilterCB);
    int metRules = updateFilterCB(m_metRulesFilterCB);

    // For example, two errors and one warning sum to 3, so the empty label stays hidden; only a
    // sum of zero shows "There are no violations to display."
    boolean noViolations = fatal + error + cwarning + warning + advisory + metRules == 0;
    m_filterToolBar.showEmptyBarComponent(noViolations);
    m_toolBar.updateSeparators();
    m_toolBar.invalidate();
  }

  public Icon getIconForObject(Selectable obj) {
    return null;
  }

  public boolean isRestored() {
    return false;
  }

  /**
   * The anonymous bar's show/hide-all action toggles show-all on the flat table panel, then
   * reloads both panels. The four main severity boxes start selected, while info and met rules
   * start unselected; each box is given a null preference key.
   */
  private Component createFilterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    m_filterToolBar = new HFilterToolBar("guidance_view_filter", getProjectTab()) {
      @Override
      public void onShowHideAll() {
        m_tablePanel.toggleShowAll();
        loadResults();
      }
    };
    HLabel label = new HLabel("There are no violations to display.");
    label.setBorder(SwingUtils.createEmptyBorder(5, 3, 5, 0));
    m_filterToolBar.addEmptyBarComponent(label);

    String tip = "Fatals";
    m_fatalFilterCB = new GuidanceFilterCheckBox(SEV_FATAL, FrankResource.GuidanceView_FATALS, null, true);
    m_filterToolBar.addFilterCheckBox(m_fatalFilterCB);

    tip = "Errors";
    m_errorFilterCB = new GuidanceFilterCheckBox(SEV_ERROR, FrankResource.GuidanceView_ERRORS, null, true);
    m_filterToolBar.addFilterCheckBox(m_errorFilterCB);

    tip = "Critical warnings";
    m_criticalWarningFilterCB = new GuidanceFilterCheckBox(SEV_CRITICAL_WARNING, FrankResource.GuidanceView_CRITICAL_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_criticalWarningFilterCB);

    tip = "Warnings";
    m_warningFilterCB = new GuidanceFilterCheckBox(SEV_WARNING, FrankResource.GuidanceView_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_warningFilterCB);

    tip = "Infos";
    m_advisoryFilterCB = new GuidanceFilterCheckBox(SEV_ADVISORY, FrankResource.GuidanceView_INFOS, null, false);
    m_filterToolBar.addFilterCheckBox(m_advisoryFilterCB);

    tip = "Met Rules";
    m_metRulesFilterCB = new GuidanceFilterCheckBox(FrankResource.GuidanceView_MET_RULES, null, false);
    m_filterToolBar.addFilterCheckBox(m_metRulesFilterCB);

    panel.add(m_filterToolBar, BorderLayout.WEST);
    return panel;
  }

  /**
   * For the five severities, counts every violation across all results whose severity equals the
   * box's, and counts the waived ones among them. For example, errors [waived, not waived] plus
   * one warning give the error box count 2 and waived 1. The met box instead sums affirmations. A
   * count of zero hides the box.
   */
  private int updateFilterCB(GuidanceFilterCheckBox cb) {
    Severity severity = cb.getSeverity();
    int count = 0;
    int waivedCount = 0;

    switch (severity) {
      case SEV_ADVISORY:
      case SEV_FATAL:
      case SEV_ERROR:
      case SEV_CRITICAL_WARNING:
      case SEV_WARNING:
        for (GuidanceResults results : m_resultsList) {
          for (Violation violation : results.getViolations()) {
            if (violation.getSeverity().equals(severity)) {
              count++;
              if (violation.getWaived()) {
                ++waivedCount;
              }
            }
          }
        }
        break;
      // The met box is the one built with SEV_UNKNOWN; the getMet check keeps any other box with
      // that severity at zero.
      case SEV_UNKNOWN:
        if (cb.getMet()) {
          for (GuidanceResults results : m_resultsList) {
            count += results.getAffirmations().size();
          }
        }
        break;
      default:
        count = 0;
    }

    // make the filter visible if there are any
    boolean enable = count > 0;
    cb.setVisible(enable);

    // Met boxes get a count-only label, and severity boxes get a label that includes the waived
    // count.
    String prettyName = cb.getMet() ? GuidanceHelper.getMetString(count) : GuidanceHelper.getSeverityWaivedString(severity, count, waivedCount);
    cb.setText(prettyName);
    return count;
  }
  
  private void toggleViolations(boolean fatal, boolean error, boolean cWarning, boolean warning, boolean advisory) {
    boolean setFatal = setFilter(m_fatalFilterCB, fatal);
    boolean setError = setFilter(m_errorFilterCB, error);
    boolean setCWarning = setFilter(m_criticalWarningFilterCB, cWarning);
    boolean setWarning = setFilter(m_warningFilterCB, warning);
    boolean setAdvisory = setFilter(m_advisoryFilterCB, advisory);
    if (setFatal || setError || setCWarning || setWarning || setAdvisory) {
      m_filterToolBar.onShowHideAll();
    }
  }

  private List<Severity> getSeveritiesToShow() {
    List<Severity> severityList = new ArrayList<Severity>();
    if (m_fatalFilterCB.isVisible() && m_fatalFilterCB.isSelected()) {
      severityList.add(m_fatalFilterCB.getSeverity());
    }
    if (m_errorFilterCB.isVisible() && m_errorFilterCB.isSelected()) {
      severityList.add(m_errorFilterCB.getSeverity());
    }
    if (m_criticalWarningFilterCB.isVisible() && m_criticalWarningFilterCB.isSelected()) {
      severityList.add(m_criticalWarningFilterCB.getSeverity());
    }
    if (m_warningFilterCB.isVisible() && m_warningFilterCB.isSelected()) {
      severityList.add(m_warningFilterCB.getSeverity());
    }
    if (m_advisoryFilterCB.isVisible() && m_advisoryFilterCB.isSelected()) {
      severityList.add(m_advisoryFilterCB.getSeverity());
    }
    return severityList;
  }

  private boolean getMet() {
    return m_metRulesFilterCB.isVisible() && m_metRulesFilterCB.isSelected();
  }

  // set the ui filter
  private boolean setFilter(GuidanceFilterCheckBox filter, boolean enable) {
    if (filter.isSelected() != enable) {
      filter.setSelected(enable);
      filter.updateFilter();
      return true;
    }
    return false;
  }
  /*********************************************************************************
   * generate the tables
   *********************************************************************************/

  public void loadResults() {
      // Both panels are reloaded from the same list, so the flat and grouped views always reflect
      // the same results and filters.
      m_tablePanel.loadResults(m_resultsList);
      m_treeTablePanel.loadResults(m_resultsList);
      updateGlobalSearch();
  }

  @Override
  public void refresh() {
    if (m_tablePanel != null) {
      m_tablePanel.refresh();
    }
    if (m_treeTablePanel != null) {
      m_treeTablePanel.refresh();
    }
  }

  private void updateGlobalSearch() {
    // Nothing is scheduled once the view is dead or the report is in incognito mode.
    if (m_isDead || getReport().isIncognitoMode()) return;
    new HSwingTimer(3000, true, false, "Guidance") {
      @Override
      public void timerActionPerformed() {
        // The callback checks the flag again because the view may be cleaned up before the timer
        // fires.
        if (m_isDead) return;
        GlobalSearchUtils.update(GuidanceView.this.getReport());
      }
    };
  }

  public void registerResultsTab(JideButton searchButton) {
    // One search button serves both cards, so each panel is registered with it.
    AbstractSearchablePanel.registerSearchPanel(searchButton, m_treeTablePanel);
    AbstractSearchablePanel.registerSearchPanel(searchButton, m_tablePanel);
  }

  public List<GuidanceResults> getResultsList() {
    return m_resultsList;
  }

  public HTreeTable getTreeTable() {
    return m_treeTablePanel.getTreeTable();
  }

  public void showTable() {
    showCard(TABLE);
    // Columns are sized after the card is shown.
    m_tablePanel.sizeAllColumns();
  }

  public void showTreeTable() {
    showCard(TREE_TABLE);
    // Column sizing of the tree table is skipped in incognito mode.
    if (!isIncognitoMode()) {
      m_treeTablePanel.sizeAllColumns();
    }
  }

  public void showOverlay() {
    showCard(OVERLAY);
  }

  private void showCard(String card) {
    m_cardLayout.show(m_cardPanel, card);
    m_currentCard = card;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // A null command is ignored, and any command with no matching case does nothing.
    String cmd = e.getActionCommand();
    if (cmd == null) return;
      switch (cmd) {
        case "collapse_all":
          collapseAll();
          break;
        case "expand_all":
          expandAll();
          break;
        case "groupbytype": {
          AbstractButton b = m_toolBar.getButton("groupbytype");
          // The button's selection picks the card: selected shows the tree table, unselected shows
          // the flat table; updateToolbar then resyncs the buttons with the new card.
          boolean selected = b.isSelected();
          if (selected) {
            showTreeTable();
          } else {
            showTable();
          }
          updateToolbar();
          break;
        }
        case "import":
          importUserGuidance();
          // Rechecks haveUserThresholds after the dialog so export and reset are enabled to match
          // the imported thresholds.
          updateToolbar();
          break;
        case "export":
          exportUserGuidance();
          break;
        case "reset":
          resetUserGuidance();
          break;
      }
  }

  private void importUserGuidance() {
    ImportGuidanceThresholdsDialog dlg = new ImportGuidanceThresholdsDialog(this, getReport());
    dlg.showDialog();
  }

  private void exportUserGuidance() {
    // Export and reset both show an info message and return without a dialog when no user
    // thresholds exist.
    GuidanceReport report = getGuidanceReport();
    if (!report.haveUserThresholds()) {
      String errorMsg = "There are no guidance thresholds to export.";
      FrankUtils.showInfoMessage(errorMsg, "Export User Guidance Thresholds");
      return;
    }
    ExportGuidanceThresholdsDialog dlg = new ExportGuidanceThresholdsDialog(this, getReport());
    dlg.showDialog();
  }

  private void resetUserGuidance() {
    GuidanceReport report = getGuidanceReport();
    if (!report.haveUserThresholds()) {
      String errorMsg = "There are no guidance thresholds to reset.";
      FrankUtils.showInfoMessage(errorMsg, "Reset Guidance Thresholds");
      return;
    }
    ResetGuidanceThresholdsDialog dlg = new ResetGuidanceThresholdsDialog(this, getReport());
    dlg.showDialog();
  }

  public String getReportType() {
    return "Guidance";
  }

  @Override
  public boolean isEmpty() {
    // Emptiness is judged from the flat table panel alone.
    return m_tablePanel.isEmpty();
  }

  public void collapseAll() {
    // After collapsing everything, the first level is expanded again so the top-level groups stay
    // open.
    m_treeTablePanel.collapseAll();
    m_treeTablePanel.expandFirstLevel();
  }

  public void expandAll() {
    m_treeTablePanel.expandAll();
  }

  public boolean isTreeTable() {
    return m_currentCard.equals(TREE_TABLE);
  }

  public String getResultsName() {
    return m_resultsName;
  }

  public void setResultsName(String name) {
    m_resultsName = name;
  }

  public boolean isWrapping() {
    // A row height of zero or less is taken to mean rows wrap.
    return getTreeTable().getRowHeight() <= 0;
  }

  public void increaseFontSizeAction() {
    HTableUtils.increaseFontSize(1, this);
  }

  public void decreaseFontSizeAction() {
    HTableUtils.decreaseFontSize(1, this);
  }

  @Override
  public void updateStaleBanner() {
    super.updateStaleBanner();

    // reload the user thresholds into the first results
    if (!getGuidanceReport().isRunGuidance() || m_resultsList.isEmpty()) {
      return;
    }
    File userThresholdsFile = getGuidanceReport().getUserThresholdsFile();
    // A missing or null thresholds file leaves the current thresholds as they are.
    if (userThresholdsFile != null && userThresholdsFile.exists()) {
      m_resultsList.get(0).updateThresholdMap(userThresholdsFile);
    }
  }

  @Override
  public void handleEvent(HEvent event) {
  }

  @Override
  public void handleClose(JComponent c) {
    getReport().handleClose();
  }

  @Override
  public void viewClosed() {
    super.viewClosed();
    getReport().viewClosed();
  }

  @Override
  public void cleanup() {
    // The flag is set before anything else is torn down so that queued callbacks bail out.
    m_isDead = true;
    super.cleanup();
    m_tablePanel.cleanup();
    m_treeTablePanel.cleanup();
    m_resultsList = null;
  }

  /**
   * A severity box carries its severity and the icon for it. The met-rules box carries
   * SEV_UNKNOWN, a green checkmark, and a met flag that switches both its click handling and its
   * label.
   */
  private class GuidanceFilterCheckBox extends FilterCheckBox {
    private Severity m_severity;
    private boolean m_met;

    public GuidanceFilterCheckBox(Severity severity, HResource resource, final String userPrefKey, boolean isSelected) {
      // The icon is chosen for the severity with no selectable.
      super(GuidanceViewUtils.getIcon(null, severity), resource, userPrefKey, isSelected);
      m_severity = severity;
      m_met = false;
    }

    public GuidanceFilterCheckBox(HResource resource, final String userPrefKey, boolean isSelected) {
      super(CHECKMARK_GREEN, resource, userPrefKey, isSelected);
      m_severity = SEV_UNKNOWN;
      m_met = true;
    }


    @Override
    protected void onClick() {
      // The click toggles state on the flat table panel only, then loadResults pushes the same
      // list to both panels.
      if (m_met) {
        m_tablePanel.toggleMet();
      } else {
        m_tablePanel.toggleSeverity(m_severity);
      }
      loadResults();
    }

    @Override
    protected boolean allowDoubleClick() {
      return true;
    }

    @Override
    protected void onDoubleClick() {
      if (m_severity.equals(SEV_ERROR)) {
      }
      else if (m_severity.equals(SEV_CRITICAL_WARNING)) {
      }
      else if (m_severity.equals(SEV_WARNING)) {
      }
      else if (m_severity.equals(SEV_ADVISORY)) {
      }
    }

    @Override
    public void updateFilter() {
      super.updateFilter();
    }

    public Severity getSeverity() {
      return m_severity;
    }

    public boolean getMet() {
      return m_met;
    }
  }
}
