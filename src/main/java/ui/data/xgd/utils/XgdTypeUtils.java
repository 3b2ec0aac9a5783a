/*
 * Translates between protobuf layer types (HXGD.TYPE) and selectable types (RDISelectableType) in
 * both directions, and picks an icon for a layer type. Comparison and ordering of layer types
 * first map both to selectable types and then defer to SelectableUtils. makeTag packs a type
 * number and an object id into one int.
 */
package ui.data.xgd.utils;

import ui.data.RDISelectableType;
import ui.data.util.SelectableUtils;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HXGD;
import ui.icon.HIcon;

public final class XgdTypeUtils {

    /** Utility method to get an {@link RDISelectableType} from a {@link HXGD.TYPE} */
    public static RDISelectableType getRDISelectableType(final HXGD.TYPE xgdType) {
        // The mapping is many-to-one: every numbered and special IO bank becomes IOBANK, every
        // per-coordinate clock region becomes CLOCK_REGION, the SLR types become CHIP, and ROUTE,
        // CHANNEL, SCRAMBLER and any unlisted type become NONE. Because of this a round trip
        // through getXgdSelectableType is not an identity: XGD_IO_BANK_5 goes to IOBANK and comes
        // back as XGD_IO_BANK. A null argument throws NullPointerException, as any Java switch on
        // a null enum does.
        switch (xgdType) {
            case XGD_SITE_PIN:
                return RDISelectableType.SITE_PIN;
            case XGD_BEL_PIN:
                return RDISelectableType.BEL_PIN;
            case XGD_SITE:
                return RDISelectableType.SITE;
            case XGD_ROUTED_NET:
                return RDISelectableType.ROUTED_NET;
            case XGD_UNROUTED_NET:
                return RDISelectableType.UNROUTED_NET;
            case XGD_RATSNETS:
                return RDISelectableType.RATSNETS;
            case XGD_NODE:
                return RDISelectableType.NODE;
            case XGD_WIRE:
                return RDISelectableType.WIRE;
            case XGD_LOCAL_LINE:
                return RDISelectableType.LOCAL_LINE;
            case XGD_LONG_LINE:
                return RDISelectableType.LONG_LINE;
            case XGD_PIN_WIRE:
                return RDISelectableType.PIN_WIRE;
            case XGD_BEL:
                return RDISelectableType.BEL;
            case XGD_ARC:
                return RDISelectableType.ARC;
            case XGD_PIP:
                return RDISelectableType.PIP;
            case XGD_CLOCK_REGION:
                return RDISelectableType.CLOCK_REGION;
            case XGD_TILE:
                return RDISelectableType.TILE;
            case XGD_SWITCHBOX:
                return RDISelectableType.SWITCHBOX;
            case XGD_CONNBOX:
                return RDISelectableType.CONNBOX;
            case XGD_INSTANCE:
                return RDISelectableType.INSTANCE;
            case XGD_TERMINAL:
                return RDISelectableType.TERMINAL;
            case XGD_INST_TERM:
                return RDISelectableType.INST_TERM;
            case XGD_TILE_GROUP:
                return RDISelectableType.TILE_GROUP;
            // Both physical-block types have selectable types, but the reverse mapping has no case
            // for PBLOCK or PBLOCKS and turns them into XGD_NONE.
            case XGD_PHY_BLOCK:
                return RDISelectableType.PBLOCK;
            case XGD_PHY_BLOCKS:
                return RDISelectableType.PBLOCKS;
            case XGD_PBLOCK_RECT:
                return RDISelectableType.PBLOCK_RECT;
            case XGD_PIP_JUNCTION:
                return RDISelectableType.PIP_JUNCTION;
            // IO nets map to the generic NET, and NET maps back to XGD_NET, not XGD_IO_NET.
            case XGD_IO_NET:
                return RDISelectableType.NET;
            case XGD_BUNDLE_NET:
                return RDISelectableType.BUNDLE_NET;
            case XGD_SITE_TYPE_CONN:
                return RDISelectableType.SITE_TYPE_CONN;
            case XGD_SITE_TYPE_NET:
                return RDISelectableType.SITE_TYPE_NET;
            // These three are listed explicitly but give the same NONE as the default branch.
            case XGD_ROUTE:
                return RDISelectableType.NONE;
            case XGD_CHANNEL:
                return RDISelectableType.NONE;
            case XGD_SCRAMBLER:
                return RDISelectableType.NONE;
            case XGD_IO_BANK:
            case XGD_IO_BANK_0:
            case XGD_IO_BANK_1:
            case XGD_IO_BANK_2:
            case XGD_IO_BANK_3:
            case XGD_IO_BANK_4:
            case XGD_IO_BANK_5:
            case XGD_IO_BANK_6:
            case XGD_IO_BANK_7:
            case XGD_IO_BANK_8:
            case XGD_IO_BANK_9:
            case XGD_IO_BANK_10:
            case XGD_IO_BANK_11:
            case XGD_IO_BANK_12:
            case XGD_IO_BANK_13:
            case XGD_IO_BANK_14:
            case XGD_IO_BANK_15:
            case XGD_IO_BANK_16:
            case XGD_IO_BANK_17:
            case XGD_IO_BANK_18:
            case XGD_IO_BANK_19:
            case XGD_IO_BANK_20:
            case XGD_IO_BANK_21:
            case XGD_IO_BANK_22:
            case XGD_IO_BANK_23:
            case XGD_IO_BANK_24:
            case XGD_IO_BANK_25:
            case XGD_IO_BANK_26:
            case XGD_IO_BANK_27:
            case XGD_IO_BANK_28:
            case XGD_IO_BANK_29:
            case XGD_IO_BANK_30:
            case XGD_IO_BANK_31:
            case XGD_IO_BANK_32:
            case XGD_IO_BANK_33:
            case XGD_IO_BANK_34:
            case XGD_IO_BANK_35:
            case XGD_IO_BANK_36:
            case XGD_IO_BANK_37:
            case XGD_IO_BANK_38:
            case XGD_IO_BANK_39:
            case XGD_IO_BANK_HIGH_PERFORMANCE:
            case XGD_IO_BANK_HIGH_RANGE:
            case XGD_IO_BANK_DEDICATED:
                return RDISelectableType.IOBANK;
            case XGD_CLOCK_REGION_X0Y0:
            case XGD_CLOCK_REGION_X0Y1:
            case XGD_CLOCK_REGION_X0Y2:
            case XGD_CLOCK_REGION_X0Y3:
            case XGD_CLOCK_REGION_X0Y4:
            case XGD_CLOCK_REGION_X0Y5:
            case XGD_CLOCK_REGION_X0Y6:
            case XGD_CLOCK_REGION_X0Y7:
            case XGD_CLOCK_REGION_X0Y8:
            case XGD_CLOCK_REGION_X0Y9:
            case XGD_CLOCK_REGION_X0Y10:
            case XGD_CLOCK_REGION_X0Y11:
            case XGD_CLOCK_REGION_X0Y12:
            case XGD_CLOCK_REGION_X0Y13:
            case XGD_CLOCK_REGION_X0Y14:
            case XGD_CLOCK_REGION_X0Y15:
            case XGD_CLOCK_REGION_X1Y0:
            case XGD_CLOCK_REGION_X1Y1:
            case XGD_CLOCK_REGION_X1Y2:
            case XGD_CLOCK_REGION_X1Y3:
            case XGD_CLOCK_REGION_X1Y4:
            case XGD_CLOCK_REGION_X1Y5:
            case XGD_CLOCK_REGION_X1Y6:
            case XGD_CLOCK_REGION_X1Y7:
            case XGD_CLOCK_REGION_X1Y8:
            case XGD_CLOCK_REGION_X1Y9:
            case XGD_CLOCK_REGION_X1Y10:
            case XGD_CLOCK_REGION_X1Y11:
            case XGD_CLOCK_REGION_X1Y12:
            case XGD_CLOCK_REGION_X1Y13:
            case XGD_CLOCK_REGION_X1Y14:
            case XGD_CLOCK_REGION_X1Y15:
                return RDISelectableType.CLOCK_REGION;
            // Both the general SLR type and the eight numbered super-logic regions map to CHIP.
            case XGD_SLR:
            case XGD_SL_REGION_0:
            case XGD_SL_REGION_1:
            case XGD_SL_REGION_2:
            case XGD_SL_REGION_3:
            case XGD_SL_REGION_4:
            case XGD_SL_REGION_5:
            case XGD_SL_REGION_6:
            case XGD_SL_REGION_7:
                return RDISelectableType.CHIP;
            default:
                return RDISelectableType.NONE;
        }
    }

