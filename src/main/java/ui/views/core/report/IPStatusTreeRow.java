package ui.views.core.report;

import java.io.File;
import java.util.ArrayList;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.data.coregen.IPSummaryInst;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBSystem;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.views.task.DesignTask;

public class IPStatusTreeRow extends HTreeTableRow<IPStatusTreeRow> implements Comparable {
	/**
	 * This is the top level node in an IP Status report.  Alternatively, this
	 * can hold one row of data in the table.
	 * 
	 * @param model
	 * @param ipStatusTablePanel
	 * @param ipSummary
	 * @param parentRow
	 */
	public IPStatusTreeRow(HTreeTableModel model, IPStatusTablePanel ipStatusTablePanel, IPSummaryInst ipSummary, IPStatusTreeRow parentRow) {
		this(model, ipStatusTablePanel, ipSummary, parentRow, false);
	}
	
	public IPStatusTreeRow(HTreeTableModel model, IPStatusTablePanel ipStatusTablePanel, IPSummaryInst ipSummary, IPStatusTreeRow parentRow, boolean hidden) {
		super(model);
		m_tablePanel = ipStatusTablePanel;
		m_project = ipStatusTablePanel.getProjectTab().getProject();
		m_summaryInst = ipSummary;
		m_upgradeRecommended = ipSummary.upgradeRecommended();
		
		m_parent = parentRow;
		m_isHidden = hidden;
	}

	public IPStatusTreeRow(HTreeTableModel model, IPStatusTablePanel ipStatusTablePanel, String scopedFile, IPStatusTreeRow parentRow) {
		super(model);
		m_tablePanel = ipStatusTablePanel;
		m_project = ipStatusTablePanel.getProjectTab().getProject();
		m_summaryInst = null;
		m_upgradeRecommended = false;
		
		m_parentScopePath = scopedFile;
		
		m_parent = parentRow;
	}

	public void setHidden(boolean val) {
		m_isHidden = val;
	}

	public boolean isHidden () {
		return m_isHidden;
	}

	public ArrayList<IPStatusTreeRow> getAllChildren() {
		return allChildren;
	}
	
	@Override
	public Selectable getSelectable() {
		// A stale panel yields no selection, and getRowIcon then caches the icon for null until
		// invalidIconCache is called.
		if (m_tablePanel.isStale())
			return null;

		if ((m_summaryInst == null) && Strings.isValid(m_parentScopePath))
			return m_project.findSrcFileInProject(new File(m_parentScopePath));

		// A block is returned only for a scoped BD with a cell name, in the IP Integrator task,
		// when the found system is the open design's system and no long task is running; otherwise
		// the instance file is looked up.
		if ((m_summaryInst != null) && m_summaryInst.isScopedBD() &&
				Strings.isValid(m_summaryInst.getCellName()) &&
				(m_tablePanel.getProjectTab().getDesignTask() == DesignTask.IP_INTEGRATOR)) {
			RSBSystem system = m_tablePanel.findSystem(m_summaryInst.getParentScope());
			if ((system != null) && system.equals(m_tablePanel.getProjectTab().getDesign().getSystem()) && !HSystem.isLongTaskRunning())
				return system.getBlock(m_summaryInst.getCellName());
		}

		return  ((m_summaryInst != null) ?
				m_project.findSrcFileInProject(new File(m_summaryInst.getInstFilename())) :
					null);
	}
	
	protected IPSummaryInst getIPSummaryInst() {
		return m_summaryInst;
	}
	
	@Override
	public String  getName(boolean unmangle) {
		String name;
		
		// If we have a summary, fetch the name according to whether
		// or not this is a BD & if the inst name or the cell name is 
		// wanted.
		if (m_summaryInst != null) {
			// Partition BD cell references and scoped BDs are named by cell name, all other
			// instances by instance name.
			if (!m_summaryInst.isPartitionBdCellRef() && !m_summaryInst.isScopedBD())
				name = m_summaryInst.getInstName();
			else
				name = m_summaryInst.getCellName();
		} else {
			// Otherwise grab the scoped file path and return the file name
			if ((m_parentScopePath != null) && (m_parentScopePath.endsWith(".xci")
					|| m_parentScopePath.endsWith(".bd") || m_parentScopePath.endsWith (".bdj")))
				name = HFileUtils.getNameWithoutExtension(new File(m_parentScopePath));
			else if (unmangle && Strings.isValid(m_parentScopePath))
				name = HFileUtils.getFileName(m_parentScopePath);
			else
				name = m_parentScopePath;			
		}

		// If we have no name return an empty string, else return the desired name.
		return (Strings.isValid(name) ? name : "");
	}

