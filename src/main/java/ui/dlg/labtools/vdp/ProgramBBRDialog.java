package ui.dlg.labtools.vdp;

import com.jidesoft.swing.JideBorderLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Program Battery-Backed RAM Key dialog box.
 *
 */ 
public class ProgramBBRDialog extends LabtoolsMsgDialog {

	//----------------------------------------------------------------------
	// CONSTANTS
	//----------------------------------------------------------------------
	private static final String UNDERSCORE = "_";
	private static final String INVALID_CONFIG = "INVALID_CONFIGURATIONS";
	private static final String ALL_CONFIG = "ALL_CONFIGURATIONS";
	// dpa panel switching strings
	private static final String ZERO = "ZERO";
	private static final String NON_ZERO = "NON_ZERO";
	// dpa combo box settings
	private static final int CB_HORIZONTAL_SPACING = 20;
	private static final Color CB_BACKGROUND = HColorUtils.getTaskBackgroundColor();

	//----------------------------------------------------------------------
	// MEMBERS
	//----------------------------------------------------------------------
	protected ProjectTab m_projTab; // this project
	protected HardwareDevice m_device = null; 		// The selected devices
	protected HBalloonTip m_balloonTip; 			// Platform-specific Balloon Tip instance
	
	// NKY chooser widget
	private HFileChooserPanel m_bbrChooserPanel;
	private String m_bbrFile;
	
	private boolean m_isUltraScale;

	// DPA
	private HCheckBox m_dpaCB;
	private HComboBox m_dpaCountCB;
	private HComboBox m_dpaModeCB;
	private HPanel m_dpaCardPanel;
	private CardLayout m_dpaCardLayout;
	private HTextField m_dpaCountTF;
	private JLabel m_dpaCountTFLabel;
	private JLabel m_dpaCountCBLabel;
	private JLabel m_dpaModeCBLabel;
	
	// Obfuscated key
	private boolean m_badKey = false;	// special case message if key may be obfuscated
	private String  m_prevBbrFile;		// avoids reloading the same file
	
	// List of AES keys
	private HardwareSLRsPanel m_bbrKeysPanel;

