/*
 * Builds a table that maps method names to BridgeMethod entries for a native class. It reflects
 * over the class's declared methods and keeps only those whose parameter list JsMethodMatcher
 * recognizes. The signature id decides whether each entry is created with the callback flag set.
 * isCompatibleType is the assignability test that JsMethodMatcher applies to every parameter slot.
 */
package app.task;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 桥接函数的扫描构建器
 * 
 * 
 */
final class BridgeMethodScanner {

	/**
	 * 扫描指定类的方法，构建函数对象，按方法名存入Map
	 */
	public static HashMap<String, BridgeMethod> scanBridgeMethods(final String module, final Class nativeObject) {
		final HashMap<String, BridgeMethod> methodMap = new HashMap<String, BridgeMethod>();

		// 扫描全部的方法声明
		Method[] methods = nativeObject.getDeclaredMethods();
		for (Method method : methods) {

			// 只处理 PUBLIC 且 STATIC 的方法
			if (method.getModifiers() != (Modifier.STATIC | Modifier.PUBLIC)) {
				continue;
			}

			String member = method.getName();
			if (null == member) {
				continue;
			}

			// Overloads share a name, so a later matching overload replaces an earlier one in the
			// map, and which one wins depends on the order getDeclaredMethods returns.
			int signature = JsMethodMatcher.resolveSignature(method.getParameterTypes());
			switch (signature) {
				// 不带回调的签名
				case JsMethodMatcher.SIG_STRING:
				case JsMethodMatcher.SIG_ACTIVITY_STRING:
				case JsMethodMatcher.SIG_WEBVIEW_STRING:
				case JsMethodMatcher.SIG_ACTIVITY_WEBVIEW_STRING:
				case JsMethodMatcher.SIG_HOST_CONTEXT_STRING:
					methodMap.put(member, BridgeMethod.create(false, module, method, signature));
					break;

				// 带回调的签名
				case JsMethodMatcher.SIG_STRING_CALLBACK:
				case JsMethodMatcher.SIG_ACTIVITY_STRING_CALLBACK:
				case JsMethodMatcher.SIG_WEBVIEW_STRING_CALLBACK:
				case JsMethodMatcher.SIG_ACTIVITY_WEBVIEW_STRING_CALLBACK:
					methodMap.put(member, BridgeMethod.create(true, module, method, signature));
					break;

				// Methods whose signature resolves to -1 are not added.
				default:
					break;
			}
		}

		return methodMap;
	}

	public static boolean isCompatibleType(Class class1, Class class2) {
		if(class1 == null || class2 == null){
			return false;
		}

		// Returns true when a value of class1 can be used where class2 is expected. For example,
		// (a WebView subclass, WebView) gives true, while (Object, String) gives false.
		return class2.isAssignableFrom(class1) || class2.equals(class1);
	}
}
