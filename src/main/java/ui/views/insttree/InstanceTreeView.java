/*
 * Shows a netlist's instance hierarchy as either a tree or a tree map inside an internal frame,
 * and keeps that picture in step with selection, highlight, markers and netlist changes. The
 * constructor builds the model, the editor that draws it, a scroll pane inside a layered pane with
 * a collapsible options panel, a world-view overview and a toolbar, then registers for project,
 * selection, highlight and Tcl events. A model is rebuilt through updateModel, either at once or
 * in a progress-dialog task whose endTask swaps the model in and calls reinit. Fit and pan actions
 * gather the rectangles of the relevant objects from the model, merge them with HGeometryUtils and
 * hand the result to the editor. cleanup unregisters every listener and nulls the fields, so the
 * view must not be used afterwards.
 */
package ui.views.insttree;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.NetlistObjectProxy;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHCellview;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HLongTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.PanSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.WorldViewSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.graphicalview.selection.AutoFitSelectionAction;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;
import ui.views.world.PAWorldView;

/**
 * Serves both as a listener on the project, selection, highlight and Tcl events, and as the target
 * of the frame's zoom, fit, pan and print commands; most of that work is passed on to m_editor and
 * m_treeModel.
 */
public class InstanceTreeView
			extends HInternalFrame
			implements ActionListener, Printable, HEventListener, HTclEventListener,
			           ZoomSupport, FitSelectionSupport, PanSelectionSupport,
			           FitMarkersSupport, FitHighlightSupport, SelectAreaSupport,
			           WorldViewSupport, ISelectionFitter {

	public InstanceTreeEditor      m_editor;
	private JideScrollPane         m_scrollPane;
	private InstanceTreeModel      m_treeModel;
	/**
	 * Cached at construction from the project tab; hasSelectedRects and getSelectedRects read it,
	 * while canFitMarkers and cleanup ask the project tab for the selection again.
	 */
	private transient SelectionMgr m_selection;
	private ProjectTab             m_projTab;
	private Project                m_project;
	private Netlist                m_netlist;
	private PAWorldView            m_worldView;
	private HToggleButton          m_autoFitSelectionButton;
	private HViewWithOptionsComponent m_viewFrame;
	private HToggleButton          m_showTreeButton;
	private AbstractButton         m_optionsBtn;
	private OptionsViewSplitPane   m_splitPane;
	private InstanceTreeOptions    m_options;
	private AutoFitSelectionAction m_autoFitAction;
	private JLayeredPane           m_layeredPane;
	/**
	 * Set only on the "before" NETLIST_UPDATE event and read on the matching "after" event, so the
	 * top instance can be found again in the rebuilt netlist.
	 */
	private NetlistObjectProxy<Instance> m_proxy;
	/**
	 * Holds the map or tree mode across a netlist update; it is separate from
	 * UpdateModelTask.m_isMap, which shadows it inside the task.
	 */
	private boolean                m_isMap;

	/**
	 * The order of construction matters: the split pane must exist before the options, the options
	 * before the tree model that reads them, and the editor and scroll pane before the world view
	 * and toolbar that are built around them.
	 */
	public InstanceTreeView(ProjectTab projTab,
							Instance   i) {
		super(PAViews.INSTANCE_TREE, projTab);
		m_netlist = projTab.getNetlist();
		m_projTab = projTab;
		m_splitPane = new OptionsViewSplitPane(m_projTab);
		m_options = new InstanceTreeOptions(m_splitPane, m_projTab);
		m_autoFitAction = new AutoFitSelectionAction(this, "AUTO_FIT_SELECTION_INSTANCETREE_VIEW");
		m_treeModel = new InstanceTreeModel(m_netlist, i, m_options);
		m_project = m_projTab.getProject();
		m_selection = m_projTab.getSelection();
		m_editor = new InstanceTreeEditor(m_projTab, m_netlist, this) {
			public String getName() { return InstanceTreeView.this.getName() + "_editor"; }
		};
		m_scrollPane = new JideScrollPane(m_editor) {
			public String getName() { return InstanceTreeView.this.getName() + "_scrollPane"; }
		};
		setLayout(new BorderLayout());
		JViewport vp = m_scrollPane.getViewport();
		// Swing's simple scroll mode repaints the whole viewport on each scroll instead of
		// blitting, so the editor redraws its full visible area.
		vp.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		vp.setBackground(m_editor.getBackgroundColor());
		m_scrollPane.setOpaque(false);

		m_layeredPane = new JLayeredPane();
		m_layeredPane.add(m_scrollPane, JLayeredPane.DEFAULT_LAYER);
		add(m_layeredPane);

		// The world view is given the editor, scroll pane and layered pane, so it can only be
		// built after all three exist.
		m_worldView = new PAWorldView(m_projTab, this, m_editor, m_scrollPane, m_layeredPane);
		m_editor.setWorldViewOverview(m_worldView.getWorldViewOverview());
		_installOptionsView();
		addKeyListener(m_editor.getMultiModeSupport());
		// createToolbar also assigns m_toolBar itself and calls m_editor.initToolbar, so the
		// editor must already exist here.
		m_toolBar = createToolbar();
		String orientation = BorderLayout.NORTH;
		// Overrides the orientation 1 set inside createToolbar; the value set here is the one that
		// stays.
		m_toolBar.setOrientation(0);
		updateToolbar();
		add(m_toolBar, orientation);
		// Each registration below is undone in cleanup; the broker listeners are removed there all
		// at once with removeAllListeners.
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.NETLIST_UPDATE, m_project, this);
		broker.addListener(RDITclEventType.RESOURCE_UNLOADED, m_project, this);
		broker.addListener(RDITclEventType.RESOURCE_UPDATED, m_project, this);
		m_project.addEventListener(this);
		SelectionMgr selection = m_projTab.getSelection();
		selection.addEventListener(this);
		PAHighlight highlight = m_projTab.getHighlight();
		highlight.addEventListener(this);
		// Deferred to the event thread so the first full repaint happens after the frame is laid
		// out; the null check covers cleanup running first.
		SwingUtilities.invokeLater(() -> {
			if (m_editor != null) {
				m_editor.repaintAll();
			}
		});
		// A filter change keeps the current root instance and display mode and rebuilds through
		// updateModel, which may show a progress dialog.
		m_options.addFilterCallback(new Runnable() {
				public void run() {
					updateModel(m_treeModel.getInstance(), m_treeModel.isTreeMap());
				}
			});
	}

	public boolean isTooManyHierInstances() {
		return m_treeModel.isTooManyHierInstances();
	}

	/**
	 * Makes the editor take the current m_treeModel, so callers must assign the new model first;
	 * zoomFit is true only after a rebuild started by the user.
	 */
	private void reinit(boolean zoomFit) {
		m_editor.reinit(m_treeModel);
		if (zoomFit) {
			m_editor.zoomFit(false);
		}
		m_projTab.getWorkspace().activateView(this);
		repaint();
		m_editor.repaintAll();
		m_worldView.refresh();
		updateToolbar();
	}

	public void updateModel(Instance i, boolean isMap) {
		updateModel(i, isMap, false);
	}

	/**
	 * During a netlist update, or while another long task runs, the model is built right away on
	 * the calling thread: there is no progress dialog, no too-many-cells check and no zoom fit.
	 * Otherwise UpdateModelTask builds it under a ProgressDialog.
	 */
	public void updateModel(Instance i, boolean isMap, boolean isNetlistUpdate) {
		UpdateModelTask task = new UpdateModelTask(i, isMap);
		if (isNetlistUpdate || HSystem.isLongTaskRunning()) {
			m_treeModel = new InstanceTreeModel(m_netlist, i, m_options);
			m_treeModel.setTreeMap(isMap);
			m_options.saveState();
			reinit(false);
		} else {
			ProgressDialog dlg = new ProgressDialog(task);
			dlg.startLongTask();
		}
	}

	/**
	 * runTask only builds the new model into m_newModel; endTask decides whether the model
	 * replaces m_treeModel, so the view's state changes only there.
	 */
	private class UpdateModelTask extends HLongTask {
		private InstanceTreeModel m_newModel;
		private Instance m_instance;
		private boolean m_isMap;

		public UpdateModelTask(Instance i, boolean isMap) {
			m_instance = i;
			m_isMap = isMap;
		}

		public String  getTaskTitle() { return "Instance Hierarchy"; }
		public String  getTaskInitialMessage() { return "Calculating hierarchy..."; }
		public boolean canCancelTask() { return false; }

		public void runTask() throws CommandFailedException {
			m_newModel = new InstanceTreeModel(m_netlist, m_instance, m_options);
			m_newModel.setTreeMap(m_isMap);
		}

		/**
		 * A cancel restores the saved options; any other end first saves the current options as
		 * the new baseline.
		 */
		public void endTask(int state) {
			if (state == TaskStatus.CANCELED) {
				m_options.restoreState();
				return;
			}
			m_options.saveState();
			// When the new model reports too many hierarchical cells it is dropped, and the view
			// keeps showing the previous model.
			if (m_newModel.isTooManyHierInstances()) {
				String msg = "Hierarchy cannot be displayed as there are too many hierarchical cells.";
				HOptionPane.showMessageDialog(InstanceTreeView.this.getMainWindow(), msg,
										"Too many hierarchical cells",
										1);
				m_newModel = null;
			}
			else {
				m_treeModel = m_newModel;
				reinit(true);
			}
		}

		public boolean isIndeterminate() { return false; }
		public boolean showProgressBarImmediately() { return false; }
	}

	/**
	 * The layered pane gets a BorderLayout so the split pane fills it; the options side starts
	 * closed, and the toolbar's settings button opens it.
	 */
	private void _installOptionsView() {
		JComponent contentPane = m_layeredPane;
		contentPane.setLayout(new BorderLayout());
		m_splitPane.setInheritsPopupMenu(true);
		m_splitPane.setOptionViewPanels(m_options, m_scrollPane);
		m_splitPane.setOpened(false);
		contentPane.add(m_splitPane);
		String tip = "View Options";
	}

	/**
	 * Starts unselected, which updateTreeView maps to tree-map mode.
	 */
	private void createShowTreeViewBtn() {
		String tip = "Show tree view";
		m_showTreeButton = m_toolBar.createToggleButton("tree", HIcon.INSTANCE_TREE, tip,
											 PAResourceItoN.InstanceTreeView_SHOW_TREE_VIEW);
		m_showTreeButton.setSelected(false);
		m_showTreeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateTreeView();
				}
			});
	}

	/**
	 * The first string of each button is its action command; actionPerformed switches on it and
	 * updateToolbar enables by it, so all three places must use the same text.
	 */
	private HToolBar createToolbar() {
		m_toolBar = new HToolBar(PAViews.INSTANCE_TREE, this, m_baseTab);
		String tip = "Go to top level";
		m_toolBar.createButton("Pop to top block", tip,
							   PAResourceItoN.InstanceTreeView_GO_UP_ONE_LEVEL);

		tip = "Go up one level";
		m_toolBar.createButton("Pop to parent block", tip,
							   PAResourceItoN.InstanceTreeView_GO_UP_ONE_LEVEL);

		tip = "Push into selected cell";
		m_toolBar.createButton("Push into block", tip,
							   PAResourceItoN.InstanceTreeView_PUSH_INTO_SELECTED_CELL);

		m_editor.initToolbar(m_toolBar, false, true);
		m_autoFitSelectionButton = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,
							  "AUTO_FIT_SELECTION_INSTANCETREE_VIEW", false, false);
		// This orientation is only temporary, because the constructor sets it again after this
		// method returns.
		m_toolBar.setOrientation(1);
		createShowTreeViewBtn();
		m_optionsBtn = m_toolBar.createSettingsToggleButton();
		m_optionsBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (m_splitPane != null) {
						m_splitPane.setOpened(!m_splitPane.isOpened());
					}
				}
			});
		// Keeps the settings button's selected state in step when the options pane is opened or
		// closed some other way; the inequality check skips a redundant setSelected.
		m_splitPane.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if ("optionsOpened".equals(evt.getPropertyName())) {
						if (m_optionsBtn.isSelected() != m_splitPane.isOpened()) {
							m_optionsBtn.setSelected(m_splitPane.isOpened());
						}
					}
				}
			});
		return m_toolBar;
	}

	public AHCellview getTopCellview() {
		return m_treeModel.getTopCellview();
	}

	@Override
	public Printable getPrintable() { return this; }

	/**
	 * Prints a single page: pageIndex 0 returns PAGE_EXISTS, and any other index, for example 1,
	 * returns NO_SUCH_PAGE. The current scroll-bar values, or 0 when a bar is missing, tell the
	 * editor which scrolled position to print from.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat,
					 int pageIndex) {
		int status = NO_SUCH_PAGE;
		if (pageIndex == 0) {
			JScrollBar xScrollBar = m_scrollPane.getHorizontalScrollBar();
			JScrollBar yScrollBar = m_scrollPane.getVerticalScrollBar();
			int xExtent = xScrollBar != null ? xScrollBar.getValue() : 0;
			int yExtent = yScrollBar != null ? yScrollBar.getValue() : 0;
			m_editor.print(graphics, pageFormat, xExtent, yExtent);
			status = PAGE_EXISTS;
		}
		return status;
	}

	/**
	 * Event types arrive as plain ints; the groups below repaint only changed rectangles, repaint
	 * everything, or also refresh the toolbar.
	 */
	public void handleEvent(HEvent event) {
		int eventType = event.getType();
		Rectangle rect = null;

		boolean repaint = false;

		switch (eventType) {
			// events carrying the changed objects: repaint only their rectangles
			case 1:
			case 2:
			case 80:
			case 81:
			case 100:
			case 101:
				@SuppressWarnings("unchecked")
				Collection<Selectable> arr = (Collection<Selectable>)event.getObject();
				for (Selectable obj : arr) {
					RDISelectableType objType = (RDISelectableType)obj.getObjectType();
					switch (objType) {
						case	INSTANCE:
							Instance inst = (Instance)obj;
							InstanceTreeNode node = m_treeModel.getTreeNode(inst);
							if (node != null) {
								rect = m_treeModel.getRectangle(node);
							}
							else if (inst.isPrimitiveOrInternalAndEmpty()) {
								InstanceTreeNode parentNode = m_treeModel.getPrimitiveOwner(inst);
								if (parentNode != null) {
									rect = m_treeModel.getRectangle(parentNode);
								}
							}
							break;
						case PRIMITIVES:
						case NETLIST:
						case FLOORPLAN:
							node = m_treeModel.getTreeNode(obj);
							if (node != null) {
								rect = m_treeModel.getRectangle(node);
							}
							break;
						default:
							break;
					}
					if (rect != null) {
						m_editor.repaintRectangle(rect);
					}
					// Reset for each object, so a rectangle found for one object is not repainted
					// again for the next object that has none.
					rect = null;
				}
				break;
			case 102:
				repaint = true;
				break;
			case 7:
			case 85:
				updateToolbar();
				// Auto-fit runs only for type 7 events, and only when neither the event nor the
				// current command came from this editor, so a selection made inside this view does
				// not refit it.
				if (eventType == 7 &&
					event.getSource() != m_editor &&
					CommandsProcessor.sharedInstance().getSource() != m_editor) {
					processAutoFitSelection();
				}
				repaint = true;
				break;
			default:
				break;
		}
		if (repaint) {
			m_editor.repaintAll();
		}
	}

	/**
	 * After cleanup m_editor is null and events that are still queued are ignored.
	 */
	public void handleTclEvent(HTclEvent event) {
		if (m_editor == null) {
			return;
		}
		RDITclEventType eventType = (RDITclEventType)event.getType();
		boolean repaint = false;

		if (eventType == RDITclEventType.NETLIST_UPDATE) {
			Floorplan fp = m_projTab.getFloorplan();
			repaint = true;
			// Before the update, the top instance is kept as a proxy tied to the floorplan and the
			// model is disabled; afterwards the proxy resolves the instance in the new netlist, or
			// gives null, and the model is rebuilt synchronously with isNetlistUpdate set.
			if (event.isBefore()) {
				Instance instance = m_treeModel.getTopNode().getInstance();
				m_proxy = instance != null ? new NetlistObjectProxy<Instance>(fp, instance) : null;
				m_isMap = m_treeModel.isTreeMap();
				m_treeModel.disable();
				repaint();
			}
			else {
				updateModel(m_proxy != null ? m_proxy.getNetlistObject(fp) : null, m_isMap, true);
			}
		}

		if (eventType == RDITclEventType.RESOURCE_UPDATED) {
			repaint = true;
		}

		if (repaint) {
			m_editor.repaintAll();
		}
	}

	/**
	 * A selected button means tree mode: setTreeMap(false) is passed when isSelected() is true.
	 * The layout changes completely, so the view zooms to fit and closes the sticky world panel if
	 * it is showing.
	 */
	private void updateTreeView() {
		m_treeModel.setTreeMap(!m_showTreeButton.isSelected());
		m_editor.repaintAll();
		m_editor.zoomFit(false);
		if (m_worldView.m_worldViewOverview.isShowing()) {
			m_worldView.m_worldViewOverview.hideStickyWorldPanel();
		}
	}

	public void zoomIn() {
		m_editor.zoomIn(null);
	}

	public void zoomOut() {
		m_editor.zoomOut(null);
	}

	public void zoomFit() {
		m_editor.zoomFit(true);
	}

	public boolean canZoomIn() {
		return true;
	}

	public boolean canZoomOut() {
		return true;
	}

	public boolean canZoom() {
		return true;
	}

	public void zoomArea() {
	}

	/**
	 * Pan and fit are offered only when at least one selected object maps to a rectangle in the
	 * current model.
	 */
	public boolean canFitSelection() {
		return hasSelectedRects();
	}

	public boolean canPanSelection() {
		return canFitSelection();
	}

	public void panSelection() {
		Rectangle bb = HGeometryUtils.getRectangleFromRects(getSelectedRects());
        if (bb != null) {
        	m_editor.getMultiModeSupport().recenter(HGeometryUtils.getCenterPoint2D(bb), false);
        }
	}

	/**
	 * Follows the lookup order of getSelectedRects, first the object's own node and then the
	 * primitive owner for instances, but stops at the first hit.
	 */
	public boolean hasSelectedRects() {
		for (Selectable object : m_selection.getAllSelectedObjects()) {
			if (m_treeModel.getTreeNode(object) != null) {
				return true;
			}
			if (object.getObjectType() == RDISelectableType.INSTANCE) {
				Instance inst = (Instance)object;
				if (inst.isPrimitiveOrInternalAndEmpty() &&
					m_treeModel.getPrimitiveOwner(inst) != null &&
					m_treeModel.getPrimitiveWidth(inst) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	private Collection<Rectangle> getSelectedRects() {
		// The capacity is the selection size, the most rectangles the loop can add.
		ArrayList<Rectangle> rects = new ArrayList<Rectangle>(m_selection.getNumOfObjects());
		for (Selectable object : m_selection.getAllSelectedObjects()) {
			InstanceTreeNode node = m_treeModel.getTreeNode(object);
			if (node != null) {
				rects.add(m_treeModel.getRectangle(node));
				continue;
			}
			if (object.getObjectType() == RDISelectableType.INSTANCE) {
				Rectangle r = m_treeModel.getPrimitiveRectangle((Instance)object);
				if (r != null) {
					rects.add(r);
				}
			}
		}
		return rects;
	}

	/**
	 * Selected objects that have no node and no primitive rectangle are skipped; when none remain,
	 * the helper result is checked for null and the view is left unchanged.
	 */
	public void fitSelection() {
        Rectangle bb = HGeometryUtils.getRectangleFromRects(getSelectedRects());
        if (bb != null) {
        	m_editor.fitViewableArea(bb, true);
        }
	}

	/**
	 * Only marked instances and pblocks count, and the primitive-rectangle fallback applies only
	 * to instances.
	 */
	public boolean canFitMarkers() {
		Iterator<Selectable> it = m_projTab.getSelection().getMarkedListIter();
		while (it.hasNext()) {
			Selectable sel = it.next();
			if (sel.getObjectType() == RDISelectableType.INSTANCE ||
				sel.getObjectType() == RDISelectableType.PBLOCK) {
				if (m_treeModel.getTreeNode(sel) != null) {
					return true;
				}
				if (sel.getObjectType() == RDISelectableType.INSTANCE) {
					Instance inst = (Instance)sel;
					if (m_treeModel.getPrimitiveRectangle(inst) != null) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void fitMarkers() {
        Rectangle bb = HGeometryUtils.getRectangleFromRects(getMarkedRects());
        if (bb != null) {
        	m_editor.fitViewableArea(bb, true);
        }
	}

	/**
	 * Uses the same filters as canFitMarkers so the fit action gets rectangles exactly when it is
	 * enabled.
	 */
	private Collection<Rectangle> getMarkedRects() {
		ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
		Iterator<Selectable> it = m_projTab.getSelection().getMarkedListIter();
		while (it.hasNext()) {
			Selectable sel = it.next();
			if (sel.getObjectType() == RDISelectableType.INSTANCE ||
				sel.getObjectType() == RDISelectableType.PBLOCK) {
				InstanceTreeNode node = m_treeModel.getTreeNode(sel);
				if (node != null) {
					rects.add(m_treeModel.getRectangle(node));
					continue;
				}
				if (sel.getObjectType() == RDISelectableType.INSTANCE) {
					Instance inst = (Instance)sel;
					Rectangle r = m_treeModel.getPrimitiveRectangle(inst);
					if (r != null) {
						rects.add(r);
					}
				}
			}
		}
		return rects;
	}

	/**
	 * Unlike selection and markers, highlighted objects count only when they have their own tree
	 * node; there is no primitive fallback.
	 */
	public boolean canFitHighlight() {
		PAHighlight highlight = m_projTab.getHighlight();
		Iterator cgIt = highlight.createColorGroupIter();
		while (cgIt.hasNext()) {
			Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
			for (Selectable object : cg) {
				InstanceTreeNode node = m_treeModel.getTreeNode(object);
				if (node != null) {
					return true;
				}
			}
		}
		return false;
	}

	public void fitHighlight() {
		Rectangle bb = HGeometryUtils.getRectangleFromRects(getHighlightedRects());
		if (bb != null) {
        	m_editor.fitViewableArea(bb, true);
        }
	}

	private Collection<Rectangle> getHighlightedRects() {
		ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
		PAHighlight highlight = m_projTab.getHighlight();
		Iterator cgIt = highlight.createColorGroupIter();
		while (cgIt.hasNext()) {
			Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
			for (Selectable object : cg) {
				InstanceTreeNode node = m_treeModel.getTreeNode(object);
				if (node != null) {
					rects.add(m_treeModel.getRectangle(node));
				}
			}
		}
		return rects;
	}

	public void setViewableArea(Rectangle r) {
		m_editor.setViewableArea(r);
	}

	/**
	 * Reads the editor's background color again so color changes also reach the viewport;
	 * m_worldView is null after cleanup.
	 */
	@Override
	public void refresh() {
		m_scrollPane.getViewport().setBackground(m_editor.getBackgroundColor());
		m_editor.repaintAll();
		if (m_worldView != null) {
			m_worldView.refresh();
		}
	}

	public boolean hasWorldView() { return true; }

	public HWorldViewOverview getWorldViewOverview() {
		return m_worldView.getWorldViewOverview();
	}

	/**
	 * The three navigation commands are handled here, then every event is also passed to the
	 * editor for the buttons added by initToolbar, and button states are refreshed afterwards.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		switch (cmd) {
			case "Pop to top block": m_editor.goTopLevel(); break;
			case "Pop to parent block": m_editor.upLevel(); break;
			case "Push into block": m_editor.diveIn(); break;
			default: break;
		}
		m_editor.actionPerformed(e);
		updateToolbar();
	}

	/**
	 * Both pop buttons depend on canUpLevel, so at the top level both are disabled together.
	 */
	public void updateToolbar() {
		m_editor.updateToolbar();
		m_toolBar.enableButton("Pop to top block", m_editor.canUpLevel());
		m_toolBar.enableButton("Pop to parent block", m_editor.canUpLevel());
		m_toolBar.enableButton("Push into block", m_editor.canDiveIn());
		if (m_worldView != null) {
			m_worldView.refresh();
		}
		m_options.refresh();
		super.updateToolbar();
	}

	/**
	 * Runs only when there is something to fit and auto-fit is on, through either the toolbar
	 * button or the action's SwingSelectedKey value. It refits when the editor cannot zoom out
	 * further, or when the viewable area does not contain the slop rectangle the editor builds
	 * from the bounding box with 8; otherwise the view is left as it is.
	 */
	public void processAutoFitSelection() {
		if (canFitSelection() && (m_autoFitSelectionButton.isSelected() ||
								  (Boolean.TRUE == m_autoFitAction.getValue("SwingSelectedKey")))) {
			Rectangle bb = HGeometryUtils.getRectangleFromRects(getSelectedRects());
			if (bb != null) {
				Rectangle slopBB = m_editor.getSlopRect(bb, 8);
				if (!m_editor.canZoomOut()) {
					m_editor.fitViewableArea(bb, true);
				}
				else if (!getViewableArea().contains(slopBB)) {
					m_editor.fitViewableArea(bb, true);
				}
			}
		}
	}

	public InstanceTreeModel getTreeModel() { return m_treeModel; }

	public Rectangle getViewableArea() {
		return m_editor.getViewableArea();
	}

	/**
	 * Listeners are removed first so no event reaches the half-torn-down view. The primitive group
	 * cache is cleared only when the workspace reports zero hierarchy views.
	 */
	public void cleanup() {
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_project.removeEventListener(this);
		SelectionMgr selection = m_projTab.getSelection();
		selection.removeEventListener(this);
		PAHighlight highlight = m_projTab.getHighlight();
		highlight.removeEventListener(this);
		if (m_projTab.getWorkspace().getHierarchyViews().size() == 0) {
			m_netlist.getPrimGroup().clearCache();
		}
		// The top node's children are cleared before m_treeModel is set to null, so the model's
		// node tree is emptied as well as dropped.
		m_treeModel.getTopNode().clearChildren();
		if (m_options != null) {
			m_options.cleanup();
		}
		m_options = null;
		m_editor.cleanup();
		if (m_worldView != null) {
			m_worldView.cleanup();
		}
		m_worldView = null;
		if (m_viewFrame != null) {
			m_viewFrame.cleanup();
		}
		m_viewFrame = null;
		m_editor = null;
		m_scrollPane = null;
		m_treeModel = null;
		m_selection = null;
		m_projTab = null;
		m_project = null;
		m_netlist = null;
		m_worldView = null;
		m_autoFitSelectionButton = null;
		super.cleanup();
	}

	public boolean isRTL() { return m_treeModel.isRTL(); }

	protected boolean isBuffered() { return false; }
}
