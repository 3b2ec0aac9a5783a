/*
 * Builds the MIO configuration tree table for the processing-system customizer and keeps it in
 * step with the parameter model. createRows lays out folders of peripheral rows and their
 * signal-group rows, each registered in dataMap under its lower-cased name. addMIOPinData then
 * rebuilds rows for pins 0 to 53 and hangs each one under the matching peripheral or enabled
 * sub-signal row, or at top level in flat view. The custom table chooses a renderer and editor per
 * column and per row kind. Model updates (update) and the two bank-voltage combos
 * (actionPerformed) feed changes back through the shared HACGCJModel.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;

/**
 * Acts as both the model listener (HACGCControl) and the action listener that actionPerformed uses
 * to tell the two bank-voltage combos apart.
 */
public class MIOConfigTreeTablePanel extends ZynqTreeTablePanel implements
    HACGCControl, ActionListener {

  /**
   * Folder titles used by createRows; the lower-cased title is also the folder's dataMap key, for
   * example "memory interfaces".
   */
  private static String MEMORY_INTERFACES = "Memory Interfaces";
  private static String IO_PERIPHERALS = "I/O Peripherals";
  private static String APP_PROC_UNIT = "Application Processor Unit";
  private static String PL_TEST_DEBUG = "Programmable Logic Test and Debug";
  private static String RESET = "Resets";

  /**
   * Set only by createVoltageComboPanel and null before it runs; actionPerformed compares event
   * sources against them by identity.
   */
  private HComboBox bank0Combo;
  private HComboBox bank1Combo;

  /**
   * Setup order matters: the listener is registered first, the empty model must exist before
   * initTreeTable fills it, and column sizing and renderers need the finished table.
   */
  public MIOConfigTreeTablePanel(final HACGCJModel model, final boolean implementSelection) {
    super(model, implementSelection, PAResourceItoN.MIOConfigTreeTablePanel_MIO_CONFIG_TREE_TABLE);

    final String tip = "MIO Config Tree Table";

    // Registers for model notifications, which arrive in update and rebuild the pin rows.
    model.addListener(this);

    initSelection();

    createModel();

    initTreeTable();
    // Clearing the backup flag after the first build means later addChildData calls skip
    // backupOrigData unless something sets the flag again.
    m_backup = false;
    sizeAllColumns();

    // Set the various other renderers
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.PERIPHERAL.columnIndex()).setCellRenderer(
        new AbstractButtonRenderer(this));
    // The remaining listed columns use ZynqTableCellRenderer, the same fallback
    // createTableColumnCellRenderer returns; POLARITY gets no explicit renderer here.
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.IO.columnIndex()).setCellRenderer(
        new ZynqTableCellRenderer(this));
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.SIGNAL.columnIndex()).setCellRenderer(
        new ZynqTableCellRenderer(this));
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.IOTYPE.columnIndex()).setCellRenderer(
        new ZynqTableCellRenderer(this));
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.PULLUP.columnIndex()).setCellRenderer(
        new ZynqTableCellRenderer(this));
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.SPEED.columnIndex()).setCellRenderer(
        new ZynqTableCellRenderer(this));
    HTableUtils.getTableColumn(m_treeTable, MIOConfigTreeModel.Column.DIRECTION.columnIndex()).setCellRenderer(
        new ZynqTableCellRenderer(this));

  }

  /**
   * Creates the tree table with per-column renderers and per-row editors, and stores it in
   * m_treeTable as well as returning it.
   */
  @Override
  protected SortableTable createTable() {
    m_treeTable = new ZynqTreeTable(getResource()) {

      @Override
      public TableCellRenderer createTableColumnCellRenderer(final int column) {
        // The bounds check keeps an out-of-range column index from reaching get(); such columns
        // fall through to the generic renderer.
        if ((column >= 0)
            && (column < MIOConfigTreeModel.Column.getColumns().size())
            && (MIOConfigTreeModel.Column.getColumns().get(column) == MIOConfigTreeModel.Column.PERIPHERAL)) {
          return new AbstractButtonRenderer(MIOConfigTreeTablePanel.this);
        } else {
          return new ZynqTableCellRenderer(MIOConfigTreeTablePanel.this);
        }
      }

      // The editor depends on the row kind. Pin rows edit IOTYPE, PULLUP, DIRECTION, SPEED and
      // POLARITY. Other data rows edit only PERIPHERAL (when its component is a button) and IO.
      // Any other row, such as a folder, returns null, which JTable treats as a cell with no
      // editor.
      @Override
      public TableCellEditor getCellEditor(final int rowIndex, final int columnIndex) {
        super.getCellEditor(rowIndex, columnIndex);
        // Maps the column index straight onto the Column enum list, so indexes are taken in the
        // order of getColumns().
        final MIOConfigTreeModel.Column column = (MIOConfigTreeModel.Column) MIOConfigTreeModel.Column.getColumns()
            .get(columnIndex);

        final Row row = getRowAt(rowIndex);
        assert (row instanceof MIOConfigTreeTableRow);
        // Each row supplies its own editor component for the column; the switch below only decides
        // how it is wrapped.
        final JComponent comp = ((MIOConfigTreeTableRow) row).getEditor(columnIndex);
        if (((MIOConfigTreeTableRow) row).isMIOPinDataRow()) {
          switch (column) {
            case IOTYPE:
              return getIOEditor(comp);
            case PULLUP:
              return getIOEditor(comp);
            case DIRECTION:
              return getIOEditor(comp);
            case SPEED:
              return getIOEditor(comp);
            case POLARITY:
              return getIOEditor(comp);

            default:
              return null;
          }
        } else if (((MIOConfigTreeTableRow) row).isData()) {
          switch (column) {
            case PERIPHERAL:
              // A PERIPHERAL cell whose component is not a button has no editor.
              if (comp instanceof AbstractButton) {
                return getEmptyButtonBox((AbstractButton) comp);
              }
              return null;
            case IO:
              return getIOEditor(comp);
            default:
              return null;
          }
        } else {
          return null;
        }

      }
    };
    m_treeTable.setDragEnabled(true);
    return m_treeTable;
  }

  /**
   * Starts the model with an empty row list; createRows and addMIOPinData add every row later
   * through addRow.
   */
  private void createModel() {
    final ArrayList<MIOConfigTreeTableRow> rows = new ArrayList();
    m_treeTableModel = new MIOConfigTreeModel(rows);
    setModel(m_treeTableModel);
  }

  @Override
  protected void initTreeTable() {
    super.initTreeTable();
    addMIOPinData();
  }

  /**
   * Gives PERIPHERAL 200 and IO and IOTYPE 150 each, and turns on line wrap for IOTYPE so long I/O
   * type text wraps rather than being cut off.
   */
  @Override
  public void sizeAllColumns() {
    sizeColumn(MIOConfigTreeModel.Column.PERIPHERAL.columnIndex(), 200);
    sizeColumn(MIOConfigTreeModel.Column.IO.columnIndex(), 150);
    sizeColumn(MIOConfigTreeModel.Column.IOTYPE.columnIndex(), 150);
    m_treeTable.setLineWrapEnabled(MIOConfigTreeModel.Column.IOTYPE.columnIndex(), true);
  }

  /**
   * Runs on the first build and on every model update, so the first loop deletes the pin rows
   * stored under keys "mio 0" to "mio 53" before new ones are made; without it each update would
   * add a second set of pin rows.
   */
  private void addMIOPinData() {
    for (int mio = 0; mio < 54; mio++) {
      String key = "MIO " + mio;
      key = key.toLowerCase();
      MIOConfigTreeTableRow rowT = (MIOConfigTreeTableRow) dataMap.get(key);
      if (rowT != null) {
        removeRow(rowT);
        dataMap.remove(key);
      }
    }
    // Makes one MIOData for each of the 54 pins, 0 to 53 inclusive.
    for (int mio = 0; mio <= 53; mio++) {
      final MIOData data = new MIOData(m_model, paramMap, mio);
      if (isShowFlatView()) {
        addCurrentRow(null, data);
      } else {
        // In tree view the pin's parent is looked up by the lower-cased data name among the rows
        // createRows registered; a pin whose name has no row is not shown at all.
        MIOConfigTreeTableRow pRow = (MIOConfigTreeTableRow) dataMap.get(data.getName().toLowerCase());
        if (pRow != null) {
          // Prefers an enabled signal-group child whose signal list covers this pin's signal and
          // otherwise places the pin directly under the peripheral row.
          MIOConfigTreeTableRow subRow = getSubSignalRowOfSignal(pRow, data.getMIOSignal());
          if (subRow == null) {
            subRow = pRow;
          }
          addCurrentRow(subRow, data);
        }
      }
    }
  }

  /**
   * Adds a pin row under subRow, or at top level when subRow is null, as in flat view. It is
   * registered in dataMap under its lower-cased pin name, replacing any earlier entry with that
   * key.
   */
  private void addCurrentRow(final MIOConfigTreeTableRow subRow, final MIOData data) {
    final MIOConfigTreeTableRow row = new MIOConfigTreeTableRow(data, m_treeTableModel);
    addRow(subRow, row, null);
    dataMap.put(data.getMIOPin().toLowerCase(), row);
  }

  /**
   * Finds the first enabled child of a peripheral row whose group parameter lists the signal. The
   * key is the parent and child names joined by "_" and upper-cased, so parent "spi0" with child
   * "ss1" looks up "SPI0_SS1" in paramMap. Children with no parameter are skipped, and null is
   * returned when the row is null or nothing matches.
   */
  private MIOConfigTreeTableRow getSubSignalRowOfSignal(final MIOConfigTreeTableRow row, final String signal) {

    if (row == null) {
      return null;
    }
    final List<MIOConfigTreeTableRow> childs = row.getChildren();
    final String peri = row.getName();
    for (int i = 0; i < childs.size(); i++) {
      final String subSigName = childs.get(i).getName();
      String key = peri + "_" + subSigName;
      key=key.toUpperCase();
      final Parameter param = paramMap.get(key);
      if (param != null) {
        final String sigs = param.getGuiParam().getAttributeValue("name");
        // contains is a substring test on the parameter's "name" attribute, so a signal matches
        // anywhere inside that string, not only as a whole entry.
        if (sigs.contains(signal) && childs.get(i).isEnabled()) {
          return childs.get(i);
        }
      }
    }
    return null;
  }

  /**
   * Turns the position in Column.getColumns() into a Column and asks it for its index in the
   * table's current column model before fetching the TableColumn.
   */
  @Override
  protected TableColumn getTableColumn(final int col) {
    final MIOConfigTreeModel.Column column = (MIOConfigTreeModel.Column) MIOConfigTreeModel.Column.getColumns()
        .get(col);
    final TableColumnModel columnModel = m_treeTable.getColumnModel();
    return HTableUtils.getTableColumn(m_treeTable, column.index(columnModel));
  }

  /**
   * Builds the fixed peripheral tree. Each peripheral row comes from an enable parameter and an IO
   * parameter, with its optional signal groups as children. Flat view returns before dataMap is
   * cleared, so no tree rows are built there and existing entries stay.
   */
  @Override
  protected void createRows() {
    if (isShowFlatView()) {
       return;
    }
    // Clearing first lets a rebuild replace the name-to-row entries that addMIOPinData uses to
    // place pins.
    dataMap.clear();
    Folder f = new Folder(MEMORY_INTERFACES);
    MIOConfigTreeTableRow fRow = addFolder(f, null);
    MIOConfigTreeTableRow row = addChildData(new MIOData(m_model, paramMap, ParamNames.QSPI_PERIPHERAL_ENABLE,
        ParamNames.QSPI_QSPI_IO), fRow);
    // The three QSPI mode rows (single SS, SS1, IO1) each get their data-mode row as a child;
    // addQSPIRadioButtonToButtonGRP later makes their enable buttons mutually exclusive.
    MIOConfigTreeTableRow cRow = addChildData(new MIOData(m_model, paramMap,
        ParamNames.QSPI_GRP_SINGLE_SS_ENABLE, ParamNames.QSPI_GRP_SINGLE_SS_IO),
        row);
    addChildData(new MIOData(m_model, paramMap, ParamNames.PCW_SINGLE_QSPI_DATA_MODE), cRow);
    cRow = addChildData(
        new MIOData(
            m_model,
            paramMap,
            ParamNames.QSPI_GRP_SS1_ENABLE, 
            ParamNames.QSPI_GRP_SS1_IO), row);
    addChildData(new MIOData(m_model, paramMap, ParamNames.PCW_DUAL_STACK_QSPI_DATA_MODE), cRow);
    cRow = addChildData(
        new MIOData(
            m_model,
            paramMap,
            ParamNames.QSPI_GRP_IO1_ENABLE,
            ParamNames.QSPI_GRP_IO1_IO), row);
    addChildData(new MIOData(m_model, paramMap, ParamNames.PCW_DUAL_PARALLEL_QSPI_DATA_MODE), cRow);
    addChildData(
        new MIOData(
            m_model,
            paramMap,
            ParamNames.QSPI_GRP_FBCLK_ENABLE,
            ParamNames.QSPI_GRP_FBCLK_IO),row);
    // NOR rows: one child per optional address or chip-select group.
    row = addChildData(new MIOData(m_model, paramMap, ParamNames.NOR_PERIPHERAL_ENABLE, 
            ParamNames.NOR_NOR_IO), fRow);
    addChildData(new MIOData(m_model, paramMap,
            ParamNames.NOR_GRP_A25_ENABLE,ParamNames.NOR_GRP_A25_IO),
        row);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.NOR_GRP_CS0_ENABLE, 
            ParamNames.NOR_GRP_CS0_IO), row);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.NOR_GRP_CS1_ENABLE, 
            ParamNames.NOR_GRP_CS1_IO), row);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.NOR_GRP_SRAM_CS0_ENABLE, 
            ParamNames.NOR_GRP_SRAM_CS0_IO), row);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.NOR_GRP_SRAM_CS1_ENABLE, 
            ParamNames.NOR_GRP_SRAM_CS1_IO), row);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.NOR_GRP_SRAM_INT_ENABLE, 
            ParamNames.NOR_GRP_SRAM_INT_IO), row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.NAND_PERIPHERAL_ENABLE, ParamNames.NAND_NAND_IO), fRow);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.NAND_GRP_D8_ENABLE, 
            ParamNames.NAND_GRP_D8_IO), row);
    
    f = new Folder(IO_PERIPHERALS);
    fRow = addFolder(f, null);
    // Ethernet, USB, SD, UART, I2C, SPI and CAN rows all sit under the I/O Peripherals folder,
    // with their optional groups as children.
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET0_PERIPHERAL_ENABLE, ParamNames.ENET0_ENET0_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET0_GRP_MDIO_ENABLE, ParamNames.ENET0_GRP_MDIO_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET1_PERIPHERAL_ENABLE, ParamNames.ENET1_ENET1_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET1_GRP_MDIO_ENABLE, ParamNames.ENET1_GRP_MDIO_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap, 
            ParamNames.USB0_PERIPHERAL_ENABLE, 
            ParamNames.USB0_USB0_IO), fRow);
    row =addChildData(new MIOData(m_model, paramMap, 
            ParamNames.USB1_PERIPHERAL_ENABLE, 
            ParamNames.USB1_USB1_IO), fRow);
    row = addChildData(new MIOData(m_model, paramMap, 
            ParamNames.SD0_PERIPHERAL_ENABLE, 
            ParamNames.SD0_SD0_IO), fRow);
    addChildData(new MIOData(m_model, paramMap ,
            ParamNames.SD0_GRP_CD_ENABLE, 
            ParamNames.SD0_GRP_CD_IO), row);
    addChildData(new MIOData(m_model, paramMap,
            ParamNames.SD0_GRP_WP_ENABLE, 
            ParamNames.SD0_GRP_WP_IO), row);
    addChildData(new MIOData(m_model, paramMap, 
        ParamNames.SD0_GRP_POW_ENABLE,
        ParamNames.SD0_GRP_POW_IO), row);
    row =  addChildData(new MIOData(m_model, paramMap, 
            ParamNames.SD1_PERIPHERAL_ENABLE, 
            ParamNames.SD1_SD1_IO), fRow);
    addChildData(new MIOData(m_model, paramMap, 
            ParamNames.SD1_GRP_CD_ENABLE, 
            ParamNames.SD1_GRP_CD_IO), row);
    addChildData(new MIOData(m_model, paramMap,
            ParamNames.SD1_GRP_WP_ENABLE,
            ParamNames.SD1_GRP_WP_IO), row);
    addChildData(new MIOData(m_model, paramMap, 
        ParamNames.SD1_GRP_POW_ENABLE,
        ParamNames.SD1_GRP_POW_IO), row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.UART0_PERIPHERAL_ENABLE, ParamNames.UART0_UART0_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.UART0_GRP_FULL_ENABLE, ParamNames.UART0_GRP_FULL_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.UART1_PERIPHERAL_ENABLE, ParamNames.UART1_UART1_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.UART1_GRP_FULL_ENABLE, ParamNames.UART1_GRP_FULL_IO),
        row);
    row =addChildData(new MIOData(m_model, paramMap,
            ParamNames.I2C0_PERIPHERAL_ENABLE, ParamNames.I2C0_I2C0_IO),fRow);
    row =addChildData(new MIOData(m_model, paramMap,
            ParamNames.I2C1_PERIPHERAL_ENABLE, ParamNames.I2C1_I2C1_IO),fRow);
    row =addChildData(new MIOData(m_model, paramMap,
            ParamNames.SPI0_PERIPHERAL_ENABLE, ParamNames.SPI0_SPI0_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI0_GRP_SS0_ENABLE, ParamNames.SPI0_GRP_SS0_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI0_GRP_SS1_ENABLE, ParamNames.SPI0_GRP_SS1_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI0_GRP_SS2_ENABLE, ParamNames.SPI0_GRP_SS2_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI1_PERIPHERAL_ENABLE, ParamNames.SPI1_SPI1_IO), fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI1_GRP_SS0_ENABLE, ParamNames.SPI1_GRP_SS0_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI1_GRP_SS1_ENABLE, ParamNames.SPI1_GRP_SS1_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.SPI1_GRP_SS2_ENABLE, ParamNames.SPI1_GRP_SS2_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.CAN0_PERIPHERAL_ENABLE, ParamNames.CAN0_CAN0_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.CAN0_GRP_CLK_ENABLE, ParamNames.CAN0_GRP_CLK_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.CAN1_PERIPHERAL_ENABLE, ParamNames.CAN1_CAN1_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.CAN1_GRP_CLK_ENABLE, ParamNames.CAN1_GRP_CLK_IO),
        row);
    
    // GPIO is nested inside the I/O Peripherals folder, because fRow still refers to it here; fRow
    // then becomes the GPIO folder for the rows below.
    f = new Folder("GPIO");
    fRow= addFolder(f, fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.GPIO_MIO_ENABLE, ParamNames.GPIO_MIO_IO), 
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.GPIO_EMIO_GPIO_ENABLE, ParamNames.GPIO_EMIO_GPIO_IO), 
        fRow);
    // The ENET, USB and I2C reset selectors are added under the GPIO folder, each with one child
    // per controller instance.
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET_RESET_ENABLE, ParamNames.ENET_RESET_SELECT), 
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET0_RESET_ENABLE, ParamNames.ENET0_RESET_IO), 
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.ENET1_RESET_ENABLE, ParamNames.ENET1_RESET_IO), 
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.USB_RESET_ENABLE, ParamNames.USB_RESET_SELECT), 
        fRow);
    addChildData(new MIOData(m_model, paramMap, 
        ParamNames.USB0_RESET_ENABLE, ParamNames.USB0_RESET_IO), 
        row);
    addChildData(new MIOData(m_model, paramMap, 
        ParamNames.USB1_RESET_ENABLE, ParamNames.USB1_RESET_IO), 
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.I2C_RESET_ENABLE, ParamNames.I2C_RESET_SELECT), 
        fRow);
    addChildData(new MIOData(m_model, paramMap, 
        ParamNames.I2C0_RESET_ENABLE, ParamNames.I2C0_RESET_IO), 
        row);
    addChildData(new MIOData(m_model, paramMap, 
        ParamNames.I2C1_RESET_ENABLE, ParamNames.I2C1_RESET_IO), 
        row);
    
    // Timer and watchdog rows under a new top-level folder.
    f = new Folder(APP_PROC_UNIT);
    fRow = addFolder(f, null);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.TTC0_PERIPHERAL_ENABLE, ParamNames.TTC0_TTC0_IO), 
        fRow);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.TTC1_PERIPHERAL_ENABLE, ParamNames.TTC1_TTC1_IO), 
        fRow);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.WDT_PERIPHERAL_ENABLE, ParamNames.WDT_WDT_IO), 
        fRow);
    
    // Trace rows with one child per trace width (2, 4, 8, 16 and 32 bits), then PJTAG.
    f = new Folder(PL_TEST_DEBUG);
    fRow = addFolder(f, null);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.TRACE_PERIPHERAL_ENABLE, ParamNames.TRACE_TRACE_IO),
        fRow);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.TRACE_GRP_2BIT_ENABLE, ParamNames.TRACE_GRP_2BIT_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.TRACE_GRP_4BIT_ENABLE, ParamNames.TRACE_GRP_4BIT_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.TRACE_GRP_8BIT_ENABLE, ParamNames.TRACE_GRP_8BIT_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.TRACE_GRP_16BIT_ENABLE, ParamNames.TRACE_GRP_16BIT_IO),
        row);
    addChildData(new MIOData(m_model, paramMap,
        ParamNames.TRACE_GRP_32BIT_ENABLE, ParamNames.TRACE_GRP_32BIT_IO),
        row);
    row = addChildData(new MIOData(m_model, paramMap,
        ParamNames.PJTAG_PERIPHERAL_ENABLE, ParamNames.PJTAG_PJTAG_IO),
        fRow);
    // Runs last, after all QSPI rows exist.
    addQSPIRadioButtonToButtonGRP();
  }

  /**
   * Adds a data row under parent and registers it under its lower-cased name; a later row with the
   * same name replaces the earlier map entry. When m_backup is set, it also backs up the original
   * values of the row's enable and IO parameters, and both objects must then be Strings for the
   * casts to succeed.
   */
  private MIOConfigTreeTableRow addChildData(final MIOData data, final MIOConfigTreeTableRow parent) {
    final MIOConfigTreeTableRow row = new MIOConfigTreeTableRow(data, m_treeTableModel);
    addRow(parent, row);
    dataMap.put(data.getName().toLowerCase(), row);
    if (m_backup) {
      backupOrigData(data.getParamId((String) data.getEnableObject()));
      backupOrigData(data.getParamId((String) data.getPeripheralIO()));
    }
    return row;
  }

  /**
   * Adds a folder row under parent, or at top level when parent is null, and registers it by
   * lower-cased title in the same map as the data rows.
   */
  private MIOConfigTreeTableRow addFolder(final Folder folder, final MIOConfigTreeTableRow parent) {
    final MIOConfigTreeTableRow row = new MIOConfigTreeTableRow(folder, m_treeTableModel);
    addRow(parent, row);
    dataMap.put(folder.getName().toLowerCase(), row);
    return row;
  }

  /**
   * A ButtonGroup lets at most one of its buttons be selected, so choosing one QSPI mode clears
   * the other two. The three enable editors must be AbstractButtons or the casts fail.
   */
  private void addQSPIRadioButtonToButtonGRP() {
    final ButtonGroup grp = new ButtonGroup();
    final AbstractButton button1 = (AbstractButton) ParamData.getParamData(m_model)
        .getParameter(ParamNames.QSPI_GRP_SS1_ENABLE).getEditor();
    final AbstractButton button2 = (AbstractButton) ParamData.getParamData(m_model)
        .getParameter(ParamNames.QSPI_GRP_IO1_ENABLE).getEditor();
    final AbstractButton button3 = (AbstractButton) ParamData.getParamData(m_model).
        getParameter(ParamNames.QSPI_GRP_SINGLE_SS_ENABLE).getEditor();

    grp.add(button1);
    grp.add(button2);
    grp.add(button3);
  }

  private void sizeColumns() {
  }

  /**
   * Model-change callback. It rebuilds the pin rows, enables or disables the listeners' buttons
   * based on errors, and drops any edit in progress before repainting.
   */
  @Override
  public void update(final HACGCJModel model) {
    addMIOPinData();
    
    boolean enable = true;
    final String values = model.getParamValue(ParamNames.MIO_TREE_PERIPHERALS);
    // Disables the buttons when the peripheral summary value contains "ERR:" or the model reports
    // any error message; the value must not be null for contains to run.
    if (values.contains("ERR:") || model.getParamErrorMessages().size() > 0) {
      enable = false;
    }
    for (final ZynqModelListener l : listeners) {
      l.enableButton(enable);
    }
    // Cancels rather than stops editing, so no value held by the open editor is written back into
    // the rebuilt rows.
    if (m_treeTable.isEditing()) {
      m_treeTable.getCellEditor().cancelCellEditing();
    }
    updateUI();
  }

  @Override
  public void updateToolTip(final HACGCJModel model) {

  }

  @Override
  public void addControl(final HACGCGuiParamComponents vInnerComps, final boolean vertical,
      final boolean row, final boolean indent, final String constraints,
      final String szVerticalConstraints, final String szIndentConstraints) {

  }

  @Override
  public String getUUID() {
    return null;
  }

  /**
   * Sends every pin's IOTYPE parameter in the chosen bank to the model in one batch. Bank 0 covers
   * pins 0 to 15, which is 16 parameters; bank 1 covers pins 16 to 53, which is 38. For example,
   * pin 3 becomes "PCW_MIO_3_IOTYPE" set to voltage.
   */
  private void updateBankVoltage(final String voltage, final boolean bank0) {

    final HACGCVectorPairStrStr paramValues = new HACGCVectorPairStrStr();
    if (bank0) {
      for (int i = 0; i <= 15; i++) {
        final String ioType = "PCW_MIO_" + i + "_IOTYPE";
        final HACGCPairStrStr kv = new HACGCPairStrStr();
        kv.setFirst(ioType);
        kv.setSecond(voltage);
        paramValues.push_back(kv);
      }
    } else {
      for (int i = 16; i <= 53; i++) {
        final String ioType = "PCW_MIO_" + i + "_IOTYPE";
        final HACGCPairStrStr kv = new HACGCPairStrStr();
        kv.setFirst(ioType);
        kv.setSecond(voltage);
        paramValues.push_back(kv);
      }
    }
    m_model.setParamValues(paramValues, true);
  }

  /**
   * The local panel is an empty horizontal box.
   */
  @Override
  protected JComponent createLocalPanel() {

    final Box filterBox = Box.createHorizontalBox();

    return filterBox;
  }

  /**
   * Takes the two bank-voltage parameter editors as combos and keeps them in the fields that
   * actionPerformed checks. Both are capped at width 120, using bank 0's maximum height, then laid
   * out as label, combo, 100-pixel gap, label, 5-pixel gap, combo.
   */
  public JComponent createVoltageComboPanel() {
    bank0Combo = (HComboBox) getParameter(ParamNames.PRESET_BANK0_VOLTAGE).getEditor();

    bank1Combo = (HComboBox) getParameter(ParamNames.PRESET_BANK1_VOLTAGE).getEditor();
    final Dimension dim = bank0Combo.getMaximumSize();
    bank0Combo.setMaximumSize(new Dimension(120, (int) dim.getHeight()));
    final HLabel bank0Lbl = new HLabel("Bank 0 I/O Voltage", SwingConstants.LEFT);

    bank1Combo.setMaximumSize(new Dimension(120, (int) dim.getHeight()));
    final HLabel bank1Lbl = new HLabel("Bank 1 I/O Voltage", SwingConstants.LEFT);

    final Box box = Box.createHorizontalBox();
    box.setBorder(new HEmptyBorder(4, 5, 4, 0));
    box.add(bank0Lbl);
    box.add(bank0Combo);
    box.add(Box.createRigidArea(new Dimension(100, 0)));
    box.add(bank1Lbl);
    box.add(Box.createRigidArea(new Dimension(5, 0)));
    box.add(bank1Combo);
    return box;
  }

  /**
   * Routes each combo's selection to its bank. The two checks are independent and compare by
   * identity, so events from any other source, or before the combos are set, do nothing.
   */
  @Override
  public void actionPerformed(final ActionEvent e) {
    if (bank0Combo == e.getSource()) {
      updateBankVoltage((String) bank0Combo.getSelectedItem(), true);
    }
    if (bank1Combo == e.getSource()) {
      updateBankVoltage((String) bank1Combo.getSelectedItem(), false);
    }
  }
}
