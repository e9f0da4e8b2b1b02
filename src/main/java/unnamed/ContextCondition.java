package unnamed;

import android.content.Context;

/**
 * <p>
 * description : 上下文条件
 */
public interface ContextCondition {
	boolean check(Context context);
}
