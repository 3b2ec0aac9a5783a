/*
 * Shows a dialog that asks for a design name and, in RTL mode or the partial reconfiguration flow,
 * for a configuration, which it previews as a one-row table of that configuration's map entries.
 * On OK it validates the name and opens the synthesized design in a progress dialog. The combo's
 * item listener and the table's first model share a single-element map holder, so each change of
 * selection rebuilds the table from the newly chosen configuration. initPanel runs after the
 * controls are built and only uses the combo when it exists.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.ExpDfxConfigChooserCombo;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * OpenDfxConfigDialog
 * 
 */
public class OpenDfxConfigDialog extends BaseMsgDialog {
  // Dialog controls:
  /** Dialog Label: synth. */
  public HLabel m_synthLabel;
  /** Dialog Combo: synth runs. */
  public ExpDfxConfigChooserCombo m_synthRunCB;
  /** Dialog text field: design name. */
  public HTextField m_designName;

  // Internal data:
  /** Attribute: m_project */
  private Project m_project;
  /** Attribute: m_expRun */
  private ExpRun m_expRun;
  /**
   * Preview of the selected configuration's map; it is created only when the configuration
   * controls are shown.
   */
  private HTable m_table;

  // The dialog's title:
  /** Constant: TITLE. */
  private static final String TITLE = "Open Synthesized Design";

  /**
   * Creates an instance of OpenDfxConfigDialog.
   * 
   * @param paTab
   *          <code>PlanAheadTab</code>
   * @param expRun
   *          <code>ExpRun</code>
   */
  public OpenDfxConfigDialog(PlanAheadTab paTab, ExpRun expRun) {
    super(paTab.getTopLevelFrame(), TITLE);
    m_project = paTab.getProject();
    m_expRun = expRun;
    // The controls must exist before initPanel sets the default selection and visibility on them.
    init();
    initPanel();
  }

  /**
   * {@inheritDoc} Overrides: BaseMsgDialog.getInfoText
   */
  @Override
  protected String getInfoText() {
    String text = "";

    text = "Open synthesized design with DFX configuration";

    return text;
  }

  /**
   * {@inheritDoc} Overrides: BaseMsgDialog.createActionContent
   */
  @Override
  protected Component createActionContent() {
    String tip;

    GridPanel gp = getGridPanel();
    int gridy = 0;
    tip = "Design Name";
    String defDesignName = null;
    // Without a run no default name is generated, and the field starts with a null default.
    if (m_expRun != null) {
      defDesignName = m_project.generateDesignName(m_expRun);
    }
    m_designName = gp.createTextField(0, gridy++, "Design name:", defDesignName, PAResourceOtoP.OpenDfxConfigDialog_DESIGN_NAME, true, true);
    if (m_project.isRTLMode() || m_project.isPRFlow()) { // show DFX config differences only in rtl mode or for partial reconfiguration synth runs
      tip = "Select configuration";
      m_synthRunCB = new ExpDfxConfigChooserCombo(m_project, PAResourceOtoP.OpenDfxConfigDialog_SELECT_CONFIGURATION);

      // create table view of current configuration
      HScrollPane scrollPane = new HScrollPane();
      // Wrapping the map in a one-element array lets the anonymous listener swap in a new map
      // while the local stays final; getDataTable always reads element 0.
      final HashMap<String, String>[] RMMap = new HashMap[] { m_synthRunCB.getConfigToCellRMMap(m_synthRunCB.getPartitionConfigList(m_synthRunCB.getSelectedIndex())) };
      m_synthRunCB.addItemListener(new ItemListener() {
          /**
           * {@inheritDoc} Overrides: ItemListener.itemStateChanged
           */
          @Override
          public void itemStateChanged(ItemEvent e) {
            RMMap[0] = m_synthRunCB.getConfigToCellRMMap(m_synthRunCB.getPartitionConfigList(m_synthRunCB.getSelectedIndex()));
            RMTableModel model = getDataTable(RMMap);
            // A null map yields no model, so an empty DefaultTableModel is used instead and the
            // table never gets a null model.
            m_table.setModel(model != null ? model : new DefaultTableModel());
            // Columns are resized because each configuration can bring different column headers.
            m_table.sizeAllColumns();
          }
      });
      tip = "Data table";
      m_synthLabel = gp.createLabel(0, gridy, "Select configuration: ", m_synthRunCB, null);
      gp.addComponent(1, gridy++, m_synthRunCB, true);

      m_table = new HTable(getDataTable(RMMap), PAResourceOtoP.OpenDfxConfigDialog_DATA_TABLE);

      m_table.sizeAllColumns();
      scrollPane.add(m_table);
      scrollPane.setViewportView(m_table);
      Dimension d = scrollPane.getPreferredSize();
      // The width follows the grid panel's preferred width, while the height is held at 80 scaled
      // units so the single-row table stays compact.
      d.setSize(gp.getPreferredSize().getWidth(), SwingUtils.scaleSize(80.0F));
      scrollPane.setPreferredSize(d);
      // end table view
      gp.addComponent(0, gridy++, scrollPane, true);
    }
    GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
    panel.addComponent(0, 0, gp, true);
    return panel;
  }

