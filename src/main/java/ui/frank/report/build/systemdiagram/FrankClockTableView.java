/*
 * Shows a system diagram's clocks in a searchable, selectable table. The constructor builds
 * ClockTableModel, which copies the diagram's clocks into a row list. The overridden createTable
 * picks a renderer for each column and also builds a hidden search toolbar. initSelectableTable
 * refills the same model from another iterator, and getObject maps a row index back to its Clock.
 * When the diagram is null the constructor returns before any model exists, so m_tableModel stays
 * null.
 */
package ui.frank.report.build.systemdiagram;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.systemdiagram.Clock;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;

public class FrankClockTableView extends FrankSelectableTablePanel {
   /**
    * Column indexes shared by the model's switches and by the renderer choice in createTable;
    * NUM_COLS must equal their count.
    */
   private final static int NAME_COL = 0;
   private final static int SCALABLE_COL = 1;
   private final static int DEF_FREQ_COL = 2;
   private final static int REQ_FREQ_COL = 3;
   private final static int ACH_FREQ_COL = 4;
   private final static int NUM_COLS = 5;
   private ClockTableModel m_tableModel;
   private FrankSystemReportView m_view;
   private HToolBar m_toolBar;

   FrankClockTableView(FrankSystemReportView view) {
      super(FrankResource.FrankMemoryTableView_MEMORY_TABLE);

      String tip = "Clock Table";

      m_view = view;
      // Without a diagram neither the model nor the column sizing is set up.
      if (view.getSystemDiagram() == null) {
         return;
      }

      m_tableModel = new ClockTableModel();
      setModel(m_tableModel);

      // Column sizing runs only outside incognito mode.
      if (!m_view.isIncognitoMode()) {
         sizeAllColumns();
      }
   }

   @Override
   protected HTable createTable() {
      m_table = new HTable(getResource()) {

         @Override
         public String getTableColumnPreferenceKey() {
            return "FRANK_CLOCK_COL";
         }

         // Scalable gets a boolean renderer, the three frequency columns a right-aligned text
         // renderer so the formatted numbers line up, and every other column the default renderer
         // with the name column marked as the icon column.
         public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            if (columnIndex == SCALABLE_COL) {
               return new AbstractSelectableTablePanel.BooleanCellRenderer(FrankClockTableView.this);
            }
            else if ((columnIndex == DEF_FREQ_COL) || (columnIndex == REQ_FREQ_COL) || (columnIndex == ACH_FREQ_COL)) {
               return new AbstractSelectableTablePanel.CellRenderer(FrankClockTableView.this) {
                  @Override
                  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                     // The superclass call fills in the cell first, and the alignment is then set
                     // on the returned component.
                     super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                     setHorizontalAlignment(SwingUtilities.RIGHT);
                     return this;
                  }
               };
            }
            else {
               return new AbstractSelectableTablePanel.CellRenderer(FrankClockTableView.this) {
                  @Override
                  protected boolean isIconColumn(int column) {
                     return column == NAME_COL;
                  }
               };
            }
         }
      };

      m_table.setRowSelectionAllowed(true);
      createToolbar();
      return m_table;
   }

   public HToolBar getToolbar() {
      return m_toolBar;
   }

   private void createToolbar() {
      // The toolbar is built and then hidden; getToolbar hands it to a caller that decides where
      // and when to show it.
      m_toolBar = new HToolBar("vitis_clock_table", null, m_projTab);
      AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_vitis_clock_table", false);
      AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
      setSearchPanelShowing(true);
      m_toolBar.updateToolbar();
      m_toolBar.setVisible(false);
   }

   @Override
   public String getName() {
      return "Clock";
   }

   @Override
   public void initSelectableTable(Iterator netIter) {
      m_tableModel.initTable(netIter);
   }

   @Override
   public Selectable getObject(int row) {
      // Rows hold only Clock objects, and the row index is used directly as the list index.
      return (Selectable) m_tableModel.m_rows.get(row);
   }

   protected void initPopup(JPopupMenu p) {
      SelectMenu selectMenu = new SelectMenu(m_projTab);
      // Highlight commands act on the whole project selection, not just the rows of this table.
      Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects();
      selectMenu.addHighlightCommand(p, obj);
      p.add(selectMenu.getUnhighlightSelection());
      p.add(selectMenu.getUnhighlightAll());
      p.addSeparator();
   }

   private class ClockTableModel extends AbstractTableModel {
      private ArrayList<Clock> m_rows = new ArrayList<Clock>();

      ClockTableModel() {
         initTable(m_view.getSystemDiagram().getClocks().iterator());
      }

      /**
       * The old rows are dropped first. Every element must be a Clock, or the cast throws
       * ClassCastException. fireTableDataChanged then makes the table reread all rows.
       */
      public void initTable(Iterator iter) {
         m_rows.clear();

         while (iter.hasNext()) {
            Selectable sel = (Selectable) iter.next();
            Clock clock = (Clock) sel;
            m_rows.add(clock);
         }

         fireTableDataChanged();
      }

      public int getRowCount() {
         return m_rows.size();
      }

      public int getColumnCount() {
         return NUM_COLS;
      }

      @Override
      public String getColumnName(int col) {
         switch (col) {
            case NAME_COL:
               return "Name";
            case SCALABLE_COL:
               return "Scalable";
            case DEF_FREQ_COL:
               // Frequency headers carry the unit because the cells show bare numbers.
               return "Default Frequency" + " (" + "Mhz" + ")";
            case REQ_FREQ_COL:
               return "Requested Frequency" + " (" + "Mhz" + ")";
            case ACH_FREQ_COL:
               return "Achieved Frequency" + " (" + "Mhz" + ")";
         }

         return super.getColumnName(col);
      }

      public Object getValueAt(int rowIndex, int columnIndex) {
         Clock clock = (Clock) m_rows.get(rowIndex);

         switch (columnIndex) {
            case NAME_COL:
               return clock.getName();
            case SCALABLE_COL:
               return clock.isScalable();
            case DEF_FREQ_COL:
               // %.1f rounds to one decimal using the default locale, so 99.96 shows as 100.0.
               return String.format("%.1f", clock.getDefaultFreq());
            case REQ_FREQ_COL:
               // For non-scalable clocks the requested and achieved frequencies are not read at
               // all and "N/A" is shown instead.
               return clock.isScalable() ? String.format("%.1f", clock.getRequestedFreq()) : "N/A";
            case ACH_FREQ_COL:
               return clock.isScalable() ? String.format("%.1f", clock.getAchievedFreq()) : "N/A";
            default:
               break;
         }

         // Any column index outside the five constants yields the text "<Error>".
         return "<Error>";
      }

      @Override
      public Class getColumnClass(int col) {
         switch (col) {
            case NAME_COL:
               return String.class;
            case SCALABLE_COL:
               return Boolean.class;
            // The frequency columns are declared String because getValueAt returns formatted text
            // for them, not numbers.
            case DEF_FREQ_COL:
            case REQ_FREQ_COL:
            case ACH_FREQ_COL:
               return String.class;
         }

         return String.class;
      }
   }
}
