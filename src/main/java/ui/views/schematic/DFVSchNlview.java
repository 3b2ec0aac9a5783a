/*
 * Drives the dataflow viewer schematic page on the Nlview widget. showSchematic resets the
 * grouping, then hides or unhides the global clock pins, then issues one show.
 * groupConnections(true) searches all nets and groups them by their dfv_common_bus property. In
 * each group it colours the nets whose parent net matches the first net's parent and unloads the
 * rest, recording them in four maps keyed by that parent net. groupConnections(false) adds the
 * hidden nets back and empties those maps. The two public getters read the maps for a given net's
 * parent, so they reflect only the latest grouping pass.
 */
package ui.views.schematic;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.dbcontext.DBContext;
import ui.project.Design;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.properties.tcl.TclDataProvider;

// -----------------------------------------------------------------------------
/**
 *
 * DFVSchNlview: Schematic page of the dataflow viewer.
 *
 */
// -----------------------------------------------------------------------------
public class DFVSchNlview extends NetlistSchNlview{
	/**
	 * Keyed by the parent net of each group's first net; holds the group's nets that were unloaded
	 * from the view.
	 */
	private HashMap<AHNet, ArrayList<AHNet>> m_netToHiddenNetsMap = new HashMap<AHNet, ArrayList<AHNet>>();
	/**
	 * Parent nets of those hidden nets; being a set, a parent shared by several hidden nets
	 * appears once.
	 */
	private HashMap<AHNet, HashSet<AHNet>> 	m_netToHiddenParentNetsMap = new HashMap<AHNet, HashSet<AHNet>>();
	/**
	 * Hierarchical names of the buses that hidden parent bits belong to, with '|' replaced by '/'.
	 */
	private HashMap<AHNet, HashSet<String>> 	m_netToHiddenBusMap = new HashMap<AHNet, HashSet<String>>();	
	/**
	 * Group nets kept on view and coloured.
	 */
	private HashMap<AHNet, ArrayList<AHNet>> m_netToShownNetsMap = new HashMap<AHNet, ArrayList<AHNet>>();

    // -----------------------------------------------------------------------------
    /**
     * Constructor
     *
     * @param projTab
     * @param width
     * @param height
     * @param sv
     * @param modeType
     * @param logFileName
     * @param ignoreInput
     * @param painter
     */
    // -----------------------------------------------------------------------------
	public DFVSchNlview(ProjectTab projTab, int width, int height, SchematicView sv, int modeType, String logFileName, boolean ignoreInput, CustomPaint painter) {
		super( projTab, width, height, sv,  modeType,  logFileName,  ignoreInput, painter);				
	}
	
    // -----------------------------------------------------------------------------
    /**
     * getDBCOntext
     *
     */
    // -----------------------------------------------------------------------------
    @Override
	protected DBContext getDBCOntext() {
        // The casts require m_baseTab to be a ProjectTab.
        Design d = ((ProjectTab)m_baseTab).getDesign();
        Floorplan nonRtlFloorplan = null;
        // The non-RTL floorplan is set only when an elaborated RTL design exists; otherwise
        // DBContext receives null for it.
        if( ((ProjectTab)m_baseTab).getProject().getElaboratedRTLDesign() != null ) {
        	nonRtlFloorplan = ((ProjectTab)m_baseTab).getProject().getElaboratedRTLDesign().getFloorplan();
        }        
        return new DBContext( d.getFloorplan(), nonRtlFloorplan, d.getSrcSet());
    }	
	
    @Override
	public void showSchematic() {
		// Both inner steps run before the final show, and resetGroupConnections passes
		// runShowCommand false, so the page is redrawn once.
		resetGroupConnections();
		showDFVClockNets(m_schematicView.getLayersView().showDFVClockNets());
		nlviewCommand("show");		
	}
	 
	

    /**
     * Create the drop down menu for schematic selection (customized for this page)
     *
     */
    @Override
	protected SchMenuAndMouse createSchMenuAndMouse(BaseTab tab) {
    	return new DFVSchMenuAndMouse(this, (ProjectTab)tab);
    }
    
