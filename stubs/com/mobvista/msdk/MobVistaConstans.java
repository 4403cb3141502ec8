// Stand-in for the Mobvista SDK's MobVistaConstans (the SDK can't be had here).
// Global switches.
package com.mobvista.msdk;

public class MobVistaConstans {
    // Play a video only once it is fully downloaded; the stand-in downloads nothing, so it plays at once either way.
    public static boolean IS_DOWANLOAD_FINSH_PLAY;
}
