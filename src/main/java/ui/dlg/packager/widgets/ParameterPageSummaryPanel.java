/*
 * Shows the ordered list of wizard pages that a component's customization parameters are placed
 * on, and lets the user create, open, remove and reorder those pages. updateFromCore rebuilds the
 * list from the component definition and refreshes the summary box, which either counts the
 * parameters not yet on a page or shows a completion message. Selection changes drive which
 * buttons are enabled. Create and configure hand a page name on through firePageChange, while
 * remove and the move buttons edit the list model directly. After a removal or move,
 * setOrderOfParameters rewrites each parameter's page-order number to match the page's new
 * position in the list.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.swing.AutoResizingTextArea;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.generated.UserParameterProperties;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HAutoResizingTextArea;

/**
 * Panel class that manages addition/edit/removal of 
 * wizard pages on which the customization parameters
 * will be placed.
 */
@SuppressWarnings("serial")
public class ParameterPageSummaryPanel extends LineBorderPanel {

    /**
     * Holder whose single child is swapped by updatePageSummaryText: the text area while
     * parameters remain unassigned, a fresh check-mark label once none do.
     */
    private JPanel m_summaryPanel;
    private AutoResizingTextArea m_summaryText;
    /**
     * Its model is replaced wholesale on reload and on every move, so code reads positions from it
     * rather than caching indexes.
     */
    private HList m_configuredPagesList;
    private HButton m_configurePageButton;
    private HButton m_removePageButton;

    /**
     * The four move buttons share one PageListUpdateListener, which tells them apart by the action
     * command set in initComponents.
     */
    private HButton m_movePageToTopButton;
    private HButton m_movePageUpButton;
    private HButton m_movePageDownButton;
    private HButton m_movePageToBottomButton;

