// Stand-in for the IriTech IDDK 2000 iris camera SDK (a device's library, not served by any
// registry). The handle of an opened camera.
package com.iritech.iddk.android;

public class HIRICAMM {
}
