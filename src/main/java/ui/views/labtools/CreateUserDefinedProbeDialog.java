/*
 * Builds a new hardware probe out of single bits of existing ILA debug probes and binary or hex
 * constants, then runs a create_hw_probe Tcl command for the chosen ILA. createActionContent picks
 * an ILA from the current selection and fills the combo box and name field. It then builds the
 * table panel, whose createTable makes the model; the model's constructor reads the combo box, so
 * the combo box must exist first. Every table change renumbers row bits from the bus range typed
 * in the name (assignBits) and rewrites that range (updateNameForBusRange). assignBits records the
 * counting direction in m_msbHigherThanLsb, which the range text and the constant rows' Bit cells
 * read. onOK validates with checkName and turns the rows into the -map argument.
 */
package ui.views.labtools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigInteger;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableRow;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProgramDebugTab;
import ui.views.labtools.dashboard.ila.AddIlaProbesPopup;

/**
 * Dialog to create a user defined probe. It shows a map of existing debug probes or constants.
 */
public class CreateUserDefinedProbeDialog extends BaseMsgDialog {
  /**
   * Column indices shared by getColumnName, each row's getRowValueAt and sizeAllColumns; NUM_COL
   * must equal their count.
   */
  public static final int BIT_COL = 0;
  public static final int PROBE_COL = 1;
  public static final int MAP_COL = 2;

  private static final int NUM_COL = 3;
  private static String TITLE = "Create User Defined Probe";

  private ProgramDebugTab m_debugTab;
  private HComboBox m_ilaCB;
  private HTextField m_newProbeTF;

  private ProbeBitTableModel m_model;
  private ProbeBitTable m_table;
  private ProbeBitTablePanel m_probePanel;

  /**
   * Set by assignBits to true when bits count down from the first row. getBusRangeForTcl and the
   * constant rows' Bit cells read it. It stays true until the first assignBits.
   */
  private boolean m_msbHigherThanLsb = true;
  /**
   * Name text seen at the last focus loss; bits are renumbered only when the text differs from it,
   * and since it starts empty the first focus loss with a name renumbers.
   */
  private String m_prevProbeText = "";
  private Project m_project;

  /**
   * Add-probes popup position relative to the table panel, kept between openings; null until the
   * popup is first placed.
   */
  private Point m_addProbesLocation = null;
  private Dimension m_addProbesSize = null;

