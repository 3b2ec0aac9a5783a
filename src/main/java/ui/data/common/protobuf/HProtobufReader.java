package ui.data.common.protobuf;

import ui.data.common.Wrapper;
import ui.data.common.protobufi;
import ui.utils.collection.couples.Pair;

/**
 * Thin Wrapper to C++ ProtobufReader class.
 */
public final class HProtobufReader extends Wrapper {
    /**
     * When true, every decoded message is kept so geLastProtobufMsg can return it.
     */
    private boolean m_isCache = false;

    private byte[] m_lastProtobufMsgBA;


    /**
     * Constructor.
     * @param protoFileName The .proto file name.
     */
    public HProtobufReader(final String protoFileName) {
        super(protobufi.new_ProtobufReader(protoFileName), true);

    }

	/**
     * Constructor.
     * @param protoFileName The .proto file name.
     * @param isCache To cache the last read protobuf message.
     */
    public HProtobufReader(final String protoFileName, final boolean isCache) {
        super(protobufi.new_ProtobufReader(protoFileName), true);
        m_isCache = isCache;
    }

    /**
     * @{inheritDoc.
     */
    @Override
    public void deleteCObject() {
        protobufi.delete_ProtobufReader(m_cPtr);
    }

    /**
     * Get the protobuf message size.
     * @return The protobuf message size.
     */
    public int getProtobufMessageSize() {
        // The native size is narrowed to int.
        return (int)protobufi.ProtobufReader_getProtobufMessageSize(m_cPtr);
    }

    /**
     * Get the protobuf message.
     * @return The array containing the data (can be null).
     */
    public Pair<Integer,byte[]> getProtobufMessage() {
        final int size = getProtobufMessageSize();
        // Returns null when there is no message.
        if (size <= 0) {
            return null;
        }
        // One extra trailing byte past the payload; the returned Pair carries the real size.
        final byte[] retBuf = new byte[size + 1];
        protobufi.ProtobufReader_getProtobufMessageByteArray(m_cPtr, retBuf, size);

        if (m_isCache) {
            // The same array instance is cached and returned, so changes by the caller show up in
            // both.
            m_lastProtobufMsgBA = retBuf;
        }

        return new Pair<>(size, retBuf);
    }



    /**
     * Returns null until a message has been read with caching on.
     */
    public byte[] geLastProtobufMsg() {
        return m_lastProtobufMsgBA;
    }
}
