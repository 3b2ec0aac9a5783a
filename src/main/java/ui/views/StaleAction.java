package ui.views;

import java.awt.Color;

import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.menu.iRequiresTcl;

/**
 * This represents something that can be done in the stale banner.
 */
public class StaleAction implements iResourceComponent, iRequiresTcl
{
	private String m_comment;
	private StaleActionListener m_action;
	private HResource m_resource;
	private boolean m_requiresTcl;
	private Color m_color;
	private Border m_border;

	public StaleAction(String comment, StaleActionListener action, HResource resource)
	{
		m_comment = comment;
		m_action = action;
		// Actions require Tcl by default; callers must clear this explicitly for actions that do
		// not.
		m_requiresTcl = true;
		setResource(resource);
	}

	/**
	 * Use this version when this StaleAction is just a comment with no action
	 * @param comment text to put out there
	 */
	public StaleAction(String comment, HResource resource)
	{
		// A null listener makes isAction() false, so the banner shows this as a plain label, not a
		// link.
		this(comment, null, resource);
	}

	public boolean isAction()
	{
		return m_action != null;
	}

	public StaleActionListener getAction()
	{
		return m_action;
	}

	public String getComment()
	{
		return m_comment;
	}

	public void setComment(String comment)
	{
		m_comment = comment;
	}

	public void setResource(HResource resource)
	{
		m_resource = resource;
	}

	public HResource getResource()
	{
		return m_resource;
	}

	public boolean requiresTcl()
	{
		return m_requiresTcl;
	}

	public void setRequiresTcl(boolean requiresTcl)
	{
		m_requiresTcl = requiresTcl;
	}

	public void setColor(Color color)
	{
		m_color = color;
	}

	public Color getColor()
	{
		return m_color;
	}

	public void setBorder(Border border)
	{
		m_border = border;
	}

	public Border getBorder()
	{
		return m_border;
	}
}
