/*
 * Answers per-attribute questions about I/O signals on a floorplan: whether an attribute is
 * supported, valid, set or at its default, which values are set or defaulted, what to show for it,
 * and where an object may be placed. A single Signal is resolved through the native signal tree
 * and the device package. Buses, interfaces, pins, banks, terminals, folders, collections and
 * groups are resolved by recursing into the signals they hold and combining the answers. The
 * queries call one another: isSupported gates most of them, and getDefaultValues feeds the
 * defined-or-default and display queries.
 */
package ui.data.signal;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.common.HFolder;
import ui.data.common.collection.FloatVector;
import ui.data.device.CtleEqType;
import ui.data.device.DCBias;
import ui.data.device.DfeEqType;
import ui.data.device.Drive;
import ui.data.device.EqualizationType;
import ui.data.device.InTermType;
import ui.data.device.LvdsPreEmphasisType;
import ui.data.device.OdtType;
import ui.data.device.OffChipTerm;
import ui.data.device.OffChipTermMgr;
import ui.data.device.OffsetCntrlType;
import ui.data.device.OutputImpedanceType;
import ui.data.device.PreEmphasisType;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.ByteGroupVector;
import ui.data.device.diff.DiffTermAdvType;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOBankInfo;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.grip.grip;
import ui.data.netlist.Terminal;
import ui.data.place.PlaceApi;
import ui.data.place.PlaceLocSet;
import ui.data.signal.Signal.AttributeType;
import ui.project.Project;
import ui.project.projecti;
import ui.utils.Strings;

/*
 * Answers attribute queries for signals and related objects. Results are
 * cached per floorplan, function and attribute type so that repeated calls
 * with the same arguments return the cached result; clearCache discards the
 * entries of a floorplan.
 */
public class SignalHelper {
    /**
     * Instances hold no state of their own; every instance reads and writes the one static cache,
     * so an answer computed through one instance is returned through all others.
     */
    SignalHelper() {}
    
    /**
     * Drops every cached answer for the floorplan at once, across all queries and attribute types.
     * No query recomputes an answer that is already cached, so a change to a signal's attributes
     * is seen only after this runs for its floorplan.
     */
    public static void clearCache(Floorplan fp) {
        m_cache.clearCache(fp);
    }
    
