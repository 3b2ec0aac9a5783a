package ui.data.noc;

import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

// wrapper class for NocPortType
public class NocPortType extends ThinWrapper
{
    // ---------------------------------------------------------------------------------------------------
    // constructors/destructors
    public NocPortType(long cPtr)
    {
        // Thin wrapper over a native port type.
        super(cPtr);
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    public String getName()
    {
        return nocutilsi.PortType_getName(m_cPtr);
    } // end of getName

    public boolean isInput()
    {
        return nocutilsi.PortType_isInput(this.m_cPtr);
    } // end of isInput

    public boolean isOutput()
    {
        return nocutilsi.PortType_isOutput(this.m_cPtr);
    } // end of isOutput

    public long getIndex()
    {
        return nocutilsi.PortType_getIndex(this.m_cPtr);
    } // end of getIndex

    public NocComponentTypeDef getParentCompTypeDef()
    {
        // The parent type ID is mapped to a component type def; an unknown ID gives whatever
        // NocComponentTypeDef.getType returns for it.
        return NocComponentTypeDef.getType(nocutilsi.PortType_getParentType(m_cPtr));
    } // end of getParentCompTypeDef

} // end of class
