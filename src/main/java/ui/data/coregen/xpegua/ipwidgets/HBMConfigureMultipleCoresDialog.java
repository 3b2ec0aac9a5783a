/*
 * Specializes the multiple-core configuration dialog for HBM by supplying its own
 * instance-creation task. runTask creates one IP instance, or, in custom mode with more than one
 * configuration allowed, one instance per sub-core that qualifies, collected in m_ipInsts. endTask
 * then builds a card for each instance holding a toolbar and an options panel, adds it to the
 * sub-core list, and applies the sub-core's stored parameter value. A failed creation leaves
 * m_ipInst null or sets m_ipCreationFailed, and endTask turns that into an alert. Every exit from
 * endTask goes through endAddTask, which resets the cursor, clears m_addTaskRunning and calls the
 * base endTask.
 */
package ui.data.coregen.xpegua.ipwidgets;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.util.Map;

import javax.swing.JPanel;

import ui.data.coregen.IPInst;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

public class HBMConfigureMultipleCoresDialog extends CustomizeMultipleCoresDialog {

	/**
	 * Parameter whose value names the single card when only one configuration is allowed.
	 */
	private static final String BASE_CONFIG_PARAM = "HBM_AP_BASE_CONFIG";

	public HBMConfigureMultipleCoresDialog(CustomWidget customWidget, String title, String hierParam,
			boolean showToolBar, boolean allowOnlyOneConfig) {
		super(customWidget, title, hierParam, showToolBar, allowOnlyOneConfig);

	}

	@Override
	protected CreateIPInstTask createTask(SubCoresList subCoresList) {
		return new HbmCreateIPInstTask(subCoresList);
	}

	@Override
	protected CreateIPInstTask createTask(SubCoresList subCoresList, String[] subCores) {
		return new HbmCreateIPInstTask(subCoresList, subCores);
	}

	public class HbmCreateIPInstTask extends CreateIPInstTask {

		public HbmCreateIPInstTask(SubCoresList subCoresList) {
			super(subCoresList);
		}

		public HbmCreateIPInstTask(SubCoresList subCoresList, String[] subCores) {
			super(subCoresList, subCores, true);
		}

		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}

		@Override
		public String getTaskTitle() {
			return "Creating Configuration";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Creating configuration...";
		}

		@Override
		public void runTask() throws CommandFailedException {
			// In non-custom or single-configuration mode, exactly one instance is created, and
			// endTask checks it for null.
			if ((!m_custom) || m_onlyOneConfig) {
				m_ipInst = createIPInstance();
			} else {
				m_ipInst = createIPInstance();
				if (m_ipInst == null) {
					m_ipCreationFailed = true;
					return;
				}
				String subCorePrmVal = m_customizermodel.getParamValue(m_subCore[0]);
				// Without a toolbar, the first sub-core is kept only if its parameter has a valid
				// value; with a toolbar it is always kept.
				if (!m_showToolBar) {
					if (Strings.isValid(subCorePrmVal)) {
						m_ipInsts.put(m_subCore[0], m_ipInst);
					}
				} else {
					m_ipInsts.put(m_subCore[0], m_ipInst);
				}
				if (!m_onlyOneConfig) {
					// The remaining sub-cores get an instance only if their parameter is valid.
					// For sub-cores [A, B, C] where only C has a value and the toolbar is shown,
					// instances exist for A and C. The first null instance stops the loop and
					// skips callSuperRunTask.
					for (int i = 1; i < m_subCore.length; i++) {
						subCorePrmVal = m_customizermodel.getParamValue(m_subCore[i]);
						if (Strings.isValid(subCorePrmVal)) {
							m_ipInst = createIPInstance();
							if (m_ipInst == null) {
								m_ipCreationFailed = true;
								return;
							}
							m_ipInsts.put(m_subCore[i], m_ipInst);
						}
					}
				}
			}
			super.callSuperRunTask();
		}

		@Override
		public void endTask(int state) {

			// The wait cursor is reset, and m_addTaskRunning cleared, at the end and on each early
			// return on failure.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if ((!m_custom) || m_onlyOneConfig) {
				if (m_ipInst == null) {
					showIpCreationFailureAlert();
					endAddTask(state);
					return;
				}
				HToolBar toolBar = createToolbar(m_ipInst);

				HPanel ipPanel = new HPanel(new BorderLayout());
				ipPanel.add(toolBar, BorderLayout.NORTH);

				JPanel opt_panel = getCustomizerOptionsPanel(m_ipInst);
				ipPanel.add(opt_panel, BorderLayout.CENTER);
				// The current list size serves both as the index of the next name in
				// m_totalSubCoresList and as the selection after adding. With two cards already
				// present, the name at index 2 is used and row 2 is selected.
				int index = m_subCoresList.getListModel().getSize();
				String newSubCoreName = m_totalSubCoresList[index];
				String baseConfigVersion = m_customizermodel.getParamValue(BASE_CONFIG_PARAM);
				String newCard;
				// In single-configuration mode the card is titled from the base-config parameter
				// value, but the instance map is still keyed by the sub-core name.
				if (m_onlyOneConfig) {
					newCard = getDisplayName(baseConfigVersion);
				} else {
					newCard = getDisplayName(newSubCoreName);
				}

				m_mainPanel.add(ipPanel, newCard);
				m_cardLayout.show(m_mainPanel, newCard);
				m_ipToIpInstMap.put(newSubCoreName, m_ipInst);
				m_subCoresList.addElement(newCard);
				m_subCoresList.getList().setSelectedIndex(index);
				String newSubCorePrmVal = m_customizermodel.getParamValue(newSubCoreName);
				// Applied only when the sub-core parameter has a value.
				if (newSubCorePrmVal != null) {
					applySubCoreParamValues(newSubCoreName, newSubCorePrmVal.trim());
				}
			} else {
				if (m_ipCreationFailed) {
					showIpCreationFailureAlert();
					endAddTask(state);
					return;
				}
				for (Map.Entry entry : m_ipInsts.entrySet()) {
					IPInst ipInst = (IPInst) entry.getValue();
					String ip = entry.getKey().toString();
					JPanel opt_panel = getCustomizerOptionsPanel(ipInst);
					// A missing options panel stops the loop, while cards already added stay in
					// the list. The code then still selects row 0 and ends the task.
					if (opt_panel == null) {
						m_ipCreationFailed = true;
						showIpCreationFailureAlert();
						break;
					}
					HPanel ipPanel = new HPanel(new BorderLayout());
					HToolBar toolBar = createToolbar(ipInst);
					ipPanel.add(toolBar, BorderLayout.NORTH);
					ipPanel.add(opt_panel, BorderLayout.CENTER);
					String newCard = getDisplayName(ip);

					m_mainPanel.add(ipPanel, newCard);
					m_ipToIpInstMap.put(ip, ipInst);
					m_subCoresList.addElement(newCard);

					String newSubCorePrmVal = m_customizermodel.getParamValue(ip);
					if (newSubCorePrmVal != null) {
						applySubCoreParamValues(ip, newSubCorePrmVal.trim());
					}
				}
				// After all cards are added, the first entry is selected.
				m_subCoresList.getList().setSelectedIndex(0);
			}
			endAddTask(state);
		}

		/** Every way out of endTask resets the cursor, then ends the task. */
		private void endAddTask(int state) {
			SwingUtils.setDefaultCursor(HBMConfigureMultipleCoresDialog.this);
			m_addTaskRunning = false;
			super.callSuperEndTask(state);
		}
	}
}
