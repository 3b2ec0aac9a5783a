/*
 * Shows a core customization dialog as a two-page wizard instead of tabs, with a read-only
 * component name at the top, the current page in the centre and, under one customizer setting, a
 * note at the bottom. Both pages are built once by createActionContent, and only when the instance
 * has a customizer. Back and Next then swap which page the shared content panel holds, enabling
 * only the button that leads to the other page. The OK button is relabelled Finish.
 */
package ui.dlg.core.cipship;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.XPG_XguiException;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.LongTask;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class CustomizeCips3CoreDialog extends CustomizeCoreDialog {

	private HPanel m_contentPanel;

	private PresetsPage m_presetsPage;
	private SubcoresPage m_subcoresPage;

	private HButton m_nxtBtn;
	private HButton m_prevBtn;

	public CustomizeCips3CoreDialog(Component parent, ProjectTab projectTab,
									Project project, IPInst ipInst,
									HACGCJModel customizermodel,
									boolean isRecustomize,
									StringVector reasons,
									LongTask.EndTask endTask,
									boolean disableComponentName) {
		super(parent, projectTab, project, ipInst, customizermodel, isRecustomize, reasons, endTask, disableComponentName);
		getOkButton().setText("Finish", PAResourceAtoD.CustomizeCips3CoreDialog_FINISH);
		// The 800 by 700 size is passed through SwingUtils.scaleSize rather than applied directly.
		setPreferredSize(SwingUtils.scaleSize(800, 700));
	}

	// Lays the customization out page by page instead of in tabs
	@Override
	protected Component createActionContent() throws XPG_XguiException {
		// Without a customizer model there is nothing to lay out, so an empty panel is returned.
		if (m_customizermodel == null) {
			return new JPanel();
		}

		m_customizermodel.setParentDialog(this);
		HPanel panel = new HPanel(new BorderLayout() );

		// Prepare and place the Component_name (at top) ..
		GridPanel gp = new GridPanel();
		HTextField tf = gp.createTextField(0, 0, "Component Name", m_ipInst.getIPMessagingName(), PAResourceAtoD.CustomizeCips3CoreDialog_COMPONENT_NAME, true, true);
		// The name is display-only, so the field is made non-editable.
		tf.setUpdateNonEditablLandF(false);
		tf.setEditable(false);

		// Prepare customization wizard pages (at center) ..
		if (getIPInstance().getCustomizer() != null) {       //  --> core is customizable
			addPages();
			m_contentPanel = new HPanel(new BorderLayout());
			m_contentPanel.setBorder(SwingUtils.createEmptyBorder(11, 7, 20, 7));
			// The presets page is shown first, which matches Back starting disabled.
			m_contentPanel.add(getDefaultPage());
		}
		setAssignMnemonics(false);

		// Recreate the completed Panel with two sub-panels (Name Tag + G_P Page) ..
		panel.add(gp, BorderLayout.NORTH);
		if (m_contentPanel != null) {
			panel.add(m_contentPanel, BorderLayout.CENTER);
		}

		// Prepare an informational note (at the bottom) ..
		if (m_ipInst != null && m_ipInst.getCustomizer() != null && m_ipInst.getCustomizer().getParamValue("PS_PMC_CONFIG_APPLIED").equalsIgnoreCase("0")) {
			// The note appears only when the customizer reports PS_PMC_CONFIG_APPLIED as "0",
			// ignoring case. Any other value, or no instance or customizer, leaves the south
			// region empty.
			JComponent note = HJideUtils.createInfoLabel("Note: IP configuration changes will disable Block Automation.");
			note.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 0));
			panel.add(note, BorderLayout.SOUTH);
		}

		return panel;
	}

	private void addPages() {
		m_presetsPage = new PresetsPage(m_customizermodel,m_project);
		m_subcoresPage = new SubcoresPage(m_projTab, m_customizermodel);
	}

	private void updateContent(HPanel activePage) {
		// The content panel is null when the core has no customizer, so Back and Next then change
		// nothing on screen.
		if (m_contentPanel == null) {
			return;
		}
		// The old page is removed before the new one is added. Revalidate and repaint are needed
		// so Swing lays out and redraws the swapped child.
		m_contentPanel.removeAll();
		m_contentPanel.add(activePage);
		m_contentPanel.revalidate();
		m_contentPanel.repaint();
	}

	// Add CIPS custom {Prev, Next} Button Panel to bottom panel ..
	@Override
	protected void addMoreButtons(JPanel replyPanel) {
		// add Prev/Next ..
		m_nxtBtn = createButton("Next >", PAResourceAtoD.CustomizeCips3CoreDialog_NEXT);
		m_prevBtn = createButton("< Back", PAResourceAtoD.CustomizeCips3CoreDialog_BACK);
		// Back is disabled at first because the wizard opens on the presets page.
		m_prevBtn.setEnabled(false);

		// Back shows the presets page, Next shows the subcores page ..
		m_prevBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateContent(m_presetsPage);
				m_prevBtn.setEnabled(false);
				m_nxtBtn.setEnabled(true);
			}
		});
		m_nxtBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateContent(m_subcoresPage);
				m_nxtBtn.setEnabled(false);
				m_prevBtn.setEnabled(true);
			}
		});
		replyPanel.add(m_prevBtn);
		replyPanel.add(m_nxtBtn);
	}

	@Override
	protected void showInvalidPage() {
		// Left empty, so the base class's invalid-page handling does nothing for this dialog.
		return;
	}

	private JPanel getDefaultPage() {
		return m_presetsPage;
	}
}
