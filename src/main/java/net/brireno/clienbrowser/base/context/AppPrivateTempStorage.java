package net.brireno.clienbrowser.base.context;

import android.content.Context;

import java.util.HashMap;

/**
 * 앱과 동일한 생명주기를 가진 객체들을 관리하는 클래스
 */
public class AppPrivateTempStorage {
    private Context mContext;
    /**
     * Kept in memory only, so entries are lost when the process ends.
     */
    private HashMap<String, Object> mTemporaryVariableMap = null;
    
    /**
     * 생성자
     * @param context 컨텍스트
     */
    public AppPrivateTempStorage(Context context) {
        mContext = context;
        mTemporaryVariableMap = new HashMap<String, Object>();
    }

    /**
     * 해당 클래스의 키가 존재하는지 검사하기
     * @param clazz 클래스
     */
    public boolean containsKey(Class clazz) {
    	// Class keys use clazz.getName(), so the Class and String overloads share the same slots.
    	return containsKey(clazz.getName());
    }

    /**
     * 해당 키가 존재하는지 검사하기
     * @param key 키
     */
    public boolean containsKey(String key) {
    	return mTemporaryVariableMap.containsKey(key);
    }

    /**
     * 해당 클래스의 이름으로 객체 저장하기
     * @param clazz 클래스
     * @param object 객체
     */
    public void put(Class clazz, Object object) {
        put(clazz.getName(), object);
    }

    /**
     * 해당 키로 객체 저장하기
     * @param key 키
     * @param object 객체
     */
    public void put(String key, Object object) {
        mTemporaryVariableMap.put(key, object);
    }

    /**
     * 해당 클래스의 이름으로 객체 가져오기
     * @param clazz 클래스
     */
    public Object get(Class clazz) {
        return get(clazz.getName());
    }

    /**
     * 해당 키의 객체 가져오기
     * @param key 키
     */
    public Object get(String key) {
        // Returns null both for a missing key and for a stored null; use containsKey to tell the
        // two apart.
        return mTemporaryVariableMap.get(key);
    }

    /**
     * 해당 클래스의 이름으로 객체 제거하기
     * @param clazz 클래스
     */
    public Object remove(Class clazz) {
        return remove(clazz.getName());
    }

    /**
     * 해당 키의 객체 제거하기
     * @param key 키
     */
    public Object remove(String key) {
        return mTemporaryVariableMap.remove(key);
    }
    
    /**
     * 모든 객체 제거하기
     */
    public void clearAll() {
    	mTemporaryVariableMap.clear();
    }
}
