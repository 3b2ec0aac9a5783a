package ui.cmd;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreVector;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortVector;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpRun;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.NetVector;
import ui.frmwork.chipscopecmdi;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;

/**
 * The object to hold the debug commands for ChipScope
 *
 */
public class DebugCommands {
    /**
     * Creates a debug core of a given type with the name specified.
     * @param project The project.
     * @param design The design.
     * @param coreType The type of the core to create.
     * @param coreName The name of the core.
     * @return The debug core else null if the core could not be created.
     */
    public DebugCore createDebugCore(Project project, Design design, String coreType, String coreName) {

        // Core creation works on the current design, so it is set first.
        SdcCommands.setCurrentDesign(project, design);

        // The core was created
        if (chipscopecmdi.HTCChipscopeCommands_createDebugCore(coreName, coreType) == 0) {

            // Get the debug core just created
            Instance inst = project.getCurrentDesign().getNetlist().findInstance(coreName);

            if (inst != null) {

                // The core is looked up through the instance of the same name; null is returned if
                // no core maps to it.
                return project.getDebugCoreMgr(project.getCurrentDesign().getNetlist()).getDebugCoreForInstance(inst);
            }
        }

        // Something wrong happen, core is not created.
        return null;
    }

    /**
     * Remove the given debug cores from the debug design.
     * @param p The project.
     * @param impl The design.
     * @param coresToRemove The debug cores to remove.
     */
    public void removeDebugCore(Project p,
                                Design impl,
                                Collection<DebugCore> coresToRemove) {

        SdcCommands.setCurrentDesign(p, impl);

        DebugCoreVector vec = new DebugCoreVector(coresToRemove);

        chipscopecmdi.HTCChipscopeCommands_removeDebugCore(vec.getCPtr());
    }

    /**
     * Create a debug port of the given type on the named core.
     * @param p The project.
     * @param impl The design.
     * @param coreName The name of the core to add the port to.
     * @param portType The type of the port to create.
     * @return The last port of the core with the given type, else null.
     */
    public DebugPort createDebugPort(Project p,
                                     Design impl,
                                     String coreName,
                                     String portType) {

        SdcCommands.setCurrentDesign(p, impl);

        if (chipscopecmdi.HTCChipscopeCommands_createDebugPort(coreName, portType) == 0) {

            Instance inst = p.getCurrentDesign().getNetlist().findInstance(coreName);

            if (inst != null) {

                // Find the debug core.
                DebugCore cor = p.getDebugCoreMgr(p.getCurrentDesign().getNetlist()).getDebugCoreForInstance(inst);

                if (cor != null) {

                    DebugPort lastVal = null;

                    DebugPortIter iter = cor.createPortIter();

                    // Several ports may share the type, so the loop keeps the last match, taken to
                    // be the one just created. Names compare case-insensitively.
                    while (iter.hasNext()) {

                        DebugPort port = iter.next();

                        if (port.getPortSpec().getName().compareToIgnoreCase(portType) == 0) {

                            lastVal = port;
                        }
                    }

                    return lastVal;
                }
            }
        }

        return null;
    }

    /**
     * Remove the given debug ports from the debug design.
     * @param p The project.
     * @param impl The design.
     * @param portsToRemove The ports to remove.
     */
    public void removeDebugPort(Project p,
                                Design impl,
                                Collection<DebugPort> portsToRemove) {

        SdcCommands.setCurrentDesign(p, impl);

        DebugPortVector vec = new DebugPortVector(portsToRemove);

        chipscopecmdi.HTCChipscopeCommands_removeDebugPort(vec.getCPtr());
    }

    /**
     * Report the debug core to the file specified.
     * @param p The project.
     * @param impl The design.
     * @param fileName The file to report the core.
     */
    public void reportDebugCore(Project p, Design impl, String fileName) {

        SdcCommands.setCurrentDesign(p, impl);

        chipscopecmdi.HTCChipscopeCommands_reportDebugCore(fileName);
    }

