package ui.data.common.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.protobuf.proto.HDPB;
import ui.utils.HSystem;
import ui.utils.system.memory.HMemoryUtils;

/**
 * Protobuf utility class.
 */
@SuppressWarnings("deprecation")
public final class HProtobufUtils
{
        
    /**
     * Data
     */
    private static final String ms_cb64String                  = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnop"  +
                                                                 "qrstuvwxyz0123456789+/";
    /**
     * Decode table indexed by character minus '+'; '$' marks invalid positions.
     */
    private static final String ms_cd64String                     = "|$$$}rstuvwxyz{$$$$$$$>?@ABCDEFGHIJKLM"                 +
                                                                    "NOPQRSTUVW$$$$$$XYZ[\\]^_`abcdefghijklmnopq";
    private static final byte[] ms_cb64                           = ms_cb64String.getBytes();
    private static final byte[] ms_cd64                           = ms_cd64String.getBytes();
    private static final int    LINE_SIZE                         = 72;

    /**
     * Process a base64 encoded Data Protobuf message.
     * @param  gpbMsg Base64 Data Transfer message.
     * @return The protobuf decoded byte array
     */
    public static byte[] decodeMessage(final String gpbMsg)  {
        byte[] outBuf = new byte[4];

        // The first 6 characters hold the 32-bit little-endian payload length, read on its own.
        _decode64(gpbMsg, outBuf, Math.min(6, gpbMsg.length()), 0);
        final int outBufLen = (int)(  ((outBuf[3] & 0xff) << 24)
                                     | ((outBuf[2] & 0xff) << 16)
                                     | ((outBuf[1] & 0xff) << 8)
                                     |  (outBuf[0] & 0xff));

        // Upper bound from the remaining characters: 3 bytes per 4 chars, e.g. 106 chars gives 75
        // bytes.
        final long maxOutBufLen = (Math.max(gpbMsg.length() - 6, 0) * 3L) / 4;
        if (outBufLen < 0 || outBufLen > maxOutBufLen) {
            HSystem.log("HProtobufUtils.decodeMessage invalid length (bytes): " + outBufLen,
                        false,
                        HSystem.isGuiArchitectOrRegressionMode());
            // Invalid lengths give a 1-byte array, which the process methods read as an empty
            // payload after dropping the last byte.
            return new byte[1];
        }

        // Large payloads are only logged; decoding still goes on.
        if (outBufLen > 8000000) {
            HSystem.log("HProtobufUtils.decodeMessage length (bytes): " + outBufLen,
                        false,
                        HSystem.isGuiArchitectOrRegressionMode());
        }

        // One extra zero byte is appended; callers strip it with length - 1.
        outBuf = new byte[outBufLen + 1];
        // Starts after the 6-character header. The end bound stops one short of the string length.
        _decode64(gpbMsg, outBuf, (int)gpbMsg.length() - 1, 6);
        outBuf[outBufLen] = (byte)0;

        HMemoryUtils.checkMemory(false);

        return outBuf;
    }

    /**
     * Encode a protobuf message.
     * @param  gpbMsg The protobuf message to encode
     * @return Base64 Data Transfer message.
     */
    public static String encodeMessage(final GeneratedMessageV3 gpbMsg) {
        final byte[] inByteArray = gpbMsg.toByteArray();
        return _encodeBuffer(inByteArray);
    }


    /**
     * Encodes a collection of Long elements.
     * @param longs The Long elements of the collection.
     * @return Base64 Data Transfer message.
     */
    public static String encodeLongs(final Collection<Long> longs) {
        final HDPB.HDPBLongs.Builder builder = HDPB.HDPBLongs.newBuilder();
        builder.addAllList(longs);
        return encodeMessage(builder.build());
    }

    /**
     * Encodes a collection of Integer elements.
     * @param ints The integer elements of the collection.
     * @return Base64 Data Transfer message.
     */
    public static String encodeInts(final Collection<Integer> ints) {
        final HDPB.HDPBLongs.Builder builder = HDPB.HDPBLongs.newBuilder();
        for (int ii : ints) {
            builder.addList(ii);
        }

        return encodeMessage(builder.build());
    }

    /**
     * Encodes a collection of Integer elements into a Byte Array.
     * @param ints The integer elements of the collection.
     * @return The byte array.
     */
    public static byte[] toByteArray(final Collection<Integer> ints) {
        final HDPB.HDPBLongs.Builder builder = HDPB.HDPBLongs.newBuilder();
        for (int ii : ints) {
            builder.addList(ii);
        }

        return builder.build().toByteArray();
    }

    /**
     * Encodes a manually generated Data Transfer message.
     * @param str The string to encode.
     * @return The Data Transfer message.
     */
    public static String encodeString(final String str) {
        return _encodeBuffer(str.getBytes());
    }


