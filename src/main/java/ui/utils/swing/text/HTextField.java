/*
 * Extends the Swing text field with a clear icon, clipboard and undo actions, numeric getters, a
 * read-only look, built tooltips and recording for the robot and STR helpers. Each constructor
 * sets the same defaults and then calls _init, which attaches the undo manager to the current
 * document and installs the actions, the look and the listeners. paintComponent stores where the
 * clear icon was drawn in m_clearIconBounds. getMargin and the mouse handlers read those bounds,
 * so hit tests use the icon's last painted position. The mask and length limit apply only after
 * installMaskAndBufferSizeHandler swaps in _HTextFieldDocument, which reads m_mask and
 * m_maxBufferSize on every insert.
 */
package ui.utils.swing.text;

import com.jidesoft.utils.SystemInfo;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.TextObject;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HComponentIconDecor;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.time.HTimeUtils;

/**
 * The three DocumentListener callbacks all forward to textChanged, which does nothing here, so a
 * subclass overrides that one method to react to any insert, removal or attribute change.
 */
public class HTextField extends JTextField implements DocumentListener, iResourceComponent, iSTRComponent, TextObject {

    /**
     * The minimum preferred width, scaled by SwingUtils.scaleSize. getPreferredSize applies it
     * only to fields with zero columns and no explicit preferred size.
     */
    public static int STANDARD_WIDTH = SwingUtils.scaleSize(65.0F);
    /**
     * The shared zero-size bounds used whenever no clear icon is drawn. Its width of 0 adds
     * nothing to the right margin, and contains() is false for every point, so clicks and hovers
     * never hit an icon.
     */
    protected static final Rectangle EMPTY_RECTANGLE = new Rectangle();

    /**
     * Reassigned on every paintComponent. getMargin and clearIconContains read it, so before the
     * first paint it is EMPTY_RECTANGLE.
     */
    private Rectangle m_clearIconBounds;
    /**
     * The cursor last set through setCursor. The clear-icon hover changes the cursor through
     * super.setCursor, so this value survives and is restored when the pointer leaves the icon.
     */
    private Cursor m_currentCursor;
    /**
     * The tooltip to restore after hovering the clear icon. It is written by setToolTipText and by
     * getToolTipText(MouseEvent).
     */
    private String m_currentToolTipText;
    private HComponentIconDecor m_decor;
    /**
     * The border used while the field is editable. The override of setBorder records it, and
     * _processEditableLandF calls super.setBorder so that the read-only border never replaces it.
     */
    private Border m_defaultBorder;
    private String m_inactiveText;
    private boolean m_isAutoSelectAll;
    private boolean m_isClearable;
    private boolean m_isDisplayToolTip;
    /**
     * True while the pointer is inside the field. isFocusable uses it to let a non-editable field
     * take focus only under the mouse.
     */
    private boolean m_isMouseEntered;
    /**
     * Set while the pointer is over the clear icon, so the "clear" tooltip still shows when
     * m_isDisplayToolTip is false.
     */
    private boolean m_isOverrideDisplayToolTip;
    private boolean m_isStrRecordGenerateSelectCommand;
    /**
     * Set by any key press other than Enter or Tab, and by a clear-icon click. processSTRModified
     * resets it before it runs m_strRunnable.
     */
    public boolean m_isStrModified;
    public Component m_labelForComp;
    /**
     * Holds the Enter event only while processSTRModified runs for it, so getRobotCommand can
     * choose the Enter form of the set-text command. The key listener sets it back to null after
     * each press.
     */
    protected KeyEvent m_lastStrKeyEvent;
    private String m_mask;
    /**
     * Integer.MAX_VALUE means no limit. Like m_mask, it is enforced only by _HTextFieldDocument.
     */
    private int m_maxBufferSize;
    public HResource m_resource;
    public Runnable m_strRunnable;
    /**
     * Listens for undoable edits on the current document. installMaskAndBufferSizeHandler moves it
     * to the replacement document.
     */
    private UndoManager m_undoManager;
    /**
     * When false, non-editable fields keep the editable border and opacity instead of the flat
     * read-only look.
     */
    private boolean m_updateNonEditableLandF;
    private boolean m_isOverlayableTextField;
    private String tip ="Clear";

    /**
     * Uses the given document. _init then registers the undo manager on that document, so its
     * edits can be undone.
     */
    public HTextField(Document doc, String text, int columns, HResource resource) {
        super(doc, text, columns);
        m_clearIconBounds = EMPTY_RECTANGLE;
        m_isAutoSelectAll = true;
        m_isClearable = true;
        m_isDisplayToolTip = true;
        m_isStrRecordGenerateSelectCommand = false;
        m_mask = null;
        m_maxBufferSize = Integer.MAX_VALUE;
        m_undoManager = new UndoManager();
        m_updateNonEditableLandF = true;
        _init(resource);
    }

    /**
     * Creates an empty field with zero columns, so getPreferredSize widens it to STANDARD_WIDTH
     * until a preferred size or column count is set.
     */
    public HTextField(HResource resource) {
        m_clearIconBounds = EMPTY_RECTANGLE;
        m_isAutoSelectAll = true;
        m_isClearable = true;
        m_isDisplayToolTip = true;
        m_isStrRecordGenerateSelectCommand = false;
        m_mask = null;
        m_maxBufferSize = Integer.MAX_VALUE;
        m_undoManager = new UndoManager();
        m_updateNonEditableLandF = true;
        _init(resource);
    }

    public HTextField(int columns, HResource resource) {
        super(columns);
        m_clearIconBounds = EMPTY_RECTANGLE;
        m_isAutoSelectAll = true;
        m_isClearable = true;
        m_isDisplayToolTip = true;
        m_isStrRecordGenerateSelectCommand = false;
        m_mask = null;
        m_maxBufferSize = Integer.MAX_VALUE;
        m_undoManager = new UndoManager();
        m_updateNonEditableLandF = true;
        _init(resource);
    }

