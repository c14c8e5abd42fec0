/*
 * Reads and writes the system screen brightness and its automatic mode through Settings.System,
 * and sets the calling activity's own window brightness. setLightness writes the system value
 * first and then the window attribute, scaled from the 0–255 range to a 0–1 fraction. getLightness
 * reads the system value back. Read and window failures show a toast; the two mode setters let
 * exceptions propagate.
 */
package com.braviro.platform.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.utils.ToastUtil;

/**
 * 改变屏幕亮度类
 * 
 * @ClassName: LightnessController
 * 
 */
public class LightnessController {

	/**
	 * Returns false both for manual mode and when the mode cannot be read; the second case also
	 * shows a toast.
	 */
	public static boolean isAutoBrightness(Activity act) {
		boolean isAutomaticBrightness = false;
		ContentResolver aContentResolver = act.getContentResolver();
		try {
			int brightnessMode = Settings.System.getInt(aContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE);
			if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
				isAutomaticBrightness = true;
			else
				isAutomaticBrightness = false;
		} catch (Exception e) {
			ToastUtil.show(act, act.getString(R.string.liangdu));
		}
		return isAutomaticBrightness;
	}

	public static void setLightness(Activity act, int brightness) {
		try {
			ContentResolver resolver = act.getContentResolver();
			// The system setting gets the value as passed, before the clamp below. Without the
			// right to write it, only this window's brightness changes.
			Settings.System.putInt(resolver, "screen_brightness", brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Window window = act.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			// A negative screenBrightness tells the window to follow the system level and 0 would
			// turn it fully dark, so zero or below becomes 1 (about 0.004). Values above 255 are
			// not clamped.
			if (brightness <= 0) {
				brightness = 1;
			}
			// Example: 128 gives 128 / 255f, about 0.502.
			attributes.screenBrightness = brightness / 255f;
			window.setAttributes(attributes);
		} catch (Exception e) {
			Toast.makeText(act, act.getString(R.string.liangdu), Toast.LENGTH_SHORT).show();
		}
	}

	public static int getLightness(Activity act) {
		ContentResolver resolver = act.getContentResolver();
		// Returns -1 when the setting is absent.
		return Settings.System.getInt(resolver, "screen_brightness", -1);
	}

	public static void stopAutoBrightness(Activity activity) {
		ContentResolver resolver = activity.getContentResolver();
		Settings.System.putInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void startAutoBrightness(Activity activity) {
		ContentResolver resolver = activity.getContentResolver();
		Settings.System.putInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
}
