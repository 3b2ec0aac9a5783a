/*
 * Wraps a native clock network handle, answering name, frequency, constraint and start-point
 * queries through timingi calls. It also enumerates the clock tree below a root load object as
 * lists of selectables. Both enumerators walk the ClockNWLoadObj tree depth first with an explicit
 * stack and build each path by following getParent links upward from a stopping node. Each path
 * keeps only InstTerm, ClockNetwork, Signal and Terminal entries and drops the topmost kept entry.
 * getTreePaths stops only at loads with no further loads, while getTreePathsWithoutHighFanout also
 * stops at any node with more than 50 loads; each call creates a new enumerator with its own
 * stack.
 */
package ui.data.timing;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Wrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.signal.Signal;

public class ClockNetwork extends Wrapper implements Selectable
{
    /**
     * Package-private; the root load object supplies the children that seed both tree walks.
     */
    ClockNetwork(long cPtr, ClockNWLoadObj wrapper)
    {
        super(cPtr, false, false);
        m_wrapper = wrapper;
    }
    
    public Enumeration<List<Selectable>> getTreePaths()
    {
        return new TreePaths();
    }
    
    public Enumeration<List<Selectable>> getTreePathsWithoutHighFanout()
    {
        return new TreePathsWithoutHighFanout();
    }
    
    /**
     * Counts leaf paths, not tree nodes, and stops early. The counter is tested before each path
     * is taken, so with moreThanNumberNodes 0 a tree with one path returns false and a tree with
     * two returns true; in general true needs at least moreThanNumberNodes + 2 paths.
     */
    public boolean hasMoreThanNumberNodes(int moreThanNumberNodes) {
    	Enumeration<List<Selectable>> e = getTreePaths();
    	int ii = 0;
    	while(e.hasMoreElements()) {
    		if(ii>moreThanNumberNodes) {
    			return true;
    		}
    		ii++;
    		e.nextElement();
    	}
    	return false;
    }

    @Override
    public String getName()
    {
        return timingi.ClockNetwork_getName(m_cPtr);
    }
    
    public boolean hasFrequency()
    {
        return timingi.ClockNetwork_hasFrequency(m_cPtr);
    }

    public float getFrequency()
    {
        return timingi.ClockNetwork_getFrequency(m_cPtr);
    }

    public boolean isUnconstrained()
    {
        return timingi.ClockNetwork_isUnconstrained(m_cPtr);
    }

