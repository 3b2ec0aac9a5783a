package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * RSBAddrRelations : A class to map between addr block, slave bifs, master bifs.
 */
public class RSBAddrRelations extends ThinWrapper
{
    /**
     * The constructor
     * 
     * @param cPtr : C pointer to the RSBAddrRelations object.
     */
    public RSBAddrRelations (long cPtr)
    {
        super(cPtr);
    }

    /**
     * Returns all the address spaces in the model.
     * 
     * @return a collection of RSBAddrSpace objects
     */
    public Collection<RSBAddrSpace> getAddressSpaces ()
    {
        RSBAddrSpaceVector vec = new RSBAddrSpaceVector ();
        ArrayList<RSBAddrSpace> arr = new ArrayList<RSBAddrSpace> ();

        // The results are copied only when the native count is positive; otherwise an empty list
        // is returned.
        if (rsbi.RSBAddrRelations_GetAllAddrSpaces (m_cPtr, vec.getCPtr()) > 0)
        {
            // The vector is a temporary owned here, so its elements are copied into a Java list
            // before returning.
            for (RSBAddrSpaceIter iter = vec.createIter (); iter.hasNext ();)
            {
                arr.add (iter.next ());
            }
        }

        return arr;
    }

    /**
     * Returns the blocks that own an address space, each listed once.
     * 
     * @return a collection of RSBBlock objects
     */
    public Collection<RSBBlock> getBlocksWithAddrSpace ()
    {
        ArrayList<RSBBlock> blks = new ArrayList<RSBBlock>();

        // contains compares with equals, so two address spaces under the same block give that
        // block only once; the lookup is linear per space.
        for (RSBAddrSpace addrSpace : getAddressSpaces())
        {
            RSBBlock blk = addrSpace.getParent();
            if (!blks.contains(blk))
                blks.add(blk);
        }

        return blks;
    }

    /**
     * Get the Slave Interfaces that a given AddrBlock maps to.
     * 
     * @param addrBlk : Address Block to resolve to slave Interfaces
     * @param vec : Vector to hold the results
     * @return : Number of Slave Interfaces 
     */
    public int getSlaveInterfaces (RSBAddrBlock addrBlk, RSBBaseInterfaceVector vec)
    {
        // The caller supplies and keeps the vector; the results are written into it and only the
        // count is returned.
        return rsbi.RSBAddrRelations_GetSlaveBifsOf (m_cPtr, addrBlk.getCPtr(), vec.getCPtr());
    }

    /**
     * Get the Master Interfaces that a given Slave Interface maps to.
     * 
     * @param slaveInterface : Slave Interface to resolve to Master Interfaces
     * @param vec : Vector to hold the results
     * @return : Number of Master Interfaces 
     */
    public int getMasterInterfaces (RSBBlockInterface slaveInterface, RSBBaseInterfaceVector vec)
    {
        return rsbi.RSBAddrRelations_GetMasterBifsOf (m_cPtr, slaveInterface.getCPtr(), vec.getCPtr());
    }

    /**
     * Get the Master Interfaces that a given AddreSegment maps to.
     * 
     * @param seg : Address Segment to resolve to Master Interfaces
     * @return : A list of Master Interfaces 
     */
    public ArrayList<RSBBaseInterface> getMasterOfAddrSeg (RSBAddrSegment seg)
    {
        RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
        // The native count is ignored here; an empty vector simply yields an empty list.
        rsbi.RSBAddrRelations_GetMasterOfAddrSeg (m_cPtr, seg.getCPtr(), vec.getCPtr());
        return vec.toArray();
    }

