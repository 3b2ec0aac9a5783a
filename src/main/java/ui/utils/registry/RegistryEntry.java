/*
 * Bean for one registry value: hive, key path, value name, type and data, plus a remote-install
 * flag, exposed as XML attributes through getter and setter pairs. The setters normalise input: a
 * null or Default name becomes empty, and unknown type or hive strings fall back to REG_SZ and
 * HKEY_CLASSES_ROOT. Identity depends only on hive, path and name.
 */
package ui.utils.registry;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Datatype for registry entries on Windows.
 */
public class RegistryEntry
{
  private String                fieldName;
  private FieldType             fieldType;
  private String                fieldValue  = "";
  private String                path;
  /**
   * This is only the default hive; the full constructor can still set it to null, and getHkey and
   * getFullPath handle that case.
   */
  private HKeyType              hKey        = HKeyType.HKEY_CLASSES_ROOT;
  /**
   * The flag is boxed so that an unset attribute stays null until isRemoteInstall first reads it
   * as false.
   */
  private Boolean               remoteInstall;

  public RegistryEntry()
  {
    super();
  }

  public RegistryEntry(String fieldName, FieldType fieldType, String fieldValue, String path,
      HKeyType hKeyType, boolean isRemoteInstall)
  {
    super();
    // The name is normalised the same way as in setFieldName, so default, DEFAULT and null all
    // store an empty name.
    this.fieldName = fieldName == null ||
                     fieldName.equalsIgnoreCase("Default") ? "" : fieldName;
    this.fieldType = fieldType;
    this.fieldValue = fieldValue;
    this.path = path;
    this.hKey = hKeyType;
    this.remoteInstall = isRemoteInstall;
  }

  @XmlAttribute(name = "fieldName")
  public String getFieldName()
  {
    return fieldName;
  }

  public void setFieldName(String fieldName)
  {
    // for key entries, fieldname is 'Default'; such entries get no name.
    this.fieldName = fieldName == null ||
                     fieldName.equalsIgnoreCase("Default") ? "" : fieldName;
  }

  @XmlAttribute(name = "fieldType")
  public String getFieldType()
  {
    // Returns the constant name, or an empty string when no type is set, so the result is never
    // null.
    return (fieldType != null) ? fieldType.name() : "";
  }

  public void setFieldType(String fieldType)
  {
    try {
      // The string must match a constant exactly, as REG_DWORD does; other text such as reg_dword
      // is stored as REG_SZ.
      this.fieldType = FieldType.valueOf(fieldType);
    } catch (IllegalArgumentException e) {
      // used for keys that have no value assigned.
      this.fieldType = FieldType.REG_SZ;
    }
  }

  @XmlAttribute(name = "fieldValue")
  public String getFieldValue()
  {
    return fieldValue == null ? "" : fieldValue;
  }

  public void setFieldValue(String fieldValue)
  {
    this.fieldValue = fieldValue;
  }

  @XmlAttribute(name = "path")
  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  @XmlAttribute(name = "hKey")
  public String getHkey()
  {
    return (hKey != null) ? hKey.name() : "";
  }

  public void setHkey(String hKeyType)
  {
    try {
      // Matching is case-sensitive as in setFieldType, and an unmatched name falls back to
      // HKEY_CLASSES_ROOT, the same as the field default.
      this.hKey = HKeyType.valueOf(hKeyType);
    } catch (IllegalArgumentException e) {
      this.hKey = HKeyType.HKEY_CLASSES_ROOT;
    }
  }

  @XmlAttribute(name = "isRemoteInstall")
  public Boolean isRemoteInstall()
  {
    // Reading a null flag stores false in the field, so this getter also changes the object's
    // state.
    if (remoteInstall == null) {
      remoteInstall = false;
    }
    return remoteInstall;
  }

  public void setRemoteInstall(Boolean remoteInstall)
  {
    this.remoteInstall = remoteInstall;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RegistryEntry)) {
      return false;
    }
    RegistryEntry other = (RegistryEntry) obj;
    // Type, value and the remote flag are left out, as in hashCode, so a set of entries holds at
    // most one entry per hive, path and name.
    return (this.path != null ? this.path.equals(other.path) : other.path == null) &&
        (this.hKey != null ? this.hKey.equals(other.hKey) : other.hKey == null) &&
        (this.fieldName != null ? this.fieldName.equals(other.fieldName) : other.fieldName == null);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(path, hKey, fieldName);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    if (hKey != null) {
      sb.append("HKEY:").append(hKey.name());
    }
    // Path, name and value are appended even when null and then print as null; only the HKEY part
    // is left out for a null hive.
    sb.append(" ,Path:").append(path)
      .append(" ,FieldName:").append(fieldName)
      .append(" ,FieldValue:").append(fieldValue);
    return sb.toString();
  }

  /**
   * Example: hive HKEY_CURRENT_USER with path Software\App gives HKEY_CURRENT_USER\Software\App; a
   * null hive is written as HKEY_CLASSES_ROOT.
   */
  public String getFullPath()
  {
    StringBuilder sb = new StringBuilder();
    if (hKey != null) {
      sb.append(hKey.name());
    } else {
      sb.append(HKeyType.HKEY_CLASSES_ROOT.name());
    }
    sb.append("\\");
    sb.append(path);
    return sb.toString();
  }

  public static enum FieldType
  {

    /** A null-terminated string. */
    REG_SZ,
    /** A null-terminated string that includes environment variable
     * references. */
    REG_EXPAND_SZ,
    /**  A sequence of null-terminated strings, terminated by an empty
     * string (\0). */
    REG_MULTI_SZ,
    /**  Binary data in any form. */
    REG_BINARY,
    /**  A 32-bit number. */
    REG_DWORD,
    /**  A 32-bit number, little-endian. */
    REG_DWORD_LITTLE_ENDIAN,
    /**  A 32-bit number, big-endian. */
    REG_DWORD_BIG_ENDIAN,
    /**   Data with no particular type. */
    REG_NONE,
    /**   A device-driver resource list. */
    REG_RESOURCE_LIST;
  }

  public static enum HKeyType
  {
    /** Class Roots. */
    HKEY_CLASSES_ROOT,
    /**  Current User. */
    HKEY_CURRENT_USER,
    /**  Local Machine. */
    HKEY_LOCAL_MACHINE,
    EMPTY,
    /**  File Association. */
    FileAssoc;
  }

}
