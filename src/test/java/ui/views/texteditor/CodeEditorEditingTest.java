/*
 * Each test writes a small source file and opens it through open(), which builds a PACodeView
 * inside a LanguageAwareCodeEditorDocumentComponent on the event thread. It then drives the editor
 * with HInputHandler actions through run() and checks the text, selection, clipboard or painted
 * pixels. Editor work runs inside SwingUtilities.invokeAndWait, while the test thread only sleeps
 * and polls in between: for the delayed search, the paste question and the popup menu. The IDE is
 * started once before any test, because open() takes its tab from the active main window. The
 * helpers find, button and labels walk the component tree recursively.
 */
package ui.views.texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jidesoft.editor.CodeEditorPainter;
import com.jidesoft.editor.TextUtils;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.swing.SearchableBar;

import ui.PlanAhead;
import ui.texteditor.lsp4v.LanguageAwareCodeEditorDocumentComponent;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;

/**
 * A Verilog file opens in a code view as the IDE builds one and is edited through the editor's own
 * actions: indent and unindent of a selection, the search bar, a paste of typographic quotes, and the
 * right-click menu's Cut, Copy and Paste.
 */
class CodeEditorEditingTest {

  /**
   * Shared by every test in the class, so each test uses its own file name to keep its file from
   * being overwritten.
   */
  @TempDir
  static Path dir;

  @BeforeAll
  static void startIde() {
    // Must run before open(), which reads the active main window's tab.
    PlanAhead.main(new String[0]);
  }

  @Test
  void indentAndUnindentKeepEveryLineAndItsBreak() throws Exception {
    String text = "module c;\ninput clk;\noutput q;\nendmodule";
    HCodeEditor editor = open("indent.v", text);
    SwingUtilities.invokeAndWait(() -> {
      // One indent level, built from the editor's tab size and tab-to-space setting, so the
      // expected text matches whichever the editor uses.
      String ind = TextUtils.createWhiteSpace(editor.getTabSize(), editor.getTabSize(), editor.isReplaceTabWithSpace());
      // The selection runs from the start of "input clk;" to three characters into "output q;", so
      // a selection ending mid-line still indents that whole line while "endmodule" stays as it
      // is.
      editor.select(editor.getLineStartOffset(1), editor.getLineStartOffset(2) + 3);
      run(HInputHandler.INDENT_SELECTION, editor);
      assertEquals("module c;\n" + ind + "input clk;\n" + ind + "output q;\nendmodule", editor.getText());
      // Unindent takes off exactly what indent added, giving back the original text.
      run(HInputHandler.UNINDENT_SELECTION, editor);
      assertEquals(text, editor.getText());
      // the last line has no line break of its own
      editor.selectAll();
      // With all four lines selected, the last line is indented too and gets no break added after
      // it.
      run(HInputHandler.INDENT_SELECTION, editor);
      assertEquals(ind + "module c;\n" + ind + "input clk;\n" + ind + "output q;\n" + ind + "endmodule", editor.getText());
    });
  }

