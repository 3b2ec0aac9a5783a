/*
 * Describes one typed setting of a metric: its name, kind, description, bounds or allowed values,
 * default, units and flags, plus a current value that may be undefined. Instances come only from
 * createProperty, which checks the arguments and builds an anonymous subclass. After that, the
 * value changes only through the static setValue and resetValue. Static helpers compare properties
 * by the value they would display and convert arbitrary objects to the property's Java class.
 */
package ui.data.metrics;

import java.util.Arrays;

import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

public abstract class MetricProperty<T> {
	 public static enum Type {
		 Boolean,
		 Integer,
		 Float,
		 String
	 }
	 
	 private String m_name;
	 private Type m_type;
	 private T m_value;
	 private String m_description;
	 private boolean m_isReadOnly;
	 private boolean m_isDefined;
	 private boolean m_isEnumerated;
	 private boolean m_isRangeSet;
	 private T m_minValue;
	 private T m_maxValue;
	 private T m_defaultValue;
	 private boolean m_hasDefaultValue;
	 private boolean m_isResettable;
	 private boolean m_isVisible;
	 private T[] m_valueList;
	 private String m_units;
	 private boolean m_hasUnits;
	 
	 public static <T>void setValue(MetricProperty<T> property, T value) {
		 property.setValue(value);
	 }
	 
	 public static void resetValue(MetricProperty property) {
		 property.resetValue();
	 }
	 
	 /**
	  * Returns null after reporting through HDebugUtils in three cases: the class is not one of
	  * the four supported, a property without a value list is not Integer or Float, or a default
	  * is given that the value list lacks.
	  */
	 public static <T>MetricProperty createProperty(String name, Class<T> type, String description, boolean isReadOnly, T[] valueList, T defaultValue, T minValue, T maxValue, boolean isResettable, boolean isVisible, String units) {
		 // The class is abstract and its constructor is private, so this anonymous subclass is the
		 // only way an instance is made.
		 MetricProperty<T> property = new MetricProperty<T>() {};
		 
		 if (type == Boolean.class) {
			 property.m_type = Type.Boolean;
		 } else if (type == Integer.class) {
			 property.m_type = Type.Integer;
		 } else if (type == Float.class) {
			 property.m_type = Type.Float;
		 } else if (type ==String.class) {
			 property.m_type = Type.String;
		 } else {
			 HDebugUtils.throwIllegalArgumentException("don't know that type for MetricProperty " + name, true);
			 return null;
		 }
		 
		 property.m_name = name;
		 property.m_value = null;
		 property.m_description = description;
		 property.m_isReadOnly = isReadOnly;
		 property.m_isDefined = false;
		 property.m_isEnumerated = valueList != null;
		 // A missing value list means min and max bound the property instead, so such properties
		 // must be numeric; Boolean and String properties therefore need a value list.
		 property.m_isRangeSet = valueList == null;
		 
		 if (property.m_isRangeSet && (property.m_type != Type.Integer && property.m_type != Type.Float)) {
			 HDebugUtils.throwIllegalArgumentException("range set MetricProperty must be a number type", true);
			 return null;
		 }
		 
		 property.m_minValue = minValue;
		 property.m_maxValue = maxValue;
		 
		 // A non-empty list replaces the passed bounds with its first and last entries. For
		 // example, list {1, 4, 2} gives min 1 and max 2 whatever minValue and maxValue were, so
		 // list order decides, not size.
		 if (valueList != null && valueList.length > 0) {
			 property.m_minValue = valueList[0];
			 property.m_maxValue = valueList[valueList.length-1];
		 }
		 
		 property.m_defaultValue = defaultValue;
		 
		 // Membership uses equals, so a default of Integer 3 matches a list entry Integer 3 but
		 // not Float 3.0.
		 if (defaultValue != null && valueList != null && !Arrays.asList(valueList).contains(defaultValue)) {
			 HDebugUtils.throwIllegalArgumentException("MetricProperty range does not contain " + defaultValue, true);
			 return null;
		 }
		 
		 property.m_hasDefaultValue = property.m_defaultValue != null;
		 property.m_isResettable = isResettable;
		 property.m_isVisible = isVisible;
		 property.m_valueList = valueList;
		 
		 property.m_units = units;
		 property.m_hasUnits = units != null;
		 
		 return property;

	 }
	 
	 private void setValue(T value) {
		 m_value = value;
		 m_isDefined = true;
	 }
	 
	 private void resetValue() {
		 m_value = null;
		 m_isDefined = false;
	 }
	 
	 public String getName() {
		 return m_name;
	 }
	 
	 public Type getType() {
		 return m_type;
	 }
	 
	 public T getValue() {
		 return m_value;
	 }
	 
