/*
 * Wraps a native partition-pin manager handle (m_cPtr) and answers questions about partition pins:
 * which InstTerms and Terminals are pins, which tiles hold them, which wires and first nodes they
 * map to, and whether placing or deleting pins is allowed. Most methods pass m_cPtr and the
 * argument's native pointer to a static native method in hdi, and turn a zero pointer result into
 * null. List methods create an empty native vector, let the native call fill it, then copy it to a
 * Java list. Selectable-based methods dispatch on RDISelectableType to the InstTerm, Signal (PORT)
 * or Terminal overload, and a Signal is always resolved through its Terminal.
 */
package ui.data.hd;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.device.collection.TileIter;
import ui.data.device.collection.TileVector;
import ui.data.device.node.Node;
import ui.data.device.node.Wire;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.utils.collection.couples.Pair;

public final class PartitionPinMgr extends ThinWrapper{
	public PartitionPinMgr(long cPtr) {
		super(cPtr);
	}

	/**
	 * Fills the caller's terminalVector with the Terminal pins of tile and returns the count
	 * reported by the native side.
	 */
	public int getTerminalVector(Tile tile, TerminalVector terminalVector){
		return hdi.HDPartPinMgr_getPartPinTerminals(m_cPtr, tile.getCPtr(), terminalVector.getCPtr());
	}
	/**
	 * A reported count of zero returns a new empty list without reading the vector; otherwise the
	 * filled vector is copied out.
	 */
	public ArrayList<Terminal> getAllTerminals(Tile tile){
		TerminalVector tv = new TerminalVector();
		int size = getTerminalVector(tile,tv);
		if(size == 0)
			return new ArrayList<Terminal>();
		else
			return tv.getAllTerminals();
	}

	/**
	 * Returns the tiles of the pblock that are only used for routing.
	 */
	public List<Tile>  getPRRoutingOnlyTiles(Pblock pblock)
	{
		TileVector tv = new TileVector();
		hdi.HDPartPinMgr_getConnectedIntTiles(m_cPtr, pblock.getCPtr(), tv.getCPtr());
		return tv.getAllTiles();
	}

	/**
	 * Maps the tile's Terminal pins to Signals through signalTree; InstTerm pins on the tile are
	 * not part of the result.
	 */
	public ArrayList<Signal> getAllSignals(Tile tile, SignalTree signalTree){
		return signalTree.getAllSignals(getAllTerminals(tile));
	}

	/**
	 * The InstTerm check runs first and short-circuits, so the Terminal query runs only when there
	 * are no InstTerm pins.
	 */
	public boolean hasPartitionPins(){
		return hasInstTerms() || hasTerminals();
	}

	public boolean hasPartitionNets(){
		return hdi.HDPartPinMgr_hasPartitionNets(m_cPtr);
	}

	public boolean hasPartitionPins(Tile tile){
		return hasInstTerms(tile) || hasTerminals(tile);
	}

	/**
	 * Builds both pin lists to count them, so it costs two native fills; for example 3 InstTerm
	 * pins and 2 Terminal pins on the tile give 5.
	 */
	public int getNumPartitionPins(Tile tile){
		return getAllInstTerms(tile).size() + getAllTerminals(tile).size();
	}

	public boolean hasInstTerms(){
		return hdi.HDPartPinMgr_hasPartPinInstTerms(m_cPtr);
	}

	public boolean hasTerminals(){
		return hdi.HDPartPinMgr_hasPartPinTerminals(m_cPtr);
	}

	public boolean hasInstTerms(Tile tile){
		return hdi.HDPartPinMgr_hasPartPinInstTermsForTile(m_cPtr,tile.getCPtr());
	}

	/**
	 * Stops at the first tile that has an InstTerm pin; an empty collection gives false.
	 */
	public boolean hasInstTerms(Collection<Tile> tiles){
		for(Tile tile : tiles){
			if(hasInstTerms(tile))
				return true;
		}
		return false;
	}

	public boolean hasTerminals(Tile tile)
	{
		return hdi.HDPartPinMgr_hasPartPinTerminalsForTile(m_cPtr,tile.getCPtr());
	}

	/**
	 * Stops at the first tile that has a Terminal pin; an empty collection gives false.
	 */
	public boolean hasTerminals(Collection<Tile> tiles){
		for(Tile tile : tiles){
			if(hasTerminals(tile))
				return true;
		}
		return false;
	}

	/**
	 * isIntTile is forwarded as the native isIntTileOnly flag, so the same pin can answer
	 * differently for true and false.
	 */
	public boolean hasTile(InstTerm instTerm, boolean isIntTile){
		return getTile(instTerm,isIntTile) != null; 
	}

