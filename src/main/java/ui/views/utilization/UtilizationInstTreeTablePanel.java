/*
 * Builds the instance-hierarchy utilization tree for one site. The constructor decides whether the
 * notes area is shown, then calls initData. createOneLevel walks the children of a cellview or
 * instance depth-first. createEstimateSortedNodeIter turns each child with site data into a row
 * and gathers primitive instances under an optional primitives folder, whose count is the parent's
 * value minus what the other children use, then sorts the rows. The static m_skipZero flag, shared
 * by all panels, drops rows with zero usage.
 */
package ui.views.utilization;

import com.jidesoft.grid.SortableTable;

import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumnModel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHCellview;
import ui.data.common.Sorter;
import ui.data.netlist.PrimitivesFolder;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.HTreeTable;
import ui.views.ProjectTab;

/**
 * Inst view of utilization tree table
 */
class UtilizationInstTreeTablePanel extends UtilizationTreeTablePanel {
	
	//////////////////////
	//
	// Class Attributes
	//
	//////////////////////

	static boolean m_skipZero = true;
	
	//////////////////////
	//
	// Instance Attributes
	//
	//////////////////////

	private boolean m_populatePrimitivesFolder = false;
	private boolean m_hasNotes = false;
	

	//////////////////////
	//
	// Constructor(s)
	//
	//////////////////////

	
	public UtilizationInstTreeTablePanel(ProjectTab tab, UtilizationData utilizationData, String siteName) {
		super(tab, utilizationData, siteName, PAResourceTtoZ.UtilizationInstTreeTablePanel_UTILIZATION_INST_TREE_TABLE);
		String tip;
		tip = "Utilization inst tree table";
		String sectionName = utilizationData.getSectionNameForSiteName(siteName);
		String notes = utilizationData.getNotes(sectionName);
		// Notes for the section name take precedence; notes for the site name are read only when
		// the section has none.
		if ( (notes != null) && (!notes.isEmpty()) ) {
			m_hasNotes = true;
		} else {
			notes = utilizationData.getNotes(siteName);
			if ( (notes != null) && (!notes.isEmpty()) ) {
				m_hasNotes = true;
			}
		}
		// By this point the field initializers and the notes check have both run, so initData sees
		// their final values.
		initData();
	}

    protected boolean showBottomArea() {
        return m_hasNotes;
    }
    
