/*
 * A document pane tied to one workspace: its tab groups are NoFocusTdiGroup instances, and each
 * split-pane divider the superclass creates is passed to the workspace to customize before it is
 * returned.
 */
package ui.views.workspace;

import com.jidesoft.document.TdiGroup;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideSplitPaneDivider;

class BaseWorkspaceClosure4 extends CodeEditorDocumentPane {
  final BaseWorkspace workspace;
  
	BaseWorkspaceClosure4(final BaseWorkspace workspace) {
		this.workspace = workspace;
	}
	
  
  @Override
  protected TdiGroup createTdiGroup() {
    return new NoFocusTdiGroup(this);
  }
  

  @Override
  protected JideSplitPaneDivider createSplitPaneDivider() {
    JideSplitPaneDivider divider = super.createSplitPaneDivider();
    workspace.customizeSplitPaneDivider(divider);
    return divider;
  }
  
}
