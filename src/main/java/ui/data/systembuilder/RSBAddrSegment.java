package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.List;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;

/**
 * RSBAddress Segment : The base Address Segment class
 */
public class RSBAddrSegment extends RSBAddrElement implements Selectable
{
    /** The C Pointer */
    private long m_cPtr;

    /** The associated slave segment */
    private RSBAddrBlock m_slaveSegment;

    /** Whether or not this AddrSegment is valid */
    private String  m_isValid;

    /** Whether or not this AddrSegment is excluded */
    private Boolean m_isExcluded;

    /** Whether or not this AddrSegment is dummy */
    private Boolean m_isDummy;

    /** The num of Addressing bits for this segment */
    private Long    m_numAddrBits;

    /** The logical Offset Range */
    private RSBAddrOffsetRange m_logAssignment;

    /** The logical range */
    private String m_logRange;

    /** The logical base Address */
    private String m_logBaseAddr;

    /** The logical high Address */
    private String m_logHighAddr;

    /** The physical base Address */
    private String m_phyBaseAddr;

    /** The physical high Address */
    private String m_phyHighAddr;

    /** The algorithmically generated valid ranges  */
    private ArrayList<String> m_validRanges; 

    private static List<String> m_allLockTypes;

    /** 
     * The constructor
     * 
     * @param cPtr : C Pointer to the interface object 
     */
    public RSBAddrSegment (long cPtr)
    {
        // The superclass receives the upcast base pointer while the derived pointer is kept here,
        // since native calls for segments need the derived one.
        super(rsbi.RSBAddrSegment_SWIGUpcast(cPtr));
        m_cPtr = cPtr;

        // Every new segment refreshes the shared static lock-type list, so it reflects the most
        // recently built segment.
        populateLockTypeValues();
        // All cached fields start null so each getter fetches its value lazily on first use.
        reset ();
    }

    /**
     * Get the C Pointer
     * 
     * @return The C Pointer as a long 
     */
    @Override
    public long getCPtr ()
    {
        return m_cPtr;
    }

    /**
     * Clears all cached values
     */
    public void reset ()
    {
        // After the native segment changes, this must be called or the getters keep returning
        // stale cached values.
        m_slaveSegment       = null;
        m_isValid            = null;
        m_isExcluded         = null;
        m_isDummy            = null;
        m_numAddrBits        = null;
        m_logAssignment      = null;
        m_logRange           = null;
        m_logBaseAddr        = null;
        m_logHighAddr        = null;
        m_phyBaseAddr        = null;
        m_phyHighAddr        = null;
        m_validRanges        = null;
    }

    public long getNumAddressingBits ()
    {
        if (m_numAddrBits == null)
        {
            m_numAddrBits = rsbi.RSBAddrSegment_getNumAddressingBits (m_cPtr);
        }

        return m_numAddrBits;
    }

    /**
     * Get Slave Segment
     * 
     * @return The RSBAddrBlock this segment targets, or null if none.
     */
    public RSBAddrBlock getAddressBlock ()
    {
        if (m_slaveSegment == null)
        {
            long cPtr = rsbi.RSBAddrSegment_getSlaveSegment (m_cPtr);

            // A zero pointer is cached as null, so a segment with no target asks the native side
            // again on every call.
            m_slaveSegment = (cPtr != 0) ? new RSBAddrBlock(cPtr) : null;
        }

        return m_slaveSegment;
    }

    /**
     * Get isExcluded
     * 
     * @return Whether this Segment is isExcluded 
     */
    public boolean isExcluded ()
    {
        if (m_isExcluded == null)
            m_isExcluded = rsbi.RSBAddrSegment_getIsExcluded (m_cPtr);

        return m_isExcluded;
    }

    /**
     * Get Exclusion Message
     * 
     * @return The exclusion message 
     */
    public String getExclusionMsg ()
    {
        return rsbi.RSBAddrSegment_getExclusionMsg (m_cPtr);
    }

    /**
     * Determine whether segment is dummy 
     */
    public boolean isDummy ()
    {
        if (m_isDummy == null)
        {
            m_isDummy = rsbi.RSBAddrSegment_getIsDummy (m_cPtr);
        }

        return m_isDummy;
    }

    public String getIsValid ()
    {
        if (m_isValid == null)
        {
            m_isValid = rsbi.RSBAddrSegment_getIsValid (m_cPtr);
        }

        return m_isValid;
    }

    @Override
    public boolean isValid ()
    {
        // The validity string holds a message only when something is wrong, so an empty string
        // means valid.
        return getIsValid ().isEmpty();
    }

