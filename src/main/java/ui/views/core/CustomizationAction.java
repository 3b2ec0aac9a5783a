/*
 * Enumerates the buttons of the IP customization flow. Each button carries a label, a tooltip, the
 * name of the CustomizationState it leads to, an optional icon and an optional command. Pressing
 * one moves the flow to getNextState(). Only GOTO_CUSTOMIZATION has an icon and a command, so the
 * other constants return a null icon and pass a null command name to findCommand.
 */
package ui.views.core;

import javax.swing.ImageIcon;

import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.views.ProjectTab;

public enum CustomizationAction {
	HIDE_DETAILS(
		"Hide",
		"Click to hide the panel of details",
		"EMPTY",
		null,
		null,
		PAResourceAtoD.CustomizationAction_CLICK_TO_HIDE_PANEL_OF_DETAILS
	),
	CANCEL_CUSTOMIZATION(
		"Cancel",
		"Click Cancel to return to the IP Catalog",
		"DETAILS",
		null,
		null,
		PAResourceAtoD.CustomizationAction_CLICK_CANCEL_TO_RETURN_TO_IP_CATALOG
	),
	GOTO_CUSTOMIZATION(
		"Customize",
		"Click Customize to continue to IP Customization",
		"CUSTOMIZE",
		HIcon.CUSTOMIZE_IP,
		PACommandNames.CUSTOMIZE_CORE,
		PAResourceAtoD.CustomizationAction_CLICK_CUSTOMIZE_TO_CONTINUE_TO_IP_CUSTOMIZATION
	),
	GOTO_GENERATION(
		"Next",
		"Click Next to select targets to generate",
		"GENERATE",
		null,
		null,
		PAResourceAtoD.CustomizationAction_CLICK_NEXT_TO_SELECT_TARGETS_TO_GENERATE
	),
	GENERATE(
		"Generate",
		"Click Generate to finish creating your IP Instance",
		"README",
		null,
		null,
		PAResourceAtoD.CustomizationAction_CLICK_GENERATE_TO_FINISH_CREATING_YOUR
	),
	;
	
	private final String m_buttonName;
	private final String m_toolTip;
	/**
	 * Kept as a name and resolved with valueOf on each call. CustomizationState constants refer to
	 * these actions, so a direct reference back would make each enum's initialization depend on
	 * the other.
	 */
	private final String m_state;
	private final HIcon m_icon;
	private final PACommandNames m_commandName;
	private final HResource m_resource;

	private CustomizationAction(String buttonName, String toolTip, String stateName, HIcon icon, PACommandNames commandName, HResource resource) {
		m_buttonName = buttonName;
		m_toolTip = toolTip;
		m_state = stateName;
		m_icon = icon;
		m_commandName = commandName;
		m_resource = resource;
	}

	public String getButtonName() {
		return m_buttonName;
	}
	
	public String getToolTip() {
		return m_toolTip;
	}
	
	public CustomizationState getNextState() {
		// valueOf throws IllegalArgumentException for a name that matches no state. Every constant
		// here names an existing one; for example, GENERATE leads to README and HIDE_DETAILS leads
		// to EMPTY.
		return CustomizationState.valueOf(m_state);
	}
	
	public ImageIcon getIcon() {
		return (m_icon != null) ? m_icon.getSmallIcon() : null;
	}
	
	public CommandHandler getCommandHandler(ProjectTab projectTab) {
		// The lookup goes through the given project tab, so the same action can resolve to a
		// different handler in each tab.
		return projectTab.findCommand(m_commandName);
	}
	
	public PACommandNames getCommandName() {
		return m_commandName;
	}
	
	@SuppressWarnings("unused")
	private void _tips() {
		String tip = "Click to hide the panel of details";
		tip = "Click Cancel to return to the IP Catalog";
		tip = "Click Customize to continue to IP Customization";
		tip = "Click Next to select targets to generate";
		tip = "Click Generate to finish creating your IP Instance";			
	}
}
