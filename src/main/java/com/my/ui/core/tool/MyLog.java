/*
 * Prints the tag's class name, a stack frame's method name and each string followed by a dash to
 * standard error; a null tag prints nothing.
 */
package com.my.ui.core.tool;

public class MyLog {
	public static boolean DEBUG = false;
	
	public static void printInfo(Object Tag, String ...strings) {
		if (Tag == null) return;
		
		 StackTraceElement ste = Thread.currentThread().getStackTrace()[0];
		 
		 StringBuffer buffer = new StringBuffer();
		 buffer.append(Tag.getClass().getName());
		 buffer.append("\n");
		 buffer.append(ste.getMethodName());
		 buffer.append("\n");
		 
		 for (int i = 0 ; i < strings.length; i++) {
			 buffer.append(strings[i] + " - ");
		 }
		 
		 System.err.println(buffer.toString());
	}
	

	
}
