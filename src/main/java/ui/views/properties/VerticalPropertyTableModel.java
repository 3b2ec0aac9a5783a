/*
 * Swing table model that lays a set of TclObject instances against their property names, either
 * with objects as rows and properties as columns or the other way round. Objects are counted per
 * class and property names per holder in linked maps, while separate enabled lists decide what the
 * table shows and in what order. Cell reads, edits, value ranges and editability checks all go to
 * the IDataProvider with the property key cast to String. Objects are added either at once or by
 * an ObjectAdder worker that feeds batches to the event thread and reports progress through a
 * TaskStatus.
 */
package ui.views.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.TclObjectAndProperties;
import ui.data.common.TaskStatus;
import ui.data.common.TclObject;
import ui.views.propeditor.IDataProvider;

public class VerticalPropertyTableModel extends AbstractTableModel {
  private boolean m_rowsAreObjects;
  private List m_objects;
  private List m_enabledObjects;
  /**
   * Number of held objects of each class; insertion order makes getObjectTypes list classes in
   * first-seen order.
   */
  private LinkedHashMap<Class,Integer> m_objectTypes;
  private List<Class> m_enabledObjectTypes = new ArrayList<Class>();
  private Map<Class<? extends Selectable>,SelectableType> m_selectableTypeMap = new HashMap<Class<? extends Selectable>,SelectableType>();
  /**
   * Number of held objects that report each property name; lookups build a new DefaultProperty
   * from the name and use it as the key.
   */
  private LinkedHashMap<VerticalProperty,Integer> m_properties = new LinkedHashMap<VerticalProperty,Integer>();
  /**
   * Decides which properties appear and their position; it can also hold properties supplied by
   * TclObjectAndProperties that are not counted in m_properties.
   */
  private List<VerticalProperty> m_enabledProperties = new ArrayList<VerticalProperty>();
  /**
   * Names enabled automatically when first seen; while this set is empty every new property name
   * is enabled.
   */
  private Set<String> m_autoEnableProperties = new HashSet<String>();
  private ValueChangeListener m_valueChangeListener;
  private IDataProvider m_data;

  /**
   * Starts in the objects-as-rows layout; the listener is called after each accepted setValueAt.
   */
  public VerticalPropertyTableModel(IDataProvider data, ValueChangeListener listener) {
    m_data = data;
    m_rowsAreObjects = true;
    m_objects = new ArrayList();
    m_enabledObjects = new ArrayList();
    m_objectTypes = new LinkedHashMap<Class,Integer>();
    m_enabledObjectTypes = new ArrayList<Class>();
    m_properties = new LinkedHashMap<VerticalProperty,Integer>();
    m_enabledProperties = new ArrayList<VerticalProperty>();
    m_valueChangeListener = listener;
  }

  public void setRowsAreObjects(boolean val) {
    if (m_rowsAreObjects != val) {
      m_rowsAreObjects = val;
      fireTableStructureChanged();
    }
  }

  public void addAutoEnableProperty(String val) {
    m_autoEnableProperties.add(val);
  }

  public boolean rowsAreObjects() {
    return m_rowsAreObjects;
  }

  /**
   * With objects as rows, cell (3,1) maps to object 3 and property 1; transposed, it maps to
   * object 1 and property 3.
   */
  private int getObjectIndex(int rowIndex, int columnIndex) {
    return m_rowsAreObjects?rowIndex:columnIndex;
  }

  private int getPropertyIndex(int rowIndex, int columnIndex) {
    return m_rowsAreObjects?columnIndex:rowIndex;
  }

  public int getRowCount() {
    return m_rowsAreObjects?
      m_enabledObjects.size():
      m_enabledProperties.size();
  }

  public int getColumnCount() {
    return m_rowsAreObjects?
      m_enabledProperties.size():
      m_enabledObjects.size();
  }

  public String getColumnName(int columnIndex) {
    return m_rowsAreObjects?
      m_enabledProperties.get(columnIndex).getKey().toString():
      m_enabledObjects.get(columnIndex).toString();
  }

