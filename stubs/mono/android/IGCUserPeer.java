// Stand-in for the Xamarin.Android (Mono) runtime's IGCUserPeer: the host program is not part
// of this code. The runtime calls these to keep objects reachable from a Java peer.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
