/*
 * Shows the spec's bins in a table and rewrites them on insert, delete, color edits and default
 * restore. The inner model holds its own copies of the spec's bins. Edits work on those copies,
 * and onApply writes them back to the spec, saves user preferences and redraws the chart. Edits
 * come from a right-click popup and from the ActionListener commands "new" and "remove". Selection
 * changes and re-initialisation ask the owning options panel to refresh its toolbar. isModified
 * compares the copies with the spec's bins one by one.
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HeaderStyleModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.frank.frmwork.FrankUserPreference;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.build.aie.aiemetrics.AieMetricsReportContainer;
import ui.frank.util.FrankUtils;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

/**
 * Table panel for showing bins in an AIE Technology Metrics chart.
 * 
 */
@SuppressWarnings("serial")
public class AieMetricsBinTablePanel extends HPanel implements ActionListener
{
  private final AieMetricsReportContainer m_reportContainer;
  private UserPreferences       m_prefs;
  private HTable                m_table;
  private AieMetricsBinsModel   m_tableModel;
  private AieMetricsSpec        m_spec;
  /**
   * This panel asks it to refresh its toolbar whenever the selection or the spec changes.
   */
  private final AieMetricsOptionsPanel m_toolbarOwner;
    
  public AieMetricsBinTablePanel(AieMetricsSpec spec, AieMetricsReportContainer reportContainer, AieMetricsOptionsPanel toolbarOwner)
  {
    setLayout(new BorderLayout() );
    m_reportContainer = reportContainer;
    m_toolbarOwner = toolbarOwner;
    // These shared preferences receive the spec each time the model applies its changes.
    m_prefs = UserPreferences.sharedInstance();
    // createPanel must run before init, because init fills the model that createPanel creates.
    createPanel();
    init(spec);
  }
  
  private void createPanel()
  {
    String tip = "Aie Metrics Bin Table";
    
    m_table = new HTable(FrankResource.AieMetricsBinTablePanel_AIE_METRICS_BIN_TABLE) 
    {
      @Override
      public String getTableColumnPreferenceKey()
      {
        return "AieMetricsBinTableColumns";
      }
    };
  
    m_tableModel = new AieMetricsBinsModel();
    m_table.setModel(m_tableModel);

    // Keep the toolbar in sync with the table selection
    m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
    {
      public void valueChanged(ListSelectionEvent e) 
      {
        updateToolbar();
      }
    });
    // The first two columns (From and To) are kept narrow, and the last column takes the extra
    // width.
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    
    TableColumnModel cm = m_table.getColumnModel();
    cm.getColumn(0).setPreferredWidth(30);
    cm.getColumn(1).setPreferredWidth(30);

    // Column sizing is skipped in incognito mode, here and after every data change.
    if (!m_reportContainer.isIncognitoMode() ) m_table.sizeAllColumns();    
    
    listenToMice();
    
