/*
 * Converts React Native bridge maps into a HashMap of strings or a Bundle and opens the shared
 * React Native activity. Both converters walk the keys once and branch on the value's type name;
 * they return null for a null or empty map, and also when any entry throws, dropping what was
 * already converted. goToRNPage sends a view name plus optional extras to
 * ReactNativeCommonActivity.
 */
package cn.com.fentara.magazine.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.HashMap;

/**
 * 工具类
 */

public class ReactNativeUtils {
    /**
     * Throwing here blocks instances even through reflection, leaving only the static methods.
     */
    private ReactNativeUtils(){
        if(true){
            throw new IllegalStateException("不允许创建实例");
        }
    }

    /**
     * 将ReadableMap转成HashMap
     */
    public static HashMap<String, String> readableMapToHashMap(ReadableMap readableMap) {
        HashMap<String, String> hashMap = null;
        if (readableMap == null) {
            return null;
        }
        ReadableMapKeySetIterator it = readableMap.keySetIterator();
        if (it == null || !it.hasNextKey()) {
            return null;
        }
        hashMap = new HashMap<>();

        try {
            while (it.hasNextKey()) {
                String key = it.nextKey();
                String value = "";
                // The ReadableType constant name selects the branch, e.g. "Number" or "Map".
                switch (readableMap.getType(key).name()) {
                    case "String":
                        value = readableMap.getString(key);
                        break;
                    case "Number":
                        // Numbers are read with getInt, so the stored text is an integer.
                        value = readableMap.getInt(key) + "";
                        break;
                    case "Boolean":
                        value = readableMap.getBoolean(key) + "";
                        break;
                    case "Map":
                        value = readableMap.getMap(key).toString();
                        // Keeps the map's toString text from index 13 up to its last two
                        // characters; text shorter than 15 characters throws, and the catch below
                        // then returns null for the whole map.
                        value = value.substring(13, value.length() - 2);
                        break;
                    case "Array":
                        value = readableMap.getArray(key).toString();
                        break;
                    case "Null":
                        value = "";
                        // Null values, like any unlisted type, end up as an empty string.
                        break;
                    default:
                        break;
                }
                hashMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return hashMap;
    }

    /**
     * 将ReadableMap转成Bundle
     */
    public static Bundle readableMapToBundle(ReadableMap readableMap) {
        Bundle bundle = null;
        if (readableMap == null) {
            return null;
        }
        ReadableMapKeySetIterator it = readableMap.keySetIterator();
        if (it == null || !it.hasNextKey()) {
            return null;
        }
        bundle = new Bundle();
        try {
            while (it.hasNextKey()) {
                String key = it.nextKey();
                switch (readableMap.getType(key).name()) {
                    case "String":
                        bundle.putString(key, readableMap.getString(key));
                        break;
                    case "Number":
                        // Unlike the HashMap version, numbers stay numeric here as int extras.
                        bundle.putInt(key, readableMap.getInt(key));
                        break;
                    case "Boolean":
                        bundle.putBoolean(key, readableMap.getBoolean(key));
                        break;
                    case "Map":
                        String value = readableMap.getMap(key).toString();
                        value = value.substring(13, value.length() - 2);
                        bundle.putString(key, value);
                        break;
                    case "Array":
                        String value2 = readableMap.getArray(key).toString();
                        bundle.putString(key, value2);
                        break;
                    case "Null":
                        // Null values become empty strings; unlisted types are skipped and add no
                        // key.
                        bundle.putString(key, "");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bundle;
    }


    public static void goToRNPage(Context activity, String viewName, Bundle parameters) {
        // Silently does nothing without a view name or a context.
        if (TextUtils.isEmpty(viewName) || activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ReactNativeCommonActivity.class);
        intent.putExtra("viewName", viewName);
        if(parameters != null) {
            // Added after viewName, so a "viewName" key inside parameters replaces it.
            intent.putExtras(parameters);
        }
        activity.startActivity(intent);
    }

}
