package ui.data.labtools.ilabusplot;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import ui.utils.Strings;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * One parsed CSV line of bus data: columns 0-2 are kept as ints, every later column as a long and
 * a BigInteger, each decoded in the radix given for its column.
 */
public class IlaBusRawData {
    // Enum captions must match the radix strings
    public enum RadixStringType {
        BIN     ("binary"),
        OCTAL   ("octal"),
        HEX     ("hex"),
        UNSIGNED("unsigned"),
        SIGNED  ("signed"),
        UNKNOWN("")
        ;

        private String m_caption;

        RadixStringType(String value) {
            if (Strings.isEmpty(value)) {
                m_caption = "";
            }
            // Whatever the first branch set is overwritten here, so the caption is always the
            // value passed in.
            m_caption = value;
        }

        public boolean isMatch(String radixStr) {
            if (Strings.isEmpty(radixStr)) {
                return false;
            }
            // UNKNOWN has an empty caption and so never matches, because empty input returns false
            // above.
            return m_caption.equalsIgnoreCase(radixStr);
        }
    };

    private ArrayList<String> m_rawData = null;
    private int[] m_intValues = null;
    private long[] m_longValues = null;
    private Map<Integer, BigInteger> m_biData = new HashMap<>();
    private boolean m_hasRadixInfo = false;
    private boolean m_isBadData = false;

    // Must pass in RadixStringType[] to parse bigints for radix of string
    public IlaBusRawData(final String line, RadixStringType[] rTypes) {
        parseData(line);
        // Radix types are only used when an array was given; without one every column is parsed as
        // hex.
        m_hasRadixInfo = (rTypes != null) && (m_rawData != null);
        // At least four columns are needed: three int columns plus one or more signal columns.
        if ((m_rawData != null) && (m_rawData.size() > 3)) {
            convertIntValues(rTypes);
            if (m_intValues == null) {
                m_isBadData = true;
            } else {
                convertLongValues(rTypes);
            }
       } else {
            m_isBadData = true;
       }
    }

    public boolean hasRadixInfo() {
        return m_hasRadixInfo;
    }

    // csv data separated by ','
    private void parseData(final String line) {
        // Consecutive commas produce no token, so empty fields are dropped and later columns shift
        // left.
        StringTokenizer st = new StringTokenizer(line, ",");
        m_rawData = new ArrayList<>();
        while (st.hasMoreTokens()) {
            m_rawData.add(st.nextToken().trim());
        }
    }

    public String getStrValue(int colIdx) {
        if ((colIdx >= 0) && (colIdx < m_rawData.size())) {
            return m_rawData.get(colIdx);
        }
        return "";
    }

    public long getIntValue(int colIdx) {
        // Throws NullPointerException on a bad line, where m_intValues stays null.
        if ((colIdx >= 0) && (colIdx < m_intValues.length)) {
            return m_intValues[colIdx];
        }
        return 0;
    }

    public Double getDoubleValAt(int colIdx) {
        // For column 0-2 should return int value
        // For other columns should return long value
        if ((colIdx >= 0) && (colIdx < m_rawData.size())) {
            if (colIdx < 3) {
                return (double) m_intValues[colIdx];
            }
            // Signal columns start at index 3, so column 5 reads m_longValues[2].
            return (double) m_longValues[colIdx - 3];    // col idx is 0 for signal raw data
        }
        return null;
    }

    public Double getDoubleValAt(int numRadix, int colIdx, int msb, boolean getSignedInt) {
        // For column 0-2 should return int value
        // For other columns should return long value
        // If getSignedInt, colidx >= 3 and msb > 0 then convert to signed value

        if (getSignedInt && (colIdx >= 3) && (msb > 0)) {
            // Parses the raw text again instead of using the cached value, so numRadix alone picks
            // the radix here.
            BigInteger bi = LabtoolsUtils.radixString2SignedInt(numRadix, m_rawData.get(colIdx), msb);
            return (double) bi.longValue();
        }
        return getDoubleValAt(colIdx);
    }

    public BigInteger getBiAt(int colIdx) {
        // Keys are column indexes from 0, so the size check holds only while every column got an
        // entry; columns past rTypes.length get none.
        if ((m_biData != null) && (colIdx >= 0) && (colIdx < m_biData.size())) {
            return m_biData.get(colIdx);
        }
        return null;
    }

