package ui.frank.report.build.hls.table;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetail;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetailManager;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaFunction;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaLoop;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaOpType;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaStorageType;
import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.report.build.hls.model.HlsReportBindBase;
import ui.frank.report.build.hls.model.HlsReportPragmaFunction;
import ui.frank.report.build.hls.model.HlsReportPragmaLoop;
import ui.frank.report.build.hls.model.HlsReportPragmaOpType;
import ui.frank.report.build.hls.model.HlsReportPragmaStorageType;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;

public class HlsReportBindTreeTablePanel extends PASelectableTreeTablePanel {

   
	
	private final PragmaFunction m_bindData;
	private final boolean m_isOp;
	 
	
	public HlsReportBindTreeTablePanel(ModuleInfo dataModel, boolean isOp) {
		super(FrankUtils.getFrankTab(), true, false, false, (HResource) null);
		String tip = "Tree Table";
		// Set before buildModel runs, because createSelectable reads it while the tree is walked.
		m_isOp = isOp;
  		
  		
		m_bindData = PragmaDetailManager.getInstance().getAllPragmaDetailAsTree(dataModel);
	    
	    ArrayList<HlsReportBindTreeTableRow> rows = new  ArrayList<HlsReportBindTreeTableRow>();
	    
	    
	    // The model must be chosen and set before buildModel, since addRow places rows into it and
	    // each row derives its own op/storage mode from the model's class.
	    m_treeTableModel = isOp ? new HlsReportBindOpTreeTableModel(rows):
								  new HlsReportBindStorageTreeTableModel(rows);   


		setModel(m_treeTableModel);
				    
		buildModel();
	}
	
	  
	@Override
	protected SortableTable createTable() {
		m_treeTable = new _HlsBindReportTreeTable(getResource());
		// Column 0 carries the tree handles and is pinned so it stays first.
		m_treeTable.setExpandableColumn(0);
		m_treeTable.setAllowFirstColumnToMove(false);
		return m_treeTable;
	}
	
	
	public HlsReportBindTreeTableRow getSelectedRow() {
		// The index is a view row, so the row object is fetched through the tree table rather than
		// the model; -1 means nothing is selected.
		int row = m_treeTable.getSelectedRow();
		if (row == -1) return null;
		
		return (HlsReportBindTreeTableRow) m_treeTable.getRowAt(row);
	}
	
	
	@Override
	protected void initPopup(JPopupMenu popup) {
		HlsReportBindTreeTableRow row = getSelectedRow();
		// With no selected row no popup entry is added.
		if (row == null)  return;
		
		String srcFile = row.getSourceFile();
		// Goto Source is still listed but is disabled when the row has no valid source file.
		popup.add(getGotoSource(Strings.isValid(srcFile)));
		
	}
	
	
	
	
	private void buildModel() {
	    if (m_bindData == null)  return;

	    HlsReportBindBase selectable = createSelectable(m_bindData);
	    
	    HlsReportBindTreeTableRow root = new HlsReportBindTreeTableRow(selectable, m_treeTableModel);
	    addRow(null, root);
	    
	    ArrayList<PragmaDetail> childrenList = m_bindData.getChildren();
	    if (childrenList != null) _buildChildren(root, childrenList);
	    
	    // Expanding and sizing are queued after the current event so they run once all rows are in
	    // the model.
	    SwingUtilities.invokeLater(()-> {  
            expandAll(); 
            sizeAllColumns();
        });
	}
	
	
	
	/**
	 * Depth-first walk that adds each kept child under its parent and then recurses into that
	 * child's own children.
	 */
	private void _buildChildren(HlsReportBindTreeTableRow parent, ArrayList<PragmaDetail> childrenList) {
		for (PragmaDetail info: childrenList) {
			HlsReportBindBase selectable = createSelectable(info);
			// A skipped detail also drops its whole subtree, because recursion happens only after
			// a row is created. For example, in the op view a storage-type node and everything
			// under it never appear.
			if (selectable == null) continue;
				
			HlsReportBindTreeTableRow row = new HlsReportBindTreeTableRow(selectable, m_treeTableModel);
			addRow(parent, row);
			
			ArrayList<PragmaDetail> cl = info.getChildren();
			if (cl != null && cl.size() > 0) _buildChildren(row, cl);
			
		}
	}
	
	
	/**
	 * Functions and loops are kept in both views; storage types only when m_isOp is false and op
	 * types only when it is true. Any other detail yields null and is skipped.
	 */
	private HlsReportBindBase createSelectable(PragmaDetail info) {
		
		if (info instanceof PragmaFunction) {
			return new HlsReportPragmaFunction((PragmaFunction) info);
		} else if (info instanceof PragmaLoop) {
			return new HlsReportPragmaLoop((PragmaLoop) info);
		} else if (!m_isOp && info instanceof PragmaStorageType) {
			return new HlsReportPragmaStorageType((PragmaStorageType) info);
		} else if (m_isOp && info instanceof PragmaOpType) {
			return new HlsReportPragmaOpType((PragmaOpType) info);
		}
		
		return null;
	}
	
	
	@Override
	public void clearTable() {
	}
	
	
	public HMenuItem getGotoSource(boolean isEnabled) {
        HMenuItem item = new HMenuItem("Goto Source", (HResource) null);
        item.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            	 // The selection is read again when the queued call runs, not when the menu was
            	 // built.
            	 SwingUtilities.invokeLater(()-> _openSourceFile());
             }
        });
        item.setEnabled(isEnabled);
        return item;
  }

    
  public void handleEvent(HEvent ev) {
    	super.handleEvent(ev);
  }
  
  
  private void _openSourceFile() {
		HlsReportBindTreeTableRow row = getSelectedRow();
		// If the selection was cleared before the queued call runs, nothing is opened.
		if (row == null) return;
		
		String srcFile = row.getSourceFile();
		int lineNumber = row.getLineNumber();
		
		
		if (Strings.isValid(srcFile)) {
			FrankUtils.openSourceFile(this, new File(srcFile), lineNumber);
		}
	}
	
	
	
    // the inner class for the tree table
    private class _HlsBindReportTreeTable extends HTreeTable {
    	private _HlsBindReportTreeTable(HResource resource) {
    		super(resource);
    	}
    	
    	
    	public String getTableColumnPreferenceKey() {
    		// Both the op and storage views return this same key, so they share one
    		// column-preference entry.
    		return "HLS_REPORT_BIND_TREE_COLUMNS";
    	}
    	
    	
    	@Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            // Column 0 is the name column in both models, so the op model's constant serves either
            // view.
            if (column == HlsReportBindOpTreeTableModel.NAME_COL) { // The name column
                  return new _HlsBindReportNameRenderer(HlsReportBindTreeTablePanel.this);
            }
            
            // Rest of the columns
            return new HlsReportTreeTableRenderer(HlsReportBindTreeTablePanel.this);
        }
    	
    }
	
	   
    private class _HlsBindReportNameRenderer extends NameColumnRenderer {

        private _HlsBindReportNameRenderer(AbstractSelectableTablePanel parent) {
           super(parent);
        }

        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
           super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

           // The view column is first mapped to the model column and then unwrapped through any
           // JIDE model wrappers. This keeps the icon on the true name column even after columns
           // are moved or the model is wrapped.
           int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, m_treeTable.convertColumnIndexToModel(column));
           if (modelCol == HlsReportBindOpTreeTableModel.NAME_COL) {
               HlsReportBindTreeTableRow tableRow = (HlsReportBindTreeTableRow) m_treeTable.getRowAt(row);
               setIcon(tableRow.getIcon());
           }

           return this;
        }
    }        

    
}
