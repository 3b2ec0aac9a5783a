/*
 * Describes a code view independently of its UI: file path and reload, saving with or without a
 * parent window, modified state, cloning, access to its ICodeEditor, and breakpoint and
 * active-frame line markers.
 */
package ui.views.texteditor;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ui.icon.HIcon;

public interface ICodeView {
  void setPathField(String path);

  String getPathFieldText();

  void reLoad();

  File getFile();

  String getFileName();

  void gotoLine(int line);

  void setPALog(String log);

  void setHIcon(HIcon icon);

  String createWorkspaceTitle();

  boolean isEditorContentModified();

  void save() throws IOException;

  void save(Window mainwindow);

  boolean isFloatingSupported();

  boolean isVisible();

  /**
   * ICodeViewAwareDocumentComponent can clone only when the returned view is also a JComponent.
   */
  ICodeView cloneView();

  ICodeEditor getCodeEditor();

  void repaint();

  void setBreakpointTriggeredLine(int line);

  void setBreakpointLines(ArrayList<Integer> lines);

  void setBreakableLines(ArrayList<Integer> lines);

  void removeAllBreakpoints();

  void setActiveFrameLine(int line);

  void setActiveFrameIcon(HIcon filesideBreakpointActiveArrow);

  void clearBreakpointTriggeredLine();

  boolean isModified();
}
