/*
 * Abstract Swing page for a timing constraints wizard. It lays out an upper area with a table of
 * recommended constraints, optionally split with a secondary table or a side data-collection
 * panel, over a lower tabbed area with a Tcl command preview, an existing-constraints tab and an
 * optional extra tab. The constructor runs createPanels, whose create hooks subclasses override;
 * createPagePanel must leave the primary table panel set. The panel listens to the table models
 * and, on most changes, rebuilds the preview from every enabled row, expanding meta constraints
 * into their parts. Static helpers build a warning strip and validate clock parameters and float
 * text.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.NullPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.data.SelectionMgr;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaGuiBaseConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.text.HTextFieldUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.XdcEditorView;

/**
 * Tab order in m_lowerPanel is fixed by createLowerPanel: preview at 0, existing constraints at 1
 * unless a NullPanel is returned, then any extra tab, which the title updaters rely on.
 */
public abstract class ConstraintsBasePanel extends HPanel implements TableModelListener {
  // panels
  protected TimingConstraintsWizard m_wizard; 
  protected TimingConstraintsWizard.AbstractConstraintsPage m_parent;
  /**
   * Null unless createExtraTabPanel returns a component; it may be wrapped with a toolbar when
   * added, so getIndexOf also looks inside tab panels.
   */
  protected Component m_extraTabPanel;
  protected JPanel m_constraintsPanel;
  /**
   * Must be non-null once createPanels returns, because the constructor dereferences it;
   * createConstraintsPanel sets it from createPagePanel unless a subclass assigned it earlier.
   */
  protected ConstraintsSelectableTablePanel m_constraintsTablePanel;
  /**
   * When a subclass sets this before createUpperPanel runs, the upper area is split between the
   * two constraint panels; otherwise the secondary table stays unused.
   */
  protected JPanel m_constraintsSecondaryPanel;
  protected ConstraintsSelectableTablePanel m_constraintsSecondaryTablePanel;
  protected JPanel m_upperPanel;
  protected JTabbedPane m_lowerPanel;
  protected JPanel m_previewPanel;
  protected JideSplitPane m_contentSplitPane;
  protected JPanel m_existingConstraintsPanel;
  protected FloorplanTab m_floorplanTab;
  protected XdcType m_xdcType;
  /**
   * The list the preview tab shows; m_previewPanel may be a toolbar wrapper around it rather than
   * the same object.
   */
  protected WizardViewerListPanel m_previewContents;
  /**
   * Created only after createPanels, so it is null while the create hooks run;
   * setWarningPanelVisible tolerates that.
   */
  protected HMultilinePanel m_warningPanel;
  
  /**
   * Fields are stored before createPanels because the create hooks read m_floorplanTab, m_xdcType
   * and the wizard references.
   */
  public ConstraintsBasePanel(TimingConstraintsWizard wizard, TimingConstraintsWizard.AbstractConstraintsPage parent, XdcType xdcType, FloorplanTab floorplanTab) {
    m_floorplanTab = floorplanTab;
    m_parent = parent;
    m_wizard = wizard;
    m_xdcType = xdcType; 
    createPanels();

    // Listeners are attached only after createPanels has created the table panels; tableChanged
    // then drives preview updates.
    m_constraintsTablePanel.getXdcModel().addTableModelListener(this);
    if (m_constraintsSecondaryTablePanel != null) {
      m_constraintsSecondaryTablePanel.getXdcModel().addTableModelListener(this);
    }
    
    HTableUtils.sizeAllColumns(m_constraintsTablePanel.getTable(), false);
    m_constraintsTablePanel.selectRow(0, true, true);

    // Firing a change for row 0 runs tableChanged, which fills the preview list once at startup
    // instead of waiting for the first edit.
    m_constraintsTablePanel.getXdcModel().fireTableChanged(new TableModelEvent(m_constraintsTablePanel.getXdcModel(), 0));
    if (m_constraintsSecondaryTablePanel != null) {
      m_constraintsSecondaryTablePanel.getXdcModel().fireTableChanged(new TableModelEvent(m_constraintsSecondaryTablePanel.getXdcModel(), 0));
    }

    // The warning strip starts hidden at the bottom; callers show it with setWarningPanelText and
    // setWarningPanelVisible.
    m_warningPanel = createWarningPanel();
    setWarningPanelVisible(false);
    add(m_warningPanel, BorderLayout.SOUTH);
  }

