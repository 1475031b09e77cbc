/*
 * HashMap with String keys stored and looked up in lower case, so column names match whatever
 * their case.
 */
package com.brarolin.trs;

import java.util.HashMap;

/**
 * 键名不区分大小写的HashMap
 */
class LowerCaseHashMap<V> extends HashMap<String, V>
{
	@Override
	public V put(String key, V value)
	{
		return super.put(key == null ? null : key.toLowerCase(), value);
	}

	@Override
	public V get(Object key)
	{
		return super.get(key instanceof String ? ((String)key).toLowerCase() : key);
	}

	@Override
	public boolean containsKey(Object key)
	{
		return super.containsKey(key instanceof String ? ((String)key).toLowerCase() : key);
	}
}
