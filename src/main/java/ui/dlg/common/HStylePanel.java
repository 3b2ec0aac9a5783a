/*
 * A Swing panel that edits one SyntaxStyle through bold and italic check boxes, background and
 * foreground colour pickers, an effect list, and effect and stripe colour pickers, laid out as
 * label and editor rows in a scrolling grid. The style being edited is held in m_syntaxStyle.
 * loadStyle copies it into the widgets, and saveStyle copies the widgets back into it. setStyle
 * saves into the old object before it swaps in the new one, so edits are never dropped.
 * setStyleForSyntaxChecking switches between two sets of visible rows.
 */
package ui.dlg.common;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.editor.SyntaxStyle;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Vector;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.workspace.texteditor.HSyntaxStyle;

public class HStylePanel extends HPanel
{
	/**
	 * Starts as a default style so saveStyle and loadStyle always have a target, even if setStyle
	 * is never called.
	 */
	private SyntaxStyle m_syntaxStyle = new HSyntaxStyle();
	
	private HCheckBox m_italicCheckBox;
	private HCheckBox m_boldCheckBox;
	private ColorExComboBox m_backgroundColorComboBox;
	private ColorExComboBox m_foregroundColorComboBox;
	private HComboBox m_effectComboBox;
	private ColorExComboBox m_effectColorComboBox;
	private ColorExComboBox m_stripeColorComboBox;
	private HLabel m_fontLabel;
	private HLabel m_backgroundLabel;
	private HLabel m_foregroundLabel;
	private HLabel m_effectLabel;
	private HLabel m_effectColorLabel;
	private HLabel m_stripeColorLabel;	
	private HPanel m_checkBoxPanel;


	/**
	 * The position in this array is the effect value itself, because the combo's selected index is
	 * stored and read directly as the style's effect. For example, "Waved" at index 2 is saved as
	 * effect 2, so reordering or inserting entries changes the meaning of stored styles.
	 */
	public static final String[] EFFECTS = 
		{ "None", "Underlined", "Waved", "Strikethrough", "Bordered" };
	
	public HStylePanel()
	{
		createActionPanel();		
	}
	
	/**
	 * Each label and its editor are toggled together. True hides the font and foreground rows and
	 * shows background, effect, effect colour and stripe colour. False does the reverse.
	 */
	public void setStyleForSyntaxChecking(boolean isSyntaxStyle)
	{		
		m_fontLabel.setVisible(! isSyntaxStyle); 

		
		m_checkBoxPanel.setVisible(! isSyntaxStyle);
		
		m_italicCheckBox.setVisible(! isSyntaxStyle); 
		m_italicCheckBox.setVisible(! isSyntaxStyle);
		m_boldCheckBox.setVisible(! isSyntaxStyle); 
		m_boldCheckBox.setVisible(! isSyntaxStyle);
		m_foregroundLabel.setVisible(! isSyntaxStyle); 
		m_foregroundColorComboBox.setVisible(! isSyntaxStyle); 

		m_backgroundLabel.setVisible(isSyntaxStyle); 
		m_backgroundColorComboBox.setVisible(isSyntaxStyle); 
		m_effectLabel.setVisible(isSyntaxStyle); 
		m_effectComboBox.setVisible(isSyntaxStyle); 
		m_effectColorLabel.setVisible(isSyntaxStyle); 
		m_effectColorComboBox.setVisible(isSyntaxStyle); 
		m_stripeColorLabel.setVisible(isSyntaxStyle); 
		m_stripeColorComboBox.setVisible(isSyntaxStyle);
	}
	
	/**
	 * Writes the current widget state into the held style first, then returns that same object
	 * rather than a snapshot. Later edits in the panel reach it on the next getStyle or setStyle.
	 */
	public SyntaxStyle getStyle()
	{
		saveStyle();
		return m_syntaxStyle;
	}
	
	/**
	 * Saving before the swap means the previously held style gets the pending widget edits. A null
	 * argument gives a fresh default style instead of leaving the panel without a target.
	 */
	public void setStyle(SyntaxStyle style)
	{
		saveStyle();
		if(style == null)
			m_syntaxStyle = new HSyntaxStyle();
		else
			m_syntaxStyle = style;
		
		loadStyle();
	}	
	
