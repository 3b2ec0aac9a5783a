package ui.frmwork.message;

import de.concept.nlview.NlviewException;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.msgmgr.messagemanageri;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.COutOfMemoryException;
import ui.frmwork.HSwingWorker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgInstance.MsgType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;
import ui.utils.time.HSwingTimer;

/**
 * <p/>
 * Provides a late binding interface between the various features of the product
 * and the users of the features. Objects not under the same parent are able to
 * send messages back and forth via the MsgMgr rather than setting up listeners
 * and sending messages externally. This maintains a message history for the
 * entire application.
 * <p/>
 *
 * @see MsgMgrHandle
 */
public class MsgMgr {

    /**
     * <p/>
     * Just to avoid magic numbers and string literals
     * <p/>
     */
    public enum RuleType {
        /**
         * Ids come from native code at class load, so the native library must be loaded before
         * this enum is first used.
         */
        FILTER_RULE(messagemanageri.get_FILTER_RULE()),
        CHANGE_SEVERITY_RULE(messagemanageri.get_CHANGE_SEVERITY_RULE());

        private int m_id = -1;

        private RuleType(final int id) {
            m_id = id;
        }

        public int getID() {
            return m_id;
        }

        /**
         * Unknown ids fall back to FILTER_RULE rather than failing.
         */
        public RuleType getType(final int id) {
            for (RuleType t : RuleType.values()) {
                if (t.m_id == id) {
                    return t;
                }
            }
            return FILTER_RULE;
        }
    }

    /**
     * <p/>
     * Just to avoid magic numbers
     * <p/>
     */
    public enum RuleSource {
        CREATED_FROM_TCL(messagemanageri.get_CREATED_FROM_TCL()),
        /**
         * C++ code that is not tcl related
         */
        CREATED_FROM_INTERNAL_CLIENT(messagemanageri.get_CREATED_FROM_INTERNAL_CLIENT()),
        GUI_CREATED_FROM_MSG(messagemanageri.get_GUI_CREATED_FROM_MSG()),
        GUI_CREATED_FROM_RULE(messagemanageri.get_GUI_CREATED_FROM_RULE()),
        /**
         * Used to get a merged copy of the RuleSources above
         */
        FROM_ANY_SOURCE(messagemanageri.get_FROM_ANY_SOURCE());

        private int m_id = -1;

        private RuleSource(final int id) {
            m_id = id;
        }

        public int getID() {
            return m_id;
        }

        /**
         * Unknown ids fall back to FROM_ANY_SOURCE rather than failing.
         */
        public RuleSource getType(final int id) {
            for (RuleSource t : RuleSource.values()) {
                if (t.m_id == id) {
                    return t;
                }
            }
            return FROM_ANY_SOURCE;
        }
    }


    private static final String DEBUG_MSG = "---MSGMGR: ";

    // Main class data
    private List<Pair<MsgMgrHandle, String>> m_msgMgrHandles = new ArrayList<Pair<MsgMgrHandle, String>>();
    private List<MsgListener> m_msgListeners = new ArrayList<MsgListener>();
    // Serializes processMessages, so a caller returns only after the batches another call has
    // already taken have reached the listeners. Taken before this object's lock, never after.
    private final Object m_processLock = new Object();

    // Global singleton pointer
    public static MsgMgr ms_globalMsgMgr;
    // Global message src handle
    private static MsgMgrHandle ms_globalMsgHandle;

    // Low priority thread to handle posting message to listeners
    private HSwingWorker m_messageListener;

    /**
     * Implementations receive collections of message vectors.
     */
    public interface MsgListener {

        void writeMessage(Collection<MsgInstanceVector> msgVectors);
    }

    /**
     * Lazy creation is not synchronized, so two threads calling this at once could each build an
     * instance; callers are expected to reach it first from a single thread.
     */
    public static MsgMgr sharedInstance() {
        if (ms_globalMsgMgr == null) {
            ms_globalMsgMgr = new MsgMgr();
        }
        return ms_globalMsgMgr;
    }

    public static MsgMgrHandle getMsgMgrHandle() {
        return sharedInstance().getGlobalMsgHandle();
    }

