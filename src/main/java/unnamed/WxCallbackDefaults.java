package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;

public final class WxCallbackDefaults {

	public static void onResp(IWxCallback callback, BaseResp baseResp) {
	}
}
