package ui.utils.swing.radiobutton;

import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

/**
 * RadioButton. siehe {@link ui.utils.swing.checkbox.HCheckBox}
 * 
 */
public class HRadioButton extends JRadioButton 
		implements	iResourceComponent, 
					iSTRComponent {

	private HResource	m_resource;	
	/**
	 * Defaults to true; once false, setToolTipText always clears the tip until
	 * setShowToolTip(true) is called.
	 */
	private boolean		m_isShowToolTip		= true;			// -- wenn der ToolTip angezeigt werden
	
	/**
	 * 
	 * @param resource resource
	 */
	public HRadioButton(HResource resource) {
		// setResource runs only after super() has finished, so the tooltip and name are set on a
		// fully built button.
		setResource(resource);
		installListeners();
	}

	/**
	 * 
	 * @param caption Beschriftung 
	 * @param isSelected < true > = selected
	 * @param resource resource
	 */
	public HRadioButton(String caption, boolean isSelected, HResource resource) {	
		super(caption, isSelected);
		setResource(resource);
		installListeners();
	}

	/**
	 * 
	 * @param caption caption
	 * @param grp Gruppe, in der diese RadioButton der Grp hinzugefuegt wird
	 * @param isSelected isSelected
	 * @param resource resource
	 */
	public HRadioButton(String caption, ButtonGroup grp, boolean isSelected, HResource resource) {		
		super(caption, isSelected);
		// A null group is allowed; the button then stays ungrouped and is not mutually exclusive
		// with others.
		if(grp != null) {
			grp.add(this);
		}
		
		setResource(resource);
		installListeners();
	}

	/**
	 * 
	 * @param caption caption
	 * @param resource resource
	 */
	public HRadioButton(String caption, HResource resource) {
		super(caption);
		setResource(resource);
		installListeners();
	}

	/**
	 * 
	 * @param isSelected isSelected
	 * @param resource resource
	 */
	public HRadioButton(boolean isSelected, HResource resource) {
		super("", isSelected);
		setResource(resource);
		installListeners();
	}

	/**
	 * @return < true > wenn ToolTip angezeigt wird, < false > sonst
	 */
	public boolean isShowTooltip() {
		return m_isShowToolTip;
	}
	
	/**
	 * @see #setText(String)
	 * @param text text
	 * @param resource resource
	 */
	public void setText(String text, HResource resource) {	
		setText(text);
		
		// A null resource keeps the current one, so this overload cannot clear the resource.
		if(resource != null) {
			setResource(resource);
		}
	}
	
	/**
	 * Zeigt ein Icon bei einem Label
	 * @param icon icon
	 */
	public void showLabelIcon(HIcon icon) {		
		String text = getText();
		
		// -- Text aus Html holen, falls es schon ein <html> ist
		String s = SwingUtils.getTextFromHtmlLabelString(text);
		// Any html wrapper is stripped first so repeated calls replace the icon instead of nesting
		// html.
		if(s != null) {
			text = s;
		}
		
		// -- Jetzt das neue Icon
		if(icon != null) {
			// With a null icon the plain text is written back, which removes an icon set earlier.
			text = SwingUtils.createHtmlLabelString(text, icon);
		}
		
		// The doubled semicolon is only an empty statement and changes nothing.
		setText(text);;
	}
	
	/**
	 * Fuegt einen leeren Border hinzu
	 */
	public void indent() {
		setBorder(SwingUtils.createEmptyBorder(2, 21, 3, 0));
	}
	
	// **************************************************************
	// Overwritten
	// **************************************************************
	
	/**
	 * Jeder RadioButton hat einen ToolTip aus dem resource in dem Kontext.
	 * Der ToolTip wird nur dann verwendet, wenn der {@link #getAction()} kein 
	 * LongDescription hat, sonst wird ein Action-Tooltip verwendet.
	 * Wenn {@link #setShowToolTip(boolean)} auf false gesetzt ist, wird kein ToolTip gesetzt
	 * @param tip wenn null, wird die Beschreibung aus dem resource verwendet
	 */
	@Override
	public void setToolTipText(String tip) {
		if(m_isShowToolTip) {
			
			// -- ToolTip aus der Action
			if(	getAction() != null 
				&& getAction().getValue(Action.LONG_DESCRIPTION) != null) {

				tip = HToolTipUtils.generateDetailedToolTipText(getAction());
				
			} else if(tip == null && m_resource != null) {
				tip = m_resource.getDescription();	
			}
			
			// The final text goes through processToolTipText together with the caption and
			// resource, even when tip is still null.
			super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
		} else {
			super.setToolTipText(null);
		}
	}
	
	/**
	 * Setzt den ToolTip aus dem resource und, falls noch kein Name gesetzt ist,
	 * den Enum-Namen des resource als Name
	 * @param resource resource
	 */
	public void setResource(HResource resource) {
		m_resource = resource;
		
		if(resource != null) {
			// This goes through the overridden setToolTipText, so the action and show-flag rules
			// apply here too.
			setToolTipText(resource.getDescription());
			
			// An existing valid name is never overwritten; only an unset or invalid name takes the
			// enum name.
			if(!Strings.isValid(getName())) {
				setName(resource.getEnumName());
			}
		}
	}
	
	/**
	 * @see iResourceComponent#getResource()
	 * @return HResource
	 */
	@Override
	public HResource getResource() {
		return m_resource;
	}	

	/**
	 * @see iSTRComponent#initSTRComponentListener(Runnable)
	 * @param aRunnable Wird bei einer Aktion an {@link HSTRUtils#processSTREvent} weitergegeben
	 */
	@Override
	public void initSTRComponentListener(Runnable aRunnable) {		
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent aE) {
				// Events from a button that is hidden but still attached are ignored; a button
				// with no parent is still processed.
				if(!isShowing() && getParent() != null) {
					return;
				}
				
				HSTRUtils.processSTREvent(aRunnable, false);
			}}); 
	}
	
	/**
	 * Anders bei RadioButtons, wenn der in einer Tabelle und da muss es eine andere Methode
	 * @see iSTRComponent#getRobotCommand()
	 * @return RobotCommand
	 */
	@Override
	public String getRobotCommand() {
		// -- Bei Tabelle nehme keinen Robot-Command
		if(getParent() instanceof SortableTable) {
			return null;
		}
			
		return HRobotUtils.generateSelectRadioButtonCommand(this);
	}
	
	// **************************************************************
	// Hilfsfunktionen
	// **************************************************************

	protected void installListeners() {
		HSTRUtils.registerComponent(this);
	}
	
	/**
	 * @param show show
	 */
	public void setShowToolTip(boolean show) {
		m_isShowToolTip = show;
		
		if(!m_isShowToolTip) {
			// Hiding clears the current tip right away; showing again does not restore it until
			// the next setToolTipText call.
			setToolTipText(null);
		}
	}
}
