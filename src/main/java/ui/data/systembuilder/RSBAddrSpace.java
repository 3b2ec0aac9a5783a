/*
 * Wraps a native address space handle so the UI can query it through rsbi calls: master interface
 * and segment counts, address width, base addresses, visibility and name. Segments are reached
 * through iterators created on the handle, which getAddressSegments and getExcludedAddrSeg drain
 * into lists, while a single segment can be looked up by name. It also serves as a Selectable of
 * type RSB_ADDR_SPACE, using its name for display and toString.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;
import ui.utils.Strings;

public class RSBAddrSpace extends RSBAddrElmHolder implements Selectable {

    /**
     * Handle of the address space itself, kept for RSBAddrSpace_* calls; the superclass is given
     * the upcast handle instead, and getCPtr returns this one.
     */
    long m_cPtr;
    
    public RSBAddrSpace( long cPtr ) {
        super( rsbi.RSBAddrSpace_SWIGUpcast(cPtr) );
        m_cPtr = cPtr;
    }
    
    @Override
    public long getCPtr() {
        return m_cPtr;
    }

    public long getMasterInterfaceCount() {
        return rsbi.RSBAddrSpace_getNumMasterBifs( m_cPtr );
    }
    
    public long getAddrSegmentCount() {
        return rsbi.RSBAddrSpace_getNumAddrSegs(m_cPtr);
    }
    

    public RSBAddrSegmentIter createAddrSegmentIter() {
        return new RSBAddrSegmentIter( rsbi.RSBAddrSpace_createAddrSegPtrIter( m_cPtr ), null );
    }

    /**
     * Returns address segments of the address space as an array list.
     * 
     * @return 
     */
    public ArrayList<RSBAddrSegment> getAddressSegments(){
        // Drains a fresh iterator, so the list holds one new wrapper per segment present at call
        // time, and is empty when the space has no segments.
        RSBAddrSegmentIter iter = createAddrSegmentIter();
        ArrayList<RSBAddrSegment> arr = new ArrayList<RSBAddrSegment>();
        while( iter.hasNext() ){
           arr.add( iter.next() );
        }
        return arr;
    }
    
    public RSBAddrSegmentIter createExcludedAddrSegmentIter() {
        return new RSBAddrSegmentIter( rsbi.RSBAddrSpace_createExclAddrSegPtrIter( m_cPtr ), null );
    }
    
    public ArrayList<RSBAddrSegment> getExcludedAddrSeg() {
        ArrayList<RSBAddrSegment> arr = new ArrayList<RSBAddrSegment>();
        RSBAddrSegmentIter iter = createExcludedAddrSegmentIter();
        while( iter.hasNext() )
            arr.add( iter.next() );
        return arr;
    }
    public RSBAddrSegment getAddrSegmentByName( String name ){
        // A zero handle means no segment has that name, and null is returned.
        long cPtr = rsbi.RSBAddrSpace_getAddrSegByName( m_cPtr , name );
        if( cPtr != 0 ){
            return new RSBAddrSegment( cPtr );
        }
        return null;
    }
    
    public boolean canMoveSegment( String offset, String range, RSBAddrSegment seg,StringVector vec ){
        // Returns false without calling rsbi when Strings.isNull reports the offset or the range;
        // seg and vec must be non-null because their handles are read.
        if(Strings.isNull(offset) || Strings.isNull(range)){return false;}
        return rsbi.CanMoveSegmentTo(m_cPtr ,offset,range, seg.getCPtr(), vec.getCPtr());
    }
    /**
     * Returns true if the address space is enabled.
     * @return 
     */
    public boolean isEnabled() {
        
        return rsbi.RSBAddrSpace_isEnabled(m_cPtr);
    }
    
    @Override
    public String getFullName() {
        
        return rsbi.RSBAddrSpace_getFullName(m_cPtr);
    }
    
    /**
     * Returns the address width of the address space.
     *
     * @return
     */
    public long getNumAddrBits() {
        return rsbi.RSBAddrSpace_getNumAddrBits(m_cPtr);
    }
    
    /**
     * Returns the maximum possible address width of the address space.
     *
     * @return
     */
    public long getMaxNumAddrBits() {
        return rsbi.RSBAddrSpace_getMaxNumAddrBits(m_cPtr);
    }
    
    /**
     * Returns the address width of the address space as a range string.
     *
     * @return
     */
    public String getAddressRange() {
        // The range string is derived from the current address width, so it follows any change to
        // getNumAddrBits.
        return rsbi.GetRangeStringForSize(getNumAddrBits());
    }
    
    public String getSelectableName(Object contextObj) {
        // contextObj is ignored, so the name is the same in every context.
        return getName();
    }
    
    @Override
    public SelectableType getObjectType() {
        return PASelectableType.RSB_ADDR_SPACE;
    }
    
    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * Returns a tool tip.
     *
     * @param html
     * @return
     */
    @Override
    public String getInfo(boolean html) {
        // No tool tip text is given for either HTML or plain requests.
        return "";
    }
    
    public boolean getHasBaseAddresses() {
        return rsbi.RSBAddrSpace_getHasBaseAddresses(m_cPtr);
    }
    
    public String getBaseAddressesStr() {
        return rsbi.RSBAddrSpace_getBaseAddressesStr(m_cPtr);
    }

    public boolean isAdvanced() {
        // Advanced means not visible by default, so this negates the native flag.
        return !(rsbi.RSBAddrSpace_getIsVisibleByDefault(m_cPtr));
    }

    @Override
    public String toString() {
        return getName();
    }
    
}
