/*
 * Holds the state of one bank byte row: its byte group and bank, the assigned signal group with a
 * cached display name, and its enablement, validity and tooltip. The constructor collects the
 * non-memory signals when the caller passes enable=false, and scans the byte's pins for prohibited
 * ones. getValue and setValue map column indices through the model's Column list. Setting the
 * PARAM column hands placement or unplacement to the parent panel, together with the owning row
 * given by setRow. Non-memory signals outrank prohibited pins when the tooltip and icon are
 * chosen.
 */
package ui.dlg.mig;

import java.util.ArrayList;

import javax.swing.Icon;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.DrcMessage;
import ui.data.signal.DrcMessageIter;
import ui.data.signal.DrcMessageVector;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.data.signal.UnassignedSignalGroup;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.html.HtmlUtils;

public class MIGIOPlanningTreeRowData
{
	protected ByteGroup m_bankByte;
	protected IOBank m_bank;
	protected String m_name;

	private MIGIOPlanningTreeTableRow m_row;
	private SignalGroup m_assignedSignalGroup;
	/**
	 * Empty when no group is assigned; the PARAM column shows this value.
	 */
	private String m_assignedSignalGroupName;
	
	MIGIOPlanningTreePanel m_parent;
	private boolean m_isValid;
	private String m_ToolTip;
	private boolean m_isEnabled;
	/**
	 * Filled only when the row is built disabled with a parent that supplies a floorplan;
	 * otherwise it stays null.
	 */
	private ArrayList<String> m_nonMigSignals;
	/**
	 * Created on the first prohibited pin, so null means none was found.
	 */
	private ArrayList<String> m_prohibitPins;
	// for bank byte item

	public MIGIOPlanningTreeRowData(IOBank bank, ByteGroup bankByte, SignalGroup group, MIGIOPlanningTreePanel parent, boolean enable)
	{
		m_bank = bank;
		m_bankByte = bankByte;
		m_name = bankByte.getName();
		m_assignedSignalGroup = group;
		if( m_assignedSignalGroup != null ){
			m_assignedSignalGroupName = m_assignedSignalGroup.getName();
		}
		else{
			m_assignedSignalGroupName = "";
		}
		m_parent = parent;
		m_isValid = true;
		m_ToolTip = null;
		m_isEnabled = enable;
		
		// For a byte disabled by the caller, this fetches its non-memory signals. The bank id is
		// passed as a decimal string, so id 34 becomes "34".
		if( enable == false )
		{
			if( parent != null )
			{
				Floorplan p = parent.getFloorPlan();
				
				if( p != null )
				{
					m_nonMigSignals = new ArrayList<>();
					
					StringVector ps = PortSwigCommands.getNonMigSignalForBankBtye(p,Integer.valueOf(m_bank.getId()).toString(), m_bankByte.getName());
					m_nonMigSignals.addAll(ps.getAllStrings());
				}
			}
		}
		
		// Runs whatever enable was. Any prohibited pin forces m_isEnabled to false even when
		// enable was true. It expects the parent to supply a floorplan with a netlist.
		if( parent != null )
		{
			Floorplan fp = parent.getFloorPlan();
			PackagePinIter iter = m_bankByte.createPinIter();
			SignalTree signalTree = fp.getNetlist().getSignalTree();
			while(iter.hasNext()){
				PackagePin pin = iter.next();
				if( signalTree.isProhibit(fp, pin) )
				{
					if( m_prohibitPins == null )
					{
						m_prohibitPins = new ArrayList<>(10);
					}
					
					m_prohibitPins.add(pin.getName());
					m_isEnabled = false;
				}
			}
		}

		
	}
	
	/**
	 * Must be called before PARAM edits, because placeGroup and unplaceGroup receive m_row. The
	 * table row's data constructor calls it.
	 */
	public void setRow(MIGIOPlanningTreeTableRow row)
	{
		m_row = row;
	}

	public String getSelectableName(Object contextObj)
	{
		return getName();
	}

	public RDISelectableType getObjectType()
	{
		return RDISelectableType.CORE_FOLDER;
	}

	public String getTypeName()
	{
		return null;
	}

	public String getInfo(boolean html)
	{
		return getName();
	}
	
	public String toString()
	{
		return getName();
	}

	public String getName()
	{
		return m_name;
	}
	
	public void setValid(boolean valid)
	{
		m_isValid = valid;
	}
	
	public boolean isValid()
	{
		return m_isValid;
	}
	
	public String getToolTip()
	{
		// The tooltip is built only for disabled rows with no stored tip, then cached in
		// m_ToolTip. setToolTip(null) makes the next call rebuild it. Lines are joined with
		// newlines and then turned into HTML.
		if ((m_ToolTip == null || m_ToolTip.isEmpty()) && !isEnabled() ) {	
			StringBuilder retStr = new StringBuilder();
			if( m_nonMigSignals != null && !m_nonMigSignals.isEmpty() )
			{
				retStr.append("This byte is used by following non-memory signals:");
				for( String signal : m_nonMigSignals )
				{
					retStr.append("\n").append(signal);
				}
				m_ToolTip = ui.utils.html.HtmlUtils.createHtmlString(retStr.toString());
			}
			else if( m_prohibitPins != null && !m_prohibitPins.isEmpty() )
			{
				retStr.append("This byte contains following prohibited pins:");
				for( String pin : m_prohibitPins )
				{
					retStr.append("\n").append(pin);
				}
				m_ToolTip = ui.utils.html.HtmlUtils.createHtmlString(retStr.toString());
			}
			else
			{
				m_ToolTip = "This byte is used by non-memory signals.";
				// Fallback for a disabled row with neither list filled, for example one built with
				// enable=false and no floorplan.
				m_ToolTip = HResourceUtils.getDescription(PAResourceItoN.MIGIOPlanningTreeRowData_THIS_BYTE_USED_BY_NON_MEMORY_SIGNALS);
			}
		}
	
		return m_ToolTip;
	}
	
