/*
 * Offers four radio buttons for the maximum number of activity samples to display (50, 100, 500 or
 * 1000), each bound to a command looked up from the tab. setDefaultRBselection makes the selected
 * button follow the manager's current count, both at start and when updateMaxDisplaySampleCount is
 * called back. On a click, RadioButtonListener may refuse the change. Otherwise it hands the HBM
 * and the manager to static fields of SetHbmMaxDisplaySampleCount and runs the matching command. A
 * refused change snaps the buttons back to the manager's count and clears those static fields.
 */
package ui.views.labtools.dashboard.hbm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.VerticalLayout;

import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HbmAMonManager;
import ui.data.labtools.hbm.HbmMaxSampleCountListener;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.hbm.SetHbmMaxDisplaySampleCount;

public class HbmOptionsPane extends OptionsView implements HbmMaxSampleCountListener {
	private static final String TITLE = "Plot Settings";
	
	private HardwareHbm m_hbm;
	private HbmAMonManager m_aMonMgr;
	
	/**
	 * Commands looked up by name from the tab; each runs with the HBM and manager placed in
	 * SetHbmMaxDisplaySampleCount's static fields.
	 */
	private CommandHandler m_50pointsCmd;
	private CommandHandler m_100pointsCmd;
	private CommandHandler m_500pointsCmd;
	private CommandHandler m_1000pointsCmd;
	
	private HRadioButton m_50pointsRB;
	private HRadioButton m_100pointsRB;
	private HRadioButton m_500pointsRB;
	private HRadioButton m_1000pointsRB;
	
	/**
	 * A single listener serves all four buttons and tells them apart by the event source.
	 */
	private RadioButtonListener m_pcListener;
	private ButtonGroup m_grpPointsCount;
	
	public HbmOptionsPane(OptionsViewSplitPane parent, ProjectTab tab, HardwareHbm hbm, HbmAMonManager aMonMgr) {
		super(parent, tab, TITLE);
		m_hbm = hbm;
		m_aMonMgr = aMonMgr;
		initPointsOption();
		setPreferredSize(SwingUtils.scaleSize(200, 150));
	}
	
	private void initPointsOption() {
		createPointsCountButtons();

		final HScrollPane scrollPane = new HScrollPane(createOptionsGridPanel());
		scrollPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		setContent(scrollPane);

		final JPanel rightPanel = createOptionsButtonPanel(false);
		final HDashTitle titlePanel = new HDashTitle(TITLE);
		titlePanel.addRightComponent(rightPanel);

		add(titlePanel, BorderLayout.NORTH);

		// The selection is set before the listener is installed, so the initial choice never
		// reaches RadioButtonListener.
		setDefaultRBselection();
		m_pcListener = new RadioButtonListener();
		installButtonListeners();
	}

	private void setDefaultRBselection() {
		// Counts other than the four listed change nothing and leave the group's current choice,
		// which at start is the 1000 button.
		switch (m_aMonMgr.getHbmMaxDisplaySampleCount()) {
			case 50:
				m_50pointsRB.setSelected(true); break;
			case 100:
				m_100pointsRB.setSelected(true); break;
			case 500:
				m_500pointsRB.setSelected(true); break;
			case 1000:
				m_1000pointsRB.setSelected(true); break;
		}
	}

	private void installButtonListeners() {
		m_50pointsRB.addActionListener(m_pcListener);
		m_100pointsRB.addActionListener(m_pcListener);
		m_500pointsRB.addActionListener(m_pcListener);
		m_1000pointsRB.addActionListener(m_pcListener);
	}

	private void removeButtonListener() {
		m_50pointsRB.removeActionListener(m_pcListener);
		m_100pointsRB.removeActionListener(m_pcListener);
		m_500pointsRB.removeActionListener(m_pcListener);
		m_1000pointsRB.removeActionListener(m_pcListener);
	}