	/**
	 * Builds one grid row per setting: the label goes in column 0, the editor in column 1, and
	 * gridY advances only after the editor is placed. The font row is the exception, using a
	 * two-check-box sub-panel as its editor.
	 */
	protected void createActionPanel()
	{
		final ScrollableGridPanel m_scrollableGP = new ScrollableGridPanel(true);
		m_scrollableGP.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
		GridPanel gp = m_scrollableGP.getGridPanel();
		
		int gridY = 0;
		String tip = "Font options";
		m_fontLabel = gp.createLabel(0, gridY, "Font:");
		GridBagConstraints cons;
		{
			cons = new GridBagConstraints();
					
			// One row, two columns with a vertical gap of -5. Bold takes the first cell because it
			// is added first.
			m_checkBoxPanel =  new HPanel(new GridLayout(1, 2, 0, -5));
			tip = "Check to make the font bold";
			m_boldCheckBox = new HCheckBox("Bold",  RDIResource.HStylePanel_CHECK_TO_MAKE_FONT_BOLD);		
			tip = "Check to make the font italic";
			m_italicCheckBox = new HCheckBox("Italic", RDIResource.HStylePanel_CHECK_TO_MAKE_FONT_ITALIC);
			m_checkBoxPanel.add(m_boldCheckBox);
			m_checkBoxPanel.add(m_italicCheckBox);
			gp.addComponent(1,gridY++,m_checkBoxPanel,false);
		}

		tip = "Set the background color for the selected style";
		m_backgroundLabel = gp.createLabel(0, gridY, "Background:");
		m_backgroundColorComboBox = 
			gp.createColorComboBox(1, gridY++, null, RDIResource.HStylePanel_SET_BACKGROUND_COLOR_FOR_SELECTED, false, true);
		m_backgroundLabel.setLabelFor(m_backgroundColorComboBox);
		
		tip = "Set the foreground color for the selected style";
		m_foregroundLabel = gp.createLabel(0, gridY, "Foreground:");
		m_foregroundColorComboBox = 
			gp.createColorComboBox(1, gridY++, null, RDIResource.HStylePanel_SET_BACKGROUND_COLOR_FOR_SELECTED, false, true);		
		m_foregroundLabel.setLabelFor(m_foregroundColorComboBox);
		
		// The effect names are copied into a Vector only so that createComboBox can be given an
		// iterator over them in array order.
		Vector effectsVector = new Vector(Arrays.asList(EFFECTS));
		tip = "Set the effect for the selected style";
		m_effectLabel = gp.createLabel(0, gridY, "Effect:");
		m_effectComboBox = 
			gp.createComboBox(1, gridY++, null, RDIResource.HStylePanel_SET_EFFECT_FOR_SELECTED_STYLE, effectsVector.iterator(), false, true);
		m_effectLabel.setLabelFor(m_effectComboBox);
	
		tip = "Set the effect color for the selected style";
		m_effectColorLabel = gp.createLabel(0, gridY, "Effect Color:");
		m_effectColorComboBox = 
			gp.createColorComboBox(1, gridY++, null, RDIResource.HStylePanel_SET_EFFECT_COLOR_FOR_SELECTED, false, true);
		m_effectColorLabel.setLabelFor(m_effectColorComboBox);
		
		tip = "Set the stripe color in the marker area for the selected style";
		m_stripeColorLabel = gp.createLabel(0, gridY, "Stripe Color:");
		m_stripeColorComboBox = 
			gp.createColorComboBox(1, gridY++, null, RDIResource.HStylePanel_SET_STRIPE_COLOR_IN_MARKER_AREA, false, true);
		m_stripeColorLabel.setLabelFor(m_stripeColorComboBox);
		
		// Placing the grid in NORTH keeps the rows at their preferred height instead of stretching
		// them over the panel.
		setLayout(new BorderLayout());
		add(m_scrollableGP, BorderLayout.NORTH);
	}
	
	
	protected void loadStyle()
	{
		if (m_syntaxStyle != null)
		{
			m_boldCheckBox.setSelected(m_syntaxStyle.isBold());
			m_italicCheckBox.setSelected(m_syntaxStyle.isItalic());
			m_backgroundColorComboBox.setSelectedColor(m_syntaxStyle.getBackground());
			m_foregroundColorComboBox.setSelectedColor(m_syntaxStyle.getForeground());
			// The stored effect number is used directly as a list position, so it must fall within
			// the bounds of EFFECTS.
			m_effectComboBox.setSelectedIndex(m_syntaxStyle.getEffect());
			m_effectColorComboBox.setSelectedColor(m_syntaxStyle.getEffectColor());
			m_stripeColorComboBox.setSelectedColor(m_syntaxStyle.getStripeColor());
		}
	}

	protected void saveStyle()
	{
		if (m_syntaxStyle != null)
		{
			// Bold and italic are combined as bit flags. Both checked gives Font.BOLD |
			// Font.ITALIC = 1 | 2 = 3, and neither checked gives 0, which is Font.PLAIN.
			m_syntaxStyle.setFontStyle(
					(m_boldCheckBox.isSelected() ? Font.BOLD : 0) |
					(m_italicCheckBox.isSelected() ? Font.ITALIC : 0));
			m_syntaxStyle.setBackground(m_backgroundColorComboBox.getSelectedColor());
			m_syntaxStyle.setForeground(m_foregroundColorComboBox.getSelectedColor());
			m_syntaxStyle.setEffect(m_effectComboBox.getSelectedIndex());
			m_syntaxStyle.setEffectColor(m_effectColorComboBox.getSelectedColor());
			m_syntaxStyle.setStripeColor(m_stripeColorComboBox.getSelectedColor());
		}
	}
}