	public void setToolTip(String toolTip)
	{
		m_ToolTip = toolTip;
	}
	
	/**
	 * With no group the row is valid and its tooltip is cleared. Otherwise any DRC message marks
	 * the row invalid. Each message overwrites the tooltip, so with three messages the third one's
	 * text stays.
	 */
	private void setValidity()
	{
		if (m_assignedSignalGroup == null )
		{
			setValid(true);// no group assignment, no problem
			setToolTip(null);
			return;
		}

		PortSwigCommands swigCommands = new PortSwigCommands();
		DrcMessageVector messageVector = swigCommands.getDRCMessagesForSignalGroup(m_parent.getFloorPlan(), m_assignedSignalGroup);
		if( messageVector.size() != 0 ){
			DrcMessageIter messageIter = messageVector.createIter();
			while(messageIter.hasNext()){
				DrcMessage message = messageIter.next();
				setToolTip(message.getMessageNoPrefix());
				setValid(false);
			}
		}
		else
		{
			setToolTip(null);
			setValid(true);
		}

	}
	

	public String getParamId(String name)
	{
		return name;
	}
	
	public boolean isEnabled()
	{
		return m_isEnabled;
	}
	
	public Object getValue(int col)
	{
		// col is a model index into the Column list in declaration order; an index outside it
		// makes List.get throw.
		MIGIOPlanningTreeModel.Column column = (MIGIOPlanningTreeModel.Column)MIGIOPlanningTreeModel.getColumns().get(col);

		switch (column)
		{
		case NAME:
			return m_bankByte.getName();
        case PARAM:
        	return m_assignedSignalGroupName;
		default:
			return null;
		}
	}

	/**
	 * Matches names ignoring case and stops at the first match. A matching UnassignedSignalGroup
	 * returns null, just as no match does, so choosing it makes setValue unplace.
	 */
	private SignalGroup getSignalGroupFromName(String name)
	{
		SignalGroup retval = null;

		for (SignalGroup group : m_parent.getAllSignalGroups())
		{
			if (group.getName().compareToIgnoreCase(name) == 0)
			{
				if( group instanceof UnassignedSignalGroup )
				{
					retval = null;
				}
				else
				{
					retval = group;
				}
				break;
			}
		}
		return retval;
	}
	
	/**
	 * A NAME edit replaces the byte group but not m_name. PARAM values are treated as group-name
	 * Strings. setValue does not change m_assignedSignalGroup; setSignalGroup updates it and the
	 * cached name.
	 */
	public void setValue(int col, Object value)
	{
		MIGIOPlanningTreeModel.Column column = (MIGIOPlanningTreeModel.Column)MIGIOPlanningTreeModel.getColumns().get(col);

		switch (column)
		{
		case NAME:
			assert value instanceof ByteGroup;
			m_bankByte = (ByteGroup)value;
			break;
		case PARAM:

			// Nothing happens when the name equals the current one, so no place or unplace call is
			// made.
			if(isSignalGroupChanged((String)value))
			{
				SignalGroup group = getSignalGroupFromName((String)value);
				if( group != null )
				{
					m_parent.placeGroup(m_row,group, m_bankByte); // unassigned groups are filtered out in getSignalGroupFromName
				}
				else
				{
					// A null lookup with no group assigned does nothing.
					if( m_assignedSignalGroup != null )
					{
						m_parent.unplaceGroup(m_row,m_assignedSignalGroup);
					}
				}
			}
			break;
		}
	}

	/**
	 * Priority: non-memory signals, then prohibited pins, then placed or unplaced state.
	 */
	public Icon getIcon()
	{
		if( m_nonMigSignals != null && !m_nonMigSignals.isEmpty() )
		{
			return HIcon.WARNING.getSmallIcon();
		}
		else if(m_prohibitPins != null && !m_prohibitPins.isEmpty() )
		{
			return HIcon.PACKAGE_PIN_PROHIBIT.getSmallIcon();
		}
		if (m_assignedSignalGroup != null)
			return HIcon.BYTE_GROUP_PLACED.getSmallIcon();
		else
			return HIcon.BYTE_GROUP_UNPLACED.getSmallIcon();
	}
	
	public Selectable getSelectable()
	{
		return m_bankByte;
	}

	public ByteGroup getByteGroup()
	{
		return m_bankByte;
	}

	public SignalGroup getSignalGroup()
	{
		return m_assignedSignalGroup;
	}

	public void setSignalGroup(SignalGroup sigGroup)
	{
		m_assignedSignalGroup = sigGroup;
		
		if( sigGroup != null  ){
			m_assignedSignalGroupName = m_assignedSignalGroup.getName();
		}
		else{
			m_assignedSignalGroupName = "";
		}
	}
	
    /**
     * An exact, case-sensitive comparison, unlike the lookup. With no group, the value is compared
     * against a single space, so "" counts as changed.
     */
    private boolean isSignalGroupChanged(String newValue) 
    {
    	String originalSignalGroupName = " ";
    	if( m_assignedSignalGroup != null )
    	{
    		originalSignalGroupName = m_assignedSignalGroup.getName();
    	}
    	
    	if( newValue.compareTo(originalSignalGroupName) == 0 )
    	{
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * Enabled rows are editable; disabled rows are editable only while a group is assigned.
     */
    public boolean isCellEditable()
    {
    	boolean isEdit = isEnabled();
    	
    	if( isEnabled() == false )
    	{
    		isEdit = m_assignedSignalGroup != null ? true : false;
    	}
    	
    	return isEdit;
    }

}
