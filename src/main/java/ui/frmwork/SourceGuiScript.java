/*
 * Feeds Tcl script files to the command processor one batch at a time on the Swing event thread.
 * The constructor keeps the files that exist and queues sourceScripts. getNextLine walks the files
 * in order, and getNextCmd joins lines into complete Tcl commands. sourceScripts groups commands
 * into a batch and passes it to CommandsProcessor with a callback that queues the next round. Once
 * the scripts run out or a batch fails, an exit is sent, unless robot mode is on or an exit was
 * already sent.
 */
package ui.frmwork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.views.task.PlanAheadTab;

public class SourceGuiScript
{
  private ArrayList<File> m_filesA = new ArrayList<File>(); // Tcl scripts still to be sourced
  private PlanAheadTab m_paTab;
  /**
   * Reader on the file now being read; null between files, when getNextLine opens the head of
   * m_filesA.
   */
  private BufferedReader m_bufferedReader;
  /**
   * Set by the callback when a batch ends in a state other than DONE; after that no more script
   * lines are read.
   */
  private boolean m_isFailed;
  /**
   * Set once a sent batch begins or ends with "exit", so no automatic exit follows it.
   */
  private boolean m_hasExitCmd;

  public SourceGuiScript(PlanAheadTab paTab, ArrayList<String> filesA)
  {
    m_paTab = paTab;

    for (String fileName : filesA)
    {
      File f = new File(fileName);
      // Missing files are dropped here, so a list of only missing files schedules nothing.
      if (f.exists())
      {
        m_filesA.add(f);
      }
    }

    if (!m_filesA.isEmpty())
    {
      SwingUtilities.invokeLater(()->{
         if (!HSystem.isStopGui()) {
             sourceScripts();
         }
      });
    }

    if (HSystem.isRegressionNonRobotMode()) {
        // mark the commands processor busy repeatedly in regression mode
        for (int i=0;i<100;i++)
            CommandsProcessor.sharedInstance().updateBusy(true);
    }
  }
  
  private void sourceScripts()
  {
    String cmdLine = "";
    
    if (!m_isFailed)
    {
      StringBuilder sb = new StringBuilder();
      String cmd = getNextCmd();
      // A batch ends when all files are used up, or right after a set_param on a gui. parameter.
      // For "set_param gui.a 1" then "open_project p", the first batch is only the set_param line.
      while (cmd != null && !cmd.isEmpty())
      {
        if (sb.length() > 0) sb.append("\n");
        sb.append(cmd);
        // stop batching commands after a gui parameter is set
        if (cmd.contains("set_param") && cmd.contains("gui.")) break;
        cmd = getNextCmd();
      }
      cmdLine = sb.toString();
    } else {
      if (HSystem.isRobotRunningMode() || m_hasExitCmd)
      {
        return;
      } 
      cmdLine = "exit -1";    
    }

    cmdLine = cmdLine.trim();
    // An empty batch means every script is consumed, so the GUI is told to exit.
    if (cmdLine.isEmpty())
    {
        if (HSystem.isRobotRunningMode() || m_hasExitCmd)
        {
          return;
        } 
        cmdLine = "exit";
    }

    Runnable nextCmdRunnable = new Runnable()
    {
      public void run()
      {
        MainWindow mw = PAUtils.getActiveMainWindow();
        // A state other than DONE makes the next round send "exit -1" instead of further script
        // lines.
        if (CommandsProcessor.getTaskStatus().getState() != TaskStatus.DONE )
        {
            HSystem.setExitCompletionCode(-1);
            m_isFailed = true;
        }
        if (HSystem.isStopGui() || HSystem.isShutdown() || m_paTab.isDead()) return;
        
        PAUtils.processGUITclEvent(mw != null && mw.getActiveProjectTab() != null ? mw.getActiveProjectTab() : m_paTab, true);
        // continue with the next command batch
        SwingUtilities.invokeLater(()->{
           if (!HSystem.isStopGui() && !HSystem.isShutdown() && !m_paTab.isDead()) {
               sourceScripts();
           }
        });
      }
    };
    if (!m_paTab.isDead() && !HSystem.isShutdown()) {
        // For example, "puts done\nexit" ends with exit, which stops the later automatic exit.
        if (cmdLine.startsWith("exit") || cmdLine.endsWith("exit"))
            m_hasExitCmd=  true;
        CommandsProcessor.sharedInstance().executeCmdLine(m_paTab.getTopLevelFrame(), cmdLine, nextCmdRunnable);
    }
  }

  private String getNextLine()
  {
    String line = null;
    // Loops until a non-empty line is read or no file is left; null is returned only in that last
    // case.
    while (line == null && (m_bufferedReader != null || !m_filesA.isEmpty()))
    {
      if (m_bufferedReader == null)
      {
        try
        {
          File f = m_filesA.get(0);
          // The file is removed before opening, so a file that cannot be opened is skipped, not
          // retried.
          m_filesA.remove(0);
          m_bufferedReader = new BufferedReader(new FileReader(f));
        }
        catch (FileNotFoundException e)
        {
        }
      }
      if (m_bufferedReader != null)
      {
        try
        {
          line = m_bufferedReader.readLine();
        }
        catch (IOException e)
        {
        }
      }
      if (line == null && m_bufferedReader != null)
      {
        try
        {
          m_bufferedReader.close();
        }
        catch (IOException e)
        {
        }
        m_bufferedReader = null;
      }
      // Blank lines turn into null so the loop reads on; a line holding only spaces is returned.
      if (line != null && line.isEmpty())
      {
        line = null;
      }
    }

    return line;
  }

  private String getNextCmd()
  {
    String cmd = null;
    String line = getNextLine();
    while (line != null)
    {
      if (line.isEmpty())
      {
        line = getNextLine();
        continue;
      }
      else
      {
        if (cmd == null)
        {
          cmd = line;
        }
        else
        {
          cmd += "\n" + line;
        }
      }
      // "foreach x {a b} {", "puts $x" and "}" join into one three-line command; if the files end
      // first, the partial command is returned.
      if (tcltasksi.task_manager_isTclCommandComplete(cmd+"\n")) break;
      line = getNextLine();
    }

    return cmd;
  }

}
