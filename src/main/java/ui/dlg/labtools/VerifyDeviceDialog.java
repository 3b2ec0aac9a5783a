/*
 * Lets the user verify a hardware device by choosing the device, a bitstream (or programming) file
 * and, for devices without PDI programming support, a mask file. _init picks the device and builds
 * a name-to-device map, then createInfoContent builds one info card per programmable device and
 * createActionContent builds the two file choosers. Listeners on the choosers look for .msk files
 * in the bitstream's directory and either fill in the mask path or ask the user. onOK stores the
 * chosen names, which callers read back through getDevice, getBitFile and getMskFile.
 */
package ui.dlg.labtools;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.labtools.HardwareBitstream;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/** 
 * Select a bitstream file and a mask file to verify a device.
 * 
 */
@SuppressWarnings("serial")
public class VerifyDeviceDialog extends LabtoolsMsgDialog 
{
	// attributes/properties/fields
	private CardLayout m_cardLayout;
	/**
	 * Holds one card per programmable device, keyed by device name, which m_cardLayout switches
	 * between.
	 */
	private JPanel m_infoPanel;
	private HComboBox m_deviceCombo;	
	private ProjectTab m_projectTab;	
	private HardwareDevice m_device = null;
	/**
	 * Device name to device; a later device with the same name replaces an earlier one. Its size
	 * decides whether init2 builds a device combo.
	 */
	private HashMap <String, HardwareDevice> m_mapDevices;
	private HFileChooserPanel m_bitFileChooserPanel;
	private HFileChooserPanel m_mskFileChooserPanel;
	/**
	 * Written by onOK and by the chooser listeners, which compare m_bitfile with the current text
	 * so they only act when the bitstream path has changed.
	 */
	private String m_bitfile = "";
	private String m_mskfile = "";
	/**
	 * Parent directory of the bitstream file, set as a side effect of getMskFilesAtBitFileLocation
	 * and used to build the mask path and the chooser's start location.
	 */
	private String m_bitLocation = "";
	
	// constructors
	public VerifyDeviceDialog(ProjectTab tab, HardwareDevice device) 
	{
		super(tab.getTopLevelFrame(), device.getTarget(), PACommandNames.VERIFY_DEVICE.getCaption(true)); 
		_init(tab, device);
	}
	
	// initializers
	protected void _init(ProjectTab tab, HardwareDevice device)
	{
		m_projectTab = tab;
		// A device passed in wins; otherwise the tab's selected device is used. createInfoContent
		// and createActionContent later reassign m_device from the tab's selection.
		m_device = (device != null) ? device :  HardwareManager.getSelectedDevice(m_projectTab);
		
		m_mapDevices = new HashMap <> ();
		for(HardwareDevice d : HardwareManager.getProgrammableDevices()) {
			String name = d.getName();
			m_mapDevices.put(name, d);
		}
		
		init();
	
		resetButtons();
		
		Dimension dim = this.getPreferredSize();
	    // Width is at least 600 and height at least 200, else preferred height plus 20. Example: a
	    // preferred size of 450x150 gives 600x200, and 450x190 gives 600x210.
	    setPreferredSize(new Dimension(Math.max(dim.width , 600), Math.max( 200, dim.height  + 20)));
	}
	
	private void resetButtons()
	{
		// Relabels OK as Verify, then sizes both reply buttons together so they share a preferred
		// size.
		m_okButton.setText("Verify", PAResourceTtoZ.VerifyDeviceDialog_VERIFY);
		
		ArrayList<AbstractButton> buttons = new ArrayList<>(2);
		buttons.add(m_okButton);
		buttons.add(m_cancelButton);
		
		this.processReplyButtonsPreferredSize(buttons);
	}
	
	// overrides
	@Override
	protected String getInfoText() 
	{
		return "Select a bitstream file and a mask file to verify a device.";
	}
	
