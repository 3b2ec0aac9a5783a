package ui.views.texteditor;

import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.editor.selection.SelectionEvent;
import com.jidesoft.editor.selection.SelectionListener;
import com.jidesoft.margin.MarginArea;
import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.RDIResourceCommand;
import ui.toplevel.HTopLevelWindow;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HStatusBar;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.AbstractFileView;
import ui.views.BaseTab;
import ui.views.HDockableFrame;
import ui.views.View;
import ui.views.waveform.WaveformView;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorActionDelegate;
import ui.views.workspace.texteditor.HCodeEditorUtils;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.PACodeEditorOptions;

/**
 * Provides a view for file text display (i.e. a file viewer).
 */
public class HCodeView extends AbstractFileView implements ActionListener, ICodeView
{
    /** Source editor for text display. */
    protected HCodeEditor m_editor;

    private transient FocusAdapter m_focusListener;

    private transient DocumentListener m_documentListener = new DocumentHandler();
    private transient PropertyChangeListener m_documentReplaced;
    private transient SelectionListener m_selectionListener;

    private boolean m_editable;

    private String m_paLogName;

    private boolean m_pendingUpdateToolbar = false;

    public boolean m_isModified;

    /** Icon used for the dockable window name. */
    private HIcon m_hicon;

    /** Button in toolbar for enabling and disabling column selection mode in the editor. */
    protected JideButton m_columnSelectionButton;

    /** Panel used to display marks for breakpoints. */
    private BreakpointsPanel m_breakpointsPanel;

    /** List of lines with breakpoints. */
    private ArrayList<Integer> m_breakpointLines;

    /** List of lines which can have breakpoints. */
    private ArrayList<Integer> m_breakableLines;

    /** Highlighted breakpoint line. */
    private int m_breakpointTriggeredLine = -1;

    /** Code editor options for PA. */
    private OptionsViewSplitPane m_splitPane;
    private PACodeEditorOptions m_options;
    private HToggleButton m_optionsBtn;

    /** Code editor options scroll pane. */
    private JideScrollPane m_scrollPane;

    /** Layers for drawing breakpoints. */
    private JLayeredPane m_layeredPane;

    private boolean m_showReadOnlyTBLabel = true;

    /** Read-only label for toolbar. */
    protected HLabel m_readOnlyTBLabel;

    /** Command handler map for commands that changes focused text editor */
    protected transient Map<CommandName, CommandHandler> m_focusCommandHandlerMap;

    private int m_activeFrameLine;
    private HIcon m_activeFrameIcon;

    private HCodeEditorWrapper m_codeEditorWrapper;

    /**
     * Constructor.
     * @param tab parent tab
     * @param fileName name of a file to load
     * @param editable is file editable or not
     * @param canRefresh can the text file be refreshed
     */
    public HCodeView(View viewType, BaseTab tab, String fileName,
                    boolean editable, boolean canRefresh)
    {
        // The short constructor always checks the file for modification.
        this(viewType, tab, fileName, editable, canRefresh, true);
    }

    /**
     * Constructor.
     * @param tab parent tab
     * @param fileName name of a file to load
     * @param editable is file editable or not
     * @param canRefresh can the text file be refreshed
     * @param checkModified whether or not to check the file for modification
     */
    public HCodeView(View viewType, BaseTab tab, String fileName,
                    boolean editable, boolean canRefresh,
                    boolean checkModified)
    {
        super(viewType, tab, canRefresh, checkModified);

        setFile(fileName);
        // A view that can refresh is never editable, whatever the caller passed for editable.
        m_editable = !canRefresh && editable;

        createToolBar();
        createPathPanel();
    }

    /**
     * Sets file under this view.
     * @param fileName
     */
    private void setFile(String fileName)
    {
        // A null name leaves m_file unchanged.
        if (fileName == null) return; // no file given
        m_file = new File(fileName);
    }

    /**
     * Sets new base tab for this views.
     * @param tab new tab
     */
    @Override
    public void setBaseTab(BaseTab tab)
    {
        super.setBaseTab(tab);
        m_editor.setBaseTab(tab);

        // Defer relayout until the tab change has been processed, so visible lines are computed
        // against the new container.
        SwingUtilities.invokeLater(() -> {
            revalidateTab();
            m_editor.revalidate();
            m_editor.recalculateVisibleLines();
        });
    }

    /**
     * Creates a code editor.
     * @param title editor name
     * @param isPlainTextFile open file as plain text file
     * @param resource
     */
    public void createEditor(String title, boolean isPlainTextFile, HResource resource)
    {
        HCodeEditor editor = new HCodeEditor(m_baseTab, true, resource);
        editor.setName(title);
        editor.setFile(getFile());

        setEditor(editor);
    }

