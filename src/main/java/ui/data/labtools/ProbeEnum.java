/*
 * Named value of an enumerated probe. The value is stored only as a CompareValue string and is
 * parsed again on every access. Setters parse it, change the CompareValue and write its toString
 * back to m_valueString. Sorting uses the name, while compareValue orders by the value converted
 * to binary.
 */
package ui.data.labtools;

import java.util.ArrayList;

import ui.views.labtools.datamodels.CompareValue;

public class ProbeEnum implements Comparable<ProbeEnum> {
  public static final String ENUM_PREFIX = "ENUM.";
  private String m_name;
  private String m_valueString;

  public ProbeEnum(String name, String val) {
    m_name = name;
    m_valueString = val;
  }

  public String getName() {
    return m_name;
  }

  public String getDisplayName() {
    return getDisplayName(m_name);
  }

  public static String getDisplayName(String name) {
    String displayName = name;

    // "ENUM.IDLE" displays as "IDLE", and a name without the prefix is returned unchanged.
    if (displayName.startsWith(ENUM_PREFIX)) {
      displayName = displayName.substring(ENUM_PREFIX.length());
    }

    return displayName;
  }

  public String getPrettyName() {
    return getDisplayName() + " (" + getPrettyValue() + ")";
  }

  public String getValueString() {
    return m_valueString;
  }

  public String getValue() {
    return this.getCompareValue().getValue();
  }

  public String getPrettyValue() {
    String prettyValue = this.getCompareValue().toPrettyString();
    // Requires the pretty string to contain "[". Otherwise indexOf gives -1 and substring throws
    // StringIndexOutOfBoundsException.
    return prettyValue.substring(prettyValue.indexOf("["), prettyValue.length());
  }

  public void setName(String name) {
    m_name = name;
  }

  public CompareValue getCompareValue() {
    // A new object is parsed on each call, so changes made to it are lost unless written back to
    // m_valueString, as setRadix and setValue do.
    return CompareValue.fromString(m_valueString);
  }

  public void setValueString(String val) {
    m_valueString = val;
  }

  public void setRadix(CompareValue.Base radix) {
    CompareValue currentCV = this.getCompareValue();

    // Stops early when the base already matches, so the stored string is left untouched.
    if (currentCV.getBase().equals(radix)) {
      return;
    }

    String value = currentCV.convert(currentCV.getValue(), currentCV.getBase(), radix, new ArrayList<ProbeEnum>());
    value = value.toUpperCase(); // converted digits are uppercased for display
    currentCV.setBase(radix);
    currentCV.setValue(value);
    m_valueString = currentCV.toString();
  }

  public void setValue(String value) {
    CompareValue currentCV = this.getCompareValue();
    currentCV.setValue(value);
    m_valueString = currentCV.toString();
  }

  public int compareValue(ProbeEnum otherProbeEnum) {
    CompareValue otherCV = otherProbeEnum.getCompareValue();
    String otherValue = otherCV.getValue();
    if (otherCV.getBase() != CompareValue.Base.BINARY) {
      otherValue = otherCV.convert(otherValue, otherCV.getBase(), CompareValue.Base.BINARY);
    }

    CompareValue thisCV = this.getCompareValue();
    String thisValue = thisCV.getValue();
    if (thisCV.getBase() != CompareValue.Base.BINARY) {
      thisValue = thisCV.convert(thisValue, thisCV.getBase(), CompareValue.Base.BINARY);
    }

    // Comparison is lexicographic on the binary digit strings. For example, "0101" vs "0110" is
    // negative, which matches numeric order only when both strings have the same width.
    return thisValue.compareTo(otherValue);
  }

  public boolean equals(Object obj) {
    return (obj instanceof ProbeEnum && m_name.equals(((ProbeEnum)obj).getName()) && m_valueString.equals(((ProbeEnum)obj).getValueString()));
  }

  public int compareTo(ProbeEnum otherProbeEnum) {
    // Orders by name alone, unlike equals, which also compares the value string. A sorted set
    // therefore keeps only one of two enums that share a name.
    return m_name.compareTo(otherProbeEnum.getName());
  }
}
