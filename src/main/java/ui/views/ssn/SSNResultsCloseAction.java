/*
 * Close action for the results view's docking frame: it runs the frame's standard close, then
 * calls viewClosed so the view handles each of its result tabs in turn.
 */
package ui.views.ssn;

import com.jidesoft.docking.DockableFrame;

import java.awt.event.ActionEvent;

class SSNResultsCloseAction extends DockableFrame.CloseAction
{

  final SSNResultsView view;

  SSNResultsCloseAction(final SSNResultsView view, final DockableFrame frame)
  {
    frame.super();
    this.view = view;
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    super.actionPerformed(e);
    view.viewClosed();
  }
}
