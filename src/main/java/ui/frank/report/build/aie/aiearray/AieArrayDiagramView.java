/*
 * Builds the Swing panel for the AI Engine array diagram: an editor inside a scroll pane, set in a
 * split pane beside an options panel, all on a layered pane, with a toolbar above. The constructor
 * registers the panel with its report view before creating the editor and world view. Zoom, fit
 * and selection calls are forwarded to the editor. cleanup releases the world view and the editor
 * and sets both to null, so no method that delegates to the editor may be called afterwards.
 */
package ui.frank.report.build.aie.aiearray;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.SelectionMgr;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.view.FrankTab;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.icon.HIcon;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;
import ui.views.world.PAWorldView;

public class AieArrayDiagramView extends JPanel implements ZoomSupport, HEventListener, ISelectionFitter {
	private AieCompilerSolution m_sol;
	private AieArrayReportView m_view;
	
	private JideScrollPane m_scrollPane;
	private OptionsViewSplitPane m_splitPane;
	private JLayeredPane m_layeredPane;
	
	private AieArrayOptionsView m_options;
	private AieArrayEditor m_editor;
	private AieArrayCoordModel m_model;
	private SelectionMgr m_selection;
	
	private PAWorldView m_worldView;
	
	private HToolBar m_toolBar;
	
	private HToggleButton m_autoFitSelectionBtn, m_optionsBtn;
	
	public AieArrayDiagramView (AieArrayReportView view) {
		this.m_view = view;
		this.m_sol = view.getCompilerSolution();
		
		// The model is built from the same compiler solution and answers which sites and nets to
		// draw from user display preferences.
		m_model = new AieArrayEditorCoordModel(m_sol);
		// Registers this panel with the report view before any child component exists, so the
		// report view's getDiagramView already returns this instance for the rest of construction.
		view.setDiagramView(this);
		
		m_splitPane = new OptionsViewSplitPane(view.getBaseTab());
		
		this.m_options = new AieArrayOptionsView(m_splitPane, view.getBaseTab(), m_view);
		
		m_selection = view.getBaseTab().getSelection();
		
		// The editor's name is derived from the panel's name at call time, e.g. a panel named
		// "arr" gives "arr_editor"; the scroll pane below follows the same rule with
		// "_scrollPane".
		this.m_editor = new AieArrayEditor((FrankTab) view.getBaseTab(), m_view) {
			@Override
			public String getName() {
				return AieArrayDiagramView.this.getName() + "_editor";
			}
		};
		this.m_scrollPane = new JideScrollPane(m_editor) {
			@Override
			public String getName() {
				return AieArrayDiagramView.this.getName() + "_scrollPane";
			}
		};
		
		setLayout(new BorderLayout());
		
		JViewport vp = m_scrollPane.getViewport();
		// Simple scroll mode repaints the whole viewport on each scroll instead of copying pixels,
		// and the viewport takes the editor's background so the area outside the diagram matches
		// it.
		vp.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		vp.setBackground(m_editor.getBackgroundColor());
		
		m_scrollPane.setOpaque(false);
		
		this.m_layeredPane = new JLayeredPane();
		m_layeredPane.add(m_scrollPane, JLayeredPane.DEFAULT_LAYER);
				
		this.add(m_layeredPane);

		// The world view is given the editor, scroll pane and layered pane, and its overview is
		// handed back to the editor so the two can stay in step.
		m_worldView = new PAWorldView(m_view.getBaseTab(), m_view, m_editor, m_scrollPane, m_layeredPane);
		this.m_editor.setWorldViewOverview(m_worldView.getWorldViewOverview());
		
		_installOptionsView();
		
		// Key presses on this panel go to the editor's multi-mode support.
		addKeyListener(m_editor.getMultiModeSupport());
		
		m_toolBar = createToolbar();
		add(m_toolBar, BorderLayout.NORTH);
		
		// Registers this panel for selection events, which arrive in handleEvent.
		SelectionMgr selection = m_view.getBaseTab().getSelection();
		selection.addEventListener(this);
		
		// The first full repaint is deferred to the event thread; the null check covers cleanup
		// having cleared the editor before the task runs.
		SwingUtilities.invokeLater(() -> {
			if (m_editor != null) {
				m_editor.repaintAll();
			}
		});
		
	}
	