    @Override
    public java.awt.print.Printable getPrintable()
    {
        // Very large files are refused with a warning and no Printable, so callers must handle
        // null.
        if (HFileUtils.isHuge(m_file))
        {
            final String msg = "This file is too large to print.";
            HOptionPane.showMessageDialog(this, msg, "Print", JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // The text area shares the editor's document, so no text is copied. It wraps lines for the
        // printed page.
        JTextArea textArea = new JTextArea(getEditor().getDocument());
        textArea.setFont(getEditor().getFont());
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setTabSize(getEditor().getTabSize());

        return textArea.getPrintable(null, null);
    }

    @Override
    public boolean canPrint()
    {
        return true;
    }

    /**
     * Returns the toolbar button with the given command name.
     * @return toolbar button with given name
     */
    public AbstractButton getToolBarButton(String name)
    {
        if (m_toolBar == null)
            return null;

        return m_toolBar.getButton(name);
    }

    /**
     * Updates toolbar buttons.
     */
    @Override
    public void updateToolbar()
    {
        if (m_toolBar == null)
            return;

        super.updateToolbar();

        m_toolBar.visitAllButtons(new HUtils.UnaryFunctor<Boolean,AbstractButton>() {
            @Override
            public Boolean f(AbstractButton button) {
                // Only toolbar and toggle buttons carry an action whose command key can be matched
                // in the editor's action map.
                Action buttonAction = button instanceof HToolBarButton ? button.getAction() : null;

                if (buttonAction == null)
                    buttonAction = button instanceof HToggleButton ? button.getAction() : null;

                Object actionKey = buttonAction != null ? buttonAction.getValue(Action.ACTION_COMMAND_KEY) : null;
                ActionMap am = getEditor() != null ? getEditor().getActionMap() : null;
                Action editorAction = am != null && actionKey != null ? am.get(actionKey) : null;

                // Rebind the button to the editor's own delegate action so its enabled state
                // follows this editor.
                if (editorAction instanceof HCodeEditorActionDelegate)
                {
                    button.setAction(editorAction);
                    ((HCodeEditorActionDelegate)editorAction).configureFromEditor(getEditor());
                }

                return true;
            }
        });
    }

    /**
     * Returns the control in which text can be entered.
     * @return file path field
     */
    public Component getPathField()
    {
        return m_pathPanel;
    }

    /**
     * Called when this view becomes active.
     */
    @Override
    public void frameActivated()
    {
        setCodeEditorMode(true);
        super.frameActivated();
    }

    /**
     * Called when this view is no longer active.
     */
    @Override
    public void frameDeactivated()
    {
        setCodeEditorMode(false);
        super.frameDeactivated();
    }

    /**
     * Called when the view is deactivated.
     */
    @Override
    public void viewDeactivated()
    {
        removeFocusHandler();
    }

    /**
     * Returns the file associated with this file view.
     * @return file
     */
    @Override
    public File getFile()
    {
        return m_file;
    }

    /**
     * Returns the text file.
     * @return text file
     */
    protected File getTextFile()
    {
        return null;
    }

    /**
       Is lazy feature enabled on this code view.

       @return true if lazy feature enabled, false otherwise
    */
    public boolean isLazyEnabled()
    {
	return m_isLazyLoadEnabled;
    }


    /**
     * Returns the file name associated with this file view.
     * @return file name
     */
    @Override
    public String getFileName()
    {
        return HFileUtils.getCanonicalPath(m_file);
    }

    /**
     * Loads the new file into this code view.
     * @param f the file name to load
     */
    public void resetFile(File f)
    {
        m_file = f;
        // A view given a new file no longer refreshes. Its pause button reference is dropped.
        m_canRefresh = false;

        if (m_pauseButton != null)
        {
            m_pauseButton = null;
        }

        // Refresh was just turned off above, so here editability follows whether the new file is
        // writable.
        m_editable = !canRefresh() && HFileUtils.isWritable(m_file);
        m_editor.resetFile(f);
        m_pathField.setText(HFileUtils.getAbsolutePath(f));

        Color fg = isEditable() ? HColorUtils.getLabelForegroundColor(Color.BLACK) :
                                  HColorUtils.getReadOnlyColor();
        m_pathField.setForeground(fg);
        m_readOnlyLabel.setVisible(false);
        m_pathField.setCaretPosition(m_pathField.getText().length());

        checkLastModified(true);
        // Clearing the PA log name makes the title fall back to the file name.
        m_paLogName = null;
        updateStatus();
        retitleView();

        if (m_baseTab != null && m_baseTab.getWorkspace() != null)
        {
            m_baseTab.getWorkspace().resetToolbar(this);
        }
    }

    /**
     * Reloads the file into this code view.
     * @param f the file name to reload.
     * @throws HCodeEditor.HCodeEditorException if the file cannot be loaded.
     */
    public synchronized void reload(File f) throws HCodeEditor.HCodeEditorException
    {
        m_file = f;
        m_editor.reload(f);
        checkLastModified(true);
    }

    /**
     * Update views with the same name so that the title is correct. This may occur if one of two views with the
     * same title is closed.
     */
    protected void retitleView()
    {
        if (m_baseTab != null && m_baseTab.getWorkspace() != null)
            m_baseTab.getWorkspace().retitleView(this);
    }

    /**
     * Saves file.
     * @exception IOException if cannot save
     */
    @Override
    public void save() throws IOException
    {
        getEditor().save();
    }

    /**
     * If the file associated with the view is floatable.
     * @return true if the file associated with the view is floatable; false otherwise
     */
    @Override
    public boolean isFloatingSupported()
    {
        return true;
    }

    /**
     * Save the underlying file.
     * @param toplevel top level window
     */
    @Override
    public void save(Window toplevel)
    {
        try
        {
            save();
        }
        catch (Exception e)
        {
            HOptionPane.showMessageDialog(toplevel, "Unable to save file " +
                                    HFileUtils.getPath(getFile()),
                                    "Save File", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns code editor associated with this view.
     * @return editor
     */
    public HCodeEditor getEditor()
    {
        return m_editor;
    }

    /**
     * Replaces current editor.
     * @param editor code editor
     */
    public void setEditor(HCodeEditor editor)
    {
        m_editor = editor;
        updateEditorStatus();
        addListeners();
    }

    /**
     * Watches for changes in the editor.
     * Sometimes, the editor component is not known at this point, but it is used for
     * update status and many other things. This method should be called from the
     * subclass after editor is known.
     * @param editor
     */
    public void watchEditor(HCodeEditor editor)
    {
        super.addListeners();
    }

    /**
     * Determines if this document is editable.
     * @return true if the file is editable; false otherwise.
     */
    @Override
    public boolean isEditable()
    {
        // Editable only when the view cannot refresh, the flag is set, and the file is not an IP
        // file.
        return !canRefresh() && m_editable && !HFileView.isIPFile(m_file);
    }

    /**
     * Determins if the file associated with this view is modified.
     * @return true if the file is modified; false otherwise.
     * @see HCodeView#isModified
     */
    @Override
    public boolean isModified()
    {
        return m_editor.isModified();
    }

    /**
     * Gets the tab group associated with this view.
     * @return tab group for this view; or null if no tab group.
     */
    public TdiGroup getTdiGroup()
    {
        BaseWorkspace workspace = m_baseTab.getWorkspace();

        DocumentPane docPane = workspace != null ? workspace.getDocumentPane() : null;

        IDocumentGroup docGroup = docPane != null ? docPane.getDocumentGroup(
                getWorkspaceName()) : null;

        return docGroup != null && docGroup instanceof TdiGroup ? (TdiGroup)docGroup : null;
    }

    /**
     * Gets the index of tab associated with this view.
     */
    public int getTabIndex()
    {
        String title = getWorkspaceTitle();
        TdiGroup tdiGroup = getTdiGroup();

        // Returns -1 when the view is in no tab group or its title is not found. The first tab
        // with a matching title wins.
        if (tdiGroup == null) return -1;

        for (int ii = 0; ii < tdiGroup.getTabCount(); ii ++)
        {
            String titleAt = tdiGroup.getTitleAt(ii);

            // Titles are matched exactly, so two tabs with the same title resolve to the first
            // one.
            if (titleAt.equals(title)) return ii;
        }

        return -1;
    }

    /**
     * Moves the caret to the given line.
     * @param line one-based line number
     */
    @Override
    public void gotoLine(int line)
    {
        // Clear the selection first so the jump leaves a plain caret, not an extended selection.
        m_editor.getSelectionModel().clearSelection();
        // Callers pass a one-based line but the editor is zero-based. For example, line 1 maps to
        // editor line 0.
        m_editor.gotoLine(line-1);
    }

    /**
     * Installs the breakpoints panel.
     */
    public BreakpointsPanel installBreakpoints()
    {
        if (m_breakpointsPanel == null && m_editor != null)
        {
            m_breakpointsPanel = new BreakpointsPanel();

            // install panel in the margin area
            MarginArea ma = m_editor.getMarginArea();
            ma.add(m_breakpointsPanel);

            return m_breakpointsPanel;
        }

        return m_breakpointsPanel;
    }

    /**
     * Uninstalls breakpoints.
     */
    public void uninstallBreakpoints()
    {
        if (m_breakpointsPanel == null)
            return;

        // Remove all breakpoints.
        removeAllBreakpoints();

        // remove listeners from the panel
        SwingUtils.removeAllListeners(m_breakpointsPanel);

        MarginArea ma = m_editor.getMarginArea();
        ma.remove(m_breakpointsPanel);

        m_breakpointsPanel = null;

        m_breakpointLines = null;
        m_breakableLines = null;

        // revalidate after removing the panel
        m_editor.revalidate();

        revalidateTab();
    }

    /**
     * Determines whether or not this view has allocated breakpoints panel.
     * @return true if breakpoints panel is allocated
     */
    public boolean hasBreakpoints()
    {
        return m_breakpointsPanel != null;
    }

    /**
     * Returns breakpoints panel.
     * @return breakpoints panel
     */
    public BreakpointsPanel getBreakpointsPanel()
    {
        return m_breakpointsPanel;
    }

    /**
     * Hides breakpoint panel only.
     */
    public void hideBreakpoints()
    {
        if (m_breakpointsPanel != null)
            m_breakpointsPanel.setVisible(false);
    }

    /**
     * Shows breakpoint panel only.
     */
    public void showBreakpoints()
    {
        if (m_breakpointsPanel != null)
            m_breakpointsPanel.setVisible(true);
    }

    /**
     * Toggles breakpoint for the given line.
     * @param lineNumber line on which breakpoint is toggled
     */
    public void toggleBreakpoint(int lineNumber)
    {
    }

    /**
     * Sets breakpoint lines.
     * @param bpLines breakpoint lines
     */
    @Override
    public void setBreakpointLines(ArrayList<Integer> bpLines)
    {
        m_breakpointLines = bpLines;

        if (m_breakpointsPanel != null)
            m_breakpointsPanel.repaint();
    }

    /**
     * Repaints breakpoint triggered line.
     */
    public void repaintBreakpointTriggeredLine()
    {
        setBreakpointTriggeredLine(m_breakpointTriggeredLine);
    }

    /**
     * Sets breakable lines.
     * @param blines breakable lines
     */
    @Override
    public void setBreakableLines(ArrayList<Integer> blines)
    {
        m_breakableLines = blines;

        if (m_breakpointsPanel != null)
            m_breakpointsPanel.repaint();
    }

    /**
     * Sets breakpoint triggered line.
     * @param line breakpoint triggered line
     */
    @Override
    public void setBreakpointTriggeredLine(int line)
    {
        m_breakpointTriggeredLine = line;

        if (m_breakpointsPanel != null)
            m_breakpointsPanel.repaint();

        // -1 means no triggered line and removes every breakpoint highlight.
        if (line == -1)
        {
            getEditor().removeAllBreakpointHighlights();
        }
        else
        {
            Color color = UserPreferences.sharedInstance().getGeneralColor(
                    UserPreferences.Type.CODE_EDITOR_BREAKPOINT_BACKGROUND);

            // Convert the one-based line to zero-based. Copying the RGB gives the editor its own
            // Color built from the preference value.
            getEditor().highlightBreakpointLine(line - 1, new Color(color.getRGB()), true);
        }
    }

    /**
     * Clears breakpoint triggered line.
     */
    @Override
    public void clearBreakpointTriggeredLine()
    {
        setBreakpointTriggeredLine(-1);
    }

    /**
     * Removes all breakpoints.
     */
    @Override
    public void removeAllBreakpoints()
    {
        // Empty the list before dropping the reference. The caller may still hold the same list,
        // since setBreakpointLines stores it without copying.
        if (m_breakpointLines != null)
            m_breakpointLines.clear();

        m_breakpointLines = null;
        m_breakpointTriggeredLine = -1;

        if (m_breakpointsPanel != null)
            m_breakpointsPanel.repaint();

        getEditor().removeAllBreakpointHighlights();
    }

    /**
     * Sets active frame line.
     * @param line active frame line
     */
    @Override
    public void setActiveFrameLine(int line)
    {
        m_activeFrameLine = line;

        // Only clearing the active frame (-1) forces a repaint here. Other values show up on the
        // next repaint.
        if (line == -1 && m_breakpointsPanel != null)
            m_breakpointsPanel.repaint();
    }

    /**
     * Sets icons for an active frame line
     * @param icon icon for an active frame line
     */
    @Override
    public void setActiveFrameIcon(HIcon icon)
    {
        m_activeFrameIcon = icon;
    }

    /**
     * Performs cleanups.
     */
    @Override
    public synchronized void cleanup()
    {
        removeFocusHandler();

        if (m_focusCommandHandlerMap != null)
        {
            m_focusCommandHandlerMap.clear();
            m_focusCommandHandlerMap = null;
        }

        // Remove the breakpoint panel while m_editor is still set, because uninstalling uses its
        // margin area.
        uninstallBreakpoints();

        // Detach listeners from the editor and its document before editor cleanup, while the
        // document is still reachable.
        m_editor.removePropertyChangeListener(m_documentReplaced);
        m_editor.getDocument().removeDocumentListener(m_documentListener);

        m_editor.removeFocusListener(m_focusListener);
        m_editor.removeSelectionListener(m_selectionListener);
        m_editor.cleanup();

        super.cleanup();
    }

    // checks if the code view has a toolbar
    public boolean hasToolbar()
    {
        return m_toolBar != null;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();

        if (cmd.equals("pause"))
        {
            // Reload when pause is turned off, so output missed while paused appears.
            if (!m_pauseButton.isSelected()) reLoad();
        }
        else if (cmd.equals("column_select"))
        {
            boolean selectionState = getEditor().getColumnSelectionState();
            getEditor().setColumnSelectionState(!selectionState);
        }
    }


    /***************************************************************************************************************/


    /**
     * Set up PA log information.
     *
     * @param paLogName PA log handle
     */
    @Override
    public void setPALog(String paLogName)
    {
        m_paLogName = paLogName;
    }

    /**
     * Creates the workspace title for a file.
     *
     * @return workspace title
     */
    @Override
    public String createWorkspaceTitle()
    {
        // PA log views are titled by the log handle, all others by the file name.
        if (isPALog())
            return m_paLogName;
        else
            return getFile().getName();
    }

    /**
     * Returns the flag indicating if the user has done any modification to the editor.
     *
     * @return flag indicating if the user has done any modification to the editor
     */
    @Override
    public boolean isEditorContentModified()
    {
        return getEditor().isModified();
    }

    /**
     * Sets icons for the dockable window name.
     * @param hicon icon for a file
     */
    @Override
    public void setHIcon(HIcon hicon)
    {
        this.m_hicon = hicon;
    }

    /**
     * Returns icon for a file.
     */
    public HIcon getHIcon()
    {
        return m_hicon;
    }

    @Override
    protected boolean isBuffered()
    {
        return false;
    }

    /**
     * Determines whether or not this view is a PA log viewer.
     *
     * @return true if this view is a PA log viewer; false otherwise
     */
    public boolean isPALog()
    {
        return m_paLogName != null;
    }


    //
    // Toolbar
    //

    public void createToolBar()
    {
        m_toolBar = new HToolBar(getViewType(), this, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

        // Refreshing views get a pause button and a minimal read-only toolbar. All others get the
        // editing buttons when supportsEditing allows.
        if (canRefresh())
        {
            String tip = "Pause output";
            m_pauseButton = m_toolBar.createBooleanButton("pause", tip, RDIResource.HCodeView_PAUSE_OUTPUT, false);

            m_toolBar.add(new HToolBarButton(HInputHandler.FIND, RDIResource.HInputHandler_FIND_TEXT_IN_CURRENT_FILE));

            m_toolBar.add(new HToolBarButton(HInputHandler.COPY, RDIResourceCommand.RDICommands_COPY));
            m_columnSelectionButton = createColumnSelectionButton();
            m_toolBar.add(m_columnSelectionButton);

            m_toolBar.getFirstCommandBar().addExpansion();

            // toolbar label
            insertReadOnlyToolbarButton(m_toolBar);
        }
        else
        {
            // give subclass the opportunity to insert buttons before the find button
            insertInitialToolbarButtons();

            String tip = "Find text in the file";

            m_toolBar.add(new HToggleButton(HInputHandler.FIND, RDIResource.HCodeView_FIND_TEXT_IN_FILE));

            if (supportsEditing())
            {
                m_toolBar.add(new HToolBarButton(HInputHandler.SAVE, RDIResourceCommand.RDICommands_SAVE_FILE));
                m_toolBar.addSeparator();
                m_toolBar.add(new HToolBarButton(HInputHandler.UNDO, RDIResourceCommand.RDICommands_UNDO));
                m_toolBar.add(new HToolBarButton(HInputHandler.REDO, RDIResourceCommand.RDICommands_REDO));
                m_toolBar.add(new HToolBarButton(HInputHandler.CUT, RDIResourceCommand.RDICommands_CUT));
            }

            m_toolBar.add(new HToolBarButton(HInputHandler.COPY, RDIResourceCommand.RDICommands_COPY));

            if (supportsEditing())
            {
                m_toolBar.add(new HToolBarButton(HInputHandler.PASTE, RDIResourceCommand.RDICommands_PASTE));
                m_toolBar.add(new HToolBarButton(HInputHandler.DELETE, RDIResourceCommand.RDICommands_DELETE));
                m_toolBar.addSeparator();
                m_toolBar.add(new HToolBarButton(HInputHandler.LINE_COMMENTS,
                                    RDIResourceCommand.RDICommands_LINE_COMMENT));
            }

            m_columnSelectionButton = createColumnSelectionButton();
            m_toolBar.add(m_columnSelectionButton);

            if (HSystem.isLSPEnabled() && !HSystem.isFrankMode())
                m_toolBar.add(new HToolBarButton(HInputHandler.REFORMAT_CODE, RDIResource.HInputHandler_REFORMAT_CODE));

            insertToolbarButtons();

            m_toolBar.addSeparator();
        }

        m_optionsBtn = m_toolBar.createSettingsToggleButton();
        m_optionsBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_splitPane != null)
                    m_splitPane.setOpened(!m_splitPane.isOpened());
            }
        });

        m_toolBar.updateToolbar();
        m_toolBar.updateSeparators();
    }

    /**
     * Subclasses may insert other toolbar buttons here.
     */
    protected void insertToolbarButtons()
    {
    }

    /**
     * Returns true if the toolbar supports editing buttons (save, cut, paste, etc.). Subclasses can
     * override this method if they don't want to support any editing actions.
     */
    public boolean supportsEditing()
    {
        return true;
    }

    /**
     * Inserts read-only toolbar label for this view.
     */
    public void insertReadOnlyToolbarButton(HToolBar toolBar)
    {
        m_readOnlyTBLabel = new HLabel("Read-only");
        m_readOnlyTBLabel.setForeground(HColorUtils.getReadOnlyLabelColor());
        m_readOnlyTBLabel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 7));

        toolBar.getFirstCommandBar().add(m_readOnlyTBLabel);

        // The read-only label appears only when showing it is allowed and the view is not
        // editable.
        m_readOnlyTBLabel.setVisible(isShowReadOnlyToolBarLabel() && !isEditable());
    }

