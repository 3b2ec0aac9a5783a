package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

/**
 * This class represents a net bundle in Block design.
 * It contains a collection of pin bundles that contain all the nets under the bundle.
 * Pin bundles are introduced to make the connection editor more compact.
 */
public class RSBNetBundle implements Selectable {
	private ArrayList<RSBBase> m_nets; // nets that belong to this bundle
	private String m_name; // bundle name
	private RSBDesign m_design; // parent design
	private ArrayList<RSBPinBundle> m_pins = new ArrayList<RSBPinBundle>(); // Collection of pin bundles in this net bundle.
	
	/**
	 * Constructor. 
	 * @param name						Bundle name
	 * @param design					Parent design.
	 * @param nets						nets that belong to this bundle
	 * @param existing						Collection of pin bundles to use when checking for duplicates.
	 * @param isCheckExisting			if true, the newly created pin bundles will be checked to make sure
	 *               					only net bundles that are unique are created
	 */
	public RSBNetBundle(String name, RSBDesign design,
			Collection<RSBBase> nets, ArrayList<RSBPinBundle> existing, boolean isCheckExisting) {
		m_name = name;
		m_design = design;
		m_nets = new ArrayList<RSBBase>(nets.size());
		m_nets.addAll(nets);
		if (isCheckExisting) 
			createPinBundles(existing);
		else 
			m_pins.addAll(existing);		// No need for reconstructing pin bundles
	}

	/**
	 * Create pin bundles if we don't have already from nets in the net bundle.
	 * @param existing The collection of pin bundles that the newly created pin bundles are compared with to avoid duplication.
	 */
	private void createPinBundles(ArrayList<RSBPinBundle> existing) {
		// Groups endpoints by block; HashMap iteration order makes the order of the resulting pin
		// bundles unspecified.
		HashMap<RSBBlock, ArrayList<RSBBase>> pins = new HashMap<RSBBlock, ArrayList<RSBBase>>();
		for (RSBBase base : m_nets) {
			if (base instanceof RSBInterfaceConnection) {
				RSBInterfaceConnection conn = (RSBInterfaceConnection) base;
				for(RSBBaseInterface intf: conn.getInterfaces()) {
					// Top-level interfaces are kept as themselves; every other interface is
					// replaced by the matching block interface on its parent block.
					boolean isTop = intf instanceof RSBExternalInterface && ((RSBExternalInterface) intf).getParent().isRoot();
					RSBBlockInterface blkIntf;
					if(intf instanceof RSBBlockInterface) {
						blkIntf = (RSBBlockInterface) intf;
					} else {
						// Assumes each non-block interface has an associated block interface; a
						// null here makes getParent throw NullPointerException.
						blkIntf = ((RSBExternalInterface) intf).getAssocBlockInterface();
					}
					ArrayList<RSBBase> bundle = pins.computeIfAbsent(blkIntf.getParent(), k -> new ArrayList<RSBBase>());
					if(isTop) {
						bundle.add(intf);
					} else {
						bundle.add(blkIntf);
					}
				}
			} else if (base instanceof RSBNet) {
				RSBNet net = (RSBNet) base;
				for (RSBBasePort port : net.getPorts()) {
					boolean isTop = port instanceof RSBExternalPort && ((RSBExternalPort) port).getParent().isRoot();
					RSBBlockPort blkPin;
					if(port instanceof RSBBlockPort) {
						blkPin = (RSBBlockPort) port;
					} else {
						// Root external ports are also mapped, and they are grouped under their
						// associated block port's parent block, which is expected to be the
						// design's parent.
						blkPin = ((RSBExternalPort) port).getAssociatedBlockPort();
					}
					ArrayList<RSBBase> bundle = pins.computeIfAbsent(blkPin.getParent(), k -> new ArrayList<RSBBase>());
					if(isTop) {
						bundle.add(port);
					} else {
						bundle.add(blkPin);
					}
				}
			}
		}
		for (Map.Entry<RSBBlock, ArrayList<RSBBase>> ent : pins.entrySet()) {
			RSBPinBundle pinB = new RSBPinBundle("", ent.getKey(), ent.getValue());
			// Only bundles keyed by the design's own parent block are swapped for an equal
			// existing instance, so those objects stay the same across rebuilds.
			if (ent.getKey().equals(m_design.getParent())) {
				// For top bundles we reuse existing to be cleaner
				if(existing != null) {
					for(RSBPinBundle bundle : existing) {
						if(bundle.equals(pinB)) {
							pinB = bundle;
							break;
						}
					}
				}
			}
			m_pins.add(pinB);
		}
	} 

	/**
	 * Returns all the pin bundles that belong to this net bundle.
	 * @return pin bundles
	 */
	public ArrayList<RSBPinBundle> getPinBundles() {
		return m_pins;
	}
	
	/**
	 * Return a list of blocks that belong to this net bundle.
	 * @return a list of blocks 
	 */
	public ArrayList<RSBBlock> getBlocks() {
		ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
		for(RSBPinBundle pinB : this.getPinBundles()) {
			RSBBlock blk = pinB.getBlock();
			// A block with no parent is the top level and is left out of the result.
			if (blk.getParent() != null) {
				// it could be Top-level.
				arr.add(blk);
			}
		}
		return arr;
	}
	/**
	 * Return its parent
	 * @return parent design
	 */
	public RSBDesign getDesign() {
		return m_design;
	}
	
	/**
	 * Returns all the nets
	 * @return nets
	 */
	public Collection<RSBBase> getNets() {
		return m_nets;
	}
	
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_NET_BUNDLE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RSBNetBundle) {
			RSBNetBundle bundle = (RSBNetBundle) obj;
			// Equality ignores net order and name; each net of one bundle must be contained in the
			// other, and the two sizes must match.
			if ((m_nets.size() != bundle.m_nets.size()) || (!m_design.equals(bundle.m_design)))
				return false;
			for (RSBBase base : m_nets) {
				if (!bundle.m_nets.contains(base))
					return false;
			}
			return true;
		} else 
			return false;
		
	}
	
	@Override
	public int hashCode() {
		// Hashes on size only, which keeps it consistent with the order-free equals at the cost of
		// many collisions.
		return m_nets.size();
	}
}