    JPanel panel = new JPanel(new BorderLayout() );
    // The table is not inside a scroll pane, so its header has to be added by hand.
    panel.add(m_table.getTableHeader(), BorderLayout.PAGE_START);
    panel.add(m_table, BorderLayout.CENTER);
    this.add(panel, BorderLayout.CENTER);
  }

  private void initTable()
  {
    // Copies the bins from m_spec, so m_spec must already be set; init does this first.
    m_tableModel.initTable();
    if (!m_reportContainer.isIncognitoMode() )  m_table.sizeAllColumns();
    updateTableModel();
  }
  
  private void updateTableModel()
  {
    // Makes the table re-read every row after bins were inserted, deleted or reloaded.
    m_tableModel.fireTableDataChanged();
    if (!m_reportContainer.isIncognitoMode() ) m_table.sizeAllColumns();
  }
  
  private void updateToolbar()
  {
    m_toolbarOwner.updateToolbar();
  }
  
  /**
   * Set AieMetricsSpec directly.
   * 
   * @param spec
   */
  public void setMetricsSpec(AieMetricsSpec spec)
  {
    init(spec);
  }
  
  /**
   * Order matters: store the spec, reload the copies from it, then refresh the toolbar against the
   * new rows.
   */
  private void init(AieMetricsSpec spec)
  {
    m_spec = spec;
    initTable();
    updateToolbar();
  }
  
  public boolean isModified()
  {
    return m_tableModel.isModified();
  }
  
  private class AieMetricsBinsModel extends AbstractTableModel implements HeaderStyleModel
  {
    private static final int FROM_COL = 0;
    private static final int TO_COL = 1;
    private static final int COLOR_COL = 2;
    private ColumnInfoMgr   m_colnInfoMgr;
  
    // Backing list for table
    private ArrayList<AieMetricsBin> m_bins = new ArrayList<AieMetricsBin>();
    
    public AieMetricsBinsModel()
    {
      initColumnInfos();
    }
  
    /**
     * Placeholder headers; initTable replaces them with the "(%)" labels each time the table is
     * loaded.
     */
    protected void initColumnInfos()
    {
      m_colnInfoMgr = new ColumnInfoMgr();
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL, Float.class, "From"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL, Float.class, "To"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLOR_COL, Color.class, "Color"));      
    }
        
    public int getColumnId(int col) { return m_colnInfoMgr.getColumnId(col); }    
    public int getColumnNumber(int columnId) { return m_colnInfoMgr.getColumn(columnId); }

    @Override
    public boolean isCellEditable(int row, int col)
    {
      // Only the color can be edited in place; bounds change only through insert and delete, which
      // keep the bins contiguous.
      return col == COLOR_COL;
    }
      
    @Override
    public int getRowCount() { return m_bins.size(); }
    
    @Override
    public int getColumnCount() { return m_colnInfoMgr.getColumnCount(); }
    
    @Override
    public String getColumnName(int col) { return m_colnInfoMgr.getColumnName(col);   }
    
    @Override
    public Class getColumnClass(int col) { return m_colnInfoMgr.getColumnClass(col);   } 

    
    @Override
    public Object getValueAt(int row, int col)
    {
      AieMetricsBin bin = m_bins.get(row);
      switch (col) {
      case FROM_COL: return bin.getFrom();
      case TO_COL: return bin.getTo();
      case COLOR_COL: return bin.getColor();
      }
      // An unknown column shows this marker instead of failing.
      return "<error>";      
    } 
       
    
    @Override
    public void setValueAt(Object value, int row, int col) 
    {
      // A negative row is reported through HSystem and the edit is dropped.
      if (row < 0) {
        HSystem.throwException(" negative row", true);
        return;
      }
      
      AieMetricsBin bin = m_bins.get(row);
      switch (col) {
      case COLOR_COL: 
        Color c = (Color)value;
        // A null color leaves the bin unchanged, but the spec is still applied and saved below.
        if (c != null) bin.setColor(c);
        break;
      }
      
      // Each color edit is applied at once, so there is no separate confirm step for the table.
      onApply();
    }
    
    public boolean isModified()
    {
      // A different bin count means a change without comparing any bins.
      if (m_bins.size() != m_spec.getBinCount() ) return true;
      
      Iterator<AieMetricsBin> thisIt = m_bins.iterator();
      Iterator<AieMetricsBin> thatIt = m_spec.createBinIterator();
      
      // Compares the bins in order, by color and both bounds, so a reordered or recolored list
      // counts as modified.
      while(thisIt.hasNext() && thatIt.hasNext() ) {
        AieMetricsBin thisBin = thisIt.next();
        AieMetricsBin thatBin = thatIt.next();
        if (!thisBin.equals(thatBin)) return true;
      }
      
      return false;
    }
    
    public void initTable()
    {
        // The column info is rebuilt on every load, so the headers always show the percentage
        // labels.
        m_colnInfoMgr = new ColumnInfoMgr();
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL, Float.class, "From (%)"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL, Float.class, "To (%)"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLOR_COL, Color.class, "Color"));      
        
        initTable(m_spec.getBins() );
    }    
       
    public void initTable(Collection<AieMetricsBin> bins)
    {
      m_bins.clear();
      for (AieMetricsBin bin : bins) {
        AieMetricsBin thatBin = bin;
        // Copying keeps table edits away from the spec's own bins until onApply.
        AieMetricsBin thisBin = new AieMetricsBin(thatBin);
        m_bins.add(thisBin);
      }
    }
    
    public void onApply()
    {
      m_spec.setBins(m_bins);
      m_spec.savePreferences(m_prefs);
      
      // Redraws the chart so that it shows the bins just saved.
      m_reportContainer.updateChart();
    }

    /**
     * Removes a bin and gives its range to a neighbour, so the range stays covered. With bins
     * 0–20, 20–50 and 50–100, deleting 20–50 widens the previous bin to 0–50, and deleting 0–20
     * makes the next bin start at 0.
     */
    public void deleteBin(AieMetricsBin bin)
    {
      // The only bin is never removed; canDelete also disables deletion when every row is
      // selected.
      if (m_bins.size() == 1) {
        HSystem.throwException("Attempt to delete last bin - denied.", true);
        return;
      }
      // indexOf matches by equals, so it finds the first bin with the same color and bounds.
      int idx = m_bins.indexOf(bin);
      if (idx == 0) {
        AieMetricsBin nextBin = m_bins.get(1);
        nextBin.setBounds(bin.getFrom(), nextBin.getTo() );
      } else {
        AieMetricsBin prevBin = m_bins.get(idx-1);
        prevBin.setBounds(prevBin.getFrom(), bin.getTo() );
      }
      m_bins.remove(bin);
    }

    public AieMetricsBin getBin(int row)
    {
      return m_bins.get(row);
    }

    /**
     * Splits thisBin at to. The new lower bin runs from the old start to to in c1, thisBin keeps
     * to to its old end in c2, and the new bin is placed before it. Splitting 0–50 at 20 gives
     * 0–20 and 20–50.
     */
    public void insertBin(AieMetricsBin thisBin, Float to, Color c1, Color c2)
    {
      AieMetricsBin newBin = new AieMetricsBin(thisBin.getFrom(), to, c1);
      thisBin.setBounds(to, thisBin.getTo() );
      thisBin.setColor(c2);
      int idx = m_bins.indexOf(thisBin);
      m_bins.add(idx, newBin);
    }

    /**
     * Places a new bin over the existing ones, trimming, removing or splitting any bin it
     * overlaps. With bins 0–30, 30–60 and 60–100, inserting 20–70 trims the first bin to 0–20,
     * deletes 30–60 and moves the last bin to 70–100. The sorted result is 0–20, 20–70, 70–100.
     */
    public void insertBin(float from, float to, Color c)
    {
      ArrayList<AieMetricsBin> binsToDelete = new ArrayList<AieMetricsBin>();
      ArrayList<AieMetricsBin> binsToAdd = new ArrayList<AieMetricsBin>();
      
      AieMetricsBin binToAdd = new AieMetricsBin(from, to, c);
      binsToAdd.add(binToAdd);
            
      for (AieMetricsBin bin : m_bins) {
        float binFrom = bin.getFrom();
        float binTo = bin.getTo();
        
        //   [binFrom,binTo]       [from,to]
        
        if (binFrom >= to || binTo <= from) {
          // no overlap - leave the bin as it is
          
        } else if (binFrom >= from && binTo <= to) {
          // fully covered by the new bin - delete it
          binsToDelete.add(bin);
          
        } else if (binFrom < from && binTo > to) {
          // new bin lies inside - split into a lower and an upper part
          AieMetricsBin newUpper = new AieMetricsBin(bin);
          // For example, inserting 40–60 into a single bin 0–100 leaves 0–40 and a same-colored
          // copy 60–100 on either side of the new bin.
          binsToAdd.add(newUpper);
          newUpper.setBounds(to, binTo);
          bin.setBounds(binFrom, from);
          
        } else if (from <= binFrom) {
          // The bin starts inside the new range and ends past it, so only its start moves up to
          // to.
          bin.setBounds(to, bin.getTo() );
          
        } else if (to >= binTo) {
          // The bin starts before the new range and ends inside it, so only its end moves down to
          // from.
          bin.setBounds(bin.getFrom(), from);
        }
      }
      
      // Removal waits until the loop has finished, because removing from m_bins while iterating it
      // would throw ConcurrentModificationException.
      for (AieMetricsBin bin: binsToDelete) m_bins.remove(bin);
      m_bins.addAll(binsToAdd);
      
      // Sorting by the start value restores ascending order after the new bins were appended at
      // the end of the list.
      Collections.sort(m_bins, new Comparator<AieMetricsBin>() {
        @Override
        public int compare(AieMetricsBin bin0, AieMetricsBin bin1) {
          if (bin0.getFrom() < bin1.getFrom() ) return -1;
          if (bin1.getFrom() < bin0.getFrom() ) return 1;
          return 0;
        } } ); 
    }
    
    ////////////////
    // HeaderStyleModel interface
    ///////////////
    @Override 
    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) 
    {
      return null;
    }
    
    @Override
    public boolean isHeaderStyleOn() 
    {
      return true;
    }
    
  }

  public TableModel getTableModel()
  {
    return m_tableModel;
  }
  
  /**
   * The popup is built anew on every right-click, so its enabled items reflect the current
   * selection.
   */
  private void listenToMice()
  {
    MouseListener l = new MouseAdapter()
    {      
      public void mousePressed(MouseEvent mouseEvent)
      {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
          JPopupMenu p = new HPopupMenu();
          
          HMenuItem item = new HMenuItem("Insert Bin...", HIcon.ADD, FrankResource.AieMetricsBinTablePanel_INSERT_BIN);
          item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
              addRow();
            } } );
          p.add(item);
          enableNewBin(item);

          item = new HMenuItem("Delete Bin(s)", HIcon.REMOVE_ROW, FrankResource.AieMetricsBinTablePanel_DELETE_BIN);
          item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
              removeRow();
            } } );
          p.add(item);
          enableDeleteBin(item);

          p.addSeparator();
          p.addSeparator();

          item = new HMenuItem("Restore Defaults", FrankResource.AieMetricsBinTablePanel_RESTORE_DEFAULTS);
          item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
              restoreDefaults();
            }});
          p.add(item);
          
          SwingUtils.showPopup(p, m_table, mouseEvent);
        }
      }
    };
    
    m_table.addMouseListener(l);
  }
    
  
  
  /**
   * Deletion needs a selection that leaves at least one row; with three rows and all three
   * selected, this returns false.
   */
  public boolean canDelete()
  {
    int[] selRows = m_table.getSelectedRows();
    if (selRows.length == 0) return false;
    return selRows.length != m_tableModel.getRowCount();
  }
  
  public boolean canInsert()
  {
    return true;
  }

  public void removeRow()
  {
    int[] selRows = m_table.getSelectedRows();
    
    // collect the bins first so row indexes don't shift while deleting
    ArrayList<AieMetricsBin> binsToDelete = new ArrayList<AieMetricsBin>(selRows.length);
    for (int i = 0; i < selRows.length; i++) {
      AieMetricsBin bin = m_tableModel.getBin(selRows[i]);
      binsToDelete.add(bin);
    }
    
    // Deletions run in sequence, so each neighbour merge sees the bounds left by the one before
    // it.
    for (AieMetricsBin bin : binsToDelete) {
      m_tableModel.deleteBin(bin);
    }
    updateTableModel();
    // Writes the result back to the spec, saves it and redraws the chart.
    onApply();
  }

  
  //--------------
  // enable methods
  
  private void enableDeleteBin(HMenuItem item)
  {
    boolean canDelete = canDelete();
    item.setEnabled(canDelete);      
  }
    
  private void enableNewBin(HMenuItem item)
  {
    item.setEnabled(canInsert() );
  }

  //-------- 
  //  ActionListener methods
  //--------  
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();
    // Handles the toolbar commands "new" and "remove"; any other command is ignored.
    if (cmd.equals("new") ) { addRow(); }
    else if (cmd.equals("remove") ) { removeRow(); }
  }

  public void onApply()
  {
    m_tableModel.onApply();
    // fireEvent only repaints the table.
    fireEvent();
  }
  
  public void restoreDefaults()
  {
    // Load the defaults into the spec from a fresh set of preferences
    UserPreferences prefs = new FrankUserPreference();    
    m_spec.loadPreferences(prefs);
    
    // Reloads the table from the restored spec; onApply then saves those defaults into the shared
    // preferences.
    init(m_spec);
    onApply();
  }
  
  public void addRow()
  {
    // The dialog checks the range against this spec's minimum and maximum before it allows OK.
    AieMetricsAddBinDialog dlg = new AieMetricsAddBinDialog(FrankUtils.getActiveMainWindow(), m_spec);
    dlg.showDialog();
    if (dlg.isOK() ) {
      m_tableModel.insertBin(dlg.getFrom(), dlg.getTo(), dlg.getColor() );
    }
    
    // These steps run even when the dialog was cancelled, so the spec is saved and the chart
    // redrawn either way.
    updateTableModel();
    onApply();
  }
  
  private void fireEvent()
  {
    m_table.repaint();
  }
}
