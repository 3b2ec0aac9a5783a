/*
 * Wraps one attribute value held behind the pointer m_cPtr and reached only through attrsi calls,
 * where each attribute has one type from the integer codes below. Every typed getter checks
 * getAttrType first and returns null (or false) for any other type, so callers can probe without
 * exceptions. getTypedValue and setTypedValue dispatch on the type to move values between plain
 * Java objects and the stored attribute, and getString renders them through JIDE's
 * ObjectConverterManager. List types are offered both as list and iterator wrappers and as freshly
 * copied Java arrays.
 */
package ui.data.common;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverterManager;

import java.io.File;

import ui.data.common.collection.DoubleIter;
import ui.data.common.collection.DoubleList;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntList;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringList;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;

public class Attr extends Wrapper {

	/**
	 * Type codes are read from attrsi when the class loads, so compare against these constants
	 * rather than literal numbers.
	 */
	public static final int BOOLEAN = attrsi.get_AttrTypes_HAT_BOOL();

	public static final int INTEGER = attrsi.get_AttrTypes_HAT_INT();

	public static final int DOUBLE = attrsi.get_AttrTypes_HAT_DOUBLE();

	public static final int STRING = attrsi.get_AttrTypes_HAT_STRING();

	public static final int INT_LIST = attrsi.get_AttrTypes_HAT_INT_LIST();

	public static final int DOUBLE_LIST = attrsi.get_AttrTypes_HAT_DOUBLE_LIST();

	public static final int STRING_LIST = attrsi.get_AttrTypes_HAT_STRING_LIST();

	public static final int HEX = attrsi.get_AttrTypes_HAT_HEX();

	public static final int BINARY = attrsi.get_AttrTypes_HAT_BINARY();

	public static final int ENUM = attrsi.get_AttrTypes_HAT_ENUM();

	public static final int FILE = attrsi.get_AttrTypes_HAT_FILE();

	public static final int BINHEX = attrsi.get_AttrTypes_HAT_BINHEX();

	public static final int LONG = attrsi.get_AttrTypes_HAT_LONG();

	/**
	 * NUM_TYPES counts the codes and is not a type itself; getAttrTypeName prints it as a number
	 * and getTypedValue throws for it.
	 */
	public static final int NUM_TYPES = attrsi.get_AttrTypes_HAT_NUM_TYPES();

	/**
	 * Creates a new attribute of the given type code, for example new Attr(Attr.STRING).
	 */
	public Attr(int type) {
		super(attrsi.new_AttrFromType(type), true);
	}

	/**
	 * Wraps a pointer obtained elsewhere, as AttrMap.getAttr and AttrMapIter.getValue do.
	 */
	public Attr(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		// Frees the attribute behind m_cPtr through attrsi.delete_Attr.
		attrsi.delete_Attr(m_cPtr);
	}

	public SrcInfo getSrcInfo() {
		long cPtr = attrsi.Attr_getSrcInfo(m_cPtr);
		return new SrcInfo(cPtr, false);
	}

	public int getAttrType() {
		return attrsi.Attr_getAttrType(m_cPtr);
	}

	public Boolean getBooleanVal() {
		return getAttrType() == BOOLEAN ? attrsi.Attr_getBoolVal(m_cPtr) : null;
	}

	public Integer getIntVal() {
		return getAttrType() == INTEGER ? attrsi.Attr_getIntVal(m_cPtr) : null;
	}

	/**
	 * Rounds to three decimals: 2.34567 becomes 2345.67, rounds to 2346, then becomes 2.346.
	 * getTypedValue skips this rounding and reads the raw double.
	 */
	public Double getDoubleVal() {
		if ( getAttrType() == DOUBLE ) {
			double d = attrsi.Attr_getDoubleVal(m_cPtr);
			return Math.round(d * 1000.0) / 1000.0;  
		}
		else return null;
	}

	public Long getLongVal() {
		return getAttrType() == LONG ? attrsi.Attr_getLongVal(getCPtr()) : null;
	}

	public String getStringVal() {
		return getAttrType() == STRING ? attrsi.Attr_getStringVal(m_cPtr) : null;
	}

