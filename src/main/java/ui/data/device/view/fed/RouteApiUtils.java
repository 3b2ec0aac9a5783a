/*
 * Forwards routing queries from Java wrapper objects to native fedi RouteApi functions, passing
 * each object's native pointer from getCPtr and returning the native result. The route-status
 * method asks for a size first and then fills a byte array of that size. The two net-segment
 * methods fill a native PathElementVector for a path element and turn its first three entries into
 * either a Triplet or a NetSegment.
 */
package ui.data.device.view.fed;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.ahier.AHNet;
import ui.data.fed.fedi;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.timing.PathElementVector;
import ui.utils.HSystem;
import ui.utils.collection.couples.Triplet;
import ui.views.floorplan.NetSegment;

public final class RouteApiUtils {

    public static String getSpeedModelName(Floorplan fp, int modelIdx) {
        return fedi.RouteApi_getSpeedModelName(fp.getCPtr(), modelIdx, "");
    }

    public static String getCostOrIntentCodeName(Floorplan fp, int costCodeIdx) {
        return fedi.RouteApi_getCostOrIntentCodeName(fp.getCPtr(), costCodeIdx, "");
    }

    public static boolean isClockNet(AHNet net) {
        return fedi.RouteApi_isClockNet(net.getCPtr());
    }

    public static boolean isDriverTerminal(Terminal term) {
        return fedi.RouteApi_isDriverTerm(term.getCPtr());
    }

    public static boolean isDriverInstTerm(InstTerm term) {
        return fedi.RouteApi_isDriverInstTerm(term.getCPtr());
    }

    public static byte[] getRouteStatusSummaryProtobuf(String inputPbFile) {
        byte[] retBuf = null;
        int size = (int) fedi.RouteApi_getRouteStatusSize(inputPbFile);
        if (size > 0) {
            // A size of zero or less returns null without fetching; otherwise the array is one
            // byte longer than the count handed to the fetch, so a size of 10 yields an 11-byte
            // array.
            retBuf = new byte[size + 1];
            fedi.RouteApi_getRouteStatusByteArray(retBuf, size);
        }
        return retBuf;
    }

    public static Triplet<PathElement, PathElement, PathElement> getNetSegmentPathElements(Path path, PathElement element) {
        PathElementVector elements = new PathElementVector();
        fedi.RouteApi_getNetSegment(path.getCPtr(), element.getCPtr(), elements.getCPtr());
        // An empty vector means no segment came back for the element, and null is returned; a
        // non-empty one is read only at indexes 0, 1 and 2.
        if (elements.isEmpty()) {
            return null;
        }
        ArrayList<PathElement> ppElements = elements.getAllPathElements(path);
        NetSegment netSegment = new NetSegment(ppElements.get(0), ppElements.get(1), ppElements.get(2));
        // The NetSegment built here is only printed through HSystem.out; the caller receives the
        // same three elements as a Triplet.
        HSystem.out(netSegment);

        return new Triplet<>(ppElements.get(0), ppElements.get(1), ppElements.get(2));
    }

    public static NetSegment getNetSegment(Path path, PathElement element) {
        PathElementVector elements = new PathElementVector();
        fedi.RouteApi_getNetSegment(path.getCPtr(), element.getCPtr(), elements.getCPtr());
        if (elements.isEmpty()) {
            return null;
        }
        ArrayList<PathElement> ppElems = elements.getAllPathElements(path);
        return new NetSegment(ppElems.get(0), ppElems.get(1), ppElems.get(2));
    }
}
