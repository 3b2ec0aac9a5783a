/*
 * Shows the template manager's language templates in a sortable tree beside a read-only,
 * syntax-highlighted preview, in a dialog with a Close option. The tree is built once from the
 * manager's iterator, recursing through folders and leaving out any folder named "User Templates".
 * Selecting a template loads its text into the preview and reports it to the owning tab; selecting
 * a folder or nothing clears the preview. Dragging a template copies its text as a string.
 * Location, size, expanded state and selected rows go into static fields on close, and the next
 * instance reapplies them in showDialog.
 */
package ui.dlg.templates;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.TreeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.UIResource;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.PABaseTab;
import ui.data.rtl.AbstractTemplate;
import ui.data.rtl.Template;
import ui.data.rtl.TemplateFolder;
import ui.data.rtl.TemplateIter;
import ui.data.rtl.TemplateMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.HVHDLTokenMarker;
import ui.views.workspace.texteditor.HVerilogTokenMarker;
import ui.views.workspace.texteditor.PACodeEditor;
import ui.views.workspace.texteditor.SystemVerilogTokenMarker;
import ui.views.workspace.texteditor.TclTokenMarker;
import ui.views.workspace.texteditor.TsmTokenMarker;
import ui.views.workspace.texteditor.XDCTokenMarker;

/**
 * Listens to user preference events so the preview editor follows changes to code editor settings
 * while the dialog is open.
 */
public class LanguageTemplatesDialog extends BaseMsgDialog implements HEventListener {
   /**
    * Shared by the search, collapse-all and expand-all buttons, keeping their shortcuts separate
    * for this view.
    */
   private static final String SHORTCUT_SUFFIX = "_template_view";
   private HCodeEditor m_previewEditor;
   private DefaultMutableTreeNode m_topNode;
   private HTree m_tree;
   private DefaultTreeModel m_treeModel;
   private SortableTreeModel m_sortableTreeModel;
   private JScrollPane m_scrollPane;
   private TemplateMgr m_mgr;
   private TemplateTreePanel m_treePanel;
   private HPanel m_templatesSearchPanel;
   private HPanel m_previewPanel;
   private HToolBar m_toolBar;
   /**
    * Template shown in the preview, or null while the preview is hidden; getText and the owning
    * tab read it.
    */
   private Template m_template;
   private PlanAheadTab m_planAheadTab;
   private HDefaultOverlayable m_overlay;
   /**
    * These four static fields are written only by saveDialogState and carry layout and tree state
    * from one dialog instance to the next.
    */
   private static Point ms_location;
   private static Dimension ms_size;
   private static List<String[]> m_savedState;
   private static int[] m_selectedRows;

   /**
    * If the template manager cannot be obtained the exception is swallowed and m_mgr stays null,
    * which makes createTreeModel build an empty tree.
    */
   public LanguageTemplatesDialog(PlanAheadTab projTab, Component parent, String title) {
      super(parent, title, false, BaseDialog.OptionType.CLOSE_OPTION);
      m_planAheadTab = projTab;
      UserPreferences.sharedInstance().addEventListener(this);

      try {
         m_mgr = TemplateMgr.sharedInstance();
      } catch (Exception e) {
         // ignore
      }

      init();
   }

   /**
    * Expansion is restored before selection because the saved selection is a list of row indexes,
    * which match the earlier nodes only once the same folders are expanded again.
    */
   private void restoreTreeSelection() {
      if (m_savedState != null) {
         m_tree.saveExpandedState(m_savedState);
         m_tree.restoreExpandedState(false);
      }
      m_tree.setSelectionRows(m_selectedRows);
   }

   protected String getInfoText() {
      return "Select a language template ";
   }

   public Dimension getPreferredSize() {
      return SwingUtils.scaleSize(800, 600);
   }

   private PABaseTab getBaseTab() {
      return m_planAheadTab;
   }

