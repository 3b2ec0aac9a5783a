package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.PropertyPanels;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HEditableLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;

public abstract class PropertiesView extends HInternalFrame implements HEventListener, HTclEventListener, ActionListener {
    private final static int MAX_STACK_SIZE = 50;

    protected HTabbedPane m_tabbedPane;
    private Selectable m_sel;
    protected SelectionMgr m_selection;

    protected PropertyPanels m_propertyPanels;

    protected HashMap<SelectableType, Integer> m_activeTabsIndexMap;
    protected HashMap<Class, PropertyPanels> m_propertyPanelsMap;

    private Stack<TraceState> m_stack;
    private int m_currentObj;

    private HEditableLabel m_objectLabel;
    private JideButton m_autoUpdateButton;
    private JPanel m_objectPanel;
    private boolean m_isChangingIndex;
    private ChangeListener m_tabChangeListener;
    private StaleBanner m_staleBanner;
    protected boolean m_blockRedisplay = false;
    private boolean m_isAutoUpdate;
    private boolean m_deferRedisplay = false;

    private HDefaultOverlayable m_overlay;

    public PropertiesView(BaseTab tab, SelectionMgr selection)
    {
        super(RDIViews.PROPERTIES, tab);

        setObject(null);

        m_propertyPanels = null;

        createTabAndReplyPanels();

        m_selection = selection;
        m_selection.addEventListener(this);

        m_activeTabsIndexMap = new HashMap<>();
        m_propertyPanelsMap = new HashMap<>();

        // initStack must come after createTabAndReplyPanels, because it calls setObject, which
        // updates the label.
        initStack();
    }

    public void setBlockRedisplay(boolean isBlock) {
        m_blockRedisplay = isBlock;

        if (!isBlock) {
            redisplay();
        }
    }

    public void doApply() {
        onApply();
    }

    /**
     * Allows reply panel label to be editable, default is non-editable label
     */
    public void setNameFieldEditable(boolean editable)
    {
        m_objectLabel.setEditable(editable);
    }

    public boolean isNameFieldEditable()
    {
        return m_objectLabel.isEditable();
    }

    /** @return the name from the editable text field. Does not do name validation. */
    public String getNameFieldText()
    {
        return m_objectLabel.getText();
    }

    /**
     * Returns the HEditableLabel which displays icon and name of selected object.
     * @return HEditableLabel panel
     */
    public HEditableLabel getSelectableLabel()
    {
        return m_objectLabel;
    }

    public boolean isAutoUpdate()
    {
        return m_autoUpdateButton.isSelected();
    }

    /**
     * If a BaseTab is being deleted, this needs to be called to release listeners and cached panels.
     * Subclasses can override this, but they should call super.cleanup().
     */
    @Override
    public void cleanup()
    {
        clearAll();

        // remove all listeners that were listening to this property view
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        // remove all listeners that this property view was listening to
        m_selection.removeEventListener(this);
        UserPreferences.sharedInstance().removeEventListener(this);

        // The stack and maps are set to null, so this view must not be used after cleanup.
        m_stack.clear();
        m_stack = null;

        m_activeTabsIndexMap.clear();
        m_activeTabsIndexMap = null;

        // Cached panels are released before the map is dropped.
        for(PropertyPanels prop : m_propertyPanelsMap.values()) {
            prop.cleanup();
        }

        m_propertyPanelsMap.clear();
        m_propertyPanelsMap = null;

        super.cleanup();
    }

    /**
     * Returns the help location for this view.
     *
     * @return the help location for this view
     */
    @Override
    public String getHelpKey() {
        return m_viewType.getName();
    }

    /**
     * Returns the corresponding property panels for the specified class and object.
     *
     * @param c the class
     * @param sel the object
     * @return the property panels for the specified object
     */
    protected PropertyPanels getPropertyPanels(Class c, Selectable sel)
    {
        // Panels are cached per class and reused across objects of that class. cleanup releases
        // all of them.
        PropertyPanels panels = m_propertyPanelsMap.get(c);

        if (panels != null) {
            // reuse the cached panels
            if (HSystem.upgradeLookAndFeel()) {
                PropertyPanels finalPanels = panels;
                SwingUtilities.invokeLater(() -> finalPanels.updateUI());
            }
            return panels;
        }

        // create new panels and cache them
        panels = createPropertyPanels(c, sel);
        // New panels share this view's tabbed pane and toolbar.
        panels.setTabbedPane(m_tabbedPane);
        panels.setToolBar(m_toolBar);
        m_propertyPanelsMap.put(c, panels);

        return panels;
    }

