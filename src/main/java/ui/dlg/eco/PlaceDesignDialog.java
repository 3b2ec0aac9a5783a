/*
 * Builds a dialog whose only input is a free-text "Options:" field, preset empty and sized to 200
 * pixels wide. getOptionsField hands the field out once createActionContent has built it.
 */
package ui.dlg.eco;

import java.awt.Component;
import java.awt.Dimension;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.text.HTextField;

public class PlaceDesignDialog extends BaseMsgDialog {

	// Controls
	private HTextField m_optionsTF;

	// Constructor
	
	public PlaceDesignDialog(Component parent, String title) {
		super(parent, title);
		init();
	}
	
	protected HTextField getOptionsField() { 
		return m_optionsTF; 
	}

	@Override
	protected String getInfoText() { 
		return "Run design placement with the specified options."; 
	}

	@Override
	protected Component createActionContent() {
		GridPanel p = new GridPanel();
		String tip = "Specify command line options for place_design";
		m_optionsTF = p.createTextField(0, 0, "Options:", 
				"", PAResourceOtoP.PlaceDesignDialog_SPECIFY_COMMAND_LINE_OPTIONS_FOR_PLACE_DESIGN, true, true);
		// ~ default size
		Dimension prefSize = new Dimension(200, m_optionsTF.getPreferredSize().height);
		// Only the width is forced; the height is taken from the field's current preferred size,
		// so the field stays one line tall.
		m_optionsTF.setPreferredSize(prefSize);
		return p;
	}

}
