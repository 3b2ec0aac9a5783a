/*
 * Provides a customizer panel with two parts: a combo box for choosing a default reconfigurable
 * module from the synthesis sources, and a tree table of addressing apertures grouped under each
 * addressable bus interface. The constructor loads apertures through native rsbi calls into
 * m_addrMap. That map is the one shared state: the tree is rebuilt from it, the add dialog, the
 * remove button and cell edits change it, and when the dialog closes with OK it is written back as
 * each interface's APERTURES parameter if ENABLE_DFX is on. The m_isUpdating flag keeps the
 * combo's listener from writing the parameter back while the combo is refilled from code.
 */
package ui.data.coregen.xpegua.ipwidgets.teamBD;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentInstance;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.rsbi;
import ui.data.systembuilder.RSBAddrOffsetRange;
import ui.data.systembuilder.RSBAddrOffsetRangeVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.CustomizeCoreDialog;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

public class BdcDfxWidget extends CustomWidget implements ActionListener {

  /**
   * Names of customizer parameters read through getParamValue; only DEFAULT_RM is ever written
   * back, by the combo's listener.
   */
  private final String ACTIVE_SYNTH_BD = "ACTIVE_SYNTH_BD";
  private final String LIST_SYNTH_BD = "LIST_SYNTH_BD";
  private final String ENABLE_DFX = "ENABLE_DFX";
  private final String DEFAULT_RM = "TRAINING_MODULE";
  private HComboBox m_defaultRM;
  /**
   * True only while updateDefaultRM refills and reselects the combo, so the item and selection
   * changes it makes are not stored as the user's choice.
   */
  private boolean m_isUpdating;
  /**
   * Maps each interface name to its apertures. The LinkedHashMap keeps the order the bus
   * interfaces were read in, so tree rows and the add dialog's interface list follow that order.
   * Tree rows wrap these same Aperture objects, so cell edits change the map entries directly.
   */
  private LinkedHashMap<String, ArrayList<Aperture>> m_addrMap = new LinkedHashMap<String, ArrayList<Aperture>>();

  /**
   * Enabled only while the selected row is an aperture row, never for an interface row.
   */
  private HToolBarButton m_removeAperture;

  private ApertureTreeTableModel m_treeTableModel;
  private HTreeTable m_treeTable;

  /**
   * The order of calls matters: apertures must be fetched before createActionContent builds the
   * tree from m_addrMap, and m_defaultRM must exist before updateDefaultRM fills it.
   */
  public BdcDfxWidget(final HACGCJModel model, final HACGCGuiCustomWidget widget) {
    super(model, widget);

    setLayout(new BorderLayout());

    initCloseListener();
    fetchBoundaryApertures();

    this.createActionContent();
    this.updateDefaultRM();
  }

  /**
   * Skips interfaces that are not addressable. For each remaining one, the native call fills the
   * vector through its pointer, and each range is stored as two strings: the base as pretty hex
   * and the range as a scaled int. An interface with no apertures still gets an empty list, so it
   * shows as a childless parent row and is written back as an empty value.
   */
  private void fetchBoundaryApertures() {
    IPComponentInstance xciBom = m_customizermodel.getCustomizer().getXciBom();
    Iterator<BusInterface> iterator = xciBom.getAllBusInterface().iterator();
    while (iterator.hasNext()) {
      BusInterface intf = iterator.next();
      boolean isAddressable = rsbi.isComponentInterfaceAddressable(BusInterface.getCPtr(intf));
      if (!isAddressable)
        continue;

      String intfName = intf.getName();
      RSBAddrOffsetRangeVector rsbAddrOffsetRanges = new RSBAddrOffsetRangeVector();
      rsbi.getBoundaryApertures(IPComponentInstance.getCPtr(xciBom), BusInterface.getCPtr(intf), rsbAddrOffsetRanges.getCPtr());
      ArrayList<Aperture> apertures = new ArrayList<Aperture>();
      for (RSBAddrOffsetRange offsetRange : rsbAddrOffsetRanges) {
        String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
        String range = offsetRange.getRange().getScaledIntStringValue();
        Aperture aperture = new Aperture(baseAddress, range);
        apertures.add(aperture);
      }
      m_addrMap.put(intfName, apertures);
    }
  }

