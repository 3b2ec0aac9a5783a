/*
 * Holds the editable in-memory view of one project's partition definitions, reconfigurable
 * modules, configurations and configuration runs, all loaded from the project's partition manager.
 * The constructor runs init as the task of a progress dialog. init builds a PartitionDefinition
 * for each definition, records each definition's cell instance paths, collects every module into a
 * flat list and a by-name map of originals, and then loads the saved configurations. Each
 * configuration holds one slot per instance, ordered by definition list order and then instance
 * order, and the index arithmetic in removeRM depends on that order. Removals mark saved modules
 * and configurations as to be deleted, and removed saved runs are kept in a separate list.
 */
package ui.dlg.configuration;

import java.util.ArrayList;
import java.util.HashMap;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionConfigIter;
import ui.data.partition.PartitionConfigVector;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionDefIter;
import ui.data.partition.PartitionDefVector;
import ui.data.partition.PartitionMgr;
import ui.dlg.common.ProgressDialog;
import ui.dlg.configuration.PRConfigRunsTreeTablePanel.PRConfigRunRow;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.partitioncmdi;
import ui.project.Project;
import ui.utils.collection.couples.Pair;

public class PRDataModel
{
	/**
	 * Per model, so each instance has its own definition list and instance map; init appends
	 * to them, so they keep prior contents unless cleared first.
	 */
	private ArrayList<PartitionDefinition> m_partitionDefList = new ArrayList<PartitionDefinition>();
	/**
	 * Maps a definition name to its cell instance paths, in the order the native query returns
	 * them. A definition with no instances gets an empty list, so later lookups by a known name
	 * never return null.
	 */
	private HashMap<String,ArrayList<String>> m_partitionDefInstMap = new HashMap<>();
	/**
	 * Modules as loaded, keyed by name, so saved configurations can resolve a module name back to
	 * these objects. If two loaded modules share a name, the later one replaces the earlier.
	 */
	private HashMap<String,ReconfigModule> m_originalRMMap =  new HashMap<String,ReconfigModule>(); 
	/**
	 * Flat list of all modules across definitions, in load order followed by additions; removeRM
	 * takes an index into this list.
	 */
	private ArrayList<ReconfigModule> m_modulesList = new ArrayList<ReconfigModule>();
	private ArrayList<PartitionConfiguration> m_partitionConfigList = new ArrayList<PartitionConfiguration>();
	/**
	 * Configurations as loaded by initConfigurations, keyed by their loaded name; rebuilt from
	 * scratch on each load.
	 */
	private HashMap<String,PartitionConfiguration> m_OrgPRConfigMap = new HashMap<String,PartitionConfiguration>();
	private ArrayList<PRConfigRunRow> m_configRunList = new ArrayList<PRConfigRunRow>();
	/**
	 * Holds only runs that were saved before, because new runs have nothing to delete.
	 */
	private ArrayList<PRConfigRunRow>  m_deletedRunsList = new ArrayList<PRConfigRunRow>();
	private PartitionMgr m_prMgr;
	private Project m_project;
	/**
	 * Set to true whenever the configuration list is rebuilt, so that run data derived from
	 * configurations can be refreshed.
	 */
	private boolean m_configRunsNeedUpdate;

	/**
	 * Shared marker meaning an instance has no module. The same object fills unassigned slots in
	 * every configuration and is offered once in the editor combo box.
	 */
	public static final ReconfigModule GREYBOX_RM = new ReconfigModule("<greybox>", null, false, null);
	
