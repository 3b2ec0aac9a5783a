/*
 * Holds the rows of an XMPU segment table for one subsystem and protection class. Each
 * updateSegments call parses one "KEY:VALUE;..." segment string into a row, which is a map from
 * column id to PSSXMPUCell. It also appends the slave's type to a parallel vector, so the two
 * vectors share indexes. The model listens to every cell it builds and relays cell changes to the
 * registered PSSXMPUModelListeners. validateError reads error text from four segment parameters
 * through the HACGCJModel customizer and marks the rows that the text names. Slave lookups all go
 * to the shared PSSXMPUSlaveModel.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.partition.PairStrStr;

public class PSSXMPUSSModel implements PSSXMPUCellListener,HACGCControl
{
	HACGCJModel m_model;
	//List of segment parameter names
	Vector <String> m_params;
	String m_class;
	String m_type;
	String m_subsystemid;
	//One map per segment row: key is column id, value is the cell
	Vector <HashMap <Integer,PSSXMPUCell>> m_dataModel;
	/**
	 * Slave type per row, kept at the same index as its row in m_dataModel; every add and remove
	 * in this class touches both vectors.
	 */
	Vector <String> m_segmentTypes;
	Vector <PSSXMPUModelListener> m_listeners; 
	PSSXMPUSlaveModel m_slaveModel;
	String m_errmsg;
	/**
	 * Row indexes queued by addRemovableRow; deleteMultipleSesgments consumes and clears them.
	 */
	Vector <Integer> m_removableRows;

	/**
	 * Class and subsystem id are trimmed before storage, so later slave lookups use the trimmed
	 * class; the instance registers with the model here and so receives its callbacks from
	 * construction on.
	 */
	public PSSXMPUSSModel(HACGCJModel model,String c_class,PSSXMPUSlaveModel slaveModel,String ssId)
	{
		m_model = model;
		m_class = c_class.trim();
		m_subsystemid = ssId.trim();
		m_dataModel = new Vector <HashMap <Integer,PSSXMPUCell>>();
		m_listeners = new Vector <PSSXMPUModelListener>();
		m_segmentTypes = new Vector <String>();
		m_removableRows = new Vector <Integer>();
		m_slaveModel = slaveModel;
		m_errmsg = "";
		m_model.addListener(this);
		// m_params must be filled here because validateError iterates it.
		populateSegmentParams();
	}
	
	public String getClassType()
	{
		return m_class;
	}
	public Vector <String> getParam()
	{
		return m_params;
	}
	/**
	 * getDataModel and getRowCells hand out the same live vector, so changes made through either
	 * alter the model directly.
	 */
	public Vector <HashMap <Integer,PSSXMPUCell>> getDataModel()
	{
		return m_dataModel;
	}
	public String getSubsystemId()
	{
		return m_subsystemid;
	}
	public Vector <HashMap <Integer,PSSXMPUCell>> getRowCells()
	{
		return m_dataModel;
	}
	public Vector <String> getSegmentTypes()
	{
		return m_segmentTypes;
	}
	public Vector<PairStrStr> getSlaveListWithClassification()
	{
		return m_slaveModel.getSlaveListWithClassification();
	}
	
	/**
	 * Fixed order OCM, DDR, FPD, LPD, which is also the order validateError checks them in.
	 */
	private void populateSegmentParams()
	{
		//Segment Params
		m_params = new Vector<String>();
		m_params.add(ParamNames.PSU__PROTECTION__OCM_SEGMENTS);
		m_params.add(ParamNames.PSU__PROTECTION__DDR_SEGMENTS);
		m_params.add(ParamNames.PSU__PROTECTION__FPD_SEGMENTS);
		m_params.add(ParamNames.PSU__PROTECTION__LPD_SEGMENTS);
	}
	
	public Vector <String> getSlaveList()
	{
		return m_slaveModel.getSlaveList();
	}
	
	public boolean isEmpty()
	{
		return m_dataModel.isEmpty();
	}

	/**
	 * Builds one row from a string such as "SA:0x1000;SIZE:4;UNIT:KB;RegionTZ:Secure" for the
	 * given slave. Pieces that do not split on ':' into exactly two parts are skipped. A string
	 * with no usable pair adds nothing, so both parallel vectors stay unchanged.
	 */
	public void updateSegments(String segment,PSSXMPUSlave l_slave)
	{
			HashMap <Integer,PSSXMPUCell> cells =  new  HashMap <Integer,PSSXMPUCell>();
			String[] attributes = segment.split(";");

			String sa = "";
			String ea = "";
			String size = "";
			String unit = "";
			PSSXMPUCell saAddr = null; 
			PSSXMPUCell eaAddr = null; 
			String s_name = l_slave.getName();
			String slaveType = l_slave.getType();
			for (int attr = 0; attr < attributes.length; attr++)
			{
				//SA:0x0
				String [] attrvalue = attributes[attr].split(":");
				if (attrvalue.length == 2)
				{
					// Editor type and combo choices follow the column; a name unknown to getColId
					// gets a TEXT editor, but the cell is never stored in the row.
					PSSXMPUCell cell = new PSSXMPUCell(cells,getEditorType(getColId(attrvalue[0])),getChoices(attrvalue[0],l_slave),attrvalue[1]);	
					if (attrvalue[0].equals("SA"))
					{
						saAddr = cell;
					}
					else if (attrvalue[0].equals("EA"))
					{
						eaAddr = cell;
					}
					cell.addListener(this);
					if (getColId(attrvalue[0])!=-1)
					{
						cell.settAtrributeName((String)attrvalue[0].trim());
						cells.put(getColId(attrvalue[0]), cell);
						if (attrvalue[0].trim().equals("SA"))
						{
							// LPD and FPD slaves get locked editors for SA, EA, SIZE and UNIT (see
							// disableCell).
							if (disableCell(l_slave))
								cell.getEditor().setEnabled(false);
							sa = (String)attrvalue[1].trim();
						}
						else if (attrvalue[0].trim().equals("EA"))
						{
							if (disableCell(l_slave))
								cell.getEditor().setEnabled(false);
							ea = (String)attrvalue[1].trim();
						}
						else if (attrvalue[0].trim().equals("RdAllowed"))
						{
							if (disableCell(l_slave))
							{
								cell.getEditor().setEnabled(false);
								cell.setValue(null);
							}
						}
						else if (attrvalue[0].trim().equals("SIZE"))
						{
							if (disableCell(l_slave))
								cell.getEditor().setEnabled(false);
							size = (String)attrvalue[1].trim();
						}
						else if (attrvalue[0].trim().equals("UNIT"))
						{
							if (disableCell(l_slave))
								cell.getEditor().setEnabled(false);
							unit = (String)attrvalue[1].trim();
							// The parsed unit is added as a choice on top of the type-based list
							// from getChoices.
							cell.addChoice(unit);
						}					
					}
				}
			}
			//Record the address range on the SA and EA cells
			if ((saAddr!=null) && (eaAddr!=null))
			{
				// Both cells carry the same range text built from the parsed SA and EA, for
				// example ADDR_RANGE[0x1000:0x1FFF].
				String a_range = "ADDR_RANGE["+sa+":"+ea+"]";
				saAddr.setAddrRange(a_range);
				eaAddr.setAddrRange(a_range);
			}

			if (cells.isEmpty() == false)
			{
				// EA is recomputed from SA, SIZE and UNIT rather than taken from the string: SA
				// 0x1000, SIZE 4, UNIT KB gives 0x1FFF. The cell built from it below replaces any
				// parsed EA cell at column 6.
				ea = getEndAddress(size,unit,sa);
				ea = "0x"+ea;
				
				// Slave, EA and Type cells are derived rather than parsed, and each is built with
				// setSendCellToPCW(false).
				PSSXMPUCell cell = new PSSXMPUCell(cells,getEditorType(getColId("Slave")),m_slaveModel.getSlaveList(),s_name);	
				cell.addListener(this);
				cell.settAtrributeName("Slave");
				cell.setSendCellToPCW(false);
				cells.put(getColId("Slave"), cell);
				
				PSSXMPUCell ea_cell = new PSSXMPUCell(cells,getEditorType(getColId("EA")),m_slaveModel.getSlaveList(),ea);	
				ea_cell.addListener(this);
				ea_cell.settAtrributeName("EA");
				ea_cell.setSendCellToPCW(false);
				cells.put(getColId("EA"), ea_cell);
				
				PSSXMPUCell type_cell = new PSSXMPUCell(cells,getEditorType(getColId("Type")),m_slaveModel.getSlaveList(),slaveType);
				type_cell.addListener(this);
				type_cell.settAtrributeName("Type");
				type_cell.setSendCellToPCW(false);
				cells.put(getColId("Type"), type_cell);
				// Row and slave type are appended together so their indexes stay aligned.
				m_dataModel.add(cells);
				m_segmentTypes.add(m_slaveModel.getSlaveType(s_name));
			}
	}
	
	
	/**
	 * True only for slave types LPD and FPD, compared exactly and case-sensitively.
	 */
	private boolean disableCell(PSSXMPUSlave slave)
	{
		String l_type = slave.getType();
		if (l_type.equals("LPD")||l_type.equals("FPD"))
			return true;
		else
			return false;
	}
	
	/*
	 * Applies the validation errors of the segment parameters to the matching segment rows. Old
	 * markings are cleared first (clearError rebuilds each editor), so a fixed row shows no error.
	 */
	public boolean validateError()
	{
		for(HashMap <Integer,PSSXMPUCell> cells : m_dataModel)
		{
			for(PSSXMPUCell cell : cells.values())
			{
				// The new editor stays locked like the old one (LPD and FPD cells).
				boolean locked = cell.getEditor() != null && !cell.getEditor().isEnabled();
				cell.clearError();
				if (locked)
					cell.getEditor().setEnabled(false);
			}
		}
		for (int i = 0;i < m_params.size(); i++)
		{
			// The parameter is fetched from the customizer's IP view; a name with no GUI parameter
			// is skipped.
			HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(m_params.get(i), false));
			if (_uiparam != null)
			{
				HACGCUserParameter xmlparam = _uiparam.getXmlData(m_params.get(i));
				String error = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				// Empty error text leaves the rows cleared; otherwise every row is tested against
				// it.
				if (!error.isEmpty())
				{
					//check that segment name exists in error
					for(HashMap <Integer,PSSXMPUCell> cells : m_dataModel)
					{
						validateCells(cells,error);
					}
				}
			}
		}
		// Returns true whatever errors were found.
		return true;
	}
	
	/**
	 * Needs both an SA and an EA cell in the row. If the slave model gives no slave name for this
	 * class and these SA and EA values, every cell is marked. An empty err is written to every
	 * cell and returns false. Any other err goes to checkSegmentInError. True means the row was
	 * marked.
	 */
	private boolean validateCells(HashMap <Integer,PSSXMPUCell> cells,String err)
	{
		PSSXMPUCell cellSa = cells.get(getColId("SA"));
		PSSXMPUCell cellEa = cells.get(getColId("EA"));
		String s_value = m_slaveModel.getSlaveName(m_class,cellSa.getValue(),cellEa.getValue());
		if (s_value == null)
		{
			for(PSSXMPUCell cell : cells.values())
			{
				cell.setError( err);
				cell.setError( err);
			}
			return true;
		}
		
		if (err.isEmpty())
		{
			for(PSSXMPUCell cell : cells.values())
			{
				cell.setError( err);
				cell.setError( err);
			}
			return false;
		}
		//check if segments has error
		return checkSegmentInError(cells,err);
	}
	
	private boolean checkSegmentInError(HashMap <Integer,PSSXMPUCell> cells,String err)
	{
		PSSXMPUCell cellSa = cells.get(getColId("SA"));
		PSSXMPUCell cellEa = cells.get(getColId("EA"));
		//The segment is in error if its SA or EA appears after "Isolation_Error:"
		String[] errList = err.split("Isolation_Error:");
		// With no marker the split yields one element and the row counts as valid. Only text up to
		// a second marker, if any, is searched. The match is a case-sensitive substring test: SA
		// 0xFF000000 matches any text containing FF000000.
		if (errList.length > 1)
		{
			//remove 0x before searching the error text
			if ((errList[1].contains(cellSa.getValue().replace("0x", ""))) || (errList[1].contains((cellEa.getValue().replace("0x", "")))))
			{
				for(PSSXMPUCell cell : cells.values())
				{
					cell.setError( err);
					cell.setError( err);
				}
				return true;
			}
		}
		return false;
		//return false means cells are validated successfully
	}
	
	/**
	 * Returns the last address of a region as upper-case hex without 0x. SA is read as hex and
	 * SIZE as decimal, each falling back to 0 when unparsable. SIZE is widened to long before
	 * scaling, so GB sizes do not overflow int. Example: SA 0x40000000, SIZE 2, UNIT GB gives
	 * 0x40000000 + 0x80000000 - 1 = BFFFFFFF.
	 */
	private String getEndAddress(String size,String unit,String sa)
	{
		sa = sa.replace("0x","");
		long i_sa = 0;
		try
		{	
			i_sa = Long.parseLong(sa,16);
		}
		catch(NumberFormatException nf)
		{
			i_sa = 0;
		}
		
		int i_size = 0;
		try
		{	
			i_size = Integer.parseInt(size,10);
		}
		catch(NumberFormatException nf)
		{
			i_size = 0;
		}
		// A unit other than KB, MB or GB leaves i_ea at 0, so the result is "0".
		long i_ea = 0;
		if (unit.equals("KB"))
		{
			i_ea = i_sa + (i_size * 1024L) - 1;
		}
		else if (unit.equals("MB"))
		{
			i_ea = i_sa + (i_size * 1024L * 1024L) - 1;
		}
		else if (unit.equals("GB"))
		{
			i_ea = i_sa + (i_size * 1024L * 1024L * 1024L) - 1;
		}
		return Long.toString(i_ea, 16).toUpperCase();
	}
	
	
	/**
	 * Writes err to the SA and EA cells of every row; each row must hold both cells.
	 */
	private void updateErrorState(String err)
	{
		for(HashMap <Integer,PSSXMPUCell> cells : m_dataModel)
		{
			PSSXMPUCell cellSa = cells.get(getColId("SA"));
			PSSXMPUCell cellEa = cells.get(getColId("EA"));
			
			cellSa.setError( err);
			cellEa.setError( err);
		}
	}
	
	/**
	 * Maps trimmed attribute names, case-sensitively, to fixed column ids 0 to 8; any other name,
	 * including an empty one, gives -1.
	 */
	private int getColId(String attr)
	{
		attr = attr.trim();
		if (attr.equals("Slave"))
			return 0;
		else if (attr.equals("SA"))
			return 1;
		else if (attr.equals("SIZE"))
			return 2;
		else if (attr.equals("UNIT"))
			return 3;
		else if (attr.equals("RegionTZ"))
			return 4;
		else if (attr.equals("WrAllowed"))
			return 5;
		else if (attr.equals("EA"))
			return 6;
		else if (attr.equals("Type"))
			return 7;
		else if (attr.equals("Range"))
			return 8;
		return -1;
	}
	
	/**
	 * Slave, EA, Type and Range are display-only; SA and SIZE are text; UNIT, RegionTZ and
	 * WrAllowed are combos; -1 and any other id fall back to TEXT.
	 */
	private PSSXMPUCell.EDITOR_TYPE getEditorType(int colID)
	{
		switch (colID)
		{
		case 0:  // "Slave"
				return PSSXMPUCell.EDITOR_TYPE.NONE;

		case 1:  // "SA"
			return PSSXMPUCell.EDITOR_TYPE.TEXT;

		case 2: // "SIZE"
			return PSSXMPUCell.EDITOR_TYPE.TEXT;

		case 3:  //"UNIT"
			return PSSXMPUCell.EDITOR_TYPE.COMBO;

		case 4:  // "RegionTZ"
			return PSSXMPUCell.EDITOR_TYPE.COMBO;

		case 5: // "WrAllowed"
			return PSSXMPUCell.EDITOR_TYPE.COMBO;

		case 6:  // "EA"
			return PSSXMPUCell.EDITOR_TYPE.NONE;

		case 7:  // "Type"
			return PSSXMPUCell.EDITOR_TYPE.NONE;

		case 8:  // "Range"
			return PSSXMPUCell.EDITOR_TYPE.NONE;

		}
		return PSSXMPUCell.EDITOR_TYPE.TEXT;
	}

	/**
	 * Only RegionTZ, WrAllowed and UNIT get choices; every other column gets an empty vector.
	 */
	private Vector <String> getChoices(String column,PSSXMPUSlave slave)
	{
		column = column.trim();
		Vector <String> choices = new Vector <String>();
		
		String l_type = slave.getType();
		if (column.equals("RegionTZ"))
		{
			choices.add("NonSecure");
			choices.add("Secure");
		}
		else if (column.equals("WrAllowed"))
		{
			// LPD slaves get no Write-only option.
			if (l_type.equals("LPD"))
			{
				choices.add("Read/Write");
				choices.add("Read-only");
			}
			else
			{
				choices.add("Read/Write");
				choices.add("Read-only");
				choices.add("Write-only");
			}
		}
		else if (column.equals("UNIT"))
		{
			// Units per type: OCM gets KB; DDR gets MB and GB; LPD gets KB and MB; FPD gets all
			// three; any other type gets none.
			if (l_type.equals("LPD") || l_type.equals("FPD") || l_type.equals("OCM"))
				choices.add("KB");
			if (l_type.equals("DDR") || l_type.equals("LPD") || l_type.equals("FPD"))
				choices.add("MB");
			if (l_type.equals("DDR") || l_type.equals("FPD"))
				choices.add("GB");
		}

		return choices;
	}
	
	
	/**
	 * Relays a change from any cell to every model listener in registration order; the delete
	 * methods also call it to refresh listeners.
	 */
	@Override
	public void cellUpdated()
	{
		for (int listener = 0; listener < m_listeners.size(); listener++)
		{
			m_listeners.get(listener).cellUpdated();
		}
	}	
	
	/**
	 * Treats a choice change like any other cell change; the row argument is not passed on.
	 */
	@Override
	public void cellChoiceUpdated(HashMap <Integer,PSSXMPUCell> row) 
	{
		cellUpdated();
	}
	
	private void updateUserParams(HACGCVectorPairStrStr list) 
	{		
		m_model.setParamValues (list, true );
	}
	
	/**
	 * Calls SegmentUpdated on each listener in registration order.
	 */
	private void notifySegmentUpdated()
	{
		for (int listener = 0; listener < m_listeners.size(); listener++)
		{
			m_listeners.get(listener).SegmentUpdated();
		}
	}

	
	/**
	 * Removes the data row and its m_segmentTypes entry, so the two vectors stay lined up.
	 */
	public void deleteSegment(int id)
	{
		m_dataModel.remove(id);
		m_segmentTypes.remove(id);
		// Listeners are told only after both removals, so they see aligned vectors.
		cellUpdated();
	}
	
	public void deleteMultipleSesgments()
	{
		// Sort from lowest to highest
		Collections.sort(m_removableRows);
		// Highest to lowest is necessary to prevent elements from shifting downwards
		for (int i = m_removableRows.size()-1 ; i >= 0; i--)
		{
			// intValue() selects Vector.remove(int index); passing the Integer would call
			// remove(Object) and search for an equal element instead. Example: queued 3 then 1
			// sorts to 1, 3, so row 3 goes first and row 1's removal cannot shift it.
			m_dataModel.remove(m_removableRows.get(i).intValue());
			m_segmentTypes.remove(m_removableRows.get(i).intValue());
		}
		// Emptying the queue means a repeat call removes nothing until rows are queued again.
		m_removableRows.clear();
		cellUpdated();
	}
	
	/**
	 * Only queues the index; nothing is removed until deleteMultipleSesgments runs.
	 */
	public void addRemovableRow(int id)
	{
		m_removableRows.add(id);
	}
	
	/**
	 * Returns the slave for the value of the first attribute whose text contains "SA", or null
	 * when none does.
	 */
	private PSSXMPUSlave getSlaveOfSegment(String segment)
	{
		String[] attributes = segment.split(";");
		for (int i = 0; i < attributes.length; i++)
		{
			if(attributes[i].contains("SA"))
			{
				String [] attrvalue = attributes[i].split(":");
				return  m_slaveModel.getSlave(attrvalue[1]);
			}
		}
		return null;
	}
	
	public void addSegmentListener(PSSXMPUModelListener listener)
	{
		m_listeners.add(listener);
	}


	/****************** HACGCControl implementation: START *********************/
	@Override
	public String getUUID()
	{
		// Returns null; the other HACGCControl methods below do nothing.
		return null;
	}
	
	@Override
	public void update(HACGCJModel ptr)
	{
		
	}
	
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps,boolean bVertical, boolean bRow,boolean bIndent,String constraints, String szVerticalConstraints,String szIndentConstraints)
	{
	}
	/****************** HACGCControl implementation: END *********************/


	@Override
	public void updateToolTip(HACGCJModel ptr)
	{
	}
}
