/*
 * Shows, at the mouse pointer, a popup menu of recently opened hardware targets for the
 * program-debug task, optionally framed by an auto-connect item and an open-target-wizard item.
 * Recent entries come from RecentHardwareMgr, and the current target is left out. Choosing an
 * entry splits its text into server, URL, target and parameter pairs. It then makes sure the
 * program-debug view exists, opening the hardware manager if needed, and runs an OpenTargetTask
 * under a progress dialog. The menu's other commands go through runHWCmd, which opens the hardware
 * manager first and then runs the command on a later event-queue turn.
 */
package ui.views.cmdhandler.labtools;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.RecentHardwareMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProgramDebugTaskView;
import ui.views.task.ProjectTaskView;

public class OpenRecentTarget extends ProjectCommandHandler {
	/**
	 * When true, run shows the full open-target menu built by createOpenTargetPopupMenu; when
	 * false, it shows only the recent-target items.
	 */
	private final boolean m_includeOpenMenu;
	public OpenRecentTarget(ProjectTab tab, boolean includeOpenMenu)
	{
		super(tab);
		m_includeOpenMenu = includeOpenMenu;
	}

	@Override
	protected boolean canRun()
	{
		// The command is blocked while any long task is running, so two hardware operations cannot
		// overlap.
		return !HSystem.isLongTaskRunning();
	}

	@Override
	public boolean canShow()
	{
		return m_projTab.isProgramDebug();
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return task.equals(DesignTask.PROGRAM_DEBUG);
	}

	@Override
	public boolean canRunInTask(DesignTask task)
	{
		return canRun();
	}

	@Override
	public String getHandlerName()
	{
		return "OpenRecentTarget";
	}

	@Override
	public void runInTask(CommandName cmd, DesignTask task)
	{
		if (canRunCommand())
		{
			// The task status is set to indeterminate before the menu is shown.
			CommandsProcessor.getTaskStatus().setDeterminate(false);
			runCommand();
		}
	}

	@Override
	protected void run()
	{
		// Nothing is shown when checkReadOnlyProject returns false.
		if (!m_projTab.checkReadOnlyProject())
		{
			return;
		}

		// This empty menu is kept and filled only in the recent-only case; otherwise it is
		// replaced by the full menu.
		JPopupMenu menu = new HPopupMenu();
		if (m_includeOpenMenu)
		{
			menu = createOpenTargetPopupMenu();
		}
		else
		{
			for (Component item : getRecentTargets(m_projTab.getPlanAheadTab()))
			{
				menu.add(item);
			}
		}
		SwingUtils.hideDuplicateSeparators(menu);
		// The pointer's screen position is converted to main-window coordinates, and the menu
		// opens 10 pixels right of and below it.
		Point pt = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(pt, m_projTab.getMainWindow());
		menu.show(m_projTab.getMainWindow(), pt.x + 10, pt.y + 10);
	}

