package ui.dlg.configuration;

import java.util.ArrayList;

import ui.data.partition.PReconfigModule;
import ui.data.partition.PReconfigModuleIter;
import ui.data.partition.PReconfigModuleVector;
import ui.data.partition.PartitionDef;

/**
 * The editable form of a partition definition in the partial reconfiguration dialogs: its
 * reconfigurable modules (added and removed here before they are applied) and the cell instances
 * of the definition.
 */
public class PartitionDefinition
{
	private final PartitionDef m_pDef;
	private final ArrayList<ReconfigModule> m_rmList = new ArrayList<ReconfigModule>();
	private final ArrayList<String> m_pDefInsts = new ArrayList<String>();
	private ReconfigModule m_defaultRM;

	public PartitionDefinition(PartitionDef pDef)
	{
		m_pDef = pDef;
		PReconfigModuleVector rms = new PReconfigModuleVector();
		pDef.getReconfigModules(rms);
		// The default is matched by name. If no module has that name, m_defaultRM stays null.
		String defaultRMName = pDef.getDefaultRMName();
		PReconfigModuleIter iter = rms.createIter();
		while (iter.hasNext())
		{
			PReconfigModule rm = iter.next();
			ReconfigModule reconfigModule = new ReconfigModule(rm);
			m_rmList.add(reconfigModule);
			if (rm.getName().equals(defaultRMName))
				m_defaultRM = reconfigModule;
		}
	}

	public String getName()
	{
		return m_pDef.getName();
	}

	public ArrayList<ReconfigModule> getReconfigModules()
	{
		// This is the live list, so changes by callers change this definition.
		return m_rmList;
	}

	/**
	 * The module that is the definition's default, null when it has none.
	 */
	public ReconfigModule getDefaultRM()
	{
		return m_defaultRM;
	}

	public void addRMToList(ReconfigModule rm)
	{
		// No duplicate check is done, and the default is not changed.
		m_rmList.add(rm);
	}

	public void removeRMFromList(ReconfigModule rm)
	{
		// Removing the default leaves the definition with no default. Adding a module never sets
		// one.
		m_rmList.remove(rm);
		if (rm == m_defaultRM)
			m_defaultRM = null;
	}

	public void addInsts(ArrayList<String> insts)
	{
		// A null list is ignored. Duplicate instances are kept.
		if (insts != null)
			m_pDefInsts.addAll(insts);
	}

	public ArrayList<String> getPartitionDefInsts()
	{
		return m_pDefInsts;
	}

	@Override
	public String toString()
	{
		// The name is what the partition definition combo box shows.
		return getName();
	}
}
