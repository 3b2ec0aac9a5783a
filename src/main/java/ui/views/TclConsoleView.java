package ui.views;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorPainter;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.caret.CaretEvent;
import com.jidesoft.editor.caret.CaretListener;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.folding.FoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.margin.CodeFoldingMargin;
import com.jidesoft.editor.marker.MarkerArea;
import com.jidesoft.editor.marker.MarkerStripe;
import com.jidesoft.editor.selection.SelectionEvent;
import com.jidesoft.marker.Marker;
import com.jidesoft.marker.MarkerEyePainter;
import com.jidesoft.marker.MarkerModel;
import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import ui.cmd.CommandsProcessor;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.TclCommandsInput;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.SharedTclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstance.MsgType;
import ui.frmwork.message.MsgInstanceIter;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.frmwork.str.robot.HRobot;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.lnf.HSyntheticaCodeFoldingPainter;
import ui.utils.lnf.HSyntheticaMarkerStripePainter;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HTextArea;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HFindHistory;
import ui.views.workspace.texteditor.HIconMargin;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.StyleUtils;

public class TclConsoleView extends HInternalFrame implements MsgMgr.MsgListener, HTclEventListener, CommandsProcessor.CommandListener
{
    // ================================================================================================================
    // Variables
    public HCodeView m_codeView;

    // start offset of the current code-folding span used to compute an end offset when it needs to
    // be changed and also needed when we switch between console receiving messages asynchronously and manually executing commands
    private int m_codeFoldSpanStart = 0;

    private transient FoldingSpan m_lastFoldingSpan = null;

    // console writes to this code editor's document
    // all consoles share the same document, folding model and marker model
    private static SyntaxDocument ms_document = null;
    private static FoldingModel ms_foldingModel = null;
    private static MarkerModel ms_markerModel = null;

    private static boolean ms_getMessagesFromMsgMgr = false;

    // keeps track of the starting line of each command, as well as the status of the command (success/error)
    // used to determine what folding icon to show in the margin
    private static HashMap<Integer, HIcon> ms_commandStatus = new HashMap<>();

    // when this is set to true, scroll bar and selection updates of the console are skipped
    public static boolean ms_stopScrollbarUpdate = false;
    private static AtomicInteger ms_invokeLaterCount = new AtomicInteger(0);

    private TclCommandsInput m_commandsInput;
    private TclCommandsInput m_multilineInput;
    private JideSplitPane m_splitPane;
    private HToggleButton m_multilineBtn;
    private HToggleButton m_pauseButton;
    protected JideButton m_columnSelectionButton;

    private MarkerArea m_markerArea;
    private transient DocumentListener ms_documentListener;

    private static TclConsoleView ms_firstConsole;
    private static int ms_sourceTclMsgCount = 0;
    private static final int MAX_SOURCE_FILE_MSGS = 500;


    // the console has a performance hit (minor time delay when writing new chars to the console)
    // when removing old chars, so reducing text in larger blocks reduces this time delay.
    private static final int MAX_LENGTH_OF_CONSOLE = 5000000; // max length of console contents in chars
    private static final int REDUCE_TEXT_BY = 1000000; // minimum number of chars removed at a time
    private static final int MAX_LINE_LENGTH = 8*1024; // any line longer than this is truncated, for performance reason

    // values for coloring lines in render method
    private static final BitSet ms_errorBitSet = new BitSet(100000);
    private static final BitSet ms_warningBitSet = new BitSet(100000);



    public static String SHOW_MULTILINE_CMD = "SHOW_MULTILINE_CMD";
    private static final String TCL_WARNING_PREFIX = "WARNING:";
    private static final String TCL_ERROR_PREFIX = "ERROR:";

    // ================================================================================================================
    // Constructor(s)

