package ui.data.coregen.xpegua.ipwidgets.hip.base;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.CPM6Parameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.MMIParameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.SEIOParameters;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Base of the subcore configuration pages: a named panel whose content is built by buildContent,
 * with caches of the parameters and widgets it shows, and the layout helpers the pages share.
 */
public abstract class SubcoreBasePage extends HPanel {
	protected String m_pageName;
	protected String m_parentPageName;
	protected SubcoreCustomizerModel m_subcoreCustomizerModel;
	protected HACGCJModel m_hipModel;
	/** Parameter name tables of the subcore this page shows, when it is one of these kinds. */
	protected MMIParameters m_mmiParameters;
	protected SEIOParameters m_seioParameters;
	protected CPM6Parameters m_cpm6Parameters;
	/** Parameter name to its parameter. */
	protected HashMap<String, SubcoreGuiParameter> m_paramMap = new HashMap<String, SubcoreGuiParameter>();
	/** Parameter name to the widget showing it. */
	protected HashMap<String, SubcoreGuiComponent> m_paramComponentMap = new HashMap<String, SubcoreGuiComponent>();
	private Window m_parentDialog;

	public SubcoreBasePage(String pageName) {
		super(new BorderLayout());
		m_pageName = pageName;
	}

	/**
	 * A page of one subcore: the subcore's parameter tables are set here, before any content is
	 * built.
	 */
	public SubcoreBasePage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
		this(pageName);
		m_parentPageName = parentPageName;
		m_subcoreCustomizerModel = subcoreCustomizerModel;
		m_hipModel = hipModel;
		// Without a customizer model the three parameter tables stay null.
		if (subcoreCustomizerModel != null) {
			m_mmiParameters = subcoreCustomizerModel.getMMIParameters();
			m_seioParameters = subcoreCustomizerModel.getSEIOParameters();
			m_cpm6Parameters = subcoreCustomizerModel.getCPM6Parameters();
		}
	}

	protected abstract JComponent buildContent();

	/**
	 * Whether initContent puts the content in a scroll pane.
	 */
	protected boolean addToScrollpane() {
		return true;
	}

	/**
	 * Builds the content afresh; a page without content stays empty.
	 */
	protected void initContent() {
		// Clears earlier content, so calling this again replaces the page instead of stacking
		// copies.
		removeAll();
		JComponent content = buildContent();
		if (content != null) {
			if (addToScrollpane()) {
				JScrollPane scrollPane = new JScrollPane(content);
				scrollPane.setBorder(BorderFactory.createEmptyBorder());
				add(scrollPane, BorderLayout.CENTER);
			} else {
				add(content, BorderLayout.CENTER);
			}
		}
		// The children changed after the page may already be on screen, so layout and painting are
		// redone.
		revalidate();
		repaint();
	}

	public String getPageName() {
		return m_pageName;
	}

	public String getParentPageName() {
		return m_parentPageName;
	}

	public void setParentDialog(Window parentDialog) {
		m_parentDialog = parentDialog;
	}

	/**
	 * The dialog set by setParentDialog, else the window the page is shown in.
	 */
	protected Window getParentDialog() {
		// Null when no dialog was set and the page is not in a window.
		return (m_parentDialog != null) ? m_parentDialog : SwingUtilities.getWindowAncestor(this);
	}

	// ---------------------------------------------------------------- parameters and widgets

	/**
	 * The cached parameter of that name, or null.
	 */
	protected SubcoreGuiParameter getParam(String paramName, ParamType paramType) {
		// Lookup is by name alone; paramType does not affect the result.
		return m_paramMap.get(paramName);
	}

	protected SubcoreGuiParameter getParam(String paramName, ParamType paramType, SubcoreIPType subcoreIPType) {
		// The subcore type is not used here, so one name used by two subcores maps to one entry.
		return getParam(paramName, paramType);
	}

	/**
	 * A PS parameter whose type is taken from its choices.
	 */
	protected SubcoreGuiParameter getParam(String paramName) {
		return getParam(paramName, null, SubcoreIPType.PS);
	}

	protected SubcoreGuiParameter getMMIParam(String paramName) {
		return getParam(paramName, null, SubcoreIPType.MMI);
	}

	protected SubcoreGuiParameter getSEIOParam(String paramName) {
		return getParam(paramName, null, SubcoreIPType.SEIO);
	}

	protected SubcoreGuiParameter getCPM6Param(String paramName) {
		return getParam(paramName, null, SubcoreIPType.CPM6);
	}

	/**
	 * The widget already built for that parameter, or null.
	 */
	protected JComponent getComponent(String paramName, ParamType paramType, HResource resource) {
		SubcoreGuiComponent guiComponent = m_paramComponentMap.get(paramName);
		// Only finds widgets already in the map; resource and type are not used.
		return (guiComponent != null) ? guiComponent.getActualComponent() : null;
	}

	protected JComponent getComponent(String paramName, ParamType paramType, HResource resource, SubcoreIPType subcoreIPType) {
		return getComponent(paramName, paramType, resource);
	}

	/**
	 * The widget of a PS parameter whose type is taken from its choices.
	 */
	protected JComponent getComponent(String paramName, HResource resource) {
		return getComponent(paramName, null, resource, SubcoreIPType.PS);
	}

	protected JComponent getMMIComponent(String paramName, ParamType paramType, HResource resource) {
		return getComponent(paramName, paramType, resource, SubcoreIPType.MMI);
	}

	protected JComponent getSEIOComponent(String paramName, ParamType paramType, HResource resource) {
		return getComponent(paramName, paramType, resource, SubcoreIPType.SEIO);
	}

	protected JComponent getCPM6Component(String paramName, ParamType paramType, HResource resource) {
		return getComponent(paramName, paramType, resource, SubcoreIPType.CPM6);
	}

	protected SubcoreGuiComponent getGuiComponent(String paramName) {
		return m_paramComponentMap.get(paramName);
	}

	/**
	 * Whether the subcore's customizer knows the parameter.
	 */
	protected boolean isParamExists(String paramName, SubcoreCustomizerModel subcoreCustomizerModel) {
		// Each link of the chain is checked, so a missing customizer or component gives false
		// rather than an exception.
		return subcoreCustomizerModel != null && subcoreCustomizerModel.getCustomizer() != null
				&& subcoreCustomizerModel.getCustomizer().getComponent() != null
				&& subcoreCustomizerModel.getCustomizer().getComponent().getUserParam(paramName) != null;
	}

	// ---------------------------------------------------------------- refresh and errors

	/**
	 * Reloads every parameter of the page and updates the widgets.
	 */
	public void refreshPage() {
		// Parameters are reloaded before the widgets so the widgets show the new values.
		for (SubcoreGuiParameter parameter : m_paramMap.values()) {
			if (parameter != null) {
				parameter.refreshParam();
			}
		}
		// Widgets are not null-checked, so the map must not hold null values.
		for (SubcoreGuiComponent component : m_paramComponentMap.values()) {
			component.refreshComponent();
		}
	}

	/**
	 * Reloads the parameters named in params and updates their widgets.
	 */
	public void refreshPage(ArrayList<String> params) {
		// A null list reloads nothing, the same as an empty one.
		if (params == null) {
			return;
		}
		// Names not on this page are skipped.
		for (String name : params) {
			SubcoreGuiParameter parameter = m_paramMap.get(name);
			if (parameter != null) {
				parameter.refreshParam();
			}
			SubcoreGuiComponent component = m_paramComponentMap.get(name);
			if (component != null) {
				component.refreshComponent();
			}
		}
	}

	public boolean hasErrors() {
		for (SubcoreGuiParameter parameter : m_paramMap.values()) {
			// Only parameter errors count. The first one found stops the search.
			if (parameter != null && parameter.hasError()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The error messages of the page's parameters, each once.
	 */
	public HashSet<String> getErrorMessages() {
		// A set, so a message shared by several parameters appears once. The order is not kept.
		HashSet<String> messages = new HashSet<String>();
		for (SubcoreGuiParameter parameter : m_paramMap.values()) {
			if (parameter != null && parameter.hasError()) {
				messages.add(parameter.getErrorMsg());
			}
		}
		return messages;
	}

	/**
	 * Brings the named node of the page into view. Pages with nodes (trees, tables, cards)
	 * override it; a page without any has nothing to expand (the navigator has already shown it).
	 */
	public void expandNode(String nodeName) {
	}

	/**
	 * Like expandNode, for the node of one SLR; pages without per-SLR parts ignore the SLR.
	 */
	public void expandNode(String nodeName, int slrNumber) {
		// The SLR number is dropped; overrides with per-SLR parts use it.
		expandNode(nodeName);
	}

	// ---------------------------------------------------------------- layout helpers

	protected GridPanel getGridPanel() {
		return new GridPanel();
	}

	protected GridPanel getGridPanel(String title) {
		return new GridPanel(title);
	}

	/**
	 * A titled grid whose rows start at the left edge.
	 */
	protected GridPanel getGridPanelNoIndent(String title) {
		return new GridPanel(BorderFactory.createTitledBorder(title), GridPanel.LEFT_ALIGNED_INSETS);
	}

	/**
	 * An unbordered grid without spacing around its cells.
	 */
	protected GridPanel getGridPanelNoInsets() {
		return new GridPanel(false, new Insets(0, 0, 0, 0));
	}

	protected ScrollableGridPanel getScrollableGridPanelForTabbedPane() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(true);
		sgp.getScrollPane().setBorder(BorderFactory.createEmptyBorder());
		return sgp;
	}

	protected HTabbedPane createTabbedPane() {
		return new HTabbedPane(null);
	}

	/**
	 * Keeps the grid at its preferred size in the top left corner of the returned panel.
	 */
	protected HPanel addGridPanelWest(GridPanel gp) {
		HPanel north = new HPanel(new BorderLayout());
		north.add(gp, BorderLayout.WEST);
		HPanel panel = new HPanel(new BorderLayout());
		panel.add(north, BorderLayout.NORTH);
		return panel;
	}

	protected HPanel getBorderedHPanel(String title, boolean titled) {
		HPanel panel = new HPanel(new BorderLayout());
		panel.setBorder(titled ? BorderFactory.createTitledBorder(title) : BorderFactory.createEtchedBorder());
		return panel;
	}

	protected HLabel createLabel(String text) {
		return new HLabel(text);
	}

	/**
	 * Plain descriptive text.
	 */
	protected HLabel getStaticText(String text) {
		return new HLabel(text);
	}

	/**
	 * A note with the information icon.
	 */
	protected HLabel getInfoLabel(String text) {
		return new HLabel(text, HIcon.INFORMATION.getIcon());
	}

	/**
	 * Adds a component with its label on the left; a check box carries the label itself.
	 */
	protected void addGridComponent(GridPanel gp, int gridx, int gridy, String label, JComponent component, boolean isLastComp) {
		if (label != null) {
			if (component instanceof JCheckBox) {
				((JCheckBox) component).setText(label);
			} else {
				// The label takes column gridx and the component the next one. With gridx 0, the
				// label is at 0 and the component at 1.
				gp.createLabel(gridx++, gridy, label, isLastComp);
			}
		}
		gp.addComponent(gridx, gridy, component, isLastComp);
	}

	protected void _addGridComponent(GridPanel gp, int gridx, int gridy, String label, JComponent component, boolean isLastComp) {
		addGridComponent(gp, gridx, gridy, label, component, isLastComp);
	}

	protected void addGridComponent(GridPanel gp, int gridy, String label, JComponent component, boolean isLastComp) {
		addGridComponent(gp, 0, gridy, label, component, isLastComp);
	}

	/**
	 * A labelled component as the last one of its row.
	 */
	protected void addGridComponent(GridPanel gp, int gridy, String label, JComponent component) {
		addGridComponent(gp, 0, gridy, label, component, true);
	}

	/**
	 * A component (often a nested grid) on a row of its own.
	 */
	protected void addGridComponent(GridPanel gp, int gridy, JComponent component) {
		addGridComponent(gp, 0, gridy, null, component, true);
	}

	/**
	 * A tool bar with Expand All and Collapse All for the tree table; targetSuffix names its
	 * buttons apart from those of the page's other tool bars.
	 */
	protected HToolBar createToolbar(final SelectableTreeTablePanel treePanel, String targetSuffix) {
		// The suffix keeps the commands of several tool bars on one page apart; suffix "_1" gives
		// "expand_all_1".
		final String expand = "expand_all" + targetSuffix;
		final String collapse = "collapse_all" + targetSuffix;
		HToolBar toolBar = new HToolBar(m_pageName + targetSuffix, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (expand.equals(e.getActionCommand())) {
					treePanel.expandAll();
				} else if (collapse.equals(e.getActionCommand())) {
					treePanel.collapseAll();
				}
			}
		}, null);
		// Buttons appear in the order they are created: Collapse All first, then Expand All.
		toolBar.createButton(collapse, HIcon.COLLAPSE, "Collapse All", null);
		toolBar.createButton(expand, HIcon.EXPAND, "Expand All", null);
		return toolBar;
	}

	@Override
	public String toString() {
		// Falls back to the panel's own text when the page name is not valid.
		return Strings.isValid(m_pageName) ? m_pageName : super.toString();
	}
}