    private MsgMgrHandle getGlobalMsgHandle() {
        if (ms_globalMsgHandle == null) {
            ms_globalMsgHandle = new MsgMgrHandle(messagemanageri.getRootMsgSrcHandlePtr());
        }
        return ms_globalMsgHandle;
    }

    private long getSleepTime() {
        return 500L;
    }

    /**
     * Private constructor for singleton. Forcibly sets up message handle for app
     * class.
     */
    private MsgMgr() {
        // Register for exceptions and submit to MsgMgr
        HDebugUtils.registerExceptionListener(new HDebugUtils.ExceptionListener() {
            // Only exceptions that are not already reported elsewhere, and only outside regression
            // or robot runs, are turned into error messages.
            @Override
            public void exceptionCaught(Exception e) {
                // If a command failed exception (most likely) was thrown, everyone else already knows about it.
                // Don't display it again.
                if (!(e instanceof CommandFailedException) && !(e instanceof COutOfMemoryException)
                        && !(e instanceof NlviewException) &&
                        !HSystem.isRegressionOrRobotMode() && !HDebugUtils.isSluggishGuiIE(e)) {
                    final String msg = HDebugUtils.createExceptionOneLiner(e, true);

                           MsgMgr.sharedInstance().sendErrorMessage(
                                   "*** Exception: %s", msg);

                }
            }
        });

        // Add global inmem messages by default
        m_msgMgrHandles.add(new Pair<MsgMgrHandle, String>(getGlobalMsgHandle(), ""));

        // This background worker polls every getSleepTime() ms and stops on shutdown, when all
        // timers are disabled, or when it is interrupted.
        m_messageListener = new HSwingWorker("Process Messages") {

            @Override
            public Object construct() {
                try {
                    while (true) {
                        Thread.sleep(getSleepTime());
                        Thread.yield();

                        if (HSystem.isShutdown() || HSwingTimer.isDisableAllTimers()){
                            return null;
                        }
                        // The busy mark spans only the processing step, so the sleep between polls
                        // never counts as busy.
                        addBusyThread(this);  // include thread in busy info
                        processMessages();
                        removeBusyThread(this);
                    }
                } catch (InterruptedException e) {
                    // Interruption may land inside processMessages, so the busy mark is cleared
                    // here as well.
                    removeBusyThread(this);    // ensure we take this thread out of busy thread list
                    return null;
                }
            }
        };

        // Minimum priority keeps message polling from competing with UI work.
        m_messageListener.start(Thread.MIN_PRIORITY);
    }

    /**
     * Adds a handle to listen to.
     */
    public synchronized void addMsgMgrHandle(MsgMgrHandle handle, String projectID) {
        if (showDebug()) {
            HSystem.out(DEBUG_MSG + " ADD HANDLE " + getMsgHandleDebugPrint(handle));
        }
        m_msgMgrHandles.add(new Pair<MsgMgrHandle, String>(handle, projectID));
    }

    /**
     * Removes a handle to prevent listening to it.
     */
    public void removeMsgMgrHandle(MsgMgrHandle handle) {
        // No processMessages call can take the handle between the last pick-up and the removal.
        synchronized (m_processLock) {
            // Pick up any remaining messages first
            _processMessages();
            _removeMsgMgrHandle(handle);
        }
    }

    private synchronized void _removeMsgMgrHandle(MsgMgrHandle handle) {
        if (showDebug()) {
            HSystem.out(DEBUG_MSG + " REMOVE HANDLE " + getMsgHandleDebugPrint(handle));
        }
        // Only the first pair with a matching handle is removed; the loop breaks at once, so
        // removing during iteration never advances the iterator afterwards.
        for (Pair<MsgMgrHandle, String> pair : m_msgMgrHandles) {
            if (pair.getFirst().equals(handle)) {
                m_msgMgrHandles.remove(pair);
                break;
            }
        }
    }

    /**
     * Returns a list of all message handles.
     */
    public List<MsgMgrHandle> getMsgMgrHandles() {
        // Not synchronized; it reads the list without the lock that add and remove take.
        List<MsgMgrHandle> handles = new ArrayList<MsgMgrHandle>();
        for (Pair<MsgMgrHandle, String> pair : m_msgMgrHandles) {
            handles.add(pair.getFirst());
        }
        return handles;
    }

