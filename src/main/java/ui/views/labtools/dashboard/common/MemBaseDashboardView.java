/*
 * Builds an internal frame that shows one memory hardware object as a dashboard. The constructor
 * lets the subclass prepare the object, then puts a hidden stale banner above the dashboard holder
 * inside a layered pane, adds an optional toolbar on top and subscribes to the shared Tcl event
 * broker. Subclasses supply the holder, extra toolbar buttons and banner content through abstract
 * hooks that the constructor calls, so those hooks run before any subclass field initializers.
 * Zoom requests go to the active chart of the holder's calibration margins panel, and cleanup
 * unregisters from the broker and tears down the holder.
 */
package ui.views.labtools.dashboard.common;

import com.jidesoft.dashboard.GadgetListener;
import com.jidesoft.dashboard.GadgetManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import ui.data.common.ThinWrapper;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.StaleBanner;
import ui.views.View;

public abstract class MemBaseDashboardView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener, ZoomSupport {

	/**
	 * Static, so every instance reads the suffix passed to the most recently constructed view; the
	 * expand/collapse buttons use it for their shortcuts.
	 */
	protected static String SHORTCUT_SUFFIX;

	protected ProjectTab m_projectTab;
	protected ThinWrapper m_hwObj;
	protected MemDashboardHolder m_dashboardHolder;
	protected GadgetListener m_gadgetListener;

	protected JLayeredPane  m_layeredPane;
	protected HToggleButton m_autoRefreshBtn;
	protected StaleBanner m_staleBanner;

	/**
	 * The suffix and m_hwObj are stored first because createToolbar and the setupHardwareObject
	 * hook read them later in this constructor.
	 */
	public MemBaseDashboardView(View view, ProjectTab projectTab, ThinWrapper hwObject, String suffix) {
		super(view, projectTab);

		SHORTCUT_SUFFIX = suffix;
		m_projectTab = projectTab;
		m_hwObj = hwObject;

		setTitle(view.getName() + " - " + hwObject.toString());

		setupHardwareObject();

		m_layeredPane = new JLayeredPane();
		m_layeredPane.setLayout(new BorderLayout());

		JPanel northPanel = new JPanel(new BorderLayout());
		// Must come before the add below, since this call is what assigns m_staleBanner; the
		// banner stays hidden unless showStale returns true.
		createStaleContent();
		northPanel.add(m_staleBanner, BorderLayout.NORTH);
		m_layeredPane.add(northPanel,BorderLayout.NORTH);
		// createFrame assigns m_dashboardHolder, which the zoom methods, updateDashboardHolder and
		// cleanup depend on.
		m_layeredPane.add(createFrame(), BorderLayout.CENTER);

		HToolBar bar = createToolbar();
		// A subclass may return null from createToolbar, in which case the frame gets no toolbar.
		if (bar != null) {
			final String orientation = BorderLayout.NORTH;
			bar.setOrientation(JToolBar.HORIZONTAL);
			updateToolbar();
			add(bar, orientation);
		}

		add(m_layeredPane, BorderLayout.CENTER);
		installTclEventListeners();
	}

	protected void createStaleContent() {
		m_staleBanner = new StaleBanner(false);

		m_staleBanner.setVisible(false);
		updateStale(showStale());
	}

	/**
	 * Fills the banner through setStaleContent only when showing it, so hiding never touches its
	 * content; does nothing while the banner does not exist yet.
	 */
	public void updateStale(boolean bShow) {
		if (m_staleBanner != null) {
			if (bShow) {
				setStaleContent();
			}
			m_staleBanner.setVisible(bShow);
		}
	}

	protected Component createFrame() {
		JPanel panel = new JPanel(new BorderLayout());
		m_dashboardHolder = createDashboardHolder();
		panel.add(m_dashboardHolder,  BorderLayout.CENTER);
		return panel;
	}

	protected void createExpandCollapseButtons() {
		m_toolBar.addSeparator();
		m_toolBar.createCollapseAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
		m_toolBar.createExpandAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
	}

	/**
	 * Uses the inherited m_viewType and m_baseTab; the subclass's additionalToolbar runs after the
	 * separator and the expand/collapse buttons are added.
	 */
	protected HToolBar createToolbar() {
		m_toolBar = new HToolBar(m_viewType, this, m_baseTab);

		createExpandCollapseButtons();
		additionalToolbar();

		updateToolbar();
		return m_toolBar;
	}
	@Override
	public void updateToolbar() {
		updateAdditionalToolbar();
		m_toolBar.updateToolbar();
	}

