package ui.dlg.common;

import com.jidesoft.list.DualListModel;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.ahier.AHNetlist;
import ui.data.common.TaskStatus;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDualList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HCardPanel;
import ui.utils.swing.text.HTextField;
import ui.views.task.SdcGetObjectsTask;

/**
 *
 * dialog to aid in picking names for selection commands
 *
 */
public class DualListNameChooserDialog extends BaseDialog implements SdcGetObjectsTask.SdcObjectFinder
{

    protected static final String DEFAULT_PATTERN = "*";

    /** preferred pattern used in showing object names in dual list */
    protected String m_defaultPattern = DEFAULT_PATTERN;

    /** main event handler */
    protected EventHandler m_eventHandler;

    /** types of names that this dialog can find */
    protected ArrayList<TclFindType> m_types;
    /** result pages for the different types */
    protected ArrayList<String> m_resultsPageNames;

    /** will command line panel with command be displayed? */
    protected boolean m_allowCommands;
    /** should the results page be shared for multiple find types? */
    protected boolean m_shareResultsPage;

    ////////////////////// ui fields ////////////////////////

    /** top level panel collecting the type combo */
    protected JPanel m_typePanel;
    protected JLabel m_typeComboLabel;     // label from typePanel
    protected HComboBox m_typeCombo; // combo in typePanel
    protected Component m_typePanelSpacer;      // spacer from typePanel

    /** panel containing custom type of options */
    protected JPanel m_optionsPanel;
    /** type specific option component -- if present*/
    protected Component m_optionsContainer;

    /** button to start building of the dual list model for the selected types */
    protected HButton m_findBtn;

    /** panel for displaying results of the type selected */
    protected HCardPanel m_resultsCardPanel;
    /** map for result panels based on types selected -- multiple types can
     * map to the same result panel, depending on the state of the shareResultsPage */
    protected Map<String, ResultPanel> m_resultsPanelMap;

    /**
     * Set only when showDialog marked the GUI busy itself, so closeDialog clears only a busy state
     * this dialog owns.
     */
    private boolean m_needToResetBusy;

    public DualListNameChooserDialog(ArrayList<TclFindType> types, boolean shareTypeSupplementComp, boolean shareResultsPage,
                                     boolean allowCommands, boolean singleSelectionOnly, String defaultPattern,
                                     Component parent, String title)
    {
        this(types, shareTypeSupplementComp, shareResultsPage, allowCommands, singleSelectionOnly, defaultPattern, null, parent, title);
    }

