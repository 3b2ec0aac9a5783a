/*
 * Subclass of NewExportHardware that is shown and enabled only for DSA-extensible projects, and
 * overrides showXsaExportDialog to open a platform wizard.
 */
package ui.views.cmdhandler.export;

import ui.dlg.project.platformexport.ExportFixedPlatform;
import ui.dlg.project.platformexport.ExportHwPlatform;
import ui.dlg.project.platformexport.ExportHwPlatformModel;
import ui.views.ProjectTab;

public class ExportPlatform extends NewExportHardware {
	
	public ExportPlatform(ProjectTab tab, ExportHwPlatformModel.PlatformState state) {
		super(tab, state);
	}
	
	@Override
	public boolean canShow() {
		return m_baseTab.getProject().isDSAExtensible();
	}
	
	@Override
	public boolean canRun() {
		return m_baseTab.getProject().isDSAExtensible();
	}
	
	@Override
	protected void showXsaExportDialog() {
		if (m_baseTab.getProject().isDSAExtensible()) {
			// Extensible projects get ExportHwPlatform with the inherited platform state; other
			// projects get ExportFixedPlatform.
			new ExportHwPlatform(m_projTab, state).showWizard();
		}
		else {
			new ExportFixedPlatform(m_projTab).showWizard();
		}
	}
}
