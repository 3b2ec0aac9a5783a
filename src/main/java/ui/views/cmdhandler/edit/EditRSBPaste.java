/*
 * Pastes block design objects from the shared clipboard into the active block design canvas.
 * canRun and hasCopyable apply the same filter that run uses to gather objects. run then splits
 * comment blocks off, screens repository blocks with rsbi.canCopyBlk, and asks for confirmation or
 * reports an error for blocks that are refused. copyTask runs the copy under a progress dialog
 * while a Tcl event listener collects the new copies. When the task ends, the listener is removed,
 * new blocks are moved to the paste point, the clipboard is reset and the copies are selected.
 */
package ui.views.cmdhandler.edit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.utils.ClipboardSelection;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

public class EditRSBPaste extends ProjectCommandHandler
{
  /**
   * The tab passed to super, kept with its SystemTab type for checkReadOnly and getProject.
   */
  private SystemTab m_systemTab;
  /**
   * Paste point chosen in run and read in endTask; it is cleared after each paste, so it never
   * carries over.
   */
  private Point m_location;

  public EditRSBPaste(SystemTab tab)
  {
    super(tab);
    m_systemTab = tab;
  }

  @Override
  public boolean canRun()
  {
    HInternalFrame frame = getActiveView();
    ClipboardSelection clip = ClipboardSelection.sharedInstance();
    boolean isCanvas = ((frame != null) && (frame instanceof SystemBuilderView));
    // Pasting across projects is refused: the clipboard's design must belong to this tab's
    // project.
    return ((isCanvas) && hasCopyable() && m_systemTab.getProject().equals(clip.getDesign().getProject()));
  }

  @Override
  public boolean canShow()
  {
    return(m_baseTab.getDesign().isRSB());
  }

  /**
   * A port or interface counts only when its parent is a hierarchical block; any other copyable
   * type counts at once. Returns true on the first match and false when nothing qualifies.
   */
  private boolean hasCopyable()
  {
    for (Selectable sel : ClipboardSelection.sharedInstance().findObjects(RSBSystem.getCopyableTypes()))
    {
      if (sel instanceof RSBBlockPort)
      {
        RSBBlockPort port = (RSBBlockPort)sel;
        if (port.getParent() instanceof RSBHierarchicalBlock)
          return true;
      }
      else
        if (sel instanceof RSBBlockInterface)
        {
          RSBBlockInterface port = (RSBBlockInterface)sel;
          if (port.getParent() instanceof RSBHierarchicalBlock)
            return true;
        }
        else
          return true;
    }
    return false;
  }

