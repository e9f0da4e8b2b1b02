package unnamed;

import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The app's one ObjectBox store. It is opened as the default store the first time a box is asked
 * for, so every store class shares it.
 */
final class BoxStores {

    private BoxStores() {
    }

    static synchronized BoxStore store() {
        try {
            return BoxStore.getDefault();
        } catch (IllegalStateException notBuiltYet) {
            return MyObjectBox.builder()
                    .androidContext(CallShowApplication.getContext())
                    .buildDefault();
        }
    }

    static <T> Box<T> boxFor(Class<T> entityClass) {
        return store().boxFor(entityClass);
    }
}
