/*
 * Shows a report's log files one at a time in an HTML viewer, with a combo box to switch logs, a
 * toolbar with find, pause and copy, and one filter check box per severity. The combo model holds
 * one LogFileItem per file, and the selected item is the shared state: almost every method reads
 * it through getSelectedLogFile and keeps per-log settings (find bar shown, pause, filters) on it.
 * Picking a log in the combo box calls openFile, which either builds the HTML page in a long task
 * or selects the item at once. It then refreshes in a fixed order: updateViewPanel swaps in that
 * log's viewer, updateFindToolBar syncs the find bar, and updateToolBar syncs buttons and filter
 * check boxes. Construction order matters: the filter bar must exist before the main toolbar and
 * the combo box, and the find bar comes last.
 */
package ui.frank.report.build.log;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.msg.HMessageReporter;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.message.msg.MsgType;

public class LogReportContainer extends FrankReportContainer {

  /**
   * The same report as the one passed to the constructor, cast once; a report that is not a
   * LogReport fails with a ClassCastException.
   */
  private final LogReport            m_logReport;
  private HToolBar                   m_toolBar;
  private JPanel                     m_viewPanel;
  private HComboBox                  m_comboBox;
  /**
   * Created in createToolbar, so it is still null while the view panel is first built.
   */
  private LogComboModel              m_comboModel;
  private HToggleButton              m_findButton;
  private HToggleButton              m_pauseButton;
  private HFilterToolBar             m_filterToolBar;
  private LogFindToolBar             m_logFindToolBar;
  /**
   * One check box per severity; each is null until createFilterPanel runs, which
   * updateFilterCheckBox tolerates.
   */
  private LogFilterCheckBox          m_errorFilterCheckBox;
  private LogFilterCheckBox          m_criticalWarningFilterCheckBox;
  private LogFilterCheckBox          m_warningFilterCheckBox;
  private LogFilterCheckBox          m_infoFilterCheckBox;
  private LogFilterCheckBox          m_statusFilterCheckBox;

  LogReportContainer(final FrankReport logReport) {
    super(logReport);
    m_logReport = (LogReport) logReport;
    init();
  }

  @Override
  public void cleanup() {
    super.cleanup();
    // The model is only set once createToolbar has run, so the loop is guarded; each item releases
    // its own resources.
    if (m_comboModel != null) {
      for (int ii = 0; ii < m_comboModel.getSize(); ii++) {
        ((LogFileItem) m_comboModel.getElementAt(ii)).cleanup();
      }
    }
  }

  /**
   * Copies every check box's current state into the selected log so that the reload in
   * onShowHideAll filters by them; needs a selected log.
   */
  private void setHtmlLogFilterState() {
    getSelectedLogFile().setFilterSelected(LogSeverity.ERROR, m_errorFilterCheckBox.isSelected());
    getSelectedLogFile().setFilterSelected(LogSeverity.CRITICAL_WARNING, m_criticalWarningFilterCheckBox.isSelected());
    getSelectedLogFile().setFilterSelected(LogSeverity.WARNING, m_warningFilterCheckBox.isSelected());
    getSelectedLogFile().setFilterSelected(LogSeverity.INFO, m_infoFilterCheckBox.isSelected());
    getSelectedLogFile().setFilterSelected(LogSeverity.STATUS, m_statusFilterCheckBox.isSelected());
  }

