/*
 * Lists selectable object kinds, each with a display name, an optional icon and an HResource,
 * which the SelectableType and iResourceComponent getters return. Constants given only a name and
 * resource use the two-argument constructor and have no icon. The isolation constants pass null
 * for the icon explicitly. RSB_SYSTEM chooses its name and resource from HSystem.isSystemViewMode
 * when the enum class is initialized. setResource changes a constant's resource for every user of
 * that constant, because each constant is one shared instance.
 */
package ui.data;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;

public enum PASelectableType implements SelectableType, iResourceComponent
{
   /**
    * isSystemViewMode is read only once, during enum initialization, so a later change of view
    * mode leaves this constant's name and resource as they were: outside system view they are
    * Block Design, inside it Platform.
    */
   RSB_SYSTEM                    ( (( !HSystem.isSystemViewMode() ) ? "Block Design" : "Platform"
                                     ),            HIcon.RSB_SYSTEM,
                                     ( (( !HSystem.isSystemViewMode() ) ? PAResourceOtoP.PASelectableType_BLOCK_DESIGN
                                                                        : PAResourceOtoP.PASelectableType_PLATFORM   ))),
   RSB_BLOCK                     ( "Block",                   HIcon.RSB_BLOCK,
                                     PAResourceOtoP.PASelectableType_BLOCK),
   RSB_HIERBLOCK                 ( "Sub-block",               HIcon.RSB_HIERBLOCK,
                                     PAResourceOtoP.PASelectableType_SUB_BLOCK),
   RSB_EXTERNAL_PORT             ( "External Port",           HIcon.RSB_EXTERNAL_PORT,
                                     PAResourceOtoP.PASelectableType_EXTERNAL_PORT),
   /**
    * Grouping constants such as this one use the two-argument constructor, so getIcon returns null
    * for them.
    */
   RSB_EXTERNAL_PORTS            ( "Ports",                   PAResourceOtoP.PASelectableType_PORTS),
   RSB_BLOCK_PORT                ( "Block Pin",               HIcon.RSB_BLOCK_PORT,
                                     PAResourceOtoP.PASelectableType_BLOCK_PIN),
   RSB_EXTERNAL_INTERFACE        ( "External Interface",      HIcon.RSB_EXTERNAL_INTERFACE,
                                     PAResourceOtoP.PASelectableType_EXTERNAL_INTERFACE),
   /**
    * Shares its resource with RSB_EXTERNAL_INTERFACE, so code that tells the two apart must
    * compare the constants themselves, not their resources.
    */
   RSB_EXTERNAL_INTERFACES       ( "External Interfaces",     PAResourceOtoP.PASelectableType_EXTERNAL_INTERFACE),
   RSB_BLOCK_INTERFACE           ( "Block Interface",         HIcon.RSB_BLOCK_INTERFACE_OBJECT,
                                     PAResourceOtoP.PASelectableType_BLOCK_INTERFACE),
   RSB_NET                       ( "System Net",              HIcon.RSB_NET,
                                     PAResourceOtoP.PASelectableType_SYSTEM_NET),
   RSB_NETS                      ( "Nets",                    PAResourceOtoP.PASelectableType_NETS),
   RSB_MASTER_PINS               ( "Master Pins",             PAResourceOtoP.PASelectableType_MASTER_PINS),
   RSB_PIN_BUNDLE                ( "Pin Group",               HIcon.RSB_BLOCK_INTERFACE_OBJECT,
                                     PAResourceOtoP.PASelectableType_PIN_GROUP),
   RSB_NET_BUNDLE                ( "Net Group",               HIcon.RSB_INTERFACE_CONN,
                                     PAResourceOtoP.PASelectableType_NET_GROUP),
   RSB_UNMAPPED_BOARD_INTERFACES ( "Unconnected Interfaces",  PAResourceOtoP.PASelectableType_UNCONNECTED_INTERFACES),
   RSB_MAPPED_BOARD_INTERFACES   ( "Connected Interfaces",    PAResourceOtoP.PASelectableType_CONNECTED_INTERFACES),
   RSB_BOARD_INTERFACE           ( "Board Part Interface",     HIcon.BOARD_INTERFACE_MASTER,
                                     PAResourceOtoP.PASelectableType_BOARD_PART_INTERFACE),
   RSB_INTERFACE_CONN            ( "Interface Connection",    HIcon.RSB_INTERFACE_CONN,
                                     PAResourceOtoP.PASelectableType_INTERFACE_CONNECTION),
   RSB_INTERFACE_CONNS           ( "Interface Connections",   PAResourceOtoP.PASelectableType_INTERFACE_CONNECTION),
   RSB_ADDR_PATH                 ( "Address Path",            HIcon.RSB_ADDR_PATH,
                                     PAResourceOtoP.PASelectableType_ADDRESS_PATH),
   RSB_ADDR_SPACE                ( "Address Space",           HIcon.RSB_ADDR_SPACE,
                                     PAResourceOtoP.PASelectableType_ADDRESS_SPACE),
   /**
    * Uses the address space icon; only its name and resource differ from RSB_ADDR_SPACE.
    */
   RSB_ADDR_MEMMAP               ( "Address Memory Map",      HIcon.RSB_ADDR_SPACE,
                                     PAResourceOtoP.PASelectableType_ADDRESS_MEMORY_MAP),
   RSB_ADDR_NETWORK              ( "Address Network",         HIcon.RSB_ADDR_NETWORK,
                                     PAResourceOtoP.PASelectableType_ADDRESS_NETWORK),
   RSB_ADDR_SEGMENT              ( "Master Segment",          HIcon.RSB_ADDR_SEGMENT,
                                     PAResourceOtoP.PASelectableType_MASTER_SEGMENT),
   /**
    * This constant and RSB_ADDR_BLOCK_ADDR_SPACE carry the same name, icon and resource, so
    * getName, getIcon and getResource cannot tell them apart; only the constant itself or its
    * ordinal can.
    */
   RSB_ADDR_BLOCK                ( "Slave Segment",           HIcon.RSB_ADDR_BLOCK,
                                     PAResourceOtoP.PASelectableType_SLAVE_SEGMENT),
   RSB_ADDR_BLOCK_ADDR_SPACE     ( "Slave Segment",           HIcon.RSB_ADDR_BLOCK,
                                     PAResourceOtoP.PASelectableType_SLAVE_SEGMENT),
   RSB_COMMENT_BLOCK             ( "Comment",                 PAResourceOtoP.PASelectableType_COMMENT),
   RSB_CLOCK_DOMAIN              ( "Clock Domain",            PAResourceOtoP.PASelectableType_CLOCK_DOMAIN),
   RSB_BOARD_COMP_MODE           ( "Board Component Mode",    HIcon.RSB_BLOCK_INTERFACE_OBJECT,
                                     PAResourceOtoP.PASelectableType_BOARD_COMPONENT_MODE),
   RSB_PLATFORM_INTERFACE        ( "Platform Interface",      HIcon.RSB_BLOCK_INTERFACE_OBJECT,
                                     PAResourceOtoP.PASelectableType_PLATFORM_INTERFACE),
    /**
     * Its name matches RSB_SYSTEM's name in system view mode, so display names are not unique
     * across constants.
     */
    RSB_DSA_PLATFORM             ( "Platform",                HIcon.RSB_DSA_PLATFORM,
                                      PAResourceOtoP.PASelectableType_PLATFORM),
   // isolation types
   ISO_ACCESS                    ( "Isolation Access", null,  PAResourceOtoP.PASelectableType_ISOLATION_ACCESS)
   ,
   /**
    * Each isolation constant passes a null icon through the three-argument constructor, which has
    * the same effect as using the two-argument one.
    */
   ISO_CELL                      ( "Isolation Cell", null,  PAResourceOtoP.PASelectableType_ISOLATION_CELL)
   ,
   ISO_DESIGN                    ( "Isolation Design", null,  PAResourceOtoP.PASelectableType_ISOLATION_DESIGN)
   ,
   ISO_DEVICE                    ( "Isolation Device", null,  PAResourceOtoP.PASelectableType_ISOLATION_DEVICE)
   ,
   ISO_DOMAIN                    ( "Isolation Domain", null,  PAResourceOtoP.PASelectableType_ISOLATION_DOMAIN)
   ,
   ISO_MASTER                    ( "Isolation Master", null,  PAResourceOtoP.PASelectableType_ISOLATION_MASTER)
   ,
   ISO_PHYSICAL_SITE             ( "Isolation Physical Site", null,  PAResourceOtoP.PASelectableType_ISOLATION_PHYSICAL_SITE)
   ,
   ISO_SPEC                      ( "Isolation Spec", null,  PAResourceOtoP.PASelectableType_ISOLATION_SPEC)
   ,
   ISO_UNIT                      ( "Isolation Protection Unit", null,  PAResourceOtoP.PASelectableType_ISOLATION_PROTECTION_UNIT)
   ,
   /**
    * Built with a null resource and no icon, so getIcon and getResource both return null for it
    * unless setResource is called.
    */
   END_DONT_USE                  ( "END", null);