	public boolean hasTile(Terminal terminal, boolean isIntTile){
		return getTile(terminal,isIntTile) != null; 
	}

	/**
	 * Same contract as getTerminalVector, for InstTerm pins.
	 */
	public int getInstTermVector(Tile tile, InstTermVector instTermVector){
		return hdi.HDPartPinMgr_getPartPinInstTerms(m_cPtr, tile.getCPtr(), instTermVector.getCPtr());
	}
	public ArrayList<InstTerm> getAllInstTerms(Tile tile){
		InstTermVector itv = new InstTermVector();
		int size = getInstTermVector(tile,itv);
		if(size == 0)
			return new ArrayList<InstTerm>();
		else
			return itv.getAllInstTerms();
	}

	/**
	 * A zero pointer from the native lookup means no pin tile under the given flag and becomes
	 * null; otherwise each call makes a new Tile wrapper.
	 */
	public Tile getTile(Terminal terminal, boolean isIntTile){
		long cPtr = hdi.HDPartPinMgr_getPartPinTileForTerminal(m_cPtr, terminal.getCPtr(), isIntTile);
		if(cPtr == 0)
			return null;
		else
			return new Tile(cPtr);
	}
	
	/**
	 * A Signal has no pin tile of its own; its Terminal is looked up instead.
	 */
	public Tile getTile(Signal signal, boolean isIntTile){
		return getTile(signal.getTerminal(), isIntTile);
	}
	public Tile getTile(InstTerm instTerm, boolean isIntTile){
		long cPtr = hdi.HDPartPinMgr_getPartPinTileForInstTerm(m_cPtr, instTerm.getCPtr(), isIntTile);
        if(cPtr == 0)
			return null;
		else
			return new Tile(cPtr);
	}
	/**
	 * Resolves the tile through Terminal.getTile with this manager and isIntTile true, then builds
	 * the wire on that tile.
	 */
	public WireInstance getWire(Terminal terminal){
		Tile tile = terminal.getTile(this, true);
		return getWire(tile,terminal);
	}
	public WireInstance getWire(Signal signal){
		return getWire(signal.getTerminal());
	}
	
	/**
	 * The native lookup uses only the Terminal; tile only places the returned Wire in the
	 * WireInstance. A zero pointer gives null.
	 */
	public WireInstance getWire(Tile tile,Terminal terminal){
		long cPtr = hdi.HDPartPinMgr_getPartPinWireForTerminal(m_cPtr, terminal.getCPtr());
        if(cPtr == 0)
        	return null;
        else
        	return new WireInstance(tile,new Wire(cPtr));
	}
	/**
	 * Resolves the tile through InstTerm.getTile with this manager and isIntTile true, then builds
	 * the wire on that tile.
	 */
	public WireInstance getWire(InstTerm instTerm){
		Tile tile = instTerm.getTile(this, true);
		return getWire(tile,instTerm);
	}
	public WireInstance getWire(Tile tile,InstTerm instTerm){
		long cPtr = hdi.HDPartPinMgr_getPartPinWireForInstTerm(m_cPtr, instTerm.getCPtr());
        if(cPtr == 0)
        	return null;
        else
        	return new WireInstance(tile,new Wire(cPtr));
		
	}
	/**
	 * INST_TERM, PORT (as a Signal) and TERMINAL select the matching overload; any other type
	 * gives null. Each cast relies on getObjectType matching the object's class.
	 */
	public WireInstance getWireSelectable(Selectable sel){
		return sel.getObjectType()== RDISelectableType.INST_TERM? getWire((InstTerm)sel): 
			sel.getObjectType()== RDISelectableType.PORT? getWire((Signal)sel):
			sel.getObjectType()== RDISelectableType.TERMINAL? getWire((Terminal)sel):null;
	}
	/**
	 * Pairs each InstTerm pin on tile with its wire and skips pins whose wire lookup gives null;
	 * Terminal pins on the tile are not listed.
	 */
	public ArrayList<Pair<Selectable,WireInstance>> getAllWires(Tile tile){
		ArrayList<InstTerm> instTerms = getAllInstTerms(tile);
		ArrayList<Pair<Selectable,WireInstance>> wires = new ArrayList<Pair<Selectable,WireInstance>>();
		for(InstTerm it : instTerms){
			WireInstance wi = getWire(tile,it);
			if(wi != null)
				wires.add(new Pair(it,wi));
		}
		return wires;
	}

	/**
	 * Same type dispatch as getWireSelectable, written as a switch; the cast requires
	 * getObjectType to return an RDISelectableType.
	 */
	public AHNet getNet(Selectable sel){
		RDISelectableType type = (RDISelectableType) sel.getObjectType();
		switch              (type){
		case INST_TERM:
        	return ((InstTerm)sel).getNet();
        case TERMINAL:
        	return ((Terminal)sel).getNet();
        case PORT:
        	return ((Signal)sel).getNet();
		default:
			return null;	
		}
		
	}

