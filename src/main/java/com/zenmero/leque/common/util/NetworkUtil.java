/*
 * Reports whether the device's active network is Wi-Fi, mobile or none, using the int constants
 * below. getNetworkType looks up the ConnectivityManager once and refreshes the shared
 * activeNetworkInfo on each call. The other two methods build on it.
 */
package com.zenmero.leque.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenmero.leque.base.BaseApplication;

public class NetworkUtil {
    /**
     * 系统网络连接管理器
     */
    private static ConnectivityManager connectivityManager;

    /**
     * 当前的网络状态，改变后的网络状态，都可以通过该变量获取最新状态
     */
    private static NetworkInfo activeNetworkInfo;

    public static int NETWORK_WIFI = 1;

    public static int NETWORK_MOBILE = 2;

    public static int NETWORK_NONE = 0;

    /**
     * 判断当前网络类型
     * @return int
     */
    public static int getNetworkType()
    {
        // Fetched on the first call and reused after that.
        if (null == connectivityManager)
        {
            connectivityManager = (ConnectivityManager)BaseApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetworkInfo)
        {
            // Other network types, such as Ethernet, fall through to NETWORK_NONE.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                return NETWORK_MOBILE;
            }
        }

        return NETWORK_NONE;
    }

    /**
     * 获取变化后的网络类型
     * @return int
     */
    public static int getChangedNetworkType()
    {
        // isNetworkAvailable calls getNetworkType, which refreshes activeNetworkInfo; the next
        // line depends on that refresh having found a network.
        if (!isNetworkAvailable())
        {
            return NETWORK_NONE;
        }

        // Only Wi-Fi or mobile pass the check above, so any non-Wi-Fi type here is mobile.
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 判断当前是否有可用的WIFI或移动网络
     * @return 有网络连接的话，返回true，否则false
     */
    public static boolean isNetworkAvailable()
    {
        return !(NETWORK_NONE == getNetworkType());
    }
}