	 public String getDescription() {
		 return m_description;
	 }
	 
	 public boolean isReadOnly() {
		 return m_isReadOnly;
	 }
	 
	 public boolean isDefined() {
		 return m_isDefined;
	 }
	 
	 public boolean isEnumerated() {
		 return m_isEnumerated;
	 }
	 
	 public boolean isRangeSet() {
		 return m_isRangeSet;
	 }
	 
	 public T getMinValue() {
		 return m_minValue;
	 }
	 
	 public T getMaxValue() {
		 return m_maxValue;
	 }
	 
	 public boolean hasDefaultValue() {
		 return m_hasDefaultValue;
	 }
	 
	 public T getDefault() {
		 return m_defaultValue;
	 }
	 
	 public boolean isResettable() {
		 return m_isResettable;
	 }
	 
	 public boolean isVisible() {
		 return m_isVisible;
	 }
	 
	 public T[] getValueList() {
		 return m_valueList;
	 }
	 
	 public String getUnits() {
		 return m_units;
	 }
	 
	 public boolean hasUnits() {
		 return m_hasUnits;
	 }
	 	 
	 private MetricProperty() {
		 
	 }
	 
	 @Override
	 public MetricProperty<T> clone() throws CloneNotSupportedException {
		 Class classType;
		 
		 if (getType() == Type.Integer) {
			 classType = Integer.class;
		 } else if (getType() == Type.Float) {
			 classType = Float.class;
		 } else if (getType() == Type.String) {
			 classType = String.class;
		 } else if (getType() == Type.Boolean) {
			 classType = Boolean.class;
		 } else {
			 throw new CloneNotSupportedException("unknown type");
		 }
		 
		 MetricProperty clone = MetricProperty.createProperty(getName(), classType, getDescription(), isReadOnly(), getValueList(), getDefault(), getMinValue(), getMaxValue(), isResettable(), isVisible(), getUnits());
		 
		 if (isDefined()) {
			 clone.setValue(getValue());
		 }
		 
		 return clone;
	 }
	 
	 /**
	  * Compares what each property would show, and only the first property's type is checked. For
	  * strings, any two values that Strings.isValid rejects count as equal.
	  */
	 public static <T>boolean displayValuesEqual(MetricProperty<T> first, MetricProperty<T> second) {
		 T value1 = getDisplayValue(first);
		 T value2 = getDisplayValue(second);
		 
		 if (first.getType() == Type.String) {
			 if (Strings.isValid(value1)) {
				 return value1.equals(value2);
			 }
			 
			 return !Strings.isValid(value2);
		 }
		 
		 return value1 != null ? value1.equals(value2) : value2 == null;
	 }
	 
	 /**
	  * A defined value wins even when it is null, because setValue(null) still marks the property
	  * defined.
	  */
	 public static <T>T getDisplayValue(MetricProperty<T> property) {
		 if (property.isDefined()) {
			 return property.getValue();
		 }
		 
		 if (property.hasDefaultValue()) {
			 return property.getDefault();
		 }
		 
		 return null;
	 }
	 
	 public static Class getClassForType(MetricProperty property) {
		 switch (property.getType()) {
		 		case Boolean: return Boolean.class;
		 		case Integer: return Integer.class;
		 		case Float: return Float.class;
		 		case String: return String.class;
		 		// Reached only if a Type constant has no case; null is returned if control comes
		 		// back from the report.
		 		default: HDebugUtils.throwIllegalArgumentException("can't find type", true);
		 }
		 
		 return null;
	 }
	 
	 /**
	  * Parses the toString form when the runtime type differs. For an Integer property, "12" gives
	  * 12 and "1.5" gives 0; Float falls back to 0f. Only "true" in any letter case gives Boolean
	  * true. String properties and a null class get toString.
	  */
	 public static Object getTypedValue(MetricProperty property, Object value) {
		 if (value == null) {
			 return null;
		 }
		 
		 Class type = getClassForType(property);		 
		 
		 if (type == Integer.class) {
			 if (value instanceof Integer) {
				 return (Integer) value;
			 } 
			 
			 try {
				 return Integer.parseInt(value.toString());
			 } catch (NumberFormatException e) {
				 return 0;
			 }
		 } 
		 
		 if (type == Float.class) {
			 if (value instanceof Float) {
				 return (Float) value;
			 } 
			 
			 try {
				 return Float.parseFloat(value.toString());
			 } catch (NumberFormatException e) {
				 return 0f;
			 }
		 } 
		 
		 if (type == Boolean.class) {
			 if (value instanceof Boolean) {
				 return (Boolean) value;
			 }
			 
			 return Boolean.parseBoolean(value.toString());
		 }
		 
		 return value.toString();
	 }
}
