/*
 * A single in-memory key/value store shared across the process. getInstance creates the one
 * instance under a class lock on first use. Every caller then reads and writes the same HashMap
 * until clearCache runs.
 */
package com.zalravik.util;

import java.util.HashMap;

public class MemoryCache {
	private HashMap<String, Object> cache;
    // 1.内部创建对象
    private static MemoryCache instance = null;

    //2.构造方法私有化
    private MemoryCache(){
    	cache = new HashMap<String, Object>();
    }
    
    //3.向外界提供接口获取该对象
    public static MemoryCache getInstance(){
        if(null==instance){
            synchronized(MemoryCache.class){
                if(null==instance){
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }
    
   
    public Object getValue(String key){
    	return cache.get(key);
    }
    
    public void putValue(String key,Object value){
    	cache.put(key, value);
    }
    
    public void removeValue(String key){
    	if(cache.containsKey(key)){
    		cache.remove(key);
    	}
    }
    
    /**
     * A key that maps to null is treated like a missing key and yields defaultValue.
     */
    public Object getValue(String key,Object defaultValue){
    	Object ret = getValue(key);
    	if(ret==null){
    		ret = defaultValue;
    	}
    	return ret;
    }
    
    public void clearCache(){
    	cache.clear();
    }

}
