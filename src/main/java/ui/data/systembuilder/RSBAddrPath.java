/*
 * Represents one address path as a selectable item, pairing a native path handle with the
 * Java-side master segment it was built for. Most properties are fetched from the native side on
 * first use and cached in nullable fields, where null means not yet loaded. reset clears those
 * caches and then calls populateAddrAssigns, which resets the master segment and the active flag.
 * Object accessors turn zero native handles into null, and getAssociatedSelectables assembles the
 * interfaces and connections along the path from those accessors and the path's links.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.rsbi;

public class RSBAddrPath extends ThinWrapper implements Selectable
    {
        /**
         * Every cached field below uses null to mean the value has not been loaded, so boxed
         * Boolean is used instead of boolean.
         */
        private String m_displayName;
        /**
         * Holds the native validity message: an empty string means valid, and any other text gives
         * the reason the path is not valid.
         */
        private String m_isValid;
        private RSBAddrPathMsg m_isAddressable;
        private Boolean m_isInternal;
        private ArrayList<RSBAddrLink> m_addrLinks;
        private ArrayList<RSBAddrLane> m_addrLanes;
        /**
         * Built once by getAssociatedSelectables and kept until reset clears it.
         */
        private ArrayList<Selectable> m_associatedSelectables;
        private Boolean m_hasRemapBridge;
        
        private RSBReposBlock m_masterReposBlock;
        private RSBAddrSpace m_masterAddrSpace;
        private Boolean m_isMasterAddrSpaceExternal;
        private RSBBaseInterface m_masterBif;
        private RSBReposBlock m_slaveReposBlock;
        private RSBAddrBlock m_slaveSegment;
        private Boolean m_isSlaveSegmentExternal;
        private RSBBaseInterface m_slaveBif;
        /**
         * Set only by the constructor and not cleared by reset. A null value marks the path as
         * unassigned (see isAssigned).
         */
        private RSBAddrSegment m_masterSegment;

        /**
         * Cleared by populateAddrAssigns rather than only by reset, so refreshing assignments
         * forces isActive to query the native side again.
         */
        private Boolean m_isActive;
        /**
         * Supplied by the caller and decides whether equals also compares master segments.
         */
        private Boolean m_hasMultipleAddrSegments;
        
        
        public RSBAddrPath(long cPtr, RSBAddrSegment addrSegment, Boolean hasMultipleAddrSegments)
        {
            super(cPtr);
            m_masterSegment = addrSegment;
            m_hasMultipleAddrSegments = hasMultipleAddrSegments;
            // reset runs last, so the caches start empty and the master segment is reset as soon
            // as the path is built.
            reset();
        }
        
        /**
         * Only derived caches are dropped; the master segment and the multiple-segments flag
         * survive, and the assignment state is then refreshed through populateAddrAssigns.
         */
        public void reset()
        {
             m_displayName = null;
             m_isValid = null;
             m_isAddressable = null;
             m_isInternal = null;
             m_addrLinks = null;
             m_addrLanes = null;
             m_associatedSelectables = null; 
             m_hasRemapBridge = null;
             
             m_masterReposBlock = null;
             m_masterAddrSpace = null;
             m_isMasterAddrSpaceExternal = null;
             m_masterBif = null;
             m_slaveReposBlock = null;
             m_slaveSegment = null;
             m_isSlaveSegmentExternal = null;
             m_slaveBif = null;
             
             populateAddrAssigns();
        }
        
        /**
         * RSBAddrNetworkMgr.populateAddrAssigns calls this for each path. It leaves the name, link
         * and interface caches as loaded, so only the segment and the active flag are refreshed.
         */
        public void populateAddrAssigns()
        {
            if (m_masterSegment != null)
            {
                m_masterSegment.reset();
            }
            
            m_isActive = null;
        }
        
        public String getDisplayName()
        {
            if (m_displayName == null)
            {
                // Uses the native tail display name. getFullName returns the full display string
                // and is fetched again on every call.
                m_displayName = rsbi.RSBAddrPath_getTailDisplayName(m_cPtr);
            }
            
            return m_displayName;
        }
        
        public String getFullName()
        {
            return rsbi.RSBAddrPath_toDisplayStr(m_cPtr);
        }
        
        /**
         * contextObj is ignored, so the result is the same as getName, which is the cached tail
         * display name.
         */
        public String getSelectableName(Object contextObj)
        {
            return getName();  
            
        }
        
        @Override
        public SelectableType getObjectType()
        {
            return PASelectableType.RSB_ADDR_PATH;
        }

        @Override
        public String getTypeName()
        {
            return getObjectType().getName();
        }
        
        @Override
        public String getInfo(boolean html)
        {
            return "";
        }

        @Override
        public String getName()
        {
            return getDisplayName();
        }

        public String getIsValid()
        {
            if (m_isValid == null)
            {
                m_isValid = rsbi.RSBAddrPath_getIsValid(m_cPtr);
            }
            return m_isValid;
        }
        
        @Override
        public boolean isValid()
        {
            // Example: a native message of "" gives true, and any non-empty reason gives false.
            return getIsValid().isEmpty();
        }
        
        public String getIsMasterSegmentValid()
        {
            // With no master segment there is nothing to check, so the empty string makes
            // isMasterSegmentValid return true.
            return (m_masterSegment != null) ? m_masterSegment.getIsValid() : "";
        }
        
        public boolean isMasterSegmentValid()
        {
            return getIsMasterSegmentValid().isEmpty();
        }
        
        public boolean isActive()
        {
            if (m_isActive == null)
            {
                // The result stays cached until populateAddrAssigns or reset clears m_isActive.
                m_isActive =  rsbi.RSBAddrPath_isActive(m_cPtr);
            }
            
            return m_isActive.booleanValue();
        }

        public boolean isInternal()
        {
            if (m_isInternal == null)
            {
                m_isInternal = rsbi.RSBAddrPath_isInternal(m_cPtr);
            }
            return m_isInternal.booleanValue();
        }
        
        public boolean isAssigned()
        {
            // Assignment depends only on whether a master segment was given at construction, which
            // reset never changes.
            return (m_masterSegment != null);
        }
        
        public boolean isExcluded()
        {
            //only if MasterSegment is present
            if (m_masterSegment != null)
            {
                return m_masterSegment.isExcluded();
            }
            
            return false;
        }
        
        @Override
        public String toString()
        {
            return getName();
        }
        
        //
        //Fetch wrapper objects
        //
        public RSBReposBlock getMasterReposBlk()
        {
            if (m_masterReposBlock == null)
            {
                long cPtr = rsbi.RSBAddrPath_getMasterReposBlk(m_cPtr);
                // A zero handle caches null, so the native lookup is repeated on the next call
                // instead of being remembered as absent. The same holds for each object getter
                // below.
                m_masterReposBlock = (cPtr != 0) ? new RSBReposBlock(cPtr) : null;
            }
            
            return m_masterReposBlock;
        }

        public RSBAddrSpace getMasterAddrSpace()
        {            
            if (m_masterAddrSpace == null)
            {
                long cPtr = rsbi.RSBAddrPath_getMasterAddressSpace(m_cPtr);
                m_masterAddrSpace = (cPtr != 0) ? new RSBAddrSpace(cPtr) : null; 
            }
            
            return m_masterAddrSpace;
        }

        public RSBAddrSegment getMasterSegment()
        {
            return m_masterSegment;
        }

        public boolean isMasterAddressSpaceExternal()
        {
            if (m_isMasterAddrSpaceExternal == null)
            {                
                m_isMasterAddrSpaceExternal = rsbi.RSBAddrPath_isMasterAddressSpaceExternal(m_cPtr);
            }
            return m_isMasterAddrSpaceExternal.booleanValue();
        }
        
        public RSBBaseInterface getMasterInterface()
        {
            if (m_masterBif == null)
            {
                long cPtr = rsbi.RSBAddrPath_getMasterBif(m_cPtr);
                // Interfaces are built through RSBTypeFactory, so the returned object can be a
                // concrete subtype; getAssociatedSelectables tests for RSBBlockInterface and
                // RSBExternalInterface.
                m_masterBif = (cPtr != 0) ? RSBTypeFactory.getBaseInterface(cPtr) : null; 
            }
            
            return m_masterBif;
        }
 
        public RSBReposBlock getSlaveReposBlk()
        {
            if (m_slaveReposBlock == null)
            {
                long cPtr = rsbi.RSBAddrPath_getSlaveReposBlk(m_cPtr);
                m_slaveReposBlock = (cPtr != 0) ? new RSBReposBlock(cPtr) : null;
            }
            
            return m_slaveReposBlock;
        }

        public RSBAddrBlock getSlaveSegment()
        {
            if (m_slaveSegment == null)
            {
                long cPtr = rsbi.RSBAddrPath_getSlaveSegment(m_cPtr);
                m_slaveSegment = (cPtr != 0) ? new RSBAddrBlock(cPtr) : null; 
            }
            
            return m_slaveSegment;
        }
        
        public boolean isSlaveSegmentExternal()
        {
            if (m_isSlaveSegmentExternal == null)
            {
                m_isSlaveSegmentExternal = rsbi.RSBAddrPath_isSlaveSegmentExternal(m_cPtr);
            }
            return m_isSlaveSegmentExternal.booleanValue();
        }

        public RSBBaseInterface getSlaveInterface()
        {
            if (m_slaveBif == null)
            {
                long cPtr = rsbi.RSBAddrPath_getSlaveBif(m_cPtr);
                m_slaveBif = (cPtr != 0) ? RSBTypeFactory.getBaseInterface(cPtr) : null; 
            }
            
            return m_slaveBif;
        }
        
        public boolean hasRemappedBridge()
        {
            if (m_hasRemapBridge == null)
            {
                m_hasRemapBridge  = rsbi.RSBAddrPath_hasRemappedBridge(m_cPtr);
            }
            // The cached Boolean is auto-unboxed to the primitive return type.
            return m_hasRemapBridge;
        }
        
        private ArrayList<RSBAddrOffsetRange> getSlaveInterfaceApertures_()
        {
            ArrayList<RSBAddrOffsetRange> addrApertures = new ArrayList<>();      
            
            // The native set is wrapped without ownership and copied into a new list on every
            // call, so apertures are never cached.
            long cptr = rsbi.RSBAddrPath_getSlaveBifApertures(m_cPtr, false);

            if (cptr != 0)
            {
                addrApertures = new RSBAddrOffsetRangeSet(cptr, false).toList();
            }
            
            return addrApertures;
        }

        private ArrayList<RSBAddrOffsetRange> getMasterInterfaceApertures_()
        {
            ArrayList<RSBAddrOffsetRange> addrApertures = new ArrayList<>();      
            
            long cptr = rsbi.RSBAddrPath_getMasterBifApertures(m_cPtr, false);

            if (cptr != 0)
            {
                addrApertures = new RSBAddrOffsetRangeSet(cptr, false).toList();
            }
            
            return addrApertures;
        }

        private ArrayList<RSBAddrLane> getLanes_()
        {
            ArrayList<RSBAddrLane> addrLanes = new ArrayList<>();      
            
            // The lane list is rebuilt from the native lane set on every call, and null lanes are
            // skipped.
            long cptr = rsbi.RSBAddrPath_getLanes(m_cPtr);

            if (cptr != 0)
            {
                RSBAddrLaneSet addrLaneSet = new RSBAddrLaneSet(cptr, false);
                RSBAddrLaneIter iter = addrLaneSet.createIter();
                while (iter.hasNext())
                {
                    RSBAddrLane addrLane = iter.next();
                    if (addrLane == null)
                        continue;
                    addrLanes.add(addrLane);
                }        
            }
            
            return addrLanes;
        }
        
        public ArrayList<RSBAddrOffsetRange> getSlaveInterfaceApertures()
        {
            return getSlaveInterfaceApertures_();
        }
        
        public ArrayList<RSBAddrOffsetRange> getMasterInterfaceApertures()
        {
            return getMasterInterfaceApertures_();
        }
        
        public ArrayList<RSBAddrLane> getLanes()
        {
            return getLanes_();
        }
        
        public RSBAddrPathMsg getIsAddressable()
        {
            // Not cached: each call wraps a new message object from the native side. An empty
            // message means the path is addressable.
            return new RSBAddrPathMsg(rsbi.RSBAddrPath_getIsAddressable(m_cPtr));
        }
        
        public RSBBase getErrorObject()
        {
            // The error object comes from the addressability message, so it reflects the same
            // native check that isAddressable uses.
            RSBAddrPathMsg rsbAddrPathMsg = getIsAddressable();
            RSBBase base = rsbAddrPathMsg.getObject();
            
            return base;
        }
    
        public boolean isAddressable()
        {
            // Both the validity string and the addressability message must be empty. Because &&
            // short-circuits, an invalid path never triggers the addressability query.
            return (isValid() && getIsAddressable().isEmpty());
        }
    
        /**
         * Links are read from a native vector, so the list keeps the vector's order. Null links
         * are skipped, and the result is cached until reset.
         */
        public ArrayList<RSBAddrLink> getAddrLinks()
        {
            if (m_addrLinks == null)
            {
                ArrayList<RSBAddrLink> addrLinks = new ArrayList<>();
                
                long cptr = rsbi.RSBAddrPath_getLinks(m_cPtr);
                if (cptr != 0)
                {
                    RSBAddrLinkVector addrLinkVector = new RSBAddrLinkVector(cptr, false);
                    RSBAddrLinkIter iter = addrLinkVector.createIter();
                    while (iter.hasNext())
                    {
                        RSBAddrLink addrLink = iter.next();
                        if (addrLink == null)
                            continue;
                        addrLinks.add(addrLink);
                    }          
                }
     
                m_addrLinks = addrLinks;
            }
            
            return m_addrLinks;
            
        }
        
        /**
         * For an internal path the list holds at most the master repository block. Otherwise it
         * runs from the master end to the slave end: the master interface and its connection, then
         * for each link its slave-side and master-side interfaces and connections, and finally the
         * path's slave interface and connection. An interface is added only if it is a block or
         * external interface, and entries are not de-duplicated.
         */
        public ArrayList<Selectable> getAssociatedSelectables()
        {
            if (m_associatedSelectables == null)
            {
                ArrayList<Selectable> objects = new ArrayList<>();
                
                // isInternal caches its own answer, so this branch costs one native call at most
                // until reset.
                if (isInternal())
                {
                    if (getMasterReposBlk() != null)
                        objects.add(getMasterReposBlk());
                    
                    m_associatedSelectables = objects;
                }
                else
                {
                    if (getMasterInterface() instanceof RSBBlockInterface)
                        objects.add((RSBBlockInterface)getMasterInterface());
                    else if (getMasterInterface() instanceof RSBExternalInterface)
                        objects.add((RSBExternalInterface)getMasterInterface());

                    // A connection is added whenever the interface exists, whatever the
                    // interface's concrete type.
                    if (getMasterInterface() != null)
                        objects.add(getMasterInterface().getInterfaceConnection());
                    
                    // Links are visited in getAddrLinks order; for each link, its slave side is
                    // added before its master side.
                    for (RSBAddrLink bridge : getAddrLinks())
                    {
                        if ((bridge != null) && (bridge.getSlaveBif() != null))
                        {
                            if (bridge.getSlaveBif() instanceof RSBBlockInterface)
                                objects.add((RSBBlockInterface)bridge.getSlaveBif());
                            else if (bridge.getSlaveBif() instanceof RSBExternalInterface)
                                objects.add((RSBExternalInterface)bridge.getSlaveBif());

                            if (bridge.getSlaveBif() != null)
                                objects.add(bridge.getSlaveBif().getInterfaceConnection());
                        }  
                        
                        if ((bridge != null) && (bridge.getMasterBif() != null))
                        {
                            if (bridge.getMasterBif() instanceof RSBBlockInterface)
                                objects.add((RSBBlockInterface)bridge.getMasterBif());
                            else if (bridge.getMasterBif() instanceof RSBExternalInterface)
                                objects.add((RSBExternalInterface)bridge.getMasterBif());        

                            if (bridge.getMasterBif() != null)
                                objects.add(bridge.getMasterBif().getInterfaceConnection());
                        }
                    }

                    // The path's own slave interface comes last, after all link entries.
                    if (getSlaveInterface() instanceof RSBBlockInterface)
                        objects.add((RSBBlockInterface)getSlaveInterface());
                    else if (getSlaveInterface() instanceof RSBExternalInterface)
                        objects.add((RSBExternalInterface)getSlaveInterface());

                    if (getSlaveInterface() != null)
                        objects.add(getSlaveInterface().getInterfaceConnection());
                    
                    m_associatedSelectables = objects;
                }
                
            }
            
            return m_associatedSelectables;
        }

        public Boolean hasMultipleAddrSegments()
        {
            return m_hasMultipleAddrSegments;
        }
        
        /**
         * The parameter shadows the field, so the assignment must go through this.
         */
        public void setHasMultipleAddrSegments(Boolean m_hasMultipleAddrSegments)
        {
            this.m_hasMultipleAddrSegments = m_hasMultipleAddrSegments;
        }

        //paths with multiple address segments are also compared by master segment
        @Override
        public boolean equals(Object o)
        {
            // The flag is read from this path only. When it is true, two paths are equal only if
            // the base wrapper equality holds and their master segments are equal, so the same
            // native path reached through different segments counts as distinct.
            return (hasMultipleAddrSegments()) ? 
                super.equals(o) && this.getMasterSegment().equals(((RSBAddrPath)o).getMasterSegment()) :
                super.equals(o);
        }

    }
