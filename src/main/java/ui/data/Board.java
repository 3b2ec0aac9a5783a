package ui.data;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.device.board.BoardInterface;
import ui.data.device.boardi;
import ui.data.device.model.DeviceInfo;
import ui.project.Project;
import ui.project.projecti;

/**
 * Wraps a native board object; equality and hashing go by its base board, so two wrappers of
 * different parts of one board compare equal.
 */
public class Board extends ThinWrapper implements TclObject, Selectable {
	// part chosen while switching the board's part; when set it takes
	// precedence over the board's own part
	private String m_switchedPartName = null;

	public Board(long cPtr) {
		super(cPtr);
	}

	/**
	 * A null project is passed on as a zero pointer.
	 */
	public static List<Board> getBoards(Project project) {
		List<Board> boards = new ArrayList<>();
		final long projPtr = (project != null) ? project.getCPtr() : 0;
		final long itrPtr = projecti.ProjUtils_createBoardPartIter(projPtr);
		while (boardi.BoardIter_hasNext(itrPtr))
			boards.add(new Board(boardi.BoardIter_next(itrPtr)));
		return boards;
	}

	/*
	 * return latest version of all available boards.
	 */
	public static List<Board> getLatestVersionBoards(Project project) {
		List<Board> boards = new ArrayList<>();
		final long projPtr = (project != null) ? project.getCPtr() : 0;
		final long itrPtr = projecti.ProjUtils_createLatestVerBoardPartIter(projPtr);
		while (boardi.BoardIter_hasNext(itrPtr))
			boards.add(new Board(boardi.BoardIter_next(itrPtr)));
		return boards;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.BOARD;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}

	public String getSelectableName(Object contextObj) {
		return getDisplayName();
	}

	@Override
	public String getName() {
		return boardi.HBOBoard_getActivePartName(m_cPtr);
	}

	public String getActivePartName() {
		return boardi.HBOBoard_getActivePartName(m_cPtr);
	}

	public String getDisplayName() {
		return boardi.HBOBoard_getDisplayName(m_cPtr);
	}

	public String getBoardName() {
		return boardi.HBOBoard_getBoardName(m_cPtr);
	}

	public String getBoardPartName() {
		return boardi.HBOBoard_getBoardPartName(m_cPtr);
	}

	public boolean hasAdditionalSupportedParts() {
		return boardi.HBOBoard_hasAdditionalSupportedParts(m_cPtr);
	}

	public Iterator<String> getAdditionalSupportedPartNames() {
		StringVector parts = new StringVector();
		// retrieve the board part names (not ORVLNV names) as strings.
		boardi.HBOBoard_getAdditionalSupportedPartNames(m_cPtr, parts.getCPtr(), true);
		return parts.iterator();
	}

	public void updateBoardPart(String part) {
		boardi.HBOBoard_updateBoardPart(m_cPtr, part);
	}

	/**
	 * Does nothing until a switched part has been chosen.
	 */
	public void updateBoardPart() {
		// getSwitchedPartName() can be null under which scenario, no need to complain
		// about it
		if (getSwitchedPartName() == null)
			return;
		updateBoardPart(getSwitchedPartName());
	}

	public String getVendor() {
		return boardi.HBOBoard_getVendor(m_cPtr);
	}

	public String getLibrary() {
		return boardi.HBOBoard_getLibrary(m_cPtr);
	}

	public String getNickname() {
		return boardi.HBOBoard_getBoardName(m_cPtr);
	}

	public String getVersion() {
		return boardi.HBOBoard_getVersion(m_cPtr);
	}

	public String getRevision() {
		return boardi.HBOBoard_getBoardRevision(m_cPtr);
	}

	public List getCompatibleBoardRevisions() {
		StringVector vec = new StringVector();
		boardi.getCompatibleBoardRevisions(m_cPtr, vec.getCPtr());
		return vec.toList();
	}

	// returns the switched part if one is set, otherwise the board's part.
	public DeviceInfo getPart() {
		if (getSwitchedPartName() != null)
			return DeviceInfo.getPart(getSwitchedPartName());
		return new DeviceInfo(boardi.HBOBoardDataManager_getPart(m_cPtr, boardi.HBOBoard_getPartString(m_cPtr)));
	}

	public void setSwitchedPartName(String part) {
		m_switchedPartName = part;
	}

	public String getSwitchedPartName() {
		return m_switchedPartName;
	}

	public File getBoardFile() {
		return new File(boardi.HBOBoard_getBoardFile(m_cPtr));
	}

	public String getSpecURL() {
		return boardi.HBOBoard_getSpecUrl(m_cPtr);
	}

	public String getLongDesc() {
		return boardi.HBOBoard_getLongDesc(m_cPtr);
	}

	public String getBoardImage() {
		return boardi.HBOBoard_getBoardImage(m_cPtr);
	}

	public String getChangeLogFile() {
		return boardi.HBOBoard_getChangeLogFilename(m_cPtr);
	}