  /**
   * The returned panel has a fixed preferred size of 500 by 50 and returns no popup menu, so right
   * clicks open nothing.
   */
  public static HMultilinePanel createWarningPanel() {
    HMultilinePanel warningPanel = new HMultilinePanel("", HColorUtils.getWarningBackgroundColor()) {
      @Override
      public JPopupMenu getComponentPopupMenu() {
        // Avoid triggering popup actions
        return null;
      }
      @Override
      public Dimension getPreferredSize() {
        return new Dimension(500,50);
      }
    };
    warningPanel.setBorder(BorderFactory.createCompoundBorder(
                SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor()),
                SwingUtils.createEmptyBorder(7, 9, 7, 9)));
    return warningPanel;
  }

  /**
   * An empty frequency or period field becomes -1, meaning not given, and the checks touching it
   * are skipped. Checks run in order; the first failure shows an error dialog and returns false.
   * Example: period 10, rise 0, fall 12 gives abs(0 - 12) = 12 >= 10, so the rise/fall check
   * fails.
   */
  public static boolean validateClockParameters(Dialog parentDlg, HTextField frequencyTF, HTextField periodTF, HTextField riseTF, HTextField fallTF, HTextField jitterTF) {
    float frequency = !frequencyTF.isEmpty() ? frequencyTF.getFloatValue() : -1;
    float period = !periodTF.isEmpty() ? periodTF.getFloatValue() : -1;
    if (frequency != -1 && !(frequency > 0)) {
      String msg = "Frequency must be greater than zero.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    // Accepted periods start at 0.001; frequencies must lie above 0 and at most 1000000.
    if (period != -1 && period < 0.001) {
      String msg = "Period must be 0.001 or greater.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (frequency != -1 && frequency > 1000000) {
      String msg = "Frequency must be less than or equal to 1000000.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    // Rise and fall must be both given or both empty; the fall default of half the period is used
    // only when both are empty, and the delta check is then skipped.
    boolean hasRise = !riseTF.isEmpty();
    boolean hasFall = !fallTF.isEmpty();
    float rise = hasRise ? riseTF.getFloatValue() : 0.0f;
    float fall = hasFall ? fallTF.getFloatValue() : period / 2.0f;
    if ((hasRise && !hasFall) || (!hasRise && hasFall) ) {
      String msg = "Rise or fall is specified and the other is not.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (hasRise && period != -1 && (Math.abs(rise-fall) >= period)) {
      String msg = "Rise/Fall delta must be less than the period of the clock.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    // An empty jitter counts as 0. Example: period 5 with jitter 6 fails the final check since 5 <
    // 6.
    float jitter = !jitterTF.isEmpty() ? jitterTF.getFloatValue() : 0;
    if (jitter < 0) {
      String msg = "Jitter must be greater than or equal to zero.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (period != -1 && period < jitter) {
      String msg = "Jitter must be less than or equal to the period.";
      HOptionPane.showMessageDialog(parentDlg, msg, "Primary Clocks", HOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }
 
  /**
   * Both table panels are cleaned and dropped before the base cleanup; the secondary one may
   * already be null.
   */
  @Override
  public void cleanup(){
    if (m_constraintsTablePanel != null) {
      m_constraintsTablePanel.cleanup();
    }
    m_constraintsTablePanel = null;
    if (m_constraintsSecondaryTablePanel != null) {
      m_constraintsSecondaryTablePanel.cleanup();
    }
    m_constraintsSecondaryTablePanel = null;
    super.cleanup();
  }
  
  /**
   * Returns the applicable XDC type(s) for all the constraints in this panel.
   */
  protected ArrayList<XdcType> getXdcTypes() {
    // Returns a one-element list holding the page's own XDC type.
    ArrayList<XdcType> types = new ArrayList<XdcType>(1);
    types.add(m_xdcType);
    return types;
  }
  
  /**
   * Order matters: the constraints panel is built first because createUpperPanel places
   * m_constraintsPanel, and both split halves must exist before proportions are set.
   */
  protected void createPanels() {
    // outer panel
    setLayout(new BorderLayout());
    
    // constraints
    m_constraintsPanel = createConstraintsPanel();
    // The titled border goes on the constraints panel, so with a secondary panel only the primary
    // half carries this title.
    m_constraintsPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Recommended Constraints", true));

    // split pane
    m_contentSplitPane = createContentSplitPane(JSplitPane.VERTICAL_SPLIT);
    //Upper component - m_constraintsPanel
    m_upperPanel = createUpperPanel();
    // The upper panel fills the top part of the vertical split and receives 65 percent of the
    // height.
    m_contentSplitPane.add(m_upperPanel);
    
    //Lower component - m_lowerPanel
    m_lowerPanel = createLowerPanel();
    m_contentSplitPane.add(m_lowerPanel);
 
    //Proportional layout with the upper component taking 65% of the space.
    setSplitProportions(m_contentSplitPane, 0.65);

    // content panel
    JPanel contentPane = createContentPanel();
    add(contentPane, BorderLayout.CENTER);
  }
  
  /**
   * Every split in this panel uses an HSplitPane with a visible gripper, whatever the orientation.
   */
  protected JideSplitPane createContentSplitPane(int orientation) {
    JideSplitPane splitPane = new HSplitPane(orientation); //Split pane for JTables.
    splitPane.setShowGripper(true);
    return splitPane;
  }
  
  /**
   * A single proportion is passed, sizing the first of two panes; with no panes added, proportions
   * are not applied.
   */
  protected void setSplitProportions(JideSplitPane pane, double split) {
    if (pane.getPaneCount() == 0) {
      return; // safety to prevent exception
    }
    pane.setProportionalLayout(true);
    double[] props = new double[1];
    props[0] = split;
    pane.setProportions(props);
  }
  
  protected JPanel createContentPanel() {
    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.add(m_contentSplitPane, BorderLayout.CENTER);
    return contentPane;
  }
  
  /**
   * Replaces the table's rows with the register's constraint ids for the model's XDC types.
   * Existing constraints and toolbars refresh only when the real list panel exists, not the
   * too-large placeholder, and the list refresh is deferred to the event queue.
   */
  public void updateConstraintsPanel(WizardConstrRegister wizardConstrRegister) {
    AbstractConstraintsWizardTableModel tableModel = m_constraintsTablePanel._getModel();
    if (tableModel != null) {
      tableModel.setConstrs(wizardConstrRegister.getConstrIds(tableModel.getXdcTypes()));
      if (m_existingConstraintsPanel instanceof ExistingConstraintsListPanel) {
        updateExistingConstraintsInfoLater();
        m_constraintsTablePanel.updateToolBar();
        if (m_constraintsSecondaryTablePanel != null) {
          m_constraintsSecondaryTablePanel.updateToolBar();
        }
      }
    }
  }
  
  /**
   * With a secondary panel the two constraint panels share the upper area 50/50 vertically;
   * otherwise the primary fills it.
   */
  protected JPanel createUpperPanel() {
    JPanel upperPanel = new JPanel(new BorderLayout());
    if (m_constraintsSecondaryPanel != null) {
      // split view
      JideSplitPane splitPane = createContentSplitPane(JSplitPane.VERTICAL_SPLIT);
      splitPane.add(m_constraintsPanel);
      splitPane.add(m_constraintsSecondaryPanel);
      setSplitProportions(splitPane, 0.50);
      upperPanel.add(splitPane);
    } else {
      // single view
      upperPanel.add(m_constraintsPanel, BorderLayout.CENTER);
    }
    return upperPanel;
  }
  
  /**
   * The page panel becomes the primary table only if none was set yet; the table is wrapped with
   * its toolbar when one exists, and a data-collection panel, if returned, sits to its right
   * taking 27 percent of the width.
   */
  protected JPanel createConstraintsPanel() {
    // constraints panel
    JPanel pagePanel = createPagePanel();
    if ( (m_constraintsTablePanel == null) && (pagePanel instanceof ConstraintsSelectableTablePanel) ) {
      m_constraintsTablePanel = (ConstraintsSelectableTablePanel) pagePanel;
    }
    JPanel tablePanel = m_constraintsTablePanel;
    if (m_constraintsTablePanel.m_toolBar != null) {
      tablePanel = SwingUtils.createPanelWithToolBar(m_constraintsTablePanel.m_toolBar, m_constraintsTablePanel);
    }
 
    // create panel
    JPanel constraintsPanel = new JPanel(new BorderLayout());

    // data collection panel
    JPanel dataCollectionPanel = createDataCollectionPanel();
    if (dataCollectionPanel != null) {
      JideSplitPane splitPane = createContentSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      splitPane.add(tablePanel);
      splitPane.add(dataCollectionPanel);
      setSplitProportions(splitPane, 0.73);
      constraintsPanel.add(splitPane);
    } else {
      constraintsPanel.add(tablePanel, BorderLayout.CENTER);
    }
 
    return constraintsPanel;
  }
  
  // derived classes should override if they wish to use the default JideSplitPane
  public JPanel createDataCollectionPanel() {
    return null; // default is to not use JideSplitPane
  }
  
  /**
   * Subclasses build the page content here; createConstraintsPanel adopts it as the primary table
   * panel only if it is a ConstraintsSelectableTablePanel.
   */
  public abstract JPanel createPagePanel();
  
  /**
   * The tab pane style depends on the look-and-feel setting; the older style moves focus into the
   * newly selected tab on each change.
   */
  protected JTabbedPane createLowerPanel() {
    String tip = "Preview";
    HTabbedPane tabbedPane;
    if (HSystem.upgradeLookAndFeel()) {
      tabbedPane = new HToolBarTabbedPane(true, PAResourceAtoD.ConstraintsBasePanel_PREVIEW);
    } else {
      tabbedPane = new HTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, true, PAResourceAtoD.ConstraintsBasePanel_PREVIEW); 
      tabbedPane.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
          // NOTE: a TabbedPane steals focus
          // focus to first component in the selected tab
          SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
        }
      });
      tabbedPane.setHideOneTab(false); // display all tab headers
      tabbedPane.setTabShape(0);
    }
    // Assigned before initPreviewInfo, which sets the title of tab 0 through m_lowerPanel.
    m_lowerPanel = tabbedPane;
    
    // preview panel
    m_previewPanel = createPreviewPanel();
    tabbedPane.addTab("Tcl Command Preview", m_previewPanel, PAResourceAtoD.ConstraintsBasePanel_TCL_COMMAND_PREVIEW);
    initPreviewInfo();
    
    // existing constraints (panel may include toolbar)
    m_existingConstraintsPanel = createExistingConstraintsPanel();
    // A NullPanel from createExistingConstraintsPanel means no existing-constraints tab is added.
    if (!(m_existingConstraintsPanel instanceof NullPanel)) {
      String name;
      HResource resource;
      // When the constraints are too large, the tab gets a fixed name instead of the panel's own
      // name.
      if (getConstraintsTooLarge()) {
        name = "Existing Constraints Are Too Large";
        tip = "Existing constraints are too large";
        resource = PAResourceAtoD.ConstraintsBasePanel_EXISTING_CONSTRAINTS_TOO_LARGE;
      } else {
        tip = "Existing Constraints Panel Name";
        name = m_existingConstraintsPanel.getName();
        resource = PAResourceAtoD.ConstraintsBasePanel_EXISTING_CONSTRAINTS_PANEL_NAME;
      }
      JPanel addToTab = m_existingConstraintsPanel;
      // The list panel's toolbar, if any, is wrapped with it so both share the tab.
      if (m_existingConstraintsPanel instanceof ExistingConstraintsListPanel) {
        HToolBar toolBar = ((ExistingConstraintsListPanel)m_existingConstraintsPanel).getToolBar();
        if (toolBar != null) {
          addToTab = SwingUtils.createPanelWithToolBar(toolBar, m_existingConstraintsPanel, false);
        }
      }
      tabbedPane.addTab(name, addToTab, resource);
    }
    
    // extra panel
    m_extraTabPanel = createExtraTabPanel(); // derived classes override
    if (m_extraTabPanel != null) {
      Component addToTab = m_extraTabPanel;
      ImageIcon icon = null;
      if (m_extraTabPanel instanceof InputOutputConstraintsPanel.WaveformImage) {
        icon = HIcon.WAVEFORM.getSmallIcon();
      } else if (m_extraTabPanel instanceof TCWPathTablePanel) {
        icon = HIcon.PATH.getSmallIcon();
        HToolBar toolBar = ((TCWPathTablePanel)m_extraTabPanel).m_toolBar;
        if (toolBar != null) {
          addToTab = SwingUtils.createPanelWithToolBar(toolBar, (TCWPathTablePanel)m_extraTabPanel, false);
        }
      }
      tip = "Extra Tab Panel";
      tabbedPane.addTab(m_extraTabPanel.getName(), icon, addToTab, PAResourceAtoD.ConstraintsBasePanel_EXTRA_TAB_PANEL);
      // Selection happens after the tab is added so getIndexOf can find it.
      if (shouldSelectExtraTab()) {
        selectExtraTab();
      }
    }
    tabbedPane.disableScrollSelectedTabOnMouseWheel();
    
    return tabbedPane;
  }
  
  protected Component createExtraTabPanel() {
    return null;
  }
  
  /**
   * Returning false leaves the preview tab selected after construction.
   */
  protected boolean shouldSelectExtraTab() {
	  return false;
  }
  
  /**
   * Returns the list wrapped with its toolbar when one exists, else the list itself.
   */
  protected JPanel createPreviewPanel() {
    String tip = "Preview Contents List";
    m_previewContents = new WizardViewerListPanel(m_floorplanTab, this, PAResourceAtoD.ConstraintsBasePanel_PREVIEW_CONTENTS_LIST);

    if (m_previewContents.getToolBar() != null) {
      return SwingUtils.createPanelWithToolBar(m_previewContents.getToolBar(), m_previewContents, false);
    }
    return m_previewContents;
  }
  
  public WizardViewerListPanel getPreviewPanel() {
    return m_previewContents;
  }
  
  /**
   * Delegates to the floorplan's XDC constraint register.
   */
  protected boolean getConstraintsTooLarge() {
    return m_floorplanTab.getFloorplan().getXdcConstrRegister().getConstraintsTooLarge();
  }
  
  /**
   * The too-large case returns a placeholder panel from XdcEditorView, so code using the list
   * first checks instanceof ExistingConstraintsListPanel.
   */
  protected JPanel createExistingConstraintsPanel() {
    if (getConstraintsTooLarge()) {
      return XdcEditorView.createConstraintsTooLargePanel(m_floorplanTab.getProject());
    }
    String tip = "Existing constraints List";
    m_existingConstraintsPanel = new ExistingConstraintsListPanel(m_floorplanTab, this, PAResourceAtoD.ConstraintsBasePanel_EXISTING_CONSTRAINTS_LIST);
    return m_existingConstraintsPanel;
  }
  
  // may be overridden by derived classes to perform additional actions
  public void clearExistingConstraintsPanel() {
    // Only the list panel holds constraints; the placeholder has nothing to clear.
    if (m_existingConstraintsPanel instanceof ExistingConstraintsListPanel) {
      ((ExistingConstraintsListPanel)m_existingConstraintsPanel).removeAllConstrs();
    }
  }

  // may be overridden by derived classes to perform additional actions
  protected void updateExistingConstraintsInfo() {
    // After refreshing the list, the panel's name becomes the title of tab 1.
    if (m_existingConstraintsPanel instanceof ExistingConstraintsListPanel) {
      ((ExistingConstraintsListPanel)m_existingConstraintsPanel).update();
    }
    updateExistingConstraintsTab(m_existingConstraintsPanel.getName());
   }

  // may be overridden by derived classes to perform additional actions
  protected void updateExistingConstraintsInfoLater() {
    // Queued on the Swing event thread, so it runs after the current event finishes.
    SwingUtilities.invokeLater(() -> updateExistingConstraintsInfo());
  }

  protected void initPreviewInfo() {
    updatePreviewTab(m_previewContents.getName());
  }

  /**
   * The batch flag guards against reentry while the list is rebuilt. The list is cleared, both
   * tables are added, then one batch event covers all rows. Example: a meta row with 2 parts plus
   * 1 plain row in the primary table and no secondary gives 3 rows and interval 0..3.
   */
  protected void updatePreviewInfo() {
    if (m_previewContents.isDoingBatchAdd()) {
      return;
    }
    m_previewContents.removeAllConstrs();
    m_previewContents.setDoingBatchAdd(true);
    int rowCount = buildPreviewContents(m_constraintsTablePanel);
    int secondaryRowCount = buildPreviewContents(m_constraintsSecondaryTablePanel);
    m_previewContents.setDoingBatchAdd(false);
    if (rowCount > 0 || secondaryRowCount > 0) {
      m_previewContents.fireBatchInvervalChanged(0, (rowCount + secondaryRowCount)); 
    }
    updatePreviewTab(m_previewContents.getName());
  }

  /**
   * A missing table panel contributes 0 rows. Rows are kept when enabled in either table; a meta
   * constraint adds each of its parts and counts them, and null constraints are skipped.
   */
  protected int buildPreviewContents(ConstraintsSelectableTablePanel tablePanel) {
    if (tablePanel == null) {
      return 0;
    }
    AbstractConstraintsTableModel model = tablePanel.getXdcModel();
    int rowCount = 0;
    for (int row = 0; row < model.getRowCount(); ++row) {
      SdcConstrI constr = model.getConstrAtRow(row);
      if (isEnabled(constr)) {
        if (constr instanceof MetaGuiBaseConstr) {
          // copy all the constraints to the preview list
          SdcConstrI[] constrIs = ((MetaGuiBaseConstr)constr).getConstrs();
          rowCount += constrIs.length;
          for (SdcConstrI constrI : constrIs) {
            m_previewContents.addConstr(constrI);
          }
        } else if (constr != null) {
          // add the single constraint to the preview list
          m_previewContents.addConstr(constr);
          ++rowCount;
        }
      }
    }
    return rowCount;
  }

  /**
   * Index 0 is always the preview tab because it is added first.
   */
  protected void updatePreviewTab(String title) {
    m_lowerPanel.setTitleAt(0, title);
    m_previewPanel.repaint();
  }
  
  /**
   * Assumes the existing-constraints tab sits at index 1, which holds when
   * createExistingConstraintsPanel did not return a NullPanel.
   */
  protected void updateExistingConstraintsTab(String title) {
    m_lowerPanel.setTitleAt(1, title);
    m_existingConstraintsPanel.repaint();
  }
  
  // derived classes can call to update panel tab name
  public void updateExtraTab(String title) {
    // The extra tab's index varies, so it is looked up; nothing changes if the panel is not in the
    // tab pane.
    int index = getIndexOf(m_extraTabPanel);
    if (index != -1) {
      m_lowerPanel.setTitleAt(index, title);
      m_previewPanel.repaint();
    }
  }
  
  /**
   * Matches a tab by the component itself or by a direct child of a JPanel tab, covering toolbar
   * wrappers; returns -1 when not found.
   */
  protected int getIndexOf(Component component) {
    for (int index = 0; index < m_lowerPanel.getTabCount(); ++index) {
      Component tab = m_lowerPanel.getComponentAt(index);
      if (tab.equals(component)) {
        return index;
      } else if (tab instanceof JPanel && ((JPanel)tab).getComponentCount() > 0) {
        for (Component comp : ((JPanel)tab).getComponents()) {
          if (comp.equals(component)) {
            return index;
          }
        }
      }
    }
    return -1;
  }
  
  public void selectExtraTab() {
    if ( (m_extraTabPanel != null) && (getIndexOf(m_extraTabPanel) > -1) ) {
      m_lowerPanel.setSelectedIndex(getIndexOf(m_extraTabPanel));
    }
  }
  
  
  protected TimingConstraintsWizard getTimingConstraintsWizard() {
    return m_wizard;
  }
  
  /**
   * Changes caused by a table updating its checkbox column are ignored for the model that sent
   * them; any other change rebuilds the preview.
   */
  @Override
  public void tableChanged(TableModelEvent e) {
    if ( (e.getSource().equals(m_constraintsTablePanel.getXdcModel()) && m_constraintsTablePanel.isUpdatingCheckBoxColumn()) ||
         (m_constraintsSecondaryTablePanel != null && e.getSource().equals(m_constraintsSecondaryTablePanel.getXdcModel()) && 
            m_constraintsSecondaryTablePanel.isUpdatingCheckBoxColumn()) ) {
      // avoid unnecessary update
      return;
    }
    updatePreviewInfo();
  }
  
  /**
   * Looks only in the primary table; a row of 0 or more means the constraint is present.
   */
  public boolean hasConstraint(SdcConstrI constr) {
    int row = m_constraintsTablePanel.getSdcRow(constr);
    return row >= 0 ? true : false;
  }
  
  /**
   * A constraint counts as enabled if either table reports it enabled; with no secondary table
   * only the primary decides.
   */
  public boolean isEnabled(SdcConstrI constr) {
    boolean isEnabled = m_constraintsTablePanel.isEnabled(constr);
    boolean isOtherEnabled = (m_constraintsSecondaryTablePanel == null) ? false : m_constraintsSecondaryTablePanel.isEnabled(constr);
    return (isEnabled | isOtherEnabled);
  }
  
  public boolean isEditing() {
    return ( (m_constraintsPanel != null && m_constraintsTablePanel.isEditing()) || 
             (m_constraintsSecondaryTablePanel != null && m_constraintsSecondaryTablePanel.isEditing()) );
  }
  
  /**
   * Selection comes from the primary table only.
   */
  public SelectionMgr getSelection() {
    return m_constraintsTablePanel.getSelection(); 
  }

  public void setWarningPanelText(String text) {
    m_warningPanel.setText(text);
  }
  
  public void setWarningPanelVisible(boolean visible) {
    if (m_warningPanel != null) {
      m_warningPanel.setVisible(visible);
    }
  }
  
  /**
   * Checks text as it is typed, so partial inputs must pass.
   */
  public static class PositiveFloatValidator implements HTextFieldUtils.HDocumentValidator {
    @Override
    public boolean isValid(String text) {
      // An empty field and a lone decimal point are accepted as intermediate states.
      if (text.isEmpty() || text.equals(".")) {
        // allow empty text and a lone "." while typing
        return true;
      }
      // reject "-" and negative values
      if (text.contains("-")) {
        return false;
      }
      try {
        float val = Float.parseFloat(text);
        return val >= 0.0f;
      } catch (NumberFormatException e) {
        return false;
      }
    }
  }

}
