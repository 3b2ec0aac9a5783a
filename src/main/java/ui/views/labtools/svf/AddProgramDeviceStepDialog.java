/*
 * Lets the user add or edit a program-device step by choosing a device and a programming file for
 * the view's target. Only devices that report programming support appear in the combo box. The
 * device selected in the debug tab, or the device owning a selected configuration memory, is
 * preselected when it is in that list. Otherwise the first programmable device is used only to
 * prefill the file path. Callers read the result through getSelectedDevice and getBitFile, and can
 * prefill both fields with setProgramFile.
 */
package ui.views.labtools.svf;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.labtools.ProgramDevice;

/**
 * This dialog allows to add or edit a program device step of a target.
 */
public class AddProgramDeviceStepDialog extends BaseMsgDialog {
	
	/**
	 * One of these two titles is passed to the base dialog depending on isEdit.
	 */
	private static String ADD_TITLE = "Add Program Device Operation"; 
	private static String EDIT_TITLE = "Edit Program Device Operation";

	private HComboBox m_deviceCB;
	private HardwareTarget m_target;
	private SvfTargetView m_view;
	private HFileChooserPanel m_bitFileChooserPanel;
	private ProgramDebugTab m_debugTab;
	private boolean m_isEdit;

	public AddProgramDeviceStepDialog(SvfTargetView view, boolean isEdit) {
		super(view, isEdit ? EDIT_TITLE : ADD_TITLE);
		m_isEdit = isEdit;
		m_view = view;
		m_target = view.getTarget();
		// Assigned before createPanels because createActionContent uses it to look up the current
		// selection and project.
		m_debugTab = view.getDeviceChainView().getDebugTab();
		createPanels();
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(600.0F));
	}
	
	/**
	 * Works only after construction, since both widgets are created inside createPanels.
	 */
	public void setProgramFile(String device, String file) {
		m_deviceCB.setSelectedItem(device);
		m_bitFileChooserPanel.getTextField().setText(file);
	}
	
	protected String getInfoText() {
		String txt = "program device operation";
		if (m_isEdit)
			txt = "Edit " + txt;
		else
			txt = "Add " + txt;
		return txt;
	}
	
	protected Component createActionContent() { 
		GridPanel gp = new GridPanel(false, new Insets(5,5,5,5));
		int gridy = 0;
		// A directly selected device wins; otherwise the device owning a selected configuration
		// memory is used.
		HardwareDevice device = HardwareManager.getSelectedDevice(m_debugTab);
		if (device == null) {
			HardwareCfgMem selectedCfgMem = HardwareManager.getSelectedCfgMem(m_debugTab);
			if (selectedCfgMem != null)
				device = selectedCfgMem.getHardwareDevice();
		}
		HardwareDevice programmableDevice = null;

		ArrayList<String> arr = new ArrayList<String>();
		HardwareDeviceIter iter = m_target.createDeviceIter();
		int selected = -1;
		int i = 0;
		// i counts only programmable devices, so selected is an index into the combo list.
		// Example: with devices A (not programmable), B and C, and C selected, B gets 0 and C gets
		// 1, so selected is 1.
		while (iter.hasNext()) {
			HardwareDevice dev = iter.next();
			if (dev.isProgrammingSupported(false)) {
				if (programmableDevice == null)
					programmableDevice = dev;
				arr.add(dev.getName());
				if (device != null && device.getName().equals(dev.getName()))
					selected = i;
				i++;
			}
		}
		
		m_deviceCB = gp.createComboBox(0, gridy++, "Device:", PAResourceAtoD.AddProgramDeviceStepDialog_DEVICE, arr.iterator(), false, true);
		// With no match, the combo keeps its default choice, and device switches to the first
		// programmable one only so its file can prefill the path.
		if (selected != -1) {
			m_deviceCB.setSelectedIndex(selected);
		} else {
			if (programmableDevice != null) // fall back to the first programmable device
				device = programmableDevice;
		}
		
		// Stays empty when no device is known, leaving the file field blank.
		String programFile = "";
		if (device != null)
			programFile = ProgramDevice.getProgramFile(m_debugTab.getProject(), device);
		// Label and file-type description depend on isEverest; both branches take the extension
		// list from the same device.
		if (HardwareManager.isEverest(device))
			m_bitFileChooserPanel = new HFileChooserPanel(this, "Specify Programming file", programFile, "Programming Files", false,
					PAResourceAtoD.AddProgramDeviceStepDialog_SPECIFY_PROGRAMMING_FILE,
					HardwareManager.getBitstreamExtensions(device));
		else
			m_bitFileChooserPanel = new HFileChooserPanel(this, "Specify Bitstream file", programFile, "Bitstream Files", false,
					PAResourceAtoD.AddProgramDeviceStepDialog_SPECIFY_BITSTREAM_FILE,
					HardwareManager.getBitstreamExtensions(device));
		m_bitFileChooserPanel.setPath(programFile);
		// The label is tied to the chooser's text field, and 'A' is its mnemonic.
		JLabel labelBitFile = gp.createLabel(0, gridy, HardwareManager.isEverest(device) ? "Programming file:" : "Bitstream file:", m_bitFileChooserPanel.getTextField(), null);
		labelBitFile.setDisplayedMnemonic('A');
		gp.addComponent(1, gridy, m_bitFileChooserPanel, true);

		return gp;
	}
	
	public String getSelectedDevice() {
		return m_deviceCB.getSelectedValue();
	}
	
	public String getBitFile() {
		return m_bitFileChooserPanel.getFileName();
	}
	
	/**
	 * A null file name leaves the dialog open and shows no message from this method.
	 */
	public void onOK() {
		if (m_bitFileChooserPanel.getFileName() == null)
			return;
		super.onOK();
	}
}
