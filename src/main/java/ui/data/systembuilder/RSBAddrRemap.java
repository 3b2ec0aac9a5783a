package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * RSBAddrRemap : The information on an Address Remap
 */
public class RSBAddrRemap extends ThinWrapper
{
    /** 
     * The constructor
     *
     * @param cPtr : C Pointer to the interface object 
     */
    public RSBAddrRemap (long cPtr)
    {
        super(cPtr);
    }

    /** The constructor
     */
    public RSBAddrRemap ()
    {
        // Empty strings for all three arguments create a blank remap.
        super(rsbi.new_RSBAddrRemap ("", "", ""));
    }

    /**
     *
     * @return The string associated with the results of the remap validations.
     */
    public String hasValidNocRemaps(String slaveCategory,
                                    String slaveRemap, 
                                    String masterCategory)
    {
        // This uses only its arguments and never this object's pointer, so any instance gives the
        // same result.
        return rsbi.RSBAddrRemap_hasValidNocRemaps(slaveCategory, slaveRemap, masterCategory);
    }
}
