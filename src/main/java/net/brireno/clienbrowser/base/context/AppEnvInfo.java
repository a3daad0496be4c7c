package net.brireno.clienbrowser.base.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.util.UUID;

import net.brireno.clienbrowser.base.BaseApplication;

public class AppEnvInfo {
	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private Context mContext;
    private String mAppUserAgent = null;
    
    /**
     * 생성자
     */
    public AppEnvInfo(Context context) {
        mContext = context;
    }
    
    /**
     * 앱 패키지명
     * @return 패키지명
     */
    public String getPackageName() {
    	return mContext.getPackageName();
    }
    
    /**
     * 앱 버전 명
     */
    public String getVersion() {
        // Falls back to "1.0.0" when the package lookup throws.
        String appVersion = "1.0.0";
        
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
        }
        
        return appVersion;
    }
    
    /**
     * 앱 버전 코드
     */
    public int getVersionCode() {
        // Falls back to 1 when the package lookup throws.
        int versionCode = 1;
        
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        
        return versionCode;
    }
    
    /**
     * 앱 속성 - 디버그 가능 여부
     */
	public boolean isDebuggable() {
		return 0 != ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
    
    /**
     * UserAgent 값 얻기
     * @return UserAgent 문자열
     */
	public String getAppUserAgent() {
		return getAppUserAgent("1.1");
	}

    /**
     * UserAgent 값 얻기
     * @param version 버전 ("1.0", "1.1")
     * @return UserAgent 문자열
     */
	public String getAppUserAgent(String version) {
		// Built once and cached, so only the first call's version counts. Later calls return the
		// cached string whatever they pass. Any value other than "1.0" selects the 1.1 format.
		if (mAppUserAgent == null) {
			String appVersion = getVersion();
			String packageName = getPackageName();
			// An empty model name becomes "UNKNOWN".
			String deviceName = (TextUtils.isEmpty(getDeviceName())) ? "UNKNOWN" : getDeviceName();
			if ("1.0".equals(version)) {
				mAppUserAgent = String.format("MobileApp/1.0 (Android; %s; %s)", appVersion, packageName);
			} else {
				mAppUserAgent = String.format("MobileApp/1.1 (Android; %s; %s; %s)", appVersion, packageName, deviceName);
			}
		}

		return mAppUserAgent;
	}
    
    /**
     * 현재 디바이스의 해상도 가져오기
     * @return [Width, Height]
     */
	@SuppressLint("NewApi")
	public int[] screenSize() {
		int width, height;

		Point point = new Point();

		final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		// API 13 and later read the size through getSize; older versions use the deprecated
		// getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			windowManager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		} else {
			Display display = windowManager.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
		}

		return new int[] { width, height };
	}

	/**
	 * 현재 디바이스의 DIP Pixel 가져오기
	 * 
	 * @return [Width, Height]
	 */
	public int[] screenDpSize() {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		// The cast truncates, so 1080 px at density 3.0 gives 360 dp.
		int width = (int) (metrics.widthPixels / metrics.density);
		int height = (int) (metrics.heightPixels / metrics.density);

		return new int[] { width, height };
	}

	/**
	 * 스크린의 넓이가 320dip(px)보다 작은가
	 * 
	 * @return true : 320dip(px) 이하 / false : 320dip(px) 초과
	 */
	public boolean isSmallScreen() {
		// Reads through the shared AppContext instance rather than this one. Exactly 320 counts as
		// small, while 720 px at density 2.0 gives 360 dp and returns false.
		return (AppContext.get().getAppEnvInfo().screenDpSize()[0] <= 320);
	}

	/**
	 * DIP를 Pixel 형태로 변경
	 * 
	 * @param dp
	 *            DIP
	 * @return Pixel
	 */
	public int dp2px(float dp) {
		// Truncates, so 10 dp at density 1.33 is 13.3 px and returns 13.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
	}

	/**
	 * 국가 코드
	 * 
	 * @return ie kr or null
	 */
	public String getNetworkCountry() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when the device has no telephony service.
		if (telephonyManager != null) {
			return telephonyManager.getNetworkCountryIso();
		} else {
			return null;
		}
	}

	/**
	 * 현재 디바이스 명 가져오기
	 * 
	 * @return 디바이스 명
	 */
	public String getDeviceName() {
		return Build.MODEL;
	}

	/**
	 * 디바이스의 고유번호 얻기
	 * 
	 * @return 대시('-') 없는 UUID 문자열
	 */
	public static String getDeviceUUID() {
		/*
		 * Settings.Secure.ANDROID_ID returns the unique DeviceID.
		 */
		String device = AppContext.get().getAppPreference().getString("system.device.id", null);

		// Generated once and stored under "system.device.id", then returned unchanged on later
		// calls.
		if (device == null) {
			UUID uuid;
			String androidId = Settings.Secure.getString(BaseApplication.get().getContentResolver(), Settings.Secure.ANDROID_ID);

			try {
				// When ANDROID_ID equals this constant, the telephony device id is used instead.
				// Name-based UUIDs give the same result for the same id.
				if (!("9774d56d682e549c".equals(androidId))) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				} else {
					final String deviceId = ((TelephonyManager) BaseApplication.get().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
				}
			} catch (Throwable e) {
				uuid = UUID.randomUUID();
			}

			// With the dashes removed, 32 hex characters remain.
			device = uuid.toString().replaceAll("-", "");
			AppContext.get().getAppPreference().put("system.device.id", device);
		}

		return device;
	}

	/**
	 * SDCard 마운트 가능 유무 판단
	 * 
	 * @return true : SdCard 마운트 / false : 마운트 안됨
	 */
	public static boolean isMountExternalDisk() {
		String state = "";
		try {
			state = Environment.getExternalStorageState();
		} catch (NullPointerException e) {

		}
		// If reading the state throws, the state stays empty and counts as unmounted. The method
		// needs both a mounted card and write permission to return true.
		return Environment.MEDIA_MOUNTED.equals(state) && hasExternalStoragePermission(BaseApplication.get());
	}

	/**
	 * SD카드에 대한 파일쓰기권한 유무의 대한 판단 SDCard Write Permission 시스템 권한 유무
	 * 
	 * @param context
	 * 
	 * @return true : 권한 있음 / false : 권한 사용 불가
	 */
	private static boolean hasExternalStoragePermission(Context context) {
		return context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
	}
}
