/*
 * Works like AjaxServiceMapping, with the same one-time loading under gate, but reads
 * jsclientConfig.xml and keys JsActionService instances by jsclient_type. Unlike
 * AjaxServiceMapping.get, getService returns null for an unknown key. getServletUrl reads the URL
 * while still holding gate.
 */
package com.obnelix.js.common;

import com.obnelix.file.common.Reader;
import com.obnelix.path.common.XmlDirPath;
import com.obnelix.xml.common.Ssp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用来做jsclientConfig.xml的映射
 */
public class JsActionServiceMapping
{

    private static String servlet_url = null;

    private static Map<String, JsActionService> map = null;

    private static boolean isInit = false;

    private static Object gate = new Object();

    private static void init()
    {
        map = new ConcurrentHashMap<String, JsActionService>();

        try
        {
            // Any failure while reading, parsing or instantiating is rethrown as a
            // RuntimeException.
            loadAndMapped();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    public static JsActionService getService(String key)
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

        return map.get(key);
    }

    private static void loadAndMapped() throws Exception
    {
        String xml = Reader
                .loadFileUtf(XmlDirPath.getPath()
                        + "jsclientConfig.xml");

        Ssp sax = new Ssp(xml);

        servlet_url = sax.getFirst("servlet_url").toString();

        List<Ssp> list = sax.getAll("mapping");

        for (Ssp s : list)
        {
            String key = s.getFirst("jsclient_type").toString();

            // The named class needs a public no-argument constructor and must extend
            // JsActionService, or the cast fails.
            JsActionService service = (JsActionService) Class.forName(
                    s.getFirst("service").toString()).newInstance();

            // If two mappings share a jsclient_type, the later one wins.
            map.put(key, service);
        }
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

            return servlet_url;
        }
    }

}