  @Test
  void searchBarFindsWordInsideLinesAndReportsMiss() throws Exception {
    HCodeEditor editor = open("find.v", "// counter\nmodule c(input clk);\nalways @(posedge clk)\nendmodule\n");
    AtomicReference<SearchableBar> bar = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      // Starting at offset 0, the first match cannot lie before the caret, and the comment line
      // "// counter" holds no "clk".
      editor.setCaretPosition(0);
      run(HInputHandler.FIND, editor);
      bar.set(find(editor.getParent(), SearchableBar.class));
      bar.get().setSearchingText("clk");
      editor.findNext();
      assertEquals("clk", editor.getSelectedText());
      // "module c(input clk);" has "clk" at column 15, after "module c(" (9 characters) and "input
      // " (6).
      assertEquals(editor.getLineStartOffset(1) + 15, editor.getSelectionStart());
      editor.findNext();
      assertEquals("clk", editor.getSelectedText());
      // "always @(posedge clk)" has "clk" at column 17, after "always @(" (9 characters) and
      // "posedge " (8).
      assertEquals(editor.getLineStartOffset(2) + 17, editor.getSelectionStart());
      bar.get().setSearchingText("zzz");
      editor.findNext();
    });
    Thread.sleep(1500); // the bar also searches as typed, after its delay
    SwingUtilities.invokeAndWait(() -> {
      // After the delayed search for "zzz", the selection still sits on the second match and the
      // bar shows the miss.
      assertEquals(editor.getLineStartOffset(2) + 17, editor.getSelectionStart());
      assertEquals("Phrase not found", labels(bar.get()));
    });
  }

  @Test
  void pasteOfTypographicQuotesAndDashesIsConvertedOnYes() throws Exception {
    HCodeEditor editor = open("paste.v", "x\n");
    // Curly double quotes around q and an en dash, which should become straight quotes and a
    // hyphen.
    String copied = "\u201Cq\u201D \u2013 x";
    SwingUtilities.invokeAndWait(() -> {
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(copied), null);
      // Offset 2 is the end of the text "x\n", so the paste lands on the second line.
      editor.setCaretPosition(2);
    });
    // invokeLater leaves the test thread free to look for the Confirm Paste question while the
    // paste waits for an answer.
    SwingUtilities.invokeLater(() -> run(HInputHandler.PASTE, editor));
    Dialog dialog = null;
    // Polls up to 100 times, 100 ms apart (about 10 seconds), for a visible dialog with that
    // title.
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      dialog = (Dialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isVisible()
          && "Confirm Paste".equals(((Dialog) w).getTitle())).findFirst().orElse(null);
    }
    assertNotNull(dialog, "no question whether to convert");
    Dialog question = dialog;
    SwingUtilities.invokeAndWait(() -> button(question, "Yes").doClick());
    // Lets the events queued by the click run before the text is checked.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> {
      assertEquals("x\n\"q\" - x", editor.getText());
      try {
        // Only the pasted text is converted; the clipboard keeps the original characters.
        assertEquals(copied, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
  }

  @Test
  void popupCutCopyPasteFollowSelectionAndClipboard() throws Exception {
    HCodeEditor editor = open("popup.v", "module c;\nendmodule\n");
    JFrame frame = new JFrame();
    // A Transferable with no flavours gives the clipboard no text, so Paste should be disabled.
    Transferable noText = new Transferable() {
      public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
      public boolean isDataFlavorSupported(DataFlavor f) { return false; }
      public Object getTransferData(DataFlavor f) { return null; }
    };
    try {
      SwingUtilities.invokeAndWait(() -> {
        // Climbs to the topmost ancestor and shows it in a frame, so the painter is on screen and
        // can open its popup.
        Component top = editor;
        while (top.getParent() != null) top = top.getParent();
        frame.add(top);
        frame.setSize(600, 400);
        frame.setVisible(true);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(noText, null);
        // Selects "module", offsets 0 to 6, which enables Cut and Copy.
        editor.select(0, 6);
      });
      assertPopupItems(editor, "Cut true Copy true Paste false ");
      SwingUtilities.invokeAndWait(() -> {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("x"), null);
        // An empty selection at offset 3 disables Cut and Copy, while the text on the clipboard
        // enables Paste.
        editor.select(3, 3);
      });
      assertPopupItems(editor, "Cut false Copy false Paste true ");
    } finally {
      // Runs in finally, so a failed assertion still disposes of the frame.
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }

  /** A comment after a triple-quoted name of a .ucf file is painted in the comment colour, from its '#' on. */
  @Test
  void ucfCommentAfterTripleQuotedNameIsPaintedAsComment() throws Exception {
    // The net name is wrapped in three double quotes on each side, then followed by a '#' comment.
    String text = "NET \"\"\"clk\"\"\" # clock pin\n";
    HCodeEditor editor = open("pins.ucf", text);
    SwingUtilities.invokeAndWait(() -> {
      CodeEditorPainter painter = editor.getPainter();
      // The painter is sized and painted into an off-screen image, so its pixels can be read
      // without a window.
      painter.setSize(600, 100);
      BufferedImage image = new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB);
      Graphics g = image.getGraphics();
      painter.paint(g);
      g.dispose();
      // Keeps the low 24 bits, dropping alpha, just as each image pixel is masked below.
      int comment = editor.getStyles().getStyle(Token.COMMENT1).getForeground().getRGB() & 0xFFFFFF;
      // the colours of the text of the comment: its '#', then "clock", then "pin"
      for (String word : new String[] {"#", "clock", "pin"}) {
        Set<Integer> colours = new TreeSet<>();
        // Scans every pixel column from the word's first character to its end, over the first
        // line's height; one pixel in the comment colour is enough for the word.
        for (int x = editor.offsetToX(text.indexOf(word)); x < editor.offsetToX(text.indexOf(word) + word.length()); x++) {
          for (int y = 0; y < painter.getLineHeight(); y++) {
            colours.add(image.getRGB(x, y) & 0xFFFFFF);
          }
        }
        assertTrue(colours.contains(comment), word + " in " + Integer.toHexString(comment) + ": " + colours.stream().map(Integer::toHexString).toList());
      }
    });
  }

  /** Right-clicks the text until the menu that shows has Cut, Copy and Paste enabled as expected (the clipboard tells of a change after a while). */
  private static void assertPopupItems(HCodeEditor editor, String expected) throws Exception {
    AtomicReference<String> items = new AtomicReference<>();
    // Up to 50 tries, 100 ms apart, until the menu matches; if the last try still differs, the
    // assertion below fails.
    for (int i = 0; i < 50 && !expected.equals(items.get()); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        Component text = editor.getPainter();
        // A right-button press at (5, 5) with the popup-trigger flag set, which opens the context
        // menu.
        text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        // path[0] is the open popup; each Cut, Copy or Paste item adds "Name enabled " in menu
        // order, for example "Cut true Copy true Paste false ".
        items.set(path.length == 0 ? "no menu" : Arrays.stream(((JPopupMenu) path[0]).getComponents()).filter(c -> c instanceof AbstractButton
            && Arrays.asList("Cut", "Copy", "Paste").contains(((AbstractButton) c).getText()))
            .map(c -> ((AbstractButton) c).getText() + " " + c.isEnabled() + " ").reduce("", String::concat));
        // Closes the menu so the next try opens a fresh one.
        MenuSelectionManager.defaultManager().clearSelectedPath();
      });
    }
    assertEquals(expected, items.get());
  }

  /** Opens the file in a code view in its document component, as the workspace does. */
  private static HCodeEditor open(String name, String text) throws Exception {
    // Writes the text under the shared directory, replacing any earlier file of that name.
    Path file = Files.writeString(dir.resolve(name), text);
    AtomicReference<HCodeEditor> editor = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      PACodeView view = new PACodeView(PlanAhead.sharedInstance().getActiveMainWindow().getPlanAheadTab(), file.toString(), true, false);
      try {
        // The component is not kept; the view's editor is read once it has been built.
        new LanguageAwareCodeEditorDocumentComponent(view, view.getViewType().getName(), name, null);
      } catch (HCodeEditor.HCodeEditorException e) {
        // Rethrown unchecked because the Runnable cannot throw a checked exception.
        throw new IllegalStateException(e);
      }
      editor.set(view.getEditor());
    });
    return editor.get();
  }

  private static void run(Action action, HCodeEditor editor) {
    // The editor is the event's source, and the command is the action's own command key.
    action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, (String) action.getValue(Action.ACTION_COMMAND_KEY)));
  }

  /** The texts of the labels of a component and its children. */
  private static String labels(Component c) {
    // A label whose text is null counts as empty.
    String text = c instanceof JLabel && ((JLabel) c).getText() != null ? ((JLabel) c).getText() : "";
    return c instanceof Container ? text + Arrays.stream(((Container) c).getComponents()).map(k -> labels(k)).reduce("", String::concat) : text;
  }

  private static AbstractButton button(Container c, String text) {
    // Depth-first search that returns the first button with exactly this text, or null.
    return Arrays.stream(c.getComponents()).map(k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())
        ? (AbstractButton) k : k instanceof Container ? button((Container) k, text) : null).filter(Objects::nonNull).findFirst().orElse(null);
  }

  private static <T> T find(Component c, Class<T> type) {
    // Stops at a match, or at a leaf that cannot hold children.
    if (type.isInstance(c) || !(c instanceof Container)) {
      return type.isInstance(c) ? type.cast(c) : null;
    }
    return Arrays.stream(((Container) c).getComponents()).map(k -> find(k, type)).filter(Objects::nonNull).findFirst().orElse(null);
  }
}
