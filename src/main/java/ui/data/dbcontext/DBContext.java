package ui.data.dbcontext;

import ui.data.Floorplan;
import ui.data.ahier.AHNetlist;
import ui.data.common.Wrapper;
import ui.data.design.FileSet;

/**
 * A simple wrapper class representing a database context
 */
public class DBContext extends Wrapper {
    public DBContext(long cPointer, boolean cMemoryOwn)
    {
        // cMemoryOwn decides whether this wrapper frees the native context through deleteCObject.
        super(cPointer, cMemoryOwn);
    }

    /**
     * Creates an empty DBContext
     */
    public DBContext()
    {
        // The native context is created here and owned by this wrapper.
        this(dbtagsi.new_HADTDbContext(), true);
    }

    /**
     * Creates a DBContext associated with the given floorplan and srcSet.
     * @param floorplan The floorplan, optional (could be null)
     * @param srcSet The srcset, optional (could be null)
     */
    public DBContext(Floorplan floorplan, FileSet srcSet)
    {
        this();

        // A null source set is passed to native code as a 0 pointer.
        long srcSetPtr = 0;
        if (srcSet != null)
        {
            srcSetPtr = srcSet.getCPtr();
        }

        if (floorplan != null)
        {
            setNetlist(floorplan);
        }
        // Non-dataflow contexts explicitly clear the flag rather than relying on the native
        // default.
        setIsDataflowDesign(false);
        setNetlistSrcSet(srcSetPtr);

        // The RTL netlist is set only when the floorplan's netlist reports itself as RTL, and it
        // reuses that netlist's pointer.
        if ( floorplan != null && floorplan.getNetlist().isRTL() )
        {
            long rtlNetlistPtr = floorplan.getNetlist().getCPtr();
            setRTLNetlist(rtlNetlistPtr);
        }
    }

    /**
     * Creates a DBContext with a primary and secondary floorplan in the case of a
     * dataflow design
     * @param floorplan
     * @param secondaryFloorplan
     * @param srcSet
     */
    public DBContext(Floorplan floorplan, Floorplan secondaryFloorplan, FileSet srcSet)
    {
        this();

        long srcSetPtr = 0;
        if (srcSet != null)
        {
            srcSetPtr = srcSet.getCPtr();
        }

        // Unlike the two-argument constructor, floorplan must be non-null here because both
        // setNetlist and isRTL dereference it.
        setNetlist(floorplan);
        // A null secondary floorplan is allowed and is passed to native code as 0.
        setSecondaryFloorplan(secondaryFloorplan);
        setIsDataflowDesign(true);
        setNetlistSrcSet(srcSetPtr);

        if ( floorplan.getNetlist().isRTL() )
        {
            long rtlNetlistPtr = floorplan.getNetlist().getCPtr();
            setRTLNetlist(rtlNetlistPtr);
        }
    }

    @Override
    public void deleteCObject() {
        dbtagsi.delete_HADTDbContext(m_cPtr);
    }

    /**
     * Sets the netlist associated with this context to the given one
     * @param ahNetlist The netlist to be set, must not be null
     */
    public void setNetlist(AHNetlist ahNetlist)
    {
        // A Floorplan is accepted here as an AHNetlist, and its abstract pointer is the one handed
        // to native code.
        dbtagsi.HADTDbContext_setAINetlist(m_cPtr, ahNetlist.getAbstrCPtr());
    }

    /**
     * Sets the secondary floorplan to the given one
     * @param secondaryFloorplan
     */
    public void setSecondaryFloorplan(Floorplan secondaryFloorplan)
    {
        long secondaryFloorplan_ptr = 0;
        if (secondaryFloorplan != null)
        {
            secondaryFloorplan_ptr = secondaryFloorplan.getCPtr();
        }
        dbtagsi.HADTDbContext_setSecondaryFloorplan(m_cPtr, secondaryFloorplan_ptr);
    }


    /**
     * Set this DB Context as a dataflow design (true) or not (false)
     * @param isDataflowDesign
     */
    public void setIsDataflowDesign(boolean isDataflowDesign)
    {
        dbtagsi.HADTDbContext_setIsDataflowDesign(m_cPtr, isDataflowDesign);
    }

    /**
     * Set the RTL netlist
     * @param cptr
     */
    public void setRTLNetlist(long cptr)
    {
        dbtagsi.HADTDbContext_setRTLNetlist(m_cPtr, cptr);
    }

    /**
     * Set the netlist source set
     * @param cptr
     */
    public void setNetlistSrcSet(long cptr)
    {
        dbtagsi.HADTDbContext_setNetlistSrcSet(m_cPtr, cptr);
    }
}
