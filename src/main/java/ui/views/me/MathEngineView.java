/*
 * Builds an internal frame that splits a graphical math-engine editor from a tabbed set of
 * Kernels, Buffers and Routes tables. The constructor builds the editor side first because the
 * toolbar, world view and options panel all use m_meEditor. It then registers the view with the
 * tab's selection, the tab's highlight and the shared user preferences, and cleanup later removes
 * those same three listeners. loadFile passes one solution file to all three tables. The lookup
 * helpers derive core-to-kernel and bank-to-buffer relations from the table data, and handleEvent
 * uses them to widen a selection to related objects.
 */
package ui.views.me;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.me.MathEngineBufferData;
import ui.data.me.MathEngineCore;
import ui.data.me.MathEngineKernel;
import ui.data.me.MathEngineMemoryBank;
import ui.data.me.MathEngineRoute;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.PACommandNames;
import ui.frmwork.PanSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.WorldViewSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.RDIResource;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.waveform.util.WaveformConstant;
import ui.views.world.PAWorldView;

/**
 * Zoom calls are forwarded to the editor, while fitting the highlight, markers or pan-selection is
 * declined by returning false from the matching can-method.
 */
public class MathEngineView extends HInternalFrame implements HEventListener, ZoomSupport, FitSelectionSupport,
		PanSelectionSupport, FitMarkersSupport, FitHighlightSupport, SelectAreaSupport, WorldViewSupport {
	private static final String SHORTCUT_SUFFIX = "_math_engiine_view";
	private MathEngineEditor m_meEditor;
	private JideScrollPane m_scrollPane;
	private PAWorldView m_worldView;
	private JLayeredPane m_layeredPane;
	private OptionsViewSplitPane m_splitPane;
	private MathEngineOptionsView m_options;
	private HToggleButton m_optionsBtn;
	private HToggleButton m_autoFitSelectionBtn;
	private HToolBar m_tableToolbar;
	private HTabbedPane m_tabbedPane;
	private HSplitPane m_resultSplitPane;
	private MathEngineKernelMapTable m_kernelMapTable;
	private MathEngineBufferMemoryBankTable m_bufferMapTable;
	private MathEngineRoutesTable m_routesTable;

	/**
	 * The xgd argument only reaches the editor, through createEditor. With proportional layout,
	 * the single proportion of 0.7 gives the first pane (the editor) 70% of the split and the
	 * result tables the remaining 30%.
	 */
	public MathEngineView(BaseTab tab, String xgd) {
		super(PAViews.MATH_ENGINE_VIEW, tab);
		JPanel editorPanel = createEditor(xgd);
		JPanel resultsPanel = createMathEngineSolution();
		m_resultSplitPane = new HSplitPane(0);
		m_resultSplitPane.setShowGripper(true);
		m_resultSplitPane.setProportionalLayout(true);
		m_resultSplitPane.add(editorPanel);
		m_resultSplitPane.add(resultsPanel);
		m_resultSplitPane.setProportions(new double[] { 0.7 });
		SelectionMgr selection = m_baseTab.getSelection();
		selection.addEventListener(this);
		m_baseTab.getHighlight().addEventListener(this);
		// The repaint is queued on the event thread so it runs after construction finishes. The
		// null check covers cleanup having already set m_meEditor to null before the task runs.
		SwingUtilities.invokeLater(() -> {
			if (m_meEditor != null) {
				m_meEditor.repaintAll();
			}
		});

		add(m_resultSplitPane, BorderLayout.CENTER);
		UserPreferences.sharedInstance().addEventListener(this);
	}

	/**
	 * All three tables parse the same file independently. The getters and lookup helpers below
	 * read their answers from these tables, so they reflect the last file loaded here.
	 */
	public void loadFile(String file) {
		m_kernelMapTable.loadTable(file);
		m_bufferMapTable.loadTable(file);
		m_routesTable.loadTable(file);
	}

	/**
	 * Order matters here: the editor must exist before the scroll pane, the world view, the
	 * options view and the toolbar, because each of them takes or calls m_meEditor.
	 */
	private JPanel createEditor(String xgd) {
		JPanel panel = new JPanel(new BorderLayout());
		m_meEditor = new MathEngineEditor(m_baseTab, this, xgd);
		m_meEditor.setVisible(true);
		// The name is built from the view type, and getInsets returns
		// WaveformConstant.EMPTY_INSETS in place of the scroll pane's own insets.
		m_scrollPane = new JideScrollPane(m_meEditor) {
			@Override
			public String getName() {
				return m_viewType.getName() + "_scrollPane";
			}

			@Override
			public Insets getInsets() {
				return WaveformConstant.EMPTY_INSETS;
			}
		};
		JViewport viewport = m_scrollPane.getViewport();
		// In SIMPLE_SCROLL_MODE, Swing repaints the whole viewport on each scroll instead of
		// copying pixels across.
		viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		viewport.setBackground(m_meEditor.getBackgroundColor());
		m_scrollPane.setOpaque(false);
		m_layeredPane = new JLayeredPane();
		m_worldView = new PAWorldView(m_baseTab, this, m_meEditor, m_scrollPane, m_layeredPane);
		m_meEditor.setWorldViewOverview(m_worldView.getWorldViewOverview());
		m_layeredPane.setLayout(new BorderLayout());
		m_layeredPane.add(m_scrollPane);
		_installOptionsView();
		// This sets the frame's own layout, which the constructor relies on when it adds the split
		// pane at BorderLayout.CENTER.
		setLayout(new BorderLayout());
		m_toolBar = createToolbar();
		String orientation = BorderLayout.NORTH;
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
		panel.add(m_toolBar, orientation);
		panel.add(m_layeredPane, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Each table gets its own tab in the order Kernels, Buffers, Routes, and each shows a search
	 * panel.
	 */
	private JPanel createMathEngineSolution() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(SwingUtils.createMatteBorder(2, 0, 0, 0, Color.gray));
		String tip = "Tabbed Pane";
		m_tabbedPane = new HTabbedPane(m_baseTab, false, false, RDIResource.MathEngineView_TABBED_PANE);
		m_tabbedPane.setName("MathEngineSolutionTab");
		m_kernelMapTable = new MathEngineKernelMapTable(m_baseTab);
		m_tabbedPane.addTab("Kernels", m_kernelMapTable, RDIResource.MathEngineView_KERNELS);
		m_kernelMapTable.setSearchPanelShowing(true);
		m_bufferMapTable = new MathEngineBufferMemoryBankTable(m_baseTab);
		m_tabbedPane.addTab("Buffers", m_bufferMapTable, RDIResource.MathEngineView_BUFFERS);
		m_bufferMapTable.setSearchPanelShowing(true);
		m_routesTable = new MathEngineRoutesTable(m_baseTab);
		m_tabbedPane.addTab("Routes", m_routesTable, RDIResource.MathEngineView_ROUTES);
		m_routesTable.setSearchPanelShowing(true);
		panel.add(m_tabbedPane, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Each triplet pairs a kernel with the core it is mapped to plus an integer; getCore and
	 * getKernels scan this collection.
	 */
	public Collection<Triplet<MathEngineKernel, MathEngineCore, Integer>> getKernelMapTable() {
		return m_kernelMapTable.getKernelMapTable();
	}

	public Collection<MathEngineBufferData> getBufferData() {
		return m_bufferMapTable.getBufferData();
	}

	/**
	 * Maps each buffer to a memory bank and two integers; getBuffers only compares the bank.
	 */
	public HashMap<MathEngineBufferData, Triplet<MathEngineMemoryBank, Integer, Integer>> getBufferMap() {
		return m_bufferMapTable.getBufferMap();
	}

	public Collection<MathEngineRoute> getRoutes() {
		return m_routesTable.getRoutes();
	}

	public boolean hasXgd() {
		return m_meEditor.hasXgd();
	}

	/**
	 * Every action from the toolbar's own listener is handed to the editor. The editor adds its
	 * buttons first, then zoom commands aimed at this view follow, along with an auto-fit toggle
	 * stored under the "AUTO_FIT_SELECTION_NOC_VIEW" preference (default false).
	 */
	private HToolBar createToolbar() {
		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_meEditor.actionPerformed(e);
			}
		};
		m_toolBar = new HToolBar(PAViews.NOC_VIEW, listener, m_baseTab);
		m_meEditor.initToolbar(m_toolBar);
		m_toolBar.addSeparator();
		m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, "_graphical_view");
		m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, "_graphical_view");
		m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, "_graphical_view");
		m_autoFitSelectionBtn = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,
				"AUTO_FIT_SELECTION_NOC_VIEW", false, false);
		m_toolBar.addSeparator();
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
		m_toolBar.addSeparator();
		m_optionsBtn = m_toolBar.createSettingsToggleButton();
		// The settings toggle flips the options split pane between open and closed.
		m_optionsBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_splitPane != null)
					m_splitPane.setOpened(!m_splitPane.isOpened());
			}
		});
		return m_toolBar;
	}

	/**
	 * Before the toolbar button exists, this falls back to the stored preference, defaulting to
	 * false.
	 */
	public boolean isAutoFitSelection() {
		return m_autoFitSelectionBtn != null ? m_autoFitSelectionBtn.isSelected() : UserPreferences.sharedInstance()
				.getPreference("AUTO_FIT_SELECTION_NOC_VIEW", false);
	}

	/**
	 * Fits the editor to one box that covers every selected rectangle, and does nothing if the
	 * combined box comes back null.
	 */
	public void processAutoFitSelection() {
		if (isAutoFitSelection() && canFitSelection()) {
			Rectangle bb = HGeometryUtils.getRectangleFromRects(getAllSelectedRects());
			if (bb != null)
				m_meEditor.fitViewableArea(bb, true);
			return;
		}
	}

	/**
	 * Only selections of the five listed types count, and each one is turned into its bounds in
	 * the editor. canFitSelection depends on this, so an empty result disables fitting.
	 */
	private Collection<Rectangle> getAllSelectedRects() {
		ArrayList<Rectangle> arr = new ArrayList<Rectangle>();
		SelectableType[] typ = new SelectableType[] { RDISelectableType.NOC_COMPONENT, RDISelectableType.NOC_CHANNEL,
				RDISelectableType.NOC_PORT, RDISelectableType.NOC_TRAFFIC_INST, RDISelectableType.INSTANCE };
		for (Selectable sel : m_baseTab.getSelection().findObjects(typ))
			arr.add(m_meEditor.getBounds(sel));
		return arr;
	}

	/**
	 * The options split pane wraps the scroll pane and starts closed, so only the editor shows
	 * until the settings button is toggled.
	 */
	private void _installOptionsView() {
		JComponent contentPane = m_layeredPane;
		contentPane.setLayout(new BorderLayout());
		m_splitPane = new OptionsViewSplitPane(getBaseTab());
		m_splitPane.setInheritsPopupMenu(true);
		m_options = new MathEngineOptionsView(m_splitPane, getBaseTab(), this);
		m_splitPane.setOptionViewPanels(m_options, m_scrollPane);
		m_splitPane.setOpened(false);
		contentPane.add(m_splitPane);
	}

	/**
	 * Every toolbar update also refreshes the world-view overview.
	 */
	@Override
	public void updateToolbar() {
		super.updateToolbar();
		worldViewRefresh();
	}

	public void worldViewRefresh() {
		if (m_worldView != null)
			m_worldView.refresh();
	}

	/**
	 * Reports NO_SUCH_PAGE for every page index, so printing this view yields no pages.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		int status = Printable.NO_SUCH_PAGE;
		return status;
	}

	public MathEngineEditor getEditor() {
		return m_meEditor;
	}

	/**
	 * Performs a linear scan and returns the core of the first triplet whose kernel is equal to
	 * the argument, or null if the kernel is not mapped.
	 */
	public MathEngineCore getCore(MathEngineKernel kernel) {
		for (Triplet<MathEngineKernel, MathEngineCore, Integer> val : getKernelMapTable()) {
			if (val.getObj1().equals(kernel)) {
				return val.getObj2();
			}
		}
		return null;
	}

	/**
	 * Collects matches into a set, so a kernel listed twice for the same core appears once. A core
	 * with no kernels gives an empty set.
	 */
	public Collection<MathEngineKernel> getKernels(MathEngineCore core) {
		HashSet<MathEngineKernel> col = new HashSet<MathEngineKernel>();
		for (Triplet<MathEngineKernel, MathEngineCore, Integer> val : getKernelMapTable()) {
			if (val.getObj2().equals(core)) {
				col.add(val.getObj1());
			}
		}
		return col;
	}

	/**
	 * Buffers with no entry in the buffer map are skipped rather than matched.
	 */
	public Collection<MathEngineBufferData> getBuffers(MathEngineMemoryBank bank) {
		HashSet<MathEngineBufferData> buffer = new HashSet<MathEngineBufferData>();
		for (MathEngineBufferData val : getBufferData()) {
			Triplet<MathEngineMemoryBank, Integer, Integer> offset = getBufferMap().get(val);
			if (offset != null) {
				if (offset.getObj1().equals(bank)) {
					buffer.add(val);
				}
			}
		}
		return buffer;
	}

	/**
	 * For type-1 events, the object is a collection of selectables. Each core, memory bank or
	 * route in it pulls its kernels, buffers or connections into the same selection, and the
	 * event's source is passed along.
	 */
	@Override
	public void handleEvent(HEvent event) {
		switch (event.getType()) {
		case 1:
			Collection<Selectable> col = (Collection<Selectable>) event.getObject();
			for (Selectable sel : col) {
				if (sel instanceof MathEngineCore) {
					m_baseTab.getSelection().addAll(getKernels((MathEngineCore) sel).iterator(), event.getSource());
				}
				else if (sel instanceof MathEngineMemoryBank) {
					m_baseTab.getSelection().addAll(getBuffers((MathEngineMemoryBank) sel).iterator(),
							event.getSource());
				}
				else if (sel instanceof MathEngineRoute) {
					m_baseTab.getSelection().addAll(((MathEngineRoute) sel).getConnections(), event.getSource());
				}
			}
			break;
		// Auto-fit is skipped when either the event or the current command came from the editor
		// itself. The editor is repainted in every case.
		case 7:
			if (event.getSource() != m_meEditor && CommandsProcessor.sharedInstance().getSource() != m_meEditor)
				processAutoFitSelection();
			m_meEditor.repaintAll();
			break;
		// Type-245 events carry a preference name, and the editor is repainted whatever the name
		// is.
		case 245:
			String prefName = (String) event.getObject();
			if (prefName.equals("ASSIGN THEME")) {
			}
			m_meEditor.repaintAll();
			break;
		}
	}

	@Override
	public boolean canFitHighlight() {
		return false;
	}

	@Override
	public void fitHighlight() {
	}

	@Override
	public boolean canFitMarkers() {
		return false;
	}

	@Override
	public void fitMarkers() {
	}

	@Override
	public boolean canFitSelection() {
		return getAllSelectedRects().size() > 0;
	}

	@Override
	public void fitSelection() {
	}

	@Override
	public boolean canPanSelection() {
		return false;
	}

	@Override
	public void panSelection() {
	}

	@Override
	public boolean hasWorldView() {
		return true;
	}

	@Override
	public HWorldViewOverview getWorldViewOverview() {
		return m_worldView.getWorldViewOverview();
	}

	@Override
	public boolean canZoomIn() {
		return true;
	}

	@Override
	public boolean canZoomOut() {
		return true;
	}

	@Override
	public boolean canZoom() {
		return true;
	}

	@Override
	public void zoomIn() {
		m_meEditor.zoomIn(null);
	}

	@Override
	public void zoomOut() {
		m_meEditor.zoomOut(null);
	}

	@Override
	public void zoomFit() {
		m_meEditor.zoomFit(true);
	}

	@Override
	public void zoomArea() {
	}

	/**
	 * Undoes the constructor's three registrations, then clears m_meEditor after its cleanup; the
	 * deferred repaint in the constructor checks for that null.
	 */
	@Override
	public void cleanup() {
		UserPreferences.sharedInstance().removeEventListener(this);
		SelectionMgr selection = m_baseTab.getSelection();
		selection.removeEventListener(this);
		m_baseTab.getHighlight().removeEventListener(this);
		m_meEditor.cleanup();
		m_meEditor = null;
		super.cleanup();
	}
}
