/*
 * Opens the ILA data export dialog, enabled only when the session's wave manager holds wave data
 * for at least one ILA. A caller can preset an ILA through setCurrentILA before run, and the
 * dialog then starts with that ILA selected.
 */
package ui.views.cmdhandler.labtools;

import ui.data.labtools.HardwareWaveManager;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.ExportIlaDataDialog;

public class ExportILAData extends ProjectCommandHandler
{
	/**
	 * Empty means no preset; run selects an ILA in the dialog only when this is non-empty.
	 */
	private String m_currentILA = "";
	private ProgramDebugTab m_debugTab;

	public ExportILAData(ProgramDebugTab tab)
	{
		super(tab);
		m_debugTab = tab;
	}

	@Override
	public boolean canRun()
	{
		HardwareWaveManager mgr = m_debugTab.getProject().getHWSessionMgr().getWaveManager();
		// A missing wave manager counts as having nothing to export.
		return mgr != null ? mgr.getWaveDataNamesForIlas().size() > 0 : false;
	}

	@Override
	public boolean canShow()
	{
		return true;
	}

	@Override
	public void run()
	{
		ExportIlaDataDialog dlg = new ExportIlaDataDialog(m_debugTab, m_debugTab.getMainWindow());
		if (m_currentILA.length() > 0) dlg.setSelectedIla(m_currentILA);
		dlg.showDialog();
	}

	public void setCurrentILA(String ila)
	{
		m_currentILA = ila;
	}

	@Override
	public String getHandlerName()
	{
		return "ExportILAData";
	}
	
}
