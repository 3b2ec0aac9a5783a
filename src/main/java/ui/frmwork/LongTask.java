/*
 * Describes a job run through runTask, giving title, first message, progress style and cancel
 * flag, and finished by endTask with an error code.
 */
package ui.frmwork;

import ui.frmwork.cmd.CommandFailedException;

public interface LongTask {
  interface EndTask {
    void endTask(int result);
  }

  interface TaskListener {
    void taskEnded(int result);
  }

  boolean canCancelTask();

  String getTaskTitle();

  String getTaskInitialMessage();

  void endTask(int errorCode);

  boolean isIndeterminate();

  boolean showProgressBarImmediately();

  void runTask() throws CommandFailedException;

}
