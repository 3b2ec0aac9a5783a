package ui.frmwork.xgui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.HXGUIObject;
import ui.frmwork.HXGuiCommon;
import ui.frmwork.HXGuiData;
import ui.frmwork.HXGuiGroup;
import ui.frmwork.HXGuiPage;
import ui.frmwork.HXGuiPanel;
import ui.frmwork.HXGuiParam;
import ui.frmwork.HXVectorGuiCommon;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.xgui.utils.HXGuiUtils;
import ui.frmwork.xguifrmwrki;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * This is an implementation of Top Panel :- used in XGUI Parameter Form Panel
 * creation
 */
public class HXGuiTopPanel extends HPanel implements HTclEventListener {

	private HXGUIObject m_hxGuiObject;

	private HXGuiContentPanel m_contentsPanel;

	public HXGuiTopPanel(HXGUIObject hxguiObject) {
		super(new BorderLayout());

		m_hxGuiObject = hxguiObject;

		init();

		// Revalidate after building so the new component tree is laid out once it is shown.
		revalidate();
	}

	/**
	 * Create a component tree from the xml
	 */
	private void init() {

		HXGuiData hxGuiData = m_hxGuiObject.getGuiData();

		if (hxGuiData != null) {
			// Create the component tree based on the <components> element
			HXVectorGuiCommon guiComponentVector = hxGuiData.getGuiElements();

			List<HXGuiCommon> guiComponents = getGuiComponents(guiComponentVector);

			m_contentsPanel = createContentsPanel(guiComponents, true);

			add(m_contentsPanel, BorderLayout.CENTER);
		}

		// Values are loaded before relayout, so layout uses components that already hold their
		// current state.
		updateParameters();

		// update the layout
		relayoutContent();

		// Set up the tclEventBroker
		HTclEventBroker broker = HTclEventBroker.sharedInstance();

		// A null key subscribes to these events for every object; handleTclEvent filters by this
		// panel's object.
		broker.addListener(RDITclEventType.XGUI_UPDATE_GUI_ELEMENT, null, this);
		broker.addListener(RDITclEventType.XGUI_RESET_GUI_ELEMENT, null, this);

	}

	/**
	 * Create a contents panel based on a list of GUI elements. This is called
	 * recursively to set up the contents for each tab, group and panel.
	 * 
	 * @param guiComponents
	 *            the list of GUI elements to be displayed in this contents panel
	 * @param isVertical
	 *            whether the contents are laid out vertically
	 * @return return the new contents panel
	 */
	private HXGuiContentPanel createContentsPanel(List<HXGuiCommon> guiComponents, boolean isVertical) {
		HXGuiContentPanel contentsPanel = new HXGuiContentPanel(isVertical);
		// All consecutive and separate TAB elements at one level share a single tabbed pane.
		HTabbedPane tabbedPane = null;
		for (int i = 0; i < guiComponents.size(); i++) {

			HXGuiCommon common = guiComponents.get(i);

			boolean isLastComponent = i == guiComponents.size() - 1;

			if (common.getElementType() == HXGuiUtils.GuiComponentType.TAB.getID()) {

				if (tabbedPane == null) {
					String tip = "Tabbed Pane";
					tabbedPane = new HTabbedPane(HTabbedPane.TOP, HTabbedPane.SCROLL_TAB_LAYOUT, false,
							PAResourceEtoH.HXGuiTopPanel_TABBED_PANE);
					// With one tab only, the tab strip is hidden.
					tabbedPane.setHideOneTab(true);

				}

				HXGuiPage page = (HXGuiPage) xguifrmwrki.HXGuiCommonParent_downcast(HXGuiCommon.getCPtr(common));

				// create an appropriate content panel for the tab
				JPanel pageContent = createContentsPanel(getGuiComponents(page.getGuiElements()), page.getLayout());

				// Add the tab to the tabbed pane
				tabbedPane.addTab(page.getDisplayName(), pageContent);

				// An empty page still gets a tab, but it is not placed in the panel. If a nonempty
				// page comes later, the shared tabbed pane may be added once for each such page.
				if (page.getGuiElements().size() > 0) {
					// Add the tabbed pane to the contents panel
					contentsPanel.addComponent(common, tabbedPane, isLastComponent);
				}

			} else if (common.getElementType() == HXGuiUtils.GuiComponentType.TITLED_PANEL.getID()) {

				HXGuiGroup group = (HXGuiGroup) xguifrmwrki.HXGuiCommonParent_downcast(HXGuiCommon.getCPtr(common));

				// create an appropriate content panel for the group
				HXGuiContentPanel groupPanel = createContentsPanel(getGuiComponents(group.getGuiElements()),
						group.getLayout());

				// only add a panel if there's something in the group
				if (groupPanel.getNumberOfComponents() > 0) {
					groupPanel.setBorder(new HTitledBorder(group.getDisplayName()));

					if (group.getGuiElements().size() > 0) {
						// Add the group panel to the contents panel
						contentsPanel.addComponent(common, groupPanel, isLastComponent);
					}
				}

			} else if (common.getElementType() == HXGuiUtils.GuiComponentType.PANEL.getID()) {

				// create an appropriate content panel for the attached group
				HXGuiPanel guiPanel = (HXGuiPanel) xguifrmwrki.HXGuiCommonParent_downcast(HXGuiCommon.getCPtr(common));

				JPanel panelContent = createContentsPanel(getGuiComponents(guiPanel.getGuiElements()),
						guiPanel.getLayout());

				// Add the panel to the contents panel
				if (guiPanel.getGuiElements().size() > 0) {
					contentsPanel.addComponent(common, panelContent, isLastComponent);
				}
			} else if (common.getElementType() == HXGuiUtils.GuiComponentType.LABEL.getID()) {
				HLabel label = new HLabel(common.getDisplayName());

				// Add the label into contents panel
				contentsPanel.addComponent(common, label, isLastComponent);

			} else if (common.getElementType() == HXGuiUtils.GuiComponentType.PARAMETER.getID()) {

				HXGuiParam param = (HXGuiParam) xguifrmwrki.HXGuiCommon_downcast(HXGuiCommon.getCPtr(common));

				// add the parameter panel to the contents panel
				contentsPanel.addComponent(common, new HXGuiParamPanel(param, m_hxGuiObject), isLastComponent);
			} else if (common.getElementType() == HXGuiUtils.GuiComponentType.CHANGE_ROW.getID()) {
				// Row and inset markers only change layout; no element is added for them.
				contentsPanel.changeRow();
			} else if (common.getElementType() == HXGuiUtils.GuiComponentType.HORIZONTAL_INSETS.getID()) {
				contentsPanel.addHorizontalInsets();
			}
		}

		return contentsPanel;
	}

