/*
 * Shows a compiler solution's stall analysis as five stall tables (lock, DMA, stream, cascade,
 * memory), each under its own toolbar, stacked as cards in a CardLayout. Each card's name is its
 * type label plus the stall count, and the same string is the key in m_stallTables and an item in
 * every stall-type combo box. Combo boxes made by createStallTypesComboBox switch cards and are
 * kept in a list so they all show the same choice. The panel listens to the shared selection
 * manager and switches to the matching card when a stall of this solution is selected elsewhere.
 * cleanup must be called to unregister that listener and release the tables.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frank.model.aiengine.AieAnalyzeStall;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCascadeStall;
import ui.frank.model.aiengine.AieDmaLockStall;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieEventStall;
import ui.frank.model.aiengine.AieLockStall;
import ui.frank.model.aiengine.AieMemoryStall;
import ui.frank.model.aiengine.AieStreamStall;
import ui.frank.model.aiengine.AieTraceKernelNode;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.aie.aietrace.AieTraceReportContainer;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.utils.Strings;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.combobox.HComboBox;

/**
 * Holds the cards and routes stall selections and hyperlink clicks from the tables to the global
 * selection, the trace waveform view and source navigation.
 */
public class AieEventsStallsPanel extends JPanel implements HEventListener  {
	private static final int NAME_COL = 0;
	private static final int STALLED_TILE = 1;
	private static final int STALLED_KERNEL = 2;
	private static final int START_TIME_COL = 3;
	private static final int DURATION_COL = 4;
	private static final int PC_COL = 5;
	/**
	 * Columns 0 to 5 are shared by every stall table; subclasses presumably number their own
	 * columns from this count.
	 */
	public static final int COMMON_NUM_COLS = 6;

	private static final String LOCK_STALL_TABLE = "Lock Stalls";
	private static final String MEM_STALL_TABLE = "Memory Stalls";
	private static final String STREAM_STALL_TABLE = "Stream Stalls";
	private static final String CASCADE_STALL_TABLE = "Cascade Stalls";
	private static final String DMA_STALL_TABLE = "DMA Stalls";

	private AieCompilerSolution m_sol;
	private AieAnalyzeStall m_stallAnal;

	private AieLockStallTable m_lockTable;
	private AieDmaStallTable m_dmaStallTable;
	private AieStreamStallTable m_streamTable;
	private AieCascadeStallTable m_cascadeTable;
	private AieMemoryStallTable m_memStallTable;

	/**
	 * Label of the card currently shown, or null until a combo box first fires; compared with
	 * combo values to avoid re-showing the same card.
	 */
	private String m_visibleTable;

	private FrankReport m_report;

	private HashMap<String, JPanel> m_stallTables =  new HashMap<>();
	
	// Used to sync the selections between multiple instances of same table
	private ArrayList<HComboBox> m_stallTypeCB =  new ArrayList<>();;
	
	public AieEventsStallsPanel(FrankReport report, AieCompilerSolution sol, HResource menuRes) {
		super(new CardLayout());
		m_sol = sol;
		m_report = report;
		m_stallAnal = sol.getStallAnalysis();

		// Lock stalls are added first, so CardLayout shows the lock card until a combo selection
		// changes it.
		createTables();

		// With no lock stalls, the first non-empty type is picked in the order stream, cascade,
		// memory; if all are empty the lock card stays.
		AieAnalyzeStall stallAnal = m_sol.getStallAnalysis();
		if (stallAnal != null) {
			if (stallAnal.getLockStalls().size() == 0) {
				if (stallAnal.getStreamStalls().size() > 0) {
					// Needs a combo box already registered while createTables built the tables,
					// otherwise get(0) fails. Selecting it fires its listener, which shows the
					// card and syncs every other combo.
					m_stallTypeCB.get(0).setSelectedValue(getStreamStallLabel());
				} else if (stallAnal.getCascadeStalls().size() > 0) {
					m_stallTypeCB.get(0).setSelectedValue(getCascadeStallLabel());
				} else if (stallAnal.getMemStalls().size() > 0) {
					m_stallTypeCB.get(0).setSelectedValue(getMemStallLabel());
				}
			}
		}
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
	}

