/*
 * Declares the Java side of a native device-model interface: every declared method is public
 * static final native, and the class keeps no fields and no Java logic. Objects on the native side
 * are reached through long handles. Lookup and factory calls return a handle, and most query calls
 * take one as their first argument. Lists come back in one of two ways: through iterator handles
 * walked with hasNext and next, or through void calls that fill a container handle the caller
 * passes in. Enumeration values come from no-argument int getters rather than Java constants, and
 * new_ objects end with a matching delete_ call.
 */
package ui.data.device;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but every member
 * is static and no instance is ever needed. There is no static initializer here. Whatever loads
 * the native library behind these methods must run before the first call; otherwise the JVM throws
 * UnsatisfiedLinkError when a method is first invoked. Because every method is static and final, a
 * call binds straight to this class, and no subclass can hide one.
 */
public class devmodeli {
  
  /**
   * Each iterator call takes the iterator's handle as its only argument. The names follow
   * java.util.Iterator, so the expected loop asks SiteIter_hasNext before every SiteIter_next.
   * What next returns once hasNext has reported false is decided natively and cannot be seen from
   * Java. Each element arrives as a bare long, so the compiler cannot check that it later goes
   * only to calls that expect that kind of object.
   */
  public static final native long SiteIter_next(long jarg1);
  public static final native boolean SiteIter_hasNext(long jarg1);
  /**
   * The Java garbage collector sees only a long, so it never releases what this handle refers to;
   * delete_SiteIter is the only release shown for it. After the call, the variable still holds its
   * old value and nothing here marks it dead. Drop or overwrite it so that it never reaches
   * SiteIter_next, SiteIter_hasNext or delete_SiteIter a second time.
   */
  public static final native void delete_SiteIter(long jarg1);
  
  /**
   * Takes no argument and returns the handle of a new container. The other SiteVector_ calls take
   * that handle first. SiteVector_push_back adds a second handle, SiteVector_size reports an int
   * count, SiteVector_clear takes only the container, and SiteVector_createIter returns a further
   * handle that has its own lifetime.
   */
  public static final native long new_SiteVector();
  /**
   * Pairs with new_SiteVector. These signatures do not say whether deleting the container affects
   * the element handles pushed into it or the iterators created from it. The conservative order is
   * to delete every iterator from SiteVector_createIter first and the vector last. Until delete
   * runs, SiteVector_clear can empty the container and leave its handle usable for more push_back
   * calls.
   */
  public static final native void delete_SiteVector(long jarg1);
  /**
   * Both arguments are plain longs, so passing them in the wrong order still compiles. Across this
   * class, the object a call acts on comes first (several such parameters are named handle or
   * rhs), so the container handle goes first and the element handle second.
   */
  public static final native void SiteVector_push_back(long jarg1, long jarg2);
  /**
   * Returns an int, while the site counts on XngDevice and Chip are longs, so this call cannot
   * report a count above 2147483647. When a long index is compared with this result, Java widens
   * the int to long, so the comparison stays exact. Casting the long down instead would wrap: for
   * example, (int) 3000000000L is -1294967296.
   */
  public static final native int SiteVector_size(long jarg1);
  /**
   * Clearing takes only the container handle and returns nothing, so it reports no failure to
   * Java. An iterator created before the clear may no longer match the contents. Create a fresh
   * one with SiteVector_createIter after any change made by push_back or clear.
   */
  public static final native void SiteVector_clear(long jarg1);
  /**
   * Returns a new iterator handle. Sites have two iterator families, SiteIter and SiteVectorIter,
   * and this signature does not say which one the handle belongs to. Every iterator call accepts
   * any long, so choosing the wrong family still compiles, and the mistake only shows up at run
   * time on the native side.
   */
  public static final native long SiteVector_createIter(long jarg1);

  /**
   * Same hasNext, next and delete shape as SiteIter, but with separate entry points. A handle
   * obtained for one family should stay with that family for every call, including the final
   * delete, because the Java types cannot tell the two apart.
   */
  public static final native long SiteVectorIter_next(long jarg1);
  public static final native boolean SiteVectorIter_hasNext(long jarg1);
  public static final native void delete_SiteVectorIter(long jarg1);

  /**
   * The site-type iterator follows the same three-call protocol. Each element is a long handle.
   * XngDevice_getSiteType, by contrast, looks site types up by an int index, and SiteType_getIndex
   * turns a handle back into that int, so either form can be recovered from the other.
   */
  public static final native long SiteTypeIter_next(long jarg1);
  public static final native boolean SiteTypeIter_hasNext(long jarg1);
  public static final native void delete_SiteTypeIter(long jarg1);
  
  /**
   * A site-type container with the same life cycle as SiteVector: create, push_back, size, clear,
   * createIter, then delete. Each call in the group takes the container handle as its first
   * argument, and only the delete call ends it.
   */
  public static final native long new_SiteTypeVector();
  public static final native void delete_SiteTypeVector(long jarg1);
  /**
   * Adds one site-type handle. The call returns void, so a rejected element cannot be detected
   * here. If that matters, compare SiteTypeVector_size before and after the call.
   */
  public static final native void SiteTypeVector_push_back(long jarg1, long jarg2);
  public static final native int SiteTypeVector_size(long jarg1);
  public static final native void SiteTypeVector_clear(long jarg1);
  public static final native long SiteTypeVector_createIter(long jarg1);

  /**
   * Iterates site-pin handles. Walk it with hasNext and next, then pass the iterator handle to
   * delete_SitePinIter once the loop ends, including when the loop is left early through break or
   * an exception. A try/finally around the loop keeps that release on every exit path.
   */
  public static final native long SitePinIter_next(long jarg1);
  public static final native boolean SitePinIter_hasNext(long jarg1);
  public static final native void delete_SitePinIter(long jarg1);

  /**
   * The site-pin container, with the same signature shapes as SiteVector. Its size is an int,
   * while Site_getNumPins and SiteType_getNumPins return longs, so a per-site pin count and this
   * container's count use different Java types.
   */
  public static final native long new_SitePinVector();
  public static final native void delete_SitePinVector(long jarg1);
  public static final native void SitePinVector_push_back(long jarg1, long jarg2);
  public static final native int SitePinVector_size(long jarg1);
  public static final native void SitePinVector_clear(long jarg1);
  public static final native long SitePinVector_createIter(long jarg1);

  /**
   * Iterates tile handles. Elements come out as longs and can be fed to the Tile_ calls or to
   * XngDevice_getIndexOfTile, all of which take a long.
   */
  public static final native long TileIter_next(long jarg1);
  public static final native boolean TileIter_hasNext(long jarg1);
  public static final native void delete_TileIter(long jarg1);


  /**
   * Unlike SiteVector, the tile container's own iterator calls (TileVectorIter_) sit directly
   * after it, in the same block as its create, size and clear calls.
   */
  public static final native long new_TileVector();
  public static final native void delete_TileVector(long jarg1);
  public static final native void TileVector_push_back(long jarg1, long jarg2);
  public static final native int TileVector_size(long jarg1);
  public static final native void TileVector_clear(long jarg1);
  public static final native long TileVector_createIter(long jarg1);
  /**
   * Tile iteration has two families as well: TileIter and TileVectorIter. Use one family for a
   * given handle from the first call through to the delete.
   */
  public static final native long TileVectorIter_next(long jarg1);
  public static final native boolean TileVectorIter_hasNext(long jarg1);
  public static final native void delete_TileVectorIter(long jarg1);

  /**
   * The bel-element container. Its create, push_back, size, clear and createIter calls follow the
   * same shapes as the other containers. The iterator calls placed right after it use the
   * BelElementIter_ prefix, not a Vector-suffixed one.
   */
  public static final native long new_BelElementVector();
  public static final native void delete_BelElementVector(long jarg1);
  public static final native void BelElementVector_push_back(long jarg1, long jarg2);
  public static final native int BelElementVector_size(long jarg1);
  public static final native void BelElementVector_clear(long jarg1);
  public static final native long BelElementVector_createIter(long jarg1);
  /**
   * Walks bel-element handles. Each element is a long that the BelElement_ calls take as their
   * handle parameter. A later BelElement_getBelType on it returns an int of the same Java type as
   * the get_BelElement_ values.
   */
  public static final native long BelElementIter_next(long jarg1);
  public static final native boolean BelElementIter_hasNext(long jarg1);
  public static final native void delete_BelElementIter(long jarg1);
  
  /**
   * Bels have two iterator families here: BelIter, just above BelVector, and BelVectorIter, just
   * after it. Keep each handle within the family it was obtained for.
   */
  public static final native long BelIter_next(long jarg1);
  public static final native boolean BelIter_hasNext(long jarg1);
  public static final native void delete_BelIter(long jarg1);
  
  /**
   * The bel container. Elements pushed here are long handles. Bels made with new_Bel or
   * new_BelFromSiteAndElement end with delete_Bel, and these signatures do not say whether the
   * vector takes over that duty.
   */
  public static final native long new_BelVector();
  public static final native void delete_BelVector(long jarg1);
  public static final native void BelVector_push_back(long jarg1, long jarg2);
  public static final native int BelVector_size(long jarg1);
  public static final native void BelVector_clear(long jarg1);
  public static final native long BelVector_createIter(long jarg1);
  /**
   * Completes the bel-vector block with its own iterator trio. As everywhere in this class,
   * release the iterator with delete_BelVectorIter before deleting the vector it came from.
   */
  public static final native long BelVectorIter_next(long jarg1);
  public static final native boolean BelVectorIter_hasNext(long jarg1);
  public static final native void delete_BelVectorIter(long jarg1);
  
  /**
   * Iterates node handles. Nodes can also be built with new_Node and released with delete_Node,
   * and these signatures do not show whether handles from this iterator need that release too.
   */
  public static final native long NodeIter_next(long jarg1);
  public static final native boolean NodeIter_hasNext(long jarg1);
  public static final native void delete_NodeIter(long jarg1);

  /**
   * The node container. NodeVector_size returns an int, while Node_getNumWires returns a long. The
   * two counts measure different things, but mixing them in arithmetic promotes the result to
   * long.
   */
  public static final native long new_NodeVector();
  public static final native void delete_NodeVector(long jarg1);
  public static final native void NodeVector_push_back(long jarg1, long jarg2);
  public static final native int NodeVector_size(long jarg1);
  public static final native void NodeVector_clear(long jarg1);
  public static final native long NodeVector_createIter(long jarg1);

  /**
   * Iterator over arc-node handles. ArcNode objects also have their own new_ArcNode,
   * ArcNode_create and delete_ArcNode calls, so how an element from this iterator is released
   * depends on where it came from.
   */
  public static final native long ArcNodeIter_next(long jarg1);
  public static final native boolean ArcNodeIter_hasNext(long jarg1);
  public static final native void delete_ArcNodeIter(long jarg1);
  /**
   * The arc-node container, laid out without a separating blank line but with the same create,
   * delete, push_back, size, clear and createIter shapes as the others.
   */
  public static final native long new_ArcNodeVector();
  public static final native void delete_ArcNodeVector(long jarg1);
  public static final native void ArcNodeVector_push_back(long jarg1, long jarg2);
  public static final native int ArcNodeVector_size(long jarg1);
  public static final native void ArcNodeVector_clear(long jarg1);
  public static final native long ArcNodeVector_createIter(long jarg1);

  /**
   * WireInstance values have both a plain iterator family (WireInstanceIter_) and a vector
   * iterator family (WireInstanceVectorIter_). Pick one per handle and delete with the same
   * family.
   */
  public static final native long WireInstanceIter_next(long jarg1);
  public static final native boolean WireInstanceIter_hasNext(long jarg1);
  public static final native void delete_WireInstanceIter(long jarg1);
  /**
   * The wire-instance container. Instances built with new_WireInstance or new_WireInstanceTileWire
   * are released through delete_WireInstance. Pushing their handles here does not show any change
   * to that duty.
   */
  public static final native long new_WireInstanceVector();
  public static final native void delete_WireInstanceVector(long jarg1);
  public static final native void WireInstanceVector_push_back(long jarg1, long jarg2);
  public static final native int WireInstanceVector_size(long jarg1);
  public static final native void WireInstanceVector_clear(long jarg1);
  public static final native long WireInstanceVector_createIter(long jarg1);
  /**
   * Vector-specific iterator over wire instances, reached through WireInstanceVector_createIter's
   * handle. The same hasNext-before-next loop applies, and the iterator handle goes to
   * delete_WireInstanceVectorIter when the loop ends.
   */
  public static final native long WireInstanceVectorIter_next(long jarg1);
  public static final native boolean WireInstanceVectorIter_hasNext(long jarg1);
  public static final native void delete_WireInstanceVectorIter(long jarg1);

  /**
   * Arc instances follow the same pattern as wire instances, with a plain iterator family here and
   * a vector one after the container.
   */
  public static final native long ArcInstanceIter_next(long jarg1);
  public static final native boolean ArcInstanceIter_hasNext(long jarg1);
  public static final native void delete_ArcInstanceIter(long jarg1);

  /**
   * The arc-instance container. Handles from new_ArcInstance and new_ArcInstanceTileArc have their
   * own delete_ArcInstance; the vector's delete takes only the vector handle.
   */
  public static final native long new_ArcInstanceVector();
  public static final native void delete_ArcInstanceVector(long jarg1);
  public static final native void ArcInstanceVector_push_back(long jarg1, long jarg2);
  public static final native int ArcInstanceVector_size(long jarg1);
  public static final native void ArcInstanceVector_clear(long jarg1);
  public static final native long ArcInstanceVector_createIter(long jarg1);
  /**
   * Last of the vector iterator families. Its next, hasNext and delete calls take only the
   * iterator handle and never the vector it came from.
   */
  public static final native long ArcInstanceVectorIter_next(long jarg1);
  public static final native boolean ArcInstanceVectorIter_hasNext(long jarg1);
  public static final native void delete_ArcInstanceVectorIter(long jarg1);
  
