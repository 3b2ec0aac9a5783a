/*
 * Builds and maintains the Swing tree that the message view shows, grouping streamed tool messages
 * by their source object (run, IP, design, file set, wizard, project command) and then by command,
 * data hierarchy, source file or repeated message ID. addMessages is the entry point: each message
 * passes the suppression and severity filters, is counted in MsgCounter, is routed to a group node
 * by getGroupNodeForObject and placed under a command node from getCmdNode, and is inserted
 * through addNode and _insertNodeInto, which record new paths and changed parents. Per-limit-ID
 * counters cap how many messages of one ID get their own node and collapse the rest into a
 * MsgLimitNode. The remove methods prune subtrees and undo their counts, and cleanup discards all
 * state.
 */
package ui.views.message.msg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.common.ParamMgr;
import ui.data.coregen.IPInst;
import ui.data.design.FileSet;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpRun;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.packager.WizardView;
import ui.views.task.PlanAheadTab;

/**
 * Listeners are told about changes only while m_incremental is true; changes made in a
 * non-incremental batch go straight to the nodes and fire no model events.
 */
class MsgModel extends DefaultTreeModel {

  /**
   * Supplies the view's filter switches (suppressed, modified severity), the current view type and
   * whether an OOC run exists; it is consulted for every message and every inserted message node.
   */
  private final ActiveMsgMonitor m_msgMgr;

  /**
   * Message types that will be visible in the tree
   */
  private byte m_visibleMsgTypes = (byte)(MsgType.status.mask() | MsgType.info.mask() | MsgType.advisory.mask() | MsgType.warning.mask() | MsgType.critical_warning.mask() | MsgType.error.mask());

  /**
   * Grouping options defined by enum
   */
  private byte m_groupOptions =  (byte)(GroupOption.groupMessages.mask() & GroupOption.groupFiles.mask());

  /**
   * Default GENERAL messages tcl cmd
   */
  private static final String DEFAULT_CMD = "General Messages";

  /**
   * Current tcl command will be changed as new tcl cmd messages are streamed
   */
  private String m_tclCmd = DEFAULT_CMD;

  /**
   * tree paths of new messages being streamed
   */
  private Collection<TreePath> m_newTreePathSet;

  /**
   * Track messages ids within a group
   */
  private HashMap<String, Integer> m_groupMsgIDCounter = new HashMap<>();

  /**
   * Keep track of the number of messages streamed (limit ID, counter)
   */
  private HashMap<String, Integer> m_msgIDCounter = new HashMap<>();

  /**
   * TreePaths of message nodes that hit the limit which contain the {@link MsgLimitNode}
   */
  private HashMap<String, TreePath> m_msgLimitNodes = new HashMap<>();

  /**
   * Last node added used to scroll to the selection
   */
  private TreePath m_lastNodePath;

  /**
   * Used to look up the current synthesis and implementation runs, the OOC synthesis runs, the
   * experiment graph, the open designs of a type and the PR-flow flag.
   */
  private Project m_project;

  /**
   * Counts messages per group and command
   */
  private MsgCounter m_msgCounter;

  /**
   * Passed to every message, source-file and ID group node created here, and used for the project
   * ID in the message-rule check.
   */
  private final PlanAheadTab m_planAheadTab;

  /**
   * Set by checkMessagesToCleanUp when a message arrives from anything other than a run, a file
   * set or the ISim group; only clearModel resets it.
   */
  private boolean m_hasMessagesToCleanUp = false;

  /**
   * Optional; when set, every insertion or removal first clears the view's filters through
   * disengageFilter.
   */
  private MsgFilterCallBack m_msgFilterCallBack;

  /**
   * true when messages limit is overridden by user
   */
  private boolean m_ignoreLimit;

  /**
   * true once any message ID has gone over the limit
   */
  private boolean m_reachedLimit;

  /**
   * When false, nodes are inserted and removed directly on the tree nodes without model events;
   * addMessages sets it from its argument and restores true before returning.
   */
  private boolean m_incremental = true;

  /**
   * Becomes true on the first supported, non-blank message, before any filter is applied, so a
   * message hidden by the filters still counts as received.
   */
  private boolean m_receivedMessages;

  // Cached OOC parent names per run name
  private HashMap<String, List<String>> m_runOOCParents = new HashMap<>();

  /**
   * Parents that got children during an incremental insert; addMessages fires one nodeChanged per
   * parent after the whole batch and then empties the set.
   */
  private HashSet<BaseNode> m_nodeChanged = new HashSet<>();

  /**
   * Status messages show only when both the parameter and the user preference allow them; grouping
   * flags come from preferences, and clearModel then starts the model empty with all counters
   * reset.
   */
  public MsgModel(final PlanAheadTab planAheadTab, final ActiveMsgMonitor msgManager, final MsgCounter.MsgCountCallBack countCallBack) {
    super(new BaseNode());
    m_planAheadTab = planAheadTab;
    m_project = m_planAheadTab.getProject();
    m_newTreePathSet = new HashSet<>();
    m_msgCounter = new MsgCounter(countCallBack);
    m_msgMgr = msgManager;
    boolean showStatusMsg = ParamMgr.isEnableStatusMsgs() && UserPreferences.sharedInstance().getPreference("SHOW_STATUS_MESSAGES", false);
    setVisible(MsgType.status, showStatusMsg);
    boolean showFileGroup = UserPreferences.sharedInstance().getPreference("SHOW_FILE_GROUP", false);
    boolean showMsgGroup = UserPreferences.sharedInstance().getPreference("SHOW_MSG_GROUP_BY_ID", true);
    setGrouping(GroupOption.groupFiles, showFileGroup);
    setGrouping(GroupOption.groupMessages, showMsgGroup);
    clearModel();
  }

  /**
   * The cast holds because the constructor installs a BaseNode root; after cleanup the root is
   * null.
   */
  @Override
  public BaseNode getRoot() {
    return (BaseNode)super.getRoot();
  }

  /**
   * Empties the tree and resets the OOC parent cache, message counts, limit counters, limit nodes,
   * the limit flag, the cleanup flag and the new-path set, and returns the current command to the
   * general bucket. nodeStructureChanged tells listeners the whole tree was replaced.
   */
  public void clearModel() {

    if (MsgMgr.showDebug()) {
      HSystem.out("+++MSG_VIEW -- MSGVIEW CLEAR begin");
    }

    m_runOOCParents.clear();
    getRoot().removeAllChildren();
    m_receivedMessages = false;
    m_msgCounter.clear();
    m_msgIDCounter.clear();
    m_msgLimitNodes.clear();
    m_reachedLimit = false;
    m_hasMessagesToCleanUp = false;
    m_tclCmd = DEFAULT_CMD;
    clearNewTreePath();
    nodeStructureChanged(getRoot());

    if (MsgMgr.showDebug()){
      HSystem.out("MSG_VIEW nodeStructureChanged(update) ROOT");
    }

    if (MsgMgr.showDebug()) {
      HSystem.out("+++MSG_VIEW -- MSGVIEW CLEAR end");
    }

    HMemoryUtils.checkMemory(true);
  }

  public void clearNewTreePath() {
    m_newTreePathSet.clear();
  }

