/*
 * Builds the clock domain crossings wizard page from two tables, one for recommended and one for
 * non-recommended crossings, plus a Timing Paths tab. Both tables are filled from the wizard's
 * constraint register. The path tab is registered as a listener on both table panels, so a request
 * from either table shows the paths of the chosen crossing. updateConstraintsPanel refills both
 * models from the register. updatePreviewTab shows a warning whenever any non-recommended
 * constraint is enabled and records the result for needCdcWarning.
 */
package ui.dlg.constr.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.views.FloorplanTab;

public class ClockDomainCrossingsPanel extends ConstraintsBasePanel {

  /**
   * Shown in the warning panel, whose visibility updatePreviewTab controls.
   */
  public final static String WARNING_TEXT = "Non-recommended CDC constraints will be created and flagged by "
      + "the Methodology report or Report CDC as a problem which can lead to hardware malfunction.";

  private ClockDomainCrossingsTablePanel m_recommendedCDCsTablePanel;
  private ClockDomainCrossingsNotRecommendedTablePanel m_notRecommendedCDCsTablePanel;

  /**
   * True after the latest updatePreviewTab found an enabled non-recommended constraint; false
   * until then.
   */
  private boolean m_needCdcWarning = false;

  public ClockDomainCrossingsPanel(TimingConstraintsWizard wizard, TimingConstraintsWizard.AbstractConstraintsPage parent,
      XdcType xdcType, FloorplanTab projTab) {
    super(wizard, parent, xdcType, projTab);
    // Both table panels must already exist here, because they are read right after the base
    // constructor returns.
    HTable table = getRecommendedCDCsTablePanel().getTable();
    // adjust column widths
    table.sizeAllColumns();
    // Fixed widths for columns 1 to 3 override the automatic sizing and are scaled for the
    // display, e.g. 100, 100 and 170 at unit scale.
    HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(100f));
    HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(100f));
    HTableUtils.setPreferredColumnWidth(table, 3, SwingUtils.scaleSize(170f));

   // The non-recommended table gets the same widths as the recommended one.
   table = getNotRecommendedCDCsTablePanel().getTable();
    // adjust column widths
    table.sizeAllColumns();
    HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(100f));
    HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(100f));
    HTableUtils.setPreferredColumnWidth(table, 3, SwingUtils.scaleSize(170f));

    m_constraintsPanel.setBorder(SwingUtils.createTitledBorderNoIndent(
        "Recommended Constraints (clock domain crossings are safe)", true));

    // Extra panel is TCWPathTablePanel: register it as path collection listener of both CDC tables
    if (m_extraTabPanel != null && m_extraTabPanel instanceof TCWPathTablePanel) {
      TCWPathTablePanel tcwPathTablePanel = (TCWPathTablePanel) m_extraTabPanel;
      // Each table panel is registered only if it has the expected CDC panel type.
      if (m_constraintsTablePanel instanceof ClockDomainCrossingsTablePanel) {
        ((ClockDomainCrossingsTablePanel) m_constraintsTablePanel).addPathCollectionListener(tcwPathTablePanel);
      }
      if (m_constraintsSecondaryTablePanel instanceof ClockDomainCrossingsNotRecommendedTablePanel) {
        ((ClockDomainCrossingsNotRecommendedTablePanel) m_constraintsSecondaryTablePanel).addPathCollectionListener(tcwPathTablePanel);
      }
    }
    setWarningPanelText(WARNING_TEXT);
  }

  @Override
  protected ArrayList<XdcType> getXdcTypes() {
    // The page covers its own constraint type plus the false path and bus skew types.
    ArrayList<XdcType> types = new ArrayList<XdcType>(2);
    types.add(m_xdcType);
    types.add(XdcType.SET_FALSE_PATH);
    types.add(XdcType.SET_BUS_SKEW);
    return types;
  }

  @Override
  public JPanel createPagePanel() {
    // The recommended panel is built first and returned as the page body; the non-recommended one
    // fills the secondary panel slot.
    createRecommendedCDCsPanel();
    createNotRecommendedCDCsPanel();
    return m_recommendedCDCsTablePanel;
  }

  protected void createRecommendedCDCsPanel() {
    WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();

    // Setup table.
    AbstractConstraintsTableModel tableModel = new ClockDomainCrossingsTableModel(register);
    // Only constraints whose types the model reports are loaded, so the table starts with the
    // register's current contents.
    tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));

    m_recommendedCDCsTablePanel = new ClockDomainCrossingsTablePanel(getTimingConstraintsWizard(),
            m_floorplanTab, tableModel);

    // Also stored in the base-class slot, so updateConstraintsPanel's toolbar refresh reaches it.
    m_constraintsTablePanel = (ClockDomainCrossingsTablePanel) m_recommendedCDCsTablePanel; 
  }

  protected void createNotRecommendedCDCsPanel() {
    WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();

    // Setup table.
    AbstractConstraintsTableModel tableModel = new ClockDomainCrossingsNotRecommendedTableModel(register);
    tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));

    m_notRecommendedCDCsTablePanel = new ClockDomainCrossingsNotRecommendedTablePanel(getTimingConstraintsWizard(),
            m_floorplanTab, tableModel);
    // Unlike the recommended table, this one is given the page's current selection.
    m_notRecommendedCDCsTablePanel.setSelection(getSelection());

    m_constraintsSecondaryPanel = new JPanel(new BorderLayout());
    m_constraintsSecondaryTablePanel = (ClockDomainCrossingsNotRecommendedTablePanel) m_notRecommendedCDCsTablePanel; 
    m_constraintsSecondaryPanel.setBorder(SwingUtils.createTitledBorderNoIndent(
            "Non-recommended Constraints (missing synchronizer and/or set_max_delay -datapath_only already exists)", true));

    // The title is recoloured red only when the titled border is the outer part of a compound
    // border; any other border shape keeps its default colour.
    Border border = m_constraintsSecondaryPanel.getBorder();
    if (border instanceof CompoundBorder) {
      Border border2 = ((CompoundBorder) border).getOutsideBorder();
      if (border2 instanceof HTitledBorder) {
        HTitledBorder htitledBorder = (HTitledBorder) border2;
        htitledBorder.setTitleColor(Color.RED);
      }
    }
    // The table is wrapped with its toolbar when one exists; otherwise the table panel is added
    // alone.
    JPanel tablePanel = (JPanel) m_constraintsSecondaryTablePanel;
    if (m_constraintsSecondaryTablePanel.m_toolBar != null) {
      tablePanel = SwingUtils.createPanelWithToolBar(m_constraintsSecondaryTablePanel.m_toolBar,
              m_constraintsSecondaryTablePanel);
    }
    m_constraintsSecondaryPanel.add(tablePanel, BorderLayout.CENTER);
  }

  public void updateConstraintsPanel(WizardConstrRegister wizardConstrRegister) {
    // Recommended CDCs
    AbstractConstraintsWizardTableModel tableModel = m_recommendedCDCsTablePanel._getModel();

    ArrayList<Integer> constrIds = null;
    if (tableModel != null) {
      // Ids come from the recommended model's types and are applied to both models; if the
      // recommended model is null, neither model is refilled.
      constrIds = wizardConstrRegister.getConstrIds(tableModel.getXdcTypes());
    }
    if (constrIds != null) {
      tableModel.setConstrs(constrIds);
    }

    // Not recommended CDCs
    tableModel = m_notRecommendedCDCsTablePanel._getModel();
    if (constrIds != null && tableModel != null) {
      tableModel.setConstrs(constrIds);
    }
    // Toolbars are refreshed after both models have their new rows.
    m_constraintsTablePanel.updateToolBar();
    m_constraintsSecondaryTablePanel.updateToolBar();
    // Existing constraint info is refreshed, through a deferred update, only when that panel is a
    // list panel.
    if (m_existingConstraintsPanel instanceof ExistingConstraintsListPanel) {
      updateExistingConstraintsInfoLater();
    }
  }

  public void updateTCWPathTablePanel() {
    // Does nothing unless the extra tab was created as a path table panel.
    if (m_extraTabPanel != null && m_extraTabPanel instanceof TCWPathTablePanel) {
      TCWPathTablePanel tcwPathTablePanel = (TCWPathTablePanel) m_extraTabPanel;
      tcwPathTablePanel.updatePanel();
    }
  }

  @Override
  protected JPanel createExtraTabPanel() {
    String tip = "Path Table";
    JPanel pathsPanel = new TCWPathTablePanel(m_floorplanTab, this,
        PAResourceAtoD.ClockDomainCrossingsPanel_PATH_TABLE);
    pathsPanel.setName("Timing Paths");
    // Kept so the constructor can register it as a path listener and updateTCWPathTablePanel can
    // refresh it.
    m_extraTabPanel = (TCWPathTablePanel) pathsPanel;
    return pathsPanel;
  }

  /**
   * Updates the preview tab and shows the CDC warning if any not-recommended
   * constraint is enabled.
   * @param title is the tab title.
   */
  protected void updatePreviewTab(String title) {
    super.updatePreviewTab(title);
    // Detect whether there are any 'enabled' not-recommended CDCs
    m_needCdcWarning = false;
    AbstractConstraintsTableModel model = m_notRecommendedCDCsTablePanel.getXdcModel();
    for (int row = 0; row < model.getRowCount(); row++) {
      SdcConstrI constr = model.getConstrAtRow(row);
      if (isEnabled(constr)) {
        m_needCdcWarning = true;
        break;
      }
    }
    setWarningPanelVisible(m_needCdcWarning);
  }

  public boolean needCdcWarning() {
    return m_needCdcWarning;
  }

  // Returns the table to add recommended constraints
  public ClockDomainCrossingsTablePanel getRecommendedCDCsTablePanel() {
    return m_recommendedCDCsTablePanel;
  }

  // Returns the table to add not recommended constraints
  public ClockDomainCrossingsNotRecommendedTablePanel getNotRecommendedCDCsTablePanel() {
    return m_notRecommendedCDCsTablePanel;
  }

}