	private List<HXGuiCommon> getGuiComponents(HXVectorGuiCommon guiComponentVector) {
		List<HXGuiCommon> componentList = new ArrayList<HXGuiCommon>();

		for (int i = 0; i < guiComponentVector.size(); i++) {
			HXGuiCommon guiCommon = guiComponentVector.get(i);

			componentList.add(guiCommon);
		}

		return componentList;
	}

	/**
	 * Remove event listners to this class.
	 */
	public void removeListeners() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();

		broker.removeAllListeners(this);

	}

	/**
	 * Recurses through all <code>HXGuiContentPanel</code>s and relayout them.
	 */
	private void relayoutContent() {

		// all the content panels
		ArrayList<Component> contentPanels = ComponentFinder.getAllDescendantsOfType(m_contentsPanel,
				HXGuiContentPanel.class);

		// add the root panel
		contentPanels.add(m_contentsPanel);

		// relayout each content panel
		for (Component content : contentPanels) {
			// make sure it's a HXGuiContentPanel
			if (content instanceof HXGuiContentPanel) {
				((HXGuiContentPanel) content).relayoutContent();
			}
		}
		revalidate();
	}

	private void updateParameters() {
		// all the content panels
		ArrayList<Component> contentPanels = ComponentFinder.getAllDescendantsOfType(m_contentsPanel,
				HXGuiContentPanel.class);

		// add the root panel
		contentPanels.add(m_contentsPanel);

		// update the parameter panels of each content panel
		for (Component content : contentPanels) {
			// make sure it's a HXGuiContentPanel
			if (content instanceof HXGuiContentPanel) {
				List<HXGuiParamPanel> paramPanels = ((HXGuiContentPanel) content).getChildParamPanels();

				for (HXGuiParamPanel paramPanel : paramPanels) {
					paramPanel.updateParameter();
				}
			}
		}

	}

	/**
	 * Handle any <code>RDITclEvent</code>.
	 */
	public void handleTclEvent(HTclEvent event) {

		// The cast assumes only RDITclEventType events arrive, as these are the only types
		// registered.
		RDITclEventType eventType = (RDITclEventType) event.getType();

		switch (eventType) {
			case XGUI_UPDATE_GUI_ELEMENT:
			case XGUI_RESET_GUI_ELEMENT:
				// check if it is the same object - if so refresh it
				if (event.getKey() == HXGUIObject.getCPtr(m_hxGuiObject)) {
					updateParameters();
					relayoutContent();
				}
				break;
			default:
				break;
		}
	}

}
