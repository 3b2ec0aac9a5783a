/*
 * Shows the generic/parameter entries of an ElaborateOptions as one summary line and lets the user
 * edit them in a CommonOptionsDialog from the open button. The panel keeps its own m_opts. When
 * the dialog is accepted, its result is copied back into m_opts and then the callback registered
 * through notifyOptionsChanged runs, if there is one.
 */
package ui.dlg.design.language;

import java.awt.Dialog;

import ui.cmd.DesignCommands;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.data.rtl.NameValueIter;
import ui.dlg.common.ChooserPanel;
import ui.resource.PAResourceAtoD;

public class CommonOptionsChooserPanel extends ChooserPanel {
	private ElaborateOptions m_opts;
	private Runnable m_itemChanged;
	public CommonOptionsChooserPanel(Dialog parent,ElaborateOptions opts) {
		super(parent,PAResourceAtoD.CommonOptionsChooserPanel_SPECIFY_GENERICS_PARAMETERS,false);
		String tip = "Specify Generics/Parameters";

		// The panel fills a new instance by copy, so edits go to its own object and not to the
		// caller's. setOpts, by contrast, adopts its argument as is.
		m_opts = new ElaborateOptions();
		m_opts.copy(opts, false);
		getOpenButton().setMnemonic('G');
		loadObject();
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
		CommonOptionsDialog dlg = new CommonOptionsDialog(m_parentDialog,m_opts);
		dlg.showDialog();
		if (dlg.isOK()) {
			m_opts.copy(dlg.getOpts(), false);
			if (m_itemChanged != null)
				m_itemChanged.run();
		}
		// The return value reports whether the dialog was accepted, whether or not a callback was
		// registered.
		return dlg.isOK();
	}
	
	/**
	 * Each generic adds "-", the GENERIC constant, a space and a braced group. For example, WIDTH
	 * with value 8 gives "{WIDTH 8} ". With no generics the result is an empty string.
	 */
	public String getObjectName() {
		if (m_opts == null)
			return null;
		
		StringBuilder buf = new StringBuilder();
		// Generics
		NameValueIter gIt = m_opts.createGenericIter();
		while (gIt.hasNext()) {
			NameValue nv = gIt.next();
			buf.append("-").append(DesignCommands.GENERIC).append(" "); //$NON-NLS-1$
			buf.append("{");
			buf.append(nv.getName());
			if (nv.hasValue()) {
				buf.append(" ").append(nv.getValue());
			}
			buf.append("} ");
		}
		
		return buf.toString();
	}
	
	public ElaborateOptions getOpts() {
		return m_opts;
	}	
}
