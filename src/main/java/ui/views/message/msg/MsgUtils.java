/*
 * Builds the HTML text of tool messages and acts on clicks in it. getXprobeMessage turns parsed
 * message metadata into text where file/line references and design objects become hyperlinks; each
 * link carries a description string from MsgXprobeInfo. When a link is clicked, xprobeMetaInfo
 * parses that string back and selects the source file, finds and selects the named objects
 * (opening or switching to the right design first, through openDesign, flipOrOpenTask and a
 * background LongTask), runs a Tcl command, or opens the message-limit setting. Paths found
 * missing on disk are kept in a shared static set, so later messages stop linking to files under
 * those paths.
 */
package ui.views.message.msg;

import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.SrcFile;
import ui.data.device.model.DeviceModel;
import ui.data.netlist.collection.InstTermVector;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.SettingsDisplayPage;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgParser;
import ui.frmwork.message.MsgXprobeInfo;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.views.ProjectTab;
import ui.views.ViewUtils;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.fileset.OpenFileAction;
import ui.views.floorplan.netutilsi;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.task.PlanAheadTab;

public class MsgUtils {
  /**
   * Character limit for the plain-text part of a built message; once appending plain text passes
   * it, getXprobeMessage cuts the text here and stops.
   */
  public static int MSG_LINE_LIMIT = 10000;
  /**
   * Appended after a cut message in multi-line mode; TRUNCATE_MSG_SINGLE_LINE is the variant with
   * no line break, used in single-line mode.
   */
  public static String TRUNCATE_MSG = "...\nMessage is truncated.";
  public static String TRUNCATE_MSG_SINGLE_LINE = "... Message is truncated.";
  /**
   * Absolute paths of files and folders seen missing by saveFileInfo. isFileValid treats any file
   * at or below one of these paths as not linkable. Entries are only ever added in this class.
   */
  private static HashSet<String> ms_invalidFileMap = new HashSet();
  /**
   * Flags set around a view refresh so that code which reads isForceFileRendering or
   * isForceRendering during that refresh sees them on.
   */
  private static boolean ms_forceFileRendering = false;
  private static boolean ms_forceRendering = false;

