/*
 * Wraps a ProgramOptionsPanelImpl view in a scroll pane at the centre of a BorderLayout and puts
 * the view's options description panel at the south edge. Nearly every public method forwards to
 * that view. The view is looked up again on each call through getView, which reads it back from
 * the first child's viewport, so the scroll pane has to stay the first component added. One shared
 * Runnable resizes the view to at least the visible area. It runs once after construction, on
 * every scroll pane resize, and on every tree expand or collapse. The refresh calls also swap the
 * south description panel for the view's current one.
 */
package ui.dlg.design.options;

import com.jidesoft.grid.PropertyTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.experiment.IncrementalCompilePanel;
import ui.dlg.experiment.IncrementalRunPanel;
import ui.dlg.experiment.IncrementalSynthesisPanel;
import ui.dlg.option.StrategyTreeComboBox;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.task.PlanAheadTab;

/**
 * Panel which contains the strategy options view in a scroll pane and the
 * description of the chosen strategy.
 */
public class ProgramOptionsPanel extends JPanel implements TreeExpansionListener {
  
  /**
   * The scroll pane holding the view; getView finds the view by assuming this is child zero of the
   * panel.
   */
  private final JScrollPane m_scrollPane;
  /**
   * The one sizing routine shared by the resize listener, both tree expansion callbacks and the
   * deferred first run from the constructor.
   */
  private Runnable m_scrollPaneUpdater;
  
  /**
   * Only stored and returned by this class; starts out false.
   */
  private boolean isApplyChangesOnOK = false;
  /**
   * The tabbed pane for the run options wizard panel.
   */
  private HTabbedPane m_tabbedPane;

  /**
   * Delegates with a null strategy and the description field always shown; note that isEditable
   * and isIncludeBitgenOptions swap places between this parameter list and the delegated call.
   */
  public ProgramOptionsPanel(PlanAheadTab m_planAheadTab, ExpRun run,
      boolean isLaunchedFromProperties, boolean isIncludeBitgenOptions,
      boolean isEditable) {
    this(m_planAheadTab, run, null, isLaunchedFromProperties,
        isEditable, true, isIncludeBitgenOptions);
  }