    /**
     * Set the debug core properties with the properties specified.
     * @param p The project.
     * @param impl The design.
     * @param currentCore The core to set the properties.
     * @param properties The properties to set on the core.
     */
    public void configDebugCore(Project p,
                                Design impl,
                                DebugCore currentCore,
                                ArrayList<String> properties) {

        // A null core is ignored without setting the current design; configDebugPort has no such
        // check.
        if (currentCore == null) {

            return;
        }

        SdcCommands.setCurrentDesign(p, impl);

        StringVector vec = new StringVector(properties);

        chipscopecmdi.HTCChipscopeCommands_configDebugCore(currentCore.getCPtr(), vec.getCPtr());
    }

    /**
     * Set  the debug port properties with the properties specified.
     * @param p The project.
     * @param impl The design.
     * @param currentPort The port to set the properties.
     * @param properties The properties to set on the port.
     */
    public void configDebugPort(Project p,
                                Design impl,
                                DebugPort currentPort,
                                ArrayList<String> properties) {

        SdcCommands.setCurrentDesign(p, impl);

        StringVector vec = new StringVector(properties);

        chipscopecmdi.HTCChipscopeCommands_configDebugPort(currentPort.getCPtr(), vec.getCPtr());
    }

    /**
     * Mark the nets as debug nets.
     * @param p The project.
     * @param impl The design.
     * @param netsToMark The collection of nets to mark.
     * @param isMark If true mark the net else if false remove the mark.
     */
    public void markDebugNets(Project p,
                              Design impl,
                              Collection<Selectable> netsToMark,
                              boolean isMark) {

        SdcCommands.setCurrentDesign(p, impl);

        NetVector vec = new NetVector();

        for (Selectable sel: netsToMark) {

            // Buses are expanded bit by bit; only bits that are netlist nets are marked, and other
            // selectable kinds are skipped.
            if (sel instanceof AHBus) {

                AHBus bus = (AHBus) sel;

                AHNetIter iter = bus.createNetBitIter();

                while (iter.hasNext()) {

                    AHNet ahNet = iter.next();

                    if (ahNet instanceof Net) {

                        vec.pushBack(ahNet);
                    }
                }

            } else if (sel instanceof Net) {

                vec.pushBack((Net) sel);
            }
        }

        chipscopecmdi.HTCChipscopeCommands_markDebugNets(vec.getCPtr(), isMark);
    }

    /**
     * Connect the nets and pins to a channel of the debug port.
     * The port is widened if it has too few vacant channels.
     * @param p The project.
     * @param impl The design.
     * @param currentChannel The channel to connect the nets to.
     * @param collection The collection of nets and pins to connect.
     */
    public void connectDebugPort(Project p,
                                    Design impl,
                                    DebugChannel currentChannel,
                                    Collection<Selectable> collection) {

        SdcCommands.setCurrentDesign(p, impl);

        DebugPort currentPort = currentChannel.getDebugPort();

        // If the number of nets is more than the size of the port, we have to resize the port.

        int channelNeeded = getChannelCountNeeded(collection);

        channelNeeded = channelNeeded -
            currentPort.getVacantChannelCount(currentChannel.getIndex());

        if (channelNeeded > 0) {

            setDebugPortWidth(p,
                              impl,
                              currentPort,
                              channelNeeded +
                              currentChannel.getDebugPort().getWidth());
        }

        // The native vectors are freed explicitly after the call, since their C objects are not
        // tied to Java lifetime here.
        NetVector nets = new NetVector();
        InstTermVector pins = new InstTermVector();

        getNetsAndPins(collection, nets, pins);

        chipscopecmdi.HTCChipscopeCommands_connectDebugPort(currentPort.getCPtr(),
                                                              currentChannel.getIndex(),
                                                              nets.getCPtr(),
                                                              pins.getCPtr());

        nets.deleteCObject();
        pins.deleteCObject();
    }

