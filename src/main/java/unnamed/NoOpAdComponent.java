/*
 * A ParamNode built from another node whose init does nothing and whose getName returns null.
 */
package unnamed;

import android.content.Context;

public final class NoOpAdComponent extends ParamNode {

	public NoOpAdComponent(ParamNode node) {
		super(node);
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public String getName() {
		return null;
	}

}