  // XngDevice module interface.
  public static final native long XngDevice_getPlaceArch(long jarg1);
  /**
   * Every XngDevice_ call takes the device handle first. getTile has three variants told apart by
   * their name suffix and parameters. __SWIG_0 takes a second long, matching the long count from
   * XngDevice_getNumTiles; __SWIG_1 takes two ints; __SWIG_2 takes a String name.
   */
  public static final native long XngDevice_getTile__SWIG_0(long jarg1, long jarg2);
  /**
   * Looks a site up by a long, which matches the long result of XngDevice_getNumSites and
   * Site_getIndex. Pass the long as it is rather than narrowing it through an int.
   */
  public static final native long XngDevice_getSite(long jarg1, long jarg2);
  /**
   * Site-type lookup by int. The index has the same type as XngDevice_getNumSiteTypes and
   * SiteType_getIndex, so an index read from a SiteType handle can be passed straight back here.
   */
  public static final native long XngDevice_getSiteType(long jarg1, int jarg2);
  /**
   * Name-based lookup. The String crosses into native code as a Java String. What an unknown name
   * produces comes back only as the long result, and this class shows no exception for it.
   */
  public static final native long XngDevice_getSiteTypeForName(long jarg1, String jarg2);
  /**
   * Goes from a tile handle to a long index, the opposite direction of XngDevice_getTile__SWIG_0.
   * Tile_getIndex takes only the tile handle, while this call also needs the device handle.
   */
  public static final native long XngDevice_getIndexOfTile(long jarg1, long jarg2);
  /**
   * Takes two ints. XngDevice_getNumRows and XngDevice_getNumCols also return ints, but this
   * signature does not fix the order of the two coordinates; check the native contract before
   * swapping row and column.
   */
  public static final native long XngDevice_getTile__SWIG_1(long jarg1, int jarg2, int jarg3);
  public static final native long XngDevice_getTile__SWIG_2(long jarg1, String jarg2);
  /**
   * Tile types are reached by name here and by int index in XngDevice_getTileType, and
   * XngDevice_getNumTileTypes returns an int as well.
   */
  public static final native long XngDevice_getTileTypeForName(long jarg1, String jarg2);
  public static final native long XngDevice_getTileType(long jarg1, int jarg2);
  /**
   * Finds a tile's type through the device handle plus the tile handle. Tile_getTileType reaches
   * the same kind of result from the tile handle alone.
   */
  public static final native long XngDevice_getTypeOfTile(long jarg1, long jarg2);
  /**
   * The count getters mix Java types: tile-type, site-type, row, column and bel-def counts are
   * ints, while site and tile counts are longs. Keep a loop variable the same type as its count,
   * so a long count is never truncated by an int cast.
   */
  public static final native int XngDevice_getNumTileTypes(long jarg1);
  public static final native int XngDevice_getNumSiteTypes(long jarg1);
  public static final native long XngDevice_getNumSites(long jarg1);
  public static final native long XngDevice_getNumTiles(long jarg1);
  public static final native int XngDevice_getNumRows(long jarg1);
  public static final native int XngDevice_getNumCols(long jarg1);
  public static final native int XngDevice_getNumBelDefs(long jarg1);
  /**
   * Bel definitions are indexed by int, consistent with XngDevice_getNumBelDefs. BelDef_getIndex
   * also returns an int, so an index read back from a BelDef handle fits this parameter directly.
   */
  public static final native long XngDevice_getBelDef(long jarg1, int jarg2);
  public static final native long XngDevice_getBelDefForName(long jarg1, String jarg2);
  /**
   * Maps a speed name to an int id. The name-to-id direction goes through this call, and the
   * id-to-name direction goes through XngDevice_getSpeedModelName, whose int parameter matches
   * XngDevice_getNumSpeedModels.
   */
  public static final native int XngDevice_getSpeedNameId(long jarg1, String jarg2 );
  public static final native int  XngDevice_getNumCostCodes(long jarg1);
  public static final native int  XngDevice_getNumSpeedModels(long jarg1);
  public static final native String XngDevice_getSpeedModelName(long jarg1, int jarg2);
  /**
   * Cost codes map both ways between String and int, by name here and by index in
   * XngDevice_getCostCodeName. Both use an int, the same type as the result of
   * XngDevice_getNumCostCodes.
   */
  public static final native int  XngDevice_getCostCode(long jarg1, String jarg2 );
  public static final native String XngDevice_getCostCodeName(long jarg1, int jarg2 );
  /**
   * A boolean guard that sits in front of XngDevice_getNumIntentCodes and
   * XngDevice_getIntentCodeName. The three calls take int indexes and give String names, in the
   * same shape as the cost-code calls.
   */
  public static final native boolean XngDevice_hasIntentCodes(long jarg1);
  public static final native int  XngDevice_getNumIntentCodes(long jarg1);
  public static final native String XngDevice_getIntentCodeName(long jarg1, int jarg2);
  /**
   * Maps a long tile index straight to an int tile-type index without passing through a tile
   * handle. The int result fits XngDevice_getTileType and XngDevice_getTileTypeName.
   */
  public static final native int XngDevice_getTileTypeIndexForTileIndex(long jarg1, long jarg2);
  /**
   * Returns void, so the names can only reach the caller through the second handle. The caller
   * must already hold a receiving object and pass its handle in; Java cannot check what that
   * object is.
   */
  public static final native void XngDevice_getTileTypeNames(long jarg1, long jarg2);
  public static final native String XngDevice_getTileTypeName(long jarg1, int jarg2);
  /**
   * Takes only the device handle and returns nothing, so any effect stays on the native side. This
   * class imposes no call order for it relative to the other XngDevice_ calls.
   */
  public static final native void XngDevice_registerSpecialArcParams(long jarg1);
  /**
   * Returns a long handle. The DeviceOracle_ calls further down take such a handle as their first
   * argument.
   */
  public static final native long XngDevice_getOracle(long jarg1);
  /**
   * The fabric-SLR count and the master SLR id are both ints. The two SLR list calls after them
   * return void and write into a caller-supplied second handle.
   */
  public static final native int XngDevice_getNumFabricSLRs(long jarg1);
  public static final native int XngDevice_getMasterSLRID(long jarg1);
  public static final native long XngDevice_getNumChips(long jarg1);
  /**
   * Like XngDevice_getTileTypeNames, these fill a container passed as the second argument. Reusing
   * the same container for both calls without clearing it first mixes the two results together, if
   * the native side appends rather than replaces.
   */
  public static final native void XngDevice_getSLRsWithHBM(long jarg1, long jarg2);
  public static final native void XngDevice_getSLRsWithAIE(long jarg1, long jarg2);
  /**
   * Chips and chip types are counted and indexed with longs, unlike tile types and site types,
   * which use ints.
   */
  public static final native long XngDevice_getNumChipTypes(long jarg1);
  public static final native long XngDevice_getChip(long jarg1, long jarg2);
  public static final native long XngDevice_getChipType(long jarg1, long jarg2);

  // Chip module interface.
  public static final native long Chip_getDevice(long jarg1);
  /**
   * Each Chip_ call takes a chip handle. Chip_getDevice returns a device handle, and Chip_getIndex
   * returns a long that fits XngDevice_getChip.
   */
  public static final native long Chip_getIndex(long jarg1);
  public static final native String Chip_getName(long jarg1);

  /**
   * Tiles can be reached per chip by index or by name. The chip also reports minimum and maximum
   * tile indexes and answers a containment test. These signatures do not say whether the index
   * passed to Chip_getTileByIndex is chip-local or device-wide.
   */
  public static final native long Chip_getNumTiles(long jarg1);  
  public static final native long Chip_getTileByIndex(long jarg1, long jarg2);
  public static final native long Chip_getTileByName(long jarg1, String jarg2);
  public static final native long Chip_getMinTileIndex(long jarg1);
  public static final native long Chip_getMaxTileIndex(long jarg1);
  /**
   * A boolean membership test on a long tile index. Calling it before Chip_getTileByIndex avoids
   * relying on whatever the lookup returns for an index outside the chip.
   */
  public static final native boolean Chip_containsTileIndex(long jarg1, long jarg2);

  /**
   * Sites per chip mirror the tile calls: count, lookup by index or name, minimum and maximum
   * index, and a containment test, all using long indexes.
   */
  public static final native long Chip_getNumSites(long jarg1);
  public static final native long Chip_getSiteByIndex(long jarg1, long jarg2);
  public static final native long Chip_getSiteByName(long jarg1, String jarg2);
  public static final native long Chip_getMinSiteIndex(long jarg1);
  public static final native long Chip_getMaxSiteIndex(long jarg1);
  public static final native boolean Chip_containsSiteIndex(long jarg1, long jarg2);

  /**
   * Four long counts read from the chip handle alone. No index parameter is involved.
   */
  public static final native long Chip_getSLLCount(long jarg1);
  public static final native long Chip_getChannelCount(long jarg1);
  public static final native long Chip_getTopDataConnectionCount(long jarg1);
  public static final native long Chip_getSLLCountPerLagunaSubTile(long jarg1);

  /**
   * A single boolean flag on the chip, with no further parameters.
   */
  public static final native boolean Chip_isFabric(long jarg1);

  /**
   * Corner coordinates come back as ints, two per corner. Whether the lower-right values are
   * inclusive is not stated here, so width and height arithmetic should follow the native
   * contract.
   */
  public static final native int Chip_getUpperLeftCornerX(long jarg1);
  public static final native int Chip_getUpperLeftCornerY(long jarg1);
  public static final native int Chip_getLowerRightCornerX(long jarg1);
  public static final native int Chip_getLowerRightCornerY(long jarg1);

  // ChipType module interface.
  public static final native long ChipType_getDevice(long jarg1);
  /**
   * ChipType_ calls take a chip-type handle. They mirror the device back-reference, index and name
   * calls on Chip, and add tile and site counts.
   */
  public static final native long ChipType_getIndex(long jarg1);
  public static final native String ChipType_getName(long jarg1);

  public static final native long ChipType_getNumTiles(long jarg1);  
  public static final native long ChipType_getNumSites(long jarg1);
  
  /**
   * Given a chip type and a long, these return per-chip names for a tile or a site as Java
   * Strings.
   */
  public static final native String ChipType_getTileNameInChip(long jarg1, long jarg2);
  public static final native String ChipType_getSiteNameInChip(long jarg1, long jarg2);

  // Tile module interface.
  public static final native long Tile_getTileType(long jarg1);
  /**
   * Tile_getNumSites returns an int, and Tile_getSite takes an int index, so the two match.
   * Site_getIndexInTile is also an int, which lets a site's index be passed back to Tile_getSite
   * on its tile.
   */
  public static final native int Tile_getNumSites(long jarg1);
  public static final native long Tile_getSite(long jarg1, int jarg2);
  /**
   * Row, column and layer are ints, while Tile_getIndex and Tile_getIndexInChip are longs.
   */
  public static final native int Tile_getRow(long jarg1);
  public static final native int Tile_getColumn(long jarg1);
  public static final native int Tile_getLayer(long jarg1);
  public static final native String Tile_getName(long jarg1);
  public static final native long Tile_getIndex(long jarg1);
  /**
   * Boolean classifications on the tile handle. Each stands alone, and none takes a device or chip
   * argument.
   */
  public static final native boolean Tile_isDCMTile(long jarg1);
  public static final native boolean Tile_isGTSiteTile(long jarg1);
  public static final native boolean Tile_isGTClockSiteTile(long jarg1);
  public static final native boolean Tile_isCenterTile(long jarg1);
  public static final native boolean Tile_isNullTile(long jarg1);
  public static final native boolean Tile_isActive(long jarg1);
  /**
   * Tile_getChip returns the owning chip's handle, and Tile_getIndexInChip and Tile_getNameInChip
   * give chip-relative identifiers. Tile_getIndex and Tile_getName are the device-level
   * counterparts.
   */
  public static final native long Tile_getChip(long jarg1);
  public static final native long Tile_getIndexInChip(long jarg1);
  public static final native String Tile_getNameInChip(long jarg1);
  public static final native boolean Tile_isInterconnectTile(long jarg1);
  /**
   * Tile_getProxy returns a long. getTileFromProxy near the end takes two longs, so turning a
   * proxy back into a tile needs one more handle alongside the proxy.
   */
  public static final native long Tile_getProxy(long jarg1);
  public static final native long Tile_getID(long jarg1);
  /**
   * Span and chip coordinates are ints read from the tile. TileType_getXSpan and TileType_getYSpan
   * give the same kind of values per type, without any particular tile.
   */
  public static final native int Tile_getXSpan(long jarg1);
  public static final native int Tile_getYSpan(long jarg1);
  public static final native int Tile_getChipX(long jarg1);
  public static final native int Tile_getChipY(long jarg1);
  // TileType module interface.
  public static final native int get_TileType_BBTERM();
  public static final native String TileType_getName(long jarg1);
  public static final native int TileType_getIndex(long jarg1);
  public static final native int TileType_getTypeAsEnum(long jarg1);
  /**
   * Takes an int index, while wire and arc access on the type use long indexes matching their long
   * counts.
   */
  public static final native long TileType_getSiteType(long jarg1, int jarg2);
  public static final native long TileType_getNumWires(long jarg1);
  public static final native long TileType_getNumArcs(long jarg1);
  public static final native long TileType_getWire(long jarg1, long jarg2);
  public static final native long TileType_getArc(long jarg1, long jarg2);
  /**
   * Spans and grid extents are separate pairs of int getters on the type. These signatures do not
   * say how the two pairs relate, so do not derive one from the other.
   */
  public static final native int TileType_getXSpan(long jarg1);
  public static final native int TileType_getYSpan(long jarg1);
  public static final native int TileType_getXGridExtent(long jarg1);
  public static final native int TileType_getYGridExtent(long jarg1);
  public static final native boolean TileType_isInterconnectTile(long jarg1);
  public static final native boolean TileType_isNullTile(long jarg1);

  // Site module interface.

  public static final native long Site_getSiteType(long jarg1);
  /**
   * Site_getTile returns the containing tile, and Site_getIndexInTile returns an int, so
   * Tile_getSite(tile, index) rebuilds the path in the other direction.
   */
  public static final native long Site_getTile(long jarg1);
  public static final native int Site_getIndexInTile(long jarg1);
  public static final native long Site_getDevice(long jarg1);
  /**
   * Site_getIndex returns a long that fits XngDevice_getSite. Site_getPin and Site_getNumPins both
   * use longs, so pin loops need no narrowing.
   */
  public static final native long Site_getIndex(long jarg1);
  public static final native long Site_getPin(long jarg1, long jarg2);
  public static final native long Site_getNumPins(long jarg1);
  public static final native long Site_getNumBels(long jarg1);
  public static final native String Site_getName(long jarg1);
  public static final native boolean Site_isPad(long jarg1);
  /**
   * RPM coordinates come back as two ints. Site_getRpmLoc instead returns only a boolean, so any
   * location it produces must travel through its second handle, and the boolean is the caller's
   * only signal.
   */
  public static final native int Site_getRpmX(long jarg1);
  public static final native int Site_getRpmY(long jarg1);
  /**
   * Independent boolean flags on the site. Each one takes only the site handle and reads no
   * device-level setting.
   */
  public static final native boolean Site_isHidden(long jarg1);
  public static final native boolean Site_isInternal(long jarg1);
  public static final native boolean Site_isReserved(long jarg1);
  public static final native boolean Site_isTest(long jarg1);
  public static final native boolean Site_isPlaceable(long jarg1);
  public static final native boolean Site_isEnabled(long jarg1);
  public static final native boolean Site_getRpmLoc(long jarg1, long jarg2);

