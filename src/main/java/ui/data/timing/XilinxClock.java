package ui.data.timing;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;

/**
 * This class implements support for Selectable and TclObject
 * <li>XilinxClock implements TclObject to provide Tcl access to
 * clocks.
 * <li>XilinxClock implements Selectable to provide clock
 * selection.
**/
public class XilinxClock extends ThinWrapper implements Selectable, TclObject
{
    private String m_name;

    /** 
    * Constructor   
    * @param cPointer (c object) referencing the clock
    */
    public XilinxClock(long cPointer)
    {
	super(cPointer);
	// The name is read once when the object is built, so getName never calls the native side
	// again.
	init(cPointer);
    }

    private void init(long cPtr)
    {
	m_name = timingi.XilinxClock_getName( cPtr ); 
    }

    public String getName()
    {
	return m_name;
    }

    public String getSelectableName(Object contextObj)
    {
	return getName();
    }

    public SelectableType getObjectType()
    {
	return RDISelectableType.XILINX_CLOCK ;
    }

    public String getTypeName()
    {
	return getObjectType().getName();
    }

    public String getInfo(boolean html)
    {
	return getName();
    }

    public TclAny getTclAny()
    {
	TclAny any = new TclAny();
	// The native call fills in the new TclAny through its pointer.
	timingi.getTclAnyForClock( getCPtr(), any.getCPtr() );
	return any;
    }
}
