// Stand-in for the outside component library: a code editor on a Swing text area.
package com.jidesoft.editor;

import com.jidesoft.editor.action.InputHandler;
import com.jidesoft.editor.caret.CaretListener;
import com.jidesoft.editor.caret.CaretModel;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.folding.DefaultFoldingModel;
import com.jidesoft.editor.folding.FoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.highlight.DefaultHighlighter;
import com.jidesoft.editor.highlight.Highlighter;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.selection.SelectionEvent;
import com.jidesoft.editor.selection.SelectionModel;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.margin.MarginArea;
import com.jidesoft.margin.RowNumberMargin;
import com.jidesoft.marker.MarkerArea;
import com.jidesoft.marker.MarkerModel;

import javax.swing.*;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;
import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A code editor: its painter (a Swing text area) edits a syntax document with Swing's caret, selection and key
 * bindings, and paints it with the colours of the token marker's tokens. Around it: scroll bars, a margin area
 * (line numbers, folding) and the models of the caret, selection, folding and markers. It turns the offsets of
 * a match found in its text into lines for the find results.
 */
public class CodeEditor extends JPanel implements PropertyChangeListener, com.jidesoft.margin.MarginSupport, com.jidesoft.search.FindResultIntepreter {
  protected SyntaxDocument _document;
  protected CodeEditorPainter _painter;
  protected int _firstLine;
  protected boolean _editable = true;
  protected DefaultSettings _settings;
  protected JScrollBar _verticalScrollBar, _horizontalScrollBar;
  protected javax.swing.Timer _inspectionTimer;
  protected UndoableEditListener _undoableEditListener;
  /** True once the scroll bars have been fitted to the text. */
  protected boolean _scrollBarsInitialized;

  private final JScrollPane m_scrollPane;
  private final MarginArea m_marginArea = new MarginArea();
  private RowNumberMargin m_lineNumbers;
  private final CaretModelImpl m_caretModel = new CaretModelImpl();
  private final SelectionModelImpl m_selectionModel = new SelectionModelImpl();
  private final Highlighter m_highlighter = new DefaultHighlighter();
  private final List<CodeInspector> m_inspectors = new ArrayList<>();
  private TokenMarker m_tokenMarker;
  /** The editor's own styles; null while it uses those of its settings. */
  private SyntaxStyleSchema m_styles;
  private FoldingModel m_foldingModel;
  private boolean m_overwrite;
  private MarkerModel m_markerModel = new MarkerModel();
  private MarkerArea m_markerArea;
  private File m_file;
  private com.jidesoft.swing.Searchable m_searchable;
  private String m_fileName;
  private boolean m_lineHighlight = true, m_virtualSpaceAllowed, m_showToolTipOverMarkedText = true, m_copyVisibleTextOnly;
  private boolean m_indentOnPasting, m_skipsEmptyLinesOnLineComments, m_autoInspecting, m_replaceTabWithSpace, m_specialCharactersVisible;
  private Color m_lineHighlightColor = new Color(255, 255, 215);
  private int m_markPosition, m_electricScroll = -1;
  /** The line and column of the brace that matches the one at the caret, -1 when none. */
  protected int bracketLine = -1, bracketPosition = -1;

  public CodeEditor() { this(DefaultSettings.getDefaults()); }
  public CodeEditor(DefaultSettings settings) {
    super(new BorderLayout());
    _painter = createCodeEditorPainter(this);
    _painter.setHighlighter(m_highlighter);
    TransferHandler th = createDefaultTransferHandler();
    if (th != null) _painter.setTransferHandler(th);
    m_scrollPane = new JScrollPane(_painter);
    _verticalScrollBar = m_scrollPane.getVerticalScrollBar();
    _horizontalScrollBar = m_scrollPane.getHorizontalScrollBar();
    _verticalScrollBar.addAdjustmentListener(e -> _firstLine = yToLine(m_scrollPane.getViewport().getViewPosition().y));
    m_lineNumbers = new RowNumberMargin(_painter);
    m_marginArea.add(m_lineNumbers);
    m_scrollPane.setRowHeaderView(m_marginArea);
    final javax.swing.event.DocumentListener repaintMargins = new javax.swing.event.DocumentListener() {
      public void insertUpdate(javax.swing.event.DocumentEvent e) { m_marginArea.revalidate(); m_marginArea.repaint(); }
      public void removeUpdate(javax.swing.event.DocumentEvent e) { m_marginArea.revalidate(); m_marginArea.repaint(); }
      public void changedUpdate(javax.swing.event.DocumentEvent e) { m_marginArea.repaint(); }
    };
    _painter.addPropertyChangeListener("document", e -> {
      if (e.getOldValue() instanceof javax.swing.text.Document) ((javax.swing.text.Document) e.getOldValue()).removeDocumentListener(repaintMargins);
      if (e.getNewValue() instanceof javax.swing.text.Document) ((javax.swing.text.Document) e.getNewValue()).addDocumentListener(repaintMargins);
      m_marginArea.revalidate();
      m_marginArea.repaint();
    });
    add(m_scrollPane, BorderLayout.CENTER);
    _painter.addCaretListener(e -> {
      m_caretModel.fire();
      m_selectionModel.fireSelectionChanged();
      selectionChanged(new SelectionEvent(m_selectionModel));
      updateBracketHighlight(getCaretPosition());
      enableAction("Clipboard Copy", getSelectionStart() != getSelectionEnd());
      enableAction("Clipboard Cut", getSelectionStart() != getSelectionEnd());
      _painter.repaint();
    });
    m_foldingModel = new DefaultFoldingModel(this);
    initializeDefaultSettings(settings);
  }

