/*
 * Groups static IP-services queries, each forwarding to packagerMisc with Java wrappers turned
 * into handles through their getCPtr methods. The instance part only holds a handle, and delete
 * refuses to free an owned one. The interface getters fill a vector the caller passes in instead
 * of returning one. The GUI-data getters wrap their result without ownership and give null for a
 * zero handle.
 */
package ui.data.coregen;

import ui.customizerjni.HACGCGuiData;
import ui.project.Project;

public class IPServicesUtils {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IPServicesUtils(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(IPServicesUtils obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // The owner flag is cleared before throwing, so a repeated call just zeroes the
                // handle.
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    public static String getIPCreateLocation(Project project) {
        return packagerMisc.IPServicesUtils_getIPCreateLocation(Project.getCPtr(project));
    }

    public static boolean createdFromOldRelease(IPComponentDefinition component) {
        return packagerMisc.IPServicesUtils_createdFromOldRelease(IPComponentDefinition.getCPtr(component));
    }

    public static boolean getAndSetMonitorEnabled(Project project, boolean new_enabled) {
        return packagerMisc.IPServicesUtils_getAndSetMonitorEnabled(Project.getCPtr(project), new_enabled);
    }

    public static String convertBinaryToHex(String bin) {
        return packagerMisc.IPServicesUtils_convertBinaryToHex(bin);
    }


    public static void getClockInterfaces(IPComponentDefinition component, BusInterfaceVector interfaces) {
        // Results go into interfaces, which the caller creates and keeps; getResetInterfaces below
        // works the same way.
        packagerMisc.IPServicesUtils_getClockInterfaces(IPComponentDefinition.getCPtr(component), BusInterfaceVector.getCPtr(interfaces));
    }


    public static void getResetInterfaces(IPComponentDefinition component, BusInterfaceVector interfaces) {
        packagerMisc.IPServicesUtils_getResetInterfaces(IPComponentDefinition.getCPtr(component), BusInterfaceVector.getCPtr(interfaces));
    }

    public static boolean hasParentCoreContainer(String ipFile,String ipRootDir) {
        return packagerMisc.IPServicesUtils_hasParentCoreContainer(ipFile,ipRootDir);
    }

    public static boolean hasDependentParameters(UserParameter parameter) {
        return packagerMisc.IPServicesUtils_hasDependentParameters(UserParameter.getCPtr(parameter));
    }

    public static HACGCGuiData getGuiData(IPComponentDefinition pobj) {
        long cPtr = packagerMisc.IPServicesUtils_getGuiData(IPComponentDefinition.getCPtr(pobj));
        return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
    }

    public static HACGCGuiData initGuiData(IPComponentDefinition pobj, boolean addDefaultPage) {
        // Same as getGuiData but passes addDefaultPage through; the result is also wrapped without
        // ownership.
        long cPtr = packagerMisc.IPServicesUtils_initGuiData(IPComponentDefinition.getCPtr(pobj), addDefaultPage);
        return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
    }
}
