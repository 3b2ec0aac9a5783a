/*
 * Shows a yes/no dialog that asks whether to boot one hardware device, with a single "Check device
 * DONE status" checkbox that starts selected. The constructor finds the device: the one passed to
 * _init, else the device selected in the project tab, else the manager's current device. It then
 * sets the dialog target from that device and builds the content. After the dialog closes, callers
 * read getDevice() and toCheckDoneStatus() to act on the user's answer.
 */
package ui.dlg.labtools.vdp;

import java.awt.Component;
import java.awt.Insets;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;

public class BootDeviceDialog extends LabtoolsMsgDialog

{
	protected HardwareDevice m_device = null;
	protected ProjectTab    m_projectTab;
	private HCheckBox m_checkDoneStatus;

	public BootDeviceDialog(ProjectTab tab)
	{
		super(tab.getTopLevelFrame(), null, PACommandNames.BOOT_DEVICE
				.getCaption(true));
		_init(tab, null);
	}

	protected void _init(ProjectTab tab, HardwareDevice device)
	{
		setPreferredSize(SwingUtils.scaleSize(350, 155));
		m_projectTab = tab;
		// The constructor passes null here, so it always takes the device selected in the tab;
		// subclasses may pass an explicit device instead.
		m_device = (device != null) ? device : HardwareManager.getSelectedDevice(m_projectTab);
		if (m_device == null)
		{
		  // No selected device so default to current device
		  m_device = HardwareManager.getCurrentDevice();
		}
		// m_device must be resolved at this point, because getInfoText reads its name when the
		// dialog text is built.
		setTarget(m_device.getTarget());
		init();
	}

	@Override
	protected String getInfoText()
	{
		return "Do you want to boot device " + m_device.getDeviceName() + "?";
	}

	@Override
	protected Component createActionContent()
	{
		GridPanel gp = new GridPanel(false, new Insets(3, 0, 0, 0));
		int gridy = 0;

		gp.addVerticalGap(0, gridy++);

		m_checkDoneStatus = gp.createCheckBox(0, gridy++,
				"Check device DONE status",
				true, //selected
				PAResourceAtoD.BootDeviceDialog_CHECK_DEVICE_DONE_STATUS, //resource
				true, //fillGridX
				true); //enabled

		gp.addVerticalGap(0, gridy++);

		return gp;
	}

	@Override
	public void onOK()
	{
		super.onOK();
	}

	public HardwareDevice getDevice()
	{
		return m_device;
	}

	public boolean toCheckDoneStatus()
	{
		// Reads the checkbox made in createActionContent, so this is only valid once the action
		// content has been built.
		return m_checkDoneStatus.isSelected();
	}

}