  /** Takes the settings (whose styles apply until the editor gets its own), the font, the document, the tab size and the colours of the settings (keys go to its key handler). */
  public void initializeDefaultSettings(DefaultSettings defaults) {
    _settings = defaults;
    setFont(defaults.getFont());
    setDocument(new SyntaxDocument());
    _painter.setTabSize(defaults.getTabSize());
    _painter.setSelectionColor(defaults.getSelectionColor());
    _painter.setCaretColor(defaults.getCaretColor());
    if (defaults.getLineHighlightColor() != null) m_lineHighlightColor = defaults.getLineHighlightColor();
  }

  /** Makes the copy and paste handler of the text. */
  protected TransferHandler createDefaultTransferHandler() { return new CodeEditorTransferHandler(this); }
  /** Shows a value (for example a completion) in a label. */
  public void configureStyledLabel(com.jidesoft.swing.StyledLabel label, Object value) { label.setText(String.valueOf(value)); }
  /** Makes the painter; subclasses give their own. */
  protected CodeEditorPainter createCodeEditorPainter(CodeEditor editor) { return new CodeEditorPainter(editor); }
  public CodeEditorPainter getPainter() { return _painter; }
  @Override public void setFont(Font f) {
    super.setFont(f);
    if (_painter != null && f != null) { _painter.setFont(f); if (m_lineNumbers != null) m_lineNumbers.setFont(f); }
  }

  /** Routes the keys of the painter: the key handler first, then the text area. */
  @Override public void processKeyEvent(KeyEvent e) {
    InputHandler h = _settings == null ? null : _settings.getInputHandler();
    if (h != null && e.getID() == KeyEvent.KEY_PRESSED) h.keyPressed(e);
    if (!e.isConsumed()) _painter.processKeyInArea(e);
  }

  @Override public void propertyChange(PropertyChangeEvent evt) { repaint(); }