  /**
   * Builds "id message" as HTML. The id gets a link when there is detail or resolution text.
   * File/line data is gathered into one link: after two items (file then line) when the info has a
   * line, otherwise after each item. Objects become links only when cross-probing is enabled and
   * the object can be probed. Plain text is HTML-escaped and counts toward MSG_LINE_LIMIT.
   */
  public static String getXprobeMessage(MsgXprobeInfo msgXprobeInfo, ArrayList<MsgParser.MetaData> metaDataList, boolean shortMsg, boolean isSingleLine, PlanAheadTab planAheadTab) {
    String id = msgXprobeInfo.getID();
    if ((msgXprobeInfo.hasDetailedMsg() || msgXprobeInfo.hasResolution()) && msgXprobeInfo.hasIDInfo()) {
      // Example: id "Note [12-3]" gives bindex 5 and eindex 10, so idNumber is "12-3". The result
      // is "Note [" + link + "]", because the tail substring starts at the "]".
      int bindex = id.indexOf("[");
      int eindex = id.indexOf("]");
      if (bindex > -1 && eindex > -1) {
        String idNumber = id.substring(bindex + 1, eindex);
        String link = createLink(idNumber, msgXprobeInfo.getMsgDetails());
        id = id.substring(0, bindex + 1) + link + id.substring(eindex, id.length());
      }
    }
    // With no metadata there is nothing to link, so only the escaped parsed text follows the id.
    if (metaDataList.size() == 0) {
      return id + " " + prepareStr(MsgParser.getParsedMessage(metaDataList), isSingleLine);
    } else {
      boolean isTruncated = false;
      String msg = "";
      String link = "";
      int linkDataCount = 0;
      // When the info carries a line, a file item and the line item after it form a single link.
      // Any items in between, such as a separator, are added to the link because linkDataCount is
      // then above zero.
      boolean isMultiDataLink = msgXprobeInfo.hasLine();
      String file = "";
      String line = "";
      boolean canXProbeToFile = false;
      int i = 0;
      while (i < metaDataList.size()) {
        MsgParser.MetaData d = metaDataList.get(i);
        // Example trace with a line present and shortMsg false: HD_FILE "/a/b/top.v" sets link
        // "top.v" when the file is linkable. The separator makes it "top.v:". HD_LINE "12" makes
        // it "top.v:12", the count reaches 2, and the link is flushed with getFileString(path,
        // "12").
        if (d.getType() == MsgParser.MetaType.HD_FILE || d.getType() == MsgParser.MetaType.HD_LINE) {
          if (d.getType() == MsgParser.MetaType.HD_FILE && Strings.isValid(d.getData())) {
            File fileObj = new File(d.getData());
            file = fileObj.getAbsolutePath();
            // The check is done once per file item, and its result decides both the shown name and
            // whether the flushed text becomes a hyperlink.
            canXProbeToFile = isFileValid(planAheadTab, fileObj);
          }
          // In short form with a single file, the file name is dropped: a file followed by a
          // separator and a line adds just "Line", so the link reads like "Line:12". A file with
          // no such line adds nothing.
          if (shortMsg && !msgXprobeInfo.hasMultipleFiles()) {
            if (d.getType() == MsgParser.MetaType.HD_FILE) {
              if (i + 2 < metaDataList.size() && metaDataList.get(i + 1).isColon() && metaDataList.get(i + 2).getType() == MsgParser.MetaType.HD_LINE) {
                link = link + "Line";
              }
            } else {
              line = d.getData();
              link = link + prepareStr(line, isSingleLine);
            }
          } else if (d.getType() == MsgParser.MetaType.HD_FILE && Strings.isValid(d.getData())) {
            // A linkable file shows only its base name, since the full path sits in the link. An
            // unlinkable one shows its data as given.
            String name = canXProbeToFile ? (new File(d.getData())).getName() : d.getData();
            link = link + prepareStr(name, isSingleLine);
          } else {
            line = d.getData();
            link = link + prepareStr(line, isSingleLine);
          }
          ++linkDataCount;
          // Flushes the link when it is complete, either at the second item in file+line mode or
          // at every item otherwise. It then resets all per-link state so the next file starts
          // fresh.
          if (isMultiDataLink && linkDataCount > 1 || !isMultiDataLink) {
            if (canXProbeToFile) {
              msg = msg + createLink(link, msgXprobeInfo.getFileString(file, line));
            } else {
              msg = msg + link;
            }
            link = "";
            linkDataCount = 0;
            file = "";
            line = "";
            canXProbeToFile = false;
          }
        } else if (ParamMgr.isEnableMsgXProbe() && MsgParser.MetaType.getObjectKeys().contains(d.getType())) {
          String obj = Strings.isValid(d.getValue()) ? d.getValue() : d.getData();
          String context = d.getContext();
          MsgGroupType groupType = d.getGroupType();
          String data = d.getData();
          // Tcl items are always linked. Other object types are linked only if canXProbe finds a
          // design or block design that could show them; otherwise their text is added as plain
          // text.
          if (!d.getType().equals(MsgParser.MetaType.META_TCL) && !canXProbe(planAheadTab, d.getType(), obj, context, groupType)) {
            msg = msg + prepareStr(data, isSingleLine);
          } else {
            link = link + prepareStr(data, isSingleLine);
            msg = msg + createLink(link, msgXprobeInfo.getObjectString(d.getType(), obj, context, groupType));
            link = "";
          }
        } else if (linkDataCount > 0) {
          link = link + prepareStr(d.getData(), isSingleLine);
        } else {
          // Only this plain-text branch checks the limit. Example: curLen 9990 plus a 30-character
          // chunk gives 10020, which is cut to the first 10000 characters. If earlier link text
          // had already passed the limit, Math.max keeps all of it and cuts only the new chunk.
          int curLen = msg.length();
          msg = msg + prepareStr(d.getData(), isSingleLine);
          if (msg.length() > MSG_LINE_LIMIT) {
            msg = msg.substring(0, Math.max(curLen, MSG_LINE_LIMIT)) + "... ";
            if (isSingleLine) {
              msg = msg + TRUNCATE_MSG_SINGLE_LINE;
            } else {
              msg = msg + TRUNCATE_MSG;
            }
            isTruncated = true;
            break;
          }
        }
        ++i;
      }
      // A file with no following line leaves a pending link at the end of the loop. It is flushed
      // here unless the text was truncated.
      if (!isTruncated && Strings.isValid(link)) {
        if (canXProbeToFile) {
          msg = msg + createLink(link, msgXprobeInfo.getFileString(file, line));
        } else {
          msg = msg + link;
        }
      }
      // Drops one trailing newline so the message does not end with an empty line.
      if (msg.endsWith("\n")) {
        msg = msg.substring(0, msg.length() - 1);
      }
      return id + " " + msg;
    }
  }

  /**
   * Returns an HTML hyperlink showing linkName whose target is the description. Slashes are first
   * replaced with the HTML numeric reference for "/", and then the other special characters are
   * escaped.
   */
  public static String createLink(String linkName, String linkDescription) {
    linkDescription = linkDescription.replaceAll("/", "&#47;");
    String string = HtmlUtils.replaceSpecialNonHTMLTagChars(linkDescription);
    linkName = HtmlUtils.createHyperLink(linkName, string);
    return linkName;
  }

