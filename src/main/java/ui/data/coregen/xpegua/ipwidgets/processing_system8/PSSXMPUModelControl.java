/*
 * Keeps a set of per-subsystem segment models in step with the protection parameters of the
 * customizer model. populateModels rebuilds everything from scratch. Each pipe-separated
 * "name:master;master" entry of the subsystems parameter becomes one PSSXMPUSSModel per slave
 * class. The four segment parameters then fill those models, routed by each segment's subsystemId.
 * Edits go the other way: they write parameter strings through m_model, call populateModels again,
 * and then notify the registered listeners with SegmentUpdated. The class also listens to the
 * master model and to every segment model, so edits made there come back through the same rebuild
 * path.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.utils.swing.HOptionPane;

public class PSSXMPUModelControl  implements PSSXMPUModelListener, PSSXMPUCellListener
{
	/**
	 * Subsystem name mapped to a map of slave classification to segment model. It is cleared and
	 * rebuilt on every populateModels, so model references held elsewhere are replaced after any
	 * update.
	 */
	HashMap<String, HashMap<String, PSSXMPUSSModel> > m_ssModels;
	HACGCJModel m_model;
	/**
	 * Subsystem name mapped to its master names, in the order the subsystems parameter lists them.
	 * Its key set supplies the subsystem ids and is what updateSubsystemParam writes back.
	 */
	HashMap<String, Vector<String> > m_ssMasterMap;
	Vector<Boolean> m_ssEmpty;
	Vector<PSSXMPUModelListener> m_modelListener;
	PSSXMPUSlaveModel m_slaveModel;
	PSSXMPUMasterModel m_masterModel;
	PSSXMPUPredefinedSubSystems m_predSubsystems;
	
	public PSSXMPUModelControl(HACGCJModel model)
	{
		m_model = model;

		m_ssMasterMap = new HashMap<String, Vector<String>>();
		m_ssModels = new HashMap<String, HashMap<String, PSSXMPUSSModel>>();
		m_modelListener = new Vector<PSSXMPUModelListener>();
		m_ssEmpty = new Vector<Boolean>();
		
		// The slave and master models must exist before populateModels, which reads slave classes
		// and refreshes the master list.
		m_slaveModel = new PSSXMPUSlaveModel(m_model);
		m_masterModel = new PSSXMPUMasterModel(m_model);
		m_predSubsystems = new PSSXMPUPredefinedSubSystems();
		
		// Registering here lets master edits re-enter through SegmentUpdated, which rebuilds the
		// models and notifies listeners.
		m_masterModel.addListner(this);

		populateModels();		
	}
	
	public HashMap<String, HashMap<String, PSSXMPUSSModel> > getSubsystemModels()
	{
		return m_ssModels;
	}

	/**
	 * Returns a sorted copy of the keys, so callers get alphabetical order rather than hash order;
	 * for example, keys {"RPU","APU"} give [APU, RPU].
	 */
	public Vector<String> getSusbsystemIdVector()
	{
		Vector<String> ssNames = new Vector<String>();
		for(String name : m_ssMasterMap.keySet())
			ssNames.add(name);
		Collections.sort(ssNames);
		return ssNames;
	}

	public PSSXMPUMasterModel getXMPUMasterModel()
	{
		return m_masterModel;
	}

	/**
	 * True only when no subsystem was parsed; a subsystem that has no segments still counts as
	 * present.
	 */
	public boolean isSubsystemEmpty()
	{
		boolean emptyClass = m_ssModels.isEmpty();
		return emptyClass;
	}

	public PSSXMPUSlaveModel getSlaveModel(){
		return m_slaveModel;
	}

	 public void updateSlaveModel()
	 {
		 m_slaveModel.refreshSlaves();
	 }

	 public void refreshModels()
	 {
		 m_slaveModel.refreshSlaves();
		 populateModels();
	 }

	 /**
	  * Clearing both maps first means removed subsystems cannot survive a rebuild. On a NONE or
	  * empty value the method returns early, so the maps stay empty and setSubsystemIds and
	  * resetErrorState are not reached.
	  */
	 private void populateModels()
	 {
		 m_ssModels.clear();
		 m_ssMasterMap.clear();
		 m_masterModel.refreshMasterList();
		 String m_ssList = ParamNames.PSU__PROTECTION__SUBSYSTEMS;
		 HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast( m_model.getCustomizer().getIpView().getGuiParam(m_ssList,false));
		 
		 if (_uiparam != null)
		 {
			 HACGCUserParameter xmlparam = _uiparam.getXmlData(m_ssList);
			 String value = xmlparam.getCurrentValue();
			 if(value.equalsIgnoreCase("NONE") || value.isEmpty())
				 return;
			 
			 // For example, "APU:M1;M2|RPU:" splits into "APU:M1;M2" and "RPU:".
			 String s_subSysyList[] = value.split("\\|");
			 createModel(s_subSysyList);
		 }
		 m_masterModel.setSubsystemIds(getSusbsystemIdVector());
		 resetErrorState();
	 }

	/**
	 * Each entry is "name" or "name:m1;m2". "RPU:" splits to just ["RPU"] because trailing empty
	 * strings are dropped, so RPU gets an empty master list.
	 */
	private void createModel(String ssList[])
	{
		for(int ch=0; ch < ssList.length; ++ch)
		{
			String ssMaster[] = ssList[ch].split(":");
			if(ssMaster.length > 0)
			{
				String subSysName = ssMaster[0];
				HashMap<String, PSSXMPUSSModel> ssModel = new HashMap<String, PSSXMPUSSModel>();
				m_ssModels.put(subSysName, ssModel);
				Vector<String> tMastlist = new Vector<String>();
				m_ssMasterMap.put(subSysName, tMastlist);
				if(ssMaster.length > 1)
				{
					String masterList[] = ssMaster[1].split(";");
					for(int mas=0; mas < masterList.length ; ++mas)
					{
						tMastlist.add(masterList[mas].trim());
					}
				}
				// Every subsystem gets one empty model per slave class before any segment is read,
				// so each later segment has a model to land in.
				updateModels(ssModel, subSysName);   //update the segement model from default slave list
			}
		}
		// Segments are read only after all subsystems exist, because each segment is placed by its
		// subsystemId.
		initializeSSModels();  //populate the segment model from the SD configuration
	}

	/**
	 * The slave and master lists are refreshed first so that validateError checks each model
	 * against the current lists.
	 */
	public void resetErrorState()
	{
		m_slaveModel.refreshSlaves();
		m_masterModel.refreshMasterList();
		for(HashMap<String, PSSXMPUSSModel> models : m_ssModels.values() )
		{
			for(PSSXMPUSSModel ssMod : models.values() )
				ssMod.validateError();
		}
	}
	/**
	 * Each model registers this object as its segment listener, so cell edits reach cellUpdated.
	 */
	private void updateModels(HashMap<String, PSSXMPUSSModel> ssModels,	String ssName) {
		HashSet<String> slaveClasses = m_slaveModel.getSlaveClasses();
		Iterator<String> itr = slaveClasses.iterator();
		while(itr.hasNext())
		{
			String c_class = itr.next();
			PSSXMPUSSModel ssModel = new PSSXMPUSSModel(m_model, c_class, m_slaveModel,ssName);		
			ssModel.addSegmentListener(this);
			ssModels.put(c_class, ssModel);
		}
	}

	 /**
	  * A parameter whose GUI parameter cannot be found is skipped, and its segments stay unloaded.
	  */
	 private void initializeSSModels()
	 {
		 Vector<String> m_params = new Vector<String>();
		 m_params.add(ParamNames.PSU__PROTECTION__OCM_SEGMENTS);
		 m_params.add(ParamNames.PSU__PROTECTION__DDR_SEGMENTS);
		 m_params.add(ParamNames.PSU__PROTECTION__FPD_SEGMENTS);
		 m_params.add(ParamNames.PSU__PROTECTION__LPD_SEGMENTS);
		 
		 for(int i = 0; i < m_params.size(); ++i)
		 {
			 HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast( m_model.getCustomizer().getIpView().getGuiParam(m_params.get(i),false));
			 if (_uiparam != null)
			 {
				 HACGCUserParameter xmlparam = _uiparam.getXmlData(m_params.get(i));
				 initSSModelSegment(xmlparam);
			 }
		 } 
	 }

	/**
	 * Each segment is a ";"-separated attribute list such as "SA:...;SIZE:...;subsystemId:APU".
	 * Its slave is found from the SA attribute, and DDR_LOW is used when no slave matches. A
	 * segment naming an unknown subsystemId is not added to any model.
	 */
	private void initSSModelSegment(HACGCUserParameter xmlparam) {
		String value = xmlparam.getCurrentValue();
		String segments[] = value.split("\\|");
		// NONE means the parameter holds no segments.
		if(value.equals("NONE"))
			return;
		for(int i=0; i < segments.length; ++i)
		{
			HashMap<String, String> segment = new HashMap<String, String>();
			String attributes[] = segments[i].split(";");
			PSSXMPUSlave l_slave = getSlaveOfSegment(segments[i]);
			if(l_slave == null)
				l_slave = m_slaveModel.getSlaveByName("DDR_LOW");

			String l_slaveName = l_slave.getName();
			String l_class = l_slave.getClassificationType();
			String l_ssName = null;
			for(int attr = 0; attr < attributes.length; ++attr)
			{
				String attrvalue[] = attributes[attr].split(":");
				if(attrvalue.length == 2 && attrvalue[0].trim().equalsIgnoreCase("subsystemId"))
				{
					l_ssName = attrvalue[1].trim();
					if(m_ssModels.get(l_ssName) != null )
					{
						// The class key comes from the resolved slave, so the segment goes into
						// that subsystem's model for the slave's classification.
						PSSXMPUSSModel l_ssModel = m_ssModels.get(l_ssName).get(l_class);
						l_ssModel.updateSegments(segments[i], l_slave);
					}
				}
			}	
		}
	}
	
	/**
	 * Takes the first attribute whose text contains "SA" anywhere and looks up the slave by the
	 * text after the colon; for example, "SA:0x0" looks up "0x0".
	 */
	private PSSXMPUSlave getSlaveOfSegment(String segment)
	{
		String attributes[] = segment.split(";");
		for(int i=0; i < attributes.length; ++i)
		{
			if(attributes[i].contains("SA"))
			{
				String attrvalue[] = attributes[i].split(":");
				return m_slaveModel.getSlave(attrvalue[1]);
			}
		}
		return null;
	}
	
	 public void addListener(PSSXMPUModelListener listener)
	 {
		 m_modelListener.add(listener);
	 }

	 /**
	  * Keeps masters whose type contains the given text as a substring. Ids run 0, 1, 2… in the
	  * map's iteration order over the matched masters only.
	  */
	 public Vector<PSSXMPUMasterData> getMasterRowData(String type)
	 {
		 Vector<PSSXMPUMasterData> rowData = new Vector<PSSXMPUMasterData>();
		 HashMap<String, PSSXMPUMaster> masters = m_masterModel.getMasterList();
		 int id =0;
		 for(PSSXMPUMaster master : masters.values())
		 {
			if(master.getType().contains(type))
			{
				String mName = master.getName();
				String mDisplayNAme = master.getDisplayName();
				String tz = master.getTz();
				PSSXMPUCell tzCell = null;
				HashMap<Integer, PSSXMPUCell> cells = new  HashMap<Integer, PSSXMPUCell>();
				// A master whose tz is "NA" gets no tz cell, and its row carries null there.
				if(!tz.equalsIgnoreCase("NA"))
					tzCell = new PSSXMPUCell(cells,PSSXMPUCell.EDITOR_TYPE.COMBO, getTZChoices(), tz);
				
				// Column 4 is always set, even to null, so the key is present in every row.
				cells.put(4, tzCell);
				PSSXMPUMasterData masterData = new PSSXMPUMasterData(tzCell, master, mName, mDisplayNAme, type, id);
				// Row edits report to the master model, which in turn calls back SegmentUpdated
				// here.
				masterData.addListner(m_masterModel);
				rowData.add(masterData);
				++id;
			}
		}
		return rowData;
	 }

	private Vector<String> getTZChoices()  {
		Vector<String> choices = new Vector<String>();
		choices.add("Secure");
		choices.add("NonSecure");
		return choices;
	}

	@Override
	public void SegmentUpdated() {
		populateModels();
		for(int listener =0; listener< m_modelListener.size(); ++listener)
			m_modelListener.get(listener).SegmentUpdated();
	}
	@Override
	public void cellUpdated() {
		updateSegmentParams();
		SegmentUpdated();
	}
	@Override
	public void cellChoiceUpdated(HashMap<Integer, PSSXMPUCell> row) {
		
	}

	/**
	 * Only notifies listeners and does not rebuild; its callers run populateModels just before.
	 */
	public void SegmentUpdated(String ssName) {
		for(int listener =0; listener< m_modelListener.size(); ++listener)
			m_modelListener.get(listener).SegmentUpdated();
	}

	/**
	 * Appends the new subsystem with an empty master list; for example, "APU:M1" plus RPU gives
	 * "APU:M1|RPU:". A name that is already present shows an error dialog and changes nothing.
	 */
	public void addNewSubsystem(String ssName) {
		if(ssName.isEmpty())
			return;
		if(isSubsystemNamePresent(ssName))
		{
			String info = "Subsystem name \""+ssName+"\" is already exists. Try another unique name.";
			HOptionPane.showMessageDialog(null,info,"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		String value = "";
		String param = ParamNames.PSU__PROTECTION__SUBSYSTEMS;
		
		HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast( m_model.getCustomizer().getIpView().getGuiParam(param,false));
		 if (_uiparam != null)
		 {
			 HACGCUserParameter xmlparam = _uiparam.getXmlData(param);
			 value = xmlparam.getCurrentValue();
			 if(!value.isEmpty() && !value.equalsIgnoreCase("NONE"))
				 value = value+"|"+ssName+":";
			 else 
				 value = ssName+":";
				 
			 m_model.setParamValue(param, value);
		 }
		populateModels();
		SegmentUpdated(ssName);
	}

	private boolean isSubsystemNamePresent(String ssName)  {
		
		return (m_ssMasterMap.get(ssName)!=null);
	}

	public boolean hasMastersInSubsystem(String  ssName)
	{
		if(m_ssMasterMap.get(ssName)!=null )
		{
			if(!m_ssMasterMap.get(ssName).isEmpty()  )
				return true;
		}
		return false;
	}

	/**
	 * Removes the subsystems from both maps, then rewrites the subsystems parameter and the
	 * segment parameters from what remains, so the deleted subsystems' segments also drop out of
	 * the parameters before the rebuild.
	 */
	public void deleteSubsystem(Vector<String> ssName)
	{
		if(ssName.size() < 0)
			return;
		for(int ss=0; ss < ssName.size(); ++ss)
		{
			m_ssModels.remove(ssName.get(ss));
			m_ssMasterMap.remove(ssName.get(ss));
		}
		updateSubsystemParam();
		updateSegmentParams();
		populateModels();
		SegmentUpdated();
	}

	/**
	 * Serializes m_ssMasterMap in hash order, for example {APU:[M1,M2], RPU:[]} gives
	 * "APU:M1;M2|RPU:". An empty map gives "", which updateUserParam stores as NONE.
	 */
	public void updateSubsystemParam()
	{
		String newVal = "";
		boolean ssFirst = true;
		for(String ssName : m_ssMasterMap.keySet())
		{
			if(ssFirst)
			{
				ssFirst = false;
				newVal = ssName+":";
			}
			else
			{
				newVal = newVal+"|"+ssName+":";
			}
			boolean masFirst = true;
			String masters = "";
			Vector<String> l_masters = m_ssMasterMap.get(ssName);
			for(int mas =0; mas< l_masters.size(); ++mas)
			{
				if(masFirst)
				{
					masFirst = false;
					masters = l_masters.get(mas);
				}
				else
				{
					masters = masters+";"+l_masters.get(mas);
				}
			}
			newVal = newVal + masters;
		}
		
		updateUserParam(ParamNames.PSU__PROTECTION__SUBSYSTEMS,newVal);
	}
	
	
	/**
	 * segParams and segType are paired by index, so their orders must match.
	 */
	private void updateSegmentParams() {
		
		Vector<String> segParams = new Vector<String>();
		Vector<String> segType = new Vector<String>();
		
		segParams.add(ParamNames.PSU__PROTECTION__DDR_SEGMENTS);
		segParams.add(ParamNames.PSU__PROTECTION__OCM_SEGMENTS);
		segParams.add(ParamNames.PSU__PROTECTION__LPD_SEGMENTS);
		segParams.add(ParamNames.PSU__PROTECTION__FPD_SEGMENTS);
		
		segType.add("DDR");
		segType.add("OCM");
		segType.add("LPD");
		segType.add("FPD");
		HACGCVectorPairStrStr paramValVec = new HACGCVectorPairStrStr();
		 for(int i = 0; i < segType.size(); ++i)
		 {
			 String value = getStringValueOfSegmentType(segType.get(i));
			 HACGCPairStrStr paramVal = new HACGCPairStrStr();
			 paramVal.setFirst(segParams.get(i));
			 paramVal.setSecond(value);
			 paramValVec.push_back(paramVal);
		 }
		// All four parameters are sent in a single setParamValues call.
		updateUserParams(paramValVec);
				
	}

	private void updateUserParams(HACGCVectorPairStrStr list) {
		m_model.setParamValues(list, true);
	}
	
	/**
	 * Builds entries separated by "| " whose attributes are separated by "; ", and only cells
	 * flagged isSendPcwCell contribute. For example, cells SA:0x0 and SIZE:4 in APU give "SA:0x0;
	 * SIZE:4; subsystemId:APU". Row index c_row selects the row's type from getSegmentTypes. If no
	 * row matches, the result is NONE.
	 */
	private String getStringValueOfSegmentType(String type) {
		
		String p_value = "";
		String _pipe = "";
		for(HashMap<String, PSSXMPUSSModel> models : m_ssModels.values() )
		{
			for(PSSXMPUSSModel ssModel : models.values())
			{
				Vector<HashMap<Integer, PSSXMPUCell>> dataModel = ssModel.getDataModel();
				Vector<String> c_type = ssModel.getSegmentTypes();
				for(int c_row=0; c_row < dataModel.size(); ++c_row)
				{
					if(c_type.get(c_row).equalsIgnoreCase(type))
					{
						p_value= p_value+ _pipe ;
						String _OR = "";
						for(PSSXMPUCell cell : dataModel.get(c_row).values())
						{
							if(cell != null)
							{
								if(cell.isSendPcwCell())
									{
										p_value = p_value+_OR+cell.gettAtrributeName()+":"+cell.getValue();
										_OR = "; ";
									}
							}
						}
						p_value= p_value+ _OR+ "subsystemId:"+ ssModel.getSubsystemId();
						_pipe = "| ";
					}
				}									
			}
		}
		if(p_value.isEmpty())
			p_value = "NONE";
		return p_value;
	}
	
	/**
	 * An empty value is stored as NONE, and the parameter is written only when the value differs
	 * from the current one.
	 */
	private void updateUserParam(String param, String value)
	{
		HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast( m_model.getCustomizer().getIpView().getGuiParam(param,false));
		 if (_uiparam != null)
		 {
			 HACGCUserParameter xmlparam = _uiparam.getXmlData(param);
			 if(value.isEmpty())
				 value = "NONE";
			 if(xmlparam != null && value.compareTo(xmlparam.getCurrentValue()) !=0  )
				 m_model.setParamValue(param, value);
		 }
	}
	
	/**
	 * If the name exists, the user must confirm; the old subsystem is then deleted before the
	 * predefined masters and segments are appended in one batch.
	 */
	public void addPredefinedSubsystem(String ssName) {
		
		if(ssName.isEmpty())
			return;

		if(isSubsystemNamePresent(ssName))
		{
			String info = "Existing \""+ssName+"\" Subsystem will reset. Do you want to continue?";
			int conf = HOptionPane.showConfirmDialog(null,info,"Error",javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.ERROR_MESSAGE);
			// 0 is JOptionPane.YES_OPTION; any other answer, including closing the dialog,
			// cancels.
			if(conf != 0)
				return;
			Vector<String> ssList = new Vector<String>();
			ssList.add(ssName);
			deleteSubsystem(ssList);
		}
		
		HACGCVectorPairStrStr paramValVec = new HACGCVectorPairStrStr();
		HACGCPairStrStr paramVal = new HACGCPairStrStr();
		paramVal.setFirst(ParamNames.PSU__PROTECTION__SUBSYSTEMS);
		 
		String value = getParameterValue(ParamNames.PSU__PROTECTION__SUBSYSTEMS);
		if(!value.isEmpty() && !value.equals("NONE"))
			value = value+"|"+m_predSubsystems.getMasterInfo(ssName);
		else 
			value = m_predSubsystems.getMasterInfo(ssName);
		paramVal.setSecond(value);
		paramValVec.push_back(paramVal);
		addSegmentInfo(ssName, ParamNames.PSU__PROTECTION__DDR_SEGMENTS, "DDR", paramValVec);
    	addSegmentInfo(ssName, ParamNames.PSU__PROTECTION__OCM_SEGMENTS, "OCM", paramValVec);
    	addSegmentInfo(ssName, ParamNames.PSU__PROTECTION__LPD_SEGMENTS, "LPD", paramValVec);
    	addSegmentInfo(ssName, ParamNames.PSU__PROTECTION__FPD_SEGMENTS, "FPD", paramValVec);
		updateUserParams(paramValVec);
		populateModels();
		SegmentUpdated(ssName);
		
		
	}

	/**
	 * When there is no predefined segment info for the type, no pair is added, so that parameter
	 * is left unchanged.
	 */
	private void addSegmentInfo(String ssName, String param , String type, HACGCVectorPairStrStr paramValVec) 
	{
		HACGCPairStrStr paramVal = new HACGCPairStrStr();
		paramVal.setFirst(param);
		String value = getParameterValue(param);
		String segInfo = m_predSubsystems.getSegmentInfo(ssName, type);
		if(segInfo == null || segInfo.isEmpty())
			return;
		
		if(!value.isEmpty() && !value.equals("NONE"))
			value = value+"|"+m_predSubsystems.getSegmentInfo(ssName, type);
		else 
			value = m_predSubsystems.getSegmentInfo(ssName, type);
		paramVal.setSecond(value);
		paramValVec.push_back(paramVal);
	}

	/**
	 * Builds one default segment per slave, grouped by the slave's parameter, so slaves that share
	 * a parameter are joined with "|". An unknown slave name ends the call before anything is
	 * written.
	 */
	public void createNewSegments(Vector<String> slaveNames, String subsystemId)
	{
		boolean first = true;
		HashMap<String, String> updatedParams = new HashMap<>();
		for(String slaveName : slaveNames)
		{
			PSSXMPUSlave slave = m_slaveModel.getSlaveByName(slaveName);
			if(slave == null )
				return;
			String SA = slave.getSA();
			// An SA with no "0x" gets the prefix; for example, "1000" becomes "0x1000".
			if(!SA.contains("0x"))
				SA = "0x"+SA;
			String EA = slave.getEA();
			String Unit = slave.getUnit();
			String Size = slave.getDefSegSize();
			String param = slave.getSlaveParam();
			String defTz = "NonSecure";
			if(slave.getType().equalsIgnoreCase("LPD"))
				defTz = "NonSecure";
			
			String allNewSegments = updatedParams.get(param);
			String newSegment =	"SA:"+SA+" ;"+"SIZE:"+Size+";UNIT:"+Unit+" ;RegionTZ:"+defTz+" ;WrAllowed:Read/Write;subsystemId:"+subsystemId;
			if(allNewSegments==null || allNewSegments.isEmpty())
			{
				allNewSegments = newSegment;
			}
			else
				allNewSegments =allNewSegments+"|"+newSegment;
			
			updatedParams.put(param, allNewSegments);
		}
		
		HACGCVectorPairStrStr paramValVec = new HACGCVectorPairStrStr();
		for(String param: updatedParams.keySet())
		{
			String new_value = updatedParams.get(param);
			HACGCPairStrStr paramVal = new HACGCPairStrStr();
			paramVal.setFirst(param);
			HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast( m_model.getCustomizer().getIpView().getGuiParam(param,false));
			 if (_uiparam != null)
			 {
				 HACGCUserParameter xmlparam = _uiparam.getXmlData(param);
				 if(xmlparam!=null)
				 {
					 String c_value = xmlparam.getCurrentValue();
					 // New segments are appended to the current value, or replace it when it is
					 // empty or NONE.
					 if(!c_value.isEmpty() && !c_value.equals("NONE"))
						 c_value = c_value+"|"+new_value;
					 else
						 c_value = new_value;
					paramVal.setSecond(c_value);
				 }
			 }
			 paramValVec.push_back(paramVal);
		}
		updateUserParams(paramValVec);
		populateModels();
		SegmentUpdated();
	}

	/**
	 * Returns "" when the GUI parameter cannot be found.
	 */
	String getParameterValue(String param) {
		String value = "";
		HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast( m_model.getCustomizer().getIpView().getGuiParam(param,false));
		 if (_uiparam != null)
		 {
			 HACGCUserParameter xmlparam = _uiparam.getXmlData(param);
			 return xmlparam.getCurrentValue();
		 }
		return "";
	}


	
}
