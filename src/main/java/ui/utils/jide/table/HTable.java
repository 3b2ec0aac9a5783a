package ui.utils.jide.table;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleTableHeader;
import com.jidesoft.grid.ContextSensitiveTableTransferHandler;
import com.jidesoft.grid.DefaultTableModelWrapper;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortEvent;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableModelWrapper;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.icons.CheckBoxIcon;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.utils.BasicTransferable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.HyperlinkUtilities;
import ui.utils.IHyperlink;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.helper.ICommonTable;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOverlapToolTip;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.AutoscrollSupport;

public class HTable extends SortableTable implements Filterable<QuickTableFilterField, TableModel>, Autoscroll,
    ITableColumnPreferenceCompatible, iResourceComponent, iSTRComponent, ICommonTable, TextObject {

    public static final String ORIGINAL_SET_MODEL = "HTable.originalSetModel";

    /**
     * For efficiency sort uses a cache of table values; the cache is reset once this number of values is stored.
     */
    private static final int MAX_SORT_CACHE_LENGTH = 20 * 1024 * 1024;

    /**
     * Interface needed to have a component act as a cursor keeper in HTable
     */
    public interface ICursorProvider {
        /**
         * The value returned by this method will be set to HTable for this coordinate in table.
         * 
         * @param localPoint is the point inside renderer bounds
         * @param cellBounds is the cell bounds in {@link javax.swing.JComponent} coordinates.
         * @param isEditable is true if the cell is editable.
         * @return Cursor to use or <code>null</code> if wish JTable to use its default cursor or current cursor.
         */
        Cursor getCursor(Point localPoint, Rectangle cellBounds, boolean isEditable);
    }

    public Runnable m_strRunnable;

    protected boolean m_standardRendering = false;

    private Cursor m_localCursor;
    private Cursor m_cursorCache;
    private int m_keyModifiers;
    private QuickTableFilterField m_filterField;
    private boolean m_sortable;
    private int m_sigDigits;
    private IHyperlink m_hyperlink;
    private MouseEvent m_lastMouseEvent;

    private HResource m_resource;

    private MouseEvent m_lastStrMouseEvent;
    private KeyEvent m_lastStrKeyEvent;
    private boolean m_isDontRecordEditTableEvent;
    private Pair<Integer, Integer> m_lastCellEditRowColumn;

    private HConstant.ELIDE_STYLE m_elideStyle;

    private ColumnHeaderToolTips m_headerTips;

    private boolean m_showNegativeValuesInRed;


    private boolean m_isDualIcon;


    private AutoscrollSupport m_scrollSupport = new AutoscrollSupport(this, new Insets(10, 10, 10, 10));

    private HTableColumnPreferenceKeeper m_columnPrefKeeper;

    /**
     * Checkbox column index inside the model.
     */
    private int m_checkboxColumnInnerModel = -1;
    
    private boolean m_enableCheckBoxColumn = false;
    
    private TableModelListener m_checkboxColumnListener;

    private boolean m_sortRunning = false;
    private HashMap<Integer, HashMap<Integer, Object>> m_cacheForSorting = new HashMap<Integer, HashMap<Integer, Object>>();
    // Number of values stored in the sort cache
    private int m_cacheStrLength = 0;

    private Object m_groupingParent;
    private String m_groupName;

    private boolean m_considerAllRowsToSizeAllColumns = false;
    private HConstant.ELIDE_STYLE[] m_elideStyles;



    public HTable(HResource resource) {
        this(null, resource);
    }

    public HTable(TableModel dm, HResource resource) {
        super(dm, null, null);
        // The table starts with 3 significant digits.
        init(3, resource);
    }

    /**
     * This override uses shouldRemoveHiddenColumn to decide whether to remove the column.
     */
    @Override
    public void removeColumn(TableColumn aColumn) {
        if (HTableUtils.shouldRemoveHiddenColumn(this, aColumn)) {
            super.removeColumn(aColumn);
        }
    }

    @Override
    public String getText() {
        return HTableUtils.getAllValuesAsString(this, " | ");
    }

    @Override
    public List<String> getTextAsList() {
        return HTableUtils.getAllRowValuesAsList(this, " | ", true);
    }

    /**
     * Setting text on the table is not supported.
     */
    @Override
    public void setText(String text) {
    }

    public void setLineWrapEnabled(TableCellRenderer renderer, boolean b, boolean setMaxRow) {
        if (renderer instanceof StyledLabel) {
            StyledLabel styledRenderer = (StyledLabel) renderer;

            // Wrapped lines need variable row heights, so row auto-resizing is turned on only when
            // it is off and wrapping is being enabled.
            if (b && !isRowAutoResizes()) {
                setRowAutoResizes(true);
            }

            styledRenderer.setLineWrap(b);

            if (setMaxRow) {
                styledRenderer.setMaxRows(5);
            }

            TableModel m = TableModelWrapperUtils.getActualTableModel(getModel());
            if (m instanceof AbstractTableModel) {
                // A structure change rebuilds the columns, so the table preference is saved before
                // the change and restored after it to keep widths and order.
                String pref = TableUtils.getTablePreferenceByName(this);
                ((AbstractTableModel) m).fireTableStructureChanged();
                TableUtils.setTablePreferenceByName(this, pref);
            }
        } else {
            HDebugUtils.throwIllegalArgumentException("renderer must be a StyledLabel", true);
        }
    }

    /**
     * Uses the table background for the cells when the upgraded look and feel is active.
     */
    @Override
    protected void customizeRendererComponent(int row, int column, Component component, CellStyle cellStyle) {
        if (HSystem.upgradeLookAndFeel()) {
            cellStyle.setBackground(getBackground());
        }

        super.customizeRendererComponent(row, column, component, cellStyle);
    }

    public void setLineWrapEnabled(int columnIndex, boolean b) {
        setLineWrapEnabled(columnIndex, b, true);
    }

    /**
     * Disables the value cache used while sorting.
     */
    public void disableCacheForSort() {
        // Once set to null, the sort cache stays off for the life of the table, because nothing
        // here creates it again.
        m_cacheForSorting = null;
    }

    public void setLineWrapEnabled(int columnIndex, boolean b, boolean setMaxRow) {
        // The renderer is looked up at row 0, so the table needs at least the row-0 renderer for
        // this column to be a StyledLabel.
        TableCellRenderer renderer = getCellRenderer(0, columnIndex);
        if (renderer instanceof StyledLabel) {
            setLineWrapEnabled(renderer, b, setMaxRow);
        } else {
            throw new IllegalStateException("looking for a StyledLabel renderer at column " + columnIndex);
        }
    }

    /**
     * Selects the row with the passed index.
     * 
     * @param rowIndex
     */
    public void setSelectedRow(int rowIndex) {
        getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
    }

    /**
     * Adds the rows with the passed indices to the selection.
     * 
     * @param rowIndexes
     */
    public void setSelectedRows(int[] rowIndexes) {
        // Rows are added to the current selection, not in place of it.
        for (Integer rowIndex : rowIndexes) {
            getSelectionModel().addSelectionInterval(rowIndex, rowIndex);
        }
    }

    /**
     * Adds the rows with the passed indices to the selection and scrolls the first one into view.
     * 
     * @param rowIndexes The indices of the component row(s).
     * @return false if the indices are not valid for selecting.
     */
    public boolean setSelectedRows(List<Integer> rowIndexes) {
        if (!HCollectionUtils.isValid(rowIndexes)) {
            return false;
        }
        for (Integer rowIndex : rowIndexes) {
            if (rowIndex >= 0) {
                getSelectionModel().addSelectionInterval(rowIndex, rowIndex);
            }
        }
        // Scrolling uses the first index in the list, not the smallest one. A negative first index
        // skips scrolling, and negative indices are never selected.
        if (rowIndexes.get(0) >= 0) {
            scrollRowToVisible(rowIndexes.get(0));
        }
        return true;
    }

    /**
     * Sets whether the user can reorder columns.
     */
    public void setReorderingAllowed(boolean isReorderingAllowed) {
        getTableHeader().setReorderingAllowed(isReorderingAllowed);
    }

    /**
     * Sets the preferred height of this table's viewport, by multiplying the row height by the specified number of rows
     * 
     * @param visibleRowCount
     */
    public void setVisibleRowCount(int visibleRowCount) {
        // The width keeps its current preferred value. Only the height is set, to rows times the
        // current row height.
        setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width, visibleRowCount
            * getRowHeight()));
    }

    /**
     * Returns an array of default hidden column indices or null if no default hidden columns.
     * <p>
     * Override this method to return a set of hidden columns by index.
     * 
     * @return an array of default hidden column indices or null if no default hidden columns.
     */
    public int[] getDefaultHiddenColumns() {
        // do nothing by default
        return null;
    }

    /**
     * Can be overridden to return the key used to store column preferences. Returns null by default.
     * 
     * @return the key to be used to store preferences
     */
    @Override
    public String getTableColumnPreferenceKey() {
        return null;
    }

    @Override
    public boolean hasTableColumnPreference() {
        return m_columnPrefKeeper.hasTableColumnPreference();
    }

    @Override
    public boolean loadTableColumnPreference() {
        return m_columnPrefKeeper.loadTableColumnPreference();
    }

    protected HTableColumnPreferenceKeeper createTableColumnPreferenceKeeper() {
        return new HTableColumnPreferenceKeeper(this, getTableColumnPreferenceKey());
    }
    
    public HTableColumnPreferenceKeeper getTableColumnPreferenceKeeper(){
    	return m_columnPrefKeeper;
    }

	protected void init(int sigDigits, HResource resource){
		setColumnAutoResizable(true);
		putClientProperty("AutoResize.highPerformance", false);

		// Use 2007 format by default
		putClientProperty("ExcelOutputFormat:", "2007");

		// ensure that when we leave a table cell every edit is committed, even if another component gets focus
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		m_isDualIcon = false;

		m_sigDigits = sigDigits;
		m_showNegativeValuesInRed = false;

		if(m_columnPrefKeeper==null){
			m_columnPrefKeeper = createTableColumnPreferenceKeeper();
		}

		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setIntercellSpacing(new Dimension(2, 1));

		setSortable(false);

		HTableUtils.setDefaultHeaderRenderer(this);

		HTableUtils.setupColors(this);

		setShowGrid(true);

		// The row height comes from the look-and-feel default JXTable.rowHeight. If that key is
		// absent, UIManager.getInt returns 0.
		int rowHeight = UIManager.getInt("JXTable.rowHeight");
		setRowHeight(rowHeight);

		// allow column resizing
		new HTableColumnResizer(this);

		// The header is replaced after the colors and header renderer are set up.
		setTableHeader(new HTableUtils.ColumnFilterTableHeader(this) {

			@Override
			protected IFilterableTableModel createDefaultFilterableTableModel(TableModel model) {
				return new HTableUtils.ColumnFilterableTableModel(model) {

					public boolean isColumnAutoFilterable(int column) {
						// The checkbox column, when one is set, is left out of auto-filtering. All
						// other columns stay filterable.
						return( ( getCheckBoxColumnIndex()==-1 )||( getCheckBoxColumnIndex()!=-1 && getCheckBoxColumnIndex()!=column ));
					}
				};
			}
		});


		// override JTable transfer handler to use the focused cell text
		this.setTransferHandler(new ContextSensitiveTableTransferHandler() {

			@Override
			protected Transferable createTransferable(JComponent c) {
				// Copy takes the text of the lead (focused) cell. It falls back to the default
				// transfer of the selection only when there is no valid lead cell.
				Pair<Integer, Integer> focusedCell = getCellWithFocus();
				if ((focusedCell != null) && (c instanceof JTable)) {
					JTable table = (JTable) c;
					Object obj = table.getValueAt(focusedCell.getObj1(), focusedCell.getObj2());
					String val = this.convertElementToString(table, focusedCell.getObj1(), focusedCell.getObj2(), obj);
					return new BasicTransferable(val, "<html>" + val + "</html>");
				} else {
					return super.createTransferable(c);
				}
			}
		});

		setResource(resource);

		HSTRUtils.registerComponent(this);
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}

	public void setResource(HResource resource) {
		m_resource = resource;

		// A resource names the component only when no name is set yet, so an explicit name always
		// wins.
		if(resource!=null && !Strings.isValid(getName())){
			setName(resource.getEnumName());
		}

		if(resource==null && HSystem.isGuiArchitectMode() && !Strings.isValid(getName())){
			HResourceUtils.error("Missing Resource: "+SwingUtils.getPrettyName(this));
		}
	}

    /**
     * Get cell coordinate in focus.
     * @return cell coordinate or <code>null</code> if not any in focus.
     */
    private Pair<Integer, Integer> getCellWithFocus() {

        int leadRow = getSelectionModel().getLeadSelectionIndex();
        int leadColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();

        Pair<Integer, Integer> pair = null;

        // Both lead indices must be inside the current row and column counts, because lead indices
        // can remain after rows or columns are removed.
        if (leadRow >= 0 && leadRow < getRowCount() && leadColumn >= 0 && leadColumn < getColumnCount()) {
            pair = new Pair<Integer, Integer>(leadRow, leadColumn);
        }

        return pair;
    }

    /**
     * set/reset whether to show dual sized icon. By default is false.
     * 
     * @param isDual true to switch on dual icon sizes.
     */
    public void setDualSizeIcon(boolean isDual) {
        m_isDualIcon = isDual;
    }

    /**
     * 
     * @return IFilterableTableModel for a table that implements Filterable.
     */
    public IFilterableTableModel getFilterableTableModel() {
        QuickTableFilterField filterField = getFilterField();
    	// The assertion only runs with assertions enabled. Otherwise a missing text field goes
    	// unchecked.
    	assert (filterField != null && filterField.getTextField() != null );
    	return filterField.getDisplayTableModel();
    }

    /**
     * Turns on or off auto column filtering.
     * @param enabled <CODE>true</CODE> if column auto-filtering is to be enabled; else <CODE>false</CODE>.
     */
    public void setAutoColumnFilterEnabled(boolean enabled) {
        if (getTableHeader() instanceof AutoFilterTableHeader) {
            ((AutoFilterTableHeader)getTableHeader()).setAutoFilterEnabled(enabled);
        }
    }

    /**
     * Converts a model row to the sorted (view) row.
     */
    public int getSortedRowAt(int actualRow) {
        return TableModelWrapperUtils.getRowAt(getModel(), actualRow);
    }

	@Override
	public int getActualRowAt(int row){
		return TableModelWrapperUtils.getActualRowAt(getModel(), row);
	}

    /**
     * Converts view row to model row.
     * @param selectedRow row to map
     * @return the mapped row.
     */
    public int mapRow(int selectedRow) {
        return getActualRowAt(selectedRow);
    }


    /**
     * Scrolls row to the top of the viewport. If it isn't possible to scroll row to the top of the viewport then
     * it is scrolled to the top of the extent of the table.
     * <p>
     * If no viewport exists just pass null.
     * 
     * @param row the row to scroll
     * @param viewport the viewport that houses the table
     */
    public void scrollToRow(int row, JViewport viewport) {
        HTableUtils.scrollToRow(this, row, viewport);
    }

    /**
     * Sets the eliding for all HTableCellRenderer columns of the table.
     * 
     * @param elideStyle
     */
    public void setElideStyle(HConstant.ELIDE_STYLE elideStyle) {
        // Only columns whose current renderer is an HTableCellRenderer are updated. Columns
        // created later keep their own renderer defaults.
        m_elideStyle = elideStyle;

        TableColumnModel columnModel = getColumnModel();

        // Need to retrieve per column HTableCellRenderer
        // and assign elideStyle. Done by iteration through columns.
        if (columnModel != null) {
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                TableColumn column = columnModel.getColumn(i);
                TableCellRenderer renderer = column.getCellRenderer();
                if (renderer instanceof HTableCellRenderer) {
                    ((HTableCellRenderer) renderer).setElideStyle(elideStyle);
                }
            }
        }

        repaint();
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        // Ctrl or Shift clicks and keys never start editing, so they can change the selection
        // instead.
        boolean ctrlPress = (e instanceof InputEvent) && ((InputEvent) e).isControlDown();
        boolean shftPress = (e instanceof InputEvent) && ((InputEvent) e).isShiftDown();

        return !ctrlPress && !shftPress && super.editCellAt(row, column, e);
    }

	/**
	 * Emits a click at the top-left corner of the given cell on screen.
	 * 
     * @param row
     * @param col
     */
    public void doClick(int row, int col) {

        Rectangle rect = this.getCellRect(row, col, false);
        Point pt = rect.getLocation();

        SwingUtilities.convertPointToScreen(pt, this);

        SwingUtils.doClick(pt.x, pt.y, false);
    }

    /**
     * Emit a hyperlink click event. Does nothing by default.
     */
    public void doClickHyperlink(HResource hyperlinkResource, String hyperlink, int row, int column) {

    }

    @Override
    public void setModel(TableModel model) {
        // When the ORIGINAL_SET_MODEL client property is Boolean.TRUE, the model is set directly.
        // That skips the filter-field wrapping, the sort cache wrapper and preference loading.
        if (getClientProperty(ORIGINAL_SET_MODEL) == Boolean.TRUE) {
            super.setModel(model);
        } else {
            setModelImpl(model);
        }
    }

    public void setModelImpl(TableModel model) {
        if (m_columnPrefKeeper == null) {
            m_columnPrefKeeper = createTableColumnPreferenceKeeper();
        }
        // Column changes made while the model is installed are not recorded as user preferences.
        // They are recorded again before the stored preferences or default hidden columns are
        // applied.
        m_columnPrefKeeper.ignoreColumnChanges(true);
        internalSetModel(model);
        m_columnPrefKeeper.ignoreColumnChanges(false);

        if (m_columnPrefKeeper.hasTableColumnPreference()) {
            m_columnPrefKeeper.loadTableColumnPreference();
        } else {
            int[] defaultHiddenColumns = getDefaultHiddenColumns();
            if (defaultHiddenColumns != null && defaultHiddenColumns.length > 0) {
                m_columnPrefKeeper.ignoreColumnChanges(true);
                HTableUtils.setDefaultHiddenColumns(this, defaultHiddenColumns);
                m_columnPrefKeeper.ignoreColumnChanges(false);
            }
        }

        // Never leave all columns hidden
        if (TableColumnChooser.getVisibleColumns(this).isEmpty() && TableColumnChooser.hasHiddenColumns(this)) {
            TableColumnChooser.showColumn(this, 0, -1);
        }
    }

    public void load(HashMap<String, String> map) {
        DefaultTableModel model = (DefaultTableModel) getModel();
        // Existing rows are cleared directly in the data vector without firing an event.
        model.getDataVector().removeAllElements();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            model.addRow(new Object[]{key, map.get(key)});
        }
    }

    private void internalSetModel(TableModel model) {
        if (model != null) {
            // With a filter field, the table shows the filter's display model rather than the
            // passed model. Clearing the searching indices lets the filter search all columns
            // again.
            QuickTableFilterField filterField = getFilterField();
            if (filterField != null) {
                filterField.setTableModel(model);
                filterField.setSearchingColumnIndices(null);
                model = filterField.getDisplayTableModel();
            }
        }

        // The sort cache wrapper sits outside the filter display model, so cached rows are indices
        // into the filtered model.
        if (m_sortable && model != null) {
            // Caches the values read while a sort runs on the event dispatch thread
            DefaultTableModelWrapper cacheValuesModel = new DefaultTableModelWrapper(model) {
                @Override
                public Object getValueAt(int row, int column) {
                    TableModel actualModel = getActualModel();
                    // Values are cached only while a sort runs on the event dispatch thread and
                    // the cache is enabled; every other read, including reads from other threads,
                    // goes straight to the wrapped model.
                    if (m_sortRunning && m_cacheForSorting != null && SwingUtilities.isEventDispatchThread()) {
                        HashMap<Integer, Object> colValues = m_cacheForSorting.computeIfAbsent(column,
                                k -> new HashMap<>(HTable.this.getRowCount()));
                        // The cache is cleared once the stored-value count passes
                        // MAX_SORT_CACHE_LENGTH or one column holds more than 100000 rows. This
                        // check runs before the lookup, so after a reset the value is read again
                        // from the model.
                        if (m_cacheStrLength > MAX_SORT_CACHE_LENGTH || colValues.size() > 100000) {
                            m_cacheForSorting.clear();
                            m_cacheStrLength = 0;
                        }
                        if (colValues.containsKey(row)) {
                            return colValues.get(row);
                        }
                        Object obj = actualModel.getValueAt(row, column);
                        // The counter goes up by one for each cached value, not by string length,
                        // so the limit counts entries.
                        m_cacheStrLength++;
                        colValues.put(row, obj);
                        return obj;
                    }
                    return actualModel.getValueAt(row, column);
                }
            };
            super.setModel(cacheValuesModel);
            setupSorting();
        } else {
            super.setModel(model);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        removeRolloverEditor();
        // The selection model of a selectable table panel is swapped out for an immutable one
        // during the structure update. This keeps the update from clearing the selected items, and
        // the original model is put back afterwards.
        ListSelectionModel selectionModel = blockSelectableRemoval();
        super.tableChanged(e);
        unblockSelectionRemoval(selectionModel);

        // Larger tables get a longer search delay
        int size = getRowCount() * getColumnCount();
        // This creates the filter field if needed, since getFilterField creates it lazily.
        getFilterField().setSearchingDelay(size > 200000 ? Math.min(1500, size / 1000) : 200);
    }

    @Override
    public void sortChanged(SortEvent event) {
        super.sortChanged(event);
        if (m_columnPrefKeeper != null) {
            // After every sort change, the new sort columns are saved as the sorting preference.
            m_columnPrefKeeper.setSortingPref(getSortableTableModel().getSortingColumns());
        }
    }

    @Override
    public void processEvent(AWTEvent e) {
        if (e instanceof InputEvent) {
            // Only Shift and Ctrl are tracked. If Ctrl is held alone with Home or End, the
            // modifiers are reported as 0, so those keys act as if no modifier were held.
            int keyModifiers = ((InputEvent) e).getModifiersEx()
                    & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
            if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
                int keyCode = e instanceof KeyEvent ? ((KeyEvent) e).getKeyCode() : 0;
                if (keyCode != KeyEvent.VK_HOME && keyCode != KeyEvent.VK_END) {
                    // Record Ctrl+A
                    if (e.getID() == KeyEvent.KEY_PRESSED && keyCode == KeyEvent.VK_A) {
                        HSTRUtils.processFocusOwner();
                        String cmd = HRobotUtils.generateTypeControlKeyCommand(this,
                                Character.toLowerCase((char) keyCode));
                        if (Strings.isValid(cmd)) {
                            HSTRUtils.log(HRobotUtils.construct(cmd, null));
                        }
                    }
                } else {
                    keyModifiers = 0;
                }
            }
            // The client property is updated only when the tracked modifier set changes.
            if (keyModifiers != m_keyModifiers) {
                m_keyModifiers = keyModifiers;
                putClientProperty("PlanAhead.inputModifierKeys", keyModifiers);
            }
        }
        super.processEvent(e);
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // m_hyperlink is reassigned on every mouse event. While it is non-null, the event is not
        // passed to the superclass, so no selection or editing happens on a hyperlink.
        if ((m_hyperlink = HyperlinkUtilities.setHyperlinkState(e, this, m_hyperlink)) != null) {
            // If there's an active hyperlink, skip processing the original event

        } else {

            // If the mouse is pressed on any row which is unselected and the key modifiers do not cause
            // selection change, then alter the selection to only that row so dragging starts from it.
            if (!e.isConsumed() && (m_keyModifiers == 0)) {
                int eventId = e.getID();
                if (getDragEnabled() && (eventId == MouseEvent.MOUSE_PRESSED) && (getVisibleRect() != null)
                        && getVisibleRect().contains(e.getPoint()) && ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0)) {

                    int row = rowAtPoint(e.getPoint());
                    if (row >= 0) {
                        boolean visible = this.isRowSelected(row);
                        if (!visible) {
                            setRowSelectionInterval(row, row);
                        }
                    }
                }
            }

            super.processMouseEvent(e);
        }
    }


    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        if ((m_hyperlink = HyperlinkUtilities.setHyperlinkState(e, this, m_hyperlink)) == null) {
            super.processMouseMotionEvent(e); // Keep all inherited behavior if there are no hyperlinks.
        }

        // Attempt to set the cursor based on the ICursorProvider interface
        setCursor(e);
    }

    protected void processRightMouseEvent(MouseEvent e) {

    }

    /**
     * Returns the last mouse event stored by processMousePressed.
     */
    public MouseEvent getLastMouseEvent() {

        return m_lastMouseEvent;
    }

    /**
     * Method to update Local and/or Cached cursor value.
     * 
     * @param cursor
     */
    @Override
    public void setCursor(Cursor cursor) {

        // While a renderer-supplied cursor is active, outside cursor requests are not shown. They
        // are kept in m_cursorCache and restored when the renderer stops supplying one.
        if (m_localCursor != null) {
            Cursor currentCursor = getCursor();

            if (currentCursor != m_localCursor) {
                // cursor has been changed. Store the current cursor value
                m_cursorCache = currentCursor;
                super.setCursor(m_localCursor);
            } else {
                // Local cursor set - cache this cursor value instead
                m_cursorCache = cursor;
            }

        } else {
            super.setCursor(cursor);
        }
    }

    /**
     * Sets the cursor value depending on the renderer, provided the renderer implements ICursorProvider.
     * 
     * @param me mouse event passed.
     */
    public void setCursor(MouseEvent me) {

        // Renderer cursor value if defined. A null value is normal for most cell renderers.
        Cursor newCursor = null;
        Point p = me.getPoint();

        int hitColumnIndex = this.columnAtPoint(p);
        int hitRowIndex = this.rowAtPoint(p);

        if ((hitColumnIndex != -1) && (hitRowIndex != -1)) {

            // Check if cell renderer supports ICursorProvider interface
            TableCellRenderer renderer = getCellRenderer(hitRowIndex, hitColumnIndex);

            if (renderer instanceof ICursorProvider) {
                Rectangle cellRect = getCellRect(hitRowIndex, hitColumnIndex, false);
                // p is changed in place to be relative to the cell's top-left corner, which is the
                // form ICursorProvider.getCursor expects.
                p.translate(-cellRect.x, -cellRect.y);

                boolean isEditable = isCellEditable(hitRowIndex, hitColumnIndex);

                // Call Interface Component method to get cursor or null
                newCursor = ((ICursorProvider) renderer).getCursor(p, cellRect, isEditable);
            }
        }

        // Update caches or reset cursor display type only when necessary.
        if ((m_localCursor == null) && (newCursor != null)) {
            // Update stored cursor (will store old local cursor)
            setCursor(newCursor);
        } else if ((newCursor == null) && (m_localCursor != null)) {
            // Reset using previous cached cursor
            setCursor(m_cursorCache);
        }


        // Update with new cursor
        m_localCursor = newCursor;
    }

    @Override
    public void paintCellOverlay(Graphics g, Component component, int row, int column, Rectangle bds) {
        super.paintCellOverlay(g, component, row, column, bds);
    }

    /**
     * @return true if the cell with focus is editable.
     */
    public boolean isFocusedCellEditable() {
        Pair<Integer, Integer> pair = getCellWithFocus();
        boolean editable = false;
        if (pair != null) {
            editable = isCellEditable(pair.getObj1(), pair.getObj2());
        }
        return editable;
    }

    /**
     * Keeps the selection of selectable table panels while the row settings are loaded.
     */
    @Override
    protected void loadTableRowSettings(boolean invokeOutside) {
        ListSelectionModel selectionModel = blockSelectableRemoval();

        super.loadTableRowSettings(invokeOutside);

        unblockSelectionRemoval(selectionModel);
    }

    private ListSelectionModel blockSelectableRemoval() {
        ListSelectionModel selectionModel = getSelectionModel();
        if(selectionModel instanceof AbstractSelectableTablePanel.SelectionModel){
            setSelectionModel(HTableUtils.IMMUTABLE_SELECTION_MODEL);
        }
        return selectionModel;
    }

    private void unblockSelectionRemoval(ListSelectionModel selectionModel) {
        if(selectionModel instanceof AbstractSelectableTablePanel.SelectionModel){
            setSelectionModel(selectionModel);
        }
    }

    public boolean getShowNegativeValuesInRed() {
        return m_showNegativeValuesInRed;
    }

    /**
     * If set to true, this will set all columns to show negative values red.  It will ask all the columns
     * individually if they are HTableCellRenderer.  If so, it'll call their setShowNegativeValuesInRed().  
     *
     * @param showRed Whether or not to show negative values in red.
     */
    public void setShowNegativeValuesInRed(boolean showRed) {
        m_showNegativeValuesInRed = showRed;
    
        TableColumnModel columnModel = getColumnModel();
    
        // Need to retrieve per column HTableCellRenderer
        // assign showRed and repaint.  Done by iteration through columns.
        if (columnModel != null) {
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                TableColumn column = columnModel.getColumn(i);
                TableCellRenderer renderer = column.getCellRenderer();
                if (renderer instanceof HTableCellRenderer) {
                    ((HTableCellRenderer) renderer).setShowNegativeValuesInRed(showRed);
                }
            }
        }
    
        repaint();
    }

    /**
     * Sets the number of significant digits on all HTableCellRenderer columns.
     *
     * @param sigDigits Sets maximum digits to show after the decimal point.
     */
    public void setNumOfSignificantDigits(int sigDigits) {
    
        m_sigDigits = sigDigits;
    
        TableColumnModel columnModel = getColumnModel();
    
        // Need to retrieve per column HTableCellRenderer or descent from it
        // and assign sigDigits. Done by iteration through columns.
        if (columnModel != null) {
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                TableColumn column = columnModel.getColumn(i);
                TableCellRenderer renderer = column.getCellRenderer();
                if (renderer instanceof HTableCellRenderer) {
                    ((HTableCellRenderer) renderer).setNumOfSignificantDigits(sigDigits);
                }
            }
        }
    
        repaint();
    }

    /**
     * @see #setNumOfSignificantDigits(int)
     *
     * @return number of significant digits to be rendered.
     */
    public int getSignificantDigits() {
        return m_sigDigits;
    }

    /**
     * When called, this method will add a sorting capability to the columns.
     */
    public void setSortable() {
        // Set the sortable flag and then set up the sorting in the table - we can then store sorting prefs
        m_sortable = true;
        setupSorting();
    }

    @Override
    public void setSortable(boolean sortable) {
        // Column changes caused by turning sorting on or off are kept out of the stored
        // preferences.
        if (m_columnPrefKeeper != null) {
            m_columnPrefKeeper.ignoreColumnChanges(true);
        }
    
        super.setSortable(sortable);
    
        if (m_columnPrefKeeper != null) {
            m_columnPrefKeeper.ignoreColumnChanges(false);
        }
    }

    private void setupSorting() {
        setSortable(true);
    
        TableModel model = getModel();
        // The wrapper chain is walked so that every SortableTableModel in it, not just the
        // outermost one, always uses comparators.
        while (model instanceof TableModelWrapper) {
            if (model instanceof SortableTableModel) {
                ((SortableTableModel) model).setAlwaysUseComparators(true);
            }
            model = ((TableModelWrapper) model).getActualModel();
        }

        // Restore stored sorting, unless it refers to columns that no longer exist
        if( m_columnPrefKeeper!=null ){
            List<ISortableTableModel.SortItem> stored = m_columnPrefKeeper.getSortingPref();
            if( stored!=null ){
                for(ISortableTableModel.SortItem item: stored){
                    // If any stored sort column index is at or past the current column count, the
                    // whole stored sort is dropped rather than partly applied.
                    if( item.getColumn()  >= getSortableTableModel().getColumnCount()){
                        stored = null;
                        break;
                    }
                }
                if( stored !=null ){
                    getSortableTableModel().setSortingColumns(stored);                   
                }
            }
        }
    
    }

    /**
     * Can be overridden to return a specific comparator for sorting the table.
     * 
     * @return a comparator or null. The default implementation returns null.
     */
    protected Comparator createRowComparator() {
        return null;
    }

    /**
     * Creates the ISortableTableModel used by the table.
     * 
     * @param model the underlying model
     * @return the sortable table model
     */
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        // The comparator is created once when the model is built. A non-null result is used for
        // every column and replaces the per-column comparators.
        final Comparator<?> comparator = createRowComparator();
        return new SortableTableModel(model) {
            @Override
			protected Comparator getComparator(int columnIndex) {
			    if (comparator != null) {
			        return comparator;
			    }
			    return super.getComparator(columnIndex);
			}
			
		    /**
		     * Sorts with the value cache enabled and clears the cache afterwards.
		     */
            @Override
			protected void sort() {
                // m_sortRunning turns on the value cache in the model wrapper built by
                // internalSetModel. The flag and cache are reset after super.sort(); if
                // super.sort() throws, the flag stays true and the cache is not cleared.
                m_sortRunning = true;
		        
		        super.sort();
                
                m_sortRunning = false;
                // The cache can be null after disableCacheForSort, so the clear is guarded.
                if (m_cacheForSorting!=null) {
                    m_cacheForSorting.clear();
                }
                m_cacheStrLength = 0;
		    }
		};
    }
    
    /**
     * Method returning table selection color.
     * Function is overwritten in this class to upgrade color for different look and feel.
     * @return Color selection color
     */
    @Override
    public Color getSelectionBackground() {
        Color c = super.getSelectionBackground();
        
        if (HSystem.upgradeLookAndFeel()) {
            // Color for selection background
            c = HColorUtils.getSelectionBackground();
        }
        
        return c;
    }

    /**
     * Method returning table selection foreground color.
     * Function is overwritten in this class to upgrade color for different look and feel.
     * @return Color foreground color
     */
    @Override
    public Color getSelectionForeground() {
        Color c = super.getSelectionForeground();
        
        if (HSystem.upgradeLookAndFeel()) {
            // Color for selection foreground
            c = HColorUtils.getSelectionForeground();
        }

        return c;
    }

    /**
     * Method returning table grid color.
     * Function is overwritten in this class to upgrade color for different look and feel.
     * @return Color color
     */
    @Override
    public Color getGridColor() {
        Color c = super.getGridColor();
        
        if (HSystem.upgradeLookAndFeel()) {
            // Color for grid
            if (UserPreferences.isVivadoDarkTheme()) {
                c = HColorUtils.getUpgradedColor("#3A4151");
            } else {
	            c = HColorUtils.getUpgradedColor("#CED4D9");
            }
        }
        
        return c;
    }

    /**
     * Method returning table background color.
     * Function is overwritten in this class to upgrade color for different look and feel.
     * @return Color color
     */
    @Override
    public Color getBackground() {
        Color c = super.getBackground();
        
        if (HSystem.upgradeLookAndFeel()) {
            // Color for background
            if (UserPreferences.isVivadoDarkTheme()) {
	            c = HColorUtils.getUpgradedColor("#21222B");
            } else {
	            c = HColorUtils.getUpgradedColor("#FFFFFF");
            }
        }
        
        return c;
    }

    /**
     * Method returning table foreground color.
     * Function is overwritten in this class to upgrade color for different look and feel.
     * @return Color foreground color
     */
    @Override
    public Color getForeground() {
        Color c = super.getForeground();
        
        if (HSystem.upgradeLookAndFeel()) {
            // Color for foreground
            if (UserPreferences.isVivadoDarkTheme()) {
	            c = HColorUtils.getUpgradedColor("#F7F8F9");
            } else {
	            c = HColorUtils.getUpgradedColor("#1C1F28");
            }
        }
        
        return c;
    }

    /**
     * Public method to set Tool Tip text, similar to other Components.
     * 
     * @param tooltipCaption
     * @param resource
     * @param columnHeaderName
     */
    public void setHeaderToolTipTextAt(String tooltipCaption, HResource resource, String columnHeaderName) {
        if (m_headerTips == null) {
            // The header tooltip listener is created lazily on the first call and attached to the
            // header once.
            m_headerTips = new ColumnHeaderToolTips();
            getTableHeader().addMouseMotionListener(m_headerTips);
        }

        // An unknown header name is ignored here, but JTable.getColumn throws for a missing
        // identifier instead of returning null.
        if (getColumn(columnHeaderName) == null) {
            return;
        }

        m_headerTips.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tooltipCaption, resource),
                getColumn(columnHeaderName));
    }

    /**
     * apply the given tip text to the whole column.
     * 
     * @param tooltipCaption
     * @param resource
     * @param columnIndex
     */
    public void setHeaderToolTipTextAt(String tooltipCaption, HResource resource, int columnIndex) {
        if (m_headerTips == null) {
            m_headerTips = new ColumnHeaderToolTips();
            getTableHeader().addMouseMotionListener(m_headerTips);
        }

        TableColumnModel cm = getColumnModel();
        TableColumn tc = cm.getColumn(columnIndex);

        m_headerTips.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tooltipCaption, resource), tc);
    }

    @Override
    public String getToolTipText(MouseEvent event) {

        if (HSystem.isRobotRunningMode()) {
            return null;
        }
        String tip;
        // Setting the skip_tip_scrub client property to Boolean.TRUE makes the table use the plain
        // JTable tooltip. In robot running mode no tooltip is shown at all.
        if (Boolean.TRUE.equals(getClientProperty("skip_tip_scrub"))) {
            tip = super.getToolTipText(event); // Default behavior. No scrubbing.
        } else {
            tip = HTableUtils.getToolTipText(this, event);
        }

        // An empty tooltip is returned as null, so Swing shows no tip.
        return Strings.isValid(tip) ? tip : null;
    }

    @Override
    public JToolTip createToolTip() {
        JToolTip tip = new HOverlapToolTip();
        tip.setComponent(this);
        return HTableUtils.customizeToolTip(this, tip);
    }

    @Override
    public Point getToolTipLocation(MouseEvent event) {
        return HTableUtils.getToolTipLocation(this, event);
    }

    @Override
    public void paintComponent(Graphics g) {
        HTableUtils.applyColorPreferences(this);
    
        super.paintComponent(g);
    }

    /**
     * Disable all the selection modes.
     */
    public void disableSelection() {
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(false);
    }

    /**
     * Returns the column of table with the model index specified.
     * 
     * @param modelIndex
     * @return the table column
     */
    public TableColumn getTableColumn(int modelIndex) {
        return HTableUtils.getTableColumn(this, modelIndex);
    }

    /**
     * Auto sizes all table columns.
     */
    public void sizeAllColumns() {
        HTableUtils.sizeAllColumns(this);
    }

    /**
     * Stretches table to fit the specified column.
     * 
     * @param col
     */
    public void fitColumn(int col) {
        HTableUtils.stretchToFitColumn(this, col);
    }


    /**
     * Hide one column.
     * @param col column index to be hidden.
     */
    public void hideColumn(int col) {
        int[] cols = new int[1];
        cols[0] = col;
        // The cols array is never used. The column is hidden by view index col.
        TableColumnChooser.hideColumn(this, col);
    }

    /**
     * Show one column.
     * @param col column index to be shown.
     */
    public void showColumn(int col) {
        // The from and to indices are both col, so this shows exactly one column.
        TableColumnChooser.showColumn(this, col, col);
    }

    /**
     * Creates the columns and applies the renderers and editors from the column factory methods.
     * 
     * {@inheritDoc} 
     */
    @Override
    public void createDefaultColumnsFromModel() {
        // Column preference changes are ignored while columns are rebuilt and given their
        // renderers and editors, so the rebuild is not stored as a user change.
        this.ignoreColumnPreferenceChanges(true);
        super.createDefaultColumnsFromModel();

        TableColumnModel cm = getColumnModel();
    
        for (int i = 0; i < cm.getColumnCount(); i++) {
            // set default editor & renderer
            TableColumn col = cm.getColumn(i);
    
            TableCellRenderer render = createTableColumnCellRenderer(i);
            col.setCellRenderer(render);
    
            TableCellEditor editor = createTableColumnCellEditor(i);
            col.setCellEditor(editor);
    
            // A minimum width of 1 lets columns be resized down to almost nothing without ever
            // reaching zero width.
            col.setMinWidth(1);

        }

        this.ignoreColumnPreferenceChanges(false);
    }   



    public void ignoreColumnPreferenceChanges(boolean b) {
        if (this.getTableColumnPreferenceKeeper() != null) {
              this.getTableColumnPreferenceKeeper().ignoreColumnChanges(b);
        }
    }

    public TableCellEditor createTableColumnCellEditor(int columnIndex) {
        return null;
    }

    public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
        return null;
    }

    public void setDefaultHeaderRenderer() {
        HTableUtils.setDefaultHeaderRenderer(this);
    }

    @Override
    public Insets getAutoscrollInsets() {
        return m_scrollSupport.getAutoscrollInsets();
    }
    
    @Override
    public void autoscroll(Point cursorLocn) {
        m_scrollSupport.autoscroll(cursorLocn);
    }
    
    
    public int getCheckBoxColumnIndex() {
        return m_checkboxColumnInnerModel;
    }
    
    public void setCheckBoxColumnIndex(int columnIndex) {
        m_checkboxColumnInnerModel = columnIndex;
    }
    
    public void setCheckBoxColumnEnabled(boolean enabled){
        m_enableCheckBoxColumn = enabled;
        if (enabled) {
            // The checkbox header state needs the actual model beneath the wrappers to be a
            // HeaderStyleModel.
            assert (TableModelWrapperUtils.getActualTableModel(getModel()) instanceof HeaderStyleModel) ;
            _enableCheckBoxColumn();
        }

    }

    // Checkbox icon states: 0 unchecked, 1 checked, 2 partially checked
    private void _enableCheckBoxColumn(){
        
        // The header-state listener is only attached when the checkbox column is enabled and its
        // index is set. setCheckBoxColumnIndex must therefore be called before
        // setCheckBoxColumnEnabled(true).
        if ( m_enableCheckBoxColumn && m_checkboxColumnInnerModel != -1 ) {
            // The listener is created once and reused, so updatingCheckboxColumn can detach and
            // re-attach the same instance.
            if (m_checkboxColumnListener ==null) {
                m_checkboxColumnListener = new TableModelListener() {
                    @Override
                    public void tableChanged(TableModelEvent e) {
                        int i_ColumnIndex = convertColumnIndexToView(m_checkboxColumnInnerModel);
                        if (i_ColumnIndex < 0)
                            return;
                        boolean doesContainFalse = false;
                        boolean doesContainTrue = false;
                        for (int i = 0; i < getRowCount(); i++) {
                            Object value = getValueAt(i, i_ColumnIndex);
                            if (value instanceof Boolean) {
                                if ((Boolean) value)
                                    doesContainTrue = true;
                                else
                                    doesContainFalse = true;
                                // Scanning stops early once both true and false have been seen,
                                // because the state is then known to be partial. Cells that are
                                // not Boolean are ignored.
                                if (doesContainTrue == true && doesContainFalse == true)
                                    break;
                            }
                        }
                        
                        int state;
                        if (doesContainTrue && doesContainFalse) {
                            state = 2;
                        }
                        else if (doesContainTrue) {
                            state = 1;
                        }
                        else{
                            // State 0 also covers a column with no rows or no Boolean values.
                            state = 0; 
                        }
            
                        TableModel actualTableModel = TableModelWrapperUtils.getActualTableModel(getModel());
                        if (actualTableModel instanceof HeaderStyleModel){
                            // The header style is read at header row 0 and the inner model column
                            // index, which assumes a single header row in the actual model.
                            CellStyle style = ((HeaderStyleModel) actualTableModel).getHeaderStyleAt(0, m_checkboxColumnInnerModel);
                            if (style != null) {
                                if (style.getIcon() instanceof CheckBoxIcon){
                                    ((CheckBoxIcon) style.getIcon()).setState(state);
                                    getTableHeader().repaint();
                                }
            
                            }
                        }
                    }
                    
                };
            }
            getModel().addTableModelListener(m_checkboxColumnListener);
        }
        
        // The header click listener is inserted on every call, not only the first, so each call
        // adds one more listener.
        JideSwingUtilities.insertMouseListener(getTableHeader(), new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getSource() instanceof CellStyleTableHeader) {
                    CellStyleTableHeader _header = (CellStyleTableHeader) e.getSource();
                    Point p = e.getPoint();
                    TableColumnModel columnModel = _header.getColumnModel();
                    int index = _header.originalColumnAtPoint(p);
                    if (_header.getTable() != null) {
                        if (index >= 0 && index < columnModel.getColumnCount()) {
                            TableModel actualTableModel = TableModelWrapperUtils.getActualTableModel(_header.getTable().getModel(), HeaderStyleModel.class);
                            if (actualTableModel instanceof HeaderStyleModel && ((HeaderStyleModel) actualTableModel).isHeaderStyleOn()){
                                int actualColumnIndex = TableModelWrapperUtils.getActualColumnAt(_header.getTable().getModel(), _header.getTable().convertColumnIndexToModel(index), actualTableModel);
                                // On a nested header the checkbox style is taken from the last
                                // header row, and otherwise from row 0.
                                int rowIndex = (Object) _header instanceof NestedTableHeader ? ((NestedTableHeader) (Object) _header).getRowCount() -1 : 0;
                                CellStyle style = ((HeaderStyleModel) actualTableModel).getHeaderStyleAt(rowIndex, actualColumnIndex);
                                if (style != null) {
                                    if (style.getIcon() instanceof CheckBoxIcon) {
                                        // The icon is assumed centered with the text. The text
                                        // width is estimated as average character width times
                                        // length, and the icon center is shifted left by half of
                                        // that.
                                        int textWidth = style.getText().isEmpty() ? 0 : (Strings.getAveCharWidth(HTable.this) * style.getText().length());
                                        Rectangle headerRect = _header.getHeaderRect(index);
                                        Point iconCenter = new Point(headerRect.x + headerRect.width /2 - textWidth / 2, headerRect.y + headerRect.height / 2);
                                        boolean clickedCheckBox = p.x >= iconCenter.x - style.getIcon().getIconWidth() / 2 && p.x <= iconCenter.x + style.getIcon().getIconWidth() / 2
                                                && p.y >= iconCenter.y - style.getIcon().getIconHeight() / 2 && p.y <= iconCenter.y + style.getIcon().getIconHeight() / 2;
                                        if (clickedCheckBox) {
                                            int state = ((CheckBoxIcon) style.getIcon()).getState();
                                            // partial or unchecked becomes checked, checked becomes unchecked
                                            if (state == 2 || state == 0) {
                                                state = 1;
                                            }
                                            else if (state == 1){
                                                state = 0;
                                            }
                                            ((CheckBoxIcon) style.getIcon()).setState(state);
            
                                            // The state listener is detached during the bulk
                                            // update so each setValueAt does not rescan the whole
                                            // column. Only editable cells are changed, and only
                                            // visible (filtered) rows are touched.
                                            updatingCheckboxColumn(true);
                                            for (int i = 0; i < getRowCount(); i++) {
                                                int actualRow = getActualRowAt(i);
                                                if (actualTableModel.isCellEditable(actualRow, m_checkboxColumnInnerModel)) {
                                                    actualTableModel.setValueAt(state == 1, actualRow, m_checkboxColumnInnerModel);
                                                }
                                            }
                                            updatingCheckboxColumn(false);
            
                                            e.consume();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, m_checkboxColumnInnerModel);
    }

    public void setConsiderAllRowsToSizeAllColumns(boolean val){
        m_considerAllRowsToSizeAllColumns = val;
    }

    public boolean getConsiderAllRowsToSizeAllColumns(){
        return m_considerAllRowsToSizeAllColumns;
    }
    
    protected void updatingCheckboxColumn(boolean isBefore) {

        if (isBefore) {
            // The same listener instance must be removed and re-added. Calls with true and false
            // must be paired, or the listener ends up missing or duplicated.
            getModel().removeTableModelListener(m_checkboxColumnListener);
        } else {
                getModel().addTableModelListener(m_checkboxColumnListener);
        }
    }

    /**
     * Turns eliding off while a header menu action runs.
     */
	@Override
	public void beforeMenuAction(String key , int clickingColumn) {

		m_elideStyles = HTableUtils.getElideStyles(this);
	    // A new array with every element null turns off eliding for each column while the action
	    // runs. afterMenuAction restores the saved array, so the two calls must be paired.
	    HConstant.ELIDE_STYLE[] no_elides = new HConstant.ELIDE_STYLE[ m_elideStyles.length];
	    HTableUtils.setElideStyles(this, no_elides);

	}
 
    /**
     * Called when click on the auto-resize menu.
     */
    @Override
    public void autoResized() {
    }

    /**
     * Returns true to indicate that the columns should be resized when the component is resized.
     */
    @Override
    public boolean resizeColumnsWhenComponentResized() {
        return true;
    }

    /**
     * Restores the eliding saved by beforeMenuAction.
     */
	@Override
	public void afterMenuAction(String key , int clickingColumn) {

	    HTableUtils.setElideStyles(this, m_elideStyles);

	}


    /**
     * Returns the quick filter field for this table. Default is an instance of HTableQuickFilterField.
     * 
     * @return the table QuickTableFilterField
     */
    @Override
    public QuickTableFilterField getFilterField() {
        if (m_filterField == null) {
            m_filterField = createFilterField();
        }
        return m_filterField;
    }

    /**
     * Creates the filter field. By default it returns an HTableQuickFilterField.
     * 
     * @return a new filter field.
     */
    protected HTableQuickFilterField createFilterField() {
        // The filter field starts on an empty model and is pointed at the real model when setModel
        // runs.
        return new HTableQuickFilterField(this, new DefaultTableModel());
    }
    
    public void adjustActiveSelection(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (row >= 0 && !isRowSelected(row))
            setRowSelectionInterval(row, row);
    }

    /**
     * 
     * @return true if no rows in the table
     */
    public boolean isEmpty() {
        return getRowCount() == 0;
    }

    /**
     * Forwards this request to the filterable table model for this table.
     * 
     * @param filter the <code>Filter</code> to add
     * 
     * @see #removeFilter
     */
    @Override
    public void addFilter(Filter filter) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().addFilter(filter);
        }
    }

    /**
     * Forwards this request to the filterable table model for this table.
     * 
     * @param filter the <code>Filter</code> to remove
     * 
     * @see #addFilter
     */
    @Override
    public void removeFilter(Filter filter) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().removeFilter(filter);
        }
    }

    /**
     * Clears the current filter list.
     * 
     * @see #addFilter
     * @see #removeFilter
     */
    @Override
    public void clearFilters() {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().clearFilters();
        }
    }

    /**
     * Turns on or off the filters of the table's IFilterableTableModel.
     * 
     * @param apply <code>true</code> to make sure the filters are applied, <code>false</code> to make sure the filters
     * are not applied.
     * 
     * @see #addFilter
     * @see #removeFilter
     */
    @Override
    public void setFiltersApplied(boolean apply) {

        // If table was being edited when filter applied, then stop or cancel the edit.
        if (isEditing()) {
            // If the edit cannot be committed (for example invalid input), it is cancelled, so a
            // filter change never leaves an editor open on a row that may be filtered out.
            if (!this.getCellEditor().stopCellEditing()) {
                this.getCellEditor().cancelCellEditing();
            }
        }

        IFilterableTableModel model = getFilterField().getDisplayTableModel();
        if (model != null) {
            model.setFiltersApplied(apply);
        }
    }

    /**
     * @see #searchTextChanged
     */
    @Override
    public Collection<Selectable> filterChildren(Selectable parentSelectable) {
        return null;
    }
    
    /**
     * @see #filterChildren
     */
    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
    }
    
    /**
     * 
     * @return the number of items displayed after filtering.
     */
    @Override
    public int getMatchCount() {
        IFilterableTableModel model = getFilterField().getDisplayTableModel();
        return (model != null ? model.getRowCount() : 0);
    }

    
    /**
     * @return the (column, row) of the cell under the mouse pointer, or (-1, -1) if the pointer is not over the table.
     */
    public Point getCellUnderCursor() {
        Point p = SwingUtils.getPointerLocation(this);
        
        // The result is (column, row), not (row, column). It is (-1, -1) when the pointer location
        // is unknown.
        return p != null ? new Point(columnAtPoint(p), rowAtPoint(p)) : new Point(-1, -1);
    }
    
    /**
     * Sets the grouping parent and group name of this table.
     * @param groupingParent the parent object.
     * @param groupName the group name.
     */
    public void setGroupingParent(Object groupingParent, String groupName) {
        m_groupingParent = groupingParent;
        m_groupName = groupName;
    }
    
    /**
     * @return the grouping parent and group name, or null if neither is set.
     */
    public Pair<Object, String> getGroupingParent() {
        // A pair is returned if either value is set, so one of its parts may be null.
        if (m_groupingParent != null || Strings.isValid(m_groupName)) {
            return new Pair<Object, String>(m_groupingParent, m_groupName);
        }
        return null;
    }
    
    private void _clearSTRVariables() {
        m_lastStrMouseEvent = null;
        m_lastStrKeyEvent = null;
        m_lastCellEditRowColumn = null;
    }

    /**
     * Called when cell editing stops; records the edit before notifying the listeners.
     */
    @Override
    protected void fireEditingStopped(Object source, int row, int column) {
        // The edit is recorded before the listeners run, so the row and column still refer to the
        // edited cell.
        processCellEditingSTREvent(row, column);
        super.fireEditingStopped(source, row, column);
    }

    public void processCellEditingSTREvent(int row, int column) {

        // When recording is suppressed, the earlier recorded events are also left untouched.
        if (m_isDontRecordEditTableEvent) {
            return;
        }
        _clearSTRVariables();
        m_lastCellEditRowColumn = new Pair<Integer, Integer>(row, column);
        HSTRUtils.processSTREvent(m_strRunnable, true);
    }


    public void setDontRecordEditTableEvent(boolean isDontRecordEditTableEvent) {
        m_isDontRecordEditTableEvent = isDontRecordEditTableEvent;
    }

    /**
     * Registers the mouse and key listeners that record table events for script recording.
     */
    @Override
    public void initSTRComponentListener(final Runnable r) {
        m_strRunnable = r;
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                _clearSTRVariables();

                // Popup triggers are recorded later on the event queue, after the popup handling
                // has run. Panels with their own popup log through their menu listeners, so they
                // are skipped here.
                if (SwingUtils.isPopupTrigger(e)) {
                    processRightMouseEvent(e);

                    //Dont invoke script logging when recieve right click in abstractSelectableTablePanel since script 
                    //logging will be invoked via popuplistener/menuselectionlistener instead for these table objects.
                    if (AbstractSelectableTablePanel.hasAbstractSelectableTableParent((Component) e.getSource())) {
                        AbstractSelectableTablePanel table = AbstractSelectableTablePanel.getAbstractSelectableTableParent((Component) e.getSource());
                        if (table != null && table.hasPopup()) {
                            return;
                        }
                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            m_lastStrMouseEvent = e;
                            HSTRUtils.processSTREvent(r, false);
                        }
                    });

                } else {
                    // Presses outside any row are not recorded.
                    if (HTable.this.rowAtPoint(e.getPoint()) == -1)
                        return;

                    if (SwingUtils.isDoubleClick(e)) {
                        // Double clicks are recorded in mouseClicked
                        _clearSTRVariables();
                    } else {
                        m_lastStrMouseEvent = e;
                        HSTRUtils.processSTREvent(r, false);
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // On platforms where the popup trigger fires on release, the release is recorded
                // only if the press did not already record an event.
                if (!SwingUtils.isPopupTrigger(e) || m_lastStrMouseEvent != null)
                    return;

                //Dont invoke script logging when recieve right click in abstractSelectableTablePanel since script 
                //logging will be invoked via popuplistener/menuselectionlistener instead for these table objects.
                if (AbstractSelectableTablePanel.hasAbstractSelectableTableParent((Component) e.getSource())) {
                    AbstractSelectableTablePanel table = AbstractSelectableTablePanel.getAbstractSelectableTableParent((Component) e.getSource());
                    if (table != null && table.hasPopup()) {
                        return;
                    }
                }

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The check is repeated here because another handler may have recorded an
                        // event before this queued task runs.
                        if (m_lastStrMouseEvent != null)
                            return;
                        m_lastStrMouseEvent = e;
                        HSTRUtils.processSTREvent(r, false);
                    }
                });
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (!SwingUtils.isDoubleClick(e))
                    return;

                if (HTable.this.rowAtPoint(e.getPoint()) == -1)
                    return;

                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(r, false);

            }

        });

        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // Only Enter, Escape, Up and Down are recorded. All other keys are ignored.
                if (!(SwingUtils.isEnterKeyEvent(e)||SwingUtils.isEscapeKeyEvent(e)||SwingUtils.isUpOrDownKeyEvent(e))) {
                    return;
                }
                m_lastStrMouseEvent = null;
                m_lastStrKeyEvent = null;

                HSTRUtils.processFocusOwner();

                String cmd = null;

                // Enter and Escape are recorded as apply commands, Up and Down as a selection
                if (SwingUtils.isEnterKeyEvent(e)) {
                    cmd = HRobotUtils.generateApplyEnterCommand(HTable.this, true);
                } else if (SwingUtils.isEscapeKeyEvent(e)) {
                    cmd = HRobotUtils.generateApplyEscapeCommand(HTable.this, true);
                } else {
                    // Up and Down are recorded after the table has handled the key, so the
                    // recorded selection is the new one.
                    SwingUtilities.invokeLater(new Runnable() {
                    	
                    	@Override
                        public void run() {
                            m_lastStrMouseEvent = null;
                            m_lastStrKeyEvent = e;
                            HSTRUtils.processSTREvent(r, false);
                        }
                    });
                	return;
                }

                if (Strings.isValid(cmd)) {
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                }
            }

        });

        this.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(r, false);
            }
        });
    }

    public void processMousePressed(MouseEvent e) {
        
        //Store as last mouse event.
        m_lastMouseEvent = e;
        
        // clear any previous REC event and start a new script recording event.
        _clearSTRVariables();

        if (SwingUtils.isPopupTrigger(e)) {
            processRightMouseEvent(e);

            //Dont invoke script logging when recieve right click in abstractSelectableTablePanel since script 
            //logging will be invoked via popuplistener/menuselectionlistener instead for these table objects.
            if (AbstractSelectableTablePanel.hasAbstractSelectableTableParent((Component) e.getSource())) {
                AbstractSelectableTablePanel table = AbstractSelectableTablePanel.getAbstractSelectableTableParent((Component) e.getSource());
                if (table != null && table.hasPopup()) {
                    return;
                }
            }

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    m_lastStrMouseEvent = e;
                    HSTRUtils.processSTREvent(m_strRunnable, false);
                }
            });
        } else {
            if (rowAtPoint(e.getPoint()) == -1)
                return;
            if (SwingUtils.isDoubleClick(e)) {
                _clearSTRVariables();
            } else {
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(m_strRunnable, false);
            }

            
        }
    }

    /**
     * Builds the robot command for the last recorded edit, header click or selection.
     */
    @Override
    public String getRobotCommand() {
        String cmd = null;

        // The priority is a cell edit first, then a header click, then a row selection. All
        // recorded state is cleared afterwards, so each event yields one command.
        if (m_lastCellEditRowColumn != null) {
            cmd = HRobotUtils.generateEditTableCommand(this, m_lastCellEditRowColumn.getObj1(), m_lastCellEditRowColumn.getObj2());
        } else if (m_lastStrMouseEvent != null && m_lastStrMouseEvent.getSource() instanceof JTableHeader) {
            cmd = HRobotUtils.generateSelectTableHeaderCommand(this, m_lastStrMouseEvent, -1);
        }else{
            cmd = HRobotUtils.generateSelectTableCommand(this, m_lastStrMouseEvent , m_lastStrKeyEvent);
        } 

        _clearSTRVariables();

        return cmd;
    }

    private static class ColumnHeaderToolTips extends MouseMotionAdapter {
        // Current column whose tooltip is being displayed.
        // This variable is used to minimize the calls to setToolTipText().
        TableColumn curCol;


        // Maps TableColumn objects to tooltips
        Map tips = new HashMap();

        public void setToolTipText(String tooltip, TableColumn col) {
            if (tooltip == null) {
                tips.remove(col);
            } else {
                tips.put(col, tooltip);
            }
        }

        @Override
        public void mouseMoved(MouseEvent evt) {
            TableColumn col = null;
            JTableHeader header = (JTableHeader) evt.getSource();
            JTable table = header.getTable();
            TableColumnModel colModel = table.getColumnModel();
            int vColIndex = colModel.getColumnIndexAtX(evt.getX());

            // Only a column under the mouse has a tooltip
            if (vColIndex >= 0) {
                col = colModel.getColumn(vColIndex);
            }

            // setToolTipText is only called when the column under the mouse changes. A null
            // column, off the columns, clears the tip.
            if (col != curCol) {
                header.setToolTipText((String) tips.get(col));
                curCol = col;
            }
        }
    }

    private static class HTableColumnChooserPopupMenuCustomizer extends TableColumnChooserPopupMenuCustomizer {
        @Override
        public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {

        }
    }



    /**
     * Menu that sets the eliding for the whole table and stores it in a preference.
     */
    public class HTableElideMenu extends HMenu implements ActionListener {

        private HCheckBoxMenuItem       m_leftMI;
        private HCheckBoxMenuItem       m_middleMI;
        private HCheckBoxMenuItem       m_rightMI;
        private UserPreferences         prefs = UserPreferences.sharedInstance();
        private String preference = "GenericHTableElidePreference";

        /**
         * Constructor.
         */
        public HTableElideMenu() {
            this(null);
        }

       	public HTableElideMenu(String store) {
       		super("Elide Setting",RDIResource.HTable_SET_ELIDING_FOR_TABLE_CELLS);
       		String tip = "Set eliding for the table cells";

       		if( store !=null ){
       			preference = store;
       		}

       		m_leftMI = new HCheckBoxMenuItem("Left", false,RDIResource.HTable_LEFT);
       		m_leftMI.setRequiresTcl( false);
       		m_middleMI = new HCheckBoxMenuItem("Middle", false,RDIResource.HTable_MIDDLE);
       		m_middleMI.setRequiresTcl( false);
       		m_rightMI = new HCheckBoxMenuItem("Right", false,RDIResource.HTable_RIGHT);
       		m_rightMI.setRequiresTcl( false);

       		add(m_leftMI);
       		add(m_middleMI);
       		add(m_rightMI);

       		addActionListener(this);
       		m_leftMI.addActionListener( this);
       		m_middleMI.addActionListener( this);
       		m_rightMI.addActionListener( this);

            // Default to Middle
            String elide = prefs.getPreference( preference, "Middle");
            // Any stored value other than Left or Right selects Middle.
            switch( elide){
            case "Left":
                m_leftMI.setSelected( true);
                break;
            case "Right":
                m_rightMI.setSelected( true);
                break;
            case "Middle":
            default:
                m_middleMI.setSelected( true);
                break;
            }

       	}


       	/**
       	 * Stores the chosen eliding and applies it to the table.
       	 */
       	@Override
       	public void actionPerformed (ActionEvent e) {

           // The item's label text, Left, Middle or Right, is both the stored preference and the
           // input to the elide style lookup. Changing a label changes what is stored.
           String elide = ((HCheckBoxMenuItem)e.getSource()).getText();
           prefs.setPreference(preference, elide);
           // This sets the elide style only on columns whose current renderer is an
           // HTableCellRenderer.
           HTable.this.setElideStyle( Strings.getElideStyle( elide));
        }

    }
}
