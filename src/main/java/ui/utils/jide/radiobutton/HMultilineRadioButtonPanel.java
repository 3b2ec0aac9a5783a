/*
 * Stacks HMultilineRadioButtons vertically, and all of them share one ButtonGroup, so selecting
 * one deselects the others. Each addButton inserts a GAP-high strut before every button except the
 * first. Call finishAdding once at the end to append glue with the "vary" constraint, which
 * absorbs leftover height.
 */
package ui.utils.jide.radiobutton;

import com.jidesoft.swing.JideBoxLayout;

import javax.swing.Box;
import javax.swing.ButtonGroup;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.panel.HPanel;

public class HMultilineRadioButtonPanel extends HPanel {
	
	private ButtonGroup m_grp;
	
	public HMultilineRadioButtonPanel() {
		
		setLayout(new JideBoxLayout(this, JideBoxLayout.PAGE_AXIS));
		
		m_grp = new ButtonGroup();
		setBorder(new HEmptyBorder(GridPanel.DEFAULT_INSETS));
	}

	private int m_buttons = 0;
	
	/**
	 * This field is public and non-final, so changing it affects every panel's later addButton
	 * calls.
	 */
	public static int GAP = SwingUtils.scaleSize(14.0F);
	
	public HMultilineRadioButton addButton(String caption, HResource resource, boolean selected) {
		
		// The post-increment means the first call sees 0 and adds no strut.
		if (m_buttons++ > 0) {
			
			add(Box.createVerticalStrut(GAP));
		}
		HMultilineRadioButton b = new HMultilineRadioButton(caption, resource, m_grp, selected);
		
		add(b);
		
		return b;
	}
	
	public HMultilineRadioButton addButton(String caption, HResource resource) {
		
		return addButton(caption, resource, false);
	}
	
	public void finishAdding() {
		
		add(Box.createGlue(), "vary");
	}
}