	/**
	 * A Signal counts as a partition pin exactly when its Terminal does.
	 */
	public boolean isPartitionPin(Signal signal){
		return isPartitionPin(signal.getTerminal());
	}

	public boolean isPartitionPin(Terminal terminal){
		return hdi.HDPartPinMgr_isPartPinForTerminal(m_cPtr, terminal.getCPtr());
	}

	public boolean isPartitionPin(InstTerm instTerm){
		return hdi.HDPartPinMgr_isPartPinForInstTerm(m_cPtr, instTerm.getCPtr());
	}

	/**
	 * A separate native query from isPartitionPin(InstTerm); isPartitionPinSelectable and
	 * isPartitionPins use this one for InstTerms.
	 */
	public boolean isPartitionPinForGUI(InstTerm instTerm){
		return hdi.HDPartPinMgr_isHDPartPinForGUI(m_cPtr, instTerm.getCPtr());
	}
	/**
	 * INST_TERM uses the GUI query, PORT checks the Signal's Terminal, TERMINAL checks the
	 * Terminal; every other type gives false.
	 */
	public boolean isPartitionPinSelectable(Selectable sel){
		return (sel.getObjectType() == RDISelectableType.INST_TERM? isPartitionPinForGUI((InstTerm)sel):
			sel.getObjectType() == RDISelectableType.PORT? isPartitionPin((Signal)sel):
			(sel.getObjectType() == RDISelectableType.TERMINAL && isPartitionPin((Terminal)sel)));	
	}
	public boolean isPlaced(Terminal terminal){
		return hdi.HDPartPinMgr_isPartPinPlacedForTerminal(m_cPtr, terminal.getCPtr());
	}

	public boolean isPlaced(InstTerm instTerm){
		return hdi.HDPartPinMgr_isPartPinPlacedForInstTerm(m_cPtr, instTerm.getCPtr());
	}

	/**
	 * Fills the caller's tileVector instead of returning a list.
	 */
	public void getConnectedIntTiles(Tile nonIntTile, TileVector tileVector){
		hdi.HDPartPinMgr_getConnectedIntTiles(m_cPtr, nonIntTile.getCPtr(), tileVector.getCPtr());
	}

	/**
	 * Copies the filled vector element by element through a TileIter into a list presized to the
	 * vector's size; an empty vector gives an empty list.
	 */
	public ArrayList<Tile> getAllConnectedIntTiles(Tile nonIntTile){
		TileVector tv = new TileVector();
		getConnectedIntTiles(nonIntTile,tv);
		int size = tv.size();
		if(size == 0)
			return new ArrayList<Tile>();
		else{
			ArrayList<Tile> tiles = new ArrayList<Tile>(size);
			TileIter iter = tv.createIter();
			while(iter.hasNext()){
				tiles.add(iter.next());
			}
			return tiles;
		}
	}

	/**
	 * isIntTileOnly is forwarded to the native call to limit which tiles are returned.
	 */
	public ArrayList<Tile> getAllTiles(boolean isIntTileOnly){
		TileVector tv = new TileVector();
		hdi.HDPartPinMgr_getPartPinTiles(m_cPtr, tv.getCPtr(),isIntTileOnly);
		return tv.getAllTiles();
	}

	public int getNumLocs() {
		return hdi.HDPartPinMgr_getNumPartPinLocs(m_cPtr);
	}

	public int getModuleNumPartitionPins(){
		return hdi.HDPartPinMgr_getModuleNumPartPins(m_cPtr);
	}
	/**
	 * Returns null both when the native side gives 0 and when the wrapped Node reports isBad, so
	 * callers need only a null check.
	 */
	public Node getFirstNode(InstTerm instTerm){
		long cPtr = hdi.HDPartPinMgr_getFirstPartPinNodeForInstTerm(m_cPtr, instTerm.getCPtr());
		Node node = cPtr == 0 ? null : new Node(cPtr);
        return (node == null || node.isBad() ? null : node);
	}

	/**
	 * Same null rules as the InstTerm overload.
	 */
	public Node getFirstNode(Terminal terminal){
		long cPtr = hdi.HDPartPinMgr_getFirstPartPinNodeForTerminal(m_cPtr, terminal.getCPtr());
		Node node = cPtr == 0 ? null : new Node(cPtr);
        return (node == null || node.isBad() ? null : node);
	}

