/*
 * Wraps a native address offset/range object and returns its base, range and high address as
 * RSBAddrVal wrappers. Formatting, bit counts and legality checks are delegated to the native
 * side. One constructor adopts an existing handle, and the other builds a new native object from
 * offset and range strings.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

public class RSBAddrOffsetRange extends ThinWrapper
    {
        public RSBAddrOffsetRange(long cPtr)
        {
            super(cPtr);
        }
        
        public RSBAddrOffsetRange(String offset, String range)
        {
            super(rsbi.new_RSBAddrOffsetRange(offset, range));
        }       
        
        /**
         * The four min/max getters pass no handle, so their results do not depend on the instance
         * they are called on. Each call wraps a fresh native value.
         */
        public RSBAddrVal getMinOffset()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getMinOffset());
        }
        
        public RSBAddrVal getMaxOffset()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getMaxOffset());
        }
        
        public RSBAddrVal getMinRange()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getMinRange());
        }
        
        public RSBAddrVal getMaxRange()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getMaxRange());
        }
        
        /**
         * Nothing is cached here: every call goes back to the native object and wraps a new
         * RSBAddrVal.
         */
        public RSBAddrVal getBaseAddr()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getBaseAddr(m_cPtr));
        }
        
        public RSBAddrVal getRange()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getRange(m_cPtr));
        }
        
        public RSBAddrVal getHighAddr()
        {
            return new RSBAddrVal(rsbi.RSBAddrOffsetRange_getHighAddr(m_cPtr));
        }
        
        public String toDisplayString()
        {
            //default width of 32 bits
            return toDisplayString(32);
        }
        
        /**
         * bitWidth is passed to native formatting unchanged, and the no-argument overload supplies
         * 32.
         */
        public String toDisplayString(int bitWidth)
        {
            return rsbi.RSBAddrOffsetRange_toDisplayString(m_cPtr, bitWidth);
        }

        public String toHexString()
        {
            //default width of 32 bits
            return toHexString(32);
        }

        /**
         * Takes the same bitWidth as toDisplayString, so both overload pairs default to the same
         * width.
         */
        public String toHexString(int bitWidth)
        {
            return rsbi.RSBAddrOffsetRange_toHexString(m_cPtr, bitWidth);
        }
        
        public long getNumAddressableBits()
        {
            return rsbi.RSBAddrOffsetRange_getNumAddressableBits(m_cPtr);
        }
        
        public long getNumRequiredBits()
        {
            return rsbi.RSBAddrOffsetRange_getNumRequiredBits(m_cPtr);
        }

        public boolean isLegal()
        {
            return rsbi.RSBAddrOffsetRange_isLegal(m_cPtr);
        }
    }