    /**
     * Encodes a manually generated Data Transfer message.
     * @param byteArray The byte array to encode.
     * @return The Data Transfer message.
     */
    public static String encodeByteArray(final byte[] byteArray) {
        return _encodeBuffer(byteArray);
    }


    /**
     * Encodes a manually generated Data Transfer message.
     * @param inByteArray The byte array to encode.
     * @return The Data Transfer message.
     */
    private static String _encodeBuffer(final byte[] inByteArray) {
        final byte[] in  = new byte[3];
        final byte[] out = new byte[4];
        int blocksout = 0;
        final int inBufLen = inByteArray.length;
        final int lineSizeOver4 = LINE_SIZE / 4;
        final int inBufLenMinus4 = inBufLen - 4;

        // Size is 4 chars per 3 bytes rounded up, plus the 6-char header, plus one newline per
        // LINE_SIZE chars. For 10 bytes: 16 + 6 = 22, plus 1, gives 23.
        int outBufLen  = (inBufLen / 3) * 4;
        outBufLen += (inBufLen % 3 != 0) ? 4 : 0;
        outBufLen += 6;
        outBufLen += (outBufLen / LINE_SIZE) + ((outBufLen % LINE_SIZE != 0) ? 1 : 0);
        final byte[] outByteArray =  new byte[outBufLen];
        int outPtr = 0;

        int ii;
        // The low 3 length bytes are encoded first, then the top byte as 2 characters, giving the
        // 6-char header.
        in[0]  = (byte)(inBufLen & 0xff);
        in[1]  = (byte)((inBufLen >> 8) & 0xff);
        in[2] =  (byte)((inBufLen >> 16) & 0xff);

        _encodeBlock(in, out, 3);
        for (ii = 0; ii < 4; ++ii) {
            outByteArray[outPtr++] = out[ii];
        }

        in[0]  = (byte)((inBufLen >> 24) & 0xff);
        _encodeBlock(in, out, 1);
        for (ii = 0; ii < 2; ++ii) {
            outByteArray[outPtr++] = out[ii];
        }

        int s = 0;
        while (s < inBufLen) {
            // Full blocks run only while more than 4 bytes remain, so the tail is padded safely in
            // the else branch.
            if (s < inBufLenMinus4) {
                for (ii = 0; ii < 3; ++ii) {
                    in[ii] = inByteArray[s++];
                }
                outByteArray[outPtr++] = ms_cb64[(in[0] & 0xff) >> 2];
                outByteArray[outPtr++] = ms_cb64[((in[0] & 0x3) << 4) | ((in[1] & 0xf0) >> 4)];
                outByteArray[outPtr++] = ms_cb64[((in[1] & 0xf) << 2) | ((in[2] & 0xc0) >> 6)];
                outByteArray[outPtr++] = ms_cb64[in[2]&0x3f];
                ++blocksout;

            } else {
                int len = 0;
                for (ii = 0; ii < 3; ++ii) {
                    if (s < inBufLen) {
                        in[ii] = inByteArray[s++];
                        ++len;

                    } else {
                        in[ii] = 0;
                    }
                }

                if (len > 0) {
                    outByteArray[outPtr++] = ms_cb64[(in[0] & 0xff) >> 2];
                    outByteArray[outPtr++] = ms_cb64[((in[0] & 0x3) << 4) | ((in[1] & 0xf0) >> 4)];
                    // Missing bytes are encoded as '=' padding.
                    outByteArray[outPtr++] = (len > 1) ? ms_cb64[((in[1] & 0xf) << 2) | ((in[2] & 0xc0) >> 6)] : (byte)'=';
                    outByteArray[outPtr++] = (len > 2) ? ms_cb64[in[2] & 0x3f] : (byte)'=';
                    ++blocksout;
                }
            }

            // A newline is written after every LINE_SIZE/4 blocks (72 chars) and at the end.
            if (blocksout >= lineSizeOver4 || (s >= inBufLen)) {
                if (blocksout > 0) {
                    outByteArray[outPtr++]=10;
                }
                blocksout = 0;
            }
        }

        HMemoryUtils.checkMemory(false);

        return new String(outByteArray);
    }



    /**
     * Process a base64 encoded message.
     * @param  gpbMsg The base64 encoded (DPB proto) message
     * @return The list of long integer elements.
     */
    public static List<Long> processLongs(final String gpbMsg) {
        byte[] outMsg = decodeMessage(gpbMsg);
        return processLongs(outMsg);
    }

    /**
     * Process a decoded message.
     * @param  gpbMsg The decoded message (DPB proto)
     * @return The list of long integer elements.
     */
    public static List<Long> processLongs(final byte[] gpbMsg) {
        try {
            final HDPB.HDPBLongs.Builder builder = HDPB.HDPBLongs.newBuilder();
            // The trailing byte added by decodeMessage is excluded. Parse failures give an empty
            // list.
            return builder.mergeFrom(gpbMsg, 0, gpbMsg.length - 1).build().getListList();

        } catch (IOException e) {
            HSystem.debug(e);
        }

        return new ArrayList<>();
    }


