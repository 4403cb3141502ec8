// Stand-in for an internal class of the Facebook Audience Network SDK (the SDK can't be had here).
// The ad adapter's data handed to the native layouts; the stand-in layouts read nothing from it.
package com.facebook.ads.internal.adapters;

public class i {
}