  public TreePath getLastNodePath() {
    return m_lastNodePath;
  }

  public int getMsgCount(final MsgType type) {
    return m_msgCounter.getMsgCount(type);
  }

  public boolean receivedMessages() {
    return m_receivedMessages;
  }

  /**
   * Sums counts stored under the synthesis group name for the current synthesis run and every OOC
   * synthesis run, each keyed by run name; with no current synthesis run it returns 0 even if OOC
   * runs have counts.
   */
  public int getSynthesisMsgCount(final MsgType typ) {

    int count = 0;

    ExpRun run = m_project.getCurrSynthRun();

    if (run != null) {
      count = m_msgCounter.getMsgCount(run.getName(), MsgGroupType.SYNTH_GROUP.getName(), typ);

      // handle ooc msg count
      for (final ExpRun oocRun : m_project.getRunMgr().getOOCSynthRuns()) {
        count += m_msgCounter.getMsgCount(oocRun.getName(), MsgGroupType.SYNTH_GROUP.getName(), typ);
      }
    }

    return count;
  }

  /**
   * Implementation counts are stored under the empty group key written in addMessages, so all
   * implementation runs share one total; the current run only decides whether that total is
   * reported.
   */
  public int getImplMsgCount(final MsgType typ) {

    ExpRun run = m_project.getCurrImplRun();

    if (run != null) {
      return m_msgCounter.getMsgCount("", MsgGroupType.IMPL_GROUP.getName(), typ);
    }

    return 0;
  }

  /**
   * Returns the set itself, so callers see later additions and lose entries when clearNewTreePath
   * empties it.
   */
  public Collection<TreePath> getNewTreePath() {
    return m_newTreePathSet;
  }

  /**
   * Adds messages to appropriate view model.
   *
   * @param handle reflects the reason for which these messages were issued
   * @param msgs Messages
   * @param groupObj handle object like run, IP, Project etc.
   * @param incremental STRICTLY internal use
   * @return true if messages were added
   */
  public boolean addMessages(final MsgMgrHandle handle, final MsgInstanceVector msgs, final Object groupObj, final boolean incremental) {

    // Only this batch may run non-incremental; the flag goes back to true before returning.
    m_incremental = incremental;
    boolean newMsg = false;
    boolean hasRules = MsgMgr.hasMsgRules(m_planAheadTab.getProject().getProjectID());

    if (hasRules) {
      HEventQueueMonitor.setStopMonitoring(true);
    }

      if (hasRules) {
        HEventQueueMonitor.setStopMonitoring(false);
      }

      String handleAlias = handle.getAlias();
      // Messages from the system-builder manager are grouped by the handle alias; every other
      // source is grouped by its toString.
      String groupName = groupObj instanceof RSBEngineEngineMgr ? handleAlias : groupObj.toString();

      for (final MsgInstance msg : msgs.createIter()) {

        MsgInstance.MsgType type = msg.getType();

        if (!m_receivedMessages) {
          m_receivedMessages = isSupportedType(type) && Strings.isValid(msg.getMessage().trim());
        }

        // A message passes only when both its suppressed state and its severity-modified state are
        // enabled in the monitor; for example a suppressed message with default severity needs
        // showSuppressedMsgs and showUnmodifiedSeverityMsgs.
        boolean passSuppressFilter = true;
        boolean passModifiedFilter = true;

        if (!m_msgMgr.showSuppressedMsgs() && msg.isSuppressed() || !m_msgMgr.showUnsuppressedMsgs() && !msg.isSuppressed()) {
          passSuppressFilter = false;
        }

        if (!m_msgMgr.showModifiedSeverityMsgs() && !msg.isDefaultSeverity() || !m_msgMgr.showUnmodifiedSeverityMsgs() && msg.isDefaultSeverity()) {
          passModifiedFilter = false;
        }

        if (passSuppressFilter && passModifiedFilter) {

          // A Tcl command message adds no node: it becomes the current command bucket used by
          // later Project, Design and system-builder messages. When MsgCounter reports that the
          // command restarts, the old command node and any ancestors left empty are removed and
          // the same-ID counts are reset, so the rerun starts fresh.
          if (type.isTclCmd()) {
            m_tclCmd = msg.getMessage();
            boolean reset = m_msgCounter.addCmd(groupName, m_tclCmd);

            if (reset) {
              BaseNode cmdNode = findTclCmdNode(m_tclCmd);
              if (cmdNode != null) {
                BaseNode parent = (BaseNode)cmdNode.getParent();
                removeNode(cmdNode);
                removeEmptyNode(parent);
                m_groupMsgIDCounter.clear();
                newMsg = true;
              }
            }

          } else if (isSupportedType(type) && Strings.isValid(msg.getMessage().trim())) {

            String cmdName = getCmdName(handle, groupObj);

            // Every supported message is counted here, even when its type is hidden below, so
            // totals do not depend on visibility.
            m_msgCounter.addCount(groupName, cmdName, MsgType.getValueOf(type.getName()), false);

            cmdName = getCmdName(handle, groupObj);

            // Implementation messages also feed the shared implementation total, and synthesis
            // messages whose command is not already the synthesis group feed the run's synthesis
            // total, which getSynthesisMsgCount reads.
            if (groupObj instanceof ExpRun && ((ExpRun)groupObj).isImplementation()) {
              m_msgCounter.addCount("", MsgGroupType.IMPL_GROUP.getName(), MsgType.getValueOf(type.getName()), true);
            } else if (groupObj instanceof ExpRun && ((ExpRun)groupObj).isSynthesis() && !cmdName.equals(MsgGroupType.SYNTH_GROUP.getName())) {
              m_msgCounter.addCount(groupName, MsgGroupType.SYNTH_GROUP.getName(), MsgType.getValueOf(type.getName()), true);
            }

            newMsg = true;

            checkMessagesToCleanUp(groupObj, groupName);

            // Messages of hidden types stop here: counted, but given no node and no limit count.
            if (displayMessage(type.getName())) {

              // The counter is raised before the test, so with a limit of 100 the 101st message of
              // one limit ID is the first over the limit and appears as a limit node reporting 1
              // extra.
              setLimitID(msg, handleAlias);

              countMsgID(msg, true);
              String limitID = msg.getLimitID();

              boolean overLimit = m_msgIDCounter.containsKey(limitID) && m_msgIDCounter.get(limitID) > getMsgIDLimit();

              // Once set, the flag stays true until clearModel.
              if (!m_reachedLimit) {
                m_reachedLimit = overLimit;
              }

              boolean showLimitNode = !m_ignoreLimit && overLimit;
              // IP sources produce IP command nodes, runs produce OTHER ones and every other
              // source produces TCL ones.
              BaseNode groupNode = getGroupNodeForObject(groupObj, handleAlias);

              MsgGroupType groupType = null;
              CmdNode.CmdNodeType nodeType = CmdNode.CmdNodeType.TCL;

              if (groupObj instanceof IPInst) {
                nodeType = CmdNode.CmdNodeType.IP;
              } else if (groupObj instanceof ExpRun) {
                ExpRun run = (ExpRun)groupObj;

                // With a single synthesis view, synthesis messages are parsed as synthesis-group
                // messages whatever node they land under.
                if (run.isSynthesis() && !showMultipleSyntRuns()) {
                  groupType = MsgGroupType.SYNTH_GROUP;
                }

                nodeType = CmdNode.CmdNodeType.OTHER;

                // In the PR flow an implementation run gets its own node, and a child
                // implementation run is nested under a node named after the current implementation
                // run.
                if (m_project.isPRFlow() && run.isImplementation()) {

                  if (run.isChildImplRun()) {
                    ExpRun parentImpl = m_project.getCurrImplRun();
                    groupNode = getCmdNode(groupNode, parentImpl.getName(), nodeType, parentImpl.getName());
                  }

                  groupNode = getCmdNode(groupNode, run.getName(), nodeType, groupName);
                }
              }

              // Limit-node messages are not parsed because no MsgNode is built for them.
              if (!showLimitNode) {

                if (groupType == null) {
                  groupType = getGroupType(groupNode);
                }

                msg.parse(groupType);
              }

              // Falls back to the current Tcl command when the handle yields no command name.
              String name = Strings.isValid(cmdName) ? cmdName : m_tclCmd;

              BaseNode parent = getCmdNode(groupNode, name, nodeType, groupName);

              // Each entry of the data hierarchy adds one MsgGroupNode level below the command
              // node.
              if (msg.hasDataHier()) {
                String[] dataHier = msg.getDataHier();
                parent = getDataHierNode(parent, dataHier);
              }

              String id = msg.getGUIID();

              // File grouping wins when the message names a primary source file; otherwise same-ID
              // grouping applies. m_groupMsgIDCounter is keyed by GUI ID and reset whenever a
              // command node is created, so same-ID grouping works per command.
              if (groupSameMessages() || groupFileMessages()) {

                if (groupFileMessages() && msg.getPrimarySrcFile() != null) {
                  parent = getMsgGroupNode(parent, msg, true);
                  countGroupMsg(msg, id);
                } else if (groupSameMessages()) {

                  // The first message of an ID sits directly under the parent. On the second
                  // (stored count 1) the lone MsgNode is removed, which also takes one off its
                  // limit counter, and an ID group node is built from its instance; from then on
                  // every message of that ID goes under that group node.
                  if (m_groupMsgIDCounter.containsKey(id)) {
                    int count = m_groupMsgIDCounter.get(id);

                    if (count == 1) {
                      MsgNode msgNode = findMsgNode(parent, msg.getGUIID());

                      if (msgNode != null) {
                        getMsgGroupNode(parent, msgNode.getMsgInstance(), false);
                        removeNode(msgNode);
                      }
                    }

                    if (count > 0) {
                      parent = getMsgGroupNode(parent, msg, false);
                    }
                  }

                  countGroupMsg(msg, id);
                }
              }

              if (showLimitNode) {
                addMsgLimitNode(msg, parent);
              } else {
                MsgNode node = new MsgNode(m_planAheadTab, msg);
                addNode(node, parent);
              }
            }
          }
        }
      }

      // Each parent touched by incremental inserts gets one nodeChanged after the batch instead of
      // one per message.
      for (BaseNode node : m_nodeChanged) {
        nodeChanged(node);
      }

      m_nodeChanged.clear();

      // The count callback fires when this batch added messages or when any supported message has
      // ever been received.
      if (newMsg || m_receivedMessages) {
        m_msgCounter.countChanged();
      }

    m_incremental = true;
    return newMsg;
  }