  /**
   * In the transposed layout a column mixes properties of different types, so it reports String.
   */
  public Class<?> getColumnClass(int columnIndex) {
    return m_rowsAreObjects?m_enabledProperties.get(columnIndex).getTypeClass():String.class;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    Object o = getEnabledObject(getObjectIndex(rowIndex,columnIndex));
    VerticalProperty prop = getEnabledProperty(getPropertyIndex(rowIndex,columnIndex));
    return m_data.isEditable(o, (String)prop.getKey());
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    Object o = getEnabledObject(getObjectIndex(rowIndex,columnIndex));
    VerticalProperty prop = getEnabledProperty(getPropertyIndex(rowIndex,columnIndex));
    return m_data.getValue(o, (String)prop.getKey());
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // An equal value ends here with no provider call, listener call or event; a null value always
    // goes through.
    if ((aValue != null) && aValue.equals(getValueAt(rowIndex, columnIndex))) {
      return;
    }
    Object o = getEnabledObject(getObjectIndex(rowIndex,columnIndex));
    VerticalProperty prop = getEnabledProperty(getPropertyIndex(rowIndex,columnIndex));
    if (m_data.isEditable(o, (String)prop.getKey())) {
      try {
        m_data.setValue(o, (String)prop.getKey(), aValue);
        m_valueChangeListener.valueChanged(o);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      if (m_rowsAreObjects) {
        fireTableRowsUpdated(rowIndex,rowIndex);
      } else {
        // Transposed, the edited object is a column, so the event spans every property row of that
        // column.
        fireTableChanged(new TableModelEvent(this, 0, m_enabledProperties.size() - 1, columnIndex));
      }
    }
  }

  
  public Object getEnabledObject(int index) {
    // A negative index yields null instead of throwing.
    return index >= 0 ? m_enabledObjects.get(index) : null;
  }

  public List getEnabledObjects() {
    return new ArrayList(m_enabledObjects);
  }

  public void addObjects(List objects) {
    for (Object o: objects) {
      addObjectImpl(o);
    }
    // One structure event after the whole list, since new properties can add columns.
    fireTableStructureChanged();
  }

  /**
   * Runs the ObjectAdder off the event thread and returns it so the caller can cancel or wait; a
   * non-null monitorLock is notified when adding ends.
   */
  public SwingWorker addObjectsOffEdt(TaskStatus taskStatus, List objects, Object monitorLock) {
    ObjectAdder adderTask = new ObjectAdder(taskStatus, objects, monitorLock);
    adderTask.execute();
    return adderTask;
  }

  private class ObjectAdder extends SwingWorker<Void, Integer> {
    private TaskStatus m_taskStatus;
    private List m_objs;
    private Object m_monitorLock;
    
    public ObjectAdder(TaskStatus taskStatus, List objects, Object monitorLock) {
      m_taskStatus = taskStatus;
      // Progress is reported as a percentage.
      m_taskStatus.setDeterminate(true);
      m_objs = objects;
      m_monitorLock = monitorLock;
    }

    protected Void doInBackground() throws Exception {
      //Actually add the objects to the model of the table.
      int count = 0;
      // Each pass takes up to 110 objects: 250 objects give batches of 110, 110 and 30, and i
      // moves by batch_count - 1 because the loop adds one more.
      for (int i = 0; i < m_objs.size() && !isCancelled(); i++) {
        final int index = i;
        final int batch_count = m_objs.size() - i > 110 ? 110 : m_objs.size() - i;
        // invokeAndWait makes the model lists change only on the event thread and blocks the
        // worker until each batch is in.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              for (int j = 0; j < batch_count; j++) {
                Object o = m_objs.get(index + j);
                addObjectImpl(o);
              }
            }
          });
        i += batch_count - 1;
        count += batch_count;
        // Publishes the running total; process may get several totals coalesced and uses the last.
        publish(count);
      }
      // Wakes threads waiting on the lock once the loop ends, by completion or cancellation.
      if (m_monitorLock != null) {
        synchronized(m_monitorLock) {
          m_monitorLock.notifyAll();
        }
      }
      return null;
    }

    protected void process(List<Integer> counts) {
      //update table UI and TaskStatus
      int objectsToAdd = m_objs.size();
      int objectsAdded = counts.get(counts.size() - 1);
      int objectsInTable = getRowCount();
      // Clamping keeps any progress visible and 100 reserved for completion: 1 of 250 gives 0,
      // which becomes 1.
      int percent = (int)(100.f * objectsAdded/objectsToAdd);
      if (objectsAdded > 0 && percent == 0) {
        percent = 1;
      } else if (objectsAdded < objectsToAdd && percent == 100) {
        percent = 99;
      } else if (objectsAdded == objectsToAdd && percent != 100) {
        percent = 100;
      }
      //We're adding more objects and the table rows add sequentially. So the last changed row
      //is the total objects in the table minus the number of objects we've added [so far].
      if (m_rowsAreObjects) {
        // Column -1 is TableModelEvent.ALL_COLUMNS.
        fireTableChanged(new TableModelEvent(VerticalPropertyTableModel.this, -1, objectsInTable - objectsAdded, -1, TableModelEvent.UPDATE));
      } else {
        // Transposed, each new object is a column, so the columns must be rebuilt.
        fireTableStructureChanged();
      }

      // Completion or a cancel on the TaskStatus cancels this worker, which stops the batch loop
      // through isCancelled, and wakes waiters.
      if (m_taskStatus.isCanceled() || percent == 100) {
        cancel(true);
        if (m_monitorLock != null) {
          synchronized(m_monitorLock) {
            m_monitorLock.notifyAll();
          }
        }
      }
      m_taskStatus.changePercentComplete(percent);
      m_taskStatus.changeStatus("Added " + objectsAdded + " of " + objectsToAdd);
    }
  }

  /**
   * Only TclObject or TclObjectAndProperties is accepted; anything else is ignored. An
   * already-held object is not counted again, but its explicit properties are still enabled.
   */
  private void addObjectImpl(Object o) {
    if (!(o instanceof TclObject) && !(o instanceof TclObjectAndProperties)) {
      return;
    }
    TclObject objToAdd = o instanceof TclObjectAndProperties ?
      ((TclObjectAndProperties)o).getTclObject() :
      ((TclObject)o);
    Collection<VerticalProperty> propertiesToAdd = o instanceof TclObjectAndProperties ?
      ((TclObjectAndProperties)o).getProperties() :
      new ArrayList<VerticalProperty>();
    if (!m_objects.contains(objToAdd)) {
      m_objects.add(objToAdd);
      Class cls = objToAdd.getClass();
      Integer typeDependCount = m_objectTypes.get(cls);
      m_objectTypes.put(cls, typeDependCount == null ? 1 : typeDependCount+1);
      // A class seen for the first time is enabled; later objects show only while their class
      // stays enabled, so an object of a disabled class is added hidden.
      if (typeDependCount == null || m_enabledObjectTypes.contains(cls)) {
        m_enabledObjects.add(objToAdd);
        if (typeDependCount == null) {
          m_enabledObjectTypes.add(cls);
        }
      }
      if (objToAdd instanceof Selectable && m_selectableTypeMap.get(cls) == null) {
        m_selectableTypeMap.put(cls, ((Selectable)objToAdd).getObjectType());
      }
      // The provider is asked with the argument as passed, wrapper included.
      List<String> props = m_data.getProperties(o);
      for (String pname: props) {
        VerticalProperty prop = new VerticalProperty.DefaultProperty(pname, null);
        Integer propDependCount = m_properties.get(prop);
        m_properties.put(prop, propDependCount == null ? 1 : propDependCount+1);
        // A new name is enabled when no auto-enable set is configured, or when the object brings
        // no explicit properties and the name is in the set: with set {"name"}, a plain TclObject
        // reporting name and id enables only name.
        if (propDependCount == null && (m_autoEnableProperties.isEmpty() || (propertiesToAdd.isEmpty() && m_autoEnableProperties.contains(prop.getKey().toString())))) {
          m_enabledProperties.add(prop);
        }
      }
    }
    // Explicit properties are appended after the counted ones; contains skips ones already
    // enabled.
    for (VerticalProperty prop: propertiesToAdd) {
      if (!m_enabledProperties.contains(prop)) {
        m_enabledProperties.add(prop);
      }
    }
  }

  /**
   * Receives the edited object after the provider accepts a value.
   */
  public interface ValueChangeListener {
    public void valueChanged(Object o);
  }

  /**
   * Only objects actually held change the counts; each removal lowers its class count and the
   * count of every property name it reports, dropping entries that reach zero.
   */
  public void removeObjects(List objects) {
    for (Object o: objects) {
      if (m_objects.remove(o)) {
        Class cls = o.getClass();
        m_enabledObjects.remove(o);
        Integer typeDependCount = m_objectTypes.get(cls);
        // A held object always has a class count, since addObjectImpl recorded it.
        if ((typeDependCount = typeDependCount - 1) == 0) {
          m_objectTypes.remove(cls);
          m_enabledObjectTypes.remove(cls);
        } else {
          m_objectTypes.put(cls, typeDependCount);
        }
        if (o instanceof Selectable) {
          m_selectableTypeMap.remove(cls);
        }
        List<String> props = m_data.getProperties(o);
        for (String pname: props) {
          VerticalProperty prop = new VerticalProperty.DefaultProperty(pname, null);
          Integer propDependCount = m_properties.get(prop);
          // A name with no count is removed from both collections.
          if (propDependCount == null || (propDependCount = propDependCount - 1) == 0) {
            m_properties.remove(prop);
            m_enabledProperties.remove(prop);
          } else {
            m_properties.put(prop, propDependCount);
          }
        }
      }
    }
    // With no objects left, all properties go, including explicit ones that were never counted.
    if (m_objects.isEmpty()) {
      m_properties.clear();
      m_enabledProperties.clear();
    }
    fireTableStructureChanged();
  }

  public List<Class> getObjectTypes() {
    return new ArrayList(m_objectTypes.keySet());
  }

  /**
   * Rebuilds enabled types in m_objectTypes order and enabled objects in m_objects order; enabling
   * a class with no held objects reports a change, but retainAll leaves it out.
   */
  public void setObjectTypeEnabled(Class objectType, boolean enabled) {
    Set<Class> newEnabledTypes = new HashSet<Class>(m_enabledObjectTypes);
    boolean changed;
    if (enabled) {
      changed = newEnabledTypes.add(objectType);
    } else {
      changed = newEnabledTypes.remove(objectType);
    }
    if (changed) {
      m_enabledObjectTypes.clear();
      m_enabledObjectTypes.addAll(m_objectTypes.keySet());
      m_enabledObjectTypes.retainAll(newEnabledTypes);
      m_enabledObjects.clear();
      m_enabledObjects.addAll(m_objects);
      for (Object o: m_objects) {
        if (!newEnabledTypes.contains(o.getClass())) {
          m_enabledObjects.remove(o);
        }
      }
      fireTableStructureChanged();
    }
  }

  public boolean isObjectTypeEnabled(Class objectType) {
    return m_enabledObjectTypes.contains(objectType);
  }

  public SelectableType getSelectableType(Class<? extends Selectable> type) {
    return m_selectableTypeMap.get(type);
  }

  public List<VerticalProperty> getProperties() {
    return new ArrayList<VerticalProperty>(m_properties.keySet());
  }

  /**
   * ArrayList.add always returns true, so enabling always appends and fires; disabling fires only
   * if the property was present.
   */
  public void setPropertyEnabled(VerticalProperty property, boolean enabled) {
    boolean changed = enabled ? 
      m_enabledProperties.add(property) :
      m_enabledProperties.remove(property);
    if (changed) {
      fireTableStructureChanged();
    }
  }

  public boolean isPropertyEnabled(VerticalProperty property) {
    return m_enabledProperties.contains(property);
  }

  /**
   * Returns -1 when the property is not enabled.
   */
  public int getIndex(VerticalProperty prop) {
    return m_enabledProperties.indexOf(prop);
  }

  public VerticalProperty getEnabledProperty(int index) {
    return m_enabledProperties.get(index);
  }

  public List<VerticalProperty> getEnabledProperties() {
    return new ArrayList<VerticalProperty>(m_enabledProperties);
  }

  /**
   * If the object reports the key, a new DefaultProperty is built from the object's own name;
   * otherwise the enabled property is returned.
   */
  public VerticalProperty getPropertyAt(int rowIndex, int columnIndex) {
    VerticalProperty prop = getEnabledProperty(getPropertyIndex(rowIndex, columnIndex));
    int objectIndex = getObjectIndex(rowIndex, columnIndex);
    if (objectIndex >= 0) {
      Object o = getEnabledObject(objectIndex);
      int propIndex = m_data.getProperties(o).indexOf(prop.getKey());
      if (propIndex >= 0) {
        return new VerticalProperty.DefaultProperty(m_data.getProperties(o).get(propIndex), null);
      }
    }
    return prop;
  }    

  /**
   * The provider supplies the allowed values for this cell.
   */
  public Object[] getValueRange(int rowIndex, int columnIndex) {
    Object o = getEnabledObject(getObjectIndex(rowIndex,columnIndex));
    VerticalProperty prop = getEnabledProperty(getPropertyIndex(rowIndex,columnIndex));
    return m_data.getValueRange(o,(String)prop.getKey());
  }

  /**
   * index is a position in the enabled object list, not a table row or column.
   */
  public boolean isEditable(VerticalProperty prop, int index) {
    Object o = getEnabledObject(index);
    return m_data.isEditable(o, (String)prop.getKey());
  }

  /**
   * Refreshes the object's row, or its column when transposed; objects that are hidden or not held
   * are ignored.
   */
  public void updateObject(Object object) {
    int index = m_enabledObjects.indexOf(object);
    if (index < 0) {
      return;
    }
    if (m_rowsAreObjects) {
      fireTableRowsUpdated(index,index);
    } else {
      fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, index));
    }
  }
}
