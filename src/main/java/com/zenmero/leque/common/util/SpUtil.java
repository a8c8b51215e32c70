/*
 * Stores and reads single values of a few primitive types in a private SharedPreferences file. The
 * typed setter or getter is picked from the runtime type of the value or of the default. put
 * writes through EditorCompat, which uses the asynchronous apply when reflection finds it and
 * falls back to the synchronous commit. The context-free overloads use the application context
 * from ContextUtil.
 */
package com.zenmero.leque.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtil {
    /**
     * Initialised when SpUtil is first used, so the application context must exist by then; put,
     * get and clear use dataFileName, not this file.
     */
    private static SharedPreferences prefs = ContextUtil.getContext().getSharedPreferences("sp_name_unreadCount", Context.MODE_PRIVATE);
    /**
     * Resolves to "zenmero_data", the file shared by put, get and clear.
     */
    private static String dataFileName = "zenmero_" + "data";

    /**
     * put对应类型的数据保存到SharedPreferences
     * @param context 上下文
     * @param key 存储节点名称
     * @param value 存入的值
     */
    public static void put(Context context, final String key, Object value)
    {
        // A null value is ignored, and any existing value under key stays.
        if (value == null)
        {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(dataFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Types are tested in this order; anything else is stored as its toString, e.g. a Double
        // 1.5 becomes the String "1.5".
        if (value instanceof String)
        {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer)
        {
            editor.putInt(key, (Integer)value);
        } else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean)value);
        } else if (value instanceof Float)
        {
            editor.putFloat(key, (Float)value);
        } else if (value instanceof Long)
        {
            editor.putLong(key, (Long)value);
        } else
        {
            editor.putString(key, value.toString());
        }

        EditorCompat.apply(editor);
    }

    /**
     * put对应类型的数据保存到SharedPreferences
     * @param key 存储节点名称
     * @param value 存入的值
     */
    public static void put(final String key, Object value)
    {
        put(ContextUtil.getContext(), key, value);
    }

    /**
     * get() 获取对应类型的数据
     * @param context 上下文
     * @param key put时的对应key
     * @param defaultValue 默认返回值 String, int, float, long, Boolean
     * @return object
     */
    public static Object get(Context context, final String key, Object defaultValue)
    {
        SharedPreferences preferences = context.getSharedPreferences(dataFileName, Context.MODE_PRIVATE);

        // The default's runtime type picks the getter, and a null or other-typed default returns
        // null without reading. If the stored value has another type, SharedPreferences throws
        // ClassCastException, e.g. put("n", 5) then get("n", "0").
        if (defaultValue instanceof String)
        {
            return preferences.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Integer)
        {
            return preferences.getInt(key, (Integer)defaultValue);
        } else if (defaultValue instanceof Boolean)
        {
            return preferences.getBoolean(key, (Boolean)defaultValue);
        } else if (defaultValue instanceof Float)
        {
            return preferences.getFloat(key, (Float)defaultValue);
        } else if (defaultValue instanceof Long)
        {
            return preferences.getLong(key, (Long)defaultValue);
        }

        return null;
    }

    /**
     * get() 获取对应类型的数据
     * @param key put时的对应key
     * @param defaultValue 默认返回值 String, int, float, long, Boolean
     * @return object
     */
    public static Object get(final String key, Object defaultValue)
    {
        return get(ContextUtil.getContext(), key, defaultValue);
    }

    /**
     * 清除数据
     * @param context 上下文
     */
    public static void clear(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(dataFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        // Removes every key in dataFileName's file once applied; other preference files are
        // untouched.
        editor.clear();

        EditorCompat.apply(editor);
    }

    private static class EditorCompat
    {
        /**
         * Looked up once, when EditorCompat is first used.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod()
        {
            try
            {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e)
            {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                // Reflection failures are swallowed and fall through to commit, so commit runs
                // only when apply was not found or could not be invoked.
                if (applyMethod != null)
                {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e)
            {
            } catch (IllegalAccessException e1)
            {
            } catch (InvocationTargetException e2)
            {
            }
            editor.commit();
        }
    }
}
