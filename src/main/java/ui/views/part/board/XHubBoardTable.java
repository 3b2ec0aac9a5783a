package ui.views.part.board;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.AbstractTableCellEditorRenderer;
import com.jidesoft.grid.CellRolloverSupport;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.grid.ValueProvider;
import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.apache.batik.gvt.GraphicsNode;
import org.w3c.dom.svg.SVGDocument;

import ui.PABaseTab;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.BoardComponentIter;
import ui.data.BoardConnectionPair;
import ui.data.XBB;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.HSwingWorker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.xhub.ItemSource;
import ui.frmwork.xhub.StringVector;
import ui.frmwork.xhub.XHubItem;
import ui.frmwork.xhub.XHubStore;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Images;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.svg.SVGUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.BaseTab;
import ui.views.cmdhandler.XhubStore;
import ui.views.part.PartUtils;
import ui.views.propeditor.CellHelpers;

/**
 * The inner BoardTableModel is a non-static inner class, so during update it reads this table's
 * filter fields, grouping flags, m_boardProvider and m_isCED directly. Calls to the setters below
 * therefore change nothing on screen until the next update.
 */
public class XHubBoardTable extends HTreeTable implements PartUtils.Updatable {
  /**
   * Supplies the Board list that BoardTableModel.update copies at the start of every rebuild.
   */
  private PartUtils.BoardProvider m_boardProvider;
  /**
   * Holds the serialized table preference captured before the model is cleared, so update can
   * restore column layout afterwards; update sets it back to null when it finishes.
   */
  private String m_prefHolder;
  /**
   * When true, update leaves out the Status column, uninstalled store items are not listed, and
   * the companion-card caption and Connections link stay hidden.
   */
  private boolean m_isCED;
  private BoardTableModel m_treeModel;
  private Project m_project;
  /**
   * The two grouping flags select the tree shape in BoardTableModel.update: both true gives vendor
   * then category, both false gives a flat list, and exactly one gives a single grouping level.
   */
  private boolean m_groupByVendorCategory = false;
  private boolean m_groupByCategory = false;
  private boolean m_filterUninstalledBoards = false;
  /**
   * "All" disables the vendor filter; any other value keeps only store items whose company equals
   * it exactly.
   */
  private String m_vendorSelected = "All";
  /**
   * Both "All" and "All Remaining" disable this filter; any other value keeps only store items
   * with exactly that display name.
   */
  private String m_displayNameSelected = "All";
  /**
   * Static, so every instance shares it. "Latest" keeps only the highest revision per display name
   * and company, and the value is also handed to BoardConnectionsDialog as the default board
   * revision filter.
   */
  private static String ms_boardRevSelected = "All";
  /**
   * Recognized values are "All", "Installed", "Not Installed" and "Needs Update"; any other string
   * removes no item.
   */
  private String m_statusSelected = "All";
  /**
   * View row remembered by nukeAllData; update falls back to it when the table has no current
   * selection, and -1 means none.
   */
  private int m_selectedRow = -1;
  /**
   * These member-less interfaces serve only as column class tokens, so getColumnClass can tell
   * columns apart and setDefaultRenderer/setDefaultEditor can attach one renderer pair per column
   * kind.
   */
  private interface BoardObject {
  }

  private interface BoardPreview {
  }

  private interface BoardPartProp {
  }

  private interface BoardPinCount {
  }

  private interface BoardVendor {
  }

  private interface BoardVersion {
  }

  private interface BoardRev {
  }

  private interface BoardStatus {
  }

  /**
   * Keeps the project both here and in the model; the CED flag must be set before the first update
   * because update reads it when choosing columns and items.
   */
  public XHubBoardTable(Project project, PartUtils.BoardProvider boardProvider, HResource resource, boolean isCED) {
    super(resource);
    m_boardProvider = boardProvider;
    m_isCED = isCED;
    m_project = project;
    init(project);
  }

  /**
   * Leaves m_isCED false; the project still reaches the model through init.
   */
  public XHubBoardTable(Project project, PartUtils.BoardProvider boardProvider, HResource resource) {
    super(resource);
    m_boardProvider = boardProvider;
    init(project);
  }

  /**
   * Registers a separate renderer instance and editor instance for each column class, because each
   * renderer class keeps per-cell state such as its current listener and component.
   */
  private void init(Project project) {
    setSortable(true);
    m_treeModel = new BoardTableModel(project);
    setModel(m_treeModel);
    setCellRendererManagerEnabled(false);
    setDefaultRenderer(BoardObject.class, new BoardEditorRenderer(project, this));
    setDefaultEditor(BoardObject.class, new BoardEditorRenderer(project, this));
    setDefaultRenderer(BoardPreview.class, new PreviewRenderer());
    setDefaultEditor(BoardPreview.class, new PreviewRenderer());
    setDefaultRenderer(DeviceInfo.class, new PartCellEditorRenderer());
    setDefaultEditor(DeviceInfo.class, new PartCellEditorRenderer());
    setDefaultRenderer(BoardStatus.class, new BoardStatusRenderer());
    setDefaultEditor(BoardStatus.class, new BoardStatusRenderer());
    // Cells whose renderer implements CellRolloverSupport and reports rollover become live editors
    // under the mouse, which is what makes the link buttons and status buttons inside cells
    // clickable.
    RolloverTableUtils.install(this);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The grouping flags are read from user preferences only here; the setters below change them
    // without writing preferences back.
    m_groupByCategory = UserPreferences.sharedInstance().getPreference("BOARD_GROUP_BY_CATEGORY", false);
    m_groupByVendorCategory = UserPreferences.sharedInstance().getPreference("BOARD_GROUP_BY_VENDOR", false);
  }

  public void setGroupByVendorCategory(boolean val) {
    m_groupByVendorCategory = val;
  }

  public void setGroupByCategory(boolean val) {
    m_groupByCategory = val;
  }

  public boolean getGroupByVendorCategory() {
    return m_groupByVendorCategory;
  }

  public boolean getGroupByCategory() {
    return m_groupByCategory;
  }

  public void setFilterUninstalledBoards(boolean val) {
    m_filterUninstalledBoards = val;
  }

  public void setVendorNameSelected(String selectedVendor) {
    m_vendorSelected = selectedVendor;
  }

  public void setDisplayNameSelected(String selectedDisplayName) {
    m_displayNameSelected = selectedDisplayName;
  }

  public void setStatusSelected(String selectedStatus) {
    m_statusSelected = selectedStatus;
  }

  /**
   * Because the field is static, this changes the revision filter for every board table instance
   * at once.
   */
  public void setBoardRevisionSelected(String selectedBoardRev) {
    ms_boardRevSelected = selectedBoardRev;
  }
  @Override
  public void doClickHyperlink(HResource hyperlinkResource, String hyperlink, final int row, final int column) {
    if (hyperlinkResource == PAResourceTtoZ.XHubBoardTable_SWITCH_PART) {
      TableCellEditor cellEditor = getCellEditor(row, column);
      if (cellEditor instanceof BoardEditorRenderer) {
        ((BoardEditorRenderer)cellEditor).edit(this, row, column);
      } else if (cellEditor instanceof PartCellEditorRenderer){
        SwingUtilities.invokeLater(()->((PartCellEditorRenderer)cellEditor).showPartDialog(this, row));
      }
    } else {
      HSystem.getEnvUtils().openHTML(this, getBoard(row).getSpecURL());
    }
  }

  /**
   * Pairs a store item with a local Board. Either may be null: the item is null for local boards
   * with no matching store entry, and the board is null for store items that are not installed.
   * The getters prefer the Board and fall back to the item.
   */
  public static class XHubBoard {
    private XHubItem m_xitem;
    private Board m_board;

    XHubBoard(XHubItem item, Board board) {
      m_xitem = item;
      m_board = board;
    }

    /**
     * Like the other getters, it returns the Board's value when a Board is attached and otherwise
     * the item's.
     */
    String getName() {
      if (m_board != null) return m_board.getName();
      return m_xitem.getDisplayName();
    }

    String getBoardImage() {
      if (m_board != null) return m_board.getBoardImage();
      return m_xitem.getLogo();
    }

    String getSpecURL() {
      if (m_board != null) return m_board.getSpecURL();
      return m_xitem.getWebsite();
    }

    String getVendor() {
      if (m_board != null) return m_board.getVendor();
      return m_xitem.getCompany();
    }


    @Override
    public String toString() {
      // The display text shown as the first line in the Display Name column; setValue splits this
      // string when it is long.
      if (m_board != null) return m_board.getDisplayName();
      return m_xitem.getDisplayName();
    }

    public String getVersion() {
      if (m_board != null) return m_board.getVersion();
      return m_xitem.getRevision();
    }

    public void setXItem(XHubItem xitem) {
      m_xitem = xitem;
    }

    /**
     * Reads the item directly, so call this only when the item is present.
     */
    public boolean isInstalled() {
      return m_xitem.IsInstalled();
    }

    public boolean canUpdate() {
      return Xhub.canUpdate(m_xitem);
    }

    public Board getBoard() {
      return m_board;
    }
  }

  /**
   * Callback that CellEventHandler uses to pass mouse presses and selection changes back to the
   * renderer, along with the cell coordinates and value captured when the editor was configured.
   */
  private static interface CellEventHandlerIntf {
    void handleMousePressed(MouseEvent e, JTable table, int row, int column, Object value);

    void handleValueChanged(ListSelectionEvent e, JTable table, int row, int column, Object value, boolean hasFocus);
  }

  /**
   * Returns null when nothing is selected and also when the selected row is a vendor or category
   * group row, because getBoard returns null for rows without an XHubBoard.
   */
  public XHubBoard getSelectedObject() {
    int rowIndex = getSelectedRow();
    return (rowIndex >= 0) ? getBoard(rowIndex) : null;
  }

  public boolean isCED() {
    return m_isCED;
  }

  public void setCED(boolean isCED) {
    m_isCED = isCED;
  }

  @Override
  public void autoResized() {
    getTableColumnPreferenceKeeper().storeTableColumnPreference();
    final int rowIndex = getSelectedRow();
    if (rowIndex >= 0) {
      SwingUtilities.invokeLater(()->scrollRowToVisible(rowIndex));
    }
  }

  @Override
  public void update() {
    // remember the current table state so it can be restored after the update
    if (m_prefHolder == null) {
      m_prefHolder = TableUtils.getTablePreferenceByName(this);
    }
    int rowIndex = getSelectedRow();         // Save current selected row
    // When nothing is selected, the row saved by an earlier nukeAllData is used, so a selection
    // cleared during a reload can still be restored.
    if (rowIndex < 0) {
      rowIndex = m_selectedRow;
    }
    // The model behind the sort and filter wrappers is the BoardTableModel, which implements
    // Updatable.
    PartUtils.Updatable model = (PartUtils.Updatable) TableModelWrapperUtils.getActualTableModel(getModel());
    nukeAllData();
    model.update();
    if (rowIndex >= 0) {
      // The old view index is reused only if it is still inside the rebuilt row list. For example,
      // with 12 rows before and 8 after, an old selection at index 10 is dropped.
      BoardTableModel boardModel = HTableUtils.getInnerModel(this, BoardTableModel.class);
      m_treeModel.reExpand();
      List<BoardTableModel.XhubBoardTreeRow> xhubboard = boardModel.getRows(true);
      if (rowIndex < xhubboard.size()) {
        setSelectedRow(getRowAt(rowIndex));
        scrollRowToVisible(rowIndex);
      }
    } else {
      // With no earlier selection, every group is opened instead of restoring a saved expansion.
      clearSelection();
      expandAll();
    }
    // Restores column order and widths from the preference string and clears the holder, so the
    // next update captures fresh state.
    TableUtils.setTablePreferenceByName(this, m_prefHolder);
    m_prefHolder = null;
    HTableUtils.sizeAllColumns(this);
    // reinstall the popup menu so the export to spreadsheet action is always available
    installPopup();
  }

  /**
   * Captures the preferences every time, but the selected row and expanded rows only when a row is
   * selected; otherwise m_selectedRow keeps its older value. After that, all model data is
   * dropped.
   */
  public void nukeAllData() {
    m_prefHolder = TableUtils.getTablePreferenceByName(this);
    BoardTableModel model = (BoardTableModel) TableModelWrapperUtils.getActualTableModel(
        getModel());
    if (getSelectedRow() != -1) {
      m_selectedRow = getSelectedRow();
      m_treeModel.saveExpandedRows();
    }
    model.nukeAllData();
  }

  /**
   * Makes the next update, if nothing is selected then, clear the selection and expand all groups
   * instead of restoring a row.
   */
  public void resetSelectedRow() {
    m_selectedRow = -1;
  }

  @Override
  public void reset() {
    update();
  }

  public BoardTableModel getInnerModel() {
    BoardTableModel model = HTableUtils.getInnerModel(this, BoardTableModel.class);
    return model;
  }

  /**
   * Returns the model's read-only view of connector-to-target pairs for every connector of every
   * board.
   */
  public Map<BoardComponent, BoardComponent> getConnectionMap() {
    BoardTableModel model = HTableUtils.getInnerModel(this, BoardTableModel.class);
    return model.getConnectionMap();
  }

  /**
   * The view row is first turned into the inner model row through HTableUtils, so sorting and
   * filtering wrappers do not shift the lookup; the same holds for the next two methods.
   */
  public int getConnectorInterfaceCount(int rowIndex) {
    BoardTableModel model = HTableUtils.getInnerModel(this, BoardTableModel.class);
    int row = HTableUtils.getInnerModelRow(this, rowIndex);
    return model.getConnectorInterfaceCount(row);
  }

  public int getConnectionCount(int rowIndex) {
    BoardTableModel model = HTableUtils.getInnerModel(this, BoardTableModel.class);
    int row = HTableUtils.getInnerModelRow(this, rowIndex);
    return model.getConnectionCount(row);
  }

  public XHubBoard getBoard(int rowIndex) {
    BoardTableModel model = HTableUtils.getInnerModel(this, BoardTableModel.class);
    int row = HTableUtils.getInnerModelRow(this, rowIndex);
    return model.getBoard(row);
  }