  /**
   * In single-line mode each newline becomes a space before HTML escaping, so the text stays on
   * one row.
   */
  private static String prepareStr(String str, boolean isSingleLine) {
    if (isSingleLine) {
      str = str.replaceAll("\n", " ");
    }

    return HtmlUtils.replaceAllSpecialChars(str);
  }

  public static void forceFileRendering(boolean enable) {
    ms_forceFileRendering = enable;
  }

  public static boolean isForceFileRendering() {
    return ms_forceFileRendering;
  }

  public static void forceRendering(boolean enable) {
    ms_forceRendering = enable;
  }

  public static boolean isForceRendering() {
    return ms_forceRendering;
  }

  /**
   * Walks from the file's absolute path up through its parents. Example: with "/x/y" stored,
   * "/x/y/z/f.v" is checked as itself, then "/x/y/z", then "/x/y", which matches, so the file path
   * is stored too and false is returned. With an empty set it returns true at once without
   * touching the disk.
   */
  public static boolean isFileValid(PlanAheadTab tab, File file) {
    for(String path = file.getAbsolutePath(); Strings.isValid(path) && ms_invalidFileMap.size() > 0; path = (new File(path)).getParent()) {
      if (ms_invalidFileMap.contains(path)) {
        ms_invalidFileMap.add(file.getAbsolutePath());
        return false;
      }
    }

    return true;
  }

