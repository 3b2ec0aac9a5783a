/*
 * Customizes the tree table of the IP status panel: right clicks go to the panel, and renderers,
 * editors and tooltips are chosen per column. Each view column is turned into a model index
 * through AbstractSelectableTablePanel.getInnerModelColumnIndex, then into an
 * IPStatusTableModel.TableColumns entry using the project's read-only flag, so the choice follows
 * the same shifted layout as the model. The panel's renderer classes also serve as editors for the
 * recommendation, status, change log and license columns. The Upgrade column gets a checkbox that
 * reads and writes through the panel's tree table, and without a project the superclass defaults
 * are used.
 */
package ui.views.core.report;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.IPSummaryInst;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.table.editor.HBooleanCellEditor;

class IPStatusTablePanelClosure6 extends HTreeTable {

  final IPStatusTablePanel tablePanel;
    
  IPStatusTablePanelClosure6(final IPStatusTablePanel tablePanel, HResource resource) {
    super(resource);
    this.tablePanel = tablePanel;
  }
  
  @Override
  protected void processRightMouseEvent(MouseEvent e) {
    // All right-click handling is delegated to the owning panel.
    tablePanel.processRightMouseEvent(e);
  }
  
  
  /**
   * Overriding the renderer for the cells; the renderer of the expandable
   * column is wrapped in the tree table cell renderer.
   */
  @Override
  public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
    // When the panel has both a project tab and a project, a new renderer is built on every call
    // from the column's entry; otherwise the superclass creates one.
    if ((tablePanel.getProjectTab() != null) && tablePanel.m_planAheadTab.getProject() != null) {
      int actualColumn = AbstractSelectableTablePanel.getInnerModelColumnIndex(IPStatusTablePanelClosure6.this, columnIndex);
      TableModelWrapperUtils.getActualRowAt(tablePanel.getTreeTable().getModel(), tablePanel.getTreeTable().convertRowIndexToModel(rowIndex), tablePanel.getTreeTable().getTreeTableModel());
      // The project's read-only flag must agree with the flag the model was built with, or the
      // mapping would pick a different column than the model uses.
      IPStatusTableModel.TableColumns columnEnum = IPStatusTableModel.TableColumns.getColumn(actualColumn, tablePanel.m_planAheadTab.getProject().isReadOnly());
      TableCellRenderer _renderer = null;
      switch (columnEnum) {
      case INST_NAME:
        _renderer = new AbstractSelectableTablePanel.CellRenderer(tablePanel) {
          @Override
          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Values in this column are whole rows. Scoped or partition block-design cells show
            // their cell name, other IP rows show their instance name, and non-IP rows show their
            // row name.
            if (value instanceof IPStatusTreeRow) {
              IPSummaryInst ipSummaryInst = ((IPStatusTreeRow) value).getIPSummaryInst();
              if (ipSummaryInst != null) {
                // Show the cell name for scoped or partition BD cells, the instance name otherwise
                if (ipSummaryInst.isScopedBD() || ipSummaryInst.isPartitionBdCellRef()) {
                  setText(ipSummaryInst.getCellName());
                } else {
                  setText(ipSummaryInst.getInstName());
                }
              } else {
                setText(((IPStatusTreeRow) value).getName());
              }
              setIcon(((IPStatusTreeRow) value).getRowIcon());

              // A design row with 3 children reads like "design_1 (3)", and the part in
              // parentheses is drawn in gray.
              if (ipSummaryInst == null) { // if non-leaf-node (BD for instance), then show the # of children
                int childrenCount = ((IPStatusTreeRow) value).getChildrenCount();
                setText(String.format("%s (%s)", getText(), childrenCount));
                SwingUtils.setTextInParensGray(this);
              }
            }
            return this;
          }
        };
        break;

        case RECOMMENDATION:
          _renderer = tablePanel.new RecommendationCellEditorRenderer();
          break;

      case STATUS:
        _renderer = tablePanel.new StatusTableCellEditorRenderer();
        break;

      case CHANGE_LOG:
        _renderer = tablePanel.new ChangeLogTableCellEditorRenderer();
        break;

      case TARGET_LIC:
        // Returns at once, so this renderer is not wrapped in the tree renderer even if it sits in
        // the expandable column.
        return tablePanel.new LicenseInfoTableCellEditorRenderer();

            case UPGRADE_CHECKBOX:
              _renderer = new BooleanCheckBoxCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {

                  // The box is drawn disabled whenever the table reports the cell as not editable,
                  // so rows the user cannot change show a grayed checkbox.
                  setEnabled(IPStatusTablePanelClosure6.this.isCellEditable(row, column));

                  return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                      column);
                }
              };
              break;
              
          default:
            _renderer = new AbstractSelectableTablePanel.CellRenderer(tablePanel);
            break;
        }
        
        
        // Wrapping the chosen renderer inside the tree cell renderer keeps the tree's expand
        // handles and indentation drawn around the cell content.
        if (columnIndex == getExpandableColumnViewIndex()) {
          // as current cell is expandable cell, we need to set cell renderer in TreeTableCellRenderer.
          TableCellRenderer cellRenderer = createCellRenderer();
          ((TreeTableCellRenderer) cellRenderer).setActualCellRenderer(_renderer);
          
          return cellRenderer;  
        }
        
      return _renderer;
    }
    
    return super.createCellRenderer();
  }
  
  
  /**
   * Used to set booleanCheckBox cell editor for modifying the check status of
   * upgrade column's cell.
   */
  @Override
  public TableCellEditor getCellEditor(int row, int column) {


    if ((tablePanel.getProjectTab() != null) && tablePanel.m_planAheadTab.getProject() != null) {
      // A new checkbox editor is built on every call. It reads the current value through the
      // panel's tree table, treating null as unchecked, and writes the toggled value back the same
      // way.
      HBooleanCellEditor checkBoxEditor = new HBooleanCellEditor() {
        @Override
        protected boolean getBooleanValue(int row, int column) {
          if (tablePanel.getTreeTable().getValueAt(row, column) != null) {
            return (Boolean) tablePanel.getTreeTable().getValueAt(row, column);
          }
          return false;
        }

        @Override
        protected void setBooleanValue(int row, int col, boolean val) {
          tablePanel.getTreeTable().setValueAt(val, row, col);
        }
      };

      int actualColumn = AbstractSelectableTablePanel.getInnerModelColumnIndex(IPStatusTablePanelClosure6.this, column);
      IPStatusTableModel.TableColumns columnEnum = IPStatusTableModel.TableColumns.getColumn(actualColumn, tablePanel.m_planAheadTab.getProject().isReadOnly());

      // The panel's renderer classes act as editors for these columns. Columns without a case fall
      // back to the superclass's per-column editor.
      switch (columnEnum) {
        case RECOMMENDATION:
          return tablePanel.new RecommendationCellEditorRenderer();
          
        case STATUS:
          return tablePanel.new StatusTableCellEditorRenderer();
          
        case CHANGE_LOG:
          return tablePanel.new ChangeLogTableCellEditorRenderer();
          
        case TARGET_LIC:
          return tablePanel.new LicenseInfoTableCellEditorRenderer();
          
        case UPGRADE_CHECKBOX:
          return checkBoxEditor;

      default:
        return super.createTableColumnCellEditor(column);
      }
    }

    return super.createTableColumnCellEditor(column);
  }


  @Override
  public String getToolTipText(MouseEvent e) {
    int col = columnAtPoint(e.getPoint());
    // The view column is turned into a model index through the column model before it is compared
    // with the Upgrade column number.
    int actualColumn = tablePanel.getTreeTable().getColumnModel().getColumn(col).getModelIndex();

    int row = rowAtPoint(e.getPoint());
    Row treeRow = tablePanel.getTreeTable().getRowAt(row);

    if (treeRow instanceof IPStatusTreeRow) {
      IPSummaryInst summaryInst = ((IPStatusTreeRow) treeRow).getIPSummaryInst();

      if (summaryInst != null) {
        if (actualColumn == IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber()) {
          Object checkboxValue = ((IPStatusTreeRow)treeRow).getRowValueAt(IPStatusTableModel.TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
          if (checkboxValue instanceof Boolean) {
            boolean checked = ((Boolean) checkboxValue).booleanValue();
            // Only a checked Upgrade box on a scoped IP gets an explanation: lock-excluded IPs,
            // and IPs that are not fully generated, cannot be cleared, which are conditions
            // canUserLock also rejects. Every other cell uses the default tooltip.
            if (checked && summaryInst.isScoped()) {
              if (summaryInst.isUpgradeLockExcludedIP()) {
                return "IP cannot be opted out of upgrade";
              }
              if (!summaryInst.isFullyGenerated()) {
                return "IP cannot be opted out of upgrade because its not fully generated";
              }
            }
          }
        }
      }
    }
    return super.getToolTipText(e);
  }
    
}
