/*
 * Extends the base code view with project-aware editability, a save handler and a context menu for
 * read-only editors. The constructors all chain to the six-argument one, which subscribes the view
 * to file-set-change Tcl events so that handleTclEvent can re-run code inspection; cleanup drops
 * that subscription. createEditor uses isEditable to choose between an editable editor and an
 * anonymous read-only one that has undo and redo turned off and builds its own popup menu. Each
 * save runs through SaveHandler, which resets the views of the same file, updates status,
 * reattaches their listeners and then refreshes the project's sources.
 */
package ui.views.texteditor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.editor.CodeEditorDocumentPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.data.design.SrcFile;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceOtoP;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.BaseTab;
import ui.views.DockingHolder;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.View;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.PACodeEditor;
import ui.views.workspace.texteditor.PAInputHandler;

public class PACodeView extends HCodeView implements HTclEventListener
{
   public PACodeView(BaseTab tab, String fileName, boolean editable, boolean canRefresh)
   {
      // The view type defaults to PAViews.CODE, and checkModified defaults to true through the
      // private constructor.
      this(PAViews.CODE, tab, fileName, editable, canRefresh);
   }

   public PACodeView(BaseTab tab, String fileName, boolean editable, boolean canRefresh, boolean checkModified)
   {
      this(PAViews.CODE, tab, fileName, editable, canRefresh, checkModified);
   }

   public PACodeView( View viewType, BaseTab tab, String fileName, boolean editable)
   {
   // canRefresh defaults to false, and checkModified defaults to true through the next
   // constructor.
   this(viewType, tab, fileName, editable, false);
   }

   private PACodeView(View viewType, BaseTab tab, String fileName, boolean editable, boolean canRefresh)
   {
      this(viewType, tab, fileName, editable, canRefresh, true);
   }

