/*
 * Reads one native configuration parameter. Its names, texts, flags, range and current value are
 * each fetched by a native call on the held pointer. The data-type code is compared against
 * constants read from the native side to classify the parameter. getWidgetType maps that class to
 * a widget kind name.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7data;

public class MigConfigParam extends ThinWrapper {

	public MigConfigParam(long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return mig7data.ConfigParam_getName(m_cPtr);
	}

	public String getDisplayName() {
		return mig7data.ConfigParam_getDisplayName(m_cPtr);
	}

	public String getDescription() {
		return mig7data.ConfigParam_getDescription(m_cPtr);
	}
	
	public String getDetailedNotes() {
		return mig7data.ConfigParam_getDetailedNotes(m_cPtr);
	}

	public boolean isVisible() {
		return mig7data.ConfigParam_isVisible(m_cPtr);
	}

	public boolean isEnabled() {
		return mig7data.ConfigParam_isEnabled(m_cPtr);
	}

	public long getParamDataType() {
		return mig7data.ConfigParam_getParamDataType(m_cPtr);
	}

	public  boolean hasRange() {
		return mig7data.ConfigParam_hasRange(m_cPtr);
	}

	
	public List<String> getRangeValues(){
		// The native range is wrapped in a StringVector and copied into a Java list of values.
		StringVector ranges = new StringVector(mig7data.ConfigParam_getRange(m_cPtr));
		return ranges.toList();
	}
	
	public int getMaximum() {
		return mig7data.ConfigParam_getMaximum(m_cPtr);
	}

	public int getMinimum() {
		return mig7data.ConfigParam_getMinimum(m_cPtr);
	}

	public String getValue() {
		return mig7data.ConfigParam_getValue(m_cPtr);
	}
	
	public boolean isStringType() {
		// Each type check fetches the data type again and compares it with a native constant;
		// nothing is cached on the Java side.
		return getParamDataType() == mig7data.get_STRING();
	}
	
	public boolean isBoolType() {
		return getParamDataType() == mig7data.get_BOOL();
	}
	
	public boolean isIntType() {
		return getParamDataType() == mig7data.get_INT();
	}
	
	public boolean isFloatType() {
		return getParamDataType() == mig7data.get_FLOAT();
	}
	
	public String getWidgetType() {
		// Int and float both give SpinBox, and bool gives CheckBox. String and any type code
		// matching none of the four constants fall through to ComboBox.
		if(isIntType() || isFloatType()) {
			return "SpinBox";
		}else if(isBoolType()) {
			return "CheckBox";
		}else {
			return "ComboBox";
		}
	}
	
}
