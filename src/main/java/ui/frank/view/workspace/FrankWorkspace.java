/*
 * Manages a tabbed workspace of document views. It caps how many tabs are open using a user
 * preference and closes the least recently activated tab first. It also passes pan, zoom, fit and
 * area-select commands on to the view that can handle them. m_tabOrder holds workspace names in
 * activation order: viewActivated moves a name to the end, viewClosed drops it, and addView and
 * updateTabCount close tabs from the front. Each activation, deactivation or close also refreshes
 * the tab groups and retitles the active main window. Report views get their own tab titles,
 * floating-window titles and float rules.
 */
package ui.frank.view.workspace;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.frank.report.build.aie.helper.AieView;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.PanSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.views.FrameControlsPanel;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.texteditor.ICodeView;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.WorkspaceControlsPanel;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FrankWorkspace extends ProjectWorkspace implements PanSupport {

    // Workspace names from getWorkspaceName, oldest activation first. viewActivated removes a name
    // before appending it, so each name appears at most once. Index 0 is the next tab to close
    // when the limit is reached.
    private List<String> m_tabOrder = new ArrayList<String>();

    public FrankWorkspace(ProjectTab projTab) {
        super(projTab);
    }

    @Override
    protected void customizeDocumentPaneTabs(JideTabbedPane tabbedPane) {
        super.customizeDocumentPaneTabs(tabbedPane);

        tabbedPane.setShowIconsOnTab(true);
        tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
    }

    @Override
    public HInternalFrame activateView(HInternalFrame hframe, boolean requestFocus) {
        if (hframe == null) {
            return hframe;
        }
        // When the global Frank workspace is a different instance, that workspace first activates
        // this one as its own view. The frame is then activated here. A null frame returns null
        // before any of this happens.
        if (!FrankUtils.getFrankWorkspace().equals(this)) {
            FrankUtils.getFrankWorkspace().activateView(this);
        }

        return super.activateView(hframe, requestFocus);
    }

    @Override
    public void addView(
            HInternalFrame hframe,
            BaseWorkspace.TabGroup newGroup,
            boolean readd,
            boolean isActive,
            boolean requestFocus) {

        int maxTabCount = FrankUserPreferenceUtils.getMaxTabCount();
        // A tab is closed only when the document count equals the limit exactly. Example: with a
        // limit of 5 and 5 documents open, the oldest name in m_tabOrder is closed, leaving 4, so
        // the new view brings the count back to 5. A limit of zero or less means no cap. If the
        // count is already above the limit, nothing is closed here.
        if (maxTabCount > 0 && (maxTabCount == m_documentPane.getDocumentCount())) {
            if (m_tabOrder.size() > 0) {
                closeView();
            }
        }
        super.addView(hframe, newGroup, readd, isActive, requestFocus);
    }

    public void addReportHolderWorkspace(IFrankReportHolder reportHolder) {
        addReportHolderWorkspace(reportHolder, true);
    }

    public void addReportHolderWorkspace(IFrankReportHolder reportHolder, boolean reloadLayout) {
        // A report holder gets a new workspace only when the lookup finds none, so repeated calls
        // reuse the existing one. The new workspace is added to the global Frank workspace, not
        // necessarily to this instance. The layout is reloaded from disk only after the view has
        // been added.
        FrankReportHolderWorkspace ws = FrankUtils.getReportHolderWorkspace(reportHolder);
        if (ws == null) {
            ws = new FrankReportHolderWorkspace((FrankTab) FrankUtils.getFrankWorkspace().getBaseTab(), reportHolder);
            FrankUtils.getFrankWorkspace().addView(ws);
            if (reloadLayout) {
                ws.reloadLayoutFromDisk();
            }
        }
    }

    // Closes the least recently activated view
    private void closeView() {
        // This method does not change m_tabOrder; viewClosed removes the name. If the pane has no
        // document under the front name, nothing is closed and the name stays at the front.
        DocumentComponent documentComp = m_documentPane.getDocument(m_tabOrder.get(0));
        if (documentComp != null) {
            closeView((HInternalFrame) documentComp.getComponent());
        }
    }

    @Override
    protected WorkspaceControlsPanel createWorkspaceControls() {

        return new FrankWorkspaceControlsPanel(this) {
            @Override
            public Dimension getPreferredSize() {

                // The height adds the TDI group's tab-area bottom inset, or 0 when the group or
                // its insets are null, plus FrameControlsPanel.HEIGHT_ADJ. Example: a preferred
                // height of 20 with an inset of 3 gives 23 plus the adjustment. The width is left
                // unchanged.
                Dimension size = super.getPreferredSize();
                int bottom = 0;
                TdiGroup tdiGroup = FrankWorkspace.this.getTdiGroup();
                if (tdiGroup != null && tdiGroup.getTabAreaInsets() != null) {
                    bottom = tdiGroup.getTabAreaInsets().bottom;
                }
                int height = size.height + bottom + FrameControlsPanel.HEIGHT_ADJ;
                return new Dimension(size.width, height);
            }
            ;
        };
    }

    @Override
    protected String createDocumentTitle(HInternalFrame hframe) {

        // Workspace views and code views keep the base title. Report views use their report's tab
        // title, and any other view uses its view type's tab title. Both of those last two pass
        // through uniquifyDocumentTitle.
        if (hframe.getViewType().equals(PAViews.WORKSPACE) || isCodeView(hframe)) {
            return super.createDocumentTitle(hframe);
        } else if (hframe instanceof IFrankReportView) {
            IFrankReportView view = (IFrankReportView) hframe;
            return uniquifyDocumentTitle(view.getReport().getTabTitle());
        }
        return uniquifyDocumentTitle(hframe.getViewType().getTabTitle());
    }

    @Override
    protected HDockableFrame createFloatingFrame(HInternalFrame hframe, DocumentComponent dc, HResource resource,
            Rectangle bounds) {
        HDockableFrame dockableFrame = super.createFloatingFrame(hframe, dc, resource, bounds);
        if (!(hframe instanceof IFrankReportView)) {
            return dockableFrame;
        }
        // Views that are not reports, and reports with a null report, keep the title set by the
        // base class. Otherwise the title is the report's main window title followed directly by
        // the full product name; no separator is added here.
        FrankReport report = ((IFrankReportView) hframe).getReport();
        if (report == null) {
            return dockableFrame;
        }
        String title = report.getMainWindowTitle() + HSystem.getFullProductName();
        dockableFrame.setTabTitle(title);
        return dockableFrame;
    }

    @Override
    public HDockableFrame floatFrame(HInternalFrame hframe, Rectangle rect) {
        // A report view that is not floatable shows an info message and returns null, and no frame
        // is created. In every other case the rect argument is ignored and the frame's saved
        // floating rectangle is used instead.
        if ((hframe instanceof FrankReportView) && (!hframe.isFloatable())) {
            FrankReportView view = (FrankReportView) hframe;
            String msg = view.getCaption(true) + " can't be floated";
            FrankUtils.showInfoMessage(msg, view.getCaption(true));
            return null;
        }
        return super.floatFrame(hframe, hframe.getSavedFloatingWindowRect());
    }

    @Override
    public HInternalFrame getActiveView(boolean includeFloating) {

        return super.getActiveView(includeFloating);
    }

    @Override
    public void toggleMaximizeWorkspace() {

        super.toggleMaximizeWorkspace();

        // This runs later on the event thread, after the base toggle has finished. It reads the
        // new maximized state and hides the flow navigator and code area when maximized, or shows
        // them again when restored.
        SwingUtilities.invokeLater(() -> {
            if (isMaximized()) {
                getProjectTab().getMainWindow().setFlowNavigatorVisible(false);
                FrankUtils.showCodeArea(false);
            } else {
                getProjectTab().getMainWindow().setFlowNavigatorVisible(true);
                FrankUtils.showCodeArea(true);
            }
            revalidate();
            repaint();
        });
    }

    public void updateTabCount() {
        // A max of zero or less means no limit, as in addView, so nothing is closed.
        int maxTabCount = FrankUserPreferenceUtils.getMaxTabCount();
        // Example: with a limit of 3 and 5 tracked names, extra is 2, so the two oldest views are
        // closed one at a time from the front of m_tabOrder.
        if (maxTabCount > 0 && maxTabCount < m_tabOrder.size()) {
            int extra = m_tabOrder.size() - maxTabCount;
            for (int i = 0; i < extra; i++) {
                closeView();
            }

        }

    }

    @Override
    public void viewActivated(HInternalFrame hframe) {
        super.viewActivated(hframe);
        // This moves the name to the end of the order. Example: an order of [A, B, C] becomes [B,
        // C, A] when A is activated. A name seen for the first time is simply appended.
        if (m_tabOrder.contains(getName(hframe)))
            m_tabOrder.remove(getName(hframe));
        m_tabOrder.add(getName(hframe));

        FrankUtils.windowSelectionChanged(hframe);
        FrankUtils.setTabGroups(m_documentPane);
        if (FrankUtils.getActiveMainWindow() != null)
            FrankUtils.getActiveMainWindow().retitle(FrankUtils.getActiveMainWindow());
        // Activating a report holder workspace refreshes the toolbar's layout combo box so it
        // matches that workspace.
        if (hframe instanceof FrankReportHolderWorkspace) {
            getMainWindow().getToolbarMgr().updateLayoutComboBox();
        }
    }

    private String getName(HInternalFrame hframe) {
        return hframe.getWorkspaceName();
    }

    @Override
    protected void viewClosing(HInternalFrame hframe) {
        super.viewClosing(hframe);
    }

    @Override
    protected void viewClosed(HInternalFrame hframe) {
        super.viewClosed(hframe);
        // Removing a name that is not in the list leaves it unchanged, so views that were never
        // activated close without error.
        m_tabOrder.remove(getName(hframe));
        FrankUtils.setTabGroups(m_documentPane);
        if (FrankUtils.getActiveMainWindow() != null)
            FrankUtils.getActiveMainWindow().retitle(FrankUtils.getActiveMainWindow());
    }

    @Override
    protected void viewDeactivated(HInternalFrame hframe) {
        super.viewDeactivated(hframe);
        FrankUtils.setTabGroups(m_documentPane);
        if (FrankUtils.getActiveMainWindow() != null)
            FrankUtils.getActiveMainWindow().retitle(FrankUtils.getActiveMainWindow());
    }

    @Override
    public boolean canPan() {
        // Only a report holder workspace's inner active view can pan. Any other active view, or
        // none, gives false here and makes panLeft and panRight do nothing.
        PanSupport panSupport = getActivePanSupportView(getActiveView());
        return (panSupport != null) ? panSupport.canPan() : false;

    }

    @Override
    public boolean canPanLeft() {
        PanSupport panSupport = getActivePanSupportView(getActiveView());
        return (panSupport != null) ? panSupport.canPanLeft() : false;
    }

    @Override
    public boolean canPanRight() {
        PanSupport panSupport = getActivePanSupportView(getActiveView());
        return (panSupport != null) ? panSupport.canPanRight() : false;
    }

    // Vertical panning is never offered, so canPanUp and canPanDown always return false and panUp
    // and panDown are empty.
    @Override
    public boolean canPanUp() {
        return false;
    }

    @Override
    public boolean canPanDown() {
        return false;
    }

    @Override
    public void panLeft() {
        PanSupport panSupport = getActivePanSupportView(getActiveView());
        if (panSupport != null) {
            panSupport.panLeft();
        }
    }

    @Override
    public void panRight() {
        PanSupport panSupport = getActivePanSupportView(getActiveView());
        if (panSupport != null) {
            panSupport.panRight();
        }
    }

    @Override
    public void panUp() {}

    @Override
    public void panDown() {}

    // The same controls as the base panel, but with the maximize and float buttons hidden.
    private class FrankWorkspaceControlsPanel extends WorkspaceControlsPanel {

        private FrankWorkspaceControlsPanel(FrankWorkspace workspace) {
            super(workspace, true);

            getMaximizeButton().setVisible(false);
            getFloatButton().setVisible(false);
        }
    }

    // For a report holder, returns its inner active view only if that view implements ZoomSupport,
    // with no further fallback. For an AieView, returns the view's graph zoom support. Otherwise
    // returns null, and the zoom methods then fall back to the base class.
    private ZoomSupport getActiveZoomSupportView(HInternalFrame hframe) {
        AieView aieView = null;
        if (hframe instanceof FrankReportHolderWorkspace) {
            HInternalFrame activeView = ((FrankReportHolderWorkspace) hframe).getActiveView();
            if (activeView instanceof ZoomSupport) {
                return (ZoomSupport) activeView;
            }
        } else if (hframe instanceof AieView) {
            aieView = (AieView) hframe;
        }

        if (aieView != null) {
            return aieView.getGraphZoomSupport();
        }
        return null;
    }

    // For a report holder, returns its inner active view when that view supports area selection.
    // For an AieView, returns the view itself only if it implements SelectAreaSupport. Otherwise
    // returns null.
    private SelectAreaSupport getActiveSelectAreaSupportView(HInternalFrame hframe) {
        AieView aieView = null;
        if (hframe instanceof FrankReportHolderWorkspace) {
            HInternalFrame activeView = ((FrankReportHolderWorkspace) hframe).getActiveView();
            if (activeView instanceof SelectAreaSupport) {
                return (SelectAreaSupport) activeView;
            }
        } else if (hframe instanceof AieView) {
            aieView = (AieView) hframe;
        }

        if (aieView instanceof SelectAreaSupport) {
            return aieView;
        }
        return null;
    }

    // Unlike the other lookups, an AieView is not considered here; only a report holder's inner
    // active view can provide panning.
    private PanSupport getActivePanSupportView(HInternalFrame hframe) {
        if (hframe instanceof FrankReportHolderWorkspace) {
            HInternalFrame activeView = ((FrankReportHolderWorkspace) hframe).getActiveView();
            if (activeView instanceof PanSupport) {
                return (PanSupport) activeView;
            }
        }
        return null;
    }

    // Same lookup as for area selection: a report holder's supporting inner view, or the AieView
    // itself if it implements FitSelectionSupport.
    private FitSelectionSupport getActiveFitSelectionSupportView(HInternalFrame hframe) {
        AieView aieView = null;
        if (hframe instanceof FrankReportHolderWorkspace) {
            HInternalFrame activeView = ((FrankReportHolderWorkspace) hframe).getActiveView();
            if (activeView instanceof FitSelectionSupport) {
                return (FitSelectionSupport) activeView;
            }
        } else if (hframe instanceof AieView) {
            aieView = (AieView) hframe;
        }

        if (aieView instanceof FitSelectionSupport) {
            return aieView;
        }
        return null;
    }

    // Same lookup pattern, resolving FitHighlightSupport from a report holder's inner view or from
    // an AieView.
    private FitHighlightSupport getActiveFitHighlightSupportView(HInternalFrame hframe) {
        AieView aieView = null;
        if (hframe instanceof FrankReportHolderWorkspace) {
            HInternalFrame activeView = ((FrankReportHolderWorkspace) hframe).getActiveView();
            if (activeView instanceof FitHighlightSupport) {
                return (FitHighlightSupport) activeView;
            }
        } else if (hframe instanceof AieView) {
            aieView = (AieView) hframe;
        }

        if (aieView instanceof FitHighlightSupport) {
            return aieView;
        }
        return null;
    }

    @Override
    public boolean canFitHighlight(HInternalFrame hframe) {
        FitHighlightSupport container = getActiveFitHighlightSupportView(hframe);
        if (container != null) {
            return container.canFitHighlight();
        }
        return super.canFitHighlight(hframe);
    }

    @Override
    public void fitHighlight(HInternalFrame hframe) {
        // The base fitHighlight also runs after the delegated call, even when a container was
        // found. The zoom methods below call only one of the two.
        FitHighlightSupport container = getActiveFitHighlightSupportView(hframe);
        if (container != null) {
            container.fitHighlight();
        }
        super.fitHighlight(hframe);
    }

    @Override
    public boolean canFitSelection(HInternalFrame hframe) {
        FitSelectionSupport container = getActiveFitSelectionSupportView(hframe);
        if (container != null) {
            return container.canFitSelection();
        }
        return super.canFitSelection(hframe);
    }

    @Override
    public void fitSelection(HInternalFrame hframe) {
        // As with fitHighlight, the container and the base class both act on the frame.
        FitSelectionSupport container = getActiveFitSelectionSupportView(hframe);
        if (container != null) {
            container.fitSelection();
        }
        super.fitSelection(hframe);
    }

    @Override
    public boolean canSelectArea(HInternalFrame hframe) {
        // Returns true as soon as a supporting view exists, without asking that view anything.
        SelectAreaSupport container = getActiveSelectAreaSupportView(hframe);
        if (container != null) {
            return true;
        }
        return super.canSelectArea(hframe);
    }

    @Override
    public boolean canZoom() {
        // Without a frame argument, the check uses the active view. The base check applies only
        // when there is no active view.
        HInternalFrame activeView = getActiveView();
        if (activeView != null) {
            return canZoom(activeView);
        }
        return super.canZoom();
    }

    @Override
    public boolean canZoom(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            return container.canZoom();
        }
        return super.canZoom(hframe);
    }

    @Override
    public boolean canZoomArea(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            // The delegated check is the container's general canZoom; no separate area-zoom check
            // is made.
            return container.canZoom();
        }
        return super.canZoomArea(hframe);
    }

    @Override
    public boolean canZoomIn(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            return container.canZoomIn();
        }
        return super.canZoomIn(hframe);
    }

    @Override
    public boolean canZoomOut(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            return container.canZoomOut();
        }
        return super.canZoomOut(hframe);
    }

    @Override
    public void zoomIn(HInternalFrame hframe) {
        // Only one of the two runs: the container when one is found, otherwise the base class.
        // zoomOut, zoomFit and zoomArea follow the same rule.
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            container.zoomIn();
        } else {
            super.zoomIn(hframe);
        }
    }

    @Override
    public void zoomOut(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            container.zoomOut();
        } else {
            super.zoomOut(hframe);
        }
    }

    @Override
    public void zoomFit(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            container.zoomFit();
        } else {
            super.zoomFit(hframe);
        }
    }

    @Override
    public void zoomArea(HInternalFrame hframe) {
        ZoomSupport container = getActiveZoomSupportView(hframe);
        if (container != null) {
            container.zoomArea();
        } else {
            super.zoomArea(hframe);
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    @Override
    public ArrayList<ICodeView> getAllCodeViews() {
        ArrayList<ICodeView> codeViews = new ArrayList<ICodeView>();
        // Flattens the code views. A report holder workspace adds the code views it holds, but is
        // not added itself even if it implements ICodeView. Any other view is added when it
        // implements ICodeView.
        for (HInternalFrame hframe : getAllViews()) {
            if (hframe instanceof FrankReportHolderWorkspace) {
                for (ICodeView internalFrame : ((FrankReportHolderWorkspace) hframe).getAllCodeViews()) {
                    codeViews.add(internalFrame);
                }
            } else {
                if (hframe instanceof ICodeView) {
                    codeViews.add((ICodeView) hframe);
                }
            }
        }
        return codeViews;
    }
}
