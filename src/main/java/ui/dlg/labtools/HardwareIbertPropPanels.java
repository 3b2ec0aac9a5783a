/*
 * Shows an IBERT core in three property panels. The general panel holds its name, a selectable
 * label for its device and an editable refresh rate in milliseconds; the inherited Tcl properties
 * panel gets an extra button that refreshes SIO properties; the third is a GT groups table.
 * initPropertyPanels rebuilds the panels fully only when a different object is shown, then refills
 * all three. isGeneralModified and onApply parse the rate text the same way, dropping spaces and
 * treating unparsable text as unchanged, and a changed rate is pushed to the core as a Tcl
 * property.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.labtools.serial.HardwareIbert;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.serial.HardwareSioGtGroupTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.properties.tcl.TclObjectView;

public class HardwareIbertPropPanels extends PAPropertyPanels {

    private static final int GENERAL_PANEL            = 0;
    private static final int TCL_PROPERTIES_PANEL     = 1;
    /**
     * Handled here in getPanel, getPanelTitle and getPanelResource; only index 1 falls through to
     * the superclass.
     */
    private static final int GROUPS_PANEL			  = 2;
    private static final int NUM_PANELS               = 3;
    private HardwareIbert m_ibert;
    private ScrollableGridPanel m_generalPanel;
    private HardwareSioGtGroupTablePanel	  m_groupsPanel;
    private HTextField m_nameTF;
    private SelectableLabel m_deviceLabel;
    private HFormattedTextField m_refreshRateTF;

    public HardwareIbertPropPanels (ProjectTab tab, Component parent) {
        super (tab, parent);
    }

    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

        gp.createLabel(0, gridy, "Device: ");
        m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy++, m_deviceLabel, false);

        String tip = "Refresh rate (ms)";
		gp.createLabel(0, gridy, "Refresh rate (ms):");
		// The initial 1000 is replaced by the core's own rate in initGeneralPanel.
		m_refreshRateTF = new HFormattedTextField("1000", PAResourceEtoH.HardwareIbertPropPanels_REFRESH_RATE);
		gp.addComponent(1, gridy, m_refreshRateTF, false);
	    m_refreshRateTF.addKeyListener(createKeyAdapter(GENERAL_PANEL));
	    m_refreshRateTF.addFocusListener(createFocusAdaptor());        // For text field losing focus

	  //remove the space key
        m_refreshRateTF.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                String str = m_refreshRateTF.getText().trim();
                if(str.contains(" "))
                {
                    int loc = m_refreshRateTF.getCaretPosition()-1;
                    m_refreshRateTF.setText(str.replace(" ", ""));
                    // A caret at 0 or 1, or one past the end of the shortened text, is left where
                    // setText put it.
                    if(loc > 0 && loc < m_refreshRateTF.getDocument().getLength())
                        m_refreshRateTF.setCaretPosition(loc);
                }
                Dimension dm = m_refreshRateTF.getPreferredSize();
                dm.width = 100;
                m_refreshRateTF.setPreferredSize(dm);
            }
        });
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_ibert.getHandle());
        m_deviceLabel.init(m_ibert.getDevice());
        // The five-digit mask is installed on every init and limits the field to five digit
        // places, so at most 99999 ms can be typed; if the mask fails to parse, the field stays
        // unmasked.
        MaskFormatter format = null;

        try {
            format = new MaskFormatter("#####");
            format.install(m_refreshRateTF);
        }
        catch (ParseException e) {
        }
        Long val = m_ibert.getRefreshRateMillSec();
        m_refreshRateTF.setText(val.toString());
        Dimension dm = m_refreshRateTF.getPreferredSize();
        dm.width = 100;
        m_refreshRateTF.setPreferredSize(dm);
    }

    private void createGroupsPanel()
	{
		m_groupsPanel = new HardwareSioGtGroupTablePanel(m_projTab);
		m_groupsPanel.setParentComponent(m_parent);
	}

    private void initGroupsPanel()
	{
		m_groupsPanel.initTable(m_ibert.createHardwareSioGtGroupIter());
	}

    protected boolean isDesignObject() {
        return false;
    }

    protected void createPropertyPanels() {
        createGeneralPanel();
        // The Tcl panel and its refresh button are created only once, so later rebuilds don't add
        // a second button.
        if (m_tclObjectView == null) {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
            m_tclObjectView.getToolbar().createButton(PACommandNames.REFRESH_SIO_OBJECTS.getKey(), PACommandNames.REFRESH_SIO_OBJECTS.getHIcon(), PACommandNames.REFRESH_SIO_OBJECTS.getCaption(), PACommandNames.REFRESH_SIO_OBJECTS.getResource());

        }
		createGroupsPanel();
    }

	/**
	 * Overrides TclObjectView to add listener to the refresh button.
	 */
	protected TclObjectView createTclPropertyTablePanel() {
		return new TclObjectView(m_projTab) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Refreshes only this core and is skipped when checkLongTaskRunning returns true;
				// every other command keeps the default handling.
				if(e.getActionCommand().equals(PACommandNames.REFRESH_SIO_OBJECTS.getKey()) ) {
					// Check running tasks
					if(!HSystem.checkLongTaskRunning(this)) {
						HardwareSioUtils.refreshSioProperties(Collections.singletonList(m_ibert));
					}
				} else {
					super.actionPerformed(e);
				}
			}
		};
	}

    protected void initPropertyPanels(Selectable object) {
        // Compares by identity: a different object gets createPropertyPanels, the same one only
        // createPanels, and either way all three panels are refilled.
        boolean objectChanged = (m_ibert != object);
        m_ibert = (HardwareIbert)object;
        if (objectChanged)
        	createPropertyPanels();
        else
        	createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_ibert);
	    initGroupsPanel();
    }

    public boolean isModified(int panelIdx) {
        if (panelIdx == GENERAL_PANEL)
            return isGeneralModified();
        else
            return super.isModified(panelIdx);
    }

    /**
     * Parses like onApply: 2 50 becomes 250 and counts as modified when the core's rate is 1000.
     * Text that won't parse, such as an empty field, falls back to the current rate and reads as
     * unmodified.
     */
    boolean isGeneralModified() {
    	Long val = null;
    	try {
            String str =  m_refreshRateTF.getText().trim();
            if(str.contains(" ")) {
                str = str.replace(" ", "");
            }
            val = Long.parseLong(str);
    	} catch(NumberFormatException e) {
    		val = m_ibert.getRefreshRateMillSec();
    	}
        return val.longValue() != m_ibert.getRefreshRateMillSec();
    }

    /**
     * Only the general and Tcl panels are refilled; the groups table is left as it is.
     */
    public void onCancel(int panel) {
    	if (m_ibert == null) {
    		return;
    	}

        initGeneralPanel();
        initTclPropertiesPanel(m_ibert);
        updateToolbar(panel);
    }

    public void onApply(int panel) {
        // For the general panel, the rate is stored on the core and sent as a Tcl property only if
        // it differs, and unparsable text changes nothing. Only the Tcl panel reaches the
        // superclass apply, so applying the groups panel does nothing here.
        if (panel == GENERAL_PANEL) {
        	// check refresh rate changes
        	String str = m_refreshRateTF.getText().trim();
            if(str.contains(" ")) {
                str = str.replace(" ", "");
            }
        	Long val = null;
        	try {
        		val = Long.parseLong(str);
        	} catch(NumberFormatException e) {
        		val = m_ibert.getRefreshRateMillSec();
        	}
            if (val.longValue() != m_ibert.getRefreshRateMillSec()) {
                m_ibert.setRefreshRate(val);
            	// Set CORE_REFRESH_RATE_MS on the hw_ibert
            	// Only run if value is different
            	LabtoolsCommands.setIBERTProperty(m_ibert, "CORE_REFRESH_RATE_MS", val.toString());
            }
        }
        if (panel == TCL_PROPERTIES_PANEL) {
        	super.onApply(panel);
        }
    }

    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            case GROUPS_PANEL:
                return m_groupsPanel;
            default:
                return super.getPanel(panelIdx);
        }
    }

    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel.getName();
            case GROUPS_PANEL:
                return m_groupsPanel.getName();
            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        switch (panelIdx) {
            case GENERAL_PANEL: {
                String tip = "General";
                resource = PAResourceEtoH.HardwareIbertPropPanels_GENERAL;
                break;
            }
             case GROUPS_PANEL: {
                String tip = "GT Groups";
                resource = PAResourceEtoH.HardwareIbertPropPanels_GT_GROUPS;
                break;
            }
        }

        // The Tcl panel gets no resource here and falls back to the superclass.
        return (resource != null) ? resource : super.getPanelResource(panelIdx);
    }

    public boolean canApplyChanges() {
        return true;
    }
}
