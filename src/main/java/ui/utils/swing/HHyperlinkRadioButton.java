/*
 * Places a radio button and a hyperlink with a help popup side by side, and the hyperlink carries
 * the caption. Selection, enabled state, listeners and button groups all act on the radio button,
 * while text and resource go to the hyperlink. The popup content is built each time it is
 * requested, so a window message or resource set later is picked up.
 */
package ui.utils.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.hyperlink.HHyperLinkPopup;
import ui.utils.jide.popup.HPopup;

public class HHyperlinkRadioButton extends JComponent
{
	private JRadioButton m_radioButtton = new JRadioButton(null, null);
	private HHyperLinkPopup m_hyperlink = new HHyperLinkPopup(null, (HResource)null, new HPopup.HPopupContent()
	{			
		@Override
		public String getTitle() {return getText();}
		
		@Override
		public Component getComponent(){
			// The resource description is used only when a resource exists and the window message
			// is not valid; otherwise the window message is passed on as it is.
			Component comp=  (m_resource != null && !Strings.isValid(m_windowMessageStr)) ? HPopup.getTextComponent(m_resource.getDescription()) : HPopup.getTextComponent(m_windowMessageStr);
			// Limits the popup text to 200 pixels wide and leaves the height effectively
			// unlimited.
			comp.setMaximumSize(new Dimension(200, 32767));
			return comp;
		}
	});
	
	private HResource m_resource;
	private String m_windowMessageStr;
	
	public HHyperlinkRadioButton(String caption, HResource resource)
	{
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(m_radioButtton);
		add(m_hyperlink);
		setText(caption);
		setResource(resource);
	}
	
	public void addToButtonGroup(ButtonGroup buttonGroup)
	{
		buttonGroup.add(m_radioButtton);
	}
	
	public void setText(String caption) {m_hyperlink.setText(caption);}
	public String getText(){return m_hyperlink.getText();}
	
	public void setSelected(boolean b){m_radioButtton.setSelected(b);}
	public boolean isSelected() {return m_radioButtton.isSelected();}
	
	@Override
	public void setEnabled(boolean b) {m_radioButtton.setEnabled(b);}
	@Override
	public boolean isEnabled() {return m_radioButtton.isEnabled();}
	
	/**
	 * Keeps a copy in m_resource for the popup content and also passes the resource to the
	 * hyperlink.
	 */
	public void setResource(HResource resource) {m_hyperlink.setResource(m_resource = resource);}
	public HResource getResource(){return m_hyperlink.getResource();}
	
	public void addActionListener(ActionListener l) {m_radioButtton.addActionListener(l);}
	public void removeActionListener(ActionListener l) {m_radioButtton.removeActionListener(l);}
	
	public void addItemListener(ItemListener l) {m_radioButtton.addItemListener(l);}
	public void removeItemListener(ItemListener l) {m_radioButtton.removeItemListener(l);}
	
	protected void setWindowMessage(String windowMessageStr) {this.m_windowMessageStr = windowMessageStr;}
}
