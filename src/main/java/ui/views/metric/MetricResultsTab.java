/*
 * Shows metric results for one resolution as a table. The constructor picks a device-object table
 * panel by resolution and attaches a MetricDataTableModel to it. Each call to addResults puts a
 * new MetricResults into that model and rebuilds the rows. initTable collects the distinct objects
 * reported by every stored result, hands them to the panel as rows, and installs a MetricRenderer
 * on the trailing metric columns. The renderer reads each cell's MetricData from the shared model,
 * formats the number with the spec's digit count, and draws the bin color as an icon.
 */
package ui.views.metric;

import com.jidesoft.grid.TableColumnChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.metrics.MetricBin;
import ui.data.metrics.MetricData;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.dlg.device.table.IOBankTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.pblock.PblockTablePanel;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.utils.HMathUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

//==============================================================
// MetricResultsTab
//==============================================================
public class MetricResultsTab extends JPanel
{
   // constructor
   public MetricResultsTab(FloorplanTab fpTab, int res)
   {      
      super(new BorderLayout());
      m_fpTab = fpTab;
      m_resolution = res;
      // The panel must exist before the model is built, because the model is constructed around it
      // and then installed as its table's model.
      this.createTable();
   }
   
   private void createTable()
   {
      // Each resolution maps to its own panel class, for example LOC to the instance panel and
      // TILE to the tile panel.
      if ( m_resolution == MetricSpec.CLOCK_REGION_RESOLUTION ) {
         m_dataTable = new ClockRegionTablePanel(m_fpTab, true);
       
      } else if ( m_resolution == MetricSpec.LOC_RESOLUTION ) {
         m_dataTable = new InstanceTablePanel(m_fpTab, true, false, false, true);
         
      } else if ( m_resolution == MetricSpec.IOBANK_RESOLUTION ) {
         m_dataTable = new IOBankTablePanel(m_fpTab, true);
         
      }else if ( m_resolution == MetricSpec.TILE_RESOLUTION ) {
         m_dataTable = new TileTablePanel(m_fpTab);
         
      } else if ( m_resolution == MetricSpec.PBLOCK_RESOLUTION ) {
         m_dataTable = new PblockTablePanel(m_fpTab, true);
      }
      add(m_dataTable);
      m_model = new MetricDataTableModel(m_fpTab.getFloorplan(), m_dataTable);
      m_dataTable.getTable().setModel(m_model); // create and fill columns and rows
   }
   
   public void initTable()
   {
      // Restores any columns the user hid with the column chooser before the rows are rebuilt.
      if (m_dataTable!= null && m_dataTable.getTable() != null) {
         TableColumnChooser.showAllColumns(m_dataTable.getTable());
      }      
      
      // The set screens out repeats while the list keeps first-seen order, so a tile reported by
      // two metrics becomes one row, placed where the first metric's sorted order put it.
      HashSet<Selectable> objSet = new HashSet<Selectable>(1024);
      // rebuild objs array
      ArrayList<Selectable> objList = new ArrayList<Selectable>(1024);
      Floorplan fp = m_fpTab.getFloorplan();
      // Results are walked in the model's list order, and each one's points in the order
      // createSortedDPIter gives, so together these set the row order.
      for( MetricResults results : m_model.getResultsList() ) { // for each metric
         Iterator<MetricData> dpIter = results.createSortedDPIter(fp.getPlaceApi());
         while ( dpIter.hasNext() ) {
            MetricData dp = dpIter.next();
            Selectable s = dp.getSelectable();
            // At LOC resolution every selectable is cast to Instance, so the results there must
            // hold instances.
            if( m_resolution == MetricSpec.LOC_RESOLUTION ) {
               Instance inst = (Instance) s; 
               // internal instances are listed through their primitive ancestor; only placed ones are added
               if (m_fpTab.getNetlist().isInternal(inst)) {
                  inst = m_fpTab.getNetlist().getPrimitiveAncestor(inst);
               }
               // An instance with no place locations is left out, so unplaced instances do not
               // become rows.
               Collection<PlaceLoc> locs = fp.getConstraintsHandler().findPlaceLocs(inst);
               if (locs.size() > 0) {
                  this.addObj(inst, objList, objSet);
               }
            } else if ( m_resolution == MetricSpec.PBLOCK_RESOLUTION ) {
               // Only points whose object is a PBLOCK become rows in this tab.
               if (s.getObjectType() == RDISelectableType.PBLOCK) {
                  this.addObj(s, objList, objSet);
               }
            } else {
               this.addObj(s, objList, objSet);
            }
         }
      }
      // add to data table
      Iterator objIt = objList.iterator();
      // The panel builds its rows from the collected objects, and the model is then told its data
      // changed.
      m_dataTable.initTable(objIt);
      m_model.fireTableDataChanged();
      // now fit columns
      m_dataTable.sizeAllColumns();
      TableColumnModel cm = m_dataTable.getTable().getColumnModel();
      int columnCount = cm.getColumnCount();
      int specCount = m_model.getResultsList().size();
      // The loop treats the last columns as the metric columns, one per stored result. With 8
      // columns and 2 results it sets renderers on columns 6 and 7, passing each column index to
      // getResults.
      for(int i = columnCount - specCount; i < columnCount; i++ ) {   
         MetricRenderer r = new MetricRenderer(m_model, m_model.getResults(i));
         cm.getColumn(i).setCellRenderer(r);
      }
   }
   