	// utilities
	private void init2()
	{
		// A combo appears only when more than one distinct device name exists; with one or none,
		// m_deviceCombo stays null.
		if (m_mapDevices.size() > 1) {
			String tip = "Select a device to be verified";
			m_deviceCombo = new HComboBox("Device", HardwareManager.getProgrammableDevices().iterator(), PAResourceTtoZ.VerifyDeviceDialog_SELECT_DEVICE_TOBE_VERIFIED) 
			{
				@Override
				public HIcon getIconForObject(Object value) 
				{
					HIcon icon = HIcon.DEVICE;
					
					return icon;
				}
			};
			m_deviceCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					// The cast holds because the combo was filled from the programmable device
					// list. Picking a device also switches the info card to its name.
					m_device = (HardwareDevice) ((HComboBox)e.getSource()).getSelectedItem();					
					updateInfoContent(m_device.getName());					
				}
			});
		} else {
			m_deviceCombo = null;
		}
	}
	
	// overrides
	@Override
	protected Component createInfoContent() 
	{
		init2();
		
		m_device = HardwareManager.getSelectedDevice(m_projectTab);		
		m_infoPanel = new JPanel(m_cardLayout = new CardLayout());
		m_infoPanel.setLayout(m_cardLayout);
		// Everest devices get "programming" wording; all others say "bitstream".
		String deviceProgramStr = HardwareManager.isEverest(m_device) ? "programming" : "bitstream";
		for(HardwareDevice device : HardwareManager.getProgrammableDevices())
		{
			HMultilinePanel panel;
			// The wording follows m_device's PDI support, not the loop's device, so every card
			// built here gets the same text. The shared static caption keeps the last value
			// assigned.
			if (!m_device.getPdiProgramSupported()) {
				HResourceUtils.ms_tipUseCaption = "Select a " + deviceProgramStr + " file and an associated mask file to verify your hardware device."; 
				panel =  new HMultilinePanel ("Select a " + deviceProgramStr + " file and an associated mask file to verify your hardware device.\n");
			} else {
				HResourceUtils.ms_tipUseCaption = "Select a " + deviceProgramStr + " file to verify your hardware device."; 
				panel =  new HMultilinePanel ("Select a " + deviceProgramStr + " file to verify your hardware device.\n");
			}
			
			m_infoPanel.add(panel, device.getName());
		}
		// CardLayout.show does nothing if no card has this name, so the selected device must be
		// one of the programmable devices for its card to appear.
		m_cardLayout.show(m_infoPanel, m_device.getName());
		
		return m_infoPanel;
	}
	
	// utilities
	private void updateInfoContent(String name)
	{
		m_cardLayout.show(m_infoPanel, name);
	}
	
	/**
	 * Returns "" when there is no device or no bitstream, so the chooser starts empty.
	 */
	private String getBitstreamFile()
	{
		if (m_device != null) {
			HardwareBitstream bitstream = m_device.getBitstream();
			if (bitstream != null) {
				return bitstream.getBitstreamFile();
			}
		}
		
		return "";
	}
	
	private String getMaskFile()
	{
		if (m_device != null) {
			HardwareBitstream bitstream = m_device.getBitstream();
			if (bitstream != null) {
				return bitstream.getMaskFile();
			}
		}
		
		return "";
	}
	
	// overrides
	@Override
	protected Component createActionContent() 
	{
		final JPanel panel = getJPanel();
		final GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
		int gridy = 0;
		m_device = HardwareManager.getSelectedDevice(m_projectTab);
		String bitFile="";
		String maskFile="";
		if (m_device.hasBitstream()) {
			bitFile = getBitstreamFile();
			maskFile = getMaskFile();
			// With no mask recorded on the bitstream, a mask from the bitstream's directory is
			// used only when exactly one .msk file is found there.
			if(Strings.isEmpty(maskFile)) {
				ArrayList<String> mskFilenames = getMskFilesAtBitFileLocation();
				if (mskFilenames != null && mskFilenames.size() == 1){
					maskFile = mskFilenames.get(0);
				}
			}
		}

		String deviceProgramStr = HardwareManager.isEverest(m_device) ? "Programming" : "Bitstream";

		m_bitFileChooserPanel = new HFileChooserPanel(this,
				"Specify "+deviceProgramStr+" file", bitFile, deviceProgramStr+" Files",false, PAResourceTtoZ.VerifyDeviceDialog_SPECIFY_BITSTREAM_FILE, 
				HardwareManager.getBitstreamExtensions(m_device));
		m_bitFileChooserPanel.setPath(bitFile);
	    JLabel labelBitFile = gp.createLabel(0, gridy, deviceProgramStr+" file:", m_bitFileChooserPanel.getTextField(), null);
	    labelBitFile.setDisplayedMnemonic('A');
		gp.addComponent(1, gridy++, m_bitFileChooserPanel, true);
		
		String tip = "Specify mask file"; 
		m_mskFileChooserPanel = new HFileChooserPanel(this, "Specify mask file", maskFile, "Mask Files", false, PAResourceTtoZ.VerifyDeviceDialog_SPECIFY_MASK_FILE, HFileView.getMaskExtensions());
		m_mskFileChooserPanel.setPath(maskFile);
		JLabel labelProbesFile = gp.createLabel(0, gridy, "Mask file:", m_mskFileChooserPanel.getTextField(), null);
		labelProbesFile.setDisplayedMnemonic('k');
		// PDI-programmed devices need no mask, so the mask chooser is disabled and onOK ignores
		// it.
		m_mskFileChooserPanel.setEnabled(!m_device.getPdiProgramSupported());
		gp.addComponent(1, gridy++, m_mskFileChooserPanel, true);
		
		panel.add(gp);
		
		// Both choosers get listeners, but only the one flagged true can change the mask field;
		// the mask chooser's listener only refreshes m_bitLocation through the directory scan.
		addListeners(m_bitFileChooserPanel, true);
		addListeners(m_mskFileChooserPanel, false);
		
		return panel;
	}
	
	// overrides
	@Override
	public void onOK()
	{		
		m_bitfile  = m_bitFileChooserPanel.getFileName();
		// The mask name is forced to "" for PDI devices. A null name from either chooser keeps the
		// dialog open.
		m_mskfile = m_device.getPdiProgramSupported() ? "" : m_mskFileChooserPanel.getFileName();
		
		if ((m_bitfile != null) && (m_mskfile != null)) {
			super.onOK();
		}
	}
	
	// accessors
	public HardwareDevice getDevice() 
	{
		return m_device;
	}
	
	public String getBitFile() 
	{
		return m_bitfile;
	}
	
	public String getMskFile() 
	{
		return m_mskfile;
	}
	
	// utilities
	private ArrayList<String> getMskFilesAtBitFileLocation(){
		// Returns bare file names, not paths, of the .msk files next to the typed bitstream, and
		// only if that file exists and its extension matches one of the device's bitstream
		// extensions. Example: /a/b/top.bit beside top.msk and x.msk yields both names, in
		// whatever order File.list gives. Any exception leaves the list empty.
		ArrayList<String> mskFilenames = new ArrayList<> (); 
		
		try {
			File f = new File(m_bitFileChooserPanel.getFileNameText());
			if ( f.exists()){
				String ext = HFileUtils.getExtension(f); 
				for (String extension : HardwareManager.getBitstreamExtensions(m_device)) {
					if ( ext.equalsIgnoreCase(extension)){
						m_bitLocation = HFileUtils.getParentPath(m_bitFileChooserPanel.getFileNameText());
						File dir = new File(m_bitLocation);
						if (dir.isDirectory()){
							String[] list = dir.list();
							for ( String s : list){
								if ( HFileUtils.getExtension(s).equalsIgnoreCase("msk")){
									mskFilenames.add(s);
								}
							}
						}
						// The first matching extension is enough, so the scan stops there.
						break;
					}
				}
			}
		}  catch (Exception e){
			//fall through;
		}
		return mskFilenames; 
	}
	
	private void promptAddMskFile(final ArrayList<String> mskNames){
		// Nothing to offer when no mask files were found.
		if (mskNames == null ||(mskNames.size() == 0)){
			return;
		}
		
		// Deferred to the event queue so the prompt opens after the current key or selection event
		// finishes.
		SwingUtilities.invokeLater(() -> {
			String [] options = {"Set Mask File","Cancel"};
			String msg = "A mask file, "+mskNames.get(0)+" exists \n"
									   +"in the same location of bitstream file.\n"
									   +"Would you like to set it as mask file?\n";
			// Only the several-files case prompts. The message names the first file; answering yes
			// clears the mask field, points its chooser at the bitstream directory and opens the
			// browser.
			if (mskNames.size() > 1){
				// several mask files: let the user pick one in the chooser at the bitstream location
				int answer = HOptionPane.showConfirmDialog(VerifyDeviceDialog.this, 
													msg,"Set Mask File",
													JOptionPane.YES_NO_OPTION,
													JOptionPane.INFORMATION_MESSAGE,
													options,0);
				if (answer == JOptionPane.YES_OPTION) {
					m_mskFileChooserPanel.getTextField().setText("");
					m_mskFileChooserPanel.setChooserLocation(m_bitLocation);
					m_mskFileChooserPanel.getMoreButton().doClick();
				}
			}
		 });
	}
	
	private String getMskLocation(){
		String mskFilename = m_mskFileChooserPanel.getFileNameText(); 
		// Returns the mask file's parent directory only for a valid path ending in .msk in any
		// letter case; otherwise "".
		if ( Strings.isValid(mskFilename) && mskFilename.toLowerCase().endsWith(".msk")){
			return HFileUtils.getParentPath(mskFilename);
		}
		return ""; 
	}
	
	private void addListeners(final HFileChooserPanel chooser, final boolean isBitChooser){
		if (chooser != null) {
			HTextField directoryTF = chooser.getTextField();
			directoryTF.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ArrayList<String> mskFilenames  = getMskFilesAtBitFileLocation();
					if (mskFilenames == null ||(mskFilenames.size() == 0)){
						return;
					}
					
					// Acts only for the bitstream chooser, when the current mask is not already in
					// the bitstream's directory and the bitstream text differs from the last one
					// recorded. Storing m_bitfile stops the same text from retriggering on every
					// key release.
					if (isBitChooser &&  m_bitLocation.compareTo(getMskLocation()) != 0 &&
							!m_bitfile.equals(m_bitFileChooserPanel.getFileNameText())){
						m_bitfile  = m_bitFileChooserPanel.getFileNameText();
						m_mskfile = m_mskFileChooserPanel.getFileNameText();
						if (mskFilenames.size() == 1){
							// A single match is filled in directly as directory, "/" and file
							// name, e.g. /a/b/top.msk.
							m_mskFileChooserPanel.getTextField().setText(m_bitLocation+ HFileUtils.LINUX_FILE_SEPARATOR_STR+mskFilenames.get(0));
						} else {
							promptAddMskFile(mskFilenames); 
						}
					}
				}
			});
		
			// Repeats the key-release logic when a file is picked through the chooser rather than
			// typed.
			chooser.addSelectionListener(new ChooserPanel.SelectionListener() {
				@Override
				public void itemSelectionRequested(ChooserPanel panel) {}
				@Override
				public void itemSelected(ChooserPanel panel) {
					
					ArrayList<String> mskFilenames  = getMskFilesAtBitFileLocation();
					if (mskFilenames == null ||(mskFilenames.size() == 0)){
						return;
					}
					
					if (isBitChooser && m_bitLocation.compareTo(getMskLocation()) != 0 &&
							!m_bitfile.equals(m_bitFileChooserPanel.getFileNameText())){
						m_bitfile  = m_bitFileChooserPanel.getFileNameText();
						m_mskfile = m_mskFileChooserPanel.getFileNameText();
						if (mskFilenames.size() == 1){
							m_mskFileChooserPanel.getTextField().setText(m_bitLocation+ HFileUtils.LINUX_FILE_SEPARATOR_STR+mskFilenames.get(0));
						} else {
							promptAddMskFile(mskFilenames); 
						}
					}
				}
		 });
	  }
	}
}