  /**
   * Builds the key as BUSIFPARAM_VALUE.<interface>.<param>; for example, interface S_AXI and param
   * APERTURES give BUSIFPARAM_VALUE.S_AXI.APERTURES.
   */
  public void updateBusInterfaceParam(String busIntfName, String paramName, String paramVal) {
    getCustomizerModel().getCustomizer().getComponent().
    addDynamicParamActiononGui("BUSIFPARAM_VALUE." + busIntfName + "." + paramName, paramVal);
  }

  /**
   * Only the combo is refreshed from the model; the aperture tree keeps the widget's own edited
   * copy in m_addrMap.
   */
  @Override
  public void update(final HACGCJModel model) {
    updateDefaultRM();
  }

  private void createActionContent() {
    final HPanel hPanel = new HPanel(new BorderLayout());
    final String tip = "DFX Training Module:";
    m_defaultRM = new HComboBox(tip, PAResourceAtoD.BdcDfxWidget_DFX_TRAINING_MODULE);
    m_defaultRM.addActionListener(new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // Programmatic refills set m_isUpdating, so only a user selection reaches setParamValue.
        if (!m_isUpdating)
          getCustomizerModel().setParamValue(DEFAULT_RM, m_defaultRM.getSelectedValue());
      }
    });
    // Puts the label in column 0 and the combo in column 1 of row 0; the aperture panel fills row
    // 1.
    final GridPanel gridPanel = new GridPanel(false);
    gridPanel.createLabel(0, 0, tip);
    gridPanel.addComponent(1, 0, m_defaultRM, false);
    gridPanel.addComponent(0, 1, createAperturesPanel(), true);
    hPanel.add(gridPanel, BorderLayout.WEST);
    add(hPanel);
  }

  /**
   * Clears the model and adds one top-level row per interface, with one child row per aperture. It
   * fires no table event itself, so callers that rebuild after display must call
   * fireTableDataChanged, and should save and restore expansion, because the new row objects start
   * collapsed.
   */
  public void buildAperturesModel() {
    m_treeTableModel.clear();

    for (String intfName : m_addrMap.keySet()) {
      ApertureTreeRow intfRow = new ApertureTreeRow(intfName);
      m_treeTableModel.addRow(intfRow);
      for (Aperture aperture : m_addrMap.get(intfName)) {
        ApertureTreeRow apertureRow = new ApertureTreeRow(aperture);
        intfRow.addChild(apertureRow);
      }
    }
  }

  private JPanel createAperturesPanel() {
    // The model has to exist before buildAperturesModel fills it and before the HTreeTable is
    // built on it.
    m_treeTableModel = new ApertureTreeTableModel(new ArrayList<ApertureTreeRow>());
    buildAperturesModel();

    String tip = "Tree Table";
    m_treeTable = new HTreeTable(m_treeTableModel, PAResourceAtoD.BdcDfxWidget_TREE_TABLE) {

      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
        // Maps the view column to a model column, then through the JIDE wrapper models to the
        // column of m_treeTableModel, so the column checks still hold if columns are moved or the
        // table is wrapped.
        int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);

        ApertureTreeRow treeRow = (ApertureTreeRow)this.getRowAt(row);

        // Only aperture rows in the address columns get a monospace font, so hex values line up; a
        // new renderer is created on each call.
        if ((actualColumn == ApertureTreeTableModel.BASE_ADDRESS_COL || actualColumn == ApertureTreeTableModel.RANGE_COL) &&
          treeRow.isApertureRow()) {
          TableCellRenderer renderer = new CellHelpers.StringRendererWithIcon() {
            @Override
            public Component getTableCellRendererComponent(
              JTable table,
              Object value,
              boolean isSelected,
              boolean hasFocus,
              int row,
              int column) {
              Component c =
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
              c.setFont(SwingUtils.getDefaultMonospaceFont());
              return c;
            }
          };
          return renderer;
        } else {
          return super.getCellRenderer(row, column);
        }
      }

      @Override
      public TableCellEditor getCellEditor(int row, int column) {
        int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
        // Both address columns get the string editor whatever the row type;
        // ApertureTreeRow.isCellEditable is what stops interface rows from being edited.
        if (actualColumn == ApertureTreeTableModel.BASE_ADDRESS_COL || actualColumn == ApertureTreeTableModel.RANGE_COL)
          return new CellHelpers.StringEditorWithIcon();
        else
          return super.createTableColumnCellEditor(actualColumn);

      }

      @Override
      protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
      }
    };
    m_treeTable.expandAll();
    m_treeTable.sizeAllColumns();
    m_treeTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    // Converts the selected view row to the inner model row; -1 means no selection, which disables
    // removal.
    m_treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
        if (row == -1) {
          m_removeAperture.setEnabled(false);
          return;
        }
        ApertureTreeRow apertureTreeRow = (ApertureTreeRow)m_treeTableModel.getRowAt(row);
        m_removeAperture.setEnabled(apertureTreeRow.isApertureRow());
      }
    });

    // Assumes the parent dialog is a CustomizeCoreDialog; updateDefaultRM makes the same cast.
    final ProjectTab projectTab = ((CustomizeCoreDialog)m_customizermodel.getParentDialog()).getProjectTab();
    final HToolBar toolBar = new HToolBar("Apertures Panel", this, projectTab);
    final HScrollPane scrollPane = new HScrollPane(m_treeTable);
    scrollPane.setPreferredSize(SwingUtils.scaleSize(500, 300));

    // The first argument is the action command that actionPerformed switches on: collapse_all,
    // expand_all, new and remove.
    toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.BdcDfxWidget_COLLAPSE_ALL, this, this, "_aperture_pamel");
    toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.BdcDfxWidget_EXPAND_ALL, this, this, "_aperture_panel");
    HToolBarButton addAperture = toolBar.createShortcutButton("new", "Add Aperture", PAResourceAtoD.BdcDfxWidget_ADD_APERTURE, this, this, "_aperture_panel");
    addAperture.setRequiresTcl(false);
    m_removeAperture = toolBar.createShortcutButton("remove", "Remove Aperture", PAResourceAtoD.BdcDfxWidget_REMOVE_APERTURE, this, this, "_aperture_panel");
    m_removeAperture.setRequiresTcl(false);
    m_removeAperture.setEnabled(false);

    final HPanel aperturesPanel = SwingUtils.createTitledPanel("Addressing Apertures", true);
    aperturesPanel.add(SwingUtils.createPanelWithToolBar(toolBar, scrollPane), BorderLayout.CENTER);
    return aperturesPanel;
  }

  /**
   * Rebuilds the items from LIST_SYNTH_BD split on ':'. For example, "rm_a:rm_b" with
   * TRAINING_MODULE "rm_b" gives two items with rm_b selected. A TRAINING_MODULE value not in the
   * list leaves whatever selection the combo holds after the refill, and an empty list string
   * yields one empty item.
   */
  public void updateDefaultRM() {
    m_isUpdating = true;
    boolean isEverest = ((CustomizeCoreDialog)this.m_customizermodel.getParentDialog()).isEverest();
    String enableDfx = getCustomizerModel().getParamValue(ENABLE_DFX);
    // ENABLE_DFX counts as on only for "true" or "1", case-insensitive.
    boolean isDfx = enableDfx.equalsIgnoreCase("true") || enableDfx.equalsIgnoreCase("1");

    String defaultRM = getCustomizerModel().getParamValue(DEFAULT_RM);
    String activeSynth = getCustomizerModel().getParamValue(ACTIVE_SYNTH_BD);
    String synthList = getCustomizerModel().getParamValue(LIST_SYNTH_BD);
    String[] synthSources = synthList.split(":");
    boolean isDefaultRMInSynthSources = false;
    m_defaultRM.removeAllItems();
    for (String synthSource : synthSources) {
      m_defaultRM.addItem(synthSource);
      if (defaultRM.equalsIgnoreCase(synthSource)) {
        isDefaultRMInSynthSources = true;
      }
    }

    if (isDefaultRMInSynthSources) {
      m_defaultRM.setSelectedItem(defaultRM);
    }

    // The combo can be edited only when both isEverest and DFX hold; otherwise it is forced to
    // ACTIVE_SYNTH_BD and disabled.
    if (isEverest && isDfx) {
      m_defaultRM.setEnabled(true);
      m_defaultRM.setToolTipText("This will assign " + activeSynth + " as the default Reconfigurable Module of the Partition Definition that gets created for this container");
    } else {
      m_defaultRM.setSelectedItem(activeSynth);
      m_defaultRM.setEnabled(false);
      m_defaultRM.setToolTipText("This option allows you to specify a Source from the list of Synthesis sources, as " +
        "the default Reconfigurable Module of the Partition Definition that gets created for this container. " +
        "This option is only available if the project is using a Versal device and Dynamic Function eXchange has been enabled for this container");
    }
    m_isUpdating = false;
  }

  /**
   * If no top panel is found, no close listener is added, so aperture edits are never written back
   * to the bus interfaces.
   */
  private void initCloseListener() {
    final HACGCTopPanel topPanel = this.findTopPanel();
    if (topPanel == null)
      return;

    topPanel.addCloseListener(new HACGCTopPanel.CloseListener() {
      @Override
      public void close(final boolean isOK, boolean isCancel) {
        // Cancel or any other close that is not OK drops the edits in m_addrMap.
        if (!isOK)
          return;
        updateBoundaryApertures();
      }
    });
  }

  /**
   * Runs only when ENABLE_DFX is on, and then writes every interface in the map, including ones
   * whose list is empty; those get an empty string.
   */
  private void updateBoundaryApertures() {
    String enableDfx = getCustomizerModel().getParamValue(ENABLE_DFX);
    boolean isDfx = enableDfx.equalsIgnoreCase("true") || enableDfx.equalsIgnoreCase("1");
    if (isDfx) {
      for (Map.Entry<String, ArrayList<Aperture>> entry : m_addrMap.entrySet()) {
        String intf = entry.getKey();
        ArrayList<Aperture> apertures = entry.getValue();
        // Builds "{base range} {base range} ..." for the interface
        StringBuffer apertureString = new StringBuffer();
        int i = 0;
        for (Aperture aperture : apertures) {
          apertureString.append("{");
          apertureString.append(aperture.getBaseAddress());
          apertureString.append(" ");
          apertureString.append(aperture.getRange());
          apertureString.append("}");

          // Puts a separator only between entries, so two apertures give "{0x1000 4K} {0x2000 4K}"
          // with no trailing space.
          if (i < apertures.size() - 1) {
            apertureString.append(" ");
          }
          i++;
        }
        updateBusInterfaceParam(intf, "APERTURES", apertureString.toString());
      }
    }
  }

  /**
   * Handles the four toolbar commands; add and remove change m_addrMap and then rebuild the tree.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals("expand_all")) {
      m_treeTable.expandAll();
    } else if (cmd.equals("collapse_all")) {
      m_treeTable.collapseAll();
    } else if (cmd.equals("new")) {
      // The first interface is the default target; a selected row overrides it with its own
      // interface, or with its parent's interface for an aperture row. With no interfaces at all,
      // nothing happens.
      ArrayList<String> interfaces = new ArrayList<String>();
      interfaces.addAll(m_addrMap.keySet());
      if (interfaces.size() > 0) {
        String selelectedIntf = interfaces.get(0);
        int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
        if (row != -1) {
          ApertureTreeRow treeRow = (ApertureTreeRow)m_treeTableModel.getRowAt(row);

          ApertureTreeRow intfRow;
          if (treeRow.isApertureRow()) {
            intfRow = (ApertureTreeRow)treeRow.getParent();
          } else {
            intfRow = treeRow;
          }
          selelectedIntf = intfRow.getRowValueAt(ApertureTreeTableModel.NAME_COL).toString();
        }

        // The dialog's onOK appends the new aperture to m_addrMap itself, so once showDialog
        // returns only the view needs rebuilding.
        AddApertureDialog dialog = new AddApertureDialog(this, interfaces, selelectedIntf);
        dialog.setCheckBackgroundProgressBar(false);
        dialog.showDialog();
        if (dialog.isOK()) {
          // Saves expansion before the rebuild and restores it after the change event, because
          // buildAperturesModel makes new rows that start collapsed.
          m_treeTableModel.saveExpandedRows();
          buildAperturesModel();
          m_treeTableModel.fireTableDataChanged();
          m_treeTableModel.reExpand();
        }
      }
    } else if (cmd.equals("remove")) {
      int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
      if (row == -1)
        return;
      ApertureTreeRow apertureTreeRow = (ApertureTreeRow)m_treeTableModel.getRowAt(row);
      if (apertureTreeRow.isApertureRow()) {
        Aperture selectedAperture = (Aperture)apertureTreeRow.getObject();
        ApertureTreeRow intfRow = (ApertureTreeRow)apertureTreeRow.getParent();
        // Column 0 is NAME_COL, which holds the interface name on parent rows.
        String intf = intfRow.getRowValueAt(0).toString();
        if (m_addrMap.containsKey(intf)) {
          ArrayList<Aperture> apertures = m_addrMap.get(intf);
          // Aperture does not override equals, so this removes the exact object the row wraps,
          // even if another aperture has the same values.
          apertures.remove(selectedAperture);
        }
        m_treeTableModel.saveExpandedRows();
        buildAperturesModel();
        m_treeTableModel.fireTableDataChanged();
        m_treeTableModel.reExpand();
      }
    }
  }


  /**
   * Defines three String columns (Name, Base Address, Range) through a ColumnInfoMgr; the column
   * count, names and classes all come from it.
   */
  public class ApertureTreeTableModel extends HTreeTableModel {
    private static final int NAME_COL = 0;
    private static final int BASE_ADDRESS_COL = 1;
    private static final int RANGE_COL = 2;
    protected ColumnInfoMgr m_colnInfoMgr = new ColumnInfoMgr();

    public ApertureTreeTableModel(List<ApertureTreeRow> rows) {
      super(rows);
      initColumnInfo();
    }

    protected void initColumnInfo() {
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(BASE_ADDRESS_COL, String.class, "Base Address"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(RANGE_COL, String.class, "Range"));
    }

    public int getColumnId(int col) {
      return m_colnInfoMgr.getColumnId(col);
    }

    public int getColumnNumber(int columnId) {
      return m_colnInfoMgr.getColumn(columnId);
    }

    @Override
    public int getColumnCount() {
      return m_colnInfoMgr.getColumnCount();
    }

    @Override
    public String getColumnName(int col) {
      return m_colnInfoMgr.getColumnName(col);
    }

    @Override
    public Class getColumnClass(int col) {
      return m_colnInfoMgr.getColumnClass(col);
    }
  }

  /**
   * Wraps either an interface name, for a parent row, or an Aperture, for a child row;
   * isApertureRow tells them apart.
   */
  public class ApertureTreeRow extends HTreeTableRow {
    private Object m_object;

    public ApertureTreeRow(Object object) {
      m_object = object;
    }

    @Override
    public String getName(boolean showCount) {
      return m_object.toString();
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
      // Only the two address columns of aperture rows can be edited; the name column and interface
      // rows never can.
      if (isApertureRow() && (columnIndex == ApertureTreeTableModel.BASE_ADDRESS_COL || columnIndex == ApertureTreeTableModel.RANGE_COL))
        return true;
      else
        return false;
    }

    /**
     * An aperture row shows an empty name. For an interface row the address cases fall through the
     * switch to the end and return "", so its address cells stay blank.
     */
    @Override
    public Object getRowValueAt(int col) {
      switch (col) {
        case ApertureTreeTableModel.NAME_COL:
          if (m_object instanceof Aperture)
            return "";
          else if (m_object != null)
            return m_object.toString();
          return "";
        case ApertureTreeTableModel.BASE_ADDRESS_COL:
          if (m_object instanceof Aperture) {
            return ((Aperture)m_object).getBaseAddress();
          }
        case ApertureTreeTableModel.RANGE_COL:
          if (m_object instanceof Aperture) {
            return ((Aperture)m_object).getRange();
          }
        default:
          break;
      }
      return "";
    }

    @Override
    public void setValueAt(Object value, int columnIndex) {
      // Checks the new value together with the aperture's other current field, so a base address
      // is validated against the existing range and the other way round. On failure an error shows
      // and the Aperture is left unchanged; super.setValueAt runs in every case.
      if (m_object instanceof Aperture && Strings.isValid(value)) {
        if (columnIndex == ApertureTreeTableModel.BASE_ADDRESS_COL) {
          if (isValidAperture(value.toString(), ((Aperture)m_object).getRange())) {
            ((Aperture)m_object).setBaseAddress(value.toString());
          } else {
            HOptionPane.showMessageDialog(BdcDfxWidget.this,
              "Please enter a valid value for base address",
              "Invalid value",
              JOptionPane.ERROR_MESSAGE);
          }
        } else if (columnIndex == ApertureTreeTableModel.RANGE_COL) {
          if (isValidAperture(((Aperture)m_object).getBaseAddress(), value.toString())) {
            ((Aperture)m_object).setRange(value.toString());
          } else {
            HOptionPane.showMessageDialog(BdcDfxWidget.this,
              "Please enter a valid value for range",
              "Invalid value",
              JOptionPane.ERROR_MESSAGE);
          }
        }
      }
      super.setValueAt(value, columnIndex);
    }


    public boolean isApertureRow() {
      return (m_object instanceof Aperture);
    }

    public Object getObject() {
      return m_object;
    }
  }

  /**
   * Builds a native range from the two strings and asks whether it is legal; both the cell edits
   * and the add dialog use this one check.
   */
  private boolean isValidAperture(String baseAddress, String range) {
    return new RSBAddrOffsetRange(baseAddress, range).isLegal();
  }

  /**
   * A mutable value holder with identity equality; the rows and m_addrMap share the same
   * instances.
   */
  private class Aperture {
    private String m_baseAddress;
    private String m_range;

    private Aperture(String baseAddress, String range) {
      m_baseAddress = baseAddress;
      m_range = range;
    }

    public String getBaseAddress() {
      return m_baseAddress;
    }

    public void setBaseAddress(String m_baseAddress) {
      this.m_baseAddress = m_baseAddress;
    }

    public String getRange() {
      return m_range;
    }

    public void setRange(String m_range) {
      this.m_range = m_range;
    }
  }

  /**
   * Collects an interface, a base address and a range. onOK checks each field, then the pair, and
   * returns without calling super.onOK on the first failure.
   */
  public class AddApertureDialog extends BaseMsgDialog {
    private ArrayList<String> m_interfaces;
    private String m_defaultInterface;
    private HComboBox m_intfCombobox;
    private HTextField m_baseAddress;
    private HTextField m_range;

    public AddApertureDialog(Component parent, ArrayList<String> interfaces, String defaultInterface) {
      super(parent, "Add Aperture");
      m_interfaces = interfaces;
      m_defaultInterface = defaultInterface;
      init();
    }

    @Override
    protected String getInfoText() {
      return "Add an aperture to interface";
    }

    @Override
    protected Component createActionContent() {
      GridPanel gp = new GridPanel();
      int y = 0;

      m_intfCombobox = gp.createComboBox(0, y++, "Interface ", PAResourceAtoD.BdcDfxWidget_INTERFACE, m_interfaces.iterator(), false, true);
      // The interface list comes from m_addrMap's keys, and the selection is preset to the
      // interface worked out from the table selection.
      m_intfCombobox.setSelectedItem(m_defaultInterface);

      m_baseAddress = gp.createTextField(0, y++, "Base Address ", "", PAResourceAtoD.BdcDfxWidget_BASE_ADDRESS, true, true);

      m_range = gp.createTextField(0, y++, "Range ", "", PAResourceAtoD.BdcDfxWidget_RANGE, true, true);

      return gp;
    }

    @Override
    public void onOK() {
      if (!Strings.isValid(m_baseAddress.getText())) {
        HOptionPane.showMessageDialog(AddApertureDialog.this,
          "Please enter a valid value for base address",
          "Invalid values",
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      if (!Strings.isValid(m_range.getText())) {
        HOptionPane.showMessageDialog(AddApertureDialog.this,
          "Please enter a valid value for range",
          "Invalid values",
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      if (!isValidAperture(m_baseAddress.getText(), m_range.getText())) {
        HOptionPane.showMessageDialog(AddApertureDialog.this,
          "Please enter a valid base address and range",
          "Invalid values",
          JOptionPane.ERROR_MESSAGE);
        return;
      }
      String intf = m_intfCombobox.getSelectedValue();
      // The chosen interface comes from the map's own keys, so this guard only skips the add if
      // the map changed while the dialog was open.
      if (m_addrMap.containsKey(intf)) {
        ArrayList<Aperture> apertures = m_addrMap.get(intf);
        apertures.add(new Aperture(m_baseAddress.getText(), m_range.getText()));
      }
      super.onOK();
    }
  }
}