	public Icon getRowIcon() {
		if (m_rowIconCache == null)
			m_rowIconCache = m_tablePanel.getIconForObject(getSelectable());
		return m_rowIconCache;
	}
	
	/**
	 * To be called if something occurs that would indicate that our 
	 * icon needs to be changed.
	 */
	public void invalidIconCache() {
		m_rowIconCache = null;
	}

	@Override
	public Object getRowValueAt(int column) {
		if (m_project == null) 
			return null;

		// The column index is mapped using the read-only flag, so the same index can mean
		// different columns in a read-only project.
		IPStatusTableModel.TableColumns col = IPStatusTableModel.TableColumns.getColumn(column, m_project.isReadOnly());
		switch (col) {
		case UPGRADE_CHECKBOX:
			return m_upgradeRecommended;
		case CURR_VER:
			if (m_summaryInst != null)
				return m_summaryInst.getCurrentIPVersion();
			break;
		case IP_NAME:
			if (m_summaryInst != null)
				return m_summaryInst.getIPComponentName();
			break;
		case INST_NAME:
			if ((m_summaryInst != null) && m_summaryInst.isPartitionBdCellRef())
				return m_summaryInst.getCellName();
			// Returning the row itself lets the renderer draw the name and icon; partition BD cell
			// references show the cell name instead.
			return this;
		case TARGET_VER:
			if (m_summaryInst != null)
				return m_summaryInst.getNewIPVersion();
			break;
		case TARGET_LIC:
			if (m_summaryInst != null)
				return m_summaryInst;
			break;
		case CHANGE_LOG:
			if (m_summaryInst != null) {
				// An empty string instead of the summary leaves the change log cell blank.
				return ((m_summaryInst.hasChangelog())? m_summaryInst : "");
			}
			break;
		case STATUS: 
			if (m_summaryInst != null)
				return m_summaryInst;
			break;
		case RECOMMENDATION: 
			if (m_summaryInst != null)
				return (Strings.isValid(m_summaryInst.getRecommendation(true)) ?
						m_summaryInst : 
							m_summaryInst.getRecommendation(false));
			else if ((getSelectable() != null) && (getSelectable() instanceof SrcFile) && ((SrcFile)getSelectable()).getType().isBDType())
				return this;
			else if ((getSelectable() != null) && (getSelectable() instanceof SrcFile) && ((SrcFile)getSelectable()).getType().isDspType())
				return "Use Vivado System Generator to update the DSP design";
			break;
		case CURR_PART:
			if (m_summaryInst != null)
				return m_summaryInst.getPartName();
			break;
		}

		return "";
	}
	