    /**
     * Process a base64 encoded message.
     * @param  gpbMsg The base64 encoded (DPB proto) message
     * @return The list of strings.
     */
    public static List<ByteString> processStrings(final String gpbMsg) {
        try {
            final HDPB.HDPBStrings.Builder builder = HDPB.HDPBStrings.newBuilder();

            final byte[] outMsg = decodeMessage(gpbMsg);
            // The trailing byte added by decodeMessage is excluded.
            return builder.mergeFrom(outMsg, 0, outMsg.length - 1).build().getListList();

        } catch (IOException e) {
            HSystem.debug(e);
        }

        return new ArrayList<>();
    }



    /**
     * Process a base64 encoded XGD Data Protobuf message.
     * @param  xgdMsg The base64 encoded message
     * @return The XGD byte stream.
     */
    public static ByteArrayInputStream processXgd(final String xgdMsg) {
        byte[] xgdBytes = decodeMessage(xgdMsg);
        // The stream excludes the trailing byte, so raw input must carry the same extra byte.
        return new ByteArrayInputStream(xgdBytes, 0, xgdBytes.length - 1);
    }

    /**
     * Process a decoded XGD Data Protobuf message.
     * @param  xgdBytes The XGD bytes.
     * @return The XGD byte stream.
     */
    public static ByteArrayInputStream processXgd(final byte[] xgdBytes) {
        // Expects the extra trailing byte from decodeMessage; it is left out of the stream.
        return new ByteArrayInputStream(xgdBytes, 0, xgdBytes.length - 1);
    }


    /**
     * Encodes a triplet of bytes.
     *
     * @param in The input triplet.
     * @param out The buffer where the output is taking place.
     * @param len Length
     */
    private static void _encodeBlock(final byte[] in, final byte[] out, final int len) {
        out[0] = ms_cb64[(in[0] & 0xff) >> 2];
        out[1] = ms_cb64[((in[0] & 0x3) << 4) | ((in[1] & 0xf0) >> 4)];
        out[2] = (len > 1) ? ms_cb64[((in[1] & 0xf) << 2) | ((in[2] & 0xc0) >> 6)] : (byte)'=';
        out[3] = (len > 2) ? ms_cb64[in[2] & 0x3f] : (byte)'=';
    }

    /**
     * Decode Function.
     *
     * @param inString The string containing the data to decode.
     * @param outByteArray The buffer where the output is taking place.
     * @param inBufLen Length
     * @param startPos The position from what we start.
     */
    private static void _decode64(final String inString,
                                  final byte[] outByteArray,
                                  final int inBufLen,
                                  final int startPos) {
        byte[] in = new byte[4];
        byte[] out = new byte[3];
        int v, len;
        int s = startPos;
        int outIdx = 0;
        int inPtr = startPos;

        // Non-alphabet characters decode to 0 and are skipped, so newlines are ignored.
        while (s < inBufLen) {
            len = 0;
            int ii;
            for (ii = 0; ii < 4 && s < inBufLen; ++ii) {
                v = 0;
                while (s < inBufLen && v == 0) {
                    v = (int)inString.charAt(inPtr++);
                    ++s;
                    v = ((v >= (int)'+') && (v <= (int)'z')) ? (int)ms_cd64[v - (int)'+'] : 0;
                    if (v != 0) {
                        v = ((v == (int)'$') ? 0 : v - 61);
                    }
                }

                // A short final group writes len-1 bytes below, as with '=' padding.
                if (s <= inBufLen) {
                    ++len;
                    if (v != 0) {
                        in[ii] = (byte)(v - 1);
                    }
                } else {
                    in[ii] = 0;
                }
            }

            if (len == 4) {
                _decodeBlock(in, out);

                // Output is bounded by the buffer length, so the 4-byte header decode writes no
                // more than 4 bytes.
                for (ii = 0; ii < 3 && outIdx < outByteArray.length; ++ii) {
                    outByteArray[outIdx++] = out[ii];
                }

            } else if (len > 0) {
                _decodeBlock(in, out);

                for (ii = 0; ii < (len - 1) && outIdx < outByteArray.length; ++ii) {
                    outByteArray[outIdx++] = (byte)out[ii];
                }
            }
        }
    }

    /**
     * Decodes a four character-long triplet.
     *
     * @param in The input triplet.
     * @param out The buffer where the output is taking place.
     */
    private static void _decodeBlock(final byte[]in, final byte[] out) {
        // Inputs are 6-bit values, so the shifts pack 4×6 bits into 3 bytes.
        out[0] = (byte)( (in[0] << 2) | (in[1] >> 4) );
        out[1] = (byte)( (in[1] << 4) | (in[2] >> 2) );
        out[2] = (byte)( ((in[2] << 6) & 0xc0) | in[3] );
    }
}
