package com.zenmero.leque.common.libraly.utils.uri;

import android.content.Context;

import com.zenmero.leque.common.libraly.utils.app.AppUtil;

public class UriUtil {

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }
}
