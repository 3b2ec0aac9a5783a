/*
 * Stores a hierarchical block's diagram display state as string GUI parameters on an RSBSystem,
 * and wraps native rsbi calls that take this block's pointer. The stored state covers hidden nets,
 * interface connections, IP and types, pinned blocks and ports, layers, view position and scale,
 * comment blocks and automation-ignore lists. Most lists are held as one string of names, each
 * followed by "|". Writers read the current string, edit it and write it back. Readers split it
 * and resolve each name through RSBSystem lookups, dropping names that no longer resolve. Keys
 * that depend on a view are prefixed with the view name and an underscore by
 * getEmotionalViewParam, so calls with a view and calls without one use separate stores.
 */
package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;
import ui.data.partition.PairStrStr;
import ui.data.partition.VectorPairStrStr;
import ui.data.partition.VectorPairStrStrItr;
import ui.data.rsbi;
import ui.utils.Strings;

/**
 * Hierarchical block gateway object.
 *
 */
public class RSBHierarchicalBlock extends RSBBlock
{
	/**
	 * These are fixed GUI parameter keys stored on this block through RSBSystem. The Hide* keys
	 * each hold a list in which every entry ends with the separator, so two hidden nets named /a
	 * and /b are stored as "/a|/b|".
	 */
	private static String ms_hideNetGuiParam = "HideNet";
	private static String ms_hideIPGuiParam = "HideIP";
	private static String ms_hideIntfNetGuiParam = "HideIntfNet";
	private static String ms_hideIntfVlnvGuiParam = "HideIntfVlnv";
	/**
	 * This separator is used to tokenize every list here and is appended to a name in every
	 * contains/replace check. Changing it would stop values saved with the old separator from
	 * splitting into entries.
	 */
	public static String ms_guiParmaSeparator = "|";
	private static String ms_commentidGuiParam = "commentid";
	/**
	 * The color and font prefixes are joined with a comment block id to give one key per comment,
	 * for example "linecolor_" + id. The comment text itself is stored under the bare id.
	 */
	private static String ms_linecolorGuiParam = "linecolor_";
	private static String ms_fillcolorGuiParam = "fillcolor_";
	private static String ms_textcolorGuiParam = "textcolor_";
	/**
	 * These two prefixes, each plus a comment id, hold the link target's full name and one of the
	 * five type tags below. The tag is what tells getComments which lookup to use.
	 */
	private static String ms_linkToTypeGuiParam = "linktotype_";
	private static String ms_linkToObjGuiParam = "linktoobj_";
	/**
	 * saveComment picks one of these type tags from the linked object's class. getComments matches
	 * the tag back to the sys lookup for that kind of object.
	 */
	private static String ms_linkToBlockType = "bd_cell";
	private static String ms_linkToBlockPinType = "bd_pin";
	private static String ms_linkToPortType = "bd_port";
	private static String ms_linkToBlockIntfPinType = "bd_intf_pin";
	private static String ms_linkToIntfPortType = "bd_intf_port";
	private static String ms_fontGuiParam = "font_";
	/**
	 * Unlike the other lists, the ignore-automation lists put the separator before each entry, as
	 * in "|a|b". unsetIgnoreAutomation depends on this format.
	 */
	private static String ms_ignoreBlkAutomation = "IgnoreBlkAutomation";
	private static String ms_ignoreConnAutomation = "IgnoreConnAutomation";
	/**
	 * Each key from here to Layers is used either bare or with a view prefix. For example, view
	 * "v1" with PinnedBlocks becomes "v1_PinnedBlocks".
	 */
	private static String ms_expandedHierarchy = "ExpandedHierarchyInLayout";
	private static String ms_pinnedBlocks = "PinnedBlocks";
	private static String ms_pinnedPorts = "PinnedPorts";
	private static String ms_defaultScaleFactor = "DefaultScaleFactor";
	private static String ms_scaleFactor = "ScaleFactor";
	private static String ms_defaultTopLeft = "DefaultTopLeft";
	private static String ms_topLeft = "TopLeft";
	private static String ms_defaultLayersGuiParam = "DefaultLayers";
	private static String ms_layersGuiParam = "Layers";
	private static String ms_activeEmotionalView = "ActiveEmotionalView";
	/**
	 * This prefix plus a comment id holds a status written by setStatus. getComments reads it back
	 * with Boolean.valueOf.
	 */
	private static String ms_createStatus = "HierExpandStatus_";

	/**
	 * This is the native pointer for the hierarchical block itself. It is kept apart from the
	 * upcast pointer given to the superclass, and every rsbi.RSBHierBlock_* call here passes it.
	 */
	long m_cPtr;

	public RSBHierarchicalBlock(long cPtr)
	{
		// The superclass gets the pointer converted to its base view, so inherited native calls
		// act on the base object while this class keeps the derived pointer.
		super(rsbi.RSBHierBlock_SWIGUpcast(cPtr));
		m_cPtr = cPtr;
	}

	@Override
	public long getCPtr()
	{
		// Returns the derived pointer rather than the base one handed to super.
		return m_cPtr;
	}

	/*
	 * Getter/Setter
	 */
	public RSBDesign getDesign()
	{
		// Builds a new wrapper on each call. Loops that call getDesign() per entry, such as
		// updatePinnedObjs, therefore make a native call each time.
		return new RSBDesign(rsbi.RSBHierBlock_getDesign(m_cPtr));
	}

	public RSBIPInst getIPInst()
	{
		long ptr = rsbi.RSBHierBlock_getIPInst(m_cPtr);
		// Only a positive pointer counts as an attached IP instance; zero gives null.
		if (ptr > 0)
		{
			return new RSBIPInst(ptr, this);
		}
		return null;
	}

	public boolean isDisplayNetType(RSBSystem sys, RSBBasePort.PortType type)
	{
		// The key comes from the port type. A missing or empty value means the type is shown. Any
		// other value must be exactly "true" to show it, so "false" or "TRUE" hide it.
		String val = sys.getGuiParam(this, type.getKey());
		if (val != null && val.length() > 0)
			return val.equals("true");
		return true;
	}
	
	public boolean isDisplayIntfType(RSBSystem sys, RSBBaseInterface.InterfaceDisplayType type)
	{
		// Same rule as for net types: no value means shown, and only "true" keeps a set value
		// shown.
		String val = sys.getGuiParam(this, type.getKey());
		if (val != null && val.length() > 0)
			return val.equals("true");
		return true;
	}

	public ArrayList<RSBBasePort.PortType> getHiddenPortTypes(RSBSystem sys)
	{
		ArrayList<RSBBasePort.PortType> arr = new ArrayList<RSBBasePort.PortType>();
		// Walks every port type in enum order and collects those whose stored value hides them.
		for (RSBBasePort.PortType type : RSBBasePort.PortType.values())
		{
			if (!isDisplayNetType(sys, type))
			{
				arr.add(type);
			}
		}
		return arr;
	}
	
	public ArrayList<RSBBaseInterface.InterfaceDisplayType> getHiddenIntfTypes(RSBSystem sys)
	{
		ArrayList<RSBBaseInterface.InterfaceDisplayType> arr = new ArrayList<RSBBaseInterface.InterfaceDisplayType>();
		// Walks every interface display type and collects those whose stored value hides them.
		for (RSBBaseInterface.InterfaceDisplayType type : RSBBaseInterface.InterfaceDisplayType.values())
		{
			if (!isDisplayIntfType(sys, type))
			{
				arr.add(type);
			}
		}
		return arr;
	}
	