	public void cleanup() {
		if (FrankUtils.getFrankTab() != null) {
			FrankUtils.getFrankTab().getSelection().removeEventListener(this);
		}
		m_lockTable.cleanup();
		m_dmaStallTable.cleanup();
		m_streamTable.cleanup();
		m_cascadeTable.cleanup();
		m_memStallTable.cleanup();
		// Clearing m_stallTypeCB means showStallTable and combo actions would fail after cleanup,
		// so no UI calls may follow it.
		m_sol = null;
		m_stallTypeCB = null;
	}
	
	public FrankReport getReport() {
		return m_report;
	}
	
	public AieCompilerSolution getCompileSol() {
		return m_sol;
	}

	private String getTimeUnit() {
		// Only the unit suffix changes; values themselves are shown as the stall objects report
		// them.
		return m_sol.getStallAnalysis().isNanoSec() ? "ns" : "ps";
	}
	
	public String getColumnName(int col) {
		switch (col) {
		case NAME_COL:					return "Stall ID";
		case STALLED_TILE:				return "Stalled Tile";
		case STALLED_KERNEL:			return "Stalled Kernel";
		// Header text is rebuilt on each call, so it reflects the analysis's current unit.
		case START_TIME_COL:			return "Start (" + getTimeUnit() + ")";
		case DURATION_COL:				return "Duration (" + getTimeUnit() + ")";
		case PC_COL:					return "PC";
		default:						return "";
		}
	}
	
	private String getLockStallLabel() {
		int size = m_sol.getStallAnalysis().getLockStalls().size(); 
		// For example, 3 lock stalls give "Lock Stalls (3)"; this exact string must match the card
		// name and combo item.
		return LOCK_STALL_TABLE + " (" + size + ")";
	}
	
	private String getStreamStallLabel() {
		int size = m_sol.getStallAnalysis().getStreamStalls().size();
		return STREAM_STALL_TABLE + " (" + size + ")";
	}
	
	private String getCascadeStallLabel() {
		int size = m_sol.getStallAnalysis().getCascadeStalls().size();
		return CASCADE_STALL_TABLE + " (" + size + ")";
	}
	
	private String getMemStallLabel() {
		int size = m_sol.getStallAnalysis().getMemStalls().size();
		return MEM_STALL_TABLE + " (" + size + ")";
	}
	
	private String getDmaStallLabel() {
		int size = m_sol.getStallAnalysis().getDmaStalls().size();
		return DMA_STALL_TABLE + " (" + size + ")";
	}
	
	private void createTables() {
		JPanel pane;
		// Create Lock stall table and toolbar
		pane = new JPanel(new BorderLayout());
		m_lockTable = new AieLockStallTable(this, null);
		pane.add(m_lockTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_lockTable, BorderLayout.CENTER);
		// The label is computed again for the map key; both must equal the string later passed to
		// CardLayout.show.
		add(pane, getLockStallLabel());
		m_stallTables.put(getLockStallLabel(), m_lockTable);
		
		// Create DMA Stall table and toolbar
		pane = new JPanel(new BorderLayout());
		m_dmaStallTable = new AieDmaStallTable(this, null);
		pane.add(m_dmaStallTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_dmaStallTable, BorderLayout.CENTER);
		add(pane, getDmaStallLabel());
		m_stallTables.put(getDmaStallLabel(), m_dmaStallTable);
		
		// Create Stream table and toolbar
		pane = new JPanel(new BorderLayout());
		m_streamTable = new AieStreamStallTable(this, null);
		pane.add(m_streamTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_streamTable, BorderLayout.CENTER);
		add(pane, getStreamStallLabel());
		m_stallTables.put(getStreamStallLabel(), m_streamTable);
		
		// Create Cascade table and toolbar
		pane = new JPanel(new BorderLayout());
		m_cascadeTable = new AieCascadeStallTable(this, null);
		pane.add(m_cascadeTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_cascadeTable, BorderLayout.CENTER);
		add(pane, getCascadeStallLabel());
		m_stallTables.put(getCascadeStallLabel(), m_cascadeTable);
		
		// Create Memory stall table and toolbar
		pane = new JPanel(new BorderLayout());
		m_memStallTable = new AieMemoryStallTable(this, null);
		pane.add(m_memStallTable.getToolBar(), BorderLayout.NORTH);
		pane.add(m_memStallTable, BorderLayout.CENTER);
		add(pane, getMemStallLabel());
		m_stallTables.put(getMemStallLabel(), m_memStallTable);
	}