  /**
   * Tcl command messages and any other type fall outside this set and never produce nodes or
   * counts.
   */
  private boolean isSupportedType(final MsgInstance.MsgType type) {
    return type.isError() || type.isWarning() || type.isCriticalWarning() || type.isAdvisory() || type.isInfo() || type.isStatus();
  }

  /**
   * Status messages share one limit ID per group alias, so all status lines of a source are capped
   * together; other messages are capped per alias and GUI ID, for example alias impl_1 and ID abc
   * give impl_1_abc.
   */
  private void setLimitID(final MsgInstance msg, final String groupName) {
    if (msg.getType().isStatus()) {
      msg.setLimitID(groupName);
    } else {
      msg.setLimitID(groupName + "_" + msg.getGUIID());
    }
  }

  /**
   * Maps the source to the node under which its command nodes are built. Unmatched sources,
   * Project messages with the analysis alias, and synthesis runs when separate synthesis runs are
   * not shown all stay directly under the root.
   */
  private BaseNode getGroupNodeForObject(final Object groupObj, final String alias) {

    BaseNode groupNode = getRoot();

    if (groupObj instanceof Project) {
      if (!alias.equals(MsgGroupType.ANALYSIS_GROUP.getName())) {
        groupNode = getGroupNode(MsgGroupType.getCmdGroupNode());
      }
    } else if (groupObj instanceof RSBEngineEngineMgr) {
      // A per-design subnode is made only when more than one block design is open.
      boolean multipleOpen = m_project.getDesign(Design.Type.IP_INTEGRATOR).size() > 1;
      groupNode = getRSBGroupNode(alias, multipleOpen);
    } else if (groupObj instanceof IPInst) {
      groupNode = getGroupNode(MsgGroupType.IP_GROUP);
    } else if (groupObj instanceof ExpRun) {
      ExpRun run = (ExpRun)groupObj;
      if (!run.isSynthesis()) {
        groupNode = getGroupNode(MsgGroupType.IMPL_GROUP);
      } else if (showMultipleSyntRuns()) {
        groupNode = getGroupNode(MsgGroupType.SYNTH_GROUP);

        //  Show OOC Runs as parent node - For 'All Status' view.
        if (run.isOOCRun()) {
          groupNode = getOOCGroupNode(groupNode, run);
        }
      }
    } else if (groupObj instanceof Design) {
      Design design = (Design)groupObj;
      boolean multipleOpen = m_project.getDesign(design.getType()).size() > 1;
      groupNode = getDesignGroupNode(design, multipleOpen);
    } else if (groupObj.toString().equals("ISim")) {
      groupNode = getGroupNode(MsgGroupType.SIM_GROUP);
    } else if (groupObj instanceof FileSet) {
      groupNode = getGroupNode(MsgGroupType.ANALYSIS_GROUP);
    } else if (groupObj instanceof WizardView) {
      groupNode = getGroupNode(MsgGroupType.IP_PACKAGER);
    }

    return groupNode;
  }

  /**
   * Finds or creates the OOC node under the given group, then walks down one level per
   * experiment-graph ancestor name of the run, creating missing levels as GroupTypeNodes, and
   * returns the deepest level.
   */
  private BaseNode getOOCGroupNode(final BaseNode parentNode, final ExpRun run) {

    MsgGroupType oocType = MsgGroupType.OUT_OF_CONTEXT_RUNS;

    BaseNode node = findChildNode(parentNode, oocType.getName());

    if (node == null) {
      node = createGroupNode(oocType, parentNode);
    }

    BaseNode groupNode = node;

    List<String> parentExpNodes = getOOCParentsThruGraph(run);

    for (String pNodeName : parentExpNodes) {
      node = findChildNode(groupNode, pNodeName);

      if (node == null) {
        groupNode = getGroupTypeNode(pNodeName, groupNode, oocType, true);
      } else {
        groupNode = node;
      }
    }

    return groupNode;
  }

