/*
 * Builds a Swing panel from a customizer GUI element and keeps it in step with the model. The
 * constructor sets up either a navigator panel or a tabbed pane, turns the element's children into
 * row and cell component lists through a control factory, and registers itself as a model
 * listener. Each update decides whether the page must be rebuilt, switches between tabbed,
 * navigator and wizard presentation, and applies visibility and enablement; on a rebuild it lays
 * every visible control into a MigLayout whose fixed column widths come from preferred sizes.
 * Child elements flagged as pages are added through addPage as tabs, navigator entries or wizard
 * pages, each in a scroll pane whose scroll position is saved and restored across rebuilds. Two
 * static flags, shared by all instances, can block every update and mark that an update is
 * running.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoundedRangeModel;
import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCGuiGroup;
import ui.customizerjni.HACGCGuiIndent;
import ui.customizerjni.HACGCGuiPage;
import ui.customizerjni.HACGCGuiPanel;
import ui.customizerjni.HACGCGuiRow;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HSTVectorHACGCGuiCommonPtr;
import ui.customizerjni.HSTVectorHACGCGuiCommonPtrItr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.dlg.core.CustomizeCoreDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.svg.HSVGCanvas;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * The constructor registers each instance with the model through addListener, so the model can
 * drive update on it.
 */
public class HACGCBasePanel extends JPanel implements HACGCJModel.HACGCJCustomizerListener {

    /**
     * Model that supplies the customizer, its GUI data and the parent dialog; it is also passed on
     * to the control factory and to child pages.
     */
    protected HACGCJModel _model;
    private JScrollPane scrollPaneForViewPanel;
    private HACGCGuiCommon _guiComponent;
    /**
     * Position of this panel among its parent's pages. It stays -1 until the parent's addPage
     * assigns it from its own _pagecounter. The show, hide, enable and disable helpers do nothing
     * while it is -1.
     */
    private int _pageindex = -1;
    /**
     * Counts the pages handed out by addPage. It is used both as the next page index and as the
     * tab insertion position.
     */
    private int _pagecounter = 0;
    /**
     * Names of the last selected wizard page, tab and navigator page. resetFirstPage tries to
     * reselect them after a rebuild before it falls back to the first page.
     */
    protected String _wizCurrPage;
    protected String _tabCurrPage;
    protected String m_navigatorCurrPage;
    /**
     * Default MigLayout constraints for view panels: hidemode 3 removes invisible components from
     * the layout, and insets 0 drops the border gap. A top-level view overwrites this with "fillx"
     * in addComponents2Panel.
     */
    protected String _panelFillConstraints = "hidemode 3,fillx,insets 0";
    private JideTabbedPane _parenttabbedpane = null;
    private HACGCNavigatorPanel m_parentNavigatorPanel = null;
    protected HACGCTabbedPane _tabbedPane = null;
    private HACGCNavigatorPanel m_navigatorPanel = null;
    private JScrollPane _parentScrollPane = null;
    /**
     * Last saved scroll ranges of the page's scroll pane. Index 0 holds the horizontal range and
     * index 1 the vertical range. They are filled by the scroll listeners in addPage and read back
     * by resetPageScrollBar.
     */
    private BoundedRangeModel[] _pageScrollValues = new BoundedRangeModel[2];
    private WizardDialog _wizard = null;
    private WizardDialog _parentwizard = null;   //parent wizard object
    private customWizardPage _absWizPage = null;  //wizard page wrapping this panel
    protected boolean _wizMode = false;
    /**
     * Row lists built once in initialize, or appended by addContentThroughCustomGui.
     * addComponents2Panel walks them on every rebuild.
     */
    protected HACGCGuiPanelComponents _vComps = new HACGCGuiPanelComponents();
    /**
     * Largest preferred width and height seen so far; the setters only ever raise them.
     */
    protected int _prefWidth = 0;
    protected int _prefHeight = 0;
    /**
     * Panel that receives the MigLayout grid, plus the tabbed pane, navigator or wizard parts. It
     * is added to this BorderLayout panel at the end of a rebuild.
     */
    HPanel _container = new HPanel();
    /**
     * Pages keyed by the name passed to addPage. Only view panels fill it, and it is cleared at
     * the start of every addComponents2Panel.
     */
    Map<String, HACGCBasePanel> childPages;
    private Vector<HACGCPageChangeListener> m_pageChangedListener;
    /**
     * Static, so setAllowUpdates turns update into a no-op for every panel at once.
     */
    private static boolean ms_isAllowUpdates = true;
    /**
     * Static flag that is true while any update runs. It stops the scroll listeners from
     * overwriting saved positions with the jumps that a rebuild causes.
     */
    private static boolean ms_isUpdating = false;
    /**
     * Result of the latest isPageRefreshNeeded call. While it is false, update keeps the existing
     * layout and setWizMode refuses to switch modes.
     */
    private boolean m_rebuildPage = true;

    /**
     * HACGCBasePanel Constructor
     *
     * @param guiComponent HACGCGuiCommon
     * @throws HACGCXguiException
     */
    public HACGCBasePanel(HACGCJModel model, HACGCGuiCommon guiComponent) throws HACGCXguiException {
        _model = model;
        _guiComponent = guiComponent;
        m_pageChangedListener = new Vector<HACGCPageChangeListener>();
        // The Swing name is the GUI element's name; customWizardPage.getName and the page lookups
        // by name depend on this.
        setName(guiComponent.getName());
        if (guiComponent.getIPView() != null) {
            _wizMode = guiComponent.getIPView().isWizardMode();
        }
        childPages = new HashMap<String, HACGCBasePanel>();

        // The navigator or tabbed pane must exist before initialize runs, because initialize calls
        // update, and that adds child pages into one of them.
        if (isNavigator()) {
            m_navigatorPanel = createNavigationPanel();
        } else {
            createTabbedPane(_container);
        }
        initialize();
        // The listener is registered only after the first build, so the model cannot call update
        // on a half-built panel.
        _model.addListener(this);
        // Only the tabbed pane is registered with the model's top listener; in navigator mode
        // _tabbedPane stays null.
        if (_tabbedPane != null) {
            getTabbedPane().addtoTopListener(_model);
        }
    }

    /**
     * Gets the model.
     *
     * @return the model
     */
    protected HACGCJModel getModel() {
        return _model;
    }
    
    protected HACGCCustomizer getIPModel(){
        return _model.getCustomizer();
    }

    /**
     * Gets the guiComponent.
     *
     * @return the guiComponent
     */
    public HACGCGuiCommon getGuiComponent() {
        return _guiComponent;
    }

    /**
     * Check if the guistate indicates that the component has subpages.
     *
     * @return whether the component is shown as a navigator
     */
    private boolean isNavigator() {
        return getGuiComponent().isNavigator();
    }

    /**
     * Gives the navigator grouping node for page elements and an empty string for any other
     * element; addPage checks it with Strings.isValid to decide whether to add a grouped entry.
     */
    private String getGroupNode() {
        if (getGuiComponent() instanceof HACGCGuiPage) {
            return ((HACGCGuiPage) getGuiComponent()).getGroupNode();
        }
        return "";
    }
    
    /**
     * Identifies the panel by its GUI element's name, or returns null when the panel has no
     * element.
     */
    public String getUUID() {
        return getGuiComponent() != null ? getGuiComponent().getName() : null;
    }
    

    /**
     * Gets the tabbed pane.
     *
     * @return the tabbed pane
     */
    public HACGCTabbedPane getTabbedPane() {
        return _tabbedPane;
    }

    public HACGCNavigatorPanel getNavigatorPanel() {
        return m_navigatorPanel;
    }

    /**
     * Gets the wizard.
     *
     * @return the wizard
     */
    protected WizardDialog getWizard() {
        return _wizard;
    }

    /**
     * Returns the panelcomponents
     *
     * @return the panelcomponents
     */
    protected HACGCGuiPanelComponents getPanelComponents() {
        return _vComps;
    }

    /**
     * Returns whether instance of view or page class
     *
     * @return whether instance of view or page class
     */
    protected boolean isViewOrPage() {
        if (getGuiComponent() instanceof HACGCGuiData || getGuiComponent() instanceof HACGCGuiPage) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether instance of page class
     *
     * @return whether instance of page class
     */
    protected boolean isPage() {
        if (getGuiComponent() instanceof HACGCGuiPage) {
            return true;
        }
        return false;
    }
    
    /**
     * Listeners are called in the order they were added, each time notifyPageChanged runs; the
     * clickable tab headers made in createTabComponent call it.
     */
    public void addPageChangedListener(HACGCPageChangeListener listener) {
        m_pageChangedListener.add(listener);
    }
    
    public void notifyPageChanged(String pageDisplayName) {
        for (int i=0; i<m_pageChangedListener.size(); i++) {
            m_pageChangedListener.get(i).pageChanged(pageDisplayName);
        }
    }

    /**
     * Initialize wizardmode.
     */
    public void setWizMode(boolean value) {
        // While no rebuild is needed, the mode change is ignored entirely, including the _wizMode
        // assignment; a later update with a rebuild applies it.
        if (!m_rebuildPage) {
            return;
        }

        _wizMode = value;

        if (_wizMode) {

            // Each wizard gets an extra HLabel at position 0 of its button panel.
            // setPageNumberDisplay later casts component 0 back to HLabel to show the "Page n of
            // m" text.
            _wizard = new WizardDialog() {
                @Override
                public ButtonPanel createButtonPanel() {
                    ButtonPanel bpanel = super.createButtonPanel();
                    bpanel.add(new HLabel(), 0);
                    return bpanel;
                }
            };
            // Any pages the new dialog starts with are dropped, so only pages moved in below are
            // listed.
            PageList tempList = _wizard.getPageList();
            if (tempList != null) {
                tempList.clear();
                _wizard.setPageList(tempList);
            }
            // Moves every existing tab into the wizard. Each tab's scroll pane is opened up to
            // reach its page panel and re-added through addPage. The tabbed pane is then emptied
            // and detached from the model's top listener.
            if (_tabbedPane != null && _tabbedPane.getTabCount() != 0) {
                _container.remove(_tabbedPane);
                for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
                    Component c = _tabbedPane.getComponentAt(i);
                    if (c != null && c instanceof JScrollPane) {
                        addPage((JScrollPane) c);
                    }
                }
                _tabbedPane.removeAll();                
                getTabbedPane().removeFromTopListener(_model);
            } else if (m_navigatorPanel != null && m_navigatorPanel.getPageCount() != 0) {
                _container.remove(m_navigatorPanel);
                for (JScrollPane scrollPane : m_navigatorPanel.getPages()) {
                    addPage(scrollPane);
                }
                m_navigatorPanel.resetPanels();
            }
        } else if (!_wizMode && _wizard.getPageList() != null && _wizard.getPageList().getPageCount() > 0) {
            PageList tempList = _wizard.getPageList();
            if (tempList != null && tempList.getPageCount() > 0) {
                HACGCBasePanel page = null;
                customWizardPage wizpage = null;
                for (int pgindx = 0; pgindx < tempList.getPageCount(); pgindx++) {
                    wizpage = (customWizardPage) tempList.getPage(pgindx);
                    page = wizpage.getGUIPage();
                    addPage(_container, page.getGuiComponent().getName(), page);
                }
                if (_wizard.getContentPanel() != null) {
                    _container.remove(_wizard.getContentPanel());
                }
                if (_wizard.getButtonPanel() != null) {
                    _container.remove(_wizard.getButtonPanel());
                }
                if (_container.getLayout() instanceof MigLayout) {
                    if (isNavigator()) {
                        _container.add(m_navigatorPanel, "span, growx, growy");
                    } else {
                        _container.add(_tabbedPane, "span, growx, growy");
                    }
                }
                repaint();
                super.repaint();
                // The wizard's page list is emptied and _wizard set to null, so a later switch
                // into wizard mode builds a fresh dialog.
                tempList.clear();
                _wizard.setPageList(tempList);
                tempList = null;
                _wizard = null;
            }
            // The tabbed pane is reattached to the top listener that was detached when wizard mode
            // was entered.
            if (getTabbedPane() != null) {
                getTabbedPane().addtoTopListener(_model);
            }
        }
    }

