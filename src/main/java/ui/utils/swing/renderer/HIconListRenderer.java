package ui.utils.swing.renderer;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Ein ListCellRenderer mit Icons bzw. Enable/Disable-Moeglichkeit
 */
public class HIconListRenderer extends DefaultListCellRenderer 
{
	// -- HashMap, welche uebergeben wird. Damit werden die Objekte entsprechend gerendert
	private Map<Object, Icon>		m_icons		= null;
	/**
	 * Null means no enable rule; an empty map also leaves every entry enabled.
	 */
	private Map<Object, Boolean>	m_enabled	= null;

	/**
	 * @param icons Icon je Listenobjekt. Objekte ohne Eintrag behalten das Standard-Icon
	 */
	public HIconListRenderer(Map<Object, Icon> icons) {
		this(icons, null);
	}
	
	/**
	 * @param icons Icon je Listenobjekt. Objekte ohne Eintrag behalten das Standard-Icon
	 * @param enabled Welche Listobjecte enabled sind. Ist die Map nicht leer, werden
	 * Objekte ohne Eintrag disabled dargestellt
	 */
	public HIconListRenderer(Map<Object, Icon> icons, Map<Object, Boolean> enabled ) {
		m_icons = icons;
		m_enabled = enabled;
	}
	
	@Override
	public Component getListCellRendererComponent(	JList list, 
													Object value, 
													int index, 
													boolean isSelected, 
													boolean cellHasFocus) 
	{
		JLabel			label	= (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		Icon			icon	= null;
		Boolean		isEnabled	= null;
		
		// The icon is only replaced when there is a mapping; unmapped values keep the default
		// renderer's icon.
		if(m_icons != null && !m_icons.isEmpty()) {
			icon = m_icons.get(value);
			if(icon != null) {
				label.setIcon(icon);
			}
		}
		
		if(m_enabled != null && !m_enabled.isEmpty()) {
			isEnabled = m_enabled.get(value);
			// With a non-empty enabled map, missing entries render disabled, e.g. {a=true}
			// disables b.
			if(isEnabled == null) {
				label.setEnabled(false);
			} else {
				label.setEnabled(isEnabled);
			}
		}
		
		return label;
	}
}
