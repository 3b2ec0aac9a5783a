/*
 * Represents one element placed in a particular site, backed by an object that devmodeli allocates
 * in either constructor and frees in deleteCObject. Site and element are fetched again on every
 * call, and equality and hashing are built from them.
 */
package ui.data.device.bel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.Site;
import ui.utils.Strings;

public class BelElementInstance extends Wrapper implements Selectable,Comparable<BelElementInstance>{
    public BelElementInstance(long cPtrBelElementInstance)
    {
        // Both constructors allocate a new devmodeli object: this one from an existing handle, the
        // next from a site and element pair. Both pass true to Wrapper.
        super(devmodeli.new_BelElementInstance(cPtrBelElementInstance),true);
    }
    public BelElementInstance(Site site,BelElement belElement)
    {
        super(devmodeli.new_BelElementInstanceSiteElement(site.getCPtr(),belElement.getCPtr()),true);
    }
    @Override
    public void deleteCObject()
    {
        // Releases the object allocated by the constructor's devmodeli call.
        devmodeli.delete_BelElementInstance(m_cPtr);
    }
    public String getName()
    {
        return devmodeli.BelElementInstance_getName(m_cPtr);
    }
    public String getSelectableName(Object context)
    {
        return getName();
    }
    public boolean isBad(){
        return devmodeli.BelElementInstance_isBad(m_cPtr);
    }
    public Site getSite(){
        return new Site(devmodeli.BelElementInstance_getSite(m_cPtr));
    }
    public BelElement getElement(){
        return new BelElement(devmodeli.BelElementInstance_getElement(m_cPtr));
    }
    public int getId(){
        // Id and index both come from the element's index in the site, so each call builds a
        // BelElement wrapper first.
        return getElement().getIndexInSite();
    }
    public int getIndexInSite(){
        return getElement().getIndexInSite();
    }
    public  RDISelectableType getObjectType()
    {
        return RDISelectableType.BEL;
    }
    public String getTypeName()
    {
        return getObjectType().getName();
    }
    public String getInfo(boolean html)
    {
        return "BEL: "+getName();
    }
    public String toString()
    {
        return getInfo(true);
    }
    public int compareTo(BelElementInstance otherBelElementInstance){
        return Strings.getNaturalComparator().compare(getName(),otherBelElementInstance.getName());
    }
    public boolean equals(Object o){
        if(!(o instanceof BelElementInstance that)) {
            return false;
        }

        // Each comparison re-queries devmodeli and compares fresh Site and BelElement wrappers, so
        // the result depends on their equals methods.
        boolean sameSite=that.getSite().equals(getSite());
        boolean sameElement=that.getElement().equals(getElement());
        boolean sameId=that.getId()==getId();

        return sameSite && sameElement && sameId;
    }
    public int hashCode(){
        // Uses only the site hash and id, both checked by equals; a site hash of 100 and an id of
        // 3 give 103.
        return getSite().hashCode()+getId();
    }
}