    /**
     * Adds a listener to listen to handled messages.
     */
    public synchronized void addMsgListener(MsgListener listener) {
        // Duplicate listeners are ignored, so each receives every batch only once.
        if (!m_msgListeners.contains(listener)) {
            m_msgListeners.add(listener);
        }
    }

    /**
     * Removes the listener from getting messages.
     */
    public synchronized void removeMsgListener(MsgListener listener) {
        m_msgListeners.remove(listener);
    }

    /**
     * @return Returns the list of all objects listening to messages.
     */
    public synchronized List<MsgListener> getAllMsgListeners() {
        // Returns the live list, not a copy; iterating it while listeners change may fail.
        return m_msgListeners;
    }

    /**
     * @return Returns a list of all progress dialogs that are listening to
     *         messages.
     */
    public synchronized List<ProgressDialog> getAllProgressDialogs() {
        ArrayList<ProgressDialog> progressDialogs = new ArrayList<ProgressDialog>(m_msgListeners.size());
        for (MsgListener msgListener : m_msgListeners) {
            if (msgListener instanceof ProgressDialog) {
                progressDialogs.add((ProgressDialog) msgListener);
            }
        }
        return progressDialogs;
    }

    /**
     * @param parent Parent component to filter on
     * @return Returns a list of all progress dialogs that are listening to
     *         messages.
     */
    public synchronized List<ProgressDialog> getAllProgressDialogs(Component parent) {
        List<ProgressDialog> dialogs = getAllProgressDialogs();
        ArrayList<ProgressDialog> progressDialogs = new ArrayList<ProgressDialog>(dialogs.size());
        for (ProgressDialog dlg : dialogs) {
            // Matching uses equals on the parent, so a dialog with a null parent would throw here.
            if (dlg.getParent().equals(parent)) {
                progressDialogs.add(dlg);
            }
        }
        return progressDialogs;
    }

     /**
      * Sends the given text as a status message.
      */
     public void sendStatusMessage(final String msg){
         messagemanageri.sendMessage__SWIG_1(msg, true);
     }

    public void sendErrorMessage(String format,
                                 String msg) {
        sendMessage(format, msg, MsgInstance.MsgType.ERROR);
    }

    public void sendWarningMessage(String format,
                                   String msg) {
        sendMessage(format, msg, MsgInstance.MsgType.WARNING);
    }

    public void sendMessage(String format,
                            String msg,
                            MsgType type) {
        MsgInstance mi = new MsgInstance(type, format, msg);
        messagemanageri.sendMessage__SWIG_0(mi.getCPtr());
    }

    public void initMessages() {}

    public void uninitMessages() {}

    public synchronized void cleanup() {
        uninitMessages();

        // Stops the polling worker; after cleanup processMessages is a no-op because both lists
        // are null, and sharedInstance will build a new manager.
        m_messageListener.interrupt();
        m_messageListener = null;

        m_msgMgrHandles.clear();
        m_msgMgrHandles = null;

        m_msgListeners.clear();
        m_msgListeners = null;

        ms_globalMsgHandle = null;
        ms_globalMsgMgr = null;
    }

    public static boolean showDebug() {
        return false;
    }

    /**
     * Internal processing of messages.
     */
    public void processMessages() {
        synchronized (m_processLock) {
            _processMessages();
        }
    }

