package ui.dlg.packager.utils;

import java.math.BigInteger;

/**
 * The value of an IP-XACT bitString parameter: a row of bits of a fixed width.
 */
public class BitString
{
    private final BigInteger m_value;
    private final int m_width;

    public BitString(BigInteger value, int width)
    {
        m_value = value;
        m_width = width;
    }

    /**
     * Reads the digits of the text in the given base. The text may also be a literal with its own
     * notation (0x.., 0b.., [width]'b.., a quoted binary string), whose base and width then win.
     * @throws IllegalArgumentException when the text is no bit string
     */
    public static BitString fromString(String text, int base)
    {
        if (text == null) {
            throw new IllegalArgumentException("null bit string");
        }
        // Underscores act as digit separators, so "1010_0101" reads as "10100101".
        String s = text.trim().replace("_", "");
        MiscUtils.LiteralInfo info = MiscUtils.getLiteralInfo(s, PackagerEnums.IPXactDataTypeEnum.BITSTRING);
        if (info != null && info.isBitString()) {
            BigInteger value = new BigInteger(info.digits, info.base);
            // An explicit literal width wins; otherwise the width is the bit length, but at least
            // 1 so that zero still has one bit.
            int width = info.width > 0 ? info.width : Math.max(1, value.bitLength());
            return new BitString(value, width);
        }
        // BigInteger would accept a leading sign, which a bit string cannot have.
        if (s.isEmpty() || s.startsWith("-") || s.startsWith("+")) {
            throw new IllegalArgumentException("'" + text + "' is not a bit string");
        }
        // throws NumberFormatException, an IllegalArgumentException, on bad digits
        BigInteger value = new BigInteger(s, base);
        // In bases 2, 8 and 16 every digit counts, leading zeros included, so "0F" in base 16 has
        // width 8. Other bases use the bit length, so "10" in base 10 has width 4.
        int bitsPerDigit = base == 2 ? 1 : base == 8 ? 3 : base == 16 ? 4 : 0;
        int width = bitsPerDigit > 0 ? s.length() * bitsPerDigit : Math.max(1, value.bitLength());
        return new BitString(value, width);
    }

    /** The bits, most significant first, padded with zeros to the width. */
    @Override
    public String toString()
    {
        // Only pads with zeros; a value wider than the width is not cut. For example, value 5 with
        // width 6 gives "000101".
        StringBuilder bits = new StringBuilder(m_value.toString(2));
        while (bits.length() < m_width) {
            bits.insert(0, '0');
        }
        return bits.toString();
    }
}
