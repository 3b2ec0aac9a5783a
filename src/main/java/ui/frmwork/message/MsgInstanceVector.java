package ui.frmwork.message;

import ui.data.common.Wrapper;
import ui.data.msgmgr.messagemanageri;

/**
 * A C++ wrapper class for MsgInstanceVector.
 *
 */
public class MsgInstanceVector extends Wrapper {

    public MsgInstanceVector(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    public MsgInstanceVector() {
        this(messagemanageri.new_MsgInstanceVector(), true);
    }

    /**
     * Clear all the messages before we delete the vector.
     */
    @Override
    public void deleteCObject() {
        // Messages are released before the vector is deleted, so the vector is never freed while
        // it still holds them.
        clear();
        messagemanageri.delete_MsgInstanceVector(m_cPtr);
    }

    /**
     * Clear all the messages in the vector.
     */
    public void clear() {
        messagemanageri.releaseMessages(m_cPtr);
    }

    /**
     * Creates an iterator over this object.
     */
    public MsgInstanceIter createIter() {
        long cPtr = messagemanageri.MsgInstanceVector_createIter(m_cPtr);
        // The iterator keeps this vector as its parent, tying its native lifetime to this object.
        return new MsgInstanceIter(cPtr, this);
    }

    /**
     * Appends a message instance to this vector.
     */
    public void pushBack(MsgInstance msg) {
        messagemanageri.MsgInstanceVector_push_back(m_cPtr, msg.getCPtr());
    }

    /**
     * Returns the first element of this vector.
     */
    public MsgInstance front() {
        // No size check is done first, so callers should make sure the vector is not empty.
        MsgInstanceIter it = createIter();
        return it.next();
    }

    /**
     * Returns the current size of this vector.
     */
    public int size() {
        return messagemanageri.MsgInstanceVector_size(m_cPtr);
    }

    /**
     * @return True if this vector does not contain any messages, false
     * otherwise.
     */
    public boolean isEmpty() {
        return messagemanageri.MsgInstanceVector_size(m_cPtr) == 0;
    }

    /**
     * @return A StringBuilder with all the messages contained in this vector.
     */
    public StringBuilder toStringBuilder() {
        StringBuilder sb = new StringBuilder();
        // Each message gets its own line, so an empty vector yields an empty builder.
        for (MsgInstance msg : createIter()) {
            sb.append(msg.getMessage())
                    .append("\n");
        }
        return sb;
    }

}
