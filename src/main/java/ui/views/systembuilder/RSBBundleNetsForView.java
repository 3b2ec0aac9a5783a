/*
 * Groups each design's nets and interface connections into net bundles, derives per-block pin
 * bundles from them, and emits Nlview commands that draw both. getPinBundle(RSBBlock) builds and
 * caches one design at a time. A design below the top starts from the pin bundles already cached
 * for its parent block, so the enclosing levels must be built first. While drawing, every pin,
 * port, interface, net or connection shown through a bundle is recorded, so contains and
 * partOfHierBundle can answer callers. clear drops all caches so the next request rebuilds them,
 * and cleanup also releases the view.
 */
package ui.views.systembuilder;

import de.concept.nlview.NlviewArgList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.UserPreferences;

public class RSBBundleNetsForView
{
	private SystemBuilderView m_systemView;
	private RSBSystem m_system;
	
	/**
	 * Net bundles cached per design; a design has a key only once getPinBundle has built it, which
	 * is why getNetBundles returns null before that.
	 */
	private HashMap<RSBDesign, ArrayList<RSBNetBundle>> m_netBundles = new HashMap<RSBDesign, ArrayList<RSBNetBundle>>();
	/**
	 * Pin bundles cached per block. A block whose entry is missing is either not yet built or not
	 * reached through getPinBundle.
	 */
	private HashMap<RSBBlock, ArrayList<RSBPinBundle>> m_pinBundles = new HashMap<RSBBlock, ArrayList<RSBPinBundle>>();
	/**
	 * Mixed set of pins, ports, interfaces, nets and interface connections that were drawn as part
	 * of a bundle. It is filled by the add methods, not by the bundle computation.
	 */
	private HashSet<RSBBase> m_portBelongsToBundle = new HashSet<RSBBase>(); 
	
	public RSBBundleNetsForView(SystemBuilderView view)
	{
		m_systemView = view;
		m_system = view.getSystem();
	}
	
	public boolean contains(RSBBase pin)
	{
		return m_portBelongsToBundle.contains(pin);
	}

	/**
	 * Treats a pin and its counterpart across the hierarchy boundary as a pair. The result is true
	 * when each side that exists is marked. For example, a block port with no associated external
	 * port only needs itself to be in the set. Anything that is not an interface is cast as a
	 * port.
	 */
	public boolean partOfHierBundle(RSBBase pin)
	{
		if (pin instanceof RSBBaseInterface)
		{
			RSBExternalInterface extIntf = pin instanceof RSBExternalInterface ? (RSBExternalInterface)pin : ((RSBBlockInterface)pin).getAssocExternalInterface();
			RSBBlockInterface blkIntf = pin instanceof RSBBlockInterface ? (RSBBlockInterface)pin : ((RSBExternalInterface)pin).getAssocBlockInterface();
			return (extIntf == null || m_portBelongsToBundle.contains( extIntf ))
					&& (blkIntf == null || m_portBelongsToBundle.contains( blkIntf ));
		}
		RSBExternalPort extPort = pin instanceof RSBExternalPort ? (RSBExternalPort)pin : ((RSBBlockPort)pin).getAssociatedExternalPort();
		RSBBlockPort blkPort = pin instanceof RSBBlockPort ? (RSBBlockPort)pin : ((RSBExternalPort)pin).getAssociatedBlockPort();
		return (extPort == null || m_portBelongsToBundle.contains( extPort ))
				&& (blkPort == null || m_portBelongsToBundle.contains( blkPort ));
	}