  /**
   * Results are cached per run name, empty ones included; clearModel and removeRunAssets evict
   * them. The search goes root by root, skips root run nodes that are not OOC runs, stops at the
   * first root whose subtree yields a path, and stops with an empty list when a root node is the
   * run itself.
   */
  private List<String> getOOCParentsThruGraph(final ExpRun run) {
    List<String> parentNameList = m_runOOCParents.get(run.getName());

    if (parentNameList != null) {
      return parentNameList;
    }

    ExpGraph graph = m_project.getRunMgr().getExpGraph(m_planAheadTab, false);
    List<String> parents = new ArrayList<>();
    ExpNodeIter rootNodeIter = graph.createRootNodeIter();

    while (rootNodeIter.hasNext()) {
      ExpNode parentNode = (ExpNode)rootNodeIter.next();

      if (parentNode.isRunNode()) {
        ExpRun rootRun = parentNode.getRun();
        if (!rootRun.isOOCRun()) {
          continue;
        }
        if (!rootRun.equals(run)) {
          List<String> parents2 = getOOCParents(parentNode, run);

          if (parents2 != null && parents2.size() > 0) {
            parents.addAll(parents2);
            break;
          }
        } else {
          break;
        }
      } else {
        List<String> parents2 = getOOCParents(parentNode, run);

        if (parents2 != null && parents2.size() > 0) {
          parents.addAll(parents2);
          break;
        }
      }
    }

    // cache the results
    m_runOOCParents.put(run.getName(), parents);

    return parents;

  }

  /**
   * Depth-first: returns this node's name followed by the names on the path down to the node that
   * holds run, excluding that node, or null when run is not below. For example A with child B with
   * child R gives [A, B]; R directly under A gives [A].
   */
  private List<String> getOOCParents(final ExpNode parentNode, final ExpRun run) {

    List<String> parents = new ArrayList<>();
    parents.add(parentNode.getName());

    ExpNodeIter childNodeIter = parentNode.createChildNodeIter();

    while (childNodeIter.hasNext()) {
      ExpNode childNode = (ExpNode)childNodeIter.next();

      if (childNode.isRunNode()) {
        ExpRun childRun = childNode.getRun();
        if (childRun.equals(run)) {
          return parents;
        } else {
          List<String> parents2 = getOOCParents(childNode, run);
          if (parents2 != null && parents2.size() > 0) {
            parents.addAll(parents2);
            return parents;
          }
        }
      } else {
        List<String> parents2 = getOOCParents(childNode, run);
        if (parents2 != null && parents2.size() > 0) {
          parents.addAll(parents2);
          return parents;
        }
      }
    }

    return null;
  }

  /**
   * Separate synthesis runs, including OOC runs, are shown only in the ALL view and only while an
   * OOC run exists.
   */
  boolean showMultipleSyntRuns() {
    return (m_msgMgr.hasOOCRun() && m_msgMgr.getMsgViewType() == MsgViewType.ALL);
  }

  private MsgGroupType getGroupType(final BaseNode groupNode) {
    if (groupNode instanceof GroupNode) {
      return ((GroupNode)groupNode).getType();
    } else if (groupNode instanceof GroupTypeNode) {
      return ((GroupTypeNode)groupNode).getType();
    } else {
      return MsgGroupType.UNKNOWN;
    }
  }

  /**
   * A GUI ID seen for the first time starts at 1; each later message of that ID adds one.
   */
  private void countGroupMsg(final MsgInstance msg, final String id) {
    int count = m_groupMsgIDCounter.containsKey(id) ? m_groupMsgIDCounter.get(msg.getGUIID()) + 1 : 1;
    m_groupMsgIDCounter.put(msg.getGUIID(), count);
  }

  /**
   * Decrements stop at 0, so a count of 1 decremented twice stays 0; blank limit IDs are never
   * counted.
   */
  private void countMsgID(final MsgInstance msg, final boolean increment) {
    String guiID = msg.getLimitID();

    if (!Strings.isValid(guiID)) {
      return;
    }

    int count = increment ? m_msgIDCounter.containsKey(guiID) ? m_msgIDCounter.get(guiID) + 1 : 1
    : m_msgIDCounter.containsKey(guiID) && m_msgIDCounter.get(guiID) > 0 ? m_msgIDCounter.get(guiID) - 1 : 0;
    m_msgIDCounter.put(guiID, count);
  }

  /**
   * Read from the preferences on every call, so a changed limit affects the next message.
   */
  public int getMsgIDLimit() {
    return UserPreferences.getMsgDisplayLimit();
  }

  void setIgnoreLimit(final boolean enable) {
    m_ignoreLimit = enable;
  }

  public boolean hasReachedLimit() {
    return m_reachedLimit;
  }

  /**
   * @return number of msg_ids that have hit the limit(includes 'status' messages)
   */
  public int getMsgIdsWithLimit() {
    // One entry per limit ID that has a limit node, so all status messages of one source count
    // once.
    return m_msgLimitNodes.size();
  }

  private void checkMessagesToCleanUp(final Object groupObj, final String groupName) {
    boolean dontChange = groupObj instanceof ExpRun || groupObj instanceof FileSet || groupName.equals("ISim");

    if (dontChange) {
      return;
    }

    m_hasMessagesToCleanUp = true;
  }

  boolean hasMessagesToCleanUp() {
    return m_hasMessagesToCleanUp;
  }

  /**
   * The command bucket defaults to the handle alias. Project messages (except analysis), Design
   * and system-builder messages use the current Tcl command; IP messages use the file name without
   * .xco, so core.xco gives core; Synth Design runs use the run name or the synthesis group name;
   * file sets and wizards use their own names.
   */
  private String getCmdName(final MsgMgrHandle handle, final Object groupObj) {
    String cmdName = handle.getAlias();
    if (groupObj instanceof Project) {
      if (!handle.getAlias().equals(MsgGroupType.ANALYSIS_GROUP.getName())) {
        cmdName = m_tclCmd;
      }
    } else if (groupObj instanceof IPInst) {
      IPInst inst = (IPInst)groupObj;
      File f = new File(inst.getFilePath());
      cmdName = f.getName().replace(".xco", "");
    } else if (groupObj instanceof ExpRun) {
      if (cmdName.equalsIgnoreCase("Synth Design")) {
        if (showMultipleSyntRuns()) {
          ExpRun run = (ExpRun)groupObj;
          cmdName = run.getName();
        } else {
          cmdName = MsgGroupType.SYNTH_GROUP.getName(); // group all synth runs under the synthesis group node
        }
      }
    } else if (groupObj instanceof Design) {
      cmdName = m_tclCmd;
    } else if (groupObj instanceof RSBEngineEngineMgr) {
      cmdName = m_tclCmd;
    } else if (groupObj instanceof FileSet) {
      cmdName = ((FileSet)groupObj).getName();
    } else if (groupObj instanceof WizardView) {
      cmdName = ((WizardView)groupObj).getWizardName();
    }
    return cmdName;
  }