    public void resetGroupConnections() {
    	// Runs only in dataflow viewer mode with grouping on. Ungrouping first restores the nets
    	// hidden by the previous pass, and regrouping then starts from empty maps; neither call
    	// issues show.
    	if( m_schematicView.getLayersView().isGroupConnections() && m_schematicView.isDataflowViewerMode() ) {
				groupConnections(false, false);
				groupConnections(true, false);
		}   
    	
    
    }
    private void getScalarPinsOrNets(ArrayList<Selectable> col, boolean isPin) {
        getNetlist();
		getCellview();        
        
        // Nlview returns the matches as a single list string, which is split into items below.
        String res = isPin ? nlviewCommand("search", "pin", "*", "*" ) :   nlviewCommand("search", "net", "*" ) ;  
        NlviewArgList argList = new NlviewArgList();
		
		try {
			argList.split(res);
		} catch (NlviewArgListException e) {
			System.out.println("Exception ");		
		}
		
		for (int i = 0; i < argList.length(); ++i) {
			// Each list item is resolved to netlist objects, which are appended to col.
			m_schematicView.getObjectsFromString(argList.item(i), col);
			
		}
		
    }
    
    /**
     * Collects names only for pins on global clock nets, as instance hierarchy name, a space, then
     * pin name; for example, instance name A with pin P gives "A P".
     */
    private void getNamesOfPins(ArrayList<Selectable> pins, ArrayList<String> pinNames) {
		
		for (Selectable obj : pins ) {
    		// The cast holds when pins came from the pin search in getScalarPinsOrNets.
    		AHInstTerm ahPin = (AHInstTerm) obj;

    		AHNet ahNet = ahPin.getNet();
    		if (ahNet != null) {
	    		if (ahNet.getSigType() == AHNet.SigType.GLOBAL_CLOCK) {
	    			AHInstance ahInst = ahPin.getInstanceAH();
	    			String name = m_schematicView.getHierName( getNetlist(), ahInst);
					name += " ";
					name += ahPin.getName(); 
					pinNames.add(name);
	    		}
    		}
    	}
    	
    }
    
    
    private void getNamesOfNets(ArrayList<Selectable> nets, ArrayList<String> netNames) {
		
		for (Selectable obj : nets ) {
    		AHNet ahPin = (AHNet)obj;    		
			String name = m_schematicView.getHierName( getNetlist(), ahPin);
					netNames.add(name);
	    }
    }
    
    
    public void showDFVClockNets(boolean showClockNets) {
    	
    	// The flag commands sit between increment and show, so the visibility change is applied as
    	// one update.
    	commandLine("increment");    	
    	
    	ArrayList<Selectable> pins = new ArrayList<Selectable>();
    	ArrayList<String> pinNames = new ArrayList<String>();    	
    	getScalarPinsOrNets(pins, true);
    	getNamesOfPins(pins, pinNames);

    	for (String nm : pinNames) {
    		    		    	
    		// For example, with showClockNets false and name "A P", this sends flag {pin A P}
    		// -hide.
    		commandLine("flag {pin " + nm + "} " + (showClockNets ? "-unhide" : "-hide"));    
    		
    	}

    	commandLine("show");   
    	
    	
    }
    
    
    public void groupConnections(boolean isGroupConnections, boolean runShowCommand) {
    	AHNetlist ahNetlist = getNetlist();
        AHCellview ahCellview = getCellview();
        // Without a netlist or cellview, nothing is reapplied, grouped or shown.
        if( ahNetlist == null || ahCellview == null )
            return;     // If netlist or cellview is null, just return

        // Attributes, highlight, selection and instance colours are reapplied before grouping in
        // either direction.
        commandLine("ictrl update -attr");
        applyHighlight();
        applySelection();
        m_schematicView.applyExpandInstanceColor();
        
    	if (isGroupConnections) {
    		String res = nlviewCommand("search", "net", "*" );    		    		
    		commandLine("increment");
    		NlviewArgList argList = new NlviewArgList();
    		ArrayList<Selectable> col = new ArrayList<Selectable>();
    		try {
    			argList.split(res);
    		} catch (NlviewArgListException e) {
    			System.out.println("Exception ");		
    		}
    		
    		    		
    		for (int i = 0; i < argList.length(); ++i) {
    			// Every search item is resolved into col, which feeds the grouping below.
    			m_schematicView.getObjectsFromString(argList.item(i), col);
    			
    			NlviewArgList argListNet = new NlviewArgList();
    			try {
    	    		argListNet.split(argList.item(i));
    	    	} catch (NlviewArgListException e) {
    	    			System.out.println("Exception ");		
    	    	};
    			
    		}
    		// With no resolved nets there is nothing to group, but show may still run below.
    		if (col.size() > 0) {
    		TclDataProvider tclDataProvider = new TclDataProvider(((ProjectTab) m_baseTab).getDesign()); 
    		HashMap<Integer, ArrayList<AHNet>> intToCommonPaths = new HashMap<Integer, ArrayList<AHNet>>();
    		
    		for (Selectable obj : col ) {
        		AHNet ahNet = (AHNet)obj;
        		// Nets are grouped by the integer value of dfv_common_bus, and a null value or -1
        		// leaves a net out. For example, n1 and n2 with value 3 and n3 with value 5 give
        		// {3:[n1,n2], 5:[n3]}.
        		Object value = tclDataProvider.getValue(ahNet, "dfv_common_bus");
        		if (value != null) {
        			// The unboxing cast requires the property value to be an Integer.
        			int intVal = (int)value;
        			if ( intVal != -1 ) {
        				String objName = m_schematicView != null ? m_schematicView.getHierName(ahNetlist, ahCellview, ahNet) : null;
        				if ( intToCommonPaths.get(intVal) == null ) {
        					intToCommonPaths.put(intVal, new  ArrayList<AHNet>());
        				}
        				intToCommonPaths.get(intVal).add(ahNet);
        			}        			
        		}
        	}
    		for (Map.Entry<Integer, ArrayList<AHNet>> entry : intToCommonPaths.entrySet()) {
    		    Integer dfvAttributeValue = entry.getKey(); 
    		    ArrayList<AHNet> commonPathNets = entry.getValue();
    		    // The group's reference parent is the parent of its first net, in the order the
    		    // search returned them.
    		    AHNet ahNetParent = commonPathNets.get(0).getParentNet(ahNetlist);
    		    String objName = m_schematicView.getHierName(ahNetlist, ahCellview, commonPathNets.get(0));
				String objNameParent = m_schematicView.getHierName(ahNetlist, ahCellview, ahNetParent);
				String objBusName = "";
				if (AHNet.isBusNetBit(ahNetParent)) {
					objBusName = m_schematicView.getHierName(ahNetlist, ahCellview, AHNet.getBusNetFromBit(ahNetParent));				
				}
    		    ArrayList<AHNet> localHiddenNets = new ArrayList<AHNet>();
    		    ArrayList<AHNet> localShownNets = new ArrayList<AHNet>();
				   		    for (int i = 0; i < commonPathNets.size(); i++) {
					AHNet ahNetCommon = commonPathNets.get(i);
					AHNet ahNetLocalParent = commonPathNets.get(i).getParentNet(ahNetlist);
					objName = m_schematicView.getHierName(ahNetlist, ahCellview, commonPathNets.get(i));
					String objNameParentInternal = m_schematicView.getHierName(ahNetlist, ahCellview, ahNetLocalParent);
					String objBusNameInternal = "";
					if (AHNet.isBusNetBit(ahNetLocalParent)) {
						objBusNameInternal = m_schematicView.getHierName(ahNetlist, ahCellview, AHNet.getBusNetFromBit(ahNetLocalParent));				
					}
					
					// Parents are compared by hierarchical name: a group [n1,n2,n3] whose parents
					// are P, P and Q shows n1 and n2 and hides n3.
					if (objNameParentInternal.equals(objNameParent)) {
						localShownNets.add(ahNetCommon);												
					} else {
						localHiddenNets.add(ahNetCommon);
					}					
    		    }
    		   if (localShownNets.size() == 0) {
    			   System.out.println("Found Null");
    			   
    		   } else {
    			   // A group whose nets all share the reference parent hides nothing and is not
    			   // recorded.
    			   if (localHiddenNets.size() != 0) {
    				   // All four maps get the key together, so a key present in
    				   // m_netToHiddenNetsMap also has entries in the other three.
    				   if (m_netToHiddenNetsMap.get(ahNetParent) == null) {
    	        			m_netToHiddenNetsMap.put(ahNetParent,  new ArrayList<AHNet>());
    	        			m_netToHiddenParentNetsMap.put(ahNetParent, new HashSet<AHNet>());
    	        			m_netToHiddenBusMap.put(ahNetParent, new HashSet<String>());
    	        			m_netToShownNetsMap.put(ahNetParent, new ArrayList<AHNet>());
    	    		    }
    				   for (AHNet hiddenNet : localHiddenNets) {
    					   m_netToHiddenNetsMap.get(ahNetParent).add(hiddenNet);
    					   AHNet hiddenParentNet = hiddenNet.getParentNet(ahNetlist);
    					   m_netToHiddenParentNetsMap.get(ahNetParent).add(hiddenParentNet);
    					   if (AHNet.isBusNetBit(hiddenParentNet)){
    						   String busHierName = m_schematicView.getHierName(ahNetlist, ahCellview, AHNet.getBusNetFromBit(hiddenParentNet));
    						   // For example, "a|b" becomes "a/b".
    						   String busHierNameWithSlash = busHierName.replaceAll("\\|", "\\/");
    						   m_netToHiddenBusMap.get(ahNetParent).add(busHierNameWithSlash);
    					   } 
    					   // The unloaded net stays out of the view until the ungroup branch adds
    					   // it back with ictrl add.
    					   unloadSelectable(hiddenNet);
    				   }
		    		    for (AHNet shownNet : localShownNets) {
		    		    	m_netToShownNetsMap.get(ahNetParent).add(shownNet);
		    		    	String objNameToColour = m_schematicView.getHierName(ahNetlist, ahCellview, shownNet);
		    		    	// Shown nets are marked with a fixed colour through an attribute
		    		    	// command.
		    		    	commandLine("attribute \"net " + objNameToColour + "\" -attr @color #3df70a");
			    		} 
    			   }
    		   }
	    		
    		    
    		    
    		}
    		
    		}
    		if (runShowCommand) {
    			nlviewCommand("show");
    		}
    	
    	}
    	else if (m_netToHiddenNetsMap.size() > 0) {
    		commandLine("increment");
    		for (Map.Entry<AHNet, ArrayList<AHNet>> e : m_netToHiddenNetsMap.entrySet()) {
    			ArrayList<AHNet> hiddenNets = e.getValue();
    			for (AHNet ahNet : hiddenNets) {
    				 	NlviewArgList argList = new NlviewArgList();
    				 	// selectNet fills argList with the net's Nlview identifier, whose first
    				 	// item is passed to ictrl add.
    				 	selectNet(ahNet, ahCellview, ahNetlist, argList);
    			    	String netId = argList.item(0);   
    			    	nlviewCommand("ictrl", "add", netId, null, null, null, false); 
    			}
    		}
    		
    		// Once the nets are restored, the hidden, hidden-parent and shown maps are emptied.
    		m_netToHiddenNetsMap.clear();
    		m_netToHiddenParentNetsMap.clear();
    		m_netToShownNetsMap.clear();
    		if (runShowCommand) {
    			nlviewCommand("show");
    		}
    		
    	}
    	
      }
    /**
     * Looks up the group by this net's parent. On a match it returns the stored set itself, so
     * changing it changes the view's state; otherwise it returns a new empty set.
     */
    public HashSet<AHNet> getDataFlowViewerHiddenNets(AHNet ahNet) {
    	HashSet<AHNet> hiddenNets = new HashSet<AHNet>();
    	AHNet parentNet = ahNet.getParentNet(getNetlist()); 
    	if (m_netToHiddenParentNetsMap.containsKey(parentNet)) {
    		hiddenNets = m_netToHiddenParentNetsMap.get(parentNet);
    	}    	
    	return hiddenNets;
    }
    
    /**
     * The key test uses the hidden-parent map, but the value comes from the bus map;
     * groupConnections always adds a key to both together, so the lookup finds a set whenever the
     * test passes.
     */
    public HashSet<String> getDataFlowViewerHiddenBusNets(AHNet ahNet) {
    	HashSet<String> hiddenNets = new HashSet<String>();
    	AHNet parentNet = ahNet.getParentNet(getNetlist()); 
    	if (m_netToHiddenParentNetsMap.containsKey(parentNet)) {
    		hiddenNets = m_netToHiddenBusMap.get(parentNet);
    	}    	
    	return hiddenNets;
    }

}
