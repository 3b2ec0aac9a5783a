/*
 * Property panels for one debug port: a General tab (port type, owning core, width, probe type),
 * the inherited Tcl properties tab and a Channel table tab. initPropertyPanels rebuilds all panels
 * when a different port is passed, then fills each from the port; onCancel refills them the same
 * way. Width edits are applied on Enter after a range check or on focus loss, and probe type
 * changes are applied as soon as the combo selection changes. Applying the General tab issues
 * DebugCommands only for values that differ from the port, then adds the port to the project
 * selection again.
 */
package ui.dlg.debug;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import ui.cmd.DebugCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugPort;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HIntMask;
import ui.utils.swing.text.HIntegerFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class DebugPortPropPanels extends PAPropertyPanels {
	
	/**
	 * Tab indices; index 1 is left to the superclass for panel, title, resource and apply
	 * handling.
	 */
	public static final int GENERAL_PANEL = 0;
	public static final int TCL_PROPERTIES_PANEL = 1;	
	public static final int CHANNEL_PANEL = 2;	
	public static final int NUM_OF_PANELS = 3;
	
	private DebugPort m_debugPort;
	private HTextField m_typeTF;
	private InstanceLabel m_debugCoreLabel;
	private HComboBox m_probeTypeCB;
	/**
	 * Set while initGeneralPanel fills the fields, so the combo's action listener does not apply
	 * the values being loaded.
	 */
	private boolean m_isInitGeneralPanel = false;
	private HIntegerFormattedTextField m_portWidthTF;
	private ScrollableGridPanel m_generalPanel;
	private DebugChannelTablePanel m_chanPanel;
	
	public DebugPortPropPanels(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		// The Tcl panel is built only when no Tcl object view exists yet, so it is kept across
		// port changes.
		if (m_tclObjectView == null)
			createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		createChannelPanel();
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		// Reference comparison; the same port object skips rebuilding and calls createPanels.
		boolean objectChanged = (m_debugPort != object);
		if (objectChanged) {
			m_debugPort = (DebugPort)object;
			createPropertyPanels();
		} else {
			createPanels();
		}	
		initGeneralPanel();
		initTclPropertiesPanel(m_debugPort);
		initChannelPanel();
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel generalGridPanel = m_generalPanel.getGridPanel();
		int gridy = 0;

		m_typeTF = generalGridPanel.createPropertyField(0, gridy++, "Port type: ", "", false);
		generalGridPanel.createLabel(0, gridy, "Debug core:");
		m_debugCoreLabel = new InstanceLabel(m_projTab, m_parent);
		generalGridPanel.addComponent(1, gridy++, m_debugCoreLabel, false);
		HLabel portWidthLabel = new HLabel("Port width: ");
		generalGridPanel.addComponent(0, gridy, portWidthLabel, false);
		String tip = "Port width";
		m_portWidthTF = new HIntegerFormattedTextField(4, PAResourceAtoD.DebugPortPropPanels_PORT_WIDTH);
		AbstractDocument doc = (AbstractDocument)m_portWidthTF.getDocument();
    	doc.setDocumentFilter(new HIntMask(4));
    	m_portWidthTF.addFocusListener(createFocusAdaptor());
    	m_portWidthTF.addKeyListener(createKeyAdapter());
    	m_portWidthTF.setMin(1);

		generalGridPanel.addComponent(1, gridy++, m_portWidthTF, false);
		portWidthLabel.setLabelFor(m_portWidthTF);	
		m_probeTypeCB = generalGridPanel.createComboBox(0, gridy, "Probe type:", PAResourceAtoD.DebugPortPropPanels_PROBE_TYPE, null, true, false);
		m_probeTypeCB.setEditable(false);
		m_probeTypeCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!m_isInitGeneralPanel)
					onApply(GENERAL_PANEL);
			}
		});
	}

	private void initGeneralPanel() {
		m_isInitGeneralPanel = true;
		m_typeTF.setText(m_debugPort.getPortSpec().getName());
		m_debugCoreLabel.init(m_projTab.getNetlist(), m_debugPort.getDebugCore().getInstance());
		
		// The limit is raised to the current width so a port wider than its spec still counts as
		// multi-bit. Width is editable only when that limit exceeds 1, the core is not from HDL
		// and the project is writable; e.g. spec maximum 1 and width 1 gives a read-only field.
		int wid = m_debugPort.getWidth();
		int maxWidth = m_debugPort.getPortSpec().getMaxWidth();
		if (maxWidth < wid)
			maxWidth = wid;
		boolean editable = (maxWidth>1 && !m_debugPort.getDebugCore().isFromHDL() && !m_project.isReadOnly());
		
		m_portWidthTF.setEditable(editable);
		m_portWidthTF.setText(String.valueOf(wid));
		
		
		// The probe type combo is shown only for probe ports and enabled only when its core is not
		// from HDL; saveProperties checks that enabled state.
		m_probeTypeCB.setVisible(m_debugPort.isProbe());
		m_probeTypeCB.setEnabled(m_probeTypeCB.isVisible()&& !m_debugPort.getDebugCore().isFromHDL());
		m_probeTypeCB.removeAllItems();
		if (m_probeTypeCB.isVisible()) {
			// Every probe type except NONE is offered.
			for (DebugPort.ProbeType probeType : DebugPort.ProbeType.values()){
				if(!probeType.equals(DebugPort.ProbeType.NONE)){
					m_probeTypeCB.addItem(probeType);
				}
			}
			m_probeTypeCB.setSelectedItem(m_debugPort.getProbeType());
		}

		m_isInitGeneralPanel = false;
	}

	private void createChannelPanel() {
		m_chanPanel = new DebugChannelTablePanel(m_projTab);
		// Reads the port's channels, so createPropertyPanels must run only after m_debugPort has
		// been assigned.
		m_chanPanel.initTable(m_debugPort.getDebugChannels().iterator());
		m_chanPanel.setParentComponent(m_parent);
	}

	private void initChannelPanel() {
		m_chanPanel.initTable(m_debugPort.getDebugChannels().iterator());
	}

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case CHANNEL_PANEL:
			return m_chanPanel;
		default:
			return super.getPanel(panelIdx);
		}
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case CHANNEL_PANEL:
			return "Channel";
		default:
			return super.getPanelTitle(panelIdx);
		}
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceAtoD.DebugPortPropPanels_GENERAL;
			break;
		case CHANNEL_PANEL:
			tip = "Channel";
			resource = PAResourceAtoD.DebugPortPropPanels_CHANNEL;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
		}
		return resource;
	}

	@Override
	public void onApply(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			saveProperties();
			updateToolbar(GENERAL_PANEL);
			// Adding the port to the selection again lets views refresh from the updated port.
			m_projTab.getSelection().add((Selectable) m_debugPort,this);
			break;
		case TCL_PROPERTIES_PANEL:
			super.onApply(panel);
			break;
		}

	}
	

	private void saveProperties() {
		DebugCommands cmds = new DebugCommands();
		
		// A field that cannot be read as a number counts as width 1.
		int portWidth = m_portWidthTF.getIntValue(1);
		if (m_debugPort.getWidth() != portWidth) {
			cmds.setDebugPortWidth(m_projTab.getProject(), m_projTab.getDesign(), m_debugPort, portWidth);
		}
		
		if (m_probeTypeCB.isEnabled()) {
			DebugPort.ProbeType probeType = (DebugPort.ProbeType)m_probeTypeCB.getSelectedItem();
			if (m_debugPort.getProbeType()!= probeType) {
				// The configuration list is a key/value pair, the PROBE_TYPE key followed by the
				// enum constant name.
				ArrayList<String> configList = new ArrayList<String>();
				configList.add("PROBE_TYPE");
				configList.add(probeType.name());
				cmds.configDebugPort(m_projTab.getProject(), m_projTab.getDesign(), m_debugPort, configList);
			}
		}
	}

	@Override
	public void onCancel(int panel) {
		// Before any port is shown there is nothing to restore; otherwise every tab is refilled
		// from the port, discarding unapplied edits.
		if (m_debugPort == null)
			return;

		initGeneralPanel();
		initTclPropertiesPanel(m_debugPort);
		initChannelPanel();
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}	
	
    @Override
    public boolean isModified(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
        	return isGeneralModified();
        default:
            return super.isModified(panelIdx);
        }
    }
	
	/**
	 * Only the width is compared, as probe type changes are applied as soon as they are selected.
	 */
	boolean isGeneralModified() {
		int curPortWidth = m_portWidthTF.getIntValue(1);
		// Compares with the port's current width.
		return curPortWidth != m_debugPort.getWidth();
	}
	
	  protected KeyAdapter createKeyAdapter() {
	        return new KeyAdapter() {
	            @Override
	            public void keyReleased(KeyEvent e) {
	                // Enter applies only after verifyInput accepts the value.
	                if (SwingUtils.isEnterKeyEvent(e)) {
	                    if (verifyInput(e.getSource())) {
	                        doApply();
	                    }
	                }
	            }
	        };
	    }
	  
	    @Override
	    protected FocusAdapter createFocusAdaptor() {
	        return new FocusAdapter() {
	            @Override
	            public void focusGained(FocusEvent e) {
	            }
	            @Override
	            public void focusLost(FocusEvent e) {
	                // Focus loss is ignored when there is no main window and while a long task is
	                // running; text that Strings.isValid rejects is replaced by 1 before applying.
	                if (m_mainWindow == null)
	                    return;
	                
	                if (e.getSource() instanceof HTextField || e.getSource() instanceof HFormattedTextField) {
	                	if (!HSystem.isLongTaskRunning()) {
		            		String s = ((JTextField)e.getSource()).getText();
		              	  if (!Strings.isValid(s)) {
		              		((JTextField)e.getSource()).setText("1"); 
		            	}
		            	doApply();
	                  }
	                }
	            }
	        };
	    }
	    /**
	     * Only the port width field is checked, against the spec maximum; e.g. with a maximum of
	     * 8, the values 0 and 9 both beep and return false, and any other source is accepted.
	     */
	    protected boolean verifyInput(Object source) {
	        boolean isValid = true;
	        if (source instanceof HFormattedTextField) {
	        	if(source.equals(m_portWidthTF)) {
	        		int curWidth = m_portWidthTF.getIntValue(1);
	        		// The accepted range is 1 up to and including max width; anything else
	        		// is rejected and beeps.
	        		isValid =  curWidth >= 1  && curWidth <= m_debugPort.getPortSpec().getMaxWidth();
	        		if(!isValid)
	        			Toolkit.getDefaultToolkit().beep();
	        	}
	        }
	        return isValid;
	    }
	    @Override
	    public void clear() {
	        // The channel panel may not exist yet, so the clear and cleanup calls check it first.
	        if (m_chanPanel != null)
	        	m_chanPanel.clearTable();
	            super.clear();
	    	}
	    @Override
	    public void cleanup() {
	        if (m_chanPanel != null)
	        	m_chanPanel.cleanup();
	            super.cleanup();
	    }
}
