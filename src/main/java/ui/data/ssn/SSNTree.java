package ui.data.ssn;

import ui.data.common.Wrapper;

/**
 * \brief Wraps a native SSN result tree, giving access to its root node and
 *        its column header.
 *
 * \ingroup ssn
 */
public class SSNTree extends Wrapper {
    /**
     * The true flag is handed to Wrapper; the native tree is freed through deleteCObject.
     */
    public SSNTree(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        ssni.delete_SSNTree(m_cPtr);
    }

    public SSNHeader getHeader() {
        // Each call builds a new wrapper over the native header.
        return new SSNHeader(ssni.SSNTree_getHeader(m_cPtr));
    }

    public SSNNode getRoot() {
        return new SSNNode(ssni.SSNTree_getRoot(m_cPtr));
    }
}
