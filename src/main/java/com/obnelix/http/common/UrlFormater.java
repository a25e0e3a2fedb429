package com.obnelix.http.common;

import com.obnelix.coder.common.CodeTool;
import com.obnelix.id.common.IdCreater;
import com.obnelix.string.common.Spliter;

import java.util.List;

public class UrlFormater
{
    public UrlFormater()
    {}

    public String formartUrl(String url)
    {
        String pro = "http://";

        boolean writePro = true;

        if (url == null)
            throw new IllegalArgumentException(
                    "formartUrl(url): url must not null !");

        // Inputs of 7 characters or fewer are rejected even without a scheme: "abc.com" (7 chars)
        // throws, while "abcd.com" passes.
        if (url.length() <= pro.length())
            throw new IllegalArgumentException(
                    "formartUrl(url): url 格式不对...");

        url = changeBackslashes(url);

        String lowerUrl = url.toLowerCase();

        if (lowerUrl.startsWith(pro) == false)
        {
            writePro = false;
        }

        String noProUrl = null;

        if (writePro)
        {
            noProUrl = url.substring(pro.length());
        }
        else
        {
            noProUrl = url;
        }

        boolean noEnd = false;

        if (noProUrl.indexOf("/") == -1)
        {
            noEnd = true;
        }

        String formatedUrl = null;

        if (writePro)
        {
            formatedUrl = url;
        }
        else
        {
            formatedUrl = pro + url;
        }

        if (noEnd)
        {
            formatedUrl += "/";
        }

        formatedUrl = this.formatArgs(formatedUrl);

        return formatedUrl;
    }

    private String changeBackslashes(String url)
    {
        StringBuilder bd = new StringBuilder(url.length());

        for (int i = 0; i < url.length(); i++)
        {
            char c = url.charAt(i);

            if (c == '\\')
            {
                c = '/';
            }

            bd.append(c);
        }

        return bd.toString();
    }

    public String formatArgs(String url)
    {
        // Only the first "?" splits path from query; any later "?" stays inside an argument and is
        // encoded with it.
        int qIndex = url.indexOf("?");

        if (qIndex == -1)
        {
            return url;
        }

        StringBuilder bf = new StringBuilder();

        bf.append(url.substring(0, qIndex));

        String query = url.substring(qIndex + 1);

        StringBuilder argBuf = new StringBuilder();

        List<String> list = Spliter.cut(query, "&");

        for (int i = 0; i < list.size(); i++)
        {
            String s = list.get(i);

            int eq = s.indexOf("=");

            if (eq == -1)
            {
                // A bare argument such as "flag" becomes "n<id>=flag". Each longID call advances a
                // shared counter, so two bare arguments get different names.
                argBuf.append("n" + IdCreater.longID() + "="
                        + CodeTool.encodeUTF(s));
            }
            else
            {

                // Splits at the first "=", so "a=b=c" gives name "a" and value "b=c". Only the
                // value is trimmed before encoding.
                String name = s.substring(0, eq);

                String value = s.substring(eq + 1);

                name = CodeTool.encodeUTF(name);

                value = CodeTool.encodeUTF(value.trim());

                argBuf.append(name + "=" + value);
            }

            // "&" goes between arguments only, never after the last one.
            if (i != list.size() - 1)
            {
                argBuf.append("&");
            }
        }

        bf.append("?" + argBuf.toString());

        return bf.toString();
    }
}
