/*
 * Shows, in a scrollable grid, which HBM channels and which extra plots (temperature, average of
 * selected channels) are selected for the activity monitor, and lets the user change them through
 * a settings dialog. The constructor reads the selector status from the monitor manager and builds
 * one row of PC_0/PC_1 labels per enabled MC, then the two extra labels and a titled header with a
 * Settings link. refreshSelectors, run as the manager's listener or through updateObjects, sets
 * each label's checkmark, close or blank icon from the current status. After an accepted change
 * the manager is notified first, then a background task adds and removes channel selectors on the
 * hardware.
 */
package ui.views.labtools.dashboard.hbm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HbmAMonManager;
import ui.data.labtools.hbm.HbmSelectorListener;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.labtools.hbm.HbmSelectorStatus;
import ui.dlg.labtools.hbm.HbmStartAmonDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

public class HbmSelectorPanel extends ScrollableGridPanel implements HbmSelectorListener, ActionListener {

	private BaseTab m_tab;
	private HardwareHbm m_hbm;
	private HbmAMonManager m_aMonMgr;

	private HHyperLinkButton m_selectionSettingsBtn;

	/**
	 * Indexed by MC number 0 to 7; each name is both the row caption and the key into
	 * m_mapPairLabels.
	 */
	private String[] m_MCsList;

	/**
	 * Read once at construction; initPanel advances its row counter by this value after placing
	 * the channels panel.
	 */
	private int m_actualMCsCount;
	private GridPanel m_channelsPanel;

	private HbmSelectorStatus m_selectorStatus;

	/**
	 * Caption labels of the rows built by createMCsPanel, kept so refreshSelectors can reset their
	 * icons when no hardware is present.
	 */
	private ArrayList<SelectorLabel> m_labelMCs;
	// channel label pairs, keyed by MC name
	private HashMap<String, Pair<SelectorLabel, SelectorLabel>> m_mapPairLabels;
	private SelectorLabel m_tempLabel;
	private SelectorLabel m_selectedAvgLabel;

	public HbmSelectorPanel(BaseTab tab, HardwareHbm hbm, HbmAMonManager aMonManager, boolean isReadOnly) {
		m_tab = tab;
		m_hbm = hbm;
		m_aMonMgr = aMonManager;
		// The status must be read before initPanel, because createMCsPanel asks it which MCs are
		// enabled.
		m_selectorStatus = aMonManager.getSelectorStatus();
		m_actualMCsCount = m_selectorStatus.getActualEnabledMCsCount();
		m_MCsList = m_selectorStatus.getMCsList();
		m_labelMCs = new ArrayList<>();
		m_mapPairLabels = new HashMap<>();

		initPanel();
	}

	private HPanel createTwoLabels() {
		GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder(5, 0, 5, 0));

		int gridy = 0;
		m_selectedAvgLabel = new SelectorLabel("Show Average of Selected Channels", true);
		gp.addComponent(0, gridy++, m_selectedAvgLabel, false);

		m_tempLabel = new SelectorLabel("Show Temperature", true);
		gp.addComponent(0, gridy++, m_tempLabel, false);

