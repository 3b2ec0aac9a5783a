package ui.data.ssn;

import ui.data.common.Wrapper;
import ui.frmwork.message.MsgInstance;

/**
 * \brief Wrapper for the native \p SSNValue entity used for SSN result and
 *        structure representation.
 *
 * An instance of the class holds either a string, an int, a double or a
 * message type.
 *
 * \ingroup ssn
 */
public class SSNValue extends Wrapper {
    /**
     * One cell value, fetched per node, header and aspect.
     */
    public SSNValue(long cPtr) {
        super(cPtr, true);
    }

    public Object getValue() {
        // With assertions off, an empty value still reaches which().
        assert !empty();

        // The case numbers must match the native type order: string, int, double, message type.
        switch (which()) {
            case 0: return asString();
            case 1: return asInt();
            case 2: return asDouble();
            case 3: return asMsgType();
            default: return null;
        }
    }

    @Override
    public void deleteCObject() {
        ssni.delete_SSNValue(m_cPtr);
    }

    public boolean empty() {
        return ssni.SSNValue_empty(m_cPtr);
    }

    public int which() {
        return ssni.SSNValue_which(m_cPtr);
    }

    public String asString() {
        return ssni.SSNValue_asString(m_cPtr);
    }

    public int asInt() {
        return ssni.SSNValue_asInt(m_cPtr);
    }

    public double asDouble() {
        return ssni.SSNValue_asDouble(m_cPtr);
    }

    public MsgInstance.MsgType asMsgType() {
        int msgType = ssni.SSNValue_asMsgType(m_cPtr);
        // The native int is turned into the Java message type through getType.
        return MsgInstance.MsgType.getType(msgType);
    }
}