	/**
	 * LONG and BINHEX fall through to the final branch and yield null. HEX, BINARY, ENUM and FILE
	 * are all converted as plain strings.
	 */
	public String getString(ConverterContext context) {
		int attrType = getAttrType();
		if (attrType == BOOLEAN) { return ObjectConverterManager.toString(getBooleanVal(), Boolean.class, context); }
		else if (attrType == INTEGER) { return ObjectConverterManager.toString(getIntVal(), Integer.class, context); }
		else if (attrType == DOUBLE) { return ObjectConverterManager.toString(getDoubleVal(), Double.class, context); }
		else if (attrType == STRING) { return ObjectConverterManager.toString(getStringVal(), String.class, context); }
		else if (attrType == INT_LIST) { return ObjectConverterManager.toString(getIntList(), Integer[].class, context); }
		else if (attrType == STRING_LIST) { return ObjectConverterManager.toString(getStrList(), String[].class, context); }
		else if (attrType == DOUBLE_LIST) { return ObjectConverterManager.toString(getDoubleList(), Double[].class, context); }
		else if (attrType == HEX) { return ObjectConverterManager.toString(getHexVal(), String.class, context); }
		else if (attrType == BINARY) { return ObjectConverterManager.toString(getBinaryVal(), String.class, context); }
		else if (attrType == ENUM) { return ObjectConverterManager.toString(getEnumVal(), String.class, context); }
		else if (attrType == FILE) { return ObjectConverterManager.toString(getFileVal(), String.class, context); }
		else { return null; }
	}

	public IntList getIntListVal() {
		if (getAttrType() == INT_LIST) {
			long cPtr = attrsi.Attr_getIntList(m_cPtr);
			return new IntList(cPtr, false);
		}
		return null;
	}

	/**
	 * Copies the elements into a new array sized from the list, filling it in iterator order;
	 * other types return null rather than an empty array.
	 */
	public Integer[] getIntList() {
		Integer[] array = null;
		if (getAttrType() == INT_LIST) {
			IntList intValueList = getIntListVal();
			array = new Integer[intValueList.size()];
			int i=0;
			IntIter itr = intValueList.createIter();
			while(itr.hasNext()) {
				array[i++] = itr.next();
			}
		}
		return array;
	}

	public IntIter createIntIter() {
		if (getAttrType() == INT_LIST) {
			long cPtr = attrsi.Attr_createIntIter(m_cPtr);
			return new IntIter(cPtr, null);
		}
		return null;
	}

	public DoubleList getDoubleListVal() {
		if (getAttrType() == DOUBLE_LIST) {
			long cPtr = attrsi.Attr_getDoubleList(m_cPtr);
			return new DoubleList(cPtr, false);
		}
		return null;
	}

	/**
	 * Same copy as getIntList, using nextDouble to read each element.
	 */
	public Double[] getDoubleList() {
		Double[] array = null;
		if (getAttrType() == DOUBLE_LIST) {
			DoubleList dblValueList = getDoubleListVal();
			array = new Double[dblValueList.size()];
			int i=0;
			DoubleIter itr = dblValueList.createIter();
			while(itr.hasNext()) {
				array[i++] = itr.nextDouble();
			}
		}
		return array;
	}

	public DoubleIter createDoubleIter() {
		if (getAttrType() == DOUBLE_LIST) {
			long cPtr = attrsi.Attr_createDoubleIter(m_cPtr);
			return new DoubleIter(cPtr, null);
		}
		return null;
	}

	public StringList getStringListVal() {
		if (getAttrType() == STRING_LIST) {
			long cPtr = attrsi.Attr_getStringList(m_cPtr);
			return new StringList(cPtr, false);
		}
		return null;
	}

	/**
	 * The copy is delegated to StringList.toArray; other types return null.
	 */
	public String[] getStrList() {
		String[] array = null;
		if (getAttrType() == STRING_LIST) {
			StringList stringList = getStringListVal();
			array = stringList.toArray();
		}
		return array;
	}

	public StringIter createStringIter() {
		if (getAttrType() == STRING_LIST) {
			long cPtr = attrsi.Attr_createStringIter(m_cPtr);
			return new StringIter(cPtr);
		}
		return null;
	}

	public String getHexVal() {
		return getAttrType() == HEX ? attrsi.Attr_getHexVal(m_cPtr) : null;
	}

	public String getBinaryVal() {
		return getAttrType() == BINARY ? attrsi.Attr_getBinaryVal(m_cPtr) : null;
	}

