package com.drametro.acyd.commonUtil.commom;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON text to beans with Gson; bean fields carry the JSON key names.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /** A mutable list, or null for empty or "null" text. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getListByJsonString(String json, Class<T> cls) {
        if (ValidationUtils.isEmpty(json)) return null;
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** The bean, or null for empty or "null" text. */
    public static Object getEntityByJsonString(String json, Class<?> cls) {
        if (ValidationUtils.isEmpty(json)) return null;
        return gson.fromJson(json, cls);
    }
}