  // ---- document and text
  public SyntaxDocument getDocument() { return _document; }
  public void setDocument(SyntaxDocument doc) {
    _document = doc;
    if (m_tokenMarker != null) doc.setTokenMarker(m_tokenMarker);
    _painter.setDocument(doc);
    _painter.setEditable(_editable);
    updateScrollBars();
  }
  public String getText() { return _painter.getText(); }
  public String getText(int start, int length) {
    try {
      return _document.getText(start, length);
    } catch (BadLocationException e) {
      return "";
    }
  }
  /** The text as stored, before any lazy loading. */
  public String getRawText() { return getText(); }
  public void setText(String text) { _painter.setText(text); _painter.setCaretPosition(0); _firstLine = 0; }
  public void append(String text) { _painter.append(text); }
  public int getDocumentLength() { return _document.getLength(); }
  public int getLineCount() { return _document.getLineCount(); }
  public int getLineStartOffset(int line) { return _document.getLineStartOffset(line); }
  public int getLineEndOffset(int line) { return _document.getLineEndOffset(line); }
  /** The length of a line with its line break (the last line has none). */
  public int getLineLength(int line) { return Math.min(getDocumentLength(), getLineEndOffset(line) + 1) - getLineStartOffset(line); }
  public int getLineNumber(int offset) { return _document.getLineNumber(offset); }
  /** The text of a line with its line break. */
  public String getLineText(int line) { return getText(getLineStartOffset(line), getLineLength(line)); }
  /** Puts the text of a line, without its line break, into the segment; false when there is no such line. */
  public boolean getLineText(int line, Segment segment) {
    if (line < 0 || line >= getLineCount()) return false;
    try {
      _document.getText(getLineStartOffset(line), getLineEndOffset(line) - getLineStartOffset(line), segment);
      return true;
    } catch (BadLocationException e) {
      return false;
    }
  }
  public String getSelectedText() { return _painter.getSelectedText(); }
  public void setSelectedText(String text) { _painter.replaceSelection(text); }
  public void insertChar(String s) { setSelectedText(s); }
  public boolean isOverwriteEnabled() { return m_overwrite; }
  /** In overwrite mode a typed character replaces the one after the caret (but not a line break). */
  public void setOverwriteEnabled(boolean b) {
    m_overwrite = b;
    _document.setDocumentFilter(!b ? null : new javax.swing.text.DocumentFilter() {
      @Override public void insertString(FilterBypass fb, int offset, String text, javax.swing.text.AttributeSet a) throws BadLocationException {
        replace(fb, offset, 0, text, a);
      }
      @Override public void replace(FilterBypass fb, int offset, int length, String text, javax.swing.text.AttributeSet a) throws BadLocationException {
        boolean typed = length == 0 && text != null && text.length() == 1 && offset < fb.getDocument().getLength();
        fb.replace(offset, typed && !"\n".equals(fb.getDocument().getText(offset, 1)) ? 1 : length, text, a);
      }
    });
  }
  public boolean isEditable() { return _editable; }
  public void setEditable(boolean b) { _editable = b; _painter.setEditable(b); }