  private void createFilterPanel() {
    m_filterToolBar = new HFilterToolBar("log_report_view_filter", FrankUtils.getFrankTab()) {

      @Override
      public void onShowHideAll() {
        // State is written before reloadContents so the reload already sees the new filter
        // selection.
        setHtmlLogFilterState();
        getSelectedLogFile().reloadContents();
      }
    };

    String tip = "Errors";
    // Every filter starts selected, with no user preference key.
    m_errorFilterCheckBox = new LogFilterCheckBox(LogSeverity.ERROR, HIcon.ERROR, FrankResource.LogReportContainer_ERRORS, null, true);
    m_filterToolBar.addFilterCheckBox(m_errorFilterCheckBox);

    tip = "Critical Warnings";
    m_criticalWarningFilterCheckBox = new LogFilterCheckBox(LogSeverity.CRITICAL_WARNING, HIcon.CRITICAL_WARNING, FrankResource.LogReportContainer_CRITICAL_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_criticalWarningFilterCheckBox);

    tip = "Warnings";
    m_warningFilterCheckBox = new LogFilterCheckBox(LogSeverity.WARNING, HIcon.WARNING, FrankResource.LogReportContainer_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_warningFilterCheckBox);

    tip = "Infos";
    m_infoFilterCheckBox = new LogFilterCheckBox(LogSeverity.INFO, HIcon.INFORMATION, FrankResource.LogReportContainer_INFOS, null, true);
    m_filterToolBar.addFilterCheckBox(m_infoFilterCheckBox);

    tip = "Statuses";
    // STATUS is the only severity without an icon.
    m_statusFilterCheckBox = new LogFilterCheckBox(LogSeverity.STATUS, null, FrankResource.LogReportContainer_STATUSES, null, true);
    m_filterToolBar.addFilterCheckBox(m_statusFilterCheckBox);
  }

  /**
   * Shows a box only when its severity occurs, for example a count of 0 hides it. STATUS is hidden
   * as well when the log has no markers of any other severity, even if it has status lines.
   * Callers must ensure a log is selected.
   */
  private void updateFilterCheckBox(final LogFilterCheckBox checkBox) {
    if (checkBox == null) {
      return;
    }
    final LogSeverity severity = checkBox.getLogSeverity();
    final int count = getSelectedLogFile().getHtmlLog().getMarkerState().getSeverityCount(severity);
    boolean enable = count > 0;
    if (severity == LogSeverity.STATUS) {
      if (!getSelectedLogFile().getHtmlLog().getMarkerState().hasNonStatusMarkers()) {
        enable = false;
      }
    }
    checkBox.setVisible(enable);
    checkBox.setText(getPrettyName(severity, count));
    // The checked state comes back from the selected log's HtmlLog, so switching logs restores
    // that log's own filter choices.
    checkBox.setSelected(getSelectedLogFile().getHtmlLog().isFilterSelected(severity));
  }

  /**
   * For example, WARNING with count 3 gives its text plus " (3)", with the count formatted by
   * Strings.commafyNumber; STATUS never shows a count.
   */
  private String getPrettyName(final LogSeverity logSeverity, final int count) {
    if (logSeverity == LogSeverity.STATUS) {
      return logSeverity.getText();
    }
    return logSeverity.getText() + " (" + Strings.commafyNumber(Integer.valueOf(count)) + ')';
  }