	@Override
	public void setValueAt(Object value, int columnIndex) {
		if (m_project == null) 
			return;

		IPStatusTableModel.TableColumns column = IPStatusTableModel.TableColumns.getColumn(columnIndex, m_project.isReadOnly());
		if (column == null) {
			return;
		}

		switch (column) { 
		case UPGRADE_CHECKBOX:

			// Don't check the box if this row cannot be upgraded
			if ((getIPSummaryInst() != null) && !getIPSummaryInst().canUpgrade())
				return;

			// Update our children.
			if (value instanceof Boolean) {
				m_upgradeRecommended = (Boolean)value;
			}
			
			boolean bIsTopBlock = false;
			if(getIPSummaryInst() != null)
			{
				if( getIPSummaryInst().isTopBlock()) 
					bIsTopBlock = true;
			}
			if(getAllChildren().size() > 0)
			{
				// The walk goes through allChildren, so hidden children are checked and unchecked
				// together with visible ones.
				for(Object childRow : getAllChildren()) {
					if( childRow instanceof IPStatusTreeRow) {
						IPStatusTableModel tableModel = (IPStatusTableModel) m_model;
						IPStatusTreeRow childTreeRow = (IPStatusTreeRow) childRow;
						IPSummaryInst ipSummaryInst = childTreeRow.getIPSummaryInst();

						// A child with no summary, such as a scoped-file row, only follows when
						// this row is a top block; a child with a summary follows only if the
						// model says it can upgrade.
						if( (ipSummaryInst != null && tableModel.canUpgrade(ipSummaryInst,childTreeRow)) ||
							(ipSummaryInst == null && bIsTopBlock)) {
							childTreeRow.setValueAt(value, columnIndex);
						}
					}
				}
			}
			
			//Also update any BD Named Block Containers?
			if( (getSelectable() instanceof IPStatusTablePanel.BlockContainerInst) ||
				(m_parent != null) || 
				!m_tablePanel.getBdToBDC().containsKey(getName())) {
				break;
			}
				
			ArrayList<IPStatusTreeRow> bdcList = m_tablePanel.getBdToBDC().get(getName());
			if( bdcList != null) 
				for( IPStatusTreeRow treeRow : bdcList)
					treeRow.setValueAt(value, columnIndex);

			break;
		}
		
		// Columns other than the checkbox store nothing, but cellUpdated is still called for them.
		cellUpdated(columnIndex);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public IPStatusTreeRow addChild(int index, Object child) {
		//We have to overwrite the addChild method because when we add a child,
		// we may have to investigate it's IPSummaryInst in order to set up
		// or recompute the canUpgrade flags
		
		IPStatusTreeRow childRow = (IPStatusTreeRow) child;

		// We add ALL children to allChildren. The super.addChild respects HIDDEN/VISIBLE dirty bit
		allChildren.add(childRow);

		IPStatusTreeRow childRowAdded = null;
		// A hidden child is never given to super.addChild, so the method returns null for it.
		if(!childRow.isHidden())
			childRowAdded = super.addChild(index, child);
		
		if (childRow != null) {
			IPSummaryInst childSummaryInst = childRow.getIPSummaryInst();
			if (!m_cannotUpgrade && childSummaryInst != null) {
				
				// One child that is out of date and cannot be upgraded sets m_cannotUpgrade, which
				// stays true for later children and blocks this row from being recommended for
				// upgrade.
				if (childSummaryInst.getIPStatusEnum() != IPSummaryInst.IPStatus_Enum.UP_TO_DATE && !childSummaryInst.canUpgrade()) {
					//Is this row Out-of-Date and cannot be upgraded automatically ?
					m_cannotUpgrade = true;
				} 
			}
		}
		
		//Is this row supposed to be upgraded && is it OK BY US for it to be upgraded?
		if( !m_cannotUpgrade && childRow != null && childRow.m_upgradeRecommended) {
			boolean upgradeable = true;
			if (getIPSummaryInst() != null)
				upgradeable = getIPSummaryInst().canUpgrade();
			if(upgradeable && !m_cannotUpgrade)
				m_upgradeRecommended = true;
		}
		return childRowAdded;
	}
	
	@Override
	public int compareTo(Object o) {
		NaturalOrderComparator comp = Strings.getNaturalComparator();
		if (o instanceof HTreeTableRow ) {
			HTreeTableRow that = (HTreeTableRow)o;
			return comp.compare(getName(false), that.getName(false));		
		} else if (o instanceof IPSummaryInst) {
			// Comparing against a summary orders by recommendation text; a row without a summary
			// uses "".
			return ((m_summaryInst != null) ? 
					m_summaryInst.getRecommendation(false).compareTo(((IPSummaryInst)o).getRecommendation(false)) : 
						"".compareTo(((IPSummaryInst)o).getRecommendation(false)));
		} else 
			return comp.compare(toString(), o.toString());
	}
	
	public IPStatusTreeRow getParentRow() {
		return m_parent;
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		
		// References are dropped so a removed row holds neither the panel, the project nor its
		// parent; any later getRowValueAt or setValueAt returns at once on the null project.
		invalidIconCache();
		
		m_tablePanel = null;
		m_parent = null;
		m_project = null;
		
		allChildren.clear();
	}

	private IPSummaryInst m_summaryInst;
	private String m_parentScopePath = null;
	private Project m_project;
	private Icon m_rowIconCache;
	private boolean m_upgradeRecommended;
	private IPStatusTablePanel m_tablePanel;
	private IPStatusTreeRow m_parent;

	private boolean m_cannotUpgrade = false;   //IF any of your children cannot be up to date, THEN you cannot auto-upgrade either
	private boolean m_isHidden=false;
	private ArrayList<IPStatusTreeRow> allChildren = new ArrayList<IPStatusTreeRow>();

}
