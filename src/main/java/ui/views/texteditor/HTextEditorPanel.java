package ui.views.texteditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.View;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Panel with a toolbar and a code editor showing a file or cached text.
 */
public class HTextEditorPanel extends HPanel {

  /** The code editor. */
  private HCodeEditor m_editor;

  /** The text file. */
  private final File m_file;

  /** The initial content. */
  private final String m_cachedContent;

  /** The tab. */
  private BaseTab m_tab;

  /** The toolbar. */
  private HToolBar m_toolBar;

  /** The view type. */
  private View m_viewType;

  /**
   * Instantiates a new h text editor panel.
   *
   * @param tab the tab
   * @param type the type
   * @param file the file
   */
  public HTextEditorPanel(final BaseTab tab, final View type, final File file) {
    this(tab, type, file, null);
  }

  /**
   * Instantiates a new h text editor panel.
   *
   * @param tab the tab
   * @param type the type
   * @param tabText the tab text
   */
  public HTextEditorPanel(final BaseTab tab, final View type, final String tabText) {
    m_tab = tab;
    m_viewType = type;
    m_file = null;
    m_cachedContent = tabText;
    // The file stays null here, so the editor is filled only from the given text and no file name
    // is set.
    _init();
  }

  /**
   * Instantiates a new h text editor panel.
   *
   * @param tab the tab
   * @param type the type
   * @param ff the file
   * @param cacheContent the stored cache in the tab
   */
  public HTextEditorPanel(final BaseTab tab, final View type, final File ff, final String cacheContent) {
    m_tab = tab;
    m_viewType = type;
    m_file = ff;
    m_cachedContent = cacheContent;
    // Cached content, when not null, wins over the file contents; this lets a tab restore unsaved
    // text.
    _init();
  }

  /**
   * Gets the code editor.
   *
   * @return the code editor
   */
  public HCodeEditor getEditor() {
    return m_editor;
  }

  /**
   * Gets the toolbar.
   *
   * @return the toolbar
   */
  public HToolBar getToolBar() {
    return m_toolBar;
  }

  /**
   * The editor and toolbar must exist before they are added; the find and copy listeners read
   * m_editor when they fire.
   */
  private void _init() {
    _createEditor();
    createToolBar();
    _initToolBar();
    setLayout(new BorderLayout());
    add(m_toolBar, BorderLayout.NORTH);
    final JPanel editorPanel = new JPanel(new BorderLayout());
    editorPanel.add(m_editor);
    add(editorPanel);
  }

  /**
   * Creates the code editor and fills it with the cached content or the file's text.
   */
  private void _createEditor() {
    // Passing a null file to getCanonicalPath happens for the text-only constructor; the anonymous
    // subclass makes the view report this panel's file.
    final PACodeView codeView = new PACodeView(m_tab, HFileUtils.getCanonicalPath(m_file), false, false, false) {
      @Override
      protected File getTextFile() {
        return m_file;
      }
    };

    final String tip = "Code Editor";

    // The editor is created empty and filled below, so the chosen text source decides the content.
    codeView.createEditor("", true, (HResource) null);
    HCodeEditor editor = codeView.getEditor();
    // A read failure is swallowed and leaves the editor empty; with neither a file nor cached text
    // the read is attempted on null.
    try {
      if (m_cachedContent != null) {
        editor.setText(m_cachedContent);
      } else {
        editor.setText(HFileUtils.readFileToString(m_file));
      }
    } catch (IOException ignore) {
    }
    if (m_file != null) {
      editor.setFileName(m_file.getAbsolutePath());
    }
    // Status changes are turned off, so this editor does not report modification state.
    editor.setStatusChangingEnabled(false);
    editor.setLineNumberVisible(false);
    editor.clearSelection();
    m_editor = editor;
    m_editor.setBorder(new HEmptyBorder(0, 2, 0, 0));
  }

  /**
   * Creates the tool bar.
   *
   * @return the h tool bar
   */
  public HToolBar createToolBar() {
    m_toolBar = new HToolBar(m_viewType, m_tab);
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    return m_toolBar;
  }

  /**
   * Adds the find and copy buttons to the tool bar.
   */
  private void _initToolBar() {
    final ActionListener findListener = new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        final HCodeEditor editor = m_editor;
        if (editor == null) {
          return;
        }
        // The toolbar toggle flips the find bar; any other source such as a shortcut always opens
        // it.
        if (e.getSource() instanceof HToggleButton) {
          final boolean searching = editor.isFindOn();
          if (searching) {
            editor.closeFind();
          } else {
            editor.find();
          }
        } else {
          editor.find();
        }

        // The repaint is deferred so it runs after the find bar has changed the layout.
        SwingUtilities.invokeLater(() -> SwingUtils.repaintAll(HTextEditorPanel.this));
      }
    };

    final ActionListener copyListener = new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        if (m_editor != null) {
          m_editor.clipboardCopy();
        }

        SwingUtilities.invokeLater(() -> SwingUtils.repaintAll(HTextEditorPanel.this));
      }
    };
    String tip = "Find (Ctrl+F)";
    final HToggleButton findButton =
        m_toolBar.createBooleanButton("find", tip, RDIResource.HTextEditorPanel_FIND, false);
    findButton.setIcon(HIcon.FIND_IN_TEXT.getIcon());
    findButton.addActionListener(findListener);

    tip = "Copy";
    m_toolBar.createShortcutButton(
        "copy", tip, RDIResource.HTextEditorPanel_COPY, this, copyListener, "_utiliztion");

    m_toolBar.updateToolbar();
  }
}
