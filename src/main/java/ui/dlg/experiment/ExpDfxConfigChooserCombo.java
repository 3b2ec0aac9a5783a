/*
 * A combo box that lists the project's partition configurations, built once in the constructor.
 * For each configuration it records an ordered map from partition cell name to reconfig module
 * name, with grey-box cells mapped to "<greybox>". It also fills one cell-to-partition-definition
 * map shared by all configurations, and takes the cell list from the first configuration that
 * yields any cells. Without a project or partition manager the combo stays empty, and the lookups
 * by configuration or index return nothing useful.
 */
package ui.dlg.experiment;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionConfigIter;
import ui.data.partition.PartitionConfigVector;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

public class ExpDfxConfigChooserCombo extends HComboBox {
	static public enum Type {
		DFX_CONFIG
	};

	private Project m_project;
	/**
	 * Values are LinkedHashMaps, so cells keep the order of getPartitionCells, followed by the
	 * grey-box cells.
	 */
	private HashMap<PartitionConfig , HashMap<String, String> > m_configToCellRMMap = new HashMap<PartitionConfig , HashMap<String, String> >();
	private ArrayList<PartitionConfig> m_partitionConfigList;
	/**
	 * Shared across configurations, so a later configuration's definition name for the same cell
	 * replaces an earlier one.
	 */
	private HashMap <String,String> m_partitionCellsToPDefMap;
	/**
	 * Filled only while still empty, so it reflects the first configuration whose cell map has any
	 * entries.
	 */
	private ArrayList<String>  m_partitionCellsList; //<Partition cells name>
	public ExpDfxConfigChooserCombo(final Project prj, final HResource res) {
		super(res);
		m_project = prj;
		m_configToCellRMMap.clear();
		m_partitionConfigList = new ArrayList<PartitionConfig>();
		m_partitionCellsToPDefMap = new HashMap<String,String>();
		m_partitionCellsList = new ArrayList<String>();
		PartitionConfigVector partitionConfigVector = new PartitionConfigVector();
		if ((m_project != null) && (m_project.getPartitionMgr() != null)) {
			m_project.getPartitionMgr().getConfigurations(partitionConfigVector);
			PartitionConfigIter partitionConfigIter = partitionConfigVector.createIter();
			while (partitionConfigIter.hasNext()) {
				PartitionConfig pConfig = partitionConfigIter.next();
				m_partitionConfigList.add(pConfig);
				StringVector pCells = new StringVector();
				pConfig.getPartitionCells(pCells);
				StringIter pCellIter = pCells.createIter();
				LinkedHashMap <String, String> pCellRMMap= new LinkedHashMap <String, String> ();	
				while (pCellIter.hasNext()){
					String pCell = pCellIter.next();
					PReconfigModule pReconfigModule = pConfig.getReconfigModule(pCell);
					// Cells without a reconfig module are left out of that configuration's map
					// entirely.
					if (pReconfigModule == null)
						continue;
					pCellRMMap.put(pCell, pReconfigModule.getName());
					String pDefName = (pReconfigModule.getPartitionDef()!=null? pReconfigModule.getPartitionDef().getName(): null);
					// Only non-empty definition names are stored here.
					if (Strings.isValid(pDefName))
						m_partitionCellsToPDefMap.put(pCell,pDefName);
				}
				pCellIter = pConfig.getGreyboxCells().createIter();
				while (pCellIter.hasNext()){
					String pCell= pCellIter.next();
					pCellRMMap.put(pCell, "<greybox>");
					// A grey-box cell gets a key with a null value unless a definition name was
					// already recorded for it.
					if (m_partitionCellsToPDefMap.get(pCell)==null)
						m_partitionCellsToPDefMap.put(pCell,null);
				}
				if (m_partitionCellsList.isEmpty())
					m_partitionCellsList.addAll(pCellRMMap.keySet());
				m_configToCellRMMap.put(pConfig, pCellRMMap);
			}
			// Items are added only after every map is built, so the maps are complete by the time
			// any item appears.
			for (PartitionConfig pc : m_partitionConfigList) {
				this.addItem(pc);			
			}
		}
	}

	protected boolean showIcon() {
		return false;
	}
	public HashMap<String, String> getConfigToCellRMMap(PartitionConfig p){
		// Returns null for a configuration that was not loaded by this combo.
		return m_configToCellRMMap.get(p);
	}
	public PartitionConfig getPartitionConfigList(int i){
		// The index follows load order, which is also the item order; an index out of range
		// throws.
		return m_partitionConfigList.get(i);
	}

	public HIcon getIconForObject(Object obj) {
		return null;
	}

	public String getCaption(Object obj) {
		return super.getCaption(obj);
	}
	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width,super.getPreferredSize().height);
	}
}
