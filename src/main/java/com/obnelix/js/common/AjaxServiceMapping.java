/*
 * Reads ajaxConfig.xml from the XmlDirPath directory as UTF-8, keeps its servlet_url value, and
 * maps each mapping's ajax_type to a new instance of the class named in its service element. get
 * and getServletUrl both run this load once under gate before answering.
 */
package com.obnelix.js.common;

import com.obnelix.file.common.Reader;
import com.obnelix.path.common.XmlDirPath;
import com.obnelix.xml.common.Ssp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjaxServiceMapping
{

    private static String servlet_url = null;

    private static Map<String, AjaxService> map = null;

    private static boolean isInit = false;
    private static Object gate = new Object();

    private static void init()
    {
        map = new ConcurrentHashMap<String, AjaxService>();

        String str = Reader
                .loadFileUtf(XmlDirPath.getPath()
                        + "ajaxConfig.xml");

        Ssp s = new Ssp(str);

        servlet_url = s.getFirst("servlet_url").toString();

        List<Ssp> list = s.getAll("mapping");

        for (Ssp sp : list)
        {
            String temkey = sp.getFirst("ajax_type").toString();

            Object obj = null;

            try
            {
                // The named class needs a public no-argument constructor. Any failure aborts the
                // load as a RuntimeException, and a class that is not an AjaxService fails at the
                // cast below.
                obj = Class.forName(
                        sp.getFirst("service").toString()).newInstance();
            }
            catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }

            // If two mappings share an ajax_type, the later one replaces the earlier.
            map.put(temkey, (AjaxService) obj);
        }
    }

    public static AjaxService get(String type)
    {
        synchronized (gate)
        {
            if (isInit == false)
            {
                // The flag is set before init, so a load that throws is not retried.
                isInit = true;
                init();
            }
        }

        AjaxService tem = map.get(type);

        // An unknown type fails at once instead of returning null.
        if (tem == null)
            throw new NullPointerException("关键字[" + type
                    + "]没有对应的Service配置!");

        return tem;
    }

    public static String getServletUrl()
    {
        synchronized (gate)
        {
            if (isInit == false)
            {
                isInit = true;
                init();
            }
        }

        return servlet_url;
    }

}