	/**
	 * For types other than BINARY this returns false without consulting attrsi.
	 */
	public boolean isValidBinaryValue(String value,int width) {
		if (getAttrType() == BINARY) {
			return attrsi.Attr_isValidBinaryValue(m_cPtr, value, width);
		}
		return false;
	}

	public String getEnumVal() {
		return getAttrType() == ENUM ? attrsi.Attr_getEnumVal(m_cPtr) : null;
	}

	public String getFileVal() {
		return getAttrType() == FILE ? attrsi.Attr_getFileVal(m_cPtr) : null;
	}

	/**
	 * Gives display names, with DOUBLE shown as "Float". Any code not listed here, such as LONG or
	 * BINHEX, comes back as its decimal digits.
	 */
	public static String getAttrTypeName(int attrType) {
		if      (attrType == BOOLEAN){return "Boolean";}
		else if (attrType == INTEGER){return "Integer";}
		else if (attrType == ENUM) {return "Enumeration";}
		else if (attrType == DOUBLE){return "Float";}
		else if (attrType == STRING){return "String";}
		else if (attrType == INT_LIST){return "Integer List";}
		else if (attrType == STRING_LIST){return "String List";}
		else if (attrType == DOUBLE_LIST){return "Float List";}
		else if (attrType == HEX){return "Hex";}
		else if (attrType == BINARY){return "Binary";}
		else if (attrType == FILE) {return "File";}
		else return Integer.toString(attrType);
	}

	/**
	 * @return the object representation of the attribute.
	 */
	public Object getTypedValue() {
		return getTypedValue(this);
	}

	/**
	 * Lists come back as copied arrays, not live wrappers. DOUBLE reads the unrounded value
	 * directly from attrsi, unlike getDoubleVal. BINHEX logs and returns a message string instead
	 * of a value, and an unknown code throws IllegalStateException.
	 */
	public static Object getTypedValue(Attr attr) {
		int attrType = attr.getAttrType();
		if      (attrType == BOOLEAN){return attr.getBooleanVal();}
		else if (attrType == INTEGER){return attr.getIntVal();}
		else if (attrType == DOUBLE){return attrsi.Attr_getDoubleVal(attr.getCPtr());}
		else if (attrType == STRING){return attr.getStringVal();}
		else if (attrType == INT_LIST){return attr.getIntList();}
		else if (attrType == DOUBLE_LIST){return attr.getDoubleList();}
		else if (attrType == STRING_LIST){return attr.getStrList();}
		else if (attrType == HEX){return attr.getHexVal();}
		else if (attrType == BINARY){return attr.getBinaryVal();}
		else if (attrType == ENUM) {return attr.getEnumVal();}
		else if (attrType == FILE) {return attr.getFileVal();}
		else if (attrType == BINHEX) { HSystem.log("Unhandled Attribute Types: HAT_BINHEX"); return "Unhandled Attribute Type: HAT_BINHEX"; }	
		else if (attrType == LONG) {return attr.getLongVal();}
		else throw new IllegalStateException("don't know how to represent objects of type "+getAttrTypeName(attrType));
	}