		return gp;
	}

	/* (non-Javadoc)
	 * @see ui.data.labtools.hbm.HbmSelectorListener#refreshSelectors()
	 */
	@Override
	public void refreshSelectors() {
		// Without hardware or manager, every label is shown unchecked and the Settings link is
		// disabled; the link exists only after initPanel, so this needs a fully built panel.
		if (m_hbm == null || m_aMonMgr == null) {
			if (m_tempLabel != null)
				m_tempLabel
						.setIcon(HIcon.copyToSize((ImageIcon) HIcon.getCloseIcon(),
								HIcon.CHECKMARK_BLACK.getIcon().getIconWidth()));
			if (m_selectedAvgLabel != null)
				m_selectedAvgLabel
						.setIcon(HIcon.copyToSize((ImageIcon) HIcon.getCloseIcon(),
								HIcon.CHECKMARK_BLACK.getIcon().getIconWidth()));

			// channel labels
			for (SelectorLabel label : m_labelMCs) {
				label.setCheckedIcon(false);
			}

			for (Pair<SelectorLabel, SelectorLabel> pair : m_mapPairLabels.values()) {
				pair.getFirst().setCheckedIcon(false);
				pair.getSecond().setCheckedIcon(false);
			}
			m_selectionSettingsBtn.setEnabled(false);
		} else {
			// Re-read on each refresh because actionPerformed can replace the manager's status
			// object, for example with the dialog's original status.
			m_selectorStatus = m_aMonMgr.getSelectorStatus();
			int enabledCount = m_selectorStatus.getActualEnabledMCsCount();
			if (m_actualMCsCount != enabledCount) {
			}

			// The close icon is resized to the checkmark's width so both states take the same
			// space.
			if (m_tempLabel != null)
				m_tempLabel
						.setIcon(m_aMonMgr.isTempSelected() ? HIcon.CHECKMARK_BLACK.getIcon()
								: HIcon
										.copyToSize((ImageIcon) HIcon.getCloseIcon(),
												HIcon.CHECKMARK_BLACK.getIcon()
														.getIconWidth()));

			if (m_selectedAvgLabel != null)
				m_selectedAvgLabel
						.setIcon(m_aMonMgr.isAvgSelected() ? HIcon.CHECKMARK_BLACK.getIcon()
								: HIcon
										.copyToSize((ImageIcon) HIcon.getCloseIcon(),
												HIcon.CHECKMARK_BLACK.getIcon()
														.getIconWidth()));

			// idxMC is the MC number; each row's labels are looked up by that MC's name.
			for (int idxMC = 0; idxMC < 8; idxMC++) {
				Pair<SelectorLabel, SelectorLabel> pair = m_mapPairLabels.get(m_MCsList[idxMC]);
				if (pair == null)
					continue;
				boolean marked0 = m_selectorStatus.isMarked(idxMC, 0);
				boolean marked1 = m_selectorStatus.isMarked(idxMC, 1);

				pair.getFirst().setCheckedIcon(marked0);
				pair.getSecond().setCheckedIcon(marked1);

			}

			m_selectionSettingsBtn.setEnabled(true);
		}
	}

	/**
	 * The dashboard refresh runs only when the task did not end as FAILED and the parent is an
	 * HbmDashboardView.
	 */
	static void execSelectorTask(ArrayList<Pair<Integer, Integer>> addList,
			ArrayList<Pair<Integer, Integer>> removeList, HardwareHbm hbm,
			HbmAMonManager aMonMgr, Component parent) {
		SetChannelSelectorTask task = new SetChannelSelectorTask(addList,
				removeList, hbm, aMonMgr);
		task.addTaskListener(new LongTask.TaskListener() {

			@Override
			public void taskEnded(int state) {
				// refresh
				if (state != TaskStatus.FAILED && parent instanceof HbmDashboardView) {
					((HbmDashboardView) parent).refreshSelectors();
				}
			}
		});
		// The dialog runs the task and the listener above fires when it ends.
		ProgressDialog dialog = new ProgressDialog(parent, task);
		dialog.startLongTask();
	}

	/**
	 * Issues one hardware command per (MC, PC) pair, the whole add list before the remove list; a
	 * CommandFailedException from any command leaves runTask, so the pairs after it are not sent.
	 */
	public static class SetChannelSelectorTask extends MsgLongTask {

		private ArrayList<Pair<Integer, Integer>> m_toBeAdded;
		private ArrayList<Pair<Integer, Integer>> m_toBeRemoved;
		private final HardwareHbm m_hbm;
		private final HbmAMonManager m_aMonMgr;

		public SetChannelSelectorTask(ArrayList<Pair<Integer, Integer>> addList,
				ArrayList<Pair<Integer, Integer>> removeList,
				HardwareHbm hbm,
				HbmAMonManager aMonMgr) {
			// selectors to add, as (MC number, PC number) pairs
			m_toBeAdded = addList;
			// selectors to remove, as (MC number, PC number) pairs
			m_toBeRemoved = removeList;
			m_hbm = hbm;
			m_aMonMgr = aMonMgr;
		}

		@Override
		public String getTaskTitle() {
			return "Add and/or Remove HBM Channel";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Add and/or Remove HBM Channel...";
		}

		@Override
		public void runTask() throws CommandFailedException {
			TaskStatus status = CommandsProcessor.getTaskStatus();
			// Progress is indeterminate because no step count is reported.
			status.setDeterminate(false);

			// A null list is skipped and an empty one sends no command.
			if (m_toBeAdded != null) {
				for (Pair pair : m_toBeAdded) {
					int numMC = (Integer) pair.getFirst();
					int numPC = (Integer) pair.getSecond();
					LabtoolsCommands.addHbmChannelSelector(m_hbm, numMC, numPC);
				}
			}

			if (m_toBeRemoved != null) {
				for (Pair pair : m_toBeRemoved) {
					int numMC = (Integer) pair.getFirst();
					int numPC = (Integer) pair.getSecond();
					LabtoolsCommands.removeHbmChannelSelector(m_hbm, numMC, numPC);
				}
			}
		}

		@Override
		public void endTask(int state) {
			super.endTask(state);
		}

	}

	/**
	 * Inner class so the blank placeholder icon can take the enclosing panel's background colour.
	 */
	private class SelectorLabel extends HLabel {

		/**
		 * A blank 14x14 icon is set from the start so the label reserves icon space before any
		 * checkmark appears.
		 */
		private static final int ICON_SIZE = 14;
		private boolean m_hasXIcon;

		public SelectorLabel(String text) {
			this(text, false);
		}

		public SelectorLabel(String text, boolean hasX) {
			super(text, HIcon.createEmptyIcon(ICON_SIZE, ICON_SIZE, HbmSelectorPanel.this.getBackground()));
			m_hasXIcon = hasX;
			// Labels with an X show the close icon while unchecked; the rest keep the blank icon
			// passed to super.
			if (hasX)
				setCheckedIcon(false);
		}

		public void setCheckedIcon(boolean isChecked) {
			if (isChecked)
				setIcon(HIcon.CHECKMARK_BLACK.getIcon());
			else {
				if (m_hasXIcon) {
					// has an icon when not checked
					setIcon(HIcon.copyToSize((ImageIcon) HIcon.getCloseIcon(),
							HIcon.CHECKMARK_BLACK.getIcon().getIconWidth()));
				} else {
					setIcon(HIcon.createEmptyIcon(ICON_SIZE, ICON_SIZE, getBackground()));
				}
			}
		}

	}

	/**
	 * Builds one row per enabled MC out of at most 8, assuming m_MCsList holds at least 8 entries.
	 * Each row holds a gap, the MC caption, a gap, then PC_0 and PC_1. PC label pairs are reused
	 * by MC name.
	 */
	private HPanel createMCsPanel() {

		m_channelsPanel = new GridPanel(SwingUtils.createEmptyBorder(7, 10, 10, 10));

		// Both collections are cleared first, so the lookup below finds a pair only when two
		// enabled MCs share a name, and then they share the same two labels.
		m_mapPairLabels.clear();
		m_labelMCs.clear();
		int gridy = 0;
		// gridy advances only for enabled MCs, so rows stay contiguous; with MCs 0 and 2 enabled
		// they fill rows 0 and 1.
		for (int idxMC = 0; idxMC < 8; idxMC++) {
			if (!m_selectorStatus.isEnabledMC(idxMC))
				continue;
			Pair<SelectorLabel, SelectorLabel> assocChannelLabels =
					m_mapPairLabels.get(m_MCsList[idxMC]);

			if (assocChannelLabels == null) {
				String sPre = "PC_";
				SelectorLabel label = new SelectorLabel(sPre + "0");
				SelectorLabel label2 = new SelectorLabel(sPre + "1");
				assocChannelLabels = new Pair<SelectorLabel, SelectorLabel>(label, label2);
				m_mapPairLabels.put(m_MCsList[idxMC], assocChannelLabels);
			}

			int gridx = 0;

			// Columns are gap, caption, gap, PC_0, PC_1, numbered 0 to 4.
			m_channelsPanel.addHorizontalGap(gridx++, gridy, false);

			String sCaption = m_MCsList[idxMC] + " : ";
			SelectorLabel labelMC = new SelectorLabel(sCaption);
			m_channelsPanel.addComponent(gridx++, gridy, labelMC, false);
			m_labelMCs.add(labelMC);

			// add separation
			m_channelsPanel.addHorizontalGap(gridx++, gridy, false);

			m_channelsPanel.addComponent(gridx++, gridy, assocChannelLabels.getFirst(), false);
			// The gridy++ on the last cell of the row moves on to the next row.
			m_channelsPanel.addComponent(gridx++, gridy++, assocChannelLabels.getSecond(), false);
		}

		return m_channelsPanel;
	}

	private void createSelectionButtonPanel() {
		JPanel btnPanel = new JPanel(new BorderLayout(5, 0));

		JPanel innerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		// The tooltip is computed on each request, so it follows the current hardware and monitor
		// state.
		m_selectionSettingsBtn = new HHyperLinkButton("Settings...", PAResourceEtoH.HbmSelectorPanel_SETTINGS) {
			@Override
			public String getToolTipText() {
				if (m_hbm == null)
					return "Can't Change when HBM core is not available.";
				else if (m_hbm.isAMonOn()) {
					return "Can't Change when Activity Monitor is on.";
				} else {
					return "Change plot selections";
				}
			}
		};

		m_selectionSettingsBtn.addActionListener(this);
		innerPanel.add(m_selectionSettingsBtn);

		innerPanel.add(new JLabel("   "));// intended space for align
		btnPanel.add(innerPanel, BorderLayout.EAST);

		JLabel titleLabel = new JLabel("Activity Monitor");
		// setup the font
		Font font = titleLabel.getFont();
		titleLabel.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));

		btnPanel.add(titleLabel, BorderLayout.WEST);

		add(btnPanel, BorderLayout.NORTH);
	}

	/**
	 * constructor helper, read the appropriate channel selector for each mc
	 */
	private void initPanel() {

		// The Channels caption takes row 0 and the channels panel starts at row 1.
		GridPanel gp = getGridPanel();

		int gridy = 0;

		gp.createLabel(0, gridy++, "Channels", false);

		// Must run before setBorder, since it assigns m_channelsPanel.
		createMCsPanel();
		m_channelsPanel.setBorder(SwingUtils.createSeparator());
		gp.addComponentY(0, gridy, m_actualMCsCount, GridBagConstraints.NORTHWEST, 0, 1.0,
				m_channelsPanel);
		gridy += m_actualMCsCount;
		gp.addVerticalGap(0, gridy++);

		HPanel labels = createTwoLabels();
		gp.addComponentY(0, gridy++, 4, GridBagConstraints.NORTHWEST, 0, 1.0, labels);
		gp.addVerticalGap(0, gridy++);

		// Created last; refreshSelectors enables and disables this button.
		createSelectionButtonPanel();
	}

	public void setHbm(HardwareHbm hbm) {
		m_hbm = hbm;
	}

	public void setAMonManager(HbmAMonManager mgr) {
		m_aMonMgr = mgr;
		// A new manager refreshes its list of enabled MCs before the next refreshSelectors reads
		// its status.
		if (m_aMonMgr != null)
			m_aMonMgr.updateEnabledMCsList();
	}

	/**
	 * With null arguments the refresh falls into the no-hardware branch: all labels unchecked and
	 * Settings disabled.
	 */
	public void updateObjects(HardwareHbm hbm, HbmAMonManager mgr) {
		setHbm(hbm);
		setAMonManager(mgr);
		refreshSelectors();
	}

	/**
	 * Unregisters from the manager before dropping the reference; later refreshes then take the
	 * no-hardware branch.
	 */
	public void cleanup() {
		if (m_aMonMgr != null)
			m_aMonMgr.removeSelectorsListener(this);
		m_hbm = null;
		m_aMonMgr = null;
	}

	// listening to activity monitor settings change
	@Override
	public void actionPerformed(ActionEvent e) {

		if (e.getSource().equals(m_selectionSettingsBtn)) {
			final HbmStartAmonDialog dialog = new HbmStartAmonDialog(m_tab, m_hbm,
					m_aMonMgr);
			dialog.showDialog();
			// Changes apply only when the dialog ends with OK and reports a changed setting; in
			// every other case the original status is restored.
			if (dialog.isOK() && dialog.isSettingChanged()) {

				// Settings cannot change while the monitor runs. Choosing "Stop Monitor" (index 0)
				// stops it first, and the new settings are applied in the callback, after the
				// stop. Cancel or closing the dialog drops the changes and restores the
				// original status.
				if (m_hbm.isAMonOn()) {
					final Object[] options = { "Stop Monitor", "Cancel" };
					String msg = "Activity Monitor is running. It must be stopped before changing settings.";
					int retVal = HOptionPane
							.showOptionDialog(
									dialog,
									msg,
									"Activity Monitor Running",
									JOptionPane.OK_CANCEL_OPTION,
									JOptionPane.WARNING_MESSAGE,
									null,
									options,
									options[0]);
					if (retVal == 0) {
						HbmDashboardView.execAMonTask(m_hbm, 13, dialog, new HbmDashboardView.HbmAMonTaskCallback() {

							@Override
							public void doAction(int taskType) {
								// The manager is notified before the hardware task, so the refresh
								// after the task reads the new selection.
								m_aMonMgr.notifyAMonIsSet(dialog.isAMonSet(),
											dialog.generateSelectorList(),
											dialog.isTempSelected(),
											dialog.isAvgSelected());
								execSelectorTask(dialog.getToBeAdded(), dialog.getToBeRemoved(), m_hbm, m_aMonMgr,
										HbmSelectorPanel.this);

							}
						});
					} else {
						m_aMonMgr.setSelectorStatus(dialog.getOriginalStatus());
						// Deferred with invokeLater so the refresh event fires after the current
						// event has been handled.
						SwingUtilities.invokeLater(() -> m_aMonMgr.fireHbmRefreshSelectorsEvent());
					}
				} else {
					m_aMonMgr.notifyAMonIsSet(dialog.isAMonSet(),
							dialog.generateSelectorList(),
							dialog.isTempSelected(),
							dialog.isAvgSelected());

					execSelectorTask(dialog.getToBeAdded(), dialog.getToBeRemoved(), m_hbm, m_aMonMgr,
							HbmSelectorPanel.this);
				}
			} else {
				m_aMonMgr.setSelectorStatus(dialog.getOriginalStatus());// no
																		// change

				// refresh later on the event thread
				SwingUtilities.invokeLater(() -> m_aMonMgr.fireHbmRefreshSelectorsEvent());
			}
		}
	}

	/**
	 * Routes through actionPerformed, so the same dialog flow runs as for a real click.
	 */
	public void doSettingsAction() {
		m_selectionSettingsBtn.doClick();
	}
}
