// Stand-in for the Xamarin.Android (Mono) runtime's TypeManager: the runtime and the managed
// program it runs are the host of this code and are not rebuilt. Activation makes the managed
// peer of a Java instance and keeps it.
package mono.android;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class TypeManager {
    /** A managed peer: its type and the constructor it was made with. */
    public static final class Peer {
        public final String managedType;
        public final String parameterTypes;
        public final Object[] args;

        Peer(String managedType, String parameterTypes, Object[] args) {
            this.managedType = managedType;
            this.parameterTypes = parameterTypes;
            this.args = args;
        }
    }

    /** The managed peer of each activated Java instance. */
    public static final Map<Object, Peer> peers = Collections.synchronizedMap(new IdentityHashMap<>());

    private TypeManager() {
    }

    /**
     * parameterTypes lists the managed constructor's parameter types joined by ':', one for each
     * element of args; an empty string selects the parameterless constructor.
     */
    public static void Activate(String managedType, String parameterTypes, Object instance, Object[] args) {
        int count = parameterTypes.isEmpty() ? 0 : parameterTypes.split(":", -1).length;
        if (count != args.length) {
            throw new IllegalArgumentException(managedType + ": " + count + " parameter types for " + args.length + " arguments");
        }
        // This only records the peer and runs no managed code. In Xamarin.Android, Activate
        // creates the managed object and runs its matching constructor.
        peers.put(instance, new Peer(managedType, parameterTypes, args));
    }
}
