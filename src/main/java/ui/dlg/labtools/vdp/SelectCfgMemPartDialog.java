/*
 * Lets the user pick a configuration memory part, optionally choosing the programmable device it
 * belongs to. It can be built from a HardwareDevice, meaning a target is connected, or from just a
 * device name, in which case there is no target and no device panel. createPanels assembles the
 * info, action and reply panels. The part chooser is created lazily, and its change events cache
 * the picked part and enable OK. Picking another device in the combo retargets the chooser and
 * keeps the cached part where that device supports it.
 */
package ui.dlg.labtools.vdp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsBaseDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.ProjectTab;

/**
 * Dialog for selection of a configuration memory part
 */
public class SelectCfgMemPartDialog extends LabtoolsBaseDialog 
{
	private ProjectTab m_prjTab;
	private boolean m_showDevice;
	private JPanel m_devicePanel = null;
	private HComboBox m_deviceCombo;
	private CfgMemPartChooser m_cfgmemPartChooser;

	private HardwareDevice m_selectedDevice;
	private HardwareCfgMemPart m_selectedCfgMemPart = null;

	/**
	 * Passed to the chooser only on the connected-target path.
	 */
	private boolean m_isFrWrite = false;
	private boolean m_hasTargetConnected = true;
	private String m_devicename;

	public SelectCfgMemPartDialog(ProjectTab tab, boolean frWriteFile, HardwareDevice device) 
	{
		this(tab, frWriteFile, device, false);
	}
	
	public SelectCfgMemPartDialog(ProjectTab tab, boolean frWriteFile, HardwareDevice device, boolean bCreateDevicePanel) 
	{
		super(tab.getTopLevelFrame(), device.getTarget(), "Select Configuration Memory Part");
		setPreferredSize(SwingUtils.scaleSize(810, 500));
		m_isFrWrite = frWriteFile;
		_init(tab, device, bCreateDevicePanel);
	}
	
	
	//frWriteFile is assumed true for this constructor
	public SelectCfgMemPartDialog(ProjectTab tab, String devicename) 
	{
		this(tab, devicename, false);

		// Set after the delegated constructor has already built the chooser, and the name-based
		// chooser does not take this flag.
		m_isFrWrite = true;
	}

	public SelectCfgMemPartDialog(ProjectTab tab, String devicename, boolean bCreateDevicePanel) 
	{
		super(tab.getTopLevelFrame(), null, "Select Configuration Memory Part");
		m_hasTargetConnected = false;
		setPreferredSize(SwingUtils.scaleSize(810, 500));
		_init(tab, devicename, bCreateDevicePanel);
	}

	protected void _init(ProjectTab tab, String devicename, boolean bCreateDevicePanel)
	{
		m_prjTab = tab;
		// Repeats the constructor's setting because getCfgMemPartChooser picks the name-based
		// chooser from this flag.
		m_hasTargetConnected = false;
		m_selectedDevice = null;
		m_devicename = devicename;
		m_showDevice = bCreateDevicePanel;

		createPanels();
		updateButtons();
	}
	
	protected void _init(ProjectTab tab, HardwareDevice device, boolean bCreateDevicePanel)
	{
		if(bCreateDevicePanel) 
			setTitle("Add Configuration Memory Device");
		
		m_prjTab = tab;
		m_selectedDevice = device;
		m_showDevice = bCreateDevicePanel;
		
		// Built before createPanels, because createActionContent places this panel. A null result
		// means there are no programmable devices, and the row is then skipped.
		m_devicePanel = createDevicePanel();
		
		createPanels();
		updateButtons();
	}
	
	protected void createPanels()
	{		
		JPanel content = new JPanel(new BorderLayout());
		if(m_showDevice) {
			JPanel infoPanel = createInfoPanel();
			content.add(infoPanel, BorderLayout.NORTH);
		}

		JPanel actionPanel = createActionContent();
		content.add(actionPanel, BorderLayout.CENTER);
		content.add(createReplyPanel(), BorderLayout.SOUTH);
		
		setContentPane(content);
	}
	
	public HardwareDevice getDevice()
	{
		return m_selectedDevice;
	}
	
	public HardwareCfgMemPart getSelectedCfgMemPart() 
	{
		// Reads the chooser's live selection, not the cached m_selectedCfgMemPart. A selection
		// that is not a part yields null.
		Object obj = m_cfgmemPartChooser.getSelectedCfgMemPart();
		
		if (obj instanceof HardwareCfgMemPart) 
			return (HardwareCfgMemPart) obj;
		return null;
	}
	
	public void setSelectedCfgMemPart(HardwareCfgMemPart part) 
	{
		if (part != null && m_cfgmemPartChooser != null) 
			m_cfgmemPartChooser.setSelectedCfgMemPart(part);
	}
	
	public CfgMemPartChooser getCfgMemPartChooser() 
	{
		// Lazy creation: both calls in createActionContent get the same instance. A connected
		// target builds the chooser for the device, otherwise for the device name.
		if (m_cfgmemPartChooser == null) {
			if(m_hasTargetConnected) 
				m_cfgmemPartChooser = new CfgMemPartChooser(m_prjTab, m_selectedDevice, m_isFrWrite, 10, 10);
			else  
				m_cfgmemPartChooser = new CfgMemPartChooser(m_prjTab, m_devicename);
		}

		return m_cfgmemPartChooser;
	}