    public static HXGD.TYPE getXgdSelectableType(final RDISelectableType selectableType) {
        // The reverse mapping covers only some selectable types: PLACE_LOC_PIN shares XGD_BEL_PIN
        // and PLACE_LOC shares XGD_BEL, while those without a case, such as INSTANCE, TILE_GROUP
        // or PBLOCK, reach the XGD_NONE after the switch.
        switch (selectableType) {
            case NONE                   : return HXGD.TYPE.XGD_NONE;
            case RPM                    : return HXGD.TYPE.XGD_RPM;
            case NET                    : return HXGD.TYPE.XGD_NET;
            case PARTITION              : return HXGD.TYPE.XGD_PARTITION;
            case PATH                   : return HXGD.TYPE.XGD_PATH;
            case PIN                    : return HXGD.TYPE.XGD_PIN;
            case SITE_PIN               : return HXGD.TYPE.XGD_SITE_PIN;
            case PLACE_LOC_PIN          :
            case BEL_PIN                : return HXGD.TYPE.XGD_BEL_PIN;
            case SITE                   : return HXGD.TYPE.XGD_SITE;
            case ROUTED_NET             : return HXGD.TYPE.XGD_ROUTED_NET;
            case UNROUTED_NET           : return HXGD.TYPE.XGD_UNROUTED_NET;
            case RATSNETS               : return HXGD.TYPE.XGD_RATSNETS;
            case NODE                   : return HXGD.TYPE.XGD_NODE;
            case WIRE                   : return HXGD.TYPE.XGD_WIRE;
            case LOCAL_LINE             : return HXGD.TYPE.XGD_LOCAL_LINE;
            case LONG_LINE              : return HXGD.TYPE.XGD_LONG_LINE;
            case PIN_WIRE               : return HXGD.TYPE.XGD_PIN_WIRE;
            case SITE_TYPE_CONN         : return HXGD.TYPE.XGD_SITE_TYPE_CONN;
            case PLACE_LOC              :
            case BEL                    : return HXGD.TYPE.XGD_BEL;
            case ARC                    : return HXGD.TYPE.XGD_ARC;
            case PIP_JUNCTION           : return HXGD.TYPE.XGD_PIP_JUNCTION;
            case IOBANK                 : return HXGD.TYPE.XGD_IO_BANK;
            case PIP                    : return HXGD.TYPE.XGD_PIP;
            case CLOCK_REGION           : return HXGD.TYPE.XGD_CLOCK_REGION;
            case TILE                   : return HXGD.TYPE.XGD_TILE;
            case SWITCHBOX              : return HXGD.TYPE.XGD_SWITCHBOX;
            case CONNBOX                : return HXGD.TYPE.XGD_CONNBOX;
        }
        // Reached for every selectable type that has no case above.
        return HXGD.TYPE.XGD_NONE;
    }

