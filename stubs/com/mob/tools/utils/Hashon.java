/* Stand-in for the framework's JSON helper: JSON text to HashMap and back. */
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {
	/** A JSON object as a map; a top-level array comes under the key "fakelist"; null if not JSON. */
	public HashMap<String, Object> fromJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONArray) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("fakelist", toJava(value));
				return map;
			}
			return value instanceof JSONObject ? (HashMap<String, Object>) toJava(value) : null;
		} catch (Throwable t) {
			return null;
		}
	}

	public String fromHashMap(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}

	private static Object toJava(Object value) throws Exception {
		if (value instanceof JSONObject) {
			JSONObject obj = (JSONObject) value;
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, toJava(obj.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