  // SiteType module interface.
  public static final native int get_SiteType_GENERAL();
  /**
   * Each get_SiteType_ call takes no argument and returns an int, so it cannot name a particular
   * device. Results of native calls are not constant expressions, so none of them can be a switch
   * case label. A common pattern is to read them once into static final int fields and compare
   * against SiteType_getTypeAsEnum with ==.
   */
  public static final native int get_SiteType_GRIDDED();
  public static final native int get_SiteType_GRIDDED_CORE();
  public static final native int get_SiteType_IO();
  public static final native int get_SiteType_ABUS_SWITCH();
  public static final native int get_SiteType_ADC();
  public static final native int get_SiteType_AIE2PK_CORE();
  public static final native int get_SiteType_AIE2PK_CORE_TEL();
  public static final native int get_SiteType_AIE2PK_MEMGRP();
  public static final native int get_SiteType_AIE2PK_MEM_MEMGRP();
  public static final native int get_SiteType_AIE2PK_SHIM_CNTRL();
  public static final native int get_SiteType_AIE2PS_ARRAYSWITCH();
  public static final native int get_SiteType_AIE2PS_CORE();
  public static final native int get_SiteType_AIE2PS_INTF_A_TEST();
  public static final native int get_SiteType_AIE2PS_INTF_C_TEST();
  public static final native int get_SiteType_AIE2PS_MEMGRP();
  public static final native int get_SiteType_AIE2PS_MEM_ARRAYSWITCH();
  public static final native int get_SiteType_AIE2PS_MEM_MEMGRP();
  public static final native int get_SiteType_AIE2PS_NMU_ARBIT();
  public static final native int get_SiteType_AIE2PS_NOC();
  public static final native int get_SiteType_AIE2PS_PLL();
  public static final native int get_SiteType_AIE2PS_SHIMSWITCH();
  public static final native int get_SiteType_AIE2PS_SHIMTOP_SWITCH();
  public static final native int get_SiteType_AIE2PS_SHIMTOP_TRACE();
  public static final native int get_SiteType_AIE2PS_SHIMTRACE();
  public static final native int get_SiteType_AIE2PS_SHIM_CNTRL();
  public static final native int get_SiteType_AIE2PS_TOP_NOC();
  public static final native int get_SiteType_AIE2PS_TOP_PL();
  public static final native int get_SiteType_AIE2P_ARRAYSWITCH();
  public static final native int get_SiteType_AIE2P_CORE();
  public static final native int get_SiteType_AIE2P_FIFO();
  public static final native int get_SiteType_AIE2P_MEMGRP();
  public static final native int get_SiteType_AIE2P_MEM_ARRAYSWITCH();
  public static final native int get_SiteType_AIE2P_MEM_MEMGRP();
  public static final native int get_SiteType_AIE2P_NOC();
  public static final native int get_SiteType_AIE2P_PL();
  public static final native int get_SiteType_AIE2P_PLL();
  public static final native int get_SiteType_AIE2P_SHIMSWITCH();
  public static final native int get_SiteType_AIE2P_SHIMTRACE();
  public static final native int get_SiteType_AIE2P_TILECTRL();
  public static final native int get_SiteType_AIE2_ARRAYSWITCH();
  public static final native int get_SiteType_AIE2_CORE();
  public static final native int get_SiteType_AIE2_FIFO();
  public static final native int get_SiteType_AIE2_INTF_B_TEST();
  public static final native int get_SiteType_AIE2_INTF_C_TEST();
  public static final native int get_SiteType_AIE2_MEMGRP();
  public static final native int get_SiteType_AIE2_MEM_ARRAYSWITCH();
  public static final native int get_SiteType_AIE2_MEM_MEMGRP();
  public static final native int get_SiteType_AIE2_NOC();
  public static final native int get_SiteType_AIE2_PL();
  public static final native int get_SiteType_AIE2_PLL();
  public static final native int get_SiteType_AIE2_SHIMSWITCH();
  public static final native int get_SiteType_AIE2_SHIMTRACE();
  public static final native int get_SiteType_AIE2_TILECTRL();
  public static final native int get_SiteType_AIE4_ARRAYSWITCH();
  public static final native int get_SiteType_AIE4_CORE();
  public static final native int get_SiteType_AIE4_MEMGRP();
  public static final native int get_SiteType_AIE4_MEM_ARRAYSWITCH();
  public static final native int get_SiteType_AIE4_MEM_MEMGRP();
  public static final native int get_SiteType_AIE4_MEM_TILECTRL();
  public static final native int get_SiteType_AIE4_NMU_ARBIT();
  public static final native int get_SiteType_AIE4_NOC();
  public static final native int get_SiteType_AIE4_PL();
  public static final native int get_SiteType_AIE4_SHIMSWITCH();
  public static final native int get_SiteType_AIE4_SHIMTRACE();
  public static final native int get_SiteType_AIE4_SHIM_CNTRL();
  public static final native int get_SiteType_AIE4_SHIM_TILECTRL();
  public static final native int get_SiteType_AIE4_TILECTRL();
  public static final native int get_SiteType_AIE_ARRAYSWITCH();
  public static final native int get_SiteType_AIE_CORE();
  public static final native int get_SiteType_AIE_FIFO();
  public static final native int get_SiteType_AIE_INTF_B_CLK();
  public static final native int get_SiteType_AIE_INTF_B_TEST();
  public static final native int get_SiteType_AIE_INTF_C_CLK();
  public static final native int get_SiteType_AIE_INTF_C_TEST();
  public static final native int get_SiteType_AIE_MEMGRP();
  public static final native int get_SiteType_AIE_ML_ARRAYSWITCH();
  public static final native int get_SiteType_AIE_ML_CORE();
  public static final native int get_SiteType_AIE_ML_FIFO();
  public static final native int get_SiteType_AIE_ML_INTF_B_TEST();
  public static final native int get_SiteType_AIE_ML_INTF_C_TEST();
  public static final native int get_SiteType_AIE_ML_MEMGRP();
  public static final native int get_SiteType_AIE_ML_MEM_ARRAYSWITCH();
  public static final native int get_SiteType_AIE_ML_MEM_MEMGRP();
  public static final native int get_SiteType_AIE_ML_NOC();
  public static final native int get_SiteType_AIE_ML_PL();
  public static final native int get_SiteType_AIE_ML_PLL();
  public static final native int get_SiteType_AIE_ML_SHIMSWITCH();
  public static final native int get_SiteType_AIE_ML_SHIMTRACE();
  public static final native int get_SiteType_AIE_ML_TILECTRL();
  public static final native int get_SiteType_AIE_NOC();
  public static final native int get_SiteType_AIE_PL();
  public static final native int get_SiteType_AIE_PLL();
  public static final native int get_SiteType_AIE_PL_Z();
  public static final native int get_SiteType_AIE_SHIMSWITCH();
  public static final native int get_SiteType_AIE_SHIMTRACE();
  public static final native int get_SiteType_AIE_TILECTRL();
  public static final native int get_SiteType_AMS_ADC();
  public static final native int get_SiteType_AMS_DAC();
  public static final native int get_SiteType_BFR_A();
  public static final native int get_SiteType_BFR_B();
  public static final native int get_SiteType_BIAS();
  /**
   * The BITSLICE, BLIF0, BLI and BUF entries follow the same no-argument int pattern. Nothing in
   * Java ties their values to their alphabetical declaration order, so do not treat a run of
   * neighbouring declarations as a numeric range.
   */
  public static final native int get_SiteType_BITSLICE_COMPONENT_RX_TX();
  public static final native int get_SiteType_BITSLICE_COMPONENT_TX();
  public static final native int get_SiteType_BITSLICE_CONTROL();
  public static final native int get_SiteType_BITSLICE_RXTX_RX();
  public static final native int get_SiteType_BITSLICE_RXTX_TX();
  public static final native int get_SiteType_BITSLICE_RX_TX();
  public static final native int get_SiteType_BITSLICE_TX();
  public static final native int get_SiteType_BLIF0_A_GRP0();
  public static final native int get_SiteType_BLIF0_A_GRP1();
  public static final native int get_SiteType_BLIF0_A_GRP2();
  public static final native int get_SiteType_BLIF0_A_GRP3();
  public static final native int get_SiteType_BLIF0_B_GRP0();
  public static final native int get_SiteType_BLIF0_B_GRP1();
  public static final native int get_SiteType_BLIF0_B_GRP2();
  public static final native int get_SiteType_BLIF0_B_GRP3();
  public static final native int get_SiteType_BLIF0_TMR();
  public static final native int get_SiteType_BLI_A_GRP0();
  public static final native int get_SiteType_BLI_A_GRP1();
  public static final native int get_SiteType_BLI_A_GRP2();
  public static final native int get_SiteType_BLI_B_GRP0();
  public static final native int get_SiteType_BLI_B_GRP1();
  public static final native int get_SiteType_BLI_B_GRP2();
  public static final native int get_SiteType_BLI_C_GRP0();
  public static final native int get_SiteType_BLI_C_GRP1();
  public static final native int get_SiteType_BLI_C_GRP2();
  public static final native int get_SiteType_BLI_D_GRP4();
  public static final native int get_SiteType_BLI_D_GRP5();
  public static final native int get_SiteType_BLI_D_GRP6();
  public static final native int get_SiteType_BLI_D_GRP7();
  public static final native int get_SiteType_BLI_HBM_APB_INTF();
  public static final native int get_SiteType_BLI_HBM_AXI_INTF();
  public static final native int get_SiteType_BLI_TMR();
  public static final native int get_SiteType_BSCAN();
  public static final native int get_SiteType_BSCANE2();
  public static final native int get_SiteType_BSCAN_JTAG_MONE2();
  public static final native int get_SiteType_BUFCE_LEAF();
  public static final native int get_SiteType_BUFCE_LEAF_X16();
  public static final native int get_SiteType_BUFCE_ROW();
  public static final native int get_SiteType_BUFCE_ROW_FSR();
  public static final native int get_SiteType_BUFDIV_LEAF();
  public static final native int get_SiteType_BUFDIV_LEAF_ULVT();
  public static final native int get_SiteType_BUFDS();
  public static final native int get_SiteType_BUFG();
  public static final native int get_SiteType_BUFGCE();
  public static final native int get_SiteType_BUFGCE_DIV();
  public static final native int get_SiteType_BUFGCE_HDIO();
  public static final native int get_SiteType_BUFGCTRL();
  public static final native int get_SiteType_BUFGMUX();
  public static final native int get_SiteType_BUFG_FABRIC();
  public static final native int get_SiteType_BUFG_FABRIC_ULVT();
  public static final native int get_SiteType_BUFG_GT();
  public static final native int get_SiteType_BUFG_GT_SYNC();
  public static final native int get_SiteType_BUFG_GT_ULVT();
  public static final native int get_SiteType_BUFG_HSR_TEST();
  public static final native int get_SiteType_BUFG_HSR_TEST_ULVT();
  public static final native int get_SiteType_BUFG_LB();
  public static final native int get_SiteType_BUFG_PS();
  public static final native int get_SiteType_BUFG_PS_ULVT();
  public static final native int get_SiteType_BUFH();
  public static final native int get_SiteType_BUFHCE();
  public static final native int get_SiteType_BUFIO();
  public static final native int get_SiteType_BUFIO2();
  public static final native int get_SiteType_BUFIO2FB();
  public static final native int get_SiteType_BUFIO2FB_2CLK();
  public static final native int get_SiteType_BUFIO2_2CLK();
  public static final native int get_SiteType_BUFIODQS();
  public static final native int get_SiteType_BUFMRCE();
  public static final native int get_SiteType_BUFO();
  public static final native int get_SiteType_BUFPLL();
  public static final native int get_SiteType_BUFPLL_MCB();
  public static final native int get_SiteType_BUFR();
  public static final native int get_SiteType_CAPTURE();
  public static final native int get_SiteType_CFGIO_SITE();
  public static final native int get_SiteType_CFG_IO_ACCESS();
  public static final native int get_SiteType_CMACE4();
  public static final native int get_SiteType_CMACE4_SITE();
  public static final native int get_SiteType_CMAC_SITE();
  public static final native int get_SiteType_CMPHY_DFX_HB();
  public static final native int get_SiteType_CMPHY_OCTAD();
  public static final native int get_SiteType_COMPONENT_XP();
  public static final native int get_SiteType_CONFIG_SITE();
  public static final native int get_SiteType_CPM();
  public static final native int get_SiteType_CPM5();
  public static final native int get_SiteType_CPM5N();
  public static final native int get_SiteType_CPM_EXT();
  public static final native int get_SiteType_CPM_MAIN();
  public static final native int get_SiteType_CRC32();
  public static final native int get_SiteType_CRC64();
  public static final native int get_SiteType_CSEC_SITE();
  public static final native int get_SiteType_DCI();
  public static final native int get_SiteType_DCIRESET();
  public static final native int get_SiteType_DCM();
  public static final native int get_SiteType_DCMAC();
  public static final native int get_SiteType_DCM_ADV();
  public static final native int get_SiteType_DCM_CLKGEN();
  public static final native int get_SiteType_DDRMC();
  public static final native int get_SiteType_DDRMC5();
  public static final native int get_SiteType_DDRMC5C();
  public static final native int get_SiteType_DDRMC5E();
  public static final native int get_SiteType_DDRMC5X();
  public static final native int get_SiteType_DDRMC_MAIN_SITE();
  public static final native int get_SiteType_DDRMC_RIU();
  public static final native int get_SiteType_DDRMC_RIU_SITE();
  public static final native int get_SiteType_DDRMC_SITE();
  public static final native int get_SiteType_DFE_A();
  public static final native int get_SiteType_DFE_B();
  public static final native int get_SiteType_DFE_C();
  public static final native int get_SiteType_DFE_CFC();
  public static final native int get_SiteType_DFE_CFC_BOT();
  public static final native int get_SiteType_DFE_CFC_TOP();
  public static final native int get_SiteType_DFE_D();
  public static final native int get_SiteType_DFE_E();
  public static final native int get_SiteType_DFE_F();
  public static final native int get_SiteType_DFE_G();
  public static final native int get_SiteType_DFX_VNOC_CHNL2BLI();
  public static final native int get_SiteType_DIFFM();
  public static final native int get_SiteType_DIFFMI();
  public static final native int get_SiteType_DIFFMI_NDT();
  public static final native int get_SiteType_DIFFMLR();
  public static final native int get_SiteType_DIFFMTB();
  public static final native int get_SiteType_DIFFMTB_USB();
  public static final native int get_SiteType_DIFFS();
  public static final native int get_SiteType_DIFFSI();
  public static final native int get_SiteType_DIFFSI_NDT();
  public static final native int get_SiteType_DIFFSLR();
  public static final native int get_SiteType_DIFFSTB();
  public static final native int get_SiteType_DIFFSTB_USB();
  public static final native int get_SiteType_DNA_PORT();
  public static final native int get_SiteType_DNA_PORTE2();
  public static final native int get_SiteType_DPLL();
  public static final native int get_SiteType_DPLL_HDIO();
  public static final native int get_SiteType_DPM();
  public static final native int get_SiteType_DRP_AMS_ADC();
  public static final native int get_SiteType_DRP_AMS_DAC();
  public static final native int get_SiteType_DSP48();
  public static final native int get_SiteType_DSP48A();
  public static final native int get_SiteType_DSP48A1();
  public static final native int get_SiteType_DSP48E();
  public static final native int get_SiteType_DSP48E1();
  public static final native int get_SiteType_DSP48E2();
  public static final native int get_SiteType_DSP58();
  public static final native int get_SiteType_DSP58CPLX();
  public static final native int get_SiteType_DSP58_CPLX();
  public static final native int get_SiteType_DSP58_PRIMARY();
  public static final native int get_SiteType_DSPFP();
  public static final native int get_SiteType_DSP_SITE();
  public static final native int get_SiteType_EFL_SITE();
  public static final native int get_SiteType_EFT_SITE();
  public static final native int get_SiteType_EFUSE_USR();
  public static final native int get_SiteType_EMAC();
  public static final native int get_SiteType_EPB();
  public static final native int get_SiteType_EVAL_AIE2PS_PL_SHIM_SITE();
  public static final native int get_SiteType_EVAL_BASECOMP_BASELAYER_SITE();
  public static final native int get_SiteType_EVAL_BASECOMP_COMPLAYER_SITE();
  public static final native int get_SiteType_EVAL_CLB_IO_SITE();
  public static final native int get_SiteType_EVAL_CLB_IO_T_SITE();
  public static final native int get_SiteType_EVAL_COE_INTERFACE_SITE();
  public static final native int get_SiteType_EVAL_IDFI_LR_SITE();
  public static final native int get_SiteType_EVAL_IDFI_TB_SITE();  
  public static final native int get_SiteType_EVAL_CPM_BLOCK_SITE();
  public static final native int get_SiteType_EVAL_DISTRAM_SITE();
  public static final native int get_SiteType_EVAL_DSP58_SITE();
  public static final native int get_SiteType_EVAL_EXT_IN_SITE();
  public static final native int get_SiteType_EVAL_EXT_OUT_SITE();
  public static final native int get_SiteType_EVAL_PCIEB_BLOCK_SITE();
  public static final native int get_SiteType_EVAL_PS_BLOCK_SITE();
  public static final native int get_SiteType_EVAL_URAM_SITE();
  public static final native int get_SiteType_EVAL_VCU_SITE();
  public static final native int get_SiteType_FE();
  public static final native int get_SiteType_FIFO16();
  public static final native int get_SiteType_FIFO18E1();
  public static final native int get_SiteType_FIFO18E2();
  public static final native int get_SiteType_FIFO18_0();
  public static final native int get_SiteType_FIFO36();
  public static final native int get_SiteType_FIFO36E1();
  public static final native int get_SiteType_FIFO36E2();
  public static final native int get_SiteType_FIFO36_72_EXP();
  public static final native int get_SiteType_FIFO36_EXP();
  public static final native int get_SiteType_FRAME_ECC();
  public static final native int get_SiteType_FRAME_ECCE3();
  public static final native int get_SiteType_GBUFCE_SITE();
  public static final native int get_SiteType_GBUF_SITE();
  public static final native int get_SiteType_GCLK_DELAY();
  public static final native int get_SiteType_GCLK_DELAY_SITE();
  public static final native int get_SiteType_GCLK_DELAY_SSIT();
  public static final native int get_SiteType_GCLK_DELAY_SSIT2();
  public static final native int get_SiteType_GCLK_DELAY_SSIT2_ULVT();
  public static final native int get_SiteType_GCLK_MUX2();
  public static final native int get_SiteType_GCLK_MUX24();
  public static final native int get_SiteType_GCLK_PD();
  public static final native int get_SiteType_GCLK_PD_DLY_GT();
  public static final native int get_SiteType_GCLK_PD_DLY_RCLK();
  public static final native int get_SiteType_GCLK_PD_DLY_VNOC();
  public static final native int get_SiteType_GCLK_TAPS_DECODE_GT();
  public static final native int get_SiteType_GCLK_TAPS_DECODE_VNOC();
  public static final native int get_SiteType_GCLK_TAPS_DECODE_VNOC_PS();
  public static final native int get_SiteType_GCLK_TEST();
  public static final native int get_SiteType_GCLK_TEST_BUF();
  public static final native int get_SiteType_GCLK_TEST_BUFE3();
  public static final native int get_SiteType_GCLK_TEST_RING();
  public static final native int get_SiteType_GCLK_TEST_ULVT();
  public static final native int get_SiteType_GLOBALSIG();
  public static final native int get_SiteType_GT11();
  public static final native int get_SiteType_GT11CLK();
  public static final native int get_SiteType_GTF_CHANNEL();
  public static final native int get_SiteType_GTF_COMMON();
  public static final native int get_SiteType_GTHE1_QUAD();
  public static final native int get_SiteType_GTHE2_CHANNEL();
  public static final native int get_SiteType_GTHE2_COMMON();
  public static final native int get_SiteType_GTHE3_CHANNEL();
  public static final native int get_SiteType_GTHE3_COMMON();
  public static final native int get_SiteType_GTHE4_CHANNEL();
  public static final native int get_SiteType_GTHE4_COMMON();
  public static final native int get_SiteType_GTME4_DUAL();
  public static final native int get_SiteType_GTME4_REFCLK();
  public static final native int get_SiteType_GTM_DUAL();
  public static final native int get_SiteType_GTM_QUAD();
  public static final native int get_SiteType_GTM_REFCLK();
  public static final native int get_SiteType_GTPA1_DUAL();
  public static final native int get_SiteType_GTPE2_CHANNEL();
  public static final native int get_SiteType_GTPE2_COMMON();
  public static final native int get_SiteType_GTP_DUAL();
  public static final native int get_SiteType_GTXE1();
  public static final native int get_SiteType_GTXE2_CHANNEL();
  public static final native int get_SiteType_GTXE2_COMMON();
  public static final native int get_SiteType_GTX_DUAL();
  public static final native int get_SiteType_GTYE3_CHANNEL();
  public static final native int get_SiteType_GTYE3_COMMON();
  public static final native int get_SiteType_GTYE4_CHANNEL();
  public static final native int get_SiteType_GTYE4_COMMON();
  public static final native int get_SiteType_GTYE5_RCALBG();
  public static final native int get_SiteType_GTYE5_REFCLK();
  public static final native int get_SiteType_GTYP_QUAD();
  public static final native int get_SiteType_GTYP_REFCLK();
  public static final native int get_SiteType_GTY_QUAD();
  public static final native int get_SiteType_GTY_RCALBG();
  public static final native int get_SiteType_GTY_REFCLK();
  public static final native int get_SiteType_GTZE2_OCTAL();
  public static final native int get_SiteType_HARD_SYNC();
  public static final native int get_SiteType_HBM_IO_CHNL();
  public static final native int get_SiteType_HBM_IO_MS();
  public static final native int get_SiteType_HBM_MC();
  public static final native int get_SiteType_HBM_PHY_CHNL();
  public static final native int get_SiteType_HBM_PHY_MS();
  public static final native int get_SiteType_HBM_REF_CLK();
  public static final native int get_SiteType_HDIOB();
  public static final native int get_SiteType_HDIOBDIFFINBUF();
  public static final native int get_SiteType_HDIOB_M();
  public static final native int get_SiteType_HDIOB_S();
  public static final native int get_SiteType_HDIOLOGIC();
  public static final native int get_SiteType_HDIOLOGIC_M();
  public static final native int get_SiteType_HDIOLOGIC_S();
  public static final native int get_SiteType_HDIOS_HDLOGIC_CSSD();
  public static final native int get_SiteType_HDIO_BIAS();
  public static final native int get_SiteType_HDIO_VREF();
  public static final native int get_SiteType_HDLOGIC_APB();
  public static final native int get_SiteType_HDLOGIC_CSSD();
  public static final native int get_SiteType_HNICPIPE_QUAD();
  public static final native int get_SiteType_HNICX();
  public static final native int get_SiteType_HPIOB();
  public static final native int get_SiteType_HPIOBDIFFINBUF();
  public static final native int get_SiteType_HPIOBDIFFOUTBUF();
  public static final native int get_SiteType_HPIOB_DCI_SNGL();
  public static final native int get_SiteType_HPIOB_M();
  public static final native int get_SiteType_HPIOB_S();
  public static final native int get_SiteType_HPIOB_SNGL();
  public static final native int get_SiteType_HPIO_BIAS_RCLK();
  public static final native int get_SiteType_HPIO_LVDSBIAS_RCLK();
  public static final native int get_SiteType_HPIO_LVDSPORBIAS_RCLK();
  public static final native int get_SiteType_HPIO_RCLK_PRBS();
  public static final native int get_SiteType_HPIO_RCLK_PRBS_SITE();
  public static final native int get_SiteType_HPIO_VREF_SITE();
  public static final native int get_SiteType_HPIO_ZMATCH_BLK_HCLK();
  public static final native int get_SiteType_HPLL();
  public static final native int get_SiteType_HRIO();
  public static final native int get_SiteType_HRIODIFFINBUF();
  public static final native int get_SiteType_HRIODIFFOUTBUF();
  public static final native int get_SiteType_HSADC();
  public static final native int get_SiteType_HSC();
  public static final native int get_SiteType_HSDAC();
  public static final native int get_SiteType_IBUF();
  public static final native int get_SiteType_IBUFDS_GTE2();
  public static final native int get_SiteType_IBUFDS_GTE3();
  public static final native int get_SiteType_IBUFDS_GTHE1();
  public static final native int get_SiteType_IBUFDS_GTXE1();
  public static final native int get_SiteType_IBUFDS_GTXE2();
  public static final native int get_SiteType_ICAP();
  public static final native int get_SiteType_ICAPE3();
  public static final native int get_SiteType_IDELAYCTRL();
  public static final native int get_SiteType_IDELAYE2();
  public static final native int get_SiteType_IDELAYE2_FINEDELAY();
  public static final native int get_SiteType_ILKNE4();
  public static final native int get_SiteType_ILKNE4_SITE();
  public static final native int get_SiteType_ILKNF();
  public static final native int get_SiteType_ILKN_SITE();
  public static final native int get_SiteType_ILOGIC();
  public static final native int get_SiteType_ILOGIC2();
  public static final native int get_SiteType_ILOGICE1();
  public static final native int get_SiteType_ILOGICE2();
  public static final native int get_SiteType_ILOGICE3();
  public static final native int get_SiteType_IN_FIFO();
  public static final native int get_SiteType_IOB();
  public static final native int get_SiteType_IOB18();
  public static final native int get_SiteType_IOB18M();
  public static final native int get_SiteType_IOB18S();
  public static final native int get_SiteType_IOB33();
  public static final native int get_SiteType_IOB33M();
  public static final native int get_SiteType_IOB33S();
  public static final native int get_SiteType_IOBLR();
  public static final native int get_SiteType_IOBM();
  public static final native int get_SiteType_IOBS();
  public static final native int get_SiteType_IOB_USB();
  public static final native int get_SiteType_IODELAY();
  public static final native int get_SiteType_IODELAY2();
  public static final native int get_SiteType_IODELAYE1();
  public static final native int get_SiteType_IODRP2();
  public static final native int get_SiteType_IODRP2_MCB();
  public static final native int get_SiteType_IOPAD();
  public static final native int get_SiteType_IO_SITE();
  public static final native int get_SiteType_IPAD();
  public static final native int get_SiteType_IRI_QUAD();
  public static final native int get_SiteType_IRI_QUAD_EVEN();
  public static final native int get_SiteType_IRI_QUAD_ODD();
  public static final native int get_SiteType_ISERDES();
  public static final native int get_SiteType_ISERDES2();
  public static final native int get_SiteType_ISERDESE1();
  public static final native int get_SiteType_ISERDESE2();
  public static final native int get_SiteType_ISP();
  public static final native int get_SiteType_ISP2();
  public static final native int get_SiteType_JTAGPPC();
  public static final native int get_SiteType_JTAGPPC440();
  public static final native int get_SiteType_KEY_CLEAR();
  public static final native int get_SiteType_LAGUNA();
  public static final native int get_SiteType_LAGUNAL();
  public static final native int get_SiteType_LAGUNAM();
  public static final native int get_SiteType_LAGUNA_GTH_SITE();
  public static final native int get_SiteType_LAGUNA_GT_SITE();
  public static final native int get_SiteType_LOWCAPIOB();
  public static final native int get_SiteType_LPDDRMC();
  public static final native int get_SiteType_MAC_SITE();
  public static final native int get_SiteType_MCB();
  public static final native int get_SiteType_ME_INTF_A_SITE();
  public static final native int get_SiteType_ME_INTF_B_SITE();
  public static final native int get_SiteType_ME_INTF_B_TEST();
  public static final native int get_SiteType_ME_INTF_B_TEST_SITE();
  public static final native int get_SiteType_ME_INTF_C_SITE();
  public static final native int get_SiteType_ME_INTF_C_TEST();
  public static final native int get_SiteType_ME_INTF_C_TEST_SITE();
  public static final native int get_SiteType_ME_NOC();
  public static final native int get_SiteType_ME_NOC_0();
  public static final native int get_SiteType_ME_NOC_1();
  public static final native int get_SiteType_ME_NOC_2();
  public static final native int get_SiteType_ME_PL();
  public static final native int get_SiteType_ME_PLL();
  public static final native int get_SiteType_ME_PLL_SITE();
  public static final native int get_SiteType_ME_PLL_TEST_SITE();
  public static final native int get_SiteType_ME_PL_0();
  public static final native int get_SiteType_ME_PL_3();
  public static final native int get_SiteType_ME_PL_A();
  public static final native int get_SiteType_ME_PL_NOC_0();
  public static final native int get_SiteType_ME_PL_NOC_1();
  public static final native int get_SiteType_ME_PL_NOC_2();
  public static final native int get_SiteType_ME_PL_NOC_3();
  public static final native int get_SiteType_MISR();
  public static final native int get_SiteType_MISR_SITE();
  public static final native int get_SiteType_MMCM();
  public static final native int get_SiteType_MMCME2_ADV();
  public static final native int get_SiteType_MMCME3_ADV();
  public static final native int get_SiteType_MMCM_ADV();
  public static final native int get_SiteType_MMI();
  public static final native int get_SiteType_MONITOR();
  public static final native int get_SiteType_MRMAC();
  public static final native int get_SiteType_MTBF2();
  public static final native int get_SiteType_MTBF3();
  public static final native int get_SiteType_MULT18X18();
  public static final native int get_SiteType_MULT18X18SIO();
  public static final native int get_SiteType_NOC2_NIDBH();
  public static final native int get_SiteType_NOC2_NIDBV();
  public static final native int get_SiteType_NOC2_NMU128();
  public static final native int get_SiteType_NOC2_NMU128_FOR_A();
  public static final native int get_SiteType_NOC2_NMU128_FOR_B();
  public static final native int get_SiteType_NOC2_NMU256();
  public static final native int get_SiteType_NOC2_NMU512();
  public static final native int get_SiteType_NOC2_NMU512_FOR();
  public static final native int get_SiteType_NOC2_NPS5555();
  public static final native int get_SiteType_NOC2_NPS6X();
  public static final native int get_SiteType_NOC2_NPS7575();
  public static final native int get_SiteType_NOC2_NSU128();
  public static final native int get_SiteType_NOC2_NSU256();
  public static final native int get_SiteType_NOC2_NSU512();
  public static final native int get_SiteType_NOC2_SCAN();
  public static final native int get_SiteType_NOC2_XBR2X4();
  public static final native int get_SiteType_NOC2_XBR4X2();
  public static final native int get_SiteType_NOC_HBM_BLI_SCAN();
  public static final native int get_SiteType_NOC_NCRB();
  public static final native int get_SiteType_NOC_NCRB_SITE();
  public static final native int get_SiteType_NOC_NCRB_SSIT();
  public static final native int get_SiteType_NOC_NIDB();
  public static final native int get_SiteType_NOC_NMU128();
  public static final native int get_SiteType_NOC_NMU128_SITE();
  public static final native int get_SiteType_NOC_NMU512();
  public static final native int get_SiteType_NOC_NMU512_SITE();
  public static final native int get_SiteType_NOC_NMU_HBM2E();
  public static final native int get_SiteType_NOC_NPB55_SITE();
  public static final native int get_SiteType_NOC_NPP_RPTR();
  public static final native int get_SiteType_NOC_NPP_RPTR_SITE();
  public static final native int get_SiteType_NOC_NPS4();
  public static final native int get_SiteType_NOC_NPS5555();
  public static final native int get_SiteType_NOC_NPS5555_SITE();
  public static final native int get_SiteType_NOC_NPS6();
  public static final native int get_SiteType_NOC_NPS7575();
  public static final native int get_SiteType_NOC_NPS7575_SITE();
  public static final native int get_SiteType_NOC_NPS_VNOC();
  public static final native int get_SiteType_NOC_NSU128();
  public static final native int get_SiteType_NOC_NSU128_SITE();
  public static final native int get_SiteType_NOC_NSU512();
  public static final native int get_SiteType_NOC_NSU512_SITE();
  public static final native int get_SiteType_NOMCAPIOB();
  public static final native int get_SiteType_NPI_NIR();
  public static final native int get_SiteType_NPI_NIR_SITE();
  public static final native int get_SiteType_OCM2_MAIN();
  public static final native int get_SiteType_OCT_CALIBRATE();
  public static final native int get_SiteType_ODELAYE2();
  public static final native int get_SiteType_ODELAYE2_FINEDELAY();
  public static final native int get_SiteType_OLOGIC();
  public static final native int get_SiteType_OLOGIC2();
  public static final native int get_SiteType_OLOGICE1();
  public static final native int get_SiteType_OLOGICE2();
  public static final native int get_SiteType_OLOGICE3();
  public static final native int get_SiteType_OLYMP_GTH_CHANNEL_SITE();
  public static final native int get_SiteType_OLYMP_GTH_CHANNEL_SITE_FLIP();
  public static final native int get_SiteType_OLYMP_GTH_COMMON_SITE_BOT();
  public static final native int get_SiteType_OLYMP_GTH_COMMON_SITE_TOP();
  public static final native int get_SiteType_OPAD();
  public static final native int get_SiteType_OSERDES();
  public static final native int get_SiteType_OSERDES2();
  public static final native int get_SiteType_OSERDESE1();
  public static final native int get_SiteType_OSERDESE2();
  public static final native int get_SiteType_OUT_FIFO();
  public static final native int get_SiteType_PCIE();
  public static final native int get_SiteType_PCIE40();
  public static final native int get_SiteType_PCIE40E4();
  public static final native int get_SiteType_PCIE40E5();
  public static final native int get_SiteType_PCIE4CE();
  public static final native int get_SiteType_PCIE4CE4();
  public static final native int get_SiteType_PCIE4_BLACKBOX_SITE();
  public static final native int get_SiteType_PCIE50();
  public static final native int get_SiteType_PCIEB();
  public static final native int get_SiteType_PCIE_2_0();
  public static final native int get_SiteType_PCIE_2_1();
  public static final native int get_SiteType_PCIE_3_0();
  public static final native int get_SiteType_PCIE_3_1();
  public static final native int get_SiteType_PCIE_3_2();
  public static final native int get_SiteType_PCIE_A1();
  public static final native int get_SiteType_PCILOGICSE();
  public static final native int get_SiteType_PHASER_IN();
  public static final native int get_SiteType_PHASER_IN_ADV();
  public static final native int get_SiteType_PHASER_IN_PHY();
  public static final native int get_SiteType_PHASER_OUT();
  public static final native int get_SiteType_PHASER_OUT_ADV();
  public static final native int get_SiteType_PHASER_OUT_PHY();
  public static final native int get_SiteType_PHASER_REF();
  public static final native int get_SiteType_PHY_CONTROL();
  public static final native int get_SiteType_PLC();
  public static final native int get_SiteType_PLL();
  public static final native int get_SiteType_PLLE2_ADV();
  public static final native int get_SiteType_PLLE3_ADV();
  public static final native int get_SiteType_PLL_ADV();
  public static final native int get_SiteType_PLL_SELECT_SITE();
  public static final native int get_SiteType_PMCD();
  public static final native int get_SiteType_PMV();
  public static final native int get_SiteType_PMV2();
  public static final native int get_SiteType_PMV2_SVT();
  public static final native int get_SiteType_PMVBRAM();
  public static final native int get_SiteType_PMVIOB();
  public static final native int get_SiteType_POST_CRC_INTERNAL();
  public static final native int get_SiteType_PPC405_ADV();
  public static final native int get_SiteType_PPC440();
  public static final native int get_SiteType_PPR_FRAME();
  public static final native int get_SiteType_PS11();
  public static final native int get_SiteType_PS7();
  public static final native int get_SiteType_PS8();
  public static final native int get_SiteType_PS9();
  public static final native int get_SiteType_PSS_ALTO_SITE();
  public static final native int get_SiteType_PSX();
  public static final native int get_SiteType_PSXC();
  public static final native int get_SiteType_RAMB16();
  public static final native int get_SiteType_RAMB16BWE();
  public static final native int get_SiteType_RAMB16BWER();
  public static final native int get_SiteType_RAMB180();
  public static final native int get_SiteType_RAMB181();
  public static final native int get_SiteType_RAMB18E1();
  public static final native int get_SiteType_RAMB18E2();
  public static final native int get_SiteType_RAMB18X2();
  public static final native int get_SiteType_RAMB18X2SDP();
  public static final native int get_SiteType_RAMB18_L();
  public static final native int get_SiteType_RAMB18_U();
  public static final native int get_SiteType_RAMB36();
  public static final native int get_SiteType_RAMB36E1();
  public static final native int get_SiteType_RAMB36E2();
  public static final native int get_SiteType_RAMB36SDP_EXP();
  public static final native int get_SiteType_RAMB36_EXP();
  public static final native int get_SiteType_RAMB8BWER();
  public static final native int get_SiteType_RAMBFIFO18();
  public static final native int get_SiteType_RAMBFIFO18E2();
  public static final native int get_SiteType_RAMBFIFO18_36();
  public static final native int get_SiteType_RAMBFIFO36();
  public static final native int get_SiteType_RAMBFIFO36E1();
  public static final native int get_SiteType_RAMBFIFO36E2();
  public static final native int get_SiteType_RAM_SITE();
  public static final native int get_SiteType_RCLK();
  public static final native int get_SiteType_RCLK_DFX_TEST();
  public static final native int get_SiteType_RESERVED_ANDOR();
  public static final native int get_SiteType_RESERVED_LL();
  public static final native int get_SiteType_RFADC();
  public static final native int get_SiteType_RFDAC();
  public static final native int get_SiteType_RIU_OR();
  public static final native int get_SiteType_RPI_HD_APB();
  public static final native int get_SiteType_RPI_HD_APB_TOP();
  public static final native int get_SiteType_SANDHILL_SITE();
  public static final native int get_SiteType_SDFEC_A();
  public static final native int get_SiteType_SDFEC_B();
  public static final native int get_SiteType_SDFEC_C();
  public static final native int get_SiteType_SEIO();
  public static final native int get_SiteType_SITE_RCLK_DFX_TEST();
  public static final native int get_SiteType_SITE_URAM_CAS_DLY();
  public static final native int get_SiteType_SLAVE_SPI();
  public static final native int get_SiteType_SLICE();
  public static final native int get_SiteType_SLICEL();
  public static final native int get_SiteType_SLICEM();
  public static final native int get_SiteType_SLICESR();
  public static final native int get_SiteType_SLICEX();
  public static final native int get_SiteType_SPI_ACCESS();
  public static final native int get_SiteType_STARTUP();
  public static final native int get_SiteType_STARTUPE3();
  public static final native int get_SiteType_SUSPEND_SYNC();
  public static final native int get_SiteType_SVIP();
  public static final native int get_SiteType_SYSMON();
  public static final native int get_SiteType_SYSMONE1();
  public static final native int get_SiteType_SYSMONE2();
  public static final native int get_SiteType_SYSMONE4();
  public static final native int get_SiteType_SYSMONE5_SAT();
  public static final native int get_SiteType_SYSMON_AMS();
  public static final native int get_SiteType_SYSMON_SAT();
  public static final native int get_SiteType_SYSMON_SAT1();
  public static final native int get_SiteType_SYSMON_SAT2();
  public static final native int get_SiteType_TEMAC();
  public static final native int get_SiteType_TEMAC_SINGLE();
  public static final native int get_SiteType_TIEOFF();
  public static final native int get_SiteType_TXPLL_ADV();
  public static final native int get_SiteType_URAM288();
  public static final native int get_SiteType_URAM_CAS_DLY();
  public static final native int get_SiteType_USR_ACCESS();
  public static final native int get_SiteType_USR_ACCESSE2();
  public static final native int get_SiteType_VBUS_SWITCH();
  public static final native int get_SiteType_VCC();
  public static final native int get_SiteType_VCU();
  public static final native int get_SiteType_VCU2();
  public static final native int get_SiteType_VDU();
  public static final native int get_SiteType_X5PHIO_CMUIF();
  public static final native int get_SiteType_X5PHIO_CMU_X32();
  public static final native int get_SiteType_X5PHIO_DCCIBUF();
  public static final native int get_SiteType_X5PHIO_HARD_INV();
  public static final native int get_SiteType_X5PHIO_S2P();
  public static final native int get_SiteType_X5PHIO_XCVR();
  public static final native int get_SiteType_X5PHY_HS();
  public static final native int get_SiteType_X5PHY_LS();
  public static final native int get_SiteType_X5PHY_PLL_SELECT();
  public static final native int get_SiteType_X5PLL();
  public static final native int get_SiteType_X5PLL_INTF();
  public static final native int get_SiteType_X5PLL_S2P();
  public static final native int get_SiteType_XADC();
  public static final native int get_SiteType_XIPHY_FEEDTHROUGH();
  public static final native int get_SiteType_XIPHY_SITE();
  public static final native int get_SiteType_XIPHY_TEST();
  public static final native int get_SiteType_XP5IOB();
  public static final native int get_SiteType_XP5IO_VREF();
  public static final native int get_SiteType_XP5PIO_CMU_ANA();
  public static final native int get_SiteType_XP5PIO_CMU_DIG_TOP();
  public static final native int get_SiteType_XPHY();
  public static final native int get_SiteType_XPHY_SITE();
  public static final native int get_SiteType_XPIOB();
  public static final native int get_SiteType_XPIOLOGIC();
  public static final native int get_SiteType_XPIO_DCI();
  public static final native int get_SiteType_XPIO_VREF();
  public static final native int get_SiteType_XPIPE_QUAD();
  public static final native int get_SiteType_XPLL();
  public static final native int get_SiteType_XRAM();
  /**
   * The last getter in the site-type block. Like the others, it takes no argument and returns an
   * int.
   */
  public static final native int get_SiteType_ZENDSITETYPE();

