/*
 * Collects the settings for reading back a configuration memory: I/O pin termination, an RS pin
 * for BPI parts, an address range, and an output file with its format and overwrite flag. The
 * constructor first resolves the config memory, its part and its device. Then _init derives the
 * compatible RS pins and calls init(). The widget methods read m_part and m_rspinsVec, so both
 * must be set before init() runs. onOK checks the address range first and the file second, and
 * closes only when both pass. Callers then read the choices through the public getters.
 */
package ui.dlg.labtools.vdp;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HFormattedTextField;
import ui.views.ProjectTab;

/** This dialog reads back the config mem selected on the tree in the
 *  project explorer. If no config mem is selected, the config mem of the
 *  selected device, or else of the current device, is used.
 */

public class ReadbackCfgMemDialog extends LabtoolsMsgDialog
{
	private static final int MAX_FILE_CHOOSERS = 3;

	protected HardwareDevice m_device = null;
	protected HardwareCfgMemPart m_part = null;
	protected HardwareCfgMem m_cfgmem = null;
	protected ProjectTab m_projTab;

	private boolean m_useFsbl;

	// non-config mem I/O pins termination
	private HComboBox m_stateIOpinsCmbx;
	/**
	 * Capitalised to match the combo items: setIOTermStateSelection upper-cases the first letter
	 * of the stored value, and getIOTermOption lower-cases the selection again.
	 */
	private static final String TERMINATION_CHOICES[] = new String[]
	{
		"Pull-none", "Pull-up", "Pull-down"
	};

	// RS Pin
	private HComboBox m_rspinCmbx;
	/**
	 * Stays null unless the part is BPI. When it is null or empty, the RS combo is hidden and
	 * getRsPins returns "".
	 */
	private StringVector m_rspinsVec;

	private HCheckBox m_allAddrRange;
	/**
	 * Each field takes at most seven hex digits through the mask built by getFormatMask(7).
	 */
	private HFormattedTextField m_offsetTF;
	private HFormattedTextField m_datacountTF;
	private MaskFormatter m_offsetMF;
	private MaskFormatter m_datacountMF;


	private HFileChooserPanel m_readbackChooserPanel;
	private String m_readbackFile;
	private JLabel m_labelReadback;
	private HComboBox m_formatCmbx;
	/**
	 * The lower-cased entry doubles as the file extension, for example "BIN" becomes ".bin".
	 */
	private static final String FORMAT_CHOICES [] = new String [] {"MCS", "BIN"};

	private HCheckBox m_forceWrite;

	public ReadbackCfgMemDialog(ProjectTab tab)
	{
		super(tab.getTopLevelFrame(), null, PACommandNames.READBACK_CONFIG_MEMORY.getCaption(true), 
				BaseDialog.OptionType.OK_CANCEL_OPTION);

		m_projTab = tab;

		// A selected config memory wins, and its own device is used so the device and part belong
		// together. Otherwise the selected device is used, or else the current device, together
		// with that device's config memory.
		m_cfgmem = HardwareManager.getSelectedCfgMem(m_projTab);
		if(m_cfgmem != null) {
			m_device = m_cfgmem.getHardwareDevice();
		} else {
			m_device = HardwareManager.getSelectedDevice(m_projTab);
			if (m_device == null)
				m_device = HardwareManager.getCurrentDevice();
			m_cfgmem = m_device.getCfgMem();
		}
		// Must be set before _init, which asks the part for its type and its RS pins.
		m_part = m_cfgmem.getCfgMemPart();

		_init(m_projTab, m_device);

		// Reapplies the stored termination and enables or disables the address fields to match the
		// initial "All" state, which is checked.
		updateActionContent();
	}
	
