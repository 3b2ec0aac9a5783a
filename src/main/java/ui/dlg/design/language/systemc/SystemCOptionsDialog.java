/*
 * Modal dialog that edits SystemC include directories, defines and the uppercase-identifiers flag.
 * It starts from the options object passed in and lays the three controls out as grid rows. On OK
 * it builds a new ElaborateOptions from the controls. So getOpts returns the caller's object until
 * OK and a separate object afterwards.
 */
package ui.dlg.design.language.systemc;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.NameValuePanel;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class SystemCOptionsDialog extends BaseMsgDialog {	
	private static final String TITLE = "SystemC Options"; //$NON-NLS-1$
	
	private ElaborateOptions m_opts;
	private HCheckBox m_upperCaseCB;
	private MultiFileChooser m_dirChooser;
	private NameValuePanel m_definesPanel;
	private boolean m_isSim;
	
	public SystemCOptionsDialog(Dialog parent,ElaborateOptions opts, boolean isSim) {
		super(parent,TITLE);
		// The options are kept by reference, but nothing here writes to them, because onOK assigns
		// a new instance instead.
		m_opts=opts;
		m_isSim = isSim;
		init();
	}
	
	protected String getInfoText() {
		return "Specify compilation options for SystemC files.";
	}

	protected Component createActionContent() {
		GridPanel gp = getGridPanel();
		int gridy = 0;
		// This is a static field, so the text stays set after the dialog closes and is shared with
		// any later reader of HResourceUtils.
		HResourceUtils.ms_tipUseCaption = "Add directories to specify SystemC include files search paths"; //$NON-NLS-1$
		m_dirChooser = new MultiFileChooser(
				this,
				"SystemC Include Files Search Paths",//$NON-NLS-1$
				PAResourceQtoS.SystemCOptionsDialog_SYSTEMC_INCLUDE_FILES_SEARCH_PATHS,
				null,
				true);
		m_dirChooser.setValue(getOpts().getSystemCDirs());
		// gridy++ passes the current row and then advances it, which puts the chooser, the defines
		// panel and the checkbox row at rows 0, 1 and 2.
		gp.addComponent(0,gridy++,m_dirChooser,true);
		m_definesPanel = new NameValuePanel(this,"Defines",m_opts.createDefineIter(),PAResourceQtoS.SystemCOptionsDialog_DEFINES); //$NON-NLS-1$
		m_definesPanel.setValue(m_opts.getSystemCDefines());
		gp.addComponent(0,gridy++,m_definesPanel,true);
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		//Uppercase
		m_upperCaseCB = new HCheckBox("Uppercase all identifiers",m_opts.isUpperCase(),
				PAResourceQtoS.SystemCOptionsDialog_UPPERCASE_ALL_IDENTIFIERS);
		panel.add(m_upperCaseCB);
		
		gp.addComponent(0,gridy++,panel,true);
				
		return gp;
	}


	public void onOK() {
		// The result starts from defaults, so any setting without a control in this dialog gets
		// the value of a fresh ElaborateOptions, not the value passed in.
		m_opts = new ElaborateOptions();
		ArrayList<String> dirs = m_dirChooser.getSelectedFiles();
		for (String dir : dirs) {
			m_opts.addSystemCDir(dir);
		}
		List<NameValue> nvs = m_definesPanel.getNameValues();
		for (NameValue nv : nvs) {
			m_opts.addSystemCDefine(nv);
		}
		m_opts.setUpperCase(m_upperCaseCB.isSelected());
		super.onOK();
	}

	public ElaborateOptions getOpts() {
		return m_opts;
	}



}
