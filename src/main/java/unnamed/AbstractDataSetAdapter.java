/*
 * Base for adapters that supply a count of items, a factory for each item's view and holder, and a
 * width ratio per position, and that tell registered DataSetObserver instances when the data
 * changes or becomes invalid. All observer traffic goes through the one shared DataSetObservable,
 * so subclasses call notifyChanged or notifyInvalidated after changing what getCount and the
 * create methods return.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class AbstractDataSetAdapter{

    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public final void notifyInvalidated() {
        dataSetObservable.notifyInvalidated();
    }

    public final void notifyChanged() {
        dataSetObservable.notifyChanged();

    }

    public abstract int getCount();

    public abstract ItemView createItemView(Context context);

    /**
     * Called with the item position, unlike createItemView, so each holder can be bound to one
     * position.
     */
    public abstract AdStatsListener createItemViewHolder(Context context, int position);

    /**
     * Default ratio 1 for every position; subclasses override it to give single items a different
     * width.
     */
    public float getItemWidthRatio(Context context, int itemPosition) {
        return 1;
    }

}