    /**
     * Get List of Algorithmically Generated Values
     * 
     * @return List of valid ranges. 
     */
    public ArrayList<String> getValidRanges ()
    {
        if (m_validRanges == null)
        {
            StringVector vec = new StringVector ();
            rsbi.GetValidRangesValues (m_cPtr, vec.getCPtr ());
            m_validRanges = vec.getAllStrings ();
        }
        return m_validRanges;
    }

    public RSBAddrOffsetRange getLogicalOffsetRange ()
    {
        if (m_logAssignment == null)
        {
            m_logAssignment = new RSBAddrOffsetRange (rsbi.RSBAddrSegment_getLogOffsetRange(m_cPtr));
        }

        return m_logAssignment;
    }

    /**
     * Get the Logical Base Address
     */
    public String getLogicalBaseAddress()
    {
        if (m_logBaseAddr == null)
        {
            m_logBaseAddr = rsbi.RSBAddrSegment_getLogBaseAddrString(m_cPtr);
        }

        return m_logBaseAddr;
    }

    /**
     * Get the Logical Range
     */
    public String getLogicalRange()
    {
        if (m_logRange == null)
        {
            // This derives from the cached offset range, so resetting clears both values.
            m_logRange = getLogicalOffsetRange().getRange().getScaledIntStringValue();
        }

        return m_logRange;
    }

    /**
     * Get the Logical High Address
     */
    public String getLogicalHighAddress ()
    {
        if (m_logHighAddr == null)
        {
            m_logHighAddr = rsbi.RSBAddrSegment_getLogHighAddrString (m_cPtr);
        }

        return m_logHighAddr;
    }

    /**
     * Get the Physical Base Address
     */
    public String getPhysicalBaseAddress()
    {
        if (m_phyBaseAddr == null)
        {
            m_phyBaseAddr = rsbi.RSBAddrSegment_getPhyBaseAddrString (m_cPtr);
        }

        return m_phyBaseAddr;
    }

    /**
     * Get the Physical High Address
     */
    public String getPhysicalHighAddress ()
    {
        if (m_phyHighAddr == null)
        {
            m_phyHighAddr = rsbi.RSBAddrSegment_getPhyHighAddrString (m_cPtr);
        }

        return m_phyHighAddr;
    }

    public String getOffsetString ()
    {
        return getLogicalBaseAddress();
    }

    public String getHighAddress ()
    {
        return getLogicalHighAddress();
    }

    public RSBAddrSpace getAddrSpace()
    {
        RSBAddrElmHolder parent = getParent();

        // Any parent that is not an address space, including none, gives null.
        if (parent instanceof RSBAddrSpace)
        {
            RSBAddrSpace addrRegion = (RSBAddrSpace)parent;
            return addrRegion;
        }

        return null;
    }

    public boolean canCopyToOtherMasters(StringBuilder reason)
    {
        StringVector     vec = new StringVector ();
        RSBAddrBlockVector blkVec = new RSBAddrBlockVector();
        // The target block is wrapped in a one-element vector because the native check takes a
        // vector of blocks.
        blkVec.pushBack(this.getAddressBlock());

        if (!rsbi.CanMoveSegmentsTo (getOffsetString(), getRangeString(), blkVec.getCPtr(), vec.getCPtr()))
        {
            // On refusal the native messages are appended to the caller's builder; the builder is
            // left unchanged on success.
            reason.append(vec.toString());
            return false;
        }
        return true;
    }

    public boolean canMovePLAperture (String offset, StringVector vec)
    {
        return rsbi.CanMovePLAperture (m_cPtr, offset, vec.getCPtr());
    }

    public boolean hasMultipleSimilarSlaveAssignments ()
    {
        return rsbi.RSBAddrSegment_hasMultipleSimilarSlaveAssignments (m_cPtr);
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return PASelectableType.RSB_ADDR_SEGMENT;
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html)
    {
        return "";
    }

    public RSBAddrOffsetRange getLogOffSetRangeAt (RSBBaseInterface bif)
    {
        long cPtr = rsbi.RSBAddrSegment_getLogOffsetRangeAt(m_cPtr, bif.getCPtr());
        if ( cPtr != 0)
            return new RSBAddrOffsetRange (cPtr);

        return null;
    }

    public String getLockType ()
    {
        return rsbi.RSBAddrSegment_getLockTypeString(m_cPtr);
    }

    public void populateLockTypeValues()
    {
        // The static list is overwritten on each call, so the last segment built decides what
        // getAllLockTypes returns.
        m_allLockTypes = new StringVector(rsbi.RSBAddrSegment_getLockTypeValues(m_cPtr)).toList();
    }

    public static List<String> getAllLockTypes ()
    {
        // Before any segment is built this returns a fresh empty list instead of null.
        if (m_allLockTypes != null)
        {
            return m_allLockTypes;
        }
        return new ArrayList<String>();
    }
}