    /**
     * Main constructor
     */
    public ParameterPageSummaryPanel(){
        // Components must exist before the selection listener is attached, since the list is
        // created inside initComponents.
        initComponents();
        m_configuredPagesList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                // Any selection change, including a cleared selection after the model is replaced,
                // re-derives which buttons may be used.
                updateButtons();
            }
        });

    }

    /**
     * Rebuilds the page list from the component, one entry per page in the order GUILayoutUtils
     * reports, with a count label: 3 parameters give "3 Parameters", 1 gives "1 Parameter", and 0
     * also gives "0 Parameter" because the plural needs a count above one. A null component leaves
     * the panel as it was.
     */
    @Override
    public void updateFromCore(IPComponentDefinition core) {
        if (core == null) {
            return;
        }

        DefaultListModel<GUILayoutUtils.ParameterInfo> m_unsortedPages = new DefaultListModel<>();
        for (String pageName : GUILayoutUtils.getOrderedPageNames(core)) {
            int numberOfParametersOnPage = GUILayoutUtils.getParametersOnPage(core, pageName).size();
            final GUILayoutUtils.ParameterInfo pInfo = new GUILayoutUtils.ParameterInfo(pageName, String.format("%s Parameter" + (numberOfParametersOnPage > 1 ? "s" : ""), numberOfParametersOnPage));
            m_unsortedPages.addElement(pInfo);
        }
        // A new model replaces the old one, so any earlier selection is lost and the buttons fall
        // back to disabled through the selection listener.
        m_configuredPagesList.setModel(m_unsortedPages);
        m_configuredPagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_configuredPagesList.updateUI();

        // With no pages yet, the false-to-true change always reaches listeners, because Swing only
        // suppresses a property event when the old and new values are equal.
        if (m_unsortedPages.isEmpty()) {
            firePropertyChange("createNewPage", false, true);
        }

        updatePageSummaryText(core);
    }

    /**
     * Clears the summary holder and adds exactly one child, chosen by whether any parameter is
     * still without a page; for example 4 unassigned parameters produce "There are 4 customization
     * parameters...", while 0 produce the green check-mark label.
     */
    private void updatePageSummaryText(IPComponentDefinition core) {
        ArrayList<UserParameter> availableParameters = GUILayoutUtils.getAvailableParameters(core);
        m_summaryPanel.removeAll();
        if (availableParameters.size() > 0) {
            m_summaryText.setVisible(true);
            String tip = "There are customization parameters that have not been assigned to a page. " +
                    "You must assign all available parameters to page(s). " +
                    "Click 'Next' or 'Create Page' to continue creating a new a page.";
            String summaryText = String.format("There are %s customization parameters that have not been assigned to a page.%n"+
                    "You must assign all available parameters to page(s).%n"+
                    "Click 'Next' or 'Create Page' to continue creating a new a page.", availableParameters.size());
            m_summaryText.setText(summaryText);
            m_summaryPanel.add(m_summaryText, BorderLayout.CENTER);
        } else {
            m_summaryText.setVisible(false);
            StyledLabel completedMessage = StyledLabelBuilder.createStyledLabel("You have finished assigning parameters to pages. Click 'Next' to continue...");
            completedMessage.setIcon(HIcon.CHECKMARK_GREEN.getLargeIcon());
            m_summaryPanel.add(completedMessage, BorderLayout.CENTER);
        }
        // Refresh is needed because children were removed and added after the panel was laid out.
        m_summaryPanel.updateUI();
    }

    //
    // Parameter page listeners
    //
    private void updateButtons() {
        // Move buttons follow the selected row in a list of size n: row 0 disables top and up, row
        // n-1 disables down and bottom, so with 3 rows and row 1 selected all four are enabled,
        // and with one row none are.
        int selectedIndex = m_configuredPagesList.getSelectedIndex();
        // A selection of -1 or past the end counts as none, which turns off configure, remove and
        // all moves.
        boolean enableButtons = selectedIndex >= 0 && selectedIndex < m_configuredPagesList.getModel().getSize();

        m_configurePageButton.setEnabled(enableButtons);
        m_removePageButton.setEnabled(enableButtons);

        if (enableButtons) {
            if (m_movePageToTopButton != null)
                m_movePageToTopButton.setEnabled(selectedIndex > 0);
            if (m_movePageUpButton != null)
                m_movePageUpButton.setEnabled(selectedIndex > 0);
            if (m_movePageDownButton != null)
                m_movePageDownButton.setEnabled(selectedIndex < m_configuredPagesList.getModel().getSize() - 1);
            if (m_movePageToBottomButton != null)
                m_movePageToBottomButton.setEnabled(selectedIndex < m_configuredPagesList.getModel().getSize() - 1);
        } else {
            if (m_movePageToTopButton != null)
                m_movePageToTopButton.setEnabled(false);
            if (m_movePageUpButton != null)
                m_movePageUpButton.setEnabled(false);
            if (m_movePageDownButton != null)
                m_movePageDownButton.setEnabled(false);
            if (m_movePageToBottomButton != null)
                m_movePageToBottomButton.setEnabled(false);
        }
    }

    /**
     * Asks GUILayoutUtils for the next page name to fill in and passes it on as the page to show,
     * so a new page is reached by moving to that name rather than by adding a list entry here.
     */
    private void m_createPageButtonActionPerformed() {
        firePageChange(GUILayoutUtils.getNextPageNameToConfigure(getComponentObj()));
    }

    private void m_configurePageButtonActionPerformed() {
        // The instanceof test makes a click with no selection, or with an entry of another type,
        // do nothing.
        if (m_configuredPagesList.getSelectedValue() instanceof GUILayoutUtils.ParameterInfo) {
            GUILayoutUtils.ParameterInfo selectedObject = (GUILayoutUtils.ParameterInfo) m_configuredPagesList.getSelectedValue();
            firePageChange(selectedObject.getDisplayName());
        }
    }

    /**
     * Removal runs in a fixed order: parameters on the page are first sent back to the ungrouped
     * default with a zero order, then the entry leaves the model, then listeners are told which
     * page to show next, and finally the summary and the page-order numbers of the remaining pages
     * are recomputed.
     */
    private void m_removePageButtonActionPerformed() {
        int selectedIndex = m_configuredPagesList.getSelectedIndex();
        // Maps the view index through any JIDE wrapper models to the index in the underlying
        // DefaultListModel, which is where the entry is read from.
        int actualModelIndex = ListModelWrapperUtils.getActualIndexAt(m_configuredPagesList.getModel(), selectedIndex);
        DefaultListModel configuredPagesModel = (DefaultListModel) ListModelWrapperUtils.getActualListModel(m_configuredPagesList.getModel(), DefaultListModel.class);
        GUILayoutUtils.ParameterInfo selectedItem = (GUILayoutUtils.ParameterInfo) configuredPagesModel.get(actualModelIndex);
        String pageName = selectedItem.getDisplayName();
        
        //reset parameter-to-page assignments as well as corresponding parameter orders
        EventGate.prevent();
        // The parameter list is read before the model changes, because it is looked up by the
        // removed page's name.
        ArrayList<UserParameter> parametersOnPage = GUILayoutUtils.getParametersOnPage(getComponentObj(), pageName);
        GUILayoutUtils.ParameterGroup defaultGroup = new GUILayoutUtils.ParameterGroup("", "UnGrouped"); 
        for(UserParameter parameter: parametersOnPage){
        	defaultGroup.updateTclValues(parameter);
        	// Order (0, 0, 0) marks the parameter as having no page, group or position.
        	UserParameterProperties.setOrder(parameter, new GUILayoutUtils.ParameterOrder(0, 0, 0).getParameterOrder());
        }    
        EventGate.allow();
        
        configuredPagesModel.remove(selectedIndex);

        // open the next page to configure
        if (configuredPagesModel.isEmpty() || GUILayoutUtils.getAvailableParameters(getComponentObj()).size() > 0) {
            firePropertyChange("setNextPage", false, true);
        }
        // The event carries the removed page name as the old value and the next page to configure
        // as the new value; if the two names match, Swing delivers no event.
        firePropertyChange("setCurrentPageNumber", pageName, GUILayoutUtils.getNextPageNameToConfigure(getComponentObj()));

        m_configuredPagesList.updateUI();
        updatePageSummaryText(getComponentObj());
        // Pages after the removed one shift up by one, so their parameters are renumbered; with
        // pages [A, B, C] and A removed, B's parameters get page order 1 and C's get 2.
        setOrderOfParameters();
    }

    /**
     * used to update the order of the parameter;
     * called when pages are removed or reordered
     */
    private void setOrderOfParameters(){
        // Page order is one plus the page's row in the list, while the group and individual parts
        // of each parameter's order are carried over unchanged. With pages [B, A], a parameter on
        // A gets page order 2.
        IPComponentDefinition component = getComponentObj();
    	if (component == null){ 
    		return; 
    	}
    	
    	// Turn off event handling while the orders are updated
    	EventGate.prevent();

        // All parameters are scanned, not only unassigned ones, so every parameter on a listed
        // page is renumbered.
        ArrayList<UserParameter> availableParameters = GUILayoutUtils.getAllParameters(getComponentObj());
        Vector<GUILayoutUtils.ParameterInfo> m_unsortedPages = (Vector<GUILayoutUtils.ParameterInfo>) (Vector) m_configuredPagesList.getAllElements();
        Vector<String> pageNames = new Vector<String>();
        for (GUILayoutUtils.ParameterInfo pInfo : m_unsortedPages) {
        	pageNames.add(pInfo.getDisplayName());
        }
        
        for(UserParameter parameter: availableParameters){
        	GUILayoutUtils.ParameterOrder oldOrder = GUILayoutUtils.getParameterOrderMapping(parameter);
        	// A parameter whose page is not in the list gets -1 here and keeps its old order.
        	int pageIndex = pageNames.indexOf(parameter.getPageName()); 
        	if((pageIndex >= 0) && (pageIndex < pageNames.size())){
           		GUILayoutUtils.ParameterOrder newOrder = new GUILayoutUtils.ParameterOrder(pageIndex+1, oldOrder.getGroupOrder(), oldOrder.getIndividualOrder());
           		// Only changed orders are written, so a move that leaves a page in place causes no
           		// write for its parameters.
           		if(oldOrder.getParameterOrder() != newOrder.getParameterOrder()){
           			UserParameterProperties.setOrder(parameter, newOrder.getParameterOrder());
           		}
        	}
        }
    	EventGate.allow();
    }
    
    
    //Ordering the list of parameter pages
    private void upFiles(boolean moveToTop) {
        // Moves the selected page one row up, or to row 0 when moveToTop is set, by rebuilding a
        // fresh model from the reordered elements and reselecting the moved entry so the buttons
        // update for its new row. The top row is left alone.
        int selectedIndex = m_configuredPagesList.getSelectedIndex();
        int actualModelIndex = ListModelWrapperUtils.getActualIndexAt(m_configuredPagesList.getModel(), selectedIndex);
        if (actualModelIndex == 0) {
            return;
        }

        Vector<GUILayoutUtils.ParameterInfo> m_unsortedPages = (Vector<GUILayoutUtils.ParameterInfo>) (Vector) m_configuredPagesList.getAllElements();
        GUILayoutUtils.ParameterInfo pInfo = m_unsortedPages.get(actualModelIndex);
        m_unsortedPages.remove(actualModelIndex);
        // Moving up from row 2 removes the entry and inserts it at row 1; moving to top always
        // inserts at 0.
        int destinationIndex = 0;
        if (!moveToTop) {
            destinationIndex = actualModelIndex - 1;
        }
        m_unsortedPages.add(destinationIndex, pInfo);
        final DefaultListModel<GUILayoutUtils.ParameterInfo> m_sortedPages = new DefaultListModel<GUILayoutUtils.ParameterInfo>();
        for (GUILayoutUtils.ParameterInfo pageInfo : m_unsortedPages) {
            m_sortedPages.addElement(pageInfo);
        }
        m_configuredPagesList.setModel(m_sortedPages);
        m_configuredPagesList.setSelectedIndex(destinationIndex);
        m_configuredPagesList.updateUI();
    }

    /**
     * Mirror of upFiles for moving down or to the bottom; nothing happens when the last row is
     * selected.
     */
    private void downFiles(boolean moveToBottom) {
        int selectedIndex = m_configuredPagesList.getSelectedIndex();
        int actualModelIndex = ListModelWrapperUtils.getActualIndexAt(m_configuredPagesList.getModel(), selectedIndex);
        if (actualModelIndex == m_configuredPagesList.getModel().getSize() - 1) {
            return;
        }

        Vector<GUILayoutUtils.ParameterInfo> m_unsortedPages = (Vector<GUILayoutUtils.ParameterInfo>) (Vector) m_configuredPagesList.getAllElements();
        GUILayoutUtils.ParameterInfo pInfo = m_unsortedPages.get(actualModelIndex);
        m_unsortedPages.remove(actualModelIndex);
        // The size is taken from the list model, which still counts the removed entry, so in a
        // 4-row list the target is 3, which is the end of the now 3-element vector and appends the
        // entry last.
        int destinationIndex = m_configuredPagesList.getModel().getSize() - 1;
        if (!moveToBottom) {
            // Moving down from row 1 in 4 rows removes it and reinserts at row 2, one step later.
            destinationIndex = actualModelIndex + 1;
        }
        m_unsortedPages.add(destinationIndex, pInfo);
        final DefaultListModel<GUILayoutUtils.ParameterInfo> m_sortedPages = new DefaultListModel<GUILayoutUtils.ParameterInfo>();
        for (GUILayoutUtils.ParameterInfo pageInfo : m_unsortedPages) {
            m_sortedPages.addElement(pageInfo);
        }
        m_configuredPagesList.setModel(m_sortedPages);
        m_configuredPagesList.setSelectedIndex(destinationIndex);
        m_configuredPagesList.updateUI();
    }


    ////////////////////////////////////////////////////
    //GUI Elements
    ///////////////////////////////////////////////////

    private void initComponents() {
        // Builds the layout from top to bottom: a titled summary box, then a titled box with a
        // caption, the scrolled page list and a row holding the action buttons beside the move
        // buttons.
        m_summaryPanel = new HPanel();
        String tip = "Auto Resizing TextArea";
        m_summaryText = new HAutoResizingTextArea(PAResourceOtoP.ParameterPageSummaryPanel_AUTO_RESIZING_TEXTAREA);
        JPanel m_configuredPagesPanel = new HPanel();
        HLabel m_configuredPagesLabel = new HLabel();
        JideScrollPane m_configuredPagesScrollPanel = new JideScrollPane();
        tip = "Parameter Page Summary Configured Pages List";
        m_configuredPagesList = new HList(PAResourceOtoP.ParameterPageSummaryPanel_PARAMETER_PAGE_SUMMARY_CONFIGURED_PAGES);
        m_configuredPagesList.setDragEnabled(false);
        JPanel m_buttonPanel = new JPanel();
        JPanel m_actionButtonPanel = new JPanel();
        HButton m_createPageButton = new HButton(PAResourceOtoP.ParameterPageSummaryPanel_CREATE_PAGE);
        m_configurePageButton = new HButton(PAResourceOtoP.ParameterPageSummaryPanel_CONFIGURE_PAGE);
        m_removePageButton = new HButton(PAResourceOtoP.ParameterPageSummaryPanel_REMOVE_PAGE);
        JPanel m_moveButtonPanel = new JPanel();

        ActionListener pageOrderUpdateListener = new PageListUpdateListener();
        tip = "Move top";
        // The tooltip text also becomes the action command, which is the only way
        // PageListUpdateListener tells the four buttons apart, so the strings here and in the
        // listener must match.
        m_movePageToTopButton = new HButton((Icon) null, tip, PAResourceOtoP.ParameterPageSummaryPanel_MOVE_TOP);
        m_movePageToTopButton.setActionCommand(tip);
        m_movePageToTopButton.addActionListener(pageOrderUpdateListener);
        tip = "Move up";
        m_movePageUpButton = new HButton((Icon) null, tip, PAResourceOtoP.ParameterPageSummaryPanel_MOVE_UP);
        m_movePageUpButton.setActionCommand(tip);
        m_movePageUpButton.addActionListener(pageOrderUpdateListener);
        tip = "Move down";
        m_movePageDownButton = new HButton((Icon) null, tip, PAResourceOtoP.ParameterPageSummaryPanel_MOVE_DOWN);
        m_movePageDownButton.setActionCommand(tip);
        m_movePageDownButton.addActionListener(pageOrderUpdateListener);
        tip = "Move bottom";
        m_movePageToBottomButton = new HButton((Icon) null, tip, PAResourceOtoP.ParameterPageSummaryPanel_MOVE_BOTTOM);
        m_movePageToBottomButton.setActionCommand(tip);
        m_movePageToBottomButton.addActionListener(pageOrderUpdateListener);

        // PAGE_AXIS stacks the summary box above the page list box.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        //----------------- Summary panel ------------------------
        m_summaryPanel.setBorder(new CompoundBorder(new HTitledBorder(" Parameter Summary "), new HEmptyBorder(5, 5, 5, 5)));
        m_summaryPanel.setLayout(new BorderLayout());

        // The summary text is read-only and borderless with the inactive field colour, so it reads
        // as a message rather than an input field.
        m_summaryText.setEditable(false);
        m_summaryText.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        m_summaryText.setLineWrap(true);
        m_summaryText.setBorder(null);
        // This first child is later replaced by updatePageSummaryText on every refresh.
        m_summaryPanel.add(m_summaryText, BorderLayout.CENTER);

        add(m_summaryPanel);

        //--------------- Configured Page list panel -------------------
        m_configuredPagesPanel.setBorder(new CompoundBorder(new HTitledBorder("Configured Pages"), new HEmptyBorder(5, 5, 5, 5)));
        m_configuredPagesPanel.setLayout(new BorderLayout());

        m_configuredPagesLabel.setText("You have configured the following pages:");
        HToolTipUtils.setToolTipText(m_configuredPagesLabel, PAResourceOtoP.ParameterPageSummaryPanel_YOU_HAVE_CONFIGURED_FOLLOWING_PAGES);
        m_configuredPagesPanel.add(m_configuredPagesLabel, BorderLayout.NORTH);

        m_configuredPagesScrollPanel.setViewportView(m_configuredPagesList);

        m_configuredPagesPanel.add(m_configuredPagesScrollPanel, BorderLayout.CENTER);

        m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.LINE_AXIS));

        m_actionButtonPanel.setLayout(new GridLayout(1, 3));

        m_createPageButton.setText("Create Page", PAResourceOtoP.ParameterPageSummaryPanel_CREATE_PAGE);
        HToolTipUtils.setToolTipText(m_createPageButton, PAResourceOtoP.ParameterPageSummaryPanel_CREATE_PAGE);
        // Create Page is the only action button enabled from the start, since it needs no selected
        // row.
        m_createPageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                m_createPageButtonActionPerformed();
            }
        });
        m_actionButtonPanel.add(m_createPageButton);

        m_configurePageButton.setText("Configure Page", PAResourceOtoP.ParameterPageSummaryPanel_CONFIGURE_PAGE);
        // Configure and Remove stay disabled until the selection listener sees a valid row.
        m_configurePageButton.setEnabled(false);
        HToolTipUtils.setToolTipText(m_configurePageButton, PAResourceOtoP.ParameterPageSummaryPanel_CONFIGURE_PAGE);
        m_configurePageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                m_configurePageButtonActionPerformed();
            }
        });
        m_actionButtonPanel.add(m_configurePageButton);

        m_removePageButton.setText("Remove Page", PAResourceOtoP.ParameterPageSummaryPanel_REMOVE_PAGE);
        m_removePageButton.setEnabled(false);
        HToolTipUtils.setToolTipText(m_removePageButton, PAResourceOtoP.ParameterPageSummaryPanel_REMOVE_PAGE);
        m_removePageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                m_removePageButtonActionPerformed();
            }
        });
        m_actionButtonPanel.add(m_removePageButton);

        m_buttonPanel.add(m_actionButtonPanel);

        m_moveButtonPanel.setVisible(true);
        // A 1x4 grid gives the move buttons equal widths in the order top, up, down, bottom.
        m_moveButtonPanel.setLayout(new GridLayout(1, 4));

        m_movePageToTopButton.setIcon(HIcon.MOVETO_TOP.getIcon());
        // Each move button starts disabled and is enabled only by updateButtons once a row is
        // chosen.
        m_movePageToTopButton.setEnabled(false);
        m_moveButtonPanel.add(m_movePageToTopButton);

        m_movePageUpButton.setIcon(HIcon.MOVE_UP.getIcon());
        m_movePageUpButton.setEnabled(false);
        m_moveButtonPanel.add(m_movePageUpButton);
        
        m_movePageDownButton.setIcon(HIcon.MOVE_DOWN.getIcon());
        m_movePageDownButton.setEnabled(false);
        m_moveButtonPanel.add(m_movePageDownButton);

        m_movePageToBottomButton.setIcon(HIcon.MOVETO_BOTTOM.getIcon());
        m_movePageToBottomButton.setEnabled(false);
        m_moveButtonPanel.add(m_movePageToBottomButton);

        m_buttonPanel.add(m_moveButtonPanel);

        m_configuredPagesPanel.add(m_buttonPanel, BorderLayout.SOUTH);

        add(m_configuredPagesPanel);
    }

    /**
     * Sends each move button's action command to upFiles or downFiles, then renumbers parameter
     * page orders so stored orders follow the new list order.
     */
    private class PageListUpdateListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent event) {
            final String cmdName = event.getActionCommand();
            if (cmdName.equals("Move top")) {
                upFiles(true);
            } else if (cmdName.equals("Move up")) {
                upFiles(false);
            } else if (cmdName.equals("Move down")) {
                downFiles(false);
            } else if (cmdName.equals("Move bottom")) {
                downFiles(true);
            } else {
                // An unknown command returns early so no renumbering happens without a move.
                return;
            }
            // This also runs when a move was refused at the top or bottom row; it then writes
            // nothing, since no order changes.
            setOrderOfParameters();
        }
    }


}