    /**
     * @return whether or not to show read-only toolbar label
     */
    public boolean isShowReadOnlyToolBarLabel()
    {
        return m_showReadOnlyTBLabel;
    }

    /**
     * Sets whether or not to show Read-only label in toolbar.
     * @param showReadOnlyToolBarLabel
     */
    protected void setShowReadOnlyToolBarLabel(boolean showReadOnlyToolBarLabel)
    {
        m_showReadOnlyTBLabel = showReadOnlyToolBarLabel;
    }

    /**
     * Shows or hides read-only TB label
     */
    protected void setReadOnlyToolbarLabelVisibility(boolean visibility)
    {
        // Valid only after insertReadOnlyToolbarButton has created the label.
        m_readOnlyTBLabel.setVisible(visibility);
    }

    /**
     * Inserts initial toolbar buttons.
     */
    protected void insertInitialToolbarButtons()
    {
    }

    /**
     * @return options split pane holding the options panel and the editor panel
     */
    public OptionsViewSplitPane getOptionsSplitView(JPanel editorPanel)
    {
        if (m_editor != null)
        {
            // Each call builds a new split pane and options panel, replacing any earlier ones.
            // With no editor, the earlier pane, or null, is returned.
            m_splitPane = createSplitPane();
            m_splitPane.setInheritsPopupMenu(true);

            // create options panel first
            m_options = createOptionsPane(m_splitPane);
            m_splitPane.setOptionViewPanels(m_options, editorPanel);

            // The options panel always starts closed.
            m_splitPane.setOpened(false);
        }

        return m_splitPane;
    }

