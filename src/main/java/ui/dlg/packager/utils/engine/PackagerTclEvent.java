/*
 * Wraps a packager HTclEvent in typed accessors for the affected parent object, the affected
 * object and an optional facet. The constructor picks which event pointers become parent and
 * object, depending on the event type. It then caches the Class each one maps to through
 * TransformUtils. The object getters rebuild a concrete BaseObject subclass from the stored
 * pointer on every call, using the PackagerObjectEnum that the object reports.
 * getIPComponentDefinition and matchesComponent let a listener check whether an event concerns a
 * given component by comparing XML file names.
 */
package ui.dlg.packager.utils.engine;

import ui.data.Selectable;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.Cpu;
import ui.data.coregen.Facet;
import ui.data.coregen.Family;
import ui.data.coregen.FileGroup;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPPort;
import ui.data.coregen.LicenseKey;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.ParameterAbstraction;
import ui.data.coregen.ParameterAbstractionMap;
import ui.data.coregen.ParameterDefinition;
import ui.data.coregen.ParameterMap;
import ui.data.coregen.PortMap;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.Segment;
import ui.data.coregen.Subcore;
import ui.data.coregen.SubspaceMap;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;

public class PackagerTclEvent {

    /**
     * The object the event is keyed on. Most types build it from event.getKey();
     * PACKAGER_COMPONENT_RESET builds it from the data pointer. It stays null for unhandled types
     * and for CURRENT_CORE with a zero key.
     */
    private BaseObject m_parentObject;
    /**
     * Resolved once from m_parentObject in the constructor. It is null when the parent is null or
     * when the parent's type code has no PackagerObjectEnum entry.
     */
    private final Class m_parentClass;

    private BaseObject m_object;
    private final Class m_objectClass;
    /**
     * Set only for PACKAGER_OBJECT_CHANGE, and only when its second data pointer is non-zero.
     */
    private Facet m_objectFacet;

    private final RDITclEventType m_type;

    /**
     * Each case wraps raw event pointers in plain BaseObject instances; the default case leaves
     * both objects null. Exceptions are logged, not rethrown, so a failed wrap leaves the fields
     * unset (null). The class fields below are still computed from whatever was set.
     */
    public PackagerTclEvent(HTclEvent event) {
        m_type = (RDITclEventType)event.getType();
        try {
            switch (m_type) {
                case PACKAGER_OBJECT_ADD:
                    m_parentObject = new BaseObject(event.getKey(), false);
                    m_object = new BaseObject(event.getDataCPtr(), false);
                    m_objectFacet = null;

                    break;
                case PACKAGER_OBJECT_CHANGE:
                    m_parentObject = new BaseObject(event.getKey(), false);
                    m_object = new BaseObject(event.getDataCPtr(0), false);
                    // A change event carries two data pointers: index 0 is the changed object and
                    // index 1 is an optional facet, where zero means no facet.
                    m_objectFacet = event.getDataCPtr(1) != 0 ? new Facet(event.getDataCPtr(1), false) : null;

                    break;
                case PACKAGER_OBJECT_DELETE:
                    m_parentObject = new BaseObject(event.getKey(), false);
                    m_object = new BaseObject(event.getDataCPtr(), false);
                    m_objectFacet = null;

                    break;
                case PACKAGER_CURRENT_CORE:
                    // Only CURRENT_CORE checks for zero pointers, so here either side can
                    // legitimately be null.
                    m_parentObject = event.getKey() != 0 ? new BaseObject(event.getKey(), false) : null;
                    m_object = event.getDataCPtr() != 0 ? new BaseObject(event.getDataCPtr(), false) : null;
                    m_objectFacet = null;

                    break;
                case PACKAGER_COMPONENT_RESET:
                    // For a reset the component arrives in the data pointer, not the key, and
                    // there is no child object.
                    m_parentObject = new BaseObject(event.getDataCPtr(), false);
                    m_object = null;
                    m_objectFacet = null;

                    break;
                case PACKAGER_MESSAGE_UPDATE:
                case PACKAGER_MESSAGE_RESET:
                    m_parentObject = new BaseObject(event.getKey(), false);
                    m_object = null;
                    m_objectFacet = null;

                    break;
                default:
            }
        } catch (Exception e) {
            HSystem.debug(e, true);
        }

        // Placed after the try block so the final fields are assigned even when a wrap threw; they
        // are null for any object left unset.
        m_parentClass = TransformUtils.getPackagerObjectClass(m_parentObject);
        m_objectClass = TransformUtils.getPackagerObjectClass(m_object);
    }