	public ArrayList<String> getHiddenIntfVlnvs(RSBSystem sys)
	{
		ArrayList<String> arr = new ArrayList<String>();
		for (RSBBaseInterface.InterfaceDisplayType type : RSBBaseInterface.InterfaceDisplayType.values())
		{
		}
		return arr;
	}
	
	public void setDisplayNetType(RSBSystem sys, RSBBasePort.PortType portType, boolean isDisplay)
	{
		// Writes "true" or "false", which are the strings isDisplayNetType compares against.
		sys.setGuiParam(this, portType.getKey(), isDisplay ? "true" : "false");
	}
	
	public void setDisplayIntfType(RSBSystem sys, RSBBaseInterface.InterfaceDisplayType portType, boolean isDisplay)
	{
		// Writes the same "true"/"false" strings that isDisplayIntfType reads.
		sys.setGuiParam(this, portType.getKey(), isDisplay ? "true" : "false");
	}
	
	public void setDisplayIntfVlnv(RSBSystem sys, String vlnv, boolean isDisplay)
	{
		// A null vlnv clears the whole hidden-vlnv list instead of editing one entry.
		if (vlnv == null)
		{
			sys.deleteGuiParam(this, ms_hideIntfVlnvGuiParam);
			return;
		}
		// Read-modify-write: hiding a name that is already listed, or showing one that is not,
		// writes nothing.
		String names = sys.getGuiParam(this, ms_hideIntfVlnvGuiParam);
		// add it to a hidden list
		if (!isDisplay && !names.contains(vlnv + ms_guiParmaSeparator))
		{
			// Appends a literal "|", which equals the separator, so the entry ends in the form the
			// contains check looks for.
			names += vlnv + "|";
			sys.setGuiParam(this, ms_hideIntfVlnvGuiParam, names);
		}
		else if (isDisplay && names.contains(vlnv + ms_guiParmaSeparator))
		{
			// remove it from the hidden list
			names = names.replace(vlnv + ms_guiParmaSeparator, "");
			sys.setGuiParam(this, ms_hideIntfVlnvGuiParam, names);			
		}
		// This runs on every display request, even when the vlnv was not in the hidden list.
		if (isDisplay)
		{
			// enable generic type as well
			setDisplayIntfType(sys, RSBBaseInterface.InterfaceDisplayType.Generic, true);
		}
		
	}
	
	public ArrayList<String> getHiddenIntfVlnv(RSBSystem sys)
	{
		// Returns the raw tokens without checking them against the design, unlike getHiddenNets.
		String ids = sys.getGuiParam(this, ms_hideIntfVlnvGuiParam);
		return Strings.tokenizeString(ids, ms_guiParmaSeparator);
	}
	
	public void setDisplayNet(RSBSystem sys, RSBNet net, boolean isDisplay)
	{
		if (net == null)
		{
			// A null net deletes the whole hidden-net list.
			sys.deleteGuiParam(this, ms_hideNetGuiParam);
			return;
		}
		// Entries are keyed by the net's full name. For example, hiding "/n1" when "/n0|" is
		// stored gives "/n0|/n1|".
		String names = sys.getGuiParam(this, ms_hideNetGuiParam);
		// add it to a hidden list
		if (!isDisplay && !names.contains(net.getFullName() + ms_guiParmaSeparator))
		{
			names += net.getFullName() + "|";
			sys.setGuiParam(this, ms_hideNetGuiParam, names);
		}
		else if (isDisplay && names.contains(net.getFullName() + ms_guiParmaSeparator))
		{
			// remove it from the hidden list
			names = names.replace(net.getFullName() + ms_guiParmaSeparator, "");
			sys.setGuiParam(this, ms_hideNetGuiParam, names);			
		}
		if (isDisplay)
		{
			// Showing a net also turns on display of its inferred port type, even if the net was
			// not hidden by name.
			setDisplayNetType(sys, net.getInferredPortType(), true);
		}
	}

