package ui.utils.jide.table;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.helper.ICommonTable;
import ui.utils.swing.SwingUtils;

/**
 * A customizer to do a few things:
 * a) reorganize the popup menu so the "more" item is placed just ahead of the first column in the list of selectable columns
 * b) have multiple possible default hidden columns
 */
public class HTableColumnChooserPopupMenuCustomizer extends TableColumnChooserPopupMenuCustomizer implements TableColumnModelListener {
  private AbstractSelectableTablePanel m_tablePanel;
  /**
   * Model column indexes passed to TableColumnChooser.hideColumns when the reset item is used;
   * null or empty leaves the reset item unchanged.
   */
  private int[] m_defaultHiddenModelColumns;

  public HTableColumnChooserPopupMenuCustomizer(AbstractSelectableTablePanel tablePanel) {
    this(tablePanel, null);
  }

  public HTableColumnChooserPopupMenuCustomizer(AbstractSelectableTablePanel tablePanel, int[] hiddenColumns) {
    setTablePanel(tablePanel);
    setDefaultHiddenColumns(hiddenColumns);

    // Initial update of the fixed and display columns.
    updateWithColumns(-1);
  }

  public void setTablePanel(AbstractSelectableTablePanel tablePanel) {
    m_tablePanel = tablePanel;

    // Listen to the current column model and move the listener when the column model is replaced.
    SortableTable table = m_tablePanel.getTable();
    // Column add and remove events rebuild the fixed columns and display names.
    table.getColumnModel().addColumnModelListener(this);
    // Without this, replacing the table's column model would leave the listener on the old model.
    table.addPropertyChangeListener("columnModel", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getOldValue() instanceof TableColumnModel) {
          ((TableColumnModel) evt.getOldValue()).removeColumnModelListener(HTableColumnChooserPopupMenuCustomizer.this);
        }
        if (evt.getNewValue() instanceof TableColumnModel) {
          ((TableColumnModel) evt.getNewValue()).addColumnModelListener(HTableColumnChooserPopupMenuCustomizer.this);
        }
      }
    });
  }

  public void setDefaultHiddenColumns(int[] hiddenColumns) {
    m_defaultHiddenModelColumns = hiddenColumns;
  }

  @Override
  public void customizePopupMenu(final JTableHeader header, JPopupMenu popup, final int clickingColumn) {
    // Popup menu components are identified by their getName() value, such as TableColumnChooser.more.
    super.customizePopupMenu(header, popup, clickingColumn);
    // Counted before any item is moved; remove plus add keeps the count unchanged, so the second
    // loop stays within bounds.
    int count = popup.getComponentCount();

   // initial conditions:
    String firstColumnName = header.getTable().getColumnName(0);  // First column name from the grid.
    int firstColumnIndexInMenu = -1;                        // Index of the first column name in the list of components.
    Component moreComp = null;                              // The "more" menu item, if present.

    for (int i = 0; i < count; i++) {
      Component comp = popup.getComponent(i);
      String compName = comp.getName();

      // Find the first column name in the menu.
      if (comp instanceof JMenuItem && compName != null && compName.equals(firstColumnName)) {
        firstColumnIndexInMenu = i;
      }

      // Find the more in the menu
      if (comp instanceof JMenuItem && compName != null && compName.equals("TableColumnChooser.more")) {
        moreComp = comp;
      }
    }

    // Move the More component to the index of the first column name.
    if (firstColumnIndexInMenu != -1 && moreComp != null) {
      popup.remove(moreComp);
      ((JMenuItem) moreComp).setText("Choose columns to display...");
      // The first column's index is taken before removal; when "more" sat earlier in the menu, the
      // insert lands one place after that column's item.
      popup.add(moreComp, firstColumnIndexInMenu);
    }

    // Modify the Reset Column menu item to do a hide columns on the passed columns.
    if (m_defaultHiddenModelColumns != null && m_defaultHiddenModelColumns.length > 0) {
      for (int i = 0; i < count; i++) {
        Component comp = popup.getComponent(i);
        String compName = comp.getName();

        // Find the ResetColumn from the menu
        if (comp instanceof JMenuItem && compName != null && compName.equals("TableColumnChooser.resetColumns")) {
          JMenuItem resetMenuItem = (JMenuItem) comp;
          Action oldResetAction = resetMenuItem.getAction();
          // Reuses the original label so the menu text stays the same.
          String actionName = (String)oldResetAction.getValue(Action.NAME);

          // Replace the reset action with one that resets the columns and then hides the default hidden columns.
          Action newDefaultAction = new AbstractAction(actionName) {
            @Override
            public void actionPerformed(ActionEvent e) {
              JTable table = header.getTable();

              // Reset first, then hide, so the default hidden columns stay hidden after the reset.
              TableColumnChooser.resetColumnsToDefault(table);
              TableColumnChooser.hideColumns(table, m_defaultHiddenModelColumns);
              HTableUtils.sizeAllColumns(table, false);
            }
          };

          resetMenuItem.setAction(newDefaultAction);
        }
      }
    }
    
    // Wrap the auto resize actions so an ICommonTable is notified before and after the action.
    Enumeration<JMenuItem> e = SwingUtils.getDescendantEnum(JMenuItem.class, popup);
    while (e.hasMoreElements()) {
      JMenuItem mi = e.nextElement();
      
      if (mi.getName() != null && (mi.getName().equals("TableColumnChooser.autoResize") || mi.getName().equals("TableColumnChooser.autoResizeAll"))) {
        // The existing listeners are captured before removal so the wrapper can still call them.
        final ActionListener[] listeners = mi.getActionListeners();
        
        Action action = new AbstractAction(mi.getText()) {
          public void actionPerformed(ActionEvent e) {
            // Tables that are not ICommonTable run the original listeners without the before and
            // after notifications.
            ICommonTable table = (header.getTable() instanceof ICommonTable) ? (ICommonTable)header.getTable() : null;
            
            if (table != null)  table.beforeMenuAction(mi.getName(), clickingColumn);
            for (ActionListener l : listeners) {
              l.actionPerformed(e);
            }
            if (table != null)  table.afterMenuAction(mi.getName(), clickingColumn);
          }
        };
        
        // Removing the old listeners prevents them from running twice, once directly and once
        // through the wrapper.
        for (ActionListener l : listeners) {
          mi.removeActionListener(l);
        }
        mi.setAction(action);
      }
    }
  }

  private void updateFixedColumns(AbstractTableModel model) {
    ArrayList<Integer> intList = new ArrayList<Integer>();
    // Fixed status is decided by column class, so every model column of a fixed class is included.
    for (int col=0; col<model.getColumnCount(); col++) {
      
      Class claz = model.getColumnClass(col);
      if (m_tablePanel.isFixedColumn(claz)) {
        intList.add(col);
      }
    }
    
    int[] fixedColumns = new int[intList.size()];
    int i = 0;
    for (int col : intList) {
      fixedColumns[i++] = col;
    }
    setFixedColumns(fixedColumns);
  }

  private void updateDisplayColumnNames(AbstractTableModel model) {
    String[] displayColumnNames = new String[model.getColumnCount()];
    for (int col=0; col<model.getColumnCount(); col++) {
      
      Class claz = model.getColumnClass(col);
      // Icon columns have no useful text header, so a fixed label is shown in the chooser.
      if (claz.equals(Icon.class)) {
        displayColumnNames[col] = "Icon";
      } else {
        String name = model.getColumnName(col);
        // HTML markup and line breaks are removed so names read as single plain lines in the menu.
        name = Strings.isValid(name) ? HtmlUtils.stripHtml(name) : name;
        name = Strings.isValid(name) ? name.replace("\n", " ") : name;
        displayColumnNames[col] = name;
      }
    }
    setDisplayColumnNames(displayColumnNames);
  }

  private void updateWithColumns(int col) {
    AbstractTableModel model = (AbstractTableModel)m_tablePanel.getTable().getModel();
    
    // A negative index means a full rebuild, as in the constructor.
    if (col < 0) {
      updateFixedColumns(model);
    } else {
      Class claz = model.getColumnClass(col);
      // Fixed columns are rebuilt only when the changed column's class is a fixed class; display
      // names are always rebuilt.
      if (m_tablePanel.isFixedColumn(claz)) {
        updateFixedColumns(model);
      }
    }
    
    updateDisplayColumnNames(model);
  }


  /***************************************************************************
   * 
   * The following methods implement the TableColumnModelListener interface.
   * 
   ***************************************************************************/
  public void columnAdded(TableColumnModelEvent e) {
    // Uses the view index from the event as a model column index.
    updateWithColumns(e.getToIndex());
  }

  public void columnMarginChanged(ChangeEvent e) {
  }
  
  public void columnMoved(TableColumnModelEvent e) {  
    int i = 0;
  }

  public void columnRemoved(TableColumnModelEvent e) {
    updateWithColumns(e.getFromIndex());
  }
 
  public void columnSelectionChanged(ListSelectionEvent e) {
    // Nothing to do for column selection changes.
  }
 

}
