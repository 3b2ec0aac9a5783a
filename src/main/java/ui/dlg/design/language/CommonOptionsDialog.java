/*
 * Modal dialog for editing the generic/parameter list of an ElaborateOptions. It works on a
 * private copy of the options, and its list panel is seeded from that copy's generics. Only onOK
 * writes the panel's rows back into the copy, so a cancelled dialog leaves the copy untouched.
 * Callers check isOK and then read the result through getOpts.
 */
package ui.dlg.design.language;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;

import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.NameValue;
import ui.data.rtl.NameValueIter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.design.NameValuePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;

public class CommonOptionsDialog extends BaseMsgDialog {	
	private static final String TITLE = "Generics/Parameters"; //$NON-NLS-1$
	
	private ElaborateOptions m_opts = new ElaborateOptions();
	private MyNameValuePanel m_genericsPanel;
	
	public CommonOptionsDialog(Dialog parent,ElaborateOptions opts) {
		super(parent,TITLE);
		
		m_opts.copy(opts, false);
		init();
		
		// This uses m_genericsPanel, which createActionContent creates, so it comes after init().
		// A double click on the list opens the same editor as the panel's edit button.
		m_genericsPanel.getList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e))
					listDoubleClicked(e);
			}			
		});
	}
	
	protected void listDoubleClicked(MouseEvent e) {
		m_genericsPanel.editValues();
	}

	protected String getInfoText() {
		return "Specify Generics/Parameters.";
	}

	protected Component createActionContent() {
		String tip = "Specify Generics/Parameters";	
		m_genericsPanel = new MyNameValuePanel(this,"",m_opts.createGenericIter(),PAResourceAtoD.CommonOptionsDialog_SPECIFY_GENERICS_PARAMETERS);
		JPanel panel = getJPanel();
		panel.add(m_genericsPanel);				
		return panel;
	}
	
	/**
	 * This subclass exists only to make the panel's edit action callable from the dialog's
	 * double-click handler.
	 */
	private static class MyNameValuePanel extends NameValuePanel {
		public MyNameValuePanel(Dialog parent, String caption, NameValueIter nvIt, HResource resource) {
			super(parent, caption,nvIt,resource);
		}
		
		public void editValues() {
			onEditButton();
		}
	}
	
	public void onOK() {
		//Generics
		m_opts.removeGenerics();
		List<NameValue> nvs = m_genericsPanel.getNameValues();
		for (NameValue nv : nvs) {
			m_opts.addGeneric(nv);
		}
		
		super.onOK();
	}

	public ElaborateOptions getOpts() {
		return m_opts;
	}
}
