package net.brireno.clienbrowser.base.context;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 앱 설정 데이터가 저장되는 클래스
 * Kept in SharedPreferences, so values outlive the process.
 */
public class AppPreference {
    private SharedPreferences mPreferences;

    /**
     * 생성자
     * @param context 컨텍스트
     */
    public AppPreference(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + ".preference", Context.MODE_PRIVATE);
    }

    /**
     * 해당 키의 정수 가져오기
     * @param key 키
     * @return 저장된 값, 없으면 0
     */
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    /**
     * 해당 키로 정수 저장하기
     * @param key 키
     * @param value 값
     */
    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 해당 키의 문자열 가져오기
     * @param key 키
     * @param defaultValue 없을 때 돌려줄 값
     */
    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * 해당 키로 문자열 저장하기
     * @param key 키
     * @param value 값
     */
    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