  /**
   * XHubBoard does not override equals, so the match is by identity. The result is the inner model
   * row, not the view row; BoardStatusRenderer relies on this to build its component for the
   * board's own model row.
   */
  public int getRowIndex(XHubBoard board) {
    if (board != null) {
      int rowCount = getRowCount();
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
        if (board.equals(getBoard(rowIndex))) {
          return HTableUtils.getInnerModelRow(this, rowIndex);
        }
      }
    }
    return -1;
  }

  /**
   * Unlike the XHubBoard overload, this compares Board objects with equals and returns the view
   * row index.
   */
  public int getRowIndex(Board board) {
    if (board != null) {
      int rowCount = getRowCount();
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
        XHubBoard boardObj = getBoard(rowIndex);
        if (boardObj != null && boardObj.getBoard() != null && board.equals(boardObj.getBoard())) return rowIndex;
      }
    }
    return -1;
  }

  @Override
  protected Comparator createRowComparator() {
    return Strings.getNaturalComparator();
  }

  private static HJideButton createTableLinkButton(HResource resource,
                                                   HResource tableResource) {
    HJideButton linkButton = new HJideButton(resource);
    linkButton.setHorizontalAlignment(SwingConstants.LEADING);
    linkButton.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
    linkButton.setContentAreaFilled(false);
    linkButton.setOpaque(false);
    linkButton.setForegroundOfState(2, Color.BLUE);
    linkButton.setFocusable(false);
    linkButton.setRequestFocusEnabled(false);
    linkButton.setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
    linkButton.setTableCellLinkButton(true);
    linkButton.setTableCellLinkButtonResource(tableResource);
    linkButton.setForeground(Color.BLUE);
    return linkButton;
  }

  /**
   * Snapshot of one cell, taken each time an editor is configured: it forwards presses on the
   * cell's components to the renderer with the captured row, column and value, because the event
   * itself carries no cell coordinates.
   */
  private static class CellEventHandler extends MouseAdapter
      implements ListSelectionListener {
    private JTable m_table;
    private Object m_value;
    private boolean m_isSelected;
    private boolean m_hasFocus;
    private int m_row;
    private int m_column;
    private CellEventHandlerIntf m_cellEventHandlerIntf;

    private CellEventHandler(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column,
                             CellEventHandlerIntf cellEventHandlerIntf) {
      m_table = table;
      m_value = value;
      m_isSelected = isSelected;
      m_hasFocus = hasFocus;
      m_row = row;
      m_column = column;
      m_cellEventHandlerIntf = cellEventHandlerIntf;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      m_cellEventHandlerIntf.handleMousePressed(e, m_table, m_row, m_column, m_value);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
      m_cellEventHandlerIntf.handleValueChanged(e, m_table, m_row, m_column, m_value, m_hasFocus);
    }
  }

  /**
   * Display Name column. One shared panel holds two name lines, a caption and a Connections link,
   * and serves as both renderer and editor component. In editor mode its value is the map of this
   * board's connectors to their targets, which edit hands to the connections dialog.
   */
  static private class BoardEditorRenderer extends AbstractTableCellEditorRenderer
      implements CellRolloverSupport, CellEventHandlerIntf {

    /**
     * A plain table renderer, used only to copy the selection-aware colors, font and border that
     * the table would normally give a cell.
     */
    private static DefaultTableCellRenderer DEFAULTS = new DefaultTableCellRenderer();
    private JPanel m_comp;
    private XHubBoardTable m_boardTable;
    private JLabel m_addCardCaption;
    private JideButton m_boardNameLine1;
    private JideButton m_boardNameLine2;
    private JideButton m_connectionsLink;
    /**
     * The listener currently attached to the panel's components; it is replaced on each editor
     * configure so that exactly one is attached.
     */
    private CellEventHandler ms_listener;
    private Map<BoardComponent, BoardComponent> m_editorValue;
    private Project m_project;
    /**
     * Client property key on each link button; its LINK_TYPE value decides whether a press opens
     * the spec URL or the connections dialog.
     */
    private static final String LINK_TYPE_KEY = "BoardEditorRenderer.LinkTypeKey";

    private enum LINK_TYPE {
      SPEC,
      CONNECTION
    }

    public BoardEditorRenderer(Project project, XHubBoardTable boardTable) {
      m_project = project;
      m_boardTable = boardTable;
      m_editorValue = new HashMap<>();
      init();
    }

    // AbstractTableCellEditorRenderer
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
      return m_comp;
    }

    /**
     * String values come from vendor or category group rows and are drawn as plain labels. For
     * board rows, view coordinates are converted to the underlying model's row and column before
     * the panel is configured.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
      if (table instanceof XHubBoardTable && (value instanceof String)){
        JLabel label = new JLabel( (String) value);
        return label;
      }
      int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), table.getModel());
      int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), table.getModel());
      Component rendererComponent = createTableCellEditorRendererComponent(table, actualRow, actualColumn);
      configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, actualRow, actualColumn);
      return rendererComponent;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      if (table instanceof XHubBoardTable && (value instanceof String)){
        JLabel label = new JLabel( (String) value);
        return label;
      }
      int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), table.getModel());
      int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), table.getModel());
      return super.getTableCellEditorComponent(table,
                                               value,
                                               isSelected,
                                               actualRow,
                                               actualColumn);
    }

    @Override
    public void handleMousePressed(MouseEvent e, JTable table, int row, int column, Object value) {
      Component source = (Component)e.getSource();
      MouseEvent tableEvent = SwingUtilities.convertMouseEvent(source, e, source.getParent());
      source.getParent().dispatchEvent(tableEvent);
      boolean isSelected = table.isRowSelected(table.rowAtPoint(tableEvent.getPoint()));
      setState(table, m_comp, false, value, isSelected, true, row, column);
      if (e.getSource() instanceof JButton) {
        LINK_TYPE type = (LINK_TYPE)((JButton)e.getSource()).getClientProperty(LINK_TYPE_KEY);
        if( type == LINK_TYPE.CONNECTION) {
          edit(table, row, column);
        } else {
          HSystem.getEnvUtils().openHTML(table, ((XHubBoardTable)table).getBoard(row).getSpecURL());
        }
      }
    }

    @Override
    public void handleValueChanged(ListSelectionEvent e, JTable table, int row, int column, Object value, boolean hasFocus) {
      boolean isSelected = table.isRowSelected(row);
      setState(table, m_comp, false, value, isSelected, isSelected && hasFocus, row, column);
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
                                                          boolean forRenderer, Object value,
                                                          boolean isSelected, boolean hasFocus, int row, int column) {
      // Because the editor and renderer are the same component,
      //   only add listeners to the editor component
      if (editorRendererComponent == m_comp && !forRenderer) {
        // clean up old listeners or gc holds listener for every editor on every click event
        m_boardNameLine1.removeMouseListener(ms_listener);
        m_boardNameLine2.removeMouseListener(ms_listener);
        m_connectionsLink.removeMouseListener(ms_listener);
        editorRendererComponent.removeMouseListener(ms_listener);
        // make the new ones
        ms_listener = new CellEventHandler(table, value, isSelected, hasFocus, row, column, this);
        m_boardNameLine1.addMouseListener(ms_listener);
        m_boardNameLine2.addMouseListener(ms_listener);
        m_connectionsLink.addMouseListener(ms_listener);
        editorRendererComponent.addMouseListener(ms_listener);
      }
      setState(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
    }

    @Override
    public Object getCellEditorValue() {
      return m_editorValue;
    }

    private void init() {
      m_comp = new JPanel();

      String tip = "Board Name Line 1";
      m_boardNameLine1 = createTableLinkButton(PAResourceTtoZ.XHubBoardTable_BOARD_NAME_LINE_1, m_boardTable.getResource());
      m_boardNameLine1.putClientProperty(LINK_TYPE_KEY, LINK_TYPE.SPEC);

      tip = "Board Name Line 2";
      m_boardNameLine2 = createTableLinkButton(PAResourceTtoZ.XHubBoardTable_BOARD_NAME_LINE_2, m_boardTable.getResource());
      m_boardNameLine2.putClientProperty(LINK_TYPE_KEY, LINK_TYPE.SPEC);
      m_addCardCaption = new JLabel();
      m_addCardCaption.setForeground(Color.gray);

      tip = "Connections Link";
      m_connectionsLink = createTableLinkButton(PAResourceTtoZ.XHubBoardTable_CONNECTIONS_LINK, m_boardTable.getResource());
      m_connectionsLink.putClientProperty(LINK_TYPE_KEY, LINK_TYPE.CONNECTION);

      GroupLayout layout = new GroupLayout(m_comp);
      m_comp.setLayout(layout);

      GroupLayout.SequentialGroup line2 = layout.createSequentialGroup();
      line2.addComponent(m_addCardCaption);
      line2.addComponent(m_connectionsLink);

      GroupLayout.ParallelGroup lines1and2and3 = layout.createParallelGroup();
      lines1and2and3.addComponent(m_boardNameLine1);
      lines1and2and3.addComponent(m_boardNameLine2);
      lines1and2and3.addGroup(line2);
      layout.setHorizontalGroup(lines1and2and3);

      GroupLayout.ParallelGroup l2 = layout.createParallelGroup();
      l2.addComponent(m_addCardCaption);
      l2.addComponent(m_connectionsLink);

      GroupLayout.SequentialGroup l1and2and3 = layout.createSequentialGroup();
      l1and2and3.addComponent(m_boardNameLine1);
      l1and2and3.addComponent(m_boardNameLine2);
      l1and2and3.addGroup(l2);
      layout.setVerticalGroup(l1and2and3);
    }

    /**
     * Returns early for other tables and while a drag-and-drop location is active. Row heights
     * only ever grow here, so a tall cell keeps its row tall even after shorter content is shown.
     */
    private void setState(JTable table, Component editorRendererComponent, boolean forRenderer,
                          Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      if (!(table instanceof XHubBoardTable)) {
        return;
      }
      JTable.DropLocation dropLocation = table.getDropLocation();
      if (dropLocation != null) {
        return;
      }

      // use the table's default renderer to set some default values
      //   so that the selection state of the table
      //   persists through these custom renderers
      JComponent defaultComp = (JComponent)DEFAULTS.getTableCellRendererComponent(table, value, isSelected, isSelected && hasFocus, row, column);

      editorRendererComponent.setForeground(defaultComp.getForeground());
      editorRendererComponent.setBackground(defaultComp.getBackground());
      editorRendererComponent.setFont(defaultComp.getFont());
      ((JComponent)editorRendererComponent).setBorder(defaultComp.getBorder());

      setValue(value, (XHubBoardTable)table, row, forRenderer);
      // In case row height is changed by value
      int cellHeight = table.getCellRect(row, column, false).height;
      int rendererHeight = editorRendererComponent.getPreferredSize().height;
      if( cellHeight < rendererHeight) table.setRowHeight(row, rendererHeight);
    }

    /**
     * In editor mode, m_editorValue is rebuilt from the table's connection map, keeping only
     * connectors whose board equals this row's Board; group rows and other values leave the panel
     * untouched.
     */
    protected void setValue(Object value, XHubBoardTable table, int row, boolean forRenderer) {
      if (!forRenderer) {
        if (value == null || value instanceof String){
          return;
        } else if (value instanceof XHubBoard) {
          XHubBoard xhubBoard = (XHubBoard)value;
          if (xhubBoard.m_board != null) {
            Map<BoardComponent, BoardComponent> connections = table.getConnectionMap();
            Set<BoardComponent> connectors = connections.keySet().stream().filter(conn -> xhubBoard.m_board.equals(conn.getBoard())).collect(Collectors.toSet());

            m_editorValue.clear();
            for (BoardComponent connectorInterface : connectors) {
              m_editorValue.put(connectorInterface, connections.get(connectorInterface));
            }
          }
        } else {
          return;
        }
      }
      if (value == null || value instanceof String) {
        return;
      } else if (value instanceof XHubBoard) {
        m_boardNameLine1.setText(value.toString());
        m_boardNameLine2.setText(null);
        // split the name into 2 lines if longer than 60 characters
        int len = value.toString().length();
        if (len > 60) {
          int index = (int)(len * .4);
          index = value.toString().indexOf(' ', index);
          if (index > -1) {
            m_boardNameLine1.setText(value.toString().substring(0, index));
            m_boardNameLine2.setText(value.toString().substring(index+1));
          }
        }
        // show the connections
        int connectorCount = table.getConnectorInterfaceCount(row);
        int connectionCount = table.getConnectionCount(row);
        if (connectorCount > 0) {
          if (connectionCount > 0) {
            m_addCardCaption.setVisible(!m_boardTable.isCED());
            m_addCardCaption.setText("Companion Card: " + connectionCount + " of " + connectorCount + " ");
            m_connectionsLink.setVisible(!m_boardTable.isCED());
            m_connectionsLink.setText("Connections");
          }
          else {
            m_addCardCaption.setVisible(!m_boardTable.isCED());
            m_addCardCaption.setText("Add Companion Card ");
            m_connectionsLink.setVisible(!m_boardTable.isCED());
            m_connectionsLink.setText("Connections");
          }
        }
        else {
          m_addCardCaption.setVisible(false);
          m_connectionsLink.setVisible(false);
        }
        // Forces the new texts into the layout now, so the preferred height that setState compares
        // with the row height is current.
        m_comp.invalidate();
        m_comp.doLayout();
      }
    }

    //
    // CellRolloverSupport
    //
    @Override
    public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
      return true;
    }

    /**
     * The dialog works on a copy of the editor map and uses the static board revision filter as
     * its default. On OK, table.setValueAt sends the new map to the model, where
     * BoardTableModel.setValueAt merges only the entries that changed.
     */
    public void edit(JTable table, int rowIndex, int columnIndex) {
      Map<BoardComponent, BoardComponent> connections = (Map<BoardComponent, BoardComponent>)getCellEditorValue();
      BoardConnectionsDialog dialog = new BoardConnectionsDialog(table, m_project, connections, ms_boardRevSelected);
      dialog.showDialog();
      if (dialog.isOK()) {
        table.setValueAt(dialog.getConnections(), rowIndex, columnIndex);
      }
    }
  }

  /**
   * Part column, whose value is the Board. It shows the part name and, for boards with additional
   * supported parts, a Switch Part link. A new component is built on every render.
   */
  private static class PartCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements CellEventHandlerIntf {
    private static DefaultTableCellRenderer DEFAULTS = new DefaultTableCellRenderer();
    private HLabel m_partName;
    private JideButton m_partLink;
    private CellEventHandler ms_listener;
    private HPanel m_comp;
    // device name changes require change here

    private Map<String, String> ms_obfuscatedPartNamesMap = new HashMap<String, String>() {
      {
        put("Kria K26C SOM", "Commercial temperature grade K26 SOM");
        put("Kria K26I SOM", "Industrial temperature grade K26 SOM");
        put("Kria K24C SOM", "Commercial temperature grade K24 SOM");
        put("Kria K24I SOM", "Industrial temperature grade K24 SOM");
        put("Kria KD240 Drives Starter Kit SOM", "Kria K24 SOM based Drives Starter Kit");
        put("Kria KR260 Robotics Starter Kit SOM", "Kria K26 SOM based Robotics Starter Kit");
        put("Kria KV260 Vision AI Starter Kit", "Kria K26 SOM based Vision Starter Kit");
        put("Kria KV260 Vision AI Starter Kit SOM", "Kria K26 SOM based Vision Starter Kit");
      }
    };

    @Override
    public void handleMousePressed(MouseEvent e, JTable table, int row, int column, Object value) {
      Component source = (Component)e.getSource();
      MouseEvent tableEvent = SwingUtilities.convertMouseEvent(source, e, table);
      table.dispatchEvent(tableEvent);
      boolean isSelected = table.isRowSelected(table.rowAtPoint(tableEvent.getPoint()));
      setState(table, m_comp, false, value, isSelected, true, row, column);
      if (e.getSource() instanceof JButton) {
        showPartDialog(table, row);
      }
    }

    /**
     * A part name is applied to the Board and the label only if DeviceInfo.getPart finds it;
     * otherwise an error dialog is shown and the board's switched part stays unchanged. The row
     * must hold a Board, because the method uses the row's m_board directly.
     */
    public void showPartDialog(JTable table, int row) {
      Board board = ((XHubBoardTable)table).getBoard(row).m_board;
      BoardPartChooserDialog dialog = new BoardPartChooserDialog(table, board);
      dialog.showDialog();
      if (dialog.isOK()) {
        String partName = dialog.getPartName();
        if (DeviceInfo.getPart(partName) != null) {
          board.setSwitchedPartName(partName);
          m_partName.setText(partName);
        } else {
          String msg = "Part " + partName + " not found";
          HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), msg, "Switch Board Part",
              JOptionPane.ERROR_MESSAGE);
        }
      }
    }

    @Override
    public void handleValueChanged(ListSelectionEvent e, JTable table, int row, int column, Object value, boolean hasFocus) {
      boolean isSelected = table.isRowSelected(row);
      setState(table, m_comp, false, value, isSelected, isSelected && hasFocus, row, column);
    }

    //
    // CellRolloverSupport
    //
    public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
      Object value = table.getValueAt(row, column);
      if(value instanceof Board) {
        Board board = (Board)value;
        if (board.hasAdditionalSupportedParts()) {
          return true;
        }
      }
      return false;
    }

    // AbstractTableCellEditorRenderer
    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
      HPanel panel = new HPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.setOpaque(false);
      m_partName = new HLabel();
      panel.add(m_partName);
      Object value = table.getValueAt(row, column);
      if (value instanceof Board) {
        Board board = (Board)value;
        if (board.hasAdditionalSupportedParts()) {
          String tip = "Switch Part";
          m_partLink = createTableLinkButton(PAResourceTtoZ.XHubBoardTable_SWITCH_PART, ((HTreeTable)table).getResource());
          m_partLink.setText("Switch Part");
          panel.add(m_partLink);
        }
      }

      m_comp = new HPanel();
      m_comp.setLayout(new BoxLayout(m_comp, BoxLayout.X_AXIS));
      m_comp.add(Box.createHorizontalStrut(10));
      m_comp.add(panel);
      return m_comp;
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
                                                          Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setPartName(value);
      // Because the editor and renderer are the same component,
      //   only add listeners to the editor component
      if (editorRendererComponent == m_comp && !forRenderer) {
        // clean up old listeners or gc holds listener for every editor on every click event
        m_partName.removeMouseListener(ms_listener);
        m_partLink.removeMouseListener(ms_listener);
        editorRendererComponent.removeMouseListener(ms_listener);
        // make the new ones
        ms_listener = new CellEventHandler(table, value, isSelected, hasFocus, row, column, this);
        m_partName.addMouseListener(ms_listener);
        m_partLink.addMouseListener(ms_listener);
        editorRendererComponent.addMouseListener(ms_listener);
      }
      setState(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
    }

    /**
     * Copies the default renderer's selection styling and grows the row if needed; the text itself
     * is set by setPartName in the configure step.
     */
    private void setState(JTable table, Component editorRendererComponent, boolean forRenderer,
                          Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (!(table instanceof XHubBoardTable)) {
        return;
      }
      JTable.DropLocation dropLocation = table.getDropLocation();
      if (dropLocation != null) {
        return;
      }

      // use the table's default renderer to set some default values
      //   so that the selection state of the table
      //   persists through these custom renderers
      JComponent defaultComp = (JComponent)DEFAULTS.getTableCellRendererComponent(table, value, isSelected, isSelected && hasFocus, row, column);

      editorRendererComponent.setForeground(defaultComp.getForeground());
      editorRendererComponent.setBackground(defaultComp.getBackground());
      editorRendererComponent.setFont(defaultComp.getFont());
      ((JComponent)editorRendererComponent).setBorder(defaultComp.getBorder());


      // In case row height is changed by value
      int cellHeight = table.getCellRect(row, column, false).height;
      int rendererHeight = editorRendererComponent.getPreferredSize().height;
      if( cellHeight < rendererHeight) table.setRowHeight(row, rendererHeight);
    }

    /**
     * Values that are not Boards leave the label empty. The XBB branch replaces the part name only
     * for boards whose part name starts with one of the two listed prefixes.
     */
    private void setPartName(Object value) {
      if (value instanceof Board) {
        Board board = (Board)value;
        if (XBB.hideXBB() && XBB.isXBB(value) &&
          (board.getPart().getName().startsWith("xck26") || board.getPart().getName().startsWith("xck24"))) {
          if (ms_obfuscatedPartNamesMap.containsKey(board.getDisplayName())) {
            m_partName.setText(ms_obfuscatedPartNamesMap.get(board.getDisplayName()));
          } else {
            m_partName.setText("Kria Part");
          }
          return;
        } else {
          m_partName.setText(board.getPart().getName());
        }
      }
    }

    /**
     * Converts view coordinates to actual model coordinates first, because
     * createTableCellEditorRendererComponent reads the value again with table.getValueAt for those
     * coordinates.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                   int column) {
      int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), table.getModel());
      int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), table.getModel());
      Component rendererComponent = createTableCellEditorRendererComponent(table, actualRow, actualColumn);
      configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, actualRow, actualColumn);
      return rendererComponent;
    }
  }

  /**
   * Preview column. Thumbnails load in background workers into static caches keyed by board name.
   * A cell shows no icon until its images are ready, and later paints pick them up.
   */
  private static class PreviewRenderer extends AbstractTableCellEditorRenderer
      implements CellRolloverSupport, CellEventHandlerIntf {
    private static DefaultTableCellRenderer DEFAULTS = new DefaultTableCellRenderer();
    /**
     * Thumbnails are scaled to fit inside this box; BoardTableModel.getPreferredWidth adds 20 to
     * its width, giving a 120-pixel column.
     */
    private static final Dimension IMAGE_SIZE = new Dimension(100, 58);
    private static final Insets IMAGE_MARGIN = new Insets(20, 20, 20, 20);
    /**
     * The getInsets override fixes the label's insets at 20 on each side whatever border is set,
     * so a 58-pixel-high thumbnail asks for a row about 98 pixels tall.
     */
    private JLabel m_comp = new JLabel() {
      @Override
      public Insets getInsets() {
        return IMAGE_MARGIN;
      }
    };
    /**
     * Concurrent maps, because worker threads put entries while paint code reads them; m_workers
     * is touched only from setState.
     */
    private static Map<String, Icon> m_icons = new ConcurrentHashMap();
    private static Map<String, Icon> m_rolloverIcons = new ConcurrentHashMap();
    private static Map<String, Icon> m_rolloverIconsDisabled = new ConcurrentHashMap();
    private static Map<String, HSwingWorker> m_workers = new HashMap();
    private CellEventHandler ms_listener;
    /**
     * Blank image used for all three icon variants when a board image cannot be read.
     */
    private static BufferedImage m_emptyImage = Images.createCompatibleImage(IMAGE_SIZE.width, IMAGE_SIZE.height);

    /**
     * Built once in the static block from the view-board SVG outline, scaled to 0.6 and filled in
     * translucent blue; addRolloverImage centers it on every rollover thumbnail. It stays null if
     * the icon URL is missing or the read fails.
     */
    private static BufferedImage MAGNIFYING_GLASS;

    static {
      try {
        URL url = HIcon.VIEW_BOARD.getURL();
        if (url != null) {
          InputStream istream = url.openStream();
          SVGDocument doc = SVGUtils.createSVGDocument(istream);
          GraphicsNode gnode = SVGUtils.createGraphicsNode(doc);
          Path2D path = new Path2D.Double(gnode.getOutline(), AffineTransform.getScaleInstance(0.6, 0.6));
          Rectangle bounds = path.getBounds();
          BufferedImage bi = Images.createCompatibleImage(bounds.width, bounds.height);
          Graphics2D g = bi.createGraphics();
          g.setColor(new Color(50, 78, 130, 200));
          g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          g.translate(bounds.x / 2, bounds.y / 2);
          g.fill(path);
          g.translate(-bounds.x / 2, -bounds.y / 2);
          g.dispose();
          MAGNIFYING_GLASS = bi;
        }
      } catch (IOException e) {
        // this would happen if we accidentally couldn't find the svg file
        e.printStackTrace();
      }
    }

    /**
     * The label is opaque, so the background colors copied in setState are actually painted.
     */
    public PreviewRenderer() {
      m_comp.setOpaque(true);
      m_comp.setBorder(SwingUtils.createLineBorder(Color.green, 20));
    }

    @Override
    public void handleMousePressed(MouseEvent e, JTable table, int row, int column, Object value) {
      Component source = (Component)e.getSource();
      MouseEvent tableEvent = SwingUtilities.convertMouseEvent(source, e, source.getParent());
      source.getParent().dispatchEvent(tableEvent);
      boolean isSelected = table.isRowSelected(table.rowAtPoint(tableEvent.getPoint()));
      setState(table, m_comp, false, value, isSelected, true, row, column);
      edit(table, row, column);
    }

    @Override
    public void handleValueChanged(ListSelectionEvent e, JTable table, int row, int column, Object value, boolean hasFocus) {
      boolean isSelected = table.isRowSelected(row);
      if (value == null) {
        return;
      }
      setState(table, m_comp, false, value, isSelected, isSelected && hasFocus, row, column);
    }

    /**
     * Group rows reset the editor component instead; board rows open their image path through the
     * environment's HTML opener, but only when Strings.isValid accepts the path.
     */
    private void edit(JTable table, int rowIndex, int columnIndex) {
      if (!(table instanceof XHubBoardTable)) {
        return;
      }

      XHubBoardTable boardTable = (XHubBoardTable)table;

      BoardTableModel.XhubBoardTreeRow xhubBoardTreeRow = boardTable.m_treeModel.getRowAt(rowIndex);
      if (!(xhubBoardTreeRow.m_object instanceof XHubBoard)) {
        resetRendererComponent();
        return;
      }
      XHubBoard board = ((XHubBoardTable)table).getBoard(rowIndex);
      String imagefilename = board.getBoardImage();
      if (Strings.isValid(imagefilename)) {
        HSystem.getEnvUtils().openHTML(table, imagefilename);
      }
    }

    //
    // CellRolloverSupport
    //
    @Override
    public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
      return true;
    }

    //
    // CellRendererManager.CellRenderer
    //
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                   int column) {
      if (value == null) {
        JPanel lab = new JPanel();
        if (isSelected) {
          lab.setForeground(table.getSelectionForeground());
          lab.setBackground(table.getSelectionBackground());
        }
        return lab;
      }

      Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
      configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);
      return rendererComponent;
    }

    // AbstractTableCellEditorRenderer
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
      if (table instanceof XHubBoardTable) {
        XHubBoardTable boardTable = (XHubBoardTable)table;
        BoardTableModel.XhubBoardTreeRow xhubBoardTreeRow = boardTable.m_treeModel.getRowAt(row);
        if (xhubBoardTreeRow.m_object instanceof String){
          JLabel label = new JLabel();
          return label;
        }
      }
      return m_comp;
    }

    // AbstractTableCellEditorRenderer
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
                                                          Object value, boolean isSelected, boolean hasFocus,
                                                          int row, int column) {
      // String and null values are skipped before any listener is attached, so group-row cells
      // never get a handler.
      if (value == null || value instanceof String){
        return;
      }
      // Because the editor and renderer are the same component,
      //   only add listeners to the editor component
      if (editorRendererComponent == m_comp && !forRenderer) {
        // clean up old listeners or gc holds listener for every editor on every click event
        editorRendererComponent.removeMouseListener(ms_listener);
        // make the new ones
        ms_listener = new CellEventHandler(table, value, isSelected, hasFocus, row, column, this);
        editorRendererComponent.addMouseListener(ms_listener);
      }
      setState(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
    }

    @Override
    public Object getCellEditorValue() {
      return null;
    }

    /**
     * Returns early for values that are not XHubBoards and during drag-and-drop. The first time a
     * board name is seen, a worker starts that fills the three icon caches.
     */
    private void setState(JTable table, Component editorRendererComponent, boolean forRenderer,
                          Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value == null || value instanceof String) {
        return;
      } else if (!(value instanceof XHubBoard)) {
        return;
      }

      JTable.DropLocation dropLocation = table.getDropLocation();
      if (dropLocation != null) {
        return;
      }

      // use the table's default renderer to set some default values
      //   so that the selection state of the table
      //   persists through these custom renderers
      JComponent defaultComp = (JComponent)DEFAULTS.getTableCellRendererComponent(table, value, isSelected, isSelected && hasFocus, row, column);
      editorRendererComponent.setForeground(defaultComp.getForeground());
      editorRendererComponent.setBackground(defaultComp.getBackground());
      editorRendererComponent.setFont(defaultComp.getFont());
      ((JComponent)editorRendererComponent).setBorder(defaultComp.getBorder());

      XHubBoard board = (XHubBoard)value;
      Icon icon = m_icons.get(board.getName());
      if (icon == null) {
        // Worker entries are never removed here, and the map is static, so each board name is
        // loaded at most once for as long as the class stays loaded, even across tables.
        if (m_workers.get(board.getName()) == null) {
          HSwingWorker swingWorker = new HSwingWorker() {
            @Override
            public Object construct() throws InterruptedException {
              createIcons(board);
              return null;
            }

            @Override
            public void finished() {
            }
          };
          m_workers.put(board.getName(), swingWorker);
          swingWorker.start(HSystem.isRobotRunningMode());
        }
      }
      if (icon != null) {
        // The renderer shows the plain thumbnail; the live editor shows the magnifier overlay, on
        // the full-color copy when the row is selected and on the grayed copy otherwise.
        icon = forRenderer ? m_icons.get(board.getName()) : isSelected ? m_rolloverIcons.get(board.getName()) : m_rolloverIconsDisabled.get(board.getName());
        ((JLabel)editorRendererComponent).setIcon(icon);
        ((JLabel)editorRendererComponent).setHorizontalAlignment(SwingConstants.CENTER);
      }
      // In case row height is changed by value
      int cellHeight = table.getCellRect(row, column, false).height;
      int rendererHeight = editorRendererComponent.getPreferredSize().height;
      if (cellHeight < rendererHeight) table.setRowHeight(row, rendererHeight);
    }

    /**
     * Reads the board image file and scales it to fit IMAGE_SIZE. Any exception, including a
     * missing path, sends all three cache entries to the blank image.
     */
    private void createIcons(XHubBoard xhubBoard) {
      BufferedImage image;
      try {
        File file = new File(xhubBoard.getBoardImage());
        synchronized (file) {
          image = ImageIO.read(file);
          Dimension scaledDim = getScaledDimensionWithAspectRatio(new Dimension(image.getWidth(), image.getHeight()));
          image = Images.scaleImage(image, scaledDim);
        }
      } catch (Exception eee) {
        image = null;
      }
      Icon rolloverIconDisabled;
      Icon rolloverIcon;
      Icon icon;
      if (image == null) {
        icon = new ImageIcon(m_emptyImage);
        rolloverIconDisabled = icon;
        rolloverIcon = icon;
      } else {
        // The overlay is drawn on a disabled copy and on a plain copy, so the unmodified scaled
        // image remains available for the plain icon.
        rolloverIconDisabled = new ImageIcon(addRolloverImage(Images.createDisabledImage(image)));
        rolloverIcon = new ImageIcon(addRolloverImage(Images.copyImage(image)));
        icon = new ImageIcon(image);
      }

      m_icons.put(xhubBoard.getName(), icon);
      m_rolloverIcons.put(xhubBoard.getName(), rolloverIcon);
      m_rolloverIconsDisabled.put(xhubBoard.getName(), rolloverIconDisabled);
    }

    /**
     * Uses the smaller of the two ratios so that both sides fit. For example, a 200x100 image
     * gives ratios 0.5 and 0.58, so it uses 0.5 and becomes 100x50.
     */
    private Dimension getScaledDimensionWithAspectRatio(Dimension imageSize) {
      double widthRatio = IMAGE_SIZE.getWidth() / imageSize.getWidth();
      double heightRatio = IMAGE_SIZE.getHeight() / imageSize.getHeight();
      double ratio = Math.min(widthRatio, heightRatio);
      return new Dimension((int)(imageSize.width * ratio), (int)(imageSize.height * ratio));
    }

    /**
     * Draws, in place, a translucent white 50-pixel disc centered on the image, with the magnifier
     * centered in the disc. For a 100x50 image the disc starts at (25, 0).
     */
    private BufferedImage addRolloverImage(BufferedImage bi) {
      int diameter = 50;
      int x = (bi.getWidth() - diameter) / 2;
      int y = (bi.getHeight() - diameter) / 2;
      Graphics2D g2 = bi.createGraphics();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setColor(new Color(255, 255, 255, 200));
      g2.fillOval(x, y, diameter, diameter);
      int w = MAGNIFYING_GLASS.getWidth();
      int h = MAGNIFYING_GLASS.getHeight();
      int xoff = (diameter - w) / 2;
      int yoff = (diameter - h) / 2;
      g2.drawImage(MAGNIFYING_GLASS, x + xoff, y + yoff, w, h, null);
      g2.dispose();
      return bi;
    }
  }

  /**
   * Status column. Each render builds a fresh panel from the row's item: with no item, an
   * "Installed" label; for INSTALL-source items, an Update button if the item can update,
   * otherwise the label; for uninstalled items, an Install button; for installed items, an
   * Uninstall button plus Update when available.
   */
  private static class BoardStatusRenderer extends AbstractTableCellEditorRenderer implements CellRolloverSupport {
    private static DefaultTableCellRenderer DEFAULTS = new DefaultTableCellRenderer();
    private JPanel m_comp;

    public BoardStatusRenderer() {
      init();
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, final int row, int column) {
      final XHubBoardTable boardTable = (XHubBoardTable)table;
      BoardTableModel.XhubBoardTreeRow xhubBoardTreeRow = boardTable.m_treeModel.getRowAt(row);
      final XHubBoard xhubBoard = (XHubBoard)xhubBoardTreeRow.m_object;
      m_comp = new JPanel(new GridBagLayout());
      m_comp.setBorder(null);

      JideButton installBtn = new JideButton(HIcon.DOWNLOADS_FOLDER.getIcon());
      final JideButton uninstallBtn = new JideButton(HIcon.XITEM_UNINSTALL.getIcon());
      JideButton updateBtn = new JideButton(HIcon.XITEM_UPDATE.getIcon());

      installBtn.setToolTipText("Install");
      uninstallBtn.setToolTipText("UnInstall");
      updateBtn.setToolTipText("Update");

      JLabel label;

      final XHubItem xitem = xhubBoard.m_xitem;
      if (xitem == null) {
        label = new JLabel("Installed");
        m_comp.add(label);
        return m_comp;
      }


      ItemSource src = xitem.getSource();
      if (src == ItemSource.INSTALL) {
        if (Xhub.canUpdate(xitem)) {
          updateBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              // Store actions are sent to the active main window's current tab, so they run
              // against whichever tab is in front, not against this table's owner.
              BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();
              Xhub.updateApp(((PABaseTab)tab).getPlanAheadTab(), xitem);
            }
          });
          updateBtn.setCursor(SwingUtils.HAND_CURSOR);
          m_comp.add(updateBtn);
        } else {
          label = new JLabel("Installed");
          m_comp.add(label);
        }
        return m_comp;
      }

      if (!xitem.IsInstalled()) {
        installBtn.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ArrayList<XHubItem> list = new ArrayList<XHubItem>();
            list.add(xitem);
            BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();
            Xhub.installApps(((PABaseTab)tab).getPlanAheadTab(), list);
            // The row is re-selected on a later event, after the install call has returned.
            setSelectedRow(boardTable, row);
          }
        });
        installBtn.setCursor(SwingUtils.HAND_CURSOR);
        m_comp.add(installBtn);
      } else if (xitem.IsInstalled()) {
        uninstallBtn.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            ArrayList<XHubItem> list = new ArrayList<XHubItem>();
            list.add(xitem);
            BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();
            Xhub.uninstallApps(((PABaseTab)tab).getPlanAheadTab(), list, "board", "Board");
            setSelectedRow(boardTable, row);
          }
        });
        uninstallBtn.setCursor(SwingUtils.HAND_CURSOR);
        m_comp.add(uninstallBtn);
        if (Xhub.canUpdate(xitem)) {
          updateBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();
              Xhub.updateApp(((PABaseTab)tab).getPlanAheadTab(), xitem);
            }
          });
          updateBtn.setCursor(SwingUtils.HAND_CURSOR);
          m_comp.add(updateBtn);
        }
      }
      return m_comp;
    }

    private void setSelectedRow(final XHubBoardTable boardTable, final int row) {
      // Deferred through invokeLater, so the selection is applied after the current action
      // finishes.
      SwingUtilities.invokeLater(()->HTableUtils.selectRow(boardTable, row));
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
                                                          boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setState(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      if (!(value instanceof XHubBoard)) {
        JLabel lab = new JLabel();
        if (isSelected) {
          lab.setForeground(table.getSelectionForeground());
          lab.setBackground(table.getSelectionBackground());
        }
        return lab;
      }
      int actualRow = ((XHubBoardTable)table).getRowIndex((XHubBoard)value);
      return super.getTableCellEditorComponent(table, value, isSelected, actualRow, column);
    }

    private void init() {
      m_comp = new JPanel();
    }

    /**
     * createTableCellEditorRendererComponent assigns m_comp itself, so for board rows the panel
     * returned is the one built there, and the panel created on the first line is discarded.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      m_comp = new JPanel();
      if (!(table instanceof XHubBoardTable)) {
        return m_comp;
      }
      if (!(value instanceof XHubBoard)) {
        if (isSelected) {
          m_comp.setForeground(table.getSelectionForeground());
          m_comp.setBackground(table.getSelectionBackground());
        }
        return m_comp;
      }
      int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), table.getModel());
      int actualRow = ((XHubBoardTable)table).getRowIndex((XHubBoard)value);
      createTableCellEditorRendererComponent(table, actualRow, actualColumn);
      if (isSelected) {
        m_comp.setForeground(table.getSelectionForeground());
        m_comp.setBackground(table.getSelectionBackground());
      }
      return m_comp;
    }

    /**
     * Copies default selection styling onto the component and grows the row to fit the buttons.
     */
    private void setState(JTable table, Component editorRendererComponent,
                          boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (!(table instanceof XHubBoardTable)) {
        return;
      }
      // use the table's default renderer to set some default values
      //   so that the selection state of the table
      //   persists through these custom renderers
      JComponent defaultComp = (JComponent)DEFAULTS.getTableCellRendererComponent(table, value, isSelected, isSelected && hasFocus, row, column);
      editorRendererComponent.setForeground(defaultComp.getForeground());
      editorRendererComponent.setBackground(defaultComp.getBackground());
      editorRendererComponent.setFont(defaultComp.getFont());
      ((JComponent)editorRendererComponent).setBorder(defaultComp.getBorder());

      setValue(value, (XHubBoardTable)table, row, forRenderer);
      // In case row height is changed by value
      int cellHeight = table.getCellRect(row, column, false).height;
      int rendererHeight = editorRendererComponent.getPreferredSize().height;
      if (cellHeight < rendererHeight) table.setRowHeight(row, rendererHeight);
    }

    protected void setValue(Object value, XHubBoardTable table, int row, boolean forRenderer) {
    }

    //
    // CellRolloverSupport
    //
    @Override
    public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
      return true;
    }

    @Override
    public Object getCellEditorValue() {
      return null;
    }
  }

  //
  // Connections Model and Table and Dialog
  //
  public static class BoardConnectionsDialog extends BaseMsgDialog {
    /**
     * Dialog for editing one board's connector-to-target map, working on a copy so that Cancel
     * leaves the caller's map untouched. If the keys belong to more than one board, it reports
     * through HDebugUtils and returns before init, so no content is built.
     */
    private Map<BoardComponent, BoardComponent> m_connections;
    private BoardConnectionsTable m_table;
    private Project m_project;
    private String m_defaultBoardRevFilter;

    public BoardConnectionsDialog(Component parent, Project project, Map<BoardComponent, BoardComponent> connections,
                                  String defaultBoardRevFilter) {
      super(parent, "Manage Board Connections");
      m_project = project;
      m_defaultBoardRevFilter = defaultBoardRevFilter;
      m_connections = new HashMap<>(connections);
      Board board = null;
      for (BoardComponent connectorInterface : m_connections.keySet()) {
        if (board == null) {
          board = connectorInterface.getBoard();
        } else if (!(board.equals(connectorInterface.getBoard()))) {
          HDebugUtils.throwIllegalArgumentException("all connectors must be on the same Board", true);
          return;
        }
      }
      init();
    }

    /**
     * Reads from the table created in createActionContent, so it can only be called after the
     * dialog's content exists.
     */
    public Map<BoardComponent, BoardComponent> getConnections() {
      return m_table.getConnections();
    }

    @Override
    protected String getInfoText() {
      String tip = "Add, change, and remove board connections.";
      return tip;
    }

    @Override
    protected Component createActionContent() {
      m_table = new BoardConnectionsTable(m_project, m_connections, m_defaultBoardRevFilter,
                                          PAResourceTtoZ.XHubBoardTable_ADD_CHANGE_AND_REMOVE_BOARD_CONNECTIONS) {
        @Override
        public void autoResized() {
          // must have stuff in the table before sizing
          assert (m_table.getRowCount() > 0 && m_table.getColumnCount() > 0);
          // The longest target name is rendered through column 1's renderer, and that width
          // becomes the column's preferred width before the dialog is packed.
          String longestName = findLongestConnectionName();
          TableCellRenderer renderer = getCellRenderer(0, 1);
          Component comp = renderer.getTableCellRendererComponent(this, longestName, true, true, 0, 1);
          TableColumnModel cm = m_table.getColumnModel();
          cm.getColumn(1).setPreferredWidth(comp.getPreferredSize().width);
          pack();
        }
      };
      GridPanel gp = new GridPanel(false, new Insets(0,0,0,0));
      int gridx = 0;
      int gridy = 0;
      boolean hasConnections = false;
      // Stops at the first connector that has at least one legal target.
      for (int row = 0; row < m_table.getRowCount();row++) {
        BoardComponent connector = m_table.getConnectorInterface(row);
        BoardComponentIter itr = connector.getBoard().createLegalConnectorIter(m_table.getProject(), connector);
        if (itr.hasNext()) {
          hasConnections = true;
          break;
        }
      }
      if (!m_connections.isEmpty() && !hasConnections) {
        HHyperLinkButton settingsHyperLink = new HHyperLinkButton("Download carrier cards", PAResourceTtoZ.XHubBoardTable_DOWNLOAD_CARRIER_CARDS);
        settingsHyperLink.setToolTipDisplayOverride(true);
        settingsHyperLink.setToolTipText("Click here to download carrier cards");
        settingsHyperLink.setHorizontalAlignment(SwingConstants.LEFT);
        settingsHyperLink.setBorder((new JLabel()).getBorder());
        ActionListener actionListener = e-> {
          XhubStore cmd = (XhubStore)PAUtils.getActivePlanAheadTab().findCommand(PACommandNames.XHUB_STORE);
          if (cmd != null && cmd.canRunCommand()) {
            m_cancelButton.doClick();
            // Casts the ancestor found to NewProjectWizard and closes it before the store command
            // runs.
            Component parent = ComponentFinder.getParent(BoardConnectionsDialog.this, NewProjectWizard.class);
            ((NewProjectWizard)parent).close();
            cmd.runCommand();
            // Deferred so that selectBoardTab runs after runCommand has returned.
            SwingUtilities.invokeLater(()-> {
              if (XhubStore.getXhubStoreDialog() != null) {
                XhubStore.getXhubStoreDialog().selectBoardTab();
              }
            });
          }
        };
        settingsHyperLink.addActionListener(actionListener);
        gp.addComponent(gridx, gridy++, settingsHyperLink, true);
      }
      gp.addComponent(gridx, gridy++, m_table, true);
      return gp;
    }

    /**
     * Searches the current targets first, then every legal target of every project board. Only
     * names longer than the best so far count toward the cap of 100. For example, lengths 5, 3, 8
     * count twice and give the 8-character name. Null targets count as length 0 and are never
     * chosen.
     */
    private String findLongestConnectionName() {
      String longestName = "";
      int longestNameLen = 0;
      // only a limited number of longer names is sampled, for performance
      int sampleSize = 0;
      int maxSampleSize = 100;
      for (BoardComponent conn : m_connections.values()) {
        int len = (conn != null) ? conn.getName().length() : 0;
        if (len > longestNameLen) {
          longestName = conn.getName();
          longestNameLen = len;
          if (++sampleSize == maxSampleSize) {
            return longestName;
          }
        }
      }
      for (Board b : Board.getBoards(m_project)) {
        for (BoardComponent ci : b.createBoardConnectorIter()) {
          for (BoardComponent conn : b.createLegalConnectorIter(m_project, ci)) {
            int len = (conn != null) ? conn.getName().length() : 0;
            if (len > longestNameLen) {
              longestName = conn.getName();
              longestNameLen = len;
              if (++sampleSize == maxSampleSize) {
                return longestName;
              }
            }
          }
        }
      }
      return longestName;
    }

  }

  /**
   * Offers the board's additional supported part names in a combo box and preselects the part
   * already switched to, if there is one.
   */
  public static class BoardPartChooserDialog extends BaseMsgDialog {
    private Board m_board;
    HComboBox m_partComboBox;

    /**
     * Calls init, which builds the content through createActionContent, so the combo box exists
     * once the constructor returns.
     */
    public BoardPartChooserDialog(Component parent, Board board) {
      super(parent, "Switch Board Part");
      m_board = board;
      init();
    }

    @Override
    protected String getInfoText() {
      return "Switch Board Part";
    }

    @Override
    protected Component createActionContent() {
      GridPanel gp = new GridPanel();
      m_partComboBox = gp.createComboBox(0, 0, "Part", PAResourceTtoZ.XHubBoardTable_PART, m_board.getAdditionalSupportedPartNames(), false, true);
      if (m_board.getSwitchedPartName() != null)
        m_partComboBox.setSelectedValue(m_board.getSwitchedPartName());
      return gp;
    }

    public String getPartName() {
      return m_partComboBox.getSelectedValue();
    }
  }

  /**
   * Two-column table of connector and target. Target cells use a combo-style renderer and an
   * intellihints editor, and the DISCONNECT and BROWSE_CONNECTIONS strings appear as extra choices
   * in the editor's list.
   */
  public static class BoardConnectionsTable extends HTable {
    private String DISCONNECT = "Disconnect";
    private String BROWSE_CONNECTIONS = "Browse Connections...";
    private Project m_project;
    private String m_boardRevFilter;

    /**
     * Column creation from the model is turned off after the renderer and editor are set on column
     * 1, so the columns configured here are not recreated from the model.
     */
    private BoardConnectionsTable(Project project, Map<BoardComponent, BoardComponent> connections,
                                  String boardRevFilter,
                                  HResource resource) {
      super(new BoardConnectionsModel(connections), resource);
      m_project = project;
      m_boardRevFilter = boardRevFilter;
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setAutoCreateColumnsFromModel(false);
      getTableColumn(1).setCellRenderer(new CellHelpers.ComboRenderer());
      getTableColumn(1).setCellEditor(new ConnectionCellEditor(this));
      sizeAllColumns();
    }

    public Project getProject() {
      return m_project;
    }

    public Map<BoardComponent, BoardComponent> getConnections() {
      BoardConnectionsModel model = HTableUtils.getInnerModel(this, BoardConnectionsModel.class);
      return model.getConnections();
    }

    public BoardComponent getConnectorInterface(int rowIndex) {
      BoardConnectionsModel model = HTableUtils.getInnerModel(this, BoardConnectionsModel.class);
      int row = HTableUtils.getInnerModelRow(this, rowIndex);
      return (BoardComponent)model.getValueAt(row, 0);
    }

    public BoardComponent getConnection(int rowIndex) {
      BoardConnectionsModel model = HTableUtils.getInnerModel(this, BoardConnectionsModel.class);
      int row = HTableUtils.getInnerModelRow(this, rowIndex);
      return (BoardComponent)model.getValueAt(row, 1);
    }

    public String getBoardRevFilter() {
      return m_boardRevFilter;
    }

    /**
     * Null is ignored. Browse opens the connector chooser, and cancelling it aborts. Disconnect or
     * any value that is not a BoardComponent becomes null. The model is written only if the value
     * differs, so choosing Disconnect on an unconnected row fires nothing.
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
      if (aValue == null) {
        return;
      } else if (BROWSE_CONNECTIONS.equals(aValue)) {
        BoardComponent connector = getConnectorInterface(row);
        BoardComponent connectedTarget = getConnection(row);
        ConnectorChooserDialog dlg = new ConnectorChooserDialog(this, m_project, connector, connectedTarget, m_boardRevFilter);
        dlg.showDialog();
        if (!dlg.isOK()) {
          return;
        } else {
          aValue = dlg.getSelectedConnector();
        }
      }
      if (DISCONNECT.equals(aValue) || (!(aValue instanceof BoardComponent) && aValue != null)) {
        aValue = null;
      }
      Object currValue = getValueAt(row, column);
      if (!((aValue == null) ? (aValue == currValue) : aValue.equals(currValue))) {
        super.setValueAt(aValue, row, column);
      }
    }
  }

  /**
   * Table model over a copied connector-to-target map. Rows are the map's connectors, sorted by
   * name with the natural string comparator.
   */
  private static class BoardConnectionsModel extends AbstractTableModel {
    private Map<BoardComponent, BoardComponent> m_connections;
    private List<BoardComponent> m_connectorInterfaces;

    private BoardConnectionsModel(Map<BoardComponent, BoardComponent> connections) {
      setConnections(connections);
    }

    public Map<BoardComponent, BoardComponent> getConnections() {
      return m_connections;
    }

    /**
     * If the keys belong to more than one board, it reports through HDebugUtils and returns before
     * sorting, leaving the connectors gathered so far in map order.
     */
    public void setConnections(Map<BoardComponent, BoardComponent> connections) {
      m_connections = new HashMap<>(connections);
      m_connectorInterfaces = new ArrayList<>();
      Board board = null;
      for (BoardComponent connectorInterface : m_connections.keySet()) {
        m_connectorInterfaces.add(connectorInterface);
        if (board == null) {
          board = connectorInterface.getBoard();
        } else if (!(board.equals(connectorInterface.getBoard()))) {
          HDebugUtils.throwIllegalArgumentException("all connectors must be on the same Board", true);
          return;
        }
      }
      Collections.sort(m_connectorInterfaces,new Comparator<BoardComponent>() {
        @Override
        public int compare(BoardComponent o1, BoardComponent o2) {
          return Strings.getNaturalComparator().compare(o1.getName(), o2.getName());
        }
      });
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Only the target column can be edited; the connector column is fixed.
      return (columnIndex == 1);
    }

    @Override
    public String getColumnName(int columnIndex) {
      if (columnIndex == 0) {
        return "Board Connectors";
      } else if (columnIndex == 1) {
        return "Target Connections";
      } else {
        assert false : "should never get here";
        return null;
      }
    }

    @Override
    public int getRowCount() {
      return m_connectorInterfaces.size();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      if (columnIndex == 0) {
        return m_connectorInterfaces.get(rowIndex);
      } else if (columnIndex == 1) {
        return m_connections.get(m_connectorInterfaces.get(rowIndex));
      } else {
        assert false : "should never get here";
        return null;
      }
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {
      BoardComponent conn = (BoardComponent)aValue;
      m_connections.put(m_connectorInterfaces.get(row), conn);
      fireTableDataChanged();
    }
  }

  /**
   * Read-only text editor whose choices come from an intellihints list rebuilt each time editing
   * starts. Values are kept as objects, so a chosen BoardComponent reaches setValueAt unchanged.
   */
  private static class ConnectionCellEditor extends DefaultCellEditor
      implements PropertyChangeListener {
    private ListDataIntelliHints m_hints;
    private BoardConnectionsTable m_table;

    private ConnectionCellEditor(BoardConnectionsTable table) {
      super(new JTextField());
      m_table = table;
      // The Hints subclass commits an accepted hint straight away instead of waiting for Enter.
      m_hints = new Hints((JTextField)editorComponent);
      // Table property changes let the editor open the hint popup whenever the table installs a
      // cell editor.
      m_table.addPropertyChangeListener(this);

      // The delegate keeps the raw value object, while the text field shows only its toString
      // text.
      delegate = new EditorDelegate() {
        private Object m_value;

        @Override
        public void setValue(Object value) {
          this.m_value = value;
          ((JTextField)editorComponent).setText((m_value != null) ? m_value.toString() : "");
        }

        @Override
        public Object getCellEditorValue() {
          return m_value;
        }
      };
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      assert (table == m_table);
      ArrayList choices;
      BoardComponent connector = m_table.getConnectorInterface(row);
      BoardComponentIter itr = connector.getBoard().createLegalConnectorIter(m_table.getProject(), connector);
      Board board = connector.getBoard();
      String connectorVLN = (board != null)
                            ? board.getVendor() + ":" + board.getLibrary() + ":" + board.getNickname() : "";
      String boardRevFilter = m_table.getBoardRevFilter();
      ArrayList<BoardComponent> latestLegalConnectors = Board.getLatestLegalConnectors(m_table.getProject(), connector);
      choices = new ArrayList();
      boolean hasPossibleConnections = itr.hasNext();
      if (m_table.getConnections().get(connector) != null) {
        choices.add(m_table.DISCONNECT);
      }
      for (BoardComponent legalConn: itr) {
        if (!connectorVLN.isEmpty() && !legalConn.isCompatibleWithSomVLN(connectorVLN)) {
          continue;
        }
        if (boardRevFilter.equalsIgnoreCase("Latest")) {
          if (latestLegalConnectors.contains(legalConn))
            choices.add(legalConn);
        }
        else {
          choices.add(legalConn);
        }
      }
      if (hasPossibleConnections) {
        choices.add(m_table.BROWSE_CONNECTIONS);
      }
      m_hints.setCompletionList(choices);
      editorComponent.setBorder(SwingUtils.createEmptyBorder());
      Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
      if (c instanceof JTextField) {
        ((JTextField)c).setEditable(false);
        if (choices.size() == 0) {
          ((JTextField)c).setToolTipText("There is no compatible daughter card board available.");
        }
        else {
          ((JTextField)c).setToolTipText(null);
        }
      }
      return c;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
      return !(anEvent instanceof MouseEvent) || ((MouseEvent)anEvent).getClickCount() > 0;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          if ("tableCellEditor".equals(evt.getPropertyName())) {
            JTextComponent tc = (JTextComponent)editorComponent;
            String txt = tc.getText();
            tc.setText("");
            m_hints.showHints(true);
            tc.setText(txt);
          }
        }
      });
    }

    @Override
    public void cancelCellEditing() {
      if (stopCellEditing()) super.cancelCellEditing();
    }

    @Override
    public boolean stopCellEditing() {
      Object value = ((JTextField)editorComponent).getText();
      if (value != null) {
        // pick the case-insensitive match from the completion list
        for (Object o : m_hints.getCompletionList()) {
          assert o != null;
          if (value.toString().toLowerCase().equals(o.toString().toLowerCase())) {
            value = o;
            delegate.setValue(value);
            return super.stopCellEditing();
          }
        }
      }

      delegate.setValue(value);
      return !Strings.isValid(value) && super.stopCellEditing();
    }

    class Hints extends ListDataIntelliHints {
      public Hints(JTextComponent comp) {
        super(comp, new ArrayList());
      }

      @Override
      public void acceptHint(Object selected) {
        super.acceptHint(selected);
        delegate.setValue(getSelectedHint());
        delegate.stopCellEditing();
      }
    }
  }

  /**
   * Lets the user pick a target connector from all legal connectors of the given connector, with
   * vendor, revision, compatibility and category filters and an image of the selected board; the
   * current target is preselected.
   */
  private static class ConnectorChooserDialog extends BaseMsgDialog {
    private BoardComponent m_connector;
    private ConnectorChooserTable m_table;
    private Project m_project;
    private String m_boardRevDefault;

    private ConnectorChooserDialog(Component parent, Project project, BoardComponent connector, BoardComponent target, String boardRevDefault) {
      super(parent, "Select Board Connector");
      m_project = project;
      m_connector = connector;
      m_boardRevDefault = boardRevDefault;
      init();
      // m_table stays null when there are no compatible connectors, because createActionContent
      // then builds only a message label.
      if (m_table != null) {
        m_table.setSelectedRow(m_table.getIndexOf(target));
      }
      setPreferredSize(SwingUtils.scaleSize(550, 500));
      m_table.sizeAllColumns();
    }

    /**
     * Returns null when nothing is selected or no table was built.
     */
    public BoardComponent getSelectedConnector() {
      int rowIndex = (m_table != null) ? m_table.getSelectedRow() : -1;
      return (rowIndex >= 0) ? m_table.getBoardConnector(rowIndex) : null;
    }

    @Override
    protected String getInfoText() {
      return "Select an FMC connector";
    }

    @Override
    protected Component createActionContent() {
      List<Object> vendors = new ArrayList();
      List<Object> boardRevs = new ArrayList();
      List<Object> compats = new ArrayList();
      List<Object> categories = new ArrayList();
      BoardComponentIter itr = m_connector.getBoard().createLegalConnectorIter(m_project, m_connector);
      for (BoardComponent compatConn : itr) {
        Board compatBoard = compatConn.getBoard();
        vendors.add(compatBoard.getVendor());
        boardRevs.add(compatBoard.getRevision());
        categories.add(compatConn.getCategory());
      }
      if (!vendors.isEmpty() && !boardRevs.isEmpty() && !categories.isEmpty()) {
        // remove duplicates
        Collections.sort(vendors = new ArrayList(new HashSet(vendors)), Strings.getNaturalComparator());
        vendors.add(0, "All");
        // remove duplicates
        Collections.sort(boardRevs = new ArrayList(new HashSet(boardRevs)), Strings.getNaturalComparator());
        // Both entries are inserted at index 0, so the final order is "All", "Latest", then the
        // sorted revisions.
        boardRevs.add(0, "Latest");
        boardRevs.add(0, "All");
        compats.addAll(Arrays.asList(BoardComponent.Compatibility.values()));
        compats.add(0, "All");
        //remove duplicates
        Collections.sort(categories = new ArrayList(new HashSet(categories)), Strings.getNaturalComparator());
        categories.add(0, "All");
        // default the filters
        final Object vendorResetValue = vendors.get(0);
        final Object boardRevResetValue = boardRevs.get(0);
        final Object compatibilityResetValue = compats.get(0);
        final Object categoriesResetValue = categories.get(0);
        GridPanel filters = new GridPanel();
        final HComboBox vendorCB = filters.createComboBox(0, 0, "Vendor", PAResourceTtoZ.XHubBoardTable_VENDOR,
            vendors.iterator(), false, true);
        final HComboBox boardRevCB = filters.createComboBox(0, 1, "Board Rev",
            PAResourceTtoZ.XHubBoardTable_BOARD_REV, boardRevs.iterator(), false, true);
        final HComboBox compatCB = filters.createComboBox(0, 2, "Compatibility",
            PAResourceTtoZ.XHubBoardTable_COMPATIBILITY, compats.iterator(), false, true);
        final HComboBox categoriesCB = filters.createComboBox(0, 3, "Category",
            PAResourceTtoZ.XHubBoardTable_CATEGORY, categories.iterator(), false, true);
        Action setFilterAction = new AbstractAction() {
          @Override
          public void actionPerformed(ActionEvent e) {
            m_table.setFilterState(ConnectorFilterTypes.Vendor, vendorCB.getSelectedItem());
            m_table.setFilterState(ConnectorFilterTypes.BoardRev, boardRevCB.getSelectedItem());
            m_table.setFilterState(ConnectorFilterTypes.Compat, compatCB.getSelectedItem());
            m_table.setFilterState(ConnectorFilterTypes.Category, categoriesCB.getSelectedItem());
          }
        };
        vendorCB.addActionListener(setFilterAction);
        boardRevCB.addActionListener(setFilterAction);
        compatCB.addActionListener(setFilterAction);
        categoriesCB.addActionListener(setFilterAction);
        Action reset = new AbstractAction() {
          {
            putValue(Action.NAME, "Reset All Filters");
          }

          @Override
          public void actionPerformed(ActionEvent e) {
            vendorCB.setSelectedItem(vendorResetValue);
            boardRevCB.setSelectedItem(boardRevResetValue);
            compatCB.setSelectedItem(compatibilityResetValue);
            categoriesCB.setSelectedItem(categoriesResetValue);
          }
        };
        JPanel buttonContainer = new JPanel(new FlowLayout());
        buttonContainer.add(new JButton(reset));
        filters.addComponent(0, 4, buttonContainer, true);
        JPanel topPane = new JPanel(new BorderLayout());
        topPane.add(filters);
        // create DeviceImage
        final DeviceImage deviceImage = new DeviceImage();
        deviceImage.setPreferredSize(new Dimension(150, 150));
        topPane.add(deviceImage, BorderLayout.EAST);
        // create tablePanel
        PartUtils.FilterPanel tablePanel = PartUtils.createFilterPanel(m_table = new ConnectorChooserTable(m_project, m_connector));
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          @Override
          public void valueChanged(ListSelectionEvent e) {
            int rowIndex = m_table.getSelectedRow();
            BoardComponent connector = m_table.getBoardConnector(rowIndex);
            // A null connector clears the image.
            deviceImage.setDevice((connector != null) ? connector.getBoard() : null);
          }
        });

        // select the default board revision
        boardRevCB.setSelectedItem(m_boardRevDefault);

        JPanel contents = new JPanel(new BorderLayout());
        contents.add(topPane, BorderLayout.PAGE_START); // filters
        contents.add(tablePanel);
        return contents;
      }
      JPanel contents = new JPanel(new BorderLayout());
      contents.add(new JLabel("No compatible connectors found"));
      return contents;
    }
  }

  private static class ConnectorChooserTable extends HTable {
    /**
     * The model is a ConnectorFilter wrapping a ConnectorChooserModel, so every row lookup has to
     * go through that wrapper.
     */
    private ConnectorChooserTable(Project project, BoardComponent connector) {
      super(PAResourceTtoZ.XHubBoardTable_CONNECTOR_CHOOSER_TABLE);
      String tip = "Connector Chooser Table";
      setModel(new ConnectorFilter(project, connector));
      setAutoCreateColumnsFromModel(false);
      setSortable(true);
    }

    /**
     * Converts the view row to the sorted model index, then to the actual row under the filter
     * wrapper, and returns that row's connector; it returns null when the chooser model is not
     * found or the row is out of range.
     */
    private BoardComponent getBoardConnector(int rowIndex) {
      BoardComponent bc = null;
      TableModel m = TableModelWrapperUtils.getActualTableModel(getModel());
      if (m instanceof ConnectorChooserModel) {
        int index = convertRowIndexToModel(rowIndex);
        index = TableModelWrapperUtils.getActualRowAt(getModel(), index);
        bc = ((ConnectorChooserModel)m).getBoardConnector(index);
      }
      return bc;
    }

    /**
     * Linear scan over the view rows; a null or absent connector gives -1.
     */
    private int getIndexOf(BoardComponent connector) {
      for (int i = 0; i < getRowCount(); i++) {
        BoardComponent comp = getBoardConnector(i);
        if (comp.equals(connector))
          return i;
      }
      return -1;
    }

    /**
     * Finds the ConnectorFilter in the wrapper chain, so this works whatever sort wrapper sits on
     * top of it.
     */
    private void setFilterState(ConnectorFilterTypes type, Object state) {
      TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), ConnectorFilter.class);
      if (m instanceof ConnectorFilter) {
        ((ConnectorFilter)m).setFilterState(type, state);
      }
    }
  }

  /**
   * One filter applies all four criteria, and null or "All" means no restriction. "Latest" keeps
   * only connectors listed by Board.getLatestLegalConnectors, compatibility is matched by identity
   * against getCompatibility, and vendor, revision and category must be equal.
   */
  private static class ConnectorFilter extends FilterableTableModel {
    private Object m_vendorFilter;
    private Object m_boardRevFilter;
    private Object m_compatFilter;
    private Object m_categoryFilter;

    private ConnectorFilter(final Project project, final BoardComponent connector) {
      super(new ConnectorChooserModel(project, connector));
      this.addFilter(new AbstractFilter() {
        @Override
        public boolean isValueFiltered(Object value) {
          if (!(value instanceof BoardComponent)) {
            return false;
          }
          BoardComponent connector4row = (BoardComponent)value;
          Board board = connector4row.getBoard();
          if (m_vendorFilter != null && !m_vendorFilter.equals("All") && !m_vendorFilter.equals(board.getVendor())) {
            return true;
          }
          if (m_boardRevFilter != null && !m_boardRevFilter.equals("All")) {
            if (m_boardRevFilter.equals("Latest")) {
              // make sure we have the latest version of the board
              if (!Board.getLatestLegalConnectors(project, connector).contains(connector4row)) {
                return true;
              }
            } else if (!m_boardRevFilter.equals(board.getRevision())) {
              return true;
            }
          }
          if (m_compatFilter != null && !m_compatFilter.equals("All") && m_compatFilter != connector4row.getCompatibility(
              connector)) {
            return true;
          }
          if (m_categoryFilter != null && !m_categoryFilter.equals("All") && !m_categoryFilter.equals(
              connector4row.getCategory())) {
            return true;
          }
          return false;
        }
      });
      // Turns filtering on from the start; with every criterion still null, all rows pass.
      setFiltersApplied(true);
      // Every column's value is the row's BoardComponent, so the filter checks the connector
      // rather than the cell text.
      _valueProvider = new ValueProvider() {
        @Override
        public Object getValueAt(int row, int column) {
          return ((ConnectorChooserModel)getActualModel()).getBoardConnector(row);
        }
      };
    }

    /**
     * Stores the criterion and fires a data change on the underlying model, so the filter is
     * evaluated again.
     */
    public void setFilterState(ConnectorFilterTypes type, Object state) {
      switch (type) {
        case Vendor:
          m_vendorFilter = state;
          break;
        case BoardRev:
          m_boardRevFilter = state;
          break;
        case Compat:
          m_compatFilter = state;
          break;
        case Category:
          m_categoryFilter = state;
          break;
        default:
          assert false : "unknown filter type";
          break;
      }
      ((AbstractTableModel)getActualModel()).fireTableDataChanged();
    }
  }

  private enum ConnectorFilterTypes {
    Vendor, BoardRev, Compat, Category
  }

  /**
   * Row list of all legal target connectors for one connector, fixed when the model is built, with
   * six read-only descriptive columns.
   */
  private static class ConnectorChooserModel extends AbstractTableModel {
    private String[] columnNames = {"Display Name", "Vendor", "Category", "File Version", "Board Rev", "Description"};
    private List<BoardComponent> m_connectors = new ArrayList<>();

    public ConnectorChooserModel(Project project, BoardComponent connector) {
      for (BoardComponent compatible : connector.getBoard().createLegalConnectorIter(project, connector)) {
        m_connectors.add(compatible);
      }
    }

    /**
     * Out-of-range rows, including -1, return null instead of throwing.
     */
    public BoardComponent getBoardConnector(int rowIndex) {
      return (rowIndex >= 0 && rowIndex < m_connectors.size()) ? m_connectors.get(rowIndex) : null;
    }

    @Override
    public int getRowCount() {
      return m_connectors.size();
    }

    @Override
    public int getColumnCount() {
      return columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
      return columnNames[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      switch (columnIndex) {
        case 0:
          return getBoardConnector(rowIndex).getName();
        case 1:
          return getBoardConnector(rowIndex).getBoard().getVendor();
        case 2:
          return getBoardConnector(rowIndex).getCategory();
        case 3:
          return getBoardConnector(rowIndex).getBoard().getVersion();
        case 4:
          return getBoardConnector(rowIndex).getBoard().getRevision();
        case 5:
          return getBoardConnector(rowIndex).getDescription();
        default:
          assert false : "should never get here";
          return null;
      }
    }
  }

  //
  // DeviceImage
  //
  private static class DeviceImage extends JComponent implements PropertyChangeListener {
    private Board m_board;
    private Rectangle m_imageBounds = new Rectangle();
    private boolean m_press;
    private boolean m_rollover;

    DeviceImage() {
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    //
    // JComponent
    //
    @Override
    public void paint(Graphics g) {
      // getImage reads the file and recomputes m_imageBounds on every paint; the outline is then
      // drawn around those bounds.
      super.paint(g);
      Image image = getImage(m_imageBounds);
      if (image != null) {
        g.translate(m_imageBounds.x, m_imageBounds.y);
        g.drawImage(image, 0, 0, null);
        g.translate(-m_imageBounds.x, -m_imageBounds.y);
      }
      Color border = HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER.getColor();
      // A press shows a darker blue border, rollover shows the hyperlink rollover color, and
      // otherwise the default border color is used.
      if (m_press || m_rollover) {
        border = (m_press) ? Color.blue.darker() : HColorUtils.getHyperlinkRolloverColor();
      }
      g.setColor(border);
      ((Graphics2D)g).draw(m_imageBounds);
    }

    //
    // DeviceImage
    //
    public void setDevice(Board board) {
      // Compared by identity; repaints only when a different board is set.
      if (m_board != board) {
        m_board = board;
        repaint();
      }
    }

    //
    // PropertyChangeListener
    //
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    //
    // DeviceImage
    //
    private Image getImage(Rectangle bounds) {
      // A null board gives a null file, and ImageIO.read then throws IllegalArgumentException,
      // which is caught, so the image is null, the bounds are empty and no image is drawn.
      String filename = (m_board != null) ? m_board.getBoardImage() : null;
      File file = (filename != null) ? new File(filename) : null;
      Image image;
      try {
        image = ImageIO.read(file);
      }
      // a missing or unreadable file leaves the image empty
      catch (IOException | IllegalArgumentException e) {
        image = null;
      }
      if (bounds == null) {
        bounds = new Rectangle();
      }
      // Updates the bounds object in place; for paint that is m_imageBounds, which the mouse
      // handlers use for hit testing.
      bounds.setBounds(createImageBounds(image));
      if (bounds.width > 0 && bounds.height > 0) {
        BufferedImage bi = Images.createCompatibleImage(bounds.width, bounds.height);
        Graphics2D g2 = bi.createGraphics();
        g2.drawImage(image, 0, 0, bounds.width, bounds.height, null);
        g2.dispose();
        return bi;
      }
      return null;
    }

    /**
     * Fits the image inside the visible area and centers it. For a 150x150 area and a 300x200
     * image, the scale is 0.5, giving 149x99 at (0, 25). The -1 keeps the outline, which covers
     * one pixel beyond width and height, inside the component.
     */
    private Rectangle createImageBounds(Image image) {
      Rectangle visibleRect = getVisibleRect();
      int compWidth = visibleRect.width;
      int compHeight = visibleRect.height;
      int imgWidth = (image != null) ? image.getWidth(null) : 0;
      int imgHeight = (image != null) ? image.getHeight(null) : 0;
      if (compWidth > 0 && compHeight > 0 && imgWidth > 0 && imgHeight > 0) {
        float sx = (float)compWidth / (float)imgWidth;
        float sy = (float)compHeight / (float)imgHeight;
        float scale = Math.min(sx, sy);
        int w = (int)(imgWidth * scale) - 1;
        int h = (int)(imgHeight * scale) - 1;
        if (w > 0 && h > 0) {
          int x = (compWidth - w) / 2;
          int y = (compHeight - h) / 2;
          return new Rectangle(x, y, w, h);
        }
      }
      return new Rectangle();
    }

    //
    // JComponent
    //
    @Override
    protected void processMouseEvent(MouseEvent e) {
      // The press flag is cleared on every event and set again only by a press inside the image; a
      // click inside opens the board image. Rollover is updated from every mouse event, so an exit
      // clears it, and the cursor shows a hand only during rollover.
      super.processMouseEvent(e);
      boolean press = m_press;
      m_press = false;
      if (e.getID() == MouseEvent.MOUSE_CLICKED) {
        if (m_board != null && m_imageBounds.contains(e.getPoint())) {
          HSystem.getEnvUtils().openHTML(this, m_board.getBoardImage());
        }
      } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
        m_press = m_imageBounds.contains(e.getPoint());
      }
      // The assignment happens inside the comparison, so the old rollover value is compared with
      // the new one, and a repaint happens only when it changes.
      if (m_rollover !=
          (m_rollover = m_imageBounds.contains(e.getPoint()))) {
        repaint();
      }
      if (press != m_press) {
        repaint();
      }
      Cursor cursor = (m_rollover) ? SwingUtils.HAND_CURSOR : null;
      if (getCursor() != cursor) {
        setCursor(cursor);
      }
    }

    //
    // JComponent
    //
    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
      // Only plain moves can set rollover; a drag clears it.
      super.processMouseMotionEvent(e);
      boolean rollover = m_rollover;
      m_rollover = false;
      if (e.getID() == MouseEvent.MOUSE_MOVED) {
        m_rollover = m_imageBounds.contains(e.getPoint());
      }
      if (rollover != m_rollover) {
        repaint();
      }
      Cursor cursor = (m_rollover) ? SwingUtils.HAND_CURSOR : null;
      if (getCursor() != cursor) {
        setCursor(cursor);
      }
    }
  }

  /**
   * Inner model that reads the outer table's filters, grouping flags, CED flag and board provider.
   * Each update discards and rebuilds the columns and rows but keeps the connection map.
   */
  class BoardTableModel extends HTreeTableModel<BoardTableModel.XhubBoardTreeRow>
      implements PartUtils.Updatable, ColumnWidthTableModel {
    private Project m_project;
    private List<Board> m_boards;
    private List<String> m_columnNames;
    private List<Class<?>> m_columnTypes;
    private List<XHubItem> m_xhubItems;
    private List<XHubBoard> m_xhubBoards;
    private Map<String, String> m_partProps;
    private Map<BoardComponent, BoardComponent> m_connections;

    public BoardTableModel(Project project) {
      m_project = project;
      m_boards = new ArrayList<>();
      m_columnNames = new ArrayList<>();
      m_columnTypes = new ArrayList<>();
      m_partProps = new HashMap<>();
      m_connections = new HashMap<>();
      m_xhubItems = new ArrayList<>();
      m_xhubBoards = new ArrayList<>();
    }

    //
    // TableModel
    //
    @Override
    public int getRowCount() {
      return super.getRowCount();
    }

    @Override
    public int getColumnCount() {
      return m_columnNames.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
      return m_columnNames.get(columnIndex);
    }

    //
    // AbstractTableModel
    //
    @Override
    public Class<?> getColumnClass(int columnIndex) {
      if (columnIndex >= 0 && columnIndex < m_columnTypes.size()) {
        return m_columnTypes.get(columnIndex);
      }
      return Object.class;
    }

    //
    // AbstractTableModel
    //
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      Class<?> type = getColumnClass(columnIndex);
      if (type == BoardObject.class && aValue instanceof Map) {
        for (Object connectorInterface : ((Map<Object, Object>)aValue).keySet()) {
          Object connection = ((Map<Object, Object>)aValue).get(connectorInterface);
          assert (connectorInterface instanceof BoardComponent && ((connection instanceof BoardComponent) ||
                                                                   connection == null));
          Object currConx = m_connections.get(connectorInterface);
          if ((currConx == null) ? connection != null : !(currConx.equals(connection))) {
            m_connections.put((BoardComponent)connectorInterface, (BoardComponent)connection);
            fireTableCellUpdated(rowIndex, columnIndex);
          }
        }
      }
    }

    //
    // ColumnWidthTableModel
    //

    @Override
    public int getMinimumWidth(int column) {
      return -1;
    }

    @Override
    public int getPreferredWidth(int column) {
      Class<?> type = getColumnClass(column);
      if (type == BoardPreview.class) {
        return PreviewRenderer.IMAGE_SIZE.width + 20;
      }
      return -1;
    }

    @Override
    public int getMaximumWidth(int column) {
      return -1;
    }

    //
    // XhubBoardTreeRow - a row in the table tree
    //
    class XhubBoardTreeRow extends HTreeTableRow {
      Object m_object;

      public XhubBoardTreeRow(Object o) {
        m_object = o;
      }

      @Override
      public String getName(boolean showCount) {
        if (m_object != null && m_object instanceof XHubBoard) {
          return ((XHubBoard)m_object).getName();
        } else {
          return (m_object != null) ? m_object.toString() : "";
        }
      }

      @Override
      public Object getRowValueAt(int col) {
        if (m_object instanceof XHubBoard) {
          XHubBoard xhubBoard = (XHubBoard)m_object;
          if (xhubBoard.m_board != null) {
            Board board = xhubBoard.m_board;
            Class<?> type = getColumnClass(col);
            if (type == BoardObject.class || type == BoardPreview.class) {
              return xhubBoard;
            } else if (type == DeviceInfo.class) {
              return board;
            } else if (type == BoardPartProp.class) {
              // Part property columns store the display name as the column name, and m_partProps
              // maps it back to the property ID before the part is queried.
              return board.getPart().getDevicePropertyValue(m_partProps.get(getColumnName(col)));
            } else if (type == BoardPinCount.class) {
              return board.getPart().getPinCount();
            } else if (type == BoardVendor.class) {
              return board.getVendor();
            } else if (type == BoardVersion.class) {
              return board.getVersion();
            } else if (type == BoardRev.class) {
              return board.getRevision();
            } else if (type == BoardStatus.class) {
              return xhubBoard;
            } else {
              assert false : "should never get here";
            }
          } else {
            // board object not present and xitem is present
            Class<?> type = getColumnClass(col);
            XHubItem xitem = xhubBoard.m_xitem;
            if (type == BoardObject.class || type == BoardPreview.class) {
              return xhubBoard;
            } else if (type == BoardVendor.class) {
              return xhubBoard.getVendor();
            } else if (type == BoardStatus.class) {
              return xhubBoard;
            } else if (type == BoardVersion.class) {
              return xhubBoard.getVersion();
            }
          }
        } else {
          Class<?> type = getColumnClass(col);
          if (type == BoardObject.class) {
            return m_object.toString();
          }
        }
        return null;
      }
    }

    /**
     * A read-only view that reflects later changes to the map; after nukeAllData replaces
     * m_connections, views taken earlier still show the old map.
     */
    public Map<BoardComponent, BoardComponent> getConnectionMap() {
      return Collections.unmodifiableMap(m_connections);
    }

    /**
     * Group rows and store-only rows have no connectors, so they give an empty list.
     */
    private List<BoardComponent> getConnectors(int rowIndex) {
      XhubBoardTreeRow treerow = (XhubBoardTreeRow)getRowAt(rowIndex);
      if (treerow != null && treerow.m_object instanceof XHubBoard) {
        XHubBoard boardObj = (XHubBoard)treerow.m_object;
        if (boardObj.m_board != null)
          return boardObj.m_board.createBoardConnectorIter().getArray();
      }
      return new ArrayList<>();
    }

    public int getConnectorInterfaceCount(int rowIndex) {
      return getConnectors(rowIndex).size();
    }

    public int getConnectionCount(int rowIndex) {
      List<BoardComponent> connectors = getConnectors(rowIndex);
      // Counts this row's connectors whose target is not null.
      return (int)connectors.stream().filter(src -> m_connections.get(src) != null).count();
    }

    /**
     * Returns null for negative rows and for rows that hold a group label instead of an XHubBoard.
     */
    public XHubBoard getBoard(int rowIndex) {
      if (rowIndex < 0) {
        return null;
      }
      XhubBoardTreeRow row = (XhubBoardTreeRow)getRowAt(rowIndex);
      if (row != null) {
        if (row.m_object != null && row.m_object instanceof XHubBoard) {
          return (XHubBoard)row.m_object;
        }
      }
      return null;
    }

    /**
     * Used when both grouping flags are on. Vendors form the roots, local boards sit directly
     * under their vendor, and store items sit under the path from their first category, where "/"
     * separates nested levels. For example, "Eval/FPGA" for vendor V gives V, then Eval, then
     * FPGA, then the board. Category nodes are keyed by vendor plus path, so the same category
     * under two vendors stays separate.
     */
    private void addTreeRowsByCategories() {
      TreeMap<String, XhubBoardTreeRow> vendorMap = new TreeMap<>();
      TreeMap<String, XhubBoardTreeRow> categoryMap = new TreeMap<>();
      TreeMap<String, TreeSet<XhubBoardTreeRow>> unCategorizedRowsMap = new TreeMap<>();

      // record vendor branches and their category sub-branches and leaves
      for (XHubBoard itrBoard : m_xhubBoards) {
        XhubBoardTreeRow node = new XhubBoardTreeRow(itrBoard);
        if (itrBoard.m_xitem == null) {
          String vendor = itrBoard.m_board.getVendor();
          XhubBoardTreeRow parentNode = vendorMap.get(vendor);
          if (parentNode == null) {
            parentNode = new XhubBoardTreeRow(vendor);
            vendorMap.put(vendor, parentNode);
          }
          parentNode.addChild(parentNode.getChildrenCount(), node);
          continue;
        }
        String vendor = itrBoard.m_xitem.getCompany();
        XhubBoardTreeRow parentNode = vendorMap.get(vendor);
        if (parentNode == null) {
          parentNode = new XhubBoardTreeRow(vendor);
          vendorMap.put(vendor, parentNode);
          categoryMap.put(vendor, parentNode);
        }
        StringVector Category = itrBoard.m_xitem.getCategories();
        String str = "";
        if (Category != null && Category.size() > 0) {
          str = Category.createIter().next();
        }
        // a '/' in the category denotes a hierarchy
        if (str.contains("/")) {
          // split the hierarchy
          String[] categories = str.split("/");
          int i = 0;
          String hier = categories[i++].trim();
          if (!Strings.isValid(hier)) {
             // An item whose path starts with a blank segment, such as "/x", is left out of the
             // tree.
             continue; // Ignore if categories are empty
          }
          XhubBoardTreeRow childRow = categoryMap.get(vendor+hier);
          if (childRow == null) {
            childRow = new XhubBoardTreeRow(hier);
            categoryMap.put(vendor+hier, childRow);
            parentNode.addChild(parentNode.getChildrenCount(), childRow);
          }
          parentNode = childRow;
          // add the heirarchy with sub categories
          while (i < categories.length) {
            String name = categories[i++].trim();
            if (!Strings.isValid(name)) {
              continue; // ignore
            }
            hier += "/" + name;
            childRow = categoryMap.get(vendor+hier);
            if (childRow == null) {
              childRow = new XhubBoardTreeRow(name);
              categoryMap.put(vendor+hier, childRow);
              parentNode.addChild(parentNode.getChildrenCount(), childRow);
            }
            parentNode = childRow;
          }
          parentNode.addChild(parentNode.getChildrenCount(), node);
        } else {
          if (!Strings.isValid(str)) {
            TreeSet<XhubBoardTreeRow> uncategorizedSet = unCategorizedRowsMap.get(vendor);
            if (uncategorizedSet == null) {
               uncategorizedSet = new TreeSet<>();
               unCategorizedRowsMap.put(vendor, uncategorizedSet);
            }
            // TreeSet orders uncategorized rows by the rows' own ordering and drops any row that
            // compares equal to one already added.
            uncategorizedSet.add(node);
          } else {
            // add the categories without any sub-categories
            XhubBoardTreeRow childRow = categoryMap.get(vendor+str);
            if (childRow == null) {
              childRow = new XhubBoardTreeRow(str);
              categoryMap.put(vendor+str, childRow);
              parentNode.addChild(parentNode.getChildrenCount(), childRow);
            }
            childRow.addChild(childRow.getChildrenCount(), node);
          }
        }
      }

      // attach the uncategorized rows to their vendor and add the vendor rows
      ArrayList<String> vendors = new ArrayList<>(vendorMap.keySet());
      Collections.sort(vendors, Collections.reverseOrder());
      if (unCategorizedRowsMap.size() > 0 ) {
         for (String key : unCategorizedRowsMap.keySet()) {
           TreeSet<XhubBoardTreeRow> xhubTreeRowSet = unCategorizedRowsMap.get(key);
           for (XhubBoardTreeRow row : xhubTreeRowSet) {
             vendorMap.get(key).addChild(vendorMap.get(key).getChildrenCount(), row);
           }
         }
      }
      for (String key : vendors) {
        addRow(vendorMap.get(key));
      }
    }

    /**
     * Used when exactly one grouping flag is on. Rows are grouped by vendor or by first category;
     * "/" paths create nested rows keyed by the full path in the same map, and only keys without
     * "/" become roots. Local boards go into the "User Repo" group unless grouping is by vendor,
     * and store items with an empty group key join that group as well.
     */
    private void addGroupTreeRowsByCategories() {
      TreeMap<String, XhubBoardTreeRow> parentRowsMap = new TreeMap<>();
      TreeSet<XhubBoardTreeRow> unCategorizedRowsSet = new TreeSet<>();
      for (XHubBoard xhubBoard : m_xhubBoards) {
        if (xhubBoard == null) continue;
        if (xhubBoard.m_xitem == null) {
          // This board is in the user repo
          if (m_groupByVendorCategory) {
            // group by vendor
            String vendor = xhubBoard.getVendor();
            XhubBoardTreeRow parentNode = parentRowsMap.get(vendor);
            if (parentNode == null) {
              parentNode = new XhubBoardTreeRow(vendor);
              parentRowsMap.put(vendor, parentNode);
            }
            XhubBoardTreeRow child = new XhubBoardTreeRow(xhubBoard);
            parentNode.addChild(parentNode.getChildrenCount(), child);
          } else {
            // Add all the user repo's list to "User Repo" group
            String Category = "User Repo";
            unCategorizedRowsSet.add(new XhubBoardTreeRow(xhubBoard));
          }
          continue;
        }
        // Add the xhub boards to respective groups
        XhubBoardTreeRow node = new XhubBoardTreeRow(xhubBoard);
        // Board rows are marked as not expandable, so only group rows show expand handles.
        node.setExpandable(false);
        String displayName = xhubBoard.getName();
        String groupBy = "";
        StringVector Category = xhubBoard.m_xitem.getCategories();
        String str = "";
        if (Category != null && Category.size() > 0) {
          str = Category.createIter().next();
        }
        String category = str;
        if(m_groupByVendorCategory) {
          groupBy = xhubBoard.getVendor();
        } else if (m_groupByCategory) {
          groupBy = category;
        }
        str = groupBy;
        XhubBoardTreeRow parentNode = null;
        // a '/' in the group name denotes a hierarchy
        if (str.contains("/")) {
          // split the hierarchy
          String[] categories = str.split("/");
          int i = 0;
          String hier = categories[i++].trim();
          if (!Strings.isValid(hier)) {
             continue; // Ignore if categories are empty
          }
          parentNode = parentRowsMap.get(hier);
          if (parentNode == null && (m_groupByVendorCategory || m_groupByCategory)) {
            parentNode = new XhubBoardTreeRow(hier);
            parentRowsMap.put(hier, parentNode);
          }
          // add the heirarchy with sub categories
          while (i < categories.length) {
            String name = categories[i++].trim();
            if (!Strings.isValid(name)) {
              continue; // ignore
            }
            hier += "/" + name;
            XhubBoardTreeRow childRow = parentRowsMap.get(hier);
            if (childRow == null) {
              childRow = new XhubBoardTreeRow(name);
              parentRowsMap.put(hier, childRow);
              parentNode.addChild(parentNode.getChildrenCount(), childRow);
            }
            parentNode = childRow;
          }
        } else {
          if (!Strings.isValid(groupBy)) {
            unCategorizedRowsSet.add(node);
            continue;
          }
          parentNode = parentRowsMap.get(groupBy);
          if (parentNode == null && (m_groupByVendorCategory || m_groupByCategory)) {
            parentNode = new XhubBoardTreeRow(groupBy);
            parentRowsMap.put(groupBy, parentNode);
          }
        }
        if (parentNode != null) {
          parentNode.addChild(parentNode.getChildrenCount(), node);
        } else {
          // Without a parent group, the board itself becomes a root keyed by its display name.
          parentRowsMap.put(displayName, node);
        }
      }
      // add the root rows in sorted order
      ArrayList<String> categories = new ArrayList<>(parentRowsMap.keySet());
      // Vendor roots are listed in reverse alphabetical order and category roots in ascending
      // order; the "User Repo" group is always added last.
      if(m_groupByVendorCategory) {
        Collections.sort(categories, Collections.reverseOrder());
      } else {
        Collections.sort(categories);
      }
      for (String key : categories) {
        // Add all root nodes to the table model
        if (!key.contains("/")) {
          addRow(parentRowsMap.get(key));
        }
      }
      if (unCategorizedRowsSet.size() > 0) {
        XhubBoardTreeRow parNode = new XhubBoardTreeRow("User Repo");
        for (XhubBoardTreeRow row : unCategorizedRowsSet) {
          parNode.addChild(parNode.getChildrenCount(), row);
        }
        addRow(parNode);
      }
    }

    /**
     * Flat layout: one root row per board, in the order of m_xhubBoards.
     */
    private void addTreeRows() {
      for (XHubBoard xhubBoard : m_xhubBoards) {
        XhubBoardTreeRow row = new XhubBoardTreeRow(xhubBoard);
        addRow(row);
      }
    }

    /**
     * Starts from all available store items and removes those that fail each active filter. Under
     * "Latest", items with the same display name and company compare revisions as floats, or as
     * strings if parsing fails, and the higher one stays. For example, "1.2" beats "1.10" because
     * 1.10 parses as 1.1. If either revision is null or empty, both items stay.
     */
    private void populateXItems() {
      XHubStore xstore = Xhub.getStore(Xhub.XILINX_BOARD_STORE);
      // filteredItems is the copy that gets items removed, while xItems is iterated, so removing
      // items never disturbs the loops.
      ArrayList<XHubItem> filteredItems = new ArrayList<>(Xhub.getAvailableApps(xstore));
      List<XHubItem> xItems = Xhub.getAvailableApps(xstore);
      // apply filters
      if (!m_vendorSelected.equals("All")) {
        for (XHubItem xitem : xItems) {
          if (!m_vendorSelected.equals(xitem.getCompany())) {
            filteredItems.remove(xitem);
          }
        }
      }
      if (!m_displayNameSelected.equals("All") && !m_displayNameSelected.equals("All Remaining")) {
        for (XHubItem xitem : xItems) {
          if (!m_displayNameSelected.equals(xitem.getDisplayName())) {
            filteredItems.remove(xitem);
          }
        }
      }
      if (ms_boardRevSelected.equals("Latest")) {
        HashMap<String, XHubItem> latestxItems = new HashMap<>();
        for (XHubItem xitem : xItems) {
          String key = xitem.getDisplayName() + "/" +
                       xitem.getCompany();
          if (latestxItems.get(key) != null) {
            XHubItem latestxItem = latestxItems.get(key);
            if (latestxItem.getRevision() != null &&
                xitem.getRevision() != null &&
                !latestxItem.getRevision().isEmpty() &&
                !xitem.getRevision().isEmpty()) {
              try {
                // On equal revisions the later item replaces the earlier one as the latest.
                if (Float.parseFloat(latestxItem.getRevision()) > Float.parseFloat(xitem.getRevision())) {
                  filteredItems.remove(xitem);
                } else {
                  filteredItems.remove(latestxItem);
                  latestxItems.put(key, xitem);
                }
              } catch (NumberFormatException e) {
                // non-numeric revisions are compared as strings
                if (latestxItem.getRevision().compareTo(xitem.getRevision()) > 0) {
                  filteredItems.remove(xitem);
                } else {
                  filteredItems.remove(latestxItem);
                  latestxItems.put(key, xitem);
                }
              }
            }
          } else {
            latestxItems.put(key, xitem);
          }
        }
      }
      if (!m_statusSelected.equals("All")) {
        for (XHubItem xitem : xItems) {
          if (m_statusSelected.equals("Installed") && !xitem.IsInstalled()) {
            filteredItems.remove(xitem);
          } else if (m_statusSelected.equals("Not Installed") && xitem.IsInstalled()) {
            filteredItems.remove(xitem);
          } else if (m_statusSelected.equals("Needs Update") && !Xhub.canUpdate(xitem)) {
            filteredItems.remove(xitem);
          }
        }
      }
      m_xhubItems = new ArrayList<>(filteredItems);
    }

    /**
     * An item matches the first board whose file sits in the item's root directory, both paths
     * made canonical, and whose version equals the item's revision; it returns null if no board
     * matches.
     */
    private Board mapXitemsToBoards(XHubItem xitem) {
      Board board = null;
      String itemDir = xitem.getLocalRootDir();
      String rev = xitem.getRevision();
      itemDir = HFileUtils.getCanonicalPath(new File(itemDir),false, true);
      for (Board currBoard: m_boards) {
        String boardVersion = currBoard.getVersion();
        String boardDir = currBoard.getBoardFile().getParent();
        boardDir = HFileUtils.getCanonicalPath(new File(boardDir), false, true);
        if (itemDir.equals(boardDir) && rev.equals(boardVersion)) {
          board = currBoard;
          break;
        }
      }
      return board;
    }

    /**
     * Installed items are paired with their board, and an installed item with no matching board is
     * skipped. Uninstalled items are listed only when uninstalled boards are not filtered, the
     * table is not in CED mode, there is no project, and the item's source is not INSTALL. Every
     * remaining provider board is added with a null item.
     */
    private void populateXHubBoards() {
      populateXItems();
      HashSet<Board> mappedBoards = new HashSet<Board>();
      for(XHubItem item:m_xhubItems) {
        boolean isInstalled = false;
        if (item.IsInstalled()) {
          isInstalled = true;
        }
        if (isInstalled) {
          Board board = mapXitemsToBoards(item);
          if (board != null) {
            XHubBoard xhubBoard = new XHubBoard(item, board);
            m_xhubBoards.add(xhubBoard);
            mappedBoards.add(board);
          } else {
            // no board corresponds to this installed item; skip it
            continue;
          }
        } else {
          // XItem is not INSTALLED
          if (!m_filterUninstalledBoards && !m_isCED && (m_project == null) && (item.getSource() != ItemSource.INSTALL)) {
            XHubBoard xhubBoard = new XHubBoard(item, null);
            m_xhubBoards.add(xhubBoard);
          }
        }
      }
      // add unmapped xhubBoards
      List<Board> unmappedBoards = m_boards.stream().filter(currboard -> !mappedBoards.contains(currboard)).collect(Collectors.toList());
      for(Board board: unmappedBoards) {
        // create a XHubBoard instance with xitem as null
        XHubBoard xHubBoard = new XHubBoard(null, board);
        m_xhubBoards.add(xHubBoard);
      }
    }

    //
    // Updatable
    //
    @Override
    public void update() {
      // clear the existing rows
      clear();
      // clear the data structures to force re-introspection
      m_boards.clear();
      m_columnTypes.clear();
      m_columnNames.clear();
      m_partProps.clear();
      m_xhubItems.clear();
      m_xhubBoards.clear();
      m_boards.addAll(m_boardProvider.getBoards());
      populateXHubBoards();
      m_columnNames.add("Display Name");
      m_columnTypes.add(BoardObject.class);
      m_columnNames.add("Preview");
      m_columnTypes.add(BoardPreview.class);
      // The Status column exists only outside CED mode and without a project, which matches the
      // conditions under which uninstalled items are listed.
      if (!m_isCED && m_project == null) {
        m_columnNames.add("Status");
        m_columnTypes.add(BoardStatus.class);
      }
      m_columnNames.add("Vendor");
      m_columnTypes.add(BoardVendor.class);
      m_columnNames.add("File Version");
      m_columnTypes.add(BoardVersion.class);
      m_columnNames.add("Part");
      m_columnTypes.add(DeviceInfo.class);
      m_columnNames.add("I/O Pin Count");
      m_columnTypes.add(BoardPinCount.class);
      m_columnNames.add("Board Rev");
      m_columnTypes.add(BoardRev.class);
      // Part property columns follow the DeviceFamily enum order, limited to the families present
      // among the boards, and a property name already added by an earlier family is not added
      // again.
      Set<DeviceFamily> deviceFamilies = m_boards.stream().map(Board::getPart).map(DeviceInfo::getDeviceFamily).
          collect(Collectors.toSet());
      List<DeviceFamily> orderedDevFams = Arrays.stream(DeviceFamily.values()).
          filter(deviceFamilies::contains).collect(Collectors.toList());
      List<String> propNames = new ArrayList<>();
      for (DeviceFamily devFam : orderedDevFams) {
        List<String> pNames = devFam.getDevicePropertyNames().stream().
            filter(pn -> !propNames.contains(pn)).collect(Collectors.toList());
        propNames.addAll(pNames);
        for (String propID : pNames) {
          String prettyName = devFam.getDevicePropertyPrettyName(propID);
          m_partProps.put(prettyName, propID);
          m_columnNames.add(prettyName);
          m_columnTypes.add(BoardPartProp.class);
        }
      }
      // register every connector of every board, then apply the project's connections
      for (Board board : m_boards) {
        for (BoardComponent connectorInterface : board.createBoardConnectorIter()) {
          if (!m_connections.containsKey(connectorInterface)) {
            m_connections.put(connectorInterface, null);
          }
        }
      }
      for (BoardConnectionPair conn : Board.createBoardConnectionIterator(m_project)) {
        if (m_connections.get(conn.getFirst()) == null) {
          m_connections.put(conn.getFirst(), conn.getSecond());
        }
      }
      // Both flags on gives vendor then category, neither gives a flat list, and exactly one gives
      // a single grouping level.
      if (m_groupByCategory && m_groupByVendorCategory) {
        addTreeRowsByCategories();
      } else if ( !(m_groupByCategory || m_groupByVendorCategory)) {
        addTreeRows();
      } else { // grouping by either category or vendor
        addGroupTreeRowsByCategories();
      }
      // tell any listeners that the structure of the model has changed
      fireTableStructureChanged();
    }

    @Override
    public void reset() {
      update();
    }

    /**
     * Replaces every collection, including the connection map, so connection edits are dropped and
     * the next update rebuilds them from the boards and the project.
     */
    public void nukeAllData(){
      XHubBoardTable.this.m_treeModel.clear();
      m_boards = new ArrayList<>();
      m_columnNames = new ArrayList<>();
      m_columnTypes = new ArrayList<>();
      m_partProps = new HashMap<>();
      m_connections = new HashMap<>();
      m_xhubItems = new ArrayList<>();
      m_xhubBoards = new ArrayList<>();
      fireTableStructureChanged();
    }
  }

  /**
   * Builds a one-item popup whose Export to Spreadsheet action opens the export dialog on this
   * table; the item is enabled only if the table had rows when the popup was installed, which is
   * why update installs it again each time.
   */
  private void installPopup() {
    Action exportToSpreadsheet = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        new ExportToSpreadsheetDialog(XHubBoardTable.this).showDialog();
      }
    };
    final String tip = "Export to Spreadsheet";
    HResource resource = PAResourceTtoZ.XHubBoardTable_EXPORT_TO_SPREADSHEET;
    exportToSpreadsheet.putValue(AbstractAction.NAME, "Export to Spreadsheet...");
    exportToSpreadsheet.putValue(AbstractAction.SHORT_DESCRIPTION, "Export to Spreadsheet");
    exportToSpreadsheet.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(resource));

    JPopupMenu popup = new HPopupMenu();
    HMenuItem menuItem = new HMenuItem(exportToSpreadsheet, resource);
    menuItem.setEnabled(getRowCount() > 0);
    popup.add(menuItem);
    setComponentPopupMenu(popup);
  }
}