    /**
     * Assigns nets and pins to the appropriate collection.
     * @param collection The collection of nets and pins.
     * @param nets The nets collected.
     * @param pins The instance pins collected.
     */
    public void getNetsAndPins(Collection<Selectable> collection,
                               NetVector nets,
                               InstTermVector pins) {

        // Buses and bus pins are flattened into single bits; bits that are not plain nets or pins
        // are dropped.
        for (Selectable sel : collection) {

            if (sel instanceof Net) {

                nets.pushBack((Net) sel);

            } else if (sel instanceof InstTerm) {

                pins.pushBack((InstTerm) sel);

            } else if (sel instanceof AHBus) {

                AHBus bus = (AHBus) sel;

                AHNetIter iter = bus.createNetBitIter();

                while (iter.hasNext()) {

                    AHNet ahNet = iter.next();

                    if (ahNet instanceof Net) {

                        nets.pushBack(ahNet);
                    }
                }

            } else if (sel instanceof AHBusInstTerm) {

                AHBusInstTerm bus = (AHBusInstTerm) sel;

                AHInstTermIter iter = bus.createInstTermBitIter();

                while (iter.hasNext()) {

                    AHInstTerm ahInstTerm = iter.next();

                    if (ahInstTerm instanceof InstTerm) {

                        pins.pushBack((InstTerm) ahInstTerm);
                    }
                }
            }
        }
    }

    /**
     * Connect the nets and pins to the debug port.
     * The port is widened if it has too few vacant channels.
     * @param p The project.
     * @param impl The design.
     * @param currentPort The port to connect the nets to.
     * @param collection The collection of nets and pins to connect.
     */
    public void connectDebugPort(Project p,
                                 Design impl,
                                 DebugPort currentPort,
                                 Collection<Selectable> collection) {

        SdcCommands.setCurrentDesign(p, impl);

        // If the number of nets is more than the size of the port, we have to resize the port.
        int channelNeeded = getChannelCountNeeded(collection);

        // Vacancy is counted from channel 0, and the index -1 below lets the native side choose
        // the channels.
        channelNeeded = channelNeeded -
            currentPort.getVacantChannelCount(0);

        if (channelNeeded > 0) {

            setDebugPortWidth(p,
                              impl,
                              currentPort,
                              channelNeeded +
                              currentPort.getWidth());
        }

        NetVector nets = new NetVector();
        InstTermVector pins = new InstTermVector();

        getNetsAndPins(collection, nets, pins);

        chipscopecmdi.HTCChipscopeCommands_connectDebugPort(currentPort.getCPtr(),
                                                              -1,
                                                              nets.getCPtr(),
                                                              pins.getCPtr());

        nets.deleteCObject();
        pins.deleteCObject();
    }

    /**
     * Connect the named nets to the debug port.
     * The port is widened if it has too few vacant channels.
     * @param p The project.
     * @param impl The design.
     * @param port The port connect to the nets.
     * @param nets The nets to connect.
     */
    public void connectDebugPortForNets(Project p,
                                        Design impl,
                                        DebugPort port,
                                        ArrayList<String> nets) {

        SdcCommands.setCurrentDesign(p, impl);

        // If the number of nets is more than the size of the port, we have to resize the port.
        int channelNeeded = nets.size() - port.getVacantChannelCount(0);

        if (channelNeeded > 0) {

            setDebugPortWidth(p,
                              impl,
                              port,
                              channelNeeded + port.getWidth());
        }

        NetVector vec = new NetVector();

        // If any name cannot be found, the lookup error is swallowed and the empty vector is
        // connected.
        try {

            vec = getNetVector(p, nets);

        } catch (CommandFailedException e) {
        }

        InstTermVector pins = new InstTermVector();

        chipscopecmdi.HTCChipscopeCommands_connectDebugPort(port.getCPtr(),
                                                          -1,
                                                          vec.getCPtr(),
                                                          pins.getCPtr());

        vec.deleteCObject();
        pins.deleteCObject();
    }

    /**
     * Implement the debug core.
     * @param project The project.
     * @param impl The design.
     */
    public void implementDebugCore(Project project,
                                   Design impl) {

        SdcCommands.setCurrentDesign(project, impl);

        chipscopecmdi.HTCChipscopeCommands_implementDebugCore();
    }