    public PropertyPanels getPropertyPanels()
    {
        return m_propertyPanels;
    }

    /**
     * Returns the tabbed pane.
     *
     * @return the tabbed pane
     */
    public HTabbedPane getTabbedPane()
    {
        return m_tabbedPane;
    }

    /**
     * Returns the property panels instance for the specified selectable.
     *
     * @param c the class
     * @param sel the selectable
     * @return the corresponding property panels
     */
    protected abstract PropertyPanels createPropertyPanels(Class c, Selectable sel);

    /**
     * Returns the icon for the specified object.
     *
     * @param sel the selectable object
     * @return the icon for the specified object
     */
    protected abstract Icon getIconForObject(Selectable sel);

    private void createTabAndReplyPanels()
    {
        String tip = "Reply Panel Label";
        m_objectLabel = new HEditableLabel(RDIResource.PropertiesView_REPLY_PANEL_LABEL) {
            @Override
            public void textChanged(DocumentEvent e) {
                if (m_propertyPanels != null) {
                    updateCommonToolbarPanel(m_propertyPanels.isModified());
                }

            }

            @Override
            public Icon getIcon() {
                if (getSelectable() != null)
                    return getIconForObject(getSelectable());
                else
                    return null;
            }

            @Override
            public Dimension getMinimumSize() {
                Dimension min = super.getMinimumSize();
                // A minimum width of 5 lets the toolbar shrink the name label to almost nothing,
                // while its height is kept.
                return new Dimension(5, min.height);
            }
        };
        m_objectLabel.setText(getSelectable() != null ? getSelectable().getName() : null);

        tip = "Tabbed Pane";
        m_tabbedPane = new HTabbedPane(RDIResource.PropertiesView_TABBED_PANE);
        m_tabbedPane.setShowTabButtons(false);
        m_tabbedPane.setHideOneTab(true);

        m_tabChangeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (m_isChangingIndex)
                    return;

                if (getSelectable() != null) {
                    SelectableType objType = getSelectable().getObjectType();
                    m_activeTabsIndexMap.put(objType, m_tabbedPane.getSelectedIndex());
                }
            }
        };
        m_tabbedPane.addChangeListener(m_tabChangeListener);

        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(m_tabbedPane, BorderLayout.CENTER);
        m_staleBanner = new StaleBanner(false);
        contentPanel.add(m_staleBanner, BorderLayout.NORTH);

        createToolbar();
        disableToolbar();

        // create the container panel and overlay
        //
        m_objectPanel = new JPanel(new BorderLayout(0, 0));
        m_objectPanel.add(contentPanel, BorderLayout.CENTER);

        // overlay over top of the content panel
        boolean showBorder = false;
        m_overlay = new HDefaultOverlayable(m_objectPanel, showBorder);
        m_overlay.setBackground(HColorUtils.getDefaultPanelBackground());
        m_overlay.setOverlayText("Select an object to see properties");

        setLayout(new BorderLayout());
        add(m_overlay, BorderLayout.CENTER);

        add(m_toolBar, BorderLayout.NORTH);
    }

    private void createToolbar()
    {
        m_toolBar = new HToolBar(RDIViews.PROPERTIES, this, m_baseTab) {
            @Override
            public void paintComponent(Graphics g) {
                // A dead view skips painting, because its state may already be released.
                if(PropertiesView.this.isDead()) return;
                super.paintComponent(g);
            }
        };
        m_toolBar.getFirstCommandBar().add(m_objectLabel);
        m_toolBar.getFirstCommandBar().addExpansion();

        m_toolBar.createButton("backward", "Previous object", RDIResource.PropertiesView_PREVIOUS_OBJECT);
        m_toolBar.addSeparator();
        m_toolBar.createButton("forward", "Next object", RDIResource.PropertiesView_NEXT_OBJECT);

        HResourceUtils.ms_tipUseCaption = "Automatically update the contents of this window when new objects are selected";
        m_autoUpdateButton = m_toolBar.createBooleanButton("autoupdate", "Update", RDIResource.PropertiesView_UPDATE, true);
        m_autoUpdateButton.setVisible(false);
        m_toolBar.addSeparator();

        ArrayList<HCheckBox> checkBoxList = new ArrayList<>();
        HCheckBox autoUpdateCB = new HCheckBox("Automatically update", isAutoUpdate(), RDIResource.PropertiesView_AUTOMATICALLY_UPDATE);
        autoUpdateCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The checkbox clicks the hidden toggle button, so that button stays the only
                // place the auto-update state is held.
                m_autoUpdateButton.doClick();
            }
        });
        checkBoxList.add(autoUpdateCB);
        m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList,
                new PopupMenuListener() {

                    @Override
                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        // The checkbox is synced each time the popup opens, because the button can
                        // change while the popup is closed.
                        autoUpdateCB.setSelected(isAutoUpdate());
                        autoUpdateCB.setEnabled(m_autoUpdateButton.isEnabled());
                    }

                    @Override
                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    }

                    @Override
                    public void popupMenuCanceled(PopupMenuEvent e) {
                    }
                });
    }

    public void updateCommonToolbarPanel(boolean isShow) {
        // The navigation buttons are hidden while edits are pending. The autoupdate button is
        // never shown again here because it is created invisible.
        showCommonToolbarComponents(!isShow);

        String title = m_objectLabel.getText(); // Title name with * or not

        // While there are unsaved edits, auto-update is switched off so a new selection cannot
        // replace the edited object. The earlier state is saved in m_isAutoUpdate so it can be
        // restored.
        if (isShow) {
            m_isAutoUpdate = m_isAutoUpdate || isAutoUpdate();
            if (isAutoUpdate()) {
                m_autoUpdateButton.doClick();
            }
            m_autoUpdateButton.setEnabled(false);

            // Adds a single "*" to mark unsaved changes and never stacks a second one.
            if (!Strings.isEmpty(title) && !title.endsWith(Character.toString('*'))) { // Check for save
                m_objectLabel.setText(title + "*");
            }
        }
        else {
            // Set back to original states
            m_autoUpdateButton.setEnabled(true);
            // Turns auto-update back on only if it was on before the edit. This relies on the
            // button still being off from the branch above.
            if (m_isAutoUpdate) {
                m_autoUpdateButton.doClick();
                m_isAutoUpdate = false;
            }

            if (!Strings.isEmpty(title)) {
                m_objectLabel.setText(Strings.stripTrailingChar(title, '*'));
            }
        }
    }

    private void showCommonToolbarComponents(boolean isShow)
    {
        if (!isShow) {
            m_toolBar.hideButton("backward");
            m_toolBar.hideButton("forward");
            m_toolBar.hideButton("autoupdate");
            m_toolBar.hideButton("select");
        }
        else {
            m_toolBar.showButton("backward");
            m_toolBar.showButton("forward");
            m_toolBar.showButton("select");
        }
    }

    private void disableToolbar()
    {
        m_toolBar.enableAllButtons(false);
        // Only auto-update stays enabled until an object is shown.
        m_toolBar.enableButton("autoupdate", true);
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        switch (event.getActionCommand()) {
            // toolbar buttons
            //
            case "forward": {
                onNext();
            }
            break;
            case "backward": {
                onBack();
            }
            break;
            case "select": {
                // Toggles the shown object: it is removed if already selected, otherwise it
                // replaces the whole selection. This view is passed as the source so its own
                // handler ignores the resulting event.
                if (m_selection.isSelected(getSelectable())) {
                    m_selection.remove(getSelectable(), this);
                }
                else {
                    m_selection.replace(getSelectable(), this);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Fetch the next lense in the stack.
     */
    private void onNext()
    {
        // The forward button is enabled only when a later entry exists, which keeps this index
        // inside the stack.
        m_currentObj++;

        redisplay();
        applySelection();
        updateToolbar();
    }

    /**
     * Back the tracing up one, fetch the lense.
     * Also, apply the selection context attached.
     */
    private void onBack()
    {
        // The back button is enabled only when m_currentObj > 0, so this never goes below 0.
        m_currentObj--;

        redisplay();
        applySelection();
        updateToolbar();
    }

    /**
     * Set a list of stale actions on the stale banner
     *
     * @param bannerActions the actions to show
     */
    protected void setStaleActions(ArrayList<StaleAction> bannerActions) {
        if (m_staleBanner != null && bannerActions != null) {
            m_staleBanner.update(bannerActions);
            m_staleBanner.setVisible(bannerActions.size() > 0);
            m_staleBanner.updateActionState();
        }
    }

    /**
     * Set the type of stale banner
     *
     * @param bannerType type of the banner
     */
    protected void setStaleBannerType(StaleBanner.BannerType bannerType) {
        if (m_staleBanner != null) {
            m_staleBanner.setType(bannerType);
        }
    }

    protected abstract boolean canShowProperties(Selectable sel);

    /**
     * Clears properties and reply panels.
     */
    public void clearAll()
    {
        updateCommonToolbarPanel(false);

        clearPanels();
        initStack();
        updateToolbar();
        m_overlay.setOverlayVisible(true);

        updateTitleBar();
    }

    /**
     * Erases the objects accepted by the check from the entire stack.
     */
    protected void removeType(DeletableCheck check)
    {
        // Collects every matching object, both shown ones and ones in a saved selection context.
        // They are then removed in one pass so the position is only adjusted once per object.
        ArrayList<Selectable> stack = new ArrayList<>();

        for(TraceState ts : m_stack) {
            Selectable sel = ts.getSelectable();
            if(check.isDeleteable(sel)) {
                stack.add(sel);
            }
            // The saved selection set is raw, so each element is cast to Selectable.
            Iterator ssIt = ts.getSelectionSet();
            while(ssIt.hasNext()) {
                Selectable s = (Selectable)ssIt.next();
                if(check.isDeleteable(s))
                    stack.add(s);
            }
        }
        removeDeleted(stack);
    }

    protected void removeDeleted(Object o)
    {
        if (o instanceof Collection){
            removeDeleted((Collection) o);
        } else if (o instanceof Selectable){
            removeDeleted((Selectable) o);
        } else {
            HDebugUtils.throwIllegalArgumentException("must be Selectable or Collection", true);
        }
    }

    /**
     * Removes from the stack the specified deletedObj.
     */
    protected void removeDeleted(Selectable deletedObj)
    {
        List<Selectable> list = Collections.singletonList(deletedObj);
        removeDeleted(list);
    }
    /**
     * Remove all object instances of the ones on objectsToDelete that have been deleted.
     */
    protected void removeDeleted(Collection objectsToDelete)
    {
        if(objectsToDelete.size() == 0)
            return;
        int stackSize = m_stack.size();
        if(stackSize == 0)
            return;

        for(Object object : objectsToDelete) {
            int foundPrevious = 0;
            Selectable deletedObj = (Selectable)object;

            // Drops the shown object right away so later code does not show or name a deleted
            // object.
            if(m_sel != null && m_sel.equals(deletedObj))
                m_sel = null;

            // Counts how many entries below the current position hold the deleted object. Each
            // removal below shifts the current entry down by one. Example: stack [A,B,A,C] with
            // current 3 and A deleted gives 2, so current becomes 1, which is C in [B,C].
            for(int ii=0; ii < m_currentObj; ii++) {
                TraceState ts = m_stack.get(ii);
                if(ts.equals(deletedObj))
                    foundPrevious++;
            }
            m_currentObj -= foundPrevious;

            // remove all occurrances of the deleted object
            boolean removed = true;
            // Keeps removing until no entry matches, because the stack can hold the same object at
            // several positions. TraceState.equals accepts a TraceState whose object equals
            // deletedObj, so each pass drops one occurrence.
            while(removed) {
                removed = m_stack.remove(new TraceState(deletedObj));
            }

            for(TraceState ts : m_stack) {
                ts.removeSelectable(deletedObj);
            }
        }
        // An empty stack resets the whole view, including the overlay and the title.
        if(m_stack.size() == 0)
            clearAll();
        else {
            // Clamps the position into the shrunken stack. A deleted current entry can leave it at
            // stack.size(), and removals can leave it negative.
            m_currentObj = Math.min(m_stack.size()-1, m_currentObj);
            m_currentObj = Math.max(0, m_currentObj);
            redisplay();
        }
    }

    /**
     * Tells whether a selection event came from this view, so the view does not react to its own
     * changes. Any BaseDialog source counts as this view. Other components are traced to their
     * nearest SelectionSource ancestor, and that ancestor's parent component is compared with this
     * view.
     */
    private boolean amITheSource(HEvent event)
    {
        Object source = event.getSource();
        if (source == null) {
            return false;
        }
        if (source == this) {
            return true;
        }
        // dialog is an exception
        if (source instanceof BaseDialog) {
            return true;
        }
        if (!(source instanceof SelectionSource) && source instanceof Component) {
            source = SwingUtilities.getAncestorOfClass(SelectionSource.class, (Component) source);
        }
        if(!(source instanceof SelectionSource ss))
            return false;
        Component parent = ss.getParentComponent();
        return this == parent;
    }

    private void clearPanels()
    {
        // Removing tabs fires change events. The flag stops the listener from recording index 0 as
        // the remembered tab for the object type.
        m_isChangingIndex = true;
        m_tabbedPane.removeAll();
        m_isChangingIndex = false;

        if (m_propertyPanels != null) {
            m_propertyPanels.clear();
        }
        m_propertyPanels = null;

        // empty the stale banner so it gets re-initialized per update
        setStaleActions(new ArrayList<>());
    }

    protected abstract Selectable getOneTrueSelectable(Selectable obj);

    // Given the arbitrary object, this method should find some
    // relevant object that this view shows properties for.
    public void showObjectProperties(Selectable object)
    {
        // A blocked view or a null object leaves the history unchanged.
        if(m_blockRedisplay || object == null)
            return;
        object = mapObject(object);
        object = getOneTrueSelectable(object);
        if(object == null)
            return;
        // Showing the current object again only refreshes it and adds no history entry.
        if(getSelectable() != null && getSelectable().equals(object)) {
            redisplay();
            updateToolbar();
        } else {
            push(object);
            redisplay();
            updateToolbar();
        }
    }

    /**
     * Show a certain tab
     * @param object the object
     * @param panelIdx index of the tab
     */
    public void showObjectProperties(Selectable object, int panelIdx) {
        showObjectProperties(object);
        setSelectedIndex(panelIdx);
    }

    /**
     * Show a certain tab
     * @param object the object
     * @param title title of the tab
     */
    public void showObjectProperties(Selectable object, String title) {
        showObjectProperties(object);
        setSelectedIndex(m_tabbedPane.indexOfTab(title));
    }

    public boolean isModified()
    {
        return false;
    }

    private void onApply()
    {
        // While a background task is running, apply is dropped and the panels are rebuilt, which
        // discards the pending edits.
        if (m_baseTab.checkBackgroundProgressBar()) {
            // suspend apply, update panels
            redisplay();
            return;
        }
        if (m_propertyPanels == null) {
            return;
        }

        int tabCount = m_propertyPanels.getNumOfPanels();
        ArrayList<Integer> modifiedTabs = new ArrayList<>();
        PropertyPanels panels = m_propertyPanels;
        // If the panels refuse the changes, the pending edits are rolled back instead of kept.
        if (!panels.canApplyChanges()) {
            onCancel(); // undo the pending changes
            return;
        }
        // Modified tabs are collected before any apply runs, because applying one tab can change
        // the modified state of others. Each tab is checked again just before it is applied.
        for (int ii = 0; ii < tabCount; ii++) {
            if (panels.isModified(ii)) {
                modifiedTabs.add(ii);
            }
        }

        for (int ii : modifiedTabs) {
            if (panels.isModified(ii)) {
                panels.onApply(ii);
            }
        }

        // A redisplay requested during apply through deferRedisplay runs only once, after every
        // tab has been applied.
        if (m_deferRedisplay) {
            m_deferRedisplay = false;
            redisplay();
        }

        // Update toolbar in any case
        m_baseTab.getMainWindow().updateGUI();
    }

    private void onCancel()
    {
        if (m_propertyPanels == null) {
            return;
        }

        int tabCount = m_propertyPanels.getNumOfPanels();
        ArrayList<Integer> modifiedTabs = new ArrayList<>();

        PropertyPanels panels = m_propertyPanels;
        for (int ii = 0; ii < tabCount; ii++) {
            if (panels.isModified(ii)) {
                modifiedTabs.add(ii);
            }
        }

        for (int ii : modifiedTabs) {
            if (panels.isModified(ii)) {
                panels.onCancel(ii);
            }
        }
        panels.updateToolbar(m_tabbedPane.getSelectedIndex());

        // Update toolbar in any case
        m_baseTab.getMainWindow().updateGUI();
    }

    /**
     * Update state of toolbar buttons
     */
    @Override
    public void updateToolbar()
    {
        m_toolBar.enableButton("forward", m_currentObj < m_stack.size() - 1);
        m_toolBar.enableButton("backward", m_currentObj > 0);
        m_toolBar.enableButton("select", getSelectable() != null);

        boolean isSettingsEnabled = m_autoUpdateButton.isEnabled();
        m_toolBar.enableButton("settings", isSettingsEnabled);

        if (m_propertyPanels != null) {
            m_propertyPanels.updateToolbar(m_tabbedPane.getSelectedIndex());
        }

        super.updateToolbar();
    }

    /**
     * Defer re-display till panels' changes are applied
     */
    protected void deferRedisplay()
    {
        m_deferRedisplay = true;
    }

    /**
     * Updates properties and reply panels.
     */
    protected void redisplay()
    {
        // Panels are cleared even when redisplay is blocked, so a blocked view shows nothing
        // rather than stale data.
        clearPanels();

        if(m_blockRedisplay) return;

        // A negative index means the history is empty. The stack is reset, and display then
        // returns early because no object is set.
        if(m_currentObj >= 0) {
            TraceState ts = (TraceState)m_stack.get(m_currentObj);
            Selectable object = ts.getSelectable();

            setObject(object);
        } else {
            initStack();
        }
        display();
    }

    public void redisplay(boolean isInvokeLater) {
        if (!isInvokeLater) {
            redisplay();
        }
        else {
            SwingUtilities.invokeLater(this::redisplay);
        }
    }

    /**
     * Subclasses can override this if they need to do anything fancy.
     */
    protected Class getPropPanelClass(Selectable sel)
    {
        return sel.getClass();
    }

    /**
     * Update the values on the panel based on the selected object
     */
    protected void updateValues() {
        if (getSelectable() == null || m_propertyPanels == null) {
            return;
        }

        m_propertyPanels.updatePanelValues(getSelectable());
    }

    /**
     * Update all the values on the panels based on the selected object
     */
    public void refreshAllPanels() {
        if (getSelectable() == null || m_propertyPanels == null) {
            return;
        }

        initPanels(getSelectable());
    }

    /**
     * Builds and shows the tab panels for the selected object.
     */
    protected void display()
    {
        Selectable sel = getSelectable();
        if (sel == null) {
            return;
        }

        // The overlay is hidden only when the first object enters the history. clearAll shows it
        // again when the history empties.
        if (m_stack.size() == 1) {
            m_overlay.setOverlayVisible(false);
        }

        displayLabel();

        Class c = getPropPanelClass(sel);
        m_propertyPanels = getPropertyPanels(c, sel);

        if(m_propertyPanels !=null && m_propertyPanels.getNumOfPanels() > 0) {
            for (int ii = 0; ii < m_propertyPanels.getNumOfPanels(); ii++) {
                // clear the tool tips of the text fields on the panel
                HToolTipUtils.clearAllToolTips(m_propertyPanels.getPanel(ii), HTextField.class);
            }
        }

        initPanels(getSelectable());

        // The listener is detached while tabs are rebuilt and the saved tab is selected. Otherwise
        // the intermediate index changes would overwrite the remembered tab for this type.
        m_tabbedPane.removeChangeListener(m_tabChangeListener);
        m_tabbedPane.removeAll();
        int numOfPanels = m_propertyPanels.getNumOfPanels();
        for (int panelIdx = 0; panelIdx < numOfPanels; panelIdx++) {
            JPanel panel = m_propertyPanels.getPanel(panelIdx);
            String title = m_propertyPanels.getPanelTitle(panelIdx);
            m_tabbedPane.addTab(title, panel, (HResource)null);
            // add resource tooltip
            HResource resource = m_propertyPanels.getPanelResource(panelIdx);
            // Only sets a tooltip when the tab was actually added at this index.
            if (resource != null && m_tabbedPane.getTabCount() > panelIdx) {
                m_tabbedPane.setToolTipTextAt(panelIdx, resource.getDescription());
            }
        }

        setStaleActions(m_propertyPanels.getStaleActions());
        setStaleBannerType(m_propertyPanels.getStaleBannerType());

        SelectableType objType = getSelectable().getObjectType();
        // With no stored index for the type, the first tab is selected.
        int activeTabIndex = 0;
        if (m_activeTabsIndexMap.containsKey(objType)) {
            activeTabIndex = m_activeTabsIndexMap.get(objType);
        }
        setSelectedIndex(activeTabIndex);
        m_propertyPanels.updateAfterAdd();
        m_tabbedPane.addChangeListener(m_tabChangeListener);
        m_propertyPanels.initialized();

        updateToolbar();

        revalidate();
        repaint();
    }

    private void initPanels(Selectable obj)
    {
        m_propertyPanels.initPanels(obj);
    }

    /**
     * Allow subclasses to force a selected tab after the panels are displayed.
     *
     * @param activeTabIndex - the index of the tab to switch to
     */
    protected void setSelectedIndex(int activeTabIndex)
    {
        if(activeTabIndex != m_tabbedPane.getSelectedIndex()) {
            // An index at or past the tab count is ignored. indexOfTab returns -1 for an unknown
            // title, and -1 is passed on unchanged.
            if(activeTabIndex < m_tabbedPane.getTabCount()) {
                // The flag keeps this programmatic change out of the per-type remembered index, so
                // the stored choice stays as the user left it.
                m_isChangingIndex = true;
                m_tabbedPane.setSelectedIndex(activeTabIndex);
                m_isChangingIndex = false;
                updateToolbar();
            }
        }

        if(HSystem.isRobotRunningMode()) {
            // Uses m_sel and activeTabIndex without checks, so in robot mode this needs a shown
            // object and a valid tab index.
            HRobotUtils.message("Properties View Index Set for " + m_sel.getName() + " : " + m_tabbedPane.getTitleAt(activeTabIndex));
        }
    }

    private void displayLabel()
    {
        updateTitleBar();
        m_objectLabel.revalidate();
    }

    /**
     * Update the title bar automatically based on what's being shown (and on the tab)
     */
    protected void updateTitleBar()
    {
        String caption = RDIViews.PROPERTIES.getName();
        if(getSelectable() != null) {
            String typeName = getSelectable().getTypeName();
            caption = typeName + " " + caption;
        }
        setTitle(caption);
        updateTopLevelWindowTitleBar(caption);
    }

    protected void updateTopLevelWindowTitleBar(String caption)
    {
        HDockableFrame frame = m_baseTab.getDockingManager() != null ?
                m_baseTab.getDockingManager().getFrame(RDIViews.PROPERTIES.getName()) : null;
        if(frame == null)
            return;
        frame.setTabTitle(caption);
    }

    private void initStack()
    {
        m_stack = new Stack<>();
        setObject(null);
        m_currentObj = -1;
    }

    private void push(Selectable obj)
    {
        TraceState ts;

        // Pushing the object that is already current does nothing. Selecting it again must not add
        // a duplicate history entry.
        if (m_currentObj >= 0) {
            ts = (TraceState) m_stack.get(m_currentObj);
            if(ts.equals(obj))
                return;
        }

        // Peel the selection stack clean
        //
        // Note that this potentially
        // truncates possibly desirable things,
        // but we know they aren't desirable
        // because these objects can't be
        // backed up to again.
        //
        for (int ii = m_stack.size(); ii > m_currentObj + 1; ii--) {
            m_stack.pop();
        }

        // Drops the oldest entry only when the size is over MAX_STACK_SIZE, and only one entry per
        // push. The stack can therefore reach MAX_STACK_SIZE + 1 entries.
        if (m_stack.size() > MAX_STACK_SIZE) {
            m_stack.remove(0);
        }

        //
        // Put on the subscribers,
        // then push it on the stack.
        //
        ts = new TraceState(obj);
        // Saves the current selection with the entry, so going back or forward can restore it
        // through applySelection.
        ts.setSelection(m_selection.getAllSelectedObjects());
        m_stack.push(ts);
        //
        // Reset the current object to the
        // top of the list.
        //
        m_currentObj = m_stack.size() - 1;
    }

    private void applySelection()
    {
        // Requires m_currentObj to be a valid index. onNext and onBack depend on the toolbar
        // enabling forward and back only inside the stack bounds.
        TraceState ts = (TraceState)m_stack.get(m_currentObj);

        // Restore the saved selection context with the
        // selection rules disabled.
        m_selection.disableSelectionRules();
        m_selection.replace(ts.getSelectionSet(), this);
        m_selection.enableSelectionRules();
    }

    public void setActiveIndex(SelectableType type, int activePanel) {
        m_activeTabsIndexMap.put(type, activePanel);
    }

    public interface DeletableCheck {
        boolean isDeleteable(Selectable sel);
    }

    // TraceState inner class --
    // Holds one state of a Properties View:
    // the shown object and its selection context.
    //
    // It is a separate class so that it can
    // define equals() for the stack lookups.
    //
    private static class TraceState
    {
        private Selectable m_object;
        private Collection<Selectable> m_selectionSet;

        public TraceState(Selectable object)
        {
            m_object = object;
            // Each state keeps its own set, so later selection changes do not affect the saved
            // context.
            m_selectionSet = new HashSet<>(32);
        }

        public Selectable getSelectable()
        {
            return m_object;
        }

        public Iterator getSelectionSet()
        {
            return m_selectionSet.iterator();
        }

        public void setSelection(Collection<Selectable> selectionSet)
        {
            m_selectionSet.addAll(selectionSet);
        }

        @Override
        public boolean equals(Object obj)
        {
            // A state with a null object equals nothing, not even itself, so remove() never
            // matches it.
            if (m_object == null)
                return false;

            if (obj instanceof TraceState) {
                TraceState ts = (TraceState)obj;
                return m_object.equals(ts.getSelectable());
            }
            // States are also compared with a bare Selectable, which lets stack lookups use an
            // object directly.
            if (obj instanceof Selectable)
                return m_object.equals(obj);
            return false;
        }

        public void removeSelectable(Selectable deletedObj)
        {
            m_selectionSet.remove(deletedObj);
        }
        public void replaceSelectable(Selectable deletedObj, Selectable newObj)
        {
            if(m_object.equals(deletedObj))
                m_object = newObj;
            if(m_selectionSet.contains(deletedObj)) {
                m_selectionSet.remove(deletedObj);
                m_selectionSet.add(newObj);
            }
        }
    }

    /**
     * Sets the frame title to the caption computed for the shown object. */
    @Override
    public void updateDockableFrame(DockableFrame frame) {
        frame.setTitle(getTitle());
        super.updateDockableFrame(frame);
    }

    @Override
    public void handleEvent(HEvent event)
    {
        if(isDead()) return;

        int eventType = event.getType();
        switch(eventType) {
            case 5 -> {
                Selectable object = m_selection.getActiveSelectedObject();
                object = mapObject(object);

                // Event type 5 refreshes only in auto-update mode, for objects this view can show
                // and for events it did not cause.
                if(isAutoUpdate() && object != null && !amITheSource(event) && canShowProperties(object)) {
                    showObjectProperties(object);
                }
            }
            case 7 -> {
                Selectable object = m_selection.getActiveSelectedObject();
                object = mapObject(object);

                if (isAutoUpdate() &&
                        object != null &&
                        !amITheSource(event) &&
                        canShowProperties(object) &&
                        !m_selection.isSilent() &&
                        (m_sel == null || !m_sel.equals(object)))
                {
                    showObjectProperties(object);
                }
                repaint();
                updateToolbar();
            }
            case 85 -> {
                repaint();
                updateToolbar();
            }
            default -> {
            }
        }
    }

    /* Subclasses may override if the properties of a different object
     * should be shown for this object. */
    public Selectable mapObject(Selectable object) {
        return object;
    }

    @Override
    public void handleTclEvent(HTclEvent event)
    {
    }

    protected void setObject(Selectable selectable)
    {
        m_sel = selectable;
        // The label does not exist yet when the constructor first calls setObject.
        if(m_objectLabel != null) {
            // clear the tool tip each time the label is updated so that old tool tips are not shown
            m_objectLabel.getTextField().setToolTipText("");
            m_objectLabel.setText(getObjectLabel());
        }
    }

    /**
     * Computes the appropriate label for the object. By default it is the name of the object.
     * @return the label for the object
     */
    protected String getObjectLabel()
    {
        return m_sel != null ? m_sel.getName() : null;
    }

    public Selectable getSelectable()
    {
        return m_sel;
    }

    public void clearSelectedObject()
    {
        m_sel = null;
    }

    public int getNumPanels(){
        return m_propertyPanels == null? 0: m_propertyPanels.getNumOfPanels();
    }
}