	public void setDefaultScaleFactor(RSBSystem sys, String emotionalView, String scaleFactor)
	{
		// The scale factor is stored per view as an opaque string. No parsing or range check
		// happens here.
		sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_defaultScaleFactor), scaleFactor);
	}
	
	public String getDefaultScaleFactor(RSBSystem sys, String emotionalView)
	{
		return sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_defaultScaleFactor));
	}
	
	public void setScaleFactor(RSBSystem sys, String emotionalView, String scaleFactor)
	{
		// Same per-view storage as the default scale factor, under a separate key.
		sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_scaleFactor), scaleFactor);
	}
	
	public String getScaleFactor(RSBSystem sys, String emotionalView)
	{
		return sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_scaleFactor));
	}
	
	public void setDefaultTopLeft(RSBSystem sys, String emotionalView, String topLeft)
	{
		// The default top-left position is stored per view as an opaque string.
		sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_defaultTopLeft), topLeft);
	}
	
	public String getDefaultTopLeft(RSBSystem sys, String emotionalView)
	{
		return sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_defaultTopLeft));
	}
	
	public void setTopLeft(RSBSystem sys, String emotionalView, String topLeft)
	{
		// The current top-left position is stored per view under its own key.
		sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_topLeft), topLeft);
	}
	
	public String getTopLeft(RSBSystem sys, String emotionalView)
	{
		return sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_topLeft));
	}
	
	public void setActiveEmotionalView(RSBSystem sys, String activeView)
	{
		// The active view name is stored under the bare key, because it selects among the
		// view-prefixed keys.
		sys.setGuiParam(this, ms_activeEmotionalView, activeView);
	}
	
	public String getActiveEmotionalView(RSBSystem sys)
	{
		return sys.getGuiParam(this, ms_activeEmotionalView);
	}
	
	/**
	 * Sets a single layer's display state.
	 * @param sys The RSBSystem retrieving the layer params
	 * @param emotionalView The current emotional view
	 * @param layerName The layer to update
	 * @param isDisplay The updated layer display state
	 */
	public void updateLayerDisplayParam(RSBSystem sys, String emotionalView, String layerName, String isDisplay)
	{
		// Delegates with isDefaultLayers false, so it edits "<view>_Layers" rather than
		// "<view>_DefaultLayers".
		updateLayerDisplayParam(sys, emotionalView, layerName, isDisplay, false);
	}
	
	public void updateLayerDisplayParam(RSBSystem sys, String emotionalView, String layerName, String isDisplay, boolean isDefaultLayers)
	{
		// Read-modify-write: other layers are kept and only this one is overwritten. For example,
		// "a:true|b:false|" with b set to "true" becomes "a:true|b:true|".
		HashMap<String, String> existingLayers = parseLayerDisplayParam(sys, emotionalView, isDefaultLayers);
		existingLayers.put(layerName, isDisplay);

		setLayerParam(sys, emotionalView, existingLayers, isDefaultLayers);
	}
	
	/**
	 * Updates the layer data in the internal map and saves the layer string to
	 * the rsb item's gui parameters.  The map of layers must follow the format:
	 * <Layer Name, Is Visible?>
	 * @param sys The RSBSystem retrieving the selected layers
	 * @param emotionalView The current emotional view
	 * @param layers The map of layers <Layer Name, Is Visible?>
	 */
	public void updateLayerDisplayParam(RSBSystem sys, String emotionalView, HashMap<String, String> layers)
	{
		// Delegates with isDefaultLayers false, so the current-layers key is edited.
		updateLayerDisplayParam(sys, emotionalView, layers, false);
	}
	
	public void updateLayerDisplayParam(RSBSystem sys, String emotionalView, HashMap<String, String> layers, boolean isDefaultLayers)
	{
		// Entries from the incoming map override stored ones. Existing keys keep their position,
		// and new layers are appended after them.
		HashMap<String, String> existingLayers = parseLayerDisplayParam(sys, emotionalView, isDefaultLayers);
		for (Map.Entry<String, String> entry : layers.entrySet())
		{
			existingLayers.put(entry.getKey(), entry.getValue());
		}
		
		setLayerParam(sys, emotionalView, existingLayers, isDefaultLayers);
	}
	
	/**
	 * Retrieves and parses the layer parameter string.  Returns an empty map if the layer string is invalid.
	 * @param sys The RSBSystem retrieving the selected layers
	 * @param emotionalView The current emotional view
	 * @param isDefaultLayers Default layer state when creating the LayerWindow
	 * @return The layer map <Layer Name, Is Visible?>
	 */
	public HashMap<String, String> parseLayerDisplayParam(RSBSystem sys, String emotionalView, boolean isDefaultLayers)
	{
		// isDefaultLayers selects the default-layers key or the current-layers key for the view.
		String layersParam = sys.getGuiParam(this, isDefaultLayers ? getEmotionalViewParam(emotionalView, ms_defaultLayersGuiParam)
				: getEmotionalViewParam(emotionalView, ms_layersGuiParam));
		// A LinkedHashMap keeps parse order, so setLayerParam writes entries back in the same
		// order and the stored string stays stable across an update.
		HashMap<String, String>existingLayers = new LinkedHashMap<String, String>();
		// When the stored string fails Strings.isValid, the returned map is empty, and a later
		// update starts from just the given layers.
		if (Strings.isValid(layersParam))
		{
			ArrayList<String> layersDisplay = Strings.tokenizeString(layersParam, ms_guiParmaSeparator);
			for (String layerDisplay : layersDisplay)
			{
				if (Strings.isValid(layerDisplay))
				{
					String[] layers = layerDisplay.split(":");
					// Only entries that split into exactly two parts on ":" are kept. "a:b:true"
					// or "a" are dropped, so a layer name containing ':' cannot round-trip.
					if (layers.length == 2)
					{
						existingLayers.put(layers[0], layers[1]);
					}
				}
			}
		}
		return existingLayers;
	}
	
	/**
	 * Formats the layer map and saves it to the RSBHierarchicalBlock's gui parameters.  The map of layers must follow the format:
	 * <Layer Name, Is Visible?>
	 * @param sys The RSBSystem retrieving the selected layers
	 * @param emotionalView The current emotional view
	 * @param layers The layer map
	 * @param isDefaultLayers Default layer state when creating the LayerWindow
	 */
	private void setLayerParam(RSBSystem sys, String emotionalView, HashMap<String, String> layers, boolean isDefaultLayers)
	{
		// Each entry is written as "name:value" followed by the separator, so {a=true, b=false}
		// becomes "a:true|b:false|". An empty map writes "" rather than deleting the key.
		StringBuilder layerParam = new StringBuilder();
		for (Map.Entry<String, String> layer : layers.entrySet())
		{
			layerParam.append(layer.getKey());
			layerParam.append(":");
			layerParam.append(layer.getValue());
			layerParam.append(ms_guiParmaSeparator);
		}
		sys.setGuiParam(this, isDefaultLayers ? getEmotionalViewParam(emotionalView, ms_defaultLayersGuiParam)
				: getEmotionalViewParam(emotionalView, ms_layersGuiParam), layerParam.toString());
	}
	
	public void setPinnedBlocks(String emotionalView, RSBSystem sys, Collection<RSBBlock> blks, boolean isPin)
	{
		// Uses the view-prefixed key.
		setPinnedBlocksParam(getEmotionalViewParam(emotionalView, ms_pinnedBlocks), sys, blks, isPin);
	}
	
	public void setPinnedBlocks(RSBSystem sys, Collection<RSBBlock> blks, boolean isPin)
	{
		// Uses the bare key, which is separate from every view's pinned list.
		setPinnedBlocksParam(ms_pinnedBlocks, sys, blks, isPin);
	}
	
	public void setPinnedBlocksParam(String pinnedBlocksParam, RSBSystem sys, Collection<RSBBlock> blks, boolean isPin)
	{
		// A null collection deletes the param. An empty collection changes nothing, because the
		// loop does not run and changed stays false.
		if (blks == null)
		{
			sys.deleteGuiParam(this, pinnedBlocksParam);
			return;
		}
		
		// Blocks are keyed by full name, whereas pinned ports are keyed by their short name.
		String names = sys.getGuiParam(this, pinnedBlocksParam);
		// Edits are collected in the local string and written once after the loop, and only if
		// something changed.
		boolean changed = false;
		for (RSBBlock blk : blks)
		{
			// Membership is checked against the string as already edited, so a block repeated in
			// blks is added only once.
			boolean contains = names.contains(blk.getFullName() + ms_guiParmaSeparator);
			// add it to a hidden list
			if (isPin && !contains)
			{
				names += blk.getFullName() + "|";
				changed = true;
			}
			else if (!isPin && contains)
			{
				// remove it from the hidden list
				names = names.replace(blk.getFullName() + ms_guiParmaSeparator, "");
				changed = true;
			}
		}
		if (changed)
		{
			sys.setGuiParam(this, pinnedBlocksParam, names);			
		}
	}
	
	/**
	 * Ports are stored by getName(), not full name. getPinnedPortsFromParam rebuilds the path from
	 * this block or from the root.
	 */
	public void setPinnedPorts(String emotionalView, RSBSystem sys, Collection<RSBBase> ports, boolean isPin)
	{
		if (ports == null)
		{
			sys.deleteGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
			return;
		}
		
		String names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
		boolean changed = false;
		for (RSBBase port : ports)
		{
			// The substring check uses name plus separator, matching the trailing-separator format
			// of the list.
			boolean contains = names.contains(port.getName() + ms_guiParmaSeparator);
			// add it to a hidden list
			if (isPin && !contains)
			{
				names += port.getName() + "|";
				changed = true;
			}
			else if (!isPin && contains)
			{
				// remove it from the hidden list
				names = names.replace(port.getName() + ms_guiParmaSeparator, "");
				changed = true;
			}
		}
		if (changed)
		{
			sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts), names);			
		}
	}
	
	/**
	 * Same edit as the view version, but on the bare PinnedPorts key.
	 */
	public void setPinnedPorts(RSBSystem sys, Collection<RSBBase> ports, boolean isPin)
	{
		if (ports == null)
		{
			sys.deleteGuiParam(this, ms_pinnedPorts);
			return;
		}
		
		String names = sys.getGuiParam(this, ms_pinnedPorts);
		boolean changed = false;
		for (RSBBase port : ports)
		{
			// Short port name plus separator, checked against the bare-key list.
			boolean contains = names.contains(port.getName() + ms_guiParmaSeparator);
			// add it to a hidden list
			if (isPin && !contains)
			{
				names += port.getName() + "|";
				changed = true;
			}
			else if (!isPin && contains)
			{
				// remove it from the hidden list
				names = names.replace(port.getName() + ms_guiParmaSeparator, "");
				changed = true;
			}
		}
		if (changed)
		{
			sys.setGuiParam(this, ms_pinnedPorts, names);			
		}
	}
	
	/**
	 * Prunes the view's pinned lists down to names that still resolve. Blocks are checked through
	 * sys.getBlock, and ports through the design's external ports or interfaces. For example,
	 * "b1|b2|" with b2 gone becomes "b1|".
	 */
	public void updatePinnedObjs(String emotionalView, RSBSystem sys)
	{
		/* Blocks */
		String names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedBlocks));
		// Surviving names are rebuilt in their original order with a trailing separator each.
		String updatedName = "";
		for (String blk : Strings.tokenizeString(names, ms_guiParmaSeparator))
		{
			if (sys.getBlock(blk) != null)
			{
				updatedName += blk + "|";
			}
		}
		// If every entry is gone, the key is deleted rather than set to "". An unchanged list
		// causes no write.
		if (!names.isEmpty() && updatedName.isEmpty())
		{
			sys.deleteGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedBlocks));
		}
		else if (!names.equals(updatedName))
		{
			sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedBlocks), updatedName);
		}

		/* Ports */
		names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
		updatedName = "";
		for (String port : Strings.tokenizeString(names, ms_guiParmaSeparator))
		{
			// A name is kept if it names either an external port or an external interface of this
			// block's design.
			if (getDesign().getExternalPort(port) != null || getDesign().getExternalInterface(port) != null)
			{
				updatedName += port + "|";
			}
		}
		if (!names.isEmpty() && updatedName.isEmpty())
		{
			sys.deleteGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
		}
		else if (!names.equals(updatedName))
		{
			sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts), updatedName);
		}
	}
	
	/**
	 * Same pruning as the view overload, applied to the bare PinnedBlocks and PinnedPorts keys.
	 */
	public void updatePinnedObjs(RSBSystem sys)
	{
		/* Blocks */
		String names = sys.getGuiParam(this, ms_pinnedBlocks);
		String updatedName = "";
		for (String blk : Strings.tokenizeString(names, ms_guiParmaSeparator))
		{
			if (sys.getBlock(blk) != null)
			{
				updatedName += blk + "|";
			}
		}
		if (!names.isEmpty() && updatedName.isEmpty())
		{
			sys.deleteGuiParam(this, ms_pinnedBlocks);
		}
		else if (!names.equals(updatedName))
		{
			sys.setGuiParam(this, ms_pinnedBlocks, updatedName);
		}

		/* Ports */
		names = sys.getGuiParam(this, ms_pinnedPorts);
		updatedName = "";
		for (String port : Strings.tokenizeString(names, ms_guiParmaSeparator))
		{
			if (getDesign().getExternalPort(port) != null || getDesign().getExternalInterface(port) != null)
			{
				updatedName += port + "|";
			}
		}
		if (!names.isEmpty() && updatedName.isEmpty())
		{
			sys.deleteGuiParam(this, ms_pinnedPorts);
		}
		else if (!names.equals(updatedName))
		{
			sys.setGuiParam(this, ms_pinnedPorts, updatedName);
		}
	}
	
	public void setExpandedHierarchy(String emotionalView, RSBSystem sys, String expandedHier)
	{
		// Stored as given. getExpandedHierarchy later splits it on the separator and keeps only
		// names of hierarchical blocks.
		sys.setGuiParam(this, getEmotionalViewParam(emotionalView, ms_expandedHierarchy), expandedHier);
	}
	
	public void setExpandedHierarchy(RSBSystem sys, String expandedHier)
	{
		// Bare-key version, read back by getExpandedHierarchy(sys).
		sys.setGuiParam(this, ms_expandedHierarchy, expandedHier);
	}

	public void setStatus(RSBSystem sys, String status, RSBCommentBlock block)
	{
		// The status is keyed by comment id and read back as a boolean in getComments.
		sys.setGuiParam(this, ms_createStatus + block.getId(), status);
	}
	
	public void setDisplayIntfConn(RSBSystem sys, RSBInterfaceConnection conn, boolean isDisplay)
	{
		// A null connection clears the whole hidden interface-connection list.
		if (conn == null)
		{
			sys.deleteGuiParam(this, ms_hideIntfNetGuiParam);
			return;
		}
		// Entries are keyed by the connection's full name, each followed by the separator.
		String names = sys.getGuiParam(this, ms_hideIntfNetGuiParam);
		// add it to a hidden list
		if (!isDisplay && !names.contains(conn.getFullName() + ms_guiParmaSeparator))
		{
			names += conn.getFullName() + ms_guiParmaSeparator;
			sys.setGuiParam(this, ms_hideIntfNetGuiParam, names);
		}
		else if (isDisplay && names.contains(conn.getFullName() + ms_guiParmaSeparator))
		{
			// remove it from the hidden list
			names = names.replace(conn.getFullName() + ms_guiParmaSeparator, "");
			sys.setGuiParam(this, ms_hideIntfNetGuiParam, names);			
		}
		
		if (isDisplay)
		{
			// Showing a connection also turns on its interface display type, as setDisplayNet does
			// for port types.
			setDisplayIntfType(sys, conn.getDisplayType(), true);
		}
	}

	public void setIPDisplay(RSBSystem sys, String vlnv, boolean isDisplay)
	{
		// A null vlnv clears the hidden-IP list, which getHiddenVlnvs reads.
		if (vlnv == null)
		{
			sys.deleteGuiParam(this, ms_hideIPGuiParam);
			return;
		}
		// Same add/remove pattern as the other hide lists, but no type filter is re-enabled when
		// showing.
		String names = sys.getGuiParam(this, ms_hideIPGuiParam);
		// add it to a hidden list
		if (!isDisplay && !names.contains(vlnv + ms_guiParmaSeparator))
		{
			names += vlnv + ms_guiParmaSeparator;
			sys.setGuiParam(this, ms_hideIPGuiParam, names);
		}
		else if (isDisplay && names.contains(vlnv + ms_guiParmaSeparator))
		{
			// remove it from the hidden list
			names = names.replace(vlnv + ms_guiParmaSeparator, "");
			sys.setGuiParam(this, ms_hideIPGuiParam, names);			
		}
	}

	public void setIgnoreAutomation(RSBSystem sys, RSBBase obj)
	{
		// Blocks go to the block list. Every other object goes to the connection list, which
		// getIgnoredAutomation resolves as block interfaces or block ports.
		boolean isBlock = obj instanceof RSBBlock;
		// Duplicates are checked against resolved objects with RSBBase.equals, not against raw
		// names.
		ArrayList<RSBBase> arr = getIgnoredAutomation(sys, isBlock);
		if (!arr.contains(obj))
		{
			String tag = isBlock ? ms_ignoreBlkAutomation : ms_ignoreConnAutomation;			
			String objs = sys.getGuiParam(this, tag);
			// The separator is prepended, so "" becomes "|a" and then "|a|b". The
			// leading-separator format is what unsetIgnoreAutomation's replace expects.
			objs += ms_guiParmaSeparator + obj.getFullName();
			sys.setGuiParam(this, tag, objs);
		}
	}
	
	/**
	 * Updates the list of ignored objects in this design to ensure that the objects still exists in the design
	 * @param sys The active RSBSystem
	 * @param helper The helper object containing a set of objects that have been deleted
	 */
	public void updateIgnoreAutomation(RSBSystem sys, RSBSystem.RemoveObjectHelper helper)
	{
		// Both lists are resolved before any removal, and each unset call then re-reads and
		// rewrites its param.
		ArrayList<RSBBase> toRemove = new ArrayList<RSBBase>(); 
		
		for (RSBBase base : getIgnoredAutomation(sys, true))
		{
			// The cast assumes each resolved entry is also a Selectable, which helper.contains
			// takes.
			if (helper.contains((Selectable)base))
			{
				toRemove.add(base);
			}
		}
		
		for (RSBBase base : getIgnoredAutomation(sys, false))
		{
			if (helper.contains((Selectable)base))
			{
				toRemove.add(base);
			}
		}
		
		for (RSBBase base : toRemove)
		{
			// Each removal is a separate read-modify-write of the block or connection list.
			unsetIgnoreAutomation(sys, base);
		}
	}
	
	/**
	 * Removal replaces "|name|" with "|" after a separator is appended, which is then dropped
	 * again. Removing the only entry clears the whole parameter instead.
	 */
	public void unsetIgnoreAutomation(RSBSystem sys, RSBBase obj)
	{
		boolean isBlock = obj instanceof RSBBlock;
		ArrayList<RSBBase> arr = getIgnoredAutomation(sys, isBlock);
		if (arr.contains(obj))
		{
			String tag = isBlock ? ms_ignoreBlkAutomation : ms_ignoreConnAutomation;			
			
			// The size counts only entries that still resolve, so clearing here also discards any
			// stale names left in the param.
			if (arr.size() == 1)
			{
				// last entry: clear the parameter
				sys.setGuiParam(this, tag, "");
			}
			else
			{
				// The last entry in the list has no separator after it, so one is appended for
				// the replace and dropped again afterwards.
				String objs = sys.getGuiParam(this, tag) + ms_guiParmaSeparator;
				// Worked case: "|a|b" plus "|" gives "|a|b|". Replacing "|a|" with "|" gives
				// "|b|", and trimming the last separator leaves "|b".
				String remove = ms_guiParmaSeparator + obj.getFullName() + ms_guiParmaSeparator;
				objs = objs.replace(remove, ms_guiParmaSeparator);
				objs = objs.substring(0, objs.length() - ms_guiParmaSeparator.length());
				sys.setGuiParam(this, tag, objs);
			}
		}
	}
	
	public ArrayList<RSBBase> getIgnoredAutomation(RSBSystem sys, boolean isBlock)
	{
		ArrayList<RSBBase> arr = new ArrayList<RSBBase>();
		// isBlock selects which list is read and which lookups are used.
		String tag = isBlock ? ms_ignoreBlkAutomation : ms_ignoreConnAutomation;
		String objs = sys.getGuiParam(this, tag);
		for (String item : Strings.tokenizeString(objs, ms_guiParmaSeparator))
		{
			RSBBase obj = null;
			if (isBlock)
			{
				obj = sys.getBlock(item);
			}
			else
			{
				// pin or port
				obj = sys.getBlockInterface(item);
				
				if (obj == null)
				{
					obj = sys.getBlockPort(item);
				}
			}
			if (obj != null)
			{
				arr.add(obj);
			}
		}
		return arr;
	}

	public void deleteComment(RSBSystem sys, RSBCommentBlock block)
	{
		// Removes "id|" from the comment id list, then deletes the text and font keys.
		String ids = sys.getGuiParam(this, ms_commentidGuiParam);
		sys.setGuiParam(this, ms_commentidGuiParam, ids.replace(block.getId() + ms_guiParmaSeparator, ""));
		sys.deleteGuiParam(this, block.getId());
		sys.deleteGuiParam(this, ms_fontGuiParam + block.getId());
		// Color and link keys are deleted only when the block currently has those values, so what
		// gets removed depends on the block's in-memory state.
		if (block.getLineColorStr() != null)
		{
			sys.deleteGuiParam(this, ms_linecolorGuiParam + block.getId());			
		}
		if (block.getTextColorStr() != null)
		{
			sys.deleteGuiParam(this, ms_textcolorGuiParam + block.getId());
		}
		if (block.getFillColorStr() != null)
		{
			sys.deleteGuiParam(this, ms_fillcolorGuiParam + block.getId());
		}
		if (block.getLinkTo() != null)
		{
			sys.deleteGuiParam(this, ms_linkToTypeGuiParam + block.getId());
			sys.deleteGuiParam(this, ms_linkToObjGuiParam + block.getId());
		}
	}

	public void saveComment(RSBSystem sys, RSBCommentBlock block)
	{
		// The id is added to the comment id list only once. Later saves just overwrite the per-id
		// keys.
		String ids = sys.getGuiParam(this, ms_commentidGuiParam);
		if (!ids.contains(block.getId() + ms_guiParmaSeparator))
		{
			ids += block.getId() + ms_guiParmaSeparator;
			sys.setGuiParam(this, ms_commentidGuiParam, ids);
		}
		// The comment text is stored under the bare id, and the font under "font_" + id.
		sys.setGuiParam(this, block.getId(), block.getText());
		sys.setGuiParam(this, ms_fontGuiParam + block.getId(), block.getFont());
		// A null color skips the write, which leaves any color saved earlier in place.
		if (block.getLineColorStr() != null)
		{
			sys.setGuiParam(this, ms_linecolorGuiParam + block.getId(), block.getLineColorStr());			
		}
		if (block.getTextColorStr() != null)
		{
			sys.setGuiParam(this, ms_textcolorGuiParam + block.getId(), block.getTextColorStr());
		}
		if (block.getFillColorStr() != null)
		{
			sys.setGuiParam(this, ms_fillcolorGuiParam + block.getId(), block.getFillColorStr());
		}
		if (block.getLinkTo() != null)
		{
			RSBBase base = block.getLinkTo();
			// The object name is written first. The type tag then comes from the first instanceof
			// that matches, and an object matching none of the five gets only the name key.
			sys.setGuiParam(this, ms_linkToObjGuiParam + block.getId(), base.getFullName());
			
			if (base instanceof RSBExternalPort)
			{
				sys.setGuiParam(this, ms_linkToTypeGuiParam + block.getId(), ms_linkToPortType);
			}
			else if (base instanceof RSBExternalInterface)
			{
				sys.setGuiParam(this, ms_linkToTypeGuiParam + block.getId(), ms_linkToIntfPortType);
			}
			else if (base instanceof RSBBlockPort)
			{
				sys.setGuiParam(this, ms_linkToTypeGuiParam + block.getId(), ms_linkToBlockPinType);
			}
			else if (base instanceof RSBBlockInterface)
			{
				sys.setGuiParam(this, ms_linkToTypeGuiParam + block.getId(), ms_linkToBlockIntfPinType);
			}
			else if (base instanceof RSBBlock)
			{
				sys.setGuiParam(this, ms_linkToTypeGuiParam + block.getId(), ms_linkToBlockType);			
			}
		}
		else
		{
			// Without a link, both link keys are deleted so an earlier link is not restored by
			// getComments.
			sys.deleteGuiParam(this, ms_linkToTypeGuiParam + block.getId());
			sys.deleteGuiParam(this, ms_linkToObjGuiParam + block.getId());
		}
	}

	public ArrayList<RSBCommentBlock> getComments(RSBSystem sys)
	{
		ArrayList<RSBCommentBlock> comments = new ArrayList<RSBCommentBlock>();
		String ids = sys.getGuiParam(this, ms_commentidGuiParam);
		// Rebuilds one RSBCommentBlock for each id in the stored list, in list order.
		for (String id : Strings.tokenizeString(ids, ms_guiParmaSeparator))
		{
			String linkToType = sys.getGuiParam(this, ms_linkToTypeGuiParam + id);
			String linkToObj = sys.getGuiParam(this, ms_linkToObjGuiParam + id);
			String status = sys.getGuiParam(this, ms_createStatus + id);
			
			RSBBase base = null;
			// Both link strings must be non-empty. An unknown tag or a name that no longer
			// resolves leaves the comment unlinked.
			if (linkToType.length() > 0 && linkToObj.length() > 0)
			{
				if (linkToType.equals(ms_linkToBlockType))
				{
					base = sys.getBlock(linkToObj);
				}
				else if (linkToType.equals(ms_linkToBlockPinType))
				{
					base = sys.getBlockPort(linkToObj);
				}
				else if (linkToType.equals(ms_linkToPortType))
				{
					base = sys.getExternalPort(linkToObj);
				}
				else if (linkToType.equals(ms_linkToBlockIntfPinType))
				{
					base = sys.getBlockInterface(linkToObj);
				}
				else if (linkToType.equals(ms_linkToIntfPortType))
				{
					base = sys.getExternalInterface(linkToObj);
				}
			}
			// Reading can write: if the id has no Tcl parameter, sys assigns one and it is read
			// again.
			String tclParam = sys.getCommentTclParam(this, id);
			if (tclParam.isEmpty())
			{
				// No Tcl parameter yet - assign a new comment id
				sys.setNewTclCommentId(this, base, id);
				tclParam = sys.getCommentTclParam(this, id);	
			}
			// Boolean.valueOf gives true only for "true" in any case, and false for anything else,
			// including an absent status.
			RSBCommentBlock comment = new RSBCommentBlock(getDesign(), id, sys.getGuiParam(this, id), 
					sys.getGuiParam(this, ms_fontGuiParam + id), tclParam, base, Boolean.valueOf(status).booleanValue());
			
			// Color support
			comment.setLineColorStr(sys.getGuiParam(this, ms_linecolorGuiParam + id));
			comment.setTextColorStr(sys.getGuiParam(this, ms_textcolorGuiParam + id));
			comment.setFillColorStr(sys.getGuiParam(this, ms_fillcolorGuiParam + id));

			comments.add(comment);
		}
		return comments;
	}
	
	public ArrayList<RSBNet> getHiddenNets(RSBSystem sys)
	{
		ArrayList<RSBNet> arr = new ArrayList<RSBNet>();
		// Resolves each hidden name through sys.getNet and drops names with no net.
		String names = sys.getGuiParam(this, ms_hideNetGuiParam);
		// A whitespace-only value is treated as an empty list.
		if (names.trim().length() > 0)
		{
			ArrayList<String> nets = Strings.tokenizeString(names, ms_guiParmaSeparator);
			for (String net : nets)
			{
				RSBNet n = sys.getNet(net);
				if (n != null)
				{
					arr.add(n);
				}
			}
		}
		return arr;
	}
	
	public boolean hasPinnedBlocks(String emotionalView, RSBSystem sys)
	{
		// True when the view's pinned-block string passes Strings.isValid, without resolving any
		// names.
		return Strings.isValid(sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedBlocks)));
	}
	
	public boolean hasPinnedBlocks(RSBSystem sys)
	{
		return Strings.isValid(sys.getGuiParam(this, ms_pinnedBlocks));
	}
	
	public boolean hasPinnedPorts(String emotionalView, RSBSystem sys)
	{
		// True when the view's pinned-port string passes Strings.isValid.
		return Strings.isValid(sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts)));
	}
	
	public boolean hasPinnedPorts(RSBSystem sys)
	{
		return Strings.isValid(sys.getGuiParam(this, ms_pinnedPorts));
	}
	
	/**
	 * Only token counts are compared, not which objects are named. For example, with 3 blocks in
	 * the design, "b1|b2|" gives 2 < 3 and returns false.
	 */
	public boolean isAllPinned(String emotionalView, RSBSystem sys)
	{
		String names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedBlocks));
		int count = Strings.isValid(names) ? Strings.tokenizeString(names, ms_guiParmaSeparator).size() : 0;
		if (count < getDesign().getBlockCount())
		{
			return false;
		}
		names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
		count = Strings.isValid(names) ? Strings.tokenizeString(names, ms_guiParmaSeparator).size() : 0;
		// Ports are counted against external interfaces plus the external ports that belong to no
		// interface.
		if (count < getDesign().getExternalInterfaceCount() + getDesign().getExtPortsNotPartOfInterface().size())
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Same count comparison on the bare keys.
	 */
	public boolean isAllPinned(RSBSystem sys)
	{
		String names = sys.getGuiParam(this, ms_pinnedBlocks);
		int count = Strings.isValid(names) ? Strings.tokenizeString(names, ms_guiParmaSeparator).size() : 0;
		if (count < getDesign().getBlockCount())
		{
			return false;
		}
		names = sys.getGuiParam(this, ms_pinnedPorts);
		count = Strings.isValid(names) ? Strings.tokenizeString(names, ms_guiParmaSeparator).size() : 0;
		if (count < getDesign().getExternalInterfaceCount() + getDesign().getExtPortsNotPartOfInterface().size())
		{
			return false;
		}
		return true;
	}

	/**
	 * Objects that are not pinnable return false without reading params. Blocks are looked up by
	 * full name in the block list, and anything else pinnable by short name in the port list.
	 */
	public boolean isPinned(String emotionalView, RSBSystem sys, Selectable sel)
	{
		if (isPinnable(sel))
		{
			if (sel instanceof RSBBlock)
			{
				return isPinnedBlock(emotionalView, sys, (RSBBlock)sel);
			}
			return isPinnedPort(emotionalView, sys, (RSBBase)sel);
		}
		return false;
	}
	
	/**
	 * Same dispatch on the bare keys.
	 */
	public boolean isPinned(RSBSystem sys, Selectable sel)
	{
		if (isPinnable(sel))
		{
			if (sel instanceof RSBBlock)
			{
				return isPinnedBlock(sys, (RSBBlock)sel);
			}
			return isPinnedPort(sys, (RSBBase)sel);
		}
		return false;
	}

	public boolean isPinnedBlock(String emotionalView, RSBSystem sys, RSBBlock blk)
	{
		String names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedBlocks));
		if (Strings.isValid(names))
		{
			// Substring check of full name plus separator against the stored list.
			return names.contains(blk.getFullName() + ms_guiParmaSeparator);
		}
		return false;
	}
	
	public boolean isPinnedBlock(RSBSystem sys, RSBBlock blk)
	{
		String names = sys.getGuiParam(this, ms_pinnedBlocks);
		if (Strings.isValid(names))
		{
			return names.contains(blk.getFullName() + ms_guiParmaSeparator);
		}
		return false;
	}
	
	public boolean isPinnedPort(String emotionalView, RSBSystem sys, RSBBase port)
	{
		String names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
		if (Strings.isValid(names))
		{
			// Substring check of short name plus separator against the stored list.
			return names.contains(port.getName() + ms_guiParmaSeparator);
		}
		return false;
	}
	
	public boolean isPinnedPort(RSBSystem sys, RSBBase port)
	{
		String names = sys.getGuiParam(this, ms_pinnedPorts);
		if (Strings.isValid(names))
		{
			return names.contains(port.getName() + ms_guiParmaSeparator);
		}
		return false;
	}
	
	public ArrayList<RSBBlock> getPinnedBlocks(String emotionalView, RSBSystem sys)
	{
		String pinnedBlocksParam = getEmotionalViewParam(emotionalView, ms_pinnedBlocks);
		return getPinnedBlocksFromParam(sys, pinnedBlocksParam);
	}
	
	public ArrayList<RSBBlock> getPinnedBlocks(RSBSystem sys)
	{
		return getPinnedBlocksFromParam(sys, ms_pinnedBlocks);
	}
	
	/**
	 * Takes a raw key, so callers can pass either a bare or a view-prefixed name. Unresolved names
	 * are dropped.
	 */
	public ArrayList<RSBBlock> getPinnedBlocksFromParam(RSBSystem sys, String paramName)
	{
		ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
		String names = sys.getGuiParam(this, paramName);
		if (names.trim().length() > 0)
		{
			ArrayList<String> pinned = Strings.tokenizeString(names, ms_guiParmaSeparator);
			for (String pin : pinned)
			{
				RSBBlock blk = sys.getBlock(pin);
				if (blk != null)
				{
					arr.add(blk);
				}
			}
		}
		return arr;
	}
	
	public ArrayList<RSBBase> getPinnedPorts(String emotionalView, RSBSystem sys)
	{
		String pinnedPortsParam = getEmotionalViewParam(emotionalView, ms_pinnedPorts);
		return getPinnedPortsFromParam(sys, pinnedPortsParam);
	}
	
	public ArrayList<RSBBase> getPinnedPorts(RSBSystem sys)
	{
		return getPinnedPortsFromParam(sys, ms_pinnedPorts);
	}
	
	/**
	 * Stored short names are rebuilt into paths. In a root design it tries "/" + name as an
	 * external port, then as an external interface. Otherwise it uses this block's full name, so
	 * "/h1" and "clk" become "/h1/clk", tried as a block port and then a block interface.
	 */
	public ArrayList<RSBBase> getPinnedPortsFromParam(RSBSystem sys, String paramName)
	{
		ArrayList<RSBBase> arr = new ArrayList<RSBBase>();
		String names = sys.getGuiParam(this, paramName);
		String blkName = getFullName();
		boolean isRoot = getDesign().isRoot();
		if (names.trim().length() > 0)
		{
			ArrayList<String> pinned = Strings.tokenizeString(names, ms_guiParmaSeparator);
			for (String pin : pinned)
			{
				RSBBase port = isRoot ? sys.getExternalPort("/" + pin) : sys.getBlockPort(blkName + "/" + pin);
				if (port == null)
				{
					port = isRoot ? sys.getExternalInterface("/" + pin) : sys.getBlockInterface(blkName + "/" + pin);
				}
				if (port != null)
				{
					arr.add(port);
				}
			}
		}
		return arr;
	}
	
	public ArrayList<String> getPinnedPortNames(String emotionalView, RSBSystem sys)
	{
		return getPinnedPortNamesFromParam(sys, getEmotionalViewParam(emotionalView, ms_pinnedPorts));
	}
	
	public ArrayList<String> getPinnedPortNames(RSBSystem sys)
	{
		return getPinnedPortNamesFromParam(sys, ms_pinnedPorts);
	}
	
	/**
	 * Returns the names as stored, without checking that they resolve.
	 */
	public ArrayList<String> getPinnedPortNamesFromParam(RSBSystem sys, String paramName)
	{
		String names = sys.getGuiParam(this, paramName);
		if (names.trim().length() > 0)
		{
			return Strings.tokenizeString(names, ms_guiParmaSeparator);
		}
		return new ArrayList<String>();
	}
	
	/**
	 * A block counts only if its parent is this block's design, so a block with no parent gives
	 * false. Block pins and interfaces count when their parent is this block, and external ports
	 * and interfaces when their parent is the design. Other port or interface classes give false.
	 */
	public boolean isPinnable(Selectable sel)
	{
		// Only blocks and ports direct child of this block are pinnable
		if (sel instanceof RSBBlock || sel instanceof RSBBaseInterface || sel instanceof RSBBasePort)
		{
			if (sel instanceof RSBBlock)
			{
				if (((RSBBlock)sel).getParent() != null)
				{
					return ((RSBBlock)sel).getParent().equals(this.getDesign());
				}
			}
			else if (sel instanceof RSBBlockPort)
			{
				return ((RSBBlockPort)sel).getParent().equals(this);
			}
			else if (sel instanceof RSBBlockInterface)
			{
				return ((RSBBlockInterface)sel).getParent().equals(this);
			}
			else if (sel instanceof RSBExternalPort)
			{
				return ((RSBExternalPort)sel).getParent().equals(this.getDesign());
			}
			else if (sel instanceof RSBExternalInterface)
			{
				return ((RSBExternalInterface)sel).getParent().equals(this.getDesign());
			}
		}
		return false;
	}
	
	public ArrayList<String> getExpandedHierarchy(RSBSystem sys)
	{
		// Returns names, not objects, keeping only those that resolve to hierarchical blocks.
		String names = sys.getGuiParam(this, ms_expandedHierarchy);
		ArrayList<String> arr = parseExpandedHierarchy(sys, names);
		return arr;
	}
	
	public ArrayList<String> getExpandedHierarchy(String emotionalView, RSBSystem sys)
	{
		String names = sys.getGuiParam(this, getEmotionalViewParam(emotionalView, ms_expandedHierarchy));
		ArrayList<String> arr = parseExpandedHierarchy(sys, names);
		return arr;
	}
	
	/**
	 * Shared by both expanded-hierarchy getters. It tokenizes the list and keeps a name only if
	 * sys.getBlock returns an RSBHierarchicalBlock.
	 */
	private ArrayList<String> parseExpandedHierarchy(RSBSystem sys, String names)
	{
		ArrayList<String> arr = new ArrayList<String>();
		if (names.trim().length() > 0)
		{
			ArrayList<String> expanded = Strings.tokenizeString(names, ms_guiParmaSeparator);
			for (String hier : expanded)
			{
				RSBBlock n = sys.getBlock(hier);
				if (n != null && n instanceof RSBHierarchicalBlock)
				{
					arr.add(hier);
				}
			}
		}
		return arr;
	}
	
	private String getEmotionalViewParam(String emotionalView, String param)
	{
		// Joins as "view_param". A null view yields "null_param" through Java string
		// concatenation.
		return emotionalView + "_" + param;
	}
	
	public ArrayList<String> getHiddenVlnvs(RSBSystem sys)
	{
		// Reads the HideIP list written by setIPDisplay, not the HideIntfVlnv list.
		String names = sys.getGuiParam(this, ms_hideIPGuiParam);
		if (names.trim().length() > 0)
		{
			return Strings.tokenizeString(names, ms_guiParmaSeparator);
		}
		return new ArrayList<String>();
	}
	
	public ArrayList<RSBInterfaceConnection> getHiddenIntfConn(RSBSystem sys)
	{
		ArrayList<RSBInterfaceConnection> arr = new ArrayList<RSBInterfaceConnection>();
		// Resolves each hidden connection name through sys and drops names that no longer exist.
		String names = sys.getGuiParam(this, ms_hideIntfNetGuiParam);
		if (names.trim().length() > 0)
		{
			ArrayList<String> nets = Strings.tokenizeString(names, ms_guiParmaSeparator);
			for (String net : nets)
			{
				RSBInterfaceConnection n = sys.getInterfaceConnection(net);
				if (n != null)
				{
					arr.add(n);
				}
			}
		}
		return arr;
	}
	
	public void resetLayers(RSBSystem sys)
	{
		// Deletes every port-type and interface-type key so each type falls back to the shown
		// default. Per-name hide lists and layer params are left as they are.
		for (RSBBasePort.PortType type : RSBBasePort.PortType.values())
		{
			sys.deleteGuiParam(this, type.getKey());
		}
		for (RSBBaseInterface.InterfaceDisplayType type: RSBBaseInterface.InterfaceDisplayType.values())
		{
			sys.deleteGuiParam(this, type.getKey());
		}
	}
	
	@Override
	public SelectableType getObjectType()
	{
		return PASelectableType.RSB_HIERBLOCK;
	}
	
	/**
	 * Finds a starting block for sel and walks up until it meets this block. A block starts at the
	 * block that owns its parent design, so a block is not reported as containing itself. Pins and
	 * interfaces of this block start at this block and count as contained.
	 */
	public boolean contains(Selectable sel)
	{
		if (sel instanceof RSBBase || sel instanceof RSBCommentBlock)
		{
			RSBBlock parent = null;
			
			if (sel instanceof RSBBlock)
			{
				RSBBlock blk = (RSBBlock)sel;
				if (blk.getParent() != null)
				{
					parent = blk.getParent().getParent();
				}
			}
			else if (sel instanceof RSBBlockPort)
			{
				parent = ((RSBBlockPort)sel).getParent();
			}
			else if (sel instanceof RSBExternalPort)
			{
				parent = ((RSBExternalPort)sel).getParent().getParent();
			}
			else if (sel instanceof RSBBlockInterface)
			{
				parent = ((RSBBlockInterface)sel).getParent();
			}
			else if (sel instanceof RSBExternalInterface)
			{
				parent = ((RSBExternalInterface)sel).getParent().getParent();
			}
			else if (sel instanceof RSBNet)
			{
				parent = ((RSBNet)sel).getParent().getParent();
			}
			else if (sel instanceof RSBInterfaceConnection)
			{
				parent = ((RSBInterfaceConnection)sel).getParent().getParent();
			}
			else if (sel instanceof RSBCommentBlock)
			{
				parent = ((RSBCommentBlock)sel).getParent().getParent();
			}
			// Walk up the hierarchy looking for this block
			while (parent != null)
			{
				if (parent.equals(this))
				{
					return true;
				}
				// A block with no parent design is the top, so the walk ends there.
				if (parent.getParent() == null) { return false; }
				parent = parent.getParent().getParent();
			}
		}
		return false;
	}
	
	public boolean isPR()
	{
		// Reports the native partition-definition flag for this block.
		return rsbi.RSBHierBlock_isPartitionDefinition(m_cPtr);
	}

	public boolean isLocked()
	{
		return rsbi.RSBHierBlock_isLocked(m_cPtr);
	}
	
	public ArrayList<String> getListVariants()
	{
		StringVector result = new StringVector();
		// The false flag requests the list variants and the true flag in getAllVariants requests
		// all variants. The native side fills the StringVector, which is then copied to a Java
		// list.
		rsbi.RSBHierBlock_getListVariants(m_cPtr, result.getCPtr(), false);
		return result.toList();
	}
	
	public ArrayList<String> getAllVariants()
	{
		StringVector result = new StringVector();
		rsbi.RSBHierBlock_getListVariants(m_cPtr, result.getCPtr(), true);
		return result.toList();
	}

	public HashMap<String, String> getConfgGuiOptions()
	{
		// Copies the native string pairs into a HashMap, so if a key appears twice the later pair
		// wins and pair order is lost.
		HashMap<String, String> paramMap = new HashMap<>();
		VectorPairStrStr configParamPairList = new VectorPairStrStr();
		rsbi.RSBHierBlock_getConfigGuiOptions(m_cPtr, VectorPairStrStr.getCPtr(configParamPairList));
		VectorPairStrStrItr itr = configParamPairList.createIter();
		while (itr.hasNext())
		{
			PairStrStr pair = itr.next();
			paramMap.put(pair.getFirst(), pair.getSecond());
		}
		return paramMap;
	}
	
	 /**
     * 
     * @param srcFiles source files passed to the native lookup
     * @return HashMap of addressable block interface to its address offset ranges
     */
    public HashMap<RSBBlockInterface, RSBAddrOffsetRangeVector> getBoundaryApertures( List<String> srcFiles)	{
	    
    	HashMap<RSBBlockInterface, RSBAddrOffsetRangeVector> aperturesMap = new HashMap<RSBBlockInterface, RSBAddrOffsetRangeVector>();	    	    
		// Only addressable interfaces get an entry. For each one the native side fills a fresh
		// range vector for that interface's name and the given source files.
		for (RSBBlockInterface rsbIf : getSortedBlockInterfaces()) {
			boolean isAddressable = ((RSBBaseInterface)rsbIf).isAddressable();
			if (!isAddressable) continue;
			RSBAddrOffsetRangeVector rsbAddrOffsetRanges =  new RSBAddrOffsetRangeVector();
			
			rsbi.RSBHierBlock_getBoundaryApertures(m_cPtr, rsbIf.getName(), new StringVector(srcFiles).getCPtr(), rsbAddrOffsetRanges.getCPtr());
			aperturesMap.put(rsbIf, rsbAddrOffsetRanges);
		}
	    
	    return aperturesMap;
    }
    
    public HashMap<RSBBlockInterface, HashMap<String, RSBAddrOffsetRangeVector>> getBoundaryAssignments() {
    	HashMap<RSBBlockInterface, HashMap<String, RSBAddrOffsetRangeVector> > assignMentMap = new HashMap<RSBBlockInterface, HashMap<String, RSBAddrOffsetRangeVector> >();
		// Unlike getBoundaryApertures, every sorted interface gets a map, which stays empty when
		// the native vector has no pairs.
		for (RSBBlockInterface rsbIf : getSortedBlockInterfaces()) {
			VariantAssignmentVecPairVector vecPairVector = new VariantAssignmentVecPairVector();
			rsbi.RSBHierBlock_getBoundaryAssignments(m_cPtr, rsbIf.getName(), vecPairVector.getCPtr());
			if(!assignMentMap.containsKey(rsbIf)) {
				assignMentMap.put(rsbIf, new HashMap<String, RSBAddrOffsetRangeVector>());
			}
			for (VariantAssignmentVecPair pair : vecPairVector) 
			{
				RSBAddrOffsetRangeVector rsbAddrOffsetRanges = pair.getSecond();
				HashMap<String, RSBAddrOffsetRangeVector> map = assignMentMap.get(rsbIf);
				// Pairs are keyed by their first string, so a repeated key keeps the last pair's
				// ranges.
				map.put(pair.getFirst(), rsbAddrOffsetRanges);
			}
		}
	    
	    return assignMentMap;    	
    }

    public ArrayList<RSBDfxAddrAperture> getBoundaryAddressing(List<String> srcFiles) {
	    long cPtr = rsbi.RSBHierBlock_getBoundaryAddressing(m_cPtr, new StringVector(srcFiles).getCPtr());
	    // A zero pointer from the native call becomes an empty list.
	    if (cPtr != 0) return new RSBDfxApertureVector(cPtr).toList();
	    return new ArrayList<RSBDfxAddrAperture>();
    }
	    	    
    public RSBDfxAddrAperture updateBifAperture(String bifName, ArrayList<RSBAddrOffsetRange> ranges) {
   		// Copies the Java list into a native range set, and the native call returns a pointer that
   		// is wrapped as an aperture.
   		RSBAddrOffsetRangeSet rangeSet = new RSBAddrOffsetRangeSet();
		for (RSBAddrOffsetRange range : ranges) {
			rangeSet.insert(range);
		}		
		return new RSBDfxAddrAperture(rsbi.RSBHierBlock_updateBifAperture(m_cPtr, bifName, rangeSet.getCPtr()));
    }

	public String getActiveVariantSourceBd() {
		// Returns the native string for the active variant's source.
		return rsbi.RSBHierBlock_getActiveVariantSourceBdName(m_cPtr);
	}
}
