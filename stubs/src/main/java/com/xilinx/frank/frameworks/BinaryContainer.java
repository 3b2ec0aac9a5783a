// Stand-in for the outside summary model's binary container (not served by a registry): a linked
// target with its kernels and their compute unit counts.
package com.xilinx.frank.frameworks;

import java.util.List;

import com.google.gson.JsonObject;

/** A binary container: the target fields plus {"kernels":[kernel...],"computeUnits":{"name":n},
 * "inputBinaryContainer":{...}}. */
public class BinaryContainer extends BuildTarget {

    private final List<Kernel> m_kernels;
    private final JsonObject m_computeUnits;
    private final BuildTarget m_input;

    BinaryContainer(JsonObject o, Summary owner) {
        super(o, owner);
        m_kernels = Json.list(o, "kernels", e -> e.isJsonObject() ? new Kernel(e.getAsJsonObject(), owner) : null);
        m_computeUnits = Json.obj(o, "computeUnits");
        JsonObject in = Json.obj(o, "inputBinaryContainer");
        m_input = in == null ? null : new BinaryContainer(in, owner);
    }

    public List<Kernel> getKernels() {
        return m_kernels;
    }

    /** The container this one was made from (a package's linked container); null if none. */
    public BinaryContainer getInputBinaryContainer() {
        return (BinaryContainer) m_input;
    }

    /** The number of compute units of the named kernel; -1 when not recorded. */
    public int getComputeUnitCount(String kernelName) {
        String n = Json.str(m_computeUnits, kernelName);
        try {
            return n == null ? -1 : Integer.parseInt(n);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