  /**
   * A type is hidden when its bit is clear in m_visibleMsgTypes. Matching is on the type name
   * string, so a name that matches no listed type is always shown.
   */
  private boolean displayMessage(final String msgType) {
    boolean hideErrors = (~m_visibleMsgTypes & MsgType.error.mask()) == MsgType.error.mask();
    boolean hideCriticalWarnings = (~m_visibleMsgTypes & MsgType.critical_warning.mask()) == MsgType.critical_warning.mask();
    boolean hideWarnings = (~m_visibleMsgTypes & MsgType.warning.mask()) == MsgType.warning.mask();
    boolean hideAdvisories = (~m_visibleMsgTypes & MsgType.advisory.mask()) == MsgType.advisory.mask();
    boolean hideInfo = (~m_visibleMsgTypes & MsgType.info.mask()) == MsgType.info.mask();
    boolean hideStatus = (~m_visibleMsgTypes & MsgType.status.mask()) == MsgType.status.mask();

    if (hideErrors || hideCriticalWarnings || hideWarnings || hideAdvisories || hideInfo || hideStatus) {
      if (hideErrors && msgType.equals(MsgType.error.toString())) {
        return false;
      } else if (hideCriticalWarnings && msgType.equals(MsgType.critical_warning.toString())) {
        return false;
      } else if (hideWarnings && msgType.equals(MsgType.warning.toString())) {
        return false;
      } else if (hideAdvisories && msgType.equals(MsgType.advisory.toString())) {
        return false;
      } else if (hideInfo && msgType.equals(MsgType.info.toString())) {
        return false;
      } else if (hideStatus && msgType.equals(MsgType.status.toString())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the child named cmd, creating it when absent. New synthesis, Vivado synthesis and
   * analysis command nodes are placed by group order through getIndex, except that a synthesis
   * command under a node already named synthesis falls back to the default placement; new commands
   * directly under the synthesis GroupNode go first, newest on top, and all others are appended.
   * Creating a node resets the same-ID counts.
   */
  private BaseNode getCmdNode(final BaseNode parent, final String cmd, final CmdNode.CmdNodeType type, final String groupName) {
    BaseNode node = findChildNode(parent, cmd);

    if (node == null) {
      node = new CmdNode(cmd, type, groupName);

      MsgGroupType gt = null;

      if (cmd.equalsIgnoreCase(MsgGroupType.SYNTH_GROUP.getName())) {
        gt = parent.getName().equalsIgnoreCase(MsgGroupType.SYNTH_GROUP.getName()) ? null : MsgGroupType.SYNTH_GROUP;
      } else if (cmd.equalsIgnoreCase(MsgGroupType.VIVADO_SYNTH_GROUP.getName())) {
        gt = MsgGroupType.VIVADO_SYNTH_GROUP;
      } else if (cmd.equalsIgnoreCase(MsgGroupType.ANALYSIS_GROUP.getName())) {
        gt = MsgGroupType.ANALYSIS_GROUP;
      }

      if (gt != null) {
        int index = getIndex(gt);
        if (index < 0) {
          addNode(node, parent);
        } else {
          _insertNodeInto(node, parent, index);
        }
      } else if (parent instanceof GroupNode && ((GroupNode)parent).getType().equals(MsgGroupType.SYNTH_GROUP)) {
        // new command nodes go first under the synthesis group
        _insertNodeInto(node, parent, 0);
      } else {
        addNode(node, parent);
      }

      m_groupMsgIDCounter.clear();

    } else if (!node.getParent().equals(parent)) {
      BaseNode oldParent = (BaseNode)node.getParent();
      removeNode(node);
      addNode(node, parent);
      if (oldParent.getChildCount() == 0) {
        removeNode(oldParent);
      }
    }

    return node;
  }

  /**
   * Returns the deepest node of the hierarchy, creating missing levels. In the handle-list view
   * drc levels are skipped case-insensitively, so drc then Bank yields only Bank.
   */
  private BaseNode getDataHierNode(final BaseNode parent, final String[] dataHier) {
    BaseNode node;

    BaseNode parentNode = parent;

    for (String group : dataHier) {
      if ((m_msgMgr.getMsgViewType().equals(MsgViewType.HANDLE_LIST) && group.equalsIgnoreCase("drc"))) {
        continue;
      }

      node = findChildNode(parentNode, group);

      if (node == null) {
        node = new MsgGroupNode(group);
        addNode(node, parentNode);
      }

      parentNode = node;
    }

    return parentNode;
  }

  /**
   * @param design
   * @param makeGroups when ''true'' it creates a directory node under
   * {@link MsgGroupType.RSB_GROUP}
   * @return Node where messages will be added to
   */
  private BaseNode getRSBGroupNode(final String design, final boolean makeGroups) {
    MsgGroupType type = MsgGroupType.RSB_GROUP;
    return getGroupNodeForType(design, type, makeGroups);
  }

  /**
   * @param design
   * @param makeGroups when ''true'' it creates a directory node under the corresponding design
   * tree group
   * @return Node where messages will be added to
   */
  private BaseNode getDesignGroupNode(final Design design, final boolean makeGroups) {
    // A checkpoint design is grouped with checkpoints whatever its type caption says.
    MsgGroupType type = MsgGroupType.getType(design.getType().getCaption());

    if (design.isCheckpoint()) {
      type = MsgGroupType.CHECKPOINT_GROUP;
    }

    return getGroupNodeForType(design.getName(), type, makeGroups);
  }

  /**
   * When the type's group node already exists at the root, the named node is sought under it;
   * otherwise it is sought or created from the root.
   */
  private BaseNode getGroupNodeForType(final String name, final MsgGroupType type, final boolean makeGroups) {
    BaseNode parent = getRoot();
    BaseNode node = findChildNode(parent, type.getName());

    if (node == null) {
      node = getGroupTypeNode(name, parent, type, makeGroups);
    } else {
      node = getGroupTypeNode(name, node, type, makeGroups);
    }

    return node;
  }

  /**
   * Under a GroupNode, or for OOC levels below a GroupTypeNode or CmdNode, a missing node is
   * appended directly. At another parent, such as the root, an existing GroupTypeNode of the same
   * type with another name means a second instance has appeared, so both end up under the type's
   * GroupNode. Otherwise makeGroups puts the new node under the type's GroupNode, and without it
   * the node sits at the type's ordered index in parent.
   */
  private BaseNode getGroupTypeNode(String name, final BaseNode parent, final MsgGroupType type, final boolean makeGroups) {

    BaseNode node = findChildNode(parent, name);

    if (node == null) {

      if (parent instanceof GroupNode || parent instanceof GroupTypeNode && type == MsgGroupType.OUT_OF_CONTEXT_RUNS || parent instanceof CmdNode
          && type == MsgGroupType.OUT_OF_CONTEXT_RUNS) {
        node = new GroupTypeNode(name, type, type == MsgGroupType.OUT_OF_CONTEXT_RUNS && !name.startsWith("Out-of-Context"));
        addNode(node, parent);
      } else {
        BaseNode existingNode = null;
        Enumeration children = parent.children();

        while (children.hasMoreElements()) {
          DefaultMutableTreeNode n = (DefaultMutableTreeNode)children.nextElement();

          if (n instanceof GroupTypeNode && ((GroupTypeNode)n).getType().equals(type) && !n.toString().equals(name)) {
            existingNode = (GroupTypeNode)n;
            break;
          }
        }

        if (existingNode != null) {
          BaseNode groupNode = getGroupNode(type);
          removeNode(existingNode);
          addNode(existingNode, groupNode);
          node = new GroupTypeNode(name, type);
          addNode(node, groupNode);
        } else {
          if (makeGroups) {
            node = new GroupTypeNode(name, type);
            BaseNode groupNode = getGroupNode(type);

            // add with OOC as parent node
            if (type == MsgGroupType.OUT_OF_CONTEXT_RUNS && parent != null && parent instanceof GroupTypeNode) {
              addNode(node, parent);
              return node;
            }

            addNode(node, groupNode);
          } else {
            node = new GroupTypeNode(name, type);
            int index = getIndex(type);
            if (index < 0) {
              addNode(node, parent);
            } else {
              _insertNodeInto(node, parent, index);
            }
          }
        }
      }
    }

    return node;
  }

  private BaseNode findGroupNode(final MsgGroupType type) {
    BaseNode parent = getRoot();
    String name = type.getName();
    return findChildNode(parent, name);
  }

  /**
   * Returns the root-level node for the type, creating it at its ordered position when missing, so
   * it never returns null.
   */
  private BaseNode getGroupNode(final MsgGroupType type) {

    BaseNode parent = getRoot();
    String name = type.getName();
    BaseNode node = findChildNode(parent, name);

    if (node == null) {
      node = createGroupNode(type, parent);
    }

    return node;
  }

  private BaseNode createGroupNode(final MsgGroupType type, final BaseNode parent) {
    BaseNode node = new GroupNode(type);

    int index = getIndex(type);

    // An index past the current child count is appended instead of inserted.
    if (index < 0 || index > parent.getChildCount()) {
      addNode(node, parent);
    } else {
      _insertNodeInto(node, parent, index);
    }
    return node;
  }

  /**
   * Overflow messages of one limit ID collapse into one MsgLimitNode that shows how many exceed
   * the limit and is updated in place; with a limit of 100 and a count of 105 it shows 5. A
   * message with a blank limit ID is added as a normal MsgNode.
   */
  private void addMsgLimitNode(final MsgInstance msg, final BaseNode parent) {

    String guiID = msg.getLimitID();
    if (Strings.isValid(guiID)) {
      int numberOfMessages = m_msgIDCounter.get(guiID) - getMsgIDLimit();
      if (m_msgLimitNodes.containsKey(guiID)) {
        // Using TreePath to get child directly from memory
        TreePath treePath = m_msgLimitNodes.get(guiID);
        Object lastPathComponent = treePath.getLastPathComponent();
        if (lastPathComponent instanceof MsgLimitNode) {
          ((MsgLimitNode)lastPathComponent).updateMsg(numberOfMessages);
        }
      } else {
        String msgID = msg.getType().isStatus() ? "status" : msg.getGUIID();
        MsgLimitNode node = new MsgLimitNode(msgID, numberOfMessages);
        // The path is built before insertion, so it holds only the node itself, which is all
        // getLastPathComponent needs to reach it later.
        m_msgLimitNodes.put(guiID, new TreePath(node.getPath()));
        addNode(node, parent);
      }
    } else {
      MsgNode node = new MsgNode(m_planAheadTab, msg);
      addNode(node, parent);
    }
  }

  /**
   * Determines the index of this node based on the {@link MsgGroupType#getID()} so that they are
   * added orderly
   *
   * @param type indicates the type of node to add
   * @return index of this type
   */
  private int getIndex(final MsgGroupType type) {
    // Works on the root's children only. ID 0 gives index 0; otherwise the node goes after the
    // predecessor type's node, found by caption substring, stepping back past missing
    // predecessors. For type 3, with type 2 absent and type 1 at position 0, the result is 1.
    int idx = type.getID();

    if (idx > 0) {
      BaseNode node = findChildNodeByCaption(getRoot(), MsgGroupType.getType(type.getID() - 1).getName());

      if (node == null) {
        return getIndex(MsgGroupType.getType(type.getID() - 1));
      }

      idx = node.getParent().getIndex(node) + 1;
    }

    return idx;
  }

  /**
   * With file true and a source file, finds or creates the SourceFileGroupNode for that file;
   * otherwise finds or creates the MsgIDGroupNode keyed by GUI ID. Only direct children of parent
   * are searched.
   */
  private MsgGroupNode getMsgGroupNode(final BaseNode parent, final MsgInstance msg, final boolean file) {

    String subProgram = msg.getSubSystemName();

    File sourceFile = file ? msg.getPrimarySrcFile() : null;

    if (sourceFile != null) {
      for (BaseNode node : parent.getChildren()) {

        if (node instanceof SourceFileGroupNode && sourceFile.equals(((SourceFileGroupNode)node).getSourceFile())) {
          return (SourceFileGroupNode)node;
        }
      }

      SourceFileGroupNode newNode = new SourceFileGroupNode(m_planAheadTab, subProgram, sourceFile);
      addNode(newNode, parent);
      return newNode;
    }

    String key = msg.getGUIID();

    for (BaseNode node : parent.getChildren()) {
      if (node instanceof MsgIDGroupNode && key.equals(((MsgIDGroupNode)node).getID())) {
        return (MsgGroupNode)node;
      }
    }

    MsgIDGroupNode newNode = new MsgIDGroupNode(m_planAheadTab, msg);
    addNode(newNode, parent);

    return newNode;
  }

  private List<BaseMsgNode> getBaseMsgNodeChildren(final BaseNode parent) {
    List<BaseMsgNode> baseMsgNodeList = new ArrayList<>();

    for (BaseNode node : parent.getChildren()) {
      if (node instanceof BaseMsgNode) {
        baseMsgNodeList.add((BaseMsgNode)node);
      }
    }

    return baseMsgNodeList;
  }

  /**
   * Finds and returns a MsgNode by ID only from the tree nodes children of parent.
   */
  private MsgNode findMsgNode(final BaseNode parent, final String id) {

    // Messages sit directly under command or group nodes only, so other parents are not scanned.
    if (!(parent instanceof CmdNode) && !(parent instanceof MsgGroupNode)) {
      return null;
    }

    MsgNode foundNode = null;
    Enumeration children = parent.children();
    while (children.hasMoreElements()) {
      BaseNode node = (BaseNode)children.nextElement();
      if (node instanceof MsgNode && ((MsgNode)node).getID().equals(id)) {
        foundNode = (MsgNode)node;
        break;
      }
    }
    return foundNode;
  }

  /**
   * Finds and returns the direct child of parent whose name matches pattern.
   *
   * @param pattern name that is searched on the TreeNode from the tree model
   */
  BaseNode findChildNode(final DefaultMutableTreeNode parent, final String pattern) {
    // Matches the first direct child whose toString equals pattern once both are trimmed; null
    // when none matches.
    BaseNode foundNode = null;
    Enumeration children = parent.children();

    while (children.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
      String name = node.toString();
      if (pattern.trim().equals(name.trim())) {
        foundNode = (BaseNode)node;
        break;
      }
    }
    return foundNode;
  }

  /**
   * Depth-first, checking each level's direct children before descending; message nodes are never
   * descended into.
   */
  BaseNode findChildNodeRecursive(final DefaultMutableTreeNode parent, final String pattern) {
    BaseNode foundNode = findChildNode(parent, pattern);

    if (foundNode != null) {
      return foundNode;
    }

    Enumeration children = parent.children();

    while (children.hasMoreElements()) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();

      // skip parsing all children
      if (child instanceof BaseMsgNode) {
        continue;
      }

      DefaultMutableTreeNode node = findChildNodeRecursive(child, pattern);
      if (node != null) {
        foundNode = (BaseNode)node;
        break;
      }
    }

    return foundNode;
  }

  /**
   * Finds and returns the first direct child of parent whose caption contains pattern.
   *
   * @param pattern text that is searched on the TreeNode from the tree model
   */
  BaseNode findChildNodeByCaption(final DefaultMutableTreeNode parent, final String pattern) {
    // Substring match on the caption, so a pattern contained in several captions matches the first
    // of them.
    BaseNode foundNode = null;
    Enumeration children = parent.children();

    while (children.hasMoreElements()) {
      BaseNode node = (BaseNode)children.nextElement();
      String name = node.getCaption();
      if (name.contains(pattern)) {
        foundNode = node;
        break;
      }
    }
    return foundNode;
  }

  /**
   * Same substring match, but keeps scanning and returns the last matching child.
   */
  BaseNode findLastChildNodeByCaption(final DefaultMutableTreeNode parent, final String pattern) {
    BaseNode foundNode = null;
    Enumeration children = parent.children();
    while (children.hasMoreElements()) {
      BaseNode node = (BaseNode)children.nextElement();
      String name = node.getCaption();
      if (name.contains(pattern)) {
        foundNode = node;
      }
    }
    return foundNode;
  }

  /**
   * Finds and returns a CmdNode by name from the tree nodes.
   */
  private BaseNode findTclCmdNode(final String pattern) {
    // Searches two levels only: root children that are GroupNodes of Tcl-command types or any
    // GroupTypeNode, then their direct CmdNode children by exact name; commands nested deeper are
    // not found.
    BaseNode foundNode = null;
    Enumeration children = getRoot().children();

    while (children.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();

      if (node instanceof GroupNode && ((GroupNode)node).getType().supportsTclCmd() || node instanceof GroupTypeNode) {
        Enumeration groupChildren = node.children();

        while (groupChildren.hasMoreElements()) {
          DefaultMutableTreeNode cmdNode = (DefaultMutableTreeNode)groupChildren.nextElement();
          if (cmdNode instanceof CmdNode && cmdNode.toString().equals(pattern)) {
            foundNode = (BaseNode)cmdNode;
            break;
          }
        }

        if (foundNode != null) {
          break;
        }
      }
    }
    return foundNode;
  }

  private BaseNode addNode(final BaseNode newChild, final BaseNode parent) {

    // Message nodes are checked again against the suppression and severity filters and dropped
    // with a null result when they fail; other node kinds are always appended.
    if (newChild instanceof MsgNode) {

      MsgInstance msg = ((MsgNode)newChild).getMsgInstance();

      boolean passSuppressFilter = true;
      boolean passModifiedFilter = true;

      if (!m_msgMgr.showSuppressedMsgs() && msg.isSuppressed() || !m_msgMgr.showUnsuppressedMsgs() && !msg.isSuppressed()) {
        passSuppressFilter = false;
      }

      if (!m_msgMgr.showModifiedSeverityMsgs() && !msg.isDefaultSeverity() || !m_msgMgr.showUnmodifiedSeverityMsgs() && msg.isDefaultSeverity()) {
        passModifiedFilter = false;
      }

      if (!passSuppressFilter || !passModifiedFilter) {
        return null;
      }
    }

    _insertNodeInto(newChild, parent, parent.getChildCount());
    return newChild;
  }

  /**
   * Incremental inserts fire model events and queue non-root parents for nodeChanged; otherwise
   * the child is inserted directly with no event. Either way the new path is recorded.
   */
  private <T extends BaseNode>T _insertNodeInto(final T newChild, final BaseNode parent, final int index) {
    disengageFilter();
    if (m_incremental) {
      insertNodeInto(newChild, parent, index);
      if (parent != getRoot()) {
        m_nodeChanged.add(parent);
      }
    } else {
      parent.insert(newChild, index);
    }
    addNewNode(newChild);

    return newChild;
  }

  /**
   * m_lastNodePath becomes the new node, or for a message inside an ID group the group node. The
   * new-path set gets the nearest container: a message under Root/Impl/cmd adds Root/Impl/cmd, and
   * one inside an ID group adds the group's parent.
   */
  private void addNewNode(final BaseNode newChild) {
    TreePath path = new TreePath(newChild.getPath());
    m_lastNodePath = path;

    if (newChild.isLeaf()) {

      if (newChild.getParent() instanceof MsgIDGroupNode) {
        path = new TreePath(((DefaultMutableTreeNode)newChild.getParent().getParent()).getPath());
        m_lastNodePath = new TreePath(((DefaultMutableTreeNode)newChild.getParent()).getPath());
      } else {
        path = path.getParentPath();
      }
    }

    if (newChild instanceof MsgGroupNode) {
      path = path.getParentPath();
    }

    if (path != null) {
      m_newTreePathSet.add(path);
    }
  }

  /**
   * Removes any BasicTreeUI handler listeners already registered before adding the new one; with a
   * debug license, finding any throws after they are removed.
   */
  @Override
  public void addTreeModelListener(final TreeModelListener l) {
    // remove any registered BasicTreeUI$Handler listeners
    TreeModelListener[] listeners = getTreeModelListeners();
    ArrayList<TreeModelListener> removableListeners = new ArrayList<>();

    for (TreeModelListener listener : listeners) {
      if (listener.getClass().getName().contains("BasicTreeUI$Handler")) {
        removableListeners.add(listener);
      }
    }

    for (TreeModelListener listener : removableListeners) {
      removeTreeModelListener(listener);
    }

    if (HSystem.isDebugLicensed() && removableListeners.size() > 0) {
      throw new IllegalStateException("MsgModel.addTreeModelListener: invalid TreeModelListeners");
    }

    super.addTreeModelListener(l);
  }

  @Override
  public void removeTreeModelListener(final TreeModelListener l) {
    super.removeTreeModelListener(l);
  }

  void setFilterCallBack(final MsgFilterCallBack msgFilterCallBack) {
    m_msgFilterCallBack = msgFilterCallBack;
  }

  private void disengageFilter() {
    if (m_msgFilterCallBack != null) {
      m_msgFilterCallBack.clearFilters();
    }
  }

  /**
   * Limit counts of every message in the subtree are subtracted first, and the node leaves the
   * changed set so no event is fired for a detached node.
   */
  private void removeNode(final BaseNode node) {
    removeMsgIDCount(node);
    removeFromParent(node);
    // no change event is fired for a removed node

    m_nodeChanged.remove(node);
  }

  /**
   * The node's path leaves the new-path set. Nothing is detached when the root has no children;
   * incremental mode fires the removal event.
   */
  private void removeFromParent(final BaseNode node) {
    m_newTreePathSet.remove(new TreePath(node.getPath()));

    if (!isEmpty()) {
      disengageFilter();
      if (m_incremental) {
        removeNodeFromParent(node);
      } else {
        node.removeFromParent();
      }
    }
  }

  /**
   * Message nodes decrement their limit counter; any other node recurses through its children.
   */
  private void removeMsgIDCount(final BaseNode node) {
    if (node instanceof MsgNodeInterface) {
      countMsgID(((MsgNodeInterface)node).getMsgInstance(), false);
    } else {
      Enumeration children = node.children();
      while (children.hasMoreElements()) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
        removeMsgIDCount((BaseNode)child);
      }
    }
  }

  /**
   * Climbs upward removing empty nodes until it reaches a node with children or the root.
   */
  private void removeEmptyNode(final BaseNode node) {
    if (!node.equals(getRoot()) && node.getChildCount() == 0) {
      BaseNode parent = (BaseNode)node.getParent();
      removeNode(node);
      removeEmptyNode(parent);
    }
  }

  /**
   * Matches by name among the direct children, then among the grandchildren, and cleans up the
   * first match.
   */
  private void removeHandleNode(final BaseNode parentNode, final String name) {

    BaseNode node = findChildNode(parentNode, name);

    if (node == null) {
      // look one level deeper
      for (int i = 0; i < parentNode.getChildCount(); i++) {
        node = findChildNode((BaseNode)parentNode.getChildAt(i), name);

        if (node != null) {
          break;
        }
      }
    }

    if (node != null) {
      cleanupNode(node);
    }
  }

  /**
   * The counts are removed from the detached node, whose subtree is still intact, and then its
   * parent is pruned if left empty.
   */
  private void cleanupNode(final BaseNode node) {
    BaseNode parent = (BaseNode)node.getParent();
    removeNode(node);
    removeFromMsgCounter(node);
    removeEmptyNode(parent);
  }

  /**
   * For each non-message node in the subtree, drops the command counts under its own name and
   * under the synthesis group name for its group name.
   */
  private void removeFromMsgCounter(final BaseNode node) {
    if (!(node instanceof BaseMsgNode)) {
      m_msgCounter.removeCmd(node.getGroupName(), node.getName());
      m_msgCounter.removeCmd(node.getGroupName(), MsgGroupType.SYNTH_GROUP.getName());

      Enumeration children = node.children();
      while (children.hasMoreElements()) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
        removeFromMsgCounter((BaseNode)child);
      }
    }
  }

