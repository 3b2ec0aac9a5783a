/*
 * Builds the datasheet-report dialog: an Options tab, a Groups tab and a timing-settings tab whose
 * controls feed one command string. Every checkbox, combo, spinner and chooser text field is wired
 * to m_commandUpdater, so each edit makes updateCommand rebuild the command line from the current
 * control values. The Groups tab keeps an ordered list of reference/port specifiers, each laid out
 * on two grid rows that are renumbered whenever one is removed. Running first applies the timer
 * settings with this dialog as listener, and only when that reports DONE does taskEnded start a
 * ReportDatasheetTask in a progress dialog.
 */
package ui.dlg.timing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.frmwork.sdccmdsi;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.FloorplanTab;
import ui.views.timing.common.TimerSettingsPanel;

/**
 * Dialog for creating data sheet results
 *
 */

public class ReportDatasheetDialog extends BaseMsgTimingDialog implements LongTask.TaskListener,
    CommandUpdatable
{
  /**
   * Holds DataSortType values; updateCommand passes the selected item's toString text as the sort
   * keyword.
   */
  private HComboBox m_sortTypesCombo;
  private TimerSettingsPanel m_timerSettingsPanel;
  private HCheckBox m_showAllCornersCheck;
  private HCheckBox m_showAllOutputPaths;
  private HSpinner m_sigDigitsSpinner;
  private HCheckBox m_suspendMsgLimitCheck;
  /**
   * Assigned in createGroupsPage and nulled in cleanup; updateCommand reads its m_specifierList
   * directly.
   */
  private GroupGridPanel m_groupPanel;

  /**
   * Groups specifier subpanel
   */
  private class GroupSpecifier
  {
    /**
     * One group's widgets: a numbered reference row and a ports row carrying the add/remove
     * buttons.
     */
    JLabel m_posLabel;
    JLabel m_portLabel;
    SdcGetObjectsPanel m_refChooserPanel;
    SdcGetObjectsPanel m_portChooserPanel;
    JPanel m_buttonPanel;
    HJideButton m_removeButton;
    /**
     * Parent panel that the add and remove buttons call back into.
     */
    GroupGridPanel m_groupGridPanel;

    /**
     * Constructor
     *
     * @param groupGridPanel parent panel
     * @param position position in group list
     */

    public GroupSpecifier(final GroupGridPanel groupGridPanel,
        final int position)
    {
      m_groupGridPanel = groupGridPanel;
      createActionButtonPanel();
      m_posLabel = new HLabel("Reference");
      m_portLabel = new HLabel("Ports");
      m_refChooserPanel = SdcGetObjectsPanel.createRefChooserForDatasheetGroups(m_fpTab,
          m_fpTab.getTopLevelFrame());
      // Caret listeners make every keystroke in either chooser rebuild the command line.
      m_refChooserPanel.getTextField().addCaretListener(m_commandUpdater);
      m_portChooserPanel = SdcGetObjectsPanel.createPortChooserForDatasheetGroups(m_fpTab,
          m_fpTab.getTopLevelFrame());
      m_portChooserPanel.getTextField().addCaretListener(m_commandUpdater);
      // Must follow the label creation, since setPosition writes into m_posLabel.
      setPosition(position);
    }

    /**
     * Set position for this group
     *
     * @param position position in grid panel
     */

    public void setPosition(final int position)
    {
      // Position 2, for example, gives the label "2. Reference".
      m_posLabel.setText(position + ". Reference");
    }

    /**
     * Create button panel consisting of our add and remove button
     */

    protected void createActionButtonPanel()
    {
      HJideButton addButton = createAddButton();
      m_removeButton = createRemoveButton();

      // Make margins pretty much a bit smaller

      final Insets insets = new Insets(3, 3, 3, 3);
      addButton.setMargin(insets);
      m_removeButton.setMargin(insets);

      m_buttonPanel = new JPanel();
      m_buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
      m_buttonPanel.add(addButton);
      m_buttonPanel.add(m_removeButton);

      addButton.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          // A new group is always appended at the end, whichever row's add button was pressed.
          m_groupGridPanel.addGroup();
        }
      });

      m_removeButton.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          // GroupSpecifier.this names the specifier owning this button, not the anonymous
          // listener.
          m_groupGridPanel.removeGroup(GroupSpecifier.this);
        }
      });
    }

    /**
     * Create add button for this panel
     *
     * @return add button
     */

    protected HJideButton createAddButton()
    {
      final String tip = "Add a new group";
      return new HJideButton(HIcon.ADD.getSmallIcon(), tip,
          PAResourceQtoS.ReportDatasheetDialog_ADD_NEW_GROUP);
    }

    /**
     * Create remove button for this panel
     *
     * @return remove button
     */

    protected HJideButton createRemoveButton()
    {
      final String tip = "Remove this group";
      return new HJideButton(HIcon.REMOVE_ROW.getSmallIcon(),
          tip, PAResourceQtoS.ReportDatasheetDialog_REMOVE_THIS_GROUP);
    }

    /**
     * Cleanup on close
     */

    public void cleanup()
    {
      // Null checks plus nulling the fields let cleanup run more than once without calling the
      // chooser cleanup twice.
      if (m_refChooserPanel != null)
      {
        m_refChooserPanel.cleanup();
        m_refChooserPanel = null;
      }
      if (m_portChooserPanel != null)
      {
        m_portChooserPanel.cleanup();
        m_portChooserPanel = null;
      }
    }
  }

  /**
   * Grid panel for group specifiers. This subpanel at least displays
   * one group specifier additional specifiers can be added using
   * actions from its rightmost column. At least one group has to exist,
   * hence the remove action for the single specifier is disabled. If
   * there is more than one specifier all remove actions are enabled.
   *
   */

  private class GroupGridPanel extends GridPanel
  {
    /**
     * List order defines the numbering and grid rows; because remove buttons are disabled while it
     * holds one entry, it keeps at least one specifier.
     */
    ArrayList<GroupSpecifier> m_specifierList = new ArrayList<GroupSpecifier>();

    /**
     * Constructor
     */

    GroupGridPanel()
    {
      super(false);
      // Starts the panel with one empty group.
      addGroup();
    }

    void addGroup()
    {
      // Positions are 1-based and computed before the add, so the first group is 1.
      final int position = m_specifierList.size() + 1;
      final GroupSpecifier specifier = new GroupSpecifier(this, position);
      addCompsForGroup(specifier, position);
      m_specifierList.add(specifier);
      // False skips updateCommand: during construction m_groupPanel is not yet assigned, and an
      // empty new group adds nothing to the command anyway.
      refreshMe(false);
    }

    void addCompsForGroup(final GroupSpecifier specifier, int position)
    {
      // Each group takes two rows starting at 2 * position + 1: position 1 uses rows 3 and 4,
      // position 2 rows 5 and 6.
      int y = 2 * position + 1;
      addComponent(0, y, 1, GridBagConstraints.LINE_START,
          GridBagConstraints.NONE, 0, specifier.m_posLabel);
      // The post-increment moves the ports label, chooser and buttons onto the next row.
      addComponent(1, y++, 1, GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL, 1, specifier.m_refChooserPanel);
      addComponent(0, y, 1, GridBagConstraints.LINE_END,
          GridBagConstraints.NONE, 0, specifier.m_portLabel);
      addComponent(1, y, 1, GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL, 1, specifier.m_portChooserPanel);
      addComponent(2, y, 1, GridBagConstraints.LINE_END,
          GridBagConstraints.NONE, 0, specifier.m_buttonPanel);
    }

    void removeCompsForGroup(GroupSpecifier specifier)
    {
      removeComponent(specifier.m_posLabel);
      removeComponent(specifier.m_refChooserPanel);
      removeComponent(specifier.m_portLabel);
      removeComponent(specifier.m_portChooserPanel);
      removeComponent(specifier.m_buttonPanel);
    }

    void removeGroup(GroupSpecifier specifier)
    {
      // Every group's components are taken out, not only the removed one, so the survivors can be
      // re-added at their renumbered rows.
      for (GroupSpecifier gs : m_specifierList)
        removeCompsForGroup(gs);
      // Removes by identity, since GroupSpecifier does not override equals.
      m_specifierList.remove(specifier);
      int position = 0;
      // Removing group 2 of 3, for example, relabels the old group 3 as "2. Reference" and places
      // it on rows 5 and 6.
      for (GroupSpecifier gs : m_specifierList)
      {
        ++position;
        gs.setPosition(position);
        addCompsForGroup(gs, position);
      }
      // True here, so the command line drops the removed group.
      refreshMe(true);
      // Relies on the list being non-empty after removal, which the disabled lone remove button
      // ensures.
      m_specifierList.get(0).m_portChooserPanel.requestFocusInWindow();
    }

    /**
     * Counts groups, not grid rows; each group spans two rows.
     */
    int getRowCount()
    {
      return m_specifierList.size();
    }

    private void updateButtons()
    {
      // A lone group cannot be removed; with two or more, every remove button is enabled.
      final boolean enable = m_specifierList.size() > 1;
      for (final GroupSpecifier gs : m_specifierList)
        gs.m_removeButton.setEnabled(enable);
    }

    private void refreshMe(boolean updateCommand)
    {
      // The command is rebuilt before the buttons and layout are refreshed.
      if (updateCommand)
        ReportDatasheetDialog.this.updateCommand();
      updateButtons();
      reLayout();
    }

    /**
     * Cleanup on close
     */

    @Override
    public void cleanup()
    {
      if ((m_specifierList != null) && !m_specifierList.isEmpty())
      {
        for (final GroupSpecifier specifier : m_specifierList)
          specifier.cleanup();
        m_specifierList.clear();
      }
      // Specifiers are cleaned before the base grid panel cleans itself.
      super.cleanup();
    }
  }

  /**
   * Sort enums for datasheet
   */

  public enum DataSortType
  {
    /**
     * The text is what toString returns, so it becomes the sort keyword in the command.
     */
    CLOCK("clock", 0), PORT("port", 1);

    private String m_text;
    private int m_index;

    DataSortType(String text, int index)
    {
      m_text = text;
      m_index = index;
    }

    @Override
    public String toString()
    {
      return m_text;
    }

    int getIndex()
    {
      return m_index;
    }

    /**
     * Defaults to CLOCK and is not editable, so only enum constants can be selected.
     */
    static HComboBox createComboBox(HResource resource)
    {
      HComboBox combo = new HComboBox(resource);
      for (DataSortType type : DataSortType.values())
        combo.addItem(type);
      combo.setSelectedItem(CLOCK);
      combo.setEditable(false);
      return combo;
    }
  }

  /**
   * Constructor for main form
   *
   * @param fpTab floor plan tab in which dialog is nested
   */
  public ReportDatasheetDialog(FloorplanTab fpTab)
  {
    super(fpTab, PACommandNames.REPORT_DATASHEET.getCaption(true));
  }

  @Override
  protected void init()
  {
    // The contents panel is built before the base init runs.
    m_contentsPanel = createContentsPanel();
    super.init();
  }

  /**
   * Returns descriptive text about this dialog
   *
   * @return String which contains help text
   */
  @Override
  protected String getInfoText()
  {
    return "Create a datasheet report for the current design. " +
           "The datasheet has the timing characteristics of a design " +
           "at the I/O pads.";
  }

  /**
   * Creates the dialog's contents panel
   *
   * @return The created contents panel
   */

  @Override
  protected JPanel createContentsPanel()
  {
    // Created first because createTabbedPane adds this panel as the timing-settings page.
    m_timerSettingsPanel = new TimerSettingsPanel(m_fpTab);
    JPanel contentsPanel = new JPanel();
    contentsPanel.setLayout(new GridBagLayout());
    contentsPanel.setBorder(SwingUtils.createEmptyBorder(0, 4, 0, 4));
    GridBagConstraints c = new GridBagConstraints();
    int y = 0;

    final HTabbedPane tabbedPane = createTabbedPane();
    // On tab switch, focus moves into the newly selected page.
    tabbedPane.addChangeListener(new ChangeListener()
    {
      @Override
      public void stateChanged(final ChangeEvent e)
      {
        SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
      }
    });
    // The tab pane fills row 0 with full weight in both directions, so it takes any extra space; y
    // is then 1.
    SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START,
        1);
    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
    c.weightx = 1.0;
    c.weighty = 1.0;
    contentsPanel.add(tabbedPane, c);
    // The command-line panel goes below the tabs, at row 1.
    addTclCommandPanel(contentsPanel, c, y);
    return contentsPanel;
  }

  /**
   * Creates report options panel
   *
   * @return panel with report options
   */

  private JPanel createReportOptionsPanel()
  {
    JPanel panel = new HPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder(
        "Report"), SwingUtils.createEmptyBorder(0, 9, 9, 9)));
    GridBagConstraints c = new GridBagConstraints();
    int y = 0;
    m_showAllCornersCheck = new HCheckBox(
        "Report all process corners separately", false,
        PAResourceQtoS.ReportDatasheetDialog_REPORT_ALL_PROCESS_CORNERS_SEPARATELY);
    // Toggling the box rebuilds the command through m_commandUpdater.
    m_showAllCornersCheck.addItemListener(m_commandUpdater);
    SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
    c.weightx = 1.0;
    c.insets.set(0, 0, 0, 0);
    panel.add(m_showAllCornersCheck, c);
    m_showAllOutputPaths = new HCheckBox(
        "Show all output paths separately",
        false, PAResourceQtoS.ReportDatasheetDialog_SHOW_ALL_OUTPUT_PATHS_SEPARATELY);
    m_showAllOutputPaths.addItemListener(m_commandUpdater);
    SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
    c.weightx = 1.0;
    c.insets.set(0, 0, 0, 0);
    panel.add(m_showAllOutputPaths, c);
    SwingUtils.addHorizontalSpacer(panel, c, 2, y++);
    // Its Integer value is read and cast in updateCommand.
    m_sigDigitsSpinner = TimingDialogUtils.addSigDigitsSpinner(
        panel, c, y, m_commandUpdater);
    return panel;
}

  /**
   * Create tabbed pane
   *
   * @return tabbed pane
   */

  private HTabbedPane createTabbedPane()
  {
    final String tip = "Tabbed Pane";
    HTabbedPane tabbedPane;
    // The tab pane class and tab shape depend on the look-and-feel setting.
    if (HSystem.upgradeLookAndFeel())
      tabbedPane = new HToolBarTabbedPane(true, PAResourceQtoS.ReportDatasheetDialog_TABBED_PANE);
    else
    {
      tabbedPane = new HTabbedPane(1, 1,
          true, PAResourceQtoS.ReportDatasheetDialog_TABBED_PANE);
      tabbedPane.setTabShape(0);
    }
    // The Options page creates the controls that updateCommand reads; Groups comes next, then the
    // timer settings page.
    tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceQtoS.ReportDatasheetDialog_OPTIONS);
    tabbedPane.addTab("Groups", null, createGroupsPage(), PAResourceQtoS.ReportDatasheetDialog_GROUPS);
    TimingDialogUtils.addTimingSettingsPage(tabbedPane, m_timerSettingsPanel);
    return tabbedPane;
  }

  /**
   * Create timing options panel
   *
   * @return timing options panel
   */

  private JPanel createOptionsPage()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    panel.setBorder(SwingUtils.createEmptyBorder(0, 4, 0, 4));
    GridBagConstraints c = new GridBagConstraints();
    int y = 0;
    // Results-name field; its trimmed text becomes the command's results name.
    m_resNameTextField = TimingDialogUtils.addResultsTextField(panel, c, y++, m_commandUpdater);
    String tip = "Sort by";
    m_sortTypesCombo = DataSortType.createComboBox(PAResourceQtoS.ReportDatasheetDialog_SORT_BY);
    m_sortTypesCombo.addItemListener(m_commandUpdater);
    JLabel checksLabel = new HLabel("Sort by: ");
    checksLabel.setLabelFor(m_sortTypesCombo);
    SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
        GridBagConstraints.LINE_START,
        GridBagConstraints.NONE);
    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
    panel.add(checksLabel, c);
    SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1,
        GridBagConstraints.LINE_START,
        GridBagConstraints.NONE);
    c.insets.set(
        SwingUtils.LAYOUT_VERTICAL_SPACING,
        SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
    panel.add(m_sortTypesCombo, c);
    // Spacer after the sort combo; y moves past the sort row.
    SwingUtils.addHorizontalSpacer(panel, c, 1, y++);
    SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, 1);
    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
    c.weightx = 1.0;
    panel.add(createReportOptionsPanel(), c);
    // Must run before m_outputPanel is added on the following lines.
    createOutputPanel();
    SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, 1);
    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
    c.weightx = 1.0;
    panel.add(m_outputPanel, c);
    // The quiet and suspend checkboxes count only when both enabled and selected (see
    // updateCommand).
    m_quietModeCheck =
        TimingDialogUtils.addQuietModeCheckBox(panel, c, y++, m_commandUpdater);
    m_suspendMsgLimitCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox(
        panel, c, y, m_commandUpdater);
    // Adds 20 pixels to the page's preferred height.
    SwingUtils.setPreferredHeight(panel, panel.getPreferredSize().height + 20);
    return panel;
  }

  /**
   * Create groups page, consisting basically of a grid panel which displays
   * the group specifiers.
   *
   * @return page for groups tab
   */

  private JPanel createGroupsPage()
  {
    JPanel panel = new JPanel(new BorderLayout());
    // The GroupGridPanel constructor already adds the first group.
    m_groupPanel = new GroupGridPanel();
    JPanel innerPanel = new JPanel(new BorderLayout());
    innerPanel.add(m_groupPanel, BorderLayout.CENTER);
    panel.add(innerPanel, BorderLayout.CENTER);

    return panel;
  }

  @Override
  public void showDialog()
  {
    // Engine settings are re-read on each show so the timing page reflects current values.
    m_timerSettingsPanel.readEngineSettings();
    super.showDialog();
  }

  @Override
  protected void runTask()
  {
    // The listener is set before applySettings so completion reaches taskEnded.
    m_timerSettingsPanel.setTaskListener(this);
    m_timerSettingsPanel.applySettings();
  }

  /**
   * Let check actions invoke this command for updating command line
   */

  @Override
  public void updateCommand()
  {
    final boolean allCorners = m_showAllCornersCheck.isSelected();
    final boolean allOutputPaths = m_showAllOutputPaths.isSelected();
    // DataSortType.toString gives the keyword text, for example "clock".
    final String sortBy = m_sortTypesCombo.getSelectedItem().toString();
    int sigDigits = ((Integer) m_sigDigitsSpinner.getValue()).intValue();
    // A disabled checkbox counts as off even if it is ticked.
    final boolean quietMode = m_quietModeCheck.isEnabledAndSelected();
    final boolean suspendedMsgLimit =
        m_suspendMsgLimitCheck.isEnabledAndSelected();
    final String resName = m_resNameTextField.getText().trim();
    String fileOutName = m_outputPanel.getFileName();
    boolean appendFileOut = m_outputPanel.getAppendValue();
    // Collects one entry per specifier, in list order.
    StringVector groups = new StringVector();
    for (final GroupSpecifier specifier : m_groupPanel.m_specifierList)
    {
      String group = specifier.m_refChooserPanel.getObjectsAsString().trim();
      final String ports = specifier.m_portChooserPanel.getObjectsAsString().trim();
      // With reference "u1" and ports "a b", the entry becomes the quoted string "u1 a b"; if
      // either field is empty, the reference text stays unquoted and Strings.isValid decides
      // whether it is kept.
      if (!group.isEmpty() && !ports.isEmpty())
        group = "\"" + group + " " + ports + "\"";
      if (Strings.isValid(group))
        groups.pushBack(group);
    }
    // Groups go to the command builder through their native pointer; a null output file name is
    // replaced by an empty string.
    String command = sdccmdsi.SDCCommands_writeReportDataSheetStr(allCorners,
        allOutputPaths,
        sortBy,
        groups.getCPtr(),
        sigDigits,
        quietMode,
        suspendedMsgLimit,
        resName,
        (fileOutName != null) ? fileOutName : "",
        appendFileOut);
    m_cmdLinePanel.getTextField().setText(command);
    updateNewTabCheck();
  }

  @Override
  public void taskEnded(int state)
  {
    // Only a DONE state from applying timer settings starts the report; other states do nothing.
    if (state == TaskStatus.DONE)
    {
      // The cast holds because createLongTask returns a ReportDatasheetTask.
      ReportDatasheetTask task = (ReportDatasheetTask) createLongTask();
      ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }

  /**
   * Create timing task as an instance of a timing task derivative,
   * which can be embedded in a progress dialog
   *
   * @return long task as inner class of outer class
   */

  @Override
  protected LongTask createLongTask()
  {
    return new ReportDatasheetTask();
  }

  /**
   * Cleanup on close
   */

  @Override
  public void cleanup()
  {
    // The group panel is cleaned and released before the base dialog cleanup.
    if (m_groupPanel != null)
    {
      m_groupPanel.cleanup();
      m_groupPanel = null;
    }
    super.cleanup();
  }

  /**
   * Supplies the command name and results type to the base timing task; the task is run through
   * the ProgressDialog started in taskEnded.
   */
  private class ReportDatasheetTask extends BaseMsgTimingDialog.BaseTimingTask
  {
    @Override
    protected PACommandNames getCommandName()
    {
      return PACommandNames.REPORT_DATASHEET;
    }

    @Override
    public TimingResults.Type getResultsType()
    {
      return TimingResults.Type.DATA_SHEET_RESULTS;
    }
  }

}
