/*
 * Wraps a native message-source handle pointer and reads messages through the messagemanageri
 * binding into a MsgInstanceVector. getMessages and getMessagesPurgeReport hold both the handle's
 * own monitor and one static lock shared by every handle. They only try that lock, so a fetch
 * running elsewhere makes them return an empty vector instead of waiting. getAllMessages turns a
 * fetch into text, and containsErrors uses the root handle to check a project's error text.
 */
package ui.frmwork.message;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

import ui.data.common.Wrapper;
import ui.data.msgmgr.messagemanageri;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.time.HTimeUtils;

public class MsgMgrHandle extends Wrapper {

	/**
	 * Shared across all instances. Callers use tryLock, so while any handle is fetching, fetches
	 * on other threads return empty at once rather than block.
	 */
	private static Lock m_lockObj = new ReentrantLock(true);

	public MsgMgrHandle(long cPtr) {
		super(cPtr, false);
	}

	/**
	 * Builds a new native handle from the given handle's pointer, passes true as the ownership
	 * flag, then calls reset on the copy.
	 */
	public MsgMgrHandle(MsgMgrHandle handle) {
		super(messagemanageri.new_ComMsgMgrSrcHandle(handle.getCPtr()), true);
		reset();
	}

	public MsgMgrHandle(long cPtr, boolean cOwnMem) {
		super(cPtr, cOwnMem);
	}

	@Override
	public void deleteCObject() {
		messagemanageri.delete_ComMsgMgrSrcHandle(m_cPtr);
	}

	public void reset() {
		messagemanageri.ComMsgMgrSrcHandle_resetPosition(m_cPtr);
	}

	public synchronized MsgInstanceVector getMessages(final MsgInstance.MsgType type, boolean makeCopy, boolean isRetrieveAllMessages, String projectID) {
		MsgInstanceVector mVector = new MsgInstanceVector();
		// If another thread holds the lock, nothing is fetched and the empty vector made above is
		// returned.
		if (m_lockObj.tryLock()) {
			try {
				long start = HTimeUtils.now();

				try {
					messagemanageri.getMessages(mVector.getCPtr(), getCPtr(), type.getID(),
							makeCopy, isRetrieveAllMessages, projectID, messagemanageri.get_MSGTYPE_NONE());
				} catch (Exception e) {
					
				}

				long elapsed = HTimeUtils.now() - start;

				// Logs only slow fetches on the Swing event thread. For example, 1500 ms on the
				// event thread is logged, while the same time on a worker thread is not.
				if (SwingUtilities.isEventDispatchThread() && elapsed > 1000) {//ms
					HSystem.log("messagemanageri.getMessages( Type=" + type.getName() + ", isRetrieveAllMessages=" + isRetrieveAllMessages + ") elapsed=" + elapsed + " ms for " + mVector.size() + " messages");
				}
			} finally {

				// Released in finally so a failing native call cannot leave the static lock held,
				// which would make every later fetch return empty.
				m_lockObj.unlock();
			}
		}

		return mVector;

	}

	/**
	 * Differs from getMessages in passing the REPORT type ID as the final argument and in having
	 * no timing log. An exception from the native call propagates after the lock is released.
	 */
	public synchronized MsgInstanceVector getMessagesPurgeReport(final MsgInstance.MsgType type, boolean makeCopy, boolean isRetrieveAllMessages, String projectID) {
		MsgInstanceVector mVector = new MsgInstanceVector();
		if (m_lockObj.tryLock()) {
			try {
				messagemanageri.getMessages(mVector.getCPtr(), getCPtr(), type.getID(),
						makeCopy, isRetrieveAllMessages, projectID, MsgInstance.MsgType.REPORT.getID());
			} finally {
				m_lockObj.unlock();
			}
		}
		return mVector;
	}

	public StringBuilder getAllMessages(final MsgInstance.MsgType type, boolean makeCopy, boolean isRetrieveAllMessages, String projectID) {
		MsgInstanceVector msgs = getMessages(type, makeCopy, isRetrieveAllMessages, projectID);
		return msgs.toStringBuilder();
	}

	/**
	 * Returns false for a null project or empty ERROR text. When Strings.isValid accepts the
	 * keyword, the result is whether the text contains it: text "ERROR: foo" with keyword "bar"
	 * gives false. Otherwise any error text gives true.
	 */
	public static boolean containsErrors(Project project, String keyword) {
		if (project == null) {
			return false;
		}

		// The one-argument constructor passes false as the ownership flag.
		MsgMgrHandle msgHandle = new MsgMgrHandle(messagemanageri.getRootMsgSrcHandle());
		String projectID = project.getProjectID();
		StringBuilder sb = msgHandle.getAllMessages(MsgInstance.MsgType.ERROR, true, false, projectID);
		if (sb.length() == 0) {
			return false;
		}

		if (Strings.isValid(keyword)) {
			return sb.toString().contains(keyword);
		}

		return true;
	}

	public long getMessageCount(MsgInstance.MsgType type) {
		return messagemanageri.getMessageCount(getCPtr(), type.getID());
	}

	public String getAlias() {
		return messagemanageri.ComMsgMgrSrcHandle_getAlias(m_cPtr);
	}
}