  @Override
  public void run()
  {
    // A false result from checkReadOnly stops the paste before anything is gathered.
    if (!m_systemTab.checkReadOnly())
      return;
    HInternalFrame frame = getActiveView();
    ArrayList<Selectable> col = new ArrayList<Selectable>();
    // Rebuilds the full list with the same rule that hasCopyable applies.
    for (Selectable sel : ClipboardSelection.sharedInstance().findObjects(RSBSystem.getCopyableTypes()))
    {
      if (sel instanceof RSBBlockPort)
      {
        RSBBlockPort port = (RSBBlockPort)sel;
        if (port.getParent() instanceof RSBHierarchicalBlock)
          col.add(sel);
      }
      else
        if (sel instanceof RSBBlockInterface)
        {
          RSBBlockInterface port = (RSBBlockInterface)sel;
          if (port.getParent() instanceof RSBHierarchicalBlock)
            col.add(sel);
        }
        else
          col.add(sel);
    }
    if ((col.size() > 0) && (frame != null) && (frame instanceof SystemBuilderView))
    {
      SystemBuilderView view = (SystemBuilderView)frame;
      // Comment blocks are pulled out because they are copied through the view's comment block,
      // not through copyObjects.
      ArrayList<RSBCommentBlock> arr = new ArrayList<RSBCommentBlock>();
      for (Selectable sel : col)
        if (sel instanceof RSBCommentBlock)
          arr.add((RSBCommentBlock)sel);
      // Popup menu location first; otherwise the view centre if the view is wider and taller than
      // 50, so a 400x300 view gives (200,150). A smaller view leaves null, and endTask then moves
      // nothing.
      m_location = view.getPopupMenuLocation();
      if ((m_location == null) && (view.getWidth() > 50) && (view.getHeight() > 50))
        m_location = new Point(view.getWidth()/2, view.getHeight()/2);
      if (arr.size() > 0)
        col.removeAll(arr);
      if (col.size() > 0)
      {
        RSBDesign design = view.getTopDesign();
        RSBSystem sys = view.getSystem();
        //Check which repository blocks can be copied
        ArrayList<RSBReposBlock> blocksNotToBeCopied = new ArrayList<RSBReposBlock>();
        ArrayList<String> reasonForNotCopied = new ArrayList<String>();
        // Each repository block is tested; refused blocks and their first reason string are added
        // at the same index, which getBlocksMessage relies on.
        for (Selectable sel : col)
          if (sel instanceof RSBReposBlock)
          {
            StringVector result = new StringVector();
            if (!rsbi.canCopyBlk(((RSBReposBlock)sel).getCPtr(), result.getCPtr()))
            {
              blocksNotToBeCopied.add((RSBReposBlock)sel);
              reasonForNotCopied.add(result.getFirstString());
            }
          }
        //Do not copy the blocks that cannot be copied - so just remove them from col
        col.removeAll(blocksNotToBeCopied);
        // If some blocks are refused but other objects or comments remain, the user confirms;
        // Cancel abandons the whole paste, comments included.
        if (blocksNotToBeCopied.size() > 0 &&
            (col.size() > 0 || arr.size() > 0))
        {
          String msg = getBlocksMessage(blocksNotToBeCopied, reasonForNotCopied);
          msg += "<br>Do you want to copy other blocks?<br>";
          PasteConfirmationDialog upgradeDialog = new PasteConfirmationDialog(m_mainWindow, "Copy Blocks", msg);
          upgradeDialog.showDialog();
          if (!upgradeDialog.isOK())
          {
            return;
          }
        }
        else if (blocksNotToBeCopied.size() > 0)
        {
          String msg = getBlocksMessage(blocksNotToBeCopied,reasonForNotCopied);
          String title = (blocksNotToBeCopied.size() == 1) ? "Copy Block" : "Copy Blocks";
          HOptionPane.showMessageDialog(getActiveView().getTopLevelFrame(),
                                                  msg, title, JOptionPane.ERROR_MESSAGE);
          return;
        }
        if (col.size() > 0)
          copyTask(sys, design.getParent(), col, frame.getTopLevelFrame());
      }
      // Comments are copied from the clipboard design into the view even when col ended up empty.
      if (arr.size() > 0)
        view.getCommentBlock().copyComments(ClipboardSelection.sharedInstance().getDesign(), arr);
    }
  }

 /**
  * One refused block gives "Block <name> cannot be copied." with no reason. Several give a header,
  * then one line per block holding its reason if valid or else its name. For A with reason r and B
  * with none, that is "<br>Following blocks cannot be copied.<br>r<br>B<br>".
  */
 private String getBlocksMessage(ArrayList<RSBReposBlock> blocksNotToBeCopied, ArrayList<String> reasonForNotCopied)
 {
   StringBuilder builder = new StringBuilder();
   if (blocksNotToBeCopied.size() == 1)
   {
     String msg;
     String blocks = (blocksNotToBeCopied.size() == 1) ? "Block " + blocksNotToBeCopied.get(0).getName(): "Blocks" ;
     msg = blocks+ " cannot be copied.";
     return msg;
   }
   else
   {
     builder.append("<br>Following blocks cannot be copied.<br>");
     int i =0;
     for (RSBReposBlock block: blocksNotToBeCopied)
     {
       if (Strings.isValid(reasonForNotCopied.get(i)))
       {
         builder.append(reasonForNotCopied.get(i));
       }
       else
       {
         builder.append(block.getName());
       }
       i++;
       builder.append("<br>");
     }
     return builder.toString();
   }
 }