    /**
     * The constructor for this class.
     *
     * @param types          the types we support for find names
     * @param shareTypeSupplementComp
     *                       currently not used
     * @param shareResultsPage
     *                       should all the result panels be shared on a single card?
     * @param allowCommands  will command window be shown?
     * @param singleSelectionOnly if true only allow a single selection from the list
     * @param defaultPattern preferred pattern used in showing object names
     * @param optionsContainer type specific option component, may be null
     * @param parent         parent frame
     * @param title          the title of the dialog
     */
    public DualListNameChooserDialog(ArrayList<TclFindType> types, boolean shareTypeSupplementComp, boolean shareResultsPage,
                                     boolean allowCommands, boolean singleSelectionOnly, String defaultPattern,
                                     Component optionsContainer, Component parent, String title)
    {
        // A single-selection chooser gets only the default button set; multi-selection also gets
        // Apply, OK and Cancel.
        super(parent, title, singleSelectionOnly ? BaseDialog.OptionType.DEFAULT_OPTION : BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
        _init(types, shareTypeSupplementComp, shareResultsPage, allowCommands, singleSelectionOnly, defaultPattern, optionsContainer);
    }

    /**
     * Performs the common initialization job.
     */
    private void _init(ArrayList<TclFindType> types, boolean shareTypeSupplementComp, boolean shareResultsPage,
                       boolean allowCommands, boolean singleSelectionOnly, String defaultPattern, Component optionsContainer)
    {
        // At least one type is required: the type combo, the results cards and getResultsPageNames
        // all come from this list.
        assert (types != null && types.size() > 0);
        // create parameters
        m_types = types;
        m_shareResultsPage = shareResultsPage;
        m_allowCommands = allowCommands;
        m_defaultPattern = defaultPattern;
        // setup ui
        setupUi(optionsContainer, singleSelectionOnly);
        // Must run after setupUi, because it uses the find button, the type combo and the results
        // map that setupUi creates.
        addEventListeners();
        // make dialog behave like a regular dialog
        setModalityType(Dialog.ModalityType.MODELESS);
    }

    /**
     * Allows subclasses to initialize their event listeners.
     */
    protected void addEventListeners()
    {
        // A single shared handler serves every component; actionPerformed tells the sources apart
        // by identity.
        m_findBtn.addActionListener(m_eventHandler);
        m_typeCombo.addActionListener(m_eventHandler);
        // register globally for dual list selection change
        for(ResultPanel resultPanel : m_resultsPanelMap.values())
        {
            // Model replacement on each dual list shows up here as a "model" property change, and
            // the handler then subscribes to the new model's selection events.
            resultPanel.getDualList().addPropertyChangeListener(m_eventHandler);
        }
    }

    protected void setupUi(Component optionsContainer, boolean singleSelectionOnly)
    {
        // The handler is created before any panel, since addEventListeners and createFindTask both
        // read it.
        m_eventHandler = new EventHandler();
        // create maps for components
        m_resultsPanelMap = new TreeMap<>();

        // setup type and options panel panel
        m_typePanel = createTypePanel();
        // The options panel is always built and added to the layout; with no options component it
        // is only hidden, so setOptionsContainer can fill it later.
        m_optionsPanel = createOptionsPanel();
        m_optionsContainer = optionsContainer;

        if(optionsContainer != null)
        {
            m_optionsPanel.add(m_optionsContainer, BorderLayout.CENTER);
        }

        //
        // setup find button
        //
        m_findBtn = new HButton(" Find ", HIcon.SEARCH.getSmallIcon(), PAResourceAtoD.DualListNameChooserDialog_FIND);

        Box findBtnPanel = Box.createHorizontalBox();
        findBtnPanel.add(m_findBtn);
        findBtnPanel.add(Box.createHorizontalGlue());

        //
        // setup result panels
        //
        m_resultsCardPanel = createResultsPanel(singleSelectionOnly); // depends on types


        //
        // setup bottom buttons added by base class
        //
        JPanel replyPanel = createReplyPanel();

        // content panel
        JPanel contentsPanel = new JPanel();
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
        contentsPanel.setLayout(new JideBoxLayout(contentsPanel, JideBoxLayout.PAGE_AXIS, 6));
        // add subcomponents
        contentsPanel.add(m_typePanel, JideBoxLayout.FIX);
        contentsPanel.add(m_optionsPanel, JideBoxLayout.FIX);
        contentsPanel.add(findBtnPanel, JideBoxLayout.FIX);
        contentsPanel.add(m_resultsCardPanel, JideBoxLayout.FLEXIBLE);
        contentsPanel.add(replyPanel, JideBoxLayout.FIX);

        // add content panel
        setContentPane(contentsPanel);

        // do not show top panel if user didn't supply supplement panel
        if(m_optionsContainer == null) m_optionsPanel.setVisible(false);
    }

    /**
     * create the panel for the type selection combo box
     *
     * @return the finished panel
     */
    protected JPanel createTypePanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.LINE_AXIS, 4));
        // A throwaway text field only supplies a reference height, so the combo lines up with text
        // fields in height.
        int referenceHeight = new HTextField("Ay", PAResourceAtoD.DualListNameChooserDialog_AY).getPreferredSize().height;

        // type combo box
        m_typeComboLabel = new HLabel("Find names of type:", SwingConstants.LEADING);
        m_typeComboLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        String tip = "Find names of type";

        m_typeCombo = new HComboBox("ObjectTypes", m_types.toArray(), PAResourceAtoD.DualListNameChooserDialog_FIND_NAMES_OF_TYPE);
        m_typeCombo.setEditable(false);
        SwingUtils.setPreferredHeight(m_typeCombo, referenceHeight);
        m_typePanelSpacer = Box.createHorizontalGlue();

        // add components
        panel.add(m_typeComboLabel, JideBoxLayout.FIX);
        // The combo has not been laid out yet, so getHeight is most likely still 0; only the width
        // of 100 is meaningful, and later preferred-height calls set the height.
        m_typeCombo.setPreferredSize(new Dimension(100, m_typeCombo.getHeight()));
        panel.add(m_typeCombo, JideBoxLayout.FIX);
        panel.add(m_typePanelSpacer, JideBoxLayout.VARY);

        // The glue is added but hidden, so the label and combo sit together at the leading edge.
        m_typePanelSpacer.setVisible(false);
        // make sure panel is always at least as high as the label and combo box
        int panelHeight = m_typeComboLabel.getPreferredSize().height;
        panelHeight = Math.max(panelHeight, m_typeCombo.getPreferredSize().height);
        SwingUtils.setPreferredHeight(panel, panelHeight);

        return panel;
    }

    /**
     * Creates the panel used to handle an additional ui component for the dialog.
     * @return panel that allows additional ui components to be displayed
     */
    private JPanel createOptionsPanel()
    {
        JPanel panel = new HPanel();
        panel.setLayout(new BorderLayout());
        return panel;
    }

    /**
     * Creates the panel with all type specific result panels. This method does
     * account for whether the result pages can be shared.
     *
     * @return the new result panel
     */
    private HCardPanel createResultsPanel(boolean singleSelectionOnly)
    {
        m_resultsCardPanel = new HCardPanel();

        // Shared mode uses one card under the empty name with every page name mapped to it, so
        // typeSelected never needs to switch cards.
        if(isShareResultsPage())
        {
            // create only one panel
            ResultPanel resultPanel = new ResultPanel(m_allowCommands, singleSelectionOnly);
            // add with empty name
            m_resultsCardPanel.addCard(resultPanel, "");

            // map all names against the single panel
            Collection<String> pageNames = getResultsPageNames();
            for(String pageName : pageNames)
            {
                m_resultsPanelMap.put(pageName, resultPanel);
            }
        }
        else
        {
            // Each page name gets its own panel and card, keyed by the same string that
            // typeSelected passes to showCard.
            Collection<String> pageNames = getResultsPageNames();
            for(String pageName : pageNames)
            {
                ResultPanel resultPanel = new ResultPanel(m_allowCommands, singleSelectionOnly);
                m_resultsCardPanel.addCard(resultPanel, pageName);
                // map name to its own panel
                m_resultsPanelMap.put(pageName, resultPanel);
            }
        }

        return m_resultsCardPanel;
    }

    /**
     * This method will return the keys for the cards on the card layout,
     * depending on whether a result page is interested in pooling their
     * results or not.
     * 
     * @return list with result pages supported by the user of this dialog
     */
    protected Collection<String> getResultsPageNames()
    {
        // do we need to create list?
        if(m_resultsPageNames == null)
        {
            // Built once and cached. Names come from TclFindType.toString, which must match the
            // keys used in getResultsPageName lookups.
            m_resultsPageNames = new ArrayList<String>(m_types.size());
            // list page names
            m_resultsPageNames.addAll(m_types.stream().map(TclFindType::toString).collect(Collectors.toList()));
        }
        return m_resultsPageNames;
    }

    /**
     * Computes the card name for the results panel based on the type
     * of names we are searching.
     * 
     * @param typeName type name from combo box
     * @return results page name
     */
    protected String getResultsPageName(String typeName)
    {
        // Lookups by combo item use toString, the same key that getResultsPageNames stores.
        return typeName;
    }

    /**
     * Computes the card name for the results panel based on the type
     * of names we are searching.
     * 
     * @param type object name type
     * @return results page name
     */
    protected String getResultsPageName(TclFindType type)
    {
        // This overload keys by getCaption rather than toString; map lookups only succeed when the
        // two return the same text for a type.
        return type.getCaption();
    }

    /**
     * Checks whether results panels should be pooled for all finding
     * name types the user has specified for this dialog.
     * @return if result page is shared across all types or not
     */
    public boolean isShareResultsPage()
    {
        return m_shareResultsPage;
    }

    /**
     * Since we might have multiple pages, it is good to know if switching pages is
     * possible or not.
     * @return true - multiple result pages and user can switch pages, false otherwise
     */
    public boolean hasMultipleResultsPages()
    {
        // With one type there can be only one page, so the walk over the map values is skipped.
        if(m_types != null && m_types.size() > 1)
        {
            // need to go through values to determine if all the same panel or not
            ResultPanel firstResPanel = null;
            Collection<ResultPanel> resPanels = m_resultsPanelMap.values();
            for(ResultPanel resPanel : resPanels)
            {
                // remember first so we can compare against it
                if(firstResPanel == null){
                    // Panels are compared by identity, so shared mode (every key pointing to one
                    // panel) reports false.
                    firstResPanel = resPanel;
                }else if(firstResPanel != resPanel)
                {
                    // found a different one, yay, we're done!
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Test whether command line panel with generated command text is to
     * be displayed for passed in find name type.
     *
     * @return should command panel be shown
     */
    public boolean isAllowCommands()
    {
        return m_allowCommands;
    }

    /**
     * set if command line panel with generated command should be displayed for
     * passed in find name type.
     *
     * @param allow true - command panel can be shown, false - will not show command panel
     */
    public void setAllowCommands(boolean allow)
    {
        m_allowCommands = allow;
        // change visibility of all result panels
        Collection<ResultPanel> resultsPanels = m_resultsPanelMap.values();
        for(ResultPanel panel : resultsPanels)
        {
            panel.setAllowCommands(allow);
        }
    }

    /**
     * set showing type pull-down
     * @param show true - show pull-down
     */
    public void setShowTypes(boolean show)
    {
        m_typeComboLabel.setVisible(show);
        m_typeCombo.setVisible(show);
    }

    public String getCurrentTypeName()
    {
        // Throws if the combo has no selection; _init requires at least one type, so the combo
        // starts with one selected.
        return m_typeCombo.getSelectedItem().toString();
    }

    public TclFindType getCurrentType()
    {
        return (TclFindType) m_typeCombo.getSelectedItem();
    }

    /**
     * Returns the pattern used for performing the search for the dual
     * list model.
     *
     * @param type type of names we are searching
     * @return the pattern for searching
     */
    public String getPattern(TclFindType type)
    {
        // Returns an empty pattern; subclasses override this to supply their search pattern.
        return "";
    }

    /**
     * Allow an external element to be placed inside of the options panel.
     * @param options given element that is to be included in this panel
     */
    public void setOptionsContainer(Component options)
    {
        // Only one options component is held at a time; the previous one is removed before the new
        // one is added.
        m_optionsPanel.removeAll();

        m_optionsContainer = options;
        if(m_optionsContainer != null)
        {
            m_optionsPanel.add(m_optionsContainer, BorderLayout.CENTER);
            m_optionsPanel.setVisible(true);
        }
        else
        {
            m_optionsPanel.setVisible(false);
        }
        // this will ensure all options panel components are laid out
        invalidate();
        // update command even if we didn't switch the type
        updateCommand(getCurrentType());
    }

    /**
     * Computes the result panel that is currently visible on top.
     * @return result panel
     */
    public ResultPanel getCurrentResultPanel()
    {
        String pageName = getResultsPageName(getCurrentTypeName());
        // Returns null when no panel is mapped under that name; callers such as actionPerformed
        // and taskEnded check for it.
        return m_resultsPanelMap.get(pageName);
    }

    /**
     * @param type the type for which we want to know the command panel
     * @return the command panel previously stored based on the type. If there are multiple results
     *         cards with a single panel, the type will be used simply for searching the panel to be
     *         selected. Passing a different value would lead to the same panel.
     */
    public CommandLinePanel getCommandPanel(TclFindType type)
    {
        String pageName = getResultsPageName(type);
        // Throws NullPointerException if no panel is mapped for the type's page name.
        return m_resultsPanelMap.get(pageName).getCommandPanel();
    }

    /**
     * @param type the type for which we want to know the dual list
     * @return the dual list previously stored based on the type. If there are multiple results
     *         cards with a single panel, the type will be used simply for searching the panel to be
     *         selected. Passing a different value would lead to the same panel.
     */
    public HDualList getDualList(TclFindType type)
    {
        String pageName = getResultsPageName(type);
        return m_resultsPanelMap.get(pageName).getDualList();
    }

    public String getCommand(TclFindType type)
    {
        CommandLinePanel panel = getCommandPanel(type);
        if(panel != null)
        {
            return panel.getCommand();
        }
        else
        {
            return "";
        }
    }

    public String getFinalCommand()
    {
        String finalCommand = getCommand(getCurrentType());
        return finalCommand;
    }

    /**
     * @param type the type for which we want to know the selected names
     * @return list of names in the result panel
     */
    public String getSelectedAsString(TclFindType type)
    {
        HDualList dualList = getDualList(type);
        if(dualList != null)
        {
            StringBuilder builder = new StringBuilder();
            Object[] selected = dualList.getSelectedValues();
            for(Object obj : selected)
            {
                builder.append(obj.toString());
                builder.append(" ");
            }
            // Names are joined with single spaces and the trailing space is trimmed, e.g. "a b "
            // becomes "a b"; no selection gives "".
            return builder.toString().trim();
        }
        return "";
    }

    /**
     * @return list of names in the result panel
     */
    public String getSelectedAsString()
    {
        StringBuilder builder = new StringBuilder();
        ArrayList<HDualList> visitedLists = new ArrayList<>();
        for(TclFindType type : m_types)
        {
            HDualList dualList = getDualList(type);
            if(visitedLists.contains(dualList))
            {
                continue;
            }
            visitedLists.add(dualList);
            String selectedNames = getSelectedAsString(type);
            // Types with no selection are skipped, so no double spaces appear between names.
            if(Strings.isValid(selectedNames))
            {
                builder.append(selectedNames);
                builder.append(" ");
            }
        }
        // In shared mode every type maps to the same dual list, so each dual list is read only
        // once.
        return builder.toString().trim();
    }

    //
    // method for updating the panels and the command in response to a type change
    //

    protected void typeSelected(TclFindType type)
    {
        // In shared mode only the empty-named card exists, so there is no card to switch to.
        if(!isShareResultsPage())
        {
            String pageName = getResultsPageName(type);
            m_resultsCardPanel.showCard(pageName);
        }
    }

    protected void updateCommand(TclFindType type)
    {
        // subclass implements
    }

    /**
     * Constructs a command based on the name type selection (defined
     * by the user) by querying dual list and argument string.
     *
     * @param type {@link TclFindType} of the names being chosen from the dual list
     * @return command line from the dual list selection for the given type.
     */
    public String constructCommand(TclFindType type)
    {
        return "";
    }

    // *************************************************************************
    // SdcObjectFinder interface implementation
    // *************************************************************************

    @Override
    public Vector<Object> findNames()
    {
        // Returns null here; subclasses provide the actual names.
        return null;
    }

    @Override
    public AHNetlist getNetlist()
    {
        // this implementation currently not used
        return null;
    }

    /**
     * Creates a new task for performing the finding of names based on user
     * selection. This creation method is needed because we need specialized
     * task.
     *
     * @return task for finding names
     */
    public SdcGetObjectsTask createFindTask()
    {
        return new SdcGetObjectsTask(this, m_eventHandler);
    }

    /**
     * This method is needed since long tasks will use a Progress Bar on top of
     * the window which will NOT be visible if that window is a modal window.
     * @return always false for this dialog
     */
    @Override
    public boolean checkBackgroundProgressBar()
    {
        return false;
    }

    //
    //
    // *************************************************************************
    // dialog methods
    // *************************************************************************
    //
    //

    @Override
    public void showDialog(int dx, int dy)
    {
        // If a modal dialog is already open, this one becomes application-modal, because a
        // modeless window would be blocked by it.
        if(isModalDialogDisplayed())
        {
            // make ourselves modal to avoid use of other dialogs that affect dual list models
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        }
        else if(!HSystem.isGuiBusy() && !HSystem.isRobotRunningMode())
        {
            // mark the GUI busy while the dialog is open, except in robot running mode
            HSystem.setGuiBusy(true, HSystem.ReasonGuiIsBusy.GET_OBJECTS_DIALOG);
            m_needToResetBusy = true;
        }
        super.showDialog(dx, dy);
    }

    /**
     * Checks all displayed windows to see if any are dialogs and whether they
     * are modal.
     * @return true - contains modal dialog
     */
    private boolean isModalDialogDisplayed()
    {
        for(Window window : Window.getWindows())
        {
            if(window.isVisible() && window instanceof Dialog && ((Dialog) window).isModal())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void closeDialog()
    {
        // Reset to modeless so the next showDialog starts from the default modality.
        setModalityType(Dialog.ModalityType.MODELESS);
        if(m_needToResetBusy)
        {
            HSystem.setGuiBusy(false);
            m_needToResetBusy = false;
        }

        // swing invoke maintains order -- in case another dialog is opened before event processing
        SwingUtilities.invokeLater(() -> {
            // make sure the ENTIRE dual list model is erased to save memory
            for(Map.Entry<String, ResultPanel> entry : m_resultsPanelMap.entrySet())
            {
                ResultPanel resultPanel = entry.getValue();
                // In shared mode every key maps to one panel, so the same panel is reset several
                // times; this is harmless.
                if (resultPanel == null) continue;

                // Set every panel to the one shared empty model instead of null, so the lists stay
                // valid while hidden.
                resultPanel.setDualListModel(SdcGetObjectsTask.EMPTY_DUALLIST_MODEL);
            }
            // clearing out find task will ensure it doesn't keep other data around
            if (m_eventHandler != null && m_eventHandler.m_findTask != null) {
                // The last task keeps its results until they are cleared here.
                m_eventHandler.m_findTask.clearFindResults();
            }
        });

        super.closeDialog();
    }

    //
    //
    // *************************************************************************
    // helper classes for panel
    // *************************************************************************
    //
    //

    /**
     * inner class to handle components of selected type
     */
    protected class ResultPanel extends JPanel
    {
        /** the dual list to choose names from */
        private HDualList m_dualList;
        /** the command window with generated command for given names */
        private CommandLinePanel m_cmdPanel;

        public ResultPanel(boolean allowCommands, boolean singleSelectionOnly)
        {
            super();
            // The vertical gap of 4 separates the dual list from the command panel below it.
            setLayout(new BorderLayout(0, 4));

            // setup components
            m_dualList = new HDualList(!singleSelectionOnly);
            add(m_dualList, BorderLayout.CENTER);

            m_cmdPanel = new CommandLinePanel();
            add(m_cmdPanel, BorderLayout.PAGE_END);
            // respect user desire to show command panel
            if(!allowCommands)
            {
                m_cmdPanel.setVisible(false);
            }
        }

        public HDualList getDualList()
        {
            return m_dualList;
        }

        public CommandLinePanel getCommandPanel()
        {
            return m_cmdPanel;
        }

        public DualListModel getDualListModel()
        {
            return m_dualList.getModel();
        }

        public void setDualListModel(DualListModel model)
        {
            m_dualList.setModel(model);
        }

        public String getCommand()
        {
            return m_cmdPanel.getCommand();
        }

        public boolean isCommandEmpty()
        {
            return !Strings.isValid(m_cmdPanel.getCommand());
        }

        public boolean isAllowCommands()
        {
            // Command availability is read back from the panel's visibility and not kept in a
            // separate flag.
            return m_cmdPanel.isVisible();
        }

        public void setAllowCommands(boolean allow)
        {
            m_cmdPanel.setVisible(allow);
        }
    }

    /**
     * inner class to handle all different events for this dialog
     */
    protected class EventHandler extends FocusAdapter implements CaretListener, ActionListener,
        PropertyChangeListener, ListSelectionListener, LongTask.TaskListener
    {
        /** the find task we executed last -- determines from where we will pull the resulting dual list model */
        private SdcGetObjectsTask m_findTask;

        //
        // FocusAdapter
        //

        @Override
        public void focusLost(FocusEvent e)
        {
        }

        //
        // CaretListener methods
        //

        @Override
        public void caretUpdate(CaretEvent e)
        {
            // inform all listeners that command changed
            if(isAllowCommands())
            {
                // Uses the dialog-level flag, not the per-panel visibility.
                updateCommand(getCurrentType());
            }
        }

        //
        // PropertyChangeListener
        //

        /**
         * Watches all changes to dual list model to ensure that we are pulling the right names.
         * @param e PropertyChangeEvent
         */
        @Override
        public void propertyChange(PropertyChangeEvent e)
        {
            Object source = e.getSource();
            String propertyName = e.getPropertyName();
            // check if the model changed
            boolean modelChanged = "model".equals(propertyName) && source instanceof HDualList;
            if(modelChanged)
            {
                HDualList dualList = (HDualList) source;
                DualListModel model = dualList.getModel();
                if(model != null)
                {
                    // Subscribes to each new model as it is set; nothing here unsubscribes from
                    // the previous model.
                    model.addListSelectionListener(this);    
                }
                updateCommand(getCurrentType());
            }
        }

        //
        // ListSelectionListener
        //

        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            Object source = e.getSource();
            // make sure adjustment is completed, before we update the command and the text as this results in two calls here
            if(source instanceof DualListModel && !((DualListModel) source).getValueIsAdjusting())
            {
                // inform all listeners that command changed
                updateCommand(getCurrentType());
            }
        }

        //
        // ActionListener
        //

        @Override
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            // start to pull objects
            if(source == m_findBtn)
            {
                // No panel mapped to the current type means no search is started.
                ResultPanel resultPanel = getCurrentResultPanel();
                if(resultPanel != null)
                {
                    // disable the button
                    m_findBtn.setEnabled(false);
                    // create task and dialog to show the find status
                    m_findTask = createFindTask();
                    ProgressDialog dlg = new ProgressDialog(DualListNameChooserDialog.this, m_findTask);
                    dlg.startLongTask();

                }
            }
            // make sure we update the panel when the user switches the type
            else if(source == m_typeCombo)
            {
                TclFindType type = getCurrentType();
                typeSelected(type);

                // inform all listeners that command changed
                if(isAllowCommands())
                {
                    updateCommand(type);
                }
            }
        }

        //
        // TaskListener interface
        //

        @Override
        public void taskEnded(int state)
        {
            m_findBtn.setEnabled(true);
            // The result is applied to whichever panel is current when the task ends, so switching
            // type during a search sends the results to the new type's panel.
            if(state != TaskStatus.FAILED)
            {
                ResultPanel resultPanel = getCurrentResultPanel();
                if(resultPanel != null)
                {
                    // set the result model to the new dual list model
                    resultPanel.setDualListModel(m_findTask.createResultsDualListModel());
                }
            }
        }
    }
}