   /**
    * Keeps objList and objSet in step: a Selectable already in the set is ignored, so the list
    * never holds it twice.
    */
   private void addObj(Selectable s, ArrayList<Selectable> objList, HashSet<Selectable> objSet) {
      if (objSet.contains(s))  // don't add duplicates
         return;
      objList.add(s);
      objSet.add(s);
   }
   
   public ArrayList<MetricSpec> getSpecs() { return m_model.getSpecs(); }
   /**
    * Returns the icon for the tab, or null for a resolution outside the five handled.
    */
   public HIcon getIcon()
   {
      if ( m_resolution == MetricSpec.LOC_RESOLUTION ) {
         return HIcon.INST_PRIM_PLACED;
      } else if ( m_resolution == MetricSpec.PBLOCK_RESOLUTION ){
         return HIcon.PBLOCK_WITH_RECTS;
      } else if ( m_resolution == MetricSpec.TILE_RESOLUTION ){
         return HIcon.TILE;
      } else if ( m_resolution == MetricSpec.CLOCK_REGION_RESOLUTION ) {
         return HIcon.CLOCK_REGION;
      } else if ( m_resolution == MetricSpec.IOBANK_RESOLUTION ) {
         return HIcon.IOBANK;
      } else {
         return null;
      }
   }
   
   public int getResolution() { return m_resolution;}
   /**
    * Results already in the model are ignored. Otherwise the structure change can rebuild the
    * column model, so initTable runs after it to refill rows and set the renderers again.
    */
   public void addResults(MetricResults results)
   {
      if ( ! m_model.hasResults(results) ) {
         m_model.addResults(results);
         m_model.fireTableStructureChanged();
         this.initTable();
      }
   }
   /**
    * Row count of the shared model, used in the tab caption.
    */
   public int getCount( ) { return m_model.getRowCount(); }
   
   public String getResolutionName() {
      return MetricSpec.getResolutionName(m_resolution);
   }
   
   //===================================================
   // MetricRenderer
   //===================================================
   private class MetricRenderer extends HTableCellRenderer
   {
      /**
       * The result this renderer's column shows; its spec supplies the digit count and the bins.
       */
      private MetricResults m_results;
      private MetricDataTableModel m_model;
      private NumberFormat m_metricFormatter;
      
      public MetricRenderer(MetricDataTableModel model, MetricResults results)
      {
         m_model = model;
         m_results = results;
         m_metricFormatter = HMathUtils.createDecimalFormat();
         setIconTextGap(SwingUtils.scaleSize(10f));
      }
      
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
      {
         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         // The row index is a view index, and mapRow converts it through the panel table's sorting
         // or filtering before the model lookup.
         HTable htable = m_model.getSelectableTable().getTable();
         MetricData data = m_model.getDPAt(htable.mapRow(row), m_results);
         setEnabled(true);
         if ( data != null) {
            MetricBin bin = m_results.getSpec().getBin(data);
            if ( value instanceof Number ) {
               // The formatter is reused for every cell, so both digit limits are reset each time.
               // With 2 digits, a value of 3.14159 is shown as 3.14.
               int digits = m_results.getSpec().getDigits();
               m_metricFormatter.setMinimumFractionDigits(digits);
               m_metricFormatter.setMaximumFractionDigits(digits);
               setText(m_metricFormatter.format(value));               
            }
            // Values that fall in no bin, or in a bin marked not shown, are drawn disabled.
            if ( bin == null || ! bin.getShow() ) {
               setEnabled(false);
            }
            // With no bin, the icon takes the table background color.
            Color c = ( bin != null ) ? bin.getColor() : table.getBackground();
            HColorFillIcon icon = new HColorFillIcon(c, HIcon.getSmallSize() + SwingUtils.scaleSize(8f), HIcon.getSmallSize() - SwingUtils.scaleSize(2f), 1);
            icon.setBorderColor(Color.gray);
            setIcon(icon);
         } else {
            // Rows with no data for this metric show a blank cell without an icon.
            setIcon(null);
            setText(" ");
         }
         // Text sits left of the icon, and the pair is right-aligned in the cell.
         setHorizontalTextPosition(LEFT);
         setHorizontalAlignment(RIGHT);
         return this;
      }
   }
   
   //===================================================
   // Fields
   //===================================================
   private transient FloorplanTab m_fpTab;
   private PASelectableTablePanel m_dataTable;
   /**
    * One of the MetricSpec resolution constants, fixed at construction; it chooses the panel, the
    * row filter and the icon.
    */
   private int m_resolution;
   /**
    * Holds the stored results and supplies cell values; shared with every MetricRenderer.
    */
   private MetricDataTableModel m_model;
}
