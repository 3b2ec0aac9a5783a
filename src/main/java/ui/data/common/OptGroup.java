/*
 * Wraps a native option group whose attribute values are read and written per AttrSpec through the
 * attrsi bindings. Each typed getter and setter passes the group pointer and the spec pointer, and
 * the setters return the native boolean result, except setDoubleVal. getAttrSpecs walks a native
 * iterator into a Java list, and getSpec searches that list by name. getCurrentAttrValue picks a
 * typed getter from the spec's attribute type to render the value as a string.
 */
package ui.data.common;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.collection.StringList;

public class OptGroup extends Wrapper {

  @Override
  public void deleteCObject() {
    attrsi.delete_OptGroup(m_cPtr);
  }

  /**
   * Wraps an existing group without ownership, so finalize never deletes it.
   */
  public OptGroup(long cPtr) {
    super(cPtr,false);
  }
  public OptGroup(long cPtr, boolean isMemoryOwn) {
    super(cPtr,isMemoryOwn);
  }
  /**
   * Creates a new native group from the spec and owns it.
   */
  public OptGroup(OptGroupSpec spec) {
    super( attrsi.new_OptGroup(spec.getCPtr()),true);
  }

  public String getOptGrpId() {
    return attrsi.OptGroup_getOptGrpId(m_cPtr);
  }

  public String getOptGrpPrettyDisplayName() {
    return attrsi.OptGroup_getOptGrpPrettyDisplayName(m_cPtr);
  }

  public boolean getBoolVal(AttrSpec spec) {
    return attrsi.OptGroup_getBoolVal(m_cPtr,spec.getCPtr());
  }

  public int getIntVal(AttrSpec spec) {
    return attrsi.OptGroup_getIntVal(m_cPtr,spec.getCPtr());
  }

  public double getDoubleVal(AttrSpec spec) {
    return attrsi.OptGroup_getDoubleVal(m_cPtr,spec.getCPtr());
  }

  public String getHexVal(AttrSpec spec) {
    return attrsi.OptGroup_getHexVal(m_cPtr,spec.getCPtr());
  }

  public String getStringVal(AttrSpec spec) {
    return attrsi.OptGroup_getStrVal(m_cPtr,spec.getCPtr());
  }

  /**
   * The returned list is wrapped without ownership, so the Java side never deletes it.
   */
  public StringList getStringListVal(AttrSpec spec) {
    long cPtr = attrsi.OptGroup_getStrListVal(m_cPtr,spec.getCPtr());
    return new StringList(cPtr,false);
  }

  public EnumRange getEnumVal(AttrSpec spec) {
    long cPtr = attrsi.OptGroup_getEnumVal(m_cPtr,spec.getCPtr());
    return new EnumRange(cPtr);
  }

  public String getFileVal(AttrSpec spec) {
    return attrsi.OptGroup_getFileVal(m_cPtr,spec.getCPtr());
  }

  public boolean setBoolVal(AttrSpec spec, boolean val) {
    return attrsi.OptGroup_setBoolVal(m_cPtr,spec.getCPtr(),val);
  }

  public boolean setIntVal(AttrSpec spec, int val) {
    return attrsi.OptGroup_setIntVal(m_cPtr,spec.getCPtr(),val);
  }

  public boolean setDoubleVal(AttrSpec spec, double val) {
    // Double values cannot be set; always reports failure
    return false;
  }

  public boolean setStringVal(AttrSpec spec, String val) {
    return attrsi.OptGroup_setStrVal(m_cPtr,spec.getCPtr(),val);
  }

  public boolean setStringListVal(AttrSpec spec, StringList val) {
    return attrsi.OptGroup_setStringList(m_cPtr,spec.getCPtr(),val.getCPtr());
  }

  public boolean setEnumVal(AttrSpec spec, String val) {
     return attrsi.OptGroup_setEnumVal(m_cPtr,spec.getCPtr(),val);
  }

  public boolean setFileVal(AttrSpec spec, String val) {
    return attrsi.OptGroup_setFileVal(m_cPtr,spec.getCPtr(),val);
  }

  /**
   * Lists every spec in iterator order, without the visibility filter that
   * OptGroupSpec.getAttrSpecs applies, and creates a new iterator on each call.
   */
  public List<AttrSpec> getAttrSpecs() {
    List<AttrSpec> result = new ArrayList<AttrSpec>();
    long cPtr = attrsi.OptGroup_createAttrSpecIter(m_cPtr);
    AttrSpecIter i = new AttrSpecIter(cPtr);
    while( i.hasNext() ) {
      AttrSpec aspec = i.next();
      result.add(aspec);
    }
    return result;
  }


  public void copy( OptGroup optGrp ) {
    attrsi.OptGroup_copy(m_cPtr,optGrp.getCPtr());
  }


  /**
   * A zero pointer means the group has no spec, and this returns null for it.
   */
  public OptGroupSpec getOptionsSpec() {
    long cPtr = attrsi.OptGroup_getOptionsSpec(m_cPtr);
    if (cPtr != 0) {
      return new OptGroupSpec(cPtr);
    }
    return null;
  }

  public AttrSpec getSpec(String name) {
    // Rebuilds the full spec list on every call and returns the first spec whose name matches, or
    // null if none does.
    for( AttrSpec spec : getAttrSpecs() ) {
      if (spec.getName().equals(name)) {
        return spec;
      }
    }
    return null;
  }

  public boolean isDefault( AttrSpec spec ) {
    return attrsi.OptGroup_isDefault(m_cPtr,spec.getCPtr());
  }

  public boolean isAttrEqual(OptGroup optGroup, AttrSpec spec ) {
    return attrsi.OptGroup_isAttrEqual(m_cPtr,optGroup.getCPtr(),spec.getCPtr());
  }

  public String getCurrentAttrValue(AttrSpec spec) {
    // Example: an INTEGER attribute holding 42 gives "42". HEX and STRING both use getStringVal,
    // and any type not listed returns null.
    int type = spec.getAttrType();

    if( type == Attr.BOOLEAN ) {
      return getBoolVal(spec) ? "true" : "false" ;
    }
    else if( type == Attr.INTEGER ) {
      Integer val = getIntVal(spec);
      return val.toString();
    }
    else if( type == Attr.DOUBLE ) {
      // no string form for doubles; falls through to null
    }
    else if( type == Attr.HEX || type == Attr.STRING ) {
      return getStringVal(spec);
    }
    else if( type == Attr.ENUM ) {
      // Enum values come from the EnumRange returned by getEnumVal, read through its getVal.
      return getEnumVal(spec).getVal();
    }
    else if( type == Attr.STRING_LIST ) {
      return getStringListVal(spec).toString();
    }
    return null;
  }
}