    /**
     * Get the Master Interfaces of an addrblk for an addr space.  It asks this
     * question because the master relations is non symmetrical.  An addrblock of
     * the same slave repeated will have two different ranges for two master groups
     * and will not map to another repeat of that same slave.
     * 
     * @param addrBlk : Address Block to resolve to Master Interfaces
     * @param addrSpace : Address Space to look in
     * @return : A list of Master Interfaces 
     */
    public ArrayList<RSBBaseInterface> getMasterOfAddrBlkAddrSpace (RSBAddrBlock addrBlk,
                                                                    RSBAddrSpace  addrSpace)
    {
        RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
        // The address space narrows the search because the same slave block repeated can map to
        // different masters in different spaces.
        rsbi.RSBAddrRelations_GetMasterOfAddrBlkAddrSpace (m_cPtr, addrBlk.getCPtr(),  addrSpace.getCPtr(), vec.getCPtr());
        return vec.toArray();
    }
    /**
     * Get the Address Blocks that an interface maps to.
     * 
     * @param intf : Interface to resolve to Address Blocks
     * @return : A collection of Address Blocks 
     */
    public Collection<RSBAddrBlock> getAddrBlksForInterface (RSBBlockInterface intf)
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        // Only a positive count triggers the copy, so zero or a negative result both yield an
        // empty collection.
        if (rsbi.RSBAddrRelations_GetAddrBlksForBlkBif (m_cPtr, intf.getCPtr(), vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add (iter.next());
            }
        }
        return arr;
    }

    /**
     * Get the Address Blocks that an address space maps to.
     *
     * @param addrspace : Address Space for which we are finding Address Blocks
     * @return : A collection of Address Blocks 
     */
    public Collection<RSBAddrBlock> getAddrBlksForAddrSpace (RSBAddrSpace addrspace)
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        if (rsbi.RSBAddrRelations_GetAddrBlksForAddrSpace (m_cPtr, addrspace.getCPtr(), vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add (iter.next());
            }
        }
        return arr;
    }

    /**
     * Get all the Address Blocks that are unaddressed in any address space
     *
     * @return : A list of Address Blocks 
     */
    public ArrayList<RSBAddrBlock> getUnAssignedAddrBlks ()
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        if (rsbi.RSBAddrRelations_GetAllUnAddressedAddrBlks (m_cPtr, vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add (iter.next());
            }
        }
        return arr;
    }

    /**
     * Get all the Address Blocks in the system
     *
     * @return : A list of Address Blocks 
     */
    public ArrayList<RSBAddrBlock> getAllAddrBlks ()
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        if (rsbi.RSBAddrRelations_GetAllAddrBlks (m_cPtr, vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add (iter.next());
            }
        }
        return arr;
    }


    /**
     * Determine if a given address block is addressable from an address space.
     *
     * @param addrSpace : source address space
     * @param addrBlk : target address block
     * @return : Whether the slave is addressable by the master
     */
    public boolean isAddressableBy (RSBAddrSpace addrSpace, RSBAddrBlock addrBlk)
    {
        // The native argument order is block first, then space, the reverse of this method's
        // parameters.
        return rsbi.RSBAddrRelations_IsAddressableBy (m_cPtr, addrBlk.getCPtr(), addrSpace.getCPtr());
    }

    /**
     * Get all unaddressable blocks.
     *
     * @return : A list of unaddressable Address Blocks
     */
    public ArrayList<RSBAddrBlock> getUnaddressable ()
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        if (rsbi.RSBAddrRelations_GetAllUnAddressableAddrBlks (m_cPtr, vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add (iter.next());
            }
        }
        return arr;
    }

    /**
     * Get the Addr Blocks that an AddrSpace maps to.
     * 
     * @param addrspace : AddrSpace to resolve to Blocks
     * @return : A collection of Addr Blocks 
     */
    public Collection<RSBAddrBlock> getAddressedForAddrSpace (RSBAddrSpace addrspace)
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        if (rsbi.RSBAddrRelations_GetAddressedAddrBlksOf (m_cPtr, addrspace.getCPtr(), vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add (iter.next());
            }
        }
        return arr;
    }

    /**
     * Get all the address blocks that are addressed by the master interface.
     * 
     * @param masterIntf : master interface to get the address blocks for.
     * @return : A collection of Addr Blocks 
     */
    public Collection<RSBAddrBlock> getAddressedForInterface (RSBBlockInterface masterIntf)
    {
        RSBAddrBlockVector vec = new RSBAddrBlockVector();
        ArrayList<RSBAddrBlock> arr = new ArrayList<RSBAddrBlock>();

        // The interface query is used here, passed the interface pointer.
        if (rsbi.RSBAddrRelations_GetAddrBlksForBlkBif (m_cPtr, masterIntf.getCPtr(), vec.getCPtr()) > 0)
        {
            for (RSBAddrBlockIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add(iter.next());
            }
        }

        return arr;
    }

    /**
     * Determine whether the bus interface is addressed.
     * 
     * @param intf: The bus interface that we want to know if it is actively
     *     targeting any addresses.
     * @return true if the interface is addressed.
     */
    public boolean isInterfacedAddressed (RSBBlockInterface intf)
    {
        return rsbi.RSBAddrRelations_IsBifAddressed (m_cPtr, intf.getCPtr());
    }

    /**
     * Determine whether the address block is addressed.
     * 
     * @param addrBlock: The addrBlock that we want to know if it is addressed.
     * @return true if the address block is addressed.
     */
    public boolean isAddrBlockAddressed (RSBAddrBlock addrBlock)
    {
        // The abstract-element pointer of the block is passed here, not its plain C pointer.
        return rsbi.RSBAddrRelations_IsAddrBlkAddressed (m_cPtr, addrBlock.getAbstrCPtr());
    }

    /**
     * Get all the address segments that are addressed by the master interface.
     * 
     * @param intf: The bus interface that we want to know if is is actively
     *     addressing.
     * @return A collection of segments addressed by this master interface
     */
    public Collection<RSBAddrSegment> GetAddrSegsForBlkBif (RSBBlockInterface intf)
    {
        RSBAddrSegmentVector vec = new RSBAddrSegmentVector();
        ArrayList<RSBAddrSegment> arr = new ArrayList<RSBAddrSegment>();

        if (rsbi.RSBAddrRelations_GetAddrSegsForBlkBif (m_cPtr, intf.getCPtr(), vec.getCPtr()) > 0)
        {
            for (RSBAddrSegmentIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add(iter.next());
            }
        }

        return arr;
    }

    /**
     * Get all the address segments with this address space.
     * 
     * @param addrspace: The address space whose segments are wanted.
     * @return A collection of segments in this address space
     */
    public Collection<RSBAddrSegment> GetAddrSegsForAddrSpace (RSBAddrSpace addrspace)
    {
        RSBAddrSegmentVector vec = new RSBAddrSegmentVector();
        ArrayList<RSBAddrSegment> arr = new ArrayList<RSBAddrSegment>();

        if (rsbi.RSBAddrRelations_GetAddrSegsForAddrSpace (m_cPtr, addrspace.getCPtr(), vec.getCPtr()) > 0)
        {
            for (RSBAddrSegmentIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add(iter.next());
            }
        }

        return arr;
    }

    /**
     * Get all the address segments that target this address block.
     * 
     * @param addrBlock: The addrBlock that we want to know if it is targeted.
     * @return A collection of segments targeting this address block
     */
    public Collection<RSBAddrSegment> GetAddrSegsForAddrBlk (RSBAddrBlock addrBlock)
    {
        RSBAddrSegmentVector vec = new RSBAddrSegmentVector();
        ArrayList<RSBAddrSegment> arr = new ArrayList<RSBAddrSegment>();

        // As in isAddrBlockAddressed, the block's abstract-element pointer is what the native
        // query expects.
        if (rsbi.RSBAddrRelations_GetAddrSegsForAddrBlk (m_cPtr,
                                                         addrBlock.getAbstrCPtr(),
                                                         vec.getCPtr()) > 0)
        {
            for (RSBAddrSegmentIter iter = vec.createIter(); iter.hasNext(); )
            {
                arr.add(iter.next());
            }
        }

        return arr;
    }

    /**
     * Find out if a given interface is addressing anything.
     * 
     * @param intf: The interface in question
     * @return : Whether the interface is addressing.
     */
    public boolean isAddressing (RSBBlockInterface intf)
    {
        return rsbi.RSBAddrRelations_IsAddressing (m_cPtr, intf.getCPtr());
    }
}