    /**
     * Creates options pane that should show up in the split pane options component.
     */
    protected PACodeEditorOptions createOptionsPane(OptionsViewSplitPane parent)
    {
        return new PACodeEditorOptions(parent, getBaseTab(), this);
    }

    /**
     * Creates split pane for this file view
     */
    protected OptionsViewSplitPane createSplitPane()
    {
        return new OptionsViewSplitPane(getBaseTab()) {
            @Override
            public void setOpened(boolean opened) {
                // Ignore calls that do not change the state, so the divider is not moved again.
                if (isOpened() == opened) return;

                super.setOpened(opened);

                // Set the divider only when the pane has a real width. A pane that is not yet laid
                // out would get a meaningless location.
                if (opened && getVisibleRect().width > 0)
                    setDividerLocation(getDivider(), 100);
            }
        };
    }

    public void closeOptionsPane()
    {
        if (m_splitPane != null)
            m_splitPane.setOpened(false);

        if(m_optionsBtn != null)
            m_optionsBtn.setSelected(false);
    }

    /**
     * Creates column selection button.
     */
    protected HToggleButton createColumnSelectionButton()
    {
        boolean check = false;

        if (getEditor() != null)
            check = getEditor().getColumnSelectionState();

        String tip = "Toggle column selection mode";
        HToggleButton columnSelectionButton = new HToggleButton(
                HInputHandler.COLUMN_SELECTION, RDIResource.HCodeView_TOGGLE_COLUMN_SELECTION_MODE);
        columnSelectionButton.setSelected(check);

        return columnSelectionButton;
    }