    protected TclConsoleView(View view, BaseTab tab)
    {
        super(view, tab);

        m_codeView = createCodeView();
        createEditor();
        JPanel panel = new JPanel(new BorderLayout());
        JPanel editorWithSearchPanel = new JPanel(new BorderLayout());
        final HCodeEditor editor = getEditor();


        m_splitPane = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
        m_splitPane.setShowGripper(true);
        m_splitPane.setDragResizable(true);
        m_splitPane.setProportionalLayout(true);

        editorWithSearchPanel.add(editor, BorderLayout.CENTER);
        panel.add(editorWithSearchPanel, BorderLayout.CENTER);

        editor.setStatusChangingEnabled(false);
        editor.setLineNumberVisible(false); // hide line numbers
        editor.setCopyVisibleTextOnly(true); // Copy only visible text

        m_commandsInput = createCommandsInput();
        m_multilineInput = createMultilineInput();
        m_commandsInput.setToggleMultiline(new Runnable() {
            @Override
            public void run() {
                switchToMultiLine();
            }
        }, m_multilineInput.getCommandEntry());
        m_multilineInput.setToggleMultiline(new Runnable() {
            @Override
            public void run() {
                switchToSingleLine();
            }
        }, m_commandsInput.getCommandEntry());

        panel.add(m_commandsInput, BorderLayout.SOUTH);

        m_splitPane.add(panel, "vary");


        setLayout(new JideBorderLayout());

        createToolbar();
        {
            String orientation = JideBorderLayout.NORTH;
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
            add(m_toolBar, orientation);
        }
        add(m_splitPane, BorderLayout.CENTER);

        editor.addMargins();

        editor.getGutterMargin().setVisible(editor.getLineNumberMargin().isVisible());


        // share document, code folding model and marker model with the other consoles
        if (ms_document == null)
        {
            // store shared instances
            ms_document = editor.getDocument();
            ms_foldingModel = editor.getFoldingModel();
            ms_markerModel = editor.getMarkerModel();
            ms_firstConsole = this;

            HTclEventBroker.sharedInstance().addListener(SharedTclEventType.ENABLE_GUI_MESSAGES, null, this);
            CommandsProcessor.sharedInstance().registerCommandListener(this);
        }
        else
        {
            editor.setDocument(ms_document);
            editor.setFoldingModel(ms_foldingModel);
            editor.setMarkerModel(ms_markerModel);
            ms_foldingModel.addFoldingSpanListener(editor.getIconMargin());
        }

        // We can't have undo/redo for the console at all
        editor.getDocument().getUndoManager().setLimit(0);

        // Message delivery always goes to the first console; appends reach the other consoles
        // through the shared document.
        MsgMgr.sharedInstance().addMsgListener(ms_firstConsole);

        // update toolbar buttons when the document changes
        ms_documentListener = new DocumentListener() {

            public void insertUpdate(DocumentEvent e)
            {
                updateButtons();
            }

            public void removeUpdate(DocumentEvent e)
            {
                updateButtons();
            }

            public void changedUpdate(DocumentEvent e)
            {
                updateButtons();
            }
        };

        // Each console adds its own listener to the shared document, so every console's toolbar
        // follows content changes.
        ms_document.addDocumentListener(ms_documentListener);

        // update copy toolbar button based on if line of text is selected
        editor.getCaretModel().addCaretListener(new CaretListener()
        {

            // Copy is enabled only when the caret's line has valid text.
            public void caretUpdated(CaretEvent e)
            {
                int newLine = e.getNewPosition().line;
                String str = editor.getLineText(newLine);
                m_toolBar.enableButton("copy", Strings.isValid(str));
            }
        });

        editor.addPropertyChangeListener("columnSelectionEnabled", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (m_columnSelectionButton != null) {
                    HCodeEditor codeEditor = getEditor();
                    if (codeEditor != null) {
                        boolean columnSelectionState = codeEditor.getColumnSelectionState();
                        m_columnSelectionButton.setSelected(columnSelectionState);
                    }
                }
            }
        });

        setColors();

        m_markerArea = new ConsoleMarkerArea(editor);
        m_markerArea.setPreferredSize(SwingUtils.scaleSize(m_markerArea.getPreferredSize()));

        // Use a dummy eye painter for now.
        m_markerArea.setEyePainter(new DummyMarkerEyePainter());
        editorWithSearchPanel.add(m_markerArea, BorderLayout.EAST);

        installShortcuts();
    }

    public JTextComponent getCommandEntry(){
      return m_multilineInput.getCommandEntry();
    }
    
    public HTextField getSingleLineCmd() {
      return m_multilineInput.getSingleLineCmd();
    }
    
    public HTextArea getMultiLineField() {
      return m_multilineInput.getMultiLineField();
    }
    
    public HCodeView createCodeView()
    {
        return new HCodeView(getViewType(), getBaseTab(), "", false, false);
    }

    public TclCommandsInput createCommandsInput()
    {
        return new TclCommandsInput(100, getEditor());
    }

    public TclCommandsInput createMultilineInput()
    {
        TclCommandsInput ci = new TclCommandsInput(true, null);
        return ci;
    }

    public HCodeEditor getEditor()
    {
        return m_codeView.getEditor();
    }

    private void switchToSingleLine()
    {
        // Stays in multiline mode while the multiline button is selected, and does nothing if
        // single-line mode is already showing.
        if (m_multilineBtn.isSelected() || m_commandsInput.isVisible())
            return;
        m_commandsInput.setText("");
        m_commandsInput.setVisible(true);
        m_splitPane.remove(m_multilineInput);
        invalidate();
        repaint();
    }

    private void switchToMultiLine()
    {
        if (!m_commandsInput.isVisible())
            return;

        m_commandsInput.setVisible(false);
        m_splitPane.add(m_multilineInput, "flexible");
        m_splitPane.setProportions(new double[] { 0.8 });
        // The divider is put 40 pixels above the editor's bottom, clamped to 0 for an editor
        // shorter than that.
        int location = getEditor().getHeight() - 40;
        if (location < 0)
            location = 0;
        m_splitPane.setDividerLocation(0, location);

        UserPreferences pref = UserPreferences.sharedInstance();
        Color bg = pref.getGeneralColor(UserPreferences.Type.CONSOLE_BACKGROUND);
        Color fg = pref.getGeneralColor(UserPreferences.Type.CONSOLE_FOREGROUND);
        m_multilineInput.setBackground(bg);
        m_multilineInput.setForeground(fg);

        m_multilineInput.setCaretPosition(0);
        m_multilineInput.setFocus();
        invalidate();
        repaint();
    }

    private void createEditor()
    {
        // @formatter:off
        final String tip = "Tcl Console Code Editor";
        HCodeEditor editor = new HCodeEditor(m_baseTab, true, HFindHistory.TCL_CONSOLE_GROUP, RDIResource.TclConsoleView_TCL_CONSOLE_CODE_EDITOR)
        // @formatter:on
        {
            @Override
            public void addNotify()
            {
                super.addNotify();
                recalculateVisibleLines();
                // _scrollBarsInitialized is set true right after addNotify recalculates the
                // visible lines.
                _scrollBarsInitialized = true;
            }

            @Override
            public Font getFont()
            {
                return HLookAndFeelUtils.createFont("Monospaced");
            }

            @Override
            public void createIconMargin()
            {
                // the console creates no icon margin
            }

            @Override
            public boolean canFold()
            {
                return true;
            }

            @Override
            protected boolean isSplitViewScrollingSynchronized()
            {
                if (HSystem.isLabtoolsMode()) {
                    return true;
                }
                return super.isSplitViewScrollingSynchronized();
            }



            @Override
            public void createFoldingMargin()
            {
                CodeFoldingMargin foldingMargin = new CodeFoldingMargin(this);
                foldingMargin.setCodeFoldingPainter(new HSyntheticaCodeFoldingPainter() {
                    @Override
                    public int getPreferredWidth()
                    {
                        return SwingUtils.scaleSize(25.0F);
                    }
                });
                setFoldingMargin(foldingMargin);
            }

            // Undo and redo are disabled for the console
            @Override
            public boolean canUndo() 
            { 
              return false; 
            }

            @Override
            public boolean canRedo() 
            { 
              return false; 
            }
            
            /* 
             * updateScrollBars is what calls ensureCaretVisible, so it is skipped while scroll bar
             * updates are stopped or the folding model is adjusting.
             */
            @Override
            public void updateScrollBars()
            {
                // Skipping this also skips ensureCaretVisible, so no scrolling happens while a
                // batch is written or folds change.
                if (!ms_stopScrollbarUpdate &&
                    (ms_foldingModel == null ||
                     !ms_foldingModel.isAdjusting()))
                    super.updateScrollBars();
            }

            // See updateScrollBars comment
            @Override
            public void selectionChanged(SelectionEvent e)
            {
                if (!ms_stopScrollbarUpdate)
                    super.selectionChanged(e);
            }

            @Override
            public JPopupMenu getComponentPopupMenu()
            {
                JPopupMenu popupMenu = new HPopupMenu();
                TclConsoleView.this.initPopupMenu(popupMenu);
                return popupMenu;
            }

            @Override
            protected CodeEditorPainter createCodeEditorPainter(CodeEditor editor)
            {
                return new CodeEditorPainter(editor)
                {
                    @Override
                    public void paint(Graphics g)
                    {
                        // Colors are read from preferences on every paint, so preference changes
                        // show without rebuilding the editor.
                        UserPreferences pref = UserPreferences.sharedInstance();
                        Color bg = pref.getGeneralColor(UserPreferences.Type.CONSOLE_BACKGROUND);
                        Color fg = pref.getGeneralColor(UserPreferences.Type.CONSOLE_FOREGROUND);
                        Color selection = pref.getGeneralColor(UserPreferences.Type.CONSOLE_SELECTION_BACKGROUND);
                        Color highlight = pref.getGeneralColor(UserPreferences.Type.CONSOLE_FIND_HIGHLIGHT_BACKGROUND);
                        Color matchingWords =
                            pref.getGeneralColor(UserPreferences.Type.CONSOLE_MATCHING_WORD_HIGHLIGHT_BACKGROUND);
                        Color cursorColor = pref.getGeneralColor(UserPreferences.Type.CONSOLE_CURSOR_COLOR);
                        setBackground(bg);
                        setForeground(fg);
                        TclConsoleView.this.getEditor().setSelectionColor(selection);
                        TclConsoleView.this.getEditor().setHighlightColor(highlight);
                        TclConsoleView.this.getEditor().setMatchingWordHighlightColor(matchingWords);
                        TclConsoleView.this.getEditor().setCaretColor(cursorColor);

                        super.paint(g);
                    }

                    /**
                     * Paints one plain line, using the error, warning or command text color where the line needs it.
                     *
                     * @param g - the graphics context.
                     * @param line - the current line number.
                     * @param visualLine - the current visual line.
                     * @param y - the current y position.
                     */
                    @Override
                    protected void paintPlainLine(Graphics g, int line, int visualLine, CaretPosition selectionStartVp,
                            CaretPosition selectionEndVp, Font defaultFont, Color defaultColor, int x, int y)
                    {
                        UserPreferences pref = UserPreferences.sharedInstance();

                        // Colors depend on the model line, so folded lines are mapped from the
                        // visual line first.
                        int lineNumber = getCodeEditor().viewToModelLine(visualLine);
                        String str = getCodeEditor().getLineText(lineNumber);
                        // Error flags win over warning flags, and warning flags win over command
                        // coloring.
                        if (ms_errorBitSet.get(lineNumber) || str.startsWith("*** Exception"))
                            defaultColor = pref.getGeneralColor(UserPreferences.Type.CONSOLE_ERROR_TEXT);
                        else if (ms_warningBitSet.get(lineNumber))
                            defaultColor = pref.getGeneralColor(UserPreferences.Type.CONSOLE_WARNING_TEXT);
                        else if (ms_commandStatus.containsKey(lineNumber))
                            defaultColor = pref.getGeneralColor(UserPreferences.Type.CONSOLE_COMMAND_TEXT);
                        super.paintPlainLine(g, line, visualLine, selectionStartVp, selectionEndVp, defaultFont, defaultColor, x, y);
                    }

                };
            }

            @Override
            public void processKeyEvent(KeyEvent evt)
            {
                // Tab moves focus to whichever command input is showing instead of inserting into
                // the read-only output.
                if ((evt.getID() == KeyEvent.KEY_PRESSED) && (evt.getKeyCode() == KeyEvent.VK_TAB)) {
                    if (m_commandsInput.isVisible())
                        m_commandsInput.setFocus();
                    else
                        m_multilineInput.setFocus();
                } else {
                    super.processKeyEvent(evt);
                }
            }



        };

        m_codeView.setEditor(editor);
    }

    protected void initPopupMenu(JPopupMenu popupMenu)
    {
        HCodeEditor editor = getEditor();
        // @formatter:off
        String tip = "Pause automatic scroll to the bottom when new messages appear in console";
        HMenuItem stopscroll = new HMenuItem(m_pauseButton.isSelected() ?
                                             "Resume automatic scrolling" :
                                             "Pause automatic scrolling",
                                             HIcon.PAUSE, RDIResource.TclConsoleView_PAUSE_AUTOMATIC_SCROLL_TO_BOTTOM);
        stopscroll.setRequiresTcl(false);
        stopscroll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                m_pauseButton.setSelected(!m_pauseButton.isSelected());
            }
        });
        popupMenu.add(stopscroll);

        tip = "Copy";
        popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.COPY), RDIResource.TclConsoleView_COPY));

        tip = "Select All";
        popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.SELECT_ALL), RDIResource.TclConsoleView_SELECT_ALL));

        tip = "Column Selection";
        popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.COLUMN_SELECTION), RDIResource.TclConsoleView_COLUMN_SELECTION));

        HMenuItem cm = new HMenuItem("Clear All Output", HIcon.TRASH, RDIResource.TclConsoleView_CLEAR_ALL_OUTPUT);
        cm.setRequiresTcl(false);
        cm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                clearOutput();
            }
        });
        popupMenu.add(cm);

        popupMenu.addSeparator();

        tip = "Find";
        popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.FIND), RDIResource.TclConsoleView_FIND));
        // @formatter:on
    }

    //Sets colors for console messages
    private void setColors()
    {
        UserPreferences pref = UserPreferences.sharedInstance();
        Color background = pref.getGeneralColor(UserPreferences.Type.CONSOLE_BACKGROUND);
        Color errText = pref.getGeneralColor(UserPreferences.Type.CONSOLE_ERROR_TEXT);
        Color warnText = pref.getGeneralColor(UserPreferences.Type.CONSOLE_WARNING_TEXT);

        HCodeEditor editor = getEditor();

        SyntaxStyleSchema schema = StyleUtils.cloneSyntaxStyleSchema(editor.getStyles());

        // Styles 11 and 12 get the error and warning colors as effect and stripe colors; style 0
        // gets the console foreground.
        SyntaxStyle syntaxStyle = schema.getStyle(11);
        syntaxStyle.setBackground(background);
        syntaxStyle.setEffect(0);
        syntaxStyle.setEffectColor(errText);
        syntaxStyle.setStripeColor(errText);


        syntaxStyle = schema.getStyle(12);
        syntaxStyle.setBackground(background);
        syntaxStyle.setEffect(0);
        syntaxStyle.setEffectColor(warnText);
        syntaxStyle.setStripeColor(warnText);


        syntaxStyle = schema.getStyle(0);

        syntaxStyle.setBackground(background);
        syntaxStyle.setForeground(pref.getGeneralColor(UserPreferences.Type.CONSOLE_FOREGROUND));

        editor.setStyles(schema);

    }

    /**
     * MsgListener implementation of method called when messages should be displayed.
     *
     * @param col - collection of message instances to write to the text component.
     */
    public void writeMessage(Collection<MsgInstanceVector> col)
    {
        if (MsgMgr.showDebug())
            HSystem.out("TCL_CONSOLE - getMsgFromMsgMgr = " + ms_getMessagesFromMsgMgr + " - isCommandRunning = " + HSystem.isCommandRunning() + " - isSourcingFile = " + CommandsProcessor.sharedInstance().isSourcingFile());

        // Messages are shown only during the first pull, while GUI messages are enabled, while a
        // command runs, or while a file is sourced. In any other case the source-message count is
        // reset and nothing is written.
        if (HSystem.isFirstMsgPull()
            || ms_getMessagesFromMsgMgr
            || HSystem.isCommandRunning()
            || CommandsProcessor.sharedInstance().isSourcingFile()) {
            // Just append to editor contents
            if (col.size() > 0) {
                ArrayList<String> msgsStr = new ArrayList<>();
                ArrayList<MsgType> msgTypes = new ArrayList<>();
                StringBuilder builder = new StringBuilder();
                MsgType curMsgType = null;
                int count = 0;
                int startOfNewlineCheck = 0;
                for (MsgInstanceVector msgs : col) {
                    if (msgs.size() > 0) {
                        MsgInstanceIter iter = msgs.createIter();
                        // Only the newest MAX_LENGTH_OF_CONSOLE messages of a vector are walked;
                        // earlier ones are skipped.
                        if (msgs.size() > MAX_LENGTH_OF_CONSOLE) {
                            int max = msgs.size() - MAX_LENGTH_OF_CONSOLE;
                            for (int i = 0; i < max; i++)
                                iter.skipIter();
                        }
                        for (MsgInstance message : iter) {
                            if (message.isSuppressed())
                                continue;
                            // A new chunk starts when the message type changes, for every echoed
                            // Tcl command, or once a chunk reaches REDUCE_TEXT_BY chars. This
                            // keeps each command's echo apart for folding and bounds each document
                            // append.
                            if ((curMsgType != null) && ((curMsgType != message.getType())
                                || (curMsgType == MsgType.TCLCMD_ECHO) || (builder.length() >= REDUCE_TEXT_BY))) {
                                msgTypes.add(curMsgType);
                                truncateMaxLineLen(builder, startOfNewlineCheck);

                                msgsStr.add(builder.toString());
                                count += builder.length();
                                builder.setLength(0);
                                startOfNewlineCheck = 0;
                                curMsgType = message.getType();
                                builder.append(message.getMessage());
                            } else {
                                // On the first pull, separator lines of type ALL are dropped. This
                                // test is only reached while the type stays the same as the
                                // chunk's.
                                if (HSystem.isFirstMsgPull() && message.getType().equals(MsgType.ALL)
                                    && message.getMessage().startsWith("#------------------------")) {
                                    continue;
                                }
                                curMsgType = message.getType();
                                builder.append(message.getMessage());
                                // Long lines are cut as the chunk grows, resuming from the last
                                // checked offset so each char is scanned about once.
                                startOfNewlineCheck = truncateMaxLineLen(builder, startOfNewlineCheck);
                            }
                        }
                    }
                }
                if (builder.length() > 0) {
                    msgTypes.add(curMsgType);
                    truncateMaxLineLen(builder, startOfNewlineCheck);
                    if(HSystem.isRobotRunningMode())
                        HSystem.out("\nTcl Console Output: " + builder.toString());
                    msgsStr.add(builder.toString());
                    count += builder.length();
                    builder.setLength(0);
                }
                //If the message is more than the max console size we should remove the old messages
                //so that the max set buffer size is in tact
                if (count > MAX_LENGTH_OF_CONSOLE && msgsStr.size() > 1) {
                    count = 0;
                    for (int ii = msgsStr.size() - 1; ii > 0; ii--) {
                        count += msgsStr.get(ii).length();
                        if (count > MAX_LENGTH_OF_CONSOLE) {
                            while (ii > 0 && msgsStr.size() > 1) {
                                msgsStr.remove(0);
                                msgTypes.remove(0);
                                ii--;
                            }
                            break;
                        }
                    }
                }

                if (msgsStr.size() > 0) {
                    // A single chunk larger than the console is cut to its first
                    // MAX_LENGTH_OF_CONSOLE - 1 chars.
                    if (msgsStr.size() == 1 && msgsStr.get(0).length() > MAX_LENGTH_OF_CONSOLE) {
                        //The current block of messages  was more than max size of console. So truncate to max-1
                        msgsStr.add(msgsStr.get(0).substring(0, MAX_LENGTH_OF_CONSOLE - 1));
                        msgsStr.remove(0);
                    }
                    // The pending counter is raised before posting, so writeMessage on the event
                    // thread can tell whether more batches are queued behind it.
                    invokeLater(true);
                    // Document changes are made on the Swing event thread; msgTypes and msgsStr
                    // are handed over and not touched here afterwards.
                    SwingUtilities.invokeLater(() -> {
                        writeMessage(msgTypes, msgsStr);
                        msgTypes.clear();
                        msgsStr.clear();
                        invokeLater(false);
                        HSystem.setFirstMsgPull(false);
                    });

                }
            }
        } else {
            ms_sourceTclMsgCount = 0;
            if (MsgMgr.showDebug()) {
                HSystem.out("TCL_CONSOLE - NOSHOW");
            }
        }
    }

    /**
     * Truncates very long lines, because drawing them can cause performance problems.
     * @param builder the text to truncate in place
     * @param start offset from which lines are checked
     * @return offset from which the next check should start
     */
    private int truncateMaxLineLen(StringBuilder builder, int start)
    {
        // Only scans when the unchecked tail is longer than one maximal line. Shorter text cannot
        // hold an overlong line, so start is returned unchanged.
        if (builder.length() - start > MAX_LINE_LENGTH) {
            int index = -1;
            // start is a line start, so each newline found ends one whole line that can be
            // measured from start.
            while (start < builder.length() && (index = builder.indexOf("\n", start)) >= 0) {
                if (index > 0 && index - start > MAX_LINE_LENGTH) {
                    // Worked example with MAX_LINE_LENGTH 8192: a 10000-char line starting at
                    // start 0 keeps chars 0..8188, and chars 8189..9999 become "...". That leaves
                    // 8192 chars before the newline, so start moves to 8193, just past it.
                    builder.replace(start + MAX_LINE_LENGTH - 3, index, "...");
                    start += MAX_LINE_LENGTH + 1;
                } else
                    start = index + 1;
            }
            // The last line has no newline yet. It is cut to the limit as well, and the final
            // character of the builder is kept after the "...".
            if (builder.length() - start > MAX_LINE_LENGTH) {
                builder.replace(start + MAX_LINE_LENGTH - 3, builder.length() - 1, "...");
            }
        }
        // The returned offset is where the caller resumes checking. Lines before it are already
        // within the limit, so appending more messages does not rescan them.
        return start;

    }

    private void invokeLater(boolean isIncr)
    {
        if (isIncr)
            ms_invokeLaterCount.incrementAndGet();
        else
            ms_invokeLaterCount.decrementAndGet();
    }

    private void writeMessage(ArrayList<MsgType> msgTypes, ArrayList<String> msgStr)
    {
        int count = 0;
        for (String str : msgStr) {
            count += str.length();
        }
        // Room is made for the whole batch before any of it is appended, so trimming happens at
        // most once per batch.
        reduceSizeOfText(count);
        stopScrollBarUpdate();
        for (int ii = 0; ii < msgTypes.size(); ii++) {
            // Scroll and selection updates stay off until the last chunk of the last pending
            // batch. This avoids repeated scrolling while a queue of batches drains.
            if ((ii == msgTypes.size() - 1) && (ms_invokeLaterCount.get() <= 1))
                resumeScrollBarUpdate();
            writeMessage(msgTypes.get(ii), msgStr.get(ii), false);
        }
    }

    private void writeMessage(MsgType type, String text, boolean newline)
    {
        // Limit the number of Tcl command messages while sourcing a file
        if (type.isTclCmd() && !checkForMaxSourceMessages())
            return;
        _appendText(type, text, newline);
    }

    private void writeTclStdoutText(String text, boolean newline)
    {
        reduceSizeOfText(text.length());
        // Trimming runs on the calling thread, while the append is posted to the event thread.
        SwingUtilities.invokeLater(() -> _appendText(MsgType.STATUS, text, newline));
    }

    public String getLogFileName()
    {
        return null;
    }

    private boolean checkForMaxSourceMessages()
    {
        if (CommandsProcessor.sharedInstance().isSourcingFile()) {
            // The notice is written exactly once, when the count reaches the limit. The count is
            // reset when sourcing finishes or when a message arrives outside sourcing.
            if (++ms_sourceTclMsgCount == MAX_SOURCE_FILE_MSGS) {

                String msgText = "Too many command messages were generated";

                String logFile = getLogFileName();
                if (logFile != null)
                    msgText += "; you can view the full list of commands in: '" + logFile + "'";

                writeTclStdoutText(msgText, true);

            }
            return (ms_sourceTclMsgCount < MAX_SOURCE_FILE_MSGS);
        }
        ms_sourceTclMsgCount = 0;
        return true;
    }

    private void reduceSizeOfText(int newMsgSize)
    {
        // Worked example: a 4,900,000-char document plus a 200,000-char message exceeds 5,000,000.
        // The removal size is raised to 1,000,000, and lines are dropped until the first line
        // ending past offset 900,000 (4,900,000 - 5,000,000 + 1,000,000).
        if (ms_document.getLength() + newMsgSize < MAX_LENGTH_OF_CONSOLE)
            return;
        // At least REDUCE_TEXT_BY chars are removed each time, so trimming happens in large, rare
        // steps rather than on every append.
        if (newMsgSize < REDUCE_TEXT_BY)
            newMsgSize = REDUCE_TEXT_BY;
        // If the text size to be added is larger than a threshold, remove all contents and add that text.
        if (newMsgSize > MAX_LENGTH_OF_CONSOLE - REDUCE_TEXT_BY) {
            resetConsoleContents();
            return;
        }

        getEditor().setAutoscrolls(false);
        int newStart = 0;
        int lineCount = ms_document.getLineCount();
        int length = ms_document.getLength();
        int lineStart = 0;

        // document may not have line terminator which will make line count = 1. So If there is only one line in document, dont remove those lines.
        if (lineCount < 2) {
            return;
        }

        // The last line is never a cut point, so at least one line always survives.
        for (int ii = 0; ii < lineCount - 1; ii++) {
            // newStart is the offset just past line ii's terminator, which becomes offset 0 after
            // the removal.
            newStart = ms_document.getLineEndOffset(ii) + 1;
            if (newStart > length - MAX_LENGTH_OF_CONSOLE + newMsgSize) {
                lineStart = ii + 1;
                break;
            }
        }
        // No line ends past the threshold, so nothing is removed.
        if (lineStart == 0)
            return;

        // Keep the trailing lines when the cut reaches the end of the document
        if (lineStart >= lineCount - 2)
            lineStart--;

        // Preserve warning/error markers
        BitSet errBitSet = ms_errorBitSet.get(lineStart, lineCount - 1);
        BitSet warnBitSet = ms_warningBitSet.get(lineStart, lineCount - 1);
        ms_errorBitSet.clear();
        ms_warningBitSet.clear();
        for (int ii = 0; ii < lineCount; ii++) {
            if (errBitSet.get(ii)) {
                ms_errorBitSet.set(ii);
            }
            if (warnBitSet.get(ii)) {
                ms_warningBitSet.set(ii);
            }
        }
        //Update Command Status icons in margin
        HashMap<Integer, HIcon> cmdStatus = new HashMap<>();
        // Command-status lines before the cut are dropped; the rest shift down by lineStart to
        // match the shortened document.
        for (int line : ms_commandStatus.keySet()) {
            if (line < lineStart)
                continue;
            cmdStatus.put(line - lineStart, ms_commandStatus.get(line));
        }
        ms_commandStatus = cmdStatus;

        //Update markers
        MarkerModel markerModel = getEditor().getMarkerModel();
        markerModel.setAdjusting(true);
        ArrayList<Marker> markerList = new ArrayList<>();
        markerList.addAll(markerModel.getMarkers());
        for (Marker marker : markerList) {
            // Markers ending before the cut disappear with their text. Markers straddling the cut
            // are clipped so that they start at 0.
            if (marker.getEndOffset() < newStart)
                markerModel.removeMarker(marker);
            else
                if (marker.getStartOffset() >= newStart) {
                    marker.setStartOffset(marker.getStartOffset() - newStart);
                    marker.setEndOffset(marker.getEndOffset() - newStart);
                } else {
                    /*The markers overlapping with reduce text, their start offset should also be reset to start from zero, after clean-up */
                    marker.setStartOffset(0);
                    marker.setEndOffset(marker.getEndOffset() - newStart);
                }

        }
        FoldingModel foldingModel = getEditor().getFoldingModel();
        // Folding spans are rebuilt from ms_commandStatus after the removal, not shifted.
        foldingModel.removeAllFoldingSpans();

        try {
            ms_document.remove(0, newStart);
        } catch (BadLocationException ex) {
        }

        // The command lines are sorted so that each fold runs from one command to the next.
        ArrayList<Integer> arr = new ArrayList<>();
        arr.addAll(ms_commandStatus.keySet());
        Collections.sort(arr, new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2)
            {
                if (o1 < o2)
                    return -1;
                else if (o1 > o2)
                    return 1;
                else
                    return 0;
            }
        });

        // Look at the 1st element and add an element 0 (in the beginning )
        if (arr.size() == 0) {
            arr.add(0);
        } else if (arr.get(0) > 1) {
            arr.add(0, 0);
        }
        FoldingSpan span = null;
        foldingModel.setAdjusting(true);
        for (int ii = 0; ii < arr.size(); ii++) {
            int startVal = ms_document.getLineEndOffset(arr.get(ii));
            // Each span ends at the next command line's end, or at the document end for the last
            // command.
            int endVal = ii + 1 < arr.size() ? ms_document.getLineEndOffset(arr.get(ii + 1)) : ms_document.getLength() - 1;
            // Logic to create the fold spans are always between command an its output. However, when the command doesn't
            // have any output (e.g "print ""), then we have to see if the line number of the command and the previous one are not same.
            if (ii + 1 >= arr.size() || arr.get(ii + 1) - arr.get(ii) >= 2) {
                span = foldingModel.addFoldingSpan(startVal, endVal - 2, "...");
            }
        }

        // The last span built becomes the one that addFoldingSpan later replaces as new output
        // arrives.
        m_lastFoldingSpan = span;
        if (span != null) {
            m_codeFoldSpanStart = span.getStartOffset();
        } else {
            m_codeFoldSpanStart = 0;
        }

        getEditor().setAutoscrolls(true);
        markerModel.setAdjusting(false);
        foldingModel.setAdjusting(false);
    }

    /**
     * Re-creates the last folding span so that it covers the output appended after the last command.
     */
    private void addFoldingSpan()
    {
        int curLength = getEditor().getDocumentLength() - 1;
        // A span is only made when a command has been seen (start above 0) and at least two chars
        // of output follow it.
        if (m_codeFoldSpanStart > 0 && curLength - m_codeFoldSpanStart > 1) {
            // FoldingModel gives no way to resize a span here, so the previous one is removed and
            // a longer one added.
            if (m_lastFoldingSpan != null)
                getEditor().getFoldingModel().removeFoldingSpan(m_lastFoldingSpan);
            m_lastFoldingSpan = getEditor().getFoldingModel().addFoldingSpan(m_codeFoldSpanStart, curLength, "...");
        }
    }

    /**
     * Appends text to the document associated with this text component.
     * <p>
     * Outside this panel and sub-classes this method should not be called. Use one of the writeMessage methods instead.
     *
     * @param text - the text (String) to append to the document.
     * @param newline - if true a line separator character will be appended to the text before adding to doc
     */
    private void _appendText(String text, boolean newline)
    {
        // Text containing the warning prefix is not logged. Text starting with the error prefix in
        // regression or robot mode (unless Tcl errors are allowed) sets the exit code and
        // schedules an exit after 10 seconds.
        if (Strings.isValid(text) && !text.contains(TCL_WARNING_PREFIX)) {
            HSystem.log("Tcl Message: " + text);
            if (text.startsWith(TCL_ERROR_PREFIX)) {
                if ((HSystem.isRegressionMode() || HSystem.isRobotRunningMode())
                    && !HRobot.isAllowTclErrors()) {
                    HSystem.setExitCompletionCode(HSystem.isPrecommitTestMode() ? 0 : -1);
                    new HSwingTimer(10000, true, "Tcl Error Regression Timer")
                    {
                        @Override
                        public void timerActionPerformed()
                        {
                            stop();
                            setRepeats(false);
                            HSystem.exit(HSystem.isPrecommitTestMode() ? 0 : -1, false);
                        }
                    };
                }
                if (HSystem.isRegressionOrRobotMode() && !HRobot.isAllowTclErrors()) {
                    HSystem.out("\n==================================================================================================================");
                    HSystem.log("Tcl Error Message: " + Strings.stripNewLines(text, " "), false, true);
                    HSystem.out("==================================================================================================================\n");
                    HSystem.dumpCurrentThreadStack("Current Thread Stack");
                }
            }
        }

        if (newline)
            text += '\n';

        // Autoscroll is suppressed for this append only when paused or while scroll updates are
        // stopped. It is then restored to true.
        getEditor().setAutoscrolls(!m_pauseButton.isSelected() && !ms_stopScrollbarUpdate);
        getEditor().append(text);
        getEditor().setAutoscrolls(true);
    }

    private void _appendText(MsgType type, String text, boolean newline)
    {
        if (type.isTclCmd()) {

            // Add the echoed Tcl command to the history dropdown
            CommandsProcessor.sharedInstance().addCommandToHistory(text, false);

            // The code folding span of the command starts at its first line break
            int index = text.indexOf("\n");
            if (index > 0)
                index = text.length() - index;
            else
                index = 1;

            // Clearing the reference means the next output starts a new span instead of replacing
            // the previous command's span.
            m_lastFoldingSpan = null;
            _appendText(text, newline);

            m_codeFoldSpanStart = getEditor().getDocumentLength() - index;
            int lineStart = getEditor().getLineNumber(m_codeFoldSpanStart);
            // Every line of the echoed command, except the trailing current line, is recorded with
            // a null icon. This marks those lines as command lines for coloring and fold
            // rebuilding.
            for (int ii = lineStart; ii < getEditor().getLineCount() - 1; ii++) {
                ms_commandStatus.put(ii, null);
            }
        } else {
            // Offset where this message starts, used to place the marker over the newly appended
            // text.
            int beginMarker = getEditor().getDocumentLength();
            _appendText(text, newline);
            if (type.isError() || type.isTclError() || type.isWarning() || type.isAdvisory() || type.isCriticalWarning()) {
                String tooltip = text;
                if (text.length() > 100)
                    tooltip = text.substring(0, 100);
                int beginLineCount = getEditor().getLineNumber(beginMarker);
                int endLineCount = getEditor().getLineCount();
                MarkerModel model = getEditor().getMarkerModel();

                if (type.isError() || type.isTclError() ) {
                    // Marker type 0 is colored as an error and types 1 and 128 as warnings by
                    // ConsoleMarkerArea. The marker starts one char after the old end and stops
                    // two chars before the text's end.
                    model.addMarker(beginMarker + 1, beginMarker + text.length() - 2, 0, tooltip);
                    // Flags every line the message spans except the last open line, so
                    // paintPlainLine colors them.
                    for (int ii = beginLineCount; ii < endLineCount - 1; ii++) {
                        ms_errorBitSet.set(ii);
                    }
                    // An error icon on the current command's line takes precedence; a critical
                    // warning never overwrites it.
                    ms_commandStatus.put(getEditor().getLineNumber(m_codeFoldSpanStart), HIcon.ERROR);
                } else if (type.isWarning() || type.isCriticalWarning()) {
                    int markerType = (type.isWarning() ? 1 : 128);
                    model.addMarker(beginMarker + 1, beginMarker + text.length() - 2, markerType, tooltip);
                    for (int ii = beginLineCount; ii < endLineCount - 1; ii++) {
                        ms_warningBitSet.set(ii);
                    }
                    if (ms_commandStatus.get(getEditor().getLineNumber(m_codeFoldSpanStart)) != HIcon.ERROR &&
                        type.isCriticalWarning()) {
                        ms_commandStatus.put(getEditor().getLineNumber(m_codeFoldSpanStart), HIcon.CRITICAL_WARNING);
                    }
                }
            }
            // Each non-command message extends the current command's fold to cover it.
            addFoldingSpan();
        }
        scrollToBottom();
    }

    protected void createToolbar()
    {
        m_toolBar = new HToolBar(getViewType(), m_baseTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);

        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                String cmd = e.getActionCommand();
                if (cmd.equals("expand_all")) {
                    getEditor().expandAll();
                    getEditor().updateScrollBars();
                } else if (cmd.equals("collapse_all")) {
                    HCodeEditor editor = getEditor();
                    editor.collapseAll();
                    editor.gotoLine(0); // so user scrolls to top of document
                    getEditor().updateScrollBars();
                } else if (cmd.equals("find")) {

                    if (e.getSource() instanceof HToggleButton) {
                        // toggle behavior: this can be triggered from toolbutton or keyboard ctrl-f
                        boolean searching = getEditor().isFindOn();
                        if (searching)
                            getEditor().closeFind();
                        else
                            getEditor().find();
                    } else {
                        getEditor().find();
                    }
                } else if (cmd.equals("copy")) {
                    getEditor().clipboardCopy();
                } else if (cmd.equals("remove")) {
                    clearOutput();
                } else if (cmd.equals(SHOW_MULTILINE_CMD)) {
                    if (m_commandsInput.isVisible()) {
                        switchToMultiLine();
                    } else {
                        switchToSingleLine();
                    }
                }
            }
        };

        // @formatter:off
        String tip = "Find";
        HToggleButton findButton = m_toolBar.createBooleanButton("find",
                "Find",
                RDIResource.TclConsoleView_FIND, false);
        // @formatter:on

        findButton.setIcon(HIcon.FIND_IN_TEXT.getIcon());

        findButton.addActionListener(l);

        // @formatter:off
        m_toolBar.createCollapseAllButtonWithCustomAction(l, this, "_console_view");
        m_toolBar.createExpandAllButtonWithCustomAction(l, this, "_console_view");


        tip = "Show Multiline Mode";
        m_multilineBtn = m_toolBar.createBooleanButton(
            SHOW_MULTILINE_CMD, HIcon.XILINX,
            tip, 
            RDIResource.TclConsoleView_SHOW_MULTILINE_MODE, false);
        // @formatter:on

        HToolBar.addActionListener(l, m_multilineBtn);
        // the multiline mode button is kept hidden
        m_multilineBtn.setVisible(false);

        // @formatter:off
        tip = "Pause automatic scrolling to the bottom when new messages appear in console";
        m_pauseButton = m_toolBar.createBooleanButton(
            "pause", "Pause", RDIResource.TclConsoleView_PAUSE_AUTOMATIC_SCROLLING, false);

        tip = "Copy";
        m_toolBar.createShortcutButton(
            "copy", "Copy", RDIResource.TclConsoleView_COPY,
            this, l, "_console_view");
        // @formatter:on

        m_columnSelectionButton = createColumnSelectionButton();
        m_toolBar.add(m_columnSelectionButton);

        // @formatter:off
        tip = "Clear all output in the Tcl console";

        HToolBarButton clearButton = m_toolBar.createShortcutButton(
            "remove", "Clear",
            RDIResource.TclConsoleView_CLEAR_ALL_OUTPUT_IN_TCL_CONSOLE, this, l, "_console_view");
        // @formatter:on

        clearButton.setIcon(HIcon.TRASH.getIcon());

        updateButtons();
        updateToolbar();
    }

    protected HToggleButton createColumnSelectionButton()
    {
        boolean check = false;
        if (getEditor() != null) {
            check = getEditor().getColumnSelectionState();
        }
        // @formatter:off
        String tip = "Toggle column selection mode";
        HToggleButton columnSelectionButton = new HToggleButton(
            HInputHandler.COLUMN_SELECTION,
            RDIResource.TclConsoleView_TOGGLE_COLUMN_SELECTION_MODE);
        // @formatter:on

        columnSelectionButton.setSelected(check);
        return columnSelectionButton;
    }

    /**
     * Prompts the user and once confirmed clears the console of all text, marker-lines and folding spans.
     */
    private void clearOutput()
    {
        int reply = HOptionPane.showConfirmDialog(m_toolBar, "OK to clear all output from Tcl Console?",
            "Tcl Console", 0);

        // Clears only on reply 0.
        if (reply == 0) {
            resetConsoleContents();
        }
    }

    /**
     * Does nothing for the Tcl console.
     */
    public void promptAndClear()
    {
    }

    /**
     * Update toolbar button state.
     */
    private void updateButtons()
    {
        boolean hasContents = (ms_document != null) && (ms_document.getLength() > 0);
        m_toolBar.enableButton("expand_all", hasContents);
        m_toolBar.enableButton("collapse_all", hasContents);
        m_toolBar.enableButton("find", hasContents);
        m_toolBar.enableButton("copy", hasContents);
        m_toolBar.enableButton("remove", hasContents);
    }

    /** Remove all contents from underlying document and its related models (markers, folds, etc), used by clear output and when max console length exceeded.  */
    private void resetConsoleContents()
    {
        // Contents would otherwise update for each span if using a regular loop, add a little clean perf boost so
        // entire fold span model is cleared at once
        ms_foldingModel.setAdjusting(true);
        {
            FoldingSpan[] arr = ms_foldingModel.getFoldingSpans();
            for (FoldingSpan span : arr) {
                ms_foldingModel.removeFoldingSpan(span);
            }
        }
        ms_foldingModel.setAdjusting(false);
        // Markers, icons and line flags are all cleared along with the text, since they refer to
        // offsets and lines that no longer exist.
        ms_markerModel.clearMarkers();
        ms_commandStatus.clear();
        getEditor().clearSelection();
        try {
            ms_document.remove(0, ms_document.getLength());
        } catch (BadLocationException ex) {
            // Cannot do anything about it
        }
        ms_errorBitSet.clear();
        ms_warningBitSet.clear();

    }

    public void scrollToBottom()
    {
        if (!ms_stopScrollbarUpdate && !m_pauseButton.isSelected()) {
            // Selecting an empty range at the end moves the caret there, which scrolls to the
            // bottom.
            int last = getEditor().getDocumentLength();
            getEditor().select(last, last, true);
        }
    }

    /**
     * Ensures this window is in focus.
     */
    public void bringToFocus()
    {
        JTabbedPane tabbedPane = SwingUtils.getTabbedPaneAncestor(this);
        if (tabbedPane != null)
            tabbedPane.setSelectedIndex(0); // ignore result
    }

    /**
     * HTclEventListener implementation to process the Tcl events this console listens for.
     *
     * @param event the host Tcl event object
     */
    public void handleTclEvent(HTclEvent event)
    {
        SharedTclEventType eventType = (SharedTclEventType) event.getType();
        switch (eventType) {
            case ENABLE_GUI_MESSAGES:
                // Queued messages are processed after the event. The flag is true only before it,
                // so writeMessage shows messages only while it is set.
                if (event.isAfter()) {
                    // Before this event log messages are captured but NOT gui
                    MsgMgr.sharedInstance().processMessages();
                }
                ms_getMessagesFromMsgMgr = event.isBefore(); // flag is true before GUI events
                break;
            default:
                break;
        }
    }

    /**
     * CommandListener implementation indicating that the tcl command is about to be started.
     *
     * @param commandName the command about to start.
     */
    public void commandStarted(String commandName)
    {
    }

    /**
     * CommandListener implementation indicating that the tcl command has finished executing.
     *
     * @param commandName the command completed.
     */
    public void commandFinished(String commandName)
    {
    }

    /**
     * CommandListener implementation indicating that all tcl macros sourced through the 'source' command have completed.
     */
    public void sourcingTclFinished()
    {
        ms_sourceTclMsgCount = 0;
    }

    /**
     * Method will block GUI events related to updating the scroll bar.
     */
    protected static void stopScrollBarUpdate()
    {
        // Both calls do nothing until the shared folding model exists, that is, before the first
        // console is built.
        if (ms_foldingModel != null) {
            ms_stopScrollbarUpdate = true;
            ms_foldingModel.setAdjusting(true);
        }
    }

    /**
     * Method will enable GUI events related to updating the scroll bar.
     */
    protected static void resumeScrollBarUpdate()
    {
        if (ms_foldingModel != null) {
            ms_stopScrollbarUpdate = false;
            ms_foldingModel.setAdjusting(false);
        }
    }

    public void cleanup()
    {
        uninstallShortcuts();
        ms_markerModel.removeMarkerListener(m_markerArea);
        m_markerArea.dispose();
        m_markerArea = null;
        m_codeView.stopTimer();
        HCodeEditor editor = getEditor();
        // The first console keeps its listeners and its code view, because it owns the shared
        // models and receives all messages.
        if (ms_firstConsole != this) {
            ms_document.removeDocumentListener(ms_documentListener);
            ms_foldingModel.removeFoldingSpanListener(editor.getIconMargin());
            MsgMgr.sharedInstance().removeMsgListener(this);
            ms_documentListener = null;
            m_codeView.cleanup();
            m_codeView = null;
            super.cleanup();
        }
    }

    private void installShortcuts()
    {
        Object findKey = HInputHandler.FIND.getValue(Action.ACTION_COMMAND_KEY);
        assert findKey instanceof String;

        Action find = new AbstractAction() {

            public void actionPerformed(ActionEvent e)
            {
                assert m_codeView != null && getEditor() != null;
                getEditor().find();
                revalidate();
            }
        };

        getActionMap().put(findKey, find);
        HShortcutManager.sharedInstance()
                        .registerShortcutTarget(new ShortcutTargetAdapter("tclconsole", findKey.toString(), this));
    }

    private void uninstallShortcuts()
    {
        HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
    }

    public String getSelectedText()
    {
        return getEditor().getSelectedText();
    }

    // ********************************************************************************************
    // Inner Classes

    /**
     * Custom IconMargin class to move graphics in the margin and prevent icon graphics from stacking on top of each other. Displays
     * the custom icons for the console case folding when commands start, and success or error icons when a command finished.
     */
    private static class TclIconMargin extends HIconMargin
    {
        /**
         * Constructor.
         *
         * @param editor CodeEditor instance
         */
        public TclIconMargin(CodeEditor editor)
        {
            super(editor);
        }

        /**
         * Overridden to return the icon to use depending on the current console and command status
         *
         * @param lineNumber - the current line number to get an icon for
         * @return icon for line number given or null if none
         */
        @Override
        public HIcon getIcon(int lineNumber)
        {
            // The icon map is sparse only lines needing an icon will be in the map
            return ms_commandStatus.get(lineNumber);
        }
    }

    /**
     * Marker area that colors error, warning and critical warning markers.
     */
    private static class ConsoleMarkerArea extends MarkerArea
    {
        ConsoleMarkerArea(CodeEditor editor)
        {
            super(editor);
            registerMarkerColor(0, HColorUtils.getErrorMarkerColor());
            registerMarkerColor(1, HColorUtils.getWarningMarkerColor());
            setStripePainter(new HSyntheticaMarkerStripePainter());
        }

        protected MarkerStripe createMarkerStripe(CodeEditor codeEditor)
        {
            return new MarkerStripe(codeEditor, this);
        }

        @Override
        public Color getMarkerColor(int type)
        {
            UserPreferences.sharedInstance();
            // Marker type 128 is drawn in a fixed orange, and types 0 and 1 in the error and
            // warning colors.
            if (type == 0)
                return HColorUtils.getErrorMarkerColor();
            else if (type == 1)
                return HColorUtils.getWarningMarkerColor();
            else if (type == 128) {
                Color orange = new Color(255, 116, 5);
                return (orange);
            }
            return super.getMarkerColor(type);
        }
    }

    public static class DummyMarkerEyePainter implements MarkerEyePainter
    {

        public void paint(MarkerArea markerArea, Graphics g, Rectangle rect)
        {
        }

        public String getToolTipText(MarkerArea markerArea)
        {
            return null;
        }

        public void paint(com.jidesoft.marker.MarkerArea markerArea, Graphics g, Rectangle rect)
        {
        }

        public String getToolTipText(com.jidesoft.marker.MarkerArea markerArea)
        {
            return null;
        }
    }

}
