/*
 * Wraps a native address-network manager handle and keeps a Java-side cache of its visible
 * networks. populateAddrNetworks walks the native network set with an iterator and drops null and
 * hidden entries. getAddrNetworks builds that cache lazily or on demand, and clearAddrNetworks
 * only drops it so the next call rebuilds. populateAddrAssigns reuses the cached list to refresh
 * every path of every network, while lockThread and unlockThread forward to native try-lock and
 * unlock calls on the same handle.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

public class RSBAddrNetworkMgr extends ThinWrapper
    {
        /**
         * Null means the list has not been built yet; an empty list means it was built and no
         * visible network was found.
         */
        private ArrayList<RSBAddrNetwork> m_addrNetworks = null;
        
        public RSBAddrNetworkMgr(long cPtr)
        {
            super(cPtr);
        }
        
        public void setGuiMode(boolean bGuiMode)
        {
            rsbi.RSBAddrNetworkMgr_setGuiMode(m_cPtr, bGuiMode);
        }
        
        public boolean hasAddrNetworks()
        {
            return rsbi.RSBAddrNetworkMgr_hasAddrNetworks(m_cPtr);
        }
        
        public void clearAddrNetworks()
        {
            m_addrNetworks = null;
        }
        
        public void populateAddrNetworks()
        {
            // The list is replaced before the native call, so a zero handle leaves an empty cache
            // rather than a stale one.
            m_addrNetworks = new ArrayList<>();

            long cptr = rsbi.RSBAddrNetworkMgr_getAddrNetworks(m_cPtr);
            if (cptr != 0)
            {
                // The false flag means this wrapper does not own the native set, unlike the
                // no-argument RSBAddrNetworkSet constructor, which passes true.
                RSBAddrNetworkSet networkSet = new RSBAddrNetworkSet(cptr, false);
                RSBAddrNetworkIter iter = networkSet.createIter();
                while ((iter != null) && iter.hasNext())
                {
                    RSBAddrNetwork addrNetwork = iter.next();
                    if ((addrNetwork == null) || addrNetwork.isHidden())
                        continue;
                    m_addrNetworks.add(addrNetwork);
                }
            }
        }
        
        public ArrayList<RSBAddrNetwork> getAddrNetworks(boolean force)
        {
            // With force false the cached list is returned as is, even if the native side has
            // changed since it was built.
            if (force || (m_addrNetworks == null))
            {
                populateAddrNetworks();
            }
            return m_addrNetworks;
        }
        
        public boolean lockThread()
        {
            // Returns the outcome of the native try-lock call rather than waiting for the lock.
            return rsbi.RSBAddrNetworkMgr_tryLockThread(m_cPtr);
        }
        
        public void unlockThread()
        {
            rsbi.RSBAddrNetworkMgr_unlockThread(m_cPtr);
        }
        
        public void populateAddrAssigns()
        {
            // This does not force a rebuild, so networks are fetched only when no list is cached
            // yet.
            ArrayList<RSBAddrNetwork> networks = getAddrNetworks(false);
            for (RSBAddrNetwork network : networks)
            {
                ArrayList<RSBAddrPath> addrPaths = network.getNetworkPaths();
                for (RSBAddrPath addrPath : addrPaths)
                {
                    addrPath.populateAddrAssigns();
                }
            }
        }
    }