    private void _processMessages() {
        // The handles are copied under the lock so the draining below runs without holding it.
        final boolean hasListeners;
        final List<Pair<MsgMgrHandle, String>> handles;
        synchronized (this) {
            hasListeners = m_msgListeners != null && m_msgListeners.size() > 0;
            handles = m_msgMgrHandles == null ? null : new ArrayList<Pair<MsgMgrHandle, String>>(m_msgMgrHandles);
        }
        // Just like with errors, if there are is no one listening, no messages are processed
        if (hasListeners && handles != null) {
            // Without listeners nothing is fetched, so messages stay queued in the handles until
            // someone listens.
            for (Pair<MsgMgrHandle, String> pair : handles) {
                MsgMgrHandle msgHandle = pair.getFirst();
                MsgInstanceVector msgs =
                        msgHandle.getMessagesPurgeReport(MsgInstance.MsgType.ALL, true, false, pair.getSecond());
                // Only display if there are messages we want to show
                if (msgs.size() > 0 && showDebug()) {
                    HSystem.out(DEBUG_MSG + getMsgHandleDebugPrint(msgHandle) + " COUNT: " +
                            msgHandle.getMessageCount(MsgType.ALL));
                }

                // First, loop a bunch of times to get all the messages we want to display. Display using the
                // current count, then loop again to get more messages. This makes sure the UI doesn't run out
                // of messages and become deadlocked with pushing/putting making the GUI unusable.
                // Many more messages in the vector might be available - so add more but never let it exceed 25 for
                // performance reasons
                ArrayList<MsgInstanceVector> col = new ArrayList<MsgInstanceVector>();
                int count = 0;
                // Off the event thread this drains repeatedly, 200 ms apart, for at most 25
                // batches; for example, a steady stream yields up to 25 vectors, about 5 s, before
                // listeners are called.
                while (msgs.size() > 0) {
                    col.add(msgs);

                    // If this is the event thread, then we might be killing the ui with too many messages
                    // So get messages let the event thread catch up
                    if (SwingUtilities.isEventDispatchThread()) {
                        // On the event thread only one batch is taken, so the UI is not held for
                        // the drain delay.
                        break;
                    }

                    try {
                        Thread.sleep(200);
                        if (++count == 25) break;
                    } catch (InterruptedException e) {
                        // Batches already collected are dropped without reaching listeners when
                        // interrupted.
                        return;
                    }
                    msgs = msgHandle.getMessagesPurgeReport(MsgInstance.MsgType.ALL, true, false, pair.getSecond());
                }
                // Every listener receives the same collection of vectors for one handle.
                // The current listeners are called under the lock, so a removed listener gets no
                // more messages.
                if (col.size() > 0) {
                    synchronized (this) {
                        if (m_msgListeners != null) {
                            for (MsgListener receiver : m_msgListeners) {
                                receiver.writeMessage(col);
                            }
                        }
                    }
                }
            } // end of message handles while
        } // end of primary if
    }

    /**
     * Set the severity of a message instance.
     */
    public static void setMsgSeverity(final String uniqueID, final MsgType severity) {
        messagemanageri.setMsgSeverityCmd(uniqueID, severity.getID(), "");
    }

    /**
     * Unset the severity of a message instance.
     */
    public static void unsetMsgSeverity(final String uniqueID) {
        // An empty string list with MsgType.ANY matches any severity-change rule for this id.
        removeMsgControlRule(new ArrayList<String>(), uniqueID, MsgType.ANY, RuleType.CHANGE_SEVERITY_RULE);
    }

   /**
    * Unset all severity rules
    */
    public static void unsetAllMsgSeverities() {
        // An empty id together with an empty string list targets every severity-change rule.
        removeMsgControlRule(new ArrayList<String>(), "", MsgType.ANY, RuleType.CHANGE_SEVERITY_RULE);
    }

    

    /**
     * Indicate if the severity of a message instance can be changed.
     */
    public static boolean canChangeSeverity(final MsgType msgType) {
        return !(getAllowedSeverities(msgType).isEmpty());
    }

    /**
     * Get the allowed severities a message instance can be changed to.
     */
    public static ArrayList<MsgType> getAllowedSeverities(final MsgType msgType) {
        final IntVector intVector = new IntVector();
        messagemanageri.getAllowedSeverities(msgType.getID(), intVector.getCPtr());
        final ArrayList<MsgType> types = new ArrayList<MsgType>(intVector.size());
        final ArrayList<Integer> ids = intVector.getAllInts();
        for (Integer id : ids) {
            types.add(MsgType.getType(id));
        }
        return types;
    }

    /**
     * Add a new suppression/filter rule. All arguments are required.
     */
    public static void addSuppressRule(final String id, final ArrayList<String> strings,
                                       final boolean isThisMessageOnly, final boolean showRule,
                                       boolean refreshEvent) {
        // The rule source records whether the rule came from a single message or from a general
        // rule.
        messagemanageri.addSuppressRuleCmd(id, new StringVector(strings).getCPtr(),
                showRule, MsgType.ANY.getID(), MsgMgr.getMsgMgrHandle().getCPtr(),
                refreshEvent,
                isThisMessageOnly ? RuleSource.GUI_CREATED_FROM_MSG.getID() : RuleSource.GUI_CREATED_FROM_RULE.getID(), "");
    }

