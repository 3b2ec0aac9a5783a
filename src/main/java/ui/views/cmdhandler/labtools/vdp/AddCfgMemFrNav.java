/*
 * Offers the inherited add-configuration-memory command per design task, shown only in the
 * program-and-debug task and runnable whenever canRun allows. Instead of opening the part dialog,
 * run builds a popup of the devices with no configuration memory.
 */
package ui.views.cmdhandler.labtools.vdp;

import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.views.ProjectTab;
import ui.views.task.DesignTask;

public class AddCfgMemFrNav extends AddCfgMem {

	public AddCfgMemFrNav(ProjectTab projTab) {
		super(projTab);
	}

	@Override
	public boolean canShowInTask(DesignTask task) {
		return task.equals(DesignTask.PROGRAM_DEBUG);
	}

	@Override
	public boolean canRunInTask(DesignTask task) {
		return canRun();
	}

	/*
	 * Shows a popup menu of the devices a configuration memory can be added to,
	 * next to the mouse pointer
	 */
	@Override
	public void run() {
		JPopupMenu menu = new HPopupMenu();
		for (HMenuItem item : AddCfgMem.getValidCfgMemDevices(m_projTab)) {
			menu.add(item);
		}
		// The screen pointer location is converted to frame coordinates, and the menu opens 10
		// pixels right of and below it.
		Point pt = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(pt, m_projTab.getTopLevelFrame());
		menu.show(m_projTab.getTopLevelFrame(), pt.x + 10, pt.y + 10);
	}
}
