/*
 * Builds the selection-related items of a project tab's popup menus: properties, unselect,
 * unselect by type, highlight and mark by color, unhighlight by color, routing commands, and
 * highlighting of the non-reused parts of timing paths. Menu items get listeners, mostly inner
 * classes, that act on the tab's selection manager or highlight object when clicked. Clicked items
 * work on an explicit object collection or, when that is null, on the tab's current selection.
 * Static helpers sort a selection into the objects a schematic can show, appending readable
 * reasons for what was left out, and classify Vorplex graphics instances and pins.
 */
package ui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetSetIter;
import ui.data.ahier.AHNetTraversal;
import ui.data.chipscope.DebugChannel;
import ui.data.common.ParamMgr;
import ui.data.dataflow.DataflowPath;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.timing.Path;
import ui.data.timing.XilinxClock;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.HToolTipUtils;
import ui.views.ProjectTab;
import ui.views.floorplan.NetSegment;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.schematic.SchematicView;

public class SelectMenu extends PABaseMenu {
	/**
	 * Selection manager of the owning tab, cached by init before the createSelectMenus hook runs,
	 * so subclasses can use it while building their menus.
	 */
	protected SelectionMgr m_selection;
	
	/**
	 * When true, highlight and mark listeners first add this menu's objects to the selection
	 * before acting. Only the three-argument constructor sets it; the others leave it false.
	 */
	private boolean m_forceSelection = false;
	
	public SelectMenu(ProjectTab projTab, Collection<Selectable> objects, boolean forceSelection) {
		super(projTab, objects);
		
		m_forceSelection = forceSelection;
		init();
	}
	
	public SelectMenu(ProjectTab projTab, Collection<? extends Selectable> objects) {
		super(projTab, objects);
		init();
	}
	
	public SelectMenu(ProjectTab projTab) {
		super(projTab);
		init();
	}

	/**
	 * Hook for subclasses; called once from init after m_selection is set, so overrides can rely
	 * on it.
	 */
	protected void createSelectMenus() {
	}
	
	private void init() {
		m_selection = m_projTab.getSelection();
		createSelectMenus();
	}
	
	/**
	 * Returns the type name of the active selected object, or an empty string when nothing is
	 * active, so callers can concatenate it without a null check.
	 */
	private String getSelectedTypeName() {
		String typeName = "";
		Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
		if (sel != null) {
			typeName = sel.getTypeName();
		}
		return typeName;
	}
	
	/**
	 * Prefixes the base Properties caption with the active object's type name, but only when the
	 * Properties command can run. For example, type "Net" and caption "Properties" give "Net
	 * Properties". When the command is disabled, the caption is left as built by the superclass.
	 */
	@Override
	public HMenuItem getProperties() {
		HMenuItem menu = super.getProperties();
		
		boolean propertiesEnabled = m_projTab.findCommand(RDICommands.PROPERTIES).canRunCommand();
		if (propertiesEnabled) {
			String caption = menu.getText();
			caption = getSelectedTypeName() + " " + caption;
			menu.setText(caption);
		}	

		return menu;
	}
	
	public HMenuItem getUnhighlightSelection() {
		return createCommandMenuItem(PACommandNames.UNHIGHLIGHT_SELECTION);
	}
	
	/**
	 * Create the highlight popup menu hierarchy
	 * @param p the popup menu
	 * @param selectables the objects to highlight, or null for the current selection
	 */
	public void addHighlightCommand(JPopupMenu p, Collection<Selectable> selectables) {
		HMenu menu = new HMenu("Highlight", PAResourceQtoS.SelectMenu_HIGHLIGHT);
		Icon i = getIcon(HIcon.HIGHLIGHT);
		menu.setIcon(i);

		// Passing null asks whether the current selection can be highlighted; the whole submenu is
		// disabled otherwise, though its items are still built.
		boolean canHighlight = m_projTab.canHighlight(selectables);
		menu.setEnabled(canHighlight);
			
		addDefaultHighlightMenuItem(menu);

		// Adds the cycle-colors item followed by one item per palette color, all bound to the
		// given selectables.
		Iterator<HMenuItem> it = getHighlightColorMenus(selectables);
		while (it.hasNext()) {
			menu.add(it.next());
		}

		p.add(menu);
	}
	