	public HComboBox createStallTypesComboBox() {
		// Items are added before the listener, so filling the box does not trigger card switches.
		HComboBox cb = new HComboBox(null);
		cb.addItem(getLockStallLabel());
		cb.addItem(getDmaStallLabel());
		cb.addItem(getStreamStallLabel());
		cb.addItem(getCascadeStallLabel());
		cb.addItem(getMemStallLabel());
		cb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The check skips a redundant show, but the sync loop below still runs so combos
				// created later catch up.
				if (!cb.getSelectedValue().equals(m_visibleTable)) {
					CardLayout cl = (CardLayout) getLayout();
					cl.show(AieEventsStallsPanel.this, cb.getSelectedValue());
					m_visibleTable = cb.getSelectedValue();
				}
				// Synchronize the current selection
				for (HComboBox curCb : m_stallTypeCB) {
					// Skipping the source combo avoids re-selecting the value it just fired with;
					// the other combos' own listeners then find m_visibleTable unchanged and only
					// re-sync.
					if (curCb != cb) {
						curCb.setSelectedValue(m_visibleTable);
					}
				}	
			}
		});
		// Uppercase memory label sizes the box for the longest expected label so its width does
		// not jump between selections.
		cb.setPrototypeDisplayValue(getMemStallLabel().toUpperCase());
		// Keep track in case the layout changes due to a user selecting
		// a stall event on a different report view
		m_stallTypeCB.add(cb);
		
		return cb;
	}
	
	/**
	 * Maps a stall's class to its card label; a stall of any other class leaves showTable empty
	 * and nothing changes.
	 */
	public void showStallTable(Selectable stall) {
		String showTable = "";
		if (stall instanceof AieLockStall) {
			showTable = getLockStallLabel();
		} else if (stall instanceof AieStreamStall) {
			showTable = getStreamStallLabel();
		} else if (stall instanceof AieCascadeStall) {
			showTable = getCascadeStallLabel();
		} else if (stall instanceof AieMemoryStall) {
			showTable = getMemStallLabel();
		} else if (stall instanceof AieDmaLockStall) {
			showTable = getDmaStallLabel();
		}
		if (!showTable.isEmpty() && !showTable.equals(m_visibleTable)) {
			// Setting every combo, not just one, keeps them in step; the first one whose listener
			// fires shows the card and sets m_visibleTable.
			for (HComboBox curCb : m_stallTypeCB) {
				curCb.setSelectedValue(showTable);
			}
		}
	}
	
	@Override
	public void handleEvent(HEvent event) {
		int eventType = event.getType();
		// Reacts only to event type 7 and ignores events this panel raised itself, so its own
		// selections do not bounce back into card switching.
		if (eventType == 7 && event.getSource() != this) {
			// See if the selected stall is part of this solution
			PASelectionMgr selection = FrankUtils.getFrankTab().getSelection();
			if (selection.getActiveSelectedObject() instanceof AieEventStall) {
				AieEventStall eventStall = (AieEventStall) selection.getActiveSelectedObject();
				// The selection manager is shared across views, so stalls from other solutions are
				// ignored.
				if (m_sol.contains(eventStall)) {
					showStallTable(eventStall);
				}
			}
		}
	}
	
	public boolean isCommonCol(int col) {
		// True for columns 0 through 5, that is, the columns rendered by StallTableRow.
		return col <= PC_COL;
	}
	
	public boolean isHyperlink(int col) {
		return (col == STALLED_TILE || col == STALLED_KERNEL || col == PC_COL);
	}
	
	/**
	 * Builds what a hyperlink click in a column should select: the stalled tile, the kernel, or
	 * the stall itself for the PC column; any other column gives an empty list.
	 */
	public Collection<Selectable> getSelectables(AieEventStall stall, int col, int row) {
		ArrayList<Selectable> arr = new ArrayList<Selectable>();

		if (col == STALLED_TILE) {
			arr.add(stall.getStalledTile());
		} else if (col == STALLED_KERNEL) {
			// A blank kernel name yields an empty list. When the solution has no block instance
			// for the stall, a trace kernel node built from tile and kernel name stands in.
			if (Strings.isValid(stall.getKernel())) {
				AieBlockInstance inst = stall.getInstance(m_sol);
				if (inst == null) {
					arr.add(new AieTraceKernelNode(stall.getStalledTile(), stall.getKernel()));
				} else {
					arr.add(inst);
				}
			}
		} else if (col == PC_COL) {
			arr.add(stall);
		}
		return arr;
	}
	
	/**
	 * Adds trace filtering items only when the report sits in an AIE trace container, then a
	 * submenu listing related stalls; non-stall selections get no items.
	 */
	public void initPopup(PASelectableTreeTablePanel panel, JPopupMenu p) {
		Selectable sel = panel.getSelection().getActiveSelectedObject();
		if (!(sel instanceof AieEventStall)) {
			// Selection is not a stall
			return;
		}
		AieEventStall stall = (AieEventStall) sel;
		if (getReport().getReportContainer() instanceof AieTraceReportContainer) {
			HMenuItem item = new HMenuItem("Filter Trace", null);
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					filterWaveformView(panel.getSelection());
				}
			});
			p.add(item);
			AieTraceReportContainer view = (AieTraceReportContainer) getReport().getReportContainer();
			if (view.getWaveformView().getNameFilterPanel().hasFilters()) {
				item = new HMenuItem("Clear All Filters", null);
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						view.getWaveformView().getNameFilterPanel().clearFilters();
					}
				});
			}
			p.add(item);
			p.addSeparator();
		}
		
		if (stall.getRelatedStalls().size() > 0) {
			HMenu stallMenu = new HMenu("Show Related Stall", null);
			for (AieEventStall related : stall.getRelatedStalls()) {
				HMenuItem item = new HMenuItem(related.getName(), null);
				item.setIcon(FrankUtils.getFrankTab().getHIconForObject(related).getIcon());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Switches cards first so the related stall's table is visible before it
						// becomes the selection.
						showStallTable(related);
						FrankUtils.getFrankTab().getSelection().replace(related, this);
					}
				} );
				stallMenu.add(item);
			}
			p.add(stallMenu);
		}
	}
	
	/**
	 * Gathers waveform filter targets from every selected stall, using a set so shared targets are
	 * counted once, then hides all other waveforms.
	 */
	private void filterWaveformView(SelectionMgr selection) {

		AieTraceReportContainer view = (AieTraceReportContainer) getReport().getReportContainer();
		HashSet<Selectable> selectables = new HashSet<Selectable>();
		// From selection create a collection of Selectables
		for (Selectable sel : selection.getSelectionList()) {
			if (sel instanceof AieEventStall) {
				AieEventStall stall = (AieEventStall) sel;
				// The flat flag from the waveform view is passed on so the filter targets match
				// the current tree layout.
				selectables.addAll(stall.getWaveformFilterSelectable(m_sol, view.getWaveformView().isFlat()));
			}
		}
			
		ArrayList<Integer> waveformIds = view.getWaveformIds(selectables);
		// If no waveform matches, the view is left as it was rather than hiding everything.
		if (waveformIds.size() > 0) {
			view.getWaveformView().hideAllExcept(waveformIds);
			view.getWaveformView().getExecutive().expandAll();
		}

	}
	
	
	/**
	 * Adapts one stall to a tree-table row for the six common columns; unknown columns give an
	 * empty string.
	 */
	public static class StallTableRow extends HTreeTableRow {
		private AieEventStall m_stall;
		
		public StallTableRow(AieEventStall stall) {
			super();
			m_stall = stall;
		}
		
		@Override
		public String getName(boolean annotated) {
			return m_stall.getName();
		}
		
		@Override
		public Object getRowValueAt(int col) {
			switch (col) {
			// Returning the row itself lets the name column render through getName.
			case NAME_COL:				return this;
			case STALLED_TILE:			return m_stall.getStalledTile();
			case STALLED_KERNEL:		return m_stall.getKernel();
			case START_TIME_COL:		return m_stall.getStartTime();
			case DURATION_COL:			return m_stall.getDuration();
			case PC_COL:				return m_stall.getPCVal();
			default:					return "";
			}
			
		}
		
		@Override
		public Selectable getSelectable() {
			return m_stall;
		}
		
	}
	
	/**
	 * Hyperlink cell renderer and editor; the selectables list is filled for the edited cell and
	 * consumed by the click handler.
	 */
	public static class SelectHyperlinkColumnObj extends HyperlinkTableCellEditorRenderer {
		protected int m_col;
		private AieEventsStallsPanel m_stallPanel;
		/**
		 * Shared with the caller and with the click listener, which reads it through the
		 * constructor argument; cleared after each click so stale entries are never reused.
		 */
		private final ArrayList<Selectable> m_cellSelectables;
		
		public SelectHyperlinkColumnObj(int col, ArrayList<Selectable>selectables,
				AieEventsStallsPanel parent) {
			super();
			m_col = col;
			m_stallPanel = parent;
			m_cellSelectables = selectables;
			
			setActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// For the PC column the first entry must be the stall itself, as
					// getSelectables returns for that column.
					if (m_col == PC_COL && selectables.size() > 0) {
						// Opens the source code for the selected stall's PC
						AieEventStall stall = (AieEventStall) selectables.get(0);
						selectables.clear();
						// The PC value is passed as a decimal string along with the stalled tile's
						// column and row.
						new AieViewMenu(m_stallPanel.getCompileSol()).
							gotoPCSource(m_stallPanel, Integer.toString(stall.getPCVal()),
								stall.getStalledTile().getCol(), stall.getStalledTile().getRow());
						return;
					} else if (selectables.size()>0) {
						// Wrapping replace in start and end lets the manager report one change,
						// with the first selectable as the active object and this panel as the
						// source.
						FrankUtils.getFrankTab().getSelection().startSelection();
						FrankUtils.getFrankTab().getSelection().replace(selectables.iterator(), m_stallPanel);
						FrankUtils.getFrankTab().getSelection().endSelection(m_stallPanel, selectables.get(0));	 
					}
					selectables.clear();
				}
			});				
		}
		
		/**
		 * This is a hook that subclasses override to refill the selectables list for the cell
		 * being edited.
		 */
		protected void initSelectable(int row, int col) {}
		
		public Component createTableCellEditorRendererComponent(JTable table, int row,
				int column) {
			BaseHyperlinkButton btn = new BaseHyperlinkButton(2);
			// Seven pixels of left padding inset the link text from the cell edge.
			btn.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
			return btn;
		}

		public void configureTableCellEditorRendererComponent(
				JTable table,
				Component editorRendererComponent,
				boolean forRenderer,
				Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {
			// Only editor setup refills the list, since the editor receives the click; rendering
			// leaves it untouched.
			if (!forRenderer) {
				m_cellSelectables.clear();
				initSelectable(row, column);
			}
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent,
					forRenderer, value, isSelected, hasFocus, row, column);
		}
	}
}