    /**
     * Set the debug port width to the new width specified.
     * @param p The project.
     * @param impl The design.
     * @param currentPort The port to set the new width.
     * @param size The new width of the port.
     */
    public void setDebugPortWidth(Project p,
                                  Design impl,
                                  DebugPort currentPort,
                                  int size) {

        SdcCommands.setCurrentDesign(p, impl);

        chipscopecmdi.HTCChipscopeCommands_setDebugPortWidth(currentPort.getCPtr(), size);
    }

    /**
     * Disconnect the debug port.
     * @param project The project.
     * @param impl The design.
     * @param port The port to disconnect.
     */
    public void disconnectDebugPort(Project project,
                                    Design impl,
                                    DebugPort port) {

        SdcCommands.setCurrentDesign(project, impl);

        // -1 disconnects the whole port rather than a single channel.
        chipscopecmdi.HTCChipscopeCommands_disconnectDebugPort(port.getCPtr(), -1);
    }

    /**
     * Disconnect a channel in a debug port.
     * @param project The project.
     * @param impl The design.
     * @param channel The channel to disconnect.
     */
    public void disconnectDebugPort(Project project,
                                    Design impl,
                                    DebugChannel channel) {

        SdcCommands.setCurrentDesign(project, impl);

        chipscopecmdi.HTCChipscopeCommands_disconnectDebugPort(channel.getDebugPort().getCPtr(),
            channel.getIndex());
    }

    /**
     * Return the bit stream file.
     * @param experimentRun The experiment run.
     * @return The bit stream file name.
     */
    public static String getBitstream(ExpRun experimentRun) {

        // The second argument is always true from these callers.
        return (chipscopecmdi.HTCChipscopeCommands_getBitstream(experimentRun.getCPtr(), true));
    }

    /**
     * Return the PDI file.
     * @param experimentRun The experiment run.
     * @return The PDI file name.
     */
    public static String getPDIFile(ExpRun experimentRun) {

        return (chipscopecmdi.HTCChipscopeCommands_getPDIFile(experimentRun.getCPtr(), true));
    }

    private NetVector getNetVector(Project p,
                                  ArrayList<String> nets) throws CommandFailedException {

        NetVector netVec = new NetVector();

        // A name is tried as a net first, then as a bus whose bits are all added; if it is
        // neither, the whole lookup fails.
        for (String net: nets) {

            AHNet ahNet = p.getCurrNetlist().findNet(net);

            if (ahNet != null) {

                netVec.pushBack(ahNet);

            } else {

                AHBus bus = p.getCurrNetlist().findBus(net);

                if (bus != null) {

                    AHNetIter iter = bus.createNetBitIter();

                    while (iter.hasNext()) {

                        ahNet = iter.next();

                        netVec.pushBack(ahNet);
                    }

                } else {

                    throw new CommandFailedException("could not find net " + net);

                }
            }

        }

        return (netVec);
    }

    /**
     * Returns the required number of channels to connect all the nets and bits.
     * @param netsAndBits The collection of nets and bits.
     * @return The number of channels that needs to connected.
     */
    private int getChannelCountNeeded(Collection<Selectable> netsAndBits) {

        int count = 0;

        for (Selectable sel: netsAndBits) {

            // A single net or pin needs one channel and a bus or bus pin one per bit; other
            // kinds add nothing.
            if (sel instanceof InstTerm || sel instanceof Net) {

                count++;

            } else if (sel instanceof AHBus) {

                AHBus bus = (AHBus) sel;

                count += bus.getBitCount();

            } else if (sel instanceof AHBusInstTerm) {

                AHBusInstTerm busTerm = (AHBusInstTerm) sel;

                count += busTerm.getBitCount();
            }
        }

        return count;
    }

    public void enableTriggerCapture(Project p,
            Design impl,
            String coreName,
            boolean triggerEnabled,
            boolean dataEnabled) {

        SdcCommands.setCurrentDesign(p, impl);

        chipscopecmdi.HTCChipscopeCommands_enableTriggerCapture(coreName, triggerEnabled, dataEnabled);
    }
}
