/*
 * Builds the customizer's top-level panel in one of two modes, picked by the constructor: a full
 * mode with a right page view and an optional left view, or a simple mode with a parameter table
 * beside a core symbol view. Both modes size themselves from the screen by trying four candidate
 * sizes in turn, and both place their halves in a horizontal split pane. The model is told about
 * this panel before either build runs. Page navigation, view-mode switching and the hiding of
 * disabled pins go through the right view and the IP symbol. Closing notifies the registered
 * listeners and then cleans up the left view.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringVector;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.core.CoreSymbolView;

public class HACGCTopPanel extends HPanel {

	//-------------------------------------------------------
	// members
	//-------------------------------------------------------

	public static final String NL = System.lineSeparator();

	/**
	 * Main page view; only the full-mode build creates it, so it stays null in simple mode and the
	 * page methods check for that.
	 */
	HACGCViewPanel viewPanel;
	HACGCViewPanel leftviewPanel;

	/**
	 * Created only by the simple-mode build; it holds the core's configuration parameters as
	 * name/value pairs.
	 */
	HACGCDefaultTablePanel tablePanel;
	CoreSymbolView m_ipSymbolView;

	private HACGCJModel _model;
	/**
	 * Stays null unless the left view was built with the IP symbol visible, which is why
	 * setHidingDisabledPins checks it first.
	 */
	private HACGCIPSymbol _ipsymbol = null;
	private ArrayList<CloseListener> closeListeners = new ArrayList<CloseListener>();

	//-------------------------------------------------------
	// methods
	//-------------------------------------------------------

	public HACGCTopPanel(HACGCJModel model) throws HACGCXguiException {
		_model = model;
		_model.setTopPanel(this);
		initializeSimpleCustomizer();
	}

	public HACGCTopPanel(HACGCJModel model, boolean createLog) throws HACGCXguiException {
		_model = model;
		_model.setTopPanel(this);
		initialize(createLog);
	}

	public HACGCViewPanel getRightPanel() {
		return viewPanel;
	}

	public HACGCViewPanel getLeftPanel() {
		return leftviewPanel;
	}

	protected HACGCCustomizer getIPModel() {
		return _model.getCustomizer();
	}

	public HACGCJModel getModel() {
		return _model;
	}

	/**
	 * Shows only the first entry of the invalid-page list, and only when the customizer has GUI
	 * data; an empty list leaves the current page as it is.
	 */
	public void showInvalidPage() {
		if (_model.getCustomizer().getGuiData() != null) {
			StringVector pageAndErrorMessage = _model.getCustomizer().getGuiData().getInvalidPageAndErrorMessage();
			if (!pageAndErrorMessage.isEmpty()) {
				String firstPage = pageAndErrorMessage.getFirstString();
				viewPanel.showPage(firstPage);
			}
		}
	}

	public void showPage(String pagename) {
		if (viewPanel != null) {
			viewPanel.showPage(pagename);
		}
	}

	public HACGCBasePanel getPage(String pagename) {
		if (viewPanel == null)
			return null;
		return viewPanel.getPage(pagename);
	}

	/**
	 * Returns the empty string instead of null when there is no right view, as in simple mode.
	 */
	public String getCurrentPage() {
		String currentPageName = "";
		if (viewPanel != null) {
			currentPageName = viewPanel.getCurrentTabPage();
		}
		return currentPageName;
	}

	protected void initialize(boolean createLog) throws NullPointerException {

		this.setLayout(new BorderLayout());

		Dimension scrSize = SwingUtils.getScreenSize();
		int scrWidth = (int) scrSize.getWidth();
		int scrHeight = (int) scrSize.getHeight();

		int[] width = new int[4];
		int[] height = new int[4];

		// Using the shorter side as the base keeps the candidate heights within the screen on
		// portrait displays.
		if (scrHeight > scrWidth)
			scrHeight = scrWidth;

		// Choices (in pixels):
		height[0] = 40 * scrHeight / 100;
		// Width keeps the screen's aspect ratio; on 1920x1080, height[0] is 432 and width[0] is
		// 1920*432/1080 = 768, while height[3] is 756 and width[3] is 1344.
		width[0] = scrWidth * height[0] / scrHeight;

		height[1] = 50 * scrHeight / 100;
		width[1] = scrWidth * height[1] / scrHeight;

		height[2] = 60 * scrHeight / 100;
		width[2] = scrWidth * height[2] / scrHeight;

		height[3] = 70 * scrHeight / 100;
		width[3] = scrWidth * height[3] / scrHeight;

		// intializing the Left and RightView panels
		viewPanel = new HACGCViewPanel(getModel(), getIPModel().getGuiData());

		leftviewPanel = new HACGCViewPanel(getModel(), getIPModel().getGuiData().getLeftIpView());

		// add the IPSymbol to the left view panel only if it is visible
		if (getIPModel().getGuiData().isIpSymbolVisible()) {
			addIPSymbolToLeftViewPanel();
		}

		// add resources for component estimation
		addResourcesEstimationTab();

		double leftViewSizeFactor = 0.0f;
		double rightViewSizeFactor = 0.0f;
		// The left view's share is its preferred width over the combined preferred width; for
		// example, 300 and 900 give 0.25, and 600 and 600 give 0.5, which is clamped to 0.3.
		double test = leftviewPanel.getPreferredSize().getWidth() + viewPanel.getPreferredSize().getWidth();
		leftViewSizeFactor = leftviewPanel.getPreferredSize().getWidth() / test;

		// clamp the maximum amount of space the left view can take up
		if (leftViewSizeFactor > 0.3) {
			leftViewSizeFactor = 0.3;
		}
		rightViewSizeFactor = 1.0f - leftViewSizeFactor;

		// Calculate standard width and height:
		int stdWidth = 0, stdHeight = 0;

		int viewWidth = 0;
		int viewHeight = 0;

		Dimension ipSize = leftviewPanel.getPreferredSize();

		ipSize = viewPanel.getPreferredSize();

		int ipWidth = (int) ipSize.getWidth();
		int ipHeight = (int) ipSize.getHeight();

		// Picks the smallest candidate whose height and right-hand width (scaled by the right
		// factor) both exceed the right view's preferred size. If none fits, the loop ends on the
		// 70% candidate, because the view size is set before the check.
		for (int i = 0; i != 4; i++) {
			stdWidth = width[i];
			stdWidth = (int) (stdWidth * rightViewSizeFactor);
			stdHeight = height[i];

			viewWidth = width[i];
			viewHeight = height[i];

			if ((ipWidth < stdWidth) && (ipHeight < stdHeight)) {
				break;
			}

			test = stdWidth - ipWidth;
		}

		ipSize = leftviewPanel.getPreferredSize();

		// Set the width and height of the two panels:
		int modifedRightView = (int) (rightViewSizeFactor * viewWidth);

		// Both panels get the same height, and their widths split the chosen width by the two
		// factors, so with width 768 and factor 0.25 the split is 192 and 576.
		int modifiedLeftView = (int) (leftViewSizeFactor * viewWidth);

		// Initialize the viewContainers:
		viewPanel.setSize(new Dimension(modifedRightView, viewHeight));
		viewPanel.setPreferredSize(new Dimension(modifedRightView, viewHeight));

		leftviewPanel.setSize(new Dimension(modifiedLeftView, viewHeight));
		leftviewPanel.setPreferredSize(new Dimension(modifiedLeftView, viewHeight));

		JideSplitPane hSplitPane = null;

		ipSize = viewPanel.getSize();

		// A split pane is used only when the left view has at least one tab or navigator page;
		// otherwise the right view fills the centre alone, and the left view's computed size goes
		// unused.
		if (((leftviewPanel.getTabbedPane() != null) && (leftviewPanel.getTabbedPane().getTabCount() != 0))
				|| ((leftviewPanel.getNavigatorPanel() != null) && (leftviewPanel.getNavigatorPanel().getPageCount() != 0))) {
			ipSize = leftviewPanel.getSize();
			hSplitPane = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
			hSplitPane.setProportionalLayout(true);
			hSplitPane.addPane(leftviewPanel);
			hSplitPane.addPane(viewPanel);
		}

		if (hSplitPane != null) {
			// The single proportion is the left pane's share, so the split starts at the same
			// ratio used to size the panels.
			hSplitPane.setProportions(new double[] { leftViewSizeFactor });
			add(hSplitPane, BorderLayout.CENTER);
		} else {
			add(viewPanel, BorderLayout.CENTER);
		}

		setSize(viewWidth, viewHeight);
		setPreferredSize(new Dimension(viewWidth, viewHeight));

		// refresh tooltips
		getModel().triggerUpdateTooltip();

	}

	// add resources for component estimation
	protected void addResourcesEstimationTab() {
		if (!getIPModel().getGuiData().isNavigator()) {
			leftviewPanel.addResourcesEstimationTab();
		}
	}

	private void initializeSimpleCustomizer() throws NullPointerException {
		this.setLayout(new BorderLayout());

		Dimension scrSize = SwingUtils.getScreenSize();
		int scrWidth = (int) scrSize.getWidth();
		int scrHeight = (int) scrSize.getHeight();

		int[] width = new int[4];
		int[] height = new int[4];

		if (scrHeight > scrWidth) {
			scrHeight = scrWidth;
		}

		// Choices (in pixels):
		height[0] = 40 * scrHeight / 100;
		width[0] = scrWidth * height[0] / scrHeight;

		height[1] = 50 * scrHeight / 100;
		width[1] = scrWidth * height[1] / scrHeight;

		height[2] = 60 * scrHeight / 100;
		width[2] = scrWidth * height[2] / scrHeight;

		height[3] = 70 * scrHeight / 100;
		width[3] = scrWidth * height[3] / scrHeight;

		CustomizeCoreDialog dlg = null;
		if (_model.getParentDialog() instanceof CustomizeCoreDialog) {
			dlg = (CustomizeCoreDialog) _model.getParentDialog();
		}

		// tablePanel initializing
		StringVector paramValuePairs = new StringVector();
		// This step requires the parent dialog to be a CustomizeCoreDialog, because it reads the
		// parameters from that dialog's IP instance.
		dlg.getIPInstance().getConfigParams(paramValuePairs);

		tablePanel = new HACGCDefaultTablePanel(TransformUtils.vectorToPair(paramValuePairs));

		// Calculate standard width and height:
		int stdWidth = 0, stdHeight = 0;

		int viewWidth = 0;
		int viewHeight = 0;

		Dimension ipSize = tablePanel.getPreferredSize();
		int ipWidth = (int) ipSize.getWidth();
		int ipHeight = (int) ipSize.getHeight();

		// The table takes the full candidate width in the size check, whereas the full mode scales
		// it by the right factor.
		double rightViewSizeFactor = 1.0;
		for (int i = 0; i != 4; i++) {
			stdWidth = width[i];
			stdWidth = (int) (stdWidth * rightViewSizeFactor);
			stdHeight = height[i];

			viewWidth = width[i];
			viewHeight = height[i];

			if ((ipWidth < stdWidth) && (ipHeight < stdHeight)) {
				break;
			}
		}

		// Set the width and height of the table panel:
		int modifedRightView = (int) (rightViewSizeFactor * viewWidth);

		tablePanel.setSize(new Dimension(modifedRightView, viewHeight));
		tablePanel.setPreferredSize(new Dimension(modifedRightView, viewHeight));

		// left view - IP symbol
		JPanel leftPanel = new JPanel();
		m_ipSymbolView = new CoreSymbolView(_model.getSimpleCustomizer().getXciBom(), "");
		createLeftPanel(leftPanel);
		leftPanel.setBorder(SwingUtils.createEmptyBorder());

		// Unlike the full mode, the symbol side always gets a fixed 30% share.
		HSplitPane hSplitPane = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
		hSplitPane.setProportionalLayout(true);
		hSplitPane.addPane(leftPanel);
		hSplitPane.addPane(tablePanel);
		hSplitPane.setProportions(new double[] { 0.3 });

		add(hSplitPane, BorderLayout.CENTER);

		setSize(viewWidth, viewHeight);
		setPreferredSize(new Dimension(viewWidth, viewHeight));

		// refresh tooltips
		getModel().triggerUpdateTooltip();

	}

	/**
	 * Lays out a 2x2 grid with the netlist view at (0,0) taking all extra space, a vertical
	 * scrollbar at (1,0) and a horizontal scrollbar at (0,1). Both scrollbars are registered with
	 * the view.
	 */
	private void createLeftPanel(JPanel panel) {
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		panel.setLayout(gb);
		addWithConstraints(panel, m_ipSymbolView.getNLViewComponent().getNLView(), gb, c, GridBagConstraints.BOTH, 1.0d,
				1.0d, 0, 0);

		// scrollbars attached to the symbol view
		JScrollBar vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255) {
			@Override
			public String getName() {
				return "_vscrollBar";
			}
		};

		JScrollBar hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255) {
			@Override
			public String getName() {
				return "_hscrollBar";
			}
		};

		addWithConstraints(panel, vsb, gb, c, GridBagConstraints.VERTICAL, 0.0d, 1.0d, 1, 0);
		m_ipSymbolView.getNLViewComponent().getNLView().addAdjustable(vsb);

		addWithConstraints(panel, hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 1);
		m_ipSymbolView.getNLViewComponent().getNLView().addAdjustable(hsb);

		m_ipSymbolView.getNLViewComponent().registerScrollbarUpdate(vsb, hsb, null);
	}

	/**
	 * One constraints object is reused for every child, which works because
	 * GridBagLayout.setConstraints stores a copy, and every call sets the same five fields.
	 */
	private void addWithConstraints(JPanel container, Component comp, GridBagLayout gb, GridBagConstraints c, int fill,
			double wx, double wy, int x, int y) {
		c.fill = fill;
		c.weightx = wx;
		c.weighty = wy;
		c.gridx = x;
		c.gridy = y;
		gb.setConstraints(comp, c);
		container.add(comp);
	}

	protected void addIPSymbolToLeftViewPanel() {
		// Registering the symbol as a model listener and then calling update at once means it
		// shows the current state now and follows later model changes.
		_ipsymbol = new HACGCIPSymbol(getModel());
		getModel().addListener(_ipsymbol);
		_ipsymbol.update(getModel());

		if (leftviewPanel.getTabbedPane() != null) {
			if (leftviewPanel.getTabbedPane().getTabCount() == 0) {
				// The tabbed pane is added to the container only when it has no tabs yet, so a
				// left view without pages still gains a place for the symbol.
				leftviewPanel.getContainer().add(leftviewPanel.getTabbedPane(), "span, growx, growy");
			}
			// Inserting at index 0 makes the IP symbol the first tab, ahead of any pages defined
			// in the GUI data.
			leftviewPanel.getTabbedPane().insertTab("IP Symbol", // title
					null, // icon
					_ipsymbol, // component
					PAResourceEtoH.HACGCTopPanel_IP_SYMBOL.toString(), // tooltip text
					0);// index

			// With side tab placement the tab gets a custom tab component; it is rebuilt with true
			// below when the symbol tab ends up selected.
			if (leftviewPanel.getGuiComponent().getParentGuiData(true).isTabPlacementLeft()
					|| leftviewPanel.getGuiComponent().getParentGuiData(true).isTabPlacementRight()) {
				leftviewPanel.getTabbedPane().setTabComponentAt(0,
						leftviewPanel.createTabComponent(leftviewPanel.getTabbedPane(), false, "IP Symbol", 0));
			}

			if (getIPModel().getGuiData().getLeftIpView().getDefaultPagetoDisplay() != null) {
				leftviewPanel.showPage(getIPModel().getGuiData().getLeftIpView().getDefaultPagetoDisplay().getName());
			} else {
				// Without a configured default page, the symbol tab is selected.
				leftviewPanel.getTabbedPane().setSelectedIndex(0);
				if (leftviewPanel.getGuiComponent().getParentGuiData(true).isTabPlacementLeft()
						|| leftviewPanel.getGuiComponent().getParentGuiData(true).isTabPlacementRight()) {
					leftviewPanel.getTabbedPane().setTabComponentAt(0,
							leftviewPanel.createTabComponent(leftviewPanel.getTabbedPane(), true, "IP Symbol", 0));
				}
			}
		} else if (leftviewPanel.getNavigatorPanel() != null) {

			if (leftviewPanel.getNavigatorPanel().getPageCount() == 0) {
				leftviewPanel.getContainer().add(leftviewPanel.getNavigatorPanel(), "span, growx, growy");
			}
			// In navigator mode the symbol is wrapped in a scroll pane and added as the first
			// page.
			leftviewPanel.getNavigatorPanel().addPage("IP Symbol", new JScrollPane(_ipsymbol), 0);
			if (getIPModel().getGuiData().getLeftIpView().getDefaultPagetoDisplay() != null) {
				leftviewPanel.showPage(getIPModel().getGuiData().getLeftIpView().getDefaultPagetoDisplay().getName());
			} else {
				leftviewPanel.getNavigatorPanel().selectPage("");
			}
		}
	}

	/**
	 * Sets whether the IP symbol hides disabled pins.
	 *
	 * @param value true to hide disabled pins
	 */
	public void setHidingDisabledPins(boolean value) {
		if (_ipsymbol != null) {
			_ipsymbol.setHidingDisabledPins(value);
		}
	}

	/**
	 * Does nothing in simple mode. Otherwise it stores the new view type, runs the customizer's
	 * view-switch evaluation and then resets the right view to its first page.
	 */
	public void setMode(HACGCGuiData.HACGCIpViewType value) {
		if (viewPanel != null) {
			getIPModel().getGuiData().setViewType(value);
			getIPModel().evalViewSwitchFunction();
			viewPanel.resetFirstPage();
		}
	}

	public interface CloseListener {
		public void close(boolean isOk, boolean isCancel);
	}

	public void addCloseListener(CloseListener listener) {
		if (listener != null)
			closeListeners.add(listener);
	}

	public void removeCloseListener(CloseListener listener) {
		if (listener != null)
			closeListeners.remove(listener);
	}

	/**
	 * Listeners are called in the order they were added, before the left view's cleanup runs.
	 */
	public void closePanel(boolean isOk, boolean isCancel) {
		for (CloseListener listener : closeListeners) {
			listener.close(isOk, isCancel);
		}
		if (leftviewPanel != null) {
			leftviewPanel.cleanup();
		}
	}

}
