/*
 * Builds the wizard page where the user picks which memory types fill the controllers chosen
 * earlier, and writes that choice back to the wizard data. With one controller, each compatible
 * memory gets a radio button in one group; with several, only DDR3, QDRIIPLUS and RLDRAM II get a
 * combo box offering a count from zero to the controller total. On page build, the page restores
 * any stored selection whose length matches the controller count; otherwise it starts from
 * defaults. Combo listeners call updateMemorySelection so the counts never add up to more than the
 * total. onNext turns the widgets into a list of memory names and rebuilds controller and FPGA
 * option data only when that list differs from the stored one.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.resource.PAResourceItoN;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Memory Selection page
 *
 */
public class MigMemorySelectionPage extends AbstractMigPage {
	/**
	 * Memory identifiers matched case-insensitively against the compatible list, the stored
	 * selection and combo names, and written as-is by dump.
	 */
	private final String DDR3_MEM = "DDR3_SDRAM";
	private final String DDR2_MEM = "DDR2_SDRAM";
	private final String QDRIIPLUS_MEM = "QDRIIPLUS_SRAM";
	private final String RLD2_MEM = "RLDRAM_II";
	private final String RLD3_MEM = "RLDRAM_III";
	/**
	 * Holds the radio buttons when there is exactly one controller; with several controllers it
	 * stays empty.
	 */
	private ButtonGroup m_buttonGroup;
	/**
	 * Combo boxes in the order they were added; updateMemorySelection and onNext read their
	 * counts.
	 */
	private ArrayList<HComboBox> m_compsList;
	private String m_selectedMemory;

	public MigMemorySelectionPage(MigWizard wiz, String title) {
		super(wiz, title);
	}

	@Override
	protected void addComponents() {
		// adding components
		String txt = "Memory Selection";
		GridPanel gp = SwingUtils.createTitledGridPanel(txt);
		txt = "Select the type of memory interface. Please refer to the User Guide for a detailed list of supported controllers" +
		  " for each FPGA family. The list below shows currently available interface(s) for the specific FPGA, speed grade and design entry chosen.\n";
		JComponent textPanel = addText(txt);
		gp.addComponent(0, 0, textPanel, true);
		gp.createLabel(0, 1, "Select the controller type:", false);
		addControllerComps(gp);
		addComponent(gp);
	}

