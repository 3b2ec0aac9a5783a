package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.tokenmarker.CCTokenMarker;
import com.jidesoft.editor.tokenmarker.CTokenMarker;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import ui.data.design.SrcFileType;
import ui.dlg.diffmerge.HEditorDiffDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.TextObject;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.iSTRComponent;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.utils.HSystem;
import ui.views.BaseTab;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.ICodeView;
import ui.views.workspace.BaseWorkspace;

public class HCodeEditor
    extends CodeEditor implements iSTRComponent, iResourceComponent, TextObject
{
  protected BaseTab m_baseTab;
  private File m_file;
  protected boolean m_isDisplayed;

  protected List<String> getKeywords() {
    Set<String> keywords = null;

    // The order of the checks matters where one token marker class extends another. The more
    // specific markers (SystemVerilog, VHDL 2019, VHDL 2008) are tested before the broader Verilog
    // and VHDL checks. This keeps a subclass instance from picking up its parent's keyword set,
    // since instanceof also matches subclasses.
    if (isSystemVerilog()) {
      keywords = SystemVerilogTokenMarker.getKeywords().keyWordSet();
    } else if (isVerilog()) {
      keywords = HVerilogTokenMarker.getKeywords().keyWordSet();
    } else if (isVHDL2019()) {
      keywords = HVHDL2019TokenMarker.getKeywords().keyWordSet();
    } else if (isVHDL2008()) {
      keywords = HVHDL2008TokenMarker.getKeywords().keyWordSet();
    } else if (isVHDL()) {
      keywords = HVHDLTokenMarker.getKeywords().keyWordSet();
    } else if (isTCL()) {
      keywords = TclTokenMarker.getKeywords().keyWordSet();
    } else if (isXDC()) {
      keywords = XDCTokenMarker.getKeywords().keyWordSet();
    } else if (isTSM()) {
      keywords = TsmTokenMarker.getKeywords().keyWordSet();
    }

    // The keyword set is copied into a new list, so callers can change the result without touching
    // the marker's set. Null is returned when the marker matches none of the languages above, and
    // callers must handle that.
    if (keywords != null) return new ArrayList<String>(keywords);
    return null;
  }

  public boolean isVHDL() {
    return getTokenMarker() instanceof HVHDLTokenMarker;
  }

  public boolean isVHDL2019() {
    return getTokenMarker() instanceof HVHDL2019TokenMarker;
  }

  public boolean isVHDL2008() {
    return getTokenMarker() instanceof HVHDL2008TokenMarker;
  }

  public boolean isVerilog() {
    return getTokenMarker() instanceof HVerilogTokenMarker;
  }

  public boolean isSystemVerilog() {
    return getTokenMarker() instanceof SystemVerilogTokenMarker;
  }

  public boolean isUCF() {
    return getTokenMarker() instanceof UCFTokenMarker;
  }

  public boolean isTCL() {
    return getTokenMarker() instanceof TclTokenMarker;
  }

  /**
   * SDC is treated as XDC: both answer true for the same token marker.
   */
  public boolean isSDC() {
    return isXDC();
  }

  public boolean isXDC() {
    return getTokenMarker() instanceof XDCTokenMarker;
  }

  public boolean isTSM() {
    return getTokenMarker() instanceof TsmTokenMarker;
  }


  /*
   * Line comments are enabled for the languages whose token markers
   * are listed here.
   */
  public boolean areLineCommentsEnabled() {
    // VHDL 2019 is not listed here. A HVHDL2019TokenMarker only qualifies if it extends one of
    // these classes.
    final List<Class<?>> classes = List.of
      ( new Class<?>[] { HVHDLTokenMarker.class     , HVHDL2008TokenMarker.class
                       , HVerilogTokenMarker.class  , SystemVerilogTokenMarker.class
                       , UCFTokenMarker.class       , TclTokenMarker.class
                       , XDCTokenMarker.class       , TsmTokenMarker.class
                       , CTokenMarker.class         , CCTokenMarker.class
                       , OpenClTokenMarker.class
                       }
      );

    TokenMarker tm = getTokenMarker();
    // isAssignableFrom also matches subclasses of the listed markers. A null token marker means no
    // language is set, and it yields false.
    return tm != null ? classes.stream().anyMatch( c -> c.isAssignableFrom( tm.getClass() ) ) : false;
  }

  /*
   * Block comments are enabled for the languages whose token markers
   * are listed here.
   */
  public boolean areBlockCommentsEnabled() {
    // This list omits UCF, Tcl, XDC and TSM, which stay enabled for line comments only.
    final List<Class<?>> classes = List.of
      ( HVHDLTokenMarker.class     , HVHDL2008TokenMarker.class
      , HVerilogTokenMarker.class  , SystemVerilogTokenMarker.class
      , CTokenMarker.class         , CCTokenMarker.class
      , OpenClTokenMarker.class
      );

    TokenMarker tm = getTokenMarker();
    return tm != null ? classes.stream().anyMatch( c -> c.isAssignableFrom( tm.getClass() ) ) : false;
  }

  /**
  * Loads the action map with the editor's actions, each wrapped in its
  * delegate dispatcher {@link HCodeEditorActionDelegate}.
  */
  public void loadActionMap()
  {
    final ActionMap actionMap = getActionMap();
    // Each action is keyed by its own "ActionCommandKey" value. Two actions sharing a key would
    // replace each other in the map, and putting the same key again replaces the earlier delegate.
    actionMap.put(HInputHandler.UNDO.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.UNDO));
    actionMap.put(HInputHandler.REDO.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.REDO));
    actionMap.put(HInputHandler.SAVE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.SAVE));
    actionMap.put(HInputHandler.SAVE_AS.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.SAVE_AS));
    actionMap.put(HInputHandler.CUT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.CUT));
    actionMap.put(HInputHandler.COPY.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.COPY));
    actionMap.put(HInputHandler.PASTE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.PASTE));
    actionMap.put(HInputHandler.DUPLICATE_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.DUPLICATE_SELECTION));
    actionMap.put(HInputHandler.FIND.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.FIND));
    actionMap.put(HInputHandler.REPLACE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.REPLACE));
    actionMap.put(HInputHandler.FIND_NEXT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.FIND_NEXT));
    actionMap.put(HInputHandler.FIND_PREVIOUS.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.FIND_PREVIOUS));
    actionMap.put(HInputHandler.REFORMAT_CODE.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.REFORMAT_CODE));
    actionMap.put(HInputHandler.INDENT_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.INDENT_SELECTION));
    actionMap.put(HInputHandler.UNINDENT_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.UNINDENT_SELECTION));
    actionMap.put(HInputHandler.LINE_COMMENTS.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.LINE_COMMENTS));
    actionMap.put(HInputHandler.BLOCK_COMMENTS.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.BLOCK_COMMENTS));
    actionMap.put(HInputHandler.DELETE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.DELETE));
    actionMap.put(HInputHandler.DOCUMENT_HOME.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.DOCUMENT_HOME));
    actionMap.put(HInputHandler.DOCUMENT_END.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.DOCUMENT_END));
    actionMap.put(HInputHandler.SELECT_ALL.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.SELECT_ALL));
    actionMap.put(HInputHandler.COLUMN_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.COLUMN_SELECTION));
  }

  /**
   * This method is used to create the popup menu for the HCodeEditor.
   * Returns null while the editor is not displayed; the menu items are
   * added when the popup becomes visible.
   */
  @Override
  public JPopupMenu getComponentPopupMenu()
  {
    // Returning null means Swing shows no popup for an editor that is not displayed.
    if (!m_isDisplayed) return null;

    // A fresh, empty menu is built on every request. Items are added only when the popup is about
    // to become visible, so they reflect the editor state at that moment.
    HPopupMenu popup = new HPopupMenu();

    popup.addPopupMenuListener(new PopupMenuListener()
    {
      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
        Object object = e.getSource();

        // Only HPopupMenu sources are filled, because getLnFPopupMenu takes that type.
        if (object instanceof HPopupMenu)
        {
          getLnFPopupMenu((HPopupMenu) object);
        }
      }


      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
      }


      @Override
      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }
    });

    return popup;
  }


  protected void getLnFPopupMenu(HPopupMenu popup)
  {
    // Save
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.SAVE), RDICommands.SAVE_FILE.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.SAVE_AS), RDICommands.SAVE_FILE_AS.getResource()));
    // In Frank mode, and when there is no tab to act on, "save all" is left out.
    if (!HSystem.isFrankMode()) {
      if (m_baseTab != null) {
        popup.add(new HMenuItem(RDICommands.SAVE_ALL_FILES, m_baseTab));
      }
    }

    // Cross reference
    popup.addSeparator();

    // Cross-reference items need either a known source file or LSP. The hook is empty here, and
    // subclasses fill it.
    if (getSrcFile( m_file )!=null || HSystem.isLSPEnabled()) {
      insertCrossReferenceMenuItems(popup);
    }

    // Editing
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.UNDO), RDICommands.UNDO.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.REDO), RDICommands.REDO.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.CUT), RDICommands.CUT.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.COPY), RDICommands.COPY.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.PASTE), RDICommands.PASTE.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.DUPLICATE_SELECTION), RDIResource.HInputHandler_DUPLICATE_SELECTION));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.SELECT_ALL), RDIResource.HInputHandler_SELECT_ALL));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.COLUMN_SELECTION), RDIResource.HCodeView_TOGGLE_COLUMN_SELECTION_MODE));

    // Search options
    popup.addSeparator();
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.FIND), RDIResource.HInputHandler_FIND_TEXT_IN_CURRENT_FILE));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.REPLACE), RDIResource.HInputHandler_REPLACE_TEXT));

    insertFindAndReplaceMenuItems(popup);

    // Shifting
    popup.addSeparator();

    // Reformat is offered only with LSP enabled and outside Frank mode.
    if (HSystem.isLSPEnabled() && !HSystem.isFrankMode()) {
      popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.REFORMAT_CODE), RDIResource.HInputHandler_REFORMAT_CODE));
    }

    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.INDENT_SELECTION), RDIResource.HInputHandler_INDENT_SELECTION));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.UNINDENT_SELECTION), RDIResource.HInputHandler_UNINDENT_SELECTION));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.LINE_COMMENTS), RDIResource.HInputHandler_TOGGLE_LINE_COMMENTS));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.BLOCK_COMMENTS), RDIResource.HInputHandler_TOGGLE_BLOCK_COMMENTS));
    createBlankOperationsMenu(popup);


    // The diff menu is skipped for PlanAheadTab, for a missing tab, and in Frank mode.
    if (m_baseTab != null) {
    	if (!(m_baseTab instanceof PlanAheadTab))
    		if (!HSystem.isFrankMode()) createDiffMenu(popup);
    }

    if (!HSystem.isFrankMode())
      if (EditorAssist.canRun() && canFold()) {
      createCodeFoldingMenu(popup);
    }
  }

  /**
   * This method can be used to insert menu items into the popup pertaining to
   * cross-referencing of items.
   */
  protected void insertCrossReferenceMenuItems(JPopupMenu popup) {}

  /**
   * Empty here; subclasses override it to add extra find and replace items.
   */
  protected void insertFindAndReplaceMenuItems(JPopupMenu popup) {}

  protected void createBlankOperationsMenu(JPopupMenu popup)
  {
    HJideMenu blankOperationsMenu = new HJideMenu("Blank Operations", RDIResource.HCodeEditor_BLANK_OPERATIONS);
    popup.add(blankOperationsMenu);

    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TRIM_LEADING), RDICommands.TRIM_LEADING_WHITESPACE.getResource()));
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TRIM_TRAILING), RDICommands.TRIM_TRAILING_WHITESPACE.getResource()));
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TRIM_LEADING_AND_TRAILING), RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE.getResource()));
    blankOperationsMenu.addSeparator();
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TAB_TO_SPACE), RDICommands.TAB_TO_SPACE.getResource()));
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.SPACE_TO_TAB), RDICommands.SPACE_TO_TAB.getResource()));
    blankOperationsMenu.addSeparator();
    HCheckBoxMenuItem specialCharactersCheckBox =
        new HCheckBoxMenuItem( getPopupMenuAction(HInputHandler.SHOW_SPECIAL_CHARACTERS),
            RDIResource.HInputHandler_SHOW_SPECIAL_CHARACTERS_DENOTING_WHITESPACES);
    // The check state is read when the menu is built, so it matches the editor's current
    // whitespace display.
    specialCharactersCheckBox.setSelected(isSpecialCharactersVisible());
    blankOperationsMenu.add(specialCharactersCheckBox);
  }

  protected void createCodeFoldingMenu(JPopupMenu popup)
  {
    // This tip value is not read anywhere in this method.
    String tip = "commands to fold text";

    HJideMenu foldingMenu = new HJideMenu("Folding", RDIResource.HCodeEditor_COMMANDS_TO_FOLD_TEXT);
    popup.add(foldingMenu);

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.EXPAND_CURRENT_FOLDED_TEXT),
                                  PACommandNames.EXPAND_CURRENT_FOLDED_TEXT.getResource()
                                )
                   );

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.COLLAPSE_CURRENT_FOLDED_TEXT),
                                  PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT.getResource()
                                )
                   );
    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.EXPAND_ALL_FOLDED_TEXT),
                                  PACommandNames.EXPAND_ALL_FOLDED_TEXT.getResource()
                                 )
                   );

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.COLLAPSE_ALL_FOLDED_TEXT),
                                  PACommandNames.COLLAPSE_ALL_FOLDED_TEXT.getResource()
                                  )
                   );
    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.EXPAND_ALL_FOLDED_COMMENTS),
                                  PACommandNames.EXPAND_ALL_FOLDED_COMMENTS.getResource()
                                )
                   );

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.COLLAPSE_ALL_FOLDED_COMMENTS),
                                  PACommandNames.COLLAPSE_ALL_FOLDED_COMMENTS.getResource()
                                )
                   );
  }

  /**
   * Create a menu that shows the other open files that can be diff'ed
   * against.
   */

  protected void createDiffMenu(JPopupMenu popup) {
    // Without a tab or workspace there are no other views to list, so no menu is added.
    if (m_baseTab == null || m_baseTab.getWorkspace() == null) return;

    HJideMenu diffMenu = new HJideMenu( "Diff against"
                                      , RDIResource.HCodeEditor_DIFF_AGAINST
                                      );
    popup.add(diffMenu);

    Collection<File> openFiles = new ArrayList<>();
    // Each view's getFile() is used without a null check, so every code view must have a file
    // here.
    for ( ICodeView codeView : m_baseTab.getWorkspace().getAllCodeViews() ) {

      /* This editor's own file is listed only when it has modifications,
       * so that it can be compared against disk.
       */

      final File file = codeView.getFile();
      // The && binds tighter than ||, so a file is skipped when it is this editor's own unmodified
      // file, or when it is already in the list. The contains check drops duplicates when several
      // code views share one file.
      if ( file.equals( getFile() ) && !isModified() || openFiles.contains(file) ) continue;

      openFiles.add(file);
    }

    for ( File file : openFiles ) {

      // Only this editor's own modified file gets the " (disk)" suffix. For example, a modified
      // "top.v" shows as "top.v (disk)", while other open files show their plain name.
      final String fileName = file.equals(getFile()) && isModified() ? file.getName() + " (disk)"
                                                                     : file.getName()
                                                                     ;

      final SrcFileType srcFileType = SrcFileType.inferSrcFileTypeFromFilename(file);

      // The icon comes from the type inferred from the file name, so the inferred type must supply
      // an icon.
      HMenuItem fileMenuItem = new HMenuItem( new AbstractAction( fileName
                                                                , srcFileType.getHIcon().getSmallIcon()
                                                                )
                                              {
                                                @Override
                                                public void actionPerformed(ActionEvent e) {
                                                  // This re-checks the state when clicked, because the
                                                  // buffer may have been saved or changed since the
                                                  // menu was built.
                                                  if ( file.equals(getFile()) && isModified() ) {

                                                    /* Same file so pick up buffer and compare against disk.
                                                     */

                                                    final File diskFile = new File(getFile().getAbsolutePath() + " (disk)");
                                                    diskFile.deleteOnExit();

                                                    try {
                                                      // The file on disk is copied, not the buffer, so the
                                                      // dialog compares the editor's file against the
                                                      // saved state. If the copy fails, the trace is
                                                      // printed and the dialog still opens with diskFile.
                                                      copyFiles( getFile().toPath(), diskFile.toPath() );
                                                    } catch (IOException e1) {
                                                      e1.printStackTrace();
                                                    }

                                                    HEditorDiffDialog diffDialog =
                                                        new HEditorDiffDialog( m_baseTab
                                                                             , file, diskFile
                                                                             );
                                                    diffDialog.showDialog();

                                                  } else {

                                                    /* Diff this editor's file against the other open file.
                                                     */

                                                    HEditorDiffDialog diffDialog =
                                                        new HEditorDiffDialog( m_baseTab
                                                                             , getFile(), file
                                                                             );
                                                    diffDialog.showDialog();
                                                  }
                                                }

                                                private void copyFiles( Path source, Path target ) throws IOException {
                                                  Files.copy( source, target, StandardCopyOption.REPLACE_EXISTING);
                                                }
                                              }
                                            , (HResource)null
                                            );
      diffMenu.add(fileMenuItem);
    }

    /* Enable if it was created with stuff or if there are modifications that can be compared against disk.
     */
    diffMenu.setEnabled( diffMenu.getItemCount()!=0 || isModified() );
  }

  public BaseWorkspace getWorkspace() {
    // This throws NullPointerException when m_baseTab is null, unlike createDiffMenu, which checks
    // for it.
    return m_baseTab.getWorkspace();
  }

  public BaseTab getBaseTab() {
    return m_baseTab;
  }
}
