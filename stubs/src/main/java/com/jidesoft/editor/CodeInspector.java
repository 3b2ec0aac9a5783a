// Stand-in for the outside component library: checks the text of a code editor and marks what it finds.
package com.jidesoft.editor;

import com.jidesoft.marker.MarkerModel;

import javax.swing.event.DocumentEvent;

/** Checks the text of a code editor after a change and puts what it finds into the marker model. */
public interface CodeInspector {
  void inspect(CodeEditor editor, DocumentEvent event, MarkerModel model);
}
