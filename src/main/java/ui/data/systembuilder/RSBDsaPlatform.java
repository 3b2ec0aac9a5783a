/*
 * Holds a platform's vendor, board, name and version as plain Java strings. They are set either
 * directly or by setVBNV, which parses one colon-separated string. The name also serves as the
 * selectable name and the getName result, and the type reported is RSB_DSA_PLATFORM.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.utils.Strings;

public class RSBDsaPlatform implements Selectable
{
    private String m_name;
    private String m_board;
    private String m_vendor;
    private String m_version;

    public RSBDsaPlatform(String vbnv)
    {
        setVBNV(vbnv);
    }

    /**
     * The parameters come in the order vendor, board, name, version, which is not the order the
     * fields are declared in.
     */
    public RSBDsaPlatform(String vendor, String board, String name, String version)
    {
        m_name = name;
        m_board = board;
        m_vendor = vendor;
        m_version = version;
    }

    public void setVBNV(String vbnv)
    {
        if (vbnv.contains(":"))
        {
            ArrayList<String> tokens = Strings.tokenizeString(vbnv, ":", true);
            // For example, "v:b:n:1.0" splits into four tokens assigned as vendor v, board b, name
            // n, version 1.0. Any other token count changes no field, so when called from the
            // one-string constructor every field stays null.
            if (tokens.size() == 4)
            {
                m_vendor = tokens.get(0);
                m_board = tokens.get(1);
                m_name = tokens.get(2);
                m_version = tokens.get(3);
            }
        }
        else
        {
            // Without a colon, the whole string becomes the name and the other three fields are
            // set to empty strings.
            m_name = vbnv;
            m_board = "";
            m_vendor = "";
            m_version = "";
        }
    }

    public String getBoard()
    {
        return m_board;
    }

    public String getVendor()
    {
        return m_vendor;
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getSelectableName(Object contextObj)
    {
        return m_name;
    }

    @Override
    public SelectableType getObjectType()
    {
        return PASelectableType.RSB_DSA_PLATFORM;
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
        return m_name;
    }

}
