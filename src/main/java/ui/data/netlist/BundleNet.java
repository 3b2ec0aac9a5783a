/*
 * Groups a list of AHNet objects with two Pblocks and exposes the group as a Selectable whose name
 * is its type name plus the net count. The list passed to the constructor is stored as is, not
 * copied, so later changes by the caller show up in getNets, getNetsCount and the name.
 */
package ui.data.netlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.view.floorplan.pblock.Pblock;

public class BundleNet implements Selectable
{
	private ArrayList<AHNet> 	m_nets;
	private Pblock				m_pblock1,
								m_pblock2;
	
	public BundleNet (ArrayList<AHNet> nets, Pblock pblock1, Pblock pblock2)
	{
		m_nets		= nets;
		m_pblock1	= pblock1;
		m_pblock2	= pblock2;
	}
	
	public Iterator getNetsIter()
	{
		return m_nets.iterator();
	}
	
	public int getNetsCount()
	{
		return m_nets.size();
	}
	
    public Net getNet (int index) 
	{
		// The cast to Net throws ClassCastException when the stored AHNet is not a Net, and get
		// throws for an index outside 0 to getNetsCount minus one.
		return (Net)m_nets.get(index);
	}
	
	public Collection <AHNet> getNets() {
		return m_nets;
	}
	
	public boolean contains (Pblock pblock)
	{
		// True when either end equals the argument; both stored Pblocks must be non-null here,
		// because equals is called on them.
		return m_pblock1.equals(pblock) || m_pblock2.equals(pblock);
	}

	@Override
    public String getName()
	{
		// With three nets, for example, the name is the type name followed by " (3)".
		return getTypeName() + " (" + getNetsCount() + ")";
	}
	
	public String getSelectableName(Object contextObj)
	{
		return getName();
	}

	@Override
    public RDISelectableType getObjectType()
	{
		return RDISelectableType.BUNDLE_NET;
	}

	@Override
    public String getTypeName()
	{
		return getObjectType().getName();
	}

	@Override
    public String getInfo (boolean html)
	{
		return getName();
	}
	
	public Pblock getPblock1()
	{
		return m_pblock1;
	}
	
	public Pblock getPblock2()
	{
		return m_pblock2;
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
}
