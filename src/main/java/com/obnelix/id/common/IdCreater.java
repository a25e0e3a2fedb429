package com.obnelix.id.common;

import java.util.Random;

public class IdCreater
{
    private static int now = -1;
    private static int size = 1000000;

    private static Object gate = new Object();

    public IdCreater()
    {
    }

    /**
     * The id is the time in 10 ms units times size, plus a shared counter. Example: 1234 ms gives
     * 123 * 1000000 + now. The counter runs up to size - 1 and then restarts at 0.
     */
    public static long longID()
    {
        long m = System.currentTimeMillis() / 10L;

        m *= size;

        synchronized (gate)
        {
            if (now < size - 1)
            {
                now++;
            }
            else
            {
                now = 0;
            }

            m += now;
        }

        return m;
    }

    private static final String MODEL = "0123456789qwertyuiopas69291120398456dfghjklzxcvbnm0987654321abc";
    private static final String A_Z = "abcdefghijklmnopqrstuvwxyzabc";

    private static Random ran = new Random();

    /**
     * Each character comes from the first 60 characters of MODEL, using one shared Random.
     */
    public static String randomStr(int len)
    {
        StringBuilder bf = new StringBuilder(len);

        for (int i = 0; i < len; i++)
        {
            bf.append(MODEL.charAt(ran.nextInt(60)));
        }

        return bf.toString();
    }

    /**
     * Each character comes from the first 26 characters of A_Z.
     */
    public static String randomStrNoNum(int len)
    {
        StringBuilder bf = new StringBuilder(len);

        for (int i = 0; i < len; i++)
        {
            bf.append(A_Z.charAt(ran.nextInt(26)));
        }

        return bf.toString();
    }
}
