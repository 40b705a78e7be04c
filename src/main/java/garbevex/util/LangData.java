/*
 * Holds language codes and a mutable global selection that defaults to CHINA.
 */
package garbevex.util;

public class LangData {
	
	public static final int KOREA		= 0;
	public static final int CHINA		= 1;
	
	public static int LANG_TYPE 		= CHINA;
}
