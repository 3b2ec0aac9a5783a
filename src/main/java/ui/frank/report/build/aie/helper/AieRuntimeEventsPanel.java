/*
 * Holds the core and memory event tables as the two cards of a CardLayout. Each table places a
 * combo box from createEventSourceComboBox in its toolbar, and the combos switch between the
 * cards. Every combo lists the two labels, and the same strings serve as card names. Selecting a
 * label shows that card and pushes the same value into every other combo, so both toolbars agree.
 * The labels include the error counts read from the runtime status.
 */
package ui.frank.report.build.aie.helper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.report.helper.FrankReport;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

public class AieRuntimeEventsPanel extends JPanel {
	private static final String CORE_ERROR_EVENTS_TABLE = "AI Engine";
	private static final String MEMORY_ERROR_EVENTS_TABLE = "Memory";

	private AieCompilerSolution m_sol;
	private AieRuntimeStatus m_runtimeStatus;	
	private String m_visibleTable;
	private ArrayList<HComboBox> m_eventSourceCB = new ArrayList<HComboBox>();
	private FrankReport m_report;
	
	private AieRuntimeCoreEventsTable m_coreTable;
	private AieRuntimeMemoryEventsTable m_memoryTable;
	
	private HashMap<String, JPanel> m_eventTables = new HashMap<String, JPanel>();
	
	public AieRuntimeEventsPanel(AieRuntimeStatus runtimeStatus) {
		// CardLayout shows the first card added, so the core table is visible unless createTables
		// switches to the memory card.
		super(new CardLayout());
		
		m_runtimeStatus = runtimeStatus;	
		createTables();
	}

	protected AieRuntimeStatus getRuntimeStatus() {
		return m_runtimeStatus;
	}
	
	/* Create Core Errors and Memory tables 
	 */
	private void createTables() {
		JPanel pane;
		//	Create Core Events Table
		pane = new JPanel(new BorderLayout());
		// The table's constructor calls createEventSourceComboBox, so after this line the core
		// table's combo sits at index 0 of m_eventSourceCB.
		m_coreTable = new AieRuntimeCoreEventsTable(this, null);
		
		pane.add(m_coreTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_coreTable, BorderLayout.CENTER);
	
		// The card name is the label string that is also added as a combo item, and
		// CardLayout.show finds the card only when the two strings are equal.
		add(pane, getCoreEventLabel());
		m_eventTables.put(getCoreEventLabel(), m_coreTable);
		
		// 	Create Memory Table
		pane = new JPanel(new BorderLayout());
		m_memoryTable = new AieRuntimeMemoryEventsTable(this, null);
		
		pane.add(m_memoryTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_memoryTable, BorderLayout.CENTER);
	
		add(pane, getMemoryEventsLabel());
		m_eventTables.put(getMemoryEventsLabel(), m_memoryTable);

		// When only memory events exist, selecting the memory label in the first combo fires that
		// combo's listener. The listener shows the memory card and syncs the other combo.
		if (m_runtimeStatus.getEventStatus().getCoreEventsCount() == 0 && m_runtimeStatus.getEventStatus().getMemoryEventsCount() > 0) {
			m_eventSourceCB.get(0).setSelectedValue(getMemoryEventsLabel());
		}
	}

	public HComboBox createEventSourceComboBox() {
		// show either core or memory events
		HComboBox cb = new HComboBox((HResource) null);
		cb.addItem(getCoreEventLabel());
		cb.addItem(getMemoryEventsLabel());
		cb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// m_visibleTable starts as null, so the first selection always shows its card.
				// Choosing the card that is already visible skips show.
				if (cb.getSelectedValue().equals(m_visibleTable) == false) {
					((CardLayout)getLayout()).show(AieRuntimeEventsPanel.this, cb.getSelectedValue());
					m_visibleTable = cb.getSelectedValue();
				}
				for (HComboBox aCB: m_eventSourceCB) {
					if (aCB != cb) {
						aCB.setSelectedValue(m_visibleTable);
					}
				}
			}
		});
		// The combo width comes from the uppercased memory label, not from measuring the items.
		cb.setPrototypeDisplayValue(getMemoryEventsLabel().toUpperCase());
		m_eventSourceCB.add(cb);
		return cb;
	}

	private String getCoreEventLabel() {
		// For example, 3 core errors gives "AI Engine (3 errors)" followed by two spaces. The card
		// name and the combo item each call this method, so the count must not change between
		// those calls.
		return CORE_ERROR_EVENTS_TABLE + " (" + m_runtimeStatus.getEventStatus().getCoreEventsCount() + " errors)" + "  ";
	}

	private String getMemoryEventsLabel() {
		return MEMORY_ERROR_EVENTS_TABLE + " (" + m_runtimeStatus.getEventStatus().getMemoryEventsCount() + " errors)" + "  ";
	}
}
