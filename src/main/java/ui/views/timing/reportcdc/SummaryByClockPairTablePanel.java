/*
 * Shows the CDC clock-pair summary in a selectable JIDE table whose text columns render as elided
 * text and whose five count columns render and edit as hyperlink buttons. setResult builds a fresh
 * table model for each result and installs it through setModel, which also hooks the timing view's
 * comparator context into the sortable wrapper. Clicking an enabled count button reaches
 * crossProbeToSection, which passes the section name and path type to each registered listener in
 * the order they were added. hideZeroEndpoints places a filter on the endpoints column, and the
 * inner table caps clock column widths and enables or disables count buttons row by row.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.constr.wizard.ClockDomainCrossingsTableCellButton;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.timing.TimingResultsView;

/**
 * Panel with table of SummaryByClockPairTableModel.
 *
 */
public class SummaryByClockPairTablePanel extends PASelectableTablePanel {
  /**
   * Holds the current model; it is assigned in setModel and is null before the first result and
   * after cleanup.
   */
  private SummaryByClockPairTableModel m_tableModel;
  /**
   * Listeners are notified in the order they were added, and duplicates are kept, so a listener
   * added twice is called twice.
   */
  protected ArrayList<CrossProbeToSectionListener> m_listeners;

  /**
   * Receives a section name such as "clk_a to clk_b" and the path type of the clicked count
   * column.
   */
  public interface CrossProbeToSectionListener {
    public void crossProbeToSection(String sectionName, CDCPathResultTab.PathType pathType);
  }
  
  /**
   * Constructor with parameters.
   * 
   * @param fpTab
   *          the floorplan tab
   */
  public SummaryByClockPairTablePanel(FloorplanTab fpTab) {
    super(fpTab, true, PAResourceQtoS.SummaryByClockPairTablePanel_TABLE);
    String tip = "Table";
    m_listeners = new ArrayList<>();
    setVisible(true);
    setDragEnabled(true);
  }
  
   /**
   * The parameter res can be null If null is passed in, clear the table.
   * 
   * @param res
   *          CDC results
   */
  public void setResult(CDCResults res) {
    // A null result clears the table. Any other result gets a new model that is given the table's
    // font metrics before it is installed, and columns are sized only after installation.
    if (res == null) {
      clearTable();
    }
    else {
      SummaryByClockPairTableModel model = new SummaryByClockPairTableModel(res, getProjectTab());
      model.setFontMetrics(m_table);
      setModel(model);
      
      sizeAllColumns();
    }
  }

  public FloorplanTab getFloorplanTab() {
    return (FloorplanTab) m_projTab;
  }

  /**
   * Create a table instance for this panel.
   * 
   * @return HTable object
   */
  @Override
  protected HTable createTable() {
    m_table = new SummaryByClockPairTable(getResource());
    // Installs JIDE rollover handling on the table, which the hyperlink count cells use to react
    // to the mouse.
    RolloverTableUtils.install(m_table);
    return m_table;
  }

