/*
 * Loads key/value text files named "i18n_*.properties" from the XmlDirPath directory tree into a
 * static map keyed by locale suffix, such as "_zh_CN". It answers text lookups, with optional
 * "{n}" parameters. Loading is lazy: getText and showAllKeyValue call init, which loads once under
 * gate. init(String) also sets the charset used to read the files, which is GBK otherwise. A
 * lookup that finds no locale map or no key returns the key itself.
 */
package com.obnelix.i18n.common;

import com.obnelix.file.common.Reader;
import com.obnelix.path.common.XmlDirPath;
import com.obnelix.string.common.Spliter;
import com.obnelix.string.common.StringReplacer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class I18n
{
    private static final String endString = ".properties";
    private static final String beginString = "i18n_";

    /**
     * Outer key is "_" + language + "_" + country; the inner map holds key to text. It is filled
     * only during the first load.
     */
    private static Map<String, Map<String, String>> countryMap = new HashMap<String, Map<String, String>>();
    private static boolean isinit = false;
    private static Object gate = new Object();

    private static String localKey = null;
    private static String loadCode = "GBK";

    static
    {
        /**
         * 获取本地标识
         */
        Locale locale = Locale.getDefault();

        // For example, language "en" and country "US" give "_en_US". getText(Locale) uses the same
        // formula, so lookups with a Locale match this key.
        String key = "_" + locale.getLanguage() + "_" + locale.getCountry();

        localKey = key;

        // Creating this map up front lets file names without a locale part put into it without a
        // null check.
        countryMap.put(key, new HashMap<String, String>());
    }

    public static void showAllTypes()
    {
        Locale cur = Locale.getDefault();

        System.out.println("_" + cur.getLanguage() + "_" + cur.getCountry());

        System.out.println("================");

        for (Locale locale : Locale.getAvailableLocales())
        {
            System.out.println("_" + locale.getLanguage() + "_"
                    + locale.getCountry() + "          "
                    + locale.getDisplayCountry());
        }
    }

    public static void showAllKeyValue()
    {
        init();

        for (Map.Entry<String, Map<String, String>> entry : countryMap
                .entrySet())
        {
            String key = entry.getKey();
            Map<String, String> m = entry.getValue();

            for (Map.Entry<String, String> kv : m.entrySet())
            {
                System.out.println(key + " : " + "[" + kv.getKey() + "="
                        + kv.getValue() + "]");
            }
        }
    }

    private static void addKeyValueByFile(File file)
    {
        String fName = file.getName();

        if (fName.startsWith(beginString) == false)
            return;

        List<String[]> list = getLines(file, loadCode);

        // Example: "i18n_msg_en_US.properties" leaves "msg_en_US.properties"; the first "_" is at
        // 3 and ".properties" at 9, so the locale is "_en_US". "i18n_msg.properties" has no "_"
        // and goes to the default-locale map.
        String fileName = fName.substring(beginString.length());

        int end = fileName.indexOf(endString);

        int begin = fileName.indexOf("_");

        if (begin == -1)
        {
            // 默认本地
            Map<String, String> tem = countryMap.get(localKey);

            for (int i = 0; i < list.size(); i++)
            {
                tem.put(list.get(i)[0], list.get(i)[1]);
            }
            return;
        }

        // 从第一个"_"到扩展名之间为国家标识
        String country = fileName.substring(begin, end);

        Map<String, String> map = countryMap.get(country);

        if (map == null)
        {
            map = new HashMap<String, String>();
            countryMap.put(country, map);
        }

        // When two files for one locale share a key, the file loaded later wins, in the order
        // listFiles returns.
        for (int i = 0; i < list.size(); i++)
        {
            map.put(list.get(i)[0], list.get(i)[1]);
        }
    }

    /**
     * 将属性文件载入到Map中
     */
    private static void addAllKeyValue()
    {
        List<File> fileList = getProperitesFiles();

        for (int i = 0; i < fileList.size(); i++)
        {
            addKeyValueByFile(fileList.get(i));
        }
    }

    private static void init()
    {
        synchronized (gate)
        {
            if (isinit == false)
            {
                // The flag is set before loading, so a load that throws is not retried on later
                // calls.
                isinit = true;

                addAllKeyValue();
            }
        }
    }

    public static void init(String code)
    {
        synchronized (gate)
        {
            // The charset is stored even after loading has happened, but it only affects files
            // read during the first load.
            loadCode = code;

            if (isinit == false)
            {
                isinit = true;
                addAllKeyValue();
            }
        }
    }

    /**
     * 获取一行的键值
     */
    private static String[] getKeyValueByLine(String line)
    {
        // Empty lines return null and getLines drops them.
        if ("".equals(line))
            return null;

        String[] arr = new String[2];

        // Splits at the first "=" with no trimming. A line without "=" becomes a key with empty
        // text, and "a=b=c" gives key "a" with text "b=c".
        int c = line.indexOf("=");

        if (c == -1)
        {
            arr[0] = line;
            arr[1] = "";
        }
        else if (line.length() == c + 1)
        {
            arr[0] = line.substring(0, c);
            arr[1] = "";
        }
        else
        {
            arr[0] = line.substring(0, c);

            arr[1] = line.substring(c + 1);
        }

        return arr;
    }

    /**
     * 从配置目录中搜索属性文件
     */
    private static List<File> getProperitesFiles()
    {
        File rootDir = new File(XmlDirPath.getPath());

        List<File> list = new ArrayList<File>();

        if (rootDir.isDirectory())
        {
            addFile(rootDir, list);
        }

        return list;
    }

    private static List<String[]> getLines(File file, String code)
    {
        String str = Reader.loadFile(file, code);

        // "\r\n" or "\n" separates lines here.
        List<String> list = Spliter.cut(str.replace("\r\n", "\n"), "\n");

        if (list.size() == 0)
            return new ArrayList<String[]>();

        List<String[]> returnList = new ArrayList<String[]>(list.size());

        for (int i = 0; i < list.size(); i++)
        {
            String[] arr = getKeyValueByLine(list.get(i));

            if (arr != null)
                returnList.add(arr);
        }

        return returnList;
    }

    private static void addFile(File dir, List<File> desList)
    {
        File[] files = dir.listFiles();

        for (int i = 0; i < files.length; i++)
        {
            File f = files[i];

            String fileName = f.getName();

            // Accepts any name ending in ".properties" that is at least 16 chars long ("i18n_"
            // plus ".properties"). The "i18n_" prefix is checked later, in addKeyValueByFile.
            if (fileName.length() >= (beginString.length() + endString.length())
                    && fileName.endsWith(endString))
            {
                desList.add(f);
            }
            else if (f.isDirectory())
            {
                // Recursion into subdirectories means nested files are loaded too.
                addFile(f, desList);
            }
        }
    }

    public static String getText(String key, String country)
    {
        init();

        Map<String, String> map = countryMap.get(country);

        if (map == null)
            return key;

        String value = map.get(key);

        if (value == null)
            return key;
        return value;
    }

    public static String getText(String key, Locale country)
    {
        return getText(key,
                "_" + country.getLanguage() + "_" + country.getCountry());
    }

    public static String getText(String key)
    {
        return getText(key, localKey);
    }

    public static String getText(String key, String country, String[] param)
    {
        String text = getText(key, country);

        if (param == null)
            return text;

        // Each non-null param[i] is registered as the replacement for "{i}". Params {"a", null,
        // "c"} register "{0}" and "{2}" only.
        StringReplacer sr = new StringReplacer(text);

        for (int i = 0; i < param.length; i++)
        {
            if (param[i] != null)
            {
                sr.setReplacement("{" + i + "}", param[i]);
            }
        }

        return sr.repalceAll();
    }

    public static String getText(String key, String[] param)
    {
        return getText(key, localKey, param);
    }

    public static String getText(String key, Locale locale, String[] param)
    {
        return getText(key,
                "_" + locale.getLanguage() + "_" + locale.getCountry(), param);
    }

}