	protected void installCellRenderers() {
		TableColumnModel columnModel = m_treeTable.getColumnModel();
		int count = m_treeTable.getColumnCount();
		// Column 0 keeps its tree renderer; each value column from 1 up gets a right-aligned
		// renderer.
		for (int i = 1; i < count; i++) {
			columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
		}
	}
    
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource()) {
			public String getToolTipText(MouseEvent event) {
	            // Over a row whose selectable is an Instance, the tooltip is its hierarchical name
	            // in the netlist followed by its cellview name in parentheses; any other cell
	            // falls back to the default tooltip.
	            int hitColumnIndex = columnAtPoint(event.getPoint());
	            int hitRowIndex = rowAtPoint(event.getPoint());
	            Object obj = getValueAt(hitRowIndex, hitColumnIndex);
	            if (obj  != null) {
	            	if (obj instanceof UtilizationTreeRow){
	            		Selectable s = ((UtilizationTreeRow) obj).getSelectable();
	            		if (s instanceof Instance) {
							Instance instance = (Instance)s;
	            			return instance.getHierName(m_projTab.getNetlist()) + " (" + instance.getCellview().getName() + ")";
	            		}
	            	}
	            }
	            return super.getToolTipText(event);
		    }

		};
		return  m_treeTable;
	}
	
	protected void createModel() {
		ArrayList<UtilizationInstTreeRow> rows = new ArrayList<UtilizationInstTreeRow>();
		m_treeTableModel = new UtilizationInstHierTreeTableModel(rows);
		setModel(m_treeTableModel);
	}
	
	/**
	 * Returns true when at least one child row was added under parent.
	 */
	protected boolean createOneLevel(Object obj, UtilizationTreeRow parent) {
		AHCellview cv;
		boolean changed = false;
		
		cv = getCellView(obj);
		if (cv != null) {
			Iterator nodeIter = createEstimateSortedNodeIter(cv, parent);
			while (nodeIter.hasNext()) {
				UtilizationInstTreeRow node = (UtilizationInstTreeRow)nodeIter.next();
				Object uo = node.getSelectable();
				// Each child instance's own subtree is built before the child is attached to its
				// parent.
				if (uo instanceof Instance) {
					createOneLevel(uo, node);
				}
				addRow(parent, node, true);
				changed = true;
			}
		}
		return changed;
	}
	
	/**
	 * Only cellviews and instances yield a cellview; any other object gives null, and
	 * createOneLevel then adds nothing.
	 */
	private AHCellview getCellView(Object obj) {
		AHCellview cv = null;
		if (obj instanceof AHCellview) {
			cv = (AHCellview)obj;
		} else if (obj instanceof Instance) {
			cv = ((Instance)obj).getCellview();
		} 
		return cv;
	}
	
	private Iterator createEstimateSortedNodeIter(AHCellview cv, UtilizationTreeRow parent) {
		ArrayList<UtilizationTreeRow> nodes = new ArrayList<UtilizationTreeRow>();
		
		PrimitivesFolder primFolder = null;
		Instance instance;
		Iterator instanceIter = cv.createInstanceIter();
		
		// At the top level the parent's selectable is not an Instance, so the parent instance is
		// null.
		Instance parentInst = (parent.getSelectable() instanceof Instance ? (Instance)parent.getSelectable() : null);
		
		int nonPrimitiveCount = 0;
		
		while (instanceIter.hasNext()) {
			
			instance = (Instance)instanceIter.next();
			
			String nodeInstName = instance.toString();

			SiteData siteData = m_utilizationData.getSiteData(m_siteName, instance);
			
			// Primitive or empty internal instances get their own row only when the cellview
			// reports no folder is needed; once a folder exists, the remaining primitives are
			// skipped.
			if (instance.isPrimitiveOrInternalAndEmpty()) {
				if (primFolder == null) {
					boolean needPrims = cv.needsPrimitiveFolder(parentInst);
					if (needPrims) {
						// primitive folder
						if (parent.isTop()) {
							primFolder = new PrimitivesFolder(cv);
						} else {
							primFolder = new PrimitivesFolder((Instance)parent.getSelectable());
						}
						primFolder.setCount(cv.getPrimitiveCount());
					} else {
						// no Primitives folder needed, so add the instance directly.
						addNodeToArray(siteData, nodes);
					}
				} // else primFolder already created
				continue;
			}
			
			// Only non-primitive children add to this total, which later decides the folder's
			// share.
			if (siteData != null) {
				nonPrimitiveCount += siteData.getUsed();
			}
			addNodeToArray(siteData, nodes);
		}
		
		// needed by addPrimitivesFolderNodeToArray
		int primCount = (int)(parent.getValue() - nonPrimitiveCount);
		// The folder count is what the parent's value leaves after the non-primitive children,
		// e.g. a parent of 100 whose children use 30 and 45 gives the folder 25.
		if (primFolder != null) {
			primFolder.setCount((int)primCount);
		}
		
		// The folder row is built only when some non-primitive child used something, and it is
		// dropped again when no folder exists or its count is not positive.
		if (nonPrimitiveCount > 0) {
			// primitives folder
			UtilizationInstTreeRow primitiveNode = addPrimitivesFolderNodeToArray( primCount, primFolder, nodes, parent);
			// When enabled, each primitive becomes a child row with value 1 under the folder row.
			if (m_populatePrimitivesFolder) {
				// Add all the primitives to the Primitives folder.
				// This is lots of rows (if have lots of instances), and fans out the leaf nodes!!!!!
				addPrimitivesToPrimitivesFolder( primitiveNode, cv.getPrimitives());
			}
		}
		
		// Rows are ordered by Sorter and then by the panel's node comparator; Collections.sort is
		// stable, so rows equal under the comparator keep Sorter's order.
		Sorter<UtilizationTreeRow> sorter = new Sorter<UtilizationTreeRow>();
        nodes = sorter.sort(nodes);
        Collections.sort(nodes, getNodeComparator());
		
		return nodes.iterator();
	}
	
	private UtilizationInstTreeRow addNodeToArray( SiteData siteData, List<UtilizationTreeRow> nodes) {
		// Instances without site data get no row.
		if (siteData == null) {
			return null;
		}
		
		Instance inst = siteData.getInstance();
		
		float value = siteData.getUsed();
		
		// Negative usage is clamped to zero, so with m_skipZero set such rows are dropped like
		// unused ones.
		if (value < 0) {
			value = 0;
		}
		
		if ( (value == 0.0f) && m_skipZero) {
			return null;
		}
		
		// A positive percentage is scaled to percent with at most two decimals, e.g. 0.5 becomes
		// "50%"; zero or less shows "NA".
		String perc = "NA";
		if (siteData.getPercentage() > 0){
			DecimalFormat df = new DecimalFormat("#.##");
			perc = df.format(siteData.getPercentage() * 100) + "%";
		}
		UtilizationInstTreeRow node = new UtilizationInstTreeRow(m_treeTableModel, inst, value, perc, m_utilizationData);
		nodes.add(node);
			
		return node;
	}
	

    private void addPrimitivesToPrimitivesFolder(UtilizationInstTreeRow primitivesNode, List<Instance> primitives) {
		// A null folder row means no folder row was made, so there is nothing to fill.
		if (primitivesNode == null) {
			return ;
		}
		ArrayList<UtilizationTreeRow> nodes = new ArrayList<UtilizationTreeRow>();
		for (Instance instance : primitives) {
			UtilizationInstTreeRow node = new UtilizationInstTreeRow(m_treeTableModel,  instance, 1.0f, "NA", m_utilizationData);
			nodes.add(node);
		}
		
		Sorter<UtilizationTreeRow> sorter = new Sorter<UtilizationTreeRow>();
        nodes = sorter.sort(nodes);
        Collections.sort(nodes, getNodeComparator());
		
		for (UtilizationTreeRow node : nodes) {
			addRow(primitivesNode, node, true);
		}
	}
	
	private UtilizationInstTreeRow addPrimitivesFolderNodeToArray( int estimate, PrimitivesFolder primFolder, List<UtilizationTreeRow> nodes, UtilizationTreeRow parent) {
		
		if (primFolder == null) {
			return null;
		}
		
		// A folder whose remaining count is zero or negative gets no row, e.g. when the other
		// children already use the whole parent value.
		if (estimate > 0) {
			UtilizationInstTreeRow node = new UtilizationInstTreeRow(m_treeTableModel, primFolder, estimate,  "NA",m_utilizationData);
			nodes.add(node);
			return node;
		}
		else
			return null;	
	}
	
	/////////////////////////////////
	//
	// HComponent interface
	//
	/////////////////////////////////
	
	public void cleanup() {
		super.cleanup();
	}

}
