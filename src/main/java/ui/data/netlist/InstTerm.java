/*
 * Wraps a native instance-terminal pointer; each lookup of the net, instance, terminal and name
 * goes to lhier and builds a new wrapper object. Placement questions are passed to a PlaceApi, and
 * the first place-loc pin it returns supplies the PlaceLoc, Site, Tile and IO test. Partition
 * questions go to a PartitionPinMgr. Terminals sort by direction id first and then by natural name
 * order.
 */
package ui.data.netlist;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.SdcObject;
import ui.data.Selectable;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.TclAny;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.node.Node;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.hd.PartitionPinMgr;
import ui.data.place.PlaceApi;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

/**
 * Class:   InstTerm
 *
 * Description: Instance Terminal.   Access is not thread safe.
 *
 */
public class InstTerm extends AHInstTerm implements Selectable, Comparable<InstTerm>, SdcObject
{
	//########################### Instance Data ###############################

	protected long m_cPtr;

    //######################### Public Methods ################################

    /** Constructor. */
    public InstTerm(long cPointer)
	{
		// The superclass receives the pointer converted by InstTerm_SWIGUpcast, while m_cPtr keeps
		// the pointer as given; getCPtr and the InstTerm_* calls use that unconverted one.
		super(lhier.InstTerm_SWIGUpcast(cPointer));
		m_cPtr = cPointer;
	}
	
	@Override
	public long getCPtr() {
		return m_cPtr;
	}

    @Override
    public Net getNet() 
	{
        long cPtr = lhier.InstTerm_getNetLH(m_cPtr);
        // A zero pointer from native code means no connected net and becomes null.
        return cPtr == 0 ? null : new Net(cPtr);
    }

    /**
     * Builds a Net wrapper only to test it for null.
     */
    public boolean hasNet() { return getNet() != null; }

    public Instance getInstance()
	{ 
		return new Instance(lhier.InstTerm_getInstanceLH(m_cPtr)); 
	}
    
    public boolean isLUTInstance(Floorplan floorplan)
    {
    	return getInstance().isLUT(floorplan);
    }
	
	public Terminal getTerminal()
	{
		return new Terminal(lhier.InstTerm_getTerminalLH(m_cPtr));
	}

	//########################## PlaceLoc Delegate of API   #######################################

	public ArrayList<PlaceLocPin> getAllPlaceLocPins(PlaceApi placeApi) {
		// A null placeApi gives an empty list, so getFirstPlaceLocPin, and through it getPlaceLoc,
		// getSite, getTile and isIO, return null or false instead of throwing.
		if (placeApi != null) {
			return placeApi.getAllPlaceLocPinsForInstTerm(this);
		}
		return new ArrayList<PlaceLocPin>();
	}
	
	public PlaceLocPin getFirstPlaceLocPin(PlaceApi placeApi) {
		ArrayList<PlaceLocPin> pins = getAllPlaceLocPins(placeApi);
		// Takes the first pin in the order the API returned; returns null when
		// HCollectionUtils.isValid rejects the list.
		if (! HCollectionUtils.isValid(pins)) return null;
		return pins.get(0);
	}

	public int getNumPlaceLocPins(PlaceApi placeApi) {
		// Unlike getAllPlaceLocPins, this calls placeApi directly, so it must be non-null.
		return placeApi.getAllPlaceLocPinsForInstTerm(this).size();
	}
	
	public boolean hasPlaceLocPinLocation(PlaceApi placeApi) {
		ArrayList<PlaceLocPin> locPins = getAllPlaceLocPins(placeApi);
		for (PlaceLocPin locPin : locPins) {
			// Returns true at the first pin with a location; no pins gives false.
			if (hasPlaceLocPinLocation(locPin))
				return true;
		}
		return false;
	}
	
	public boolean hasPlaceLocPinLocation(PlaceLocPin locPin) {
		return locPin.hasLocation();
	} 
	
	public boolean isPartitionPinForGUI(PartitionPinMgr pm) {
		return pm.isPartitionPinForGUI(this);
	}
	
	public boolean isInverted(PlaceApi placeApi) {
		// Requires a non-null placeApi, as it is called directly.
		return placeApi.isInverted(this);
	}

	public PlaceLoc getPlaceLoc(PlaceApi placeApi) {
		PlaceLocPin pin = getFirstPlaceLocPin(placeApi);
		return pin == null ? null : pin.getPlaceLoc();
	}
	
	public Site getSite(PlaceApi placeApi) {
		PlaceLocPin pin = getFirstPlaceLocPin(placeApi);
		return pin == null ? null : pin.getSite();
	}
	
	public Tile getTile(PlaceApi placeApi) {
		PlaceLocPin pin = getFirstPlaceLocPin(placeApi);
		return pin == null ? null : pin.getTile();
	}
	
	/**
	 * Get the INT or EG Tile for an InstTerm
	 *
	 * @param isIntTile
	 */
	public Tile getTile(PartitionPinMgr pm, boolean isIntTile) {
		return pm.getTile(this, isIntTile);
	}

	public Node getFirstNode(PartitionPinMgr pm) {
		return pm.getFirstNode(this);
	}
	
	//######################### Overrides/Implements ##########################
	
    @Override
	public String getHierName(AHNetlist netlist)
	{
		// A null netlist falls back to the plain terminal name.
		return (netlist == null) ? getName() : netlist.getHierName(this);
	}

	public boolean isIO(PlaceApi placeApi) {
		PlaceLocPin locPin = getFirstPlaceLocPin(placeApi);
		// No first pin gives false; otherwise the answer comes from that pin's Site.
		return (locPin == null) ? false : locPin.getSite().isIO();
	}
 	
	@Override
	public int compareTo(InstTerm o)
	{
		int result = 0;
		
		AHTerminal.Directions type = getTermType();
		AHTerminal.Directions otherType = o.getTermType();
		
		// Direction ids decide first: ids 1 and 2 give -1, and the reverse gives 1; only equal
		// directions compare by name.
		if (type != otherType)
		{
			result = (type.id > otherType.id) ? 1 : -1;
		}
		else
		{
			String name = getName();
			String otherName = o.getName();
			
			// Within one direction, names compare with Strings.getNaturalComparator rather than
			// plain String order.
			result = Strings.getNaturalComparator().compare(name, otherName);
		}
		
		return result;
	}

    @Override
	public String getName()
    {
        return lhier.InstTerm_getName (m_cPtr);
    }

	public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
	public String getInfo(boolean html)
    {
        return "Cell Pin: " + getName();
    }

    @Override
	public RDISelectableType getObjectType()
	{
		return RDISelectableType.INST_TERM;
	}

	@Override
    public String toString()
	{
		return getName();
	}

	@Override
	public Collection traceAll(AHNetlist n)
	{
		/*
		 * An InstTerm has only one connection
		 */
		ArrayList list = new ArrayList(1);

		Net net = getNet();
		if (net != null)
		{
			list.add(net);
		}
		
		return list;
	}
	
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// Native code fills in the TclAny created here, passed by its pointer, and the filled
		// object is returned.
		lhier.getTclAnyForInstTerm(getCPtr(), any.getCPtr());
		return any;
	}
	

}
