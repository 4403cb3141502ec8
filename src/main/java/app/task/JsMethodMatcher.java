/*
 * Classifies a method's parameter types into one of the SIG_ constants, so that
 * BridgeMethodScanner can tell which methods it can bind and whether they take a JsCallback. The
 * number of parameters picks the case, and the types are then tested slot by slot with
 * BridgeMethodScanner.isCompatibleType. The tens digit of each constant equals its parameter
 * count, except SIG_HOST_CONTEXT_STRING at 51, which takes two. A list that fits no pattern yields
 * -1; this covers null, empty, and more than four parameters.
 */
package app.task;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 根据函数形参数目及类型匹配函数签名
 */
public class JsMethodMatcher {

    // 1
    static final int SIG_STRING = 11;

    // 2
    static final int SIG_STRING_CALLBACK = 21;

    static final int SIG_ACTIVITY_STRING = 22;

    static final int SIG_WEBVIEW_STRING = 23;

    // 3
    static final int SIG_ACTIVITY_STRING_CALLBACK = 31;

    static final int SIG_WEBVIEW_STRING_CALLBACK = 32;

    static final int SIG_ACTIVITY_WEBVIEW_STRING = 33;

    // 4
    static final int SIG_ACTIVITY_WEBVIEW_STRING_CALLBACK = 41;

    // 2
    static final int SIG_HOST_CONTEXT_STRING = 51;

    /**
     * 根据函数形参列表解析签名id
     */
    public static int resolveSignature(Class[] paramTypes) {
        // Null and empty lists return -1 before the switch.
        if (null == paramTypes || paramTypes.length <= 0) {
            return -1;
        }

        int signature = -1;

        switch (paramTypes.length) {
            case 1: {
                // String is final, so only a String parameter matches; a parameter declared as
                // Object or CharSequence does not.
                if (BridgeMethodScanner.isCompatibleType(paramTypes[0], String.class)) {
                    signature = SIG_STRING;
                }

                break;
            }
            case 2: {

                // The HostContext test runs first, so a parameter type that implements HostContext
                // and is also an Activity subclass is classed as SIG_HOST_CONTEXT_STRING, not
                // SIG_ACTIVITY_STRING.
                if (BridgeMethodScanner.isCompatibleType(paramTypes[0], HostContext.class)
                        && BridgeMethodScanner
                        .isCompatibleType(paramTypes[1], String.class)) {
                    signature = SIG_HOST_CONTEXT_STRING;
                } else if (BridgeMethodScanner.isCompatibleType(paramTypes[0], String.class)
                        && BridgeMethodScanner
                        .isCompatibleType(paramTypes[1], JsCallback.class)) {
                    signature = SIG_STRING_CALLBACK;
                } else if (BridgeMethodScanner
                        .isCompatibleType(paramTypes[0], Activity.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[1],
                        String.class)) {
                    // The declared parameter only has to be assignable to Activity, so a parameter
                    // typed as a specific Activity subclass still matches.
                    signature = SIG_ACTIVITY_STRING;
                } else if (BridgeMethodScanner.isCompatibleType(paramTypes[0],
                        WebView.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[1],
                        String.class)) {
                    signature = SIG_WEBVIEW_STRING;
                }

                break;
            }

            case 3: {
                // The first and third patterns both start with Activity, so the second slot
                // decides between String and WebView.
                if (BridgeMethodScanner.isCompatibleType(paramTypes[0], Activity.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[1],
                        String.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[2],
                        JsCallback.class)) {
                    signature = SIG_ACTIVITY_STRING_CALLBACK;
                } else if (BridgeMethodScanner.isCompatibleType(paramTypes[0],
                        WebView.class)
                        && BridgeMethodScanner
                        .isCompatibleType(paramTypes[1], String.class)
                        && BridgeMethodScanner
                        .isCompatibleType(paramTypes[2], JsCallback.class)) {
                    signature = SIG_WEBVIEW_STRING_CALLBACK;
                } else if (BridgeMethodScanner
                        .isCompatibleType(paramTypes[0], Activity.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[1],
                        WebView.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[2],
                        String.class)) {
                    signature = SIG_ACTIVITY_WEBVIEW_STRING;
                }

                break;
            }

            case 4: {
                if (BridgeMethodScanner.isCompatibleType(paramTypes[0], Activity.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[1],
                        WebView.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[2],
                        String.class)
                        && BridgeMethodScanner.isCompatibleType(paramTypes[3],
                        JsCallback.class)) {
                    signature = SIG_ACTIVITY_WEBVIEW_STRING_CALLBACK;
                }

                break;
            }

            // Five or more parameters return -1 directly.
            default: {
                return signature;
            }
        }

        return signature;
    }

}