  /**
   * Returns the type's enumeration value as an int. SiteType_getCategory is a separate int from
   * the same handle, and nothing here shows it sharing a value set with the get_SiteType_ getters.
   */
  public static final native int SiteType_getTypeAsEnum(long jarg1);
  public static final native int SiteType_getCategory(long jarg1);
  public static final native String SiteType_getName(long jarg1);
  public static final native long SiteType_getElement(long jarg1, long jarg2);
  public static final native long SiteType_getElementFromName(long jarg1, String jarg2);
  public static final native long SiteType_getPin(long jarg1, long jarg2);
  /**
   * The only SiteType_ call whose sole argument is an int rather than a handle, so it turns an
   * enumeration value into a name without needing any SiteType object.
   */
  public static final native String SiteType_getSiteTypeName(int jarg1);
  /**
   * These calls convert between per-element pin and arc positions and a single cumulative index
   * across the site type. SiteType_getTotalElementPins gives the long size of that cumulative pin
   * space.
   */
  public static final native long SiteType_getElementPinFromCumulativeIndex(long jarg1, long jarg2);
  public static final native long SiteType_getCumulativeIndexInSite(long jarg1, long jarg2);
  public static final native long SiteType_getElementStartPin(long jarg1, long jarg2);
  public static final native long SiteType_getTotalElementPins(long jarg1);
  public static final native long SiteType_getElementStartArc(long jarg1, long jarg2);
  /**
   * Bel ids go from String to long here and back through SiteType_getBelName. Both take the
   * site-type handle first, under the parameter name rhs.
   */
  public static final native long SiteType_getBelId(long rhs, String jarg2);
  public static final native String SiteType_getBelName(long rhs, long jarg2);
  /**
   * Counts of elements, bels, rbels, connections, nets, pins, arcs, and directional pins, all
   * longs. The getters after them index arcs, connections and nets with the matching long type.
   */
  public static final native long SiteType_getNumElements(long jarg1);
  public static final native long SiteType_getNumBels(long jarg1);
  public static final native long SiteType_getNumRbels(long jarg1);
  public static final native long SiteType_getNumConns(long jarg1);
  public static final native long SiteType_getNumNets(long jarg1);
  public static final native long SiteType_getNumPins(long jarg1);
  public static final native long SiteType_getNumArcs(long jarg1);
  public static final native long SiteType_getNumOutputs(long jarg1);
  public static final native long SiteType_getNumInputs(long jarg1);
  public static final native long SiteType_getNumBidir(long jarg1);
  public static final native long SiteType_getArc(long jarg1, long jarg2);
  public static final native long SiteType_getConn(long jarg1, long jarg2);
  public static final native long SiteType_getNet(long jarg1, long jarg2);
  /**
   * Returns an int index, the same type XngDevice_getSiteType takes, so a SiteType handle can be
   * turned back into the index used for lookup.
   */
  public static final native int SiteType_getIndex(long rhs);

