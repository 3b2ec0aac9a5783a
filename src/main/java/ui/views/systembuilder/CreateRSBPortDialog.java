/*
 * Builds and runs a modal dialog that creates a new port (on the root design) or pin (on a nested
 * design) in a system-builder design, and can wire it to the pins selected in the system tab.
 * While building its content, the dialog reads the active selection once to prefill direction,
 * vector range, type, name and frequency. It also collects the candidate ports into a list that
 * onOK later consumes. Listeners on the direction, type, vector and range controls keep dependent
 * fields enabled and keep the connect checkbox valid against the active selection. On OK the name
 * and frequency are validated, then a long task issues the create, connect and polarity commands,
 * grouped when more than one may be issued, and runs the after-create callback once the task is
 * done.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TaskStatus;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBasePort.PortType;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

/**
 * Dialog state. The frequency, type and polarity components exist only when the target design is
 * the system's root design, so code touching them first checks m_portTypeCB or m_freqLabel for
 * null.
 */
class CreateRSBPortDialog extends BaseMsgDialog {
	private HTextField m_nameTF;
	private HComboBox m_directionCB;
	private HCheckBox m_busCB;
	private JLabel m_fromCaption;
	private HSpinner m_fromTF;
	private JLabel m_toCaption;
	private HSpinner m_toTF;
	private RSBSystem m_system;
	private RSBDesign m_topDesign;
	/**
	 * Ports the new port should be wired to. The list is filled once by createActionContent and
	 * read in onOK, where the first entry may be removed after it is merged into the new port.
	 */
	private ArrayList<RSBBasePort> m_connectToPorts = new ArrayList<RSBBasePort>();
	private Project m_project;
	private SystemTab m_systemTab;
	private HCheckBox m_connectToSelectedCB;
	private HComboBox m_portTypeCB;
	/**
	 * Direction suggested from the active selection; it is later compared with the direction combo
	 * to decide whether the selection still matches.
	 */
	private RSBPortDirection m_expectedDir;
	private Runnable m_runAfterCreate;
	private JLabel m_freqLabel;
	private HTextField m_freqTF;
	private HLabel m_highLowLabel;
	HRadioButton m_highRB;
	HRadioButton m_lowRB;
	private HLabel m_levelEdgeLabel;
	HRadioButton m_levelRB;
	HRadioButton m_edgeRB;
	private Component m_parent;
	
	public CreateRSBPortDialog(Component parent, SystemTab sysTab,
			RSBSystem sys, RSBDesign design, Runnable afterCreate) {
		// The title is "Create Port" when the target is the root block's design, otherwise "Create
		// Pin".
		super(parent, sys.getRootBlock().getDesign().equals(design) ? "Create Port" : "Create Pin");
		m_project = sysTab.getProject();
		m_parent = parent;
		m_systemTab = sysTab;
		m_system = sys;
		m_topDesign = design;
		m_runAfterCreate = afterCreate;
		createPanels();
		// if some other component has focus, window cannot be activated
		WindowFocusListener listener = new WindowFocusListener() {
			@Override
			public void windowGainedFocus(WindowEvent e) {
				// if some other component has focus, window cannot be activated
				CreateRSBPortDialog.this.m_nameTF.selectAll();
				CreateRSBPortDialog.this.m_nameTF.requestFocus();
			}
			@Override
			public void windowLostFocus(WindowEvent e) {
			}
		};
		addWindowFocusListener(listener);
	}
	@Override
	public String getHelpKey() {
		return m_system.getRootDesign().equals(m_topDesign) ? "create_block_design_port" : "create_block_design_pin";
	}
	@Override
	protected String getInfoText() {
		String msg;
		if (m_system.getRootDesign().equals(m_topDesign)) {
			msg = "Create port";
		} else {
			// For a pin, the parent of the design is the cell being edited, so its name appears in
			// the prompt.
			msg = "Create pin for cell " + m_topDesign.getParent().getName();
		}
		msg += " and connect it to selected pins and ports";
		return msg;
	}