	/**
	 * Returns null when the pins may be placed on toTile; otherwise returns the first string the
	 * native check put into message.
	 */
	public String canPlaceInstTerms(ArrayList<InstTerm> pins,Tile toTile){
		StringVector message = new StringVector();
		boolean canPlace = hdi.HDPartPinMgr_canPlacePPLocInstTerms(m_cPtr, new InstTermVector(pins).getCPtr(), toTile.getCPtr(), message.getCPtr());
		return canPlace? null : message.getFirstString();
	}

	public boolean canDeleteInstTerms(Collection<InstTerm> pins){
		return hdi.HDPartPinMgr_canDeleteInstTerms(m_cPtr, new InstTermVector(pins).getCPtr());
	}

	/**
	 * Signals go into a TerminalVector through its Signal-collection constructor, then reach the
	 * same native check as canPlaceTerminals.
	 */
	public String canPlaceSignals(ArrayList<Signal> ports,Tile toTile){
		StringVector message = new StringVector();
		boolean canPlace = hdi.HDPartPinMgr_canPlacePPLocTerminals(m_cPtr, new TerminalVector(ports).getCPtr(), toTile.getCPtr(), message.getCPtr());
		return canPlace? null : message.getFirstString();
	}

	public boolean canDeleteSignals(Collection<Signal> ports){
		return hdi.HDPartPinMgr_canDeleteTerminals(m_cPtr, new TerminalVector(ports).getCPtr());
	}

	/**
	 * Terminals are wrapped with the (collection, true) TerminalVector constructor, unlike
	 * canPlaceSignals.
	 */
	public String canPlaceTerminals(ArrayList<Terminal> ports,Tile toTile){
		StringVector message = new StringVector();
		boolean canPlace = hdi.HDPartPinMgr_canPlacePPLocTerminals(m_cPtr, new TerminalVector(ports,true).getCPtr(), toTile.getCPtr(), message.getCPtr());
		return canPlace? null : message.getFirstString();
	}

	public boolean canDeleteTerminals(Collection<Terminal> ports){
		return hdi.HDPartPinMgr_canDeleteTerminals(m_cPtr, new TerminalVector(ports,true).getCPtr());
	}

	/**
	 * The native int result is returned unchanged.
	 */
	public int getNumPlaceLocs(AHNet net){
		return hdi.HDPartPinMgr_hasPPLoc(m_cPtr, net.getCPtr());
	}

	/// <summary>
	/// Return true if the selection is non-empty and all of its items are
	/// PartitionPins (InstTerm/Signal).
	/// It's okay if the set isn't the full partition net.
	/// </summary>
	public static boolean isPartitionPins(PartitionPinMgr pinMgr, Collection<Selectable> sels){
	    // An empty selection returns false before any item is checked.
	    if (sels.isEmpty()) {
	        return false;
	    }
	    // Each item must be INST_TERM or PORT; an INST_TERM is checked with the GUI query, a PORT
	    // through its Signal's Terminal, and the first failing item returns false.
	    for(Selectable sel: sels){
	    	if(sel.getObjectType() != RDISelectableType.INST_TERM && 
	    			sel.getObjectType() != RDISelectableType.PORT )
	    		return false;
	    	if(sel.getObjectType() == RDISelectableType.INST_TERM &&
	    			!pinMgr.isPartitionPinForGUI((InstTerm)sel))
	    		return false;
	    	if(sel.getObjectType() == RDISelectableType.PORT &&
	    			!pinMgr.isPartitionPin((Signal)sel))
	    		return false;
	    	if(sel.getObjectType() == RDISelectableType.TERMINAL &&
	    			!pinMgr.isPartitionPin((Terminal)sel))
	    		return false;
	    }
	    
	    return true;
	}
	
	/**
	 * Same checks as the Collection overload; an AbstractSet argument selects this overload at
	 * compile time as the more specific type.
	 */
	public static boolean isPartitionPins(PartitionPinMgr pinMgr, AbstractSet<Selectable> sels){
	    if (sels.isEmpty()) {
	        return false;
	    }
	    for(Selectable sel: sels){
	    	if(sel.getObjectType() != RDISelectableType.INST_TERM && 
	    			sel.getObjectType() != RDISelectableType.PORT )
	    		return false;
	    	if(sel.getObjectType() == RDISelectableType.INST_TERM &&
	    			!pinMgr.isPartitionPinForGUI((InstTerm)sel))
	    		return false;
	    	if(sel.getObjectType() == RDISelectableType.PORT &&
	    			!pinMgr.isPartitionPin((Signal)sel))
	    		return false;
	    	if(sel.getObjectType() == RDISelectableType.TERMINAL &&
	    			!pinMgr.isPartitionPin((Terminal)sel))
	    		return false;
	    }
	    
	    return true;
	}
	
	
}