    /**
     * Maps an enum entry to the concrete wrapper class over the same pointer. It returns null for
     * a null enum or for an entry without a case here, so callers see null both for a missing
     * object and for an unsupported type.
     */
    private static BaseObject createBaseObject (PackagerObjectEnum objectEnum, long objectPointer) {
        if (objectEnum == null) {
            return null;
        }

        switch (objectEnum) {
        case ABSTRACTION_DEFINITION:
            return new AbstractionDefinition(objectPointer, false);
        case ABSTRACTION_DEFINITION_PORT:
            return new AbstractionDefinitionPortsPort(objectPointer, false);
        case ADDRESS_BLOCK:
            return new AddressBlock(objectPointer, false);
        case ADDRESS_BLOCK_PARAMETER:
            return new AddressBlockParameter(objectPointer, false);
        case REGISTER:
            return new Register(objectPointer, false);
        case REGISTER_PARAMETER:
            return new RegisterParameter(objectPointer, false);
        case ADDRESS_SPACE:
            return new AddressSpace(objectPointer, false);
        case ADDRESS_SPACE_PARAMETER:
            return new AddressSpaceParameter(objectPointer, false);
        case BUS_DEFINITION:
            return new BusDefinition(objectPointer, false);
        case BUS_INTERFACE:
            return new BusInterface(objectPointer, false);
        case BUS_PARAMETER:
            return new BusParameter(objectPointer, false);
        case COMPONENT:
            return new IPComponentDefinition(objectPointer, false);
        case CPU:
            return new Cpu(objectPointer, false);
        case FAMILY:
            return new Family(objectPointer, false);
        case FILE:
            return new IPFile(objectPointer, false);
        case FILE_GROUP:
            return new FileGroup(objectPointer, false);
        case HDL_PARAMETER:
            return new HdlParameter(objectPointer, false);
        case LICENSE_KEY:
            return new LicenseKey(objectPointer, false);
        case MEMORY_MAP:
            return new MemoryMap(objectPointer, false);
        case PARAMETER_ABSTRACTION:
            return new ParameterAbstraction(objectPointer, false);
        case PARAMETER_ABSTRACTION_MAP:
            return new ParameterAbstractionMap(objectPointer, false);
        case PARAMETER_DEFINITION:
            return new ParameterDefinition(objectPointer, false);
        case PARAMETER_MAP:
            return new ParameterMap(objectPointer, false);
        case PORT:
            return new IPPort(objectPointer, false);
        case PORT_MAP:
            return new PortMap(objectPointer, false);
        case SEGMENT:
            return new Segment(objectPointer, false);
        case SUBSPACE_MAP:
            return new SubspaceMap(objectPointer, false);
        case USER_PARAMETER:
            return new UserParameter(objectPointer, false);
        case SUBCORE:
            return new Subcore(objectPointer, false);
        default:
            return null;
        }
    }

    public Class getParentClass() {
        return m_parentClass;
    }

    public BaseObject getParentObject() {
        // Builds a new typed wrapper on every call, so two calls never return the same instance.
        return createBaseObject(getParentEnum(), PointerUtils.getPointer(m_parentObject));
    }

    public PackagerObjectEnum getParentEnum() {
        // Null when there is no parent. Otherwise it is the enum for the parent's native type
        // code, which itself can be null for an unknown code.
        return (m_parentObject != null ? PackagerObjectEnum.getEnum((m_parentObject).getPackagerObjectType()) : null);
    }

    public Class getObjectClass() {
        return m_objectClass;
    }

    public BaseObject getObject() {
        return createBaseObject(getObjectEnum(), PointerUtils.getPointer(m_object));
    }

    public PackagerObjectEnum getObjectEnum() {
        return (m_object != null ? PackagerObjectEnum.getEnum(m_object.getPackagerObjectType()) : null);
    }

    public Facet getObjectFacet() {
        return m_objectFacet;
    }

    public RDITclEventType getType() {
        return m_type;
    }

    IPComponentDefinition getIPComponentDefinition() {
        // Prefers the parent, so add, change and delete events resolve the component from their
        // key. It falls back to the object, which CURRENT_CORE needs when its key is zero.
        return IPComponentUtils.getIPComponentDefinition(m_parentObject != null ? m_parentObject : m_object);
    }

    public boolean isIPComponentBased() {
        // True only when the parent's top file reports the COMPONENT type. Because m_parentObject
        // is read without a null check, call this only for event types that set a parent.
        return m_parentObject.getTopFile() != null && PackagerObjectEnum.getEnum(m_parentObject.getTopFile().getPackagerObjectType()) == PackagerObjectEnum.COMPONENT;
    }

    public boolean matchesComponent(IPComponentDefinition ipComponent) {
        // Two components match when their XML file names are equal. A null argument, or an event
        // with no resolvable component, gives false.
        return ipComponent != null
                && getIPComponentDefinition() != null
                && getIPComponentDefinition().getXmlFileName().equals(
                        ipComponent.getXmlFileName());
    }

    /**
     * Returns the event's object if it is Selectable, otherwise null.
     */
    public Selectable getSelectableObject () {
        // The typed wrapper from getObject is tested, not the stored plain BaseObject, so the
        // instanceof check sees the concrete subclass.
        BaseObject baseObject = getObject();
        if (baseObject == null) {
            return null;
        }

        return baseObject instanceof Selectable ? (Selectable)baseObject : null;
    }

    public Selectable getSelectableParentObject () {
        // Mirrors getSelectableObject for the parent, again testing the rebuilt concrete wrapper.
        BaseObject baseObject = getParentObject();
        if (baseObject == null) {
            return null;
        }

        return baseObject instanceof Selectable ? (Selectable)baseObject : null;
    }
}
