/*
 * Builds and fills a single "General" property tab for a NoC traffic instance, showing its name,
 * the NoC component it sits on, and its site constraint with a browse button. createPropertyPanels
 * lays out the widgets, and initPropertyPanels stores the instance and then fills them through
 * initGeneralPanel. The constraint is read from and written to the PHYSICAL_LOC parameter of the
 * instance's interface pins in the system design, as colon-joined component names. When the
 * project tab has a floorplan, the browse button opens a site chooser instead, and the shown
 * component comes from the floorplan's NoC constraint manager.
 */
package ui.dlg.noc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.device.site.Site;
import ui.data.noc.NocComponent;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficInst;
import ui.data.systembuilder.RSBAggregator;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.pairstrstr;

public class NocTrafficInstPropPanel extends PAPropertyPanels {
	
	// General panel
	public static final int GENERAL_PANEL = 0;
	
	public static final int NUM_OF_PANELS = 1;
	private ScrollableGridPanel m_generalPanel;
	
	private HTextField m_nameTF;
	private NocTrafficInst m_trafficInst;
	
    private SelectableLabel m_nocComp;
    private SelectableLabel m_location;
    private HFolder m_locationFolder;
    private AbstractButton m_chooseLocbtn;

    public NocTrafficInstPropPanel(ProjectTab projTabView, Component parentComp) {
        super(projTabView, parentComp);
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }

    @Override
    protected void createPropertyPanels () {
    	createGeneralPanel();
    }
    