  // SitePinDef module interface  
  public static final native boolean SitePinDef_isInput(long jarg1);
  /**
   * Direction and bus membership flags on a pin definition. SitePinDef_getIndexInBus and
   * SitePinDef_getBusName carry the bus details.
   */
  public static final native boolean SitePinDef_isOutput(long jarg1);
  public static final native boolean SitePinDef_isBidir(long jarg1);
  public static final native boolean SitePinDef_isPartOfBus(long jarg1);
  public static final native long SitePinDef_getPinIndex(long jarg1);
  /**
   * The speed index is an int, the same Java type as SiteTypeConn_getSpeedIdx, Wire_getSpeedIdx
   * and Arc_getSpeedIdx.
   */
  public static final native int SitePinDef_getSpeedIdx(long handle);
  public static final native long SitePinDef_getIndexInBus(long jarg1);
  public static final native String SitePinDef_getName(long jarg1);
  public static final native String SitePinDef_getBusName(long jarg1);
  /**
   * A pin definition leads to its element and its site type through long handles. Neither call
   * needs a site instance.
   */
  public static final native long SitePinDef_getElement(long jarg1);
  public static final native long SitePinDef_getSiteType(long jarg1);

  // SitePin module interface
  public static final native long new_SitePin();
  /**
   * new_SitePin takes no argument, so the object it returns has no site yet. SitePin_setSitePin
   * binds it to a site handle and a long index and returns a boolean. Check that boolean before
   * calling the other SitePin_ getters, and end the object with delete_SitePin.
   */
  public static final native void delete_SitePin(long jarg1);
  /**
   * Two proxy getters on the same pin return longs. getSitePinFromProxy and getBelPinFromProxy
   * near the end take two longs to go back.
   */
  public static final native long SitePin_getSitePinProxy(long jarg1);
  public static final native long SitePin_getBelPinProxy(long jarg1);
  /**
   * A boolean on the pin object itself, queried separately from the getters that follow. The same
   * kind of flag appears on several instance objects in this class.
   */
  public static final native boolean SitePin_isBad(long jarg1);
  public static final native long SitePin_getIndex(long jarg1);
  public static final native long SitePin_getIndexInTile(long jarg1);
  /**
   * A boolean that sets pins tied to a bel element apart from the others. SitePin_getElementPin
   * and SitePin_getSiteTypePin then reach the definition side.
   */
  public static final native boolean SitePin_isBelPin(long jarg1);
  public static final native long SitePin_getSite(long jarg1);
  public static final native long SitePin_getSiteType(long jarg1);
  public static final native long SitePin_getSiteTypePin(long jarg1);
  public static final native long SitePin_getElementPin(long jarg1);
  public static final native long SitePin_getNode(long jarg1);
  public static final native String SitePin_getName(long jarg1);
  public static final native String SitePin_getHierarchicalName(long jarg1);
  /**
   * Direction and role flags. They mirror the BelPinDef_ flags further down but take a SitePin
   * handle.
   */
  public static final native boolean SitePin_isInput(long jarg1);
  public static final native boolean SitePin_isOutput(long jarg1);
  public static final native boolean SitePin_isBidir(long jarg1);
  public static final native boolean SitePin_isClock(long jarg1);
  public static final native boolean SitePin_isData(long jarg1);
  public static final native boolean SitePin_isEnable(long jarg1);
  public static final native boolean SitePin_isSet(long jarg1);
  public static final native boolean SitePin_isReset(long jarg1);
  public static final native boolean SitePin_isTest(long jarg1);
  public static final native boolean SitePin_setSitePin(long jarg1, long site, long index);