	/**
	 * Create the Highlight, Mark popup menu hierachy
	 * @param p the popup menu
	 */
	public void addHighlightMarkCmds(JPopupMenu p) {
		HMenu menu = new HMenu("Highlight", PAResourceQtoS.SelectMenu_HIGHLIGHT);
		Icon i = getIcon(HIcon.HIGHLIGHT);
		menu.setIcon(i);
		// Uses the no-argument canHighlight, which checks the current selection rather than a
		// given collection.
		menu.setEnabled(m_projTab.canHighlight());
		
		addDefaultHighlightMenuItem(menu);

		Iterator<HMenuItem> it = getHighlightColorMenus(null);
		while (it.hasNext()) {
			menu.add(it.next());
		}

		p.add(menu);
		p.add(createCommandMenuItem(PACommandNames.UNHIGHLIGHT_SELECTION));
		
		menu = new HMenu("Mark", PAResourceQtoS.SelectMenu_MARK);
		i = getIcon(HIcon.MARK);
		menu.setIcon(i);
		menu.setEnabled(m_projTab.canMark());
		
		addDefaultMarkMenuItem(menu);
			
		Iterator<HMenuItem> markit = getMarkColorMenus(null);
		while (markit.hasNext()) {
			menu.add(markit.next());
		}
		
		p.add(menu);
		p.add(getUnmarkSelection());
	}

	/**
	 * Add the Default menu item to the given menu.
	 */
	public void addDefaultHighlightMenuItem(JMenu menu) {
		HMenuItem defaultColor = createCommandMenuItem(PACommandNames.HIGHLIGHT_DEFAULT_COLOR);
		defaultColor.setIcon(new HColorFillIcon(m_projTab.getHighlight().getDefaultHighlightColor()));
		menu.add(defaultColor);
		menu.addSeparator();
	}

	/**
	 * Add the Default mark item to the given menu.
	 */
	public void addDefaultMarkMenuItem(JMenu menu) {
		HMenuItem defaultColor = createCommandMenuItem(PACommandNames.MARK_DEFAULT_COLOR);
		defaultColor.setIcon(new HColorFillIcon(m_projTab.getSelection().getDefaultMarkColor()));
		menu.add(defaultColor);
		menu.addSeparator();
	}

	/**
	 * Add the Default mark item to the given menu.
	 */
	public void addDefaultMarkMenuItem(JPopupMenu menu) {
		HMenuItem defaultColor = createCommandMenuItem(PACommandNames.MARK_DEFAULT_COLOR);
		defaultColor.setIcon(new HColorFillIcon(m_projTab.getSelection().getDefaultMarkColor()));
		menu.add(defaultColor);
		menu.addSeparator();
	}

	
	/**
	 * Add all route net commands to the given popup menu
	 * @param p the popup menu
	 */
	public void addRouteNetCmds(JPopupMenu p) {
		p.addSeparator();
		if (getRoute().isEnabled()) {
			p.add(getRoute());
		}
		if (getUnroute().isEnabled()) {
			p.add(getUnroute());
		}
		if (getFixRouting().isEnabled()) {
			p.add(getFixRouting());
		}
		if (getUnfixRouting().isEnabled()) {
			p.add(getUnfixRouting());
		}
		if (getEnterAssignRoutingMode().isEnabled()) {
			p.add(getEnterAssignRoutingMode());
		}
		if (getExitAssignRoutingMode().isEnabled()) {
			p.add(getExitAssignRoutingMode());
		}
	}

	public HMenuItem getUnhighlightAll() {
		return createCommandMenuItem(PACommandNames.UNHIGHLIGHT_ALL);
	}

