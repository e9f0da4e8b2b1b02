/*
 * Reads a static int through a method and a static String through a field, each on a class located
 * by name at runtime, and returns a fallback when any step throws.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// 反射读取静态方法或变量的值
public class ReflectiveStaticReader {
    public static int readStaticIntByReflection(){
        Integer result = -1;

        try {
            Class<?> clazz = Class.forName(StringLookup.getString(""));
            Method method = clazz.getDeclaredMethod(StringLookup.getString(""));
            // setAccessible allows non-public members to be read, and the null receiver in invoke
            // and get works because the members are static.
            method.setAccessible(true);

            result = (Integer) method.invoke(null);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public static String readStaticStringByReflection(){
        String retVal = StringLookup.getString("");

        try {
            Class<?> clazz = Class.forName(StringLookup.getString(""));
            Field field = clazz.getDeclaredField(StringLookup.getString(""));
            field.setAccessible(true);

            retVal = (String) field.get(null);
        }catch (Exception e){
            e.printStackTrace();
        }

        return retVal;
    }

}
