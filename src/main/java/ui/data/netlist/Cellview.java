/*
 * Wraps a native cellview pointer held by AHCellview and reads its name, file, library and
 * terminal count through lhier calls. The iterator methods drain a native iterator into an
 * ArrayList and return an iterator over a sorted copy. Instances, buses and scalar nets are
 * ordered by Sorter, while the size-sorted variant orders instances by primitive count, largest
 * first. toString joins the name and the file name.
 */
package ui.data.netlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusIter;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHNetlist;
import ui.data.common.Sorter;
import ui.data.netlist.collection.InstanceIter;
import ui.utils.Strings;

/**
 * Class:   Cellview
 *
 * Description: Objects of Cellview type contain information about
 *  a Cell in a particular Library (e.g. CellViews).  They have
 *  some of the same characteristics as instances.
 *
 */
public final class Cellview extends AHCellview implements Selectable
{
    public Cellview (long cPointer)
    {
        super(cPointer);
    }

    @Override
    public String getUniqueName()
	{
		// Reads the name directly from native code, while getName, used by getInfo and toString,
		// comes from AHCellview.
		return lhier.Cellview_getName(m_cPtr);
    }

    @Override
    public RDISelectableType getObjectType ()
	{
		return RDISelectableType.CELLVIEW;
	}

    @Override
    public String getTypeName()
	{
    	return "Cellview";
    }

    @Override
    public String getInfo(boolean html)
    {
        return getName();
    }

    public String getSelectableName(Object contextObj)
    {
        return Strings.replaceSlashWithDot(getName());
    }

    @Override
    public String toString()
    {
        return getName() + " (" + getFileName() + ")";
    }

     public InstanceIter createInstanceIterLH()
    {
        return new InstanceIter(lhier.Cellview_createInstanceIterLH(m_cPtr));
    }

    public String getFileName()
    {
        return lhier.Cellview_getFileName(m_cPtr);
    }

	public String getLibraryName()
	{
		return lhier.Cellview_getLibName(m_cPtr);
	}
	
	@Override
	public Iterator createSortedInstanceIter (AHCellview.InstanceMatch match) {
		ArrayList <Instance>	instances = new ArrayList<Instance>();
		InstanceIter			instanceIter = createInstanceIterLH();
        
        while ( instanceIter.hasNext())
        {
            Instance inst = (Instance)instanceIter.next();
            // A null match keeps every instance; otherwise instances the match rejects are skipped
            // before sorting.
            if (match != null && !match.matches (inst))
            	continue;
            
            instances.add (inst);
        }

		
        Sorter <Instance>	sorter = new Sorter <Instance> ();
        
        // The result of sort is reassigned, so the returned iterator walks the list Sorter gives
        // back, not necessarily the one filled above.
        instances = sorter.sort (instances);
        
        return instances.iterator();
	}

    public Iterator createSizeSortedInstanceIter (final AHNetlist n)
    {
        int                 instanceCount   = instanceCount();
        // Presized from instanceCount so the copy need not grow while the native iterator is
        // drained.
        ArrayList <Instance> instances      = new ArrayList <Instance>(instanceCount);
        InstanceIter        instanceIter    = createInstanceIterLH();

        while (instanceIter.hasNext())
        {
            Instance inst = (Instance) instanceIter.next();
            instances.add (inst);
        }

        // largest primitive count first
        Collections.sort (instances, new Comparator()
                {
                    // Primitive counts are looked up through n on every comparison rather than
                    // cached; Collections.sort is stable, so instances with equal counts keep
                    // their iteration order.
                    public int compare (Object o1, Object o2)
                    {
                        Instance    i1 = (Instance) o1;
                        Instance    i2 = (Instance) o2;
                        int         c1 = n.getPrimitiveCount (i1);
                        int         c2 = n.getPrimitiveCount (i2);

                        // Descending order: with c1 = 5 and c2 = 9 this returns 1, so i2 sorts
                        // before i1.
                        if (c2 > c1)
                            return 1;
                        else if (c1 > c2)
                            return -1;
                        else
                            return 0;
                    }
                }
            );

        return instances.iterator();
    }

	@Override
	public int terminalCount ()
	{
		return lhier.Cellview_terminalCount(m_cPtr);
	}
	
    public Iterator createSortedBusNetIter()
	{
		ArrayList <AHBus>		buses = new ArrayList<AHBus>();
		// Buses come from the AHCellview bus iterator and are sorted by Sorter, just like
		// instances.
		AHBusIter				it = createBusNetIter();
        
		while ( it.hasNext())
        {
            AHBus bus = (AHBus)it.next();
            
            buses.add (bus);
        }

		
        Sorter <AHBus>	sorter = new Sorter <AHBus> ();
        
        buses = sorter.sort (buses);
        
        return buses.iterator();
	}

    public Iterator createSortedScalarNetIter()
	{
		ArrayList <Net>		nets = new ArrayList<Net>();
		AHNetIter				it = createScalarNetIter();
        
		while ( it.hasNext())
        {
			// Each scalar net is cast to Net, so any element that is not a Net throws
			// ClassCastException.
			Net bus = (Net)it.next();
            
            nets.add (bus);
        }

		
        Sorter <Net>	sorter = new Sorter <Net> ();
        
        nets = sorter.sort (nets);
        
        return nets.iterator();
	}
	

}
