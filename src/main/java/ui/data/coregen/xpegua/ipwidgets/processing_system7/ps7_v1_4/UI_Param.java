/*
 * Holds the UI attributes of one parameter as strings: id, name, access, widget type, parameter
 * type, order and description. They can be read through direct getters or by key with
 * getAttributeValue.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

public class UI_Param
{
	private String paramId;
	private String name;
	private String rw;
	private String widType;
	private String paramType;
	private String order;
	private String desc;
	
	/**
	 * The no-argument constructor leaves every field null.
	 */
	public UI_Param()
	{

	}
	public UI_Param(String _paramId, String _name, String _rw, String _widType, String _paramType, String _order,String _desc )
	{
		// The id is stored in upper case, so getParamId and getAttributeValue("param") never
		// return lower-case letters. A null id throws NullPointerException here.
		paramId 		= _paramId.toUpperCase();
		name 			=_name;
		rw 				= _rw;
		widType 		= _widType;
		paramType 		= _paramType;
		order			= _order;
		desc 			= _desc;
	}
	
	public String getName()
	{
		return name;
	}

	public String getParamtype()
	{
		return paramType;
	}
	public String getParamId()
	{
		return paramId;
	}
	
	/**
	 * Keys are matched exactly and case-sensitively against param, name, rw, widgetType,
	 * paramType, order and desc; any other key returns null. A null key throws
	 * NullPointerException.
	 */
	public String getAttributeValue(String attr)
	{
		if ( attr.equals("param") == true )
		{
			return paramId;
		}
		if ( attr.equals("name") == true )
		{
			return name;
		}
		if ( attr.equals("rw") == true )
		{
			return rw;
		}
		if ( attr.equals("widgetType") == true )
		{
			return widType;
		}
		if ( attr.equals("paramType") == true )
		{
			return paramType;
		}
		if ( attr.equals("order") == true )
		{
			return order;
		}
		if ( attr.equals("desc") == true )
		{
			return desc;
		}
		
		return null;
	}
	
	/**
	 * Lists all seven attributes in a fixed order; null fields print as the text null.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append ( "Param Details - " );
		sb.append("Param Id: " + paramId);sb.append(", ");
		sb.append("name: " + name); sb.append(", ");
		sb.append("rw: " + rw); sb.append(", ");
		sb.append("widType: " + widType); sb.append(", ");
		sb.append("ParamType: " + paramType); sb.append(", ");
		sb.append("Order: " + order); sb.append(", ");
		sb.append("desc: " + desc); sb.append(".");
		return sb.toString();
	}
}
