/*
 * Lists the steps of the IP customization panel. Each step has an action for the left button, an
 * action for the right button and an instruction line. Through CustomizationAction.getNextState,
 * the right buttons run DETAILS to CUSTOMIZE to GENERATE to README. Cancel goes back from
 * CUSTOMIZE to DETAILS, the left button of GENERATE returns to CUSTOMIZE, and Hide leads to EMPTY.
 */
package ui.views.core;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;

public enum CustomizationState {
	/**
	 * EMPTY has no buttons, so both getters return null, as does README's right action.
	 */
	EMPTY(
		null,
		null,
		"",
		(HResource) null
	),
	DETAILS(
		CustomizationAction.HIDE_DETAILS,
		CustomizationAction.GOTO_CUSTOMIZATION,
		"Click Customize to continue to IP Customization",
		PAResourceAtoD.CustomizationState_CLICK_CUSTOMIZE_TO_CONTINUE_TO_IP_CUSTOMIZATION
	),
	CUSTOMIZE(
		CustomizationAction.CANCEL_CUSTOMIZATION,
		CustomizationAction.GOTO_GENERATION,
		"Click Cancel to go back to the IP Catalog or click Next to select targets to generate",
		PAResourceAtoD.CustomizationState_CLICK_CANCEL_TO_GO_BACK_TO_IP_CATALOG
	),
	GENERATE(
		CustomizationAction.GOTO_CUSTOMIZATION,
		CustomizationAction.GENERATE,
		"Click Generate to finish creating your IP instance",
		PAResourceAtoD.CustomizationState_CLICK_GENERATE_TO_FINISH_CREATING_YOUR
	),
	/**
	 * README offers only Hide, which leads to EMPTY and ends the flow.
	 */
	README(
		CustomizationAction.HIDE_DETAILS,
		null,
		"Click Hide to return to the IP Catalog",
		PAResourceAtoD.CustomizationState_CLICK_HIDE_TO_RETURN_TO_IP_CATALOG
	),
	;
	
	private String m_description;
	private HResource m_resource;
	private CustomizationAction m_leftAction;
	private CustomizationAction m_rightAction;
	
	private CustomizationState(CustomizationAction leftAction, CustomizationAction rightAction, String instructions, HResource resource) {
		m_leftAction = leftAction;
		m_rightAction = rightAction;
		m_description = instructions;
	}
		
	public String getDescription() {
		return m_description;
	}
	
	public CustomizationAction getLeftAction() {
		return m_leftAction;
	}
	
	public CustomizationAction getRightAction() {
		return m_rightAction;
	}
	
	
	@SuppressWarnings("unused")
	private void tooltips() {
		String tip = "Click Customize to continue to IP Customization";
		tip = "Click Cancel to go back to the IP Catalog or click Next to select targets to generate";
		tip = "Click Generate to finish creating your IP instance";	
		tip = "Click Hide to return to the IP Catalog";
	}
	
}