    /**
     * Relies on the layout built by getPaddedPanel: the scroll pane's first child is the viewport,
     * its view is an HPanel, and that panel's first child is the page, because the page is added
     * before the struts.
     */
    private void addPage(JScrollPane scrollPane) {
        JViewport tempViewPort = (JViewport) scrollPane.getComponent(0);
        HPanel cont = (HPanel) tempViewPort.getView();
        HACGCBasePanel page = (HACGCBasePanel) cont.getComponent(0);
        addPage(cont, page.getGuiComponent().getName(), page);
    }

    /**
     * Returns a new titledborder for the passed String.
     *
     * @return titledBorder
     */
    protected Border getTitledBorder(String title) {
        return new HTitledBorder(title);
    }

    /**
     * Initialize the group by creating all controls
     */
    protected void initialize() throws NullPointerException {

        // Only groups that are not collapsible get a titled border with their display name.
        if (getGuiComponent() instanceof HACGCGuiGroup) {
            HACGCGuiGroup group = (HACGCGuiGroup) getGuiComponent();
            if (!group.isCollapsible()) {
                setBorder(getTitledBorder(getGuiComponent().getDisplayName()));
            }
        }

        // The element's layout flag means vertical: when it is true, every control starts a new
        // row list.
        boolean bVertical = getGuiComponent().getLayout();
        HACGCControlFactory factory = HACGCControlFactory.createFactory();
        HSTVectorHACGCGuiCommonPtr vector = getGuiComponent().getGuiElements();
        HSTVectorHACGCGuiCommonPtrItr elemItr = vector.createIter();
        int i = 0;
        HACGCGuiCommon prevComp = null;
        HACGCGuiCommon nextComp = null;
        HACGCGuiCommon comp = null;
        HACGCGuiRowComponents vMidComps = new HACGCGuiRowComponents();
        getPanelComponents().add(vMidComps);

        // The loop reads one element ahead. comp is the current element, nextComp the lookahead
        // and prevComp the element just handled, so Row and Indent markers can affect their
        // neighbours.
        if (elemItr.hasNext()) {
            nextComp = comp = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(elemItr.next());
        }

        int nColCount = 1;
        while (comp != null) {

            boolean bIndent = false;
            boolean bRow = false;

            if (elemItr.hasNext()) {
                nextComp = (HACGCGuiCommon) HACGCJModel.HACGCGuiCommon_downcast(elemItr.next());
            } else {
                nextComp = null;
            }

            // Row and Indent elements are only markers and produce no control. A Row right after a
            // control ends that control's row, and an Indent right before a control indents it.
            if (!(comp instanceof HACGCGuiRow || comp instanceof HACGCGuiIndent)) {

                if (nextComp != null) {
                    if (nextComp instanceof HACGCGuiRow) {
                        bRow = true;
                    }
                }

                if (prevComp != null && prevComp instanceof HACGCGuiIndent) {
                    bIndent = true;
                }

                // The last element always closes its row, so the final row is complete.
                if (nextComp == null) {
                    bRow = true;
                }

                factory.addControl(getModel(), comp, vMidComps, bVertical, bRow, bIndent, nColCount);
            }

            prevComp = comp;
            comp = nextComp;
            i++;

            // nColCount is the column position handed to the factory. For A, B, Row: A is added at
            // column 1 and the count becomes 2; B sees the Row ahead, is added at column 2 and
            // closes the row, and the count resets to 1.
            if (!bRow) {
                nColCount++;
            } else {
                nColCount = 1;
            }

            // A new row list starts after each closed row, or after every element in vertical
            // layout. Later elements go into the new list.
            if (bRow || bVertical) {
                vMidComps = new HACGCGuiRowComponents();
                getPanelComponents().add(vMidComps);
            }
        }

        // Runs the first layout pass; addComponents2Panel only runs if a page refresh is needed.
        update(_model);

        // in case the components does not implement the preferredsize lets set this here manually
        setMaxPreferredWidth((int) getPreferredSize().getWidth());
        setMaxPreferredHeight((int) getPreferredSize().getHeight());
        int nSize = vector.size();
    }

    /**
     * Will add a custom created param element
     *
     * @param component
     */
    public void addContentThroughCustomGui(JComponent component) {
        // Wraps the given component as a single visible cell in its own row, after all
        // factory-built rows. Whether it appears right away depends on update deciding to rebuild.
        HACGCGuiComponent guiComponent = new HACGCGuiComponent(component, true);
        HACGCGuiParamComponents vInnerComps = new HACGCGuiParamComponents(false);
        vInnerComps.add(guiComponent);
        HACGCGuiRowComponents rowComponents = new HACGCGuiRowComponents();
        rowComponents.add(vInnerComps);
        _vComps.add(rowComponents);
        update(_model);
    }

    /**
     * Returns the main panel.
     *
     * @return _container
     */
    public HPanel getContainer() {
        return _container;
    }

    /**
     * Keeps the larger value, so a smaller later size never shrinks the recorded maximum.
     */
    protected void setMaxPreferredWidth(int width) {
        if (width > _prefWidth) {
            _prefWidth = width;
        }
    }

    /**
     * Returns the max width of the panel
     *
     * @return
     */
    protected int getMaxPreferredWidth() {
        return _prefWidth;
    }

    protected void setMaxPreferredHeight(int height) {
        if (height > _prefHeight) {
            _prefHeight = height;
        }
    }

