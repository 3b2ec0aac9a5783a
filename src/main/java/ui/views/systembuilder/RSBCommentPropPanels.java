/*
 * Backs a comment-block property dialog with one tab, a scrollable grid panel built by
 * createPropertyPanels. Index 0 (GENERAL_PANEL) maps to that panel, the title "General" and its
 * own resource; any other index, FORMAT_PANEL included, gets null, "Unknown" and the unknown
 * resource. Apply on index 0 runs saveGeneralPanel before the base onApply, and cancel on index 0
 * re-runs initGeneralPanel. isModified reports false for every index.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.systembuilder.RSBCommentBlock;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextArea;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBCommentPropPanels extends PAPropertyPanels {

	public static final int GENERAL_PANEL = 0;
	public static final int FORMAT_PANEL = 1;
	/**
	 * One panel is counted; only index 0 has a panel, title and resource of its own.
	 */
	public static final int NUM_OF_PANELS = 1;
	private ScrollableGridPanel m_generalPanel;
	private HTextArea m_nameTF;
	private HTextField m_lineWidth;
	private HTextField m_fontSize;
	private RSBCommentBlock m_comment;

	public RSBCommentPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		m_generalPanel.getGridPanel();

		int gridx = 0;
		int gridy = 0;
		String tip = "Name";
		String propName = "Name: ";
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
	}

	private void initGeneralPanel() {
	}

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	protected boolean isDesignObject() {
		return false;
	}

	@Override
	public JPanel getPanel(int panelIdx) {

		// FORMAT_PANEL (1) has no case here, so it falls into the default and yields null.
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		default:
			return null;
		}
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		default:
			return "Unknown";
		}
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.RSBCommentPropPanels_GENERAL;
			break;
		default:
			tip = "Unknown";
			resource = PAResourceQtoS.RSBCommentPropPanels_UNKNOWN;
			break;
		}
		return resource;
	}

	/**
	 * The panel's own save step runs first, then the base class apply for the same index.
	 */
	@Override
	public void onApply(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			saveGeneralPanel();
			break;
		default:
			break;
		}
		super.onApply(panel);
	}

	/**
	 * Unlike onApply, this does not call the base class onCancel.
	 */
	@Override
	public void onCancel(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			initGeneralPanel();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isModified(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return isGeneralModified();
		default:
			return false;
		}
	}

	private boolean isGeneralModified() {
		return false;
	}

	/**
	 * Checks the text area's name in three stages: Strings.isValid, then the English-language
	 * check, then Strings.isAlphaNumeric with true. It stops at the first failure after showing
	 * one message, and returns true only if all three pass.
	 */
	private boolean checkName() {
		String appName = HSystem.getAppName();
		String name = m_nameTF.getText();
		if (!Strings.isValid(name)) {
			String msg = "Please enter a valid master segment name";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, 0);
			return false;
		}
		if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(m_projTab.getMainWindow(), appName,
					"for the master segment");
			return false;
		}
		if (!Strings.isAlphaNumeric(name, true)) {
			String msg = "Invalid name for master segment";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, 0);
			return false;
		}
		return true;
	}

	private void saveGeneralPanel() {
	}
}