	protected abstract void setupHardwareObject();

	/**
	 * Both registrations are removed in cleanup through removeAllListeners.
	 */
	protected void installTclEventListeners() {
		HTclEventBroker aBroker = HTclEventBroker.sharedInstance();
		aBroker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
		aBroker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);
	}

	protected abstract MemDashboardHolder createDashboardHolder();
	protected abstract void additionalToolbar();
	protected abstract void updateAdditionalToolbar();
	protected abstract void setStaleContent();
	protected abstract boolean showStale();

	public ThinWrapper getMemObjet() {
		return m_hwObj;
	}

	@Override
	public void handleEvent(HEvent event) {
		// Type 7 refreshes the toolbar before repainting, types 80 and 81 only repaint, and every
		// other type is ignored.
		int aType = event.getType();
		switch (aType) {
			case 7:
				updateToolbar();
				repaint();
				break;
			case 80:
			case 81:
				repaint();
				break;
		}
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType)event.getType();
		switch (eventType) {

			// When the hardware server closes, every child of the holder is removed and the
			// dashboard is left empty; other Tcl event types are ignored here.
			case HW_SERVER_CLOSE:
				if (m_dashboardHolder != null) m_dashboardHolder.removeAll();
				break;
		}
	}

	/**
	 * Returns quietly when the holder or its gadget manager is missing; otherwise detaches the
	 * gadget listener and removes the dashboard registered under the holder's key.
	 */
	protected void dashboardCleanup() {
		if (m_dashboardHolder == null) return;
		GadgetManager gadgetManager = m_dashboardHolder.getGadgetManager();
		if (gadgetManager == null) return;
		gadgetManager.removeGadgetListener(m_gadgetListener);
		gadgetManager.removeDashboard(m_dashboardHolder.getKey());
	}

	@Override
	public void cleanup() {
		// Unregistering first keeps broker events from reaching a view that is being torn down.
		// dashboardCleanup has to run before m_dashboardHolder is set to null, because it returns
		// early on a null holder.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_projectTab = null;
		m_hwObj = null;
		m_gadgetListener = null;
		dashboardCleanup();
		if (m_dashboardHolder != null) {
			m_dashboardHolder.cleanup();
			m_dashboardHolder = null;
		}
		super.cleanup();
		removeAll();
	}
	public void updateDashboardHolder() {
		if (m_dashboardHolder != null) {
			m_dashboardHolder.updatePanels();
		}
	}
	@Override
	public boolean canZoomIn() {
		return canZoom();
	}

	@Override
	public boolean canZoomOut() {
		return canZoom();
	}

	@Override
	public boolean canZoom() {
		if (m_dashboardHolder != null  && m_dashboardHolder.m_calibrationMarginsPanel != null) {
			return !m_dashboardHolder.m_calibrationMarginsPanel.isShowingTable();
		}
		return false;
	}

	@Override
	public void zoomIn() {
		// Each zoom action checks the holder, its margins panel and the active chart in turn, and
		// does nothing if any of them is missing.
		if (m_dashboardHolder != null  && m_dashboardHolder.m_calibrationMarginsPanel != null
			&& m_dashboardHolder.m_calibrationMarginsPanel.getActiveChart() != null) {
			m_dashboardHolder.m_calibrationMarginsPanel.getActiveChart().zoomIn();
		}

	}

	@Override
	public void zoomOut() {
		if (m_dashboardHolder != null  && m_dashboardHolder.m_calibrationMarginsPanel != null
			&& m_dashboardHolder.m_calibrationMarginsPanel.getActiveChart() != null) {
			m_dashboardHolder.m_calibrationMarginsPanel.getActiveChart().zoomOut();
		}
	}

	@Override
	public void zoomFit() {
		if (m_dashboardHolder != null  && m_dashboardHolder.m_calibrationMarginsPanel != null
			&& m_dashboardHolder.m_calibrationMarginsPanel.getActiveChart() != null) {
			m_dashboardHolder.m_calibrationMarginsPanel.getActiveChart().zoomFit();
		}
	}

	@Override
	public void zoomArea() {
		// Area zoom is accepted but has no effect.
		return;
	}
}
