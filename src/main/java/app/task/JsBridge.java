/*
 * Connects a WebView's page to Java methods in both directions: inject writes one JavaScript
 * object per registered name whose stubs pass calls to prompt, and handlePrompt looks each call up
 * and runs it. register must come before addModule, which files methods under the name set last.
 */
package app.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The page-to-app bridge. A page calls it through prompt() with the JSON message
 * {"module": name, "method": m, "args": "...", "callbackId": n}; the chrome client hands the
 * message to handlePrompt, which calls the public static method m of the modules registered under
 * name and returns its result as the prompt's answer. A method taking a JsCallback answers later
 * through name._callback(n, result). inject defines that page object, with one function per
 * method: OfferBridge.getOfferDatas(args[, callback]).
 */
public class JsBridge {

    private static JsBridge instance;

    /**
     * Maps a page object name to a method name to a method; a later module that adds a method of
     * the same name under the same object replaces the earlier one.
     */
    private final Map<String, HashMap<String, BridgeMethod>> modules = new HashMap<>();

    private String name;

    public static JsBridge getInstance() {
        if (instance == null) {
            instance = new JsBridge();
        }
        return instance;
    }

    public void reset() {
        modules.clear();
    }

    /**
     * Names the page object through which the modules added next are reached.
     */
    public JsBridge register(String name) {
        this.name = name;
        return this;
    }

    public JsBridge addModule(Class<?> module) {
        HashMap<String, BridgeMethod> methods = modules.get(name);
        if (methods == null) {
            methods = new HashMap<>();
            modules.put(name, methods);
        }
        methods.putAll(BridgeMethodScanner.scanBridgeMethods(name, module));
        return this;
    }

    public static String handlePrompt(Activity activity, final WebView view, String message) {
        try {
            JSONObject call = new JSONObject(message);
            final String module = call.optString("module");
            HashMap<String, BridgeMethod> methods = getInstance().modules.get(module);
            BridgeMethod method = methods == null ? null : methods.get(call.optString("method"));
            if (method == null) {
                TaskLog.warn("JsBridge no bridge method for " + message);
                // An unknown object or method ends here with null, as do bad JSON and a throwing
                // method in the catch below.
                return null;
            }
            // A missing callbackId reads as 0, which the stub uses for no callback: _callback(0,
            // r) finds no entry and does nothing.
            final int callbackId = call.optInt("callbackId");
            JsCallback callback = new JsCallback() {
                @Override
                public void apply(String result) {
                    final String js = "javascript:" + module + "._callback(" + callbackId + "," + JSONObject.quote(result) + ")";
                    // apply may run on any thread; the post moves loadUrl onto the view's thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(js);
                        }
                    });
                }
            };
            return method.invoke(activity, view, call.optString("args"), callback);
        } catch (Exception e) {
            TaskLog.error("JsBridge call failed: " + message, e);
            return null;
        }
    }

    /**
     * Defines the registered page objects in the page just loaded, then calls the page's
     * onBridgeReady() if it has one.
     */
    public static void inject(WebView view) {
        StringBuilder js = new StringBuilder("javascript:(function(){");
        for (Map.Entry<String, HashMap<String, BridgeMethod>> module : getInstance().modules.entrySet()) {
            String name = module.getKey();
            // A function callback gets the next id from _id, starting at 1, and _callback deletes
            // it before calling, so each callback fires at most once.
            js.append("(function(b){")
                    .append("b._call=function(m,a,cb){var id=0;if(typeof cb=='function'){id=++b._id;b._cbs[id]=cb;}")
                    .append("return prompt(JSON.stringify({module:'").append(name)
                    .append("',method:m,args:a==null?'':String(a),callbackId:id}));};")
                    .append("b._callback=function(id,r){var f=b._cbs[id];delete b._cbs[id];if(f)f(r);};");
            for (String method : module.getValue().keySet()) {
                js.append("b.").append(method).append("=function(a,cb){return b._call('").append(method).append("',a,cb);};");
            }
            // The object is assigned to window first and passed in as b, so
            // OfferBridge.getOfferDatas(a, cb) ends in b._call('getOfferDatas', a, cb).
            js.append("})(window.").append(name).append("={_cbs:{},_id:0});");
        }
        js.append("if(typeof window.onBridgeReady=='function')window.onBridgeReady();})()");
        // Must run again for each new page, since a newly loaded page starts without these
        // objects.
        view.loadUrl(js.toString());
    }
}