    private BigInteger getBI(RadixStringType rsType, String sVal) {
        try {
            // Null means no radix info, so hex is used.
            if (rsType == null) {
                // default is hex data
                return new BigInteger(sVal, 16);
            }
            switch (rsType) {
                case BIN:
                    return new BigInteger(sVal, 2);
                case HEX:
                    return new BigInteger(sVal, 16);
                case OCTAL:
                    return new BigInteger(sVal, 8);
                case UNSIGNED:
                    return new BigInteger(sVal);
                case SIGNED:
                    return new BigInteger(sVal);
                default:
                    return new BigInteger(sVal, 16);
            }
        } catch (NumberFormatException nfe) {
            // Unparseable text marks the line bad and returns null instead of throwing.
            m_isBadData = true;
        }
        return null;
    }

    private void convertLongValues(RadixStringType[] rTypes) {
        m_longValues   = new long[(m_rawData.size() - 3)];

        try {
            for (int i=3; i<m_rawData.size(); i++) {
                int idxLong = i - 3;
                // Columns beyond the radix array fall back to hex and are not stored in m_biData;
                // without radix info every column is read as hex through getBI.
                if (!m_hasRadixInfo || i < rTypes.length) {
                    // Give preference to RadixStringType enum in property if available
                    BigInteger bi = getBI(m_hasRadixInfo ? rTypes[i] : null, m_rawData.get(i));
                    m_biData.put(i, bi);
                    if (bi != null) {
                        // longValue keeps only the low 64 bits, so wider bus values wrap.
                        m_longValues[idxLong] = bi.longValue();
                    } else {
                        m_isBadData = true;
                    }
                } else {
                    m_longValues[idxLong] = (new BigInteger(m_rawData.get(i), 16)).longValue();
                }
            }
        } catch (Exception ee) {
            // Any failure, such as bad hex in the fallback branch, drops both arrays so
            // isValidData reports false.
            m_intValues   = null;
            m_longValues  = null;
            m_isBadData = true;
        }
    }

    private void convertIntValues(RadixStringType[] rTypes) {
        m_intValues   = new int[3];

        try {
            for (int i=0; i<3; i++) {
                // Give preference to RadixStringType enum in property if available
                BigInteger bi = getBI(m_hasRadixInfo ? rTypes[i] : null, m_rawData.get(i));
                m_biData.put(i, bi);
                if (bi != null) {
                    // intValue keeps only the low 32 bits.
                    m_intValues[i] = bi.intValue();
                } else {
                    m_isBadData = true;
                }
            }
        } catch (NumberFormatException nfe) {
            m_intValues   = null;
            m_isBadData = true;
        }
    }

    public int getDataCount() {
        if (m_rawData == null) {
            return 0;
        }
        return m_rawData.size();
    }

    public boolean isBadData() {
        return m_isBadData;
    }

    public boolean isValidData() {
        // Can be true while isBadData is also true, because a failed column only sets the flag and
        // leaves its slot at 0.
        return (getDataCount() > 3) && (m_longValues != null) && (m_intValues != null);
    }

    // Parse radix text to get radix type of stored bigints, hex if unknown
    public static RadixStringType getRadixStringType(final String radixStr) {
        if (Strings.isEmpty(radixStr)) {
            return RadixStringType.HEX;
        }

        // isMatch already ignores case, so lowering here changes nothing.
        String s = radixStr.toLowerCase();
        if (RadixStringType.BIN.isMatch(s)) {
            return RadixStringType.BIN;
        }
        if (RadixStringType.HEX.isMatch(s)) {
            return RadixStringType.HEX;
        }
        if (RadixStringType.OCTAL.isMatch(s)) {
            return RadixStringType.OCTAL;
        }
        if (RadixStringType.UNSIGNED.isMatch(s)) {
            return RadixStringType.UNSIGNED;
        }
        if (RadixStringType.SIGNED.isMatch(s)) {
            return RadixStringType.SIGNED;
        }

        // Unrecognised text is treated as hex, the same as empty text.
        return RadixStringType.HEX;
    }
}
