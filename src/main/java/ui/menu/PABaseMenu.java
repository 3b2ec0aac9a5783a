/*
 * Builds Swing menu items and submenus for a project tab's floorplan commands, each one wired to
 * the command handler that the tab finds for a command name. Every getter goes through
 * createCommandMenuItem, which looks up the handler, and then initCommandMenuItem, which hooks the
 * click to runCommand and copies enablement, visibility, the Tcl flag and the keyboard shortcut
 * onto the item. A few getters then change icons or group items into HMenu submenus. The
 * constructor captures the tab, its floorplan and main window, the shared commands processor and
 * an optional selection that getObjects exposes.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.views.BaseTab;
import ui.views.ProjectTab;

public class PABaseMenu {

	/**
	 * These three fields are set once from the tab in the constructor, and subclasses use them to
	 * reach the floorplan, its selection and the main window.
	 */
	protected ProjectTab m_projTab;
	protected PAFloorplan m_floorplan;
	protected MainWindow m_mainWindow;

	/**
	 * Holds the selection this menu was built for. It may be null, which getObjects turns into an
	 * empty set.
	 */
	private Collection<? extends Selectable> m_objects;
	protected PACommandsProcessor m_commandsProcessor;

	public PABaseMenu(ProjectTab projTab) {
		this(projTab, null);
	}

	public PABaseMenu(ProjectTab projTab, Collection<? extends Selectable> objects) {
		m_floorplan = projTab.getFloorplan();
		m_projTab = projTab;
		m_mainWindow = projTab.getMainWindow();
		// The shared processor is cast to PACommandsProcessor, so construction throws a
		// ClassCastException if the registered processor is of another kind.
		m_commandsProcessor = (PACommandsProcessor) CommandsProcessor
				.sharedInstance();
		m_objects = objects;
		createBaseMenus();
	}

	public Collection<? extends Selectable> getObjects() {
		// Callers never see null here. A menu built without objects, for example through the
		// one-argument constructor, reports an empty, immutable set.
		return (m_objects != null ? m_objects : Collections.<Selectable> emptySet());
	}
	
	protected Icon getIcon(HIcon icon){
		return icon.getIcon();
	}


	private void createBaseMenus() {

	}

	protected void unselectAll() {
		// Clears the floorplan's whole selection, passing this menu along with the request.
		m_floorplan.getSelection().removeAll(this);
	}

	/**
	 * Returns null when the tab's findCommand has no handler for cmd. Otherwise it builds the item
	 * against this menu's tab.
	 */
	protected HMenuItem createCommandMenuItem(CommandName cmd) {
		CommandHandler ch = m_projTab.findCommand(cmd);

		if (ch == null)
			return null;
		
		return createCommandMenuItem(m_projTab, cmd, ch);
	}
	
	/**
	 * Works the same as the instance method, for code that has a tab but no menu object. It
	 * follows the same rule of returning null when no handler is found.
	 */
	public static HMenuItem createCommandMenuItem(ProjectTab tab, CommandName cmd) {
		CommandHandler ch = tab.findCommand(cmd);
		if (ch == null)
			return null;
		
		return createCommandMenuItem(tab, cmd, ch);
	}

	/**
	 * Uses the same lookup as createCommandMenuItem but yields an HCheckBoxMenuItem. It returns
	 * null when the tab has no handler.
	 */
	protected JCheckBoxMenuItem createCheckBoxCommandMenuItem(CommandName cmd) {
		CommandHandler ch = m_projTab.findCommand(cmd);
		if (ch == null)
			return null;
		
		return createCheckBoxCommandMenuItem(m_projTab, cmd, ch);
	}

	/**
	 * Builds the item from the command name and wires it. The handler's caption then replaces the
	 * item's text when the handler supplies one; a null caption keeps the text the HMenuItem
	 * constructor set.
	 */
	private static HMenuItem createCommandMenuItem(final BaseTab tab, final CommandName cmd, final CommandHandler ch) {
		HMenuItem menuItem = new HMenuItem(cmd);

		initCommandMenuItem(tab, menuItem, cmd, ch);

		if (ch.getCaption() != null) {
			menuItem.setText(ch.getCaption());
		}


		return menuItem;
	}
	
	private static JCheckBoxMenuItem createCheckBoxCommandMenuItem(final BaseTab tab, final CommandName cmd, final CommandHandler ch) {
		// The item starts unchecked (false). The shared init below never sets the check state, so
		// the item stays unchecked until other code changes it.
		JCheckBoxMenuItem menuItem = new HCheckBoxMenuItem(cmd, false);
		
		initCommandMenuItem(tab, menuItem, cmd, ch);

		if (ch.getCaption() != null) {
			menuItem.setText(ch.getCaption());
		}

		return menuItem;
	}
	
	/**
	 * Holds the wiring shared by plain and check-box items. Enabled and visible are read from the
	 * handler once, when the item is built, so the item shows the command state of that moment and
	 * a new item must be built to pick up later changes.
	 */
	private static void initCommandMenuItem(final BaseTab tab, JMenuItem menuItem, final CommandName cmd, final CommandHandler ch) {
		
		// Only item classes that implement iRequiresTcl receive the handler's requiresTcl flag; a
		// plain JMenuItem skips this step.
		if(menuItem instanceof iRequiresTcl) {
			((iRequiresTcl)menuItem).setRequiresTcl(ch.requiresTcl());
		}

		// The anonymous listener can capture ch only because ch is final. Each click runs the
		// command through the handler, and the event itself is ignored.
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ch.runCommand();
			}
		});
		menuItem.setEnabled(ch.canRunCommand());
		menuItem.setVisible(ch.canShowCommand());

		// The accelerator comes from the process-wide shortcut manager, keyed by the command's
		// key, so an item shows the same shortcut wherever it is built.
		HShortcutManager scmgr = HShortcutManager.sharedInstance();
		menuItem.setAccelerator(scmgr.getAccelerator(cmd.getKey()));
	}


	/**
	 * DELETE, COPY, PASTE and the other RDICommands entries are shared command names. The tab's
	 * findCommand decides which handler serves them in this menu.
	 */
	public HMenuItem getDelete() {
		return createCommandMenuItem(RDICommands.DELETE);
	}

	public HMenuItem getUnplace() {
		return createCommandMenuItem(PACommandNames.UNPLACE);
	}

	public HMenuItem getAddCell() {
		return createCommandMenuItem(PACommandNames.ADD_CELL);
	}

	public HMenuItem getDeleteCells() {
		return createCommandMenuItem(PACommandNames.DELETE_CELLS);
	}

	public HMenuItem getAddNet() {
		return createCommandMenuItem(PACommandNames.ADD_NET);
	}

	public HMenuItem getDeleteNets() {
		return createCommandMenuItem(PACommandNames.DELETE_NETS);
	}

	public HMenuItem getReportNetRouteStatus() {
		return createCommandMenuItem(PACommandNames.REPORT_NET_ROUTE_STATUS);
	}

	public HMenuItem getAddPort() {
		return createCommandMenuItem(PACommandNames.ADD_PORT);
	}

	public HMenuItem getDeletePorts() {
		return createCommandMenuItem(PACommandNames.DELETE_PORTS);
	}

	public HMenuItem getConnectPins() {
		return createCommandMenuItem(PACommandNames.CONNECT_PINS_PORTS);
	}

	public HMenuItem getUnconnectPins() {
		return createCommandMenuItem(PACommandNames.UNCONNECT_PINS_PORTS);
	}
	
	public HMenuItem getLockLUTInputPins(){
		return createCommandMenuItem(PACommandNames.LOCK_LUT_INPUT_PINS);
	}

	public HMenuItem getReassignLUTInputPins(){
		return createCommandMenuItem(PACommandNames.REASSIGN_LUT_INPUT_PINS);
	}

	public HMenuItem getSwapPins() {
		return createCommandMenuItem(PACommandNames.SWAP_PINS);
	}

	public HMenuItem getMovePin() {
		return createCommandMenuItem(PACommandNames.MOVE_PIN);
	}

	public HMenuItem getSelectNetDriverPin(){
		return createCommandMenuItem(PACommandNames.SELECT_NET_DRIVER_PIN);
	}

	public HMenuItem getToggleInversion() {
		return createCommandMenuItem(PACommandNames.TOGGLE_INVERSION);
	}

	public HMenuItem getRoute() {
		return createCommandMenuItem(PACommandNames.ROUTE);
	}

	public HMenuItem getUnroute() {
		return createCommandMenuItem(PACommandNames.UNROUTE);
	}

	public HMenuItem getFixRouting() {
		return createCommandMenuItem(PACommandNames.FIX_ROUTING);
	}

	public HMenuItem getUnfixRouting() {
		return createCommandMenuItem(PACommandNames.UNFIX_ROUTING);
	}

	public HMenuItem getUnrouteAll() {
		return createCommandMenuItem(PACommandNames.UNROUTE_ALL);
	}

	public HMenuItem getSwapLocations() {
		return createCommandMenuItem(PACommandNames.SWAP_LOCATIONS);
	}

	public HMenuItem getCopy() {
		return createCommandMenuItem(RDICommands.COPY);
	}

	public HMenuItem getPaste() {
		return createCommandMenuItem(RDICommands.PASTE);
	}

	public HMenuItem getRunDesignAhead() {
		return createCommandMenuItem(PACommandNames.DESIGN_AHEAD);
	}

	public HMenuItem getProperties() {
		return createCommandMenuItem(RDICommands.PROPERTIES);
	}

	public HMenuItem getSchematic() {
		return createCommandMenuItem(PACommandNames.SCHEMATIC);
	}

	public HMenuItem getPanSelection() {
		return createCommandMenuItem(PACommandNames.PAN_SELECTION);
	}

	public HMenuItem getFitSelection() {
		return createCommandMenuItem(PACommandNames.FIT_SELECTION);
	}
	
	public HMenuItem getFitHighlight() {
		return createCommandMenuItem(PACommandNames.FIT_HIGHLIGHT);
	}

	public HMenuItem getFitMarkers() {
		return createCommandMenuItem(PACommandNames.FIT_MARKERS);
	}

	public HMenuItem getShowWorldView() {
		return createCommandMenuItem(RDICommands.SHOW_WORLD_VIEW);
	}

	public HMenuItem getHideWorldView() {
		return createCommandMenuItem(RDICommands.HIDE_WORLD_VIEW);
	}

	public HMenuItem getUnselectAll() {
		return createCommandMenuItem(RDICommands.UNSELECT_ALL);
	}

	/**
	 * Places the three goto items between two separators, in the order source, instantiation,
	 * definition. Each item is built fresh on every call.
	 */
	public void addGotoSourceMenus(JPopupMenu p) {
		p.addSeparator();
		p.add(getGotoSource());
		p.add(getGotoInstantiation());
		p.add(getGotoDefinition());
		p.addSeparator();
	}

	private HMenuItem getGotoSource() {
		return createCommandMenuItem(PACommandNames.GOTO_SOURCE);
	}

	public HMenuItem getGotoInstantiation() {
		return createCommandMenuItem(PACommandNames.GOTO_INSTANTIATION);
	}

	private HMenuItem getGotoDefinition() {
		return createCommandMenuItem(PACommandNames.GOTO_DEFINITION);
	}

	public HMenuItem getGotoXdcSource() {
		return createCommandMenuItem(PACommandNames.GOTO_XDC_SOURCE);
	}

	
	
	public HMenuItem getShowConnectivity() {
		return createCommandMenuItem(PACommandNames.SHOW_CONNECTIVITY);
	}

	public HMenuItem getShowHierarchy() {
		return createCommandMenuItem(PACommandNames.SHOW_HIERARCHY);
	}

	/**
	 * Both Vorplex Graphics submenus share a label and resource key but hold different commands:
	 * trace mode and draw all here for instances, and trace pin up and trace pin down in the next
	 * method for pins.
	 */
	public HMenu getVorplexGraphicsInstancesMenu(){
		HMenu menu = new HMenu("Vorplex Graphics", PAResourceOtoP.PABaseMenu_VORPLEX_GRAPHICS);
		menu.add(createCommandMenuItem(PACommandNames.VORPLEX_GRAPHICS_TRACE_MODE));
		menu.add(createCommandMenuItem(PACommandNames.VORPLEX_GRAPHICS_DRAW_ALL));
		return menu;
	}

	public HMenu getVorplexGraphicsPinsMenu(){
		HMenu menu = new HMenu("Vorplex Graphics", PAResourceOtoP.PABaseMenu_VORPLEX_GRAPHICS);
		menu.add(createCommandMenuItem(PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_UP));
		menu.add(createCommandMenuItem(PACommandNames.VORPLEX_GRAPHICS_TRACE_PIN_DOWN));
		return menu;
	}

	/**
	 * Builds the same CREATE_PBLOCKS item that getCreatePblocks builds.
	 */
	public HMenuItem getNewPblocks() {
		return createCommandMenuItem(PACommandNames.CREATE_PBLOCKS);
	}
	
	public HMenuItem getDrawAndCreatePblock(){
		return createCommandMenuItem(PACommandNames.DRAW_AND_CREATE_PBLOCK_MODE);
	}
	
	public HMenuItem getSetPblockSize(){
		return createCommandMenuItem(PACommandNames.SET_PBLOCK_SIZE_MODE);
	}
	
	public HMenuItem getCreatePblocks() {
		return createCommandMenuItem(PACommandNames.CREATE_PBLOCKS);
	}

	public HMenuItem getAutoCreatePblocks() {
		return createCommandMenuItem(PACommandNames.AUTOCREATE_PBLOCKS);
	}

	public HMenuItem getClearPlacement() {
		return createCommandMenuItem(PACommandNames.CLEAR_PLACEMENT);
	}

	/**
	 * Builds a new Floorplanning submenu containing create, auto-create, a separator and clear
	 * placement, in that order.
	 */
	public HMenu getFloorplanningMenu() {

		HMenu menu = new HMenu("Floorplanning", PAResourceOtoP.PABaseMenu_FLOORPLANNING);
		menu.add(getCreatePblocks());
		menu.add(getAutoCreatePblocks());
		menu.addSeparator();
		menu.add(getClearPlacement());

		return menu;
	}

	/**
	 * Appends the same four entries to a menu the caller supplies and returns that same menu
	 * instead of a new one.
	 */
	public HMenu getFloorplanningMenu(HMenu menu) {

		menu.add(getCreatePblocks());
		menu.add(getAutoCreatePblocks());
		menu.addSeparator();
		menu.add(getClearPlacement());

		return menu;
	}

	public HMenuItem getUnmarkSelection() {
		return createCommandMenuItem(PACommandNames.UNMARK_SELECTION);
	}

	/**
	 * This item is backed by HIDE_METRICS, so the getter name differs from the command name.
	 */
	public HMenuItem getClearMetrics() {
		return createCommandMenuItem(PACommandNames.HIDE_METRICS);
	}

	public HMenuItem getNewPblock() {
		return createCommandMenuItem(PACommandNames.NEW_PBLOCK);
	}

	public HMenuItem getAutoplacePorts() {
		return createCommandMenuItem(PACommandNames.AUTOPLACE_PORTS);
	}

	public HMenuItem getPlacePortsArea() {
		return createCommandMenuItem(PACommandNames.PLACE_PORTS_AREA_MODE);
	}

	public HMenuItem getPlacePortsBank() {
		return createCommandMenuItem(PACommandNames.PLACE_PORTS_BANK_MODE);
	}

	public HMenuItem getSequentialPlacePorts() {
		return createCommandMenuItem(PACommandNames.SEQUENTIAL_PLACE_PORTS_MODE);
	}

	public HMenuItem getAddNetsMode() {
		return createCommandMenuItem(PACommandNames.ADD_NETS_MODE);
	}

	
 /**
  * The assign-routing getters build plain command items for entering the mode, for leaving it and
  * for the assignment itself.
  */
 public HMenuItem getEnterAssignRoutingMode(){
	  return createCommandMenuItem(PACommandNames.FED_ENTER_ASSIGN_ROUTING_MODE);
  }  
  public HMenuItem getExitAssignRoutingMode(){
	  return createCommandMenuItem(PACommandNames.FED_EXIT_ASSIGN_ROUTING_MODE);
  }

  public HMenuItem getAssignRouting(){
	  return createCommandMenuItem(PACommandNames.FED_ASSIGN_ROUTING);
  }


	
	/**
	 * The tab must have a handler for CREATE_PORT_INTERFACE, because the item is used right away
	 * and createCommandMenuItem returns null when no handler is found. The icon is cleared so the
	 * entry shows only text.
	 */
	public HMenuItem getCreatePortInterface() {
		HMenuItem item = createCommandMenuItem(PACommandNames.CREATE_PORT_INTERFACE);
		item.setIcon(null);
		return item;
	}

	/**
	 * The three SET_PROHIBIT getters build the same command and differ only in icon: the site icon
	 * here, the BEL icon for place locations, and the item's own icon for package pins.
	 */
	public HMenuItem getSetProhibitSite(Collection<Selectable> selectables) {
		HMenuItem menu = createCommandMenuItem(PACommandNames.SET_PROHIBIT);
		menu.setIcon(getIcon(HIcon.PROHIBIT_SITE));
		return menu;
	}

	public HMenuItem getSetProhibitPlaceLoc(Collection<? extends Selectable> selectables) {
		HMenuItem menu = createCommandMenuItem(PACommandNames.SET_PROHIBIT);
		menu.setIcon(getIcon(HIcon.PROHIBIT_BEL));
		return menu;
	}
	
	public HMenuItem getSetProhibitPackagePin(Collection<Selectable> selectables) {
		return createCommandMenuItem(PACommandNames.SET_PROHIBIT);
	}
	
	public HMenuItem getClearProhibit(Collection<? extends Selectable> selectables) {
		return createCommandMenuItem(PACommandNames.CLEAR_PROHIBIT);
	}
	
	/**
	 * The icon is removed as in getCreatePortInterface, and the same rule applies that the tab
	 * must have a handler for the command.
	 */
	public HMenuItem getCreatePorts() {
		HMenuItem menu = createCommandMenuItem(PACommandNames.CREATE_PORTS);
		menu.setIcon(null);
		return menu;
	}

	public HMenuItem getUnassignFromInterface() {
		return createCommandMenuItem(PACommandNames.UNASSIGN_FROM_INTERFACE);
	}

	public HMenuItem getCreateDciCascade() {
		return createCommandMenuItem(PACommandNames.DCI_CASCADE_CREATE);
	}

	public HMenuItem getRemoveDciCascadeBanks() {
		return createCommandMenuItem(PACommandNames.DCI_CASCADE_REMOVE_BANKS);
	}
	
	/**
	 * Wires the shared FIND command from RDICommands into this menu.
	 */
	public HMenuItem getFindDialogMenuItem(){
		return createCommandMenuItem(RDICommands.FIND);
	}
}