  /**
   * Incremental removal of node; can be from CmdNode or GroupNode assuming the name is unique by
   * each type
   *
   * @param name Handle name(like run name)
   */
  public void removeHandleNode(final String name) {
    removeHandleNode(getRoot(), name);
  }

  /**
   * @param parentName
   * @return true if there are OOC runs under the specified parent
   */
  public boolean hasOOCSynthGroupNode(final String parentName) {
    // The parent is looked up among the root's direct children only.
    BaseNode parentNode = findChildNode(getRoot(), parentName);

    if (parentNode != null) {
      BaseNode oocNode = findChildNode(parentNode, MsgGroupType.OUT_OF_CONTEXT_RUNS.getName());
      return oocNode != null;
    }

    return false;
  }

  protected void removeRunAssets(final ExpRun run) {
    // Drops the run's cached OOC parent path so the next lookup rebuilds it from the experiment
    // graph.
    m_runOOCParents.remove(run.getName());
  }

  /**
   * Removes the OOC run node found under this parent
   *
   * @param parentName
   * @param runName
   */
  public void removeOOCRunNode(final String parentName, final String runName) {
    // Matches the run node anywhere below the parent's OOC node, then removes it with its counts
    // and prunes empty ancestors.
    BaseNode parentNode = findChildNode(getRoot(), parentName);

    if (parentNode != null) {
      BaseNode oocNode = findChildNode(parentNode, MsgGroupType.OUT_OF_CONTEXT_RUNS.getName());

      if (oocNode != null) {
        BaseNode runNode = findChildNodeRecursive(oocNode, runName);

        if (runNode != null) {
          cleanupNode(runNode);
        }
      }
    }
  }

