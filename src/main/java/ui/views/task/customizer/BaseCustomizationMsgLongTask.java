/*
 * Holds the shared state for an IP customization long task: the project, its IP manager, a list of
 * error reasons and a temporary IP instance that is edited in place of the real one. The temporary
 * instance is built in one of two ways: createTmpIPInst makes a fresh HDL-context instance under a
 * generated default name, and copyIPInst copies an existing instance. Both block console updates
 * and reset m_reasons, so the list only holds errors from the latest attempt.
 * createCustomizerModel then wraps the native customizer and instance pointers in an HACGCJModel.
 */
package ui.views.task.customizer;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCJModel;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPDesignContext;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.design.FileSet;
import ui.frmwork.PACommandNames;
import ui.project.Project;
import ui.utils.time.HTimeUtils;
import ui.views.PATclConsoleView;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class BaseCustomizationMsgLongTask extends MsgLongTask {

	protected IPDataWrapper m_IPDataWrapper;

	// the FileSet that was current when the tmp ip was created
	protected FileSet m_currSrcSet = null;

	/**
	 * Temporary instance under customization; it stays null when creation or copying fails, so
	 * every user null-checks it.
	 */
	protected IPInst m_tmpIpInst;
	protected IPMgr m_ipmgr;
	protected HACGCJModel m_customizerModel;
	protected ProjectTab m_projectTab;
	protected Project m_project;
	/**
	 * Filled by the IP manager calls, and replaced by a new empty vector at the start of each
	 * create or copy; a non-empty list means the latest attempt failed.
	 */
	protected StringVector m_reasons;

	public BaseCustomizationMsgLongTask(ProjectTab pt, IPDataWrapper ipdw) {
		super(pt);
		m_projectTab = pt;
		m_project = pt.getProject();
		m_ipmgr = m_project.getIPMgr();
		m_reasons = new StringVector();
		m_IPDataWrapper = ipdw;
	}

	@Override
	public String getTaskTitle() {
		return PACommandNames.CUSTOMIZE_CORE.getCaption(true);
	}

	@Override
	public String getTaskInitialMessage() {
		return "Customizing IP...";
	}

	@Override
	public String getUserPreference() {
		return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
	}

	/**
	 * Uses m_currSrcSet, which is why createTmpIPInst sets that field before calling this.
	 */
	protected String getDefaultIPName() {
		IPMgr ipmgr = m_project.getIPMgr();
		// create a unique name for the new ip instance
		return new String(ipmgr.getDefaultIPName(m_IPDataWrapper, m_currSrcSet));
	}

	// create a tmp ip for this core
	protected void createTmpIPInst() {

		IPMgr ipmgr = m_project.getIPMgr();

		PATclConsoleView.blockConsoleUpdate(true);
		m_reasons = new StringVector();
		m_currSrcSet = m_project.getFileMgr().getCurrSrcSet();

		// The time taken by createTmpIP is reported through the new instance's customizer
		// interface, and only when an instance was returned.
		long start_time = HTimeUtils.getCurrentTimeMillis(false);
		String defaultIpName = getDefaultIPName();
		IPDesignContext idc = new IPDesignContext(IPDesignContext.IP_DesignContext.IP_HDL);
		// create an IP instance
		m_tmpIpInst = ipmgr.createTmpIP(defaultIpName, m_IPDataWrapper, idc, m_reasons,
				new TaskStatus("Customizing IP..."));
		long end_time = HTimeUtils.getCurrentTimeMillis(false);
		if (m_tmpIpInst != null) {
			m_tmpIpInst.getCustomizerInterface().printInitTime("create TempIP", m_tmpIpInst.getIPName(), (end_time - start_time));
		}
	}

	protected void createCustomizerModel(IPInst curr_ipinst) {
		// now Create the HACGCJModel
		if (curr_ipinst != null && curr_ipinst.getCustomizer() != null) {
			// Passes the raw native pointers of the customizer and the instance; if either is
			// missing, nothing is built and any earlier model stays in m_customizerModel.
			m_customizerModel = new HACGCJModel(HACGCCustomizer.getCPtr(curr_ipinst.getCustomizer()),
					IPInst.getCPtr(curr_ipinst));
		}
	}

	protected void copyIPInst(IPInst curr_ipinst) {
		IPMgr ipmgr = m_project.getIPMgr();

		PATclConsoleView.blockConsoleUpdate(true);
		m_reasons = new StringVector();

		if (curr_ipinst != null) {
			TaskStatus ts = new TaskStatus(getTaskInitialMessage());
			m_tmpIpInst = ipmgr.copyIPAsTmp(curr_ipinst, m_reasons, ts);
			// Project options are compared only after a copy that succeeded with no reasons; a
			// copy whose options differ takes the current project options.
			if (m_tmpIpInst != null && m_reasons.isEmpty()) {
				if (!ipmgr.getCurrentProjectOptions().isCustomizationMatch(m_tmpIpInst.getProjectOptions(), false, true)) {
					// update the project options in the temp IP instance to match the current ones
					m_tmpIpInst.setProjectOptions(ipmgr.getCurrentProjectOptions());
				}
			}
		}
	}

}