  private void initPanel() {
    ExpRun synthRun = m_expRun;
    ExpMgr mgr = ExpMgr.sharedInstance();
    ArrayList<ExpRun> finishedRuns = mgr.getFinishedSynthRuns(m_project);

    // Init "synthRun" for root synth run.
    if ((synthRun != null) && synthRun.isDone() == false && (finishedRuns.size() > 0)) {
      synthRun = finishedRuns.get(0);
    }

    // Default values if there are any:
    if ((m_synthRunCB != null) && (synthRun != null)) {
      m_synthRunCB.setSelectedItem(synthRun);
    }

    // Note: If there is only one run not to show it to the user.
    if ((m_synthRunCB != null) && (m_synthRunCB.getItemCount() <= 1)) {
      boolean show = (mgr.getSynthRuns(m_project).size() > 1);

      m_synthLabel.setVisible(show);
      m_synthRunCB.setVisible(show);
    }
  }

  /**
   * Returns null when the holder's map is missing, and callers must handle that.
   */
  private RMTableModel getDataTable(HashMap<String, String>[] RMMap) {
    if (RMMap[0] != null) {
      return new RMTableModel(RMMap[0]);
    } else {
      return null;
    }
  }

  /**
   * One-row model: the "Name" column holds the combo's selected value, and each map key adds one
   * more column whose cell is that key's value.
   */
  class RMTableModel extends AbstractTableModel {
    HashMap<String, String> m_RMMap;
    Vector<String> columnNames = new Vector<String>();
    Vector<Vector<Object>> data = new Vector<Vector<Object>>();

    RMTableModel(HashMap<String, String> RMMap) {
      m_RMMap = RMMap;
      columnNames.add("Name"); // first column for runs/configs
      // Extra columns follow the HashMap's iteration order, which is unspecified.
      for (String key : m_RMMap.keySet()) {
        columnNames.add(key);
      }
      Vector<Object> row = new Vector<Object>();
      for (String key : columnNames) {
        if (key.equals("Name")) { // display name of config
          // The combo is read at construction, so a model built inside the listener shows the
          // newly selected value.
          row.add(m_synthRunCB.getSelectedValue());
        } else {
          row.add(m_RMMap.get(key)); // add rm's if they exist
        }
      }
      data.add(row);
    }

    /**
     * {@inheritDoc} Overrides: AbstractTableModel.getColumnName
     */
    @Override
    public String getColumnName(int c) {
      return columnNames.get(c);
    }

    /**
     * {@inheritDoc} Overrides: TableModel.getRowCount
     */
    @Override
    public int getRowCount() {
      return data.size();
    }

    /**
     * {@inheritDoc} Overrides: TableModel.getColumnCount
     */
    @Override
    public int getColumnCount() {
      return columnNames.size();
    }

    /**
     * {@inheritDoc} Overrides: TableModel.getValueAt
     */
    @Override
    public Object getValueAt(int r, int c) {
      // Only "Name" reads the stored row, and other columns read the map directly, so every row
      // index gives the same map values.
      if (getColumnName(c).equals("Name")) {
        return data.get(r).get(c);
      } else {
        return m_RMMap.get(getColumnName(c));
      }
    }
  }

  /**
   * {@inheritDoc} Overrides: BaseMsgDialog.onOK
   */
  @Override
  public void onOK() {

    // An invalid name shows an error and returns early, leaving the dialog open for correction.
    if (!Strings.isValid(m_designName.getText())) {
      String msg = "Specify the design name.";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      return;
    }
    super.onOK();
    MsgLongTask longTask = new MsgLongTask() {

          /**
           * {@inheritDoc}
           * Overrides: <code>MsgLongTask</code>
           */
          @Override
          public String getTaskInitialMessage() {
             return "Opening synthesized design...";
          }

          /**
           * {@inheritDoc}
           * Overrides: <code>MsgLongTask</code>
           */
          @Override
          public String getTaskTitle() {
            return TITLE;
          }

          @Override
          public void runTask() throws CommandFailedException {
            super.runTask();
            // Nothing is opened without a run, and otherwise the typed name and the selected
            // configuration are passed to the open command.
            if (m_expRun != null) {
              ExpRunCommands.openDFXSynthDesignConfig(m_project, m_expRun, m_designName.getText(), m_synthRunCB.getSelectedValue());
            }
          }
        };

    ProgressDialog dlg = new ProgressDialog(PAUtils.getMainWindow(), longTask);
    dlg.startLongTask(true);

  }

}
