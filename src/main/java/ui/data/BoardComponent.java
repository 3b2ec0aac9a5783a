/*
 * Wraps a native board component pointer and forwards each query to boardi or projecti by that
 * pointer. Methods that return boards, interfaces or connections wrap the native pointers in new
 * Java objects on every call.
 */
package ui.data;

import java.util.ArrayList;

import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.board.BoardInterface;
import ui.data.device.board.BoardInterfaceIter;
import ui.data.device.board.BoardInterfaceVector;
import ui.data.device.boardi;
import ui.project.Project;
import ui.project.projecti;

public class BoardComponent extends ThinWrapper implements TclObject, Selectable {
	public enum Compatibility {
		Full, Partial
	};

	public BoardComponent(long cPtr) {
		super(cPtr);
	}

	public Board getBoard() {
		final long boardPtr = boardi.BoardComponent_getBoard(m_cPtr);
		// A component without a board is treated as broken state, so this throws instead of
		// returning null.
		if (boardPtr == 0)
			throw new IllegalStateException("board missing for " + getName() + " board component");
		return new Board(boardPtr);
	}

	@Override
	public String getName() {
		// May return the display name rather than the full name; use getFullName when the full
		// name is required.
		return boardi.BoardComponent_getDisplayNameORVLNVName(m_cPtr);
	}

	public String getFullName() { // getName can return displayName.
		return boardi.BoardComponent_getName(m_cPtr);
	}

	public String getComponentName() { // name from conn section of the board file
		return boardi.BoardComponent_getComponentName(m_cPtr);
	}

	public String getType() {
		return boardi.BoardComponent_getType(m_cPtr);
	}

	public String getDescription() {
		return boardi.BoardComponent_getDescription(m_cPtr);
	}

	public String getCategory() {
		return boardi.BoardComponent_getConnectorCategory(m_cPtr);
	}

	public ArrayList<BoardInterface> getInterfaces() {
		ArrayList<BoardInterface> arr = new ArrayList<>();
		// Copies the native vector into a Java list by walking its iterator, so the returned list
		// is independent of later native changes.
		BoardInterfaceVector vec = new BoardInterfaceVector();
		boardi.BoardComponent_getInterfacesVec(m_cPtr, vec.getCPtr());
		BoardInterfaceIter iter = vec.createIter();
		while (iter.hasNext())
			arr.add(iter.next());
		return arr;
	}

	public Compatibility getCompatibility(BoardComponent c) {
		final boolean full = boardi.BoardComponent_isFullCompatibleWithConnector(m_cPtr, c.getCPtr());
		final boolean partial = boardi.BoardComponent_isPartialCompatibleWithConnector(m_cPtr, c.getCPtr());
		// The two native checks are expected to disagree, meaning exactly one holds; with
		// assertions off and neither true, the result falls through to Partial.
		assert (full != partial);
		return full ? Compatibility.Full : Compatibility.Partial;
	}

	public boolean isConnected(Project project) {
		// project must be non-null, and getBoard throws IllegalStateException if this component
		// has no board.
		return projecti.ProjUtils_isConnectorConnected(project.getCPtr(), getBoard().getCPtr(), getCPtr());
	}

	public BoardComponent getConnection(Project project) {
		final long ptr = projecti.ProjUtils_getConnectorConnected(project.getCPtr(), getBoard().getCPtr(), getCPtr());
		// A zero pointer means the connector has no connection in this project, which is returned
		// as null.
		return (ptr != 0) ? new BoardComponent(ptr) : null;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.BOARD_COMPONENT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}

	@Override
	public String toString() {
		return getName();
	}

	public boolean isCompatibleWithSomVLN(String vln) {
		return boardi.BoardComponent_isCompatibleWithSomVLN(m_cPtr, vln);
	}

	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		boardi.getTclAnyForBoardComponent(getCPtr(), any.getCPtr());
		return any;
	}

}