   private PACodeView(View viewType, BaseTab tab, String fileName, boolean editable, boolean canRefresh, boolean checkModified)
   {
      super(viewType, tab, fileName, editable, canRefresh, checkModified);
      // The root pane is passed as null, and the listener stays registered until cleanup calls
      // removeAllListeners.
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.FILE_SET_CHANGE, null /* rootPane */, this);
   }

  /**
   * whether this view is editable
   */
  @Override
  public boolean isEditable()
  {
    // The base result is kept unless a file is set and the tab is a ProjectTab with a project and
    // a file manager.
    boolean originallyEditable = super.isEditable();
    if (getFile() != null)
    {
      if (m_baseTab instanceof ProjectTab)
      {
        ProjectTab projectTab = (ProjectTab) m_baseTab;
        if (projectTab.getProject() != null && projectTab.getProject().getFileMgr() != null)
        {
          // When the project's file manager tracks the file, its source-file entry decides;
          // otherwise the result is inferred from the file itself.
          SrcFile fSrcFile = projectTab.getProject().getFileMgr().findSrcFile(getFile() );
          if (fSrcFile == null)
          { // If the file is not found in the fileMgr use other read only indication mechanisms to determine if the file is read only.
            // For an untracked file this check can only take editability away, never grant it.
            originallyEditable = (originallyEditable && !PAUtils.inferReadOnlyFromFile(projectTab.getProject(), getFile()));
          }
          else
          {
            boolean isEditable    = fSrcFile.isEditable();
            boolean isWriteable   = getFile().canWrite();
            boolean isProjectEditable = !projectTab.getProject().isReadOnly();
            // For a tracked file the base result is replaced, and all three conditions must hold.
            // For example, a writable tracked file in a read-only project is not editable.
            originallyEditable = (isEditable && isWriteable  && isProjectEditable );
          }
        }
      }
    }
    // A refreshable view is never editable, whatever the checks above return.
    return (!canRefresh() && originallyEditable);
  }

  /**
   * Add listeners
   */
  @Override
  public void addListeners()
  {
     super.addListeners();
     // The null check stops a second save listener from being added when addListeners runs again,
     // as SaveHandler does for each view after a save.
     if (m_saveHandler == null)
     {
        m_saveHandler = new SaveHandler();
        m_editor.addSaveListener(m_saveHandler);
     }
  }

   @Override
   public void handleTclEvent(HTclEvent event)
   {
      // Only the after-phase of a file-set change triggers re-inspection; any other event is
      // ignored.
      if (event.isAfter() && event.getType() == RDITclEventType.FILE_SET_CHANGE)
      {
         inspectCode();
      }
   }

   public void inspectCode()
   {
      // Does nothing if the editor has not been created yet.
      if (m_editor != null)
         m_editor.inspectCode();
   }

   /**
    * Runnable registered with the editor as its save listener in addListeners.
    */
   private class SaveHandler implements Runnable
   {
      @Override
      public void run()
      {
         // The lock is on the handler instance, not on the view, so concurrent saves through this
         // handler run one at a time.
         synchronized (this)
         {
            // Ignore saves arriving after cleanup
            if ( (m_baseTab == null) || (m_baseTab.getWorkspace() == null) )
               return;

            checkLastModified(true);
            // Every code view the workspace holds under this file name is reset: its modified flag
            // is cleared, its pending update is reset and its timer is stopped.
            ArrayList<ICodeView> codeViews = m_baseTab.getWorkspace().getAllCodeViews(getFileName());
            for (ICodeView codeView : codeViews)
            {
               if (codeView instanceof HCodeView)
               {
                  HCodeView hcodeView = (HCodeView)codeView;
                  hcodeView.getEditor().resetIsModified();
                  hcodeView.resetNeedsUpdate();
                  hcodeView.stopTimer();
               }
            }


            // Ensure that the status is updated immediately
            updateStatus();

            // Lets start everything back
            for (ICodeView codeView : codeViews)
            {
               if (codeView instanceof HCodeView)
               {
                  HCodeView hcodeView = (HCodeView)codeView;
                  // Listeners are reattached only after updateStatus, so the reset views do not
                  // react to the status change.
                  hcodeView.addListeners();
               }
            }

            // Refresh the project sources
            Project p = ((PABaseTab)m_baseTab).getProject();
            // The project can be null, and in that case the source refresh is skipped.
            if (p != null && p.getFileMgr() != null)
            {
               p.getFileMgr().refreshSources();
               p.getFileMgr().invokeForModifiedFileAfterElabFail();
            }
         }
      }
   }

  /**
   * Update the status
   */
  @Override
  synchronized public void updateStatus()
  {
     // The repaint check below runs after the base status update has finished.
     super.updateStatus();

     // Update the docking holder if the modified status changed (as for a save or edit)
     if (isEditable() && m_isModified != m_editor.isModified())
        getDockingHolder().repaint();

     // The read-only label is shown only when the preference allows it, the file exists on disk
     // and the view is not editable.
     if (m_readOnlyTBLabel != null)
     {
        boolean exists = (getFile() != null && getFile().exists());
        m_readOnlyTBLabel.setVisible(isShowReadOnlyToolBarLabel() && exists && !isEditable());
     }

  }

  public DockingHolder getDockingHolder()
  {
     // This cast assumes the base tab is a PABaseTab; any other tab type throws
     // ClassCastException.
     return ((PABaseTab) m_baseTab).getPlanAheadTab().getDockingHolder();
  }

  /*
   * Clone the view
   */
  @Override
  public HCodeView cloneView()
  {
     PACodeView view;
     // The clone takes the current result of isEditable rather than the flag given at
     // construction, and checkModified defaults to true.
     view = new PACodeView(this.getViewType(), getBaseTab(), HFileUtils.getAbsolutePath(getFile()), isEditable(), canRefresh());

     return view;
  }

  /**
   * Creates an editable editor.
   */
  public PACodeEditor createEditableEditor(HResource hr)
  {
     return new PACodeEditor(m_baseTab, true, hr);
  }

  @Override
  public void createEditor(String title, boolean plainText, HResource hr)
  {
     // Copied into a final local so the anonymous editor's popup menu can read it.
     final boolean canRefresh = canRefresh();
     HCodeEditor editor;

     if (isEditable())
     {
        editor = createEditableEditor(hr);
     }
     else
     {
        // Read-only editor: undo and redo are always reported as unavailable, and its context menu
        // leaves out the editing actions.
        editor = new PACodeEditor(m_baseTab, true, hr)
        {
          @Override
          public void addNotify()
          {
            super.addNotify();
            // Visible lines are recalculated only once the editor is in the component tree, and
            // then the scroll bars are marked as initialized.
            recalculateVisibleLines();
            _scrollBarsInitialized = true;
          }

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

          @Override
          protected void getLnFPopupMenu(HPopupMenu popupMenu)
          {
             // Save As
             String tip = "Save As";
             popupMenu.add(new HMenuItem(getPopupMenuAction(PAInputHandler.SAVE_AS), PAResourceOtoP.PACodeView_SAVE_AS));// $NON-NLS-1$
             if (!canRefresh)
             {
                popupMenu.addSeparator();
                // Cross-reference items are added only for views that cannot refresh and whose
                // file resolves to a source file.
                if (getSrcFile(PACodeView.this.m_file) != null)
                   insertCrossReferenceMenuItems(popupMenu);
             }

             // Copy
             tip = "Copy";
             popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.COPY), PAResourceOtoP.PACodeView_COPY));// $NON-NLS-1$

             // Select All
             tip = "Select All";
             popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.SELECT_ALL), PAResourceOtoP.PACodeView_SELECT_ALL));// $NON-NLS-1$

             // Column selection is offered only when the editor is not in plain-text mode.
             if (!plainText)
             {
                // Column Selection
                tip = "Column Selection";
                popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.COLUMN_SELECTION), PAResourceOtoP.PACodeView_COLUMN_SELECTION));// $NON-NLS-1$
             }

             // In labtools standalone mode all find items are left out; in Frank mode only plain
             // Find stays.
             if (!HSystem.isLabtoolsStandaloneMode())
             {
                popupMenu.addSeparator();

                // Find
                tip = "Find";
                popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.FIND), PAResourceOtoP.PACodeView_FIND));// $NON-NLS-1$

                if (!HSystem.isFrankMode())
                {
                   // Find in Files
                   tip = "Find in Files";
                   popupMenu.add(new HMenuItem(getPopupMenuAction(PAInputHandler.FIND_IN_FILES), PAResourceOtoP.PACodeView_FIND_IN_FILES));// $NON-NLS-1$
                   // Replace in Files
                   tip = "Replace in Files";
                   popupMenu.add(new HMenuItem(getPopupMenuAction(PAInputHandler.REPLACE_IN_FILES), PAResourceOtoP.PACodeView_REPLACE_IN_FILES));// $NON-NLS-1$
                }
             }

             popupMenu.addSeparator();

             // The diff menu is left out in Frank mode and on PlanAheadTab.
             if (!HSystem.isFrankMode() && !(m_baseTab instanceof PlanAheadTab))
             { // no diff menu in PlanAhead
                createDiffMenu(popupMenu);
             }

             // Code folding needs Frank mode to be off, the editor assist to be able to run and
             // the view to be foldable.
             if (!HSystem.isFrankMode() && EditorAssist.canRun() && canFold())
                createCodeFoldingMenu(popupMenu);

            // Simulation menus are always added last, whichever branches ran above.
            insertSimulationMenus(popupMenu);
          }
        };
     }

     editor.setName(title);
     // When a text file is present, the file is loaded through setTextFile; otherwise it goes
     // through setFile and also gets a gutter margin.
     if (getTextFile() != null)
     {
        editor.setTextFile(getFile());
     }
     else
     {
        editor.setFile(getFile());
        editor.createGutterMargin();
     }

     setEditor(editor);
  }

  protected boolean hasLangTemplate()
  {
     // The result is false only in Frank mode for an existing regular file of the OpenCL, C or
     // header type; in every other case it is true.
     if (HSystem.isFrankMode() && m_file.isFile())
     {
        // no language templates for OpenCL, C and header files
        if (HFileView.isOpenCLFile(m_file))
           return false;
        else if (HFileView.isCFile(m_file))
           return false;
        else if (HFileView.isHFile(m_file))
           return false;
     }

     return true;
  }

   @Override
   protected void insertToolbarButtons()
   {
      // This condition reduces to "not Frank mode, or hasLangTemplate()", because hasLangTemplate
      // already returns true outside Frank mode.
      if (!HSystem.isFrankMode() || (HSystem.isFrankMode() && hasLangTemplate()))
      {
         // Language Templates
         m_toolBar.addSeparator();
         m_toolBar.add(new HToolBarButton(PAInputHandler.LANGUAGE_TEMPLATES, PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES));// $NON-NLS-1$
      }

      // Right-justified buttons
      m_toolBar.getFirstCommandBar().addExpansion();

      // Read-only label
      insertReadOnlyToolbarButton(m_toolBar);

   // Show File Path check box
   boolean show = UserPreferences.showPathInEditor();

   // The box starts from the saved preference, and each click calls togglePathPanel.
   HCheckBox checkBox = new HCheckBox("Show File Path", show, PAResourceOtoP.PACodeView_SHOW_FILE_PATH);
   checkBox.addActionListener( new ActionListener()
   {
      @Override
      public void actionPerformed(ActionEvent e)
      {
         togglePathPanel();
      }
   }
   );

   ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
   checkBoxList.add(checkBox);
   }

  /**
   * Update the editor status/info properties.
   *
   */
  @Override
  protected void updateEditorStatus()
  {
     super.updateEditorStatus();

       // Returns early when there is no tab or workspace, because the icon lives on the
       // workspace's document pane.
       if (getBaseTab() == null)
       {
         return;
       }
       // This cast assumes the workspace is a ProjectWorkspace.
       ProjectWorkspace projectWorkspace = (ProjectWorkspace) getBaseTab().getWorkspace();
       if (projectWorkspace == null)
       {
         return;
       }

       CodeEditorDocumentPane documentPane = projectWorkspace.getDocumentPane();
       if (documentPane != null)
       {
         for (int i = 0; i < documentPane.getDocumentCount(); i++)
         {
           DocumentComponent docComp = documentPane.getDocumentAt(i);
           JComponent comp = docComp.getComponent();
           // The documents are scanned for the one whose component is this view itself.
           if (comp == this)
           {
             // here we have a direct reference to <this> PACodeView
             // so update its icon
             HIcon oldHIcon = this.getHIcon();
             HIcon hicon = projectWorkspace.createUpdatedDocumentIcon(this);
             // The icons are compared by reference, so only a different icon object triggers the
             // GUI update and the icon change.
             if (hicon != oldHIcon)
             {
                PlanAhead pa = PlanAhead.sharedInstance();
                pa.updateGUI();
               this.setHIcon(hicon);
               // A null icon is still stored on the view, but the document tab keeps its old icon.
               if (hicon != null)
               {
                 Icon icon = hicon.getSmallIcon();
                 docComp.setIcon(icon);
               }
             }
             // The scan stops at the first matching document.
             return;
           }
         }
      }
  }

  @Override
  public synchronized void cleanup()
  {
     // The Tcl event subscription is removed before the base cleanup runs.
     HTclEventBroker.sharedInstance().removeAllListeners(this);
     super.cleanup();
  }

  /**
   * Created in addListeners the first time it runs; while it is null, no save listener is
   * attached.
   */
  private SaveHandler m_saveHandler;
}