	/**
	 * Constructor.
	 *
	 * @param tab the owner window (for modality)
	 * @param device the selected device.
	 */
	public ProgramBBRDialog(ProjectTab tab, HardwareDevice device)  {
		super(tab.getTopLevelFrame(), device.getTarget(), "Program BBR Key");
		_init(tab, device);
		_installListeners();
		
		// m_isUltraScale is set in _init, so the width chosen here depends on _init having run
		// first.
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize((m_isUltraScale) ? 825f :750f));
	}

	// -------------- Private ------------------------------------------------
	// Initialize widgets
	private void _init(ProjectTab tab, HardwareDevice device) {
		m_projTab = tab;
		m_device = device;		
		m_isUltraScale = HardwareEFuse.isUltraScale(m_device);
		
		m_bbrKeysPanel = new HardwareSLRsPanel(m_device);

		// get name of the external nky file
		m_bbrFile = m_bbrKeysPanel.getDeviceNkyName();
		
		// init() builds the content panels, which need m_bbrKeysPanel, m_bbrFile and
		// m_isUltraScale. It must therefore come after they are set.
		init();
	}

	// ---------------Private--------------------------
	// Register listeners to catch user's edits
	private void _installListeners() {
		m_bbrChooserPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
			@Override
			public void itemSelectionRequested(ChooserPanel panel) {
				// nothing
			}
			@Override
			public void itemSelected(ChooserPanel panel) {
				String fn = m_bbrChooserPanel.getFileNameText();
				m_badKey = false;
				boolean fileExists = false;
				try {
					// Only existing files ending in ".nky" are loaded. Any exception from the
					// check counts as a missing file.
					fileExists = (fn.endsWith(".nky") && HFileUtils.exists(fn));
				} catch (Exception e) {
					fileExists = false;
				}
				if (fileExists) {
					// A file is loaded only when its name differs from the last one loaded.
					// Reselecting the same file does not start another load task.
					if (!fn.equals(m_prevBbrFile)) {
						// Load and update AES key list
						LoadNkyFileTask task = new LoadNkyFileTask(m_device, fn, ProgramBBRDialog.this);
						ProgressDialog progressDialog = new ProgressDialog(ProgramBBRDialog.this, task);
						progressDialog.startLongTask();
						
						// The name is recorded right after the load task is started, whether or
						// not the load succeeds, so the same name is not loaded twice.
						m_prevBbrFile = fn;
					}
				}
			}
		});
		
		// The DPA widgets exist only on UltraScale devices, so the listener is attached only then.
		if (m_isUltraScale) {
			m_dpaCB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if(m_isUltraScale) {
						updateDpaCombos();
					}
				}
			});
		}
	}

	//---------PRIVATE-----------------------------------------------
	private void enableDPA(boolean enable) {
		if(m_isUltraScale == true) {
			// Turning DPA off forces it back to defaults: unchecked, count "0" and the first mode.
			// Stale DPA values are therefore never kept for a key that cannot use them.
			if(!enable) {
				// probably obfuscated key, so turn off DPA
				m_dpaCB.setSelected(enable);
				// but force to default values
				m_dpaCountTF.setText("0");
				m_dpaModeCB.setSelectedIndex(0);
			}
			if (m_dpaCB != null) {
				m_dpaCB.setEnabled(enable);
				// Widgets are enabled only when the checkbox is ticked as well as when the caller
				// allows it.
				if(!m_dpaCB.isSelected()) {
					enable = false;	// show disabled text
				}
				if (m_dpaCountCB != null) {
					m_dpaCountCB.setEnabled(enable);
					m_dpaCountCBLabel.setEnabled(enable);
				}
				if (m_dpaCountTF != null) {
					m_dpaCountTFLabel.setEnabled(enable);
					m_dpaCountTF.setEnabled(enable);
				}
				if (m_dpaModeCB != null) {
					m_dpaModeCB.setEnabled(enable);
					m_dpaModeCBLabel.setEnabled(enable);
					if (enable) {
						m_dpaModeCB.getList().setForeground(Color.BLACK);
						m_dpaModeCB.getList().setBackground(Color.WHITE);
						m_dpaModeCB.setBackground(Color.WHITE);
					} else {
						// The colours are set by hand, so a disabled mode list looks greyed out in
						// both the popup list and the box.
						m_dpaModeCB.getList().setForeground(UIManager.getDefaults().getColor("HSynthetica.darkBorderColor"));
						m_dpaModeCB.getList().setBackground(CB_BACKGROUND);
						m_dpaModeCB.setBackground(CB_BACKGROUND);
					}
				}
			}
		}				
	}
	
	@Override
	protected String getInfoText() {
		String msg = "To program the AES key into the Battery-Backed RAM (BBR), please select an AES key file.";

		if (m_isUltraScale) {
			msg = "To program the AES key into the Battery-Backed RAM (BBR), please select an AES key file and BBR-specific DPA resistance options.";
		} 
		
		return msg;
	}
	// -----------PRIVATE-----------------------------------------
	private Component createAesPanel() {
		JPanel panel = new HPanel(new GridBagLayout());

		// default Y-location (row) for placement of component on a panel
		int gridy = 0;

		// specify file panel
		m_bbrChooserPanel = new HFileChooserPanel(this,
				"Specify AES Key File", m_bbrFile, "AES Key Files", false,
				HFileView.getVdpSecExtensions(), PAResourceOtoP.ProgramBBRDialog_SPECIFY_AES_KEY_FILE) {
			@Override
			protected HTextField createTextField(HResource resource) {
				return new HTextField(resource) {
					
					@Override
					public void clearButtonSelectedEvent() {
						// Clearing the text resets m_prevBbrFile, so choosing the same file again
						// reloads it. The DPA state is then recomputed for the empty key list.
						if (!Strings.isValid(getText())) {
							m_bbrKeysPanel.showOverlay("");
							m_prevBbrFile = "";
							updateDpaCombos();
						}
					}
				};
			}
		};

		if (Strings.isValid(m_bbrFile)) {
			m_bbrChooserPanel.getTextField().setText(m_bbrFile);
		}

		HLabel label = new HLabel("AES key file (.nky): ");
		// add Label
		GridBagConstraints c = new GridBagConstraints();
		SwingUtils.resetGridBagConstraints(c, 0, gridy, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(CB_HORIZONTAL_SPACING, 0, SwingUtils.LAYOUT_VERTICAL_SPACING, 0);
		panel.add(label, c);

		// now add the chooser panel
		SwingUtils.resetGridBagConstraints(c, 1, gridy, 3, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(CB_HORIZONTAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, SwingUtils.LAYOUT_VERTICAL_SPACING, 0);
		c.weightx = 1;
		panel.add(m_bbrChooserPanel, c);

		// put AES key file above the table of keys
		gridy++;				// new row
		SwingUtils.resetGridBagConstraints(c, 0, gridy, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, CB_HORIZONTAL_SPACING, SwingUtils.LAYOUT_VERTICAL_SPACING, CB_HORIZONTAL_SPACING);
		c.weightx = 1;
		c.weighty = 1;
		// add the keys panel
		panel.add(m_bbrKeysPanel, c);

		return panel;
	}
	
	// ------------PRIVATE-----------------------------------
	// Create dpa protect panel to send count
	// number of failed DPA configurations
	private Component getDpaCountPanel() {
		// Card layout: the ZERO card holds the read-only "0" text field, and the NON_ZERO card
		// holds the 1..255 combo box.
		m_dpaCardPanel = new HPanel(m_dpaCardLayout = new CardLayout());

		// Combo box or text field to select DPA count value
		GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
		String tip = "number of (failed) DPA configurations";
		gp.addPadding(0, 0, 1);
		m_dpaCountTF = gp.createTextField(1, 0, "DPA_COUNT", "0",
				PAResourceOtoP.ProgramBBRDialog_NUMBER_OF, true, false);
		m_dpaCountTF.setColumns(5);
		m_dpaCardPanel.add(gp, ZERO);				// enabled by default

		// combo box for non-zero count values
		gp = new GridPanel(false, new Insets(3, 3, 3, 3));
		gp.addPadding(0, 0, 1);
		m_dpaCountCB = gp.createComboBox(1, 0, "DPA_COUNT",				// label
				PAResourceOtoP.ProgramBBRDialog_NUMBER_OF,		// description
				getCountIter(), false, false);
		m_dpaCardPanel.add(gp, NON_ZERO);

		return m_dpaCardPanel;
	}

	// ------------Private-----------------------------------------
	// Create dpa protect panel: enable check box, DPA count and DPA mode
	private Component createDpaProtectPanel() {
		GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
		int gridy = 0;
		
		gp.addPadding(0, gridy, 1);
		m_dpaCB = gp.createCheckBox(1, gridy++,
				"Enable DPA_PROTECT", false, 
				PAResourceOtoP.ProgramBBRDialog_ENABLE_DPA_PROTECT, 
				true, true);
		gp.addPadding(0, gridy, 1);
		gp.addComponent(2, gridy++, getDpaCountPanel(), false);
		gp.addPadding(0, gridy, 1);
		gp.addComponent(2, gridy++, getDpaModePanel(), false);
		
		// The labels are looked up after the widgets have been added to their panels, because
		// enableDPA and updateDpaCombos toggle them.
		m_dpaCountTFLabel = ComponentFinder.findSharedLabel(m_dpaCountTF);
		m_dpaCountCBLabel = ComponentFinder.findSharedLabel(m_dpaCountCB);
		m_dpaModeCBLabel = ComponentFinder.findSharedLabel(m_dpaModeCB);

		// Sets the initial enabled state and card, so this must run after all DPA widgets and
		// labels exist.
		updateDpaCombos();
		
		return gp;
	}
	
	// ----------PRIVATE--------------------------------
	// create combo box to choose DPA_MODE:
	//     invalid configurations or all configurations
	private Component getDpaModePanel() {
		GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
		int gridy = 0;

		gp.addPadding(0, gridy, 1);
		String tip = "DPA_MODE";
		m_dpaModeCB = gp.createComboBox(1, gridy, tip + ":", // label
				(HResource) null, // description
				getModeIter(), false, false);

		return gp;
	}

	public void updateDpaCombos() {
		if(m_isUltraScale) {
			if (m_bbrKeysPanel.hasObfuscateKey()) {
				// disable dpa options panel for obfuscated nky
				enableDPA(false);
				m_dpaCardLayout.show(m_dpaCardPanel, ZERO);
			} else {
				enableDPA(true);
				if (m_dpaCB.isSelected()) {
					m_dpaCountCBLabel.setEnabled(true);
					m_dpaCountCB.setEnabled(true);
					m_dpaModeCBLabel.setEnabled(true);
					m_dpaModeCB.setEnabled(true);
					// show the DPA count combo box instead of the text field
					m_dpaCardLayout.show(m_dpaCardPanel, NON_ZERO);
				} else {
					m_dpaCountTFLabel.setEnabled(false);
					m_dpaCountTF.setEnabled(false);
					// set DPA count to ZERO
					m_dpaCountTF.setText("0");
					// disable DPA Mode selection, since Count = 0 
					m_dpaModeCBLabel.setEnabled(false);
					m_dpaModeCB.setEnabled(false);
					m_dpaCardLayout.show(m_dpaCardPanel, ZERO);
				}
			}
		}
	}
	
	//-------------PRIVATE----------------------------------
	// Iterator for DPA_MODE options
	private Iterator<String> getModeIter() {
		Vector<String> modes = new Vector<String>();
		modes.add(INVALID_CONFIG);
		modes.add(ALL_CONFIG);
		
		return modes.iterator();
	}

	// ---------PRIVATE-------------------
	// Iterator for DPA_Count values (byte)
	private Iterator<Integer> getCountIter() {
		Vector<Integer> counts = new Vector<Integer>();
		// Gives 255 values from 1 to 255, which is the range of a nonzero byte. Zero is left out
		// because an unticked checkbox means DPA is off.
		for (int i = 1; i < 256; i++)
			counts.add(i);

		return counts.iterator();
	}

	// ----------------------PRIVATE-------------------------
	// Create the program panel (AES key file & DPA protection options)
	private JPanel createProgramPanel() {
		HPanel panel = new HPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(createAesPanel());
		if(m_isUltraScale) {
			panel.add(createDpaProtectPanel());
		}

		return panel;
	}
	
	//----------------------PROTECTED--------------------------
	// Create the main display panel:
	// information + AES key file & DPA protection options
	@Override
	protected Component createActionContent() {
		JPanel panel = new JPanel(new JideBorderLayout());
		panel.add(createProgramPanel(), JideBorderLayout.CENTER);
		return panel;
	}

	// -----------------------PUBLIC-------------------------
	@Override
	public void showDialog() {
		super.showDialog();
	}

	// ----------------------PUBLIC-------------------------
	public HBalloonTip getBalloonTip() {
		// The balloon is created on first use and starts hidden.
		if (m_balloonTip == null) {
			m_balloonTip = new HBalloonTip(new HLabel(""));
			m_balloonTip.hide();
		}
		return m_balloonTip;
	}

	// --------------PRIVATE--------------------------------------
	private void showBalloon(String msg, HResource resource, JComponent owner,
	                         HBalloonTip.Position position, int x, int y) {
		// hide the balloon again after a few seconds
		new HSwingTimer(3000, true, false, "timer") {
			@Override
			public void timerActionPerformed() {
				getBalloonTip().hide();
				stop();
			}
		};

		SwingUtilities.invokeLater(() -> {
			if (resource != null) {
				((JLabel) getBalloonTip().getContent()).setText(HResourceUtils.getDescription(resource));
			} else {
				((JLabel) getBalloonTip().getContent()).setText(msg);
			}

			HBalloonTip balloonTip = getBalloonTip();
			if (position != null) {
				balloonTip.setPosition(position);
			}

			// Negative x and y both mean "no offset", so the balloon is placed by the owner alone.
			if (x < 0 && y < 0) {
				balloonTip.show(owner);
			} else {
				balloonTip.show(owner, x, y);
			}
		});
	}

	// --------------PUBLIC------------------------------------------
	// Validate & Program
	@Override
	public void onOK() {

		// if we don't have a bbr file, complain
		if (m_bbrChooserPanel.isEmpty()) {

			showBalloon("Please specify a AES key file (.nky).",
					PAResourceOtoP.ProgramBBRDialog_SPECIFY_AES_KEY_FILE_NKY,
					m_bbrChooserPanel,
					HBalloonTip.Position.TOP, -1, -1);

			return;
		} else if (m_bbrKeysPanel.getNumKeys() <= 0) {

			showBalloon("Please specify a file (.nky) containing a valid AES key.",
					PAResourceOtoP.ProgramBBRDialog_SPECIFY_FILE, m_bbrChooserPanel,
					HBalloonTip.Position.TOP, -1, -1);

			return;
		}

		// now get the actual filename, and see if it exists?
		m_bbrFile = m_bbrChooserPanel.getFileName();
		boolean fileExists = false;
		try {
			// This test only needs "nky" with no dot, which is looser than the ".nky" test in the
			// selection listener.
			fileExists = (m_bbrFile.endsWith("nky") && HFileUtils.exists(m_bbrFile));
		} catch (Exception e) {
			fileExists = false;
		}
		if (fileExists) {

			// validate file: check type & size (only if an nky file)
			StringVector sv = new StringVector();
			// Any rejection returns with the dialog still open. Messages gathered in sv are not
			// shown here.
			if (!HardwareEFuse.isValidNkyFile(m_device, m_bbrFile, sv)) {
				return;
			} else {
				// now look (again) at eFuse AES keys for CRC errors
				// (corrupted files show invalid CRCs)
				StringVector svErrMsg = new StringVector();
				if (!HardwareEFuse.areKeysValid(svErrMsg)) {
					// show CRC, etc. error in nky file
					HardwareEFuse.showInvalidKeysMessage(this, svErrMsg);
					return;
				}
			}

			// The key count is checked again after validation, and super.onOK() runs only when a
			// program task will really start.
			if (m_bbrKeysPanel.getNumKeys() > 0) {
				ProgramBBRTask task = new ProgramBBRTask();
				if (task != null) {
					// The dialog is closed before the DPA values are read from the widgets. The
					// widgets still hold their values after closing.
					super.onOK();

					if (m_isUltraScale) {
						if (m_dpaCB.isSelected()) {
							// Count comes from the 1..255 combo box, never from the text field.
							// The text field only ever shows "0".
							task.setDpaInfo((Integer)m_dpaCountCB.getSelectedItem(), 
									(String)m_dpaModeCB.getSelectedItem());
						} else {
							// reset to off
							task.setDpaProtect(false);
						}
					}

					ProgressDialog progressDialog = new ProgressDialog(this, task);
					progressDialog.startLongTask();
				}
			} // end of valid keys check
		} // end of valid file check
	}

	// -------------------------------PUBLIC
	// external access to the keys panel
	public HardwareSLRsPanel getAesKeysPanel() {
		return m_bbrKeysPanel;
	}

	/**
	 * Task to program the BBR key
	 */
	protected class ProgramBBRTask extends MsgLongTask {

		/**
		 * Only this char of UNDERSCORE is kept; nothing shown in this task reads it.
		 */
		private final char m_c = UNDERSCORE.charAt(0);
		private boolean m_program;
		
		private boolean m_isDpaProtect = false;
		private int m_dpaCount;
		private String m_dpaMode;

		// ---- PUBLIC ----------------------------------
		// Ctor
		public ProgramBBRTask() {
			this(true);
		}

		public ProgramBBRTask(boolean bProgram) {
			m_program = bProgram;
		}
		
		public void setDpaProtect(boolean b) {
			m_isDpaProtect = b;
		}
		
		public void setDpaInfo(Integer count, String mode) {
			try {
				// Unboxing a null count throws here; the catch then leaves DPA protection off
				// instead of failing the task.
				m_dpaCount = (int) count;
				m_isDpaProtect = true;
				m_dpaMode = mode;				
			} catch (Exception e) {
				m_isDpaProtect = false;
			}
		}

		@Override
		public void runTask() throws CommandFailedException {

			// get status window
			TaskStatus status = CommandsProcessor.getTaskStatus();
			// The status bar shows no percentage, since programming reports no progress steps.
			status.setDeterminate(false);

			if ((m_device != null) && (Strings.isValid(m_bbrFile))) {
				
				// On UltraScale devices the DPA_PROTECT state is always sent, ON or OFF, before
				// the key, so a previous setting on the device is overwritten. Count and mode are
				// sent only when protection is on.
				if(m_isUltraScale) {
					// set DPA_PROTECT to ON/OFF
					LabtoolsCommands.setDpaProtect(m_device, m_isDpaProtect);
					if (m_isDpaProtect) {
						// set DPA_COUNT value
						LabtoolsCommands.setDpaCount(m_device, m_dpaCount);
						// set DPA_MODE to ALL or Invalid
						LabtoolsCommands.setDpaMode(m_device, m_dpaMode);
					}
				}
				// Program the AES keys
				LabtoolsCommands.programBBR(m_device, m_device.hasBitstream(), m_bbrFile);
				// and refresh this device
				LabtoolsCommands.refreshDevice(m_device, true);
			}
		}

		@Override
		public String getTaskTitle() {
			return "Program BBR Key";
		}

		@Override
		public String getTaskInitialMessage() {
			String tip = "Program BBR Key";
			return tip;
		}
	}

}