    /**
     * The context object is ignored; the selection name is the clock name.
     */
    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.CLOCK_NETWORK;
    }

    public String getTypeName()
    {
        return getObjectType().getName();
    }

	/**
	 * The html flag is ignored; the info text is the plain clock name.
	 */
	public String getInfo(boolean html)
	{
		return getName();
	}
	
	/**
	 * Returns null when the native side yields a zero pointer, so callers must check for null;
	 * otherwise the pointer is wrapped in a new vector.
	 */
	public TerminalVector getStartTerminals()
	{
		long cPtr = timingi.ClockNetwork_getStartPorts(m_cPtr); 
		if(cPtr != 0)
		{
			return new TerminalVector(cPtr);
		}
		
		return null;
	}
	
	/**
	 * Same zero-pointer-to-null rule as getStartTerminals, here for instance pins.
	 */
	public InstTermVector getStartPins()
	{
		long cPtr = timingi.ClockNetwork_getStartPins(m_cPtr); 
		if(cPtr != 0)
		{
			return new InstTermVector(cPtr);
		}
		
		return null;
	}
	
	// the native object is not released here
	@Override
	public void deleteCObject()
	{
	}

	/**
	 * The native count is narrowed to int, so values beyond the int range would wrap.
	 */
	public int getEndLoadCount()
	{
        return (int)timingi.ClockNetwork_getTotalEndLoads(m_cPtr);
	}
	
	public String toString()
	{
		return getName();
	}
    
    /**
     * Each path lists the kept selectables from the top of the tree down to a leaf load.
     */
    private class TreePaths implements Enumeration<List<Selectable>>
    {
    	// stack based traversal to handle deep hierarchies
    	private LinkedList<ClockNWLoadObj> m_stack;

    	public TreePaths()
    	{
            m_stack = new LinkedList<ClockNWLoadObj>();
            // The root itself is never pushed; only its direct loads seed the stack, so a root
            // without loads yields no paths.
            List<ClockNWLoadObj> loads = getLoads(m_wrapper);
            if (!loads.isEmpty())
            {
                m_stack.addAll(loads);
            }    		
    	}

        @Override
        public boolean hasMoreElements()
        {
            return !m_stack.isEmpty();
        }

        @Override
        public List<Selectable> nextElement()
        {    	    	
           ClockNWLoadObj driver;
           
            // A node stays on the stack while its children are expanded in front of it, so it
            // marks where its subtree ends.
            while (!m_stack.isEmpty())
            {
                driver = m_stack.peek();
                List<ClockNWLoadObj> loads = getLoads(driver);
                if (!loads.isEmpty())
                {
                    // Prepending keeps the children in their vector order on top, giving a
                    // depth-first, first-child-first walk.
                    m_stack.addAll(0, loads);
                }
                else
                {
                    // we hit the leaf load
                    List<Selectable> path = new ArrayList<Selectable>();
                    
                    // Starting from the peeked driver, we create a
        			// unique selection path up the parent chain
                    ClockNWLoadObj o = driver;
        			// Inserting at index 0 orders the path root first and leaf last; the chain can
        			// reach the root, which is never on the stack.
        			while (o != null)
        			{
        				path.add(0, o.getSelectable());
                        o = o.getParent();
        			}

                	// we have traversed this driver and can remove
                	// it (and any of it's parents) from our stack
                    while (driver != null && driver.equals(m_stack.peek()))
        			{
                        // Popping the leaf, and then each ancestor that is now on top because all
                        // its children are gone, keeps an exhausted parent from being peeked and
                        // expanded again. The loop stops at the first ancestor still waiting on
                        // siblings, or at the unstacked root.
                        driver = driver.getParent();
                        m_stack.pop();
        			}
                	
                	// Filtering happens after the path is complete, so the element trimmed below
                	// is the first kept type, not necessarily the root.
                	path =  getLoadsWeCareAbout(path);
                	
                	assert path.size() > 1;

                	// trim the top element off the path
                	return path.subList(1, path.size());
                }
            }
            
            // Reached only when called on an empty stack; with assertions off it returns null.
            assert(false):"should never get here";
            return null;
        }       
    }
    
    /**
     * Unlike TreePaths, nodes are popped before expansion, so no parent markers remain on the
     * stack.
     */
    private class TreePathsWithoutHighFanout implements Enumeration<List<Selectable>>
    {
    	// stack based traversal to handle deep hierarchies
    	private LinkedList<ClockNWLoadObj> m_stack;
    	/**
    	 * Passed as the out-parameter to every getLoads call in this walk.
    	 */
    	private ClockNWLoadObjVector m_loads;
    	/**
    	 * A node with 51 or more loads ends a path at itself, and its loads are not visited.
    	 */
    	private static final int LOAD_LIMIT = 50;

    	public TreePathsWithoutHighFanout()
    	{
            m_loads = new ClockNWLoadObjVector();
            m_stack = new LinkedList<ClockNWLoadObj>();
            m_wrapper.getLoads(m_loads);
            
            // Pushing puts each root load at the head, so root loads are visited in reverse vector
            // order while deeper levels keep vector order.
            for ( ClockNWLoadObj o : m_loads )
            {
            	m_stack.push(o);
            }
    	}

        @Override
        public boolean hasMoreElements()
        {
            return (!m_stack.isEmpty());
        }

        @Override
        public List<Selectable> nextElement()
        {    	    	
            assert(!m_stack.isEmpty()) : "stack should never be empty";
            
            while (!m_stack.isEmpty())
            {
                ClockNWLoadObj o = m_stack.pop();

            	o.getLoads(m_loads);
                
                // The loads are copied out before being stacked because the same vector is passed
                // to the next getLoads call.
                List<ClockNWLoadObj> loads = new ArrayList<ClockNWLoadObj>(m_loads.size());
                for ( ClockNWLoadObj loadObj : m_loads )
                {
                	loads.add(loadObj);
                }
                
                // treat as terminal the following configuration:
                // 1. no more loads,
                //
                // 2. load network contains more than the load limit
                
                if (loads.isEmpty() || loads.size() > LOAD_LIMIT)
                {
                    // we hit the leaf load or a high fanout net
                    List<Selectable> path = new ArrayList<Selectable>();
                    
                    // Starting from the this load, we create a
        			// unique selection path up the parent chain
        			while (o != null)
        			{
        				Selectable sel = o.getSelectable();
        				// Filtering while climbing gives the same result as running
        				// getLoadsWeCareAbout on the full path.
        				if (isTypeWeCareAbout(sel))
        				{
        					path.add(0, sel);
        				}
        				o = o.getParent();
        			}
                	
                	assert(path.size() > 1);

                	return path.subList(1, path.size());
                }
                else 
                {
                    m_stack.addAll(0, loads);
                }
            }
            
            assert(false):"should never get here";
            return null;
        }       
    }
    
    private List<ClockNWLoadObj> getLoads(ClockNWLoadObj driver)
    {
        List<ClockNWLoadObj> allLoads = new ArrayList<ClockNWLoadObj>();
        
        ClockNWLoadObjVector vec = driver.getLoads();
        // A null vector from the driver becomes an empty list, which TreePaths treats as a leaf.
        if (vec != null)
        {
            for ( ClockNWLoadObj load : vec )
            {
                allLoads.add(load);
            }
        }
        
        return allLoads;
    }
    
    private List<Selectable> getLoadsWeCareAbout(List<Selectable> loads)
    {
    	List<Selectable> filteredLoads = new ArrayList<Selectable>();
    	for(Selectable s : loads)
    	{
    		if(isTypeWeCareAbout(s))
    		{
    			filteredLoads.add(s);
    		}
    	}
    	
    	return filteredLoads;
    }
    
    /**
     * Decides which node kinds appear in returned paths; every other selectable is dropped.
     */
    private boolean isTypeWeCareAbout(Selectable s)
    {
    	return s instanceof InstTerm ||
    	   s instanceof ClockNetwork ||
    	   s instanceof Signal ||
    	   s instanceof Terminal;
    }

    /**
     * Root of the load tree; neither traversal ever places it on its stack.
     */
    private ClockNWLoadObj m_wrapper;
}
