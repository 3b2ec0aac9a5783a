/*
 * A message dialog with only an OK option, titled by the caller, that lists error strings in a
 * scrollable list. CustomizePsMultiCoreDialog uses it to block OK until page errors are resolved.
 */
package ui.data.coregen.xpegua.ipwidgets.hip;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

@SuppressWarnings("serial")
public class SubcoreErrorMessagesDialog extends MessageWithOptionDialog {
	
	/**
	 * Kept as given; the list model holds the displayed entries.
	 */
	private ArrayList<String> m_errors;
	// Error list model
	private DefaultListModel m_errorList;
	
	public SubcoreErrorMessagesDialog(Component parent, String title, ArrayList<String> errors, HResource resource) {
		super(parent, JOptionPane.OK_OPTION, "Resolve below error(s) to proceed", title, true, BaseDialog.OptionType.OK_OPTION,
				resource);
		m_errors = errors;
		// m_errorList has no initializer, so it must already have been set by
		// createInsertToMainPanel before this line runs.
		m_errorList.addAll(m_errors);
		
		hideCheckBox();
		// Sets the width to 700 scaled units and keeps the current preferred height.
		setPreferredSize(SwingUtils.scaleSize(700, getPreferredSize().height));
	}
	
	@Override
	protected JPanel createInsertToMainPanel() {
		HPanel panel = new HPanel(new BorderLayout());
		// Starts empty and is filled by the constructor after the panel exists.
		m_errorList = new DefaultListModel<Object>();
		HList list = new HList((HResource) null);
		
		String tip = "Error List";
		list.setModel(m_errorList);
		HScrollPane scrollPane = new HScrollPane(list);
		scrollPane.setOpaque(true);
		panel.add(scrollPane, "Center");
		
		return panel;
	}
}