    /**
     * Returns whether page refresh is required.
     *
     * @return
     */
    protected boolean isPageRefreshNeeded() {
        // Outside a CustomizeCoreDialog, a refresh is always needed. Inside one, a refresh is
        // needed while the dialog is initialising or set to always rebuild. Otherwise the
        // element's refresh flag is used once: it is cleared here, so a second call returns false
        // until the model sets the flag again.
        if (getModel().getParentDialog() instanceof CustomizeCoreDialog) {
            CustomizeCoreDialog dlg = (CustomizeCoreDialog) getModel().getParentDialog();
            if (dlg != null) {
                if (dlg.rebuildAlways() || dlg.isInitialzing()) {
                    return true;
                } else {
                    if (getGuiComponent().isPageRefreshNeeded()) {
                        getGuiComponent().setPageRefreshNeeded(false);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns the max height of the panel.
     *
     * @return
     */
    protected int getMaxPreferredHeight() {
        return _prefHeight;
    }
    /**
     * Kept between rebuilds: when no row has a visible component, the previous column constraints
     * are reused unchanged.
     */
    String colConstraints = "";

    /**
     * Sets the MigLayout to the container and adds all visible elements to it, computing the column widths,
     * spans and wraps of each row. Pages are added to the tabbed pane, navigator or wizard.
     *
     * @param container
     */
    protected void addComponents2Panel(HPanel container) {
        // Starts every rebuild from an empty container. Tabs and navigator entries are dropped
        // only when this is a real rebuild, and the wizard's page list is emptied so addPage can
        // refill it.
        childPages.clear();
        if (_container.getComponentCount() != 0) {
            _container.removeAll();
            if (_tabbedPane != null && m_rebuildPage) {
                _tabbedPane.removeAll();
            }
            if (m_navigatorPanel != null && m_rebuildPage) {
                m_navigatorPanel.resetPanels();
            }
            if (_wizard != null && _wizard.getContentPanel() != null) {
                _container.remove(_wizard.getContentPanel());
            }
            if (_wizard != null && _wizard.getButtonPanel() != null) {
                _container.remove(_wizard.getButtonPanel());
            }
            if (_wizard != null && _wizard.getPageList() != null) {
                PageList tempList = _wizard.getPageList();
                if (tempList != null) {
                    tempList.clear();
                    _wizard.setPageList(tempList);
                }
            }
        }

        // This panel uses BorderLayout for the container, scroll pane and side struts; the
        // MigLayout grid goes on the container.
        setLayout(new BorderLayout());

        int maxCellCount = getPanelComponents().getMaxCellCount(); //get maxCellCount
        String layoutConstraints = getPanelComponents().getLayoutConstraints(); //get layout constraints of panelcomponents
        // View panels ignore the computed layout constraints. A view with no parent element uses
        // "fillx" and keeps it from then on, because the field is overwritten.
        if (this instanceof HACGCViewPanel) {
            if (_guiComponent.getParent() == null) {
                _panelFillConstraints = "fillx";
            }
            layoutConstraints = _panelFillConstraints;
        }

        // First pass: counts the visible components per row into colVec and tracks the widest row.
        // For rows with 3 and 1 visible cells, colVec is [3, 1] and three column widths are
        // computed.
        int colCount = 0;
        int maxColCount = 0;
        Vector<Object> colVec = new Vector<Object>();

        for (HACGCGuiRowComponents vMidComps : getPanelComponents().getComponents()) {
            for (HACGCGuiParamComponents comps : vMidComps.getComponents()) {
                for (HACGCGuiComponent comp : comps.getComponents()) {
                    if (comp.getVisible()) {
                        colCount++;
                    }
                }
            }

            colVec.add(colCount);
            if (colCount > maxColCount) {
                maxColCount = colCount;
            }
            colCount = 0;
        }

        int[] maxColWidth = new int[maxColCount];

        //Innermost 'for' loop gives the components inside HACGCGuiComponents
        int loop = 0;
        int rowTracker = 0;
        for (HACGCGuiRowComponents vMidComps : getPanelComponents().getComponents()) {
            for (HACGCGuiParamComponents comps : vMidComps.getComponents()) {
                for (HACGCGuiComponent comp : comps.getComponents()) {
                    if (comp.getVisible()) {

                        boolean isGroup = (comp.getComp() instanceof HACGCBasePanel || comp.getComp() instanceof HACGCCollapsibleGroup) ? true : false;

                        // In a checkable group box, a child group that has a parameter header
                        // becomes the box's group box, and a checkbox child becomes its checkbox.
                        // drawLayeredPane uses both after this pass.
                        if (this instanceof HACGCCheckableGroupBox && comp.getComp() instanceof HACGCBasePanel) {
                            HACGCBasePanel gBox = (HACGCBasePanel) comp.getComp();
                            if (gBox.getGuiComponent() instanceof HACGCGuiGroup) {
                                HACGCGuiGroup gGrp = (HACGCGuiGroup) gBox.getGuiComponent();
                                if (gGrp.getParamHeader() != null) {
                                    HACGCCheckableGroupBox cGBox = (HACGCCheckableGroupBox) this;
                                    cGBox.setGroupBox(gBox);
                                }
                            }
                        }

                        if (this instanceof HACGCCheckableGroupBox && (comp.getComp() instanceof HACGCCheckBox)) {
                            HACGCCheckableGroupBox cGBox = (HACGCCheckableGroupBox) this;
                            cGBox.setCheckBox((HACGCCheckBox) comp.getComp());
                        }

                        // Indented components add 15 pixels per indent level, except the last
                        // visible component of its row, which adds nothing. Indent factor 2 in a
                        // middle cell gives 30 pixels.
                        int indentFactor = comp.isIndent() ? (loop + 1) == ((Integer) colVec.elementAt(rowTracker)).intValue() ? 0 : 15 * comp.getIndentFactor() : 0;

                        int colSize = ((int) comp.getComp().getPreferredSize().getWidth()) + indentFactor;

                        // A nested panel inside a checkable group box must be at least as wide as
                        // the first checkbox plus 20 pixels, so the checkbox title fits. The break
                        // leaves only the innermost loop.
                        if (this instanceof HACGCCheckableGroupBox && (comp.getComp() instanceof HACGCBasePanel)) {

                            for (HACGCGuiRowComponents vMidComps1 : getPanelComponents().getComponents()) {
                                for (HACGCGuiParamComponents comps1 : vMidComps1.getComponents()) {
                                    for (HACGCGuiComponent comp_elem : comps1.getComponents()) {
                                        if (comp_elem.getComp() instanceof HACGCCheckBox) {
                                            int titleWidthInPanel = (int) comp_elem.getComp().getPreferredSize().getWidth() + 20;
                                            if (titleWidthInPanel > colSize) {
                                                colSize = titleWidthInPanel;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // An XPG_BasePanel column is widened to fit its title label plus 20
                        // pixels. The label shows the display name, or the component name when
                        // there is no display name.
                        if (comp.getComp() instanceof XPG_BasePanel && comp.getComp().getName() != null) {
                            XPG_BasePanel basePanel = (XPG_BasePanel) comp.getComp();
                            String labelForTitle = comp.getComp().getName();
                            if (basePanel.getGuiComponent().getDisplayName() != null) {
                                labelForTitle = basePanel.getGuiComponent().getDisplayName();
                            }
                            JLabel basePanelTitle = new HLabel(labelForTitle);
                            int titleWidthInPanel = (int) basePanelTitle.getPreferredSize().getWidth() + 20;
                            if (titleWidthInPanel > colSize) {
                                colSize = titleWidthInPanel;
                            }
                        }

                        // Static texts replace the width computed so far. HTML tags are stripped
                        // with the non-greedy pattern before the text is measured in a
                        // StyledLabel, so markup does not count toward the width.
                        if (comp.getComp() instanceof HACGCStaticText) {
                            HACGCStaticText st = (HACGCStaticText) comp.getComp();
                            StyledLabel label = new StyledLabel(st.getGuiComponent().getText().replaceAll("\\<.*?>", "") + " " + "\n ");
                            colSize = (int) label.getPreferredSize().getWidth() + indentFactor;
                        } else if (comp.getComp() instanceof HACGCStaticHyperText) {
                            HACGCStaticHyperText st = (HACGCStaticHyperText) comp.getComp();
                            colSize = (int) st.getPreferredSize().getWidth() + indentFactor;
                        } else if (comp.getComp() instanceof HACGCStaticLargeText) {
                            HACGCStaticLargeText st = (HACGCStaticLargeText) comp.getComp();
                            colSize = (int) st.getPreferredSize().getWidth() + indentFactor;
                        }

                        // The last cell of a row may widen its column only when it is not a group.
                        // In column 0, static and hyper texts are also excluded, so a long
                        // sentence alone in a row does not stretch the first column.
                        if ((loop + 1) == (((Integer) colVec.elementAt(rowTracker)).intValue())
                                && (maxColWidth[loop] < colSize && !isGroup)
                                && (loop != 0 || (loop == 0) && !(comp.getComp() instanceof HACGCStaticText) && !(comp.getComp() instanceof HACGCStaticHyperText))) {
                            maxColWidth[loop] = colSize;
                        }

                        // Keeps the running widest preferred width for the column. Unlike the
                        // check above, this one also counts groups.
                        if (maxColWidth[loop] < colSize && Integer.valueOf(loop + 1) != colVec.elementAt(rowTracker)) {
                            maxColWidth[loop] = colSize;
                        }

                        // A column still at zero takes this component's width even if it is a
                        // group, so it is not fixed at 0 pixels. Column 0, static texts and the
                        // HACGC_LeftCanvas panel are exempt.
                        if (maxColWidth[loop] == 0 && !(comp.getComp() instanceof HACGCStaticText) && !(comp.getComp() instanceof HACGCStaticHyperText) && !_guiComponent.getName().equals("HACGC_LeftCanvas") && loop != 0) {
                            maxColWidth[loop] = colSize;
                        }

                        // The group box's own checkbox gives no column width, since it is placed
                        // through the layered pane.
                        if (this instanceof HACGCCheckableGroupBox && (comp.getComp() instanceof HACGCCheckBox) && getCheckBox() == (comp.getComp())) {
                            maxColWidth[loop] = 0;
                        }

                        loop++;
                    }
                }
            }
            loop = 0;
            rowTracker++;

        }

        // Runs after the pass above, because that pass is where the group box and checkbox are
        // found.
        if (this instanceof HACGCCheckableGroupBox) {
            HACGCCheckableGroupBox cGBox = (HACGCCheckableGroupBox) this;
            cGBox.drawLayeredPane();
        }

        // Each column gets a fixed size with MigLayout's "!" (minimum, preferred and maximum
        // equal). Widths {120, 80} give "[120!] [80!] ".
        if (maxColWidth.length > 0) {
            colConstraints = "";
            for (int i = 0; i < maxColWidth.length; i++) {
                colConstraints += "[" + maxColWidth[i] + "!] ";
            }
        }

        // The row constraints from the panel components are appended to the column string, and the
        // row-constraint argument stays empty.
        MigLayout layout = new MigLayout(layoutConstraints, colConstraints + getPanelComponents().getRowConstraints(), "");
        container.setLayout(layout);

        rowTracker = 0;
        boolean isPartOfGuiLayout = true;
        // Third pass adds the components to the container; the label lets a widget outside the
        // grid end every loop at once.
        rowLoop:
        for (HACGCGuiRowComponents vMidComps : getPanelComponents().getComponents()) {
            int cellCount = vMidComps.getCellCount();             // cell count of this row
            int spanCellCount = vMidComps.getSpanCellCount();     // span cell count of of this row
            // spanTotal is how many cells the row's spanning panels share. With 4 cells at most, 3
            // cells in the row and 1 spanning cell, spanTotal is 2 and spanFactor 2. A row that
            // already has the most cells gets no span factor.
            int spanTotal = maxCellCount - (cellCount - spanCellCount);
            boolean bMaxCellRow = cellCount >= maxCellCount;
            int spanFactor = (spanCellCount > 0 && !bMaxCellRow ? spanTotal / spanCellCount : 0);

            // A narrower row with no spanning cells gets a filler: an empty panel added after its
            // cells, spanning the rest of the line and wrapping.
            if (!bMaxCellRow && spanCellCount < 1 && cellCount > 0) //spanCellCount check for groups
            {
                vMidComps.setFiller(true);
            }

            int currentCount = 0;
            int currentCompCount = 0;
            int currentSpanCount = 0;
            int counter = 0;
            boolean drawCheckableGroupBox = false;

            for (HACGCGuiParamComponents comps : vMidComps.getComponents()) {
                for (HACGCGuiComponent comp : comps.getComponents()) {
                    if (comp.getVisible()) {
                        currentCompCount++;
                        // In a non-filler row, every component uses the row's span factor;
                        // otherwise it uses its own span factor.
                        int span = (spanFactor > 0 && !vMidComps.isFiller() ? spanFactor : comp.getSpanFactor());

                        if (comp.isPanel() && spanFactor > 0) {
                            currentSpanCount++;
                            // The last spanning panel takes whatever cells remain. With 5 cells at
                            // most, panels P1 and P2 and a label L in between, spanFactor is 2: P1
                            // spans 2, L brings the count to 3, and P2 spans 5 - 3 - 0 = 2.
                            if (currentSpanCount >= spanCellCount && !vMidComps.isFiller()) {
                                span = maxCellCount - currentCount - (comp.isRow() ? 0 : (cellCount - currentCompCount));
                            }
                            currentCount += span;
                        } else {
                            currentCount += 1;
                        }

                        // Page components are not placed in the grid; addPage turns them into
                        // tabs, navigator entries or wizard pages. The continue also skips the
                        // size-group counter.
                        if (comp.isPage() && comp.getComp() instanceof HACGCBasePanel) {
                            addPage(container, comp.getComp().getName(), ((HACGCBasePanel) comp.getComp()));
                            comp.getComp().setToolTipText(null);
                            continue;
                        }

                        String customWidgetConstraints = "";

                        // A CustomWidget can add its own MigLayout constraints at the front, and
                        // can ask to be taken out of the grid.
                        if (comp.getComp() instanceof CustomWidget) {
                            CustomWidget ipWidget = (CustomWidget) comp.getComp();
                            isPartOfGuiLayout = ipWidget.needsToBePartOfGuiLayout();
                            customWidgetConstraints = ipWidget.getMigLayoutConstraints();
                        }

                        // A widget that is not part of the GUI layout replaces all of the
                        // container's content and fills its centre. The whole pass stops there,
                        // and the container is later added without a scroll pane.
                        if (!isPartOfGuiLayout) {
                            _container.removeAll();
                            _container.setLayout(new BorderLayout());
                            _container.add(comp.getComp(), BorderLayout.CENTER);
                            break rowLoop;
                        }

                        boolean isGroup = (comp.getComp() instanceof HACGCBasePanel || comp.getComp() instanceof HACGCCollapsibleGroup) ? true : false;
                        // True for the last visible component of the current row, which then wraps
                        // and, if it is a group, spans.
                        boolean isCurrCompRow = currentCompCount == ((Integer) colVec.elementAt(rowTracker)).intValue() ? true : false;

                        // Example for an indented (factor 1) non-panel cell that is last in a
                        // two-cell row, with counter 1: ", gap left 15, gap right 2,pad 0 1 0
                        // 1,wrap , sgx group1". The counter gives every cell its own size-group
                        // name.
                        String szConstraints = customWidgetConstraints + (comp.isIndent() ? ", gap left " + 15 * comp.getIndentFactor() + ", gap right 2,pad 0 1 0 1" : ", gap right 2, pad 0 1 0 1") //indent
                                + (comp.isGrowx() ? ", growx " : "") //growx
                                + (!comp.isPage() && isGroup || comp.isGrowy() || comp.getComp() instanceof CustomWidget ? ",growy " : "") //growy 
                                + (comp.isFlowx() ? ",flowx " : "") //flowx
                                + (comp.isFlowy() ? ",flowy " : "") //flowy
                                + (isCurrCompRow ? ",wrap " : "") //wrap last element
                                + (comp.isRow() && !vMidComps.isFiller() ? ", wrap " : "") //wrap
                                + (comp.isPanel() && span > 0 ? ",span " + ((comp.isRow() && !vMidComps.isFiller()) ? "" : "" + span) : "") //span
                                + (!comp.isPanel() && cellCount > 1 ? ", sgx group" + counter : "") //sgx
                                + ((isGroup && isCurrCompRow) ? ", span" : "") //span the group box if it is the only element in the row.
                                + ((cellCount < 2 && (isCurrCompRow && (comp.getComp() instanceof HACGCStaticText || comp.getComp() instanceof HACGCStaticHyperText || comp.getComp() instanceof HACGCStaticLargeText) || comp.getComp() instanceof HACGCParamTable)) ? ", span" : "")//static text rows
                                + (comp.getComp() instanceof HACGCExtendedTextField ? ", span, wrap" : ""); //for modeler text

                        counter++;

                        // In a checkable group box, the group box and the checkbox are not added
                        // directly. The layered pane that combines them is added once, at the
                        // first of the two.
                        if (!(this instanceof HACGCCheckableGroupBox) || (!(getGroupBox() == comp.getComp()) && !(getCheckBox() == comp.getComp()))) {
                            if (container.getLayout() instanceof MigLayout) {
                                container.add(comp.getComp(), szConstraints);
                            }
                        } else if (!drawCheckableGroupBox && getLayeredPane() != null) {
                            container.add(getLayeredPane(), szConstraints);
                            drawCheckableGroupBox = true;
                        }
                    } else if (_guiComponent instanceof HACGCGuiPage && _wizMode) {
                        if (_guiComponent.getVisible() && _guiComponent.getEnabled() && !_guiComponent.getLocked()) {
                            showWizardPage();
                        } else {
                            hideWizardPage();
                        }
                    } else if (_guiComponent instanceof HACGCGuiGroup) {
                    }
                }
            }

            if (vMidComps.isFiller()) {
                container.add(new HPanel(), "span, growx, wrap");
            }
            rowTracker++;
        }

        // Restores every page's saved scroll position after the pages have been re-added.
        resetScrollBarsOnPages();

        if (!isPartOfGuiLayout) {
            add(container, BorderLayout.CENTER);
        } else {
            boolean addViewPanelScrollpane = false;

            // A view panel that ended up with no tabs, navigator entries or wizard pages gets its
            // grid in a fresh scroll pane, replacing the previous one. The HACGC_LeftCanvas panel
            // never does.
            if (this instanceof HACGCViewPanel && !_guiComponent.getName().equals("HACGC_LeftCanvas")) {
                if (_wizMode) {
                    if (_wizard != null && _wizard.getPageList().getPageCount() == 0) {
                        addViewPanelScrollpane = true;
                    }
                } else if (_tabbedPane != null && _tabbedPane.getTabCount() == 0) {
                    addViewPanelScrollpane = true;
                } else if (m_navigatorPanel != null && m_navigatorPanel.getPageCount() == 0) {
                    addViewPanelScrollpane = true;
                }
            }

            if (addViewPanelScrollpane) {
                if (scrollPaneForViewPanel != null) {
                    remove(scrollPaneForViewPanel);
                }
                scrollPaneForViewPanel = new JScrollPane(container, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                add(scrollPaneForViewPanel, BorderLayout.CENTER);
                revalidate();
            } else {
                // Otherwise the container is added directly, but for non-view panels only when it
                // holds something.
                if (this instanceof HACGCViewPanel || container.getComponents().length != 0) {
                    add(container, BorderLayout.CENTER);
                }
            }
        }
        // Every element except panel elements gets a 5-pixel strut on each side.
        if (!(getGuiComponent() instanceof HACGCGuiPanel)) {
            add(Box.createHorizontalStrut(5), BorderLayout.WEST);
            add(Box.createHorizontalStrut(5), BorderLayout.EAST);
        }
    }

    public void updateToolTip(HACGCJModel model) {
        // The tooltip is copied only when the element flags it as changed, and the flag is cleared
        // afterwards; an empty tooltip removes it.
        if (getGuiComponent().isTooltipUpdated()) {
            String toolTip = getGuiComponent().getTooltip();
            if (!Strings.isEmpty(toolTip)) {
                setToolTipText(toolTip);
            } else {
                setToolTipText(null);
            }
            getGuiComponent().setTooltipUpdated(false);
        }
    }

    /**
     * Reselects the remembered wizard page, tab or navigator page after a rebuild and falls back
     * to the first one. The tab fallback passes the first tab's title to showPage, which matches
     * by GUI element name.
     */
    public void resetFirstPage() {
        if (_wizard != null && _wizard.getContentPanel() != null && _wizard.getButtonPanel() != null && _wizard.getPageList() != null) {
            PageList tempList = _wizard.getPageList();
            String pageToStop = _wizCurrPage;
            if (!showPage(pageToStop)) {
                if (tempList.getSize() > 0) {
                    customWizardPage wizpage = (customWizardPage) tempList.getPage(0);
                    HACGCBasePanel page = wizpage.getGUIPage();
                    showPage(page.getGuiComponent().getName());
                }
            }
        }

        if (getTabbedPane() != null && getTabbedPane().getTabCount() > 0) {
            String pageToStop = _tabCurrPage;
            if (!showPage(pageToStop)) {
                showPage(getTabbedPane().getTitleAt(0));
            }
        }
        
        if (m_navigatorPanel != null && m_navigatorPanel.getPageCount() > 0) {
            if (!showPage(m_navigatorCurrPage)) {
                showPage(m_navigatorPanel.getPage(""));
            }
        }
    }

    /**
     * Functions that are overridden by HACGCCheckableGroupBox; used by addComponents2Panel() to place the
     * layered pane.
     */
    protected JLayeredPane getLayeredPane() {
        return null;
    }

    protected HACGCBasePanel getGroupBox() {
        return null;
    }

    protected HACGCCheckBox getCheckBox() {
        return null;
    }

    protected void drawLayeredPane(HACGCBasePanel bPanel) {
    }

    /**
     * Per model update
     *
     * @param model
     */
    public void update(HACGCJModel model) {

        // When updates are blocked through setAllowUpdates, nothing changes, not even
        // ms_isUpdating.
        if (!ms_isAllowUpdates) {
            return;
        }

        ms_isUpdating = true;
        // Decided once per update, and it may clear the element's refresh flag. Rebuild, mode
        // switch and addPage all check this result.
        m_rebuildPage = isPageRefreshNeeded();

        HACGCGuiData guiData = model.getCustomizer().getGuiData();
        // The wizard mode comes from the model's GUI data; no GUI data means the normal tabbed or
        // navigator mode.
        _wizMode = ((guiData != null) && guiData.isWizardMode()) ? true : false;
        HACGCIPSymbol ipsymbol = null;

        // Mode switching is done only by the data element, and not by the HACGC_LeftCanvas panel.
        // The first time wizard mode is on, setWizMode builds the wizard, and the tabbed pane or
        // navigator is swapped for the wizard's content and button panels.
        if (!_guiComponent.getName().equals("HACGC_LeftCanvas") && (_guiComponent instanceof HACGCGuiData) && m_rebuildPage) {
            if (_wizMode && _wizard == null) {
                setWizMode(_wizMode);
                if (_wizard != null && _wizard.getContentPanel() != null && _wizard.getButtonPanel() != null) {
                    _container.remove(_wizard.getContentPanel());
                    _container.remove(_wizard.getButtonPanel());
                    if (_tabbedPane != null) {
                        _container.remove(_tabbedPane);
                    } else if (m_navigatorPanel != null) {
                        _container.remove(m_navigatorPanel);
                    }

                    if (_container.getLayout() instanceof MigLayout) {
                        _container.add(_wizard.getContentPanel(), "span, growx, growy");
                        _container.add(_wizard.getButtonPanel(), "span, dock south");
                    }
                    if (_tabbedPane != null && _tabbedPane.getTabCount() != 0) {
                        _tabbedPane.removeAll();
                    }
                    if (m_navigatorPanel != null && m_navigatorPanel.getPageCount() != 0) {
                        m_navigatorPanel.resetPanels();
                    }
                    _container.revalidate();
                }
            } else if (_wizard != null && _wizard.getPageList() != null && _wizard.getPageList().getPageCount() != 0) {
                if (!_wizMode) {
                    if ((_tabbedPane != null && _tabbedPane.getTabCount() == 0) || (m_navigatorPanel != null && m_navigatorPanel.getPageCount() == 0)) {
                        setWizMode(_wizMode);
                    }
                } else {
                    customWizardPage wizpage = (customWizardPage) _wizard.getCurrentPage();
                    if (wizpage != null) {
                        wizpage.getGUIPage().setPageNumberDisplay(true);
                    }
                }
            }
        } else if (_guiComponent.getName().equals("HACGC_LeftCanvas") && (_guiComponent instanceof HACGCGuiData) && model.getCustomizer().getGuiData().isIpSymbolVisible()) {
            if (_tabbedPane != null && _tabbedPane.getTabCount() != 0) {
                ipsymbol = (HACGCIPSymbol) _tabbedPane.getComponentAt(0);
            } else if (m_navigatorPanel != null && m_navigatorPanel.getPageCount() != 0) {
                JComponent component = m_navigatorPanel.getPage("IP Symbol");
                if (component instanceof JScrollPane) {
                    JScrollPane scrollPane = (JScrollPane) component;
                    if (scrollPane != null) {
                        JViewport tempViewPort = (JViewport) scrollPane.getComponent(0);
                        if (tempViewPort.getView() instanceof HACGCIPSymbol) {
                            ipsymbol = (HACGCIPSymbol) tempViewPort.getView();
                        }
                    }
                }
            }
        }

        //guiData showpage
        if ((_guiComponent instanceof HACGCGuiPage) && !_wizMode) {
            JComponent parent = getParentTabbedPane();
            if (parent == null) {
                parent = getParentNavigatorPanel();
            }

            if (parent != null) {
                Component parentpanel = parent.getParent();
                if (parentpanel instanceof JPanel) {
                    if (_guiComponent.getVisible()) {
                        showPage(parent);
                    } else {
                        hidePage(parent);
                    }

                    if (_guiComponent.getEnabled() && !_guiComponent.getLocked()) {
                        enablePage(parent);
                    } else {
                        disablePage(parent);
                    }
                }
            }
        } else if ((_guiComponent instanceof HACGCGuiPage) && _wizMode) {
            if (_guiComponent.getVisible() && _guiComponent.getEnabled() && !_guiComponent.getLocked()) {
                showWizardPage();
            } else {
                hideWizardPage();
            }
        } else if (_guiComponent instanceof HACGCGuiGroup || _guiComponent instanceof HACGCGuiPanel) {
            if (_guiComponent.getVisible()) {
                setVisible(true);
            } else {
                setVisible(false);
            }

            if (_guiComponent.getEnabled()) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }

        if (m_rebuildPage) {
            addComponents2Panel(_container);
        }

        // Puts the saved IP symbol back as the first tab or navigator entry. When it is the only
        // one, the tabbed pane or navigator is added to the container, since addPage never ran to
        // add it.
        if (_guiComponent.getName().equals("HACGC_LeftCanvas") && (_guiComponent instanceof HACGCGuiData)) {
            if (ipsymbol != null && model.getCustomizer().getGuiData().isIpSymbolVisible()) {
                if (_tabbedPane != null) {
                    _tabbedPane.insertTab("IP Symbol", null, ipsymbol, 0, PAResourceEtoH.HACGCBasePanel_IP_SYMBOL);
                    if (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight()) {
                        _tabbedPane.setTabComponentAt(0, createTabComponent(_tabbedPane, false, "IP Symbol", 0));
                    }
                    if (_tabbedPane.getTabCount() == 1) {
                        _container.revalidate();
                        _container.add(_tabbedPane, "span, growx, growy");
                    }
                } else if (m_navigatorPanel != null) {
                    m_navigatorPanel.addPage("IP Symbol", new JScrollPane(ipsymbol), 0);
                    if (m_navigatorPanel.getPageCount() == 1) {
                        _container.revalidate();
                        _container.add(m_navigatorPanel, "span, growx, growy");
                    }
                }
            }
            // Hook for subclasses, empty here, called only for the HACGC_LeftCanvas panel.
            addResourcesEstimationTab();
        }

        if (this instanceof HACGCBasePanel) {
            // The vector is read as pairs: a page name, then its error message. When a tab's page
            // name matches, the next entry is consumed as that tab's HTML tooltip, and the tab is
            // coloured red.
            StringVector invalidPageAndErrorMsg = _model.getCustomizer().getGuiData().getInvalidPageAndErrorMessage();
            Iterator<String> itr = invalidPageAndErrorMsg.iterator();
            if (!_model.getCustomizer().getGuiData().isWizardMode()) {
                // With no invalid pages, every tab goes back to the normal label foreground
                // colour.
                if (invalidPageAndErrorMsg.isEmpty()) {
                    if (_tabbedPane != null) {
                        for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
                            _tabbedPane.setForegroundAt(i, HColorUtils.getLabelForegroundColor(Color.BLACK));
                        }
                    }
                } else {

                    while (itr.hasNext()) {
                        String invalidPageName = itr.next();
                        if (_tabbedPane != null) {
                            for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
                                Component c = _tabbedPane.getComponentAt(i);
                                if (c != null && c instanceof JScrollPane) {
                                    JScrollPane currntScrollPane = (JScrollPane) c;
                                    JViewport tempViewPort = (JViewport) currntScrollPane.getComponent(0);
                                    JPanel cont = (JPanel) tempViewPort.getView();
                                    HACGCBasePanel page = (HACGCBasePanel) cont.getComponent(0);
                                    if (page.getGuiComponent().getName().equals(invalidPageName)) {
                                        String toolTip = XPG_JUtils.formatedStr(_tabbedPane.getTabAt(i), itr.next());
                                        _tabbedPane.setToolTipTextAt(i, "<html> " + toolTip + " </html>");
                                        _tabbedPane.setForegroundAt(i, Color.RED);
                                        break;
                                    }
                                }
                            }
                        } else if (m_navigatorPanel != null) {
                            //implement for navigationpage
                        }
                    }
                }
            }
        }
        // Runs on every allowed update, rebuilt or not, so a page stays selected.
        resetFirstPage();
        ms_isUpdating = false;
    }

    /**
     * Navigator pages are not disabled. A tab is disabled only once this page has an index and its
     * scroll pane is found in the tabbed pane.
     */
    private void disablePage(JComponent component) {
        if (component instanceof HACGCTabbedPane) {
            disablePage((HACGCTabbedPane) component);
        } else if (component instanceof HACGCNavigatorPanel) {
            disablePage((HACGCNavigatorPanel) component);
        }
    }

    private void disablePage(HACGCNavigatorPanel navigatorPanel) {
    }

    private void disablePage(HACGCTabbedPane tabbedPane) {
        int pageindex = getPageIndex();
        if (pageindex > -1) {
            int pindex = tabbedPane.indexOfComponent(getParentScrollPane());
            if (pindex > -1) {
                tabbedPane.setEnabledAt(pindex, false);
            }
        }
    }

    /**
     * Enabling mirrors disablePage: it applies only to tabs and needs the same page index and
     * scroll pane lookup.
     */
    private void enablePage(JComponent component) {
        if (component instanceof HACGCTabbedPane) {
            enablePage((HACGCTabbedPane) component);
        } else if (component instanceof HACGCNavigatorPanel) {
            enablePage((HACGCNavigatorPanel) component);
        }
    }

    private void enablePage(HACGCNavigatorPanel navigatorPanel) {
    }

    private void enablePage(HACGCTabbedPane tabbedPane) {
        int pageindex = getPageIndex();
        if (pageindex > -1) {
            int pindex = tabbedPane.indexOfComponent(getParentScrollPane());
            if (pindex > -1) {
                tabbedPane.setEnabledAt(pindex, true);
            }
        }
    }

    private JTabbedPane getParentTabbedPane() {
        return _parenttabbedpane;
    }

    private HACGCNavigatorPanel getParentNavigatorPanel() {
        return m_parentNavigatorPanel;
    }

    public void setPageIndex(int index) {
        _pageindex = index;
    }

    public int getPageIndex() {
        return _pageindex;
    }

    public void setWizCurrentPage(String name) {
    }

    /**
     * Stores the GUI name of the page in tab i, reached through the scroll pane, viewport and
     * padded panel. Tabs that do not hold a scroll pane are ignored.
     */
    public void setTabCurrentPage(int i) {
        Component c = getTabbedPane().getComponentAt(i);
        if (c != null && c instanceof JScrollPane) {
            JScrollPane currntScrollPane = (JScrollPane) c;
            JViewport tempViewPort = (JViewport) currntScrollPane.getComponent(0);
            JPanel cont = (JPanel) tempViewPort.getView();
            HACGCBasePanel page = (HACGCBasePanel) cont.getComponent(0);
            _tabCurrPage = page.getGuiComponent().getName();
        }
    }
    
    public void setCurrentNavigatorPage(String pageName) {
        m_navigatorCurrPage = pageName;
    }

    /**
     * true stores into slot 0 (horizontal), false into slot 1 (vertical).
     */
    public void setPageScrollValues(BoundedRangeModel value, boolean isHorizontal) {
        if (isHorizontal) {
            _pageScrollValues[0] = value;
        } else {
            _pageScrollValues[1] = value;
        }
    }

    public BoundedRangeModel[] getPageScrollValues() {
        return _pageScrollValues;
    }

    public void createTabbedPane(final HPanel container) {
        if (_tabbedPane == null) {
            _tabbedPane = new HACGCTabbedPane(this);
            // The tab strip is hidden while only one tab exists.
            _tabbedPane.setHideOneTab(true);

            /* Updates the tab header components when the selected tab changes. */
            _tabbedPane.addChangeListener(new ChangeListener() {
                // Ignores changes made while the model's GUI update is running, so rebuilding the
                // tabs does not redraw the headers again and again.
                public void stateChanged(ChangeEvent evt) {
                    HACGCTabbedPane pane = (HACGCTabbedPane) evt.getSource();
                    int sel = pane.getSelectedIndex();

                    if (!getModel().getCustomizer().isguiUpdateinProgress()) {

                        if (sel > -1 && sel < pane.getTabCount()) {
                            int i;
                            pane.setindex(sel);

                            // handle only tabs on the left / right
                            if (getParentGuiComponent().isTabPlacementTop() || getParentGuiComponent().isTabPlacementBottom()) {
                                return;
                            }

                            boolean found = false;
                            boolean containsIPSymbol = false;
                            for (i = 0; i < pane.getTabCount(); i++) {
                                Component c = pane.getComponentAt(i);
                                if (c != null && c instanceof JScrollPane) {
                                    JScrollPane currntScrollPane = (JScrollPane) c;
                                    JViewport tempViewPort = (JViewport) currntScrollPane.getComponent(0);
                                    HPanel cont = (HPanel) tempViewPort.getView();
                                    // The exact class name is compared, so only plain
                                    // HACGCBasePanel pages count, not subclasses. The selected
                                    // page gets a plain header and the others get clickable
                                    // underlined headers.
                                    if (cont.getComponentCount() != 0 && cont.getComponent(0).getClass().getName().equals("ui.data.coregen.xpegua.HACGCBasePanel")) {
                                        HACGCBasePanel page = (HACGCBasePanel) cont.getComponent(0);
                                        if (i == sel) {
                                            found = true;
                                            pane.setTabComponentAt(i, createTabComponent(pane, true, page.getGuiComponent().getDisplayName(), i));
                                        } else {
                                            pane.setTabComponentAt(i, createTabComponent(pane, false, page.getGuiComponent().getDisplayName(), i));
                                        }
                                    }
                                } else if (c instanceof HACGCIPSymbol) {
                                    pane.setTabComponentAt(i, createTabComponent(pane, false, "IP Symbol", i));
                                    containsIPSymbol = true;
                                }
                            }

                            // When no page tab is selected but an IP symbol tab exists, the first
                            // tab is drawn as selected.
                            if (!found && containsIPSymbol) {
                                pane.setTabComponentAt(0, createTabComponent(pane, true, "IP Symbol", 0));
                            }
                        }
                    }
                }
            });
        }
        
    }
    
    private HACGCNavigatorPanel createNavigationPanel() {
        HACGCNavigatorPanel navigatorPanel = new HACGCNavigatorPanel(this, _model);
        return navigatorPanel;
    }

    /**
     * A root element is its own parent here, so tab placement questions always have an element to
     * ask.
     */
    public HACGCGuiCommon getParentGuiComponent() {
        if (getGuiComponent().getParent() == null) {
            return getGuiComponent();
        } else {
            return getGuiComponent().getParent();
        }
    }

    public void addResourcesEstimationTab() {
    }

    public void addPage(final HPanel container, final String name, final HACGCBasePanel page) {

        // The mode is read again from the element's IP view on each call, independent of the
        // _wizMode field set by update.
        _wizMode = _guiComponent.getIPView().isWizardMode();
        if (!_wizMode) {

            // Only view panels record the page by name for getPage.
            if (this instanceof HACGCViewPanel) {
                storePage(name, page);
            }

            // Takes out whichever page host is present; the matching one is added again below only
            // when the container uses MigLayout and this is a rebuild.
            if (_tabbedPane != null) {
                _container.remove(_tabbedPane);
            }
            if (m_navigatorPanel != null) {
                _container.remove(m_navigatorPanel);
            }
            if (_wizard != null && _wizard.getContentPanel() != null) {
                _container.remove(_wizard.getContentPanel());
            }
            if (_wizard != null && _wizard.getButtonPanel() != null) {
                _container.remove(_wizard.getButtonPanel());
            }

            _container.revalidate();

            final JScrollPane scrollpane_page = new JScrollPane(getPaddedPanel(name, page), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Scrolls 20 pixels per unit step, and the page is told which scroll pane hosts it for
            // the show, hide and scroll-restore helpers.
            scrollpane_page.getVerticalScrollBar().setUnitIncrement(20);
            scrollpane_page.setBorder(SwingUtils.createEmptyBorder());
            page.setParentScrollPane(scrollpane_page);

            // Copies the scroll range into the page's saved values on every move, except while an
            // update runs, when a rebuild reset must not replace the user's position.
            scrollpane_page.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    BoundedRangeModel vsp = page.getParentScrollPane().getVerticalScrollBar().getModel();
                    BoundedRangeModel vspModel = new DefaultBoundedRangeModel(vsp.getValue(), vsp.getExtent(), vsp.getMinimum(), vsp.getMaximum());
                    if (!ms_isUpdating) {
                        page.setPageScrollValues(vspModel, false);
                    }
                    scrollpane_page.repaint();
                }
            });

            scrollpane_page.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    BoundedRangeModel hsp = page.getParentScrollPane().getHorizontalScrollBar().getModel();
                    BoundedRangeModel hspModel = new DefaultBoundedRangeModel(hsp.getValue(), hsp.getExtent(), hsp.getMinimum(), hsp.getMaximum());
                    if (!ms_isUpdating) {
                        page.setPageScrollValues(hspModel, true);
                    }
                    scrollpane_page.repaint();
                }
            });
            if (container.getLayout() instanceof MigLayout && m_rebuildPage) {
                // Pages that contain an HSVGCanvas are added to the navigator as themselves,
                // without the scroll pane; all other pages are added inside it.
                ArrayList<Component> components = ComponentFinder.getAllDescendantsOfType(page, HSVGCanvas.class);
                if (isNavigator()) {
                    _container.add(m_navigatorPanel, "span, growx, growy");
                    if (Strings.isValid(page.getGroupNode())) {
                        if (components.size() > 0) {
                            m_navigatorPanel.addPage(page.getGuiComponent().toString(), page.getGroupNode(), page);
                        } else {
                            m_navigatorPanel.addPage(page.getGuiComponent().toString(), page.getGroupNode(), scrollpane_page);
                        }
                    } else {
                        if (components.size() > 0) {
                            m_navigatorPanel.addPage(page.getGuiComponent().toString(), page);
                        } else {
                            m_navigatorPanel.addPage(page.getGuiComponent().toString(), scrollpane_page);
                        }
                    }
                    page.setParentNavigatorPane(m_navigatorPanel);
                } else {
                    _container.add(_tabbedPane, "span, growx, growy");
                    // Inserts at the page counter, capped at the current tab count. With 2 tabs
                    // and a counter of 5, the tab goes in at index 2.
                    int pindex = (_tabbedPane.getTabCount() < _pagecounter ? _tabbedPane.getTabCount() : _pagecounter);
                    _tabbedPane.insertTab(name, null, scrollpane_page, getGuiComponent().getTooltip(), pindex);
                    if (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight()) {
                        _tabbedPane.setTabComponentAt(pindex, createTabComponent(_tabbedPane, false, page.getGuiComponent().getDisplayName(), pindex));
                    }
                    page.setParentTabbedPane(_tabbedPane);
                }
                // A wizard page wrapper is created even in tabbed mode, so a later switch into
                // wizard mode can use it.
                page.setParentWizard(null);
                customWizardPage wizpage = createAbstractWizardPage(name, page, this);
                page.setWizardPage(wizpage);

                // A page's index is assigned only once, from the counter, and kept across
                // rebuilds; showWizardPage uses it to restore the original order.
                if (page.getPageIndex() == -1) {
                    page.setPageIndex(_pagecounter++);
                }
            }
        } else {
            // The wizard is created on first use with the same extra label as in setWizMode.
            if (_wizard == null) {
                _wizard = new WizardDialog() {
                    @Override
                    public ButtonPanel createButtonPanel() {
                        ButtonPanel bpanel = super.createButtonPanel();
                        bpanel.add(new HLabel(), 0);
                        return bpanel;
                    }
                };
            }

            PageList model = _wizard.getPageList();
            boolean wizardcreated = false;
            if (model == null) {
                model = new PageList();
            } else {
                model = (PageList) _wizard.getPageList();
            }

            // Wizard pages are looked up by title, which is the name given here. A page already
            // listed causes an early return, which also skips page.update.
            AbstractDialogPage wpage = model.getPageByFullTitle(name);
            if (wpage != null) {
                return;
            }

            customWizardPage wizpage = (customWizardPage) createAbstractWizardPage(name, page, this);
            page.setParentWizard(_wizard);
            page.setParentTabbedPane(_tabbedPane);
            page.setParentNavigatorPane(m_navigatorPanel);
            page.setWizardPage(wizpage);
            // A page without a scroll pane gets one with the wizard padding and header; an
            // existing scroll pane has its content replaced with a new padded panel.
            if (page.getParentScrollPane() == null) {
                page.setParentScrollPane(new JScrollPane(getWizardPaddedPanel(name, page), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
            } else {
                JViewport pageViewPort = (JViewport) page.getParentScrollPane().getComponent(0);
                HPanel pagecont = (HPanel) pageViewPort.getView();
                pagecont.removeAll();
                pagecont.add(getWizardPaddedPanel(name, page));
            }

            if (page.getPageIndex() == -1) {
                page.setPageIndex(_pagecounter++);
            }
            model.append(wizpage);

            // After the page list is set and the dialog packed, the wizard's content and button
            // panels are moved into the container, in place of any earlier ones.
            _wizard.setPageList(model);
            _wizard.pack();
            _wizard.setResizable(true);
            _wizard.validate();
            _container.revalidate();

            if (_wizard.getContentPanel() != null) {
                _container.remove(_wizard.getContentPanel());
            }
            if (_wizard.getButtonPanel() != null) {
                _container.remove(_wizard.getButtonPanel());
            }

            int wizWidth = 0;
            int wizHeight = 0;

            // The content panel's preferred size becomes the largest of the packed content,
            // content plus buttons in height, and the new page. Content 400x300 with 40-pixel
            // buttons and a 500x200 page gives 500x340.
            if (_wizard.getContentPanel() != null) {
                wizWidth = _wizard.getContentPanel().getPreferredSize().width;
                wizHeight = _wizard.getContentPanel().getPreferredSize().height + _wizard.getButtonPanel().getPreferredSize().height;
                if (wizWidth < wizpage.getPreferredSize().width) {
                    wizWidth = wizpage.getPreferredSize().width;
                }
                if (wizHeight < wizpage.getPreferredSize().height) {
                    wizHeight = wizpage.getPreferredSize().height;
                }

                _wizard.getContentPanel().setPreferredSize(new Dimension(wizWidth, wizHeight));
                _container.add(_wizard.getContentPanel(), "span, growx, growy ");
                _container.add(_wizard.getButtonPanel(), "span, dock south");
            }
        }

        // The child page is updated only after it has its parent scroll pane, tab, navigator or
        // wizard, because its own update uses them.
        page.update(getModel());
    }

    /**
     * Tabbed pages are restored if a tabbed pane exists; only otherwise are navigator pages
     * restored.
     */
    private void resetScrollBarsOnPages() {
        if (_tabbedPane != null) {
            for (int index = 0; index < _tabbedPane.getTabCount(); index++) {
                Component page_scrollpane = _tabbedPane.getTabAt(index);
                String pageTitle = _tabbedPane.getTitleAt(index);
                if (page_scrollpane instanceof JScrollPane) {
                    resetPageScrollBar((JScrollPane) page_scrollpane);
                }
            }
        } else if (m_navigatorPanel != null) {
            for (JScrollPane scrollPane : m_navigatorPanel.getPages()) {
                resetPageScrollBar(scrollPane);
            }
        }
    }

    /**
     * Restores the saved value, extent and minimum but keeps the scroll bar's current maximum,
     * since the rebuilt content may have a different size.
     */
    private void resetPageScrollBar(JScrollPane scrollPane) {
        JViewport tempViewPort = (JViewport) scrollPane.getComponent(0);
        HPanel cont = (HPanel) tempViewPort.getView();
        if (cont != null && cont.getComponentCount() != 0 && cont.getComponent(0) instanceof HACGCBasePanel) {
            HACGCBasePanel page = (HACGCBasePanel) cont.getComponent(0);
            if (page.getParentScrollPane() != null) {
                if (page.getPageScrollValues()[0] != null) {
                    BoundedRangeModel rangeModel = page.getPageScrollValues()[0];
                    scrollPane.getHorizontalScrollBar().setValues(rangeModel.getValue(), rangeModel.getExtent(), rangeModel.getMinimum(), scrollPane.getHorizontalScrollBar().getMaximum());
                }

                if (page.getPageScrollValues()[1] != null) {
                    BoundedRangeModel rangeModel = page.getPageScrollValues()[1];
                    scrollPane.getVerticalScrollBar().setValues(rangeModel.getValue(), rangeModel.getExtent(), rangeModel.getMinimum(), scrollPane.getVerticalScrollBar().getMaximum());
                }
            }
        }
    }

    /**
     * Sets the parent wizard, used for setting the page number display in the parent.
     *
     * @param wizrd
     */
    public void setParentWizard(WizardDialog wizrd) {
        _parentwizard = wizrd;
    }

    public WizardDialog getParentWizard() {
        return _parentwizard;
    }

    private customWizardPage getWizardPage() {
        return _absWizPage;
    }

    public void setWizardPage(customWizardPage page) {
        _absWizPage = page;
    }

    /**
     * The wrapper knows both the child page and this parent, so it can report the current page
     * back to the parent.
     */
    private customWizardPage createAbstractWizardPage(String name, HACGCBasePanel page, HACGCBasePanel parentPage) {
        return new HACGCBasePanel.customWizardPage(name, page, parentPage);
    }

    /**
     * The page is added first, so it is component 0 of the padded panel; every lookup that goes
     * from a scroll pane to its page depends on this.
     */
    protected HPanel getPaddedPanel(String name, HACGCBasePanel page) {
        HPanel panel = new HPanel(new BorderLayout());
        panel.add(page, BorderLayout.CENTER);
        panel.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
        panel.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
        panel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
        panel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
        panel.setName(name);

        return panel;
    }

    /**
     * The page sits below an HTML heading with its display name. The pair is placed at NORTH, so
     * the page keeps its preferred height instead of stretching.
     */
    protected HPanel getWizardPaddedPanel(String name, HACGCBasePanel page) {
        HPanel panel = new HPanel(new BorderLayout());
        HPanel centrePanel = new HPanel();
        centrePanel.setLayout(new BorderLayout());
        HLabel header = new HLabel("<html><H3 align=centre>" + page.getGuiComponent().getDisplayName() + "</H3></html>");
        centrePanel.add(header, BorderLayout.NORTH);
        header.setHorizontalAlignment(SwingConstants.CENTER);

        centrePanel.add(page, BorderLayout.SOUTH);
        panel.add(centrePanel, BorderLayout.NORTH);
        panel.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
        panel.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
        panel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
        panel.setName(name);
        return panel;
    }

    /**
     * method : set the page numbers in wizard
     */
    public void setPageNumberDisplay(boolean forceUpdate) {

        // Only pages inside a wizard have a page number.
        WizardDialog parentpanel = getParentWizard();
        if (parentpanel == null) {
            return;
        }

        // During the model's GUI update the label changes only when forced. Page index 1 of 4
        // pages shows " Page 2 of 4" in the HLabel inserted at position 0 of the button panel.
        if (!getModel().getCustomizer().isguiUpdateinProgress() || forceUpdate) {
            int currIndx = parentpanel.getPageList().getPageIndexByFullTitle(getWizardPage().getTitle());
            int maxPg = parentpanel.getPageList().getPageCount();
            String textTobeShown = " Page " + (currIndx + 1) + " of " + maxPg;

            ButtonPanel bpanel = parentpanel.getButtonPanel();
            HLabel test = (HLabel) bpanel.getComponent(0);
            test.setText(textTobeShown);
        }
    }

    /**
     * Wizard page wrapping a HACGCBasePanel.
     *
     */
    public static class customWizardPage extends HWizardPage {

        private HACGCBasePanel guipage;
        private HACGCBasePanel parent;

        /**
         * Creates the wizard page.
         *
         * @param name
         */
        public customWizardPage(String name, HACGCBasePanel page, HACGCBasePanel parentpage) {
            super(name);
            guipage = page;
            parent = parentpage;
        }

        /**
         * Returns the panel's name, which the constructor set to the GUI element name, and falls
         * back to the page title when there is no panel.
         */
        public String getName() {
            return guipage != null ? guipage.getName() : super.getName();
        }

        public HACGCBasePanel getGUIPage() {
            return guipage;
        }

        /**
         * The scroll pane is built lazily if addPage has not made one yet. The panel's border is
         * removed, since the wizard shows its own header.
         */
        public JComponent createWizardContent() {
            guipage.setBorder(null);
            if (guipage.getParentScrollPane() == null) {
                guipage.setParentScrollPane(new JScrollPane(guipage.getWizardPaddedPanel(getName(), guipage), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
            }
            return guipage.getParentScrollPane();
        }

        @Override
        public void setupWizardButtons() {
            fireButtonEvent(3300, "FINISH");
            fireButtonEvent(3300, "CANCEL");

            int currIndx = getOwner().getPageList().getPageIndexByFullTitle(getTitle());
            guipage.setPageNumberDisplay(false);

            customWizardPage currPage = (customWizardPage) getOwner().getPageList().getPage(currIndx);
            getOwner().getPageList().setSelectedItem(currPage);
            // The current page is reported to the parent only outside the model's GUI update; the
            // base class's setWizCurrentPage ignores it.
            if (!parent.getModel().getCustomizer().isguiUpdateinProgress()) {
                parent.setWizCurrentPage(currPage.getTitle());
            }
            if (currIndx == 0) {
                fireButtonEvent(3302, "BACK");
            } else {
                fireButtonEvent(3301, "BACK");
            }
            if (currIndx == getOwner().getPageList().getPageCount() - 1) {
                fireButtonEvent(3302, "NEXT");
            } else {
                fireButtonEvent(3301, "NEXT");
                fireButtonEvent(3307, "NEXT");
            }
        }
    }

    private void setParentTabbedPane(JideTabbedPane pane) {
        _parenttabbedpane = pane;
    }

    private void setParentNavigatorPane(HACGCNavigatorPanel panel) {
        m_parentNavigatorPanel = panel;
    }

    private void hidePage(JComponent component) {
        if (component instanceof HACGCTabbedPane) {
            hidePage((HACGCTabbedPane) component);
        } else if (component instanceof HACGCNavigatorPanel) {
            hidePage((HACGCNavigatorPanel) component);
        }
    }

    /**
     * A navigator page is removed by its element's string form and group node, matching how
     * addPage added it.
     */
    private void hidePage(HACGCNavigatorPanel navigatorPanel) {
        if (getGuiComponent() instanceof HACGCGuiPage) {
            navigatorPanel.removePage(getGuiComponent().toString(), ((HACGCGuiPage)getGuiComponent()).getGroupNode());
        }
    }

    /**
     * Hiding a tab removes its scroll pane from the pane but keeps the page index, so showPage can
     * add it back later.
     */
    private void hidePage(HACGCTabbedPane tabbedPane) {
        int pageindex = getPageIndex();
        if (pageindex > -1) {
            tabbedPane.remove(getParentScrollPane());
        }
    }

    public void setParentScrollPane(JScrollPane scrollpane_parent) {
        _parentScrollPane = scrollpane_parent;
    }

    public JScrollPane getParentScrollPane() {
        return _parentScrollPane;
    }

    /**
     * Returns true when there is no tabbed pane or navigator, which ends resetFirstPage's
     * fallback. In wizard mode every page is made current in turn until the named one is reached,
     * and the page number label is updated along the way.
     */
    public boolean showPage(String pageName) {
        if (_tabbedPane == null && m_navigatorPanel == null) {
            return true;
        }
        
        if (_model.getCustomizer().getGuiData().isWizardMode() && _wizard != null) {
            PageList tempList = _wizard.getPageList();
            if (tempList != null && tempList.getPageCount() > 0) {
                HACGCBasePanel page = null;
                customWizardPage wizpage = null;
                for (int pgindx = 0; pgindx < tempList.getPageCount(); pgindx++) {
                    wizpage = (customWizardPage) tempList.getPage(pgindx);
                    page = wizpage.getGUIPage();
                    _wizard.setCurrentPage(page.getGuiComponent().getName());
                    _wizard.setPageList(tempList);
                    tempList.setCurrentPage(tempList.getPage(pgindx));
                    page.setPageNumberDisplay(true);
                    if (page.getGuiComponent().getName().equals(pageName)) {
                        return true;
                    }
                }
            }
        } else {
            boolean found = false;
            boolean containsIPSymbol = false;
            if (_tabbedPane != null) {
                for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
                    Component c = _tabbedPane.getComponentAt(i);
                    if (c != null && c instanceof JScrollPane) {
                        JScrollPane currntScrollPane = (JScrollPane) c;
                        JViewport tempViewPort = (JViewport) currntScrollPane.getComponent(0);
                        HPanel cont = (HPanel) tempViewPort.getView();
    
                        // For side placement, every tab header is redrawn: the matching page's
                        // header is drawn as selected and the rest as clickable.
                        if (cont.getComponent(0) instanceof HACGCBasePanel) {
                            HACGCBasePanel page = (HACGCBasePanel) cont.getComponent(0);
                            if (page.getGuiComponent().getName().equals(pageName)) {
                                _tabbedPane.setSelectedIndex(i);
                                found = true;
                                if (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight()) {
                                    _tabbedPane.setTabComponentAt(i, createTabComponent(_tabbedPane, true, page.getGuiComponent().getDisplayName(), i));
                                }
                            } else if (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight()) {
                                _tabbedPane.setTabComponentAt(i, createTabComponent(_tabbedPane, false, page.getGuiComponent().getDisplayName(), i));
                            }
                        }
                    } else if (c instanceof HACGCIPSymbol) {
                        if (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight()) {
                            _tabbedPane.setTabComponentAt(i, createTabComponent(_tabbedPane, false, "IP Symbol", i));
                        }
                        containsIPSymbol = true;
                    }
    
                    // Inside the loop, once an IP symbol tab is seen and no page has matched yet,
                    // tab 0 is drawn as selected.
                    if (!found && containsIPSymbol && (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight())) {
                        _tabbedPane.setTabComponentAt(0, createTabComponent(_tabbedPane, true, "IP Symbol", 0));
                    }
                }
                return found;
            } else {
                // With no tabbed pane, the navigator selects the page only if it has one by that
                // name.
                if (m_navigatorPanel != null && m_navigatorPanel.hasPage(pageName)) {
                    m_navigatorPanel.selectPage(pageName);
                    return true;
                }
            }
        }
        return false;
    }

    public void showPage(JComponent component) {
        if (component instanceof HACGCTabbedPane) {
            showPage((HACGCTabbedPane) component);
        } else if (component instanceof HACGCNavigatorPanel) {
            showPage((HACGCNavigatorPanel) component);
        }
    }

    private void showPage(HACGCNavigatorPanel navigatorPanel) {
        
    }

    /**
     * Does nothing when this panel itself is a tab component or has no page index. A scroll pane
     * removed by hidePage is inserted again at the end; one still present only gets its title and
     * tooltip refreshed.
     */
    private void showPage(HACGCTabbedPane tabbedPane) {

        if (tabbedPane.indexOfComponent(this) > -1) {
            return;
        }

        if (getPageIndex() > -1) {

            int i = tabbedPane.getTabCount();
            int minTab = 0;
            if (getGuiComponent().getIPView().getParent() != null) {
                minTab = 1;
            } else {
                minTab = 0;
            }

            int prefWidth = 0;
            int prefHeight = 0;
            JScrollPane parentScrollPane_page = getParentScrollPane();
            // The scroll bar values are read and written back unchanged before the scroll pane is
            // put back in the tab.
            final int verticalScrollBarValue = parentScrollPane_page.getVerticalScrollBar().getValue();
            final int horizontalScrollBarValue = parentScrollPane_page.getHorizontalScrollBar().getValue();
            parentScrollPane_page.getHorizontalScrollBar().setValue(horizontalScrollBarValue);
            parentScrollPane_page.getVerticalScrollBar().setValue(verticalScrollBarValue);

            //addpage to tabbedtab

            int index = tabbedPane.indexOfComponent(parentScrollPane_page);
            if (index == -1) {
                tabbedPane.insertTab(getGuiComponent().getDisplayName(), null, parentScrollPane_page, getGuiComponent().getTooltip(), i);
                if (getParentGuiComponent().isTabPlacementLeft() || getParentGuiComponent().isTabPlacementRight()) {
                    tabbedPane.setTabComponentAt(i, createTabComponent(tabbedPane, true, getGuiComponent().getDisplayName(), i));
                }
            } else {
                tabbedPane.setTitleAt(index, getGuiComponent().getDisplayName());
                String toolTip = getGuiComponent().getTooltip();
                if (!Strings.isEmpty(toolTip)) {
                    tabbedPane.setToolTipTextAt(index, toolTip);
                } else {
                    tabbedPane.setToolTipTextAt(index, null);
                }
            }
        }
    }

    /**
     * Builds a transparent header for a side tab. A selected tab gets a label that is bold when
     * the pane bolds active tabs. An unselected tab gets underlined text that loses its underline
     * on hover and, on mouse release, selects its tab and notifies the page-changed listeners. A
     * null pane gives an empty header.
     */
    public JPanel createTabComponent(final JideTabbedPane tabComponent, boolean isSelected, final String guiName, final int index) {

        JPanel tabcomp = new HPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        tabcomp.setOpaque(false);
        if (tabComponent == null) {
            return tabcomp;
        }
        Insets tabInsets = tabComponent.getTabInsets();
        if (tabInsets != null) {
            tabcomp.setBorder(SwingUtils.createEmptyBorder(5, tabInsets.left, 5, tabInsets.right));
        }
        if (isSelected) {
            String bold = tabComponent.isBoldActiveTab() ? "<b>" : "";
            JLabel label = new HLabel("<html>" + bold + guiName + "</html>");
            tabcomp.add(label);
        } else {
            final String uText = "<html><u>" + guiName + "</u></html>";
            final String text = guiName;
            final HLabel label = new HLabel(uText);
            label.setRecordable(true);
            label.setBorder(SwingUtils.createEmptyBorder(5, 0, 5, 7));
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    label.setText(text);
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    label.setText(uText);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    tabComponent.setSelectedIndex(index);
                    notifyPageChanged(guiName);
                }

            });
            tabcomp.add(label);
        }
        return tabcomp;
    }

    /**
     * Method hide the wizard page depending upon the visiblity setting.
     */
    public void hideWizardPage() {
        // Wizard pages are found by full title, which here is the GUI element's name. Removing a
        // page repacks the wizard.
        WizardDialog parentpanel = getParentWizard();
        if (parentpanel == null) {
            return;
        }

        PageList tempList = parentpanel.getPageList();
        if (tempList != null && tempList.getPageCount() > 0) {
            AbstractDialogPage page = tempList.getPageByFullTitle(getGuiComponent().getName());
            if (page != null) {
                tempList.remove(page);
                parentpanel.setPageList(tempList);
                parentpanel.pack();
                parentpanel.setResizable(true);
            }
        }
    }

    /**
     * Method display the wizard page depending upon the visiblity setting.
     */
    public void showWizardPage() {
        // The page is not added twice: it is inserted only when no page with its title is listed.
        if (getPageIndex() > -1) {

            WizardDialog parentpanel = getParentWizard();
            if (parentpanel == null) {
                return;
            }

            PageList tempList = parentpanel.getPageList();
            if (tempList != null) {
                AbstractDialogPage wpage = tempList.getPageByFullTitle(getGuiComponent().getName());
                if (wpage == null) {
                    int pgindx = getPageIndex();
                    HACGCBasePanel page = null;
                    customWizardPage wizpage = null;
                    if (pgindx != -1) {
                        //add page to wizard at correct index
                        for (; pgindx > 0; pgindx--) {
                            if (pgindx - 1 < tempList.getPageCount()) {
                                wizpage = (customWizardPage) tempList.getPage(pgindx - 1);
                                page = wizpage.getGUIPage();
                                if (page.getGuiComponent().getVisible() && page.getPageIndex() < getPageIndex()) {
                                    break;
                                }
                                page = null;
                            }
                        }
                        if (page != null) {
                            tempList.insertAfter(getWizardPage(), page.getGuiComponent().getName());
                        } else {
                            tempList.insertElementAt(getWizardPage(), 0);
                        }
                        parentpanel.setPageList(tempList);
                        parentpanel.pack();
                        parentpanel.setResizable(true);
                        parentpanel.validate();
                    }
                }

                // Runs even when the page was already listed, so sizes and buttons stay current.
                refreshwizard(parentpanel);
            }
        }
    }

    /**
     * Method Resize the wizArd
     *
     * @param parentpanel
     */
    public void refreshwizard(WizardDialog parentpanel) {
        PageList tempList = parentpanel.getPageList();
        int prefWidth = parentpanel.getContentPanel().getPreferredSize().width;
        int prefHeight = parentpanel.getContentPanel().getPreferredSize().height;

        if (tempList != null && tempList.getPageCount() > 0) {

            for (int i = 0; i < tempList.getPageCount(); i++) {
                customWizardPage wizpg = (customWizardPage) tempList.getPage(i);
                HACGCBasePanel page = wizpg.getGUIPage();
                if (prefWidth < page.getPreferredSize().width) {
                    prefWidth = page.getPreferredSize().width;
                }

                if (prefHeight < page.getPreferredSize().height) {
                    prefHeight = page.getPreferredSize().height;
                }

            }

            //current page
            customWizardPage currPage = (customWizardPage) tempList.getCurrentPage();
            if (currPage != null) {
                currPage.setupWizardButtons();
            }
        }

        parentpanel.getContentPanel().setPreferredSize(new Dimension(prefWidth, prefHeight));
    }

    /**
     * For the view.
     *
     */
    public void storePage(String name, HACGCBasePanel page) {
        // A second page with the same name replaces the first.
        childPages.put(name, page);
    }

    /**
     * For the view.
     *
     */
    public HACGCBasePanel getPage(String pagename) {
        if (childPages.containsKey(pagename)) {
            return childPages.get(pagename);
        }

        return null;
    }

    /**
     * Affects every panel at once, since the flag is static and update checks it first.
     */
    public static synchronized void setAllowUpdates(boolean isAllowUpdates) {
        ms_isAllowUpdates = isAllowUpdates;
    }
}
