// Stand-in for Firebase Realtime Database (not served): maps objects to the tree (public fields and getters, @Exclude
// honoured) and back (no-argument constructor, then setters or public fields), as Firebase's object mapping does.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {

    private Mapper() {
    }

    /** Tree values: TreeMap (never empty), Long, Double, String, Boolean; null for nothing. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < 1e15 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // A Character becomes a one-letter string here, while Firebase's mapper rejects characters
        // and asks for strings instead.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        TreeMap<String, Object> node = new TreeMap<>(Store.KEYS);
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return System.currentTimeMillis();
            }
            // Keys of any type are turned into strings with String.valueOf here, while Firebase's
            // mapper rejects maps whose keys are not strings.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), item);
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (isProperty(field)) {
                        putChild(node, field.getName(), field.get(value));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String property = getterProperty(method);
                    if (property != null) {
                        putChild(node, property, method.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read the properties of " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Exclude.class);
    }

    private static String getterProperty(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0 || method.getReturnType() == void.class
                || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        boolean isBoolean = method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class;
        int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && isBoolean ? 2 : 0;
        if (prefix == 0 || name.length() == prefix) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    /** A tree value as plain Java: maps become LinkedHashMaps in child order. */
    static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object value, Type type) {
        Class<?> target = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type instanceof Class ? type : Object.class);
        if (value == null) {
            return null;
        }
        if (target == Object.class) {
            return plain(value);
        }
        if (target == String.class || target == Boolean.class || target == boolean.class) {
            if (target == String.class ? value instanceof String : value instanceof Boolean) {
                return value;
            }
        } else if (target.isPrimitive() || Number.class.isAssignableFrom(target)) {
            if (value instanceof Number) {
                Number number = (Number) value;
                if (target == Long.class || target == long.class) {
                    return number.longValue();
                } else if (target == Integer.class || target == int.class) {
                    return number.intValue();
                } else if (target == Double.class || target == double.class) {
                    return number.doubleValue();
                } else if (target == Float.class || target == float.class) {
                    return number.floatValue();
                } else if (target == Short.class || target == short.class) {
                    return number.shortValue();
                } else if (target == Byte.class || target == byte.class) {
                    return number.byteValue();
                }
                return number;
            }
        } else if (target.isEnum()) {
            if (value instanceof String) {
                return Enum.valueOf((Class<Enum>) target, (String) value);
            }
        } else if (Map.class.isAssignableFrom(target)) {
            if (value instanceof Map) {
                Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> map = target.isInterface() ? new LinkedHashMap<>() : (Map<String, Object>) newInstance(target);
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    map.put(entry.getKey(), fromTree(entry.getValue(), valueType));
                }
                return map;
            }
        } else if (value instanceof Map) {
            return toObject((Map<String, Object>) value, target);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + target.getName());
    }

    private static Object toObject(Map<String, Object> properties, Class<?> target) {
        Object object = newInstance(target);
        try {
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                Method setter = null;
                for (Method method : target.getMethods()) {
                    if (method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers()) && !method.isAnnotationPresent(Exclude.class)
                            && method.getName().equalsIgnoreCase("set" + property.getKey())) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(object, fromTree(property.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                // A property with no matching setter or public field is dropped silently here,
                // while Firebase logs a warning for it unless the class has
                // @IgnoreExtraProperties.
                for (Field field : target.getFields()) {
                    if (isProperty(field) && field.getName().equals(property.getKey())) {
                        field.set(object, fromTree(property.getValue(), field.getGenericType()));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to map the value onto " + target.getName(), e);
        }
        return object;
    }

    private static Object newInstance(Class<?> target) {
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + target.getName() + " does not define a no-argument constructor.", e);
        }
    }
}
