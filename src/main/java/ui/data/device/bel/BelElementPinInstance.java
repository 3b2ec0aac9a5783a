/*
 * Represents one element pin within a particular site, backed by a devmodeli object that either
 * constructor allocates and deleteCObject frees. Element, id and index are all reached through the
 * pin, so each of those calls first asks devmodeli for the pin and wraps it. Equality checks site,
 * pin and id, while ordering uses the name alone.
 */
package ui.data.device.bel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.Site;
import ui.utils.Strings;

public class BelElementPinInstance extends Wrapper implements Selectable, Comparable<BelElementPinInstance>
{
    public BelElementPinInstance(long cPtrBelElementPinInstance)
    {
        super(devmodeli.new_BelElementPinInstance(cPtrBelElementPinInstance),true);
    }
    public BelElementPinInstance(Site site, BelElementPin beElementPin)
    {
        // Builds from a site and a pin wrapper by handing both handles to devmodeli.
        super(devmodeli.new_BelElementPinInstanceSiteElementPin(site.getCPtr(),beElementPin.getCPtr()),true);
    }
    @Override
    public void deleteCObject()
    {
        devmodeli.delete_BelElementPinInstance(m_cPtr);
    }
    public String getName()
    {
        return devmodeli.BelElementPinInstance_getName(m_cPtr);
    }
    public String getSelectableName(Object context)
    {
        return getName();
    }
    public boolean isBad(){
        return devmodeli.BelElementPinInstance_isBad(m_cPtr);
    }
    public Site getSite(){
        return new Site(devmodeli.BelElementPinInstance_getSite(m_cPtr));
    }
    public BelElementPin getPin(){
        return new BelElementPin(devmodeli.BelElementPinInstance_getPin(m_cPtr));
    }
    public BelElement getBelElement(){
        // Goes through getPin, so this makes two devmodeli lookups and builds two new wrappers.
        return getPin().getBelElement();
    }
    public int getId(){
        // Id equals the pin's getIndex, reached through a fresh pin wrapper.
        return getIndex();
    }
    public int getIndex(){
        return getPin().getIndex();
    }

    public RDISelectableType getObjectType()
    {
        return RDISelectableType.BEL_PIN;
    }

    public String getTypeName()
    {
        return getObjectType().getName();
    }

    public String getInfo(boolean html)
    {
        return "BEL Pin: "+getName();
    }

    @Override
    public String toString()
    {
        return getInfo(true);
    }
    public int compareTo(BelElementPinInstance otherBelElementPinInstance){
        return Strings.getNaturalComparator().compare(getName(),otherBelElementPinInstance.getName());
    }
    public boolean equals(Object o){
        if(!(o instanceof BelElementPinInstance that)) {
            return false;
        }

        boolean sameSite=that.getSite().equals(getSite());
        // Compares freshly built Site and BelElementPin wrappers, so the result rests on their
        // equals methods. The id test reads the same pin's index again.
        boolean samePin=that.getPin().equals(getPin());
        boolean sameId=that.getId()==getId();

        return sameSite && samePin && sameId;
    }
    public int hashCode(){
        // Hash is the site hash plus the pin index; a site hash of 40 and an index of 2 give 42.
        // Both parts are also compared by equals.
        return getSite().hashCode()+getId();
    }
}
