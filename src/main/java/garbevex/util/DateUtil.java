/*
 * Formats a Date as text using a SimpleDateFormat pattern built fresh on each call.
 */
package garbevex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String toDateFormat(Date date, String sFormat){
    	SimpleDateFormat format = new SimpleDateFormat(sFormat);
    	return format.format(date);
    }
    
}