	private void addControllerComps(GridPanel gp) {
		// A stored name list whose size equals numOfCtrls counts as an earlier selection to
		// restore; any other size takes the initial-load branch.
		int numOfCtrls = m_migWizard.getData().getNumOfCtrls();
		ArrayList<String> memoryList = m_migWizard.getData().getCompatibleMemoryList();
		List<String> selMemList = m_migWizard.getData().getMemoryNameList();

		int gridy = 2;
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Count choices run from 0 to numOfCtrls inclusive, so 3 controllers give 0, 1, 2, 3; each
		// combo gets its own iterator over this shared list.
		for (int i = 0; i <= numOfCtrls; i++) {
			list.add(i);
		}
		m_buttonGroup = new ButtonGroup();
		m_compsList = new ArrayList<HComboBox>();
		// add the compatible memories
		for (String memory : memoryList) {

			//Add controllers
			if (selMemList.size() != numOfCtrls) {
				//initial load
				if (numOfCtrls == 1) {
					// add radio button
					boolean select = m_buttonGroup.getSelection() == null;
					String tip = "Memory Display Radio Button 2";
					HRadioButton radioButton = gp.createRadioButton(0, gridy++, getMemoryDisplayName(memory),
						PAResourceItoN.MigMemorySelectionPage_MEMORY_DISPLAY_RADIO_BUTTON_2, m_buttonGroup, true, select, true);
					radioButton.setName(memory);
					radioButton.setFont(getFont().deriveFont(Font.BOLD));
					// For AXI, QDRIIPLUS, RLDRAM II, RLDRAM III, LPDDR2 (and DDR2 in the RSB flow) are hidden
					if (m_migWizard.getData().getHdlInterface().equalsIgnoreCase("AXI")
							&& (memory.equalsIgnoreCase(QDRIIPLUS_MEM)
								|| memory.equalsIgnoreCase(RLD2_MEM) || memory.equalsIgnoreCase(RLD3_MEM)
								|| memory.equalsIgnoreCase("LPDDR2_SDRAM") || (memory.equalsIgnoreCase(DDR2_MEM) && m_migWizard.getData().isRsbFlow()))) {
						radioButton.setVisible(false);
						// If the hidden button was the selected one, clearing the group lets the
						// next button added take the default selection.
						if (radioButton.isSelected()) {
							m_buttonGroup.clearSelection();
						}
					}
				} else {
					//Load combo boxes per controller
					if (memoryList.contains(memory)
							&& (memory.equalsIgnoreCase(DDR3_MEM)
								|| memory.equalsIgnoreCase(RLD2_MEM) || memory.equalsIgnoreCase(QDRIIPLUS_MEM))
							&& !(m_migWizard.getData().getHdlInterface().equalsIgnoreCase("AXI")
								&& (memory.equalsIgnoreCase(QDRIIPLUS_MEM)
									|| memory.equalsIgnoreCase(RLD2_MEM)))) {
						String tip = "Memory Combobox";
						HComboBox cb = gp.createComboBox(0, gridy++, memory,
							PAResourceItoN.MigMemorySelectionPage_MEMORY_COMBOBOX,
							list.iterator(), false, false);
						if (cb.getLabelComponent() instanceof JLabel) {
							JLabel displayLabel = (JLabel) cb.getLabelComponent();
							displayLabel.setText(getMemoryDisplayName(memory));
						}
						final HComboBox cb_local = cb;
						cb.addItemListener(new ItemListener() {
							public void itemStateChanged(ItemEvent e) {
								if (e.getID() == ItemEvent.ITEM_STATE_CHANGED) {
									if (e.getStateChange() == ItemEvent.SELECTED) {
										updateMemorySelection(cb_local.getName(), (Integer) cb_local.getSelectedItem());
									}
								}
							}
						});
						// the first combo box initially takes all controllers
						if (m_compsList.isEmpty()) {
							// Gives every controller to the first combo added, so the totals match
							// from the start; its listener is already attached, and any update it
							// triggers sees no other combos in m_compsList yet.
							cb.setSelectedItem(numOfCtrls);
						}
						m_compsList.add(cb);
					}
				}
			} else {
				// memories already selected
				if (numOfCtrls == 1) {
					// add radio button
					boolean select = m_buttonGroup.getSelection() == null;
					String tip = "Memory Display Radio Button 1";
					// The radio button for the first stored memory is also created selected.
					if (selMemList.get(0).equalsIgnoreCase(memory)) {
						select = true;
					}
					HRadioButton radioButton = gp.createRadioButton(0, gridy++,
						getMemoryDisplayName(memory),
						PAResourceItoN.MigMemorySelectionPage_MEMORY_DISPLAY_RADIO_BUTTON_1,
						m_buttonGroup, true, select, true);
					radioButton.setName(memory);
					radioButton.setFont(getFont().deriveFont(Font.BOLD));
					// For AXI, QDRIIPLUS, RLDRAM II, RLDRAM III, LPDDR2 (and DDR2 in the RSB flow) are hidden
					if (m_migWizard.getData().getHdlInterface().equalsIgnoreCase("AXI")
							&& (memory.equalsIgnoreCase(QDRIIPLUS_MEM)
								|| memory.equalsIgnoreCase(RLD2_MEM) || memory.equalsIgnoreCase(RLD3_MEM)
								|| memory.equalsIgnoreCase("LPDDR2_SDRAM") || (memory.equalsIgnoreCase(DDR2_MEM) && m_migWizard.getData().isRsbFlow()))) {
						radioButton.setVisible(false);
					}
				} else {
					//Load combo boxes per controller
					if (memoryList.contains(memory)
							&& (memory.equalsIgnoreCase(DDR3_MEM)
								|| memory.equalsIgnoreCase(RLD2_MEM) || memory.equalsIgnoreCase(QDRIIPLUS_MEM))
							&& !(m_migWizard.getData().getHdlInterface().equalsIgnoreCase("AXI") 
							  && (memory.equalsIgnoreCase(QDRIIPLUS_MEM)
							      || memory.equalsIgnoreCase(RLD2_MEM)))) {
						String tip = "Combo box";
						HComboBox cb = gp.createComboBox(0, gridy++, memory,
							PAResourceItoN.MigMemorySelectionPage_COMBO_BOX,
							list.iterator(), false, false);
						if (cb.getLabelComponent() instanceof JLabel) {
							JLabel displayLabel = (JLabel) cb.getLabelComponent();
							displayLabel.setText(getMemoryDisplayName(memory));
						}
						// Restores the stored count before the listener is attached, so this does
						// not run updateMemorySelection; for a stored list DDR3, DDR3, QDRIIPLUS
						// this combo shows 2 for DDR3 and 1 for QDRIIPLUS.
						cb.setSelectedItem(Collections.frequency(selMemList, memory));
						final HComboBox cb_local = cb;
						cb.addItemListener(new ItemListener() {
							public void itemStateChanged(ItemEvent e) {
								if (e.getID() == ItemEvent.ITEM_STATE_CHANGED) {
									if (e.getStateChange() == ItemEvent.SELECTED) {
										updateMemorySelection(cb_local.getName(), (Integer) cb_local.getSelectedItem());
									}
								}
							}
						});
						m_compsList.add(cb);
					}
				}
			}
		}
	}