  // ---- caret and selection
  public CaretModel getCaretModel() { return m_caretModel; }
  public SelectionModel getSelectionModel() { return m_selectionModel; }
  public int getCaretPosition() { return _painter.getCaretPosition(); }
  public void setCaretPosition(int pos) { _painter.setCaretPosition(Math.max(0, Math.min(pos, getDocumentLength()))); m_markPosition = getCaretPosition(); }
  public int getSelectionStart() { return _painter.getSelectionStart(); }
  public int getSelectionEnd() { return _painter.getSelectionEnd(); }
  public int getSelectionStartLine() { return getLineNumber(getSelectionStart()); }
  public int getSelectionEndLine() { return getLineNumber(getSelectionEnd()); }
  /** The fixed end of the selection. */
  public int getMarkPosition() { return _painter.getCaret().getMark(); }
  public void select(int start, int end) { select(start, end, true); }
  public void select(int start, int end, boolean scroll) {
    int len = getDocumentLength();
    _painter.setCaretPosition(Math.max(0, Math.min(start, len)));
    _painter.moveCaretPosition(Math.max(0, Math.min(end, len)));
    if (scroll) scrollToCaret();
  }
  /** Moves the caret to the offset. */
  public void select(int offset) { select(offset, offset); }
  public void selectAll() { _painter.selectAll(); }
  public void selectLine(int line) { select(getLineStartOffset(line), Math.min(getDocumentLength(), getLineEndOffset(line) + 1)); }
  public void moveToDocumentStart(boolean select) { if (select) _painter.moveCaretPosition(0); else setCaretPosition(0); scrollToCaret(); }
  public void moveToDocumentEnd(boolean select) { if (select) _painter.moveCaretPosition(getDocumentLength()); else setCaretPosition(getDocumentLength()); scrollToCaret(); }
  /** The line and column of an offset. */
  public CaretPosition offsetToModelPosition(int offset) {
    offset = Math.max(0, Math.min(offset, getDocumentLength()));
    int line = getLineNumber(offset);
    return new CaretPosition(line, offset - getLineStartOffset(line));
  }
  /** The start and end offsets of the word at the caret. */
  public int[] getCurrentWordBounds() {
    int line = getLineNumber(getCaretPosition()), ls = getLineStartOffset(line), col = getCaretPosition() - ls;
    String text = getLineText(line), wordChars = String.valueOf(_document.getProperty("nonwordDelimiters") == null ? "_" : _document.getProperty("nonwordDelimiters"));
    return new int[]{ls + TextUtils.findWordStart(text, Math.max(0, col - 1), wordChars), ls + TextUtils.findWordEnd(text, col, wordChars)};
  }
  /** The indent width (in columns) of a line; width[0] gets the index where its leading white space ends. */
  public int getCurrentIndentForLine(int line, int[] width) {
    String text = getLineText(line);
    int i = 0, w = 0;
    while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) {
      w = text.charAt(i) == '\t' ? (w / getTabSize() + 1) * getTabSize() : w + 1;
      i++;
    }
    if (width != null && width.length > 0) width[0] = i;
    return w;
  }
  /** The part of the word at the caret that lies left of the caret. */
  public String getLeftWordPart() {
    int[] bounds = getCurrentWordBounds();
    int caret = getCaretPosition();
    return bounds[0] < caret ? getText(bounds[0], caret - bounds[0]) : "";
  }

  // ---- geometry and scrolling
  public int getLineHeight() { return _painter.getLineHeight(); }
  public int lineToY(int line) { return _painter.getInsets().top + line * getLineHeight() - m_scrollPane.getViewport().getViewPosition().y; }
  public int yToLine(int y) { return Math.max(0, Math.min(getLineCount() - 1, (y - _painter.getInsets().top) / Math.max(1, getLineHeight()))); }
  /** The offset at a point of the painter. */
  public int xyToOffset(int x, int y) { return _painter.viewToModel(new Point(x, y)); }
  public int xToColumn(int line, int x) { return xyToOffset(x, _painter.getInsets().top + line * getLineHeight()) - getLineStartOffset(line); }
  public int columnToX(int line, int column) {
    try {
      Rectangle r = _painter.modelToView(Math.min(getLineStartOffset(line) + column, getLineEndOffset(line)));
      return r == null ? 0 : r.x;
    } catch (BadLocationException e) {
      return 0;
    }
  }
  /** The caret's place on the screen area of the painter. */
  public Point getCaretLocation() {
    try {
      Rectangle r = _painter.modelToView(getCaretPosition());
      return r == null ? new Point() : r.getLocation();
    } catch (BadLocationException e) {
      return new Point();
    }
  }
  /** Folded lines are shown in place, so a view line is the model line. */
  public int viewToModelLine(int line) { return line; }
  public int modelToViewLine(int line) { return line; }
  /** The x of an offset in the painter. */
  public int offsetToX(int offset) {
    int line = getLineNumber(offset);
    return columnToX(line, offset - getLineStartOffset(line));
  }
  public int getFirstLine() { return _firstLine; }
  public void setFirstLine(int line) {
    _firstLine = Math.max(0, Math.min(line, getLineCount() - 1));
    m_scrollPane.getViewport().setViewPosition(new Point(m_scrollPane.getViewport().getViewPosition().x, _painter.getInsets().top + _firstLine * getLineHeight()));
  }
  /** The number of lines that fit in the view. */
  public int getVisibleLines() { return m_scrollPane.getViewport().getExtentSize().height / Math.max(1, getLineHeight()); }
  public void recalculateVisibleLines() { revalidate(); }
  public void resetContentSize() { _painter.revalidate(); }
  public void gotoLine(int line) { setCaretPosition(getLineStartOffset(line)); scrollToCaret(); }
  public void gotoLineAtView(int line) { gotoLine(viewToModelLine(line)); }
  /** Scrolls so that the line and column are shown. */
  public void scrollTo(CaretPosition p) { scrollToViewPosition(p, null); }
  /** The x the caret keeps when it moves up and down. */
  public void setMagicCaretPosition(int x) { _painter.getCaret().setMagicCaretPosition(new Point(x, getCaretLocation().y)); }
  public void scrollToCaret() {
    try {
      Rectangle r = _painter.modelToView(getCaretPosition());
      if (r != null && m_electricScroll > 0) r.grow(0, m_electricScroll * getLineHeight());
      if (r != null) _painter.scrollRectToVisible(r);
    } catch (BadLocationException e) {
      // nothing to scroll to
    }
  }
  /** Scrolls so that the position is shown; true when it scrolled. */
  protected boolean scrollToViewPosition(CaretPosition vp) { return scrollToViewPosition(vp, null); }
  /** Scrolls so that both positions are shown; true when it scrolled. */
  protected boolean scrollToViewPosition(CaretPosition vp, CaretPosition anotherVp) {
    Point before = m_scrollPane.getViewport().getViewPosition();
    for (CaretPosition p : new CaretPosition[]{anotherVp, vp}) {
      if (p == null) continue;
      try {
        Rectangle r = _painter.modelToView(Math.min(getLineStartOffset(p.line) + p.column, getLineEndOffset(p.line)));
        if (r != null) _painter.scrollRectToVisible(r);
      } catch (BadLocationException e) {
        // outside the text
      }
    }
    return !before.equals(m_scrollPane.getViewport().getViewPosition());
  }
  public JScrollBar getVerticalScrollBar() { return _verticalScrollBar; }
  public JScrollBar getHorizontalScrollBar() { return _horizontalScrollBar; }
  public void setVerticalScrollBarPolicy(int p) { m_scrollPane.setVerticalScrollBarPolicy(p); }
  public void setHorizontalScrollBarPolicy(int p) { m_scrollPane.setHorizontalScrollBarPolicy(p); }
  public void updateScrollBars() { _painter.revalidate(); m_marginArea.revalidate(); repaint(); _scrollBarsInitialized = true; }
  /** Hides or shows the text. */
  public void setContentVisible(boolean b) { m_scrollPane.setVisible(b); revalidate(); }

  // ---- editing commands
  public void clipboardCopy() {
    String s = getSelectedText();
    if (s != null) Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null);
  }
  public void clipboardCut() { if (_editable) _painter.cut(); }
  public void clipboardPaste() { if (_editable) _painter.paste(); }
  /** Enables or disables the action of the name in the editor's action map (copy and cut follow the selection, paste the clipboard). */
  private void enableAction(String name, boolean enabled) { Action a = getActionMap().get(name); if (a != null) a.setEnabled(enabled); }
  /**
   * While the editor is shown, paste is enabled with text on the clipboard; the clipboard is asked
   * off the event thread, since the display's clipboard may take seconds to answer.
   */
  private final FlavorListener m_clipboardListener = e -> new Thread(() -> {
    try {
      boolean text = getToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
      SwingUtilities.invokeLater(() -> enableAction("Clipboard Paste", text));
    } catch (IllegalStateException x) {
      // the clipboard is busy; its next change tells again
    }
  }, "Clipboard check").start();
  @Override public void addNotify() { super.addNotify(); getToolkit().getSystemClipboard().addFlavorListener(m_clipboardListener); m_clipboardListener.flavorsChanged(null); }
  @Override public void removeNotify() { getToolkit().getSystemClipboard().removeFlavorListener(m_clipboardListener); super.removeNotify(); }
  /** Deletes the selection, or the character after the caret. */
  public void deleteChar() {
    if (!_editable) return;
    if (getSelectionEnd() > getSelectionStart()) { setSelectedText(""); return; }
    if (getCaretPosition() < getDocumentLength()) { select(getCaretPosition(), getCaretPosition() + 1, false); setSelectedText(""); }
  }
  /** Inserts a copy of the selection (or of the caret line) after it. */
  public void duplicateSelection() {
    if (!_editable) return;
    String s = getSelectedText();
    int at;
    if (s == null || s.isEmpty()) {
      int line = getLineNumber(getCaretPosition());
      at = getLineEndOffset(line);
      s = "\n" + getText(getLineStartOffset(line), at - getLineStartOffset(line));
    } else {
      at = getSelectionEnd();
    }
    try {
      _document.insertString(at, s, null);
    } catch (BadLocationException e) {
      // the offset came from the document
    }
  }
  /** Comments the selected lines out with the line comment of the language, or back in. */
  public void lineComments() {
    LanguageSpec spec = languageSpec();
    String c = spec == null ? null : spec.getLineComment();
    if (c == null || !_editable) return;
    _document.beginCompoundEdit();
    try {
      int first = getSelectionStartLine(), last = getSelectionEndLine();
      boolean allCommented = true;
      for (int l = first; l <= last; l++) if (!getLineText(l).trim().startsWith(c) && !(m_skipsEmptyLinesOnLineComments && getLineText(l).trim().isEmpty())) allCommented = false;
      for (int l = last; l >= first; l--) {
        String t = getLineText(l);
        if (m_skipsEmptyLinesOnLineComments && t.trim().isEmpty()) continue;
        int ls = getLineStartOffset(l);
        if (allCommented) _document.remove(ls + t.indexOf(c), c.length());
        else _document.insertString(ls, c, null);
      }
    } catch (BadLocationException e) {
      // offsets came from the document
    } finally {
      _document.endCompoundEdit();
    }
  }
  /** Puts the block comment of the language around the selection, or takes it off a selection it wraps; the result stays selected. */
  public void blockComments() {
    LanguageSpec spec = languageSpec();
    if (spec == null || spec.getBlockCommentStart() == null || !_editable) return;
    String s = getSelectedText() == null ? "" : getSelectedText(), open = spec.getBlockCommentStart(), close = spec.getBlockCommentEnd();
    int start = getSelectionStart();
    if (s.length() >= open.length() + close.length() && s.startsWith(open) && s.endsWith(close)) s = s.substring(open.length(), s.length() - close.length());
    else s = open + s + close;
    setSelectedText(s);
    select(start, start + s.length(), false);
  }
  private LanguageSpec languageSpec() { return LanguageSpecManager.getInstance().getLanguageSpec(getLanguage()); }
  /** Asks for a text and its replacement and replaces all of it. */
  public void replace() {
    if (!_editable) return;
    String find = JOptionPane.showInputDialog(this, "Find:", getSelectedText());
    if (find == null || find.isEmpty()) return;
    String with = JOptionPane.showInputDialog(this, "Replace with:");
    if (with == null) return;
    int caret = getCaretPosition();
    setText(getText().replace(find, with));
    setCaretPosition(caret);
  }
  /** Replaces len characters at the offset by the text, as one undo step. */
  public void replace(int offset, int len, String text) throws BadLocationException {
    _document.beginCompoundEdit();
    try {
      _document.replace(offset, len, text, null);
    } finally {
      _document.endCompoundEdit();
    }
  }
  public void undo() { if (_document.getUndoManager().canUndo()) _document.getUndoManager().undo(); }
  public void redo() { if (_document.getUndoManager().canRedo()) _document.getUndoManager().redo(); }
  public void discardAllEdits() { _document.getUndoManager().discardAllEdits(); }

  // ---- syntax
  public TokenMarker getTokenMarker() { return m_tokenMarker; }
  public void setTokenMarker(TokenMarker tm) { m_tokenMarker = tm; if (_document != null) _document.setTokenMarker(tm); _painter.repaint(); }
  /** Picks the token marker of the language of the file's extension. */
  public void setTokenMarkerForFile(File file) {
    LanguageSpec spec = file == null ? null : LanguageSpecManager.getInstance().getLanguageSpecForFile(file.getName());
    setTokenMarker(spec == null ? null : spec.getTokenMarker());
  }
  public SyntaxStyleSchema getStyles() {
    return m_styles != null ? m_styles : _settings != null && _settings.getStyles() != null ? _settings.getStyles() : SyntaxStyleSchema.createDefault();
  }
  public void setStyles(SyntaxStyleSchema s) { m_styles = s; _painter.repaint(); }
  /** The name of the language of the editor's file, or null. */
  public String getLanguage() {
    String name = m_file != null ? m_file.getName() : m_fileName;
    LanguageSpec spec = name == null ? null : LanguageSpecManager.getInstance().getLanguageSpecForFile(name);
    return spec == null ? null : spec.getName();
  }
  public File getFile() { return m_file; }
  public void setFile(File f) { m_file = f; if (f != null) m_fileName = f.getPath(); }
  public String getFileName() { return m_fileName; }
  public void setFileName(String name) { m_fileName = name; }

  // ---- models, margins and looks
  public FoldingModel getFoldingModel() { return m_foldingModel; }
  /** A null model puts back an empty default one: the editor always has a folding and a marker model. */
  public void setFoldingModel(FoldingModel m) { m_foldingModel = m != null ? m : new DefaultFoldingModel(this); repaint(); }
  public MarkerModel getMarkerModel() { return m_markerModel; }
  public void setMarkerModel(MarkerModel m) {
    m_markerModel = m != null ? m : new MarkerModel();
    if (m_markerArea != null) m_markerArea.setMarkerSupport(m_markerArea.getMarkerSupport());
    _painter.repaint();
  }
  public MarkerArea getMarkerArea() { return m_markerArea; }
  public void setMarkerArea(MarkerArea a) { m_markerArea = a; }
  public Highlighter getHighlighter() { return m_highlighter; }
  /** The area left of the text: line numbers and other margins. */
  public MarginArea getMarginArea() { return m_marginArea; }
  public RowNumberMargin getLineNumberMargin() { return m_lineNumbers; }
  public void expandAll() { for (FoldingSpan s : m_foldingModel.getFoldingSpans()) s.setExpanded(true); repaint(); }
  public void collapseAll() { for (FoldingSpan s : m_foldingModel.getFoldingSpans()) s.setExpanded(false); repaint(); }
  public boolean isLineNumberVisible() { return m_lineNumbers.isVisible(); }
  public void setLineNumberVisible(boolean b) { m_lineNumbers.setVisible(b); m_marginArea.revalidate(); }
  public boolean isLineHighlight() { return m_lineHighlight; }
  public void setLineHighlight(boolean b) { m_lineHighlight = b; _painter.repaint(); }
  public Color getLineHighlightColor() { return m_lineHighlightColor; }
  public void setLineHighlightColor(Color c) { m_lineHighlightColor = c; _painter.repaint(); }
  public void setSelectionColor(Color c) { _painter.setSelectionColor(c); }
  public void setCaretColor(Color c) { _painter.setCaretColor(c); }
  public int getTabSize() { return _painter.getTabSize(); }
  public void setTabSize(int n) { _painter.setTabSize(n); }
  public boolean isReplaceTabWithSpace() { return m_replaceTabWithSpace; }
  public void setReplaceTabWithSpace(boolean b) { m_replaceTabWithSpace = b; }
  public boolean isVirtualSpaceAllowed() { return m_virtualSpaceAllowed; }
  public void setVirtualSpaceAllowed(boolean b) { m_virtualSpaceAllowed = b; }
  public boolean isSpecialCharactersVisible() { return m_specialCharactersVisible; }
  public void setSpecialCharactersVisible(boolean b) { m_specialCharactersVisible = b; _painter.repaint(); }
  public boolean isShowToolTipOverMarkedText() { return m_showToolTipOverMarkedText; }
  public void setShowToolTipOverMarkedText(boolean b) { m_showToolTipOverMarkedText = b; }
  /** Copies only the text that is not folded away. */
  public void setCopyVisibleTextOnly(boolean b) { m_copyVisibleTextOnly = b; }
  public void setIndentOnPasting(boolean b) { m_indentOnPasting = b; }
  public void setSkipsEmptyLinesOnLineComments(boolean b) { m_skipsEmptyLinesOnLineComments = b; }
  /** Column selection is not offered: the text area selects streams of text. */
  public void setSelectionRectangular(boolean b) { _painter.putClientProperty("rectangularSelection", b); }
  protected boolean isColumnSelectionMode(MouseEvent e) { return false; }
  protected void adjustColumnSelectionModelOnCaretMoving(boolean select) {}
  /** Marks the brace that matches the one before or at the offset (bracketLine, bracketPosition; -1 when none). */
  protected void updateBracketHighlight(int offset) {
    bracketLine = bracketPosition = -1;
    String text = getText();
    for (int at : new int[]{offset - 1, offset}) {
      if (at < 0 || at >= text.length()) continue;
      int kind = "([{)]}".indexOf(text.charAt(at));
      if (kind < 0) continue;
      char open = "([{".charAt(kind % 3), close = ")]}".charAt(kind % 3);
      int step = kind < 3 ? 1 : -1, depth = 0;
      for (int i = at; i >= 0 && i < text.length(); i += step) {
        char c = text.charAt(i);
        if (c == open) depth += step;
        else if (c == close) depth -= step;
        if (depth == 0) {
          CaretPosition p = offsetToModelPosition(i);
          bracketLine = p.line;
          bracketPosition = p.column;
          break;
        }
      }
      if (bracketLine >= 0) break;
    }
    _painter.repaint();
  }
  public int getBracketLine() { return bracketLine; }
  public int getBracketPosition() { return bracketPosition; }
  /** Told when the selection changes; repaints the text. */
  public void selectionChanged(SelectionEvent e) { _painter.repaint(); }
  /** Lines kept visible above and below the caret when scrolling to it; 0 or less keeps none. */
  public void setElectricScroll(int lines) { m_electricScroll = lines; }
  public int getElectricScroll() { return m_electricScroll; }
  /** Unfolds the innermost folded span at the caret. */
  public void expandFolding() { FoldingSpan s = innermostSpanAtCaret(false); if (s != null) { s.setExpanded(true); repaint(); } }
  /** Folds the innermost unfolded span at the caret. */
  public void collapseFolding() { FoldingSpan s = innermostSpanAtCaret(true); if (s != null) { s.setExpanded(false); repaint(); } }
  private FoldingSpan innermostSpanAtCaret(boolean expanded) {
    FoldingSpan best = null;
    int offset = getCaretPosition();
    for (FoldingSpan s : m_foldingModel.getFoldingSpans()) {
      if (s.isExpanded() != expanded || offset < s.getStartOffset() || offset > s.getEndOffset()) continue;
      if (best == null || s.getStartOffset() >= best.getStartOffset()) best = s;
    }
    return best;
  }
  /** Lines in view: folded lines are shown in place, so as many as in the text. */
  public int getVisualLineCount() { return modelToViewLine(getLineCount() - 1) + 1; }
  /** The view line and column of a model position. */
  public CaretPosition modelToViewPosition(CaretPosition p) { return new CaretPosition(modelToViewLine(p.line), p.column); }
  /** Writes the text to the stream in the platform's encoding. */
  public void exportToOutputStream(java.io.OutputStream out) throws java.io.IOException {
    Writer w = new OutputStreamWriter(out, java.nio.charset.Charset.defaultCharset());
    w.write(getText());
    w.flush();
  }
  /** Shows a message of a find or replace to the user. */
  public void showMessage(String message) { JOptionPane.showMessageDialog(this, message, getResourceString("CodeEditor.find"), JOptionPane.INFORMATION_MESSAGE); }
  /** Sets up a dialog the editor opens (find, replace, go to line) before it shows: placed over the editor. */
  protected void customizeDialogData(com.jidesoft.dialog.StandardDialog dialog) { dialog.setLocationRelativeTo(this); }
  /** True when a find or replace prompt should move away from the caret. */
  public boolean isChangePromptDialogPosition() { return true; }

  // ---- code inspection
  public void addCodeInspector(CodeInspector i) { m_inspectors.add(i); }
  public int getCodeInspectorCount() { return m_inspectors.size(); }
  public List<CodeInspector> getCodeInspectors() { return new ArrayList<>(m_inspectors); }
  /** Runs the code inspectors after each change when on. */
  public void setAutoInspecting(boolean b) {
    m_autoInspecting = b;
    if (b && _undoableEditListener == null) {
      _undoableEditListener = e -> { if (m_autoInspecting && m_markerModel != null) for (CodeInspector i : m_inspectors) i.inspect(this, null, m_markerModel); };
      _document.addUndoableEditListener(_undoableEditListener);
    }
  }
  /** The searchable of the editor, made once by createSearchable. */
  public com.jidesoft.swing.Searchable getSearchable() {
    if (m_searchable == null) m_searchable = createSearchable(this);
    return m_searchable;
  }
  /** Makes the searchable of the editor; subclasses give their own. */
  protected com.jidesoft.swing.Searchable createSearchable(CodeEditor editor) { return new CodeEditorSearchable(editor); }
  /** The editor's text of the key; null for a key it has none of (a find panel then shows its own). */
  public String getResourceString(String key) { java.util.ResourceBundle texts = CodeEditorResource.getResourceBundle(getLocale()); return texts.containsKey(key) ? texts.getString(key) : null; }
  /** Stops the timers and lets go of the document. */
  public void cleanup() {
    if (_inspectionTimer != null) { _inspectionTimer.stop(); _inspectionTimer = null; }
    if (_undoableEditListener != null) _document.removeUndoableEditListener(_undoableEditListener);
  }

  private class CaretModelImpl implements CaretModel {
    private final List<CaretListener> m_listeners = new ArrayList<>();
    private CaretPosition m_last = new CaretPosition(0, 0);
    public CaretPosition getModelPosition() { return offsetToModelPosition(getCaretPosition()); }
    public int getOffset() { return getCaretPosition(); }
    public void setOffset(int offset) { setCaretPosition(offset); }
    public CaretPosition getViewPosition() { return getModelPosition(); }
    public void setModelPosition(CaretPosition p) { setCaretPosition(Math.min(getLineStartOffset(p.line) + p.column, getLineEndOffset(p.line))); }
    public void addCaretListener(CaretListener l) { m_listeners.add(l); }
    public void removeCaretListener(CaretListener l) { m_listeners.remove(l); }
    void fire() {
      CaretPosition p = getModelPosition();
      com.jidesoft.editor.caret.CaretEvent e = new com.jidesoft.editor.caret.CaretEvent(CodeEditor.this, m_last, p);
      m_last = p;
      for (CaretListener l : new ArrayList<>(m_listeners)) l.caretUpdated(e);
    }
  }

  private class SelectionModelImpl extends SelectionModel {
    public int getSelectionStart() { return CodeEditor.this.getSelectionStart(); }
    public int getSelectionEnd() { return CodeEditor.this.getSelectionEnd(); }
    public int getSelectionStartLine() { return CodeEditor.this.getSelectionStartLine(); }
    public int getSelectionEndLine() { return CodeEditor.this.getSelectionEndLine(); }
    public String getSelectedText() { return CodeEditor.this.getSelectedText(); }
    public void setSelection(int start, int end) { select(start, end, false); }
  }
}
