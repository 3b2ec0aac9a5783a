/*
 * Tree row data for one master: column 0 shows the display name and column 4 holds a trust-zone
 * cell whose editor and value are exposed. The row registers itself on that cell, and when the
 * cell's combo choice changes it copies the new value into its PSSXMPUMaster and then passes
 * cellUpdated on to its own listeners.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class PSSXMPUMasterData implements Selectable,PSSTreeData,PSSXMPUCellListener {
	
	
	private String m_type;
	private String m_name;
	private String m_displayName;
	
	private PSSXMPUMaster m_master;
	private PSSXMPUCell m_tzEditor; // trust zone cell editor
	Vector <PSSXMPUCellListener> m_listenrs;
	
	int m_id;
	
	/**
	 * Leaves the master, display name and listener list unset; only the six-argument constructor
	 * wires up the trust-zone cell.
	 */
	public PSSXMPUMasterData( String name, String type, int id)
	{		
		this.m_name = name;
		this.m_type  = type;	
		this.m_id = id;
		m_tzEditor = null;
	}
	
	public PSSXMPUMasterData( PSSXMPUCell tz, PSSXMPUMaster master,String name, String displayName ,String type, int id) {
		this.m_name = name;
		this.m_type  = type;
		this.m_displayName = displayName;
		this.m_id = id;
		this.m_tzEditor = tz;
		this.m_master = master;
		m_listenrs = new Vector <PSSXMPUCellListener> ();
		if (tz != null) {
			tz.addListener(this);
		}
	}
	
	public String getSelectableName( Object contextObj)
	{
		return getName();
	}
	
	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.CORE_FOLDER;
	}
	
	@Override
	public String getTypeName()
	{
		return null;
	}
	
	@Override
	public String getInfo( boolean html)
	{		
		return getName();
	}
	
	@Override
	public String getName()
	{
		return m_displayName;		
	}
	
	public String getMasterSSType()
	{
		return m_type;		
	}
	
	public int getID()	{
		return m_id;	
	}
	
	public void addListner(PSSXMPUCellListener listener) {
		m_listenrs.add(listener);
	}


	/**
	 * Only column 4 has an editor, and only when a trust-zone cell was given; every other column
	 * returns null.
	 */
	public JComponent getEditor(int col) {
		switch (col) {
		    
		case 0: return null;
		case 4: 
			if (m_tzEditor != null) {	
			    return m_tzEditor.getEditor();
			}
			break;
		
		}
		return null;
	}

	public String getParamId(String paramId)
	{
		return null;
	}
	
	@Override
	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * Column 0 gives the display name and column 4 the trust-zone value; other columns return
	 * null.
	 */
	@Override
	public String getValue(int col) {
		switch (col) {
		    
		case 0: return m_displayName;
		case 4: 
			if (m_tzEditor != null) {	
			    return m_tzEditor.getValue();
			}
			break;
		
		}
		return null;
	}

	public String getToolTip()
	{
		return null;
	}
	
	@Override
	public boolean isValid()
	{
		return true;
	}	

	/**
	 * Plain cellUpdated calls, which come from non-combo cells, are not passed on.
	 */
	@Override
	public void cellUpdated() {
		
	}
	
	/**
	 * Reads the entry keyed 4 in the row map, matching column 4 above, and stores it as the
	 * master's trust zone before notifying, so listeners already see the updated master.
	 */
	@Override
	public void cellChoiceUpdated(HashMap <Integer,PSSXMPUCell> row) {		
		
		m_master.setTz(row.get(4).getValue());
		
		for (PSSXMPUCellListener listener : m_listenrs) {
			listener.cellUpdated();
		}
	}


	public void setError(String err) {
		
		if (m_tzEditor != null) {	
			m_tzEditor.setError(err);
		}
		
	}
}
