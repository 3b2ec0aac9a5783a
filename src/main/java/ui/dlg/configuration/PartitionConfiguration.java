/*
 * Represents one partition configuration under edit: an ordered list pairing each partition
 * instance from the model with a module, all starting as greybox. A saved PartitionConfig is
 * loaded by resolving each cell's module to the model's original module of that name, setting
 * greybox cells to GREYBOX_RM, and snapshotting the result. State is NEW, UNMODIFIED or MODIFIED;
 * setModified recomputes it against the snapshot, so putting every slot back returns the state to
 * UNMODIFIED. Configurations created by name have no snapshot and stay NEW.
 */
package ui.dlg.configuration;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionConfig;
import ui.dlg.configuration.PartialReconfigurationWizard.PRState;
import ui.utils.collection.couples.Pair;

public class PartitionConfiguration
{
	private PRDataModel m_prDataModel;
	private PartitionConfig m_pOrgConfig;
	/**
	 * Snapshot built from separate Pair objects, so setSecond calls on m_rmList do not change it.
	 */
	ArrayList<Pair<String, ReconfigModule>> m_originalRMList;
	ArrayList<Pair<String, ReconfigModule>> m_rmList;
	private PRState m_pConfigStatus;
	private String m_name;
	private boolean m_toBeDeleted = false;

	public PartitionConfiguration(PartitionConfig pConfig, PRDataModel prDataModel)
	{
		this(pConfig, prDataModel , PRState.UNMODIFIED);
	}

	private PartitionConfiguration(PartitionConfig pConfig, PRDataModel prDataModel, PRState status)
	{
		m_pOrgConfig = pConfig;
		m_pConfigStatus = status;
		m_name = pConfig.getName();
		m_prDataModel = prDataModel;

		initRMList(m_prDataModel.getAllPartitionDefInstList());

		StringVector pCells = new StringVector();
		pConfig.getPartitionCells(pCells);
		StringIter pCellIter = pCells.createIter();

		HashMap<String, ReconfigModule> pCellRMMap = new HashMap<String,ReconfigModule>();

		while(pCellIter.hasNext())
		{
			String pCell = pCellIter.next();
			PReconfigModule pReconfigModule = pConfig.getReconfigModule(pCell);
			if(pReconfigModule == null) // usually it means the pConfig is a greyBox cell
				continue;

			// A cell is mapped only when its module's definition name matches a known definition;
			// the module is then looked up by name among the originals.
			for(PartitionDefinition pDef : m_prDataModel.getPartitionDefList())
			{
				if(pReconfigModule.getPartitionDef().getName().equals(pDef.getName()))
				{
					pCellRMMap.put(pCell, prDataModel.getOriginalRM(pReconfigModule.getName()));
					break;
				}

			}
		}

		// Greybox cells are added after module cells, so a cell that appears in both ends up as
		// greybox.
		pCellIter = pConfig.getGreyboxCells().createIter();
		while(pCellIter.hasNext())
		{
			String pCell  = pCellIter.next();
			pCellRMMap.put(pCell, PRDataModel.GREYBOX_RM);
		}	

		m_originalRMList = new ArrayList<Pair<String, ReconfigModule>>(m_rmList.size());

		// An instance that the saved configuration does not cover keeps greybox and marks the
		// configuration MODIFIED. The snapshot still records greybox for that instance.
		for(int index = 0; index  < m_rmList.size() ; index++)
		{
			String pDefInst = m_rmList.get(index).getFirst();
			if(pCellRMMap.containsKey(pDefInst))
			{
				m_rmList.get(index).setSecond(pCellRMMap.get(pDefInst));
			}else
			{
				m_pConfigStatus = PRState.MODIFIED;
			}
			m_originalRMList.add(new Pair<String,ReconfigModule>(m_rmList.get(index).getFirst(),m_rmList.get(index).getSecond()));

		}

	}

	public PartitionConfiguration(String pConfigName, PRDataModel prDataModel)
	{

		m_name = pConfigName;
		m_prDataModel = prDataModel;
		m_pConfigStatus = PRState.NEW;
		initRMList(m_prDataModel.getAllPartitionDefInstList());
	}

	/**
	 * One slot per instance, in the order of the given list, which is the model's slot order.
	 */
	private void initRMList(ArrayList<String> pDefInstList)
	{

		m_rmList = new ArrayList<Pair<String, ReconfigModule>>(pDefInstList.size());
		for(String pCellInst: pDefInstList)
		{
			m_rmList.add(new Pair<String, ReconfigModule>(pCellInst, PRDataModel.GREYBOX_RM));
		}

	}


	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}


	public ArrayList<Pair<String, ReconfigModule>> getRMList()
	{
		return m_rmList;
	}

	/**
	 * index is a slot position in the model's instance order; the state is then recomputed against
	 * the snapshot.
	 */
	public void modifyList(int index, ReconfigModule rm) //for RMs
	{
		m_rmList.get(index).setSecond(rm);
		setModified();
	}



	/**
	 * Only the slots from startIndex up to startIndex plus pDefSize, that is one definition's
	 * instances, are scanned.
	 */
	public void removeRMFromPDefInst(ReconfigModule rm, int startIndex, int pDefSize)
	{
		for(int index=startIndex; index < (startIndex + pDefSize); index++)
		{
			if(m_rmList.get(index).getSecond().equals(rm))
			{
				m_rmList.get(index).setSecond(PRDataModel.GREYBOX_RM);
				setModified();
			}
		}	
	}


	public boolean isModified()
	{
		return (m_pConfigStatus == PRState.MODIFIED ? true : false);
	}

	/**
	 * NEW configurations return early because they have no snapshot. Otherwise, one slot that
	 * differs from the snapshot gives MODIFIED, and none gives UNMODIFIED.
	 */
	public void setModified()
	{
		if(isNew())
			return;
		
		boolean modified = false;

		for(int index=0; index < m_rmList.size(); index++)
		{
			if(!m_originalRMList.get(index).getSecond().equals(m_rmList.get(index).getSecond()))
			{
				modified = true;
				break;
			}
		}

		m_pConfigStatus = modified? PRState.MODIFIED : PRState.UNMODIFIED; 

	}

	/**
	 * True when any slot's module reports itself as modified, regardless of this configuration's
	 * own state.
	 */
	public boolean containsModifiedRM()
	{
		for(int index=0; index < m_rmList.size(); index++)
		{
			if(m_rmList.get(index).getSecond().isModified())
				return true;
		}	

		return false;
	}

	public boolean isNew()
	{
		return (m_pConfigStatus == PRState.NEW ? true : false);
	}

	public PartitionConfig getOrgPRConfig()
	{
		return m_pOrgConfig;
	}


	@Override
	public String toString()
	{
		return getName();
	}
	
	public void setToBeDeleted(boolean toBeDeleted)
	{
		m_toBeDeleted = toBeDeleted;
	}
	
	/**
	 * Compares the current name with the loaded configuration's name; a NEW configuration never
	 * counts as renamed.
	 */
	public boolean isRenamed()
	{
		return !isNew() && !m_name.equals(m_pOrgConfig.getName());
	}
	
	public boolean isMarkedForDelete()
	{
		return m_toBeDeleted;
	}

}