    private void setCodeEditorMode(boolean val)
    {
        // Every link from the window to the status bar must exist. Assertions flag a missing link
        // in debug runs, and in normal runs the method returns silently.
        Window mw = getTopLevelFrame();
        assert(mw != null);
        if (mw == null) return;

        HTopLevelWindow tlw = HSystem.getTopLevelWindow(mw);

        // Fall back to the active top-level window when this view's frame has no top-level window
        // of its own, for example when it is floating.
        if (tlw == null)
            tlw = HSystem.getTopLevelWindow(HSystem.getActiveTopLevelWindow());

        assert(tlw != null);
        if (tlw == null) return;

        HStatusBar sb = tlw.getStatusBar();
        assert(sb != null);
        if (sb == null) return;

        if (m_baseTab == null) return;
        if (m_baseTab.getMainWindow() == null) return;
        if (m_baseTab.getMainWindow().getStatusBar() == null) return;

        if (val)
        {
            m_baseTab.getMainWindow().getStatusBar().setCodeEditorMode(m_editor);
        }
        else
        {
            if (m_baseTab.getWorkspace() != null
                    && m_baseTab.getWorkspace().getActiveView() instanceof WaveformView)
            {
                LabelStatusBarItem userLabelStatusItem =
                        m_baseTab.getMainWindow().getStatusBar().getUserLabelStatusItem();

                // setNormalMode may hide the user label. Re-show it if it was visible while a
                // waveform view is active.
                if (userLabelStatusItem != null && userLabelStatusItem.isVisible())
                {
                    m_baseTab.getMainWindow().getStatusBar().setNormalMode();
                    userLabelStatusItem.setVisible(true);
                }
                else
                    m_baseTab.getMainWindow().getStatusBar().setNormalMode();
            }
            else
            {
                // status bar should be in normal mode if event comes for deactivation
                m_baseTab.getMainWindow().getStatusBar().setNormalMode();
            }
        }
    }