    /**
     * Suppresses all messages of the given type. This rule is added with no ID
     * and an empty string vector.  showRule is always true.
     */
    public static void addSuppressRule(final MsgType type) {
        messagemanageri.addSuppressRuleCmd("", new StringVector().getCPtr(),
                true, type.getID(), MsgMgr.getMsgMgrHandle().getCPtr(), true,
                RuleSource.GUI_CREATED_FROM_RULE.getID(), "");
    }

    public static void deleteSuppressRuleByRuleId(final String id, String projectId) {
        messagemanageri.deleteSuppressRuleByRuleIdCmd(id, projectId);
    }

    /**
     * Indicate if severity or suppression/filter rules exists.
     */
    public static boolean hasMsgRules(String projectId) {
        return hasSeverityRules(projectId) || hasSuppressRules(projectId);
    }

    /**
     * Indicate if severity rules exists.
     */
    public static boolean hasSeverityRules(String projectId) {
        return getNumSeverityRules(projectId) > 0;
    }

    /**
     * Indicate if suppression/filter rules exists.
     */
    public static boolean hasSuppressRules(String projectId) {
        return getNumSuppressRules(projectId) > 0;
    }

    /**
     * Get number of severity rules.
     */
    public static int getNumSeverityRules(String projectId) {
        return messagemanageri.getNumberOfChangeSeverityRules(projectId);
    }

    /**
     * Get number of suppression/filter rules.
     */
    public static int getNumSuppressRules(String projectId) {
        return messagemanageri.getNumberOfSuppressRules(projectId);
    }

    /**
     * Retrieve all the supress rules (strings) that are currently present in the system
     */
    public static ArrayList<String> getAllSuppressRules(boolean isReturnSuppressionRules,
                                                        boolean isReturnSuppressedMessages,
                                                        String projectId) {
        // With neither flag set, no native query is made and the result is empty.
        if (isReturnSuppressionRules == false && isReturnSuppressedMessages == false) {
            return new ArrayList<String>();
        }

        if (isReturnSuppressionRules && isReturnSuppressedMessages) {
            return getAllSuppressRules(projectId);
        }

        if (isReturnSuppressionRules) {
            // Suppression rules are merged from three sources; GUI_CREATED_FROM_MSG is left out
            // because it holds suppressed messages.
            ArrayList<String> rules = getAllSuppressRules(RuleSource.CREATED_FROM_TCL, projectId);
            rules.addAll(getAllSuppressRules(RuleSource.GUI_CREATED_FROM_RULE, projectId));
            rules.addAll(getAllSuppressRules(RuleSource.CREATED_FROM_INTERNAL_CLIENT, projectId));
            return rules;
        }
        return getAllSuppressRules(RuleSource.GUI_CREATED_FROM_MSG, projectId);
    }

    /**
     * Retrieve suppress rules (strings) that are currently present in the system as from a given source
     */
    public static ArrayList<String> getAllSuppressRules(RuleSource ruleSource, String projectId) {
        final StringVector rules = new StringVector();
        messagemanageri.getSuppressRules(rules.getCPtr(), ruleSource.getID(), projectId);
        return rules.getAllStrings();
    }

    /**
     * Retrieve all the supress rules (strings) that are currently present in the system
     */
    public static ArrayList<String> getAllSuppressRules(String projectId) {
        return getAllSuppressRules(RuleSource.FROM_ANY_SOURCE, projectId);
    }

    /**
     * Given a certain message instance, it will iterate through all the rules and check
     * whether the provided message instance matches the rule (therefore, it will be suppressed
     * by that rule). Remember that if a rule matches the message instance, it doesn't necessarily means
     * the message has been set suppressed (since some rules could act as complementary).
     */
    public static ArrayList<String> whichSuppressRuleApply(MsgInstance mi, String projectId) {
        final StringVector sv = new StringVector();;
        messagemanageri.whichSuppressRulesApply(mi.getCPtr(), sv.getCPtr(), RuleSource.FROM_ANY_SOURCE.getID(), projectId);

        return sv.getAllStrings();
    }

    /**
     * Wrapper around whichSuppressRuleApply and isSuppressed to find out
     * if the message is suppressed by a rule.
     */
    public static boolean isSuppressedAsRule(MsgInstance mi, String projectId) {
        // A message counts only if it is suppressed and at least one rule matches it.
        return isSuppressed(mi) && !whichSuppressRuleApply(mi, projectId).isEmpty();
    }
    
