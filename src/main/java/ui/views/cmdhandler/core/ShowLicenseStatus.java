/*
 * Adds a command that shows the license status of one IP taken from the selection. The IP comes
 * either from an IPDataWrapper or from an RSBBlock whose IP instance the design's system provides.
 * canRun enables the command only when that IP requires a license and reports at least one license
 * key. run picks the key, asking the user when there are several, then runs a LongTask under a
 * ProgressDialog. Its runTask queries the license and stores a table panel, description and notice
 * in the task's fields, and endTask reads them to fill IPLicenseStatusDialog or shows an error.
 */
package ui.views.cmdhandler.core;

import java.util.Collection;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IpLicense;
import ui.data.coregen.IpLicenseInfo;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBIPInst;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.IPLicenseStatusDialog;
import ui.dlg.core.IPSelectLicenseDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * Command handler to show the license status of the selected IP.
 */
public class ShowLicenseStatus extends CoreGenCommandHandler {

    public ShowLicenseStatus(ProjectTab projectTab) {
        super(projectTab);
    }

    @Override
    protected boolean canRun() {
        IPData ip = null;
        SelectionMgr sel = m_projTab.getSelection();
        Collection<Selectable> objs = sel.getAllSelectedObjects();
        for(Selectable obj : objs) {
            if(obj != null) {
                if(obj instanceof IPDataWrapper) {
                    // Only a second IPDataWrapper disables the command. An RSBBlock does not check
                    // for an earlier IP and simply replaces it, so an IP followed by a block gives
                    // the block's IP.
                    if (ip != null) {
                        return false; //we already have one so we only work on one at a time.
                    }
                    ip = (IPDataWrapper)obj;
                }
                else if(obj instanceof RSBBlock &&  
                        m_projTab.getDesign() != null && 
                        m_projTab.getDesign().getSystem() != null) {

                    RSBIPInst ipInst = m_projTab.getDesign().getSystem().requestIPInst((RSBBlock)obj);
                    // A block for which requestIPInst returns null leaves ip unchanged.
                    if (ipInst != null) {
                        ip = ipInst.getIPData();
                    }
                }
            }
        }
        
        StringVector licenseKeys = new StringVector();
        if (ip != null) {
            ip.getAllLicenseKeys(licenseKeys);
        }
        // The command stays disabled for an IP that needs a license but lists zero keys, since run
        // would have no key to use.
        return(ip != null && ip.requiresLicense() && licenseKeys.size() > 0);
    }

    @Override
    protected void run() {
        IPData ip = null;
        SelectionMgr sel = m_projTab.getSelection();
        Collection<Selectable> objs = sel.getAllSelectedObjects();
        // Unlike canRun, the first selected object that yields an IP wins and the loop stops, so
        // run does no one-at-a-time check.
        for(Selectable obj : objs) {
            if(obj == null){
                continue;
            }
            
            if(obj instanceof IPDataWrapper) {
                ip = (IPDataWrapper)obj;
                break;
            }
            else if(obj instanceof RSBBlock &&  
                    m_projTab.getDesign() != null && 
                    m_projTab.getDesign().getSystem() != null) {

                RSBIPInst ipInst = m_projTab.getDesign().getSystem().requestIPInst((RSBBlock)obj);
                if (ipInst != null) {
                    ip = ipInst.getIPData();
                    break;
                }
            }
        }
        
        if (ip == null) {
            return;
        }

        StringVector licenseKeys = new StringVector();
        ip.getAllLicenseKeys(licenseKeys);
        String selectedLicense;
        // With two or more keys the user chooses, and a null choice ends run with nothing shown. A
        // single key is used directly, and zero keys ends run.
        if (licenseKeys.size() > 1) {
        	IPSelectLicenseDialog dialog = new IPSelectLicenseDialog(m_mainWindow, licenseKeys);
        	dialog.showDialog();
        	selectedLicense = dialog.getSelectedLicense();
        	if (selectedLicense == null) {
        		return;
        	}
        } else if (licenseKeys.size() == 1) {
        	selectedLicense = licenseKeys.front();
        } else {
        	return;
        }
        // ip is reassigned in the loop, so it is not effectively final and the anonymous task
        // cannot capture it; this copy can. selectedLicense is assigned once on each path that
        // reaches here, so it can be captured as is.
        final IPData finalIp = ip;
        LongTask getLicenseTask = new LongTask() {
        	
        	// These fields are filled by runTask and read by endTask. They stay null when the
        	// license check fails, but endTask reads them only on the DONE state.
        	protected JPanel m_propertyPanel;
        	protected String m_description;
        	protected String m_notice;
        	
			@Override
			public String getTaskTitle() {
				return PACommandNames.SHOW_LICENSE_STATUS.getCaption(true);
			}

			@Override
			public String getTaskInitialMessage() {
				return "Contacting license server...";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}
			
			@Override
	        public void runTask() throws CommandFailedException {
				TaskStatus ts = new TaskStatus(getTaskInitialMessage());
				
				IpLicense ipLicense = new IpLicense(selectedLicense);
				IpLicenseInfo ipLicenseInfo = new IpLicenseInfo(ipLicense);
				// If either the license or its info is invalid, the status is marked failed and
				// the panel is not built.
				if (!ipLicense.isValid() || !ipLicenseInfo.isValid()) {
					ts.setState(TaskStatus.FAILED);
				} else {
					ts.changeStatus("Retrieving IP License Information...");
					m_propertyPanel = IPLicenseStatusDialog.createLicenseTableModel(ipLicense, ipLicenseInfo);
					m_description = ipLicenseInfo.getDescription();
					m_notice = ipLicenseInfo.getNotice();
					ts.changeStatus("Displaying IP License Status...");
				}
			}
			
			@Override
	        public void endTask(int state) {
	            // Any state other than DONE reports an error under the initial message instead of
	            // opening the status dialog.
	            if(state != TaskStatus.DONE) {
	                showError(state, getTaskInitialMessage());
	            } else {
	            	IPLicenseStatusDialog dialog = new IPLicenseStatusDialog(m_mainWindow, finalIp.getName());
	            	dialog.setDescription(m_description);
	            	dialog.setNotice(m_notice);
	            	dialog.setTableModel(m_propertyPanel);
	            	dialog.setPreferredSize(SwingUtils.scaleSize(500, 400));
	            	dialog.showDialog();
	            }
	             
	        }
			
			@Override
	        public boolean isIndeterminate() {
	            return true;
	        }
			
			@Override
	        public boolean showProgressBarImmediately() {
	            return false;
	        }
		};
		
		ProgressDialog dialog = new ProgressDialog(m_mainWindow, getLicenseTask, true, true);
		dialog.setInterruptOnCancel(true);
		dialog.startLongTask();
    }

    @Override
    public String getHandlerName() {
        return "ShowLicenseStatus";
    }

}