	private void createPointsCountButtons() {
		m_50pointsCmd = m_tab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_50);
		m_100pointsCmd = m_tab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_100);
		m_500pointsCmd = m_tab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_500);
		m_1000pointsCmd = m_tab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_1000);

		m_grpPointsCount = new ButtonGroup();
		
		String tip = "50 samples maximum";
		m_50pointsRB = createButton("50", m_grpPointsCount, false, 
				PAResourceEtoH.HbmOptionsPane_50_SAMPLES_MAXIMUM, m_50pointsCmd);
		
		tip = "100 samples maximum";
		m_100pointsRB = createButton("100", m_grpPointsCount, false, 
				PAResourceEtoH.HbmOptionsPane_100_SAMPLES_MAXIMUM, m_100pointsCmd);
		
		tip = "500 samples maximum";
		m_500pointsRB = createButton("500", m_grpPointsCount, false,
				PAResourceEtoH.HbmOptionsPane_500_SAMPLES_MAXIMUM, m_500pointsCmd);
		
		tip = "1000 samples maximum";
		// Starts selected, so it remains the choice if the manager's count matches none of the
		// four.
		m_1000pointsRB = createButton("1000", m_grpPointsCount, true, 
				PAResourceEtoH.HbmOptionsPane_1000_SAMPLES_MAXIMUM, m_1000pointsCmd);
	}

	private HRadioButton createButton(String name, ButtonGroup grpBtn, boolean isSelected, HResource resource, CommandHandler cmd) {
		final HRadioButton button = new HRadioButton(name, grpBtn, isSelected, resource);
		button.setEnabled(true);

		return button;
	}

	private GridPanel createOptionsGridPanel() {
		final GridPanel gp = new GridPanel();
		int gridy = 0;

		JPanel panel = new HPanel(new VerticalLayout());
		panel = new HPanel(new VerticalLayout());

		panel.add(m_50pointsRB);
		panel.add(m_100pointsRB);
		panel.add(m_500pointsRB);
		panel.add(m_1000pointsRB);

		panel.setPreferredSize(SwingUtils.scaleSize(125, 120));
		
		gp.addComponent(0, gridy++, new TitledHPanel("Samples to Display", panel), true);
		
		return gp;
	}

	public void cleanup() {
		// Afterwards cancelButtonSetting never asks, and clicks put null into the static fields.
		m_hbm = null; 
		m_aMonMgr = null;
	}
	
	private boolean cancelButtonSetting(int maxSampleCount) {
		// There is no dialog and no refusal when either object is missing or while the activity
		// monitor is off.
		if (m_hbm==null || m_aMonMgr==null ||
			!m_hbm.isAMonOn())
			return false;
		
		// The change also goes ahead when the current sample index is below both the present and
		// the requested limit; for example, index 40 with limit 100 and request 50 passes, while
		// index 70 with the same values opens the dialog.
		if (m_aMonMgr.getCurrentSampleIdx()<m_aMonMgr.getHbmMaxDisplaySampleCount() &&
			m_aMonMgr.getCurrentSampleIdx()<maxSampleCount)
			return false;
		
		final Object[] options = { "Stop Monitor", "Cancel" };
		final String msg = "Activity Monitor is running. It must be stopped before changing settings.";
		int retVal = HOptionPane.showOptionDialog(this, msg, "Activity Monitor Running",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, 
				options, options[0]);
		
		// Only a result equal to YES_OPTION, the value 0 and the position of "Stop Monitor" in
		// options, lets the change go ahead; any other result refuses it.
		return retVal!=JOptionPane.YES_OPTION;
	}
	
	@Override
	public void updateMaxDisplaySampleCount(int maxCount) {
		// The listener is detached while the selection is reset, so no event from this
		// programmatic change reaches it.
		removeButtonListener();
		setDefaultRBselection();
		installButtonListeners();
		
		// Clears the hand-off fields that the command used, once the manager reports the new
		// count.
		SetHbmMaxDisplaySampleCount.m_hbm = null;
		SetHbmMaxDisplaySampleCount.m_aMonMgr = null;
	}

	private class RadioButtonListener implements ActionListener {
		
		private void rejectButtonSelection() {
			removeButtonListener();
			setDefaultRBselection();
			installButtonListeners();
			
			SetHbmMaxDisplaySampleCount.m_hbm = null;
			SetHbmMaxDisplaySampleCount.m_aMonMgr = null;		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// While a long task runs, every click is undone at once.
			if (HSystem.isLongTaskRunning()) {
				rejectButtonSelection();
				return;
			}

			// Set before the command runs so the command can read them; on success they stay set
			// until updateMaxDisplaySampleCount clears them.
			SetHbmMaxDisplaySampleCount.m_hbm = m_hbm;
			SetHbmMaxDisplaySampleCount.m_aMonMgr = m_aMonMgr;
			final Object obj = e.getSource();
			
			if (obj.equals(m_50pointsRB)) {
				if (cancelButtonSetting(50))
					rejectButtonSelection();
				else
					m_50pointsCmd.runCommand();
			}
			else if (obj.equals(m_100pointsRB)) {
				if (cancelButtonSetting(100))
					rejectButtonSelection();
				else
					m_100pointsCmd.runCommand();
			}
			else if (obj.equals(m_500pointsRB)) {
				if (cancelButtonSetting(500))
					rejectButtonSelection();
				else
					m_500pointsCmd.runCommand();
			}
			else if (obj.equals(m_1000pointsRB)) {
				if (cancelButtonSetting(1000))
					rejectButtonSelection();
				else
					m_1000pointsCmd.runCommand();
			}
			else {
				// Any other source clears the hand-off fields without running a command.
				SetHbmMaxDisplaySampleCount.m_hbm = null;
				SetHbmMaxDisplaySampleCount.m_aMonMgr = null;		}
		}
	}
}
