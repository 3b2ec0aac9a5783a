/*
 * A panel holding one view panel, built from the template's GUI data, in the centre of a border
 * layout. Page lookups and navigation are delegated to that view panel. reinitialize swaps in a
 * new template by cleaning up the old view and building a fresh one. showInvalidPage jumps to the
 * first entry of the template's invalid-page list.
 */
package ui.dlg.ced;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.data.common.collection.StdStringVector;
import ui.frmwork.HCEDTemplate;
import ui.utils.swing.panel.HPanel;

public class HCEDTopPanel extends HPanel
{
	HCEDTemplate m_template;
	HCEDViewPanel m_viewPanel;

	public HCEDTopPanel(HCEDTemplate template)
	{
		m_template = template;
		initialize();
	}

	public HCEDViewPanel getRightPanel() 
	{ 
		return m_viewPanel; 
	}
	
	public void showInvalidPage()
	{
		if(m_template.getGuiData() != null)
		{
			StdStringVector pageAndErrorMessage = m_template.getGuiData().getInvalidPageAndErrorMessage();
			// The first string is taken as the page name. An empty list leaves the current page
			// showing.
			if(pageAndErrorMessage.isEmpty() == false)
				m_viewPanel.showPage(pageAndErrorMessage.getFirstString());
		}
	}
	
	public void showPage(String pagename) 
	{ 
		// Before a view panel exists, showPage does nothing, getPage returns null and
		// getCurrentPage returns an empty string.
		if(m_viewPanel != null) m_viewPanel.showPage(pagename); 
	}
	
	public JPanel getPage(String pagename) 
	{ 
		if (null == m_viewPanel) {
			return null;
		}
		return m_viewPanel.getPage(pagename) ; 
	}

	public String getCurrentPage() 
	{
		if(m_viewPanel != null) return m_viewPanel.getCurrentTabPage();
		return "";
	}

	protected void initialize()
	{
		setLayout(new BorderLayout());
		m_viewPanel = new HCEDViewPanel(m_template, m_template.getGuiData());
		add(m_viewPanel, BorderLayout.CENTER);
	}

	public void reinitialize(HCEDTemplate template)
	{
		m_template = template;
		if (null != m_viewPanel) {
			// The old view is cleaned up before its components are removed, so its resources are
			// released before it is replaced.
			m_viewPanel.cleanup();
		}
		removeAll();
		setLayout(new BorderLayout());
		m_viewPanel = new HCEDViewPanel(m_template, m_template.getGuiData());
		add(m_viewPanel, BorderLayout.CENTER);
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		if (m_viewPanel != null) {
			m_viewPanel.cleanup();
		}
		removeAll();
	}
}
