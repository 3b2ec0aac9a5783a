/*
 * Summarises Verilog compilation options as one text line and opens a VerilogOptionsDialog to
 * change them. The panel holds a copied ElaborateOptions and passes it to a new dialog on each
 * open. After OK it copies the dialog's rebuilt options back using the simulation flag and then
 * runs the registered callback, if any.
 */
package ui.dlg.design.language.verilog;

import java.awt.Dialog;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringIter;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.data.rtl.NameValueIter;
import ui.dlg.common.ChooserPanel;
import ui.resource.PAResourceTtoZ;

public class VerilogOptionsChooserPanel extends ChooserPanel {
	private ElaborateOptions m_opts;
	private Runnable m_itemChanged;
	private boolean m_isSimulation;
	/**
	 * Holds the most recent dialog, returned by getDialog. It is null before the first open.
	 */
	private VerilogOptionsDialog m_dlg;
	
	public VerilogOptionsChooserPanel(Dialog parent,ElaborateOptions opts,boolean isSimulation) {
		super(parent,PAResourceTtoZ.VerilogOptionsChooserPanel_SPECIFY_COMPILATION_OPTIONS_FOR_VERILOG,false);
		String tip = "Specify compilation options for Verilog files";
		m_isSimulation = isSimulation;
		m_opts = new ElaborateOptions();
		m_opts.copy(opts, m_isSimulation);
		loadObject();
		getOpenButton().setMnemonic('V');
	}
	
	public void setOpts(ElaborateOptions opts) {
		m_opts = opts;
		loadObject();
	}
	
	public void notifyOptionsChanged(Runnable itemChanged) {
		m_itemChanged = itemChanged;
	}
	
	@Override
	protected boolean selectObject() {
		// The dialog receives m_opts itself, but on OK it builds its own new object, so m_opts
		// changes only through the copy below.
		m_dlg = new VerilogOptionsDialog(m_parentDialog,m_opts,m_isSimulation);
		m_dlg.showDialog();
		if (m_dlg.isOK()) {
			m_opts.copy(m_dlg.getOpts(), m_isSimulation);
			if (m_itemChanged != null)
				m_itemChanged.run();			
		}
		return m_dlg.isOK();
	}
	
	public VerilogOptionsDialog getDialog() {
		return m_dlg;
	}

	@Override
	public String getObjectName() {
		if (m_opts == null)
			return null;
		
		StringBuilder buf = new StringBuilder();
		//Defines
		NameValueIter defineIt = m_opts.createDefineIter();
		while(defineIt.hasNext()) {
			NameValue nv = defineIt.next();
			buf.append(DesignCommands.VERILOG_DEFINE).append("="); //$NON-NLS-1$
			buf.append("{");
			buf.append(nv.getName());
			if (nv.hasValue()) {
				buf.append(" ").append(nv.getValue());
			}
			buf.append("} ");
		}
		
		if (m_opts.hasVerilogDirs()) {
			buf.append(DesignCommands.VERILOG_DIR).append("={"); //$NON-NLS-1$
			StringIter it = m_opts.createVerilogDirIter();
			while(it.hasNext()) {
				String dir = it.next();
				buf.append(dir).append(" ");; //$NON-NLS-1$
			}
			buf.append("} ");
		}
		
		ElaborateOptions defaults = new ElaborateOptions();
		if (m_opts.isUpperCase() != defaults.isUpperCase())
			buf.append(DesignCommands.VERILOG_UPPERCASE).append("=").append(m_opts.isUpperCase()?"true ":"false "); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (!m_isSimulation) {
			buf.append("verilog_version=").append(m_opts.getVerilogVersion().getName()); //$NON-NLS-1$
		}
		
		return buf.toString();
	}
	
	public ElaborateOptions getOpts() {
		return m_opts;
	}
}
