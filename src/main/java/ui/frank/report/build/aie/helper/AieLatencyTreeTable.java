/*
 * Builds a five-column tree table of latency and throughput figures for one AIE compiler solution,
 * with a toolbar for search and expand or collapse. The constructor installs LatencyTableModel,
 * then loadAll fills three top-level folders in order: I/O latency between single-port I/O
 * instances, per-kernel port-to-port latency, and kernel-to-kernel latency. Kernel rows are nested
 * under graph-instance rows when a graph matches the kernel's qualified name. Row objects store no
 * figures: each getRowValueAt call reads them from the solution's latency analysis and simulated
 * throughput. Each row's selectable feeds the popup menu, whose export items open latency or
 * throughput dialogs, and links under the mouse open I/O files through AieViewMenu.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AieLatencyAnalysis;
import ui.frank.model.aiengine.AieSimulationThroughput;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.renderer.namecolumn.NameColumnWithLinkRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieLatencyTreeTable extends PASelectableTreeTablePanel
{
	/**
	 * Column indexes shared by the model and every row's getRowValueAt. Columns 1 to 3 form the
	 * latency range that FolderRow blanks out, and NUM_COLS must stay one past the highest index
	 * because getColumnCount returns it.
	 */
	private static final int NAME_COL = 0;
	private static final int FIRST_LATENCY_COL = 1;
	private static final int LAST_LATENCY_COL = 2;
	private static final int AVERAGE_LATENCY = 3;
	private static final int THROUGHPUT_COL = 4;
	private static final int NUM_COLS = 5;

	/**
	 * Suffix passed with every shortcut button this toolbar creates.
	 */
	private static final String SHORTCUT_SUFFIX = "_aie_latency_table";
	/**
	 * Solution whose latency analysis, throughput and graph instances back every row; rows read it
	 * on each cell request.
	 */
	private final AieCompilerSolution m_compSolution;
	/**
	 * Owning view; it supplies the solution, the report's incognito flag and the group-by
	 * preference.
	 */
	private AieCompileSolutionView m_tablesTabPanel;
	private HCheckBox m_autoScrollCheckBox;
	private HToolBar m_toolBar;
	private LatencyTableModel m_tableModel;

	/**
	 * The solution must be read before setModel and loadAll, since loading walks it, and the model
	 * must be set before loadAll because loading fills m_treeTableModel. The toolbar is built last
	 * and plays no part in loading.
	 */
	public AieLatencyTreeTable(AieCompileSolutionView tablePanel, HResource resource)
	{
		super(FrankUtils.getFrankTab(), true, resource);
		m_tablesTabPanel = tablePanel;
		m_compSolution = tablePanel.getAieCompileSol();

		setModel(new LatencyTableModel());
		// Listens for selection changes on the shared Frank tab.
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		loadAll();
		createToolbar();
	}

	@Override
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource())
		{
			@Override
			public String getTableColumnPreferenceKey()
			{
				// Fixed key shared by every instance of this table.
				return "AIE_LATENCY_TREE_TABLE_COL";
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				return new NameColumnWithLinkRenderer(AieLatencyTreeTable.this)
				{
					@Override
					protected void customizeStyledLabel(JTable table,
						Object value, boolean isSelected, boolean hasFocus,
						int row, int column)
					{
						super.customizeStyledLabel(table, value, isSelected,
							hasFocus, row, column);
						String s = getText();
						if (s == null)
						{
							return;
						}

						// Text containing an opening parenthesis is left unstyled. Otherwise the
						// part from the space after the last ": " is painted blue. For "a: b",
						// start is 1, so the range begins at 2 with length 4 - 1 - 1 = 2, covering
						// the space and "b".
						boolean hasPar = s.lastIndexOf("(") >= 0;
						if (!hasPar)
						{
							int start = s.lastIndexOf(": ");
							if (start >= 0)
							{
								addStyleRange(new StyleRange(start + 1,
									s.length() - start - 1, 0, Color.blue));
							}
						}
					}
				};
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column)
			{
				return new StringCellEditor();
			}

			@Override
			protected void processMouseEvent(MouseEvent event)
			{
				boolean onHyperlink = false;
				// A left-button release over a link opens the file and is not passed to the
				// superclass, so that release gets no other table handling. Any other event goes
				// through normally.
				if (SwingUtilities.isLeftMouseButton(event)
					&& event.getID() == MouseEvent.MOUSE_RELEASED)
				{
					String link = getLinkUnderMouse(event);
					if (Strings.isValid(link))
					{
						onHyperlink = true;
						AieViewMenu.openIOFile(m_compSolution, link,
							AieLatencyTreeTable.this);
					}
				}

				if (!onHyperlink)
				{
					super.processMouseEvent(event);
				}
			}

			@Override
			protected void processMouseMotionEvent(MouseEvent e)
			{
				Cursor cursor = Cursor.getDefaultCursor();
				String link = getLinkUnderMouse(e);
				if (Strings.isValid(link))
				{
					cursor = SwingUtils.HAND_CURSOR;
				}

				// The cursor is set both before and after the superclass handling, so the link
				// cursor stays in force even if that handling changes it.
				setCursor(cursor);
				super.processMouseMotionEvent(e);
				setCursor(cursor);
			}

			@Override
			public String getToolTipText(MouseEvent event)
			{
				// Robot mode gets no tooltip at all, not even the superclass one.
				if (HSystem.isRobotMode())
				{
					return null;
				}

				String link = getLinkUnderMouse(event);
				setCursor(link != null ? SwingUtils.HAND_CURSOR
					: Cursor.getDefaultCursor());

				// Links get an "Open ..." tip; anywhere else the superclass tooltip applies.
				return Strings.isValid(link) ? "Open " + link : super
					.getToolTipText(event);
			}

		};

		return m_treeTable;
	}

	/**
	 * Non-null once the constructor has run, since the constructor calls createToolbar.
	 */
	public HToolBar getToolbar()
	{
		return m_toolBar;
	}

	private boolean isHyperlink(int col)
	{
		return false;
	}

	/**
	 * The search button and its panel registration come first, then two shortcut buttons that
	 * share one ExpandCollapseAction. updateToolbar runs after all buttons are added.
	 */
	private HToolBar createToolbar()
	{
		m_toolBar = new HToolBar("aie_latency_table", null, m_projTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this,
			SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

		m_toolBar.createShortcutButton("collapse_all", "Collapse All",
			(HResource) null, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All",
			(HResource) null, null, expandCollapse, SHORTCUT_SUFFIX);

		m_toolBar.updateToolbar();
		return m_toolBar;
	}

	@Override
	@SuppressWarnings(
	{ "unchecked" })
	protected void initPopup(JPopupMenu p)
	{
		// The active selected object decides whether the latency export item appears; the whole
		// selection list decides the throughput item.
		AieViewMenu menu = new AieViewMenu(m_compSolution);
		Selectable obj = getSelection().getActiveSelectedObject();
		// Find a port in the selection to offer throughput export for
		AieBlockInstancePort foundPort = null;
		// An I/O instance with exactly one port contributes that port and stops the scan. A bare
		// port is taken but the scan goes on, so with several ports selected the last one wins
		// unless a single-port I/O instance follows it. I/O instances with any other port count
		// are skipped.
		for (Selectable sel : getSelection().getSelectionList())
		{
			if (sel instanceof AieBlockInstance
				&& ((AieBlockInstance) sel).isIO())
			{
				AieBlockInstance plio = (AieBlockInstance) sel;
				if (plio.getTotalPortsCount() == 1)
				{
					foundPort = (AieBlockInstancePort) plio.getPorts()
						.iterator().next();
					break;
				}
			}
			else if (sel instanceof AieBlockInstancePort)
			{
				foundPort = (AieBlockInstancePort) sel;
			}
		}

		// Only latency-pair rows carry this type; their selectable is the HFolder built by
		// LatencyInputRow or KernelLatencyInputRow.
		if (obj.getObjectType() == FrankSelectableType.FRANK_AIE_LATENCY_TABLE_ROW)
		{
			final HFolder folder = (HFolder) obj;
			HMenuItem item = new HMenuItem("Export Continuous Latency...",
				(HResource) null);
			item.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					AieBlockInstancePort output = null;
					AieBlockInstancePort input = null;
					// The folder's first port-bearing object goes into output and the second into
					// input, and an I/O instance contributes its first port. LatencyInputRow
					// stores its output instance first, while KernelLatencyInputRow stores the
					// output first only when both ports share an instance.
					for (Selectable sel : folder.getObjects())
					{
						if (sel instanceof AieBlockInstance
							&& ((AieBlockInstance) sel).isIO())
						{
							if (output == null)
								output = (AieBlockInstancePort) ((AieBlockInstance) sel)
									.getPorts().iterator().next();
							else if (input == null)
								input = (AieBlockInstancePort) ((AieBlockInstance) sel)
									.getPorts().iterator().next();
						}
						else if (sel instanceof AieBlockInstancePort)
						{
							if (output == null)
								output = (AieBlockInstancePort) sel;
							else if (input == null)
								input = (AieBlockInstancePort) sel;
						}
					}

					// Sets the argument order for the dialog. When both ports share an instance,
					// or when they are not both inputs, the second-found port is passed first.
					// Only when both are inputs does the first-found port go first.
					if (output.getInstance() == input.getInstance())
					{
						ExportAieLatencyDialog dlg = new ExportAieLatencyDialog(
							AieLatencyTreeTable.this, m_compSolution, input,
							output);
						dlg.showDialog();
					}
					else if (output.isIn() && input.isIn())
					{
						ExportAieLatencyDialog dlg = new ExportAieLatencyDialog(
							AieLatencyTreeTable.this, m_compSolution, output,
							input);
						dlg.showDialog();
					}
					else
					{
						ExportAieLatencyDialog dlg = new ExportAieLatencyDialog(
							AieLatencyTreeTable.this, m_compSolution, input,
							output);
						dlg.showDialog();
					}
				}
			});
			p.add(item);
			// The separator follows the latency item only when no throughput item comes next,
			// since that block adds its own separator.
			if (foundPort == null)
				p.addSeparator();
		}
		if (foundPort != null)
		{
			final AieBlockInstancePort port = foundPort;
			HMenuItem item = new HMenuItem("Export Continuous Throughput...",
				(HResource) null);
			item.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					ExportAieThroughputDialog dlg = new ExportAieThroughputDialog(
						AieLatencyTreeTable.this, m_compSolution, port);
					dlg.showDialog();
				}
			});
			p.add(item);
			p.addSeparator();
		}

		// The remaining entries are the source menu, select-all per object kind, unselect, and the
		// highlight commands.
		menu.addSourceMenu(p);

		p.add(menu
			.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
		p.add(menu
			.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
		p.add(menu
			.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_NET));

		// Built from the current selection and used only for the highlight command below.
		SelectMenu selectMenu = new SelectMenu(getProjectTab(),
			getSelectedObjects(), true);

		p.add(menu.getUnselectAll());

		p.addSeparator();

		selectMenu.addHighlightCommand(p, getSelectedObjects());
		p.add(menu.getUnhighlightSelection());
		p.add(menu.getUnhighlightAll());
	}

	private void loadAll()
	{
		// The model is cleared and held in adjusting mode while all three folders are added, then
		// released once at the end.
		m_treeTableModel.clear();
		m_treeTableModel.setAdjusting(true);
		/*
		 * Source to source can only be between I/O pins Kernel to kernel can be between ports
		 */
		HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> kernelToKernel = new HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>>();
		// Returns I/O-related ports keyed by output port and fills kernelToKernel as an
		// out-parameter, so this call must run before loadKernelToKernelObjs.
		HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> relatedPlios = m_compSolution
			.getLatencyAnalysis().getRelatedPliosAndKernelPorts(kernelToKernel);

		// The order of these calls sets the folder order in the tree: I/O, then kernel, then
		// kernel-to-kernel.
		loadPLObjs(relatedPlios);
		loadKernelObjs();
		loadKernelToKernelObjs(kernelToKernel);

		m_treeTableModel.setAdjusting(false);

		// In incognito mode, column sizing and expand-all are both skipped.
		if (!m_tablesTabPanel.getReport().isIncognitoMode())
		{
			sizeAllColumns();
			expandAll();
		}
	}

	/**
	 * Reads the group-by setting under a key chosen by whether the view shows the array or the
	 * graph.
	 */
	private boolean isGroupBySubgraph()
	{
		return m_tablesTabPanel.isGroupBySubgraph(m_tablesTabPanel
			.isArrayView() ? "AIE_ARRAY_PL_TABLE_GROUP_BY"
			: "AIE_GRAPH_PL_TABLE_GROUP_BY");
	}

	/**
	 * Returns the row for graph, creating it and any missing ancestor rows under parent. Ancestors
	 * are pushed to the front of the deque, so it runs from the top-level graph below the root
	 * down to graph. For root > A > B, graph B gives [A, B]: A is created under parent if absent,
	 * then B under A. rowMap is shared across one folder's kernels, so later kernels reuse the
	 * same graph rows.
	 */
	private GraphInstanceRow getGraphRow(AieGraphInstance graph,
		LatencyTableRow parent,
		HashMap<AieGraphInstance, GraphInstanceRow> rowMap)
	{
		Deque<AieGraphInstance> parents = new ArrayDeque<AieGraphInstance>();
		parents.add(graph);

		// A graph already in rowMap returns at once, because its ancestors were created along with
		// it.
		GraphInstanceRow graphRow = rowMap.get(graph);
		if (graphRow != null)
			return graphRow;

		AieGraphInstance parentGraph = graph.getParent();
		// The root graph itself never gets a row; the upward walk stops just below it.
		while (parentGraph != m_compSolution.getRootGraph())
		{
			parents.addFirst(parentGraph);
			parentGraph = parentGraph.getParent();
		}

		for (AieGraphInstance graphInst : parents)
		{
			if (rowMap.get(graphInst) == null)
			{
				graphRow = new GraphInstanceRow(graphInst);
				rowMap.put(graphInst, graphRow);
				addRow(parent, graphRow, true);
				parent = graphRow;
			}
			else
			{
				parent = rowMap.get(graphInst);
			}
		}

		return graphRow;
	}

	private void loadPLObjs(
		HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> relatedPlios)
	{
		ArrayList<AieBlockInstance> arr = new ArrayList<AieBlockInstance>(
			m_compSolution.getAllInstances().values());
		arr.sort(new NaturalOrderComparator());
		ArrayList<AieBlockInstance> inputs = new ArrayList<AieBlockInstance>();
		ArrayList<AieBlockInstance> outputs = new ArrayList<AieBlockInstance>();
		for (AieBlockInstance inst : arr)
		{
			if (inst.isIO() && inst.getTotalPortsCount() == 1)
			{
				if (inst.getInPortsCount() > 0)
					outputs.add(inst);
				else
					inputs.add(inst);
			}
		}

		FolderRow folderRow = new FolderRow("I/O Latency");
		// HashMap keys have no fixed order, so output rows appear in whatever order the map
		// iterates.
		for (AieBlockInstancePort output : relatedPlios.keySet())
		{
			LatencyOutputRow outputRow = new LatencyOutputRow(
				output.getInstance());
			// Inputs are listed only under an output whose instance has exactly one port, and only
			// inputs whose instance also has one port. The output row is added to the folder even
			// when it gets no children.
			if (output.getInstance().getTotalPortsCount() == 1)
				for (AieBlockInstancePort input : relatedPlios.get(output))
				{
					if (input.getInstance().getTotalPortsCount() == 1)
					{
						LatencyInputRow inputRow = new LatencyInputRow(
							input.getInstance(), output.getInstance());
						addRow(outputRow, inputRow, true);
					}
				}

			addRow(folderRow, outputRow, true);
		}

		// The I/O folder is added at top level even when it is empty.
		addRow(null, folderRow, true);
	}

	/**
	 * For each kernel with latency data, builds kernel, output-port and input-port rows covering
	 * every output and input combination of that kernel. For example, two outputs and three inputs
	 * yield six leaf rows.
	 */
	private void loadKernelObjs()
	{
		FolderRow folderRow = new FolderRow("Kernel Latency");

		HashMap<AieGraphInstance, GraphInstanceRow> rowMap = new HashMap<AieGraphInstance, GraphInstanceRow>();
		for (AieBlockInstance inst : m_compSolution.getLatencyAnalysis()
			.getKernelsWithLatencties())
		{
			// If a graph instance is found under the kernel's qualified name, the kernel nests
			// under that graph's row chain; otherwise it sits directly in the folder.
			AieGraphInstance graphInst = m_compSolution
				.getAllGraphInstances().get(inst.getQualifiedName());
			LatencyTableRow parent = graphInst != null ? getGraphRow(
				graphInst, folderRow, rowMap) : folderRow;

			KernelInstanceRow kernelRow = new KernelInstanceRow(inst);
			for (AieBlockInstancePort outputPort : inst.getOutputPorts())
			{
				KernelLatencyOutputRow outputRow = new KernelLatencyOutputRow(
					outputPort);
				for (AieBlockInstancePort inputPort : inst.getInputPorts())
				{
					KernelLatencyInputRow inputRow = new KernelLatencyInputRow(
						inputPort, outputPort);
					addRow(outputRow, inputRow, true);
				}
				addRow(kernelRow, outputRow, true);
			}

			addRow(parent, kernelRow, true);
		}

		// Unlike the kernel-to-kernel folder, this folder is always added.
		addRow(null, folderRow, true);
	}

	/**
	 * Same layout as loadKernelObjs, except the middle level is each kernel input port that
	 * kernelToKernel maps to a non-empty list, with one leaf per destination port. A kernel row is
	 * added only if it got a leaf, and the folder only if some kernel did.
	 */
	private void loadKernelToKernelObjs(
		HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> kernelToKernel)
	{
		FolderRow folderRow = new FolderRow("Kernel to Kernel Latency");
		boolean hasFolder = false;
		HashMap<AieGraphInstance, GraphInstanceRow> rowMap = new HashMap<AieGraphInstance, GraphInstanceRow>();
		for (AieBlockInstance inst : m_compSolution.getLatencyAnalysis()
			.getKernelsWithLatencties())
		{
			AieGraphInstance graphInst = m_compSolution
				.getAllGraphInstances().get(inst.getQualifiedName());
			LatencyTableRow parent = graphInst != null ? getGraphRow(
				graphInst, folderRow, rowMap) : folderRow;

			KernelInstanceRow kernelRow = new KernelInstanceRow(inst);
			boolean hasKernelToKernel = false;
			for (AieBlockInstancePort inputPort : inst.getInputPorts())
			{
				ArrayList<AieBlockInstancePort> destPorts = kernelToKernel
					.get(inputPort);
				if (destPorts != null && !destPorts.isEmpty())
				{
					// KernelLatencyOutputRow is reused here for an input port; it only shows the
					// port's name and throughput.
					KernelLatencyOutputRow inputPortRow = new KernelLatencyOutputRow(
						inputPort);
					for (AieBlockInstancePort destPort : destPorts)
					{
						// The input port becomes the row's input and the destination its output,
						// so the latency lookups run with (destPort, inputPort).
						KernelLatencyInputRow kernelToKernelRow = new KernelLatencyInputRow(
							inputPort, destPort);
						addRow(inputPortRow, kernelToKernelRow, true);
						hasKernelToKernel = true;
						hasFolder = true;
					}

					addRow(kernelRow, inputPortRow, true);
				}
			}

			if (hasKernelToKernel)
			{
				addRow(parent, kernelRow, true);
			}
		}

		if (hasFolder)
			addRow(null, folderRow, true);
	}

	/**
	 * Common base that keeps the model typed to the row kinds below.
	 */
	private abstract class LatencyTableRow extends HTreeTableRow
	{
	}

	/**
	 * Header-only top-level grouping row. Its HFolder has no selectable type and holds no objects.
	 */
	private class FolderRow extends LatencyTableRow
	{
		HFolder m_folder;

		public FolderRow(String name)
		{
			m_folder = new HFolder(RDISelectableType.NONE, name);
		}

		@Override
		public String getName(boolean showCount)
		{
			return m_folder.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			// Latency columns are blank, while the name and throughput columns both return the
			// folder.
			return col >= FIRST_LATENCY_COL && col <= AVERAGE_LATENCY ? null : m_folder;
		}

		@Override
		public boolean isHeaderOnly()
		{
			return true;
		}
	}

	/**
	 * Header-only row for a graph instance; selecting it selects the graph.
	 */
	private class GraphInstanceRow extends LatencyTableRow
	{
		private AieGraphInstance m_graphInst;

		public GraphInstanceRow(AieGraphInstance inst)
		{
			m_graphInst = inst;
		}

		@Override
		public String getName(boolean showCount)
		{
			return m_graphInst.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			// The name column returns the row itself, so the renderer receives the row object; all
			// other columns are blank.
			if (col == NAME_COL)
			{
				return this;
			}

			return null;
		}

		@Override
		public Selectable getSelectable()
		{
			return m_graphInst;
		}

		@Override
		public boolean isHeaderOnly()
		{
			return true;
		}
	}

	/**
	 * Kernel row that groups its port rows; unlike graph rows, it is not header-only.
	 */
	private class KernelInstanceRow extends LatencyTableRow
	{
		private AieBlockInstance m_inst;

		public KernelInstanceRow(AieBlockInstance inst)
		{
			m_inst = inst;
		}

		@Override
		public String getName(boolean showCount)
		{
			return m_inst.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			if (col == NAME_COL)
			{
				return this;
			}

			return null;
		}

		@Override
		public Selectable getSelectable()
		{
			return m_inst;
		}
	}

	/**
	 * Row for one I/O output instance in the I/O folder.
	 */
	private class LatencyOutputRow extends LatencyTableRow
	{
		private AieBlockInstance m_output;

		public LatencyOutputRow(AieBlockInstance inst)
		{
			m_output = inst;
		}

		@Override
		public String getName(boolean showCount)
		{
			return m_output.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			if (col == NAME_COL)
			{
				return this;
			}
			else if (col == THROUGHPUT_COL)
			{
				// Simulated throughput for the instance's first port takes precedence. If it is
				// absent, the analysis figure is used, where -1 means none. For example, 1250.5f
				// becomes "1250.5", and with neither source the cell is null. The instance must
				// have a port, since next() throws on an empty iterator.
				AieSimulationThroughput thr = m_compSolution
					.getSimThroughput();
				String str = thr.getThroughput().get(
					m_output.getPorts().iterator().next());
				if (Strings.isValid(str))
				{
					return str;
				}

				AieLatencyAnalysis anal = m_compSolution
					.getLatencyAnalysis();
				float gbps = anal.getThroughput(m_output);
				if (gbps != -1)
				{
					return Float.toString(gbps);
				}
			}

			return null;
		}

		@Override
		public boolean isCellEditable(int col)
		{
			return false;
		}

		@Override
		public Selectable getSelectable()
		{
			return m_output;
		}
	}

	/**
	 * Row for a single kernel port; it shows only the analysis throughput, where -1 means none.
	 */
	private class KernelLatencyOutputRow extends LatencyTableRow
	{
		private AieBlockInstancePort m_output;

		public KernelLatencyOutputRow(AieBlockInstancePort port)
		{
			m_output = port;
		}

		@Override
		public String getName(boolean showCount)
		{
			return m_output.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			AieLatencyAnalysis anal = m_compSolution.getLatencyAnalysis();
			if (col == NAME_COL)
			{
				return this;
			}
			else if (col == THROUGHPUT_COL)
			{
				float gbps = anal.getThroughput(m_output);
				if (gbps != -1)
				{
					return Float.toString(gbps);
				}
			}

			return null;
		}

		@Override
		public boolean isCellEditable(int col)
		{
			return false;
		}

		@Override
		public Selectable getSelectable()
		{
			return m_output;
		}
	}

	/**
	 * Leaf row for a port pair. Its selectable HFolder holds both ports so the popup can export
	 * their latency.
	 */
	private class KernelLatencyInputRow extends LatencyTableRow
	{
		private AieBlockInstancePort m_input;
		private AieBlockInstancePort m_output;
		private HFolder m_folder;

		public KernelLatencyInputRow(AieBlockInstancePort input,
			AieBlockInstancePort output)
		{
			m_input = input;
			m_output = output;

			m_folder = new HFolder(FrankSelectableType.FRANK_AIE_LATENCY_TABLE_ROW,
				m_input.getName());
			// Folder order depends on whether both ports belong to one instance: the output goes
			// first if they do, the input first otherwise. The export action reads this order.
			if (m_output.getInstance() == m_input.getInstance())
			{
				m_folder.addObject(m_output);
				m_folder.addObject(m_input);
			}
			else
			{
				m_folder.addObject(m_input);
				m_folder.addObject(m_output);
			}
		}

		@Override
		public String getName(boolean showCount)
		{
			// Within one instance the input port's name is enough; across instances the label is
			// the output's instance full name plus its port name, as in k2/in0.
			if (m_input.getInstance() == m_output.getInstance())
				return m_input.getName();
			return m_output.getInstance().getFullName() + "/"
				+ m_output.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			if (col == NAME_COL)
			{
				return this;
			}

			// Throughput comes from the input port, and latency lookups take (output, input).
			// Negative results mean no data and leave the cell null; values are boxed as Long to
			// match getColumnClass.
			AieLatencyAnalysis anal = m_compSolution.getLatencyAnalysis();
			if (col == THROUGHPUT_COL)
			{
				float gbps = anal.getThroughput(m_input);
				if (gbps != -1)
				{
					return Float.toString(gbps);
				}
			}

			if (col == FIRST_LATENCY_COL)
			{
				long firstLatency = anal.getFirstKernelPortLatency(m_output,
					m_input);
				if (firstLatency >= 0)
				{
					return firstLatency;
				}
			}
			else if (col == LAST_LATENCY_COL)
			{
				long last = anal.getLastKernelPortLatency(m_output, m_input);
				if (last >= 0)
				{
					return last;
				}
			}
			else if (col == AVERAGE_LATENCY)
			{
				long avg = anal.getAverageKernelPortLatency(m_output, m_input);
				if (avg >= 0)
				{
					return avg;
				}
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int col)
		{
			return false;
		}

		@Override
		public Selectable getSelectable()
		{
			return m_folder;
		}
	}

	/**
	 * Leaf under an I/O output row for one I/O input instance; its folder holds the output
	 * instance, then the input instance.
	 */
	private class LatencyInputRow extends LatencyTableRow
	{
		private AieBlockInstance m_input;
		private AieBlockInstance m_output;
		private HFolder m_folder;

		public LatencyInputRow(AieBlockInstance input, AieBlockInstance output)
		{
			m_input = input;
			m_output = output;
			m_folder = new HFolder(FrankSelectableType.FRANK_AIE_LATENCY_TABLE_ROW,
				m_input.getName());
			m_folder.addObject(m_output);
			m_folder.addObject(m_input);
		}

		@Override
		public String getName(boolean showCount)
		{
			return m_input.getName();
		}

		@Override
		public Object getRowValueAt(int col)
		{
			if (col == NAME_COL)
			{
				return this;
			}

			AieLatencyAnalysis anal = m_compSolution.getLatencyAnalysis();
			if (col == THROUGHPUT_COL)
			{
				// Same throughput precedence as LatencyOutputRow, but using the input instance's
				// first port.
				AieSimulationThroughput thr = m_compSolution
					.getSimThroughput();
				String str = thr.getThroughput().get(
					m_input.getPorts().iterator().next());
				if (Strings.isValid(str))
				{
					return str;
				}

				float gbps = anal.getThroughput(m_input);
				if (gbps != -1)
				{
					return Float.toString(gbps);
				}
			}

			// Uses instance-level lookups, unlike the port-level ones in KernelLatencyInputRow; a
			// negative result means no data.
			if (col == FIRST_LATENCY_COL)
			{
				long firstLatency = anal.getFirstLatency(m_output, m_input);
				if (firstLatency >= 0)
				{
					return firstLatency;
				}
			}
			else if (col == LAST_LATENCY_COL)
			{
				long last = anal.getLastLatency(m_output, m_input);
				if (last >= 0)
				{
					return last;
				}
			}
			else if (col == AVERAGE_LATENCY)
			{
				long avg = anal.getAverageLatency(m_output, m_input);
				if (avg >= 0)
				{
					return avg;
				}
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int col)
		{
			return false;
		}

		@Override
		public Selectable getSelectable()
		{
			return m_folder;
		}
	}

	/**
	 * Fixed five-column model; its rows supply all cell values.
	 */
	private class LatencyTableModel extends HTreeTableModel<LatencyTableRow>
	{
		@Override
		public int getColumnCount()
		{
			return NUM_COLS;
		}

		@Override
		public String getColumnName(int column)
		{
			switch (column)
			{
				case NAME_COL:
					return "Name";
				case FIRST_LATENCY_COL:
					// The HTML labels break these headers over two lines.
					return "<html>First<br>Latency (ps)";
				case LAST_LATENCY_COL:
					return "<html>Last<br>Latency (ps)";
				case AVERAGE_LATENCY:
					return "<html>Average<br>Latency (ps)";
				case THROUGHPUT_COL:
					return "Throughput (Mbytes/s)";
			}

			// Any index outside 0 to 4 gets this label.
			return "unknown";
		}

		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			// Latency columns report Long so they sort numerically; the rest report String.
			// A cell with no latency is null (sorted first); the Long comparator rejects non-numbers.
			if (columnIndex == FIRST_LATENCY_COL
				|| columnIndex == LAST_LATENCY_COL
				|| columnIndex == AVERAGE_LATENCY)
			{
				return Long.class;
			}
			return String.class;
		}
	}

	/**
	 * Shared by both toolbar buttons. Only the expand_all command expands; any other command
	 * collapses.
	 */
	private class ExpandCollapseAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if ("expand_all".equals(e.getActionCommand()))
			{
				m_treeTable.expandAll();
			}
			else
			{
				m_treeTable.collapseAll();
			}
		}
	}
}
