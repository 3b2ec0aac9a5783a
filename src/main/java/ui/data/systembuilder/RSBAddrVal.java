package ui.data.systembuilder;

import java.math.BigInteger;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * Thin wrapper around a native address value; all formatting and arithmetic are done natively.
 */
public class RSBAddrVal extends ThinWrapper {
    
    public RSBAddrVal( long cPtr ) {
        super( cPtr );
    }
    
    /**
     * Parses the string into a new native value.
     */
    public RSBAddrVal( String sVal ) {
        super( rsbi.new_RSBAddrVal( sVal ) );
    }

    /**
     * Enum to define the width of the hex values.
     */
    public enum HexWidth {
        
        HEXWIDTH_8(rsbi.get_RSBAddrVal_HEXWIDTH_8()),
        HEXWIDTH_12(rsbi.get_RSBAddrVal_HEXWIDTH_12()),
        HEXWIDTH_16(rsbi.get_RSBAddrVal_HEXWIDTH_16()),
        HEXWIDTH_20(rsbi.get_RSBAddrVal_HEXWIDTH_20()),
        HEXWIDTH_24(rsbi.get_RSBAddrVal_HEXWIDTH_24()),
        HEXWIDTH_28(rsbi.get_RSBAddrVal_HEXWIDTH_28()),
        HEXWIDTH_32(rsbi.get_RSBAddrVal_HEXWIDTH_32()),
        HEXWIDTH_ORIGINAL(rsbi.get_RSBAddrVal_HEXWIDTH_ORIGINAL()),
        HEXWIDTH_DEFAULT(rsbi.get_RSBAddrVal_HEXWIDTH_DEFAULT());
        
        private int m_id;
        
        HexWidth( int id ) {
            m_id = id;
        }
        
        /**
         * An unknown id falls back to HEXWIDTH_DEFAULT instead of failing.
         */
        public static HexWidth getType( int id ) {
            
            for(HexWidth type : HexWidth.values() ) {
                if( type.m_id == id )
                    return type;
            }
            return HEXWIDTH_DEFAULT;
        }
        
        public int getID() {
            return m_id;
        }
    }

    /**
     * Returns the number of bits required to represent the value.
     *
     * @return
     */
    public long getRequiredBits() {
        return rsbi.RSBAddrVal_getRequiredBits( m_cPtr );
    }

    /**
     * Returns the maximum number of bits addressable by the value.
     *
     * @return
     */
    public long getAddressableBits() {
        return rsbi.RSBAddrVal_getAddressableBits( m_cPtr );
    }

    /**
     * Returns the address value as a string using the default hex width.
     * 
     * @return
     */
    public String getStringValue(){
        return getStringValue( HexWidth.HEXWIDTH_DEFAULT );
    }

    /**
     * Returns the address value as a string using the given hex width.
     * 
     * @param hexWidth
     * @return
     */
    public String getStringValue( HexWidth hexWidth ){
        return rsbi.RSBAddrVal_getStringValue( m_cPtr, hexWidth.getID() );
    }

    /**
     * Returns the address as a value in bits.
     * 
     * @return
     */
    public String getBitStringValue(){
        // -1 is passed as the bit count when no width is given.
        return getBitStringValue( -1 );
    }

    /**
     * Returns the address as a value in bits formatted to match the given total
     * number of bits.
     *
     * @param numOfBits
     * @return
     */
    public String getBitStringValue( int numOfBits ){
        return rsbi.RSBAddrVal_getBitStringValue(m_cPtr, numOfBits );
    }

    /**
     * Returns the integer value of the address as a string.
     * 
     * @return
     */
    public String getIntStringValue(){
        return rsbi.RSBAddrVal_getIntStringValue(m_cPtr);
    }

    /**
     * Returns the scaled address value as a decimal string.
     * 
     * @return
     */
    public String getScaledIntStringValue(){
        return rsbi.RSBAddrVal_getScaledIntStringValue(m_cPtr);
    }

    /**
     * Returns the address value as a hex string.
     *
     * @return
     */
    public String getHexStringValue(){
        // -1 is passed as the bit count when no width is given.
        return getHexStringValue( -1 );
    }

    /**
     * Returns the address value as a hex string with the specified number of
     * bits.
     *
     * @param numOfBits
     * @return
     */
    public String getHexStringValue( int numOfBits ){
        return rsbi.RSBAddrVal_getHexStringValue( m_cPtr,numOfBits );
    }

    /**
     * Returns the address value as a pretty printed hex string.
     *
     * @return
     */
    public String getPrettyHexStringValue(){
        // -1 is passed as the bit count when no width is given.
        return getPrettyHexStringValue(-1);
    }

    /**
     * Returns the address value as a pretty printed hex string based on the
     * given number of bits.
     *
     * @param numOfBits
     * @return
     */
    public String getPrettyHexStringValue( int numOfBits ){
        return rsbi.RSBAddrVal_getPrettyHexStringValue(m_cPtr,numOfBits );
    }

    /**
     * Return the address value as BigInteger value
     * @return
     */
    public BigInteger getBigIntegerValue() {
        // The native value is returned as a BigInteger so unsigned 64-bit values above
        // Long.MAX_VALUE keep their sign.
        return rsbi.RSBAddrVal_getUInt64Value( m_cPtr );
    }

    /**
     * Returns a new value; neither operand is modified.
     */
    public RSBAddrVal sum( RSBAddrVal addrVal ) {
        return new RSBAddrVal( rsbi.RSBAddrVal_sum(m_cPtr, addrVal.getCPtr() ) );
    }
    /**
     * Returns a new value; neither operand is modified.
     */
    public RSBAddrVal subtract( RSBAddrVal addrVal ) {
        return new RSBAddrVal( rsbi.RSBAddrVal_subtract( m_cPtr, addrVal.getCPtr() ));
    }
}
