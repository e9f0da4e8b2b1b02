package unnamed;

import com.blankj.utilcode.util.Utils;

import c.x.s.InsideGuideService;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志事件构造者
 *
 */
public final class EventParams {

	public static final String EVENT_NAME = StringLookup.getString("");
	public static final String KEY_D = StringLookup.getString("");
	public static final String KEY_F = StringLookup.getString("");
	public static final String KEY_G = StringLookup.getString("");
	public static final String KEY_J = StringLookup.getString("");
	public static final String KEY_E = StringLookup.getString("");
	public static final String KEY_N = StringLookup.getString("");
	public static final String KEY_P = StringLookup.getString("");
	public static final String KEY_Q = StringLookup.getString("");
	public static final String KEY_R = StringLookup.getString("");
	public static final String KEY_I = StringLookup.getString("");
	public static final String KEY_S = StringLookup.getString("");
	public static final String KEY_M = StringLookup.getString("");
	public static final String KEY_L = StringLookup.getString("");
	public static final String KEY_O = StringLookup.getString("");
	public static final String KEY_H = StringLookup.getString("");
	public static final String KEY_K = StringLookup.getString("");

	public static final String LOG_TAG = InsideGuideService.TAG + StringLookup.getString("");

	public final JSONObject params;

	public static EventParams create() {

		return new EventParams();
	}

	public EventParams() {
		params = new JSONObject();
	}

	public EventParams withKeyF(String value) {
		try {
			params.put(KEY_F, value);
		} catch (JSONException e) {
			LogUtils.loge(LOG_TAG, e);
		}
		return this;
	}

	public EventParams withKeyD(String value) {
		try {
			params.put(KEY_D, value);
		} catch (JSONException e) {
			LogUtils.loge(LOG_TAG, e);
		}
		return this;
	}

	public EventParams withKeyE(String value) {
		try {
			params.put(KEY_E, value);
		} catch (JSONException e) {
			LogUtils.loge(LOG_TAG, e);
		}
		return this;
	}

	public EventParams withKeyG(long value) {
		try {
			params.put(KEY_G, value);
		} catch (JSONException e) {
			LogUtils.loge(LOG_TAG, e);
		}
		return this;
	}

	public void send() {
		StatsReporter.getInstance(Utils.getApp()).dispatchEvent(EVENT_NAME, params);
	}
}
