/*
 * Forwards component-editing requests from the user interface to the static methods of
 * `packagerTasks` and hands their results back to the caller. Each public method wraps one such
 * call in an anonymous task subclass that writes the result into the inherited `m_returnValue`,
 * then runs the task and casts what `getReturnValue` gives back. The `add`, `create`, `open` and
 * `currentCore` methods wrap the returned handle in a `ui.data.coregen` object, and those objects
 * are what the other methods take as targets. The two `CallBack` variants run their task through a
 * `ProgressDialog` instead and return nothing.
 */
package ui.dlg.packager.generated;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.FileGroup;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.LicenseKey;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.ParameterAbstraction;
import ui.data.coregen.ParameterDefinition;
import ui.data.coregen.PortMap;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.Segment;
import ui.data.coregen.Subcore;
import ui.data.coregen.UserParameter;
import ui.data.coregen.packagerTasks;
import ui.dlg.common.ProgressDialog;
import ui.dlg.packager.utils.PackagerMessageTask;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.utils.PAUtils;

/**
 * Has only static members and keeps no state of its own. Each call builds a fresh task object, so
 * nothing passes between calls except the objects the pointers address.
 */
public class PackagerTasks {

    /**
     * Shared launcher for the callback variants: it builds a progress dialog owned by the active
     * main window around the task and starts it, returning no value to the caller.
     */
    private static void runTask(PackagerLongTask longTask) {
        // Takes the main window at call time instead of caching it, so the dialog is parented to
        // whichever window is active when the task starts.
        ProgressDialog dlg = new ProgressDialog(PAUtils.getActiveMainWindow(), longTask);
        dlg.startLongTask();
    }

