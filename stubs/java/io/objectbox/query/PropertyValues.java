// Stand-in for ObjectBox: reads and compares property values for the in-memory queries (no such class in the library).
package io.objectbox.query;

import io.objectbox.Property;

import java.lang.reflect.Field;

/**
 * Reads field values by reflection for the in-memory queries and has no ObjectBox counterpart.
 * asLong maps null to 0 and any other non-number, such as a String, to Long.MIN_VALUE.
 */
final class PropertyValues {

    private PropertyValues() {
    }

    static Object get(Property property, Object entity) {
        try {
            Field field = null;
            for (Class<?> c = entity.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(property.name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (field == null) {
                throw new IllegalArgumentException("No field " + property.name);
            }
            field.setAccessible(true);
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static long asLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value == null ? 0 : Long.MIN_VALUE;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }
}
