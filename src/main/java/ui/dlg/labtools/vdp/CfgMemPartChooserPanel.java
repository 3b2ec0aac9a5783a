/*
 * Provides a chooser field whose button opens SelectCfgMemPartDialog to pick a configuration
 * memory part, and whose text shows the chosen part's name. It works in one of two modes. With a
 * connected target it holds a HardwareDevice and builds the dialog from that device. In name-only
 * mode (m_hasTargetConnected false) it holds just a device name. setSelectedDevice and
 * setSelectedDeviceName switch between the modes, and each then reloads the displayed text through
 * loadObject.
 */
package ui.dlg.labtools.vdp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.views.ProjectTab;

public class CfgMemPartChooserPanel extends ChooserPanel

{
	private String  m_devicename;
	/**
	 * Starts true, so a panel built with an invalid device name, which skips init, still runs
	 * selectObject in connected mode and falls back to the default device.
	 */
	private boolean m_hasTargetConnected = true;
	private HardwareDevice     m_device;
	private HardwareCfgMemPart m_part;
	private ProjectTab         m_prjTab;
	private boolean m_isFrWrite = false;

	public CfgMemPartChooserPanel(Component parent, ProjectTab tab,
			HResource resource, String deviceName, HardwareCfgMemPart part,
			boolean frWriteFile)
	{
		super(parent, resource, false);
		m_prjTab = tab;
		m_isFrWrite = frWriteFile;

		// With an empty or invalid name no init runs: m_part stays null, the field shows "" and
		// the open-button mnemonic is not set.
		if (Strings.isValid(deviceName))
			init(deviceName, part);
	}

	public CfgMemPartChooserPanel(Component parent, ProjectTab tab,
			HResource resource, HardwareDevice device, HardwareCfgMemPart part,
			boolean frWriteFile)
	{
		super(parent, resource, false);
		m_prjTab = tab;
		m_isFrWrite = frWriteFile;
		init(device, part);
	}

	public Object getSelectedDevice()
	{
		return m_device;
	}

	public HardwareCfgMemPart getSelectedCfgMemPart()
	{
		return (m_part);
	}

	public void setSelectedPart(HardwareCfgMemPart part)
	{
		m_part = part;
	}

	public void setSelectedDevice(HardwareDevice device)
	{
		// Checked before any state changes, so a null device leaves the panel as it was.
		assertDevice(device);
		m_hasTargetConnected = true;
		m_device = device;
		setIcon(HIcon.DEVICE.getSmallIcon());
		loadObject();
	}

	public void setSelectedDeviceName(String deviceName)
	{
		m_devicename = deviceName;
		// m_device is not cleared here, but selectObject ignores it while this flag is false.
		m_hasTargetConnected = false;
		setIcon(HIcon.DEVICE.getSmallIcon());
		loadObject();
	}

	public void setActivePart()
	{
		loadObject();
	}

	@Override
	protected String getObjectName()
	{
		return (m_part != null) ? m_part.getName() : "";
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		super.actionPerformed(event);
	}

	/***** ChooserPanel *****/

	@Override
	protected boolean selectObject()
	{
		SelectCfgMemPartDialog dlg;
		if (m_hasTargetConnected)
		{
			// The fallback device is stored, so later selections reuse it without asking the
			// manager again.
			if (m_device == null)
				m_device = HardwareManager.getDefaultCfgMemProgrammableDevice();
			// Without any device the selection is abandoned: no dialog opens and false is
			// returned.
			if (m_device == null)
			{
				Component comp = null;

				if (m_parentDialog != null)
				{
					comp = m_parentDialog;
				} else
				{
					comp = m_parentFrame;
				}

				return false;
			}
			dlg = new SelectCfgMemPartDialog(m_prjTab, m_isFrWrite, m_device);
		} else
			dlg = new SelectCfgMemPartDialog(m_prjTab, m_devicename);
		// Preselects the current part, which may be null, so the dialog opens on what the field
		// already shows.
		dlg.setSelectedCfgMemPart(m_part);
		dlg.showDialog();
		// Only a confirmed dialog replaces m_part and swaps to the memory-device icon; the return
		// value tells ChooserPanel whether the selection changed.
		if (dlg.isOK())
		{
			m_part = dlg.getSelectedCfgMemPart();
			setIcon(HIcon.MEMORY_DEVICE.getSmallIcon());
		}
		return (dlg.isOK());
	} // selectObject()

	/***** Private *****/

	private void assertDevice(HardwareDevice device)
	{
		if (device == null)
			HDebugUtils.throwIllegalArgumentException("A device is needed", true);
	}

	private void init(String devicename, HardwareCfgMemPart part)
	{
		// Clearing m_device makes the panel name-only, so selectObject uses the name-based dialog
		// constructor.
		m_hasTargetConnected = false;
		m_device = null;
		m_devicename = devicename;
		m_part = part;
		setActivePart();
		getOpenButton().setMnemonic(KeyEvent.VK_P);
	}

	private void init(HardwareDevice device, HardwareCfgMemPart part)
	{
		// m_part is assigned before setActivePart so the first loadObject shows the part's name.
		// setSelectedDevice then sets the device icon and loads again.
		m_device = device;
		m_part = part;
		assertDevice(device);
		setActivePart();
		setSelectedDevice(device);
		getOpenButton().setMnemonic(KeyEvent.VK_P);
	}

}