  // Bel module interface  
  public static final native long new_Bel(long jarg1);
  /**
   * Bels can be made from one long (new_Bel) or from a site handle plus an element handle. Either
   * way, the object ends with delete_Bel.
   */
  public static final native void delete_Bel(long jarg1);
  public static final native long new_BelFromSiteAndElement(long site, long element);
  public static final native long Bel_getDevice(long jarg1);
  /**
   * Bel_getSiteIndex returns an int, while Site_getIndex returns a long. A site index above
   * 2147483647 cannot pass through this call intact. If a long is ever converted for comparison,
   * Math.toIntExact throws ArithmeticException instead of wrapping silently.
   */
  public static final native int Bel_getSiteIndex(long jarg1);
  public static final native int Bel_getElementId(long jarg1);
  public static final native long Bel_getProxy(long jarg1);
  public static final native long Bel_getSite(long jarg1);
  public static final native long Bel_getElement(long jarg1);
  public static final native long Bel_getSiteType(long jarg1);
  /**
   * Boolean flags on the bel handle alone. DeviceOracle_isBelEnabled takes an oracle handle plus a
   * bel handle, so a caller can query both.
   */
  public static final native boolean Bel_isAlternateSiteType(long jarg1);
  public static final native boolean Bel_isRbel(long jarg1);
  public static final native boolean Bel_isBel(long jarg1);
  public static final native boolean Bel_isBad(long jarg1);
  public static final native boolean Bel_isReserved(long jarg1);
  public static final native boolean Bel_isTest(long jarg1);
  public static final native boolean Bel_isPlaceable(long jarg1);
  public static final native boolean Bel_isEnabled(long jarg1);
  /**
   * Pins can be reached by long index or by name. The name lookup uses rhs for the bel handle,
   * like other name-based calls in this class.
   */
  public static final native long Bel_getPin(long jarg1, long jarg2);
  public static final native long Bel_getPinByName(long rhs, String jarg2);
  public static final native String Bel_getName(long jarg1);
  public static final native String Bel_getHierarchicalName(long jarg1);
  public static final native String Bel_getHierarchicalName1(long jarg1);
  /**
   * Pin totals and direction counts, all longs. The same four counts exist for BelElement and
   * BelDef handles.
   */
  public static final native long Bel_getNumPins(long jarg1);
  public static final native long Bel_getNumInputs(long jarg1);
  public static final native long Bel_getNumOutputs(long jarg1);
  public static final native long Bel_getNumBidir(long jarg1);

  // BelElement module interface.
  public static final native int get_BelElement_F();
  /**
   * Each get_BelElement_ call returns an int with no argument, in the same form as the site-type
   * getters, and none can be a switch case label.
   */
  public static final native int get_BelElement_G();
  public static final native int get_BelElement_FFX();
  public static final native int get_BelElement_FFY();
  public static final native int get_BelElement_XORF();
  public static final native int get_BelElement_XORG();
  public static final native int get_BelElement_CYMUXG();
  public static final native int get_BelElement_CYMUXF();
  public static final native int get_BelElement_FAND();
  public static final native int get_BelElement_GAND();
  public static final native int get_BelElement_F5MUX();
  public static final native int get_BelElement_F6MUX();
  public static final native int get_BelElement_ORCY();
  /**
   * LUT_START and LUT_END frame the LUT entries in declaration order only. A range test on a value
   * must use the numbers these calls return; ElementUtil_isLUT offers a test on a handle instead.
   */
  public static final native int get_BelElement_LUT_START();

  public static final native int get_BelElement_H6LUT();
  public static final native int get_BelElement_G6LUT();
  public static final native int get_BelElement_F6LUT();
  public static final native int get_BelElement_E6LUT();
  public static final native int get_BelElement_D6LUT();
  public static final native int get_BelElement_C6LUT();
  public static final native int get_BelElement_B6LUT();
  public static final native int get_BelElement_A6LUT();
      
  public static final native int get_BelElement_H5LUT();
  public static final native int get_BelElement_G5LUT();
  public static final native int get_BelElement_F5LUT();
  public static final native int get_BelElement_E5LUT();
  public static final native int get_BelElement_D5LUT();
  public static final native int get_BelElement_C5LUT();
  public static final native int get_BelElement_B5LUT();
  public static final native int get_BelElement_A5LUT();
      
  public static final native int get_BelElement_LUT_END();
      
  /**
   * The flop entries sit between FLOP_START and FLOP_END in declaration order.
   * ElementUtil_isFlopSite is the handle-based test in this class.
   */
  public static final native int get_BelElement_FLOP_START();
  public static final native int get_BelElement_HFF();
  public static final native int get_BelElement_GFF();
  public static final native int get_BelElement_FFF();
  public static final native int get_BelElement_EFF();
  public static final native int get_BelElement_DFF();
  public static final native int get_BelElement_CFF();
  public static final native int get_BelElement_BFF();
  public static final native int get_BelElement_AFF();
  public static final native int get_BelElement_D5FF();
  public static final native int get_BelElement_C5FF();
  public static final native int get_BelElement_B5FF();
  public static final native int get_BelElement_A5FF();
  public static final native int get_BelElement_HFF2();
  public static final native int get_BelElement_GFF2();
  public static final native int get_BelElement_FFF2();
  public static final native int get_BelElement_EFF2();
  public static final native int get_BelElement_DFF2();
  public static final native int get_BelElement_CFF2();
  public static final native int get_BelElement_BFF2();
  public static final native int get_BelElement_AFF2();
  public static final native int get_BelElement_FLOP_END();

  public static final native int get_BelElement_CARRY4();
  public static final native int get_BelElement_CARRY4_DMUX();
  public static final native int get_BelElement_CARRY4_CMUX();
  public static final native int get_BelElement_CARRY4_BMUX();
  public static final native int get_BelElement_CARRY4_AMUX();
  public static final native int get_BelElement_CARRY4_DXOR();
  public static final native int get_BelElement_CARRY4_CXOR();
  public static final native int get_BelElement_CARRY4_BXOR();
  public static final native int get_BelElement_CARRY4_AXOR();

  public static final native int get_BelElement_CARRY8();
  public static final native int get_BelElement_F7BMUX();
  public static final native int get_BelElement_F7AMUX();
  public static final native int get_BelElement_F8MUX();
  public static final native int get_BelElement_F7MUX_AB();
  public static final native int get_BelElement_F7MUX_CD();
  public static final native int get_BelElement_F7MUX_EF();
  public static final native int get_BelElement_F7MUX_GH();
  public static final native int get_BelElement_F8MUX_BOT();
  public static final native int get_BelElement_F8MUX_TOP();
  public static final native int get_BelElement_F9MUX();

  public static final native int get_BelElement_A1_IMR();
  public static final native int get_BelElement_A2_IMR();
  public static final native int get_BelElement_A3_IMR();
  public static final native int get_BelElement_A4_IMR();
  public static final native int get_BelElement_A5_IMR();
  public static final native int get_BelElement_A6_IMR();
  public static final native int get_BelElement_A_I_IMR();
  public static final native int get_BelElement_AX_IMR();
  public static final native int get_BelElement_B1_IMR();
  public static final native int get_BelElement_B2_IMR();
  public static final native int get_BelElement_B3_IMR();
  public static final native int get_BelElement_B4_IMR();
  public static final native int get_BelElement_B5_IMR();
  public static final native int get_BelElement_B6_IMR();
  public static final native int get_BelElement_B_I_IMR();
  public static final native int get_BelElement_BX_IMR();
  public static final native int get_BelElement_C1_IMR();
  public static final native int get_BelElement_C2_IMR();
  public static final native int get_BelElement_C3_IMR();
  public static final native int get_BelElement_C4_IMR();
  public static final native int get_BelElement_C5_IMR();
  public static final native int get_BelElement_C6_IMR();
  public static final native int get_BelElement_C_I_IMR();
  public static final native int get_BelElement_CE1_IMR();
  public static final native int get_BelElement_CE2_IMR();
  public static final native int get_BelElement_CE3_IMR();
  public static final native int get_BelElement_CE4_IMR();
  public static final native int get_BelElement_CX_IMR();
  public static final native int get_BelElement_D1_IMR();
  public static final native int get_BelElement_D2_IMR();
  public static final native int get_BelElement_D3_IMR();
  public static final native int get_BelElement_D4_IMR();
  public static final native int get_BelElement_D5_IMR();
  public static final native int get_BelElement_D6_IMR();
  public static final native int get_BelElement_D_I_IMR();
  public static final native int get_BelElement_DX_IMR();
  public static final native int get_BelElement_E1_IMR();
  public static final native int get_BelElement_E2_IMR();
  public static final native int get_BelElement_E3_IMR();
  public static final native int get_BelElement_E4_IMR();
  public static final native int get_BelElement_E5_IMR();
  public static final native int get_BelElement_E6_IMR();
  public static final native int get_BelElement_E_I_IMR();
  public static final native int get_BelElement_EX_IMR();
  public static final native int get_BelElement_F1_IMR();
  public static final native int get_BelElement_F2_IMR();
  public static final native int get_BelElement_F3_IMR();
  public static final native int get_BelElement_F4_IMR();
  public static final native int get_BelElement_F5_IMR();
  public static final native int get_BelElement_F6_IMR();
  public static final native int get_BelElement_F_I_IMR();
  public static final native int get_BelElement_FX_IMR();
  public static final native int get_BelElement_G1_IMR();
  public static final native int get_BelElement_G2_IMR();
  public static final native int get_BelElement_G3_IMR();
  public static final native int get_BelElement_G4_IMR();
  public static final native int get_BelElement_G5_IMR();
  public static final native int get_BelElement_G6_IMR();
  public static final native int get_BelElement_G_I_IMR();
  public static final native int get_BelElement_GX_IMR();
  public static final native int get_BelElement_H1_IMR();
  public static final native int get_BelElement_H2_IMR();
  public static final native int get_BelElement_H3_IMR();
  public static final native int get_BelElement_H4_IMR();
  public static final native int get_BelElement_H5_IMR();
  public static final native int get_BelElement_H6_IMR();
  public static final native int get_BelElement_H_I_IMR();
  public static final native int get_BelElement_HX_IMR();
  public static final native int get_BelElement_SR_IMR();
  public static final native int get_BelElement_FF_CLK_MOD();
  public static final native int get_BelElement_IMR_CLK_MOD();
  public static final native int get_BelElement_IRI_FF_CLK_MOD();
  public static final native int get_BelElement_IRI_IMR_CLK_MOD();

