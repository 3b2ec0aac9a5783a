/*
 * Runs a finder's name search as a non-cancellable long task, then caps the results, sorts them
 * and exposes them as a dual-list model. runTask fills m_objects and sets m_message only when the
 * cap cut the results. endTask then shows that warning and notifies the optional listener.
 * createResultsDualListModel wraps whatever results exist, and clearFindResults drops them so
 * later models are empty.
 */
package ui.views.task;

import com.jidesoft.list.AbstractDualListModel;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.SdcObject;
import ui.data.ahier.AHNetlist;
import ui.data.common.TaskStatus;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;

public class SdcGetObjectsTask extends MsgLongTask
{
  /**
   * Shared model with no elements, handed out whenever there are no results.
   */
  public static AbstractDualListModel EMPTY_DUALLIST_MODEL =
                   new AbstractDualListModel()
                       {
                         public int getSize()
                         {
                           return 0;
                           }

                         public Object getElementAt(int index)
                         {
                           return null;
                         }
                       };
  /**
   * Results beyond this count are dropped before sorting, so the kept items are the finder's first
   * ones, not the first in sorted order.
   */
  private static final int OBJECT_LIMIT = 100000;

  protected SdcObjectFinder m_finder;
  protected LongTask.TaskListener m_listener;
  protected Vector<Object> m_objects;
  protected String m_message;

  public SdcGetObjectsTask(SdcObjectFinder finder, LongTask.TaskListener listener)
  {
    m_finder = finder;
    m_listener = listener;
  }

  /**
   * Gives "Find Names" as the title and "Finding names..." as the initial message.
   */
  public String getFindWhat(boolean capitalizeFirstChar) { return capitalizeFirstChar ? "Names" : "names"; }

  public String getTaskInitialMessage()
  {
    return "Finding "+ getFindWhat(false) +"...";
  }

  public String getTaskTitle()
  {
    return "Find "+ getFindWhat(true);
  }

  public boolean canCancelTask()
  {
    return false;
  }

  @Override
  public boolean isIndeterminate()
  {
    return true;
  }

  @Override
  public boolean showProgressBarImmediately()
  {
    return true;
  }

  public void runTask() throws CommandFailedException
  {
    TaskStatus status = CommandsProcessor.getTaskStatus();
    // Sorting forces the status to indeterminate, so the caller's mode is saved here and restored
    // afterwards.
    boolean wasDeterminate = status.isDeterminate();

    m_objects = m_finder.findNames();
    // A null from the finder counts as no matches, so the size checks and sort below still work.
    if (m_objects == null)
      m_objects = new Vector<Object>(0);

    // For example, 150000 matches set the message "Displaying only 100000 items out of 150000
    // matching items", and setSize truncates the vector to 100000.
    if (m_objects.size() > OBJECT_LIMIT)
    {
      m_message = "Displaying only "+ OBJECT_LIMIT +" items out of "+
                                   m_objects.size() +" matching items";
      m_objects.setSize(OBJECT_LIMIT);
    }

    status.changeStatus("Sorting "+ m_objects.size() +" items");
    status.setDeterminate(false);
    // Every element must be an SdcObject. The order comes from natural comparison of hierarchical
    // names resolved against the finder's netlist, and the names are recomputed for each
    // comparison.
    Collections.sort(m_objects, new Comparator<Object>()
                                    {
                                      public int compare(Object o1, Object o2)
                                      {
                                        return Strings.getNaturalComparator().compare(((SdcObject)o1).getHierName(m_finder.getNetlist()), ((SdcObject)o2).getHierName(m_finder.getNetlist()));
                                        }
                                      });

    status.setDeterminate(wasDeterminate);
  }

  public void endTask(int state)
  {
    // The warning is parented to the finder when the finder is a Dialog, and to no window
    // otherwise.
    if (m_message != null)
    {
      Component parent = null;
      if (m_finder instanceof Dialog)
        parent = (Dialog)m_finder;
      String title = "Exceeds Limit";
      HOptionPane.showMessageDialog(parent, m_message, title, JOptionPane.WARNING_MESSAGE);
    }
    if (m_listener != null)
      m_listener.taskEnded(state);
  }

  public AbstractDualListModel createResultsDualListModel()
  {
    // Before runTask, or after clearFindResults, the shared empty model is returned.
    if (m_objects == null)
      return EMPTY_DUALLIST_MODEL;
    // The model reads m_objects on each call and turns elements into hierarchical names only when
    // they are displayed.
    return new AbstractDualListModel()
                       {
                         public int getSize()
                         {
                           return m_objects.size();
                           }

                         public Object getElementAt(int index)
                         {
                           return ((SdcObject) m_objects.elementAt(index)).getHierName(m_finder.getNetlist());
                         }
                       };
  }

  public void clearFindResults()
  {
    m_objects = null;
  }

  /**
   * Supplies the matching objects and the netlist that their hierarchical names are resolved
   * against.
   */
  public interface SdcObjectFinder
  {
    public AHNetlist getNetlist();
    public Vector<Object> findNames();
  }

}
