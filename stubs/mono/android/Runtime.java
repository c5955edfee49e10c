// Stand-in for the Xamarin.Android (Mono) runtime's registration call: the runtime and the
// managed program it runs are the host of this code and are not rebuilt. Registration binds
// each listed native method of a class to its managed handler and keeps what it bound.
package mono.android;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Runtime {
    /** Managed type registered for each Java class. */
    public static final Map<Class<?>, String> managedTypes = new HashMap<>();
    /** Native methods bound for each Java class, in the order of its entries. */
    public static final Map<Class<?>, List<Method>> bound = new HashMap<>();

    private Runtime() {
    }

    /**
     * Each newline-terminated entry is name:JNI signature:handler[:invoker]; an entry that names
     * no native method of that signature declared on the class fails, as binding does.
     */
    public static synchronized void register(String managedType, Class<?> type, String methods) {
        List<Method> natives = new ArrayList<>();
        for (String entry : methods.split("\n")) {
            if (entry.isEmpty()) continue;
            String[] part = entry.split(":", 4);
            if (part.length < 3) {
                throw new IllegalArgumentException("Malformed entry '" + entry + "' for " + managedType);
            }
            natives.add(find(type, part[0], part[1]));
        }
        // This only finds each listed native method and records it in these maps. It binds no
        // implementation, so calling one of these native methods still throws
        // UnsatisfiedLinkError. The Xamarin.Android runtime instead registers the managed handlers
        // with JNI, so the calls reach managed code.
        managedTypes.put(type, managedType);
        bound.put(type, natives);
    }

    private static Method find(Class<?> type, String name, String signature) {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && Modifier.isNative(m.getModifiers()) && signature.equals(signature(m))) {
                return m;
            }
        }
        throw new UnsatisfiedLinkError("No native method " + name + signature + " in " + type.getName());
    }

    private static String signature(Method m) {
        StringBuilder s = new StringBuilder("(");
        for (Class<?> p : m.getParameterTypes()) {
            s.append(descriptor(p));
        }
        return s.append(')').append(descriptor(m.getReturnType())).toString();
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray()) return c.getName().replace('.', '/');
        if (!c.isPrimitive()) return "L" + c.getName().replace('.', '/') + ";";
        if (c == boolean.class) return "Z";
        if (c == long.class) return "J";
        if (c == void.class) return "V";
        return c.getName().substring(0, 1).toUpperCase();
    }
}
