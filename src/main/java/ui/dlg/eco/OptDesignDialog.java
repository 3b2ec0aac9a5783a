/*
 * Builds a dialog whose only input is a free-text "Options:" field, preset empty and given a fixed
 * 200-pixel preferred width. getOptionsField exposes the field once createActionContent has built
 * it. getOptionsResource supplies the field's resource and can be overridden to change it.
 */
package ui.dlg.eco;

import java.awt.Component;
import java.awt.Dimension;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.text.HTextField;

public class OptDesignDialog extends BaseMsgDialog {

	// Controls
	private HTextField m_optionsTF;

	// Constructor
	
	public OptDesignDialog(Component parent, String title) {
		super(parent, title);
		init();
	}
	
	protected HResource getOptionsResource() {
		String tip = "Specify command line options for opt_design";
		return PAResourceOtoP.OptDesignDialog_SPECIFY_COMMAND_LINE_OPTIONS_FOR_OPT_DESIGN;
	}
	
	protected HTextField getOptionsField() { 
		return m_optionsTF; 
	}
	
	@Override
	protected String getInfoText() { 
		return "Run design optimization with the specified options."; 
	}
	
	@Override
	protected Component createActionContent() {
		GridPanel p = new GridPanel();
		m_optionsTF = p.createTextField(0, 0, "Options:", 
				"", getOptionsResource(), true, true);
		// ~ default size
		Dimension prefSize = new Dimension(200, m_optionsTF.getPreferredSize().height);
		// Fixes the width at 200 but keeps the field's own preferred height, so the row height
		// still follows the font and look and feel.
		m_optionsTF.setPreferredSize(prefSize);
		return p;
	}

}
