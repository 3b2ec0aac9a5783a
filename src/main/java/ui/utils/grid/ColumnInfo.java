/*
 * Carries the display settings for one grid column: a numeric id, value class, header name,
 * tooltip, an editable flag, a hidden-by-default flag and an optional identifier object. Every
 * constructor ends up in the five-argument one, which sets all fields except the identifier. The
 * shorter forms default the tooltip to the name and editability to false.
 */
package ui.utils.grid;

import java.io.Serializable;

/**
 * ColumnInfo describes a single column of a grid.
 */
public class ColumnInfo implements Serializable {
  private int      m_id;
  private Class    m_class;
  private String   m_name;
  private String   m_tooltip;
  private boolean  m_editable;
  private boolean  m_hiddenByDefault;

  /**
   * Only the constructor that takes an Object identifier sets this; with every other constructor
   * it stays null.
   */
  private Object   m_identifier;

  public ColumnInfo(int columnId, Class columnClass, String columnName) {
    this(columnId, columnClass, columnName, columnName, false);
  }

  /**
   * The identifier is assigned after the chained call because that constructor does not take it.
   */
  public ColumnInfo(int columnId, Class columnClass, String columnName, Object columnIdentifier, String tooltip) {
    this(columnId, columnClass, columnName, tooltip, false);
    m_identifier = columnIdentifier;
  }

  public ColumnInfo(int columnId, Class columnClass, String columnName, boolean isColumnEditable) {
    this(columnId, columnClass, columnName, columnName, isColumnEditable);
  }

  /**
   * Hidden-by-default is set after chaining, since the chained constructor always resets it to
   * false.
   */
  public ColumnInfo(int columnId, Class columnClass, String columnName, boolean isColumnEditable, boolean hiddenByDefault) {
    this(columnId, columnClass, columnName, columnName, isColumnEditable);
    m_hiddenByDefault = hiddenByDefault;
  }
  public ColumnInfo(int columnId, Class columnClass, String columnName, String tooltip) {
    this(columnId, columnClass, columnName, tooltip, false);
  }


  public ColumnInfo(int columnId, Class columnClass, String columnName, String tooltip, boolean isColumnEditable) {
    m_id = columnId;
    m_class = columnClass;
    m_name = columnName;
    m_tooltip = tooltip;
    m_editable = isColumnEditable;
    m_hiddenByDefault = false;
  }


  public int getColumnId() {
    return m_id;
  }

  public Class getColumnClass() {
    return m_class;
  }
  public void setColumnClass(Class claz) {
    m_class = claz;
  }

  public String getColumnName() {
    return m_name;
  }
  public Object getColumnIdentifier() {
    return m_identifier;
  }

  public String getColumnTooltipText() {
    return m_tooltip;
  }

  public boolean isEditable() {
    return m_editable;
  }
  public void setEditable(boolean editable){//set if a column is editable or not
     m_editable=editable;
  }
  public void setHiddenByDefault(boolean hiddenByDefault) {
    m_hiddenByDefault = hiddenByDefault;
  }
  public boolean isHiddenByDefault() {
    return m_hiddenByDefault;
  }
}