  private void createToolbar() {
    m_toolBar = new HToolBar(FrankViewType.LOG_REPORT, FrankUtils.getFrankTab());

    final ActionListener findListener = new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        // Flips the per-log flag first, and updateFindToolBar then shows or hides the bar to match
        // it.
        getSelectedLogFile().setShowFindToolBar(!getSelectedLogFile().isShowFindToolBar());
        updateFindToolBar();
      }
    };
    String tip = "Find";
    m_findButton = m_toolBar.createBooleanButton("find", tip, FrankResource.LogReportContainer_FIND, false);
    m_findButton.setIcon(HIcon.FIND_IN_TEXT.getIcon());
    m_findButton.addActionListener(findListener);
    m_findButton.setToolTipText(HToolTipUtils.processToolTipText("Find (Ctrl+F)"));

    tip = "Pause output";
    m_pauseButton = m_toolBar.createBooleanButton("pause", tip, FrankResource.LogReportContainer_PAUSE_OUTPUT, false);
    m_pauseButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        final boolean pause = m_pauseButton.isSelected();
        // Pause is stored per log, so updateToolBar re-reads it into the button whenever the
        // selection changes.
        getSelectedLogFile().setPause(pause);
      }
    });

    final ActionListener copyListener = new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        copySelectionToClipboard();
      }
    };
    tip = "Copy";
    // Both the button and the registered shortcut lead to copySelectionToClipboard.
    final HToolBarButton copyButton = m_toolBar.createShortcutButton("copy", tip, FrankResource.LogReportContainer_COPY, this, copyListener, "frank_log_editor");
    copyButton.setToolTipText(HToolTipUtils.processToolTipText("Copy (Ctrl+C)"));

    // The combo box and its selection come into being here; before this line getSelectedLogFile
    // returns null.
    m_comboModel = new LogComboModel();
    m_comboBox = new LogComboBox(m_comboModel);
    // Deferred to the event queue so the preferred log is picked after construction has finished.
    SwingUtilities.invokeLater(this::selectMostAppropriateLog);
    final JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    comboPanel.add(m_comboBox);
    m_toolBar.getFirstCommandBar().add(comboPanel);
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    // Uses m_filterToolBar, so createFilterPanel has to have run before this method.
    m_toolBar.addCommandBar(m_filterToolBar.getFirstCommandBar());
  }

  /**
   * Prefers the first item whose file name is link.steps.log or vitis_hls.log. For example, items
   * [a.log, vitis_hls.log] select index 1; with no match index 0 is chosen, and with no items
   * nothing is selected. The selection change goes through the combo box's action listener, which
   * opens the file.
   */
  private void selectMostAppropriateLog() {
    if (m_comboBox != null) {
      for (int i = 0; i < m_comboBox.getItemCount(); i++) {
        final LogFileItem logFileItem = (LogFileItem) m_comboBox.getItemAt(i);
        final String name = HFileUtils.getName(logFileItem.getFile());
        if ("link.steps.log".equals(name) || "vitis_hls.log".equals(name)) {
          m_comboBox.setSelectedIndex(i);
          return;
        }
      }
      if (m_comboBox.getItemCount() > 0) {
        m_comboBox.setSelectedIndex(0);
      }
    }
  }

  void copySelectionToClipboard() {
    // The script runs on the JavaFX thread, which PlatformImpl.startup starts if needed; a null
    // script result copies nothing.
    PlatformImpl.startup(() -> {
      if (getHtmlFxViewer() != null) {
        final String selection = (String) getHtmlFxViewer().executeScript("window.getSelection().toString()");
        if (selection != null) {
          HUtils.copyToClipboard(selection);
        }
      }
    });
  }

  void selectAllText() {
    // Calls a selectText function that the loaded log page has to define.
    PlatformImpl.startup(() -> {
      if (getHtmlFxViewer() != null) {
        getHtmlFxViewer().executeScript("selectText('content');");
      }
    });
  }

  void showFindToolBar() {
    // The flag is set before the null check, so the log remembers it even when the find bar does
    // not exist yet.
    getSelectedLogFile().setShowFindToolBar(true);
    if (m_logFindToolBar != null) {
      m_logFindToolBar.setVisible(true);
      m_logFindToolBar.setTextFieldFocus();
      m_logFindToolBar.updateComponents();
      updateToolBar();
    }
  }

  void closeFindToolBar() {
    getSelectedLogFile().setShowFindToolBar(false);
    if (m_logFindToolBar != null) {
      m_logFindToolBar.setVisible(false);
      // Closing also clears the search text, so reopening starts empty.
      m_logFindToolBar.clearTextField();
      updateToolBar();
    }
  }

  /**
   * The first updateViewPanel call returns early because the combo box does not exist yet. The
   * filter bar is built before the toolbar, which adds the filter command bar, and the find bar is
   * built last.
   */
  private JPanel createViewPanel() {
    m_viewPanel = new JPanel(new BorderLayout());
    updateViewPanel();

    final JPanel panel = new JPanel(new BorderLayout());
    panel.add(m_viewPanel);
    createFilterPanel();
    createToolbar();
    createFindToolBar();
    final JPanel toolbarPanel = new JPanel(new BorderLayout());
    toolbarPanel.add(m_toolBar, BorderLayout.NORTH);
    toolbarPanel.add(m_logFindToolBar, BorderLayout.CENTER);
    panel.add(toolbarPanel, BorderLayout.NORTH);
    return panel;
  }

  private void createFindToolBar() {
    m_logFindToolBar = new LogFindToolBar(this);
  }

  HtmlFxViewer getHtmlFxViewer() {
    return getSelectedLogFile().getHtmlFxViewer();
  }

  /**
   * Returns null before createToolbar has run, or when the combo box has no LogFileItem selected,
   * such as an empty model.
   */
  public LogFileItem getSelectedLogFile() {
    if (m_comboBox == null) {
      return null;
    }
    final Object selection = m_comboBox.getSelectedItem();
    if (selection instanceof LogFileItem) {
      return (LogFileItem)selection;
    }
    return null;
  }

  private void init() {
    add(createViewPanel());
    updateToolBar();
  }

  /**
   * Returns without changes when no log is selected, so buttons and check boxes keep whatever they
   * showed last.
   */
  public void updateToolBar() {
    if (getSelectedLogFile() == null) {
      return;
    }
    if (m_toolBar != null) {
      m_toolBar.updateSeparators();
    }

    if (m_findButton != null) {
      m_findButton.setSelected(getSelectedLogFile().isShowFindToolBar());
    }

    if (m_pauseButton != null) {
      m_pauseButton.setSelected(getSelectedLogFile().isPause());
    }

    updateFilterCheckBox(m_errorFilterCheckBox);
    updateFilterCheckBox(m_criticalWarningFilterCheckBox);
    updateFilterCheckBox(m_warningFilterCheckBox);
    updateFilterCheckBox(m_infoFilterCheckBox);
    updateFilterCheckBox(m_statusFilterCheckBox);
    if (m_filterToolBar != null) {
      // The empty-bar placeholder appears when the log has only status markers or none at all.
      m_filterToolBar.showEmptyBarComponent(!getSelectedLogFile().getHtmlLog().getMarkerState().hasNonStatusMarkers());
    }
  }

  /**
   * Brings the find bar in line with the selected log's flag, for example after switching to a log
   * that had it open.
   */
  private void updateFindToolBar() {
    if (getSelectedLogFile().isShowFindToolBar()) {
      showFindToolBar();
    } else {
      closeFindToolBar();
    }
  }

  void findText() {
    if (m_logFindToolBar != null) {
      // Hands the search to the find bar, which checks its input.
      m_logFindToolBar.validateInput();
    }
  }

  private void updateViewPanel() {
    final LogFileItem logFileItem = getSelectedLogFile();
    if ((logFileItem == null) || (m_viewPanel == null)) {
      return;
    }
    // Archive reports skip the file check and always show the viewer. For a missing file only an
    // info message is posted, unless the report is in incognito mode.
    if (HFileUtils.existsAndReadable(logFileItem.getFile()) || m_logReport.isArchive()) {
      m_viewPanel.removeAll();
      m_viewPanel.add(logFileItem.getHtmlFxViewer(), BorderLayout.CENTER);
      m_viewPanel.revalidate();
      m_viewPanel.repaint();
      // resetScene runs on the JavaFX thread after the Swing panel has received the viewer.
      PlatformImpl.startup(() -> {
        logFileItem.getHtmlFxViewer().resetScene();
      });
      m_comboBox.setToolTipText(getSelectedLogFile().getToolTipText());
    } else {
      if (!m_logReport.isIncognitoMode()) {
        final String msg = "The file '" + HFileUtils.getCanonicalPath(logFileItem.getFile()) + "' does not exist.";
        HMessageReporter.getInstance().addMessage(logFileItem.getFile(), "Log Report", msg, MsgType.info);
      }
    }
  }

  /**
   * Matches items by exact string equality of getPath. A matching item with no valid HTML page is
   * built in a long task. A loaded item that is not selected is selected and refreshed at once. An
   * item that is already selected and loaded is left alone, which ends the re-entry from the combo
   * box's action listener. A path with no match becomes a new item.
   */
  public void openFile(final String path) {
    boolean fileAlreadyAdded = false;
    for (int i = 0; i < m_comboModel.getSize(); i++) {
      final LogFileItem logFileItem = (LogFileItem) m_comboModel.getElementAt(i);
      if (logFileItem.getPath().equals(path)) {
        fileAlreadyAdded = true;
        if (!Strings.isValid(logFileItem.getHtmlLog().getHtmlPage())) {
          openFileInLongTask(logFileItem);
        } else if (m_comboModel.getSelectedItem() != logFileItem) {
          m_comboModel.setSelectedItem(logFileItem);
          updateViewPanel();
          updateFindToolBar();
          updateToolBar();
        }
        break;
      }
    }
    if (!fileAlreadyAdded) {
      // New items go to the end of the list and are selected immediately; the refresh runs later
      // on the event queue.
      final LogFileItem logFileItem = new LogFileItem(this, new File(path));
      m_comboModel.addElement(logFileItem);
      m_comboModel.setSelectedItem(logFileItem);
      SwingUtilities.invokeLater(() -> {
        updateViewPanel();
        updateFindToolBar();
        updateToolBar();
      });
    }
  }

  /**
   * The page is generated only when no other long task is running and the container is not in
   * incognito mode. Otherwise nothing is built or refreshed here.
   */
  private void openFileInLongTask(final LogFileItem logFileItem) {
    final LongTask task = new LongTask() {

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public String getTaskTitle() {
        return "Open Log";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Opening Log...";
      }

      // The end state is ignored: the item is selected and all three refreshes run on the Swing
      // thread in any case.
      @Override
      public void endTask(final int state) {
        SwingUtilities.invokeLater(() -> {
          if (m_comboModel.getSelectedItem() != logFileItem) {
            m_comboModel.setSelectedItem(logFileItem);
          }
          updateViewPanel();
          updateFindToolBar();
          updateToolBar();
        });
      }

      @Override
      public boolean isIndeterminate() {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        logFileItem.getHtmlLog().generateHtmlPageAndReloadContents();
      }
    };
    // run the long task behind a progress dialog
    if (!HSystem.isLongTaskRunning() && !isIncognitoMode()) {
      new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false).startLongTask();
    }
  }

  /**
   * Each click writes its own state into the selected log's HtmlLog and reloads it; double clicks
   * are turned off.
   */
  private class LogFilterCheckBox extends FilterCheckBox {

    private final LogSeverity logSeverity;

    LogFilterCheckBox(final LogSeverity logSeverity, final HIcon icon, final HResource resource, final String userPrefKey, final boolean isSelected) {
      super(icon, resource, userPrefKey, isSelected);
      this.logSeverity = logSeverity;
    }

    @Override
    protected void onClick() {
      getSelectedLogFile().getHtmlLog().setFilterSelected(logSeverity, isSelected());
      getSelectedLogFile().getHtmlLog().reloadContents();
    }

    @Override
    protected boolean allowDoubleClick() {
      return false;
    }

    @Override
    protected void onDoubleClick() {
    }

    LogSeverity getLogSeverity() {
      return logSeverity;
    }
  }

  /**
   * Skips files that do not exist or cannot be read, unless the report is an archive, in which
   * case every listed file gets an item.
   */
  private class LogComboModel extends DefaultComboBoxModel {

    private LogComboModel() {
      buildModel();
    }

    private void buildModel() {
      for (final File file : m_logReport.getFiles()) {
        if (HFileUtils.existsAndReadable(file) || getReport().isArchive()) {
          addElement(new LogFileItem(LogReportContainer.this, file));
        }
      }
    }
  }

  private class LogComboBox extends HComboBox {

    private LogComboBox(final LogComboModel model) {
      super(FrankResource.LogReportContainer_LOG_COMBO_BOX);
      final String tip = "Log Combo Box";
      setModel(model);
      // Each combo action reopens the selected path through openFile, then queues the same three
      // refreshes that openFile uses.
      addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
          if (getSelectedLogFile() != null) {
            openFile(getSelectedLogFile().getPath());
            SwingUtilities.invokeLater(() -> {
              updateViewPanel();
              updateFindToolBar();
              updateToolBar();
            });
          }
        }
      });
      setRenderer(new LogComboRenderer());
    }

    private class LogComboRenderer extends HComboRenderer  {

      private LogComboRenderer() {
      }

      @Override
      public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean isCellHasFocus) {
          super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
          if (value instanceof LogFileItem) {
            if (index == -1) {
              // index -1 is the combo box's own display area; show the short name there
              setText(((LogFileItem)value).getPrettyName());
            } else {
              // Rows in the open drop-down list use the item's toString rather than its short
              // name.
              setText(value.toString());
            }
          }
          return this;
        }
    }
  }
}