    /**
     * The text is set before _init, so setResource inside _init sees it, and the caret is already
     * at the end of the trimmed text.
     */
    public HTextField(String text, HResource resource) {
        m_clearIconBounds = EMPTY_RECTANGLE;
        m_isAutoSelectAll = true;
        m_isClearable = true;
        m_isDisplayToolTip = true;
        m_isStrRecordGenerateSelectCommand = false;
        m_mask = null;
        m_maxBufferSize = Integer.MAX_VALUE;
        m_undoManager = new UndoManager();
        m_updateNonEditableLandF = true;
        setText(text);
        _init(resource);
    }

    public HTextField(String text, int columns, HResource resource) {
        super(text, columns);
        m_clearIconBounds = EMPTY_RECTANGLE;
        m_isAutoSelectAll = true;
        m_isClearable = true;
        m_isDisplayToolTip = true;
        m_isStrRecordGenerateSelectCommand = false;
        m_mask = null;
        m_maxBufferSize = Integer.MAX_VALUE;
        m_undoManager = new UndoManager();
        m_updateNonEditableLandF = true;
        _init(resource);
    }

    /**
     * When the field sits inside a GridPanel whose parent is a JViewport within a JScrollPane, a
     * key listener keeps the field in view as the user moves or types. It then takes a resource or
     * a label from shared label info when the field has neither a resource nor a name.
     */
    public void addNotify() {
        super.addNotify();
        Component comp = ComponentFinder.getAncestorOfType(getParent(), GridPanel.class);
        if (comp != null) {
            GridPanel gp = (GridPanel)comp;
            if (gp.getParent() instanceof JViewport && gp.getParent().getParent() instanceof JScrollPane) {
                JScrollPane sp = (JScrollPane)gp.getParent().getParent();
                addKeyListener(new KeyAdapter() {

                    public void keyReleased(KeyEvent e) {
                        // 36 is KeyEvent.VK_HOME and 35 is VK_END. The last branch scrolls to the
                        // end when an ASCII character is typed while the caret is at the end of
                        // the document.
                        if (e.getKeyCode() == 36)
                            _scrollGridPanelToBeginning(sp);
                        else
                        if (e.getKeyCode() == 35)
                            _scrollGridPanelToEnd(sp);
                        else
                        if (Strings.isPureAscii(Character.toString(e.getKeyChar())) && getCaretPosition() == getDocument().getLength())
                            _scrollGridPanelToEnd(sp);

                    }

                });
            }
        }
        // A shared HResource is adopted as this field's resource. Any other value is passed to
        // HLabelUtils.processSetLabelFor as label text.
        if (m_resource == null && !Strings.isValid(getName())) {
            Object identifier = ComponentFinder.findSharedLabelInfo(this);
            if (identifier != null && (identifier instanceof HResource))
                m_resource = (HResource)identifier;
            else
                HLabelUtils.processSetLabelFor(this, (String)identifier);
        }
        // In robot running mode, a non-editable field that has a resource ends the program through
        // HSystem.exit(-1, false), but only while the exit completion code is still negative.
        if (m_resource != null && !isEditable() && HSystem.isRobotRunningMode() && HSystem.getExitCompletionCode() < 0)
            HSystem.exit(-1, false);
    }

    /**
     * JComponent handles key bindings only for key events that listeners leave unconsumed.
     * Consuming Enter on both press and release therefore keeps Enter from reaching the field's
     * bindings, such as its action event.
     */
    public void autoConsumeEnterKeyEvent() {
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                if (SwingUtils.isEnterKeyEvent(ke))
                    ke.consume();
            }

