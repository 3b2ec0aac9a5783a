/*
 * Builds a tree table of bus skew path pairs: createRows turns each pair into a top-level
 * actual-path row with its reference path as its single child, and the name renderer labels those
 * children "Ref Path". createTable chooses a cell renderer for each column from the model's column
 * ID. The right-click popup builds path and instance menus from the current selection. Its "View
 * Path Report" item fires through the ActionListener that the owner installs, and a double-click
 * opens a path report for the selection.
 */
package ui.views.timing.busskew;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.timing.Path;
import ui.data.timing.TimingResults;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;
import ui.views.timing.TimingReportUtils;

public class BusSkewPathTreeTablePanel extends PASelectableTreeTablePanel
{

	// Variables
	//----------------------------------------------------------------------
	private BusSkewPathTreeTableModel m_treeTableModel;
	private List<Pair<Path,Path>> m_detailedPaths;
	private ActionListener m_actionListener;
	private TimingResults m_timingResults;

	protected BusSkewPathTreeTablePanel(FloorplanTab tab, TimingResults timingResults, List<Pair<Path,Path>> detailedPaths, HResource resource)
	{
		super(tab, true, resource);
		m_timingResults = timingResults;
		m_detailedPaths = detailedPaths;
		// Rows are built against m_treeTableModel, so the model must be created and installed
		// before createRows().
		m_treeTableModel = new BusSkewPathTreeTableModel(new ArrayList<BusSkewPathTreeRow> ());
		setModel(m_treeTableModel);
		createRows();
	}

	/**
	 * Creates the tree table, choosing a cell renderer per column.
	 */
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource())
		{
			public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
			{
				BusSkewPathTreeTableModel itemModel = m_treeTableModel;
				int columnId = itemModel.getColumnId(columnNumber);
				if (columnId == 1)
				{
					// This renderer is used for rendering the column containing the tree
					return new BusSkewPathNameRenderer(BusSkewPathTreeTablePanel.this);
				}
				else if(columnId == 5  || columnId == 8
						|| columnId == 9 || columnId == 10
						|| columnId == 19 || columnId == 21
						|| columnId == 22 || columnId == 23)
				{
					AbstractSelectableTablePanel.CellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer(BusSkewPathTreeTablePanel.this);

					if (columnId == 5)
					{
						renderer.setShowNegativeValuesInRed(true);
					}
					renderer.setNumOfSignificantDigits(m_timingResults.getReportParams().getSignificantDigits());
					return renderer;
				}
				else if (columnId == 6 || columnId == 7)
				{
					HTableCellRenderer cr = new AbstractSelectableTablePanel.CellRenderer(BusSkewPathTreeTablePanel.this);
					cr.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
					return cr;
				}
				else if(columnId == 11 || columnId == 12)
				{
					AbstractSelectableTablePanel.CellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer(BusSkewPathTreeTablePanel.this);
					renderer.setNumOfSignificantDigits(1);
					return renderer;
				}
				else
				{
					return new AbstractSelectableTablePanel.CellRenderer(BusSkewPathTreeTablePanel.this);
				}
			}
		};

		return m_treeTable;
	}

	private void createRows()
	{
		for (Pair<Path,Path> pathPair: m_detailedPaths)
		{
			// The first element of each pair is the actual path and the second is its reference;
			// for example, two pairs yield four rows: two top-level rows, each with one reference
			// child.
			Path actualPath = pathPair.getFirst();
			Path refPath = pathPair.getSecond();
			
			// path row with its reference path row as child
			BusSkewPathTreeRow pathTreeRow = new BusSkewPathTreeRow(m_treeTableModel,actualPath);
			BusSkewPathTreeRow refPathTreeRow = new BusSkewPathTreeRow(m_treeTableModel,refPath);
				
			addRow(null, pathTreeRow, true);
			addRow(pathTreeRow, refPathTreeRow, true);
		}
	}

	public void setActionListener(ActionListener l) 
	{ 
		m_actionListener = l; 
	}

	protected void initPopup(JPopupMenu popup)
	{
		// Collect the selected paths that have a row in this table
		ArrayList<Path> selectedPaths = new ArrayList<Path>();
		// Only selected Paths that have a row here are counted; their number decides whether View
		// Path Report appears and whether the constraint menus get the multi-path flag.
		for (Selectable obj : getSelection().getAllSelectedObjects())
		{
			if (obj instanceof Path && getRow(obj) != null)
				selectedPaths.add((Path) obj);
		}
		Floorplan floorplan = m_projTab.getFloorplan();
		PathMenu pathMenu = new PathMenu(floorplan, m_projTab, selectedPaths);
		// The instance menu works on the instances in the current selection, not on the filtered
		// paths.
		InstanceMenu instMenu = new InstanceMenu(m_projTab, floorplan.getNetlist(), m_selection.findObjects(RDISelectableType.INSTANCE));

		popup.add(pathMenu.getProperties());
		popup.addSeparator();

		popup.add(pathMenu.getUnplace());

		popup.add(pathMenu.getFixItem());
		popup.add(pathMenu.getUnfixItem());
		popup.addSeparator();
				
		popup.add (new HMenu("Floorplanning",PAResourceAtoD.BusSkewPathTreeTablePanel_FLOORPLANNING,
				                      pathMenu.getAssignToPblock(),
				                      pathMenu.getDrawAndCreatePblock(),
				                      pathMenu.getNewPblock()));				
		popup.addSeparator();
		
		popup.add(pathMenu.getSelectPrimitives());
		popup.add(instMenu.getSelectPrimitiveParents());
		popup.addSeparator();

		pathMenu.addHighlightMarkCmds(popup);
		pathMenu.addNonReusedHighlight(popup);
		popup.addSeparator();
		popup.add(pathMenu.getSchematic());
		
		// Added only when at least one listed path is selected.
		if (selectedPaths.size() > 0)
		{
			addShowPathReportMenu(popup);
		}
		
		popup.addSeparator();
		
		// True is passed when more than one path is selected.
		popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
		popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
		popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
	}


	private void addShowPathReportMenu(JPopupMenu popup)
	{
		// The command string matches the one BusSkewPathSectionPanel.actionPerformed handles;
		// without a listener the item is still added but disabled.
		HMenuItem item = new HMenuItem("View Path Report", PAResourceAtoD.BusSkewPathTreeTablePanel_VIEW_PATH_REPORT);
			
		if (m_actionListener != null)
			item.addActionListener(m_actionListener);
		
		item.setActionCommand("open_timing_report");
		item.setEnabled(getSelectedModelObjects().size() > 0 && m_actionListener != null);
		popup.add(item);	
	}
	
	protected void doubleClick()
	{
		// Runs the inherited double-click handling first, then opens a path report for the current
		// selection.
		super.doubleClick();
		TimingReportUtils.showPathReport(m_projTab, m_selection);
	}

	private class BusSkewPathNameRenderer extends NameColumnRenderer 
	{
		/**
		 * constructor
		 */
		BusSkewPathNameRenderer(BusSkewPathTreeTablePanel parent)
		{
			super(parent);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The superclass sets up text and appearance first; left alignment and the Ref Path
			// label are then applied on top.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			setHorizontalAlignment(LEFT);
			
			// Looks up the tree row at this view row; the children created by createRows have a
			// BusSkewPathTreeRow parent and show "Ref Path" instead of the path's own name.
			Row treeRow = m_treeTable.getRowAt(row);
			if (treeRow.getParent() instanceof BusSkewPathTreeRow)
			{
				setText("Ref Path");
			}
			return this;
		}
	}
}