	protected void _init(ProjectTab tab, HardwareDevice device)
	{
		m_projTab = tab;
		// A null device falls back to the current device, so setTarget always receives a device's
		// target.
		m_device = (device != null)? device : HardwareManager.getCurrentDevice();
		setTarget(m_device.getTarget());

		if(m_part.isBpiType()) 
			m_rspinsVec = m_part.getCompatibleRsPins();
		else
			m_rspinsVec = null;
		
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(550F));
		init();
	}

	@Override
	protected String getInfoText() 
	{
		return "Readback either all or a select range of addresses from the current configuration memory object.";
	}

	/**
	 * Prepends one 'H' (any hex digit) per position, so len 7 gives "HHHHHHH". Unfilled positions
	 * show '0'. A ParseException is swallowed, and the formatter is returned without a mask.
	 */
	private MaskFormatter getFormatMask(int len)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<len; i++)
			sb.insert(0, 'H');

		MaskFormatter hexFormatter = new MaskFormatter();
		try {
			hexFormatter.setMask(sb.toString());
			hexFormatter.setPlaceholderCharacter('0');
		} catch( ParseException e) {
		}
		return hexFormatter;
	}

	private void setIOTermStateSelection() 
	{
		// Only SPI and BPI parts have a termination setting. For other parts the combo keeps its
		// default item.
		if(!m_part.isBpiType() && !m_part.isSpiType())
			return;

		String stateIO = m_cfgmem.getProgIOPinTermination();
		if(!Strings.isEmpty(stateIO)) {
			char c = stateIO.charAt(0);
			if(Character.isLowerCase(c)) {
				// Turns a stored value such as "pull-up" into "Pull-up" so setSelectedItem finds
				// the matching choice.
				stateIO = String.valueOf(Character.toUpperCase(c)) + stateIO.substring(1);

			}
			m_stateIOpinsCmbx.setSelectedItem(stateIO);
		}				
	}

	@Override
	protected Component createActionContent() 
	{
		JPanel actionPanel = getJPanel();
		GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));

		int gridy = 0;
		// Non-config mem I/O pins termination
		m_stateIOpinsCmbx = gp.createStringComboBox(0, gridy++,
							"State of non-config mem I/O pins: ", PAResourceQtoS.ReadbackCfgMemDialog_STATE_OF_NON_CONFIG_MEM_IO_PINS,
							TERMINATION_CHOICES, false, false);
		setIOTermStateSelection();
		// The combo is always created and only hidden for other part types, so m_stateIOpinsCmbx
		// is never null after this method.
		boolean bShow = m_part.isSpiType() || m_part.isBpiType();
		m_stateIOpinsCmbx.setVisible(bShow);
		m_stateIOpinsCmbx.getLabelComponent().setVisible(bShow);

		// rs Pins	
		if(m_rspinsVec != null && !m_rspinsVec.isEmpty()) {
			m_rspinCmbx = gp.createComboBox(0, gridy++, "RS Pins: ", 
								PAResourceQtoS.ReadbackCfgMemDialog_RS_PINS, m_rspinsVec.iterator(), false, false);
			String sRsPin = m_cfgmem.getProgRsPins();
			if(!Strings.isEmpty(sRsPin))
				m_rspinCmbx.setSelectedItem(sRsPin);
		} else {
			// Without RS pins the combo is still built, empty and hidden, so later code that
			// touches m_rspinCmbx gets an object, not null.
			m_rspinCmbx = gp.createComboBox(0, gridy++, "RS Pins: ", 
								PAResourceQtoS.ReadbackCfgMemDialog_RS_PINS, null, false, false);
			m_rspinCmbx.setVisible(false);
			m_rspinCmbx.getLabelComponent().setVisible(false);
		}

		// Stacks three rows: the pin settings, the address panel, then the output file panel.
		GridPanel gpAll = new GridPanel(true, new Insets(3, 3, 3, 3));
		gpAll.addComponent(0, 0, gp, false);

		gpAll.addComponent(0, 1, getAddressOptionPanel(), true);
		gpAll.addComponent(0, 2, getReadbackOptionPanel(), true);

		actionPanel.add(gpAll);

		return actionPanel;
	}

	private JPanel getAddressOptionPanel()
	{
		GridPanel gpAddr = new GridPanel(true, new Insets(3, 3, 3, 3));
		gpAddr.setBorder(new HTitledBorder("Address"));

		int gridy=0;
		String tip = "Choose all range or specify offset and datacount";
		// Checked by default, so offset and datacount start disabled; each toggle re-runs
		// updateAddressTF.
		m_allAddrRange = gpAddr.createCheckBox(0, gridy, "All", true, 
						PAResourceQtoS.ReadbackCfgMemDialog_CHOOSE_ALL_RANGE_OR_SPECIFY_OFFSET, true, false);
		m_allAddrRange.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { updateAddressTF();} });
		gpAddr.addGap(1, gridy++);

		tip = "Offset";
		m_offsetTF = new HFormattedTextField("", PAResourceQtoS.ReadbackCfgMemDialog_OFFSET);
		m_offsetMF = getFormatMask(7);
		m_offsetMF.install(m_offsetTF);

		gpAddr.createLabel(0, gridy, "Offset: ");
		gpAddr.addComponent(1, gridy++, m_offsetTF, false);

		tip = "Data count TF";
		m_datacountTF = new HFormattedTextField("", PAResourceQtoS.ReadbackCfgMemDialog_DATA_COUNT_TF);
		m_datacountMF = getFormatMask(7);
		m_datacountMF.install(m_datacountTF);

		gpAddr.createLabel(0, gridy, "Datacount: ");
		gpAddr.addComponent(1, gridy++, m_datacountTF, false);

		return gpAddr;
	}

	private JPanel getReadbackOptionPanel()
	{
		GridPanel gpReadback = new GridPanel(true, new Insets(3, 3, 3, 3));
		int gridy = 0;
		gpReadback.setBorder(new HTitledBorder("Output File"));

		String tip = "Specify readback output filename";
		m_readbackChooserPanel = new HFileChooserPanel(this, tip, m_readbackFile,  "Filename", 
								true, HFileView.getVdpExtensions(), PAResourceQtoS.ReadbackCfgMemDialog_SPECIFY_READBACK_OUTPUT_FILENAME) {

			// Appends the selected format only when the name contains no '.' anywhere. With BIN
			// selected, "dump" becomes "dump.bin", but "my.dir/dump" is left unchanged.
			protected String ensureExtension(String fileName)			
			{ 
				if(fileName != null && fileName.length() != 0) {
					int extIdx = fileName.lastIndexOf('.');
					if(extIdx < 0)
						fileName += "." + m_formatCmbx.getSelectedValue().toLowerCase();
				}
				return fileName;
			}
		};

		m_labelReadback = gpReadback.createLabel(0, gridy, "Filename: ", 
			m_readbackChooserPanel.getTextField(), null);
		gpReadback.addComponent(1, gridy++, m_readbackChooserPanel, true);

		m_formatCmbx = gpReadback.createStringComboBox(0, gridy++,
			"File Format: ", PAResourceQtoS.ReadbackCfgMemDialog_FILE_FORMAT,
			FORMAT_CHOICES, false, false);
		// Swaps the extension when the format changes, but only when the last '.' is past index 1.
		// With BIN chosen, "out.mcs" becomes "out.bin", while "a.mcs" and names without a dot stay
		// as they are.
		m_formatCmbx.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				String fn = m_readbackChooserPanel.getTextField().getText();		
				if(Strings.isValid(fn)) {
					int extIdx = fn.lastIndexOf('.');
					if(extIdx > 1) {
						String ext = "." + m_formatCmbx.getSelectedValue().toLowerCase().trim();
						if(!fn.toLowerCase().endsWith(ext)) {
							fn = fn.substring(0, extIdx) + ext;
							m_readbackChooserPanel.getTextField().setText(fn);
						}
					}
				}
			}});

		m_forceWrite = gpReadback.createCheckBox(0, gridy++, "Force Overwrite", true, 
					PAResourceQtoS.ReadbackCfgMemDialog_FORCE_OVERWRITE, true, false);
		// Pushes the checkbox's initial state into HFileChooser's shared flag. onCancel resets
		// that flag to false.
		HFileChooser.setForceOverwrite(m_forceWrite.isSelected());

		return gpReadback;
	}

	private void updateActionContent()
	{
		setIOTermStateSelection();
		boolean bShow = m_part.isSpiType() || m_part.isBpiType();
		m_stateIOpinsCmbx.setVisible(bShow);
		m_stateIOpinsCmbx.getLabelComponent().setVisible(bShow);

		updateAddressTF();
	}

	private void updateAddressTF()
	{
		boolean bUseAddr = !m_allAddrRange.isSelected();
		m_offsetTF.setEnabled(bUseAddr);
		m_datacountTF.setEnabled(bUseAddr);
	}

	/**
	 * Steps run in order: an empty name fails, then an existing file without force fails, then
	 * writability is tested. Files.isWritable is false for a file that does not exist yet, so
	 * HFileUtils.isWritable gets a second chance. Any exception, such as a path that Paths.get
	 * rejects, shows "Invalid filename".
	 */
	private boolean checkFileName(String fileName)
	{
		if (!Strings.isValid(fileName)) {
			String errMsg = "Please specify a bin or mcs file name";
			HOptionPane.showMessageDialog(this, errMsg, "Invalid Config Memory Readback File Name", 
						JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			if(needForceOpt( fileName)) 
				return false;

			Path p = Paths.get(fileName);
			if(Files.isWritable(p)) {
				return true;
			} else {
				if(HFileUtils.isWritable(fileName)) {
					return true;
				}
			}

			HOptionPane.showMessageDialog(this, 
								"Directory is not writable. Please choose another location.",
								"Directory Not Writable", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {
			HOptionPane.showMessageDialog(this, 
							"Invalid filename. Please choose another filename.",
							"Invalid Filename", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * A true result means "stop". The message has already been shown to the user.
	 */
	private boolean needForceOpt(String fileName) 
	{
		if(m_forceWrite.isSelected()) {
			return false;
		}
		File f = new File(fileName);
		if(f.exists()) {
			String msg = "The readback file exists, please select 'Force Overwrite' or replace a valid filename that no such a file exists";
			HOptionPane.showMessageDialog(this, msg, "Readback file exists", JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}
	
	public String getReadbackFileName()
	{
		return m_readbackChooserPanel.getFileName(false);
	}

	@Override
	public void onCancel() {
		// Clears the shared overwrite flag that getReadbackOptionPanel may have set, so it does
		// not carry over after a cancelled readback.
		HFileChooser.setForceOverwrite(false);
		super.onCancel();

	}

	private boolean validEntries()
	{
		// The address is checked before the file, so at most one error dialog appears per OK
		// press.
		if(invalidAddress()) 
			return false;

		return checkFileName(getReadbackFileName());
	}

	private boolean invalidAddress()
	{
		if(m_allAddrRange.isSelected())
			return false;

		// The range is passed as "0x"-prefixed strings from the getters. The config memory decides
		// validity.
		if(m_cfgmem.isValidReadbackRange(getOffsetAddr(), getDatacount()))
			return false;

		String errMsg = "Please make sure values of offset address and datacount are valid.";
		HOptionPane.showMessageDialog(this, errMsg, "Invalid Readback Address Range", JOptionPane.ERROR_MESSAGE);
		return true;
	}

	@Override
	public void onOK() {
		// On invalid input the dialog stays open with its values kept.
		if(validEntries())
			super.onOK();

	}

	public HardwareDevice getDevice() 
	{
		return m_device;
	}

	public HardwareCfgMemPart getMemPart() 
	{
		return m_part;
	}

	public String getIOTermOption() 
	{
		// Lower-cases the choice, so "Pull-down" becomes "pull-down". Returns null for parts that
		// are neither BPI nor SPI.
		if((m_part.isBpiType() || m_part.isSpiType()) && m_stateIOpinsCmbx != null)
			return m_stateIOpinsCmbx.getSelectedValue().toLowerCase();
		else
			return null;
	}

	public String getFileFormat() 
	{
		// Returns the upper-case choice ("MCS" or "BIN"), unlike the lower-case extension added to
		// the file name.
		return (String) m_formatCmbx.getSelectedItem();
	}
	

	public String getRsPins()
	{
		// Mirrors the check in createActionContent, so the hidden, empty combo is never read.
		if (m_rspinsVec != null && !m_rspinsVec.isEmpty())
			return (String)m_rspinCmbx.getSelectedItem();
		else
			return "";
	}

	
	public boolean isForceWrite() 
	{
		return m_forceWrite.isSelected();
	}

	public boolean isAllAddresses() 
	{
		return m_allAddrRange.isSelected();
	}

	public String getOffsetAddr()
	{
		// Returns "" when all addresses are chosen, otherwise the masked hex text with a "0x"
		// prefix.
		if (m_allAddrRange.isSelected()) 
			return "";
		else
			return "0x"+ m_offsetTF.getText();
	}

	public String getDatacount() 
	{
		if (m_allAddrRange.isSelected()) 
			return "";
		else
			return "0x"+m_datacountTF.getText();
	}

}