            public void keyReleased(KeyEvent ke) {
                if (SwingUtils.isEnterKeyEvent(ke))
                    ke.consume();
            }

        });
    }

    public void changedUpdate(DocumentEvent e) {
        textChanged(e);
    }

    /**
     * Goes through the overridden setText, so the caret and read-only look are updated as well.
     */
    public void clear() {
        setText("");
    }

    /**
     * Called last by the clear-icon click handler, after the text is emptied and the synthetic key
     * events are posted. It does nothing here, so subclasses override it.
     */
    public void clearButtonSelectedEvent() {
    }

    public boolean clearIconContains(Point p) {
        return getClearIconBounds().contains(p);
    }

    /**
     * _getSelection selects the whole text when nothing is selected. With no selection, the whole
     * text is copied and stays selected afterwards.
     */
    public void clipboardCopy() {
        String selection = _getSelection();
        if (selection != null) {
            Clipboard clipboard = getToolkit().getSystemClipboard();
            StringSelection contents = new StringSelection(selection);
            clipboard.setContents(contents, null);
        }
    }

    /**
     * clipboardCopy runs first and selects all when there was no selection, so selection is then
     * normally the full text. The else branch removes the whole document when nothing could be
     * selected. A BadLocationException leaves the text unchanged.
     */
    public void clipboardCut() {
        Document doc = getDocument();
        if (isEnabled() && isEditable() && doc != null) {
            clipboardCopy();
            String selection = getSelectedText();
            try {
                if (selection != null)
                    doc.remove(getSelectionStart(), selection.length());
                else
                    doc.remove(0, doc.getLength());
            }
            catch (BadLocationException _ex) { }

        }
    }

    /**
     * The selection is removed before the clipboard text is inserted. With no selection, the text
     * goes in at the caret. Only non-empty string data is pasted. The insert goes through the
     * document, so _HTextFieldDocument filters pasted text once it is installed.
     */
    public void clipboardPaste() {
        if (isEnabled() && isEditable()) {
            Clipboard clipboard = getToolkit().getSystemClipboard();
            Transferable contents = clipboard.getContents(null);
            if (contents != null)
                try {
                    Object data = contents.getTransferData(DataFlavor.stringFlavor);
                    Document doc = getDocument();
                    if (doc != null && (data instanceof String) && ((String)data).length() > 0) {
                        int pos = getSelectionStart();
                        int selectionLength = getSelectionEnd() - pos;
                        if (selectionLength > 0)
                            doc.remove(pos, selectionLength);
                        else
                            pos = getCaretPosition();
                        doc.insertString(pos, (String)data, null);
                    }
                }
                catch (UnsupportedFlavorException _ex) { }
                catch (BadLocationException _ex) { }
                catch (IOException _ex) { }
        }
    }

    public boolean getAutoSelectAll() {
        return m_isAutoSelectAll;
    }

    protected Rectangle getClearIconBounds() {
        return m_clearIconBounds;
    }

    public Cursor getCurrentCursor() {
        return m_currentCursor;
    }

    public String getCurrentTooltipText() {
        return m_currentToolTipText;
    }

    /**
     * Returns 0.0 both for blank text and for text that HMathUtils.isValidDouble rejects, so
     * callers cannot tell a typed 0 from invalid input.
     */
    public double getDoubleValue() {
        String text = getText();
        if (text.trim().length() == 0)
            return 0.0D;
        if (HMathUtils.isValidDouble(text))
            return Double.valueOf(text).doubleValue();
        else
            return 0.0D;
    }

    /**
     * Same rules as getDoubleValue: blank or rejected text gives 0.0F.
     */
    public float getFloatValue() {
        String text = getText();
        if (text.trim().length() == 0)
            return 0.0F;
        if (HMathUtils.isValidFloat(text))
            return Float.valueOf(text).floatValue();
        else
            return 0.0F;
    }

    public String getInactiveText() {
        return m_inactiveText;
    }

    /**
     * Blank text and text rejected by HMathUtils.isValidInteger both give 0.
     */
    public int getIntValue() {
        String text = getText();
        if (text.trim().length() == 0)
            return 0;
        if (HMathUtils.isValidInteger(text))
            return Integer.valueOf(text).intValue();
        else
            return 0;
    }

    public Component getLabelForComponent() {
        return m_labelForComp;
    }

    /**
     * Widens the right margin by the clear icon's width, so text stops before the icon. For
     * example, a right margin of 2 and an icon 16 wide give 18. A new Insets object is returned
     * and super's is left as it was.
     */
    public Insets getMargin() {
        Insets margin = super.getMargin();
        if (isClearable() && margin != null) {
            int newRightMargin = getClearIconBounds().width + margin.right;
            margin = new Insets(margin.top, margin.left, margin.bottom, newRightMargin);
        }
        return margin;
    }

    /**
     * For example, a zero-column field whose computed width is 40 is widened to STANDARD_WIDTH and
     * keeps its height. A field with a set preferred size or a column count is left alone.
     */
    public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        if (!isPreferredSizeSet() && getColumns() == 0 && preferredSize.width < STANDARD_WIDTH)
            preferredSize = new Dimension(STANDARD_WIDTH, preferredSize.height);
        return preferredSize;
    }

    /**
     * An empty border with the same insets as the default border, so text does not shift when the
     * field switches to the read-only look. It falls back to the current insets when no default
     * border was recorded.
     */
    public Border getReadOnlyBorder() {
        Insets insets = m_defaultBorder != null ? m_defaultBorder.getBorderInsets(this) : getInsets();
        return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public HResource getResource() {
        return m_resource;
    }

    /**
     * The flag passed is true only when the key press being recorded is Enter and HRobotUtils does
     * not ignore Enter for this field.
     */
    public String getRobotCommand() {
        if (m_lastStrKeyEvent != null && SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent) && !HRobotUtils.isIgnoreEnterKeyEvent(this))
            return HRobotUtils.generateSetTextCommand(this, true);
        else
            return HRobotUtils.generateSetTextCommand(this, false);
    }

    /**
     * Every caller in this class sees trimmed text. getText().length() can therefore be shorter
     * than the document length: "ab  " has a document length of 4 but gives 2 here.
     */
    public String getText() {
        if (Strings.isValid(super.getText()))
            return super.getText().trim();
        else
            return super.getText();
    }

    /**
     * HTML text is stripped of markup before it is split into lines. Invalid text gives a new,
     * empty, mutable list.
     */
    public List<String> getTextAsList() {
        String txt = getText();
        if (!Strings.isValid(txt))
            return new ArrayList<>();
        else
            return Strings.getAllLinesAsList(Strings.isHtml(txt) ? Strings.stripHtml(txt) : txt, true, true);
    }

    /**
     * An explicit tooltip takes priority. Otherwise the text is built from the resource
     * description and the accessible name, or the component name. Returning null shows no tooltip.
     */
    public String getToolTipText(MouseEvent e) {
        if (!m_isDisplayToolTip && !m_isOverrideDisplayToolTip)
            return null;
        if (Strings.isValid(super.getToolTipText()))
            return super.getToolTipText();
        String description = m_resource != null ? m_resource.getDescription() : null;
        String text = getAccessibleContext() != null ? getAccessibleContext().getAccessibleName() : null;
        if (!Strings.isValid(text))
            text = getName();
        // In an English locale, the description is dropped when the name already contains it,
        // ignoring case or with spaces turned into underscores. For example, the name "save_file"
        // with the description "Save File" yields no tooltip. Other locales fall back to the name
        // when there is no description.
        boolean englishLocale = Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
        if (englishLocale) {
            if (Strings.isValid(description) && Strings.isValid(text) && (text.toLowerCase().contains(description.toLowerCase()) || text.toLowerCase().contains(description.replace(' ', '_').toLowerCase())))
                description = null;
        } else
        if (!Strings.isValid(description) && Strings.isValid(text))
            description = text;
        // The result is wrapped at HToolTipUtils.TOOLTIP_LINE_LENGTH and cached, so mouseMoved can
        // restore it after the clear-icon hover.
        return m_currentToolTipText = Strings.isValid(description) ? Strings.insertNewLines(description, HToolTipUtils.TOOLTIP_LINE_LENGTH, 0, true) : null;
    }

    public boolean hasName() {
        return Strings.isValid(getName());
    }

    /**
     * Wires up edit recording. Key presses mark the field as modified. Enter, or focus loss, runs
     * r through processSTRModified. Enter with no pending change logs an apply-enter command
     * instead. processSTRModified runs r without checking it, so this method has to be called
     * before any change is recorded.
     */
    public void initSTRComponentListener(Runnable r) {
        m_strRunnable = r;
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (SwingUtils.isEnterKeyEvent(e)) {
                    if (m_isStrModified) {
                        // Set before processSTRModified, so the runnable's call to getRobotCommand
                        // sees this Enter event.
                        m_lastStrKeyEvent = e;
                        processSTRModified();
                    } else {
                        String cmd = HRobotUtils.generateApplyEnterCommand(HTextField.this, true);
                        if (Strings.isValid(cmd))
                            HSTRUtils.log(HRobotUtils.construct(cmd, null));
                    }
                } else
                if (!SwingUtils.isTabKeyEvent(e)) {
                    m_isStrModified = true;
                }
                m_lastStrKeyEvent = null;
            }

        });
        // Pending changes are flushed on focus loss, with no Enter event, so getRobotCommand
        // produces the plain set-text command.
        addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                m_lastStrKeyEvent = null;
                processSTRModified();
            }

        });
        // Logs a select command on mouse press only when setStrRecordGenerateSelectCommand(true)
        // was called.
        addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent me) {
                if (!m_isStrRecordGenerateSelectCommand)
                    return;
                String cmd = HRobotUtils.generateSelectTextComponentCommand(HTextField.this);
                if (Strings.isValid(cmd))
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
            }

        });
    }

    public void insertUpdate(DocumentEvent e) {
        textChanged(e);
    }

    /**
     * This replaces the document. The undo manager added in _init is moved to the new one; other
     * listeners registered on the previous document are not.
     */
    public void installMaskAndBufferSizeHandler() {
        Document doc = new _HTextFieldDocument();
        getDocument().removeUndoableEditListener(m_undoManager);
        // The old edits refer to the old document, so they are discarded before the manager moves.
        m_undoManager.discardAllEdits();
        doc.addUndoableEditListener(m_undoManager);
        // The new document starts empty, so the field's text is lost here. setMask(mask, true)
        // saves the text beforehand and sets it again afterwards.
        setDocument(doc);
    }

    /**
     * Both this field's flag and HTextFieldUtils.isClearable must allow the clear icon.
     */
    public boolean isClearable() {
        return m_isClearable && HTextFieldUtils.isClearable(this);
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }

    /**
     * Editable fields are always focusable. Non-editable ones are focusable only while the pointer
     * is over them, so keyboard traversal passes over them unless the mouse happens to be there.
     */
    public boolean isFocusable() {
        return m_isMouseEntered && !isEditable() || isEditable();
    }

    public void paint(Graphics g) {
        HLookAndFeelUtils.setTextAntiAliasing(g, true);
        super.paint(g);
    }

    /**
     * The order matters: the normal text is painted first, then the inactive-text overlay, then
     * the clear icon. The icon's drawn bounds are stored here and nowhere else.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        HTextFieldUtils.paintInactiveText(this, m_inactiveText, g);
        m_clearIconBounds = isClearable() ? HIcon.drawClearIcon(this, (Graphics2D)g) : EMPTY_RECTANGLE;
    }

    /**
     * A new popup menu is built for every trigger. Cut, paste, undo and redo are enabled only on
     * an enabled, editable field, while copy and clear-all stay enabled. super still processes the
     * event, so mouse listeners receive it as well.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (e.isPopupTrigger() || _isWorkAroundPopupTrigger(e)) {
            _createPopupMenu();
            JPopupMenu popupMenu = getComponentPopupMenu();
            assert popupMenu != null;
            Component components[];
            int k = (components = popupMenu.getComponents()).length;
            for (int j = 0; j < k; j++) {
                Component c = components[j];
                String cname = c.getName();
                if (HTextFieldUtils.CUT_NAME.equals(cname) || HTextFieldUtils.PASTE_NAME.equals(cname) || HTextFieldUtils.UNDO_NAME.equals(cname) || HTextFieldUtils.REDO_NAME.equals(cname))
                    c.setEnabled(isEnabled() && isEditable());
            }

            SwingUtils.showPopup(popupMenu, this, e);
        }
        super.processMouseEvent(e);
    }

    /**
     * The flag is reset before the runnable runs, so a call made again from inside the runnable
     * returns at once.
     */
    public void processSTRModified() {
        if (!m_isStrModified) {
            return;
        } else {
            m_isStrModified = false;
            m_strRunnable.run();
            return;
        }
    }

    /**
     * Does nothing on a disabled or read-only field. CannotRedoException, thrown when nothing is
     * left to redo, is ignored.
     */
    public void redo() {
        if (isEnabled() && isEditable())
            try {
                m_undoManager.redo();
            }
            catch (CannotRedoException _ex) { }
    }

    /**
     * The document listener and shortcut targets are removed before super.removeNotify detaches
     * the component.
     */
    public void removeNotify() {
        getDocument().removeDocumentListener(this);
        if (HShortcutManager.hasShortcutManager())
            HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
        super.removeNotify();
    }

    public void removeUpdate(DocumentEvent e) {
        textChanged(e);
    }

    /**
     * The x coordinate is set to 0 so the scroll reaches the left edge, while the line's y is
     * kept.
     */
    public void scrollTextToBeginning() {
        try {
            String text = getText();
            if (text != null && text.length() > 0) {
                Rectangle r = modelToView(0);
                if (r != null) {
                    Point pt = r.getLocation();
                    r.setLocation(0, (int)pt.getY());
                    scrollRectToVisible(r);
                }
            }
        }
        catch (BadLocationException _ex) { }
    }

    public void scrollTextToEnd() {
        try {
            String text = getText();
            if (text != null && text.length() > 0) {
                // The rectangle is at the end of the trimmed text and is moved 10 pixels right so
                // that a little space past the last character is shown.
                Rectangle r = modelToView(text.length());
                if (r != null) {
                    Point pt = r.getLocation();
                    r.setLocation((int)pt.getX() + 10, (int)pt.getY());
                    scrollRectToVisible(r);
                }
                // The overridden setCaretPosition clamps to the trimmed length. For "abc  ", a
                // document length of 5 places the caret at 3.
                setCaretPosition(getDocument().getLength());
            }
        }
        catch (BadLocationException _ex) { }
    }
    
    public void setAutoSelectAll(boolean isAutoSelectAll) {
        m_isAutoSelectAll = isAutoSelectAll;
    }
    
    public void setOverlayableTextField(boolean isOverlayableTextField) {
    	m_isOverlayableTextField = isOverlayableTextField;
    }
    
    public boolean isOverlayableTextField() {
    	return m_isOverlayableTextField;
    }

    /**
     * The given border is recorded as the default, which _processEditableLandF restores whenever
     * the field is editable.
     */
    public void setBorder(Border border) {
        super.setBorder(border);
        m_defaultBorder = border;
    }

    /**
     * Clamps to the trimmed text length. With "ab " and position 3, the caret goes to 2. Positions
     * within range pass through unchanged.
     */
    public void setCaretPosition(int position) {
        if (position > getText().length())
            position = Math.max(0, getText().length());
        super.setCaretPosition(position);
    }

    /**
     * A repaint is requested only when the icon is turned on. When it is turned off, the old
     * bounds stay until the next paint, but every hit test and the margin check isClearable first.
     */
    public void setClearable(boolean isClearable) {
        m_isClearable = isClearable;
        if (isClearable)
            repaint();
    }

    public void setCursor(Cursor cursor) {
        super.setCursor(cursor);
        m_currentCursor = cursor;
    }

    public void setDisplayToolTip(boolean isDisplayToolTip) {
        m_isDisplayToolTip = isDisplayToolTip;
    }

    /**
     * The read-only look is applied again each time editability changes.
     */
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        _processEditableLandF();
    }

    public void setIcon(Icon icon) {
        setIcon(icon, HComponentIconDecor.Position.LINE_START);
    }

    /**
     * The decor is created on the first call and reused. A non-editable, enabled field also gets
     * the Synthetica locked color as its background, or the disabled background when that color is
     * not defined.
     */
    public void setIcon(Icon icon, HComponentIconDecor.Position position) {
        if (m_decor == null)
            m_decor = HComponentIconDecor.getInstance(this);
        m_decor.setIcon(icon, position, 0);
        if (!isEditable() && isEnabled()) {
            Color bg = SyntheticaLookAndFeel.getColor("Synthetica.textField.lockedColor", this);
            if (bg == null)
                bg = HColorUtils.getSyntheticaComponentDisabledBackground();
            setBackground(bg);
        }
    }

    public void setInactiveText(String newText) {
        m_inactiveText = newText;
    }

    public void setMask(String mask) {
        m_mask = mask;
    }

    /**
     * The trimmed text is saved, the filtering document is installed (which empties the field),
     * the mask is set, and the saved text is restored through the filter. For example, the mask
     * "0123456789" with the text "12a3" leaves "123".
     */
    public void setMask(String mask, boolean isInstallMaskAndBufferSizeHandler) {
        String val = getText();
        if (isInstallMaskAndBufferSizeHandler)
            installMaskAndBufferSizeHandler();
        m_mask = mask;
        if (Strings.isValid(val) && !getText().equals(val))
            setText(val);
    }

    /**
     * Only _HTextFieldDocument enforces this, and only on later inserts. Existing text longer than
     * the limit is not cut.
     */
    public void setMaxBufferSize(int maxBufferSize) {
        m_maxBufferSize = maxBufferSize;
    }

    /**
     * The read-only look is applied again because setName is also reached from setResource.
     */
    public void setName(String name) {
        super.setName(name);
        _processEditableLandF();
    }

    /**
     * Stores the flag as a Synthetica client property as well, so that look and feel reads the
     * same opacity.
     */
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        putClientProperty("Synthetica.opaque", Boolean.valueOf(isOpaque));
    }

    /**
     * The read-only look is applied again after a look-and-feel change only when
     * HSystem.upgradeLookAndFeel() returns true.
     */
    public void updateUI() {
        super.updateUI();
        if (HSystem.upgradeLookAndFeel())
            _processEditableLandF();
    }

    /**
     * A null resource just clears the field. Otherwise an unnamed field takes the resource's enum
     * name as its name.
     */
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null)
            return;
        if (!Strings.isValid(getName()))
            setName(resource.getEnumName());
        String txt = getText();
        String descr = resource.getDescription();
        if (txt == null || descr == null || !txt.equalsIgnoreCase(descr))
            ;
    }

    /**
     * When the shared component is a JLabel, its text is passed to HLabelUtils.processSetLabelFor.
     * setVisible shows and hides this component together with the field.
     */
    public void setSharedComponent(Component labelForComp) {
        m_labelForComp = labelForComp;
        if (labelForComp instanceof JLabel)
            HLabelUtils.processSetLabelFor(this, ((JLabel)m_labelForComp).getText());
    }

    public void setStrRecordGenerateSelectCommand(boolean isRecord) {
        m_isStrRecordGenerateSelectCommand = isRecord;
    }

    public void setText(Double val) {
        setText(Double.toString(val.doubleValue()));
    }

    public void setText(Float val) {
        setText(Float.toString(val.floatValue()));
    }

    public void setText(Integer val) {
        setText(Integer.toString(val.intValue()));
    }

    /**
     * With isCommafy set, the number is formatted by Strings.commafyNumber. Otherwise it falls
     * back to the plain Integer overload.
     */
    public void setText(Integer val, boolean isCommafy) {
        if (!isCommafy)
            setText(val);
        else
            setText(Strings.commafyNumber(val));
    }

    /**
     * Moves the caret to the end of the trimmed text and applies the look again, so a non-editable
     * field switches to the flat look only once it has text.
     */
    public void setText(String text) {
        super.setText(text);
        _updateCaretPosition();
        _processEditableLandF();
    }

    /**
     * An invalid array, or one whose first element is null, clears the field instead.
     */
    public void setText(String strings[], String delimiter, boolean isWrapEachStringWithQuotes) {
        if (HCollectionUtils.isValid(strings) && strings[0] != null)
            setText(HCollectionUtils.toString(strings, delimiter, isWrapEachStringWithQuotes));
        else
            clear();
    }

    /**
     * The caret is kept where it was while the text is replaced. For DefaultCaret, updates are
     * suspended and the old policy is restored even if setText throws. For every caret, mark and
     * dot are saved and then clamped to the new length.
     */
    public void setTextSansMovingCursor(String text) {
        if (!Strings.isValid(text)) {
            setText("");
        } else {
            if (getCaret() instanceof DefaultCaret) {
                DefaultCaret caret = (DefaultCaret)getCaret();
                int updatePolicy = caret.getUpdatePolicy();
                int caretMark = caret.getMark();
                int caretDot = caret.getDot();
                // setText moves the caret to the end through _updateCaretPosition. NEVER_UPDATE
                // also stops the caret from following the document edits. The finally block puts
                // the caret back.
                caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
                try {
                    setText(text);
                }
                finally {
                    caret.setUpdatePolicy(updatePolicy);
                    int docLen = getDocument().getLength();
                    // The mark is restored first and the dot is then moved, which keeps the
                    // selection's direction. For example, mark 2 and dot 8 with a new length of 5
                    // become mark 2 and dot 5.
                    caret.setDot(Math.min(caretMark, docLen));
                    if (caretDot != caretMark)
                        caret.moveDot(Math.min(caretDot, docLen));
                }
            } else {
                int mark = getCaret().getMark();
                int dot = getCaretPosition();
                try {
                    setText(text);
                }
                finally {
                    int len = getDocument().getLength();
                    if (mark > len)
                        mark = len;
                    if (dot > len)
                        dot = len;
                    // The overridden setCaretPosition clamps to the trimmed length as well, so
                    // trailing spaces can pull the mark further back.
                    setCaretPosition(mark);
                    if (dot != mark)
                        moveCaretPosition(dot);
                }
            }
        }
    }

    /**
     * HToolTipUtils may rewrite the tip. When it returns nothing valid, the raw tip is used. The
     * result is cached so the clear-icon hover can restore it.
     */
    public void setToolTipText(String tip) {
    	m_currentToolTipText = HToolTipUtils.processToolTipText(tip, getText(), m_resource);
        if (!Strings.isValid(m_currentToolTipText) && Strings.isValid(tip))
            m_currentToolTipText = tip;
        super.setToolTipText(m_currentToolTipText);
    }

    public void setUpdateNonEditablLandF(boolean updateNonEditableLandF) {
        m_updateNonEditableLandF = updateNonEditableLandF;
    }

    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        if (getLabelForComponent() != null)
            getLabelForComponent().setVisible(aFlag);
    }

    /**
     * Does nothing here. It receives every document change through the DocumentListener callbacks.
     */
    public void textChanged(DocumentEvent e) {
    }

    public void undo() {
        if (isEnabled() && isEditable())
            try {
                m_undoManager.undo();
            }
            catch (CannotUndoException _ex) { }
    }
    
    /**
     * Builds a new menu on each call. Each item's name is what processMouseEvent matches to enable
     * or disable it, and accelerators are shown only when a shortcut manager exists.
     */
    private void _createPopupMenu() {
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        JPopupMenu popup = new HPopupMenu();
        HMenuItem copyMenuItem = new HMenuItem(RDICommands.COPY);
        copyMenuItem.setRequiresTcl(false);
        copyMenuItem.addActionListener(new HTextFieldUtils.CopyAction(this));
        if (scmgr != null)
            copyMenuItem.setAccelerator(scmgr.getAccelerator(RDICommands.COPY.getKey()));
        popup.add(copyMenuItem);
        HMenuItem cutMenuItem = new HMenuItem(RDICommands.CUT);
        cutMenuItem.setRequiresTcl(false);
        cutMenuItem.setName(HTextFieldUtils.CUT_NAME);
        cutMenuItem.addActionListener(new HTextFieldUtils.CutAction(this));
        if (scmgr != null)
            cutMenuItem.setAccelerator(scmgr.getAccelerator(RDICommands.CUT.getKey()));
        popup.add(cutMenuItem);
        HMenuItem pasteMenuItem = new HMenuItem(RDICommands.PASTE);
        pasteMenuItem.setRequiresTcl(false);
        pasteMenuItem.setName(HTextFieldUtils.PASTE_NAME);
        pasteMenuItem.addActionListener(new HTextFieldUtils.PasteAction(this));
        if (scmgr != null)
            pasteMenuItem.setAccelerator(scmgr.getAccelerator(RDICommands.PASTE.getKey()));
        popup.add(pasteMenuItem);
        HMenuItem undoMenuItem = new HMenuItem(RDICommands.UNDO);
        undoMenuItem.setRequiresTcl(false);
        undoMenuItem.setName(HTextFieldUtils.UNDO_NAME);
        undoMenuItem.addActionListener(new HTextFieldUtils.UndoAction(this));
        if (scmgr != null)
            undoMenuItem.setAccelerator(scmgr.getAccelerator(RDICommands.UNDO.getKey()));
        popup.add(undoMenuItem);
        HMenuItem redoMenuItem = new HMenuItem(RDICommands.REDO);
        redoMenuItem.setRequiresTcl(false);
        redoMenuItem.setName(HTextFieldUtils.REDO_NAME);
        redoMenuItem.addActionListener(new HTextFieldUtils.RedoAction(this));
        if (scmgr != null)
            redoMenuItem.setAccelerator(scmgr.getAccelerator(RDICommands.REDO.getKey()));
        popup.add(redoMenuItem);
        HMenuItem clearAllMenuItem = new HMenuItem(RDICommands.CLEAR_ALL);
        clearAllMenuItem.setRequiresTcl(false);
        clearAllMenuItem.setName(HTextFieldUtils.CLEAR_ALL_NAME);
        clearAllMenuItem.addActionListener(new HTextFieldUtils.ClearAllAction(this));
        if (scmgr != null)
            clearAllMenuItem.setAccelerator(scmgr.getAccelerator(RDICommands.CLEAR_ALL.getKey()));
        popup.add(clearAllMenuItem);
        setComponentPopupMenu(popup);
    }

    /**
     * Selects the whole text as a side effect when nothing is selected. It returns null when even
     * that selects nothing, such as in an empty field.
     */
    private String _getSelection() {
        String selection = getSelectedText();
        if (selection == null && getDocument() != null) {
            selectAll();
            selection = getSelectedText();
        }
        return selection;
    }

    /**
     * The order matters: setResource may set the name, the default border is then captured, and
     * the undo manager is attached before any action can edit. The component is registered with
     * ToolTipManager because getToolTipText(MouseEvent) builds text even when no tooltip was set.
     */
    private void _init(HResource resource) {
        setResource(resource);
        m_defaultBorder = getBorder();
        getDocument().addUndoableEditListener(m_undoManager);
        _initActions();
        _processEditableLandF();
        if (HSystem.isLinux())
            HTextFieldUtils.swallowLinuxNumberPadKeys(this);
        installListeners();
        ToolTipManager.sharedInstance().registerComponent(this);
        m_currentCursor = getCursor();
    }

    /**
     * Replaces Swing's standard select-all and line start/end actions with this class's versions.
     * Control Z and Control Shift Z are bound to the action names "undo" and "redo".
     */
    private void _initActions() {
        ActionMap am = getActionMap();
        am.put(RDICommands.COPY.getKey(), new HTextFieldUtils.CopyAction(this));
        am.put(RDICommands.CUT.getKey(), new HTextFieldUtils.CutAction(this));
        am.put(RDICommands.PASTE.getKey(), new HTextFieldUtils.PasteAction(this));
        am.put(RDICommands.UNDO.getKey(), new HTextFieldUtils.UndoAction(this));
        am.put(RDICommands.REDO.getKey(), new HTextFieldUtils.RedoAction(this));
        am.put(RDICommands.CLEAR_ALL.getKey(), new HTextFieldUtils.ClearAllAction(this));
        am.put("select_all", new HTextFieldUtils.SelectAll(this));
        am.put("caret-end-line", new HTextFieldUtils.MoveToEnd(this, false));
        am.put("selection-end-line", new HTextFieldUtils.MoveToEnd(this, true));
        am.put("caret-begin-line", new HTextFieldUtils.MoveToStart(this, false));
        am.put("selection-begin-line", new HTextFieldUtils.MoveToStart(this, true));
        InputMap im = getInputMap();
        im.put(KeyStroke.getKeyStroke("control Z"), "undo");
        im.put(KeyStroke.getKeyStroke("control shift Z"), "redo");
    }

    /**
     * Registers the field with HSTRUtils and adds the focus, mouse and motion listeners behind
     * auto-select, the clear icon and hover feedback. It is protected, so a subclass that
     * overrides it must call super to keep them.
     */
    protected void installListeners() {
        HSTRUtils.registerComponent(this);
        addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent fe) {
                // invokeLater runs selectAll after the focus change and any caret placement that
                // comes with it, so the whole text stays selected.
                if (!isEditable() && m_isAutoSelectAll)
                    SwingUtilities.invokeLater(() -> {
						    ((JTextField)fe.getSource()).selectAll();
					});
            }

        });
        addMouseListener(new MouseListener() {

            @Deprecated
            public void mouseClicked(MouseEvent me) {
                if (!isClearable() || !clearIconContains(me.getPoint()))
                    return;
                // Clearing counts as a recorded edit, so the modified flag is set and flushed at
                // once.
                setText("");
                m_isStrModified = true;
                processSTRModified();
                // The pointer was over the icon, so the recorded cursor and tooltip are restored
                // directly.
                HTextField.super.setCursor(m_currentCursor);
                HTextField.super.setToolTipText(m_currentToolTipText);
                // Posts KEY_TYPED (400), KEY_PRESSED (401) and KEY_RELEASED (402) events with key
                // code 0, so key listeners run after a clear, just as after typing.
                KeyEvent ke = new KeyEvent(HTextField.this, 400, HTimeUtils.now(), 0, 0);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ke);
                ke = new KeyEvent(HTextField.this, 401, HTimeUtils.now(), 0, 0);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ke);
                ke = new KeyEvent(HTextField.this, 402, HTimeUtils.now(), 0, 0);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ke);
                clearButtonSelectedEvent();
            }

            public void mouseEntered(MouseEvent me) {
                m_isMouseEntered = true;
            }

            public void mouseExited(MouseEvent me) {
                // Disabling and re-enabling the ToolTipManager hides a tooltip that is still
                // showing when the pointer leaves.
                ToolTipManager.sharedInstance().setEnabled(false);
                ToolTipManager.sharedInstance().setEnabled(true);
                m_isMouseEntered = false;
            }

            public void mousePressed(MouseEvent me) {
                // Runs only when the field lacks focus. A click in an already focused read-only
                // field can then place the caret instead of selecting everything again.
                if (!isEditable() && m_isAutoSelectAll && !((JTextField)me.getSource()).hasFocus())
                    SwingUtilities.invokeLater(() -> {
						   ((JTextField)me.getSource()).selectAll();
						});
            }

            public void mouseReleased(MouseEvent mouseevent) {
            }

        });
        addMouseMotionListener(new MouseMotionListener() {

            public void mouseDragged(MouseEvent e) {
            }

            // Over the icon, the hand cursor and the "clear" tooltip are set through super so the
            // recorded ones stay intact. Elsewhere they are restored only when the cursor differs,
            // which avoids resetting them on every move.
            public void mouseMoved(MouseEvent e) {
                if (isClearable() && clearIconContains(e.getPoint())) {
                    m_isOverrideDisplayToolTip = true;
                    HTextField.super.setCursor(SwingUtils.HAND_CURSOR);
                    HTextField.super.setToolTipText(HTextFieldUtils.CLEAR_TOOLTIP);
                } else {
                    if (m_isOverrideDisplayToolTip)
                        m_isOverrideDisplayToolTip = false;
                    if (getCursor() != m_currentCursor) {
                        HTextField.super.setCursor(m_currentCursor);
                        HTextField.super.setToolTipText(m_currentToolTipText);
                    }
                }
            }

        });
    }
    
    /**
     * On Linux, releasing BUTTON3 (MOUSE_RELEASED is 502) also opens the menu.
     */
    private boolean _isWorkAroundPopupTrigger(MouseEvent e) {
        return SystemInfo.isLinux() && e.getButton() == 3 && e.getID() == 502;
    }

    /**
     * An editable field, or one with look updates turned off, gets the default border and is
     * opaque. A non-editable field with text gets the inset-matching empty border and is
     * transparent. A non-editable empty field keeps whatever look it had.
     */
    private void _processEditableLandF() {
        if (isEditable() || !m_updateNonEditableLandF) {
            super.setBorder(m_defaultBorder);
            setOpaque(true);
        } else {
            if (Strings.isValid(getText())) {
                super.setBorder(getReadOnlyBorder());
                setOpaque(false);
            }
        }
    }

    /**
     * The scroll is deferred so it runs after the key event has been handled. It moves the
     * horizontal bar to the field's x position in its parent, and only when that bar is visible.
     */
    private void _scrollGridPanelToBeginning(JScrollPane sp) {
        SwingUtilities.invokeLater(() -> {
					if (sp.getHorizontalScrollBar().isVisible()) {
					    Point pt = getLocation();
					    sp.getHorizontalScrollBar().setValue((int)pt.getX());
					}
		});
    }

    private void _scrollGridPanelToEnd(JScrollPane sp) {
        SwingUtilities.invokeLater(() -> {
					if (sp.getHorizontalScrollBar().isVisible())
					    try {
					        // The bar is set to the right edge of the end of the trimmed text,
					        // measured in this field's coordinates. Any exception leaves the
					        // scroll position unchanged.
					        Rectangle r = modelToView(getText().length());
					        if (r != null)
					            sp.getHorizontalScrollBar().setValue((int)r.getMaxX());
					    }
					    catch (Exception _ex) { }
		});
    }

    /**
     * Empty text leaves the caret where it is. Otherwise the caret goes to the end of the trimmed
     * text.
     */
    private void _updateCaretPosition() {
        if (!isEmpty())
            super.setCaretPosition(Math.max(0, getText().length()));
    }

    /**
     * As an inner class it reads the enclosing field's m_mask and m_maxBufferSize on every insert,
     * so later calls to setMask or setMaxBufferSize apply to the next insert.
     */
    private class _HTextFieldDocument extends PlainDocument {

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // Strings that Strings.isValid rejects are dropped without inserting anything.
            if (!Strings.isValid(str))
                return;
            // With no mask and the default limit (0x7fffffff is Integer.MAX_VALUE), text is
            // inserted without filtering.
            if (!Strings.isValid(m_mask) && m_maxBufferSize == 0x7fffffff) {
                super.insertString(offs, str, a);
                return;
            }
            // Multi-character inserts, such as a paste or setText, are filtered one character at a
            // time. Each character must be in the mask, when a mask is set, and the document length
            // plus the characters already accepted must be below m_maxBufferSize. For example, with
            // a limit of 5, a document of length 3 and "abcd", only "ab" survives. The limit is
            // checked against the current document length, not the insert offset.
            if (str.length() > 1) {
                StringBuilder builder = new StringBuilder();
                for (int ii = 0; ii < str.length(); ii++)
                    if ((m_mask == null || m_mask.indexOf(str.charAt(ii)) != -1) && getLength() + builder.length() < m_maxBufferSize)
                        builder.append(str.substring(ii, ii + 1));

                if (builder.length() > 0)
                    super.insertString(offs, builder.toString(), a);
            } else
            if ((!Strings.isValid(m_mask) || m_mask.contains(str)) && getLength() < m_maxBufferSize)
                super.insertString(offs, str, a);
        }

    }

}