  /**
   * The listener is registered before the task starts, so copy events raised by copyObjects are
   * collected into arr, which endTask then uses.
   */
  private void copyTask(final RSBSystem sys, final RSBHierarchicalBlock destHierBlk,
                        final Collection<Selectable> col, Component parent)
  {
    final Design origDesign = ClipboardSelection.sharedInstance().getDesign();
    final ArrayList<Selectable> arr = new ArrayList<Selectable>();
    HTclEventListener listener = new HTclEventListener()
    {
      public void handleTclEvent(HTclEvent event)
      {
        // Entries at odd positions are taken as new copies; with four entries, indices 1 and 3 are
        // kept.
        RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
        int i = 0;
        // Every second entry is a newly created copy
        for (RSBBase base : vec.createIter())
          if (i++% 2 != 0)
            arr.add((Selectable)base);
      }
    };
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_COPY_OBJECT, sys, listener);
    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return "Paste";
      }
      public String getTaskInitialMessage()
      {
        return "Pasting block design objects...";
      }
      public boolean canCancelTask()
      {
        return false;
      }
      public void runTask() throws CommandFailedException
      {
        // The source system comes from the clipboard's design, and the destination is the parent
        // of the view's top design.
        RSBCommands.copyObjects(m_baseTab.getProject(), sys, destHierBlk,
                                ClipboardSelection.sharedInstance().getDesign().getSystem(), col);
      }
      public void endTask(int state)
      {
        // Removed whatever the end state, so later copies on this system are not collected into a
        // finished paste.
        HTclEventBroker.sharedInstance().removeAllListeners(listener);
        HInternalFrame frame = EditRSBPaste.this.getActiveView();
        // Only blocks are moved, and all of them go to the same point.
        if ((frame instanceof SystemBuilderView) && (m_location != null))
        {
          for (Selectable sel : arr)
          {
            if (sel instanceof RSBBlock)
            {
              ((SystemBuilderView)frame).moveBlockToLocation((RSBBlock)sel, m_location);
            }
          }
        }
        m_location = null;
        // The clipboard is reset to the filtered collection, so comment blocks and refused blocks
        // are no longer on it afterwards.
        ClipboardSelection.sharedInstance().setClipboard(origDesign, col);
        // The new copies replace the current selection.
        m_projTab.getSelection().replace(arr.iterator(), this);
      }
      public boolean isIndeterminate()
      {
        return true;
      }
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };
    final ProgressDialog dlg = new ProgressDialog(parent, task);
    dlg.startLongTask();
  }

  @Override
  public String getHandlerName()
  {
    return "EditSystemPaste";
  }

  /**
   * OK/Cancel dialog that shows an HTML message in a scroll pane, with its size capped at a scaled
   * 600x600.
   */
  private class PasteConfirmationDialog extends BaseDialog
  {
    private String m_confimationMessage;

    public PasteConfirmationDialog(Component parent,String title,String message)
    {
      super(parent, title, OptionType.OK_CANCEL_OPTION);
      m_confimationMessage = message;
      initContentPanel();
      setMaximumSize(SwingUtils.scaleSize(600, 600));
    }

    private void initContentPanel()
    {
      JPanel content = new JPanel(new BorderLayout());
      JLabel label;
      Icon infoIcon = UIManager.getIcon("OptionPane.informationIcon");
      // Wrapping the message in html lets the <br> tags from getBlocksMessage render as line
      // breaks.
      label =   new JLabel("<html>" + m_confimationMessage + "</html>",infoIcon,SwingConstants.LEADING);

      label.setIconTextGap(SwingUtils.scaleSize(20f));
      label.setVerticalTextPosition(SwingConstants.TOP);
      label.setBorder(SwingUtils.createEmptyBorder(20, 20, 20, 20));
      HScrollPane scrollPane = new HScrollPane(label);
      content.add(scrollPane,BorderLayout.CENTER);
      JPanel replyPanel = createReplyPanel();
      content.add(replyPanel,BorderLayout.SOUTH);
      setContentPane(content);
    }
  }

}
