/*
 * A "Compile Settings" dialog that shows one tab per given run, each an OptionsPane holding a
 * strategy chooser above an options table. The OK button, relabelled Apply, is enabled only while
 * at least one pane's table differs from its run's scheduled options. Every property change in any
 * table re-runs that check. Values set in the table go to ExpRunCommands.configRun for that pane's
 * run and the project. On Apply, modified panes save only when the project's read-only check
 * passes; with nothing modified, the dialog simply closes.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.cmd.ExpRunCommands;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ChooserPanel;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.ProjectTab;

/**
 * The dialog displaying the synthesis and implementation options of the
 * given runs, one tab per run.
 */
public class ExpOptionsDialog extends BaseDialog {
	//-----------------------------------------------------------------------
	//	Member Variables.
	//-----------------------------------------------------------------------
	private ProjectTab m_projTab;
	private Project m_project;
	private HTabbedPane m_tabbedPane;

	/**
	 * Order matters: the tabbed pane must exist before tabs are added, and updateControlPanel runs
	 * after all tabs so that Apply starts in the right state.
	 */
	public ExpOptionsDialog(final ProjectTab projTab, final Collection<ExpRun> runs){ 
		super(projTab.getTopLevelFrame(), "Compile Settings");
		m_projTab = projTab;
		m_project = m_projTab.getProject();
		JPanel content = new JPanel(new BorderLayout());
		JPanel upperPanel  = createUpperPanel();
		JPanel replyPanel = createReplyPanel();
		m_okButton.setText("Apply",PAResourceEtoH.ExpOptionsDialog_APPLY);
		processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(new HButton[]{getOkButton(),getCancelButton()})));
		for(ExpRun run : runs) {
			addOptionsTab(run);
		}
		content.add(upperPanel, BorderLayout.CENTER);
		content.add(replyPanel, BorderLayout.SOUTH);
		updateControlPanel();
		setContentPane(content);
	}

	private JPanel createUpperPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		String tip = "Tabbed Pane";
		// The tab container type depends on the look-and-feel setting; only the plain variant is
		// configured further.
		if( HSystem.upgradeLookAndFeel() ) {
			m_tabbedPane = new HToolBarTabbedPane(PAResourceEtoH.ExpOptionsDialog_TABBED_PANE);
		} else {
			m_tabbedPane = new HTabbedPane(PAResourceEtoH.ExpOptionsDialog_TABBED_PANE);
			m_tabbedPane.setTabShape(0);
			m_tabbedPane.setHideOneTab(true);
			m_tabbedPane.setTabPlacement(1);
		}
		panel.add(m_tabbedPane);
		return panel;
	}
	
	private void addOptionsTab(ExpRun run) {
		String tip = "Synthesis";
		tip = "Implementation";
		// A synthesis run gets the "Synthesis" caption and resource; any other run is labelled
		// "Implementation".
		String caption = (run.isSynthesis()) ? "Synthesis" : "Implementation";		
		OptionsPane pane = new OptionsPane(run);
		m_tabbedPane.addTab(caption, pane, (run.isSynthesis()) ? 
			PAResourceEtoH.ExpOptionsDialog_SYNTHESIS : 
			PAResourceEtoH.ExpOptionsDialog_IMPLEMENTATION);
	}
	
	/**
	 * The cast holds because addOptionsTab is the only place tabs are added, and it always adds an
	 * OptionsPane.
	 */
	private ArrayList<OptionsPane> getOptionsPanes() {
		ArrayList<OptionsPane> panes = new ArrayList<OptionsPane>();
		for(int i=0;i<m_tabbedPane.getTabCount();++i) {
			panes.add((OptionsPane)m_tabbedPane.getTabAt(i));
		}
		return panes;
	}

	/**
	 * Updates the state of the control panel.
	 */
	private void updateControlPanel() {
		m_okButton.setEnabled(isOptionsModified());
	}

	/**
	 * Returns whether the options have been modified.
	 * 
	 * @return Whether the options have been modified.
	 */
	private boolean isOptionsModified() {
		// Stops at the first modified pane.
		for(OptionsPane pane : getOptionsPanes()) {
			if( pane.isOptionsModified() ) {
				return true;
			}
		}
		return false;
	}
	
	public void onOK() {
		if (isOptionsModified()) {
			// If the read-only check fails, nothing is saved and the dialog stays open.
			if (m_projTab.checkReadOnlyProject()) {
				for(OptionsPane pane : getOptionsPanes()) {
					if( pane.isOptionsModified() ) {
						// Unmodified panes are skipped, so their runs' options are not written.
						pane.saveOptions();
					}
				}
				super.onOK();
			}
		} else {
			super.onOK();
		}
	}
	
	/**
	 * An inner class, so each pane reads the dialog's m_projTab and m_project and calls its
	 * updateControlPanel.
	 */
	private class OptionsPane extends JPanel {
		private ExpRun m_run;
		private ExpStrategyChooserPanel m_chooserPanel;
		private PropertyOptionsTablePanel m_optionsPanel;
		
		public OptionsPane(ExpRun run) {
			m_run = run;
			setLayout(new BorderLayout());
			// This calls the pane's own createUpperPanel, which shadows the dialog method of the
			// same name.
			JPanel upper = createUpperPanel();
			JPanel lower = createOptionsPanel();
			add(upper, BorderLayout.NORTH);
			add(lower, BorderLayout.CENTER);
		}
		
		private JPanel createUpperPanel() {
			JPanel panel = new JPanel(new BorderLayout());
			String tip = "Chooser Strategy";
			m_chooserPanel = new ExpStrategyChooserPanel(m_projTab, m_run, PAResourceEtoH.ExpOptionsDialog_CHOOSER_STRATEGY);
			panel.add(m_chooserPanel);
			// Whether the strategy can be changed follows the run's canEdit.
			m_chooserPanel.setEditable(m_run.canEdit());
			m_chooserPanel.setBorder(new HTitledBorder("Strategy"));
			m_chooserPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
				public void itemSelectionRequested(ChooserPanel comp) {}
				// Choosing a strategy reloads the table from that strategy's option groups and
				// passes true, so the table is editable.
				public void itemSelected(ChooserPanel comp) {
					ExpStrategy strat = m_chooserPanel.getSelectedStrategy();
					Iterator<OptGroup> optIt = strat.createOptionsIter();
					m_optionsPanel.init(optIt, true);
				}
			});
			m_chooserPanel.init(m_run);
			return panel;
		}
	
		private JPanel createOptionsPanel() {
			PropertyChangeListener pl = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Any property edit re-checks every pane, so Apply turns on or off
					// immediately.
					updateControlPanel();
				}
			};
			String tip = "Options Table";
			m_optionsPanel = new PropertyOptionsTablePanel(pl, null, PAResourceEtoH.ExpOptionsDialog_OPTIONS_TABLE) {
				// Each typed setter forwards the value to configRun with the project, this pane's
				// run, the option group and the attribute spec.
				protected void setIntVal(OptGroup opt, AttrSpec spec, int intVal) {
					ExpRunCommands.configRun(m_project, m_run, opt, spec, intVal);
				}
				
				protected void setBoolVal(OptGroup opt, AttrSpec spec, boolean boolVal) {
					ExpRunCommands.configRun(m_project, m_run, opt, spec, boolVal);
				}
				
				protected void setEnumVal(OptGroup opt, AttrSpec spec, String enumVal) {
					ExpRunCommands.configRun(m_project, m_run, opt, spec, enumVal);
				}
				
				protected void setStringVal(OptGroup opt, AttrSpec spec, String str) {
					ExpRunCommands.configRun(m_project, m_run, opt, spec, str);
				}
				
				protected void setFileVal(OptGroup opt, AttrSpec spec, String file) {
					ExpRunCommands.configRun(m_project, m_run, opt, spec, file);
				}
			};
			m_optionsPanel.setBorder(new HTitledBorder("Details"));
			Iterator<OptGroup> optIt = m_run.createScheduledOptionsIter();
			// The table starts from the run's scheduled options and is editable only when the run
			// can be edited.
			m_optionsPanel.init(optIt, m_run.canEdit());
			m_optionsPanel.setPreferredSize(SwingUtils.scaleSize(400,300));
			return m_optionsPanel;
		}
		
		public void saveOptions() {
			// A fresh iterator is created on each call because saving and the modification check
			// each consume one.
			Iterator<OptGroup> optIt = m_run.createScheduledOptionsIter();
			m_optionsPanel.saveOptions(optIt);
		}
	
		public boolean isOptionsModified() {
			Iterator<OptGroup> optIt = m_run.createScheduledOptionsIter();
			return m_optionsPanel.isModified(optIt);
		}
	}
}