  @Override
  protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
    return new HTableColumnChooserPopupMenuCustomizer(this);
  }

  public void sortColumn(int columnId) {
    // Takes a column id and converts it to the column's current number before sorting;
    // m_tableModel must be set, so a result has to be loaded first.
    m_table.sortColumn(m_tableModel.getColumnNumber(columnId));
  }

  @Override
  protected void initPopup(JPopupMenu popup) {
    addElideMenu(popup);
  }

  private void addElideMenu(JPopupMenu popup) {
    // The menu is keyed by the same preference that createTableColumnCellRenderer reads its elide
    // style from.
    popup.add(m_table.new HTableElideMenu("REPORT_CDC_ELIDE_SETTING"));
  }

  /**
   * Overriding PASelectableTablePanel.getToolTipText
   */
  @Override
  protected String getToolTipText(Selectable s) {
    return s.getInfo(true);
  }

  @Override
  protected void setModel(TableModel model) {
    // The typed model is stored before super.setModel, so any column renderers or editors built
    // while the model is installed already see the new m_tableModel.
    m_tableModel = (SummaryByClockPairTableModel) model;
    super.setModel(model);

    // m_table.getModel() returns the outer wrapper. The sortable layer is looked up in the wrapper
    // chain and given the timing view's comparator context, and this step is skipped when no
    // sortable layer is found.
    TableModel outerModel = m_table.getModel();
    TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(
      outerModel, SortableTableModel.class);
    if (sortableModel != null) {
      ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
    }
  }
  
  @Override
  public void initSelectableTable(Iterator pathIter) {
  }

  @Override
  public Selectable getObject(int row) {
    return null;
  }
  
  @Override
  public void clearTable() {
    super.clearTable();
  }

  /**
   * Returns the total number of items in the table
   * 
   * @return the number of items in the table
   */
  public int getTotalItemCount() {
    // Counts the rows of the inner model, so rows hidden by the zero-endpoint filter are still
    // included; the result is 0 when no model is set.
    return m_tableModel == null ? 0 :  m_tableModel.getRowCount();
  }
  
  /**
   * Toggles filtering of rows with zero endpoints 
   * 
   * @param hide true to hide zero endpoints
   */
  public void hideZeroEndpoints(boolean hide) {
    IFilterableTableModel filterableTableModel = getFilterableTableModel();

    // Delete previous filters for the endpoint column
    filterableTableModel.removeAllFilters(SummaryByClockPairTableModel.ENDPOINTS_COL);

    // A filter is added for both settings; with hide false it filters nothing, and the removal
    // just before keeps repeated calls from piling up filters.
    filterableTableModel.addFilter(
        SummaryByClockPairTableModel.ENDPOINTS_COL, 
        new AbstractTableFilter() {
          @Override
          public boolean isValueFiltered(Object value) {
            int column = getColumnIndex();
            
            if (column == SummaryByClockPairTableModel.ENDPOINTS_COL) {
              String stringValue = value.toString();
              // A cell is hidden only when its text is exactly "0" and hide is true; for example,
              // 0 endpoints is hidden and 12 is kept.
              if (stringValue.equals("0") && hide) { 
                return true;
              }
            }
            return false;
          }
        }
    );
    // Filters on the model take effect only once applying them is switched on.
    filterableTableModel.setFiltersApplied(true);
  }
  
	@Override
	public void cleanup() {
		// Detaches from floorplan events and Swing listeners before clearing the contents and
		// running base cleanup; m_tableModel is nulled last.
		m_projTab.getFloorplan().removeEventListener(this);
    SwingUtils.removeAllListeners(this);
    clearAll();
    super.cleanup();
    m_tableModel = null;
	}

	public void addCrossProbeToSectionListener(CrossProbeToSectionListener listener) {
	  // Null listeners are ignored.
	  if (listener != null) {
	    m_listeners.add(listener);
	  }
	}
	
	/**
	 * Entry point used by the count-cell editor-renderer when a nonzero count is clicked.
	 */
	public void crossProbeToSection(String sectionName, CDCPathResultTab.PathType pathType) {
	  fireCrossProbeToSection(sectionName, pathType);
	}
	
	protected void fireCrossProbeToSection(String sectionName, CDCPathResultTab.PathType pathType) {
	  for (CrossProbeToSectionListener listener : m_listeners) {
	    listener.crossProbeToSection(sectionName, pathType);
	  }
	}
	
  /**
   * Table used by this panel; it limits clock column widths, stores the column preference key, and
   * chooses renderers and editors by column id.
   */
  private class SummaryByClockPairTable extends HTable {
    private String m_columnPrefKey;

    private SummaryByClockPairTable(HResource resource) {
      super(resource);
    }

    @Override
    public void autoResized() {
      List<TableColumn> cols = new ArrayList<TableColumn>();

      cols.add(HTableUtils.findTableColumn(this,
        SummaryByClockPairTableModel.SRC_CLOCK_COL));
      cols.add(HTableUtils.findTableColumn(this,
        SummaryByClockPairTableModel.DEST_CLOCK_COL));

      for (TableColumn column: cols) {
        if (column != null) {
          int w = column.getWidth();

          // At scale 1, a clock column 260 wide gets a preferred width of 200, while one 205 wide
          // is left as it is; columns that are not found come back null and are skipped.
          if (w > SwingUtils.scaleSize(210.0f)) {
            column.setPreferredWidth(SwingUtils.scaleSize(200.0f));
          }
        }
      }
    }

    @Override
    public void setModel(TableModel model) {
      // The key is set before super.setModel so that column preferences are stored under this
      // table's key; if the outer m_table is still null, no keeper is updated.
      m_columnPrefKey = "CDC_SUMMARY_BY_CLOCK_PAIR_TABLE_COLUMNS";

      HTableColumnPreferenceKeeper columnKeeper = SummaryByClockPairTablePanel.this.m_table == null ? null
          : SummaryByClockPairTablePanel.this.m_table.getTableColumnPreferenceKeeper();
      
      if (columnKeeper != null) {
        columnKeeper.setPrefKey(m_columnPrefKey);
      }

      super.setModel(model);
    }

    /**
     * Create a table cell renderer for the given column: elided text for the
     * text columns and hyperlink buttons for the count columns.
     */
    @Override
    public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
      // The elide style comes from the shared preference, defaults to "Middle", and is read again
      // each time a renderer is created.
      HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences
          .sharedInstance().getPreference("REPORT_CDC_ELIDE_SETTING", "Middle"));
      int columnId = m_tableModel.getColumnId(columnIndex);
      switch (columnId) {
        case SummaryByClockPairTableModel.SEVERITY_COL:
        case SummaryByClockPairTableModel.SRC_CLOCK_COL:
        case SummaryByClockPairTableModel.DEST_CLOCK_COL:
        case SummaryByClockPairTableModel.CDC_TYPE_COL:
        case SummaryByClockPairTableModel.EXCEPTIONS_COL: {
          HTableCellRenderer cr = new HTableCellRenderer(false, getSignificantDigits());
          cr.setElideStyle(elideStyle);
          return cr;
        }
        case SummaryByClockPairTableModel.ENDPOINTS_COL:
        case SummaryByClockPairTableModel.SAFE_COL:
        case SummaryByClockPairTableModel.UNSAFE_COL:
        case SummaryByClockPairTableModel.UNKNOWN_COL:
        case SummaryByClockPairTableModel.NO_ASYNC_REG_COL: {
          // Each count column gets its own new hyperlink editor-renderer, tied to this panel and
          // the current model.
          return new SummaryByClockPairTableCellEditorRenderer(SummaryByClockPairTablePanel.this, m_tableModel);
        }
        default:
          return new HTableCellRenderer(false, getSignificantDigits());
      }
    }

    /**
     * Enables the count button unless its text is "0" or the row's CDC Type is "Safely Timed"; for
     * example, a count of 3 on a Safely Timed row is shown disabled.
     */
    protected void showAsHyperlink(ClockDomainCrossingsTableCellButton button, int row, int column) {
      int typeColumnId = m_tableModel.getColumnId(SummaryByClockPairTableModel.CDC_TYPE_COL);
      // getActualRowAt turns the view row into the model row before the CDC Type is read.
      Object object = m_tableModel.getValueAt(getActualRowAt(row), typeColumnId);
      
      boolean safelyTimed = object instanceof String && object.equals("Safely Timed");
      
      button.setEnabled(!button.getText().equals("0") && !safelyTimed);
    }
    
    @Override
    public Component prepareEditor(TableCellEditor tableCellEditor, int row, int column) {
      Component component = super.prepareEditor(tableCellEditor, row, column);
      if (component instanceof ClockDomainCrossingsTableCellButton) {
        // Editors get the same enabling as renderers, so the button that a click lands on matches
        // the one that was drawn.
        showAsHyperlink((ClockDomainCrossingsTableCellButton)component, row, column);
      }
      return component;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      Component component = super.prepareRenderer(renderer, row, column);
      // The foreground follows row selection so that text stays readable on the selection
      // background.
      Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();
      int columnId = m_tableModel.getColumnId(column);
      if (columnId == SummaryByClockPairTableModel.SEVERITY_COL) {
        // Severity cells rendered as styled labels get the severity's small icon beside the text.
        if (component instanceof StyledLabel) {
          Object object = getValueAt(row, columnId);
          if (object instanceof CDCSeverity) {
            CDCSeverity severity = (CDCSeverity)object;
            ((StyledLabel)component).setIcon(severity.getIcon().getSmallIcon());
          }
        }
      } 
      else if (component instanceof ClockDomainCrossingsTableCellButton) {
        showAsHyperlink((ClockDomainCrossingsTableCellButton)component, row, column);
      }
      component.setForeground(color);
      return component;
    }

    /**
     * Get the cell editor of a given column of the table. The count columns
     * get hyperlink editors; the others use the default editor.
     * 
     * @param columnIndex
     *          column index
     * @return table cell editor
     */
    @Override
    public TableCellEditor createTableColumnCellEditor(int columnIndex) {
      int columnId = m_tableModel.getColumnId(columnIndex);
      switch (columnId) {
        case SummaryByClockPairTableModel.SEVERITY_COL:
        case SummaryByClockPairTableModel.SRC_CLOCK_COL:
        case SummaryByClockPairTableModel.DEST_CLOCK_COL:
        case SummaryByClockPairTableModel.CDC_TYPE_COL:
        case SummaryByClockPairTableModel.EXCEPTIONS_COL:
            return super.createTableColumnCellEditor(columnIndex);
        case SummaryByClockPairTableModel.ENDPOINTS_COL:
        case SummaryByClockPairTableModel.SAFE_COL:
        case SummaryByClockPairTableModel.UNSAFE_COL:
        case SummaryByClockPairTableModel.UNKNOWN_COL:
        case SummaryByClockPairTableModel.NO_ASYNC_REG_COL:
            // Count columns get editors so that clicks reach the hyperlink action listener, while
            // the text columns keep the default editor.
            return new SummaryByClockPairTableCellEditorRenderer(SummaryByClockPairTablePanel.this, m_tableModel);
        default: 
            return super.createTableColumnCellEditor(columnIndex);
      }
    }
  }
}
