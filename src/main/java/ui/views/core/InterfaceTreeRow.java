/*
 * Row of the interfaces tree table, built for one of three things: a folder, a repository or a
 * repository bus definition, with each constructor setting only its own field. Folder and
 * repository rows act as header-only group rows. Bus definition rows supply the version, vendor,
 * VLNV key and repository path columns, and resolve their selectable BusDefinition from the VLNV
 * key.
 */
package ui.views.core;

import ui.data.Selectable;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.IPFolder;
import ui.data.coregen.IPRepository;
import ui.data.coregen.RepoBusDef;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.ProjectTab;

public class InterfaceTreeRow extends HTreeTableRow
{
   private IPFolder          m_folder;
	private RepoBusDef m_repoBusDef;
	private BusDefinition m_busDef;
	private ProjectTab m_projTab;
	private IPRepository 	m_repo;

   public InterfaceTreeRow(IPFolder folder , HTreeTableModel model, ProjectTab tab)
   {
      super(model);
      m_folder = folder;
      m_projTab = tab;
   }

   public InterfaceTreeRow(IPRepository repo , HTreeTableModel model, ProjectTab tab)
   {
      super(model);
      m_repo = repo;
      m_projTab = tab;
   }

	
	public InterfaceTreeRow(RepoBusDef obj, HTreeTableModel model, ProjectTab tab)
	{
		super(model);
		m_repoBusDef = obj;
		m_projTab = tab;
		// Resolves the definition eagerly; getSelectable repeats the lookup if this returns null.
		m_busDef = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, obj.getVLNV().getKey());
	}

   
   public boolean isFolder()
   {
      // Repository rows count as folders too, so they are header-only and carry no column values
      // besides the name.
      return m_folder != null || m_repo != null;
   }
   public boolean isRepo()
   {
      return m_repo != null;
   }

	
	public boolean isBusDefinition()
	{
		if (m_repoBusDef != null) {
			return true;
		}
		return false;
	}

	@Override
	public Selectable getSelectable() {
		if (isFolder()) {
			if (isRepo()) {
				return m_repo;
			} else {
				return m_folder;
			}
		} else if (isBusDefinition()) {
			if(m_busDef == null) {
				m_busDef = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, m_repoBusDef.getVLNV().getKey());
			}
			return m_busDef;
		} else {
			return null;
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
		} else if (isBusDefinition()) {
			return m_repoBusDef.getVLNV().getName();
		} else {
			return null;
		}
	}

   @Override
   public Object getRowValueAt(int col)
   {
		if (col >= 0 && col < InterfaceTreeModel.Column.getColumns().size()) {
			InterfaceTreeModel.Column column = InterfaceTreeModel.Column.getColumns().get(col);
			switch (column)  {
				case NAME:
					// The name cell holds the row itself rather than a string. The other cells are
					// filled only for bus definition rows and are null for folder or repository
					// rows and for out-of-range columns.
					return this;
				case VERSION:
					if(isBusDefinition()) {
						return m_repoBusDef.getVersion();
					}
					break;
				case VENDOR:
					if(isBusDefinition()) {
					   return m_repoBusDef.getVLNV().getVendor();
					}
               break;
				case VLNV:
					if(isBusDefinition()) {
                 return m_repoBusDef.getVLNV().getKey();
               }
               break;
				case REPOSITORY:
					if(isBusDefinition()) {
						// Backbone repository entries show an empty repository cell; others show
						// their XML directory path.
						return m_repoBusDef.isRepositoryBackbone() ? "" : m_repoBusDef.getXmlDirPath();
               }	   
					break;
			}
		}
		return null;
   }
   
   @Override
   public boolean isHeaderOnly() {
   	return isFolder();
   }
}