	public AieArrayEditor getEditor() { return m_editor; }
	public AieArrayCoordModel getModel() { return m_model; }
	
	
	/**
	 * The layered pane gets a BorderLayout so the split pane fills it; the options side starts
	 * closed and is toggled by the settings button.
	 */
	private void _installOptionsView () {
		//add as a child to contentpane
		JComponent contentPane = m_layeredPane;
		contentPane.setLayout(new BorderLayout());

		m_splitPane.setInheritsPopupMenu(true);
		m_splitPane.setOptionViewPanels(m_options, m_scrollPane);
		m_splitPane.setOpened(false);

		contentPane.add(m_splitPane);
	}
	/**
	 * Create all toolbar buttons.
	 */
	private HToolBar createToolbar () {
		// All toolbar actions created by HToolBar are routed to the editor's actionPerformed.
		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed (ActionEvent e) {
				m_editor.actionPerformed(e);
			}
		};
		
		m_toolBar = new HToolBar(m_view.getViewType(), listener, m_view.getBaseTab());
		m_editor.initToolbar(m_toolBar);

		// The auto-fit toggle is backed by a user preference that defaults to false; on each click
		// the new state is stored and auto-fit is applied at once.
		m_autoFitSelectionBtn = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,"AUTO_FIT_SELECTION_AIE_ARRAY_VIEW",false, false);
		m_autoFitSelectionBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {							
				UserPreferences.sharedInstance().setPreference("AUTO_FIT_SELECTION_AIE_ARRAY_VIEW", m_autoFitSelectionBtn.isSelected());	
				processAutoFitSelection();
			}
		});

				
		m_toolBar.addSeparator();
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

		
		m_toolBar.addSeparator();
		// setIcon follows setAction because setAction reconfigures the button from the action's
		// properties; the action shows or hides the report's info panel to match the toggle state.
		final HToggleButton showTableButton = m_toolBar.createBooleanButton("Info", "Show tables", FrankResource.AieArrayDiagramView_SHOW_TABLES, true);
		showTableButton.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_view.showInfoPanel(showTableButton.isSelected());
			}
		});
		showTableButton.setIcon(HIcon.INFORMATION.getIcon());
		
		m_toolBar.addSeparator();
		// The settings toggle flips the split pane between open and closed on each click.
		m_optionsBtn = m_toolBar.createSettingsToggleButton();
		m_optionsBtn.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_splitPane == null) return; //return if we have not set a split pane 
				m_splitPane.setOpened(!m_splitPane.isOpened());
			}
		});	
		m_toolBar.updateSeparators();

		return m_toolBar;
	}
	
	public boolean canFitSelection () {
		return m_editor.canFitSelection();
	}
	public void fitSelection () {
		m_editor.fitSelection();
	}
	
	@Override
	public void processAutoFitSelection () {
		m_editor.processAutoFitSelection();
	}
	public boolean canFitHighlight () {
		return m_editor.canFitHighlight();
	}
	public void fitHighlight () {
		m_editor.fitHighlight();
	}

	@Override
	public boolean canZoomIn() {
		return m_editor.canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_editor.canZoomOut();
	}

	/**
	 * Always reports zoom as supported, while canZoomIn and canZoomOut ask the editor whether a
	 * further step is possible.
	 */
	@Override
	public boolean canZoom() {
		return true;
	}

	@Override
	public void zoomIn() {
		m_editor.zoomIn(null);
	}

	@Override
	public void zoomOut() {
		m_editor.zoomOut(null);
	}

	@Override
	public void zoomFit() {
		m_editor.zoomFit(true);
	}

	@Override
	public void zoomArea() {
	}
	
	@Override
	public void handleEvent(HEvent event) {
		
	}
	
	/**
	 * The world view is cleaned up before the editor.
	 */
	public void cleanup() {
		m_worldView.cleanup();
		m_worldView = null;
		
		m_editor.cleanup();
		m_editor = null;
	}

}
