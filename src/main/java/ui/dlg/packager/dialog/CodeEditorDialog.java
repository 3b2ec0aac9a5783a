package ui.dlg.packager.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import ui.dlg.common.BaseMsgDialog;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.views.packager.IpPackagerView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.TclTokenMarker;

/**
 * Class for providing a GUI to allow editing of code that is within
 * a string.
 *
 */
@SuppressWarnings("serial")
public class CodeEditorDialog extends BaseMsgDialog {

  /**
   * A code editor instance.
   */
  private HCodeEditor m_codeEditor;

  /**
   * Packager view container.
   */
  private IpPackagerView m_packagerView;

  /**
   * Expression text.
   */
  private String m_expression;

  /**
   * Information message (help text).
   */
  private String m_infoMessage;

  /**
   * Constructor.
   * 
   * @param parent  The packager view container.
   * @param expression expression to edit
   * @param title Title of the editor
   * @param infoMessage info message help text
   */
  public CodeEditorDialog(IpPackagerView parent, String expression, String title, String infoMessage) {

    // Fields are assigned before init() because init builds the content, which reads m_expression
    // and m_infoMessage.
    super(parent, title);
    m_packagerView = parent;
    m_expression = expression;
    m_infoMessage = infoMessage;
    init();
  }

  @Override
  protected String getInfoText() {
    return m_infoMessage;
  }

  /**
   * Create the wrapped content
   * @return the component for the action content
   */
  @Override
  protected Component createActionContent() {

    final String tip = "Edit Expression";
    // The editor is created here rather than in the constructor, so m_codeEditor is null until
    // init has run and getText must not be called earlier.
    m_codeEditor =
        new HCodeEditor(m_packagerView.getProjectTab(), true,PAResourceAtoD.CodeEditorDialog_EDIT_EXPRESSION) {
          // A new popup menu is built on every call, so its items always reflect the editor's
          // current actions.
          @Override
          public JPopupMenu getComponentPopupMenu() {
            JPopupMenu popupMenu = new HPopupMenu();
            CodeEditorDialog.this.initPopupMenu(popupMenu);
            return popupMenu;
          }

          // Copy, paste and cut are reported as available whenever the action map holds the
          // action, regardless of selection or clipboard contents.
          @Override
          public boolean canCopy() {
            Action action = getActionMap().get(HInputHandler.COPY.getValue(Action.ACTION_COMMAND_KEY));
            return (action != null);
          }

          @Override
          public boolean canPaste() {
            Action action = getActionMap().get(HInputHandler.PASTE.getValue(Action.ACTION_COMMAND_KEY));
            return (action != null);
          }

          @Override
          public boolean canCut() {
            Action action = getActionMap().get(HInputHandler.CUT.getValue(Action.ACTION_COMMAND_KEY));
            return (action != null);
          }
        };
    // Delete is handled on key release, so each release removes one character through the editor.
    m_codeEditor.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
        if (e.getKeyCode() == KeyEvent.VK_DELETE)
          m_codeEditor.deleteChar();
      }
    });
    m_codeEditor.getComponentPopupMenu();
    m_codeEditor.setTokenMarker(new TclTokenMarker());
    // Zero is passed directly as the policy value for both scroll bars.
    m_codeEditor.setHorizontalScrollBarPolicy(0);
    m_codeEditor.setVerticalScrollBarPolicy(0);
    m_codeEditor.setLineNumberVisible(false);
    // Text is set after the token marker so the initial expression is highlighted with the Tcl
    // rules.
    m_codeEditor.setText(m_expression);
    m_codeEditor.setPreferredSize(new Dimension(350, 250));
    return m_codeEditor;
  }

  /**
   * Initializes the menu items for the popup menu
   * @param popupMenu the popup menu to initialize
   */
  protected void initPopupMenu(JPopupMenu popupMenu) {
    String tip;
    // Called from the popup factory, so this relies on m_codeEditor having been assigned by
    // createActionContent.
    final HCodeEditor editor = m_codeEditor;

    tip = "Cut";
    popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.CUT),PAResourceAtoD.CodeEditorDialog_CUT));

    tip = "Copy";
    popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.COPY),PAResourceAtoD.CodeEditorDialog_COPY));

    tip = "Paste";
    popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.PASTE),PAResourceAtoD.CodeEditorDialog_PASTE));

    popupMenu.addSeparator();

    tip = "Select All";
    popupMenu.add(new HMenuItem(editor.getPopupMenuAction(HInputHandler.SELECT_ALL),PAResourceAtoD.CodeEditorDialog_SELECT_ALL));
  }

  /**
   * Get the text from the editor.
   * 
   * @return the expression or script as text.
   */
  public String getText() {
    return m_codeEditor.getText();
  }
}