    private void createGeneralPanel () {
    	m_generalPanel = new ScrollableGridPanel();
    	GridPanel gp = m_generalPanel.getGridPanel();
    	int gridx = 0;
    	int gridy = 0;
    	String tip = "Name";
    	String propName = "Name: ";
    	String propValue = "";
    	m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, 
    			PAResourceItoN.NocTrafficInstPropPanel_NAME, true, false);
    	// The "NoC Site:" caption and its label are used only when there is no floorplan; the
    	// label is still added and then hidden, so the rows below keep their positions.
    	if (m_floorplan == null) {
    		gp.createLabel(0, gridy, "NoC Site:");
    	}
        m_nocComp = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_nocComp, false);
        m_nocComp.setVisible(m_floorplan == null);
        gp.createLabel(0, gridy, "NoC Site Constraint:");
        // When the label has any width, it copies the component label's preferred size so both
        // value rows line up; a zero-width size is returned unchanged.
        m_location = new SelectableLabel(m_projTab, m_parent) {
            @Override
            public Dimension getPreferredSize() {
                Dimension dm = super.getPreferredSize();
                if (dm.getWidth() > 0.0) {
                    dm = m_nocComp.getPreferredSize();
                }
                return dm;
            }
        };
        JPanel panel = new JPanel(new BorderLayout(5,5));
        panel.add(m_location, BorderLayout.CENTER);
        tip = "Choose NoC sites";
        // The button keeps its own width but takes the component label's height, so the row does
        // not grow taller than the label rows.
        m_chooseLocbtn = new HMoreButton(PAResourceItoN.NocTrafficInstPropPanel_CHOOSE_NOC_SITES) {
            @Override
            public Dimension getPreferredSize() {
                Dimension dm = super.getPreferredSize();
                if (dm.getWidth() > 0.0) {
                    dm.height = m_nocComp.getPreferredSize().height;
                }
                return dm;
            }
        };
        // Under the upgraded look and feel, a hyperlink button replaces the size-matched button;
        // this happens before the listener is attached, so the listener goes on the button that is
        // actually shown.
        if (HSystem.upgradeLookAndFeel()) {
            m_chooseLocbtn = new HHyperLinkButton("Browse", PAResourceItoN.NocTrafficInstPropPanel_CHOOSE_NOC_SITES);
        }
        m_chooseLocbtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The floorplan is checked at click time, so the same button opens either the site
                // chooser or the component chooser, depending on the tab's state when clicked.
                if (m_projTab.getFloorplan() != null) {
                	showNocSiteChooser();
                } else {
                	showNocComponentChooser();
                }
            }
        });

        panel.add(m_chooseLocbtn, BorderLayout.EAST);
        gp.addComponent(1, gridy, panel, false);
    }
    
	@Override
	protected void initPropertyPanels(Selectable object) {
		// The object must be a NocTrafficInst, or the cast throws; createPanels has to run before
		// initGeneralPanel, which writes into the name field, labels and button.
		m_trafficInst = (NocTrafficInst)object;
		createPanels();
        initGeneralPanel();
	}
	
    private void initGeneralPanel() {
    	m_nameTF.setText(m_trafficInst.getName());
    	m_nameTF.setEditable(false);
    	// The component is taken from the NoC config; with a floorplan, the component of the fixed
    	// site replaces it when such a site exists, and if the result is null the fixed NoC
    	// component is used instead.
    	NocComponent comp = null;
    	if (m_projTab.getNocConfig() != null) {
    		comp = m_projTab.getNocConfig().getComponentForInst(m_trafficInst);
    	}
        if (m_floorplan != null) {
            Site site = m_floorplan.getConstraintsHandler().getNocHIPConstrMgr().getFixedSite(m_projTab, m_floorplan, m_trafficInst);
            if (site != null) {
                comp = m_floorplan.getConstraintsHandler().getNocHIPConstrMgr().getNocComponent(m_projTab, site);
            }
            if (comp == null) {
                comp = m_floorplan.getConstraintsHandler().getNocHIPConstrMgr().getFixedNocComponent(m_projTab, m_floorplan, m_trafficInst);
            }
        }
        if (m_nocComp != null) {
            m_nocComp.init(comp);
        }
        // "Automatic" is what the constraint row shows when no component is named by PHYSICAL_LOC
        // or resolved from the floorplan.
        m_locationFolder = new HFolder(RDISelectableType.NONE, "Automatic");
        m_locationFolder.setIcon(HIcon.SITE);
        ArrayList<NocComponent> comps = getSelectedComps();
        // With a floorplan, the resolved component is appended after the ones parsed from
        // PHYSICAL_LOC, so it can appear twice if both name it.
        if (m_floorplan != null && comp != null) {
        	comps.add(comp);
        }
        if (comps.size() > 0) {
            m_locationFolder = new HFolder(RDISelectableType.NOC_COMPONENTS, getLocParam(comps));
            m_locationFolder.setIcon(HIcon.SITE);
            m_locationFolder.addObjects(comps.iterator());
        }
        m_location.init(m_locationFolder);
        // Because && binds tighter than ||, the button is enabled when the floorplan's constraint
        // manager has an instance for this traffic instance, or when at least one interface pin
        // exists.
        m_chooseLocbtn.setEnabled(m_floorplan != null 
        		&& m_floorplan.getConstraintsHandler().getNocHIPConstrMgr().getInstance(m_projTab, m_trafficInst) != null
        		|| getRSBInterfacePins().size() > 0);
    }
    
    private void showNocComponentChooser () {
    	NocComponent comp = null;
    	if (m_projTab.getNocConfig() != null) {
    		comp = m_projTab.getNocConfig().getComponentForInst(m_trafficInst);
    	}
    	// The candidates are all components of the resolved component's type, or of the traffic
    	// instance's own type when no component is found.
    	ArrayList<NocComponent> arr = m_projTab.getNocModel().getComponentsForType((comp != null ? comp.getType() : m_trafficInst.getType()));
    	NocComponentChooserDialog dlg = new NocComponentChooserDialog(m_parent, "Choose Noc Sites", 
    			arr, getSelectedComps());
    	dlg.showDialog();
    	// On OK, the same PHYSICAL_LOC change goes to every interface pin; selecting components A
    	// and B writes "A:B". Without a system nothing is written, but the panels are still
    	// refreshed.
    	if (dlg.isOK()) {
    		RSBSystem sys = m_projTab.getDesign().getSystem();
    		if (sys != null) {
    			VectorPairstrstr changes = new VectorPairstrstr();
    	    	pairstrstr change = new pairstrstr();
    	    	change.setFirst("PHYSICAL_LOC");
    	    	change.setSecond(getLocParam(dlg.getSelected()));
    	    	changes.push_back(change);
    	    	for (RSBBlockInterface intf : getRSBInterfacePins()) {
    	    		RSBCommands.setRSBIPInterfaceParam(m_project, sys, intf, changes);
    	    	}
    		}
    		m_projTab.getPropertiesView().refreshAllPanels();
    		m_location.updateUI();
    	}
    }
    
    private void showNocSiteChooser () {
    	// The cast expects the project tab to be a FloorplanTab; the click handler calls this only
    	// when the tab reports a floorplan.
    	NocSiteChooserDialog dlg = new NocSiteChooserDialog((FloorplanTab)m_projTab, m_trafficInst);
    	dlg.showDialog();
    }
    
    private ArrayList<RSBBlockInterface> getRSBInterfacePins () {
    	ArrayList<RSBBlockInterface> arr = new ArrayList<RSBBlockInterface>();
    	// The result is an empty list when the design has no system; the pins are those that the
    	// aggregator links between this instance and the system's NoC IP block.
    	RSBSystem sys = m_projTab.getDesign().getSystem();
    	if (sys != null) {
    		RSBBlock blk = sys.getNocIP();
    		arr.addAll(RSBAggregator.getInterfacePins(sys, m_trafficInst, blk));
    	}
    	return arr;
    }
    
    // Components of the first interface pin that names any in PHYSICAL_LOC
    private ArrayList<NocComponent> getSelectedComps () {
    	// Each colon-separated token is looked up by name, then with "_inst0" appended, and tokens
    	// that match neither are dropped. For example, "N1:N2", where only "N2_inst0" exists,
    	// yields that one component.
    	ArrayList<NocComponent> comps = new ArrayList<NocComponent>();
    	ArrayList<RSBBlockInterface> arr = getRSBInterfacePins();
    	if (arr.size() > 0) {
    		NocModel model = m_projTab.getNocModel();
    		for (RSBBlockInterface intf : arr) {
    			String locParam = intf.getParameterValue("PHYSICAL_LOC");
    			if (Strings.isValid(locParam)) {
    				for (String str : Strings.tokenizeString(locParam, ":")) {
    					NocComponent comp = model.getComponent(str);
    					if (comp == null) {
    						comp = model.getComponent(str + "_inst0");
    					}
    					if (comp != null) {
    						comps.add(comp);
    					}
    				}
    			}
    			if (comps.size() > 0) {
    				break;
    			}
    		}
    	}
    	return comps;
    }
    
    /**
     * This joins names with ":" and no leading separator, so [A, B] gives "A:B" and an empty
     * collection gives ""; it is the inverse of the tokenizing in getSelectedComps.
     */
    private String getLocParam (Collection<NocComponent> arr) {
    	StringBuilder builder = new StringBuilder();
		for (NocComponent comp : arr) {
			if (builder.length()>0) {
				builder.append(":");
			}
			builder.append(comp.getName());
		}
		return builder.toString();
    }

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}
	
    @Override
    public JPanel getPanel (int panelIdx) {
        // Only index GENERAL_PANEL is handled here; any other index falls through to the
        // superclass.
        switch (panelIdx) {
        case GENERAL_PANEL:
        	return m_generalPanel;
        }
        return super.getPanel(panelIdx);
    }
    
    @Override
    public String getPanelTitle (int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
        	return "General";
        }
        return super.getPanelTitle(panelIdx);
    }
    
    @Override
    public HResource getPanelResource (int panelIdx) {
    	HResource resource = null;
        String tip = "";
        switch (panelIdx) {
        case GENERAL_PANEL:
    		tip = "General";
    		resource = null;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
            break;
        }
        return resource;
    }
    
    @Override
    public void onApply (int panel) {
        // The general panel's save step runs before the superclass apply for the same index.
        switch (panel) {
        case GENERAL_PANEL:
        	saveGeneralPanel();
            break;
        default:
            break;
        }
        super.onApply(panel);
    }
    
    @Override
    public void onCancel (int panel) {
        // Cancel refills the general panel from the model, which discards anything shown since the
        // last fill.
        switch (panel) {
        case GENERAL_PANEL:
        	initGeneralPanel();
            break;
        default:
            break;
        }
        super.onCancel(panel);
    }
    
    @Override
    public boolean isModified (int panelIdx) {
        // No panel ever reports unsaved edits.
        return false;
    }
    
    private void saveGeneralPanel() {
    }
}
