/*
 * Handles the command that checks whether the selected core may be customized under its license,
 * then enables a caller-supplied button to match. setButton must come before run, because run
 * disables that button first. The HSwingWorker then fetches the core's maximum required license
 * level in construct and sets the button in finished. A new run interrupts a previous worker that
 * is still alive. finished clears the button reference, so each setButton gives one enable.
 */
package ui.views.core;

import javax.swing.JButton;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.IPData;
import ui.data.coregen.IPInst;
import ui.frmwork.HSwingWorker;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class CustomizeLicenseCheck extends ProjectCommandHandler {

	private JButton m_buttonToEnable = null;

    private HSwingWorker m_workerThread;
	
	public CustomizeLicenseCheck(ProjectTab tab) {
		super(tab);
	}

	@Override
	protected void run() {		
		// Use the selected core, or the core of the selected core instance
		//
		Selectable selectable = m_projTab.getSelection().findObject(RDISelectableType.CORE);
		// Falls back to the IPData of the selected core instance when no core is selected, and
		// stops if neither is selected.
		if (selectable == null || !(selectable instanceof IPData)) {
			selectable = m_projTab.getSelection().findObject(RDISelectableType.CORE_INST);
			if (selectable == null || !(selectable instanceof IPInst)) {
				return;
			}
			selectable = ((IPInst) selectable).getIPData();
		}
		
		// Reached when an instance's getIPData returns null.
		if (selectable == null) {
			HSystem.debug("No IPData or IPInst Selected");
			return;
		}
		
		final IPData ipData = (IPData) selectable;

		// Disable while thread is running
		//
		m_buttonToEnable.setEnabled(false);
		
		// Kill the last worker thread if its still running
		//
		if (m_workerThread == null || m_workerThread.getThread() == null || !m_workerThread.isAlive()) {
			
		} else {
			m_workerThread.interrupt();
			m_workerThread = null;
		}
    	
		// Create a new worker thread for this licensing thread
		//
        m_workerThread = new HSwingWorker(PACommandNames.CHECK_CUSTOMIZE_LICENSE.getCaption()) {        
   	 		private String m_licenseLevel;

            @Override
            public Object construct() {
                // Cores that need no license skip the lookup. If the lookup throws, m_licenseLevel
                // stays null.
                if (ipData.requiresLicense()) {
                	try {
						m_licenseLevel = ipData.getMaxRequiredLicenseLevel();
					} catch (Exception e) {
					}
                }

                return null;
            }

            @Override
            public void finished() {
                if (m_buttonToEnable != null) { 
            		if (ipData.requiresLicense()) {                		
                		// A licensed core enables the button only when Strings.isValid accepts the
                		// level that came back. Unlicensed cores enable it directly.
                		m_buttonToEnable.setEnabled(Strings.isValid(m_licenseLevel));
                	} else {
                		m_buttonToEnable.setEnabled(true);
                	}      
            		// After this, a later run has no button to use until setButton is called
            		// again.
            		m_buttonToEnable = null;
            	}
            }
        };

        m_workerThread.start();
	}

    @Override
    public boolean requiresTcl() {
        return false;
    }
	
	public void setButton(JButton button) {
		m_buttonToEnable = button;
	}
	
	@Override
	protected boolean canRun() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return "CustomizeLicenseCheck";
	}
}