  /**
   * @param tab The debug tab that invoked this dialog.
   */
  public CreateUserDefinedProbeDialog(ProgramDebugTab tab) {
    super(tab.getMainWindow(), TITLE);

    m_debugTab = tab;
    m_project = tab.getProject();

    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(650, 500));
  }

  /**
   * @inheritDoc
   */
  @Override
  protected String getInfoText() {
    return "Create a user defined probe by selecting existing probes or constants.";
  }
  
  /**
   * Show a combobox for the available ILA cores and a Table panel
   * showing a map between probes to ports.
   *
   * @inheritDoc
   */
  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    int gridy = 0;

    // Empty means no ILA could be taken from the selection, and the combo box keeps its default
    // item.
    String selectedIla = "";
    // Stops at the first selected item that yields an ILA name: a non-user probe or probe bit
    // whose ILA is found, or an ILA itself. Every other case reaches continue, so the break runs
    // only after a name is set.
    for (Selectable sel : m_debugTab.getSelection().getSelectionList()) {
      if (sel instanceof DebugProbe) {
        DebugProbe probe = (DebugProbe) sel;
        if (probe.getSource().equals(DebugProbe.ProbeSource.USER)) {
          continue;
        }

        HardwareIla ila = HardwareManager.getHardwareIla(probe);
        if (ila == null) {
          continue;
        }

        selectedIla = ila.getName();
      } else if (sel instanceof DebugProbe.ProbeBit) {
        DebugProbe probe = ((DebugProbe.ProbeBit)sel).getProbe();
        if (probe.getSource().equals(DebugProbe.ProbeSource.USER)) {
          continue;
        }

        HardwareIla ila = HardwareManager.getHardwareIla(probe);
        if (ila == null) {
          continue;
        }

        selectedIla = ila.getName();
      } else if (sel instanceof HardwareIla) {
        selectedIla = sel.getName();
      } else {
        continue;
      }
      break;
    }

    // Built before the table panel because the model's constructor keeps only selected probes of
    // the ILA shown here.
    m_ilaCB = gp.createComboBox(0, gridy++, "ILA Core:", PAResourceAtoD.CreateUserDefinedProbeDialog_ILA_CORE, HardwareManager.getIlaNames().iterator(), false, false);
    if (!selectedIla.isEmpty()) {
      m_ilaCB.setSelectedItem(selectedIla);
    }

    // Changing the ILA offers to drop probe rows that belong to another ILA; declining puts the
    // old ILA back.
    m_ilaCB.addActionListener(new ActionListener() {
      /** @inheritDoc */
      @Override
      public void actionPerformed(ActionEvent e) {
        promptToClearDebugProbes();
      }
    });

    // The default name comes from "user_probe" for the device of the selected ILA, so the combo
    // box must hold a value that resolves to an ILA.
    String newProbe = m_debugTab.getDebugProbeManager().generateProbeName("user_probe", HardwareManager.getHardwareIla(m_ilaCB.getSelectedValue()).getDevice().getDeviceName());
    m_newProbeTF = gp.createTextField(0, gridy, "New Probe Name:", newProbe, PAResourceAtoD.CreateUserDefinedProbeDialog_NEW_PROBE_NAME, true, true);
    // The name's bus range sets the start bit and the direction, so bits are renumbered on focus
    // loss, but only when the text actually changed.
    m_newProbeTF.addFocusListener(new FocusAdapter() {
      /** @inheritDoc */
      @Override
      public void focusLost(FocusEvent e) {
        if (!m_newProbeTF.getText().equals(m_prevProbeText)) {
          m_prevProbeText = m_newProbeTF.getText();
          m_probePanel.assignBits();
        }
      }
    });

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(gp, BorderLayout.NORTH);

    // Building the panel creates m_model and m_table through createTable; both are read below only
    // after this line.
    m_probePanel = new ProbeBitTablePanel();
    m_probePanel.sizeAllColumns();
    if (m_model.getTotalBits() > 0) {
      m_table.sizeAllColumns();
    }
    panel.add(m_probePanel, BorderLayout.CENTER);

    // Numbers the preselected rows, then adds a range such as [5:0] to the name when there is more
    // than one bit.
    m_model.assignBits();
    updateNameForBusRange();

    return panel;
  }

  /**
   * Only the first probe row's ILA is compared with the new choice; when it differs, every probe
   * row (constants excluded) counts as foreign. Example: 8 probe rows from one ILA and another ILA
   * chosen gives a message about '8' items. Cancel selects the first probe's ILA again; if that
   * fires the listener once more, the ILAs now match and no prompt appears.
   */
  private void promptToClearDebugProbes() {
    HardwareIla ila = HardwareManager.getHardwareIla(m_ilaCB.getSelectedValue());
    int probeBitCount = m_model.getDebugProbeRows();
    DebugProbe probe = m_model.getFirstProbe();

    // probe is non-null here, because probeBitCount > 0 means there is at least one probe row.
    if (probeBitCount > 0 && ila != null && !ila.equals(HardwareManager.getHardwareIla(probe))) {
      String msg = "";
      if (probeBitCount > 1) {
        msg += "There are '" + probeBitCount + "' items in the list below that does not belong to the selected ILA. OK to remove these probes?";
      } else {
        msg += "'" + probe.getDisplayName() + "' does not belong to the selected ILA. OK to remove it?";
      }

      String title = "Remove Invalid Probes";
      int reply = HOptionPane.showConfirmDialog(this, msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (reply == JOptionPane.OK_OPTION) {
        m_model.clearProbes();
      } else {
        HardwareIla probeIla = HardwareManager.getHardwareIla(probe);
        if (probeIla != null) {
          m_ilaCB.setSelectedItem(probeIla.getName());
        }
      }
    }
  }

  /** @inheritDoc */
  @Override
  public void onOK() {
    // A constant still open in the editor must reach the model before checkName counts bits and
    // the map is built.
    if (m_table.getCellEditor() != null) {
      m_table.getCellEditor().stopCellEditing(); // Commit any pending edit.
    }

    // Returning before super.onOK skips the base dialog's OK handling and the Tcl command.
    if (!checkName()) {
      return;
    }

    super.onOK();

    String name = m_newProbeTF.getText().trim();
    String ila = m_ilaCB.getSelectedValue();

    // Specify bus range if width > 1 and if the user has not specified [range] in the custom text
    if (m_model.getTotalBits() > 1 && !(name.contains("["))) {
      name += m_model.getBusRangeForTcl();
    }

    // Produces the shape: create_hw_probe -map {<map>} <name>[range] [get_hw_ilas <ila>].
    String cmd = "create_hw_probe -map {" + m_model.getMapArgForTclCommand() + "} " + name + " [get_hw_ilas " + ila + "]";
    CommandsProcessor.sharedInstance().execTclCommand(cmd);
  }

  /**
   * Drops any bracketed suffix and writes the range the rows now carry. Example: "data[7:0]" after
   * four rows remain, counting down, becomes "data[3:0]". A single bit gets no range.
   */
  private void updateNameForBusRange() {
    // If the name contains range, remove it because it is no longer valid.
    String prefix = m_newProbeTF.getText().trim();
    if (prefix.indexOf("[") > 1) {
      prefix = prefix.substring(0, prefix.indexOf('['));
    }

    // Update the probe name to contain the bus range if the width > 1
    if (m_model.getTotalBits() > 1) {
      String range = m_model.getBusRangeForTcl();
      m_newProbeTF.setText(prefix + range);
    } else {
      m_newProbeTF.setText(prefix);
    }
  }

  /**
   * Checks in order that there is at least one bit, that the name is valid, that any range parses
   * and its width equals the total bits, and that no probe with the same base name exists on the
   * device. Each failure shows a warning and returns false.
   */
  private boolean checkName() {
    if (m_model.getTotalBits() == 0) {
      String msg = "Please add probe bits for the new probe.";
      HOptionPane.showMessageDialog(this, msg, "Empty Probe Bits", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    String name = m_newProbeTF.getText().trim();
    if (!Strings.isValid(name)) {
      String msg = "Please enter a valid name for the new probe.";
      HOptionPane.showMessageDialog(this, msg, "Invalid Probe Name", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    String prefix = name;
    if (name.indexOf('[') > 0) {
      prefix = name.substring(0, name.indexOf('['));

      // When the right end is exactly "0", the left end is taken as total bits minus one, so such
      // a range always matches the width.
      int leftBit = getInferredLeftBit();
      int rightBit = getInferredRightBit();

      if (leftBit == -1 || rightBit == -1) {
        String msg = "'" + name + "' : Invalid bus range. Please enter a valid bus range for the new probe.";
        HOptionPane.showMessageDialog(this, msg, "Invalid Bus Range", JOptionPane.WARNING_MESSAGE);
        return false;
      }

      // Width is the absolute difference plus one. Example: "data[7:2]" with 4 bits gives width 6,
      // which is rejected; "data[2:7]" also gives 6.
      int diff = leftBit - rightBit;
      if (diff < 0) {
        diff *= -1;
      }
      if (diff + 1 != m_model.getTotalBits()) {
        String msg = "The specified bus width '" + (diff + 1) + "' does not match the total probe bits '" + m_model.getTotalBits() + "' in the table.";
        HOptionPane.showMessageDialog(this, msg, "Invalid Bus Width", JOptionPane.WARNING_MESSAGE);
        return false;
      }
    }

    HardwareDevice device = HardwareManager.getHardwareIla(m_ilaCB.getSelectedValue()).getDevice();
    if (m_debugTab.getDebugProbeManager().containsProbe(prefix, device.getDeviceName())) {
      String msg = "Found an existing probe named '" + prefix + "'. Please specify a different name.";
      HOptionPane.showMessageDialog(this, msg, "Invalid Probe Name", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    return true;
  }

  /**
   * Reads the number between the first '[' and the first ':'; -1 means no value. A right end of
   * exactly "0" returns total bits minus one at once. With no usable range or a non-numeric left
   * end, it falls back to the model's left bit when rows exist. Example: "d[x:3]" with 5 rows
   * gives 4.
   */
  private int getInferredLeftBit() {
    int retVal = -1;

    if (m_newProbeTF == null) {
      return retVal;
    }

    String str = m_newProbeTF.getText();
    int open = str.indexOf("[");
    int colon = str.indexOf(":");
    int close = str.indexOf("]");

    if (((open > 0) && (colon > 0) && (close > 0)) && (colon > (open + 1))) {
      String left = str.substring(open + 1, colon);
      String right = str.substring(colon + 1, close);

      try {
        if (right.equals("0")) {
          return (m_model.getTotalBits() - 1);
        }
        retVal = Integer.parseInt(left);
      } catch (NumberFormatException e) {
        // Do nothing
      }
    }

    if (retVal == -1 && m_model != null && m_model.getRowCount() > 0) {
      retVal = m_model.getLeftBit();
    }

    return retVal;
  }

  /**
   * Parses the text between the first ':' and the first ']'. It returns -1 when the range is
   * missing or not numeric, with no fallback. Example: "d[7:2]" gives 2.
   */
  private int getInferredRightBit() {
    if (m_newProbeTF == null) {
      return -1;
    }

    String str = m_newProbeTF.getText();
    int open = str.indexOf("[");
    int colon = str.indexOf(":");
    int close = str.indexOf("]");

    if (((open > 0) && (colon > 0) && (close > 0)) && (colon > (open + 1))) {
      String left = str.substring(colon + 1, close);

      try {
        return Integer.parseInt(left);
      } catch (NumberFormatException e) {
        return -1;
      }
    }

    return -1;
  }

  /**
   * Table panel with an add menu for probes and constants, plus remove and up/down buttons; each
   * action goes through m_model. As a popup preference it lets the add-probes popup reopen where
   * it was last moved and at the size it was last given.
   */
  private class ProbeBitTablePanel extends HTablePanel implements HPopup.PopupPreference {
    public ProbeBitTablePanel() {
      super("Probe Bits", PAResourceAtoD.CreateUserDefinedProbeDialog_PROBE_BITS);
      init();
    }

    /** @inheritDoc */
    @Override
    protected void setupTable() {
      super.setupTable();
      m_table.setSortable(false);
      m_table.setAlwaysRequestFocusForEditor(true); // If the cell has a editor, always start the editor if the focus in in the cell, not just when the cell is clicked on
      sizeAllColumns();
    }

    /**
     * Besides renumbering, it fires a data change, because the model's own assignBits does not
     * notify the table and the Bit column would stay stale.
     */
    public void assignBits() {
      m_model.assignBits();
      m_model.fireTableDataChanged();
    }

    /** @inheritDoc */
    @Override
    protected boolean isAddMenu() {
      return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected HTable createTable() {
      // Stored in the dialog's fields rather than the panel's, so the dialog's methods and the row
      // classes share the same model and table.
      m_model = new ProbeBitTableModel();

      String tip = "Probe Bit Table";
      m_table = new ProbeBitTable(m_model, PAResourceAtoD.CreateUserDefinedProbeDialog_PROBE_BIT_TABLE);
      return m_table;
    }

    /**
     * Sets each column's preferred width only when HTableUtils finds that column.
     */
    public void sizeAllColumns() {
      TableColumn tc = HTableUtils.getTableColumn(m_table, BIT_COL);
      if (tc != null) {
        tc.setPreferredWidth(SwingUtils.scaleSize(25.0F));
      }
      tc = HTableUtils.getTableColumn(m_table, PROBE_COL);
      if (tc != null) {
        tc.setPreferredWidth(SwingUtils.scaleSize(350.0F));
      }
      tc = HTableUtils.getTableColumn(m_table, MAP_COL);
      if (tc != null) {
        tc.setPreferredWidth(SwingUtils.scaleSize(60.0F));
      }
    }

    /** @inheritDoc */
    @Override
    protected boolean showAddButton() {
      return true;
    }

    /** @inheritDoc */
    @Override
    protected HResource getAddButtonResource() {
      String tip = "Add probe and constant values";
      return PAResourceAtoD.CreateUserDefinedProbeDialog_ADD_PROBE_AND_CONSTANT_VALUES;
    }

    /** @inheritDoc */
    @Override
    protected ArrayList<HMenuItem> getAddMenuItems() {
      ArrayList<HMenuItem> menuItems = new ArrayList<HMenuItem>();

      String tip = "Add Probe";
      HMenuItem addItem = new HMenuItem("Add Probe...", PAResourceAtoD.CreateUserDefinedProbeDialog_ADD_PROBE);
      addItem.setMnemonic('P');
      addItem.addActionListener(e -> addProbe());
      menuItems.add(addItem);

      tip = "Add Constant";
      addItem = new HMenuItem("Add Constant", PAResourceAtoD.CreateUserDefinedProbeDialog_ADD_CONSTANT);
      addItem.setMnemonic('C');
      addItem.addActionListener(e -> m_table.addConstant());
      menuItems.add(addItem);

      return menuItems;
    }

    /**
     * Opens the probe picker for the ILA now in the combo box. Its overrides insert the chosen
     * probes at the selection, refresh the name's range, and hide user-defined probes, so a new
     * probe is made only of ILA probes.
     */
    private void addProbe() {
      AddIlaProbesPopup popup = new AddIlaProbesPopup(this, m_debugTab, HardwareManager.getHardwareIla(m_ilaCB.getSelectedValue()), true, false, true) {
        /** @inheritDoc */
        @Override
        protected void addProbesAndClose() {
          ArrayList<Selectable> arr = getSelectedDebugProbes();
          m_table.addProbesToTable(arr);
          updateNameForBusRange();
          super.addProbesAndClose();
        }

        /** @inheritDoc */
        @Override
        protected boolean canShowProbe(DebugProbe probe) {
          boolean isShow = super.canShowProbe(probe);
          if (isShow) {
            // Do not show user defined probes
            if (probe.getSource().equals(DebugProbe.ProbeSource.USER)) {
              return false;
            }
          }

          return isShow;
        }
      };

      popup.setFocusable(true);
      popup.setDefaultFocusComponent(popup.getContent());

      if (m_addProbesSize != null) {
        popup.setPreferredWidth(m_addProbesSize.width);
        popup.setPreferredHeight(m_addProbesSize.height);
      }

      // First opening: to the right of the add button at half its height, or from the command bar
      // when the button is not showing. Later openings use the point saved by setPopupLocation.
      if (m_addProbesLocation == null) {
        // Component.getLocation returns a new Point, so translating it below does not move the
        // button.
        m_addProbesLocation = (getAddButton().isShowing()) ? getAddButton().getLocation() : getCommandBar().getLocation();
        m_addProbesLocation.translate(getAddButton().getWidth(), getAddButton().getHeight() / 2);
      }

      // The saved point is relative to this panel and is turned into screen coordinates here, so
      // the popup follows the dialog when it moves.
      Point parentLocation = this.getLocationOnScreen();
      popup.show(m_addProbesLocation.x + parentLocation.x, m_addProbesLocation.y + parentLocation.y);
    }

    /** @inheritDoc */
    @Override
    public void setPopupLocation(Point point) {
      // Stores a copy converted from screen coordinates to panel coordinates, the form addProbe
      // expects.
      m_addProbesLocation = new Point(point);
      m_addProbesLocation.translate(-this.getLocationOnScreen().x, -this.getLocationOnScreen().y);
    }

    /** @inheritDoc */
    @Override
    public void setPopupDimension(Dimension dimension) {
      m_addProbesSize = dimension;
    }

    /** @inheritDoc */
    @Override
    protected boolean showMoveButtons() {
      return true;
    }

    /** @inheritDoc */
    @Override
    protected void removeElements() {
      int[] selectedRows = m_table.getSelectedRows();
      m_model.removeElements(selectedRows);
    }

    /** @inheritDoc */
    @Override
    protected void upElements() {
      int[] selectedRows = m_table.getSelectedRows();
      // The move is skipped when the first selected row is already at the top; this relies on the
      // selected rows being in ascending order.
      if ((selectedRows.length > 0) && (selectedRows[0] != 0)) {
        m_model.moveRows(selectedRows, true);
      }
    }

    /** @inheritDoc */
    @Override
    protected void downElements() {
      int[] selectedRows = m_table.getSelectedRows();
      // Mirrors upElements: nothing moves when the last selected row is already the bottom row.
      if ((selectedRows.length > 0) && (selectedRows[selectedRows.length - 1] != (m_model.getRowCount() - 1))) {
        m_model.moveRows(selectedRows, false);
      }
    }

  }

  /**
   * Column reordering is turned off so the fixed column indices keep naming the same columns.
   */
  private class ProbeBitTable extends HTable {
    private ProbeBitTableModel m_model;

    public ProbeBitTable(ProbeBitTableModel model, HResource resource) {
      super(model, resource);
      m_model = model;

      getTableHeader().setReorderingAllowed(false);
    }

    public void addProbesToTable(ArrayList<Selectable> arr) {
      m_model.addProbesToTable(arr);
    }

    public void addConstant() {
      int loc = m_model.addConstant();
      updateNameForBusRange();

      // Editing starts later on the event queue, after the table has handled the data change the
      // model just fired.
      SwingUtilities.invokeLater(() -> {
        startEditing(loc);
      });
    }

    private void startEditing(int row) {
      m_table.setSelectedRow(row);
      m_table.scrollRowToVisible(row);
      m_table.editCellAt(row, PROBE_COL, null);
    }

    /** @inheritDoc */
    @Override
    public void tableChanged(TableModelEvent e) {
      super.tableChanged(e);

      // m_probePanel is set only after the panel's constructor returns, so events fired while the
      // table is being built skip the resizing. After that, columns are resized while the Probe
      // column is narrower than 500.
      if (m_probePanel != null) {
        TableColumn tc = HTableUtils.getTableColumn(m_table, PROBE_COL);
        if (tc != null && tc.getWidth() < 500) {
          sizeAllColumns();
        }
      }
    }
  }

  /**
   * Ordered rows; row order is the bit order of the new probe. Each change renumbers with
   * assignBits and then fires a data change; removals and constant edits also rewrite the name's
   * range.
   */
  private class ProbeBitTableModel extends AbstractTableModel {
    private ArrayList<ProbeBitTableRow> m_rows = new ArrayList<>();

    /**
     * Seeds rows from the debug tab's selection, keeping only non-user probes and probe bits of
     * the ILA shown in the combo box. A whole probe adds one row per bit.
     */
    public ProbeBitTableModel() {
      // Add the already selected debug probes to this model.
      for (Selectable sel : m_debugTab.getSelection().getSelectionList()) {
        if (sel instanceof DebugProbe) {
          DebugProbe probe = (DebugProbe) sel;
          if (!probe.getSource().equals(DebugProbe.ProbeSource.USER)) {
            HardwareIla ila = HardwareManager.getHardwareIla(probe);
            if (ila != null && ila.getName().equals(m_ilaCB.getSelectedValue())) {
              addDebugProbe(probe, m_rows.size());
            }
          }
        } else if (sel instanceof DebugProbe.ProbeBit) {
          DebugProbe.ProbeBit bit = (DebugProbe.ProbeBit) sel;
          HardwareIla ila = HardwareManager.getHardwareIla(bit.getProbe());
          if (ila != null && ila.getName().equals(m_ilaCB.getSelectedValue()) && !bit.getProbe().getSource().equals(DebugProbe.ProbeSource.USER)) {
            m_rows.add(m_rows.size(), new ProbeRow(bit.getProbe(), bit.getBit()));
          }
        }
      }
    }

    /**
     * Counts probe rows only; constants are ignored, since only probes belong to an ILA.
     */
    public int getDebugProbeRows() {
      int rows = 0;
      for (ProbeBitTableRow row : m_rows) {
        if (row instanceof ProbeRow) {
          rows++;
        }
      }

      return rows;
    }

    /**
     * Returns null when the table holds only constants or is empty.
     */
    public DebugProbe getFirstProbe() {
      int rows = 0;
      for (ProbeBitTableRow row : m_rows) {
        if (row instanceof ProbeRow) {
          return ((ProbeRow) row).getProbe();
        }
      }

      return null;
    }

    /** @inheritDoc */
    @Override
    public int getRowCount() {
      return m_rows.size();
    }

    /** @inheritDoc */
    @Override
    public int getColumnCount() {
      return NUM_COL;
    }

    /** @inheritDoc */
    @Override
    public String getColumnName(int column) {
      switch (column) {
        case BIT_COL:
          return "Bit";
        case PROBE_COL:
          return "Probe";
        case MAP_COL:
          return "Port";
      }
      return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Only allow editing of the 'Probe' column for Constant type rows
      return (columnIndex == PROBE_COL) && (m_rows.get(rowIndex) instanceof ConstantRow);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      // Only the row's own setter decides whether a value is valid, and ConstantRow keeps its old
      // value for rejected text. So the re-read equals aValue only when the edit was accepted, and
      // only then are bits, name and table refreshed.
      Object curVal = m_rows.get(rowIndex).getValueAt(columnIndex);
      if (!curVal.equals(aValue)) {
        m_rows.get(rowIndex).setValueAt(aValue, columnIndex);

        // Refresh only if the intended value is set
        if (m_rows.get(rowIndex).getValueAt(columnIndex).equals(aValue)) {
          assignBits();
          updateNameForBusRange();
          fireTableDataChanged();
        }
      }
    }

    /** @inheritDoc */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
      return String.class;
    }

    /** @inheritDoc */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      return m_rows.get(rowIndex).getRowValueAt(columnIndex);
    }

    /**
     * Top bit when counting down from total bits minus one; getInferredLeftBit falls back to it.
     */
    public int getLeftBit() {
      return (getTotalBits() - 1);
    }

    public void addProbesToTable(ArrayList<Selectable> arr) {
      // Inserts after the selected row, or at the end when none is selected, keeping the chosen
      // order. A whole probe may add several rows, so insertLoc moves by the rows actually added.
      // Example: a 4-bit probe inserted at 2 puts a following single bit at 6.
      int insertLoc = getInsertLocation();
      for (Selectable sel : arr) {
        if (sel instanceof DebugProbe) {
          DebugProbe probe = (DebugProbe) sel;
          int sizeBefore = m_rows.size();
          addDebugProbe(probe, insertLoc);
          insertLoc += m_rows.size() - sizeBefore;
        } else if (sel instanceof DebugProbe.ProbeBit) {
          DebugProbe.ProbeBit bit = (DebugProbe.ProbeBit) sel;
          m_rows.add(insertLoc++, new ProbeRow(bit.getProbe(), bit.getBit()));
        }
      }

      assignBits();
      fireTableDataChanged();
    }

    /**
     * A bus probe becomes one row per index from its left to its right index, in either direction.
     * The loop stops before the right index, which is added last. Example: left 3, right 0 gives
     * 3, 2, 1, 0; left 0, right 3 gives 0, 1, 2, 3. A width-1 probe gets one row with bit 0.
     */
    private void addDebugProbe(DebugProbe probe, int insertLoc) {
      if (probe.getWidth() > 1) {
        // Get the correct order of probe bits. It can be in descending order.
        int incr = (probe.getLeftIdx() > probe.getRightIdx()) ? -1 : 1;
        for (int i = probe.getLeftIdx(); i != probe.getRightIdx(); i += incr) {
          m_rows.add(insertLoc++, new ProbeRow(probe, i));
        }

        m_rows.add(insertLoc, new ProbeRow(probe, probe.getRightIdx()));
      } else {
        m_rows.add(insertLoc, new ProbeRow(probe, 0));
      }
    }

    private int getInsertLocation() {
      // -1 when no row is selected, which leaves insertLoc at the end.
      int selected = m_table.getSelectedRow();
      int insertLoc = m_rows.size();

      if (selected >= 0) {
        insertLoc = selected + 1;
      }
      return insertLoc;
    }

    /**
     * Returns the inserted index so the table can open that row's editor.
     */
    public int addConstant() {
      int loc = getInsertLocation();
      m_rows.add(loc, new ConstantRow("01"));

      assignBits();
      fireTableDataChanged();

      return loc;
    }

    /**
     * Removes the selected rows, then puts each one back one place up or down, in ascending order;
     * callers make sure the block is not at the edge. Example: rows {2,3} moved up end at {1,2};
     * rows {2,5} moved down end at {3,6}.
     */
    public void moveRows(int[] rows, boolean isUp) {
      // An open editor is committed first so it does not write into whatever row moves to its
      // index.
      if (m_table.getCellEditor() != null) {
        m_table.getCellEditor().stopCellEditing(); // Commit any pending editing.
      }

      ArrayList<ProbeBitTableRow> toMove = new ArrayList<>();
      int incr = (isUp) ? -1 : 1;
      int[] newRows = new int[rows.length];

      for (int row : rows) {
        toMove.add(m_rows.get(row));
      }

      m_rows.removeAll(toMove);

      for (int i = 0; i < rows.length; i++) {
        newRows[i] = rows[i] + incr;
        m_rows.add(newRows[i], toMove.get(i));
      }

      assignBits();
      fireTableDataChanged();
      m_table.setSelectedRows(newRows);

      if (isUp) {
        m_table.scrollRowToVisible(newRows[0]);
      } else {
        m_table.scrollRowToVisible(newRows[newRows.length - 1]);
      }
    }

    public void removeElements(int[] rows) {
      // Row objects are collected before removing anything, so the selected indexes stay valid
      // while they are looked up.
      ArrayList<ProbeBitTableRow> toRemove = new ArrayList<>();
      for (int i : rows) {
        toRemove.add(m_rows.get(i));
      }

      m_rows.removeAll(toRemove);
      assignBits();
      updateNameForBusRange();
      fireTableDataChanged();
    }

    /**
     * Removes only probe rows; constants stay because they belong to no ILA.
     */
    public void clearProbes() {
      ArrayList<ProbeBitTableRow> toRemove = new ArrayList<>();
      for (ProbeBitTableRow row : m_rows) {
        if (row instanceof ProbeRow) {
          toRemove.add(row);
        }
      }

      m_rows.removeAll(toRemove);
      assignBits();
      updateNameForBusRange();
      fireTableDataChanged();
    }

    /**
     * Takes the start bit and direction from the name's range, with each missing end treated as 0,
     * then gives each row the bit where the previous row ended. When counting down, the start is
     * raised to total bits minus one if that is larger. Example: no range and widths 1, 3, 1 count
     * down from 4, giving bits 4, 3, 0. "d[0:7]" with the same widths counts up, giving 0, 1, 4.
     */
    private void assignBits() {
      int beginBit = getInferredLeftBit();
      int endBit = getInferredRightBit();

      if (beginBit == -1) {
        beginBit = 0;
      }

      if (endBit == -1) {
        endBit = 0;
      }

      boolean isIncr = ((beginBit <= endBit) ? true : false);
      m_msbHigherThanLsb = !isIncr;
      int bitIndex = beginBit;
      if (!isIncr) {
        if ((getTotalBits() - 1) > bitIndex) {
          bitIndex = getTotalBits() - 1;
        }
      }

      for (ProbeBitTableRow row : m_rows) {
        row.setBit(bitIndex);
        if (isIncr) {
          bitIndex += row.getBitWidth();
        } else {
          bitIndex -= row.getBitWidth();
        }
      }

    }

    /**
     * Sum of row widths; a constant counts as all of its binary digits. Zero for an empty table.
     */
    public int getTotalBits() {
      int wid = 0;
      for (ProbeBitTableRow row : m_rows) {
        wid += row.getBitWidth();
      }

      return wid;
    }

    /**
     * Walks the rows in order. Bus bits of one port whose port bits drop by one each row merge
     * into a prefix[first:last] slice, held in toAppend until the run ends. Non-bus probes are
     * written alone, and adjacent constants are joined into one binary literal. Example: port bits
     * 5 and 4 of P, constant "10", then non-bus Q give "P[5:4] 10 Q".
     */
    public String getMapArgForTclCommand() {
      String ret = "";
      ProbeRow firstRow = null;
      ProbeRow lastRow = null;

      int left = -1;
      int right = -1;

      String toAppend = "";
      boolean isPrevConst = false;

      for (ProbeBitTableRow row : m_rows) {

        // Check to see if the table data needs separated between different indexes.
        // If the data are bit type, and the probes are in the same bus, and the bus index is in decrementing order
        // then don't separate, otherwise, separate them.
        boolean isAddArg = false;
        if (lastRow != null) {
          if (row instanceof ConstantRow) {
            // Separate between previous item and a constant value
            isAddArg = true;
          } else {
            ProbeRow probeRow = (ProbeRow) row;
            DebugProbe probe = probeRow.getProbe();
            if (!probe.isBusType()) {
              isAddArg = true; // separate all bit type
            } else {
              // Bus bits are merged into one port slice only while they share a port and the port
              // bits fall by exactly one from row to row. Example: port bits 5, 4, 3 give prefix[5:3].
              if (lastRow.getPortMapBit() - 1 != probeRow.getPortMapBit() || !lastRow.getPortMapPrefix().equals(probeRow.getPortMapPrefix())) {
                isAddArg = true;
              }
            }
          }
        }

        if (isAddArg) {
          // Flushes the pending bus slice (empty after a constant or non-bus row) and starts a new
          // run.
          ret += " " + toAppend;
          toAppend = "";
          firstRow = null;
          lastRow = null;
        }

        // Start processing the map for all types of rows.
        if (row instanceof ConstantRow) {
          if (!isPrevConst) {
            ret += " "; // One space before a constant group is needed
          }

          isPrevConst = true;
          ret += ((ConstantRow) row).getValueForTclCmd();
        } else {
          isPrevConst = false;

          ProbeRow probeRow = (ProbeRow) row;
          if (!probeRow.getProbe().isBusType()) {
            ret += " " + probeRow.getMapVal();
          } else {
            if (firstRow == null) {
              firstRow = probeRow;
            }

            lastRow = probeRow;
            toAppend = firstRow.getPortMapPrefix() + "[" + firstRow.getPortMapBit();
            if (lastRow.getPortMapBit() != (firstRow.getPortMapBit())) {
              toAppend += ":" + lastRow.getPortMapBit();
            }
            toAppend += "]";
          }
        }
      }

      if (toAppend.length() > 0) {
        ret += " " + toAppend;
      }

      return ret.trim();
    }

    /**
     * Needs at least one row. One end is the first row's bit; the other is the last row's far bit,
     * found from its start bit and width in the direction in m_msbHigherThanLsb. Example: counting
     * down, a last constant at bit 2 with width 3 ends the range at 0.
     */
    public String getBusRangeForTcl() {
      String ret = "[" + m_rows.get(0).getBit() + ":";

      if (m_msbHigherThanLsb) {
        // MSB : LSB
        ret += (m_rows.get(m_rows.size() - 1).getBit() - m_rows.get(m_rows.size() - 1).getBitWidth() + 1);
      } else {
        // LSB : MSB
        ret += (m_rows.get(m_rows.size() - 1).getBit() + m_rows.get(m_rows.size() - 1).getBitWidth() - 1);
      }

      ret += "]";

      return ret;
    }
  }

  /**
   * Base row one bit wide; m_bit is its first bit, set by assignBits, and it is the only value
   * shown.
   */
  private class ProbeBitTableRow extends HTableRow {
    protected int m_bit;

    /** @inheritDoc */
    @Override
    public String getName(boolean showCount) {
      return null;
    }

    /** @inheritDoc */
    @Override
    public Object getRowValueAt(int col) {
      switch (col) {
        case BIT_COL:
          return m_bit;
      }
      return "";
    }

    public int getBitWidth() {
      return 1;
    }

    public void setBit(int bit) {
      m_bit = bit;
    }

    public int getBit() {
      return m_bit;
    }
  }

  /**
   * One bit of an existing probe; m_probeBit is the index within the probe, 0 for a non-bus probe.
   */
  private class ProbeRow extends ProbeBitTableRow {
    private DebugProbe m_probe;
    private int m_probeBit;

    public ProbeRow(DebugProbe probe, int probeBit) {
      super();

      m_probe = probe;
      m_probeBit = probeBit;
    }

    /** @inheritDoc */
    @Override
    public String getName(boolean showCount) {
      // Swaps a bus probe's trailing range for this row's bit. Example: "data[7:0]" with bit 3
      // shows "data[3]".
      if (m_probe.isBusType()) {
        String name = m_probe.getDisplayName();
        if (name.endsWith("]")) {
          name = name.substring(0, name.lastIndexOf('['));
        }
        return name + "[" + m_probeBit + "]";
      }
      return m_probe.getDisplayName();
    }

    /** @inheritDoc */
    @Override
    public Object getRowValueAt(int col) {
      switch (col) {
        case PROBE_COL:
          return getName();
        case MAP_COL:
          return getMapVal();
      }
      return super.getRowValueAt(col);
    }

    /**
     * A bus probe maps each bit to its own port bit; any other probe has one port map.
     */
    private String getMapVal() {
      if (m_probe.isBusType()) {
        return m_probe.getPortMap(m_probeBit);
      }
      return m_probe.getPortMap();
    }

    public DebugProbe getProbe() {
      return m_probe;
    }

    public int getProbeBit() {
      return m_probeBit;
    }

    /**
     * Compared between neighbouring rows in getMapArgForTclCommand to decide whether bits merge
     * into one slice.
     */
    public int getPortMapBit() {
      return m_probe.getPortMapBit(m_probeBit);
    }

    /**
     * Example: a port map "P[7:0]" gives "P"; rows merge only while these prefixes are equal.
     */
    public String getPortMapPrefix() {
      String str = m_probe.getPortMap();
      // Only called for bus-type probes; a map without '[' is returned whole.
      int open = str.indexOf('[');
      return (open >= 0) ? str.substring(0, open) : str;
    }
  }

  /**
   * Constant bits whose width is their count of binary digits; the value starts as "1" and is
   * changed through the Probe cell.
   */
  private class ConstantRow extends ProbeBitTableRow {
    private String m_constVal = "1";

    public ConstantRow(String val) {
      super();
    }

    @Override
    public Object getRowValueAt(int col) {
      switch (col) {
        case BIT_COL:
          // A wider constant shows its bit span in the counting direction. Example: start 3 and
          // width 3 give "3:1" counting down, or "3:5" counting up.
          if (getBitWidth() == 1) {
            return m_bit;
          }

          if (m_msbHigherThanLsb) {
            return m_bit + ":" + (m_bit - getBitWidth() + 1);
          }
          return m_bit + ":" + (m_bit + getBitWidth() - 1);
        case PROBE_COL:
          return m_constVal;
      }
      return super.getRowValueAt(col);
    }

    public String getValueForTclCmd() {
      if (m_constVal.startsWith("0x")) { // Convert hex to binary
        // Hex constants are widened to their binary form without leading zeros. Example: "0x0F"
        // becomes "1111", which is 4 bits, not 8.
        return new BigInteger(m_constVal.substring(2), 16).toString(2);
      }

      return m_constVal;
    }

    @Override
    public void setValueAt(Object value, int columnIndex) {
      // Accepts "0x" followed by hex digits, or else binary digits; "0x" alone goes to the binary
      // check. Rejected text keeps the old value, which the model's setValueAt detects.
      String str = value.toString().trim();
      boolean isValid;
      if (str.startsWith("0x") && (str.length() > 2)) {
        isValid = Strings.isHexadecimal(str.substring(2));
      } else {
        isValid = Strings.isBinary(str);
      }

      if (isValid) {
        m_constVal = str;
      }
    }

    @Override
    public int getBitWidth() {
      // Width drives numbering and getTotalBits, so editing a constant can change every later
      // row's bit and the name's range.
      if (m_constVal.startsWith("0x")) {
        return getValueForTclCmd().length();
      }

      return m_constVal.length();
    }
  }
}