   /**
    * m_name and m_icon are set only by the constructors; m_resource can later be replaced through
    * setResource.
    */
   private String        m_name;
   private HIcon         m_icon;
   private HResource     m_resource;

   /**
    * Leaves m_icon null; the three-argument constructor calls this one first and then sets the
    * icon.
    */
   private PASelectableType(String name, HResource resource) {
       m_name = name;
       m_resource=resource;
   }
   private PASelectableType(String name, HIcon icon, HResource resource)          
   {
      this(name,resource);
      m_icon = icon;
   }
   
   @Override
   public String getName()   { return m_name; }

   @Override
   public HIcon getIcon()    { return m_icon; }
   
   /**
    * The new resource is seen by every later getResource call on this constant, anywhere it is
    * used, because the constant is a single shared instance.
    */
   public void setResource(HResource resource)
   {
      m_resource=resource;
   }
   
   @Override
   public HResource getResource(){ return m_resource; }

   private void _tips()
   {
      String tip;
      tip = "Block Design";
      tip = "Platform";
      tip = "Block";
      tip = "Sub-block";
      tip = "External Port";
      tip = "Ports";
      tip = "Block Pin";
      tip = "External Interface";
      tip = "External Interfaces";
      tip = "Block Interface";
      tip = "System Net";
      tip = "Nets";
      tip = "Interface Connection";
      tip = "Interface Connections";
      tip = "Address Space";
      tip = "Address Memory Map";
      tip = "Master Segment";
      tip = "Slave Segment";
      tip = "Comment";
      tip = "Unconnected Interfaces";
      tip = "Connected Interfaces";
      tip = "Board Part Interface";
      tip = "Master Pins";
      tip = "Clock Domain";
      tip = "Board Component Mode";
      tip = "Platform Interface";
      tip = "Master Segment";
      tip = "Slave Segment";
      tip = "Slave Segment";
   tip = "Platform";
   tip = "Platform";
      tip = "Pin Group";
      tip = "Net Group";
      tip = "Address Path";
      tip = "Address Network";
      tip = "Isolation Access";
      tip = "Isolation Cell";
      tip = "Isolation Design";
      tip = "Isolation Device";
      tip = "Isolation Domain";
      tip = "Isolation Master";
      tip = "Isolation Physical Site";
      tip = "Isolation Spec";
      tip = "Isolation Protection Unit";
   }   
}