  public static final native int get_BelElement_DFE_FFT();
  public static final native int get_BelElement_DFE_PRACH();
  public static final native int get_BelElement_DFE_FIR();
  public static final native int get_BelElement_DFE_DUC_DDC();
  public static final native int get_BelElement_DFE_MATRIX_FIR();
  public static final native int get_BelElement_DFE_CFR();
  public static final native int get_BelElement_DFE_PQ_INTERP();
  public static final native int get_BelElement_DFE_NL_FIR();
  public static final native int get_BelElement_DFE_PQ_DECIM();
  /**
   * NUM_BEL_TYPES and NA come from no-argument calls like the rest, so compare them only by the
   * values those calls return.
   */
  public static final native int get_BelElement_NUM_BEL_TYPES();
  public static final native int get_BelElement_NA();

  /**
   * Names, index in site, kind flags and pin access on a bel-element handle. The parameter is
   * named handle throughout this group.
   */
  public static final native String BelElement_getName(long handle);
  public static final native String BelElement_getFullName(long handle);
  public static final native long BelElement_getIndexInSite(long handle);
  public static final native boolean BelElement_isPort(long handle);
  public static final native boolean BelElement_isBel(long handle);
  public static final native boolean BelElement_isRbel(long handle);
  public static final native long BelElement_getPin(long handle, long index);
  public static final native long BelElement_getSitePin(long handle);
  public static final native long BelElement_getSiteType(long handle);
  /**
   * Returns an int of the same Java type as the get_BelElement_ values, so results can be compared
   * with them using ==.
   */
  public static final native int BelElement_getBelType(long handle);
  public static final native long BelElement_getNumPins(long handle);
  public static final native long BelElement_getNumInputs(long handle);
  public static final native long BelElement_getNumOutputs(long handle);
  public static final native long BelElement_getNumBidir(long handle);
  public static final native long BelElement_getNumArcs(long handle);
  /**
   * Leads from an element handle to its bel definition, where the per-pin arc and pip queries
   * live.
   */
  public static final native long BelElement_getBelDef(long handle);

  // BelDef module interface.
  public static final native String BelDef_getName(long jarg1);
  /**
   * Pin counts on a bel definition, plus separate source-pin and ground-pin counts that match the
   * long indexes of BelDef_getSourcePin and BelDef_getGroundPin.
   */
  public static final native long BelDef_getNumPins(long jarg1);
  public static final native long BelDef_getNumInputs(long jarg1);
  public static final native long BelDef_getNumOutputs(long jarg1);
  public static final native long BelDef_getNumBidir(long jarg1);
  public static final native long BelDef_getNumSourcePins(long jarg1);
  public static final native long BelDef_getNumGroundPins(long jarg1);
  public static final native long BelDef_getSourcePin(long jarg1, long jarg2);
  public static final native long BelDef_getGroundPin(long jarg1, long jarg2);
  /**
   * BelDef_getNumPrimitiveTypes and BelDef_getIndex return ints, while BelDef_getNumPips returns a
   * long.
   */
  public static final native int BelDef_getNumPrimitiveTypes(long rhs);
  public static final native int BelDef_getIndex(long rhs);
  public static final native boolean BelDef_isRbel(long rhs);
  public static final native boolean BelDef_isBel(long rhs);
  public static final native long BelDef_getNumPips(long rhs);
  /**
   * Arc counts per pin, split into forward and reverse directions, each taking the definition and
   * a long pin index.
   */
  public static final native long BelDef_getNumArcs(long handle, long pinIndex);
  public static final native long BelDef_getNumFwdArcs(long handle, long pinIndex);
  public static final native long BelDef_getNumReverseArcs(long handle, long pinIndex);
  /**
   * Walks pin-to-pin links. The pin index is a long, but pipIndex is an int, while
   * BelDef_getNumPips returns a long. A pip count above 2147483647 cannot be addressed through
   * these two calls.
   */
  public static final native long BelDef_getNextDrivingPin(long handle, long pinIndex, int pipIndex);
  public static final native long BelDef_getNextDrivenPin(long handle, long pinIndex, int pipIndex);
  public static final native long BelDef_getPinDef(long handle, long pinIndex);

  // BelElementInstance module interface  
  public static final native long new_BelElementInstance(long element);
  /**
   * Instances come from an element alone or from a site plus an element. BelElementInstance_isBad
   * is a boolean on the result and the only failure signal shown here.
   */
  public static final native long new_BelElementInstanceSiteElement(long site, long element);
  public static final native void delete_BelElementInstance(long jarg1);
  public static final native long BelElementInstance_getSite(long jarg1);
  public static final native long BelElementInstance_getElement(long jarg1);
  public static final native String BelElementInstance_getName(long jarg1);
  public static final native boolean BelElementInstance_isBad(long jarg1);
  // BelElementPinInstance module interface
  public static final native long new_BelElementPinInstance(long pin);
  /**
   * Same two-constructor shape for pin instances, with a site plus an element pin as the second
   * form. Release with delete_BelElementPinInstance.
   */
  public static final native long new_BelElementPinInstanceSiteElementPin(long site, long elementPin);
  public static final native void delete_BelElementPinInstance(long jarg1);
  public static final native long BelElementPinInstance_getSite(long jarg1);
  public static final native long BelElementPinInstance_getPin(long jarg1);
  public static final native String BelElementPinInstance_getName(long jarg1);
  public static final native boolean BelElementPinInstance_isBad(long jarg1);
  // BelElementPin module interface
  public static final native long BelElementPin_getElement(long handle);
  /**
   * Read-only queries on an element-pin handle: its element, long index, name, pin definition,
   * direction flags and net.
   */
  public static final native long BelElementPin_getIndex(long handle);
  public static final native String BelElementPin_getName(long handle);
  public static final native long BelElementPin_getBelPinDef(long handle);
  public static final native boolean BelElementPin_isInput(long handle);
  public static final native boolean BelElementPin_isOutput(long handle);
  public static final native boolean BelElementPin_isBidir(long handle);
  /**
   * Returns void, so the arcs arrive only through the second handle. The caller creates the
   * receiving object first and keeps ownership of it.
   */
  public static final native void BelElementPin_getArcs(long handle, long nodeArcVector);
  public static final native long BelElementPin_getNet(long handle);
  public static final native boolean BelElementPin_isOptionallyInvertible(long handle);

  // BelPinDef module interface.
  public static final native long BelPinDef_getIndexInBel(long jarg1);
  /**
   * Direction checks come in single forms (input, output, bidir) and combined forms
   * (input-or-bidir, output-or-bidir). The combined form answers in one native call instead of
   * two.
   */
  public static final native boolean BelPinDef_isInput(long jarg1);
  public static final native boolean BelPinDef_isInputOrBidir(long jarg1);
  public static final native boolean BelPinDef_isOutputOrBidir(long jarg1);
  public static final native boolean BelPinDef_isOutput(long jarg1);  
  public static final native boolean BelPinDef_isBidir(long jarg1);
  public static final native long BelPinDef_getBelDef(long jarg1);
  public static final native String BelPinDef_getName(long jarg1);
  public static final native long BelPinDef_getIndexInBus(long jarg1);
  public static final native String BelPinDef_getBusName(long jarg1);
  public static final native boolean BelPinDef_isPartOfBus(long jarg1);
  /**
   * Role flags. BelPinDef_isSetReset is its own call, separate from BelPinDef_isSet and
   * BelPinDef_isReset.
   */
  public static final native boolean BelPinDef_isData(long jarg1);
  public static final native boolean BelPinDef_isClock(long jarg1);
  public static final native boolean BelPinDef_isEnable(long jarg1);
  public static final native boolean BelPinDef_isSet(long jarg1);
  public static final native boolean BelPinDef_isReset(long jarg1);
  public static final native boolean BelPinDef_isSetReset(long jarg1);
  public static final native boolean BelPinDef_isTest(long jarg1);
  public static final native boolean BelPinDef_isInverted(long jarg1);
  public static final native boolean BelPinDef_isInternal(long jarg1);
  
  // SiteWire module interface
  public static final native String SiteWire_getName(long jarg1);
  /**
   * A site wire lives on a site type and exposes connections, nets and pins by long index, with
   * long counts for each.
   */
  public static final native long SiteWire_getIndex(long jarg1);
  public static final native long SiteWire_getSiteType(long jarg1);
  public static final native long SiteWire_getNumConns(long jarg1);
  public static final native long SiteWire_getConn(long jarg1, long jarg2);
  public static final native long SiteWire_getNumNets(long jarg1);
  public static final native long SiteWire_getNet(long jarg1, long jarg2);
  public static final native long SiteWire_getNumPins(long jarg1);
  public static final native long SiteWire_getPin(long jarg1, long jarg2);
  /**
   * Load and driver pins are indexed with longs and counted by SiteWire_getNumLoads and
   * SiteWire_getNumDrivers.
   */
  public static final native long SiteWire_getLoadPin(long jarg1, long jarg2);
  public static final native long SiteWire_getDriverPin(long jarg1, long jarg2);
  public static final native long SiteWire_getNumDrivers(long jarg1);
  public static final native long SiteWire_getNumLoads(long jarg1);
  // SiteWireInstance module interface  
  public static final native long new_SiteWireInstance(long site, long siteWire);
  /**
   * Built from a site handle plus a site-wire handle. SiteWireInstance_isBad flags a failed
   * instance, and delete_SiteWireInstance releases it.
   */
  public static final native void delete_SiteWireInstance(long jarg1);
  public static final native long SiteWireInstance_getSite(long jarg1);
  public static final native long SiteWireInstance_getSiteWire(long jarg1);
  public static final native String SiteWireInstance_getName(long jarg1);
  public static final native boolean SiteWireInstance_isBad(long jarg1);
  // SiteTypeNet module interface
  public static final native String SiteTypeNet_getName(long jarg1);
  /**
   * Net queries on a site type mirror SiteWire's. SiteTypeNet_getDriverPin takes only the net
   * handle, while SiteTypeNet_getLoadPin takes an index as well.
   */
  public static final native long SiteTypeNet_getIndex(long jarg1);
  public static final native long SiteTypeNet_getNumConns(long jarg1);
  public static final native long SiteTypeNet_getNumPins(long jarg1);
  public static final native long SiteTypeNet_getNumDrivers(long jarg1);
  public static final native long SiteTypeNet_getNumLoads(long jarg1);
  public static final native long SiteTypeNet_getPin(long jarg1, long jarg2);
  public static final native long SiteTypeNet_getSiteType(long jarg1);
  public static final native long SiteTypeNet_getConn(long jarg1, long jarg2);
  public static final native long SiteTypeNet_getLoadPin(long jarg1, long jarg2);
  public static final native long SiteTypeNet_getDriverPin(long jarg1);
  // SiteTypeNetInstance module interface  
  public static final native long new_SiteTypeNetInstance(long site, long siteWire);
  /**
   * Same instance shape as the site-wire instance: site plus definition in, an isBad flag, and a
   * matching delete.
   */
  public static final native void delete_SiteTypeNetInstance(long jarg1);
  public static final native long SiteTypeNetInstance_getSite(long jarg1);
  public static final native long SiteTypeNetInstance_getSiteTypeNet(long jarg1);
  public static final native String SiteTypeNetInstance_getName(long jarg1);
  public static final native boolean SiteTypeNetInstance_isBad(long jarg1);
  // SiteTypeConn module interface
  public static final native long SiteTypeConn_getId(long jarg1);
  /**
   * The connection id and net id are longs, and the site-type id is an int. The net and site-type
   * handle getters reach the objects themselves.
   */
  public static final native int SiteTypeConn_getSiteTypeId(long jarg1);
  public static final native long SiteTypeConn_getNetId(long jarg1);
  public static final native long SiteTypeConn_getSiteType(long jarg1);
  public static final native long SiteTypeConn_getNet(long jarg1);
  public static final native int  SiteTypeConn_getSpeedIdx(long jarg1);
  /**
   * Returns the two pin ends of a connection as separate calls, numbered 0 and 1.
   */
  public static final native long SiteTypeConn_getPin0(long jarg1);
  public static final native long SiteTypeConn_getPin1(long jarg1);
  // SiteTypeConnInstance module interface  
  public static final native long new_SiteTypeConnInstance(long site, long siteTypeConn);
  /**
   * Connection instances pair a site with a connection definition, with the usual getters, isBad
   * flag and delete.
   */
  public static final native void delete_SiteTypeConnInstance(long jarg1);
  public static final native long SiteTypeConnInstance_getSite(long jarg1);
  public static final native long SiteTypeConnInstance_getSiteTypeConn(long jarg1);
  public static final native String SiteTypeConnInstance_getName(long jarg1);
  public static final native boolean SiteTypeConnInstance_isBad(long jarg1);
  // Wire module interface
  public static final native long Wire_getNumIntersects(long jarg1);
  /**
   * Pin, connection and bus flags on a tile-type wire. The wire's tile type and its id within that
   * type come from separate calls.
   */
  public static final native boolean Wire_isInputPin(long jarg1);
  public static final native boolean Wire_isOutputPin(long jarg1);
  public static final native boolean Wire_isConnected(long jarg1);
  public static final native boolean Wire_isPartOfBus(long jarg1);
  public static final native String Wire_getName(long jarg1);
  public static final native String Wire_getBusName(long jarg1);
  public static final native long Wire_getTileType(long rhs);
  public static final native long Wire_getIdInTileType(long jarg1);
  public static final native long Wire_getNumArcs(long jarg1);
  /**
   * Arcs can be counted in total or split downhill and uphill. Wire_getArcIndex and Wire_getArc
   * take a long position.
   */
  public static final native long Wire_getNumDownhillArcs(long jarg1);
  public static final native long Wire_getNumUphillArcs(long jarg1);
  public static final native long Wire_getArcIndex(long jarg1, long jarg2);
  public static final native long Wire_getNumTilePorts(long jarg1);
  public static final native long Wire_getArc(long jarg1, long jarg2);
  /**
   * The downhill and uphill arc getters take an arc index plus a wireId, and the wire getters take
   * one index. The parameter names are all these signatures show about what each long means.
   */
  public static final native long Wire_getDownhillArc(long rhs, long arcIdx, long wireId);
  public static final native long Wire_getDownhillWire(long rhs, long wireIdx);
  public static final native long Wire_getUphillArc(long rhs, long arcIdx, long wireId);
  public static final native long Wire_getUphillWire(long rhs, long wireIdx);
  /**
   * A single int stands for either a cost code or an intent code. Node_getCostOrIntentCode has the
   * same shape at node level.
   */
  public static final native int Wire_getCostOrIntentCode(long jarg1);
  public static final native int Wire_getSpeedIdx(long jarg1);
  /**
   * Wire_isTied has two specific companions, one for ground and one for VCC. The same three flags
   * appear on Node handles.
   */
  public static final native boolean Wire_isTied(long jarg1);
  public static final native boolean Wire_isTiedToGnd(long jarg1);
  public static final native boolean Wire_isTiedToVcc(long jarg1);
  public static final native boolean Wire_isZportWire(long jarg1);
  // WireInstance module interface  
  public static final native long new_WireInstance(long tile);
  /**
   * Wire instances come from a tile alone or from a tile plus a wire. WireInstance_isBad reports a
   * failed instance.
   */
  public static final native long new_WireInstanceTileWire(long tile, long wire);
  public static final native void delete_WireInstance(long jarg1);
  public static final native long WireInstance_getTile(long jarg1);
  public static final native long WireInstance_getWire(long jarg1);
  public static final native String WireInstance_getName(long jarg1);
  /**
   * Leads from a wire instance to its node. WireInstance_getProxy gives a long that
   * getWireInstanceFromProxy can turn back, given the extra handle it takes.
   */
  public static final native long WireInstance_getNode(long jarg1);
  public static final native long WireInstance_getProxy(long jarg1);
  public static final native boolean WireInstance_isBad(long jarg1);
  /**
   * The instance-level arc calls repeat the tile-type wire's shapes, with rhs as the instance
   * handle.
   */
  public static final native long WireInstance_getNumArcs(long rhs);
  public static final native long WireInstance_getNumDownhillArcs(long rhs);
  public static final native long WireInstance_getNumUphillArcs(long rhs);
  public static final native long WireInstance_getDownhillArc(long rhs, long arcIdx, long wireId);
  public static final native long WireInstance_getUphillArc(long rhs, long arcIdx, long wireId);
  public static final native long WireInstance_getDownhillWire(long rhs, long wireIdx);
  public static final native long WireInstance_getUphillWire(long rhs, long wireIdx);
  public static final native long WireInstance_getArc(long rhs, long arcIdx);
  /**
   * Returns an arc-instance handle for a long position, alongside WireInstance_getArc, which
   * returns the arc itself.
   */
  public static final native long WireInstance_getArcInstance(long jarg1, long jarg2);