	public String getRepository() {
		return boardi.HBOBoard_getRepository(m_cPtr);
	}

	public String getInternalName() {
		return boardi.HBOBoard_getName(m_cPtr);
	}

	public BoardInterface getBoardInterface(String name) {
		final long cPtr = boardi.HBOBoard_getBusIfByName(m_cPtr, name);
		// A zero pointer means there is no interface with that name, so null is returned.
		return cPtr != 0 ? new BoardInterface(cPtr) : null;
	}

	public BoardComponentIter createBoardConnectorIter() {
		BoardComponentVector vec = new BoardComponentVector();
		boardi.HBOBoard_getConnectorsList(m_cPtr, vec.getCPtr());
		return vec.iterator();
	}

	public BoardComponentIter createLegalConnectorIter(Project project, BoardComponent connector) {
		final long projPtr = (project != null) ? project.getCPtr() : 0;
		BoardComponentVector vec = new BoardComponentVector();
		projecti.ProjUtils_getAllCompatibleConnectorsList(projPtr, connector.getCPtr(), vec.getCPtr());
		return vec.iterator();
	}

	/*
	 * return latest compatible connectors for connector
	 */
	public static ArrayList<BoardComponent> getLatestLegalConnectors(Project project, BoardComponent connector) {
		final long projPtr = (project != null) ? project.getCPtr() : 0;
		BoardComponentVector vec = new BoardComponentVector();
		projecti.ProjUtils_getLatestCompatibleConnectorsList(projPtr, connector.getCPtr(), vec.getCPtr());

		ArrayList<BoardComponent> latestLegalConnectors = new ArrayList<BoardComponent>();
		for (BoardComponent component : vec)
			latestLegalConnectors.add(component);
		return latestLegalConnectors;
	}

	public static BoardConnectionPairIterator createBoardConnectionIterator(final Project project) {
		BoardConnectionPairVector vec = new BoardConnectionPairVector();
		Board board = (project != null) ? project.getBoard() : null;
		if (board != null)
			projecti.ProjUtils_getBoardConnections(project.getCPtr(), board.getCPtr(), vec.getCPtr());
		// Without a project or a board the returned iterator is empty.
		return vec.iterator();
	}

	/*
	 * bc1 must not be null, bc2 can be null. setBoardConnection(a, b) sets the
	 * corresponding connection between a and b. setBoardConnection(a, null)
	 * removes the corresponding connection from a to wherever it connects at this
	 * moment.
	 */
	public void setBoardConnection(BoardComponent bc1, BoardComponent bc2) {
		// Every connection is stored in both directions, in a map shared by all board wrappers. First
		// both ends of bc1's old link are dropped, then both ends of bc2's old link, and only then
		// is the new pair stored both ways, so no stale half-link is left behind.
		if (bc1 == null)
			throw new NullPointerException("first BoardConnector cannot be null");

		// Each call builds a new Board wrapper, so the map is shared by all wrappers rather than
		// held per wrapper.
		BoardComponent bc = bc1.getBoard().connections.remove(bc1);
		if (bc != null)
			bc.getBoard().connections.remove(bc);

		if (bc2 != null)
			bc = bc2.getBoard().connections.remove(bc2);

		if (bc != null)
			bc.getBoard().connections.remove(bc);

		if (bc2 != null) {
			bc1.getBoard().connections.put(bc1, bc2);
			bc2.getBoard().connections.put(bc2, bc1);
		}
	}

	private static Map<BoardComponent, BoardComponent> connections = new HashMap<BoardComponent, BoardComponent>();

	@Override
	public String toString() {
		return getDisplayName();
	}

	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		boardi.getTclAny(getCPtr(), any.getCPtr());
		return any;
	}

	@Override
	public int hashCode() {
		// Must match equals: both hash and compare the base board pointer.
		final long ptr = projecti.ProjUtils_getBaseBoard(m_cPtr);
		// On sparc the pointer is shifted right by 34 bits before truncation; elsewhere no shift
		// is made.
		final int SHIFT_BY = ("sparc".equals(System.getProperty("os.arch"))) ? 34 : 0;
		int code = (int) (ptr >> SHIFT_BY);
		// Keeps the low 26 bits, so the hash is never negative.
		code &= 0x03FFFFFF;
		return code;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Board) {
			long otherPtr = getBaseBoardPtr((Board) o);
			long baseBoardPtr = getBaseBoardPtr(this);
			return otherPtr == baseBoardPtr;
		}
		return false;
	}

	private long getBaseBoardPtr(Board board) {
		final long baseBoardPtr = projecti.ProjUtils_getBaseBoard(board.getCPtr());
		// A board without a base board cannot be compared and throws rather than returning false.
		if (baseBoardPtr == 0)
			throw new IllegalStateException(board.getName() + " is missing a base board");
		return baseBoardPtr;
	}
}
