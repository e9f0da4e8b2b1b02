package unnamed;

import androidx.annotation.NonNull;

/**
 * 初始化结果监听
 *
 */
public interface ResultCallback2 {

	/**
	 * 初始化结果
	 *
	 * @param config 初始化配置
	 */
	void onResult(@NonNull InitConfig config);
}