	/**
	 * Returns null when net bundling is off, which callers use to skip all bundle drawing.
	 * Otherwise it returns the cached list, or builds the bundles of the design where the block's
	 * pins are connected.
	 */
	public ArrayList<RSBPinBundle> getPinBundle(RSBBlock block)
	{
		boolean isBundleNets = m_systemView.getUserPreference("RSB_BUNDLE_NETS", false);
		if (!isBundleNets) return null;
		
		if (m_pinBundles.containsKey( block ))
		{
			return m_pinBundles.get( block );
		}

		ArrayList<RSBPinBundle> extPinBundles = new ArrayList<RSBPinBundle>();
		RSBDesign design;
		// The top design's parent block stands for the top-level external ports, so its pins are
		// wired inside the top design itself. Every other block is wired in the design that
		// contains it.
		if (block.equals( m_systemView.getTopDesign().getParent() ))
		{
			design = m_systemView.getTopDesign();
		}
		else
		{
			design = block.getParent();
			
			if (!design.equals( m_systemView.getTopDesign() ))
			{
				// A sub-design inherits the pin bundles of its own hierarchical block, taken from
				// the enclosing design's build. If that parent block has no cached entry, addAll
				// receives null and throws.
				extPinBundles.addAll( m_pinBundles.get( design.getParent() ) );
			}
		}

		// Each design is built once. If the design is already built but this block got no entry,
		// an uncached empty list is returned instead.
		if (!m_netBundles.containsKey( design ))
		{
			m_netBundles.put( design, getNetBundle( design, design.equals( m_systemView.getTopDesign() ), extPinBundles ) );
			HashMap<RSBBlock, ArrayList<RSBPinBundle>> allPinBundles = getPinBundles( m_netBundles.get( design ) );
			for (RSBHierarchicalBlock hierBlk : design.getHierarchicalBlocks())
			{
				// Hierarchical blocks without bundles still get an empty list. A later
				// getPinBundle on such a block then hits the cache, and the build of its inner
				// design finds a list to inherit at the addAll above.
				allPinBundles.computeIfAbsent( hierBlk, k -> new ArrayList<>() ); // ensure every hierarchical block has an entry
			}
			for (Map.Entry<RSBBlock, ArrayList<RSBPinBundle>> pinB : allPinBundles.entrySet())
			{
				// The design's parent block already got its pin bundles from the enclosing
				// design's build. For a sub-design those are left as they are, and only the top
				// design stores the external-port entry.
				if (pinB.getKey().equals( design.getParent() ))
				{
					if (design.equals( m_systemView.getTopDesign() ))  // external ports
					{
						m_pinBundles.put( pinB.getKey(), pinB.getValue() );
					}
				}
				else
				{
					m_pinBundles.put( pinB.getKey(), pinB.getValue() );
				}
			}
			return m_pinBundles.get( block );
		}
		else
		{
			return new ArrayList<RSBPinBundle>();
		}
	}

	/**
	 * Lookup in the cache only, with no building. It returns null for an unknown block or name.
	 */
	public RSBPinBundle getPinBundle(RSBBlock block, String name)
	{
		ArrayList<RSBPinBundle> pinBundles = m_pinBundles.get( block );
		if (pinBundles != null)
		{
			for (RSBPinBundle pinB : pinBundles)
			{
				if (pinB.getName().equals( name ))
				{
					return pinB;
				}
			}
		}
		return null;
	}

	public Collection<RSBNetBundle> getNetBundles(RSBDesign design)
	{
		return m_netBundles.get( design );
	}

	/**
	 * A name containing '|' is hierarchical. For "a|b|netgroup_2", the prefix "a|b" is converted
	 * with replaceNlviewSeparators, prefixed with '/', and resolved to a block. The search then
	 * uses that block's design and the name "netgroup_2". If no block matches, the full name is
	 * searched in the given design.
	 */
	public RSBNetBundle getNetBundle(RSBDesign design, String name)
	{
		if (name.contains( "|" ))
		{
			String prefix = name.substring( 0, name.lastIndexOf( '|' ) );
			RSBBlock blk = m_system.getBlock( '/'+m_systemView.replaceNlviewSeparators( prefix ) );
			if (blk != null)
			{
				// The cast assumes any block found by a hierarchical prefix is an
				// RSBHierarchicalBlock.
				design = ((RSBHierarchicalBlock)blk).getDesign();
				name = name.substring( name.lastIndexOf( '|' ) + 1 );
			}
		}
		ArrayList<RSBNetBundle> netBundles = m_netBundles.get( design );
		if (netBundles != null)
		{
			for (RSBNetBundle netB : netBundles)
			{
				if (netB.getName().equals( name ))
				{
					return netB;
				}
			}
		}
		return null;
	}
	

