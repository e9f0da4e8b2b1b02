/*
 * Collects every interface a class implements, walking up its superclass chain and recursing into
 * each interface's own superinterfaces, and returns them as a list in first-seen order. It also
 * offers shared empty arrays and a stack-trace printer that ignores null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ClassUtils {
    // Empties
    // -----------------------------------------------------------------------
    /**
     * <p>
     * An empty object array.
     * </p>
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * <p>
     * An empty class array.
     * </p>
     */
    public static final Class<?>[] EMPTY_CLASSES = new Class[0];


    /**
     * 获取类实现的全部接口
     */
    public static List<Class<?>> getAllInterfaces(Class<?> aClass) {
        // A null class gives null, not an empty list.
        if (aClass==null) return null;

        // The linked set keeps discovery order, so the class's own interfaces come before those
        // found on its superclasses.
        LinkedHashSet<Class<?>> set = new LinkedHashSet<>();
        collectInterfaces(aClass, set);
        return new ArrayList<>(set);
    }

    public static void collectInterfaces(Class<?> aClass, HashSet<Class<?>> set) {

        // For an interface, getSuperclass returns null, so the recursive call runs this loop only
        // once.
        for(;aClass!=null;aClass=aClass.getSuperclass()){
            Class<?>[] interfaces = aClass.getInterfaces();
            for (Class<?> anInterface : interfaces) {
                // add returns false for an interface already seen, so a shared superinterface is
                // expanded once and the recursion ends.
                if (set.add(anInterface)){
                    collectInterfaces(anInterface, set);
                }
            }
        }
    }

    public static void printThrowable(Throwable throwable){
        if (throwable!=null) {
            throwable.printStackTrace();
        }
    }

}