    /**
     * Remove all matching rules. 
     */    
    public static void removeMsgControlRule(final Collection<String> stringsToMatch, 
                                    final String id, final MsgType severity, 
                                    final RuleType ruleType) {
	messagemanageri.removeMsgControlRule(
		new StringVector(stringsToMatch).getCPtr(), id, severity.getID(), ruleType.getID());
    }    

    /**
     * Helper function to get the message id from a rule
     */
    public static String getIdFromRule(String rule) {
        if (!Strings.isValid(rule)) {
            return null;
        }
        final ArrayList<String> tokens = Strings.tokenizeString(rule, " ");
        // The id is the first space-separated token; null or invalid input gives null.
        return tokens.get(0);
    }

    public static String getRuleFromId(String ruleId, String projectID) {
        if (!Strings.isValid(ruleId)) {
            return null;
        }
        final ArrayList<String> allRules = MsgMgr.getAllSuppressRules(projectID);
        for (String rule : allRules) {
            // Comparison is done on the id taken from the rule, so a rule that yields null here
            // would throw.
            if (MsgMgr.getIdFromRule(rule).equals(ruleId)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Helper function to know if a particular message ID is in the currently suppressed list
     */
    public static boolean isSuppressedMessage(final String ruleId, final String projectID) {
        final ArrayList<String> rules = MsgMgr.getAllSuppressRules(false, true, projectID);
        if (rules.isEmpty()) {
            return false;
        }
        for (String rule : rules) {
            if (ruleId.equals(MsgMgr.getIdFromRule(rule))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the value for a given option e.g. -string return Error
     */
    public static String getRuleValue(String rule, String optionName) {
        if (!Strings.isValid(rule)) {
            return "";
        }
        final ArrayList<String> tokens = Strings.tokenizeString(rule, " ");

        int index = tokens.indexOf(optionName);
        // A missing option, or one that is the last token, has no value and returns "".
        if (index == -1 || (index + 1 == tokens.size())) {
            return "";
        }

        // Check if there is more than one value for this option
        // Collect tokens until the next option (a token starting with '-').
        StringBuilder sb = new StringBuilder();
        for (int i = index + 1; i < tokens.size(); i++) {
            final String token = tokens.get(i);
            if (token.startsWith("-")) {
                break;
            }
            sb.append(token);
            sb.append(" ");
        }
        String str = sb.toString().trim();

        // Remove outter {}
        if (str.startsWith("{{")) {
            // For example, "{{a b}}" becomes "{a b}" and then "a b" once the single brace pair is
            // stripped.
            str = str.substring(1);
        }
        if (str.endsWith("}}")) {
            str = str.substring(0, str.length() - 1);
        }

        // Remove {} if only one instance of {
        if (Strings.getNumMatches(str, '{') == 1) {
            str = Strings.stripChar(str, '{');
            str = Strings.stripChar(str, '}');
        }
        return str;
    }

    /**
     * Get count associated with a rule id.
     */
    public static String getRuleCount(final String ruleId) {
        return messagemanageri.getMsgControlRuleConfig__SWIG_1(ruleId, false, true);
    }

    /**
     * Helper function to know if the current decomposed rule has a message ID
     */
    public static boolean hasRuleMessageId(String rule) {
        return Strings.isValid(MsgMgr.getRuleMessageId(rule));
    }

    /**
     * Get the message id part of the rule.
     */
    public static String getRuleMessageId(String rule) {
        if (!Strings.isValid(rule)) {
            return "";
        }
        final ArrayList<String> tokens = Strings.tokenizeString(rule, " ");
        int index = tokens.indexOf("-id");
        // A missing -id, or -id as the last token, gives "".
        if (index == -1 || (index + 1 == tokens.size())) {
            return "";
        }

        // There is only one message ID for a given rule, however it can still be
        // something like {{-message IO server ready.}}. So, join all tokens up to the
        // next -string or -severity option.
        // Using '{' and '}' is not reliable since they are always returned and in fact might not
        // be balanced - as in the above case.
        String str = tokens.get(index + 1);
        // An undefined id marker means the rule has no message id.
        if (str.contains("#UNDEF")) {
            return "";
        }
        // The id ends at -string, else at -severity, else at the end of the rule.
        int endIndex = tokens.indexOf("-string");
        if (endIndex == -1) {
            endIndex = tokens.indexOf("-severity");
        }
        if (endIndex == -1) {
            endIndex = tokens.size();
        }
        StringBuilder sb = new StringBuilder();
        for (int ii = index + 1; ii < endIndex; ii++) {
            sb.append(tokens.get(ii));

            if (ii + 1 < endIndex) {
                sb.append(" ");
            }
        }
        str = sb.toString();

        // Braces are stripped unconditionally because they may be unbalanced in ids.
        str = Strings.stripChar(str, '{');
        str = Strings.stripChar(str, '}');
        return str;
    }

    /**
     * Indicate if the message has associated strings as part of the rule.
     */
    public static boolean hasRuleStrings(String rule) {
        return Strings.isValid(getRuleStrings(rule));
    }

    /**
     * Get the message strings part of the rule.
     */
    public static String getRuleStrings(String rule) {
        if (!Strings.isValid(rule)) {
            return "";
        }
        int index = rule.indexOf(" -string ");
        if (index == -1) {
            return "";
        }

        // Anything from -severity onward is dropped before the strings are taken.
        int severityIndex = rule.indexOf("-severity");
        if (severityIndex != -1) {
            rule = rule.substring(0, severityIndex);
        }

        // This string can be either in the form of -string "Error*" or -string {{"Error*" "Warning*"}}
        // or -string {{-message IO server ready.}} or -string {Info* Warning*}
        rule = rule.substring(index + 9);

        // Remove outter {}
        if (rule.startsWith("{{")) {
            rule = rule.substring(1);
        }
        if (rule.endsWith("}}")) {
            rule = rule.substring(0, rule.length() - 1);
        }

        // Remove {} if only one instance of {
        if (Strings.getNumMatches(rule, '{') == 1) {
            rule = Strings.stripChar(rule, '{');
            rule = Strings.stripChar(rule, '}');
        }
        return rule;
    }

    /**
     * Get the severity part from the rule.
     */
    public static String getRuleSeverity(String rule) {
        if (!Strings.isValid(rule)) {
            return "";
        }
        final ArrayList<String> tokens = Strings.tokenizeString(rule, " ");

        int index = tokens.indexOf("-severity");
        if (index == -1 || (index + 1 == tokens.size())) {
            return "";
        }

        // A braced severity may span several tokens; join them up to the closing brace
        String severity = tokens.get(index + 1);
        // A braced severity such as "{Error Warning}" is joined until a token containing "}", then
        // its braces are removed.
        if (severity.contains("{")) {
            StringBuilder result = new StringBuilder(severity);
            index++;
            index++;
            for (; index != tokens.size(); index++) {
                result.append(" ")
                        .append(tokens.get(index));
                if (tokens.get(index).contains("}")) {
                    break;
                }
            }
            severity = result.toString();
        }
        severity = severity.replace("{", "");
        severity = severity.replace("}", "");
        return severity;
    }

    /**
     * Indicate if the specified message instance is suppressed
     */
    public static boolean isSuppressed(final MsgInstance mi) {
        return mi.isSuppressed();
    }

    /**
     * Helpful debug print statements
     */
    public static String getMsgHandleDebugPrint(MsgMgrHandle msgHandle) {
        return " HANDLE[" + msgHandle.getAlias() + "(" + msgHandle.getCPtr() + ")] ";
    }

    public static String getCurrentTaskStatusMessage(Component parent, boolean isLowerCase) {
        List<ProgressDialog> progressDialogs = MsgMgr.sharedInstance().getAllProgressDialogs(parent);
        if (!progressDialogs.isEmpty()) {
            ProgressDialog progressDialog = progressDialogs.get(0);
            final String msg = progressDialog.getTaskStatusMessage().trim();
            return isLowerCase ? msg.toLowerCase() : msg;
        }
        return "";
    }

    /**
     * A predictable, complete way to clean out all messages in a handle.
     */
    public void cleanMsgHandle(MsgMgrHandle handle) {
	// Clears the handle's messages in native code, whether or not any listener has read them.
	messagemanageri.clear(handle.getCPtr());
    }    
}