	/**
	 * This is the inverse of getTypedValue(Attr);
	 * 
	 * @param attr - the target attr object
	 * @param value - the object to set it to
	 * @return false if the attribute type cannot be handled
	 */
	public static boolean setTypedValue(Attr attr, Object value) {
		// Values are cast to the type the attribute expects, so a Java object of the wrong class
		// raises ClassCastException.
		int attrType = attr.getAttrType();
		if(attrType == BOOLEAN) {
			attr.setBooleanVal((Boolean) value);
		} else if(attrType == INTEGER) {
			// The assert only runs when assertions are enabled; without it, other value types
			// simply store 0.
			assert (value instanceof String || value instanceof Integer || value == null) : "cannot handle value "
					+ value + " as an Integer";
			// A null value leaves val at 0, so null stores 0. A string such as "42" is parsed, and
			// a non-numeric string throws NumberFormatException.
			int val = 0;
			if(value instanceof String) {
				val = Integer.parseInt((String) value);
			} else if(value instanceof Integer) {
				val = ((Integer) value).intValue();
			}
			attr.setIntVal(val);
		} else if (attrType == DOUBLE){
			// A String is parsed; any other value must be a Double.
			attr.setDoubleVal(value instanceof String ? Double.parseDouble((String)value) : ((Double)value).doubleValue());
		}
		else if (attrType == STRING){
			// Null is stored as an empty string.
			attr.setStringVal(value != null ? (String) value : ""); // but be nice if setStringVal accepted null
		}
		else if (attrType == INT_LIST) {
			// Only an Integer[] replaces the list. Any other value leaves the list unchanged, yet
			// the method still returns true.
			if(value instanceof Integer[]) {

				// The list is cleared first so that it ends up equal to the array rather than
				// appended to.
				attr.clearIntVal();
				Integer[] integers = (Integer[])value;
				for(int i : integers) {
					attr.addIntVal(i);
				}
			}} else if (attrType == DOUBLE_LIST){
				if(value instanceof Double[]) {
					attr.clearDoubleVal();
					for(double d : (Double[])value) {
						attr.addDoubleVal(d);
					}
				}}
		else if (attrType == STRING_LIST){
			// The list is cleared, then each string is appended in array order.
			attr.clearStringVal();
			for(String str : (String[]) value) {
				attr.addStringVal(str);
			}
		}
		else if (attrType == HEX){
			attr.setHexVal((String) value);
		}
		else if (attrType == BINARY){
			attr.setBinaryVal((String) value);
		}
		else if (attrType == ENUM) {
			attr.setEnumVal((String) value);
		}
		else if (attrType == FILE) {
			// Null is replaced by new File("") because setFileVal calls getPath on its argument.
			attr.setFileVal(value != null ? (File) value : new File("")); // should the target attr handle null?
		}
		else if (attrType == BINHEX) { 
			HSystem.log("Unhandled Attribute Types: HAT_BINHEX"); 
			// BINHEX is the one known type that reports false instead of storing anything.
			return false;
		}
		else if (attrType == LONG) {
			// A String is parsed with Long.parseLong; any other value must be a Long.
			attr.setLongVal(value instanceof String ? Long.parseLong((String) value) : ((Long)value).longValue());
		}
		else {
			// The failure is reported through HDebugUtils; if that call returns, the method
			// returns false.
			HDebugUtils.throwIllegalArgumentException("don't know how to represent objects of type "+getAttrTypeName(attrType), true); 
			return false;
		}
		return true;
	}

	public void setSrcInfo(SrcInfo srcInfo) {
		attrsi.Attr_setSrcInfo(m_cPtr, srcInfo.getCPtr());
	}

	public void setBooleanVal(boolean value) {
		attrsi.Attr_setBoolVal(m_cPtr, value);
	}

	public void setDoubleVal(double value) {
		attrsi.Attr_setDoubleVal(m_cPtr, value);
	}

	public void setBinaryVal(String value) {
		attrsi.Attr_setBinaryVal(m_cPtr, value);
	}

	public void setHexVal(String value) {
		attrsi.Attr_setHexVal(m_cPtr, value);
	}

	public void setFileVal(File value) {
		// Only the File's path string is stored.
		attrsi.Attr_setFileVal(m_cPtr, value.getPath());
	}

	public void setIntVal(int value) {
		attrsi.Attr_setIntVal(m_cPtr, value);
	}

	public void setUnit(String value) {
		attrsi.Attr_setUnit(m_cPtr, value);
	}

	public void setLongVal(long value) {
		attrsi.Attr_setLongVal(m_cPtr, value);
	}

	public void setStringVal(String value) {
		attrsi.Attr_setStringVal(m_cPtr, value);
	}

	public void setEnumVal(String value) {
		attrsi.Attr_setEnumVal(m_cPtr, value);
	}

	/**
	 * The clear/add pairs below edit list attributes in place; setTypedValue clears first and then
	 * adds each element.
	 */
	public void clearDoubleVal() {
		attrsi.Attr_clearDoubleVal(m_cPtr);
	}

	public void addDoubleVal(double value) {
		attrsi.Attr_addDoubleVal(m_cPtr, value);
	}

	public void clearIntVal() {
		attrsi.Attr_clearIntVal(m_cPtr);
	}

	public void addIntVal(int value) {
		attrsi.Attr_addIntVal(m_cPtr, value);
	}

	public void clearStringVal() {
		attrsi.Attr_clearStringVal(m_cPtr);
	}

	public void addStringVal(String value) {
		attrsi.Attr_addStringVal(m_cPtr, value);
	}

}