    /**
     * Tells whether the attribute's current or default value is acceptable for the object. For a
     * Signal, a read-only pin or an unsupported attribute counts as valid, so only editable,
     * supported attributes can be flagged. Aggregates are valid only when every member is valid;
     * the check stops at the first invalid member and caches each member it visited. Objects of no
     * handled type, null included, count as valid, and so do Signal attribute types that the
     * switch does not check.
     */
    public boolean isValid(Floorplan fp, Object o, AttributeType attrType) {
        // hasData tests for the key, not for a non-null value, so a stored false is returned here
        // without recomputation.
        if (m_cache.hasData(Function.isValid, fp, o, attrType))
            return m_cache.getData(Function.isValid, fp, o, attrType);
        
        // Fetched once before dispatch because the Signal, PackagePin, Terminal and group branches
        // all need it.
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        if (o instanceof Signal) {
            Signal signal = (Signal) o;
            // Read-only is tested before support, and either one ends the check as valid, so no
            // IOSTANDARD lookup happens for such signals.
            if (PackagePin.isReadOnly(fp, signal) ||
                    !isSupported(fp, o, attrType))
                return m_cache.setData(Function.isValid, fp, o, attrType, true);
            
            IOStandard ioStd = null;
            // Every attribute except DIRECTION first needs exactly one set-or-default IOSTANDARD;
            // with none, or with more than one, the signal is invalid for all of them. DIRECTION
            // skips this because its check uses only the signal itself.
            if (attrType != AttributeType.DIRECTION) {
                Collection c = getDefinedOrDefaultValues(fp, o, AttributeType.IOSTANDARD);
                if (c == null || c.size() != 1)
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
                
                // Exactly one element is present here, so the single next call yields the standard
                // used by the IOSTANDARD, DRIVE and SLEW cases.
                ioStd = (IOStandard) c.iterator().next();
            }
            
            switch (attrType) {
                // Attribute types without their own check, the listed placement ones among them,
                // leave the switch here and reach the final return, which counts them as valid.
                default:
                case Prohibit:
                case FixedPlacement:
                case IOBank:
                    break;
                case IOSTANDARD:
                    // The standard is valid when the floorplan accepts it for this signal alone,
                    // passed as a one-element set.
                    return m_cache.setData(Function.isValid, fp, o, attrType,
                            fp.isCompatibleIOStandard(Collections.singleton(signal), ioStd));
                case DRIVE: {
                    // Compares the signal's drive strength from the signal tree with the strengths
                    // the resolved standard lists. A strength the standard does not offer makes
                    // the signal invalid.
                    return m_cache.setData(Function.isValid, fp, o, attrType,
                            ioStd.getValidDriveStrengths().contains(sigTree.getDriveStrength(fp, signal)));
                }
                case SLEW: {
                    // The slew is resolved the same way as the standard. The signal needs exactly
                    // one set-or-default slew, and that slew must be one that the resolved
                    // standard offers.
                    Collection c = getDefinedOrDefaultValues(fp, o, AttributeType.SLEW);
                    if (c == null || c.size() != 1)
                        return m_cache.setData(Function.isValid, fp, o, attrType, false);
                    
                    return m_cache.setData(Function.isValid, fp, o, attrType,
                            ioStd.hasSlewType((SlewType) c.iterator().next()));
                }
                case VOH: {
                    Object value = sigTree.getOrDefaultVoh(fp, signal);
                    // The allowed values come from the device package's "VOH" attribute list. When
                    // the package has no such list every value is invalid, and contains compares
                    // with equals, so the value must be an Integer equal to a listed one.
                    List<Integer> values = fp.getDevicePackage().getAllAttrIntValues("VOH");
                    boolean isValid = values != null && values.contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                // Same rule as VOH, checked against the package's "DELAY_VALUE_XPHY" list.
                case DELAY_VALUE_XPHY: {
                    Object value = sigTree.getOrDefaultDelayValue(fp, signal);
                    List<Integer> values = fp.getDevicePackage().getAllAttrIntValues("DELAY_VALUE_XPHY");
                    boolean isValid = values != null && values.contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                // Any pull type is accepted once the standard check above has passed.
                case PULLTYPE:
                    return m_cache.setData(Function.isValid, fp, o, attrType, true);
                case IN_TERM: {
                    // Input termination is valid when exactly one set-or-default value exists and
                    // the tree reports that the signal has input termination. The value itself is
                    // not compared with anything.
                    Collection c = getDefinedOrDefaultValues(fp, o, AttributeType.IN_TERM);
                    return m_cache.setData(Function.isValid, fp, o, attrType,
                            c != null && c.size() == 1 && sigTree.hasInTerm(fp, signal));
                }
                case OUT_TERM: {
                    // Mirrors the input-termination case for output termination.
                    Collection c = getDefinedOrDefaultValues(fp, o, AttributeType.OUT_TERM);
                    return m_cache.setData(Function.isValid, fp, o, attrType,
                            c != null && c.size() == 1 && sigTree.hasOutTerm(fp, signal));
                }
                case DIRECTION: {
                    Object value = signal.getDirection();
                    // The signal's direction must equal one of the directions that
                    // AHTerminal.Directions.validTypes returns.
                    boolean isValid = Arrays.asList(AHTerminal.Directions.validTypes()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case OFFCHIP_TERM: {
                    // Off-chip termination must resolve to exactly one value, and that value must
                    // be among those the global manager lists as supported for this signal.
                    Collection c = getDefinedOrDefaultValues(fp, o, AttributeType.OFFCHIP_TERM);
                    if (c == null || c.size() != 1)
                        return m_cache.setData(Function.isValid, fp, o, attrType, false);
                    
                    OffChipTerm oct = (OffChipTerm) c.iterator().next();
                    return m_cache.setData(Function.isValid, fp, o, attrType,
                            OffChipTermMgr.getGlobal().getSupportedOffChipTerms(fp, signal)
                                    .contains(oct));
                }
                // For this case and the enum-valued ones after it, the value from the tree,
                // whether set or default, is valid when it is one of the enum's constants. A null
                // value therefore fails.
                case OUTPUT_IMPEDANCE: {
                    Object value = sigTree.getOrDefaultOutputImpedanceType(fp, signal);
                    boolean isValid = Arrays.asList(OutputImpedanceType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case ODT: {
                    Object value = sigTree.getOrDefaultOdtType(fp, signal);
                    boolean isValid = Arrays.asList(OdtType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case OFFSET_CNTRL: {
                    Object value = sigTree.getOrDefaultOffsetCntrlType(fp, signal);
                    boolean isValid = Arrays.asList(OffsetCntrlType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case PRE_EMPHASIS: {
                    Object value = sigTree.getOrDefaultPreEmphasisType(fp, signal);
                    boolean isValid = Arrays.asList(PreEmphasisType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case EQUALIZATION: {
                    Object value = sigTree.getOrDefaultEqualizationType(fp, signal);
                    boolean isValid = Arrays.asList(EqualizationType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case DFE_EQ: {
                    Object value = sigTree.getOrDefaultDfeEqType(fp, signal);
                    boolean isValid = Arrays.asList(DfeEqType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case CTLE_EQ: {
                    Object value = sigTree.getOrDefaultCtleEqType(fp, signal);
                    boolean isValid = Arrays.asList(CtleEqType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case DIFF_TERM_ADV: {
                    Object value = sigTree.getOrDefaultDiffTermAdvType(fp, signal);
                    boolean isValid = Arrays.asList(DiffTermAdvType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
                case LVDS_PRE_EMPHASIS: {
                    Object value = sigTree.getOrDefaultLvdsPreEmphasisType(fp, signal);
                    boolean isValid = Arrays.asList(LvdsPreEmphasisType.values()).contains(value);
                    return m_cache.setData(Function.isValid, fp, o, attrType, isValid);
                }
            }
        }
        else if (o instanceof SignalBus) {
            // Each bit is checked, and cached, in order, and the first invalid bit decides the
            // bus. A bus with no bits is valid.
            for (Signal bit : ((SignalBus) o).getBits())
                if (!isValid(fp, bit, attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            return m_cache.setData(Function.isValid, fp, o, attrType, true);
        }
        else if (o instanceof SignalInterface) {
            // An interface is valid only when its direct signals, then its buses, then its nested
            // interfaces all are. The three iterators are walked in that order, and the walk stops
            // at the first failure.
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext())
                if (!isValid(fp, itr.next(), attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext())
                if (!isValid(fp, itr1.next(), attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext())
                if (!isValid(fp, itr2.next(), attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            return m_cache.setData(Function.isValid, fp, o, attrType, true);
        }
        else if (o instanceof PackagePin) {
            // A pin with no signal on it has nothing to validate, so it counts as valid.
            Signal port = sigTree.getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.isValid, fp, o, attrType,
                    port == null || isValid(fp, port, attrType));
        }
        else if (o instanceof IOBank) {
            // The bank's package pins are passed back into this method as one object, so the
            // answer is cached under that pin object as well as under the bank.
            return m_cache.setData(Function.isValid, fp, o, attrType,
                    isValid(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            // The terminal's signal is passed on without a null test. When it is null, the
            // recursive call matches no branch and reaches the final return, which is true.
            Signal port = sigTree.getSignal((Terminal) o);
            return m_cache.setData(Function.isValid, fp, o, attrType,
                    isValid(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            // Folder contents are copied to an array before the loop, and checking stops at the
            // first invalid object.
            Object[] folderObjs = ((HFolder) o).getObjects().toArray();
            for (int i = 0; i < folderObjs.length; i++)
                if (!isValid(fp, folderObjs[i], attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            return m_cache.setData(Function.isValid, fp, o, attrType, true);
        }
        else if (o instanceof Collection) {
            // Members may be of any handled type, nested collections included, since each is
            // dispatched again through this method.
            Object[] objs = ((Collection) o).toArray();
            for (int i = 0; i < objs.length; i++)
                if (!isValid(fp, objs[i], attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            // If I made it this far, then everything is valid
            return m_cache.setData(Function.isValid, fp, o, attrType, true);
        }
        else if (o instanceof SignalController || o instanceof SignalGroup ||
                o instanceof ByteGroup) {
            // Controllers, signal groups and byte groups are expanded into their signals through
            // the signal tree.
            for (Signal signal : sigTree.getSignals(fp, o))
                if (!isValid(fp, signal, attrType))
                    return m_cache.setData(Function.isValid, fp, o, attrType, false);
            
            return m_cache.setData(Function.isValid, fp, o, attrType, true);
        }
        
        // Besides unhandled types, this line is reached by Signal attribute types whose case only
        // breaks, and by a null object.
        return m_cache.setData(Function.isValid, fp, o, attrType, true);
    }
    
    /**
     * Tells whether the object's attribute is at its default. For a Signal, an unsupported
     * attribute counts as default, and so does an attribute with nothing set. A set value counts
     * as default only when it equals the single default from getDefaultValues; if that default is
     * missing or not unique, a set value is not default. Aggregates are default only when every
     * member is, and objects of no handled type count as default.
     */
    public boolean isDefault(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.isDefault, fp, o, attrType))
            return m_cache.getData(Function.isDefault, fp, o, attrType);
        
        if (o instanceof Signal) {
            Signal signal = (Signal) o;
            
            if (!isSupported(fp, o, attrType))
                return m_cache.setData(Function.isDefault, fp, o, attrType, true);
            
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            switch (attrType) {
                // DIRECTION, the placement types and any other unlisted type leave the switch and
                // count as default at the final return.
                default:
                case IOBank:
                case Prohibit:
                case FixedPlacement:
                    break;
                case IOSTANDARD: {
                    // A zero pointer from the native tree means no standard is set, which counts
                    // as default. A non-zero pointer is wrapped in a new IOStandard, so the
                    // comparison below depends on IOStandard.equals, not on identity.
                    long cPtr = signali.SigTree_getIOStd(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    IOStandard ioStd = (cPtr != 0) ? new IOStandard(cPtr) : null;
                    if (ioStd == null)
                        return m_cache.setData(Function.isDefault, fp, o, attrType, true);
                    
                    // A standard is set but no unique default exists, so the set standard cannot
                    // be matched and the answer is false.
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        IOStandard defIOStd = (IOStandard) defaults.iterator().next();
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                ioStd.equals(defIOStd));
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                case DRIVE: {
                    long optDrivePtr = signali.SigTree_getDrvStrength(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    // Drive.asInteger turns the native optional drive into an Integer, or null
                    // when no drive is set.
                    Integer drive = Drive.asInteger(optDrivePtr);
                    if (drive == null)
                        return m_cache.setData(Function.isDefault, fp, o, attrType, true);
                    
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        // defaultDrive is a primitive int, so the == below unboxes drive and
                        // compares the numbers, not the objects. For example, a set 12 against a
                        // default 12 gives true.
                        int defaultDrive = (Integer) defaults.iterator().next();
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                drive == defaultDrive);
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                case SLEW: {
                    // Unlike the other cases, slew first needs a unique default; without one the
                    // answer is false even when no slew is set. With one, an undefined slew is
                    // default. A defined slew is default when it equals the default or when its id
                    // maps to no known SlewType.
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        if (!isDefined(fp, o, attrType))
                            return m_cache.setData(Function.isDefault, fp, o, attrType, true);
                        SlewType defaultSlew = (SlewType) defaults.iterator().next();
                        int id = signali.SigTree_getSlewType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        SlewType slew = SlewType.getSlewType(id);
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                slew == null || slew.equals(defaultSlew));
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                case VOH: {
                    // VOH has no default list to compare with, so the attribute is default exactly
                    // when no value is set.
                    boolean hasValue = sigTree.getVoh(fp, signal) != null;
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case DELAY_VALUE_XPHY: {
                    boolean hasValue = sigTree.hasDelayValue(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case PULLTYPE: {
                    // Pull type follows the slew pattern without the defined check. A pull id that
                    // maps to no known PullType counts as default, as does one equal to the unique
                    // default.
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        PullType defaultPull = (PullType) defaults.iterator().next();
                        int id = signali.SigTree_getPullType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        PullType pull = PullType.getPullType(id);
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                pull == null || pull.equals(defaultPull));
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                case IN_TERM: {
                    // A termination id that maps to no known type counts as default. Otherwise the
                    // type must equal the unique default, which getDefaultValues gives as NONE for
                    // both input and output termination.
                    int id = signali.SigTree_getInTermType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    InTermType inTerm = InTermType.getInTermType(id);
                    
                    if (inTerm == null)
                        return m_cache.setData(Function.isDefault, fp, o, attrType, true);
                    
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        InTermType defaultInTerm = (InTermType) defaults.iterator().next();
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                inTerm.equals(defaultInTerm));
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                case OUT_TERM: {
                    int id = signali.SigTree_getOutTermType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    OutTermType outTerm = OutTermType.getOutTermType(id);
                    
                    if (outTerm == null)
                        return m_cache.setData(Function.isDefault, fp, o, attrType, true);
                    
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        OutTermType defaultOutTerm = (OutTermType) defaults.iterator().next();
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                outTerm.equals(defaultOutTerm));
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                case OFFCHIP_TERM: {
                    // Same zero-pointer rule as IOSTANDARD: no off-chip termination set means
                    // default.
                    long cPtr = signali.SigTree_getOCTerm(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    OffChipTerm oct = (cPtr != 0) ? new OffChipTerm(cPtr) : null;
                    
                    if (oct == null)
                        return m_cache.setData(Function.isDefault, fp, o, attrType, true);
                    
                    Collection defaults = getDefaultValues(fp, o, attrType);
                    if (defaults != null && defaults.size() == 1) {
                        OffChipTerm defaultOct = (OffChipTerm) defaults.iterator().next();
                        return m_cache.setData(Function.isDefault, fp, o, attrType,
                                oct.equals(defaultOct));
                    }
                    
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
                }
                // For this case and those after it there is no default list, so the attribute is
                // default exactly when the tree reports no value set.
                case OUTPUT_IMPEDANCE: {
                    boolean hasValue = sigTree.hasOutputImpedanceType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case ODT: {
                    boolean hasValue = sigTree.hasOdtType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case OFFSET_CNTRL: {
                    boolean hasValue = sigTree.hasOffsetCntrlType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case PRE_EMPHASIS: {
                    boolean hasValue = sigTree.hasPreEmphasisType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case EQUALIZATION: {
                    boolean hasValue = sigTree.hasEqualizationType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case DFE_EQ: {
                    boolean hasValue = sigTree.hasDfeEqType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case CTLE_EQ: {
                    boolean hasValue = sigTree.hasCtleEqType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case DIFF_TERM_ADV: {
                    boolean hasValue = sigTree.hasDiffTermAdvType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case LVDS_PRE_EMPHASIS: {
                    boolean hasValue = sigTree.hasLvdsPreEmphasisType(fp, signal);
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
                case DC_BIAS: {
                    boolean hasValue = sigTree.getDCBias(fp, signal) != null;
                    return m_cache.setData(Function.isDefault, fp, o, attrType, !hasValue);
                }
            }
        }
        else if (o instanceof SignalBus) {
            // Same all-members rule as isValid: the first non-default bit decides, and an empty
            // bus is default.
            for (Signal bit : ((SignalBus) o).getBits())
                if (!isDefault(fp, bit, attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            return m_cache.setData(Function.isDefault, fp, o, attrType, true);
        }
        else if (o instanceof SignalInterface) {
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext())
                if (!isDefault(fp, itr.next(), attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext())
                if (!isDefault(fp, itr1.next(), attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext())
                if (!isDefault(fp, itr2.next(), attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            return m_cache.setData(Function.isDefault, fp, o, attrType, true);
        }
        else if (o instanceof PackagePin) {
            // A pin with no signal has nothing set on it, so it counts as default.
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.isDefault, fp, o, attrType,
                    port == null || isDefault(fp, port, attrType));
        }
        else if (o instanceof IOBank) {
            // As in isValid, the bank's pins are re-dispatched as one object and cached under it
            // too.
            return m_cache.setData(Function.isDefault, fp, o, attrType,
                    isDefault(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            // A null signal from the terminal lands on the final return and counts as default.
            Signal port = fp.getNetlist().getSignalTree().getSignal((Terminal) o);
            return m_cache.setData(Function.isDefault, fp, o, attrType,
                    isDefault(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            for (Object folderObj : ((HFolder) o).getObjects())
                if (!isDefault(fp, folderObj, attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            return m_cache.setData(Function.isDefault, fp, o, attrType, true);
        }
        else if (o instanceof Collection) {
            for (Object obj : (Collection) o)
                if (!isDefault(fp, obj, attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            // If I made it this far, then everything is default
            return m_cache.setData(Function.isDefault, fp, o, attrType, true);
        }
        else if (o instanceof SignalController || o instanceof SignalGroup ||
                o instanceof ByteGroup) {
            // Groups and controllers are default only when every signal the tree lists for them is
            // default.
            for (Signal signal : fp.getNetlist().getSignalTree().getSignals(fp, o))
                if (!isDefault(fp, signal, attrType))
                    return m_cache.setData(Function.isDefault, fp, o, attrType, false);
            
            return m_cache.setData(Function.isDefault, fp, o, attrType, true);
        }
        
        // Unhandled objects and attribute types that only break count as default.
        return m_cache.setData(Function.isDefault, fp, o, attrType, true);
    }
    
    /**
     * Uses only set values, so defaults are ignored, and an object with nothing set is
     * homogeneous. Otherwise every set value must be equal. For example, a bus whose four bits
     * have drives 8, 8, none and 8 yields the list [8, 8, 8] and is homogeneous, while values of 8
     * and 12 are not.
     */
    public boolean isHomogeneous(Floorplan fp, Object o, AttributeType attrType) {
        Collection c = getDefinedValues(fp, o, attrType);
        return c == null || c.isEmpty() || isHomogeneous(c);
    }
    
    /**
     * Tells whether the attribute applies to the object at all. A Signal needs an I/O standard,
     * either set or the package default for its signal type. Each attribute then asks the signal
     * tree whether the signal can carry it. Aggregates are supported only when every member is,
     * and other objects count as supported.
     */
    public boolean isSupported(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.isSupported, fp, o, attrType))
            return m_cache.getData(Function.isSupported, fp, o, attrType);
        
        if (o instanceof Signal) {
            Signal signal = (Signal) o;
            
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            // The package default for the signal's IOSignalType is used only when no standard is
            // set. The standard found here serves solely for the presence test below.
            long cPtr = signali.SigTree_getIOStd(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
            IOStandard ioStd = (cPtr != 0) ? new IOStandard(cPtr) : null;
            if (ioStd == null) {
                int id = signali.SigTree_getIOSignalType(sigTree.getCPtr(), signal.getCPtr());
                IOSignalType type = IOSignalType.getIOSignalType(id);
                ioStd = fp.getDevicePackage().getDefaultIOStandard(type);
            }
            
            // Without any IOSTANDARD, no attribute is supported
            if (ioStd == null)
                return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            switch (attrType) {
                // Placement types and unlisted attribute types, DIRECTION among them, are
                // supported for any signal that has a standard.
                default:
                case Prohibit:
                case FixedPlacement:
                case IOBank:
                    break;
                    
                case IOSTANDARD:
                    // Unlike PULLTYPE, DRIVE and SLEW, the IOSTANDARD answer does not recurse. It
                    // comes straight from the tree, and those three cases build on it.
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            sigTree.isIOStandardSupported(fp, signal));
                case PULLTYPE:
                    // Pull type, drive and slew also need the IOSTANDARD attribute itself to be
                    // supported. That recursive call is cached under IOSTANDARD, and && skips the
                    // native check when it fails.
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            isSupported(fp, o, AttributeType.IOSTANDARD) &&
                            signali.SigTree_hasPullType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr()));
                case DRIVE:
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            isSupported(fp, o, AttributeType.IOSTANDARD) &&
                            signali.SigTree_hasDrvStrength(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr()));
                case SLEW:
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            isSupported(fp, o, AttributeType.IOSTANDARD) &&
                            signali.SigTree_hasSlewType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr()));
                case IN_TERM:
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            sigTree.hasInTerm(fp, signal));
                case OUT_TERM:
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            sigTree.hasOutTerm(fp, signal));
                case VOH: {
                    // VOH stays supported when the tree says the signal cannot have it but a value
                    // is already set, so a set value stays visible through the other queries.
                    boolean isSupported = sigTree.canHaveVoh(fp, signal);
                    if (!isSupported)
                        isSupported = sigTree.getVoh(fp, signal) != null;
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case DELAY_VALUE_XPHY: {
                    // A delay value is supported only when one is set; there is no separate
                    // can-have test.
                    boolean isSupported = sigTree.hasDelayValue(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case OFFCHIP_TERM:
                    // Off-chip termination is supported when the tree returns a termination for
                    // the signal.
                    return m_cache.setData(Function.isSupported, fp, o, attrType,
                            sigTree.getOffChipTerm(fp, signal) != null);
                case OUTPUT_IMPEDANCE: {
                    boolean isSupported = sigTree.canHaveOutputImpedanceType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case ODT: {
                    boolean isSupported = sigTree.canHaveOdtType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case OFFSET_CNTRL: {
                    boolean isSupported = sigTree.canHaveOffsetCntrlType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case PRE_EMPHASIS: {
                    boolean isSupported = sigTree.canHavePreEmphasisType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case EQUALIZATION: {
                    boolean isSupported = sigTree.canHaveEqualizationType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case DFE_EQ: {
                    boolean isSupported = sigTree.canHaveDfeEqType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case CTLE_EQ: {
                    boolean isSupported = sigTree.canHaveCtleEqType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case DIFF_TERM_ADV: {
                    boolean isSupported = sigTree.canHaveDiffTermAdvType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case LVDS_PRE_EMPHASIS: {
                    boolean isSupported = sigTree.canHaveLvdsPreEmphasisType(fp, signal);
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
                case DC_BIAS: {
                    // Same rule as VOH: a DC bias that is already set keeps the attribute
                    // supported.
                    boolean isSupported = sigTree.canHaveDCBias(fp, signal);
                    if (!isSupported)
                        isSupported = sigTree.getDCBias(fp, signal) != null;
                    return m_cache.setData(Function.isSupported, fp, o, attrType, isSupported);
                }
            }
        }
        else if (o instanceof SignalBus) {
            // A bus is supported only when every bit is, and an empty bus is supported.
            for (Signal bit : ((SignalBus) o).getBits())
                if (!isSupported(fp, bit, attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            return m_cache.setData(Function.isSupported, fp, o, attrType, true);
        }
        else if (o instanceof SignalInterface) {
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext())
                if (!isSupported(fp, itr.next(), attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext())
                if (!isSupported(fp, itr1.next(), attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext())
                if (!isSupported(fp, itr2.next(), attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            return m_cache.setData(Function.isSupported, fp, o, attrType, true);
        }
        else if (o instanceof PackagePin) {
            // A pin with no signal on it reports the attribute as supported.
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.isSupported, fp, o, attrType,
                    port == null || isSupported(fp, port, attrType));
        }
        else if (o instanceof IOBank) {
            return m_cache.setData(Function.isSupported, fp, o, attrType,
                    isSupported(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            Signal port = fp.getNetlist().getSignalTree().getSignal((Terminal) o);
            return m_cache.setData(Function.isSupported, fp, o, attrType,
                    isSupported(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            for (Object folderObj : ((HFolder) o).getObjects())
                if (!isSupported(fp, folderObj, attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            return m_cache.setData(Function.isSupported, fp, o, attrType, true);
        }
        else if (o instanceof Collection) {
            for (Object obj : (Collection) o)
                if (!isSupported(fp, obj, attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            // If I made it this far, then everything is supported
            return m_cache.setData(Function.isSupported, fp, o, attrType, true);
        }
        else if (o instanceof SignalController || o instanceof SignalGroup || o instanceof ByteGroup) {
            for (Signal signal : fp.getNetlist().getSignalTree().getSignals(fp, o))
                if (!isSupported(fp, signal, attrType))
                    return m_cache.setData(Function.isSupported, fp, o, attrType, false);
            
            return m_cache.setData(Function.isSupported, fp, o, attrType, true);
        }
        
        // Unhandled objects, null included, and attribute types that only break are supported.
        return m_cache.setData(Function.isSupported, fp, o, attrType, true);
    }
    
    /**
     * Not cached, and the object is ignored. Only DIRECTION is read-only, and only while the
     * project is not in pin planning mode.
     */
    public boolean isReadOnly(Floorplan fp, Object o, AttributeType attrType) {
        return  attrType == AttributeType.DIRECTION &&
                !((Project) fp.getProject()).isPinPlanningMode();
    }
    
    /**
     * Aggregates return a list that may be empty, so emptiness is tested as well as null. A bus
     * with no set value on any bit is therefore not defined.
     */
    public boolean isDefined(Floorplan fp, Object o, AttributeType attrType) {
        Collection c = getDefinedValues(fp, o, attrType);
        return c != null && !c.isEmpty();
    }
    
    /**
     * Returns only the values that are explicitly set, without defaults. A Signal gives a
     * one-element set, or null when nothing is set or the attribute is unsupported. Aggregates
     * concatenate their members' values into a new list and keep duplicates, one entry per member
     * that has a value. The list is empty, not null, when no member has one. Unhandled objects and
     * attribute types that only break give null.
     */
    public Collection getDefinedValues(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.getDefinedValues, fp, o, attrType))
            return m_cache.getData(Function.getDefinedValues, fp, o, attrType);
        
        if (o instanceof Signal) {
            Signal signal = (Signal) o;
            if (!isSupported(fp, o, attrType))
                return m_cache.setData(Function.getDefinedValues, fp, o, attrType, null);
            
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            switch (attrType) {
                default:
                case IOBank:
                case Prohibit:
                case FixedPlacement:
                    break;
                case IOSTANDARD: {
                    long cPtr = signali.SigTree_getIOStd(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    IOStandard ioStandard = (cPtr != 0) ? new IOStandard(cPtr) : null;
                    // A standard whose name contains "undefined", in any letter case, is treated
                    // as not set.
                    boolean undef = ioStandard == null || ioStandard.getName().toLowerCase().contains("undefined");
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, undef ? null : Collections.singleton(ioStandard));
                }
                case DRIVE: {
                    // The native optional drive is converted in one step, and a missing drive
                    // gives null instead of a set holding null.
                    Integer drive = Drive.asInteger(signali.SigTree_getDrvStrength(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr()));
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (drive != null) ? Collections.singleton(drive) : null);
                }
                case SLEW: {
                    // Slew, pull type and off-chip termination are read only when the tree's
                    // separate defined flag is set, so the value getter is not consulted
                    // otherwise.
                    if (signali.SigTree_isSlewTypeDefined(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr())) {
                        int id = signali.SigTree_getSlewType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        SlewType slew = SlewType.getSlewType(id);
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (slew != null) ? Collections.singleton(slew) : null);
                    }
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, null);
                }
                case VOH: {
                    Object value = sigTree.getVoh(fp, signal);
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                }
                case DELAY_VALUE_XPHY: {
                    // The value is fetched only when the tree reports it as set, so an unset
                    // attribute gives null here.
                    boolean hasValue = sigTree.hasDelayValue(fp, signal);
                    Object value = (hasValue) ? sigTree.getDelayValue(fp, signal) : null;
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                }
                case PULLTYPE:
                    if (signali.SigTree_isPullTypeDefined(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr())) {
                        int id = signali.SigTree_getPullType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        PullType pull = PullType.getPullType(id);
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (pull != null) ? Collections.singleton(pull) : null);
                    }
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, null);
                case IN_TERM:
                    {
                        int id = signali.SigTree_getInTermType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        InTermType inTerm = InTermType.getInTermType(id);
                        // NONE counts as not set for termination, which matches the NONE default
                        // that getDefaultValues gives.
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (inTerm == null || inTerm.equals(InTermType.NONE)) ? null : Collections.singleton(inTerm));
                    }
                case OUT_TERM:
                    {
                        int id = signali.SigTree_getOutTermType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        OutTermType outTerm = OutTermType.getOutTermType(id);
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (outTerm == null || outTerm.equals(OutTermType.NONE)) ? null : Collections.singleton(outTerm));
                    }
                case DIRECTION:
                    // Direction and signal type always give a one-element set, even when the value
                    // inside is null.
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, Collections.singleton(signal.getDirection()));
                case OFFCHIP_TERM: {
                        if (signali.SigTree_isOffChipTermDefined(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr())) {
                            long cPtr = signali.SigTree_getOCTerm(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                            OffChipTerm oct = (cPtr != 0) ? new OffChipTerm(cPtr) : null;
                            return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (oct != null) ? Collections.singleton(oct) : null);
                        }
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, null);
                    }
                case OUTPUT_IMPEDANCE: {
                        boolean hasValue = sigTree.hasOutputImpedanceType(fp, signal);
                        Object value = (hasValue) ? sigTree.getOutputImpedanceType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case ODT: {
                        boolean hasValue = sigTree.hasOdtType(fp, signal);
                        Object value = (hasValue) ? sigTree.getOdtType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case OFFSET_CNTRL: {
                        boolean hasValue = sigTree.hasOffsetCntrlType(fp, signal);
                        Object value = (hasValue) ? sigTree.getOffsetCntrlType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case PRE_EMPHASIS: {
                        boolean hasValue = sigTree.hasPreEmphasisType(fp, signal);
                        Object value = (hasValue) ? sigTree.getPreEmphasisType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case EQUALIZATION: {
                        boolean hasValue = sigTree.hasEqualizationType(fp, signal);
                        Object value = (hasValue) ? sigTree.getEqualizationType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case DFE_EQ: {
                        boolean hasValue = sigTree.hasDfeEqType(fp, signal);
                        Object value = (hasValue) ? sigTree.getDfeEqType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case CTLE_EQ: {
                        boolean hasValue = sigTree.hasCtleEqType(fp, signal);
                        Object value = (hasValue) ? sigTree.getCtleEqType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case DIFF_TERM_ADV: {
                        boolean hasValue = sigTree.hasDiffTermAdvType(fp, signal);
                        // The value is read only when hasDiffTermAdvType reports it as set, so the
                        // collection holds the set type itself.
                        Object value = (hasValue) ? sigTree.getOrDefaultDiffTermAdvType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case LVDS_PRE_EMPHASIS: {
                        boolean hasValue = sigTree.hasLvdsPreEmphasisType(fp, signal);
                        // The same holds here: the value is read only when
                        // hasLvdsPreEmphasisType reports it as set.
                        Object value = (hasValue) ? sigTree.getOrDefaultLvdsPreEmphasisType(fp, signal) : null;
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case DC_BIAS: {
                        Object value = sigTree.getDCBias(fp, signal);
                        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, (value != null) ? Collections.singleton(value) : null);
                    }
                case IOSignalType:
                    return m_cache.setData(Function.getDefinedValues, fp, o, attrType, Collections.singleton(sigTree.getIOSignalType(signal)));
            }
        }
        else if (o instanceof SignalBus) {
            // Each bit's one-element set is appended, so a bus of four bits that all have slew
            // FAST yields four FAST entries, not one.
            List values = new ArrayList();
            for (Signal bit : ((SignalBus) o).getBits()) {
                Collection c = getDefinedValues(fp, bit, attrType);
                if (c != null)
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType, values);
        }
        else if (o instanceof SignalInterface) {
            // An interface's values come from its direct signals, then its buses, then its nested
            // interfaces, in that order.
            List values = new ArrayList();
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext()) {
                Collection c = getDefinedValues(fp, itr.next(), attrType);
                if (c != null)
                    values.addAll(c);
            }
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext()) {
                Collection c = getDefinedValues(fp, itr1.next(), attrType);
                if (c != null)
                    values.addAll(c);
            }
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext()) {
                Collection c = getDefinedValues(fp, itr2.next(), attrType);
                if (c != null)
                    values.addAll(c);
            }
            
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType, values);
        }
        else if (o instanceof PackagePin) {
            // A pin with no signal yields null, not an empty list.
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType,
                    (port != null) ? getDefinedValues(fp, port, attrType) : null);
        }
        else if (o instanceof IOBank) {
            // The bank's pins are gathered as one object, whose result is cached under it as well.
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType,
                    getDefinedValues(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            Signal port = fp.getNetlist().getSignalTree().getSignal((Terminal) o);
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType,
                    getDefinedValues(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            List values = new ArrayList();
            for (Object folderObj : ((HFolder) o).getObjects()) {
                Collection c = getDefinedValues(fp, folderObj, attrType);
                if (c != null)
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType, values);
        }
        else if (o instanceof Collection) {
            List values = new ArrayList();
            for (Object obj : (Collection) o) {
                Collection c = getDefinedValues(fp, obj, attrType);
                if (c != null)
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType, values);
        }
        else if (o instanceof SignalController || o instanceof SignalGroup || o instanceof ByteGroup) {
            List values = new ArrayList();
            for (Signal signal : fp.getNetlist().getSignalTree().getSignals(fp, o)) {
                Collection c = getDefinedValues(fp, signal, attrType);
                if (c != null)
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedValues, fp, o, attrType, values);
        }
        
        // Unhandled objects, and Signal attribute types that only break, have no set values.
        return m_cache.setData(Function.getDefinedValues, fp, o, attrType, null);
    }
    
    /**
     * Returns the attribute's default as a one-element set, or null for attributes with no default
     * list here or that are unsupported. A null object is accepted and gets the package defaults
     * for IOSignalType.SINGLE; a terminal with no signal reaches this through the Terminal branch.
     * Aggregates concatenate their members' defaults, one entry per member.
     */
    public Collection getDefaultValues(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.getDefaultValues, fp, o, attrType))
            return m_cache.getData(Function.getDefaultValues, fp, o, attrType);
        
        if (o instanceof Signal || o == null) {
            Signal signal = (Signal) o;
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            // This is the starting point for a null object; a real signal replaces it below.
            IOStandard ioStd = fp.getDevicePackage().getDefaultIOStandard(IOSignalType.SINGLE);
            
            if (o != null) {
                // The support check runs only for a real signal, because a null object has no
                // attributes to test.
                if (!isSupported(fp, o, attrType))
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, null);
                
                // For a signal, the IOSTANDARD default is the package default for its signal type.
                // Every other attribute takes its default from the standard the tree returns for
                // the signal, when that is not null. For example, with an assigned standard, the
                // DRIVE default is that standard's default drive strength, not the package
                // default's.
                int id = signali.SigTree_getIOSignalType(sigTree.getCPtr(), signal.getCPtr());
                IOSignalType type = IOSignalType.getIOSignalType(id);
                ioStd = fp.getDevicePackage().getDefaultIOStandard(type);
                if (attrType != AttributeType.IOSTANDARD) {
                    IOStandard io = sigTree.getIOStandard(fp, (Signal) o);
                    if (io != null)
                        ioStd = io;
                }
            }
            switch (attrType) {
                // These attributes have no default list here and reach the final null. Their
                // defaults come from the signal tree's getOrDefault calls in the other queries.
                default:
                case IOBank:
                case Prohibit:
                case FixedPlacement:
                case OUTPUT_IMPEDANCE:
                case OFFSET_CNTRL:
                case PRE_EMPHASIS:
                case EQUALIZATION:
                case DFE_EQ:
                case CTLE_EQ:
                case DIFF_TERM_ADV:
                case LVDS_PRE_EMPHASIS:
                case VOH:
                case DELAY_VALUE_XPHY:
                case DC_BIAS:
                case Vcco:
                case IOSignalType:
                    break;
                case IOSTANDARD:
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(ioStd));
                case DRIVE: {
                    // A standard without a default drive strength gives null instead of a set
                    // holding null.
                    Integer val = (Integer) ioStd.getDefaultDriveStrength();
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType,
                            (val == null) ? null : Collections.singleton(val));
                }
                case SLEW:
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(ioStd.getDefaultSlewType()));
                case PULLTYPE:
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(ioStd.getDefaultPullType()));
                case ODT:
                    // The ODT default comes from the signal tree. For a null object the signal
                    // passed along is null as well.
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(sigTree.getOdtTypeDefault(fp, signal)));
                // Input and output termination default to NONE whatever the standard.
                case IN_TERM:
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(InTermType.NONE));
                case OUT_TERM:
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(OutTermType.NONE));
                case OFFCHIP_TERM:
                    // The default off-chip termination comes from the global manager for this
                    // floorplan and signal.
                    return m_cache.setData(Function.getDefaultValues, fp, o, attrType, Collections.singleton(OffChipTermMgr.getGlobal().getDefaultOffChipTerm(fp, signal)));
            }
        }
        else if (o instanceof SignalBus) {
            // Bits without a default list contribute nothing, so the list may be shorter than the
            // bus.
            List defaults = new ArrayList();
            for (Signal bit : ((SignalBus) o).getBits()) {
                Collection result = getDefaultValues(fp, bit, attrType);
                if (result != null)
                    defaults.addAll(result);
            }
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType, defaults);
        }
        else if (o instanceof SignalInterface) {
            List defaults = new ArrayList();
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext()) {
                Collection result = getDefaultValues(fp, itr.next(), attrType);
                if (result != null)
                    defaults.addAll(result);
            }
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext()) {
                Collection result = getDefaultValues(fp, itr1.next(), attrType);
                if (result != null)
                    defaults.addAll(result);
            }
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext()) {
                Collection result = getDefaultValues(fp, itr2.next(), attrType);
                if (result != null)
                    defaults.addAll(result);
            }
            
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType, defaults);
        }
        else if (o instanceof PackagePin) {
            // A pin with no signal has no defaults and yields null.
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType,
                    (port != null) ? getDefaultValues(fp, port, attrType) : null);
        }
        else if (o instanceof IOBank) {
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType,
                    getDefaultValues(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            // When the terminal has no signal, the recursive call takes the null-object path above
            // and returns package-wide defaults instead of null.
            Signal port = fp.getNetlist().getSignalTree().getSignal((Terminal) o);
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType,
                    getDefaultValues(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            List defaults = new ArrayList();
            Object[] folderObjs = ((HFolder) o).getObjects().toArray();
            for (int i = 0; i < folderObjs.length; i++) {
                Collection result = getDefaultValues(fp, folderObjs[i], attrType);
                if (result != null)
                    defaults.addAll(result);
            }
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType, defaults);
        }
        else if (o instanceof Collection) {
            List defaults = new ArrayList();
            Object[] objs = ((Collection) o).toArray();
            for (int i = 0; i < objs.length; i++) {
                Collection result = getDefaultValues(fp, objs[i], attrType);
                if (result != null)
                    defaults.addAll(result);
            }
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType, defaults);
        }
        else if (o instanceof SignalController || o instanceof SignalGroup || o instanceof ByteGroup) {
            List values = new ArrayList();
            for (Signal signal : fp.getNetlist().getSignalTree().getSignals(fp, o)) {
                Collection c = getDefaultValues(fp, signal, attrType);
                if (c != null)
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefaultValues, fp, o, attrType, values);
        }
        
        // Unhandled objects and attributes without a default list give null.
        return m_cache.setData(Function.getDefaultValues, fp, o, attrType, null);
    }
    
    /**
     * Returns the set value or, where none is set, the default. For a Signal the result is a
     * one-element set that may hold null when neither exists; DRIVE is the exception and gives
     * null then. Unsupported attributes give null. Aggregates skip null and empty member results
     * and concatenate the rest, one entry per member with a result.
     */
    public Collection getDefinedOrDefaultValues(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.getDefinedOrDefaultValues, fp, o, attrType))
            return m_cache.getData(Function.getDefinedOrDefaultValues, fp, o, attrType);
        
        if (o instanceof Signal) {
            Signal signal = (Signal) o;
            if (!isSupported(fp, o, attrType))
                return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, null);
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            switch (attrType) {
                default:
                case IOBank:
                case Prohibit:
                case FixedPlacement:
                case IOSignalType:
                    break;
                case IOSTANDARD: {
                    // Falls back to the default only when no standard is set and the default is
                    // unique; otherwise the set holds the null standard.
                    long cPtr = signali.SigTree_getIOStd(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    IOStandard ioStd = (cPtr != 0) ? new IOStandard(cPtr) : null;
                    if (ioStd == null) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            ioStd = (IOStandard) defaults.iterator().next();
                    }
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(ioStd));
                }
                case DRIVE: {
                    long optDrivePtr = signali.SigTree_getDrvStrength(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    Integer drive = Drive.asInteger(optDrivePtr);
                    if (drive == null) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            drive = (Integer) defaults.iterator().next();
                    }
                    // If both the set drive and a unique default are missing, drive is null and
                    // the result is null.
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, (drive != null) ? Collections.singleton(drive) : null);
                }
                case SLEW: {
                    // Unlike getDefinedValues, slew and pull type are read without the defined
                    // flag. An id that maps to no known type falls back to the unique default.
                    int id = signali.SigTree_getSlewType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    SlewType slew = SlewType.getSlewType(id);
                    if (slew == null) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            slew = (SlewType) defaults.iterator().next();
                    }
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(slew));
                }
                case PULLTYPE:
                    // These cases have no braces, so their local variables share the switch
                    // block's scope. That is why the later cases use distinct names such as
                    // idInTerm and idOutTerm.
                    int id = signali.SigTree_getPullType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    PullType pull = PullType.getPullType(id);
                    if (pull == null) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            pull = (PullType) defaults.iterator().next();
                    }
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(pull));
                case IN_TERM:
                    int idInTerm = signali.SigTree_getInTermType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    // An input-termination id that maps to no known type falls back to the unique
                    // default, which is NONE.
                    InTermType inTerm = InTermType.getInTermType(idInTerm);
                    if (inTerm == null) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            inTerm = (InTermType) defaults.iterator().next();
                    }
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(inTerm));
                case OUT_TERM:
                    int idOutTerm = signali.SigTree_getOutTermType(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    OutTermType outTerm = OutTermType.getOutTermType(idOutTerm);
                    // When off-chip termination is defined, the set output termination is replaced
                    // by the default, which getDefaultValues gives as NONE for a supported signal.
                    if (outTerm == null || signali.SigTree_isOffChipTermDefined(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr())) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            outTerm = (OutTermType) defaults.iterator().next();
                    }
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(outTerm));
                case DIRECTION:
                    // Direction has no default handling; the signal's own direction is returned as
                    // is.
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(signal.getDirection()));
                case OFFCHIP_TERM: {
                        // A zero pointer means no off-chip termination is set, and only then is
                        // the unique default used.
                        long cPtr = signali.SigTree_getOCTerm(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                        OffChipTerm oct = (cPtr != 0) ? new OffChipTerm(cPtr) : null;
                        if (oct == null) {
                            Collection defaults = getDefaultValues(fp, o, attrType);
                            if (defaults != null && defaults.size() == 1)
                                oct = (OffChipTerm) defaults.iterator().next();
                        }
                        return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType,
                                Collections.singleton(oct));
                    }
                // These values come straight from the tree's getOrDefault calls. VOH, DC_BIAS and
                // Vcco use plain getters instead, so their set may hold null.
                case OUTPUT_IMPEDANCE: {
                        Object value = sigTree.getOrDefaultOutputImpedanceType(fp, signal);
                        return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                    }
                case VOH: {
                    Object value = sigTree.getVoh(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case DELAY_VALUE_XPHY: {
                    Object value = sigTree.getOrDefaultDelayValue(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case ODT: {
                    Object value = sigTree.getOrDefaultOdtType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case OFFSET_CNTRL: {
                    Object value = sigTree.getOrDefaultOffsetCntrlType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case PRE_EMPHASIS: {
                    Object value = sigTree.getOrDefaultPreEmphasisType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case EQUALIZATION: {
                    Object value = sigTree.getOrDefaultEqualizationType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case DFE_EQ: {
                    Object value = sigTree.getOrDefaultDfeEqType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case CTLE_EQ: {
                    Object value = sigTree.getOrDefaultCtleEqType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case DIFF_TERM_ADV: {
                    Object value = sigTree.getOrDefaultDiffTermAdvType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case LVDS_PRE_EMPHASIS: {
                    Object value = sigTree.getOrDefaultLvdsPreEmphasisType(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(value));
                }
                case DC_BIAS: {
                    DCBias dcBias = sigTree.getDCBias(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(dcBias));
                }
                case Vcco: {
                    // Vcco is read per signal here; banks answer it from their used VCCO values in
                    // the IOBank branch.
                    Float vcco = sigTree.getVcc(fp, signal);
                    return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, Collections.singleton(vcco));
                }
            }
        }
        else if (o instanceof SignalBus) {
            List values = new ArrayList();
            for (Signal bit : ((SignalBus) o).getBits()) {
                Collection c = getDefinedOrDefaultValues(fp, bit, attrType);
                // Null or empty member results are skipped, so a bus whose bits are all
                // unsupported yields an empty list.
                if (c != null && !c.isEmpty())
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, values);
        }
        else if (o instanceof SignalInterface) {
            List values = new ArrayList();
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext()) {
                Collection c = getDefinedOrDefaultValues(fp, itr.next(), attrType);
                if (c != null && !c.isEmpty())
                    values.addAll(c);
            }
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext()) {
                Collection c = getDefinedOrDefaultValues(fp, itr1.next(), attrType);
                if (c != null && !c.isEmpty())
                    values.addAll(c);
            }
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext()) {
                Collection c = getDefinedOrDefaultValues(fp, itr2.next(), attrType);
                if (c != null && !c.isEmpty())
                    values.addAll(c);
            }
            
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, values);
        }
        else if (o instanceof PackagePin) {
            // A pin with no signal yields null.
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType,
                    (port != null) ? getDefinedOrDefaultValues(fp, port, attrType) : null);
        }
        else if (o instanceof IOBank) {
            // For a bank, Vcco comes from the VCCO values that IOBankInfo reports as used in it,
            // copied into a list, not from the bank's pins. Every other attribute is gathered from
            // the pins.
            if (attrType == AttributeType.Vcco) {
                FloatVector floats = new IOBankInfo(fp).getVccoUsed((IOBank) o);
                Collection<Float> floatList = new ArrayList<>();
                for (Float f : floats)
                    floatList.add(f);
                return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, floatList);
            }
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType,
                    getDefinedOrDefaultValues(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            Signal port = fp.getNetlist().getSignalTree().getSignal((Terminal) o);
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType,
                    getDefinedOrDefaultValues(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            List values = new ArrayList();
            for (Object folderObj : ((HFolder) o).getObjects()) {
                Collection c = getDefinedOrDefaultValues(fp, folderObj, attrType);
                if (c != null && !c.isEmpty())
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, values);
        }
        else if (o instanceof Collection) {
            List values = new ArrayList();
            for (Object obj : (Collection) o) {
                Collection c = getDefinedOrDefaultValues(fp, obj, attrType);
                if (c != null && !c.isEmpty())
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, values);
        }
        else if (o instanceof SignalController || o instanceof SignalGroup || o instanceof ByteGroup) {
            List values = new ArrayList();
            for (Signal signal : fp.getNetlist().getSignalTree().getSignals(fp, o)) {
                Collection c = getDefinedOrDefaultValues(fp, signal, attrType);
                if (c != null)
                    values.addAll(c);
            }
            return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, values);
        }
        
        // Unhandled objects and attribute types that only break have neither a set nor a default
        // value.
        return m_cache.setData(Function.getDefinedOrDefaultValues, fp, o, attrType, null);
    }
    
    /**
     * Returns one value to show for the attribute: the value itself, a "default (...)" string,
     * "(Multiple)" when members disagree, or null when nothing applies. Aggregates collect each
     * member's display value. They show that value when all members agree and "(Multiple)"
     * otherwise.
     */
    public Object getDisplayValue(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.getDisplayValue, fp, o, attrType))
            return m_cache.getData(Function.getDisplayValue, fp, o, attrType);
        
        if (o instanceof Signal) {
            Signal signal = (Signal) o;
            // A Signal shows null when the attribute is unsupported, or when it is neither valid
            // nor set. An invalid value therefore still shows when it was set explicitly, while an
            // invalid default is hidden. The four exempt types skip this test entirely.
            if (attrType != AttributeType.FixedPlacement &&
                    attrType != AttributeType.IOBank &&
                    attrType != AttributeType.Prohibit &&
                    attrType != AttributeType.Vcco &&
                    (!isSupported(fp, o, attrType) ||
                    (!isValid(fp, o, attrType) && !isDefined(fp, o, attrType))))
                return m_cache.setData(Function.getDisplayValue, fp, o, attrType, null);
            
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            switch (attrType) {
                // Unlisted attribute types leave the switch and show null from the final return.
                default:
                    break;
                case IOSTANDARD: {
                    // An unset standard shows as "default (" plus the unique default's string form
                    // plus ")". If that default is missing or not unique, the null standard itself
                    // is shown.
                    long cPtr = signali.SigTree_getIOStd(sigTree.getCPtr(), fp.getCPtr(), signal.getCPtr());
                    IOStandard ioStd = (cPtr != 0) ? new IOStandard(cPtr) : null;
                    if (ioStd == null) {
                        Collection defaults = getDefaultValues(fp, o, attrType);
                        if (defaults != null && defaults.size() == 1)
                            return m_cache.setData(Function.getDisplayValue, fp, o, attrType,
                                    "default (" + defaults.iterator().next() + ")");
                    }
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType, ioStd);
                }
                case DRIVE:
                case SLEW:
                case PULLTYPE:
                case IN_TERM:
                case OUT_TERM:
                case OFFCHIP_TERM:
                case VOH:
                case DELAY_VALUE_XPHY:
                case DC_BIAS:
                case Vcco: {
                    // For a single signal the shown value is the only element of the set, which
                    // may be null. "(Multiple)" is shown only when the set has some other size.
                    Collection c = getDefinedOrDefaultValues(fp, signal, attrType);
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType,
                            (c == null) ? null : (c.size() == 1) ? c.iterator().next() : "(Multiple)");
                }
                case DIRECTION:
                    // Direction is shown as the signal's own direction, without the
                    // defined-or-default lookup.
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType, signal.getDirection());
                case OUTPUT_IMPEDANCE:
                case ODT:
                case OFFSET_CNTRL:
                case PRE_EMPHASIS:
                case EQUALIZATION:
                case DFE_EQ:
                case CTLE_EQ:
                case DIFF_TERM_ADV:
                case LVDS_PRE_EMPHASIS: {
                    Collection c = getDefinedOrDefaultValues(fp, signal, attrType);
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType,
                            (c == null) ? null : (c.size() == 1) ? c.iterator().next() : "(Multiple)");
                }
                case IOBank: {
                    // The bank id is shown when the signal lies in exactly one bank, "(Multiple)"
                    // for several, and null for none. getIOBanks must not return null here, since
                    // isEmpty is called on its result.
                    Collection c = sigTree.getIOBanks(fp, signal);
                    Object display = (c.isEmpty()) ? null : (c.size() == 1) ? ((IOBank) c.iterator().next()).getId() : "(Multiple)";
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType, display);
                }
                case FixedPlacement: {
                    Collection c = sigTree.getFixedSignals(fp, signal);
                    // A Boolean telling whether the tree lists fixed signals for this one. It is
                    // shown only when the signal sits on at least one package pin; an unplaced
                    // signal shows null.
                    Object display = (!fp.getPackagePins(signal).isEmpty()) ? !c.isEmpty() : null;
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType, display);
                }
                case Prohibit: {
                    // Prohibit is answered by the tree for the signal object itself.
                    Object display = sigTree.isProhibited(fp, o);
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType, display);
                }
            }
        }
        else if (o instanceof SignalBus) {
            // Each bit's display value is kept, nulls included, and the bus shows the first one
            // when isHomogeneous accepts the list.
            List values = new ArrayList();
            for (Signal bit : ((SignalBus) o).getBits())
                values.add(getDisplayValue(fp, bit, attrType));
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType, isHomogeneous(values) ? values.get(0) : "(Multiple)");
        }
        else if (o instanceof SignalInterface) {
            List values = new ArrayList();
            SignalInterface s = (SignalInterface) o;
            
            SignalIter itr = s.createSignalIter();
            while (itr.hasNext())
                values.add(getDisplayValue(fp, itr.next(), attrType));
            
            SignalBusIter itr1 = s.createBusIter();
            while (itr1.hasNext())
                values.add(getDisplayValue(fp, itr1.next(), attrType));
            
            SignalInterfaceIter itr2 = s.createInterfaceIter();
            while (itr2.hasNext())
                values.add(getDisplayValue(fp, itr2.next(), attrType));
            
            // An interface with no members shows null before isHomogeneous is reached, since that
            // method reports false for an empty list.
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType, values.isEmpty() ? null : isHomogeneous(values) ? values.get(0) : "(Multiple)");
        }
        else if (o instanceof PackagePin) {
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            // Prohibit is a property of the pin itself, so it is answered for the pin before
            // looking for a signal. For other attributes, a pin with no signal shows null.
            if (attrType == AttributeType.Prohibit)
                return m_cache.setData(Function.getDisplayValue, fp, o, attrType, sigTree.isProhibited(fp, o));
            Signal port = sigTree.getSignal(fp, (PackagePin) o);
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType,
                    (port == null) ? null : getDisplayValue(fp, port, attrType));
        }
        else if (o instanceof IOBank) {
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            if (attrType == AttributeType.Prohibit)
                return m_cache.setData(Function.getDisplayValue, fp, o, attrType, sigTree.isProhibited(fp, o));
            
            // A bank whose used VCCO values reduce to exactly one value shows it directly. With
            // several or none, the display is built from the pins like any other attribute.
            if (attrType == AttributeType.Vcco) {
                Collection c = getDefinedOrDefaultValues(fp, o, AttributeType.Vcco);
                if (c != null && c.size() == 1)
                    return m_cache.setData(Function.getDisplayValue, fp, o, attrType, c.iterator().next());
            }
            // The bank's pins are re-dispatched as one object, so their display values are
            // combined by the branch that matches that object.
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType,
                    getDisplayValue(fp, ((IOBank) o).getPackagePins(), attrType));
        }
        else if (o instanceof Terminal) {
            // When the terminal has no signal, the null object reaches the final return and shows
            // null.
            Signal port = fp.getNetlist().getSignalTree().getSignal((Terminal) o);
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType,
                    getDisplayValue(fp, port, attrType));
        }
        else if (o instanceof HFolder) {
            List values = new ArrayList();
            for (Object folderObj : ((HFolder) o).getObjects())
                values.add(getDisplayValue(fp, folderObj, attrType));
            // The folder shows the first value when all members agree, otherwise "(Multiple)".
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType, isHomogeneous(values) ? values.get(0) : "(Multiple)");
        }
        else if (o instanceof Collection) {
            List values = new ArrayList();
            for (Object obj : (Collection) o)
                values.add(getDisplayValue(fp, obj, attrType));
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType, isHomogeneous(values) ? values.get(0) : "(Multiple)");
        }
        else if (o instanceof SignalController || o instanceof SignalGroup || o instanceof ByteGroup) {
            // Prohibit is evaluated on the package pins, everything else on the signals
            Collection c = (attrType == AttributeType.Prohibit)
                    ? fp.getPackagePins(o)
                    : fp.getNetlist().getSignalTree().getSignals(fp, o);
            List values = new ArrayList();
            for (Object pinOrPort : c)
                values.add(getDisplayValue(fp, pinOrPort, attrType));
            // An empty member list shows null instead of reaching isHomogeneous.
            Object val = values.isEmpty() ? null : isHomogeneous(values) ? values.get(0) : "(Multiple)";
            return m_cache.setData(Function.getDisplayValue, fp, o, attrType, val);
        }
        
        // Unhandled objects show nothing.
        return m_cache.setData(Function.getDisplayValue, fp, o, attrType, null);
    }
    
    /**
     * Returns whether no port can be placed on the given PackagePin.
     */
    public boolean isRangeEmpty(Floorplan fp, PackagePin pp) {
        // Not cached. A pin without a site, or one that is read-only, can take no port.
        if (pp.getSite() == null || PackagePin.isReadOnly(fp, pp))
            return true;
        
        PlaceApi api = fp.getConstraintsHandler().getPlaceApi();
        // The candidate location is the pin's site and BEL, built once and reused for every port
        // tried below.
        PlaceLoc loc = new PlaceLoc(pp.getSite(), pp.getBel());
        StringBuilder string = new StringBuilder();
        
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        // A pin that already carries a signal is not empty, so the per-port placement check below
        // runs only for pins with no signal.
        SignalVector placedPorts = sigTree.getSignals(fp, pp);
        if (placedPorts.iterator().hasNext())
            return false; // I have a signal, so my range isn't empty
        
        // Tries every port the signal tree lists, each in a fresh location set. The first port the
        // placer accepts at the pin's location makes the range non-empty, and only when no port
        // fits is it empty.
        for (Signal port : sigTree.getAllPorts()) {
            PlaceLocSet locSet = new PlaceLocSet();
            for (Signal placed : placedPorts)
                locSet.insertSignal(placed, (PlaceLoc) null, fp.getPart());
            locSet.insertSignal(port, loc, null);
            if (api.canPlace(locSet, string))
                return false; // port can fit, so range isn't empty
        }
        
        return true;
    }
    
    /**
     * Returns the placement range for the object: for a pin, the signals that may sit on it; for a
     * signal, the pins it may sit on; for byte and signal groups, the candidate groups of the
     * other kind. List results are unmodifiable and are interned by the cache.
     */
    public Object getRange(Floorplan fp, Object o, AttributeType attrType) {
        if (m_cache.hasData(Function.getRange, fp, o, attrType))
            return m_cache.getData(Function.getRange, fp, o, attrType);
        
        if (o instanceof PackagePin) {
            PackagePin pp = (PackagePin) o;
            List<Signal> orderedList = new ArrayList<>();
            // A pin without a site or one that is read-only gets an empty list.
            if (pp.getSite() != null && !PackagePin.isReadOnly(fp, pp)) {
                PlaceApi api = fp.getConstraintsHandler().getPlaceApi();
                PlaceLoc loc = new PlaceLoc(pp.getSite(), pp.getBel());
                StringBuilder string = new StringBuilder();

                SignalTree sigTree = fp.getNetlist().getSignalTree();
                SignalVector placedPorts = sigTree.getSignals(fp, pp);
                // The set starts with the ports already on the pin, so they stay in range even if
                // the placer would not accept them again, and it removes duplicates before
                // sorting.
                Set<Signal> signals = new HashSet<>();
                for (Signal port : placedPorts)
                    signals.add(port);
                for (Signal port : sigTree.getAllPorts()) {
                    PlaceLocSet locSet = new PlaceLocSet();
                    // The pin's current ports go in with no location and the floorplan's part,
                    // while the candidate gets the pin's location and no part. canPlace then
                    // judges the candidate together with them.
                    for (Signal placed : placedPorts)
                        locSet.insertSignal(placed, (PlaceLoc) null, fp.getPart());
                    locSet.insertSignal(port, loc, null);
                    if (api.canPlace(locSet, string))
                        signals.add(port);
                }
                orderedList.addAll(signals);
                // Sorted by signal name with the project's natural comparator, so the order does
                // not depend on HashSet iteration.
                Collections.sort(orderedList, new Comparator<Signal>() {
                    public int compare(Signal o1, Signal o2) {
                        return Strings.getNaturalComparator().compare(
                                o1.getName(), o2.getName());
                    }
                });
            }
            
            return m_cache.setData(Function.getRange, fp, o, attrType, Collections.unmodifiableList(orderedList));
        }
        else if (o instanceof Signal) {
            // For a signal, the range is every writable package pin with a site where the placer
            // accepts it next to the signals already on that pin.
            Signal port = (Signal) o;
            List<PackagePin> orderedList = new ArrayList<>();
            
            PlaceApi api = fp.getConstraintsHandler().getPlaceApi();
            StringBuilder string = new StringBuilder();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            Set<PackagePin> packagePins = new HashSet<>();
            
            DevicePackage pkg = fp.getDevicePackage();
            // Every package pin of the device is tried, one fresh location set each.
            for (PackagePin pp : pkg.createPackagePinIter()) {
                if (pp.getSite() != null && !PackagePin.isReadOnly(fp, pp)) {
                    PlaceLocSet locSet = new PlaceLocSet();
                    for (Signal placed : sigTree.getSignals(fp, pp))
                        locSet.insertSignal(placed, (PlaceLoc) null, fp.getPart());
                    PlaceLoc loc = new PlaceLoc(pp.getSite(), pp.getBel());
                    locSet.insertSignal(port, loc, null);
                    if (api.canPlace(locSet, string))
                        packagePins.add(pp);
                }
            }
            orderedList.addAll(packagePins);
            // Pins are sorted by name with the same natural comparator as signals.
            Collections.sort(orderedList, new Comparator<PackagePin>() {
                public int compare(PackagePin o1, PackagePin o2) {
                    return Strings.getNaturalComparator().compare(
                            o1.getName(), o2.getName());
                }
            });
            
            return m_cache.setData(Function.getRange, fp, o, attrType, Collections.unmodifiableList(orderedList));
        }
        else if (o instanceof ByteGroup) {
            ByteGroup byteGrp = (ByteGroup) o;
            // The design's grip manager is reached through native pointers; for a byte group, its
            // candidate signal groups are fetched and wrapped in a vector.
            long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
            long vecPtr = grip.getCandidateNbytes(mgrPtr, byteGrp.getCPtr());
            List<SignalGroup> sigGrps = new SignalGroupVector(vecPtr, true).createList();
            return m_cache.setData(Function.getRange, fp, o, attrType, Collections.unmodifiableList(sigGrps));
        }
        else if (o instanceof SignalGroup) {
            SignalGroup sigGroup = (SignalGroup) o;
            // For a signal group, the grip manager instead reports candidate byte groups.
            long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
            long vecPtr = grip.getCandidatePbytes(mgrPtr, sigGroup.getCPtr());
            List<ByteGroup> byteGrps = new ByteGroupVector(vecPtr, true).createList();
            return m_cache.setData(Function.getRange, fp, o, attrType, Collections.unmodifiableList(byteGrps));
        }
        // Any other object has no range.
        return m_cache.setData(Function.getRange, fp, o, attrType, null);
    }
    
    /**
     * Used by the public isHomogeneous and by the aggregate display branches. Null or empty input
     * is not homogeneous. Leading nulls are skipped until a value is found; after that every
     * element must equal it, and a later null never does. For example, [null, "A", "A"] is
     * homogeneous, ["A", null] is not, and [null, null] is.
     */
    private boolean isHomogeneous(Collection c) {
        if (c == null || c.isEmpty())
            return false;
        
        Object commonValue = null;
        for (Object o : c) {
            if (commonValue == null) {
                commonValue = o;
                continue;
            }
            else if (!commonValue.equals(o))
                return false;
        }
        
        return true;
    }
    
    /**
     * One constant per cached query. It forms the second level of the cache key, after the
     * floorplan, so the queries' answers stay apart even for the same object and attribute type.
     */
    private static enum Function {
        isValid,
        isDefault,
        isSupported,
        getDefinedValues,
        getDefaultValues,
        getDefinedOrDefaultValues,
        getDisplayValue,
        getRange;
    }
    
    /**
     * Static, so one cache serves every SignalHelper instance and every floorplan.
     */
    private static SignalDataCache m_cache = new SignalDataCache();
    /**
     * A four-level map, keyed by floorplan, query, attribute type and queried object, that holds
     * every answer the queries compute.
     */
    private static class SignalDataCache {
        
        /**
         * Stores the value under the key and returns it, so callers can cache and return in one
         * statement. Null values are stored too, and hasData then reports the key as present.
         * Non-null range results are interned first, so the stored and returned instance may be an
         * earlier equal list, such as the same candidate signals found for another pin.
         */
        public <T> T setData(Function fcn, Floorplan fp, Object o,
                AttributeType attrType, T value) {
            if (fcn == Function.getRange && value != null)
                value = (T) m_rangeInterner.intern(value);
            getPerAttrTypeMap(fcn, fp, attrType).put(o, value);
            return value;
        }
        
        /**
         * The cast to the caller's type is unchecked, so a mismatch surfaces as a
         * ClassCastException at the caller. A missing key and a stored null both give null, which
         * is why the queries call hasData first.
         */
        public <T> T getData(Function fcn, Floorplan fp, Object o,
                AttributeType attrType) {
            return (T) getPerAttrTypeMap(fcn, fp, attrType).get(o);
        }
        
        /**
         * Creates any missing maps along the key path as a side effect, even when the answer is
         * false.
         */
        public boolean hasData(Function fcn, Floorplan fp, Object o,
                AttributeType attrType) {
            return getPerAttrTypeMap(fcn, fp, attrType).containsKey(o);
        }
        
        /**
         * Removes the floorplan's whole entry by its native pointer, dropping all queries and
         * attribute types together.
         */
        public void clearCache(Floorplan fp) {
            m_fpCaches.remove(fp.getCPtr());
        }
        
        /**
         * Walks the three outer map levels, creating each missing one, and returns the map from
         * queried object to answer. Objects act as keys through their own equals and hashCode, so
         * two equal collections share one entry.
         */
        private Map<Object, Object> getPerAttrTypeMap(Function fcn,
                Floorplan fp, AttributeType attrType) {
            Map<AttributeType, Map<Object, Object>> perFcnMap = getPerFunctionMap(fcn, fp);
            Map<Object, Object> perAttrMap = perFcnMap.get(attrType);
            if (perAttrMap == null)
                perFcnMap.put(attrType, perAttrMap = new HashMap<>());
            return perAttrMap;
        }
        
        private Map<AttributeType, Map<Object, Object>> getPerFunctionMap(
                Function fcn, Floorplan fp) {
            Map<Function, Map<AttributeType, Map<Object, Object>>> perFPMap = getPerFloorplanMap(fp);
            Map<AttributeType, Map<Object, Object>> perFcnMap = perFPMap.get(fcn);
            if (perFcnMap == null)
                perFPMap.put(fcn, perFcnMap = new HashMap<>());
            return perFcnMap;
        }
        
        private Map<Function, Map<AttributeType, Map<Object, Object>>> getPerFloorplanMap(
                Floorplan fp) {
            // Keying by getCPtr rather than by the Floorplan object lets any Java wrapper around
            // the same native floorplan reach the same entries.
            Map<Function, Map<AttributeType, Map<Object, Object>>> perFPMap = m_fpCaches.get(fp.getCPtr());
            if (perFPMap == null)
                m_fpCaches.put(fp.getCPtr(), perFPMap = new HashMap<>());
            return perFPMap;
        }
        
        /**
         * A weak interner holds its canonical instances weakly, so a range list no longer
         * referenced anywhere can be collected. While an answer is cached, the cache map keeps its
         * list reachable.
         */
        private Interner<Object> m_rangeInterner = Interners.newWeakInterner();
        /**
         * Native floorplan pointer, then query, then attribute type, then queried object, mapping
         * to the cached answer.
         */
        private Map<Long, Map<Function, Map<AttributeType, Map<Object, Object>>>> m_fpCaches = new HashMap<>();
    }
}
