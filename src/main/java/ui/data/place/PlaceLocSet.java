/*
 * Holds a native set of placement locations: instances with their locations, and terminals,
 * inserted from signals as ports, with their own locations. The insert methods build a PlaceLoc
 * from a site when one is given and otherwise from the DeviceInfo. The accessors wrap the four
 * native vectors, and the getAll helpers turn them into Java lists. clone copies all four vectors
 * element by element, in order.
 */
package ui.data.place;

import java.util.ArrayList;
import java.util.List;

import ui.data.Instance;
import ui.data.common.Wrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.model.DeviceInfo;
import ui.data.device.site.Site;
import ui.data.floorplan.dplacei;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.signal.Signal;

public class PlaceLocSet extends Wrapper
{
    // Construction
    public PlaceLocSet()
    {
        super(dplacei.new_PlaceLocSet(), true);
    }
    
    @Override
    public void deleteCObject()
    {
        dplacei.delete_PlaceLocSet(m_cPtr);
    }
    
    public void insertInstance(Instance instance, Site site, DeviceInfo di)
    {
        // A null site falls back to a PlaceLoc built from di, so this path never hands null to the
        // overload below.
        PlaceLoc loc = (site != null) ? new PlaceLoc(site) : new PlaceLoc(di);
        insertInstance(instance, loc, di);
    }
    
    public void insertInstance(Instance inst, PlaceLoc loc, DeviceInfo di)
    {
        // Direct callers may pass null, and the same DeviceInfo fallback then applies.
        if (loc == null)
        {
            loc = new PlaceLoc(di);
        }
        dplacei.PlaceLocSet_insertInstance(m_cPtr, inst.getCPtr(), loc.getCPtr());
    }

    
    public void insertSignal(Signal sig, Site site, DeviceInfo di)
    {
        // Signals are stored by their terminal, inserted as a port.
        Terminal term = sig.getTerminal();
        PlaceLoc loc = (site != null) ? new PlaceLoc(site) : new PlaceLoc(di);
        dplacei.PlaceLocSet_insertPort(m_cPtr, term.getCPtr(), loc.getCPtr());
    }
    
    public void insertSignal(Signal sig, PlaceLoc loc, DeviceInfo di)
    {
        Terminal term = sig.getTerminal();
        if (loc == null)
        {
            loc = new PlaceLoc(di);
        }
        dplacei.PlaceLocSet_insertPort(m_cPtr, term.getCPtr(), loc.getCPtr());
    }

    public InstanceVector instances()
    {
        return new InstanceVector(dplacei.PlaceLocSet_insts(m_cPtr));
    }
    
    public PlaceLocVector instLocs()
    {
        // The location vectors are wrapped with false, while the instance and terminal vectors use
        // the one-argument constructor.
        return new PlaceLocVector(dplacei.PlaceLocSet_instLocs(m_cPtr), false);
    }
    
    public TerminalVector terminals()
    {
        return new TerminalVector(dplacei.PlaceLocSet_terms(m_cPtr));
    }
    
    public PlaceLocVector instTermLocs()
    {
        return new PlaceLocVector(dplacei.PlaceLocSet_termLocs(m_cPtr), false);
    }
    
    public ArrayList<Instance> getAllInstances()
    {
        return instances().getAllInstances();
    }
    
    public ArrayList<Terminal> getAllTerminals()
    {
        return terminals().getAllTerminals();
    }
    
    public List<PlaceLoc> getAllInstLocs(DeviceInfo di)
    {
        return instLocs().getAllPlaceLocs(di);
    }
    
    /**
     * Returns instance locations only; terminal locations come from getAllInstTermLocs.
     */
    public List<PlaceLoc> getAllPlaceLocs(DeviceInfo di)
    {
        return getAllInstLocs(di);
    }
    
    public List<PlaceLoc> getAllInstTermLocs(DeviceInfo di)
    {
        return instTermLocs().getAllPlaceLocs(di);
    }

    @Override
    public PlaceLocSet clone()
    {
        // Elements keep their order in each vector, so any index pairing between instances and
        // their locations in the source carries over to the copy.
        PlaceLocSet cp = new PlaceLocSet();
        
        // cp is filled by pushing into the vectors its accessors return. The copy therefore
        // depends on those vectors referring to cp's own native storage rather than to copies.
        InstanceVector vec = cp.instances();
        InstanceIter iter = instances().createIter();
        while (iter.hasNext())
        {
            vec.pushBack(iter.next());
        }
        
        PlaceLocVector locVec = cp.instLocs();
        PlaceLocIter locIter = instLocs().createIter();
        while (locIter.hasNext())
        {
            locVec.pushBack(locIter.next());
        }
        
        TerminalVector tvec = cp.terminals();
        TerminalIter titer = terminals().createIter();
        while (titer.hasNext())
        {
            tvec.pushBack(titer.next());
        }
        
        locVec = cp.instTermLocs();
        locIter = instTermLocs().createIter();
        while (locIter.hasNext())
        {
            locVec.pushBack(locIter.next());
        }

        return cp;
    }
    
    @Override
    public String toString()
    {
        // Passes null for DeviceInfo and joins instances, instance locations, terminal locations
        // and terminals in that order.
        return getAllInstances().toString() + " - " + getAllInstLocs(null).toString() + " - " + getAllInstTermLocs(null).toString() + " - " + getAllTerminals().toString();
    }
}