  public ProgramOptionsPanel(PlanAheadTab tab, ExpRun run, ExpStrategy strat,
      boolean isLaunchedFromProperties, boolean isEditable,
      boolean isShowDescriptionField, boolean isIncludeBitgenOptions) {
    super(new BorderLayout());

    final ProgramOptionsPanelImpl popi = 
        new ProgramOptionsPanelImpl(this, tab, run, strat,
                                    isLaunchedFromProperties,
                                    isEditable,
                                    isShowDescriptionField,
                                    isIncludeBitgenOptions);
    // The implementation panel becomes the viewport's view, which is exactly where getView later
    // reads it from.
    this.m_scrollPane = new HScrollPane(popi);

    add(m_scrollPane);
    // getView already works here because the scroll pane was added just above as the first child.
    add(getView().getOptionsPanel().getDescriptionPanel(), BorderLayout.SOUTH);
    this.m_scrollPaneUpdater = new Runnable() {
      public void run() {
        // The preferred size is the larger of the view's minimum size and the viewport size in
        // each dimension. For example, a minimum of 400x900 in a 600x500 viewport gives 600x900:
        // the view stretches to fill the width and scrolls vertically.
        Dimension dimSlave = popi.getMinimumSize();
        // The parent of the view is the scroll pane's viewport, so this is the currently visible
        // area.
        Dimension dimMaster = popi.getParent().getSize();
        int width = Math.max(dimMaster.width, dimSlave.width);
        int height = Math.max(dimMaster.height, dimSlave.height);
        popi.setPreferredSize(width, height);
        popi.invalidate();
        m_scrollPane.revalidate();
        m_scrollPane.repaint();
        // A scroll bar step of 10 pixels per unit, set again on every run of the updater.
        m_scrollPane.getVerticalScrollBar().setUnitIncrement(10);
      }
    };
    
    // Any resize of the scroll pane changes the viewport size, so the preferred size is recomputed
    // each time.
    m_scrollPane.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        m_scrollPaneUpdater.run();
      }
    });
    
    // Expanding or collapsing rows changes the view's minimum size, which the two tree callbacks
    // below feed back into the sizing.
    popi.addTreeExpansionListener(this);
    
    // The first sizing is queued on the event thread rather than run here, so it happens after the
    // constructor returns.
    SwingUtilities.invokeLater(m_scrollPaneUpdater);
  }

  /**
   * Builds the tabbed pane.
   * 
   * @return the tabbed pane
   */
  private Component buildTabbedPane() {
    // tabs
    String tip = "Run and Report Options Tabbed Pane";

    // The anonymous subclass reports empty insets, so the tabs add no padding around their
    // content.
    m_tabbedPane = new HTabbedPane(PAResourceOtoP.ProgramOptionsPanel_RUN_AND_REPORT_OPTIONS_TABBED_PANE) {
      
      @Override
      public Insets getInsets() {
        return SwingUtils.createEmptyInsets();
      }
    };
    m_tabbedPane.disableScrollSelectedTabOnMouseWheel();

    // first tab
    tip = "Run Options";

    // A Swing component has only one parent, so placing the scroll pane in this tab moves it out
    // of this panel, and getView then no longer finds it at child zero.
    m_tabbedPane.addTab(tip, m_scrollPane, PAResourceOtoP.ProgramOptionsPanel_RUN_OPTIONS);

    // second tab
    tip = "Report Options";

    // The report tab gets the plain empty panel built below.
    m_tabbedPane.addTab(tip, buildReportOptionPanel(), PAResourceOtoP.ProgramOptionsPanel_REPORT_OPTIONS);

    return m_tabbedPane;
  }

  /**
   * Sets the correct border for the scroll pane.
   */
  public void setScrollPaneBorder() {
    // Replaces whatever border the scroll pane had with the shared scroll pane border.
    Border border = HBorderUtils.createScrollPaneBorder();

    m_scrollPane.setBorder(border);
  }

  /**
   * Builds the report options panel.
   * 
   * @return the panel
   */
  private Component buildReportOptionPanel() {
    return new JPanel();
  }

  /**
   * @return the isApplyChangesOnOK
   */
  public boolean isApplyChangesOnOK() {
    return isApplyChangesOnOK;
  }

  /**
   * @param isApplyChangesOnOK
   *          the isApplyChangesOnOK to set
   */
  public void setApplyChangesOnOK(boolean isApplyChangesOnOK) {
    this.isApplyChangesOnOK = isApplyChangesOnOK;
  }

  /**
   * 
   * @return the scrollPane associated for this panel
   */
  public JScrollPane getScrollPane() {
    return m_scrollPane;
  }

  @Override
  public void treeExpanded(TreeExpansionEvent event) {
    // Re-sizes the view so the scroll range matches the taller tree.
    m_scrollPaneUpdater.run();
  }

  @Override
  public void treeCollapsed(TreeExpansionEvent event) {
    // Re-sizes the view so the scroll range shrinks with the shorter tree.
    m_scrollPaneUpdater.run();
  }

  public void setRun(ExpRun run) {
    getView().setRun(run);
  }

  public PropertyTable getOptionsTable() {
    return getView().getOptionsTable();
  }

  public ExpStrategy getSelectedStrategy() {
    return getView().getSelectedStrategy();
  }

  public IncrementalRunPanel getIncrementalDcpPanel() {
    return getView().getIncrementalDcpPanel();
  }

  public static String getToolStrategiesTitle() {
    return ProgramOptionsPanelImpl.getToolStrategiesTitle();
  }

  public JLabel getStratLabel() {
    return getView().getStratLabel();
  }

  public void refresh(PlanAheadTab planAheadTab, ExpRun run) {
    getView().refresh(planAheadTab, run);
    // The view refresh can replace its options panel, so the description panel at the south edge
    // is swapped afterwards to match.
    updateDescriptionPanel();
  }

  public void refresh(PlanAheadTab planAheadTab, ExpRun run, ExpStrategy currentStrat) {
    getView().refresh(planAheadTab, run, currentStrat);
    updateDescriptionPanel();
  }

  public void refresh() {
    getView().refresh();
    updateDescriptionPanel();
  }
  
  /**
   * Removes whatever sits in the south slot and adds the current options panel's description panel
   * there. This only happens while the layout is a BorderLayout. If there is no options panel, the
   * south slot is left empty.
   */
  private void updateDescriptionPanel() {
    LayoutManager lm = getLayout();
    if (lm instanceof BorderLayout) {
      BorderLayout layout = (BorderLayout)getLayout();
      
      if (layout != null) {
        remove(layout.getLayoutComponent(BorderLayout.SOUTH));
      }
      PropertyOptionsTablePanel optionsPanel = getOptionsPanel();
      if (optionsPanel != null) {
        add(optionsPanel.getDescriptionPanel(), BorderLayout.SOUTH);
      }
    }
  }

  public void reset(PlanAheadTab tab, ExpRun run, ExpStrategy currentStrat,
      boolean isEditable) {
     getView().reset(tab, run, currentStrat, isEditable);
  }

  public void stopCellEditing() {
    getView().stopCellEditing();
  }

  public boolean applyChanges() {
    return getView().applyChanges();
  }

  public void updateStrategyCombo() {
    getView().updateStrategyCombo();
  }

  public void focusStrategyComboBox() {
    getView().focusStrategyComboBox();
  }

  public PropertyOptionsTablePanel getOptionsPanel() {
    return getView().getOptionsPanel();
  }

  public boolean isOptionsModified() {
    return getView().isOptionsModified();
  }

  public void setEditable(boolean isEditable) {
    getView().setEditable(isEditable);
  }

  public void createToolbar(HToolBar toolbar) {
    getView().createToolbar(toolbar);
  }

  public void updateToolbar() {
    getView().updateToolbar();
  }

  public void setCheckForModified(boolean isCheckForModified) {
    getView().setCheckForModified(isCheckForModified);
  }

  public StrategyTreeComboBox getStratTreeCB() {
    return getView().getStratTreeCB();
  }

  public void setSelectedStrategy(ExpStrategy strat) {
    getView().setSelectedStrategy(strat);
  }

  public void setSelectedStrategy(ExpStrategy strat, boolean isUseGoldenOptions) {
    getView().setSelectedStrategy(strat, isUseGoldenOptions);
  }

  public boolean isStrategyModified() {
    // Forwards to the view's Impl-suffixed method of the same meaning.
    return getView().isStrategyModifiedImpl();
  }

  public void strategyChangedAction(boolean isUseGoldenOptions) {
    getView().strategyChangedActionImpl(isUseGoldenOptions);
  }

  public void addToCenter(Component c) {
    getView().addToCenter(c);
  }

  public ExpRun getRun() {
    return getView().getRun();
  }

  public ArrayList<HProperty> getProperties() {
    return getView().getProperties();
  }

  public void strategyOrOptionsModified() {
  }

  @Override
  public void removeAll() {
    // Clears the view's contents rather than this panel's children, so the scroll pane stays at
    // child zero and getView keeps working.
    getView().removeAll();
  }

  public void setIncrementalPanelVisible(boolean show) {
    getView().setIncrementalPanelVisible(show);
  }
  
  public ProgramOptionsPanelImpl getView() {
    // Throws ArrayIndexOutOfBoundsException if the panel has no children, and ClassCastException
    // if the first child is not a JScrollPane or its view is not a ProgramOptionsPanelImpl.
    JScrollPane scrollPane = (JScrollPane)this.getComponents()[0];
    return (ProgramOptionsPanelImpl)scrollPane.getViewport().getView();
  }

  public void resetIncrCompile(ExpRun run) {
    ProgramOptionsPanelImpl view = getView();
    // run must not be null. Implementation runs always show the panel, while other runs defer to
    // the incremental synthesis preference.
    if (run.isImplementation()) {
      // For Implementation Task: 
      // - Show Incremental Compile Panel even if Incremental Flow is disabled
      view.setIncrPanelLabel(IncrementalCompilePanel.INCREMENTAL_DCP+": ");
      view.setIncrementalPanelVisible(true);
    } else {
      // For Synthesis Task:
      // - Set Label back to Incremental Synthesis
      // - Show Incremental Synthesis Panel based on the preference setting
      view.setIncrPanelLabel(IncrementalSynthesisPanel.INCREMENTAL_DCP+": ");
      view.setIncrementalPanelVisible(ParamMgr.isEnableIncrSynth());
    }
  }
  
  /** Refreshes the run strategy combo box of the view, if there is one. */
  public void refreshRunStrategyCombo() {
    ProgramOptionsPanelImpl view = getView();
    if (view != null) {
      view.refreshRunStrategyCombo();
    }
  }
}
