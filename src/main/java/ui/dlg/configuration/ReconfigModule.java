package ui.dlg.configuration;

import ui.data.partition.PReconfigModule;

/**
 * The editable form of a reconfigurable module in the partial reconfiguration dialogs: it keeps the
 * loaded module (null for a new one or for the greybox) so that renames and deletions can be told
 * apart from the saved state and applied later.
 */
public class ReconfigModule
{
	private final PReconfigModule m_orgRM;
	private final String m_name;
	private final String m_partitionDefName;
	private final boolean m_isNew;
	private boolean m_toBeDeleted = false;
	private boolean m_moveFiles = false;

	/**
	 * A module as loaded from the project.
	 */
	public ReconfigModule(PReconfigModule rm)
	{
		// A module without a partition definition gets a null partition definition name. A loaded
		// module is never new.
		this(rm.getName(), rm.getPartitionDef() != null ? rm.getPartitionDef().getName() : null, false, rm);
	}

	/**
	 * @param name module name
	 * @param partitionDefName name of the partition definition the module belongs to
	 * @param isNew true for a module that is not in the project yet
	 * @param orgRM the loaded module, null when there is none
	 */
	public ReconfigModule(String name, String partitionDefName, boolean isNew, PReconfigModule orgRM)
	{
		m_name = name;
		m_partitionDefName = partitionDefName;
		m_isNew = isNew;
		m_orgRM = orgRM;
	}

	public String getName()
	{
		return m_name;
	}

	public String getPartitionDefName()
	{
		return m_partitionDefName;
	}

	public boolean isNew()
	{
		return m_isNew;
	}

	/**
	 * True for a loaded module that was renamed here.
	 */
	public boolean isModified()
	{
		// Only a loaded module can count as modified; new modules and the greybox have no m_orgRM.
		// Only the name is compared, so a changed partition definition does not count.
		return m_orgRM != null && !m_orgRM.getName().equals(m_name);
	}

	public void setToBeDeleted(boolean toBeDeleted)
	{
		m_toBeDeleted = toBeDeleted;
	}

	public boolean isMarkedForDelete()
	{
		return m_toBeDeleted;
	}

	/**
	 * Whether the sources of a deleted module are moved out of the project rather than removed.
	 */
	public void setMoveFiles(boolean moveFiles)
	{
		m_moveFiles = moveFiles;
	}

	public boolean isMoveFiles()
	{
		return m_moveFiles;
	}

	@Override
	public String toString()
	{
		return m_name;
	}
}