	@Override
	protected Component createActionContent() {
		final GridPanel gp = new GridPanel();
		String name = "";
		// Defaults when there is no usable selection: a scalar input port of type UNDEF with an
		// empty name, and a [31:0] range ready if vector is checked.
		m_expectedDir = RSBPortDirection.INPUT;
		int gridy = 0;
    	Selectable activeSel = m_systemTab.getSelection().getActiveSelectedObject();
    	int fromIndex = 31;
		int toIndex = 0; 
		boolean isVector = false;
		PortType portType = PortType.UNDEF;
		String connectMsg = "Connect to matching selected ports"; 

    	// Only a selected port that passes isInsideTopDesign drives the prefill; any other
    	// selection leaves the defaults in place.
    	if (activeSel != null && activeSel instanceof RSBBasePort && isInsideTopDesign((RSBBasePort) activeSel)) {
    		RSBBasePort port = (RSBBasePort) activeSel;
    		// An external port gets the opposite direction so the new port can face it. A block
    		// port gets its own direction; for example, an input pin of a cell yields an input
    		// port that can feed it.
    		if (port instanceof RSBExternalPort) {
    			if (port.getDirection().equals(RSBPortDirection.OUTPUT)) {
    				m_expectedDir = RSBPortDirection.INPUT;
    			} else if (port.getDirection().equals(RSBPortDirection.INPUT)) {
    				m_expectedDir = RSBPortDirection.OUTPUT;
    			} else {
    				m_expectedDir = RSBPortDirection.INOUT; // INOUT port connects to INOUT port
    			}
    		} else {
    			m_expectedDir = port.getDirection();
    		}
    		// A vector port copies its bounds, which are parsed as integers from its left and
    		// right expressions. For example, left "7" and right "0" give a [7:0] range.
    		if (!port.isScalar()) {
    			isVector = true;
    			fromIndex = Integer.valueOf(port.getLeftExpr());
    			toIndex = Integer.valueOf(port.getRightExpr());
    		}
    			
    		// When an output is expected, only the active port is taken. Otherwise every selected
    		// block or external port is screened and kept if it matches.
    		if (m_expectedDir.equals(RSBPortDirection.OUTPUT)) {
    			m_connectToPorts.add(port);
    		} else { // match all selection ports with same properties as port
    			SelectableType[] types = new SelectableType[] {PASelectableType.RSB_BLOCK_PORT,
    					PASelectableType.RSB_EXTERNAL_PORT};
    			Collection<Selectable> col = m_systemTab.getSelection().findObjects(types);
    			for (Selectable sel : col) {
    				RSBBasePort basePort = (RSBBasePort) sel;
    				// A candidate is skipped in any of these cases: an input is expected and it
    				// already has a net with a source vector; it is not a block port inside the
    				// design; it is an output block port; or, for a vector, its left or right
    				// expression differs from the active port's.
    				if (basePort.getFirstNet() != null && basePort.getFirstNet().getSrcPortVec() != null && 
    						m_expectedDir.equals(RSBPortDirection.INPUT) || !isInsideTopDesign(basePort) ||
    						((!(basePort instanceof RSBExternalPort) || basePort.getDirection().equals(RSBPortDirection.INPUT)) &&
    						(!(basePort instanceof RSBBlockPort) || basePort.getDirection().equals(RSBPortDirection.OUTPUT))) ||
    						(isVector && (!port.getLeftExpr().equals(basePort.getLeftExpr()) || !port.getRightExpr().equals(basePort.getRightExpr())))) {
    					continue;
    				}
    				m_connectToPorts.add(basePort);
    			}
    		}
    		// A single match supplies the port type (its inferred type when the declared one is
    		// UNDEF), a checkbox caption naming it, and a name derived from it by
    		// generateChildPortName. Several matches only change the caption to give their count.
    		if (m_connectToPorts.size() > 0) {
    			if (m_connectToPorts.size() == 1) {
    				RSBBasePort basePort = m_connectToPorts.iterator().next(); 
    				portType = basePort.getPortType();
    				if (portType.equals(PortType.UNDEF)) {
    					portType = basePort.getInferredPortType();
    				}
    				connectMsg = "Connect to '" + basePort.getName() + "' selected ";
    				if (basePort instanceof RSBBlockPort) {
    					connectMsg += " pin";
    				} else {
    					connectMsg += " port";
    				}
    				name = m_topDesign.generateChildPortName(basePort.getName());
    			} else {
    				connectMsg = "Connect to '" + m_connectToPorts.size() + "' selected pins";
    			}
    		}
    	}
    	
    	m_nameTF = gp.createTextField(0, gridy++, "Port name:", name,
    			PAResourceAtoD.CreateRSBPortDialog_PORT_NAME, true, true);
    	
    	ArrayList<RSBPortDirection> dir = RSBPortDirection.getValidValues();
    	m_directionCB = gp.createComboBox(0, gridy++, "Direction: ", PAResourceAtoD.CreateRSBPortDialog_DIRECTION,
    			dir.iterator(), false, false);
    	// The combo starts on the suggested direction. The type, frequency and polarity controls
    	// follow only for the root design.
    	m_directionCB.setSelectedItem(m_expectedDir);
    	if (m_system.getRootDesign().equals(m_topDesign)) {
    		ArrayList<PortType> portTypes = PortType.getValidValues();
    		// The two GT clock types are offered only when the project reports isEverest.
    		if (!m_project.isEverest()) {
        		portTypes.remove(PortType.GT_OUTCLK);
        		portTypes.remove(PortType.GT_USRCLK);
    		}
        	m_portTypeCB = gp.createComboBox(0, gridy++, "Type:", PAResourceAtoD.CreateRSBPortDialog_TYPE,
        			portTypes.iterator(), false, false);
    		m_portTypeCB.setSelectedItem(portType);   
    		// One listener serves both combos, since the enabled state of the frequency and
    		// polarity controls depends on type and direction together.
    		ActionListener l = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateOnTypeChange();
				}
    		};
    		m_portTypeCB.addActionListener(l);
    		m_directionCB.addActionListener(l);
    	}

    	// The vector checkbox, both captions and both spinners share one row; the spinners accept
    	// values from 0 to 9999.
    	m_busCB = gp.createCheckBox(0, gridy, "Create vector: ", isVector,
    			PAResourceAtoD.CreateRSBPortDialog_CREATE_VECTOR, true, false);
		String tip = "from";
		m_fromCaption = gp.createLabel(1, gridy, "from ");
		m_fromCaption.setHorizontalAlignment(SwingConstants.RIGHT);
    	m_fromTF = gp.createSpinner(2, gridy, null, null, PAResourceAtoD.CreateRSBPortDialog_FROM, 0, 9999, fromIndex, true, false);
        // to set index manually
    	m_fromCaption.setLabelFor(m_fromTF);

    	tip = "to";
		m_toCaption = gp.createLabel(3, gridy, "to ");
		m_toCaption.setHorizontalAlignment(SwingConstants.RIGHT);
    	m_toTF = gp.createSpinner(4, gridy, null, null, PAResourceAtoD.CreateRSBPortDialog_TO, 0, 9999, toIndex, true, false);
        // to set index manually
    	m_toCaption.setLabelFor(m_toTF);    	
    	// indent checkbox and other fields slightly to be under name
    	// field, but avoid changing field positions when bus pin
    	// switched from one to the other
    	gp.addGap(5, gridy);
    	gridy++;
    	
    	// Polarity and interrupt mode default to active-high and level, and may be overridden by
    	// the block ports to be connected.
    	boolean isHigh = true;
   		boolean isLevel = true;
        if (m_system.getRootDesign().equals(m_topDesign)) {
        	String freqStr = null;
        	// The first block port with a nonempty frequency string supplies the frequency and
        	// ends the scan, so neither that port nor later ones are examined for polarity or
        	// mode. isHigh turns false at the first inverted reset or interrupt pin and then stays
        	// false; isLevel does the same at the first edge-sensitive interrupt pin.
        	for (RSBBasePort port : m_connectToPorts) {
        		if (port instanceof RSBBlockPort) {
        			freqStr = port.getFreqStringInMhz();
        			if (freqStr != null && freqStr.length() > 0) {
        				break;
        			}        				
        		}
        		if (port instanceof RSBBlockPort && isHigh && 
        			(port.getPortType().equals(PortType.RESET) || port.getPortType().equals(PortType.INTERRUPT))) {
        			isHigh = !port.isInverted();
        		}
        		if (port instanceof RSBBlockPort && isLevel && 
        			(port.getPortType().equals(PortType.INTERRUPT))) {
        			isLevel = !port.isEdgeSensitive();
        		}
        	}
        	m_freqLabel = gp.createLabel(0, gridy, "Frequency (MHz): ");
     		tip = "Frequency";
        	m_freqTF = gp.createTextField(1, gridy, null, freqStr != null ? freqStr : "", null, PAResourceAtoD.CreateRSBPortDialog_FREQUENCY, true, true);
        	// Digits typed after the decimal point are handled by the shared key handler installed
        	// by addFrequencyFieldUpdater.
        	addFrequencyFieldUpdater(m_freqTF);
        	gridy++;

    		m_levelEdgeLabel = gp.createLabel(0, gridy, "Interrupt type:");
     		ButtonGroup grp1 = new ButtonGroup();
     		m_levelRB = gp.createRadioButton(1, gridy, "Level", PAResourceAtoD.CreateRSBPortDialog_LEVEL, grp1, true, isLevel, false);
     		m_edgeRB = gp.createRadioButton(2, gridy++, "Edge", PAResourceAtoD.CreateRSBPortDialog_EDGE, grp1, true, !isLevel, false);
     		// Switching between level and edge calls updateOnTypeChange so the polarity buttons
     		// are relabelled.
     		m_levelRB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateOnTypeChange();
				}
    		});
     		m_edgeRB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateOnTypeChange();
				}
    		});

     		m_highLowLabel = gp.createLabel(0, gridy, "Sensitivity:");
     		ButtonGroup grp = new ButtonGroup();
     		m_highRB = gp.createRadioButton(1, gridy, "Active High", PAResourceAtoD.CreateRSBPortDialog_ACTIVE_HIGH, grp, true, isHigh, false);
     		m_lowRB = gp.createRadioButton(2, gridy, "Active Low", PAResourceAtoD.CreateRSBPortDialog_ACTIVE_LOW, grp, true, !isHigh, false);
        	gridy++;
        }
     	tip = "Connect";
    	// The connect checkbox starts checked and enabled only when at least one port was
    	// collected.
    	m_connectToSelectedCB = gp.createCheckBox(0, gridy, connectMsg, m_connectToPorts.size() > 0,
    			PAResourceAtoD.CreateRSBPortDialog_CONNECT, m_connectToPorts.size() > 0, true);
    	
    	// Changing vector mode, direction or either bound re-checks the active selection, so the
    	// new port is connected only if it still fits the selected port.
    	m_busCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateBusFromTo();
				updateMatchingSelectedPorts();
			}
    	});
    	m_directionCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateMatchingSelectedPorts();
			}
    	});
    	m_fromTF.getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateMatchingSelectedPorts();
			}
    	});
    	m_toTF.getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateMatchingSelectedPorts();
			}
    	});
    	// Both updaters run once so that enabled states and labels match the prefilled values
    	// before the dialog is shown.
    	updateBusFromTo();
    	updateOnTypeChange();
		return gp;
	}
	
	/**
	 * Installs a key handler that keeps the text after the decimal point at six digits, rewriting
	 * the text itself when a digit is typed after the point. Non-digit keys, digits typed when no
	 * point is present, and digits at or before the point are left to the field.
	 */
	public static void addFrequencyFieldUpdater(HTextField freqTF) {
    	freqTF.addKeyListener(new KeyAdapter() {
    		@Override public void keyTyped(KeyEvent e) {
    			char c = e.getKeyChar();
    			if (!(c >= '0') || !(c <= '9')) {
    				return;
    			}
    			String val = freqTF.getText();
    			int caretPosition = freqTF.getCaretPosition();
    			int dotIndex = val.indexOf(".");
    			if (dotIndex == -1 || caretPosition <= dotIndex) {
    				return;
    			}
    			// Example: "100.5" with the caret at 5 and '2' typed becomes "100.52". Its two
    			// fraction digits are padded with four zeros to give "100.520000", and the caret
    			// lands after the 2. Consuming the event stops the field from inserting the digit
    			// a second time.
    			val = val.substring(0, caretPosition) + c + val.substring(caretPosition);
    			if (dotIndex == val.length()-1 || val.substring(dotIndex+1).length() <= 6) {
    				int repeat = 0;
        			if (!val.endsWith(".")) { 
        				int i;
        		    	// find last char that must be included
        				for (i = val.length()-1; i > dotIndex; i--) {
        					if (val.charAt(i) != '0') {
        					    break;
        					}
        				}
    					try {
    						val.substring(i, i+1);
    						repeat = 0;
    					} catch (NumberFormatException e1) {
    						/* Should never happen */
    						return;
    					}
        			}
        			String append = "";
        			for (int i = 0; i < 6-val.substring(dotIndex+1).length(); i++) {
        				append += repeat;
        			}
    				freqTF.setText(val+append);
    				freqTF.setCaretPosition(val.length());
    				e.consume();
    				return;
    			}
   				// More than six fraction digits are cut back to six. For example, "1.123456" with
   				// the caret after the point and '9' typed becomes "1.912345" with the caret after
   				// the 9, while typing at the end drops the new digit.
   				freqTF.setText(val.substring(0, dotIndex) + val.substring(dotIndex, dotIndex+7));
   				freqTF.setCaretPosition(Math.min(caretPosition+1, freqTF.getText().length()));
   				e.consume();
    		}
    	});
	}
	/**
	 * Returns early for pins, where the type, frequency and polarity controls were never created.
	 * Frequency is enabled for clock types on non-output ports, which includes INOUT. The polarity
	 * buttons are enabled only for reset or interrupt inputs, and the level/edge buttons only for
	 * interrupt inputs.
	 */
	private void updateOnTypeChange() {
		if (m_portTypeCB == null) {
			return;
		}
		PortType portType = (PortType) m_portTypeCB.getSelectedItem();
		boolean isClock = portType.isClock();
		boolean isNotOutput = !m_directionCB.getSelectedItem().equals(RSBPortDirection.OUTPUT);
		boolean isInput = m_directionCB.getSelectedItem().equals(RSBPortDirection.INPUT);
		
		m_freqLabel.setEnabled(isClock && isNotOutput);
		m_freqTF.setEnabled(isClock && isNotOutput);
		
		boolean isReset = portType.equals(PortType.RESET);
		boolean isIntr = portType.equals(PortType.INTERRUPT);
		boolean isHighLowEnabled = (isReset || isIntr) && isInput;
		m_levelEdgeLabel.setEnabled(isIntr && isInput);
		m_levelRB.setEnabled(isIntr && isInput);
		m_edgeRB.setEnabled(isIntr && isInput);
		m_highLowLabel.setEnabled(isHighLowEnabled);
		m_highRB.setEnabled(isHighLowEnabled);
		m_lowRB.setEnabled(isHighLowEnabled);

		// The label reads Polarity for a reset and Sensitivity for an interrupt; in edge mode the
		// buttons are relabelled to rising and falling edge.
		if (isReset || isIntr) {
			String tip = "Polarity";
			tip = "Sensitivity";
			m_highLowLabel.setText(isReset ? "Polarity:" : "Sensitivity:");
			if (isIntr) {
				if (m_levelRB.isSelected()) {
					m_highRB.setText("Active High", PAResourceAtoD.CreateRSBPortDialog_ACTIVE_HIGH);
					m_lowRB.setText("Active Low", PAResourceAtoD.CreateRSBPortDialog_ACTIVE_LOW);
				} else {
					m_highRB.setText("Rising Edge", PAResourceAtoD.CreateRSBPortDialog_RISING_EDGE);
					m_lowRB.setText("Falling Edge", PAResourceAtoD.CreateRSBPortDialog_FALLING_EDGE);
				}
			} else {
				m_highRB.setText("Active High");
				m_lowRB.setText("Active Low");
			}
		}
	}
	private void updateBusFromTo() {
		boolean enable = m_busCB.isSelected();
		m_fromCaption.setEnabled(enable);
		m_fromTF.setEnabled(enable);
		m_toCaption.setEnabled(enable);
		m_toTF.setEnabled(enable);
	}
    /**
     * Returns at once when no port was collected, since the checkbox was then created disabled.
     * Otherwise the box stays checked and enabled only if the direction equals the suggested one,
     * vector mode matches the active port being non-scalar, and for a vector both bounds equal the
     * spinner values. For example, a [7:0] pin with the spinners at 8 and 0 unchecks and disables
     * it; if the active selection is no longer a port inside the design, matches stays true.
     */
    private void updateMatchingSelectedPorts() {
    	if (m_connectToPorts.size() == 0) {
    		return;
    	}
     	Selectable activeSel = m_systemTab.getSelection().getActiveSelectedObject();
    	boolean matches = true;
    	if (activeSel != null && activeSel instanceof RSBBasePort && isInsideTopDesign((RSBBasePort) activeSel)) {
    		RSBBasePort port = (RSBBasePort) activeSel;
        	matches = m_expectedDir.equals(m_directionCB.getSelectedItem());
        	if (matches) {
        		matches = port.isScalar() != m_busCB.isSelected();
        	}
        	if (matches && !port.isScalar()) {
           		matches = Integer.valueOf(port.getLeftExpr()).equals(m_fromTF.getModel().getValue());
           		if (matches && !port.isScalar()) {
                    matches = Integer.valueOf(port.getRightExpr()).equals(m_toTF.getModel().getValue());
           		}
    		}
    	}
		m_connectToSelectedCB.setSelected(matches);
		m_connectToSelectedCB.setEnabled(matches);
	}

    @Override
    public String getName() {
		// Before the content is built the name field is null, so the component's own name is
		// returned.
		return m_nameTF == null ? super.getName() : m_nameTF.getText();
	}

	/**
	 * Returns true only for a block port whose owning block is contained in the parent of the
	 * target design; external ports and anything else give false.
	 */
	private boolean isInsideTopDesign(RSBBasePort port) {
		if (port instanceof RSBBlockPort) {
			RSBBlockPort blkPort = (RSBBlockPort) port;
			RSBBlock parent = blkPort.getParent();
			if (m_topDesign.getParent().contains(parent)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the entered port name
	 */
	public String getPortName() {
		return m_nameTF.getText();
	}

	@Override
	public void onOK() {
		// If validation fails, the checker shows its own error and OK stops with the dialog left
		// open.
		if (!checkName(this, m_nameTF.getText(), m_topDesign)) {
			return;
		}
		// The frequency is checked only for root designs, and only while the field is enabled,
		// that is, for clock types that are not outputs.
		if (m_freqLabel != null) {
			if (m_freqTF.isEnabled() && !checkFreq(this, m_freqTF.getText())) {
				return;
			}
		}
		LongTask task = new LongTask() {
			@Override
			public String getTaskTitle() {
				return "Create Port";
			}
			@Override
			public String getTaskInitialMessage() {
				return "Creating port...";
			}
			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
				PortType portType = PortType.UNDEF; 
				if (m_portTypeCB != null) {
					portType = (PortType) m_portTypeCB.getSelectedItem();
				}
		    	boolean isResetOrIntrp = portType.equals(PortType.RESET) || portType.equals(PortType.INTERRUPT);
		    	boolean isInput = !m_directionCB.getSelectedItem().equals(RSBPortDirection.OUTPUT);
				boolean isStartGroup = false;
			    // Several commands may follow when connecting, or when a low-active reset or
			    // interrupt that is not an output needs its polarity set. In those cases the
			    // commands are wrapped in one command group, and the finally block closes the
			    // group even if a command fails.
			    if (m_connectToSelectedCB.isSelected() || 
			    		(isResetOrIntrp && m_lowRB.isSelected() && isInput)) {
					CommandsProcessor.sharedInstance().startCommandGroup();
					isStartGroup = true;
			    }
				try {
				// The text is in MHz and is converted to a whole number of Hz; for example,
				// "100.5" becomes 100500000. With the field disabled or empty, the frequency stays
				// 0.
				long frequency = 0;
				if (m_freqLabel != null && m_freqLabel.isEnabled()) {
					if (m_freqTF.getText().length() > 0) {
						String freqStr = m_freqTF.getText();
						try {
							Double val = Double.parseDouble(freqStr) * 1000000;
							frequency = val.longValue();
						} catch (NumberFormatException e) {
							/* Should never happen */
						}
					}
				}
		        // On the root design with a selected block pin to connect, makeExternalPort builds
		        // the port from that first pin, which is then dropped from the list so it is not
		        // connected twice. Otherwise a vector or scalar port is created from the dialog
		        // values.
		        if (m_system.getRootDesign().equals(m_topDesign) &&
		        		m_connectToSelectedCB.isSelected() && m_connectToPorts.size() > 0 &&
		        		m_connectToPorts.get(0) instanceof RSBBlockPort) {
			        RSBCommands.makeExternalPort(m_project, m_system, (RSBBlockPort) m_connectToPorts.get(0), m_nameTF.getText().trim(), portType, false, frequency);
			        m_connectToPorts.remove(0); // merge first port with newly created port. Remove from list
		        } else if (m_busCB.isSelected()) {
					RSBCommands.createExternalBusPort(m_project, m_system, m_topDesign, m_nameTF.getText(),
							(RSBPortDirection) m_directionCB.getSelectedItem(), (Integer) m_fromTF.getValue(), 
							(Integer) m_toTF.getValue(), portType, false, frequency);
				} else {
					RSBCommands.createExternalPort(m_project, m_system, m_topDesign, m_nameTF.getText(),
							(RSBPortDirection) m_directionCB.getSelectedItem(), portType, false, frequency);
				}
				// The created port is looked up by the entered name; if none is found, the connect
				// and polarity steps are skipped.
				RSBExternalPort port = m_topDesign.getExternalPort(m_nameTF.getText());

				if (m_connectToSelectedCB.isSelected() && port != null) {
                    for (RSBBasePort port2 : m_connectToPorts) {
                        RSBCommands.connectPort(m_project, m_system, m_topDesign, port, port2);
                    }
				}
				// For interrupt and reset inputs, the sensitivity or polarity command is issued
				// only when the port's current state differs from the radio buttons.
				if (port != null && port.getDirection().equals(RSBPortDirection.INPUT) &&
						port.getPortType().equals(PortType.INTERRUPT)) {
					boolean isHigh = !port.isInverted();
					boolean isLevel = !port.isEdgeSensitive();
					if (isHigh != m_highRB.isSelected() || isLevel != m_levelRB.isSelected()) {
						RSBCommands.setSensitivityVal(m_project, m_system, port, m_levelRB.isSelected(), m_highRB.isSelected());
					}
				}
				if (port != null && port.getDirection().equals(RSBPortDirection.INPUT) &&
						port.getPortType().equals(PortType.RESET)) {
					boolean isHigh = !port.isInverted();
					if (isHigh != m_highRB.isSelected()) {
						RSBCommands.setHighLowVal(m_project, m_system, port, m_highRB.isSelected());
					}
				}
				} finally {
				if (isStartGroup) {
					CommandsProcessor.sharedInstance().finishCommandGroup();
				}
				}
			}
			@Override
			public void endTask(int state) {
				// The callback runs only when the task finished with DONE status.
				if (state == TaskStatus.DONE && m_runAfterCreate != null) {
					m_runAfterCreate.run();
				}
			}
			@Override
			public boolean isIndeterminate() {
				return true;
			}
			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}
		};
		// The task runs under a progress dialog owned by the parent component, and then the base
		// class handles OK.
		ProgressDialog dlg = new ProgressDialog(m_parent, task);
		dlg.startLongTask();
		super.onOK();
	}
	
	
	/**
	 * Accepts any number above 0 and up to 10000; for example, "0" and "10001" are rejected while
	 * "10000" is accepted. Unparsable text shows an error whose message quotes the text only when
	 * Strings.isValid accepts it.
	 */
	public static boolean checkFreq(Component parent, String freqStr) {
	    try {
			final Double val = Double.parseDouble(freqStr);
			if (val > 10000 || val <= 0) {
				final String msg = "Invalid value '" + freqStr + "'. Please enter a valid frequency value between 1 and 10000.";
				HOptionPane.showMessageDialog(parent,msg,"Invalid Frequency",HOptionPane.ERROR_MESSAGE);				  
				return false;
			}
			return true;
		} catch (NumberFormatException e) {
			String msg = Strings.isValid(freqStr) ?  "Invalid value '" + freqStr + "'. " : "";
			msg += "Please enter a valid frequency value between 1 and 10000.";
			HOptionPane.showMessageDialog(parent,msg,"Invalid Frequency",HOptionPane.ERROR_MESSAGE);				  
			return false;
		}
	}
	
	/**
	 * The checks run in order, and the first failure shows its message and returns false. A name
	 * passes when Strings.isValid accepts it, it is English-language text,
	 * RSBDesign.checkLegalName returns no reason, isAlphaNumeric with true accepts it, and the
	 * design has no external port of that name.
	 */
	public static boolean checkName (Component parent, String name, RSBDesign design) {
		final String appName = HSystem.getAppName();
		if (!Strings.isValid(name)) {
			final String msg = "Please enter a valid port name";
			HOptionPane.showMessageDialog(parent, msg,appName, HOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(parent, appName, "for the port");
			return false;
		}
		final String reason = RSBDesign.checkLegalName(name);
		if (reason != null && reason.length() > 0) {
			HOptionPane.showMessageDialog(parent, reason,appName, HOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!Strings.isAlphaNumeric(name, true)) {
			final String msg = "Invalid name for port";
			HOptionPane.showMessageDialog(parent, msg,appName, HOptionPane.ERROR_MESSAGE);
			return false;
		}
	    if (design.getExternalPort(name) != null) {
			String msg = "A port named '" + name + "' already exists. Please enter another name.";
			HOptionPane.showMessageDialog(parent, msg, appName,
					HOptionPane.ERROR_MESSAGE);
	    	return false;
	    }
	    return true;
	}
}
