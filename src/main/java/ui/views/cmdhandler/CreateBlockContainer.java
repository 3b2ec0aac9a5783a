/*
 * Turns the active selection of a block design into a block design container. canShow offers the
 * command only when ParamMgr enables containers. canRun requires a hierarchical block that is not
 * one already. run checks that the project may change, asks for the new design's name and hands
 * the block and trimmed name to RSBCommands. Subclasses change the prompt title through getTitle.
 */
package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

/**
 * Turns the selected hierarchical block into a block design container: its content moves into a
 * new block design whose name the user gives.
 */
public class CreateBlockContainer extends ProjectCommandHandler
{
	/**
	 * Same object as the tab given to super, kept with its SystemTab type for the selection, the
	 * system and the main window.
	 */
	protected SystemTab m_sysTab;

	public CreateBlockContainer(SystemTab tab)
	{
		super(tab);
		m_sysTab = tab;
	}

	@Override
	protected boolean canRun()
	{
		Selectable sel = m_sysTab.getSelection().getActiveSelectedObject();
		// A null or non-block selection fails the instanceof test, so the command is disabled; an
		// existing container is refused too.
		return (sel instanceof RSBHierarchicalBlock) && !((RSBHierarchicalBlock) sel).isBlockContainer();
	}

	@Override
	public boolean canShow()
	{
		return ParamMgr.isBlockContainerEnabled();
	}

	@Override
	public String getHandlerName()
	{
		return "CreateBlockContainer";
	}

	/** Title of the name prompt. */
	protected String getTitle()
	{
		return PACommandNames.CREATE_BLOCK_CONTAINER.getCaption(true);
	}

	@Override
	protected void run()
	{
		// A false answer from the read-only check ends the command before the prompt is shown.
		if (!m_sysTab.checkReadOnlyProject())
			return;
		RSBHierarchicalBlock blk = (RSBHierarchicalBlock) m_sysTab.getSelection().getActiveSelectedObject();
		String name = HOptionPane.showInputDialog(m_sysTab.getMainWindow(), "New block design name:",
				PAResourceAtoD.CreateBlockContainer_NEW_BLOCK_DESIGN, getTitle(), JOptionPane.QUESTION_MESSAGE);
		// A name that Strings.isValid refuses, such as no answer, ends the command with nothing
		// changed.
		if (!Strings.isValid(name))
			return;
		// The name is trimmed, so "  top_bd " becomes "top_bd".
		RSBCommands.createTeamBD(m_project, m_sysTab.getSystem(), blk, name.trim());
	}
}
