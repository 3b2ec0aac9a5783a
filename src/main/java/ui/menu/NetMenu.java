/*
 * Builds the three debug-net context-menu items (mark, unmark, assign) for a selection of nets or
 * buses, each tied to a command looked up on the project tab. createSelectMenus creates the items
 * and sets their state from the command handlers, and the getters expose them. addDebugNetCommands
 * places them in a popup only for non-RTL netlists or when the RTL debug flow is on.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.views.ProjectTab;

//============================================================================
//
//Contains the logic for displaying parts of the current context menu related
//to nets.
//
//============================================================================
public class NetMenu extends SelectMenu {	
	/**
	 * These three fields stay null until createSelectMenus has run.
	 */
	private HMenuItem m_markDebugNet;
	private HMenuItem m_unmarkDebugNet;
	private HMenuItem m_assignDebugNet;
	
	// Convenience constructor for a single net:
	public NetMenu(ProjectTab projTab, AHNet n)
	{
		super(projTab, Collections.singleton(n));
	}

	public NetMenu(ProjectTab projTab, AHBus n) {
		super(projTab, Collections.singleton(n));
	}
	
	/**
	 * Raw collection, passed to the base unchanged.
	 */
	public NetMenu(ProjectTab projTab, Collection nets)
	{
		super(projTab, nets);
	}
	
	public HMenuItem getMarkDebugNet()
	{
		return m_markDebugNet;
	}
	
	public HMenuItem getUnmarkDebugNet()
	{
		return m_unmarkDebugNet;
	}

	public HMenuItem getAssignDebugNet()
	{
		return m_assignDebugNet;
	}
	
	/**
	 * Visibility follows canShow and enabled state follows canRunCommand, both read once at build
	 * time; the assign item sets only its enabled state, so it keeps the default visibility.
	 */
	@Override
	protected void createSelectMenus() {
		// Mark/unmark as debug net
		m_markDebugNet = new HMenuItem(PACommandNames.MARK_DEBUG_NET);
		m_markDebugNet.addActionListener(new CommandListener(PACommandNames.MARK_DEBUG_NET));
		m_markDebugNet.setVisible(m_projTab.findCommand(PACommandNames.MARK_DEBUG_NET).canShow());
		m_markDebugNet.setEnabled(m_projTab.findCommand(PACommandNames.MARK_DEBUG_NET).canRunCommand());

		m_unmarkDebugNet = new HMenuItem(PACommandNames.UNMARK_DEBUG_NET);
		m_unmarkDebugNet.addActionListener(new CommandListener(PACommandNames.UNMARK_DEBUG_NET));
		m_unmarkDebugNet.setVisible(m_projTab.findCommand(PACommandNames.UNMARK_DEBUG_NET).canShow());
		m_unmarkDebugNet.setEnabled(m_projTab.findCommand(PACommandNames.UNMARK_DEBUG_NET).canRunCommand());

		m_assignDebugNet = new HMenuItem(PACommandNames.ASSIGN_DEBUG_NET);
		// The handler is looked up again at click time and the click does nothing if none is
		// found.
		m_assignDebugNet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CommandHandler handler = m_projTab.findCommand(PACommandNames.ASSIGN_DEBUG_NET);
				if (handler != null) {
					handler.runCommand();
				}
			}
		});
		m_assignDebugNet.setEnabled(m_projTab.findCommand(PACommandNames.ASSIGN_DEBUG_NET).canRunCommand());
	}
	
	//----------------------
	// P R I V A T E
	//

	private class CommandListener implements ActionListener
	{	
		// C O N S T R U C T O R
		
		CommandListener(CommandName cmd)
		{
			m_cmd = cmd;
		}

		// Implementation of java.awt.event.ActionListener.actionPerformed
		
		public void actionPerformed(ActionEvent e)
		{
			// The lookup is deferred to click time, so the command resolves against the project
			// tab's handlers as they are then; a missing handler makes the click a no-op.
			CommandHandler handler = m_projTab.findCommand(m_cmd);
			if (handler != null)
				handler.runCommand();
		}		
		
		private CommandName m_cmd;
	}	
	
	/**
	 * Reads the items through the getters, so createSelectMenus must already have run on netMenu.
	 */
	public static void addDebugNetCommands(AHNetlist netlist, NetMenu netMenu, JPopupMenu popup) {
		// Add debug net commands for non-RTL netlists, or when the RTL debug flow is supported
		if (!netlist.isRTL() || HSystem.isRtlDebugFlow()) {
			popup.add(netMenu.getMarkDebugNet());
			popup.add(netMenu.getUnmarkDebugNet());
			popup.add(netMenu.getAssignDebugNet());
		}
	}
	
}