	/**
	 * Removes only this menu's objects from the selection; enabled only when the menu was built
	 * with at least one object.
	 */
	public HMenuItem getUnselect() {
		HMenuItem menu = new HMenuItem(createSelectMenuName("Unselect"), PAResourceQtoS.SelectMenu_UNSELECT);
		menu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				unselect();
			}
		});
		menu.setEnabled(getObjects().size() > 0);
		return menu;
	}
	
	protected String createSelectMenuName(String caption) {
		if (getSelectedTypeName() == null) {
			return caption;
		} 
		if (getObjects().size() == 0) {
			return caption;
		} 
		
		return caption;
	}

	public HMenuItem getUnselectAllExcept() {
		// Keeps this menu's objects selected and drops every other selected object.
		HMenuItem menu = new HMenuItem(createSelectMenuName("Unselect All Except"), PAResourceQtoS.SelectMenu_UNSELECT_ALL_EXCEPT);
		menu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				unselectAllExcept();
			}
		});
		// Enabled only when there is something to keep and something to drop: with 5 objects
		// selected and a menu on 2 of them it is enabled, with a menu on all 5 it is disabled.
		menu.setEnabled(getObjects().size() > 0 && getObjects().size() < m_selection.getNumOfObjects());
		return menu;
	}

	/**
	 * Removals are wrapped in startSelection/endSelection so they reach listeners as one change,
	 * with this menu as the source.
	 */
	private void unselect() {
		Iterator<? extends Selectable> iter = getObjects().iterator();
		m_selection.startSelection();
		// Selection rules are off while objects are removed one by one and must be turned back on
		// before endSelection; otherwise they would stay disabled for the tab.
		m_selection.disableSelectionRules();
		while (iter.hasNext()) {
			Selectable s = iter.next();
			m_selection.remove(s, this);
		}
		m_selection.enableSelectionRules();
		m_selection.endSelection(this);
	}
	
	private void unselectAllExcept() {
		// Both lists are copied up front, because removing from the live selection while iterating
		// over it would change the collection being walked.
		ArrayList<Selectable> selsToRemove = new ArrayList<Selectable>(m_selection.getAllSelectedObjects());
		ArrayList<Selectable> selsToKeep = new ArrayList<Selectable>(getObjects());
		m_selection.startSelection();
		m_selection.disableSelectionRules();
		for(Selectable sel : selsToRemove){
			// Membership is tested with ArrayList.contains, so objects match by equals, and the
			// cost grows with selected count times kept count.
			if(!selsToKeep.contains(sel)){
				m_selection.remove(sel, this);
			}
		}
		m_selection.enableSelectionRules();
		m_selection.endSelection(this);
	}
	
	/**
	 * Returns one item per selected type, labelled with its name; an empty iterator means nothing
	 * is selected.
	 */
	public Iterator<HMenuItem> getUnselectTypeMenus() {
		ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
		Collection<SelectableType> selTypes = m_selection.getSelectedTypes();
		
		if (selTypes.size() == 0) {
			return menus.iterator();
		}
		
		Iterator<SelectableType> it = selTypes.iterator();
		String typeName;
		char c = '1';
		while (it.hasNext()) {
			SelectableType type = it.next();
			typeName = type.getName();
			HMenuItem menuItem = new HMenuItem(typeName, (HResource)null);
			HToolTipUtils.setToolTipText(menuItem, typeName);
			// Mnemonics are assigned by character arithmetic from '1', so the first type gets '1',
			// the second '2', and so on in the order getSelectedTypes returns them.
			menuItem.setMnemonic(c++);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new UnselectTypeListener(type));
			menus.add(menuItem);
		}
		return menus.iterator();
	}
	
	/**
	 * Clicking removes every selected object of the captured type from the selection in one call.
	 */
	class UnselectTypeListener implements ActionListener {
		private SelectableType m_type;
		
		public UnselectTypeListener(SelectableType type) {
			m_type = type;
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			m_selection.removeType(this, m_type);
		}
	}
	
	/**
	 * Lists only colors that are currently in use by highlights: the default color first, then
	 * palette colors in preference order, then any remaining custom colors. Colors are removed
	 * from selTypes as they are listed, so the final loop sees only colors not matched earlier.
	 */
	public Iterator<HMenuItem> getUnhighlightColorMenus() {
		ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
		PAHighlight h = m_projTab.getHighlight();
		Collection<Color> selTypes = h.getHighlightedColors();
		
		if (selTypes.size() == 0) {
			return menus.iterator();
		}
		
		ArrayList<Color> colors = new ArrayList<Color>();
		Collections.addAll(colors, UserPreferences.sharedInstance().getHighlightColors());
		
		String colorName;
		int id = 0;
		
		Color defaultColor = UserPreferences.sharedInstance().getDefaultHighlightColor();
		// The default color gets a fixed "Default" label and mnemonic 'd', and is taken out of
		// selTypes so it is not listed again as a numbered or custom color.
		if (selTypes.contains(defaultColor)) {
			selTypes.remove(defaultColor);
			colorName = "Default";
			String tip = "Default";
			HMenuItem menuItem = new HMenuItem(colorName, PAResourceQtoS.SelectMenu_DEFAULT);
			menuItem.setRequiresTcl(false);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic('d');
			menuItem.setEnabled(true);
			menuItem.addActionListener(new UnhighlightColorListener(defaultColor));
			menuItem.setIcon(new HColorFillIcon(defaultColor));
			menus.add(menuItem);
		} 
		
		char mnemonic='1';
		// id counts every palette slot, used or not, so labels keep their palette position: if
		// only the third preference color is in use, its item is "Color 3" with mnemonic '3',
		// since mnemonic advances in step with id from the second slot on.
		for (Color c : colors) {
			++id;
			if (id > 1) {
				mnemonic++;
			}
			
			if (!selTypes.contains(c)) {
				continue;
			}
			selTypes.remove(c);
			colorName = "Color " + id;
			HMenuItem menuItem = new HMenuItem(colorName, (HResource)null);
			menuItem.setRequiresTcl(false);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic(mnemonic);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new UnhighlightColorListener(c));
			menuItem.setIcon(new HColorFillIcon(c));
			menus.add(menuItem);
		}
		
		// remaining custom colors
		++id;
		Iterator<Color> it = selTypes.iterator();
		while (it.hasNext()) {
			Color c = it.next();
			colorName = "Color " + id++;
			HMenuItem menuItem = new HMenuItem(colorName, (HResource)null);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic(mnemonic++);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new UnhighlightColorListener(c));
			menuItem.setIcon(new HColorFillIcon(c));
			menus.add(menuItem);
		}
		return menus.iterator();
	}
	
	/**
	 * Starts with the cycle-colors command, then adds one item per highlight color, numbered
	 * "Color 1" upward with mnemonics '1' upward, each bound to the given selectables or to null
	 * for the selection.
	 */
	public Iterator<HMenuItem> getHighlightColorMenus(Collection<Selectable> selectables) {
		ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
		PAHighlight h = m_projTab.getHighlight();
		Collection<Color> selTypes = h.getHighlightColors();
		Iterator<Color> it = selTypes.iterator();
		String colorName;
		char mnemonic = '1';
		int id = 1;
		menus.add(createCommandMenuItem(PACommandNames.HIGHLIGHT_CYCLE_COLORS));
		while (it.hasNext()) {
			Color c = it.next();
			colorName = "Color " + id++;
			HMenuItem menuItem = new HMenuItem(colorName, (HResource)null);
			menuItem.setRequiresTcl(false);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic(mnemonic++);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new HighlightColorListener(c, selectables));
			menuItem.setIcon(new HColorFillIcon(c));
			menus.add(menuItem);
		}
		return menus.iterator();
	}
	
	/**
	 * Builds menu items that highlight the non-reused parts of timing paths.
	 * @param selectables the objects to highlight, or null for the current selection
	 * @return an iterator over the menu items
	 */
	public Iterator<HMenuItem> getHighlightNonReusedColorMenus(Collection<Selectable> selectables) {
		ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
		PAHighlight h = m_projTab.getHighlight();
		Collection<Color> selTypes = h.getHighlightColors();
		Iterator<Color> it = selTypes.iterator();
		String colorName;
		char mnemonic = '1';
		int id = 1;
		HMenuItem menuItem = new HMenuItem("Highlight Non-Reused Cycle Colors", PAResourceQtoS.SelectMenu_HIGHLIGHT_NON_REUSED_CYCLE_COLORS);
		menuItem.setRequiresTcl(false);
		HToolTipUtils.setToolTipText(menuItem, PAResourceQtoS.SelectMenu_HIGHLIGHT_NON_REUSED_CYCLE_COLORS.getDescription());
		menuItem.setEnabled(true);
		menuItem.addActionListener(new HighlightNonReusedCycleColorListener(m_projTab));
		menus.add(menuItem);
		while (it.hasNext()) {
			Color c = it.next();
			colorName = "Color " + id++;
			menuItem = new HMenuItem(colorName, (HResource)null);
			menuItem.setRequiresTcl(false);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic(mnemonic++);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new HighlightNonReusedColorListener(c, selectables));
			menuItem.setIcon(new HColorFillIcon(c));
			menus.add(menuItem);
		}
		return menus.iterator();
	}
	
	/**
	 * Builds the mark palette from the selection manager's mark colors, preceded by the mark
	 * cycle-colors command; numbering and mnemonics follow the highlight palette.
	 */
	public Iterator<HMenuItem> getMarkColorMenus(Collection<Selectable> selectables) {
		ArrayList<HMenuItem> menus = new ArrayList<HMenuItem>(10);
		PASelectionMgr sel = m_projTab.getSelection();
		Collection<Color> selTypes = sel.getMarkColors();
		Iterator<Color> it = selTypes.iterator();
		String colorName;
		char mnemonic = '1';
		int id = 1;
		menus.add(createCommandMenuItem(PACommandNames.MARK_CYCLE_COLORS));
		while (it.hasNext()) {
			Color c = it.next();
			colorName = "Color " + id++;
			HMenuItem menuItem = new HMenuItem(colorName, (HResource)null);
			menuItem.setRequiresTcl(false);
			HToolTipUtils.setToolTipText(menuItem, colorName);
			menuItem.setMnemonic(mnemonic++);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new MarkColorListener(c, selectables));
			menuItem.setIcon(new HColorFillIcon(c));
			menus.add(menuItem);
		}
		return menus.iterator();
	}

	/**
	 * Clicking removes every highlight drawn in the captured color, whatever objects carry it.
	 */
	class UnhighlightColorListener implements ActionListener {
		private Color m_color;
		public UnhighlightColorListener(Color c) {
			m_color = c;
		}
		@Override
		public void actionPerformed (ActionEvent e) {
			m_projTab.getHighlight().remove(m_color);
		}
	}
	
	/**
	 * Reads a parameter that decides whether highlight and mark actions run through the echoed
	 * command path or act directly.
	 */
	protected boolean canEchoMarkHighlight() {
		return ParamMgr.echoMarkHighlightCommands();
	}
	
	/**
	 * Highlights objects in one fixed color; the work is deferred with invokeLater, so it runs
	 * after the current event has been handled.
	 */
	private class HighlightColorListener implements ActionListener {
		private Color m_color;
		private Collection<Selectable> m_selectables;
		
		public HighlightColorListener(Color c, Collection<Selectable> selectables) {
			m_color = c;
			m_selectables = selectables;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(() -> {
				// With m_forceSelection set, the menu's objects are added to the selection first,
				// so the selection-based fallback below includes them.
				if (m_forceSelection && getObjects() != null) {
					m_projTab.getSelection().addAll(getObjects().iterator(), this);
				}
				
				// The first run stores the current selection in m_selectables, so later clicks on
				// the same item reuse that collection rather than reading the selection again.
				if (m_selectables == null) {
					//use currently selected objects
					m_selectables = m_projTab.getSelection().getAllSelectedObjects();
				}
				
				PAHighlight h = m_projTab.getHighlight();
				// The clicked color is passed to toggleColor before objects are added, so the add
				// call that follows uses the clicked color.
				h.toggleColor(m_color);
				
				// While a long task runs, or when echoing is off, objects are highlighted directly
				// and menus are refreshed here; otherwise the echoed command does the
				// highlighting.
				if (HSystem.isLongTaskRunning() || !canEchoMarkHighlight()) {
					m_projTab.getHighlight().add(m_selectables);
					
					m_mainWindow.updateMenusAndToolBar();
				} else {
					//go through the echoed highlight command
					m_projTab.getHighlight().highlightObjects(m_projTab.getTopLevelFrame(), m_projTab.getDesign(), m_selectables);
				}
			});
		}
	}
	
	/**
	 * Runs synchronously, unlike the plain highlight listener, and collects only the instances,
	 * nets and net segments of selected timing paths whose IS_REUSED value is false; other
	 * selected objects add nothing.
	 */
	private class HighlightNonReusedColorListener implements ActionListener {
		private Color m_color;
		private Collection<Selectable> m_selectables;
		
		public HighlightNonReusedColorListener(Color c, Collection<Selectable> selectables) {
			m_color = c;
			m_selectables = selectables;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			Collection<Selectable> nonReusedSelectables = new ArrayList<Selectable>();
			if (m_forceSelection && getObjects() != null) {
				m_projTab.getSelection().addAll(getObjects().iterator(), this);
			}
			
			if (m_selectables == null) {
				//use currently selected objects
				m_selectables = m_projTab.getSelection().getAllSelectedObjects();
			}
			
			PAHighlight h = m_projTab.getHighlight();
			h.toggleColor(m_color);
			// One TclDataProvider, built on the floorplan's design, answers every IS_REUSED query
			// for this click.
			TclDataProvider tclDataProvider = new TclDataProvider(m_projTab.getFloorplan().getDesign());
			for (Iterator<Selectable> it = m_selectables.iterator(); it.hasNext();) {
				Selectable sel = it.next();
				if (sel instanceof Path) {
					ArrayList<Instance> cellList  = ((Path)sel).getAllInstances();
					for (Instance ins : cellList) {
						if (!(boolean)tclDataProvider.getValue(ins, "IS_REUSED")) {
							nonReusedSelectables.add(ins);
						}
					}

					ArrayList<AHNet> netList = ((Path)sel).getAllNets();
					for (AHNet net : netList) {
						if (!(boolean)tclDataProvider.getValue(net, "IS_REUSED")) {
							nonReusedSelectables.add(net);
						}
					}

					ArrayList<NetSegment> netSegList = ((Path)sel).getAllNetSegments(m_projTab.getNetlist());
					for (NetSegment netSegment : netSegList) {
						if (!(boolean)tclDataProvider.getValue(netSegment, "IS_REUSED")) {
							nonReusedSelectables.add(netSegment);
						}
					}
				}
			}
			
			// Highlighting goes through the tab with the color set by toggleColor above, then the
			// GUI and menus are refreshed.
			m_projTab.highlight(nonReusedSelectables);
			m_mainWindow.updateGUI();
			m_mainWindow.updateMenusAndToolBar();
		}
	}

	/**
	 * Clicking spreads palette colors across the tab's selection list, one color per highlightable
	 * object, limited to non-reused path parts.
	 */
	private class HighlightNonReusedCycleColorListener implements ActionListener {
		private ProjectTab projectTab;

		public HighlightNonReusedCycleColorListener(ProjectTab projTab) {
			this.projectTab = projTab;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			cycleColors(projectTab, projectTab.getSelection().getSelectionList());
			m_mainWindow.updateGUI();
			m_mainWindow.updateMenusAndToolBar();
		}

		/**
		 * Cycles highlight colors over the non-reused parts of the given paths
		 */
		public void cycleColors(ProjectTab projTab, Collection<Selectable> col){
			TclDataProvider tclDataProvider = new TclDataProvider(projTab.getFloorplan().getDesign());
			PAHighlight h = projTab.getHighlight();
			ArrayList<Color> colors = h.getHighlightColors();
			int size = h.getHighlightColors().size(), index=0;
			HashMap<Color, ArrayList<Selectable>> map = new HashMap<Color, ArrayList<Selectable>>();

			boolean isHighlight = false;
			for (Iterator<Selectable> it = col.iterator(); it.hasNext();) {
				Selectable sel = it.next();
				// Objects that cannot be highlighted are skipped without taking a color slot.
				if (!h.canHighlightObj(sel)) {
					continue;
				}
				index %= size;
				Color c = colors.get(index);
				// Parts are grouped by color, so every path assigned the same color is applied in
				// a single add call.
				ArrayList<Selectable> arr = map.get(c);
				if (arr == null) {
					arr = new ArrayList<Selectable>();
					map.put(c, arr);
				}
				if(sel instanceof Path) {
					ArrayList<Instance> cellList  = ((Path)sel).getAllInstances();
					for (Instance ins : cellList) {
						if (!(boolean)tclDataProvider.getValue(ins, "IS_REUSED")) {
							arr.add(ins);
						}
					}
					ArrayList<AHNet> netList = ((Path)sel).getAllNets();
					for (AHNet net : netList) {
						if (!(boolean)tclDataProvider.getValue(net, "IS_REUSED")) {
							arr.add(net);
						}
					}
					ArrayList<NetSegment> netSegList = ((Path)sel).getAllNetSegments(projTab.getNetlist());
					for (NetSegment netSegment : netSegList) {
						if (!(boolean)tclDataProvider.getValue(netSegment, "IS_REUSED")) {
							arr.add(netSegment);
						}
					}
				}
				// Highlightable objects that are not paths still use up a color slot and set
				// isHighlight, even though they add nothing to the map.
				isHighlight = true;
				index++;
			}
			// When nothing was highlightable, no highlight batch is started at all.
			if (!isHighlight){
				return;
			}
			// All colors are applied inside one startHighlight/endHighlight batch, in palette
			// order, skipping colors with nothing to show.
			h.startHighlight();
			for (Color c : h.getHighlightColors()) {
				ArrayList<Selectable> arr = map.get(c);
				if (arr == null || arr.size() == 0) {
					continue;
				}
				h.add(arr, c);
			}
			h.endHighlight();
		}		
	}
	
	/**
	 * Marks objects in one fixed color, deferred with invokeLater; it follows the highlight
	 * listener: forced selection first, the current selection cached when none was given, then the
	 * direct or echoed path.
	 */
	private class MarkColorListener implements ActionListener {
		private Color m_color;
		private Collection<Selectable> m_selectables;
		
		public MarkColorListener(Color c, Collection<Selectable> selectables) {
			m_color = c;
			m_selectables = selectables;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(() -> {
				if (m_forceSelection && getObjects() != null) {
					m_projTab.getSelection().addAll(getObjects().iterator(), this);
				}
				
				if (m_selectables == null) {
					//use currently selected objects
					m_selectables = m_projTab.getSelection().getAllSelectedObjects();
				}
				
				if (HSystem.isLongTaskRunning() || !canEchoMarkHighlight()) {
					// The direct path passes the tab to markObjects and refreshes GUI and menus
					// itself; the echoed path passes the top-level frame and the design instead.
					m_projTab.getSelection().markObjects(m_selectables, m_color, m_projTab);
					
					m_mainWindow.updateGUI();
					m_mainWindow.updateMenusAndToolBar();
				} else {
					//go through the echoed mark command
					m_projTab.getSelection().markObjects(m_projTab.getTopLevelFrame(), m_projTab.getDesign(), m_selectables, m_color);
				}
			});
 		}
	}	
	
	/**
	 * Get the schematicable objects from the current selection
	 * 
	 * @param selectedObjs the selected objects
	 * @param f the floorplan
	 * @param project the project
	 * @param reasons The reason why some of the selected objects are non-schematicable
	 * @return A collection of schematicable objects
	 */
	public static Collection<Selectable> getSchematicableObjects(Collection<Selectable> selectedObjs, Floorplan f, Project project, StringBuilder reasons) {
		// Lazily set from the first debug channel that yields a net, then reused for every later
		// channel in the loop.
		Netlist				netlist			= null;
		Collection<Selectable>	objsList		= new ArrayList<Selectable>(selectedObjs.size());
		// These counters and last-seen names feed the reason text: a count of one prints the
		// object's name, larger counts print only the number.
		int					internalNets	= 0;
		int					internalPins	= 0;
		String				internalNet		= "";
		String				internalPin		= "";
		String				unconnectedNet	= "";
		int					unconnectedNetCount = 0;
		
		for (Selectable obj : selectedObjs) {
			// Every object's type must be an RDISelectableType or the cast fails; types with no
			// case below are dropped without adding any reason.
			RDISelectableType type = (RDISelectableType) obj.getObjectType();
			switch (type) {
				case INSTANCE:
					Instance inst = (Instance) obj;
					// An instance inside a leaf cell is replaced by its primitive ancestor, which
					// the schematic can draw.
					if (inst.isInternal()) {
						objsList.add(f.getNetlist().getPrimitiveAncestor(inst));
					} else {
						objsList.add(obj);
					}
					break;
					
				case PORT:
				case PORT_BUS:
				case PATH:
				case FLOORPLAN:
				case TERMINAL:
				case PHY_PIN:
				case PHY_PORT:
				case BUS_PORT:
				case BUS_PIN:
				case BUS_NET:
				case CLOCK_NETWORK:
				case NETLIST:
					objsList.add(obj);
					break;
					
				// A bus path is expanded into the individual paths it groups.
				case BUS_PATHS:
					SchematicView.BusPath busPath = (SchematicView.BusPath)obj;
					objsList.addAll(busPath.getPaths());								
					break;

				case DATAFLOW_PATH:
					DataflowPath dataFlowPath = (DataflowPath) obj;
					ArrayList<Instance> instancesList = dataFlowPath.getAllInstances();
					// A dataflow path contributes its instances and nets, each list only when
					// HCollectionUtils.isValid accepts it.
					if (HCollectionUtils.isValid(instancesList))
						objsList.addAll(instancesList);					
					ArrayList<AHNet> netsList = dataFlowPath.getAllNets();
					if (HCollectionUtils.isValid(netsList))
						objsList.addAll(netsList);
					break;
					
				case INST_TERM:
					InstTerm instTerm = (InstTerm) obj;
					// Pins on leaf-cell internals are counted for the reason text instead of being
					// added.
					if (!instTerm.getInstance().isInternal()) {
						objsList.add(instTerm);
					} else {
						internalPin = f.getNetlist().getHierName(instTerm);
						internalPins++;
					}
					break;
					
				case NET:
					Net net = (Net) obj;
					inst = f.getNetlist().getParentInstance(net);
					// A net whose parent instance is internal or primitive-or-internal-and-empty
					// counts as inside a leaf cell. Other nets are kept only when they touch at
					// least one terminal or instance pin; the rest count as unconnected.
					if (inst != null && (inst.isInternal() || inst.isPrimitiveOrInternalAndEmpty())) {
						internalNet = f.getNetlist().getHierName(net);
						internalNets++;
					} else if (net.terminalCount() > 0 || net.instTermCount() > 0) {
						objsList.add(net);
					} else {
						unconnectedNet = net.getName();
						unconnectedNetCount++;						
					}
					break;
					
				case NET_SEGMENT:
					NetSegment netSegment = (NetSegment)obj;
					net = netSegment.getNet();
					boolean internalSegment = false;
					// A segment without a net is kept, since there is no parent instance to test.
					if (net != null) {
						inst = f.getNetlist().getParentInstance(net);
						if (inst != null && (inst.isInternal() || inst.isPrimitiveOrInternalAndEmpty())) {
							internalNet = f.getNetlist().getHierName(net);
							internalNets++;
							internalSegment = true;
						}
					}
					// internalNets is the running total for the whole call, so a per-segment flag
					// decides whether this segment is internal.
					if (!internalSegment) {
						objsList.add(obj);
					}
					break;
					
				case XILINX_CLOCK:
					XilinxClock xilinxClock = (XilinxClock) obj;
					SdcConstrMgr constrMgr = f.getConstraintsHandler().getSdcConstrMgr();
					// Only the clock's source element at index 0 is used. A Terminal is kept as it
					// is, an InstTerm follows the internal-pin rule above, and any other element
					// is dropped.
					AHElement element = constrMgr.getSourceAHElement(xilinxClock, 0);
					
					if (element instanceof Terminal) {
						objsList.add((Terminal) element);
					} else if (element instanceof InstTerm) {
						instTerm = (InstTerm) element;
						if (!instTerm.getInstance().isInternal()) {
							objsList.add(instTerm);
						} else {
							internalPin = f.getNetlist().getHierName(instTerm);
							internalPins++;
						}
					}
					break;

				case DEBUG_CHANNEL:
					DebugChannel chan = (DebugChannel)obj;
					Net probedNet = chan.getProbedNet();
					InstTerm probedPin = chan.getProbedInstTerm();

					// Prefer the probed net; otherwise fall back to the
					// net of the probed InstTerm, then to the net of the
					// channel's own InstTerm.
					if ( probedNet == null && probedPin != null ) {
						probedNet = probedPin.getNet();
					}
					if ( probedNet == null ) {
						probedNet = chan.getInstTerm().getNet();
					}
					if ( probedNet != null ) {
						if ( netlist == null ) {
							// Fetch the netlist only once a net is found.
							netlist = project.getNetlist(probedNet);
						}
						objsList.add(probedNet);
						// The probed net and the nets related to it by the netlist's traversal are
						// added, so the schematic shows the whole connected net.
						AHNetSet relatedSet = new AHNetSet();
						AHNetTraversal traversalObj = probedNet.getTraversalObj(netlist);
						traversalObj.getRelatedNets(probedNet, relatedSet);
						AHNetSetIter it = relatedSet.createIter();
						relatedSet.add(probedNet);
						while ( it.hasNext() ) {
							objsList.add(it.next());
						}
					}
					// A probed pin is added alongside its net whenever the channel has one.
					if ( probedPin != null ) {
						objsList.add(probedPin);
					}
					break;
			}
		}
		
		// Reasons are appended only when something was left out: unconnected nets first, then
		// internal pins, then internal nets, followed by one closing sentence.
		if (internalPins > 0 || internalNets > 0 || unconnectedNetCount > 0) {
			if (unconnectedNetCount > 0) {
				if (unconnectedNetCount == 1) {
					reasons.append("Net '" + unconnectedNet + "' does not have any connections to pins.");
				} else {
					reasons.append(unconnectedNetCount).append(" selected nets does not have any connections to pins.");
				}
			}
			
			if (internalPins > 0) {
				if (internalPins == 1) {
					reasons.append("Pin '" + internalPin + "' is inside a leaf cell.");
				} else {
					reasons.append(internalPins).append(" selected pins are inside leaf cells.");
				}
			}
			
			if (internalNets > 0) {
				if (internalNets == 1) {
					reasons.append("Net '" + internalNet + "' is inside a leaf cell.");
				} else {
					reasons.append(internalNets).append(" selected nets are inside leaf cells.");
				}
			}
			
			// The closing sentence depends on the outcome. With nothing kept, the schematic cannot
			// be generated. If only unconnected nets were dropped, it says so; for example, one
			// unconnected net "n1" with other objects kept gives "Net 'n1' does not have any
			// connections to pins. Unconnected nets cannot be displayed in the schematic."
			if (objsList.size() == 0) {
				reasons.append(" Schematic could not be generated.");
			} else if (internalNets <= 0 && internalPins <= 0) {
				reasons.append(" Unconnected nets cannot be displayed in the schematic.");
			} else { 
				reasons.append(" Nets and pins inside leaf cells cannot be displayed in the schematic.");			
			}
			
		}
		return objsList;
	}
	
	/**
	 * Check to see if there are schematicable objects in the current selection
	 * 
	 * @param selectedObjs the selected objects
	 * @return boolean true if there are schematicable objects otherwise false
	 */
	public static boolean hasSchematicableObjects(Collection<Selectable> selectedObjs) {
		for (Selectable obj : selectedObjs) {
			RDISelectableType type = (RDISelectableType) obj.getObjectType();
			switch (type) {
				case INSTANCE:
				case PATH:
				case TERMINAL:
				case BUS_PORT:
				case BUS_PIN:
				case BUS_NET:
				case INST_TERM:
				case NET:
				case NET_SEGMENT:
				case CLOCK_NETWORK:
				case PORT:
				case PORT_BUS:
					return true;
					
				case NETLIST:
					Netlist n = (Netlist) obj;
					if (!n.isEmpty()) {
						return true;
					}
				break;
			}
		}
		return false;
	}
	
	
	/**
	 * Whether the object is a Vorplex graphics instance
	 * @param obj the object to check
	 * @return true for Vorplex graphics instance types
	 */
	public static boolean isVorplexGraphicsInstanceObject(Selectable obj) {
		RDISelectableType type = (RDISelectableType) obj.getObjectType();
		switch (type) {
			case VORPLEX_TILE_INSTANCE:
			case VORPLEX_BEL_INSTANCE:
			case VORPLEX_MEGATILE_INSTANCE:
			case VORPLEX_MUX_INSTANCE:
			case VORPLEX_SITE_INSTANCE:
			case VORPLEX_HIER_INSTANCE:				
				return true;
		}
		return false;
	}
	
	/**
	 * Whether the object is a Vorplex graphics pin
	 * @param obj the object to check
	 * @return true for Vorplex graphics pin types
	 */
	public static boolean isVorplexGraphicsPinObject(Selectable obj) {
		RDISelectableType type = (RDISelectableType) obj.getObjectType();
		switch (type) {
			case VORPLEX_MEGATILE_PIN:
			case VORPLEX_TILE_PIN:
			case VORPLEX_SITE_PIN:
			case VORPLEX_BEL_PIN:
			case VORPLEX_HIER_PIN:				
				return true;
		}
		return false;
	}
}
