/*
 * Summary table panel whose count cells act as links into the exceptions report. createTable
 * builds an HTable that uses ExceptionsHyperlinkEditorRenderer as both renderer and editor for the
 * Valid Constraints, Ignored Constraints and Ignored Objects columns; every other column keeps the
 * default. Each rendered cell is a fresh ExceptionsHyperLinkCellButton showing the count. Clicking
 * it makes the renderer call ExceptionsResultsTab.selectSectionByName with the row's exception
 * name, with a suffix added for the Ignored Objects column. Mouse presses on a button are passed
 * on to its parent when that parent is an HTreeTable.
 */
package ui.views.timing.exceptions;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.timing.ExceptionsResults;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.FloorplanTab;

public class ExceptionsSummaryTablePanel extends PASelectableTablePanel {
   private ExceptionsSummaryTableModel m_tableModel;
   private FloorplanTab m_fpTab;
   private ExceptionsResultsTab m_resultsTab;
   private ExceptionsResults m_exceptionsResults;   
  
   protected ExceptionsSummaryTablePanel(FloorplanTab tab, ExceptionsResultsTab resultsTab, ExceptionsResults exceptionsResults,
         HResource resource) {
      super(tab, true, resource);
      m_fpTab = tab;
      m_resultsTab = resultsTab;
      m_exceptionsResults = exceptionsResults;
     
      // m_tableModel must be set before the table asks for column renderers or editors, since
      // those overrides read it to map columns to ids.
      m_tableModel = new ExceptionsSummaryTableModel(tab, exceptionsResults);
      this.setModel(m_tableModel);
      // Installs JIDE rollover support on the table, so the editor-renderer cells react as the
      // mouse passes over them.
      RolloverTableUtils.install(m_table);      
   }

   @Override
   protected HTable createTable()
   {
      m_table = new HTable(getResource())
      {
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
         {   
            ExceptionsSummaryTableModel summaryTableModel = ExceptionsSummaryTablePanel.this.m_tableModel;
            // The switch is on the column id from the model rather than on the raw column number.
            int columnId = summaryTableModel.getColumnId(columnNumber);            
            switch (columnId) {
               case ExceptionsSummaryTableModel.VALID_CONSTR_COL:
               case ExceptionsSummaryTableModel.IGNORED_CONSTR_COL:
               case ExceptionsSummaryTableModel.IGNORED_OBJECTS_COL:
                  return new ExceptionsHyperlinkEditorRenderer();                  
               default:
                  return super.createTableColumnCellRenderer(columnNumber);      
            }
         }
         
         public TableCellEditor createTableColumnCellEditor(int column)
         { 
            ExceptionsSummaryTableModel summaryTableModel = ExceptionsSummaryTablePanel.this.m_tableModel;
            int columnId = summaryTableModel.getColumnId(column);                        
            switch (columnId) {
               case ExceptionsSummaryTableModel.VALID_CONSTR_COL:
               case ExceptionsSummaryTableModel.IGNORED_CONSTR_COL:
               case ExceptionsSummaryTableModel.IGNORED_OBJECTS_COL:
                  return new ExceptionsHyperlinkEditorRenderer();
               default:
                  return super.createTableColumnCellEditor(column);   
            }
        }        
      };
      
      setTransferHandler(createTransferHandler());       
      
      return m_table;
   }
   
   /**
    * Rows are not backed by selectable objects, so there is nothing to initialise here and
    * getObject returns null for every row.
    */
   @Override
   protected void initSelectableTable(Iterator objIter) {}

   @Override
   public Selectable getObject(int row) {
      return null;
   }
   
   /**
    * A single class serves as both renderer and editor. It remembers the section of the cell it
    * built last, so a click navigates to that cell's row.
    */
   protected class ExceptionsHyperlinkEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
      private ExceptionsHyperLinkCellButton m_hyperLinkCellButton;
      private boolean m_isIgnoredObjects;
      private String m_sectionName;
      
