/*
 * Wraps one node of the core tree, which is a repository, a folder or an IP data entry depending
 * on which constructor built it. Repository and folder rows are header-only and give only a name.
 * IP data rows fill every column from the wrapper, and the status column is computed against an
 * IPPart built from the project's part. getTextAtColumn and getRowValueAt map columns the same
 * way. On non-IP rows the first returns empty strings and the second returns null. For the name
 * column, the second returns the row itself.
 */
package ui.views.core;

import ui.data.PAEnvUtils;
import ui.data.Selectable;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPFolder;
import ui.data.coregen.IPPart;
import ui.data.coregen.IPRepository;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.ProjectTab;
import ui.views.core.CoreTreeModel.Column;

public class CoreTreeRow extends HTreeTableRow {

	/**
	 * Each constructor sets only one of m_folder, m_repo and m_data, and the is* checks below
	 * depend on that.
	 */
	private IPFolder m_folder;
	private IPDataWrapper m_data;
	private IPPart m_part;
	private ProjectTab m_projTab;
	private IPRepository m_repo;
	
	public CoreTreeRow(IPFolder f, HTreeTableModel model, ProjectTab tab) {
		super(model);
		m_folder = f;
		m_projTab = tab;
		// Every row makes its own IPPart from the project's current part, so the status is
		// computed for the part that was set when the row was built.
		m_part = new IPPart(m_projTab.getProject().getPart());		
	}
	
	public CoreTreeRow(IPRepository f, HTreeTableModel model, ProjectTab tab) {
		super(model);
		m_repo = f;
		m_projTab = tab;
		m_part = new IPPart(m_projTab.getProject().getPart());		
	}	
		
	public CoreTreeRow(IPDataWrapper obj, HTreeTableModel model, ProjectTab tab) {
		super(model);
		m_data = obj;
		m_projTab = tab;
		m_part = new IPPart(m_projTab.getProject().getPart());		
	}
				
	
	/**
	 * Repository rows also count as folders, so callers check isRepo before using the IPFolder
	 * branch.
	 */
	boolean isFolder() {
		return (m_folder != null) || (m_repo != null);
	}

	boolean isRepo() {
		return (m_repo != null);
	}	
		
	boolean isIPData() {
		return m_data != null;
	}
	
	@Override
	public Selectable getSelectable() {
		if (isFolder()) {
			if (isRepo()) {
				return m_repo;
			} else {
				return m_folder;
			}
		} else {
			return m_data;
		}
	}	

	@Override
	public String getName(boolean showCount) {
		if (isFolder()) {
			if (isRepo()) {
				return m_repo.getName();
			} else {
				return m_folder.getName();
			}
		} else {
			return m_data != null ? m_data.getName() : null;
		}
	}
	
	public String getTextAtColumn(int col) {
		if (col < 0 || col >= Column.getColumns().size()) {
			return "";
		} 
		
		// The position in Column.getColumns() picks the enum constant, so column 2 is AXI.
		Column column = Column.getColumns().get(col);
		
		switch (column) {
		case NAME: {
			return getName();
		}
		case LICENSE: {
			return isIPData() ? m_data.getLicenseString() : "";
		}
		case VERSION: {
			// Advertisement IP shows an empty version, and non-IP rows also get an empty string.
			return isIPData() ? !m_data.isAdvertisementIP() ? m_data.getVersion() : "" : "";
		}
		case AXI: {
			return isIPData() ? m_data.isAxiIP() ? m_data.getInterfacesString() : "" : "";
		}
		case STATUS: {
			return isIPData() ? m_data.getStatusForPart(m_part) : "";
		}
		case VENDOR: {
			return isIPData() ? m_data.getDisplayVendor() : "";
		}
		case VLNV: {
			return isIPData() ? m_data.getVLNV().getKey() : "";
		}
		case REPOSITORY: {
			// Paths that start with the directory from PAEnvUtils show blank. Only repository
			// paths outside that directory appear in this column.
			return isIPData() ? m_data.getRepoPath().startsWith(PAEnvUtils.sharedInstance()
					.getXilinxDir()) ? "" : m_data.getRepoPath() : "";
		}
		case DESCIPTION: {
			return isIPData() ? m_data.getDescription() : "";
		}
		}		
		return "";
	}
	
	
	@Override
	public Object getRowValueAt(int col) {
		if (col < 0 || col >= Column.getColumns().size()) {
			return null;
		}

		Column column = Column.getColumns().get(col);
		
		switch (column) {
		case NAME: {
			// The name cell holds the row object rather than its text, unlike getTextAtColumn.
			return this;
		}
		case LICENSE: {
			return isIPData() ? m_data.getLicenseString() : null;
		}
		case VERSION: {
			// Non-IP rows give null, while advertisement IP still gives an empty string.
			return isIPData() ? !m_data.isAdvertisementIP() ? m_data.getVersion() : "" : null;
		}
		case AXI: {
			return isIPData() ? m_data.isAxiIP() ? m_data.getInterfacesString() : "" : null;
		}
		case STATUS: {
			return isIPData() ? m_data.getStatusForPart(m_part) : null;
		}
		case VENDOR: {
			return isIPData() ? m_data.getDisplayVendor() : null;
		}
		case VLNV: {
			return isIPData() ? m_data.getVLNV().getKey() : null;
		}
		case REPOSITORY: {
			return isIPData() ? m_data.getRepoPath().startsWith(PAEnvUtils.sharedInstance()
					.getXilinxDir()) ? "" : m_data.getRepoPath() : null;
		}
		case DESCIPTION: {
			return isIPData() ? m_data.getDescription() : null;
		}
		}		
		return null;
	}

	@Override
	public boolean isHeaderOnly() {
		// Repository and folder rows are treated as headers; only IP data rows are not.
		return isFolder();
	}
}
