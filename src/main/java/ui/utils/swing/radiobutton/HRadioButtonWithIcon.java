package ui.utils.swing.radiobutton;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * RadioButton in dem ein Icon beinhalbet ist
 * 
 * @see HRadioButton
 */
public class HRadioButtonWithIcon extends JPanel implements iResourceComponent {

	private HLabel			m_label;
	private HRadioButton	m_radioButton;

	/**
	 * @param caption caption
	 * @param icon icon
	 * @param grp Gruppe, in die der RadioButton hinzugefügt wird
	 * @param isSelected < true > = selected, < false > = ueberhaupt nicht selected
	 * @param resource resource
	 */
	public HRadioButtonWithIcon(String caption, HIcon icon, ButtonGroup grp, boolean isSelected, HResource resource) {
		// A null HIcon fails here, because getIcon is called on it before _init runs.
		_init(caption, icon.getIcon(), grp, isSelected, resource);
	}
	
	/**
	 * @param caption caption
	 * @param icon icon
	 * @param grp Gruppe, in die der RadioButton hinzugefügt wird
	 * @param isSelected < true > = rein
	 * @param resource resource
	 */
	public HRadioButtonWithIcon(String caption, Icon icon, ButtonGroup grp, boolean isSelected, HResource resource) {
		_init(caption, icon, grp, isSelected, resource);
	}
	
	/**
	 * @param icon icon
	 */
	public void setIcon(HIcon icon) {
		m_label.setIcon(icon.getIcon());
	}
	
	/**
	 * @param icon icon
	 */
	public void setIcon(ImageIcon icon) {
		m_label.setIcon(icon);
	}
	
	/**
	 * @return < true > wenn ausgewaehlt
	 */
	public boolean isSelected() {
		return m_radioButton.isSelected();
	}
	
	/**
	 * @return Text des Labels
	 */
	public String getText() {
		return m_label.getText();
	}
	
	/**
	 * @return JLabel
	 */
	public HLabel getLabel() {
		return m_label;
	}
	
	/**
	 * @return JRadioButton
	 */
	public HRadioButton getRadioButton() {
		return m_radioButton;
	}
	
	/**
	 * @param isSelected < true > = gecheckt
	 */
	public void setSelected(boolean isSelected) {
		m_radioButton.setSelected(isSelected);
	}
	
	/**
	 * @return Das in dem RadioButton-Resource
	 */
	@Override
	public HResource getResource() {
		return m_radioButton.getResource();
	}

	/**
	 * The inner button and this panel are named separately; the panel takes the enum name only
	 * when it has no valid name.
	 */
	public void setResource(HResource resource) {
		m_radioButton.setResource(resource);
		
		if(resource != null) {
			if(!Strings.isValid(getName())) {
				setName(resource.getEnumName());
			}
		}
	}
	
	// **************************************************************
	// Init
	// **************************************************************
	
	private void _init(String caption, Icon icon, ButtonGroup grp, boolean isSelected, HResource resource) {
		setOpaque(false);
		
		// -- Der RadioButton selbst zeigt keinen ToolTip
		m_radioButton = new HRadioButton(isSelected, resource) {
			@Override
			public void setToolTipText(String tip) {};
		};
		
		// -- Icon und caption des Labels, unter Linux getrennt
		if(HSystem.isLinux()) {
			
			// -- Label
			m_label = new HLabel(caption);
			m_label.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent aE) {
					// A click on the caption label selects the radio button through doClick, which
					// fires its action listeners like a real click.
					m_radioButton.doClick();
				}});

			setLayout(new BorderLayout(0, 0));
			
			// BEFORE_LINE_BEGINS follows the component orientation, so the button stays at the
			// leading edge in right-to-left layouts.
			add(m_radioButton, BorderLayout.BEFORE_LINE_BEGINS);
			
			HPanel radioPanel = new HPanel(new BorderLayout(5, 0));
			radioPanel.setOpaque(false);
			
			// -- Icon
			radioPanel.add(new HLabel(icon), BorderLayout.WEST);
			
			// -- caption
			radioPanel.add(m_label, BorderLayout.CENTER);
			
			add(radioPanel, BorderLayout.CENTER);
			
		} else {
			// -- Label mit Icon
			m_label = new HLabel(caption, icon);
			m_label.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent aE) {
					m_radioButton.doClick();
				}});
			m_label.setVerticalTextPosition(SwingConstants.BOTTOM);
			
			setLayout(new BorderLayout());
			
			add(m_radioButton, BorderLayout.WEST);
			add(m_label, BorderLayout.CENTER);
			
			// The icon was already passed to the HLabel constructor, so this set repeats it; a
			// null icon leaves the label without one.
			if(icon != null) {
				m_label.setIcon(icon);
			}
		}
		
		// The inner button, not this panel, joins the group, because ButtonGroup works on
		// AbstractButton.
		if(grp != null) {
			grp.add(m_radioButton);
		}
	}
}