      @Override
      public void actionPerformed(ActionEvent e) {
         
         // A click in the Ignored Objects cell of row X selects "X- Ignored", matching the node
         // name that ExceptionsResultsTab.init builds; the other two link columns select "X".
         String sectionName = m_isIgnoredObjects ? m_sectionName+"- Ignored" : m_sectionName;
         m_resultsTab.selectSectionByName(sectionName);
      }
      
      @Override
      public Component createTableCellEditorRendererComponent(JTable table,
            int row, int column) {
         Object valueAt = table.getValueAt(row, column);
         // The exception name is read from the table's column 0, which is the Exception column as
         // long as the columns keep their model order.
         m_sectionName =  table.getValueAt(row, ExceptionsSummaryTableModel.EXCEPTION_COL).toString();
         // The Ignored Objects column is recognised by comparing the visible column title with the
         // model's title for that id.
         m_isIgnoredObjects = table.getColumnName(column).equals(m_tableModel.getColumnName(ExceptionsSummaryTableModel.IGNORED_OBJECTS_COL));
         String tip = "Hyper Link Cell Button";
         // A new button is built on every call, and getTableCellRendererComponent calls this for
         // each render request, so each request gets a fresh button registered for tooltips and
         // wired to this listener.
         m_hyperLinkCellButton = new ExceptionsHyperLinkCellButton(valueAt.toString(), 
               PAResourceEtoH.ExceptionsSummaryTablePanel_HYPER_LINK_CELL_BUTTON);
         ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
         m_hyperLinkCellButton.addActionListener(this);
         
         return m_hyperLinkCellButton;
      }
      
      @Override
      public void configureTableCellEditorRendererComponent(JTable table,
            Component editorRendererComponent, boolean forRenderer,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
         super.configureTableCellEditorRendererComponent(table,
               editorRendererComponent, forRenderer, value, isSelected, hasFocus,
               row, column);
         // The action command holds the cell's value text, and the button's getToolTipText returns
         // it, so the tooltip shows the count.
         m_hyperLinkCellButton.setActionCommand(value.toString());
         m_hyperLinkCellButton.setRolloverEnabled(true);
         // Background and foreground follow the row's selection state, so linked cells look like
         // plain cells in the same row.
         editorRendererComponent.setBackground(isSelected?table.getSelectionBackground():table.getBackground());
         editorRendererComponent.setForeground(isSelected?table.getSelectionForeground():table.getForeground());
      }
      
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
         Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
         configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);
         return rendererComponent;
      }
   }
   
   private class ExceptionsHyperLinkCellButton extends HHyperLinkButton {
      
      private ExceptionsHyperLinkCellButton(String text, HResource resource) {
         super(text, resource);
         // The button gets a flat, opaque, non-focusable link look with a one-pixel empty border,
         // and the foregrounds for states 2 and 1 are pinned to its current foreground.
         setHorizontalAlignment(SwingUtilities.LEADING);
         setContentAreaFilled(false);
         setOpaque(true);
         setRequestFocusEnabled(false);
         setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
         setRecordable(false);
         setForegroundOfState(2, getForeground());
         setForegroundOfState(1, getForeground());
         addMouseListener(
               new MouseAdapter() {
                  // Presses reach the button rather than the table. When the button's parent is an
                  // HTreeTable, the event is converted to that table's coordinates and passed to
                  // it; with any other parent it is dropped.
                  public void mousePressed(MouseEvent me) {
                     
                     Object obj = me.getSource();
                     if (!(obj instanceof ExceptionsHyperLinkCellButton)) {
                        return;
                     }
                     
                     ExceptionsHyperLinkCellButton btn = (ExceptionsHyperLinkCellButton)obj;
                     
                     if (!(btn.getParent() instanceof HTreeTable))
                        return;
                     HTreeTable tt = (HTreeTable) btn.getParent();
                     MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
                     ((HTreeTable) btn.getParent()).processMousePressedEvent(newME);
                  }
               });
      }
      
      public boolean checkBackgroundProgressBar() {
         return false;
      }
      
      @Override
      public String getToolTipText() {
         return getActionCommand();
      }

      
   }
}