  // Node module interface.
  public static final native long new_Node(long deviceId, long nodeId);
  /**
   * new_Node takes a long device id and a long node id, but Node_getID returns an int. For
   * example, a node id of 2147483648 would come back as -2147483648 if the native side returns it
   * through this int. Release the node with delete_Node.
   */
  public static final native void delete_Node(long jarg1);
  public static final native String Node_getName(long jarg1);
  public static final native long Node_getNumWires(long jarg1);
  /**
   * Node_getNumWires returns a long, but Node_getWire and Node_getTile take an int index. A loop
   * over a long count needs an explicit cast, and a count above 2147483647 cannot be reached this
   * way.
   */
  public static final native long Node_getWire(long jarg1, int jarg2);
  public static final native long Node_getBaseTile(long rhs);
  public static final native long Node_getTile(long rhs, int jarg2);
  public static final native long Node_getPinWire(long rhs);
  public static final native int  Node_getCostOrIntentCode(long jarg1);
  /**
   * Pin flags on the node. Node_getPin and Node_getPinWire return handles.
   */
  public static final native boolean Node_isPin(long jarg1);
  public static final native boolean Node_isInputPin(long jarg1);
  public static final native boolean Node_isOutputPin(long jarg1);
  public static final native long Node_getPin(long jarg1);
  public static final native long Node_getProxy(long jarg1);
  public static final native int Node_getID(long jarg1);  
  public static final native boolean Node_isBad(long handle);
  public static final native boolean Node_isTied(long handle);
  public static final native boolean Node_isTiedToGnd(long handle);
  public static final native boolean Node_isTiedToVcc(long handle);
  
  // Arc module interface.
  public static final native boolean Arc_isDirectional(long jarg1);
  /**
   * Direction, buffering, test, exclusion and type flags on an arc. Each takes only the arc
   * handle.
   */
  public static final native boolean Arc_isBuffered21(long jarg1);
  public static final native boolean Arc_isBuffered20(long jarg1);
  public static final native boolean Arc_isTestArc(long jarg1);
  public static final native boolean Arc_isExcludedArc(long jarg1);
  public static final native boolean Arc_isWireTypeArc(long jarg1);
  public static final native boolean Arc_isRbelTypeArc(long jarg1);
  /**
   * Arc_getArcIndexInElement and Arc_getIndex are separate long indexes.
   */
  public static final native long Arc_getArcIndexInElement(long jarg1);
  public static final native long Arc_getIndex(long jarg1);
  public static final native boolean Arc_isPseudo(long jarg1);
  public static final native boolean Arc_isFake(long jarg1);
  /**
   * An arc has two wire ends. Arc_getOtherWire takes one wire id and returns the other end as a
   * long.
   */
  public static final native long Arc_getWire0(long jarg1);
  public static final native long Arc_getWire1(long jarg1);
  public static final native long Arc_getOtherWire(long rhs, long wireId);
  /**
   * Returns void with two extra long arguments, so both results must come back through those
   * handles.
   */
  public static final native void Arc_getRbelIndexInTileType(long handle, long jarg1, long jarg2);
  /**
   * Pin and element-pin ends of the arc, returned as long handles. Arc_getElement gives the
   * element that owns the arc.
   */
  public static final native long Arc_getFromPin(long jarg1);
  public static final native long Arc_getToPin(long jarg1);
  public static final native long Arc_getElement(long jarg1);
  public static final native long Arc_getFromElementPin(long jarg1);
  public static final native long Arc_getToElementPin(long jarg1);
  public static final native int  Arc_getSpeedIdx(long jarg1);
  public static final native long Arc_getTileType(long jarg1);
  public static final native String Arc_getName(long jarg1);
  // ArcNode module interface
  public static final native long new_ArcNode();
  /**
   * An ArcNode can come from new_ArcNode with no arguments or from ArcNode_create with a tile, an
   * arc and a wire. ArcNode_verify returns a boolean check on the object.
   */
  public static final native void delete_ArcNode(long jarg1);
  public static final native long ArcNode_create(long tile, long arc, long wire);
  public static final native long ArcNode_getNode(long jarg1);
  /**
   * ArcNode_getNode and ArcNode_getCompleteNode are separate calls, and both return long handles.
   */
  public static final native long ArcNode_getCompleteNode(long jarg1);
  public static final native long ArcNode_getTile(long jarg1);
  public static final native long ArcNode_getArc(long jarg1);
  public static final native long ArcNode_getWire(long jarg1);
  public static final native boolean ArcNode_verify(long jarg1);
  // ArcInstance module interface  
  public static final native long new_ArcInstance(long arc);
  /**
   * Arc instances come from an arc alone or from a tile plus an arc. ArcInstance_tile and
   * ArcInstance_arc read those parts back.
   */
  public static final native long new_ArcInstanceTileArc(long tile, long arc);
  public static final native void delete_ArcInstance(long jarg1);
  public static final native long ArcInstance_tile(long jarg1);
  public static final native long ArcInstance_arc(long jarg1);
  public static final native long ArcInstance_getProxy(long jarg1);
  public static final native boolean ArcInstance_isBad(long jarg1);
  
  // DeviceOracle module interface.
  public static final native long DeviceOracle_getDeviceDataSize(long jarg1, byte[] jarg2, int programId);
  /**
   * Both calls take a Java byte[] and an int programId, and ArcInstance_ plays no part. A Java
   * array's length is fixed when it is created and cannot exceed Integer.MAX_VALUE, so a size
   * above 2147483647 from DeviceOracle_getDeviceDataSize cannot fit in one array.
   */
  public static final native void DeviceOracle_getDeviceDataByteArray(long jarg1, byte[] jarg2, int programId);
  /**
   * A boolean on the oracle alone. The next two calls add a bel handle or a site handle to check
   * enablement per object.
   */
  public static final native boolean DeviceOracle_areTestFeaturesEnabled(long jarg1);
  public static final native boolean DeviceOracle_isBelEnabled(long jarg1, long jarg2);
  public static final native boolean DeviceOracle_isSiteEnabled(long jarg1, long jarg2);  
  /**
   * File paths come back as Java Strings for a given long argument. DeviceOracle_getXgdFilePaths
   * returns void and takes four extra longs, so its results arrive through those handles.
   */
  public static final native String DeviceOracle_getAIEXgdFilePath(long jarg1, long jarg2);
  public static final native String DeviceOracle_getXgdFilePath(long jarg1, long jarg2);
  public static final native void DeviceOracle_getXgdFilePaths(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  /**
   * Label builders return Strings. The pin form takes two ints and a long, and the site form takes
   * one long.
   */
  public static final native String DeviceOracle_generateGuiPinLabel(long jarg1, int jarg2, int jarg3, long jarg4);
  public static final native String DeviceOracle_generateGuiSiteLabel(long jarg1, long jarg2);
  public static final native int DeviceOracle_getVorpalId(long jarg1, long jarg2);
  /**
   * These fill a caller-supplied handle rather than returning a list.
   */
  public static final native void DeviceOracle_getAllCenterTiles(long jarg1, long jarg2);
  public static final native void DeviceOracle_getAllInterconnectTiles(long jarg1, long jarg2);
  /**
   * A boolean guard. DeviceOracle_getHardIPBlocks then writes its results into two caller-supplied
   * handles.
   */
  public static final native boolean DeviceOracle_hasHardIPBlocks(long jarg1);
  public static final native void DeviceOracle_getHardIPBlocks(long jarg1, long jarg2, long jarg3);

  // ElementUtil module interface.
  public static final native boolean ElementUtil_isLUT(long jarg1);
  /**
   * Boolean tests on a single long handle. ElementUtil_isMux also takes a boolean argument.
   */
  public static final native boolean ElementUtil_isFlopSite(long jarg1);
  public static final native boolean ElementUtil_isLut6(long jarg1);
  public static final native boolean ElementUtil_isLut5(long jarg1);
  public static final native boolean ElementUtil_isCarry(long jarg1);
  public static final native boolean ElementUtil_isCarryXor(long jarg1);
  public static final native boolean ElementUtil_isCarryMux(long jarg1);
  public static final native boolean ElementUtil_isMux(long jarg1, boolean jarg2);

  // SiteTypeUtil module interface.
  public static final native boolean SiteTypeUtil_isDSP(long jarg1);
  /**
   * Site-type classification tests, each returning a boolean. SiteTypeUtil_getPairedSite is the
   * one call in the group that returns a long handle instead.
   */
  public static final native boolean SiteTypeUtil_isIO(long jarg1);
  public static final native boolean SiteTypeUtil_isDifferentialIOB(long jarg1);
  public static final native boolean SiteTypeUtil_hasPad(long jarg1);
  public static final native boolean SiteTypeUtil_isSlice(long jarg1);
  public static final native boolean SiteTypeUtil_isSLICEL(long jarg1);
  public static final native boolean SiteTypeUtil_isSLICEM(long jarg1);
  public static final native boolean SiteTypeUtil_isMasterIO(long jarg1);
  public static final native boolean SiteTypeUtil_isSlaveIO(long jarg1);
  public static final native long SiteTypeUtil_getPairedSite(long jarg1);
  public static final native boolean SiteTypeUtil_isBlockRamSite(long jarg1);
  public static final native boolean SiteTypeUtil_isRAMB18(long jarg1);
  public static final native boolean SiteTypeUtil_isFIFO18(long jarg1);
  public static final native boolean SiteTypeUtil_isRAMBFIFO18(long jarg1);
  public static final native boolean SiteTypeUtil_isRAMBFIFO36(long jarg1);
  public static final native boolean SiteTypeUtil_isRAMB36(long jarg1);
  public static final native boolean SiteTypeUtil_isFIFO36(long jarg1);
  public static final native boolean SiteTypeUtil_isSYSMON(long jarg1);
  public static final native boolean SiteTypeUtil_isLAGUNA(long jarg1);

    // util
    public static final native void getTclAnyForChip(long handle, long tclAny);
    /**
     * Each getTclAnyFor call takes an object handle and a tclAny handle and returns void. Any
     * result must go into the object behind tclAny, so that object has to exist before the call.
     */
    public static final native void getTclAnyForSite(long handle, long tclAny);
    public static final native void getTclAnyForSitePin(long handle, long tclAny);
    public static final native void getTclAnyForSitePinDef(long handle, long tclAny);
    public static final native void getTclAnyForBelPin(long handle, long tclAny);
    public static final native void getTclAnyForBel(long handle, long tclAny);
    public static final native void getTclAnyForBelElement(long handle, long tclAny);
    public static final native void getTclAnyForBelElementPin(long handle, long tclAny);
    public static final native void getTclAnyForBelPinDef(long handle, long tclAny);
    public static final native void getTclAnyForNode(long handle, long tclAny);
    public static final native void getTclAnyForTile(long handle, long tclAny);
    public static final native void getTclAnyForWire(long handle, long tclAny);
    public static final native void getTclAnyForWireInstance(long handle, long tclAny);
    public static final native void getTclAnyForArc(long handle, long tclAny);
    public static final native void getTclAnyForArcInstance(long handle, long tclAny);
    public static final native void getTclAnyForSiteTypeNet(long handle, long tclAny);
    /**
     * Each FromProxy call takes two longs and returns a handle. The getProxy calls on
     * WireInstance, Tile, Node, ArcInstance, Bel and SitePin produce the proxy side of each pair.
     */
    public static final native long getWireInstanceFromProxy(long jarg1, long jarg2);
    public static final native long getBelFromProxy(long jarg1, long jarg2);
    public static final native long getSitePinFromProxy(long jarg1, long jarg2);
    public static final native long getBelPinFromProxy(long jarg1, long jarg2);
    public static final native long getNodeFromProxy(long jarg1, long jarg2);
    public static final native long getTileFromProxy(long jarg1, long jarg2);
    public static final native long getArcInstanceFromProxy(long jarg1, long jarg2);
  
}