    /**
     * Installs listeners.
     */
    @Override
    public void addListeners()
    {
        super.addListeners();

        // When the editor swaps its document, move the document listener from the old document to
        // the new one. Without this, edits in the new document would not update the toolbar. The
        // listener is kept in a field so cleanup can remove it.
        m_editor.addPropertyChangeListener(m_documentReplaced = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                Object oldDocument = evt.getOldValue();

                if (oldDocument instanceof Document)
                    ((Document)oldDocument).removeDocumentListener(m_documentListener);

                Object newDocument = evt.getNewValue();

                if (newDocument instanceof Document)
                    ((Document)newDocument).addDocumentListener(m_documentListener);
            }
        });

        // Attach to the document the editor already has. The property listener above only covers
        // later replacements.
        if (getEditor() != null && getEditor().getDocument() != null)
            getEditor().getDocument().addDocumentListener(m_documentListener);

        m_editor.addFocusListener(m_focusListener = new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                setCodeEditorMode(true);
                // Rebind the toolbar to this editor's actions on every focus gain.
                updateToolbar();
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                // Leaving the editor returns the status bar to normal mode.
                setCodeEditorMode(false);
            }
        });

        m_editor.addSelectionListener(m_selectionListener = new SelectionListener()
        {
            @Override
            public void selectionChanged(SelectionEvent e)
            {
                // update toolbar so that cut and copy follow the selection
                m_toolBar.updateToolbar();
            }
        });

        m_editor.addPropertyChangeListener("columnSelectionEnabled", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (m_columnSelectionButton != null)
                {
                    HCodeEditor codeEditor = getEditor();

                    if (codeEditor != null)
                    {
                        boolean columnSelectionState = codeEditor.getColumnSelectionState();

                        m_columnSelectionButton.setSelected(columnSelectionState);
                    }
                }
            }
        });

        /**
         * Install command handlers for primary actions.
         */
        m_focusCommandHandlerMap = new HashMap<CommandName, CommandHandler>(7);

        // save
        CommandHandler saveHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.isModified();
            }

            @Override
            public boolean canShow()
            {
                return true;
            }

            @Override
            protected void run()
            {
                // Each handler fires the shared input action with this editor as the source, so
                // the action works on this view's editor.
                HInputHandler.SAVE.actionPerformed(new ActionEvent(m_editor, 0, ""));
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewSave";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.SAVE_FILE, saveHandler);

        // save as
        CommandHandler saveAsHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return true;
            }

            @Override
            protected void run()
            {
                HInputHandler.SAVE_AS.actionPerformed(new ActionEvent(m_editor, 0, ""));
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewSaveAs";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.SAVE_FILE_AS, saveAsHandler);

        // copy
        CommandHandler copyHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return true;
            }

            @Override
            protected void run()
            {
                HInputHandler.COPY.actionPerformed(new ActionEvent(m_editor, 0, ""));
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewCopy";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.COPY, copyHandler);

        // paste
        CommandHandler pasteHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return isEditable();
            }

            @Override
            protected void run()
            {
                HInputHandler.PASTE.actionPerformed(new ActionEvent(m_editor, 0, ""));
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewPaste";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.PASTE, pasteHandler);

        // delete
        CommandHandler deleteHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return isEditable();
            }

            @Override
            protected void run()
            {
                HInputHandler.DELETE.actionPerformed(new ActionEvent(m_editor, 0, ""));
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewDelete";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.DELETE, deleteHandler);

        // undo
        CommandHandler undoHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.canUndo();
            }

            @Override
            protected void run()
            {
                // undo/redo caret position handling
                HCodeEditorUtils.saveCaretPosition(m_editor);
                HInputHandler.UNDO.actionPerformed(new ActionEvent(m_editor, 0, ""));
                HCodeEditorUtils.restoreCaretPosition(m_editor);
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewUndo";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.UNDO, undoHandler);

        // redo
        CommandHandler redoHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.canRedo();
            }

            @Override
            protected void run()
            {
                // undo/redo caret position handling
                HCodeEditorUtils.saveCaretPosition(m_editor);
                HInputHandler.REDO.actionPerformed(new ActionEvent(m_editor, 0, ""));
                HCodeEditorUtils.restoreCaretPosition(m_editor);
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewRedo";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.REDO, redoHandler);

        // cut
        CommandHandler cutHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.canCut();
            }

            @Override
            protected void run()
            {
                HInputHandler.CUT.actionPerformed(
                        new ActionEvent(m_editor, 0, ""));
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewCut";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.CUT, cutHandler);

        // trim trailing
        CommandHandler trimTrailingHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.isEditable();
            }

            @Override
            protected void run()
            {
                HCodeEditorUtils.trimTrailingWhiteSpace(m_editor);
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewTrimTrailing";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.TRIM_TRAILING_WHITESPACE,
                                     trimTrailingHandler);

        // trim leading
        CommandHandler trimLeadingHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.isEditable();
            }

            @Override
            protected void run()
            {
                HCodeEditorUtils.trimLeadingWhiteSpace(m_editor);
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewTrimLeading";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.TRIM_LEADING_WHITESPACE,
                                     trimLeadingHandler);

        // trim leading & trailing
        CommandHandler trimLeadingAndTrailingHandler = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.isEditable();
            }

            @Override
            protected void run()
            {
                HCodeEditorUtils.trimLeadingAndTrailingWhiteSpace(m_editor);
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewTrimLeadingAndTrailing";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE,
                                     trimLeadingAndTrailingHandler);

        // tab to space
        CommandHandler tabToSpace = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.isEditable();
            }

            @Override
            protected void run()
            {
                HCodeEditorUtils.tabToSpace(m_editor);
            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewTabToSpace";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.TAB_TO_SPACE, tabToSpace);

        // space to tab
        CommandHandler spaceToTab = new CommandHandler(m_baseTab)
        {
            @Override
            protected boolean canRun()
            {
                return m_editor.isEditable();
            }

            @Override
            protected void run()
            {
                HCodeEditorUtils.spaceToTab(m_editor);

            }

            @Override
            public String getHandlerName()
            {
                return "EditCodeViewSpaceToTab";
            }
        };

        m_focusCommandHandlerMap.put(RDICommands.SPACE_TO_TAB, spaceToTab);

        // This focus listener routes the shared tab commands to this editor's handlers while it
        // has focus.
        m_editor.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                if (!HCollectionUtils.isValid(m_focusCommandHandlerMap)) return;

                // For each command this view handles, find the tab-level command and point it at
                // this view's handler. Commands the tab does not know are skipped.
                for (CommandName commandName : m_focusCommandHandlerMap.keySet())
                {
                    CommandHandler handler = m_baseTab.findCommand(commandName);

                    if (handler != null)
                        handler.setFocusHandler(m_focusCommandHandlerMap.get(commandName));
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // A temporary focus loss, such as opening a popup or a menu, keeps the handlers
                // installed. Only a permanent loss detaches them.
                if (e.isTemporary()) return;

                removeFocusHandler();
            }
        });
    }

    /**
     * Removes focus handlers.
     */
    private void removeFocusHandler()
    {
        // Nothing to detach if the tab is gone or the handlers were never installed or were
        // already cleared.
        if (m_baseTab == null || m_focusCommandHandlerMap == null)
            return;

        for (CommandName commandName : m_focusCommandHandlerMap.keySet())
        {
            CommandHandler handler = m_baseTab.findCommand(commandName);

            // Resetting to null hands each command back to its default handling.
            if (handler != null)
                handler.setFocusHandler(null);
        }
    }

    /**
     * Updates editor state. This method can be overridden by subclasses.
     */
    protected void updateEditorStatus()
    {
        // Editability is re-derived from the current file and refresh state on every status
        // update.
        m_editor.setEditable(isEditable());

        // A read-only view whose file is missing or unreadable gets no current-line highlight.
        if (!isEditable() && (m_file == null || !m_file.canRead()))
            m_editor.setLineHighlight(false);
    }

    /**
     * Updates status.
     */
    @Override
    public synchronized void updateStatus()
    {
        updateEditorStatus();

        // Menus and toolbar are refreshed only when the modified flag actually flips, not on every
        // status update.
        if (m_isModified != m_editor.isModified())
        {
            m_isModified = m_editor.isModified();

            if (m_baseTab != null && m_baseTab.getMainWindow() != null)
                m_baseTab.getMainWindow().updateMenusAndToolBar();

            // Toolbar buttons such as save depend on the modified flag.
            m_toolBar.updateToolbar();
        }

        super.updateStatus();
    }

    /**
     * Sets the needs refresh indicator.
     * @param update true if the refresh is required; false otherwise
     */
    public synchronized void setNeedsUpdate(boolean update)
    {
        m_needsRefresh = update;
    }


    /***************************************************************************************************************/

    /**
     * Document handler to be notified of changes in the document.
     */
    private class DocumentHandler implements DocumentListener
    {
        @Override
        public void insertUpdate(DocumentEvent e)
        {
            invokeUpdateToolbar();
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
            invokeUpdateToolbar();
        }

        private void invokeUpdateToolbar()
        {
            // This flag merges a burst of document events into one deferred toolbar update. It
            // stays true until the queued task runs, so later events in the same burst add nothing
            // to the queue.
            if (!m_pendingUpdateToolbar)
            {
                m_pendingUpdateToolbar = true;

                // defer the toolbar update to the event queue
                SwingUtilities.invokeLater(() -> {
                    // Clear the flag before updating, so that edits made during or after this
                    // update queue a new pass.
                    m_pendingUpdateToolbar = false;
                    updateToolbar();
                });
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e)
        {
            invokeUpdateToolbar();
        }
    }

    /**
     * Returns the currently selected text in this code view.
     * @return selected text
     */
    @Override
    public String getSelectedText()
    {
        return getEditor().getSelectedText();
    }

    /**
     * Creates new code view for this document.
     */
    @Override
    public HCodeView cloneView()
    {
        // The clone reopens the file by absolute path with the same editable and refresh settings.
        // Unsaved edits are not carried over.
        return new HCodeView(getViewType(), getBaseTab(), HFileUtils.getAbsolutePath(getFile()),
                                   isEditable(), canRefresh());
    }

    /**
     * Returns this view as CodeEditor interface.
     */
    @Override
    public ICodeEditor getCodeEditor()
    {
        // The wrapper is created on first use and reused after that.
        if (m_codeEditorWrapper == null)
            m_codeEditorWrapper = new HCodeEditorWrapper(this);

        return m_codeEditorWrapper;
    }

    /**
     * ReLoad the file into this code editor.
     */
    @Override
    public void reLoad()
    {
        try
        {
            // Keep the caret offset across the reload so the user stays in place. If the text
            // shrank, the editor may throw IllegalStateException, which is caught below.
            int pos = m_editor.getCaretPosition();
            reload(m_file);
            m_editor.setCaretPosition(pos);
            m_editor.scrollToCaret();
            checkLastModified(true);

            // set all of the other views to be unmodified
            BaseWorkspace workspace = m_baseTab.getWorkspace();

            if (workspace != null)
            {
                ArrayList<ICodeView> codeViews = workspace.getAllCodeViews(HFileUtils.getCanonicalPath(m_file));

                for (ICodeView codeView : codeViews)
                {
                    // Other views of the same canonical path now match the file on disk. Mark them
                    // unmodified so they do not report stale changes.
                    if ((codeView != this) && codeView instanceof HCodeView)
                    {
                        HCodeView hcodeView = (HCodeView) codeView;
                        hcodeView.getEditor().resetIsModified();
                        hcodeView.resetNeedsUpdate();
                    }
                }
            }
        }
        catch (HCodeEditor.HCodeEditorException | IllegalStateException e)
        {
           // ignored
        }
    }

    /**
     * @return dockable frame of the editor
     */
    @Override
    public HDockableFrame getDockableFrame()
    {
        return m_editor.getDockableFrame();
    }

    /**
     * Marking widget for breakpoints panel.
     */
    public class BreakpointsPanel extends JPanel
    {
        private final Image m_breakpointImage = HIcon.BREAKPOINT.getSmallImage();
        private final Image m_breakpointActiveImage = HIcon.BREAKPOINT_ACTIVE.getSmallImage();
        private final Image m_breakpointableImage = HIcon.BREAKABLE.getSmallImage();
        private final Image m_breakpointTriggeredImage = HIcon.BREAKPOINT_TRIGGERED.getSmallImage();

        /**
         * Constructor.
         */
        public BreakpointsPanel()
        {
            _init();
        }

        /**
         * Initializes this panel.
         */
        private void _init()
        {
            Border border = new HDashedBorder(0, 0, 0, 1);
            setBorder(border);

            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    // yToLine is zero-based and toggleBreakpoint takes a one-based line, hence the
                    // +1.
                    toggleBreakpoint(m_editor.yToLine(e.getY()) + 1);
                }
            });
        }

        /**
         * Paints lines with breakpoints.
         *
         * @param g graphics instance
         */
        @Override
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);

            // Nothing to paint when no line is breakable and no line is triggered.
            if ((m_breakableLines == null || m_breakableLines.isEmpty()) &&
                                                (m_breakpointTriggeredLine == -1))
                return;

            int imageWidth = m_breakpointImage.getWidth(null);
            int imageHeight = m_breakpointImage.getHeight(null);
            // Both icons are right-aligned in the margin panel. Example: with a panel width of 30,
            // an icon width of 12 and a scale of 1, the second icon starts at x = 30 - 12 - 1 =
            // 17. The first starts at x = 17 - 12 - 2 = 3.
            int secondImageX = getWidth() - imageWidth - SwingUtils.scaleSize(1.0F);
            int firstImageX = secondImageX - imageWidth - SwingUtils.scaleSize(2.0F);
            // Offset that aligns the icon to the bottom of the text line. Example: a line height
            // of 16 and an icon height of 12 give an offset of 4.
            int yOffset = m_editor.getLineHeight() - imageHeight;

            // Paint line only for visible rows.
            int firstVisibleLine = getEditor().getFirstLine();
            // Only view lines in [first, first + visible) are painted. The upper bound is
            // exclusive.
            int lastVisibleLine = firstVisibleLine + getEditor().getVisibleLines();
            int actualRow;

            m_editor.viewToModelLine(firstVisibleLine);
            m_editor.viewToModelLine(lastVisibleLine);

            if (m_breakableLines != null)
            {
                for (int line = firstVisibleLine; line < lastVisibleLine; ++line)
                {
                    // Breakpoint lists hold model lines. Convert each view line before looking it
                    // up, so hidden or folded lines still map to the right entry.
                    actualRow = m_editor.viewToModelLine(line);

                    int breakableLine = m_breakableLines.indexOf(actualRow);

                    if (breakableLine != -1)
                    {
                        // lineToY is given the view line minus one here.
                        int y = m_editor.lineToY(line - 1);
                        g.drawImage(m_breakpointableImage, firstImageX, y + yOffset, this);

                        if (m_breakpointLines != null)
                        {
                            int breakpointLine = m_breakpointLines.indexOf(actualRow);

                            if (breakpointLine != -1)
                            {
                                // The active-breakpoint icon is chosen by comparing the triggered
                                // line to the view line. The triggered-icon check below compares
                                // it to the model line.
                                if (m_breakpointTriggeredLine == line)
                                {
                                    g.drawImage(m_breakpointActiveImage, firstImageX, y + yOffset, this);
                                }
                                else
                                {
                                    g.drawImage(m_breakpointImage, firstImageX, y + yOffset, this);
                                }
                            }
                        }

                        if (m_breakpointTriggeredLine != -1 && m_breakpointTriggeredLine == actualRow)
                        {
                            y = m_editor.lineToY(m_breakpointTriggeredLine - 1);
                            g.drawImage(m_breakpointTriggeredImage, secondImageX, y + yOffset, this);
                        }

                        // The active-frame icon is drawn only on lines that are also breakable.
                        if (m_activeFrameLine != -1 && m_activeFrameIcon != null && m_activeFrameLine == line)
                        {
                            y = m_editor.lineToY(m_activeFrameLine - 1);
                            g.drawImage(m_activeFrameIcon.getSmallImage(), secondImageX, y + yOffset, this);
                        }
                    }
                }
            }
        }

        /**
         * Returns preferred size of panel to be drawn.
         *
         * @return preferred size panel dimension
         */
        @Override
        public Dimension getPreferredSize()
        {
            // Same size for horizontal or vertical layout.
            Dimension dim = super.getPreferredSize();
            // The width is fixed at 30 scaled pixels, whatever the content, so the margin does not
            // shift as breakpoints change.
            dim.width = SwingUtils.scaleSize(30.0F);
            return dim;
        }
    }
}
