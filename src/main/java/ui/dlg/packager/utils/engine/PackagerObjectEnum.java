/*
 * Maps each packager object type code, as defined on BaseObject, to the Java class that represents
 * that kind of object. Each constant stores its code and class; getEnum finds a constant from a
 * raw code or from an object's reported type, and getClazz gives back the stored class. Lookups
 * return null when nothing matches, so callers must check the result.
 */
package ui.dlg.packager.utils.engine;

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

/**
 * This enumerates the packager object types and the classes
 * that represent them.
 */
public enum PackagerObjectEnum {
    /**
     * Each constant pairs a BaseObject type code with its class; declaration order matters only if
     * two constants share a code, since lookup returns the first match.
     */
    ABSTRACTION_DEFINITION (BaseObject.OBJTYPE_ABSDEF, AbstractionDefinition.class),
    ABSTRACTION_DEFINITION_PORT (BaseObject.OBJTYPE_ABSDEF_PORT, AbstractionDefinitionPortsPort.class),
    ADDRESS_BLOCK (BaseObject.OBJTYPE_ADDRESSBLOCK, AddressBlock.class),
    ADDRESS_BLOCK_PARAMETER (BaseObject.OBJTYPE_ADDRBLOCKPARAM, AddressBlockParameter.class),
    REGISTER (BaseObject.OBJTYPE_REGISTER, Register.class),
    REGISTER_PARAMETER (BaseObject.OBJTYPE_REGISTERPARAM, RegisterParameter.class),
    ADDRESS_SPACE (BaseObject.OBJTYPE_ADDRESSSPACE, AddressSpace.class),
    ADDRESS_SPACE_PARAMETER (BaseObject.OBJTYPE_ADDRSPACEPARAM, AddressSpaceParameter.class),
    BUS_DEFINITION (BaseObject.OBJTYPE_BUSDEF, BusDefinition.class),
    BUS_INTERFACE (BaseObject.OBJTYPE_BUSIFC, BusInterface.class),
    BUS_PARAMETER (BaseObject.OBJTYPE_BUSPARAM, BusParameter.class),
    COMPONENT (BaseObject.OBJTYPE_COMPONENT, IPComponentDefinition.class),
    CPU (BaseObject.OBJTYPE_CPU, Cpu.class),
    FAMILY (BaseObject.OBJTYPE_FAMILY, Family.class),
    FILE(BaseObject.OBJTYPE_FILE, IPFile.class),
    FILE_GROUP(BaseObject.OBJTYPE_FILEGROUP, FileGroup.class),
    HDL_PARAMETER(BaseObject.OBJTYPE_HDLPARAM, HdlParameter.class),
    LICENSE_KEY(BaseObject.OBJTYPE_LIC_KEY, LicenseKey.class),
    MEMORY_MAP(BaseObject.OBJTYPE_MEMMAP, MemoryMap.class),
    PARAMETER_ABSTRACTION(BaseObject.OBJTYPE_PARAMABS, ParameterAbstraction.class),
    PARAMETER_DEFINITION(BaseObject.OBJTYPE_PARAMDEF, ParameterDefinition.class),
    PARAMETER_ABSTRACTION_MAP(BaseObject.OBJTYPE_PARAM_ABSMAP, ParameterAbstractionMap.class),
    PARAMETER_MAP(BaseObject.OBJTYPE_PARAM_MAP, ParameterMap.class),
    PORT(BaseObject.OBJTYPE_PORT, IPPort.class),
    PORT_MAP(BaseObject.OBJTYPE_PORT_MAP, PortMap.class),
    SEGMENT(BaseObject.OBJTYPE_SEGMENT, Segment.class),
    SUBSPACE_MAP(BaseObject.OBJTYPE_SUBSPACEMAP, SubspaceMap.class),
    USER_PARAMETER(BaseObject.OBJTYPE_USERPARAM, UserParameter.class),
    SUBCORE(BaseObject.OBJTYPE_SUBCORE, Subcore.class);
    
    
    /**
     * Type code compared by getEnum; it has no public getter, so the code is reachable only
     * through lookup.
     */
    private final int m_value;
    /**
     * Raw Class rather than Class<?>, so callers get no generic type checking from getClazz.
     */
    private final Class m_clazz;

    /**
     * Arguments arrive as (code, class) and are stored in the matching fields regardless of
     * assignment order.
     */
    PackagerObjectEnum (int value, Class clazz) {
    	m_clazz=clazz;
    	m_value=value;
    }

    public Class getClazz() {
    	return m_clazz;
    }

    /**
     * Scans values() in declaration order on every call, so cost grows with the number of
     * constants; returns the first constant whose code equals value, or null when none does.
     */
    public static PackagerObjectEnum getEnum(int value) {
    	for(PackagerObjectEnum packagerObjectEnum:values()) {
    		if(packagerObjectEnum.m_value==value) {
    			return packagerObjectEnum;
    		}
    	}
    	return null;
    }
    
    /**
     * A null object yields null instead of throwing; otherwise the object's getPackagerObjectType
     * result goes through the same lookup, so an unlisted type also gives null.
     */
    public static PackagerObjectEnum getEnum(BaseObject baseObject) {
    	if(baseObject!=null) {
    		return getEnum(baseObject.getPackagerObjectType());
    	}
    	return null;
    }
}