	public void setCfgMemPartChooser(CfgMemPartChooser cfgmemPartChooser) 
	{
		m_cfgmemPartChooser = cfgmemPartChooser;
	}	
	
	@Override
	public void onCancel() 
	{
		super.onCancel();
		
		// Cleared after the base cancel, so callers that read the getters after cancelling see
		// null.
		m_selectedDevice = null;
		m_selectedCfgMemPart = null;
	}

	private JPanel createDevicePanel() 
	{
		JPanel panel = new JPanel(new BorderLayout());
		Collection<HardwareDevice> devices = HardwareManager.getProgrammableDevices(true);
		if(devices.isEmpty()) return null;
		
		GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
		int gridy = 0;

		// A combo is offered only when there is more than one device. A single device is shown as
		// a fixed label.
		if(devices.size() > 1) {
			m_deviceCombo = new HComboBox(" Device:", 
									HardwareManager.getProgrammableDevices().iterator(),
									PAResourceQtoS.SelectCfgMemPartDialog_DEVICE)
									{
										public HIcon getIconForObject(Object value) {
											return HIcon.DEVICE;
										}
									};

			// With no incoming device, the first combo entry becomes the selection, so the chooser
			// has a device.
			if (m_selectedDevice == null)
				m_selectedDevice = (HardwareDevice) m_deviceCombo.getItemAt(0);
			m_deviceCombo.setSelectedItem(m_selectedDevice);
			
			m_deviceCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					HardwareDevice device = (HardwareDevice) ((HComboBox)e.getSource ()).getSelectedItem();
					syncAndUpdate(device);
				}
			});
		} else
			m_deviceCombo = null;

		String tip = "Select a Device for Configuration Memory Device Chooser";
		if (m_deviceCombo == null) { //only one selection	
			gp.createLabel(0, gridy, " Device:");
			// Shows the selected device, or else the first programmable device.
			HLabel label = new HLabel((m_selectedDevice != null)? 
					m_selectedDevice.getName() : HardwareManager.getProgrammableDevices().get(0).getName(), HIcon.DEVICE.getSmallIcon());
			gp.addComponent(1, gridy++, label, false);
		} else {
			HLabel label = gp.createLabel(0, gridy, " Device:");
			m_deviceCombo.setSharedComponent(label);
			gp.addComponent(1, gridy++, m_deviceCombo, false);
		}
		panel.add(gp, BorderLayout.WEST);
		return panel;
	}
	

	protected Component createInfoContent() 
	{
		return new HMultilinePanel("Choose a configuration memory part.");
	}

	protected JPanel createInfoPanel() 
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 7, 7));
		Icon icon = UIManager.getIcon("OptionPane.informationIcon");

		JPanel iconPanel = new JPanel(new BorderLayout());
		iconPanel.add(new HLabel(icon), BorderLayout.NORTH);
		panel.add(iconPanel, BorderLayout.WEST);

		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.setBorder(SwingUtils.createEmptyBorder(5, 9, 0, 0));
		infoPanel.add(createInfoContent());
		panel.add(infoPanel, BorderLayout.CENTER);
		
		return panel;
	}

	protected JPanel createActionContent() 
	{
		JPanel actionPanel = new JPanel(new BorderLayout(3, 3));
		actionPanel.setBorder(SwingUtils.createTitledBorderNoIndent(""));
				
		if(m_showDevice && m_devicePanel != null)
			actionPanel.add(m_devicePanel, BorderLayout.NORTH);
		
		actionPanel.add(getCfgMemPartChooser(), BorderLayout.CENTER);
		getCfgMemPartChooser().addPartChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Caches only real parts. A non-part selection leaves the previous part cached, so
				// OK stays enabled.
				Object obj = m_cfgmemPartChooser.getSelectedCfgMemPart();
				if (obj instanceof HardwareCfgMemPart)
					m_selectedCfgMemPart = (HardwareCfgMemPart) obj;
				updateButtons();
			}
		});
		return actionPanel;
	}

	private void syncAndUpdate(HardwareDevice device)
	{
		// Reselecting the same device does nothing. For a new device the cached part is restored
		// only if that device offers it. Buttons are refreshed only when a part was cached.
		if (device != m_selectedDevice) {
			m_selectedDevice = device;
			m_cfgmemPartChooser.setHardwareDevice(m_selectedDevice);
			if( m_selectedCfgMemPart != null) {
				if(HardwareManager.hasSpecificCfgMemParts( device, m_selectedCfgMemPart))
					m_cfgmemPartChooser.setSelectedCfgMemPart(m_selectedCfgMemPart);
				updateButtons();
			}
		}
	}

	private void updateButtons() 
	{
		// OK is enabled once any part has been picked. Nothing here sets it back to null except
		// onCancel.
		m_okButton.setEnabled(m_selectedCfgMemPart != null);
	}

}