    public static HIcon getIcon(final HXGD.TYPE xgdLayerType) {
        // Only thirteen layer types have an icon of their own; all others, including the numbered
        // IO bank and clock region variants, get the default branch's icon.
        switch (xgdLayerType) {
            case XGD_SITE: return HIcon.SITE;
            case XGD_RATSNETS: return HIcon.RATSNETS;
            case XGD_LOCAL_LINE: return HIcon.LOCAL_LINE;
            case XGD_LONG_LINE: return HIcon.LONG_LINE;
            case XGD_PIN_WIRE: return HIcon.PIN_WIRE;
            case XGD_BEL: return HIcon.BEL;
            case XGD_PIP: return HIcon.PIP;
            case XGD_CLOCK_REGION: return HIcon.CLOCK_REGION;
            case XGD_TILE: return HIcon.TILE;
            case XGD_SWITCHBOX: return HIcon.SWITCHBOX;
            case XGD_CHANNEL: return HIcon.CHANNEL;
            case XGD_SCRAMBLER: return HIcon.SCRAMBLER;
            case XGD_IO_BANK: return HIcon.IOBANK;
            default:
                return HIcon.XILINX;
        }
    }

    /**
     * Determines the layer type ordering.
     * @param type1 The first type to compare.
     * @param type2 The second type to compare.
     * @return TRUE if type1 must be ordered before type2.
     */
    public static boolean lessThan(final HXGD.TYPE type1, final HXGD.TYPE type2) {
        // Both types are turned into selectable types first, so two layer types that map to the
        // same selectable type, such as XGD_IO_BANK_3 and XGD_IO_BANK_7, are ordered as equal
        // inputs by SelectableUtils.
        return SelectableUtils.lessThan(getRDISelectableType(type1), getRDISelectableType(type2));
    }

    public static boolean lessThan(final XgdSelectable xsel1, final XgdSelectable xsel2) {
        // A null second selectable counts as larger, so any selectable orders before null; the
        // first must not be null.
        return xsel2 == null || lessThan(xsel1.getXgdType(), xsel2.getXgdType());
    }

    public static int compareTo(final HXGD.TYPE type1, final HXGD.TYPE type2) {
        // All unlisted layer types map to NONE here, so they compare with each other as equal
        // inputs.
        return SelectableUtils.compareTo(getRDISelectableType(type1), getRDISelectableType(type2));
    }
    public static int compareTo(final XgdSelectable xsel1, final XgdSelectable xsel2) {
        // Neither selectable may be null, because both types are read directly.
        return compareTo(xsel1.getXgdType(), xsel2.getXgdType());
    }

    /**
     * Encodes the type in the low 8 bits and the id above them.
     *
     * @param type - the object type
     * @param id - the id of the object
     * @return An encoded tag.
     */
    public static int makeTag(final HXGD.TYPE type, final long id) {
        // The type number fills the low 8 bits and the id is shifted above it: id 5 with type
        // number 3 gives 5 << 8 = 1280, OR 3 = 1283. The cast keeps only the low 32 bits, so
        // distinct tags need ids below 2^23 and type numbers below 256.
        return (int) (id << 8 | type.getNumber());
    }
}
