/*
 * Turns untyped native base pointers into the most specific Java wrapper. It does this by trying
 * native downcast helpers in a fixed order. Each helper yields a nonzero pointer only when the
 * object has that type, so the first match wins. Each method returns null for a zero input.
 */
package ui.data.systembuilder;

import ui.data.rsbi;
import ui.utils.HSystem;

public class RSBTypeFactory {
	/**
	 * For example, a base that is neither a block port nor an external port yields null rather
	 * than an error.
	 */
	public static RSBBasePort getBasePort(long basePtr) {
		if (basePtr == 0) return null;
		long cPtr = rsbi.SWIGBlkPortFromBasePort(basePtr);
		if (cPtr != 0) return new RSBBlockPort(cPtr);
		cPtr = rsbi.SWIGExtPortFromBasePort(basePtr);
		if (cPtr != 0) return new RSBExternalPort(cPtr);
		return null;
	}
	
	public static RSBAddrLink getAddressLink(long basePtr) {
		if (basePtr == 0) return null;
		long cPtr = rsbi.SWIGBridgeFromAddrLink(basePtr);
		if (cPtr != 0) return new RSBBridge(cPtr);
		cPtr = rsbi.SWIGTunnelFromAddrLink(basePtr);
		if (cPtr != 0) return new RSBTunnel(cPtr);
		return null;
	}
	public static RSBAddrElmHolder getAddressBase(long basePtr) {
		if (basePtr ==0) return null;
		long cPtr = rsbi.SWIGAddrSpaceFromAddrBase(basePtr);
		if (cPtr != 0) return new RSBAddrSpace(cPtr);
		cPtr = rsbi.SWIGMemMapFromAddrBase(basePtr);
		if (cPtr != 0) return new RSBAddrMemMap(cPtr);
		return null;
	}
	
	public static RSBBaseInterface getBaseInterface(long basePtr) {
		if (basePtr == 0) return null;
		long cPtr = rsbi.SWIGExtBifFromBaseBif(basePtr);
		if (cPtr != 0) return new RSBExternalInterface(cPtr);
		cPtr = rsbi.SWIGBlkBifFromBaseBif(basePtr);
		if (cPtr != 0) return new RSBBlockInterface(cPtr);
		return null;
	}
	
	/**
	 * Only the hierarchical case is tested. Every other nonzero block is wrapped as a repository
	 * block without a check.
	 */
	public static RSBBlock getBlock(long blkPtr) {
		if (blkPtr == 0) return null;
		long cPtr = rsbi.SWIGHierBlkFromBlk(blkPtr);
		if (cPtr != 0) return new RSBHierarchicalBlock(cPtr);
		return new RSBReposBlock(rsbi.SWIGReposBlkFromBlk(blkPtr));		
	}
	
	public static RSBAddrElement getAddrElement(long addrElemPtr) {
		if (addrElemPtr == 0) return null;
		long cPtr = rsbi.SWIGAddrBlkFromAddrElem(addrElemPtr);
		if (cPtr != 0) return new RSBAddrBlock(cPtr);
		cPtr = rsbi.SWIGAddrSegFromAddrElem(addrElemPtr);
		if (cPtr != 0) return new RSBAddrSegment(cPtr);
		return null;
	}
	
	/**
	 * Twelve subtypes are tried in order: block and external interfaces and ports, then
	 * hierarchical and repository blocks, then interface connections and nets, then address
	 * segments, blocks, spaces and memory maps.
	 */
	public static RSBBase getObjectFromBase(long basePtr) {
		if (basePtr == 0) return null;
		long cPtr = rsbi.SWIGBlkBifFromBase(basePtr);
		if (cPtr != 0) return new RSBBlockInterface(cPtr);
		
		cPtr = rsbi.SWIGBlkPortFromBase(basePtr);
		if (cPtr != 0) return new RSBBlockPort(cPtr);
		
		cPtr = rsbi.SWIGExtBifFromBase(basePtr);
		if (cPtr != 0) return new RSBExternalInterface(cPtr);
		
		cPtr = rsbi.SWIGExtPortFromBase(basePtr);
		if (cPtr != 0) return new RSBExternalPort(cPtr);
		
		cPtr = rsbi.SWIGHierBlkFromBase(basePtr);
		if (cPtr != 0) return new RSBHierarchicalBlock(cPtr);
		
		cPtr = rsbi.SWIGReposBlkFromBase(basePtr);
		if (cPtr != 0) return new RSBReposBlock(cPtr);
		
		cPtr = rsbi.SWIGBifConnFromBase(basePtr);
		if (cPtr != 0) return new RSBInterfaceConnection(cPtr);
		
		cPtr = rsbi.SWIGNetFromBase(basePtr);
		if (cPtr != 0) return new RSBNet(cPtr);
		
		cPtr = rsbi.SWIGAddrSegFromBase(basePtr);
		if (cPtr != 0) return new RSBAddrSegment(cPtr);
		
		cPtr = rsbi.SWIGAddrBlkFromBase(basePtr);
		if (cPtr != 0) return new RSBAddrBlock(cPtr);
		
		cPtr = rsbi.SWIGAddrSpaceFromBase(basePtr);
		if (cPtr != 0) return new RSBAddrSpace(cPtr);
		
		cPtr = rsbi.SWIGAddrMemMapFromBase(basePtr);
		if (cPtr != 0) return new RSBAddrMemMap(cPtr);
		// An unmatched base is reported through HSystem.throwException. The null below is reached
		// only if that call returns.
		HSystem.throwException("Error: Unable to create IPI object", true);
		return null;
	}
	
	/**
	 * Unlike the other methods, this one has no zero check and reads the pointer straight from the
	 * given object.
	 */
	public static boolean isSink(RSBBase rsbBase) {
		return rsbi.isSink(rsbBase.getCPtr());
	}
	
}
