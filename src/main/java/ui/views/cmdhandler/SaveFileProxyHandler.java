package ui.views.cmdhandler;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * The file save command handler proxy.
 * </p>
 * This proxy is meant to allow the actual save file handler to be specified at runtime. Although the specifics of the actual
 * handler is determined at runtime, this class only needs to handle save file enable state and have knowledge of the actual
 * handler that will perform the file save command.
 *
 */
public class SaveFileProxyHandler extends ProjectCommandHandler
{
	/**
	 * Create an instance of the save file handler proxy.
	 * 
	 * @param projectTab the project tab associated with this handler.
	 */
	public SaveFileProxyHandler(ProjectTab projectTab)
	{
		super(projectTab);
	}


	@Override
	protected boolean canRun()
	{
		// Never runs by itself; the actual save handler performs the save.
		return false;
	}

	@Override
	public boolean canShow()
	{
		// When a focus handler is set the item is always shown, without any design check.
		if (m_focusHandler != null)
		{
			return true;
		}
		else if (m_projTab == null || m_projTab.getDesign() == null)
		{
			// Project tab should be initialized in the design!
			return false;
		} 
		else 
		{
			// Without a focus handler, it is shown only for a dummy design that is not an RSB
			// design.
			if(!m_projTab.getDesign().isRSB() && m_projTab.getDesign().isDummy())
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public String getHandlerName()
	{
		return "SaveFileProxyHandler";
	}
}