 	/**
 	 * Fills the model by running init as the task of a progress dialog that cannot be cancelled
 	 * and shows its bar immediately; no other loading happens here.
 	 */
 	public PRDataModel(Project p)
	{
 		m_project = p;
 		m_prMgr = p.getPartitionMgr();

 		LongTask task = new LongTask()
 		{

			@Override
			public String getTaskTitle()
			{
				return "Initializing Dynamic Function eXchange";
			}

			@Override
			public String getTaskInitialMessage()
			{
				return "Initializing Dynamic Function eXchange";
			}

			@Override
			public boolean canCancelTask()
			{
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException
			{
				PRDataModel.this.init();
			}

			@Override
			public void endTask(int state)
			{
				//nothing to do here;
			}

			@Override
			public boolean isIndeterminate()
			{
				return false;
			}

			@Override
			public boolean showProgressBarImmediately()
			{
				return true;
			}
 			
 		};
 		ProgressDialog dlg = new ProgressDialog(task);
 		dlg.startLongTask();
		
	}

	public void init()
	{

		//create the pdefs and add the insts of the pdefs
		PartitionDefVector pDefVector = new PartitionDefVector();
		m_prMgr.getPartitionDefs(pDefVector);
		PartitionDefIter pDefIter = pDefVector.createIter();
		while(pDefIter.hasNext())
		{
			PartitionDef actualPDef = pDefIter.next();
			PartitionDefinition pDef = new PartitionDefinition(actualPDef);
			m_partitionDefList.add(pDef);
			for(ReconfigModule rm : pDef.getReconfigModules())
			{
				m_originalRMMap.put(rm.getName(), rm);					
				m_modulesList.add(rm);
			}
			// The empty list is stored before it is filled so that the get call in the loop below
			// finds it.
			m_partitionDefInstMap.put(pDef.getName(),new ArrayList<String>());
		
			StringVector pCellInsts = new StringVector();
			TaskStatus status = CommandsProcessor.getTaskStatus();
			// The native call writes this definition's instance paths into pCellInsts and reports
			// through the shared task status.
			partitioncmdi.HTCPRUtils_getPartitionDefInstancePaths(m_project.getCPtr(),PartitionDef.getCPtr(actualPDef), pCellInsts.getCPtr(),  status.getCPtr());
			// The status is set to DONE after the call whatever the call reported.
			status.setState(TaskStatus.DONE);
			StringIter pCellInstIter = pCellInsts.createIter();
			while(pCellInstIter.hasNext())
			{
				String pCellInst  = pCellInstIter.next();
				m_partitionDefInstMap.get(pDef.getName()).add(pCellInst);
			}

			// Passes the definition the list object held in the map.
			pDef.addInsts(getPartitionDefInsts(pDef.getName()));
		}

		// Configurations load last because their constructor reads getAllPartitionDefInstList and
		// the original module map, and both must already be filled.
		initConfigurations();

	}
	
	/**
	 * Builds a default set only when there are no configurations. Each definition's modules, with
	 * the default module moved first, are padded with greybox to the longest list, and config_k
	 * takes the k-th module for each instance. Example: A has 2 instances and modules a1,a2,a3
	 * with default a2; B has 1 instance and module b1. A's row becomes a2,a1,a3 and B's becomes
	 * b1,greybox,greybox, giving config_1 to config_3. In config_2 both A instances get a1 and B's
	 * instance gets greybox. If no definition has modules, maxConfig stays 0 and nothing is
	 * created.
	 */
	public void createConfigurations()
	{
		if(m_partitionConfigList.size() != 0)
			return;

		int maxConfig = 0;
		ArrayList<ArrayList<ReconfigModule>> configRMList  = new ArrayList<ArrayList<ReconfigModule>>(); 
		for(PartitionDefinition pDef : m_partitionDefList)
		{
			ArrayList<ReconfigModule> rmList  = new ArrayList<ReconfigModule>();
			  // create a copy of the original rmList
			  rmList.addAll(pDef.getReconfigModules());
			  //check for default recofnigmodule always make it as the first config
			  ReconfigModule defaultRM = pDef.getDefaultRM();
			  if(defaultRM != null)
			  {
				  rmList.remove(defaultRM);
				  rmList.add(0,defaultRM);
			  }
			  
			  if(maxConfig < rmList.size())
			  {
				  maxConfig = rmList.size();
				  // A new longest list means rows added earlier are too short, so each of them is
				  // padded with greybox up to the new maximum.
				  for(ArrayList<ReconfigModule> reconfigList : configRMList)
				  {
					  for(int index=reconfigList.size(); maxConfig > index; index++)
						  reconfigList.add(PRDataModel.GREYBOX_RM);
				  }			  
			  }else
			  {
				  for(int index=rmList.size(); index < maxConfig; index++)
					  rmList.add(PRDataModel.GREYBOX_RM);			  
			  }
			  
			  // One copy of the row is added per instance, so configRMList has exactly one row for
			  // each configuration slot, in the same order.
			  int pdefInstSize =  m_partitionDefInstMap.get(pDef.getName()).size(); 
			  for(int index = 0; index < pdefInstSize; index++)
			  {
				  ArrayList<ReconfigModule> tempList = new ArrayList<ReconfigModule>();
				  tempList.addAll(rmList);
				  configRMList.add(tempList);
			  }
		}
	
		for(int i=0; i < maxConfig; i++)
		{
			String configName = "config_" + (i + 1);
			PartitionConfiguration pConfig = new PartitionConfiguration(configName, this);
			int index = 0;
			// Slot order from getAllPartitionDefInstList matches the order of configRMList, so the
			// n-th slot takes the i-th entry of the n-th row.
			for(Pair<String, ReconfigModule> pair : pConfig.getRMList())
			{
				pair.setSecond(configRMList.get(index).get(i));
				index++;
			}
			m_partitionConfigList.add(pConfig);
		}
		
		m_configRunsNeedUpdate = true;
	}
	
	/**
	 * Replaces both the configuration list and the by-name map with the manager's saved
	 * configurations. Each constructor call matches the configuration's cells against the current
	 * instances and original modules.
	 */
	public void initConfigurations()
	{
		m_partitionConfigList.clear();
		m_OrgPRConfigMap.clear();
		
		PartitionConfigVector partitionConfigVector = new PartitionConfigVector();
		m_prMgr.getConfigurations(partitionConfigVector);
		PartitionConfigIter partitionConfigIter = partitionConfigVector.createIter();
		while(partitionConfigIter.hasNext())
		{
			PartitionConfig actualPConfig = partitionConfigIter.next();
			PartitionConfiguration pConfig = new PartitionConfiguration(actualPConfig, this);
			m_partitionConfigList.add(pConfig);
			m_OrgPRConfigMap.put(pConfig.getName(), pConfig);
		}
		m_configRunsNeedUpdate = true;
	}

    public void setConfigRunsUpdate(boolean val)
	{
		m_configRunsNeedUpdate = val;
	}
	
	public boolean doConfigRunsNeedUpdates()
	{
		return m_configRunsNeedUpdate;
	}

	/**
	 * Returns the map's own list, or null for a name that is not a known definition.
	 */
	public ArrayList<String> getPartitionDefInsts(String pDefName)
	{
		return m_partitionDefInstMap.get(pDefName);
	}


	/**
	 * Concatenates instance lists in definition list order. This is the slot order every
	 * configuration uses, and removeRM computes its offsets from it.
	 */
	public ArrayList<String> getAllPartitionDefInstList()
	{
		ArrayList<String> instList = new  ArrayList<String>();
		for(PartitionDefinition pDef : m_partitionDefList)
		{
			instList.addAll(getPartitionDefInsts(pDef.getName()));
		}
		return instList;
	}
	
	/**
	 * Queries the manager again and returns fresh definition objects, not the cached
	 * PartitionDefinition wrappers.
	 */
	public ArrayList<PartitionDef> getPartitionDefObjectList()
	{
		PartitionDefVector pDefVector = new PartitionDefVector();
	    m_prMgr.getPartitionDefs(pDefVector);
		ArrayList<PartitionDef> list = new ArrayList<>();
		PartitionDefIter pDefIter = pDefVector.createIter();
		while(pDefIter.hasNext())
		{
			list.add(pDefIter.next());
		}
		return list;
	}

	/**
	 * Builds "instance:module" strings grouped by module, with greybox entries after each
	 * definition's modules. Example: instances i1 and i2 with modules m1 and m2 give i1:m1, i2:m1,
	 * i1:m2, i2:m2, then i1:<greybox> and i2:<greybox> when addGreyBoxes is set.
	 */
	public ArrayList<String> getRMInstancesList(boolean addGreyBoxes)
	{
		ArrayList<String> list = new ArrayList<String>();

		for(PartitionDefinition pDef : m_partitionDefList)
		{
			if(m_partitionDefInstMap.containsKey(pDef.getName()))
			{
				for(ReconfigModule rm : pDef.getReconfigModules())
				{
					m_partitionDefInstMap.get(pDef.getName()).stream()
					.forEach(s -> list.add(s + ":" + rm.getName()));
				}

				if(addGreyBoxes)
				{
					m_partitionDefInstMap.get(pDef.getName()).stream()
					.forEach(s -> list.add(s + ":<greybox>"));
				}

			}
		}
		return list;
	}
	
    /**
     * Deletes all the temporary java objects that store
     * modifications to the partial re configuration model
     */
	public void deleteTmpObjs()
	{
		// The instance map, the original maps and the run lists are left untouched; clear also
		// empties the original module map.
		m_modulesList.clear();
		m_partitionConfigList.clear();
		m_partitionDefList.clear();
	}
	
	public void clear()
	{
		deleteTmpObjs();
		m_originalRMMap.clear();
	}

	public ArrayList<ReconfigModule> getModulesList()
	{
		return m_modulesList;
	}

	/**
	 * Compares every pair by exact, case-sensitive name; an empty or single-element list counts as
	 * unique.
	 */
	public boolean uniqueRMNames()
	{
		for(int i=0; i < m_modulesList.size(); i++)
		{
			for(int j =i+1; j < m_modulesList.size(); j++)
			{
				if(m_modulesList.get(i).getName().equals(m_modulesList.get(j).getName()))
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Same pairwise exact-name check over the current configurations; configurations already
	 * removed from the list are not considered.
	 */
	public boolean uniqueConfigNames()
	{
		for(int i=0; i < m_partitionConfigList.size(); i++)
		{
			for(int j =i+1; j < m_partitionConfigList.size(); j++)
			{
				if(m_partitionConfigList.get(i).getName().equals(m_partitionConfigList.get(j).getName()))
					return false;
			}
		}
		
		return true;
	}

	public ArrayList<PartitionDefinition> getPartitionDefList()
	{
		return m_partitionDefList;
	}

	public ArrayList<PartitionConfiguration> getPartitionConfigurationsList()
	{
		return m_partitionConfigList;
	}

	public ArrayList<PRConfigRunRow> getPRConfigRowList()
	{
		return m_configRunList;
	}

	/**
	 * Appends to the flat list and to each definition whose name equals the module's definition
	 * name. If no definition matches, the module exists only in the flat list.
	 */
	public void addRM(ReconfigModule rm)
	{
		m_modulesList.add(rm);

		String pDefName = rm.getPartitionDefName();
		for(PartitionDefinition pDef : m_partitionDefList)
		{
			if(pDef.getName().equals(pDefName))
			{
				pDef.addRMToList(rm);
			}
		}
	}

	/**
	 * Indexes at or past the end are ignored. A saved module is marked for deletion along with the
	 * file-move choice, while a new module is simply dropped.
	 */
	public void removeRM(int index, boolean moveRMFiles)
	{
		if(index < m_modulesList.size())
		{
			ReconfigModule rm = m_modulesList.remove(index);
			String pDefName = rm.getPartitionDefName();
			if(!rm.isNew())
			{
				rm.setToBeDeleted(true);
				rm.setMoveFiles(moveRMFiles);
			}
			// startIndex sums the instance counts of the definitions before the module's
			// definition. Example: A has 2 instances and B has 3, so removing a B module gives
			// startIndex 2 and size 3, and slots 2 to 4 of each configuration are checked.
			int startIndex = 0;
			int pdefInstSize = 0;
			for(PartitionDefinition pDef : m_partitionDefList)
			{
				if(pDef.getName().equals(pDefName))
				{
					pdefInstSize =  m_partitionDefInstMap.get(pDef.getName()).size(); 
					pDef.removeRMFromList(rm);
					break;
				}
				startIndex += m_partitionDefInstMap.get(pDef.getName()).size(); 
			}

			// When no definition matches, startIndex reaches the total instance count and no
			// configuration is touched.
			if(startIndex >= getAllPartitionDefInstList().size() )
				return;
			
			for(PartitionConfiguration pConfig : m_partitionConfigList)
			{
				pConfig.removeRMFromPDefInst(rm, startIndex, pdefInstSize);
			}
		}
	}
	
    /**
     * Returns null for a name that was not among the loaded modules.
     */
    public ReconfigModule getOriginalRM(String rmName)
    {
    	return getOrgRMMap().get(rmName);
    }
	

    public HashMap<String,ReconfigModule> getOrgRMMap()
    {
    	return m_originalRMMap;
    }
	public PartitionConfiguration getOrgPRConfig(String pOrgConfigName)
	{
		return getOrgPRConfigMap().get(pOrgConfigName);
	}
	
    public HashMap<String,PartitionConfiguration> getOrgPRConfigMap()
    {
    	return m_OrgPRConfigMap;
    }
    
	
	/**
	 * The configuration is only appended; it is not added to the map of loaded configurations and
	 * the run-update flag is not set.
	 */
	public void addConfiguration(PartitionConfiguration pCfg)
	{
		m_partitionConfigList.add(pCfg);
	}

	public void removeConfiguration(int index)
	{
		PartitionConfiguration pConfig = null;
		if(index < m_partitionConfigList.size())
		{
			pConfig = m_partitionConfigList.remove(index);
			pConfig.setToBeDeleted(true);
		}
		
		for(PRConfigRunRow p : m_configRunList)
		{
			if( (p.getConfiguration() != null) && p.getConfiguration().equals(pConfig))
				p.setConfiguration(getDummyPartitionConfig());
		}

	}
	
	public PartitionConfiguration getDummyPartitionConfig()
	{
		return new PartitionConfiguration("<none>", this);
	}

	public ArrayList<Pair<String,ReconfigModule>> getRMListforConfig(PartitionConfiguration pConfig)
	{
		if(pConfig != null && !pConfig.getName().equals("<none>"))
		{
			return pConfig.getRMList();
		}else
		{
			ArrayList<Pair<String, ReconfigModule>> emptyList =  new ArrayList<Pair<String, ReconfigModule>>();
			for(PartitionDefinition pDef : m_partitionDefList)
			{
				for(String pCellInst :  getPartitionDefInsts(pDef.getName()))
				{
					emptyList.add(new Pair<String,ReconfigModule>(pCellInst, PRDataModel.GREYBOX_RM));
				}
			}
			return emptyList;
		}
	}

	public void addPRConfigRunRow(PRConfigRunRow p)
	{
		m_configRunList.add(p);
	}

	public void clearPRConfigRunRows()
	{
		m_configRunList.clear();
	}

	/**
	 * Only rows that were actually in the list and were saved before are recorded for deletion.
	 */
	public void removePRConfigRunRow(PRConfigRunRow p)
	{
		boolean removed = m_configRunList.remove(p);
		
		if(removed && !p.isNew())
		{
			m_deletedRunsList.add(p);
		}
	}

	public ArrayList getDeletedRuns()
	{
		return m_deletedRunsList;
	}

	/**
	 * Returns the first run whose name matches exactly, or null when none matches.
	 */
	public PRConfigRunRow getConfigRun(String runName)
	{
		for(PRConfigRunRow p : m_configRunList)
		{
			if(p.getName().equals(runName))
				return p;
		}

		return null;
	}
}