  /**
   * Handles a click on a message link. Exactly one kind of action is taken, in this priority:
   * file, objects, message limit, show-all. Nothing happens unless the view's base tab is a design
   * tab of the type expected here.
   */
  public static void xprobeMetaInfo(MsgView view, String metaInfo, boolean appendToSelection) {
    MsgXprobeInfo info = new MsgXprobeInfo(metaInfo);
    if (view.getBaseTab() instanceof PlanAheadTab) {
      final PlanAheadTab tab = (PlanAheadTab)view.getBaseTab();
      if (info.hasFile()) {
        File file = info.getPrimaryFile();
        int line = info.hasLine() ? info.getPrimaryLine() : 1;
        boolean selected = selectFile(tab, file, line, appendToSelection);
        // selectFile returns false only when the file does not exist. The view is then re-rendered
        // later with the force flag set, so the path that has just been recorded as missing takes
        // effect in how the messages are drawn.
        if (!selected) {
          SwingUtilities.invokeLater(() -> {
            forceFileRendering(true);
            view.refresh();
            forceFileRendering(false);
          });
        }
      } else if (info.hasObject()) {
        Iterator keyIterator = info.getObjectTypes().iterator();

        while(keyIterator.hasNext()) {
          String key = (String)keyIterator.next();
          ArrayList<Pair<String, String>> objectList = info.getObjectList(key);
          // A Tcl entry with exactly one object is run as a command, using the pair's first
          // element as the command text. Any other object group is selected as design objects.
          if (!MsgParser.MetaType.META_TCL.equals(MsgParser.MetaType.getType(key)) || objectList.size() != 1) {
            selectObject(tab, key, objectList, info.getGroupType(), view, appendToSelection);
          } else {
            executeCmd(tab, (String)((Pair)objectList.get(0)).getFirst());
          }
        }
      } else if (info.hasMsgLimit()) {
        VivadoSettingsCmdHandler cmdHandler = (VivadoSettingsCmdHandler)tab.findCommand(RDICommands.SETTINGS);
        if (cmdHandler != null && cmdHandler.canRunCommand()) {
          // In regression mode the settings dialog is shown non-modally, presumably so the call
          // does not block. Elsewhere the normal settings command is run.
          if (HSystem.isRegressionMode()) {
            SettingsDialog sd = cmdHandler.getSettingsDialog(true);
            sd.setModal(false);
            sd.showDialog();
          } else {
            cmdHandler.runCommand();
          }

          SettingsDialog toolsSettingsDialog = cmdHandler.getSettingsDialog(false);
          if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
            SettingsDisplayPage page = (SettingsDisplayPage)toolsSettingsDialog.getPageFromPageTitle("Display");
            toolsSettingsDialog.setActivePage(page);
            // Focus moves to the limit field only after the Display page has been made active and
            // laid out, so it is deferred to a later event.
            SwingUtilities.invokeLater(() -> {
              page.focusMessageLimitSetting();
            });
          }
        }
      } else if (info.hasShowAll()) {
        view.showAllMessages(true);
      }
    }

  }

  /**
   * If the caller asks to wait and is not on the Swing event thread, the handler runs
   * synchronously on that thread. Any exception from invokeAndWait is dropped and the call just
   * returns.
   */
  public static void xprobeMetaInfo(MsgView view, String metaInfo, boolean addToSelection, boolean isInvokeAndWait) {
    if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(() -> {
          xprobeMetaInfo(view, metaInfo, addToSelection);
        });
      } catch (Exception e) {
      }

    } else {
      xprobeMetaInfo(view, metaInfo, addToSelection);
    }
  }

  /**
   * Runs a Tcl command in a non-cancellable progress dialog with an indeterminate bar that appears
   * at once. It does nothing while a background progress bar is active.
   */
  private static void executeCmd(final PlanAheadTab tab, final String cmd) {
    if (!tab.checkBackgroundProgressBar()) {
      LongTask task = new LongTask() {
        public String getTaskTitle() {
          return "Execute Tcl Command";
        }

        public String getTaskInitialMessage() {
          return "Executing '" + cmd + "'";
        }

        public boolean canCancelTask() {
          return false;
        }

        public void runTask() throws CommandFailedException {
          CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }

        public void endTask(int state) {
        }

        public boolean isIndeterminate() {
          return true;
        }

        public boolean showProgressBarImmediately() {
          return true;
        }
      };
      ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }

  /**
   * Selects the file at the given line. A file known to live in a core container counts as
   * existing and readable even when it is not on disk. The return value reports existence only, so
   * an existing but unreadable file still returns true after the cannot-open message.
   */
  public static boolean selectFile(PlanAheadTab tab, File file, int line, boolean appendToSelection) {
    SrcFile srcFile = tab.getProject().getFileMgr().findSrcFile(file);
    boolean isPartOfCoreContainer = srcFile != null && srcFile.isResidesInCoreContainer(true);
    boolean exists = isPartOfCoreContainer || file.exists();
    boolean canRead = isPartOfCoreContainer || file.canRead();
    if (exists && canRead) {
      ViewUtils.selectFile(tab, file, line, appendToSelection);
    } else {
      // Only a missing file is recorded. Unreadable files are not added to the invalid set.
      if (!exists) {
        saveFileInfo(file);
      }

      // The cannot-open message is shown on a later event, so the caller returns first.
      SwingUtilities.invokeLater(() -> {
        OpenFileAction.displayCannotOpenMessage(tab.getTopLevelFrame(), file.getName(), exists, HFileUtils.pathExists(file), false, true, canRead, new File(file.getParent()));
      });
    }

    return exists;
  }

  /**
   * Stores the file path and every missing ancestor up to the first folder that exists. Example:
   * for "/p/q/r/f.v" where only "/p" exists, it stores the file, "/p/q/r" and "/p/q", so
   * isFileValid then rejects every other file under "/p/q".
   */
  private static void saveFileInfo(File file) {
    ms_invalidFileMap.add(file.getAbsolutePath());

    File path;
    for(String parent = file.getParent(); Strings.isValid(parent); parent = path.getParent()) {
      path = new File(parent);
      if (path.exists()) {
        break;
      }

      ms_invalidFileMap.add(path.getAbsolutePath());
    }

  }

  /**
   * Design objects can be probed when the design for their message group can be opened.
   * Block-design objects can be probed when an enabled block-design file's base name equals the
   * object's context. Every other type returns false.
   */
  private static boolean canXProbe(PlanAheadTab tab, MsgParser.MetaType type, String name, String context, MsgGroupType groupType) {
    if (isDesignObject(type)) {
      DesignTask task = getDesignTask(groupType);
      return canOpenDesign(tab, task);
    } else {
      if (isBlockDesignObject(type)) {
        ArrayList<SrcFile> arr = tab.getProject().getFileMgr().getBDFiles();
        Iterator fileIterator = arr.iterator();

        while(fileIterator.hasNext()) {
          SrcFile file = (SrcFile)fileIterator.next();
          if (file.isEnabled()) {
            String fileName = HFileUtils.getNameWithoutExtension(file.getFile());
            if (fileName.equals(context)) {
              return true;
            }
          }
        }
      }

      return false;
    }
  }

  /**
   * While the netlist is being updated, selection is refused with a message. Otherwise openDesign
   * makes sure a suitable design is showing and then runs a task that finds the objects and
   * selects them.
   */
  public static void selectObject(final PlanAheadTab tab, final String key, final ArrayList<Pair<String, String>> objectList, final MsgGroupType groupType, final Object source, final boolean appendToSelection) {
    if (ActiveMsgMonitor.isNetlistUpdate()) {
      String msg = "Cross-probing will be available as soon as the netlist changes are done.";
      HOptionPane.showMessageDialog(tab.getMainWindow(), msg, "Select Object", 2);
    } else {
      final MsgParser.MetaType type = MsgParser.MetaType.getType(key);
      openDesign(tab, type, objectList, groupType, new LongTask() {
        // Filled by runTask and read by endTask, which the progress framework calls after it.
        public ArrayList<Selectable> m_selectables;

        public String getTaskTitle() {
          return "Find " + type.getString();
        }

        public String getTaskInitialMessage() {
          return "Finding " + type.getString() + "...";
        }

        public boolean canCancelTask() {
          return false;
        }

        public void runTask() {
          this.m_selectables = MsgUtils.getSelectables(tab, type, objectList);
        }

        public void endTask(int state) {
          if (this.m_selectables.size() > 0) {
            if (appendToSelection) {
              tab.getActiveProjectTab().getSelection().addAll(this.m_selectables.iterator(), source);
            } else {
              tab.getActiveProjectTab().getSelection().replace(this.m_selectables.iterator(), source);
            }

            // The message view is brought forward unless the click came from a message view whose
            // name starts with "DRC".
            boolean frontMsgView = !(source instanceof MsgView) || !((MsgView)source).getName().startsWith("DRC");
            MsgUtils.frontWindows(tab, type, frontMsgView);
          } else {
            String tip = "Cannot find object.";
            StringBuilder msg = new StringBuilder();
            msg.append("Cannot find ");
            // The text is made plural for more than one name. Example: two names of a type whose
            // name is "net" give "Cannot find nets."
            msg.append(objectList.size() > 1 ? type.getName(true) + "s" : type.getName(true));
            msg.append(".");
            DesignTask designTask = MsgUtils.getDesignTask(groupType);
            // When the message came from a different design and the project is not a checkpoint,
            // the user is offered to switch to that design (if it is open) or open it. The same
            // task is passed along so that the search runs again there.
            if (!designTask.equals(tab.getTask()) && !tab.getProject().isCheckpoint()) {
              if (MsgUtils.canFlip(tab, designTask)) {
                msg.append(" Would you like to select it in the ").append(designTask.getDesignName()).append(" from which this message originated?");
              } else {
                msg.append(" Would you like to open the ").append(designTask.getDesignName()).append(" from which this message originated?");
              }

              MsgUtils.SelectAndFlipDialog dlg = new MsgUtils.SelectAndFlipDialog(tab, msg.toString(), designTask, this);
              dlg.showDialog();
            } else {
              HOptionPane.showMessageDialog(tab.getMainWindow(), msg.toString(), "Select Object", 2);
            }
          }

        }

        public boolean isIndeterminate() {
          return true;
        }

        public boolean showProgressBarImmediately() {
          return false;
        }
      });
    }
  }

  /**
   * Types found in the netlist or device model of an open design; these are the types
   * getSelectables handles in a real design.
   */
  private static boolean isDesignObject(MsgParser.MetaType type) {
    return type.equals(MsgParser.MetaType.PIN) || type.equals(MsgParser.MetaType.BLOCK) || type.equals(MsgParser.MetaType.INSTANCE) || type.equals(MsgParser.MetaType.NET) || type.equals(MsgParser.MetaType.IO_PORT) || type.equals(MsgParser.MetaType.SITE) || type.equals(MsgParser.MetaType.META_HDDMPIN) || type.equals(MsgParser.MetaType.META_NODE) || type.equals(MsgParser.MetaType.META_TILE) || type.equals(MsgParser.MetaType.META_BANK) || type.equals(MsgParser.MetaType.META_PHBLOCK) || type.equals(MsgParser.MetaType.META_PKGPIN);
  }

  /**
   * Types found in a block-design system; these are the types getSelectables handles in a system
   * tab.
   */
  private static boolean isBlockDesignObject(MsgParser.MetaType type) {
    return type.equals(MsgParser.MetaType.BD_EXTBLK) || type.equals(MsgParser.MetaType.BD_EXTPORT) || type.equals(MsgParser.MetaType.BD_NET) || type.equals(MsgParser.MetaType.BD_BIFCONN) || type.equals(MsgParser.MetaType.BD_BLKPORT) || type.equals(MsgParser.MetaType.BD_EXTBIF) || type.equals(MsgParser.MetaType.BD_BLKBIF) || type.equals(MsgParser.MetaType.BD_ADDR_SPACE) || type.equals(MsgParser.MetaType.BD_ADDR_SEGMENT) || type.equals(MsgParser.MetaType.BD_ADDR_BLK);
  }

  /**
   * Makes sure a design that can hold the objects is showing, and then runs afterOpenTask. A null
   * or empty list does nothing. For block-design objects, the first pair's second element names
   * the target system. Unless a path returns early, a warning with the reason is shown.
   */
  private static void openDesign(PlanAheadTab tab, MsgParser.MetaType type, ArrayList<Pair<String, String>> objectList, MsgGroupType groupType, LongTask afterOpenTask) {
    if (objectList != null && objectList.size() != 0) {
      String msg = "Unable to select object.";
      if (isDesignObject(type)) {
        ProjectTab projTab = tab.getActiveProjectTab();
        // A real, non-placeholder design is already active, so the objects are looked for in it as
        // it is.
        if (!projTab.getDesign().isDummy()) {
          runTask(tab, afterOpenTask);
          return;
        }

        DesignTask task = getDesignTask(groupType);
        if (flipOrOpenTask(tab, task, true, afterOpenTask)) {
          return;
        }

        msg = "No design available.";
      } else if (isBlockDesignObject(type)) {
        Pair<String, String> pair = (Pair)objectList.get(0);
        String context = (String)pair.getSecond();
        ProjectTab projTab = tab.getActiveProjectTab();
        if (projTab instanceof SystemTab) {
          RSBSystem system = ((SystemTab)projTab).getSystem();
          if (system.getName().equals(context)) {
            runTask(tab, afterOpenTask);
            return;
          }
        }

        // Only the first enabled block-design file whose name matches is used, because each path
        // below returns. If it is already open in an integrator tab, that tab is shown. Otherwise
        // the file is opened after confirmation, with the task run once loading is done.
        ArrayList<SrcFile> arr = tab.getProject().getFileMgr().getBDFiles();
        Iterator fileIterator = arr.iterator();

        while(fileIterator.hasNext()) {
          SrcFile file = (SrcFile)fileIterator.next();
          if (!file.isEnabled()) {
            continue;
          }

          String name = HFileUtils.getNameWithoutExtension(file.getFile());
          if (!name.equals(context)) {
            continue;
          }

          Collection<? extends ProjectTab> projTabs = tab.getTaskView(DesignTask.IP_INTEGRATOR).getProjectTabs();
          Iterator tabIterator = projTabs.iterator();

          while(tabIterator.hasNext()) {
            ProjectTab pTab = (ProjectTab)tabIterator.next();
            Design design = pTab.getDesign();
            String designName = design.getName();
            if (designName.equals(context)) {
              tab.showDesign(design);
              runTask(tab, afterOpenTask);
              return;
            }
          }

          if (proceedToOpen(tab, name + " design")) {
            OpenFileAction.openRSBFile(tab, file, afterOpenTask);
          }

          return;
        }

        msg = "Couldn't find matching block design.";
      }

      HOptionPane.showMessageDialog(tab.getMainWindow(), msg, "Select Object", 2);
    }
  }

  /**
   * Returns true whenever a path was taken, even if the user then declined, so the caller does not
   * go on to report "No design available". An open design is switched to and the task runs at
   * once. Otherwise the design is opened later on the event thread, unless a long task is running,
   * and the task runs only if opening ends in DONE.
   */
  private static boolean flipOrOpenTask(final PlanAheadTab tab, final DesignTask task, final boolean confirm, final LongTask afterOpenTask) {
    boolean opened = false;
    if (canFlip(tab, task)) {
      tab.viewTask(task);
      runTask(tab, afterOpenTask);
      opened = true;
    } else if (canOpenDesign(tab, task)) {
      boolean okToOpen = !confirm || proceedToOpen(tab, task.getDesignName());
      if (okToOpen) {
        SwingUtilities.invokeLater(() -> {
          if (!HSystem.checkLongTaskRunning(tab.getMainWindow())) {
            new OpenDesignTask(tab, task, new LongTask.TaskListener() {
              public void taskEnded(int state) {
                if (state == TaskStatus.DONE) {
                  MsgUtils.runTask(tab, afterOpenTask);
                }

              }
            });
          }
        });
      }

      opened = true;
    }

    return opened;
  }

  /**
   * A design can be switched to when its task view already has at least one project tab.
   */
  private static boolean canFlip(PlanAheadTab tab, DesignTask task) {
    Collection<? extends ProjectTab> tabs = tab.getTaskView(task).getProjectTabs();
    return tabs != null && tabs.size() > 0;
  }

  /**
   * Maps a message group to the design that shows its objects. Both synthesis groups map to the
   * netlist design, implementation maps to results analysis, and any other group maps to the
   * project manager.
   */
  private static DesignTask getDesignTask(MsgGroupType groupType) {
    DesignTask task;
    switch (groupType) {
      case RSB_GROUP:
        task = DesignTask.IP_INTEGRATOR;
        break;
      case RTL_DESIGN_GROUP:
        task = DesignTask.RTL_PLANNING;
        break;
      case NETLIST_DESIGN_GROUP:
        task = DesignTask.NETLIST_PLANNING;
        break;
      case IMPL_DESIGN_GROUP:
        task = DesignTask.RESULTS_ANALYSIS;
        break;
      case IO_DESIGN_GROUP:
        task = DesignTask.IO_EMPTY_PLANNING;
        break;
      case VIVADO_SYNTH_GROUP:
      case SYNTH_GROUP:
        task = DesignTask.NETLIST_PLANNING;
        break;
      case IMPL_GROUP:
        task = DesignTask.RESULTS_ANALYSIS;
        break;
      default:
        task = DesignTask.PROJECT_MANAGER;
    }

    return task;
  }

  /**
   * Runs the task in a progress dialog over the main window. It is skipped while a background
   * progress bar is active.
   */
  private static void runTask(PlanAheadTab tab, LongTask afterOpenTask) {
    if (!tab.checkBackgroundProgressBar()) {
      ProgressDialog progressDialog = new ProgressDialog(tab.getMainWindow(), afterOpenTask);
      progressDialog.startLongTask();
    }

  }

  /**
   * In robot mode this always agrees. Otherwise a confirm result of 0 is taken as acceptance, but
   * acceptance still yields false if a long task is already running.
   */
  private static boolean proceedToOpen(PlanAheadTab tab, String designName) {
    if (HSystem.isRobotRunningMode()) {
      return true;
    } else {
      String msg = "To select this object you must open the " + designName + ". OK to open the design?";
      int retCode = HOptionPane.showConfirmDialog(tab.getMainWindow(), msg, "Select Object", 0);
      if (retCode == 0 && HSystem.checkLongTaskRunning(tab.getMainWindow())) {
        return false;
      } else {
        return retCode == 0;
      }
    }
  }

  /**
   * The netlist design needs a diskless project, a non-RTL project, or a finished synthesis run.
   * Results analysis needs diskless mode or a finished implementation. The RTL design needs RTL
   * mode and a non-empty current source set. Every other task is allowed.
   */
  private static boolean canOpenDesign(PlanAheadTab tab, DesignTask task) {
    Project project = tab.getProject();
    if (task.equals(DesignTask.NETLIST_PLANNING)) {
      return project.isDiskless() || !project.isRTLMode() || project.isRTLMode() && project.getCurrSynthRun().isDone();
    } else if (task.equals(DesignTask.RESULTS_ANALYSIS)) {
      return project.isDiskless() || project.getCurrImplRun().isImplementationDone();
    } else if (task.equals(DesignTask.RTL_PLANNING)) {
      return project.isRTLMode() && !project.getFileMgr().getCurrSrcSet().isEmpty();
    } else {
      return true;
    }
  }

  /**
   * Resolves names in the active design. A real design is searched by netlist or device lookups. A
   * system tab is searched only for pairs whose second element equals the system's name. Names
   * that are not found are skipped, and during a netlist update the list comes back empty.
   */
  public static ArrayList<Selectable> getSelectables(PlanAheadTab tab, MsgParser.MetaType type, ArrayList<Pair<String, String>> nameList) {
    ArrayList<Selectable> objects = new ArrayList();
    if (ActiveMsgMonitor.isNetlistUpdate()) {
      return objects;
    } else {
      ProjectTab projTab = tab.getActiveProjectTab();
      if (!projTab.getDesign().isDummy()) {
        PAFloorplan floorplan = projTab.getDesign().getFloorplan();
        DeviceModel deviceModel = floorplan.getDeviceModel();
        Iterator pairIterator = nameList.iterator();

        while(pairIterator.hasNext()) {
          Pair<String, String> pair = (Pair)pairIterator.next();
          String name = (String)pair.getFirst();
          Selectable sel = null;
          switch (type) {
            case PIN:
              InstTermVector pinVector = new InstTermVector();
              // A pin name is matched against the netlist, so one name can add several pins,
              // unlike the other types, which add at most one object.
              netutilsi.HANUSdcNameLookup_findPinsMatching(projTab.getNetlist().getCPtr(), name, pinVector.getCPtr());
              objects.addAll(pinVector.getAllInstTerms());
              break;
            case BLOCK:
            case INSTANCE:
              sel = floorplan.findInstanceAH(name, projTab.getNetlist().getTopViewAH());
              break;
            case NET:
              sel = floorplan.findNet(name, projTab.getNetlist().getTopViewAH());
              // A net name that matches no net is tried as a bus. IO ports and HDDM pins below
              // fall back the same way: port to bus, placement pin to site pin.
              if (sel == null) {
                sel = floorplan.findBus(name, projTab.getNetlist().getTopViewAH());
              }
              break;
            case IO_PORT:
              sel = floorplan.getNetlist().getSignalTree().getSignal(name);
              if (sel == null) {
                sel = floorplan.getNetlist().getSignalTree().getBus(name);
              }
              break;
            case SITE:
              sel = deviceModel.findSite(name);
              break;
            case META_NODE:
              sel = deviceModel.findNode(name);
              break;
            case META_HDDMPIN:
              sel = deviceModel.findPlaceLocPin(name);
              if (sel == null) {
                sel = deviceModel.findSitePin(name);
              }
              break;
            case META_TILE:
              sel = deviceModel.findTile(name, null);
              break;
            case META_BANK:
              sel = deviceModel.findIOBank(name);
              break;
            case META_PHBLOCK:
              sel = floorplan.findPblock(name);
              break;
            case META_PKGPIN:
              sel = deviceModel.getDevicePackage().findPackagePin(name);
            }

            if (sel != null) {
              objects.add(sel);
            }
          }
      } else if (projTab instanceof SystemTab) {
        RSBSystem system = ((SystemTab)projTab).getSystem();
        Iterator pairIterator = nameList.iterator();

        while(pairIterator.hasNext()) {
          Pair<String, String> pair = (Pair)pairIterator.next();
          String name = (String)pair.getFirst();
          String systemName = (String)pair.getSecond();
          if (system.getName().equals(systemName)) {
            Selectable sel = null;
            switch (type) {
              case BD_EXTBLK:
                sel = system.getBlock(name);
                break;
              case BD_EXTPORT:
                sel = system.getExternalPort(name);
                break;
              case BD_NET:
                sel = system.getNet(name);
                break;
              case BD_BIFCONN:
                sel = system.getInterfaceConnection(name);
                break;
              case BD_BLKPORT:
                sel = system.getBlockPort(name);
                break;
              case BD_EXTBIF:
                sel = system.getExternalInterface(name);
                break;
              case BD_BLKBIF:
                sel = system.getBlockInterface(name);
                break;
              case BD_ADDR_SPACE:
                sel = (Selectable)system.getAddrElmHolder(name);
                break;
              case BD_ADDR_SEGMENT:
              case BD_ADDR_BLK:
                sel = (Selectable)system.getAddrElement(name);
            }

            if (sel != null) {
              objects.add(sel);
            }
          }
        }
      }

      return objects;
    }
  }

  /**
   * Optionally shows the messages view. In a system tab, graph-type objects show the root design
   * and fit the view to the selection once it has loaded; address types open the address editor
   * instead.
   */
  public static void frontWindows(PlanAheadTab tab, MsgParser.MetaType type, boolean frontMsgView) {
    ProjectTab projTab = tab.getActiveProjectTab();
    if (frontMsgView) {
      tab.showMessagesView();
    }

    if (projTab instanceof SystemTab) {
      final SystemTab systemTab = (SystemTab)projTab;
      switch (type) {
        case BD_EXTBLK:
        case BD_EXTPORT:
        case BD_NET:
        case BD_BIFCONN:
        case BD_BLKPORT:
        case BD_EXTBIF:
        case BD_BLKBIF:
          RSBSystem system = systemTab.getSystem();
          final SystemBuilderView view = systemTab.getWorkspace().showSystemBuilderDesign(system.getRootBlock());
          view.setLoadAfterVisible(new Runnable() {
            public void run() {
              view.fitSelection();
            }
          });
          break;
        case BD_ADDR_SPACE:
        case BD_ADDR_SEGMENT:
        case BD_ADDR_BLK:
          systemTab.getWorkspace().showAddressEditor(true);
          break;
        default:
      }
    }
  }

  /**
   * Yes/No dialog offered when objects are not found in the current design. Yes switches to or
   * opens the design the message came from, without asking again, and then reruns the search task
   * there.
   */
  private static class SelectAndFlipDialog extends BaseOptionsDialog {
    private final String m_msg;
    private final DesignTask m_task;
    private final PlanAheadTab m_tab;
    private final LongTask m_afterOpenTask;

    /**
     * init is called last, after all fields are set, because building the dialog reads the message
     * text and creates the reply buttons.
     */
    SelectAndFlipDialog(PlanAheadTab tab, String msg, DesignTask task, LongTask afterOpenTask) {
      super(tab.getMainWindow(), 2, "Select Object");
      this.m_tab = tab;
      this.m_msg = msg;
      this.m_task = task;
      this.m_afterOpenTask = afterOpenTask;
      this.init();
    }

    protected String getInfoText() {
      return this.m_msg;
    }

    protected void addReplyPanelButtons(JPanel replyPanel) {
      String buttonLabel = " Yes ";
      // Centers the Yes and No buttons. Both report to this dialog through the "ok" and "cancel"
      // action commands, and they are sized to match each other.
      replyPanel.setLayout(new FlowLayout(1));
      this.m_okButton = this.createButton(buttonLabel, PAResourceItoN.MsgUtils_YES);
      this.m_okButton.setActionCommand("ok");
      this.m_okButton.addActionListener(this);
      replyPanel.add(this.m_okButton);
      this.m_cancelButton = this.createButton(" No ", PAResourceItoN.MsgUtils_NO);
      this.m_cancelButton.setActionCommand("cancel");
      this.m_cancelButton.addActionListener(this);
      replyPanel.add(this.m_cancelButton);
      this.processReplyButtonsPreferredSize(new ArrayList(Arrays.asList(new HButton[]{this.m_okButton, this.m_cancelButton})));
    }

    public void onOK() {
      // Confirmation is turned off here because the user has just answered Yes.
      MsgUtils.flipOrOpenTask(this.m_tab, this.m_task, false, this.m_afterOpenTask);
      super.onOK();
    }
  }
}