	/**
	 * Draws the top-level external port bundles as Nlview ports. It returns without drawing when
	 * bundling is off, because getPinBundle then yields null.
	 */
	public void addBundledExternalPorts()
	{
		String interfportColorStr = SystemBuilderView.getNlviewColorString( UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.RSB_INTERFACE_PORT ) );
		String interfportFillColorStr = SystemBuilderView.getNlviewColorString( UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.RSB_INTERFACE_PORT_FILL) );
		
		Collection<RSBPinBundle> col = getPinBundle( m_systemView.getTopDesign().getParent() );
		
		if (col == null)
		{
			return;
		}
		
		for (RSBPinBundle bundle: col)
		{
			for (RSBBase pin: bundle.getPins())
			{
				// For a block port, both its associated external port and the pin itself are
				// marked, since the else belongs only to the interface test. For a block
				// interface, only its external interface is marked.
				if (pin instanceof RSBBlockPort) m_portBelongsToBundle.add( ((RSBBlockPort) pin).getAssociatedExternalPort() );
				if (pin instanceof RSBBlockInterface) m_portBelongsToBundle.add( ((RSBBlockInterface) pin).getAssocExternalInterface() );
				else m_portBelongsToBundle.add( pin );
			}
			
			NlviewArgList argList = new NlviewArgList();
			argList.append( "load" );
			argList.append( "port" );
			argList.append( bundle.getName() );
			
			RSBPortDirection dir = bundle.getDirection();

			// Any direction other than INPUT, inout included, is loaded as "out".
			argList.append( dir.equals( RSBPortDirection.INPUT ) ? "in" : "out"  );
			argList.append( "-attr" );
			argList.append( "@color");
			argList.append( interfportColorStr );
			argList.append( "-attr");
			argList.append( "@width" );
			argList.append( "3");
			argList.append( "-attr");
			argList.append( "@fillcolor" );
			argList.append( interfportFillColorStr );
			m_systemView.nlviewTraceCommandLine( argList, false );
		}
	}
	
	/**
	 * Appends one pinBus clause per pin bundle to the caller's block command and marks their pins.
	 * Nothing is sent to Nlview here.
	 */
	public void addPinBudlesToBlock(RSBBlock block, NlviewArgList argList)
	{
		ArrayList<RSBPinBundle> pinBundle = getPinBundle( block );
		if (pinBundle != null)
		{
			for (RSBPinBundle pinB : pinBundle)
			{
				m_portBelongsToBundle.addAll( pinB.getPins() );
				addPinBundle(pinB, argList);
			}
			// A hierarchical block's bundled pins also stand for the external ports or interfaces
			// inside its design, so those inner counterparts are marked too.
			if (block instanceof RSBHierarchicalBlock)
			{
				for (RSBPinBundle pinB : pinBundle)
				{
					for (RSBBase pin: pinB.getPins()) 
					{
						if (pin instanceof RSBBlockInterface) m_portBelongsToBundle.add( ((RSBBlockInterface) pin).getAssocExternalInterface() );
						else if (pin instanceof RSBBlockPort) m_portBelongsToBundle.add( ((RSBBlockPort) pin).getAssociatedExternalPort() );
					}
				}
			}
		}
	}
	
	/**
	 * Marks the members of each net bundle and loads each bundle as one Nlview net. Nothing
	 * happens when the design was never built.
	 */
	public void addNetBundles(RSBDesign design)
	{
		Collection<RSBNetBundle> bundles = getNetBundles( design );
		if (bundles != null)
		{
			for (RSBNetBundle bundle: bundles)
			{
				m_portBelongsToBundle.addAll( bundle.getNets() );
				addNetBundle(bundle);
			}
		}
	}

	/**
	 * Builds a single "load net" command that connects the bundle's pin bundles. The ":0" suffix
	 * refers to the one member of the width-1 bus declared by addPinBundle.
	 */
	public void addNetBundle(RSBNetBundle netB)
	{
		boolean isTop = netB.getDesign().equals( m_systemView.getTopDesign() );
		
		Color c = UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.RSB_INTERFACE_CONNECTION );
		String colorStr = SystemBuilderView.getNlviewColorString( c );

		NlviewArgList argList = new NlviewArgList();
		argList.append( "load" );
		argList.append( "net" );
		argList.append( m_systemView.getHierName( netB ) );
		for (RSBPinBundle pinB: netB.getPinBundles())
		{
			RSBBlock blk = pinB.getBlock();
			// A pin bundle on the hierarchical block whose own design is this net's design is the
			// design's external side. At the top that side is a plain port; inside a sub-design it
			// is a hierPin of that block.
			boolean isExternalPort = blk instanceof RSBHierarchicalBlock
					&& ((RSBHierarchicalBlock)blk).getDesign().equals( netB.getDesign() );
			
			if (isExternalPort)
			{
				if (isTop)
				{
					argList.append( "-port" );
					argList.append( pinB.getName() );
				}
				else
				{
					argList.append( "-hierPin" );
					argList.append( m_systemView.getHierName(blk) );
					argList.append( pinB.getName()+":0" );
				}
			}
			else
			{
				argList.append( "-pin" );
				argList.append( m_systemView.getHierName(blk) );
				argList.append( pinB.getName()+":0"  );
			}
		}

		// only one pin bundle: add the other block pins of the bundled nets individually
		if (netB.getPinBundles().size() == 1)
		{
			// With only one pin bundle the bundled net would have a single end. The block pins of
			// the member nets that are outside that bundle are therefore attached one by one, and
			// external ports and interfaces are skipped.
			RSBPinBundle pinB = netB.getPinBundles().get( 0 );
			for (RSBBase net: netB.getNets()) 
			{
				if (net instanceof RSBNet)
				{
					for (RSBBasePort pin : ((RSBNet) net).getPorts())
					{
						if (pin instanceof RSBExternalPort) continue;
						if (!pinB.getPins().contains( pin ))
						{
							argList.append( "-pin" );
							argList.append( m_systemView.getHierName( ((RSBBlockPort)pin).getParent() ) );
							// Scalar ports are referenced by plain name, while bus ports take
							// ":0".
							argList.append( pin.getName() + (pin.isScalar() ? "" : ":0") );
						}
					}
				}
				else if (net instanceof RSBInterfaceConnection)
				{
					for (RSBBaseInterface intf : ((RSBInterfaceConnection) net).getInterfaces())
					{
						if (intf instanceof RSBExternalInterface) continue;
						if (!pinB.getPins().contains( intf ))
						{
							argList.append( "-pin" );
							argList.append( m_systemView.getHierName( ((RSBBlockInterface)intf).getParent() ) );
							argList.append( intf.getName() );
						}
					}
				}
			}
		}
				
		// The dashed style and width 4 apply the same look to every net bundle, in the
		// interface-connection color.
		argList.append( "-attr" );
		argList.append( "@color" );
		argList.append( colorStr );
		argList.append( "-attr" );
		argList.append( "@style" );
		argList.append( "dashed2" );
		
		argList.append( "-attr" );
		argList.append( "@width");
		argList.append( "4");
		m_systemView.nlviewTraceCommandLine( argList, false );
	}
	
	/**
	 * Appends "pinBus <name> <dir> 1 <name>:0", a bus of width 1 whose only member is the name
	 * used by addNetBundle.
	 */
	public void addPinBundle(RSBPinBundle bundle, NlviewArgList argList)
	{
		argList.append( "pinBus" );
		String name = bundle.getName();
		argList.append( name );
		RSBPortDirection dir = bundle.getDirection();
		
		// With RSB_AVOID_LOOPS on, the direction gets the suffix .mleft for input, .mright for
		// output and .movable for any other direction.
		boolean avoidLoops = m_systemView.getUserPreference("RSB_AVOID_LOOPS", false);
		String uleft = avoidLoops ? ".mleft" : "";
		String uright = avoidLoops ? ".mright" : "";
		String movable = avoidLoops ? ".movable" : "";

		if (dir.equals(RSBPortDirection.INPUT)) 
			argList.append( "in" + uleft );
		else if (dir.equals(RSBPortDirection.OUTPUT)) 
			argList.append( "out" + uright );
		else
		{ 
			argList.append( "inout" + movable);
		}

		argList.append( "1" );
		argList.append( name+":0" );
	}
	
	
	/**
	 * Grouping key for nets. hashCode covers only the block set, while equals compares only type,
	 * direction and the hardened flag. A HashMap therefore puts two nets into one group only when
	 * both hashCode and equals agree.
	 */
	public class RSBNetGroupData
	{
		private HashSet<RSBBlock> m_blocks;
		private Object m_type;
		private Object m_direction;
		private boolean m_isHardnedNet;

		public RSBNetGroupData(HashSet<RSBBlock> blocks, Object type, Object dir, boolean hardNet)
		{
			m_blocks = blocks;
			m_type = type;
			m_direction = dir;
			m_isHardnedNet = hardNet;
		}
		
		public boolean isHardnedNet() { return m_isHardnedNet; }
		
		@Override
		public boolean equals(Object obj)
		{
			// For any other kind of object the check falls back to Object identity.
			if (!(obj instanceof RSBNetGroupData)) return super.equals( obj );
			RSBNetGroupData other = (RSBNetGroupData) obj;

			boolean eq1 = (m_type == null && other.m_type == null);
			eq1 = eq1 || (m_type != null && other.m_type != null && m_type.equals( other.m_type ));
			boolean eq2 = (m_direction == null && other.m_direction == null);
			eq2 = eq2 || (m_direction != null && other.m_direction != null && m_direction.equals( other.m_direction ));
			boolean eq3 = m_isHardnedNet == other.m_isHardnedNet;
			return eq1 && eq2 && eq3; 
		}
		
		@Override
		public int hashCode()
		{
			return m_blocks.hashCode(); 
		}
	}
		
	/**
	 * Returns the net bundles of one design. extPinB holds the pin bundles inherited from the
	 * design's parent block and is empty for the top design.
	 */
	private ArrayList<RSBNetBundle> getNetBundle(RSBDesign design, boolean isTopDesign, ArrayList<RSBPinBundle> extPinB)
	{
		boolean isSplitByDir = m_systemView.getUserPreference("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", false);
		boolean isSplitByType = m_systemView.getUserPreference("RSB_BUNDLE_NETS_BY_TYPE", false);
		boolean groupHardenedNets = m_systemView.getUserPreference("RSB_BUNDLE_HARDENED_CONNECTIONS", false);

		ArrayList<RSBNetBundle> arr = new ArrayList<>();


		// 1) group nets according to blocks and class (type, signal ) 
		HashMap<RSBNetGroupData, ArrayList<RSBBase>> blockMap = new HashMap<RSBNetGroupData, ArrayList<RSBBase>>();
		for (RSBInterfaceConnection conn : design.createInterfaceConnectionIter())
		{
			// Collects the blocks a connection touches. In a sub-design, external interfaces are
			// replaced by their associated block interface, so the block that owns that interface
			// is recorded in their place.
			HashSet<RSBBlock> blks = new HashSet<RSBBlock>();
			for (RSBBaseInterface intf : conn.getInterfaces())
			{
				if (intf instanceof RSBExternalInterface && !isTopDesign)
				{
					intf = ((RSBExternalInterface)intf).getAssocBlockInterface();
				}

				if (intf instanceof RSBBlockInterface)
				{
					blks.add( ((RSBBlockInterface)intf ).getParent() );
				}
				else // can only be RSBExternalInterface
				{
					blks.add( design.getParent() );
				}
			}
			
			Object typ = isSplitByType ? conn.getDisplayType() : null;
			Object dir = isSplitByDir ? conn.getDriverBlock() : null;
			boolean hardNet = false;
			// With RSB_BUNDLE_HARDENED_CONNECTIONS on, the type and direction of hardened
			// connections are cleared. Hardened connections between the same blocks then group
			// together whatever the split preferences are, but stay apart from non-hardened ones.
			if (groupHardenedNets && conn.isHardenedConnection())
			{
				typ = null;
				dir = null;
				hardNet = true;
			}
			
			RSBNetGroupData key = new RSBNetGroupData( blks, typ, dir, hardNet );
			ArrayList<RSBBase> val = blockMap.computeIfAbsent( key, k -> new ArrayList<RSBBase>() );
			val.add( conn );
		}
		
		HashSet<RSBInterfaceConnection> toRemove = new HashSet<RSBInterfaceConnection>();
		for (RSBNet net : design.createNetIter()) 
		{
			HashSet<RSBBlock> blks = new HashSet<RSBBlock>();
			
			// skip nets whose ports are part of an interface
			boolean isPartOfInterface = false;
			// A net with any port inside an interface is left out entirely, and that interface's
			// connection is queued for removal from every group. Blocks added before the loop
			// breaks are discarded with blks.
			for (RSBBasePort port : net.getPorts())
			{
				if (port instanceof RSBExternalPort && !isTopDesign)
				{
					port = ((RSBExternalPort)port).getAssociatedBlockPort();
				}

				if ( ! port.isPartOfInterface() )
				{
					if (port instanceof RSBBlockPort)
					{
						blks.add( ((RSBBlockPort)port).getParent() );
					}
					else // can only be RSBExternalPort
					{
						blks.add( design.getParent() );
					}
				}
				else
				{
					isPartOfInterface = true;
					RSBInterfaceConnection conn = port.getParentInterface().getInterfaceConnection();
					if (conn != null) {
						toRemove.add( conn );
					}
					break;
				}
			}
			
			if (!isPartOfInterface)
			{
				Object typ = isSplitByType ? net.getInferredPortType() : null;
				Object dir = isSplitByDir ? net.getDriverBlock() : null;
				boolean hardNet = false;
				if (groupHardenedNets && net.isHardnedNet())
				{
					typ = null;
					dir = null;
					hardNet = true;
				}
				
				RSBNetGroupData key = new RSBNetGroupData( blks, typ, dir, hardNet );
				ArrayList<RSBBase> val = blockMap.computeIfAbsent( key, k -> new ArrayList<RSBBase>() );
				val.add( net );
			}
		}
		
		// Named bundles share one counter, for example netgroup_1 and then hardened_netgroup_2.
		// The order follows HashMap iteration.
		int i = 1;
		for (Map.Entry<RSBNetGroupData, ArrayList<RSBBase>> blockData : blockMap.entrySet()) 
		{
			RSBNetGroupData block = blockData.getKey();
			ArrayList<RSBBase> nets = blockData.getValue();

			// Connections queued while scanning nets are dropped here, after all groups exist.
			// Only groups still holding two or more members become bundles.
			nets.removeAll( toRemove );
			
			if (nets.size() > 1) // don't create if only 1 or no net
			{
			// The bundle receives the pin bundles cached for the design's parent block. For the
			// top design's first build that value is null, because the top design stores it only
			// after this method returns.
			RSBNetBundle bundle = new RSBNetBundle( (block.isHardnedNet() ? "hardened_netgroup_" : "netgroup_") + i++ , design, nets, m_pinBundles.get( design.getParent() ), true );
			arr.add( bundle );
			}
		}
		
		// remove bundles whose external pin bundle is not one of the given external pin bundles
		if (extPinB.size() > 0)
		{
			// In a sub-design, a bundle is kept only if its first pin bundle on the design's
			// parent block is one of the inherited ones. Bundles that do not touch the parent
			// block are always kept.
			ArrayList<RSBNetBundle> unmatched = new ArrayList<RSBNetBundle>();
			for (RSBNetBundle bundle :  arr)
			{
				for (RSBPinBundle pinB : bundle.getPinBundles())
				{
					if (pinB.getBlock().equals( design.getParent() ))
					{
						if (!extPinB.contains( pinB ))
						{
							unmatched.add( bundle );
						}
						break;
					}
				}
			}
			arr.removeAll( unmatched );
		}


		//create bundles with unmatched external pins 
		ArrayList<RSBPinBundle> pinBundles = new ArrayList<RSBPinBundle>();
		for (RSBNetBundle netB : arr)
		{
			pinBundles.addAll( netB.getPinBundles() );
		}

		for (RSBPinBundle pinB : extPinB) 
		{
			// Each inherited pin bundle that no remaining net bundle uses gets a bundle of its
			// own. That bundle is built from the nets behind its pins, so the outer bundle still
			// continues inside the design.
			if (!pinBundles.contains( pinB )) // not found in internal bundles => unmatched
			{
				ArrayList<RSBBase> nets = new ArrayList<RSBBase>();
				HashMap<RSBBlock, HashSet<RSBBase>> blockPins = new HashMap<RSBBlock, HashSet<RSBBase>>();

				for (RSBBase port : pinB.getPins())
				{
					if (port instanceof RSBBlockPort)
					{
						// Each block port is followed through its external port to that port's
						// first net. The block ports on that net are then gathered per owning
						// block.
						RSBNet net = ((RSBBlockPort)port).getAssociatedExternalPort().getFirstNet();
						if (net != null)
						{
							nets.add( net );

							for (RSBBasePort pin : net.getPorts())
							{
								if (pin instanceof RSBBlockPort)
								{
									HashSet<RSBBase> val = blockPins.computeIfAbsent( ((RSBBlockPort)pin).getParent(), k -> new HashSet<>() );
									val.add( pin );
								}
							}
						}
					}
					else if (port instanceof RSBBlockInterface)
					{
						RSBInterfaceConnection conn = ((RSBBlockInterface)port).getAssocExternalInterface().getInterfaceConnection();
						if (conn != null)
						{
							nets.add( conn );
							for (RSBBaseInterface intf : conn.getInterfaces())
							{
								if (intf instanceof RSBBlockInterface)
								{
									HashSet<RSBBase> val = blockPins.computeIfAbsent( ((RSBBlockInterface)intf).getParent(), k -> new HashSet<>() );
									val.add( intf );
								}
							}
						}
					}
				}
				
				if (nets.size() > 0)
				{
					ArrayList<RSBPinBundle> sameBlockPinB = new ArrayList<>();
					sameBlockPinB.add( pinB );
					for (Map.Entry<RSBBlock, HashSet<RSBBase>> entry : blockPins.entrySet())
					{
						// Pin bundles created here have an empty name. getPinBundles numbers them
						// later.
						sameBlockPinB.add( new RSBPinBundle("", entry.getKey(), entry.getValue()) );
					}

					// These bundles pass false as the last argument, where bundles built from
					// groups pass true, and they continue the same counter.
					RSBNetBundle bundle = new RSBNetBundle( "netgroup_" + i++, design, nets, sameBlockPinB, false );
					arr.add( bundle );
				}
			}
		}

		return arr;
	}

	/**
	 * Regroups pin bundles by block. Unnamed ones are numbered per block from 1, so a block
	 * holding "", "x", "" passes 1 and then 2 to setName, and "x" is left unchanged.
	 */
	public HashMap<RSBBlock, ArrayList<RSBPinBundle>> getPinBundles(ArrayList<RSBNetBundle> netBundles)
	{
		HashMap<RSBBlock, ArrayList<RSBPinBundle>> pinBundles = new HashMap<RSBBlock, ArrayList<RSBPinBundle>>();

		for (RSBNetBundle bundle : netBundles)
		{
			for (RSBPinBundle pinBundle : bundle.getPinBundles())
			{
				ArrayList<RSBPinBundle> val = pinBundles.computeIfAbsent( pinBundle.getBlock(), k -> new ArrayList<RSBPinBundle>() );
				val.add( pinBundle );
			}
		}
		
		for (ArrayList<RSBPinBundle> col : pinBundles.values())
		{
			int i = 1;
			for (RSBPinBundle pinB : col)
			{
				if (pinB.getName().isEmpty())
				{
					pinB.setName( i++ );
				}
			}
		}
		return pinBundles;
	}

	
	/**
	 * The top design is processed first, then the expanded designs. A bundle is hidden only if
	 * each of its members is a hidden net, a hidden connection, a connection of a hidden type or
	 * VLNV, or a net whose inferred port type is hidden.
	 */
	public void hideBundleNets()
	{
		ArrayList<RSBDesign> arr = new ArrayList<RSBDesign>( m_systemView.getExpandedDesigns() );
		arr.add( 0, m_systemView.getTopDesign()); // top design first
		
		for (RSBDesign design: arr)	
		{
			Collection<RSBNetBundle> bundles = getNetBundles( design );
			if (bundles != null)
			{
				ArrayList<RSBBase> hiddenNets = new ArrayList<RSBBase>();
				ArrayList<RSBBasePort.PortType> hiddenNetTypes = design.getParent().getHiddenPortTypes( m_system );
				for (RSBNet driverNet : design.getParent().getHiddenNets( m_system ))
				{
					hiddenNets.addAll( driverNet.allNets() );
				}

				for (RSBInterfaceConnection driverConn : design.getParent().getHiddenIntfConn( m_system ))
				{
					hiddenNets.addAll( driverConn.allInterfaceConnections() );
				}

				ArrayList<RSBBaseInterface.InterfaceDisplayType> intfTypes = design.getParent().getHiddenIntfTypes( m_system );
				ArrayList<String> hiddenVlnvs = design.getParent().getHiddenIntfVlnv( m_system );
				
				for (RSBInterfaceConnection conn : design.getSortedInterfaceConn())
				{
					RSBBaseInterface.InterfaceDisplayType type = conn.getDisplayType();
					if (intfTypes.contains( type ) || hiddenVlnvs.contains( conn.getVlnv() ))
					{
						hiddenNets.add( conn );
					}
				}
				
				// A design with no hidden nets and no hidden port types is skipped without
				// checking its bundles.
				if (hiddenNets.size() == 0 && hiddenNetTypes.isEmpty()) continue; // nothing to hide
				
				for (RSBNetBundle netB : bundles)
				{
					boolean hide = true;
					for (RSBBase net : netB.getNets())
					{
						if (!( hiddenNets.contains( net ) || ( net instanceof RSBNet && hiddenNetTypes.contains( ((RSBNet)net).getInferredPortType() ))))
						{
							hide = false;
							break;
						}
					}
					if (hide)
					{
						hideBundleNet( netB );
					}
				}
			}
		}
	}

	/**
	 * Hides the bundle net itself. Unless pins of hidden nets are set to be displayed, it also
	 * hides the pin bundles whose first pin is a block port, so interface pin bundles stay
	 * visible.
	 */
	private void hideBundleNet(RSBNetBundle netB)
	{
		NlviewArgList argList = new NlviewArgList();
		argList.append( "flag" );
		argList.append( m_systemView.getObjectId( netB ).merge() ); 
		argList.append( "-hide" );
		m_systemView.nlviewTraceCommandLine( argList, false );
		
		if (!m_systemView.getAttributeDisplaySettings().isDisplayPinsOfHiddenMetsg())
		{
			for (RSBPinBundle port: netB.getPinBundles())
			{
				if (port.getPins().iterator().next() instanceof RSBBlockPort)
				{
					argList = new NlviewArgList();
					argList.append( "flag" );
					argList.append( m_systemView.getObjectId( port ).merge() );
					argList.append( "-hide" );
					m_systemView.nlviewTraceCommandLine( argList, false );
				}
			}
		}
	}

	/**
	 * Empties all three caches, so the next getPinBundle rebuilds bundles from the current
	 * preferences.
	 */
	public void clear() {
		m_netBundles.clear();
		m_pinBundles.clear();
		m_portBelongsToBundle.clear();
	}
	
	/**
	 * Also drops the view and system references. Any later call that reaches them throws
	 * NullPointerException.
	 */
	public void cleanup() 
	{
		clear();
		m_system = null;
		m_systemView = null;
	}
}
