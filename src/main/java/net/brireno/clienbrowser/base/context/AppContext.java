/*
 * Gives the whole app one shared AppContext built on the application Context and hands out helper
 * objects that live as long as the app does. The instance and each helper are created lazily on
 * the first call to their getter and then reused. Nothing here synchronizes these first-call
 * checks.
 */
package net.brireno.clienbrowser.base.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.brireno.clienbrowser.MyApplication;

/**
 * 앱과 동일한 생명주기를 가진 클래스들이 모여있는 컨텍스트
 */
public class AppContext {
    /**
     * Stays null until the first get() and is never cleared afterwards.
     */
    private static AppContext mInstance;

    private Context mContext;
    private AppEnvInfo mAppEnvInfo;
    private AppPreference mAppPreference;
    private AppPrivateTempStorage mAppPrivateTempStorage;
    private AppTempStorage mAppTempStorage;
    private Handler mHandler;

    /**
     * Every helper field starts null so that each getter can build its object on demand from
     * mContext.
     */
    private AppContext(Context context) {
        mContext = null;
        mAppEnvInfo = null;
        mAppPreference = null;
        mAppPrivateTempStorage = null;
        mAppTempStorage = null;
        mHandler = null;
        mContext = context;
    }

    /**
     * 클래스 인스턴스 얻기
     */
    public static AppContext get() {
        // The first call needs MyApplication to be set up already, since its application context
        // becomes the Context for every helper.
        if (mInstance == null) {
            mInstance = new AppContext(MyApplication.get().getApplicationContext());
        }

        return mInstance;
    }

    /**
     * 앱 환경정보 데이터 관리 객체 얻기
     */
    public AppEnvInfo getAppEnvInfo() {
        if (mAppEnvInfo == null) {
            mAppEnvInfo = new AppEnvInfo(mContext);
        }

        return mAppEnvInfo;
    }

    /**
     * 앱 설정 데이터 관리 객체 얻기
     */
    public AppPreference getAppPreference() {
        if (mAppPreference == null) {
            mAppPreference = new AppPreference(mContext);
        }

        return mAppPreference;
    }

    /**
     * 앱 임시 데이터 관리 객체 얻기
     */
    public AppPrivateTempStorage getAppPrivateTempStorage() {
        if (mAppPrivateTempStorage == null) {
            mAppPrivateTempStorage = new AppPrivateTempStorage(mContext);
        }

        return mAppPrivateTempStorage;
    }

    /**
     * 앱 임시 데이터 관리 객체 얻기
     */
    public AppTempStorage getAppTempStorage() {
        if (mAppTempStorage == null) {
            mAppTempStorage = new AppTempStorage(mContext);
        }

        return mAppTempStorage;
    }

    /**
     * 핸들러 객체 얻기
     */
    public Handler getHandler() {
        if (mHandler == null) {
            // The no-argument Handler binds to the looper of whichever thread makes the first
            // call, and the same Handler is reused after that.
            mHandler = new Handler();
        }

        return mHandler;
    }

    /**
     * 메인 핸들러 객체 얻기
     */
    public Handler getMainHandler() {
        // A new Handler on the main looper is built on every call instead of being cached.
        return new Handler(Looper.getMainLooper());
    }

}