	/**
	 * Adds the new count for the named combo to the current counts of every other combo by
	 * component name; if the sum exceeds the controller total, all other combos drop to zero.
	 * Example with 2 controllers and DDR3 at 2: choosing 1 for RLDRAM II gives 1 + 2 = 3, so DDR3
	 * is reset to 0.
	 */
	private void updateMemorySelection(String name, Integer numOfMemories) {
		int i = numOfMemories;
		int numOfCntrls = m_migWizard.getData().getNumOfCtrls();
		for (final HComboBox memCb : m_compsList) {
			if (memCb.getName().equalsIgnoreCase(name)) {
				continue;
			}
			i += (Integer) memCb.getSelectedItem();
		}
		// too many controllers: reset the other combo boxes
		if (i > numOfCntrls) {
			for (final HComboBox memCb : m_compsList) {
				if (memCb.getName().equalsIgnoreCase(name)) {
					continue;
				}
				// Listeners come off before the reset so that setting 0 does not re-enter this
				// method for that combo; a fresh listener is attached afterwards.
				for (ItemListener il : memCb.getItemListeners()) {
					memCb.removeItemListener(il);
				}
				memCb.setSelectedItem(0);
				memCb.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						if (e.getID() == ItemEvent.ITEM_STATE_CHANGED) {
							if (e.getStateChange() == ItemEvent.SELECTED) {
								updateMemorySelection(memCb.getName(), (Integer) memCb.getSelectedItem());
							}
						}
					}
				});
			}

		}

	}

	@Override
	protected void onNext() {
		// Update controllers and FPGA options
		int numOfCtrls = m_migWizard.getData().getNumOfCtrls();
		List<String> selectedMemoryList = new ArrayList<String>();
		int i = 0; // counter for total controllers
		// Each combo adds its name once per counted controller, so DDR3 at 2 and QDRIIPLUS at 1
		// give DDR3, DDR3, QDRIIPLUS and a total of 3.
		if (numOfCtrls > 1) {

			for (final HComboBox memCb : m_compsList) {
				int j = (Integer) memCb.getSelectedItem();
				i += j;
				for (int k = 0; k < j; k++) {
					selectedMemoryList.add(memCb.getName());
				}
			}
		} else {
			// With one controller the total is set directly, so the count check below cannot fail;
			// the list holds the selected radio name, or nothing if none is selected.
			i = numOfCtrls;
			Enumeration<AbstractButton> buttonEnumeration = m_buttonGroup.getElements();
			while (buttonEnumeration.hasMoreElements()) {
				AbstractButton radioBtn = buttonEnumeration.nextElement();
				if (radioBtn.isSelected()) {
					selectedMemoryList.add(radioBtn.getName());
				}
			}
		}

		// invalid number of controllers
		if (i < numOfCtrls) {
			String msg = "Total number of controllers selected on previous page were '"
				+ numOfCtrls + "' but number of controllers selected here is(are) " + i;
			HOptionPane.showMessageDialog(this, msg, "Invalid Controller Count",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		SwingUtils.setCursor(m_migWizard, SwingUtils.WAIT_CURSOR);

		// Update list if it has changed
		if (!m_migWizard.getData().getMemoryNameList().equals(selectedMemoryList)) {
			m_migWizard.getData().setMemoryNameList(selectedMemoryList);
			// create controllers
			m_migWizard.getData().createControllersData();
			// create FPGAOption
			m_migWizard.getData().createFPGAOptions();
		}
		SwingUtils.setCursor(m_migWizard, SwingUtils.DEFAULT_CURSOR);
		
		super.onNext();
	}

	/**
	 * Dump the selected memory
	 */
	@Override
	protected void dump() {
		List<String> list = m_migWizard.getData().getMemoryNameList();
		// Get the file name
		String fileName = getDumpFileName(0);
		// When no writer is returned, nothing is dumped.
		PrintWriter pw = createFileWriter(fileName);
		if (pw != null) {
			// A single stored memory writes one line per compatible memory, 1 for the chosen one
			// and 0 for the rest, for example DDR3_SDRAM-1.
			if (list.size() == 1) {
				for (String compString : m_migWizard.getData().getCompatibleMemoryList()) {
					// For AXI, QDRIIPLUS, RLDRAM II, RLDRAM III and LPDDR2 are skipped
					if (m_migWizard.getData().getHdlInterface().equalsIgnoreCase("AXI")
							&& (compString.equalsIgnoreCase(QDRIIPLUS_MEM)
								|| compString.equalsIgnoreCase(RLD2_MEM) || compString.equalsIgnoreCase(RLD3_MEM) || compString.equalsIgnoreCase("LPDDR2_SDRAM"))) {
						continue;
					}
					if (list.get(0).equalsIgnoreCase(compString)) {
						pw.println(compString + "-1");
					} else {
						pw.println(compString + "-0");
					}
				}
			} else {
				// Several controllers write counts for the three combo-capable memories, for
				// example DDR3_SDRAM-2, QDRIIPLUS_SRAM-1 and RLDRAM_II-0.
				pw.println(DDR3_MEM + "-" + Collections.frequency(list, DDR3_MEM));
				pw.println(QDRIIPLUS_MEM + "-" + Collections.frequency(list, QDRIIPLUS_MEM));
				pw.println(RLD2_MEM + "-" + Collections.frequency(list, RLD2_MEM));
			}
			pw.close();
		}
	}
}