   /**
    * Order matters: the tree panel must exist before the toolbar, whose buttons take m_treePanel,
    * m_tree and m_scrollPane, and whose sort button sorts m_sortableTreeModel as soon as it is
    * created.
    */
   public Component createActionContent() {
      createTreePanel();
      createToolbar();
      createPreviewPanel();
      m_templatesSearchPanel = SwingUtils.createTitledPanel("Templates", false);
      m_templatesSearchPanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_treePanel), BorderLayout.CENTER);

      JideSplitPane split = new HSplitPane(HSplitPane.HORIZONTAL_SPLIT);
      split.add(m_templatesSearchPanel);
      split.add(m_previewPanel);
      split.setShowGripper(true);
      split.setProportionalLayout(true);
      // Gives 40 percent of the width to the templates pane and the rest to the preview.
      split.setProportions(new double[]{0.4});


      // A single cell with fill BOTH and weights of 1.0 makes the split pane take all the space of
      // the content panel.
      JPanel contentPanel = getJPanel();
      contentPanel.setLayout(new GridBagLayout());

      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.weightx = 1.0d;
      c.weighty = 1.0d;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.gridheight = GridBagConstraints.REMAINDER;
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = GridBagConstraints.CENTER;

      contentPanel.add(split, c);
      return contentPanel;
   }

   private void createTreePanel() {
      createTree();

      m_treePanel = new TemplateTreePanel(m_tree);
      // Runs after createTree because it installs the listener on m_tree's selection model.
      setupSelection();
      m_treePanel.add(m_scrollPane, BorderLayout.CENTER);
      m_treePanel.setPreferredSize(SwingUtils.scaleSize(300, 400));
   }

   private HToolBar createToolbar() {
      m_toolBar = new HToolBar("Templates", null, getBaseTab(), 1);

      AbstractSearchablePanel.createSearchButton(m_treePanel, m_toolBar, getRootPane(), SHORTCUT_SUFFIX);
      m_toolBar.createCollapseAllButton(m_tree, m_scrollPane, getRootPane(), SHORTCUT_SUFFIX);
      m_toolBar.createExpandAllButton(m_tree, getRootPane(), SHORTCUT_SUFFIX);

      String tip = "Sort alphabetically";
      // The sort button's starting state comes from the LANGUAGE_TEMPLATES_SORT_ASCENDING
      // preference, false when it was never stored.
      createBooleanPrefsButton(HIcon.SORT_ASCENDING, PAResourceItoN.LanguageTemplatesDialog_SORT_ALPHABETICALLY, "LANGUAGE_TEMPLATES_SORT_ASCENDING");

      return m_toolBar;
   }

   /**
    * Each click sorts, saves the toggle state as a preference and stores preferences; the doSort
    * call below applies the stored state once at creation so the tree matches the button from the
    * start.
    */
   private HToggleButton createBooleanPrefsButton(HIcon icon, HResource resource, final String prefName) {
      final HToggleButton tb = m_toolBar.createBooleanButton(null, icon, null, resource, UserPreferences.sharedInstance().getPreference(prefName, false));
      tb.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            SwingUtilities.invokeLater(() -> repaint());
            doSort(tb);
            UserPreferences.sharedInstance().setPreference(prefName, tb.isSelected());
            UserPreferences.sharedInstance().store(true);
         }
      });
      doSort(tb);
      return tb;
   }

   private void doSort(HToggleButton tb) {
      // 1 sorts ascending, 0 restores the unsorted order
      if (tb.isSelected()) {
         sortTree(1);
      } else {
         sortTree(0);
      }
   }

   /**
    * Sorting reorders the model's children, so expanded folders and the selection are saved as
    * tree paths before sorting and loaded again afterwards; saving them as rows would point at the
    * wrong nodes after the reorder.
    */
   private void sortTree(int sortOrder) {
      Enumeration<TreePath> enumeration = TreeUtils.saveExpansionStateByTreePath(m_tree);
      TreePath[] selected = TreeUtils.saveSelection(m_tree);
      m_sortableTreeModel.sort(sortOrder);
      TreeUtils.loadExpansionStateByTreePath(m_tree, enumeration);
      TreeUtils.loadSelection(m_tree, selected);
   }

   /**
    * The editor sits under an overlay that shows a hint while no template is previewed;
    * showPreview and hidePreview toggle the overlay.
    */
   private void createPreviewPanel() {
      m_previewPanel = SwingUtils.createTitledPanel("Preview", false);

      m_previewEditor = createPreviewEditor();
      m_previewEditor.setEditable(false);
      m_previewEditor.setLineNumberVisible(false);

      m_overlay = new HDefaultOverlayable(m_previewEditor);
      m_overlay.setOverlayText("Select a template to preview");

      JPanel editorPanel = new JPanel(new BorderLayout());
      editorPanel.add(m_overlay);

      m_previewEditor.setCodeFoldingEnabled(false);
      m_previewEditor.setBorder(SwingUtils.createEmptyBorder());
      editorPanel.setBorder(HBorderUtils.createScrollPaneBorder());
      m_previewPanel.add(editorPanel, BorderLayout.CENTER);
   }

   /**
    * Replaces the editor's context menu with only Copy and Select All, which suits a read-only
    * preview.
    */
   private PACodeEditor createPreviewEditor() {
      return new PACodeEditor() {
         public JPopupMenu getComponentPopupMenu() {
            JPopupMenu popupMenu = new HPopupMenu();
            String tip = "Copy";
            popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.COPY), PAResourceItoN.LanguageTemplatesDialog_COPY));
            tip = "Select All";
            popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.SELECT_ALL), PAResourceItoN.LanguageTemplatesDialog_SELECT_ALL));
            return popupMenu;
         }
      };
   }

   private void createTree() {
      m_topNode = new DefaultMutableTreeNode("Templates", true);

      createTreeModel();

      String tip = "Templates Tree";
      m_tree = new HTree(m_sortableTreeModel, PAResourceItoN.LanguageTemplatesDialog_TEMPLATES_TREE);
      // The root node is hidden, so top-level templates and folders appear as the first level,
      // with handles so they can be expanded.
      m_tree.setRootVisible(false);

      m_tree.setShowsRootHandles(true);
      m_tree.setCellRenderer(new TemplateTreeRenderer());
      m_tree.setDragEnabled(true);
      // Drag starts from the tree and is handled by TemplateTreeTransferHandler, which exports the
      // template text.
      m_tree.setTransferHandler(new TemplateTreeTransferHandler());

      m_scrollPane = new HScrollPane(m_tree);
   }

   /**
    * Builds the tree model from the templates of the template manager.
    */
   private void createTreeModel() {
      // Passing true makes the model ask each node whether it allows children, so folder nodes
      // show as folders even when empty and templates show as leaves.
      m_treeModel = new DefaultTreeModel(m_topNode, true);
      // The tree is given the sortable wrapper, not m_treeModel, so sortTree can reorder the view
      // without rebuilding nodes.
      m_sortableTreeModel = new SortableTreeModel(m_treeModel);

      if (m_mgr == null) {
         return;
      }

      TemplateIter it = m_mgr.createIter();
      while (it.hasNext()) {
         AbstractTemplate template = it.next();
         addTemplateNode(m_topNode, template);
      }
   }

   /**
    * Returns folders as well as templates; null when nothing is selected or the node's user object
    * is not an AbstractTemplate.
    */
   private AbstractTemplate getSelectedTemplate() {
      TreeSelectionModel sm = m_tree.getSelectionModel();
      TreePath path = sm.getSelectionPath();
      if (path == null) {
         return null;
      }
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
      if (node.getUserObject() instanceof AbstractTemplate) {
         return (AbstractTemplate) node.getUserObject();
      }

      return null;
   }

   private void setupSelection() {
      // Add Selection listener
      m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      m_tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
         public void valueChanged(TreeSelectionEvent e) {
            AbstractTemplate tBase = getSelectedTemplate();
            // Folders and an empty selection clear the preview, which also sets m_template to
            // null, so the tab is told no template is selected.
            if (tBase == null || tBase.getType() == AbstractTemplate.Type.FOLDER) {
               hidePreview();
            } else {
               showPreview((Template) tBase);
            }
            m_planAheadTab.setSelectedTemplate(m_template);
            HSystem.updateGui();
         }
      });
   }

   /**
    * Clears the previous text first, since the new text is inserted at offset 0 of the existing
    * document. The token marker follows the template's language; a language without a case keeps
    * whatever marker was set before.
    */
   private void showPreview(Template template) {
      hidePreview();
      m_overlay.setOverlayVisible(false);
      m_template = template;
      m_previewEditor.setLineNumberVisible(true);

      try {
         m_previewEditor.getDocument().insertString(0, template.getText(), null);
         // Puts the caret at the top so the preview opens at the start of the template instead of
         // its end.
         m_previewEditor.moveToDocumentStart(false);
      } catch (BadLocationException e) {
         // ignore.
      }

      switch (template.getLanguage()) {
         case VERILOG:
            m_previewEditor.setTokenMarker(new HVerilogTokenMarker());
            break;

         case SYSTEM_VERILOG:
            m_previewEditor.setTokenMarker(new SystemVerilogTokenMarker());
            break;

         case VHDL:
            m_previewEditor.setTokenMarker(new HVHDLTokenMarker());
            break;

         case XDC:
            m_previewEditor.setTokenMarker(new XDCTokenMarker());
            break;

         case TCL:
            m_previewEditor.setTokenMarker(new TclTokenMarker());
            break;

         case DEBUG:
            m_previewEditor.setTokenMarker(new TsmTokenMarker());
            break;
         default:
            break;
      }
   }

   /**
    * Removes the whole document, from offset 0 to its current length, then shows the overlay hint
    * again.
    */
   private void hidePreview() {
      try {
         m_previewEditor.setLineNumberVisible(false);
         m_previewEditor.getDocument().remove(0, m_previewEditor.getDocument().getLength());
      } catch (BadLocationException e) {
         e.printStackTrace();
      }
      m_overlay.setOverlayVisible(true);
      m_template = null;
   }

   /**
    * Recurses depth-first, adding nodes in iterator order. A folder named "User Templates" is
    * dropped together with all its contents at any depth; other folders get nodes that allow
    * children, templates get leaf nodes.
    */
   private void addTemplateNode(DefaultMutableTreeNode parentNode, AbstractTemplate tBase) {
      AbstractTemplate.Type type = tBase.getType();
      boolean isFolder = (type == AbstractTemplate.Type.FOLDER);
      if (isFolder) {
         TemplateFolder folder = (TemplateFolder) tBase;
         String name = folder.getName();
         String lt = "User Templates";
         if (name.equals(lt)) {
            return;
         }
      }

      DefaultMutableTreeNode node = new DefaultMutableTreeNode(tBase, isFolder);
      parentNode.add(node);

      if (isFolder) {
         TemplateFolder folder = (TemplateFolder) tBase;
         TemplateIter it = folder.createIter();
         while (it.hasNext()) {
            AbstractTemplate abstractTemplate = it.next();
            if (abstractTemplate.getType() == AbstractTemplate.Type.FOLDER) {
               TemplateFolder templateFolder = (TemplateFolder) abstractTemplate;
               addTemplateNode(node, abstractTemplate);
            } else {
               Template template = (Template) abstractTemplate;
               addTemplateNode(node, abstractTemplate);
            }
         }
      }
   }

   /**
    * The toolbar only exists after createActionContent has run, so calls before that do nothing.
    */
   public void updateToolbar() {
      if (m_toolBar != null) {
         m_toolBar.updateToolbar();
      }
   }

   /**
    * Returns an empty string when no template is previewed.
    */
   public String getText() {
      String text = "";
      if (m_template != null) {
         text = m_template.getText();
      }

      return text;
   }

   /**
    * Only template nodes get the report icon; folders keep the icon chosen by the base renderer.
    */
   private static class TemplateTreeRenderer extends HTreeUtils.CellRenderer {
      public TemplateTreeRenderer() {
      }

      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean
         leaf, int row, boolean hasFocus) {
         super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
         Object obj = node.getUserObject();

         if (obj instanceof Template) {
            setIcon(HIcon.REPORT_OBJECT.getSmallIcon());
         }
         return this;
      }
   }

   /**
    * Gives the search button a searchable panel whose filter runs on the templates tree.
    */
   private static class TemplateTreePanel extends AbstractSearchablePanel {
      private HTree m_tree;

      public TemplateTreePanel(HTree tree) {
         super(PAResourceItoN.LanguageTemplatesDialog_TEMPLATES_TREE);
         m_tree = tree;
      }

      public Filterable getFilterable() {
         return m_tree;
      }
   }

   /**
    * Exports the selected template's text as a plain string for drag and copy operations.
    */
   static class TemplateTreeTransferHandler extends TransferHandler implements UIResource, Comparator<TreePath> {
      private JTree tree;

      protected Transferable createTransferable(JComponent c) {
         if (c instanceof JTree) {
            tree = (JTree) c;
            TreePath[] paths = tree.getSelectionPaths();
            // Drag is refused when nothing is selected; with the single-selection mode set by the
            // dialog there is at most one path here.
            if (paths != null && paths.length != 0) {
               // Don't allow drag to be initiated unless at least one of the
               // selected objects is a Template.
               boolean isTemplate = false;
               for (TreePath treePath : paths) {
                  if (isTemplate(treePath)) {
                     isTemplate = true;
                     break;
                  }
               }
               if (!isTemplate) {
                  return null;
               }

               // The exported text comes from the lead selection path, not from the path found in
               // the loop.
               String templateText = getSelectedTemplate(tree);
               tree = null;
               return new StringSelection(templateText);
            } else {
               return null;
            }
         }
         // Otherwise, we don't currently handle the drag, so drag isn't supported.
         return null;
      }

      private boolean isTemplate(TreePath treePath) {
         if (treePath == null) {
            return false;
         }
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
         return node.getUserObject() instanceof Template;
      }

      /**
       * Returns the selected template's text, or an empty string when the selection is empty or is
       * a folder.
       */
      private String getSelectedTemplate(JTree tree) {
         TreeSelectionModel sm = tree.getSelectionModel();
         TreePath path = sm.getSelectionPath();
         if (!isTemplate(path)) {
            return "";
         }
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
         if (node.getUserObject() instanceof Template) {
            return ((Template) node.getUserObject()).getText();
         }

         return "";
      }

      public int compare(TreePath o1, TreePath o2) {
         int row1 = tree.getRowForPath(o1);
         int row2 = tree.getRowForPath(o2);
         return row1 - row2;
      }

      /**
       * Only COPY is offered, so a drag never removes or moves nodes in the tree.
       */
      public int getSourceActions(JComponent c) {
         return TransferHandler.COPY;
      }
   }

   /**
    * Tree state is restored before the dialog appears, and the saved bounds are applied after
    * super.showDialog so they replace the placement it chose. ms_size is always saved together
    * with ms_location, so it is set whenever ms_location is.
    */
   public void showDialog() {
      restoreTreeSelection();
      super.showDialog();
      if (ms_location != null) {
         setBounds(new Rectangle(ms_location, ms_size));
      }
   }

   /**
    * Both closing the window and the Close option save state, so either way of leaving keeps
    * layout and tree state for the next instance.
    */
   public void onWindowClosing() {
      saveDialogState();
      super.onWindowClosing();
   }

   /**
    * Any event from the preferences reapplies the code editor settings to the preview editor.
    */
   public void handleEvent(HEvent event) {
      if (event.getSource() instanceof UserPreferences) {
         HCodeEditorDefaultSettings.updateCodeEditorSettings(m_previewEditor, UserPreferences.sharedInstance());
      }
   }

   protected void onClose() {
      saveDialogState();
      super.onClose();
   }

   /**
    * Stores location, size, expanded folders and selected row indexes in the static fields read by
    * showDialog and restoreTreeSelection.
    */
   private void saveDialogState() {
      ms_location = getLocation();
      ms_size = getSize();
      m_savedState = m_tree.getExpandedState();
      m_selectedRows = m_tree.getSelectionRows();
   }
}