    /**
     * Synchronous save: it runs the save inside a message task and returns its Boolean outcome.
     * Compare `saveComponentCallBack`, which runs the same call under a progress dialog.
     */
    public static Boolean saveComponent (final IPComponentDefinition component) {
        PackagerMessageTask saveComponent = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // The wrapper is reduced to its pointer here, inside the task, so `component` must
                // be a live wrapper obtained from this class, for example from `createComponent`
                // or `currentCore`.
                m_returnValue = packagerTasks.PackagerTasks_saveComponent(PointerUtils.getPointer(component));
            }
        };
        // `run` has to finish before `getReturnValue` is read. The value read is whatever
        // `packagerTask` stored in `m_returnValue` during the run.
        saveComponent.run();
        // If the task leaves `m_returnValue` null, the cast yields null rather than throwing, so
        // callers unboxing to boolean should allow for that.
        return (Boolean) saveComponent.getReturnValue();
    }

    /**
     * Same native save as `saveComponent`, but run as a `PackagerLongTask` under a progress
     * dialog. This method returns void, so the callback handed to the task is the caller's only
     * link to it.
     */
    public static void saveComponentCallBack(final IPComponentDefinition component, PackagerLongTask.TaskCallBack callBack) {
        PackagerLongTask saveComponent = new PackagerLongTask(callBack) {
            @Override
            public void packagerTask() {
                // Identical call to the one in `saveComponent`; if the save arguments change, both
                // must be changed together.
                m_returnValue = packagerTasks.PackagerTasks_saveComponent(PointerUtils.getPointer(component));
            }
            @Override
            public String getTaskInitialMessage(){
                return "Save a component to the previously opened filename.";
            }
        };
        // Hands the task to the shared launcher, so the dialog and its owner window are chosen the
        // same way as for every other long task here.
        runTask(saveComponent);
    }

    /**
     * Archives the component under `name` and returns the native `Integer` result, unlike the save
     * methods, which return Boolean.
     */
    public static Integer archiveComponent (final IPComponentDefinition component, final String name) {
        PackagerMessageTask archiveComponent = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // The two trailing arguments are fixed literals, and the callback variant passes
                // the same pair. Keep them in step if one changes.
                m_returnValue = packagerTasks.PackagerTasks_archiveComponent(PointerUtils.getPointer(component),name,false,"");
            }
        };
        archiveComponent.run();
        return (Integer) archiveComponent.getReturnValue();
    }

    /**
     * Long-task version of `archiveComponent` with the same fixed arguments; the `Integer` result
     * is not returned from here.
     */
    public static void archiveComponentCallBack(final IPComponentDefinition component, final String name, PackagerLongTask.TaskCallBack callBack) {
        PackagerLongTask archiveComponent = new PackagerLongTask(callBack) {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_archiveComponent(PointerUtils.getPointer(component),name,false,"");
            }
            @Override
            public String getTaskInitialMessage(){
                return "Archive core.";
            }
        };
        runTask(archiveComponent);
    }

    /**
     * Pattern shared by every `add` method: the native call creates a child named `name` under the
     * given parent and returns a handle. The task wraps that handle in the matching data class
     * with the second constructor argument `false`, and the caller gets that wrapper.
     */
    public static UserParameter addUserParameter (final IPComponentDefinition component, final String name) {
        PackagerMessageTask addUserParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // Wrapping happens inside `packagerTask`, so the object construction runs as part
                // of the message task rather than after it.
                m_returnValue = new UserParameter(packagerTasks.PackagerTasks_addUserParameter(PointerUtils.getPointer(component),name), false);
            }
        };
        addUserParameter.run();
        return (UserParameter) addUserParameter.getReturnValue();
    }

    /**
     * Adds a bus interface to the component. The returned wrapper is what `addBusParameter`,
     * `addPortMap` and the bus-interface `remove` methods take as their parent.
     */
    public static BusInterface addBusInterface (final IPComponentDefinition component, final String name) {
        PackagerMessageTask addBusInterface = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new BusInterface(packagerTasks.PackagerTasks_addBusInterface(PointerUtils.getPointer(component),name), false);
            }
        };
        addBusInterface.run();
        return (BusInterface) addBusInterface.getReturnValue();
    }

    /**
     * Adds an address space. The returned object is the parent taken by `addSegment` and the
     * address-space parameter methods.
     */
    public static AddressSpace addAddressSpace (final IPComponentDefinition component, final String name) {
        PackagerMessageTask addAddressSpace = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new AddressSpace(packagerTasks.PackagerTasks_addAddressSpace(PointerUtils.getPointer(component),name), false);
            }
        };
        addAddressSpace.run();
        return (AddressSpace) addAddressSpace.getReturnValue();
    }

    /**
     * Adds a memory map to the component and returns its wrapper. Removal goes through
     * `removeMemoryMap` by name.
     */
    public static MemoryMap addMemoryMap (final IPComponentDefinition component, final String name) {
        PackagerMessageTask addMemoryMap = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new MemoryMap(packagerTasks.PackagerTasks_addMemoryMap(PointerUtils.getPointer(component),name), false);
            }
        };
        addMemoryMap.run();
        return (MemoryMap) addMemoryMap.getReturnValue();
    }

    /**
     * Adds a parameter to a register; the register itself comes from `addRegister` on an address
     * block.
     */
    public static RegisterParameter addRegisterParameter (final Register register_obj, final String name) {
        PackagerMessageTask addRegisterParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new RegisterParameter(packagerTasks.PackagerTasks_addRegisterParameter(PointerUtils.getPointer(register_obj),name), false);
            }
        };
        addRegisterParameter.run();
        return (RegisterParameter) addRegisterParameter.getReturnValue();
    }

    /**
     * Pattern shared by every `remove` method: the parent's pointer and the child's name go to the
     * native call, and its Boolean result is returned unchanged. The child is named by string, not
     * by wrapper, so a wrapper the caller still holds for that child is not touched here.
     */
    public static Boolean removeRegisterParameter (final Register register_obj, final String name) {
        PackagerMessageTask removeRegisterParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeRegisterParameter(PointerUtils.getPointer(register_obj),name);
            }
        };
        removeRegisterParameter.run();
        return (Boolean) removeRegisterParameter.getReturnValue();
    }

    /**
     * Adds a parameter to an address block; mirrors `addRegisterParameter` one level up.
     */
    public static AddressBlockParameter addAddressBlockParameter(final AddressBlock address_block, final String name) {
        PackagerMessageTask addAddressBlockParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new AddressBlockParameter(packagerTasks.PackagerTasks_addAddressBlockParameter(PointerUtils.getPointer(address_block), name), false);
            }
        };
        addAddressBlockParameter.run();
        return (AddressBlockParameter) addAddressBlockParameter.getReturnValue();
    }

    /**
     * Removes an address-block parameter by name and returns the native Boolean.
     */
    public static Boolean removeAddressBlockParameter(final AddressBlock address_block, final String name) {
        PackagerMessageTask removeAddressBlockParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeAddressBlockParameter(PointerUtils.getPointer(address_block), name);
            }
        };
        removeAddressBlockParameter.run();
        return (Boolean) removeAddressBlockParameter.getReturnValue();
    }

    /**
     * Adds a parameter to an address space taken from `addAddressSpace`.
     */
    public static AddressSpaceParameter addAddressSpaceParameter (final AddressSpace address_space, final String name) {
        PackagerMessageTask addAddressSpaceParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new AddressSpaceParameter(packagerTasks.PackagerTasks_addAddressSpaceParameter(PointerUtils.getPointer(address_space),name), false);
            }
        };
        addAddressSpaceParameter.run();
        return (AddressSpaceParameter) addAddressSpaceParameter.getReturnValue();
    }

    /**
     * Removes an address-space parameter by name; pairs with `addAddressSpaceParameter`.
     */
    public static Boolean removeAddressSpaceParameter (final AddressSpace address_space, final String name) {
        PackagerMessageTask removeAddressSpaceParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeAddressSpaceParameter(PointerUtils.getPointer(address_space),name);
            }
        };
        removeAddressSpaceParameter.run();
        return (Boolean) removeAddressSpaceParameter.getReturnValue();
    }

    /**
     * Adds a named segment to an address space and returns it wrapped as a `Segment`.
     */
    public static Segment addSegment (final AddressSpace address_space, final String name) {
        PackagerMessageTask addSegment = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new Segment(packagerTasks.PackagerTasks_addSegment(PointerUtils.getPointer(address_space),name), false);
            }
        };
        addSegment.run();
        return (Segment) addSegment.getReturnValue();
    }

    /**
     * Removes a segment from the given address space by name.
     */
    public static Boolean removeSegment (final AddressSpace address_space, final String name) {
        PackagerMessageTask removeSegment = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeSegment(PointerUtils.getPointer(address_space),name);
            }
        };
        removeSegment.run();
        return (Boolean) removeSegment.getReturnValue();
    }

    /**
     * Adds a register to an address block. The returned `Register` is the parent for
     * `addRegisterParameter` and `removeRegisterParameter`.
     */
    public static Register addRegister (final AddressBlock address_block, final String name) {
        PackagerMessageTask addRegister = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new Register(packagerTasks.PackagerTasks_addRegister(PointerUtils.getPointer(address_block),name), false);
            }
        };
        addRegister.run();
        return (Register) addRegister.getReturnValue();
    }

    /**
     * Removes a register by name from its address block.
     */
    public static Boolean removeRegister (final AddressBlock address_block, final String name) {
        PackagerMessageTask removeRegister = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeRegister(PointerUtils.getPointer(address_block),name);
            }
        };
        removeRegister.run();
        return (Boolean) removeRegister.getReturnValue();
    }

    /**
     * Subcores hang off a file group rather than the component, so the parent passed here comes
     * from `addFileGroup`.
     */
    public static Subcore addSubcore (final FileGroup fileGroup_obj, final String name) {
        PackagerMessageTask addSubcore = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new Subcore(packagerTasks.PackagerTasks_addSubcore(PointerUtils.getPointer(fileGroup_obj),name), false);
            }
        };
        addSubcore.run();
        return (Subcore) addSubcore.getReturnValue();
    }

    /**
     * Removes a subcore by name from the file group that owns it.
     */
    public static Boolean removeSubcore (final FileGroup fileGroup_obj, final String name) {
        PackagerMessageTask removeSubcore = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeSubcore(PointerUtils.getPointer(fileGroup_obj),name);
            }
        };
        removeSubcore.run();
        return (Boolean) removeSubcore.getReturnValue();
    }

    /**
     * Adds a license key to the component; `removeLicenseKey` undoes it by name.
     */
    public static LicenseKey addLicenseKey (final IPComponentDefinition component, final String name) {
        PackagerMessageTask addLicenseKey = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new LicenseKey(packagerTasks.PackagerTasks_addLicenseKey(PointerUtils.getPointer(component),name), false);
            }
        };
        addLicenseKey.run();
        return (LicenseKey) addLicenseKey.getReturnValue();
    }

    /**
     * The only `add` method with a third argument: `type` is passed through unchanged alongside
     * the name.
     */
    public static FileGroup addFileGroup (final IPComponentDefinition component, final String name, final String type) {
        PackagerMessageTask addFileGroup = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new FileGroup(packagerTasks.PackagerTasks_addFileGroup(PointerUtils.getPointer(component),name,type), false);
            }
        };
        addFileGroup.run();
        return (FileGroup) addFileGroup.getReturnValue();
    }

    /**
     * Adds a file to a file group and returns it wrapped as an `IPFile`. `removeFile` and
     * `removeAllFile` take the same file group.
     */
    public static IPFile addFile (final FileGroup file_group, final String name) {
        PackagerMessageTask addFile = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new IPFile(packagerTasks.PackagerTasks_addFile(PointerUtils.getPointer(file_group),name), false);
            }
        };
        addFile.run();
        return (IPFile) addFile.getReturnValue();
    }

    /**
     * Adds a parameter to a bus interface returned by `addBusInterface`.
     */
    public static BusParameter addBusParameter (final BusInterface bus_interface, final String name) {
        PackagerMessageTask addBusParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new BusParameter(packagerTasks.PackagerTasks_addBusParameter(PointerUtils.getPointer(bus_interface),name), false);
            }
        };
        addBusParameter.run();
        return (BusParameter) addBusParameter.getReturnValue();
    }

    /**
     * Adds a port map to a bus interface. `removePortMap` later identifies it by logical name, so
     * the name given here is the key used for removal.
     */
    public static PortMap addPortMap (final BusInterface bus_interface, final String name) {
        PackagerMessageTask addPortMap = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new PortMap(packagerTasks.PackagerTasks_addPortMap(PointerUtils.getPointer(bus_interface),name), false);
            }
        };
        addPortMap.run();
        return (PortMap) addPortMap.getReturnValue();
    }

    /**
     * Convenience overload that always passes `true` for `showMessage`, so it behaves like the
     * three-argument form with messages enabled.
     */
    public static Boolean removePort (final IPComponentDefinition component, final String name) {
        return removePort(component,name,true);
    }

    /**
     * The only method here that lets the caller choose the `run` overload. It forwards
     * `showMessage` to the task, for example `false` when removing many ports in a row.
     */
    public static Boolean removePort (final IPComponentDefinition component, final String name, boolean showMessage) {
        PackagerMessageTask removePort = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removePort(PointerUtils.getPointer(component),name);
            }
        };
        // Uses `run(showMessage)` instead of the no-argument `run` used elsewhere; the flag is
        // applied by the task's run method.
        removePort.run(showMessage);
        return (Boolean) removePort.getReturnValue();
    }

    /**
     * Removes several bus interfaces in one task, looked up by each selectable's name. Only one
     * result comes back, and it belongs to the last removal.
     */
    public static Boolean removeBusInterface (final IPComponentDefinition component, final ArrayList<Selectable> selectables) {
        PackagerMessageTask removeBusInterface = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // Every iteration overwrites `m_returnValue`. For three selectables where the
                // first fails and the last succeeds, the method returns `true`. With an empty list
                // the loop never assigns, so the result is whatever the task already held.
                for (Selectable selectable : selectables) {
                    // `getName` is called on each element, so a null entry in `selectables` throws
                    // inside the task.
                    m_returnValue = packagerTasks.PackagerTasks_removeBusInterface(PointerUtils.getPointer(component),selectable.getName());
                }
            }
        };
        removeBusInterface.run();
        return (Boolean) removeBusInterface.getReturnValue();
    }

    /**
     * Single-name form of `removeBusInterface`, with one native call and its result returned
     * directly.
     */
    public static Boolean removeBusInterface (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeBusInterface = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeBusInterface(PointerUtils.getPointer(component),name);
            }
        };
        removeBusInterface.run();
        return (Boolean) removeBusInterface.getReturnValue();
    }

    /**
     * Removes an address space by name; its segments and parameters were reached only through it.
     */
    public static Boolean removeAddressSpace (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeAddressSpace = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeAddressSpace(PointerUtils.getPointer(component),name);
            }
        };
        removeAddressSpace.run();
        return (Boolean) removeAddressSpace.getReturnValue();
    }

    /**
     * Removes a memory map from the component by name.
     */
    public static Boolean removeMemoryMap (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeMemoryMap = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeMemoryMap(PointerUtils.getPointer(component),name);
            }
        };
        removeMemoryMap.run();
        return (Boolean) removeMemoryMap.getReturnValue();
    }

    /**
     * Removes a license key by name; pairs with `addLicenseKey`.
     */
    public static Boolean removeLicenseKey (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeLicenseKey = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeLicenseKey(PointerUtils.getPointer(component),name);
            }
        };
        removeLicenseKey.run();
        return (Boolean) removeLicenseKey.getReturnValue();
    }

    /**
     * Has no matching `add` method in this class; the name is passed to the native call unchanged.
     */
    public static Boolean removeSupportedFamily (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeSupportedFamily = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeSupportedFamily(PointerUtils.getPointer(component),name);
            }
        };
        removeSupportedFamily.run();
        return (Boolean) removeSupportedFamily.getReturnValue();
    }

    /**
     * Removes a user parameter by name; pairs with `addUserParameter`.
     */
    public static Boolean removeUserParameter (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeUserParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeUserParameter(PointerUtils.getPointer(component),name);
            }
        };
        removeUserParameter.run();
        return (Boolean) removeUserParameter.getReturnValue();
    }

    /**
     * Removes a single HDL parameter by name. `removeAllHdlParameter` clears them all.
     */
    public static Boolean removeHdlParameter (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeHdlParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeHdlParameter(PointerUtils.getPointer(component),name);
            }
        };
        removeHdlParameter.run();
        return (Boolean) removeHdlParameter.getReturnValue();
    }

    /**
     * Removes a file group by name. Files and subcores added under it were attached through that
     * group.
     */
    public static Boolean removeFileGroup (final IPComponentDefinition component, final String name) {
        PackagerMessageTask removeFileGroup = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeFileGroup(PointerUtils.getPointer(component),name);
            }
        };
        removeFileGroup.run();
        return (Boolean) removeFileGroup.getReturnValue();
    }

    /**
     * Removes one file from a file group by name; `removeAllFile` clears the whole group.
     */
    public static Boolean removeFile (final FileGroup file_group, final String name) {
        PackagerMessageTask removeFile = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeFile(PointerUtils.getPointer(file_group),name);
            }
        };
        removeFile.run();
        return (Boolean) removeFile.getReturnValue();
    }

    /**
     * The key is the logical name of the port map, matching the name given to `addPortMap`.
     */
    public static Boolean removePortMap (final BusInterface bus_interface, final String logical_name) {
        PackagerMessageTask removePortMap = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removePortMap(PointerUtils.getPointer(bus_interface),logical_name);
            }
        };
        removePortMap.run();
        return (Boolean) removePortMap.getReturnValue();
    }

    /**
     * Removes a bus parameter from the given bus interface by name.
     */
    public static Boolean removeBusParameter (final BusInterface bus_interface, final String name) {
        PackagerMessageTask removeBusParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeBusParameter(PointerUtils.getPointer(bus_interface),name);
            }
        };
        removeBusParameter.run();
        return (Boolean) removeBusParameter.getReturnValue();
    }

    /**
     * Removes every port of the component in one native call, instead of looping over
     * `removePort`.
     */
    public static Boolean removeAllPort (final IPComponentDefinition component) {
        PackagerMessageTask removeAllPort = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeAllPort(PointerUtils.getPointer(component));
            }
        };
        removeAllPort.run();
        return (Boolean) removeAllPort.getReturnValue();
    }

    /**
     * Clears all HDL parameters. The caller cannot choose the second native argument: it is always
     * `true` here.
     */
    public static Boolean removeAllHdlParameter (final IPComponentDefinition component) {
        PackagerMessageTask removeAllHdlParameter = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // The fixed `true` is the only difference from a plain one-argument call; any
                // caller needing the other value would need a new method.
                m_returnValue = packagerTasks.PackagerTasks_removeAllHdlParameter(PointerUtils.getPointer(component), true);
            }
        };
        removeAllHdlParameter.run();
        return (Boolean) removeAllHdlParameter.getReturnValue();
    }

    /**
     * Clears every file from the group in one call; the group itself stays and can be refilled
     * with `addFile`.
     */
    public static Boolean removeAllFile (final FileGroup file_group) {
        PackagerMessageTask removeAllFile = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeAllFile(PointerUtils.getPointer(file_group));
            }
        };
        removeAllFile.run();
        return (Boolean) removeAllFile.getReturnValue();
    }

    /**
     * Copies contents between two file groups. The order is destination first and source second,
     * in both this signature and the native call.
     */
    public static Boolean copyContentsFrom (final FileGroup dest_file_group, final FileGroup source_file_group) {
        PackagerMessageTask copyContentsFrom = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // Swapping these two pointers would copy in the opposite direction, overwriting
                // the source from the destination.
                m_returnValue = packagerTasks.PackagerTasks_copyContentsFrom(PointerUtils.getPointer(dest_file_group),PointerUtils.getPointer(source_file_group));
            }
        };
        copyContentsFrom.run();
        return (Boolean) copyContentsFrom.getReturnValue();
    }

    /**
     * Copies ports from one abstraction definition to another; as in `copyContentsFrom`, the
     * destination comes first.
     */
    public static Boolean copyDefinitionPortsFrom (final AbstractionDefinition dest_absdef, final AbstractionDefinition source_absdef) {
        PackagerMessageTask copyDefinitionPortsFrom = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_copyDefinitionPortsFrom(PointerUtils.getPointer(dest_absdef),PointerUtils.getPointer(source_absdef));
            }
        };
        copyDefinitionPortsFrom.run();
        return (Boolean) copyDefinitionPortsFrom.getReturnValue();
    }

    /**
     * Adds a port to an abstraction definition and wraps the handle as an
     * `AbstractionDefinitionPortsPort`.
     */
    public static AbstractionDefinitionPortsPort addBusAbstractionPort (final AbstractionDefinition busabs, final String name) {
        PackagerMessageTask addBusAbstractionPort = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new AbstractionDefinitionPortsPort(packagerTasks.PackagerTasks_addBusAbstractionPort(PointerUtils.getPointer(busabs),name), false);
            }
        };
        addBusAbstractionPort.run();
        return (AbstractionDefinitionPortsPort) addBusAbstractionPort.getReturnValue();
    }

    /**
     * Removes a port from an abstraction definition by name.
     */
    public static Boolean removeBusAbstractionPort (final AbstractionDefinition busabs, final String name) {
        PackagerMessageTask removeBusAbstractionPort = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeBusAbstractionPort(PointerUtils.getPointer(busabs),name);
            }
        };
        removeBusAbstractionPort.run();
        return (Boolean) removeBusAbstractionPort.getReturnValue();
    }

    /**
     * Adds an abstraction under a parameter definition from `createParameterDefinition` or
     * `openParameterDefinition`.
     */
    public static ParameterAbstraction addParameterAbstraction(final ParameterDefinition paramdef, final String name) {
        PackagerMessageTask addParameterAbstraction = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new ParameterAbstraction(packagerTasks.PackagerTasks_addParameterAbstraction(PointerUtils.getPointer(paramdef), name), false);
            }
        };
        addParameterAbstraction.run();
        return (ParameterAbstraction) addParameterAbstraction.getReturnValue();
    }

    /**
     * Removes a parameter abstraction by name from its parameter definition.
     */
    public static Boolean removeParameterAbstraction(final ParameterDefinition paramdef, final String name) {
        PackagerMessageTask removeParameterAbstraction = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_removeParameterAbstraction(PointerUtils.getPointer(paramdef), name);
            }
        };
        removeParameterAbstraction.run();
        return (Boolean) removeParameterAbstraction.getReturnValue();
    }

    /**
     * Takes only the component and returns a Boolean. Whatever parameters result are not returned,
     * so callers have to read them from the component afterwards.
     */
    public static Boolean inferUserParameters (final IPComponentDefinition component) {
        PackagerMessageTask inferUserParameters = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_inferUserParameters(PointerUtils.getPointer(component));
            }
        };
        inferUserParameters.run();
        return (Boolean) inferUserParameters.getReturnValue();
    }

    /**
     * Looks a component up by the reference string rather than by pointer, and wraps the handle it
     * gets back.
     */
    public static IPComponentDefinition currentCore (final String comp_ref) {
        PackagerMessageTask currentCore = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // A new wrapper is built on every call, so two calls with the same `comp_ref` give
                // two distinct Java objects even if they wrap the same handle.
                m_returnValue = new IPComponentDefinition(packagerTasks.PackagerTasks_currentCore(comp_ref), false);
            }
        };
        currentCore.run();
        return (IPComponentDefinition) currentCore.getReturnValue();
    }

    /**
     * Creates a component from version, name, library and vendor. `set_current` is passed through
     * as a boxed Boolean, so a null value reaches the native call as is.
     */
    public static IPComponentDefinition createComponent (final String version, final String name, final String library, final String vendor, final Boolean set_current) {
        PackagerMessageTask createComponent = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                // The argument order here is version, name, library, vendor, the same order as the
                // parameters; it must match the native signature exactly.
                m_returnValue = new IPComponentDefinition(packagerTasks.PackagerTasks_createComponent(version,name,library,vendor,set_current), false);
            }
        };
        createComponent.run();
        return (IPComponentDefinition) createComponent.getReturnValue();
    }

    /**
     * Same argument order as `createComponent`, but it produces a parameter definition. Save and
     * unload it with `saveParameterDefinition` and `unloadParameterDefinition`.
     */
    public static ParameterDefinition createParameterDefinition(final String version, final String name, final String library, final String vendor, final Boolean set_current) {
        PackagerMessageTask createParameterDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new ParameterDefinition(packagerTasks.PackagerTasks_createParameterDefinition(version, name, library, vendor, set_current), false);
            }
        };
        createParameterDefinition.run();
        return (ParameterDefinition) createParameterDefinition.getReturnValue();
    }

    /**
     * Opens a bus definition from a file and wraps the handle. `set_current` is passed through
     * unchanged, as in the `create` methods.
     */
    public static BusDefinition openBusDefinition (final String filename, final Boolean set_current) {
        PackagerMessageTask openBusDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new BusDefinition(packagerTasks.PackagerTasks_openBusDefinition(filename, set_current), false);
            }
        };
        openBusDefinition.run();
        return (BusDefinition) openBusDefinition.getReturnValue();
    }

    /**
     * File-based counterpart of `createParameterDefinition` with the same `set_current` flag.
     */
    public static ParameterDefinition openParameterDefinition(final String filename, final Boolean set_current) {
        PackagerMessageTask openParameterDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = new ParameterDefinition(packagerTasks.PackagerTasks_openParameterDefinition(filename, set_current), false);
            }
        };
        openParameterDefinition.run();
        return (ParameterDefinition) openParameterDefinition.getReturnValue();
    }

    /**
     * Saves a bus definition and returns the native Boolean, with no progress dialog, unlike
     * `saveComponentCallBack`.
     */
    public static Boolean saveBusDefinition (final BusDefinition bus_definition) {
        PackagerMessageTask saveBusDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_saveBusDefinition(PointerUtils.getPointer(bus_definition));
            }
        };
        saveBusDefinition.run();
        return (Boolean) saveBusDefinition.getReturnValue();
    }

    /**
     * Saves an abstraction definition. No method here creates or opens one, so the object comes
     * from outside this class.
     */
    public static Boolean saveAbstractionDefinition (final AbstractionDefinition abstraction_definition) {
        PackagerMessageTask saveAbstractionDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_saveAbstractionDefinition(PointerUtils.getPointer(abstraction_definition));
            }
        };
        saveAbstractionDefinition.run();
        return (Boolean) saveAbstractionDefinition.getReturnValue();
    }

    /**
     * Saves a parameter definition obtained from `createParameterDefinition` or
     * `openParameterDefinition`.
     */
    public static Boolean saveParameterDefinition (final ParameterDefinition parameter_definition) {
        PackagerMessageTask saveParameterDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_saveParameterDefinition(PointerUtils.getPointer(parameter_definition));
            }
        };
        saveParameterDefinition.run();
        return (Boolean) saveParameterDefinition.getReturnValue();
    }

    /**
     * Unloads by name, not by wrapper. Any `IPComponentDefinition` the caller still holds keeps
     * its pointer, which should not be passed to other methods afterwards.
     */
    public static Boolean unloadComponent (final String name) {
        PackagerMessageTask unloadComponent = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_unloadComponent(name);
            }
        };
        unloadComponent.run();
        return (Boolean) unloadComponent.getReturnValue();
    }

    /**
     * Unloads a bus definition by name; same caution as `unloadComponent` about wrappers still
     * held.
     */
    public static Boolean unloadBusDefinition (final String name) {
        PackagerMessageTask unloadBusDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_unloadBusDefinition(name);
            }
        };
        unloadBusDefinition.run();
        return (Boolean) unloadBusDefinition.getReturnValue();
    }

    /**
     * Unloads an abstraction definition by name.
     */
    public static Boolean unloadAbstractionDefinition (final String name) {
        PackagerMessageTask unloadAbstractionDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_unloadAbstractionDefinition(name);
            }
        };
        unloadAbstractionDefinition.run();
        return (Boolean) unloadAbstractionDefinition.getReturnValue();
    }

    /**
     * Unloads a parameter definition by name; pairs with the create and open methods above.
     */
    public static Boolean unloadParameterDefinition (final String name) {
        PackagerMessageTask unloadParameterDefinition = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_unloadParameterDefinition(name);
            }
        };
        unloadParameterDefinition.run();
        return (Boolean) unloadParameterDefinition.getReturnValue();
    }

    /**
     * Passes the component and the `clear` flag straight to the native update and returns its
     * Boolean. As with `set_current`, a null `clear` is passed along unboxed.
     */
    public static Boolean updateDocsFilegroup (final IPComponentDefinition component, final Boolean clear) {
        PackagerMessageTask updateDocsFilegroup = new PackagerMessageTask() {
            @Override
            public void packagerTask() {
                m_returnValue = packagerTasks.PackagerTasks_updateDocsFilegroup(PointerUtils.getPointer(component), clear);
            }
        };
        updateDocsFilegroup.run();
        return (Boolean) updateDocsFilegroup.getReturnValue();
    }

}