	/**
	 * Returns an empty list for a null tab. Otherwise it returns one item per stored entry whose
	 * text differs from the current target's name, then a separator and a Clear List item if at
	 * least one entry was added.
	 */
	public static Collection<Component> getRecentTargets(final PlanAheadTab tab)
	{
		ArrayList<Component> col = new ArrayList<Component>();

		if (tab == null)
		{
			return col;
		}

		ArrayList<String> recentServerTargets = RecentHardwareMgr.getRecentHardwareTargetsList();
		HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
		for (String recents : recentServerTargets)
		{
			if (currentTarget == null || !currentTarget.getName().equals(recents))
			{
				final HMenuItem item = new HMenuItem(recents,HIcon.HARDWARE_TARGET,(HResource)null);
				HToolTipUtils.setToolTipText(item,recents);
				item.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						SwingUtilities.invokeLater(() -> {
							final boolean useVcseServer = HSystem.isUseVcseServer();
							ArrayList<String> changedList = new ArrayList<String>();
							// The entry text is comma-separated. With the VCSE server,
							// "s,u,t,a:1:b:2" gives server "s", URL "u", target "t" and
							// changedList [a, 1, b, 2]. Without it, "u,t,a:1" gives server "", URL
							// "u", target "t" and changedList [a, 1].
							String hardwareTarget = item.getText();
							String[] results = hardwareTarget.split(",");
							final String server = useVcseServer ? results[0] : "";
							final String serverUrl = useVcseServer ? results[1] : results[0];
							final String target = useVcseServer ? results[2] : results[1];
							int extraIndex = useVcseServer ? 3 : 2;
							if (results.length > extraIndex)
							{
								String[] params = results[extraIndex].split(":");
								// Each pass adds a name and its value, advancing i twice. The i+1
								// check stops before an unpaired last element: "a:1:b" yields [a,
								// 1], and b is dropped.
								for (int i = 0; i < params.length && i+1 != params.length; i++)
								{
									changedList.add(params[i++]);
									changedList.add(params[i]);
								}
							}
							ProjectTaskView taskView = tab.getPlanAheadTab().getTaskView(DesignTask.PROGRAM_DEBUG);
							// Opens the hardware manager when the program-debug view does not
							// exist yet, then fetches taskView again so the branch below sees the
							// new view.
							if (!(taskView instanceof ProgramDebugTaskView) ||
							   ((ProgramDebugTaskView)taskView).getProgramDebugTab() == null)
							{
								tab.findCommand(PACommandNames.OPEN_HARDWARE_MANAGER).runCommand();
								taskView = tab.getPlanAheadTab().getTaskView(DesignTask.PROGRAM_DEBUG);
							}

							if (taskView instanceof ProgramDebugTaskView &&
								((ProgramDebugTaskView)taskView).getProgramDebugTab() != null)
							{
								// The view is switched to the program-debug task only when its tab
								// is not already active.
								if (tab.getPlanAheadTab().getActiveProjectTab() != ((ProgramDebugTaskView)taskView).getProgramDebugTab())
								{
									tab.getPlanAheadTab().viewTask(DesignTask.PROGRAM_DEBUG);
								}
								// When the open completes, the callback shows the program-debug
								// task, asks its hardware tree to check for cores, and selects the
								// first programmable device if there is one.
								ProgramDebugTab.OpenTargetTask task = new ProgramDebugTab.OpenTargetTask(server, serverUrl, target, changedList, tab.getActiveProjectTab(), new ProgramDebugTab.OpenHardwareCB() {
									@Override
									public void run()
									{
										tab.viewTask(DesignTask.PROGRAM_DEBUG);
										ProjectTaskView taskView = tab.getTaskView(DesignTask.PROGRAM_DEBUG);
										if(taskView != null)
										{
											taskView.getActiveProjectTab().getHardwareView().getHardwareTreePanel().checkForCores();
										}
										HardwareDevice device = HardwareManager.getFirstProgrammableDevice();
										if (device != null)
											tab.getSelection().replace(device, this);
									}
								});
								ProgressDialog dlg = new ProgressDialog(tab.getMainWindow(), task);
								dlg.startLongTask();
							}
						});
					}
				});
				col.add(item);
			}
		}

		// The Clear List item appears only when there is at least one recent target to clear.
		if (col.size() > 0)
		{
			HResourceUtils.ms_tipUseCaption = "Clear recent targets";
			final JMenuItem clearList = new HMenuItem("Clear List",PAResourceOtoP.OpenRecentTarget_CLEAR_LIST);
			clearList.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// This empties the stored list, so menus built afterwards have no recent
					// entries.
					RecentHardwareMgr.clearRecentTargets();
				}
			});
			col.add(new JPopupMenu.Separator());
			col.add(clearList);
		}

		return col;
	}

	private JPopupMenu createOpenTargetPopupMenu() {
		JPopupMenu menu = new HPopupMenu();
		JMenuItem menuItem = new HMenuItem(PACommandNames.AUTO_CONNECT_TARGET);
		CommandHandler autoConnectCmd = findCommand(PACommandNames.AUTO_CONNECT_TARGET);
		// The item is enabled only when the auto-connect command exists and can run now.
		menuItem.setEnabled( autoConnectCmd != null && autoConnectCmd.canRunCommand() );
		menuItem.addActionListener(new ActionListener() {

			// implement run command for connect target
			@Override
			public void actionPerformed(ActionEvent e) {
				runHWCmd(m_mainWindow.getPlanAheadTab(),PACommandNames.AUTO_CONNECT_TARGET);
			}
		});
		menu.add(menuItem);

		String tip = "Open a recently opened target";
		JMenu recentTargetMenu = new HMenu("Recent Targets",PAResourceOtoP.ProgramDebugTab_OPEN_RECENTLY_OPENED_TARGET);

		menu.add(recentTargetMenu);

		Collection<Component> items = getRecentTargets(getPlanAheadTab());
		// The submenu is disabled when no recent targets remain after the current one is excluded.
		recentTargetMenu.setEnabled(items.size() > 0);

		// build recent target menu from saved data
		for (Component item : items)
			recentTargetMenu.add(item);

		menu.add(recentTargetMenu);

		HMenuItem open = new HMenuItem(PACommandNames.OPEN_TARGET_WIZARD.getCaption(), PACommandNames.OPEN_TARGET_WIZARD.getHIcon(), PACommandNames.OPEN_TARGET_WIZARD.getResource());
		open.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runHWCmd(m_mainWindow.getPlanAheadTab(),
						PACommandNames.OPEN_TARGET_WIZARD);
			}
		});
		menu.add(open);
		return menu;
	}

	/**
	 * Does nothing when checkProgramDebugExists returns true. Otherwise it runs the
	 * open-hardware-manager command and continues only if that command can run and reports
	 * success. It then defers the lookup, so the active tab is read on a later event-queue turn,
	 * and runs cmd only if that tab is a ProgramDebugTab.
	 */
	void runHWCmd(PlanAheadTab tab, PACommandNames cmd) {
		if (tab.getProgramDebugTaskView().checkProgramDebugExists())
			return;
		CommandHandler command = tab
				.findCommand(PACommandNames.OPEN_HARDWARE_MANAGER);
		if (command == null || !command.canRunCommand() || !command.runCommand())
			return;
		SwingUtilities.invokeLater(() -> {
			ProjectTab activeProjectTab = tab.getActiveProjectTab();
			if (activeProjectTab != null && activeProjectTab instanceof ProgramDebugTab) {
				CommandHandler otcommand = activeProjectTab.findCommand(cmd);
				if (otcommand != null && otcommand.canRunCommand()) {
					otcommand.runCommand();
				}
			}
		});
	}
}