  public void removeDesignGraphNode(final String name) {
    // Only names directly under the analysis group or one level below it are matched.
    BaseNode node = findChildNode(getRoot(), MsgGroupType.ANALYSIS_GROUP.getName());

    if (node != null) {
      removeHandleNode(node, name);
    }
  }

  /**
   * Look for top most node within specified group that matches pattern
   *
   * @param type
   * @param pattern
   */
  public void removeNodeFromGroup(final MsgGroupType type, final String pattern) {

    // getGroupNode creates the group node when it is missing, so this call can add an empty group
    // node even when nothing matches.
    BaseNode parentNode = getGroupNode(type);
    BaseNode runNode = findChildNodeRecursive(parentNode, pattern);

    if (runNode != null) {
      cleanupNode(runNode);
    }
  }

  public void setVisible(final MsgType msgType, final boolean visible) {
    // Sets or clears only this type's bit; for example hiding warnings leaves the other types
    // unchanged.
    m_visibleMsgTypes = (byte)(visible ? m_visibleMsgTypes | msgType.mask() : m_visibleMsgTypes & ~msgType.mask());
  }

  /**
   * Enables or disables a grouping option and stores the grouping preferences
   */
  public void setGrouping(final GroupOption option, final boolean activate) {
    // Both preferences are written on every call, whichever option changed.
    m_groupOptions = (byte)(activate ? m_groupOptions | option.mask() : m_groupOptions & ~option.mask());
    UserPreferences.sharedInstance().setPreference("SHOW_FILE_GROUP", groupFileMessages());
    UserPreferences.sharedInstance().setPreference("SHOW_MSG_GROUP_BY_ID", groupSameMessages());
  }

  boolean groupSameMessages() {
    return (m_groupOptions & GroupOption.groupMessages.mask()) == GroupOption.groupMessages.mask();
  }

  boolean groupFileMessages() {
    return (m_groupOptions & GroupOption.groupFiles.mask()) == GroupOption.groupFiles.mask();
  }

  public boolean isEmpty() {
    return getRoot().getChildCount() == 0;
  }

  /**
   * Clears the maps and sets them and the root to null, so later calls that touch those fields
   * throw NullPointerException.
   */
  void cleanup() {

    m_runOOCParents.clear();
    m_runOOCParents = null;

    m_msgCounter.clear();
    m_msgCounter = null;

    m_receivedMessages = false;

    m_newTreePathSet.clear();
    m_newTreePathSet = null;

    m_groupMsgIDCounter.clear();
    m_groupMsgIDCounter = null;

    m_msgIDCounter.clear();
    m_msgIDCounter = null;

    m_msgLimitNodes.clear();
    m_msgLimitNodes = null;

    setRoot(null);
  }
}
