package com.quavalia.bydfans.util;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils
{
	/**
	 * These labels are read once, when the class is first loaded, so TApplication.appContext must
	 * already be set by then; a later language change does not update them.
	 */
	private static String secondLabel = TApplication.appContext.getString(R.string.second);
	private static String minuteLabel = TApplication.appContext.getString(R.string.minute);
	private static String hourLabel = TApplication.appContext.getString(R.string.hour);
	private static String beforeLabel = TApplication.appContext.getString(R.string.befor);
	
	/**
	 * 取当前时间
	 * 
	 * @return
	 */
	public static String currentDateTime()
	{
		Date date = new Date();
		// A new SimpleDateFormat is made on every call because the class is not thread-safe; it
		// formats in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 取当前日期时间
	 * 
	 * @return 日期时间字符串，例如：20090301142045
	 */
	public static String compactDateTimeNow()
	{
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Removing the separators turns "2009-03-01 14:20:45" into the 14-digit "20090301142045".
		return sdf.format(date).replace("-", "").replace(" ", "").replace(":", "");
	}

	/**
	 * 格式化日期
	 * 
	 * @return
	 */
	public static String formatTimestamp(Long time)
	{
		// time is in milliseconds since the epoch; a null Long fails on unboxing.
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	
	/**
	 * 取当前时间的 “时:分”
	 * 
	 * @return
	 */
	public static String currentHourMinute()
	{
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}
	
	/**
	 * 判断日期是否大于当前时间
	 * @param dateString 日期字符串
	 * @return true 代表日期大于当前时间<br>false 代表日期小于当前时间或解析日期字符串失败
	 */
	public static boolean isAfterNow(String dateString){
		// Stays false when the string does not match "yyyy-MM-dd HH:mm:ss".
		boolean b = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return b;
		}
		// Compares with server-adjusted now, not the local clock; a date exactly equal to now
		// counts as after.
		if(System.currentTimeMillis()+ TApplication.serverTimeOffset <= date.getTime()){
			b = true;
		}
		return b;
	}
	
	/**
	 * 在后台线程中同步服务器时间
	 */
	public static void syncServerTime(){
		// Every call starts a new thread, so repeated calls run syncs in parallel.
		new Thread(new SyncServerTimeTask()).start();
	}
	
	/**
	 * 获取一个相对于服务器的时间戳
	 * @return
	 */
	public static long serverTimeMillis(){
		// serverTimeOffset is the offset added to the local clock; it is 0 until a sync has set it.
		return System.currentTimeMillis() + TApplication.serverTimeOffset;
	}

	/**
	 * 获取一个相对于本地的时间戳，该方法取值同System.currentTimeMillis()方法
	 * @return
	 */
	public static long localTimeMillis(){
		return System.currentTimeMillis();
	}
	
	/**
	 * 格式化当前系统服务器时间
	 * @param pattern 格式化的格式
	 * @return
	 */
	public static String formatServerTime(String pattern){
		return formatMillis(serverTimeMillis(), pattern);
	}
	
	/**
	 * 格式化当前系统时间
	 * @param pattern 格式化的格式
	 * @return
	 */
	public static String formatLocalTime(String pattern){
		return formatMillis(localTimeMillis(), pattern);
	}
	
	/**
	 * 格式化给定的时间戳
	 * @param millis 时间戳
	 * @param pattern 格式化的格式
	 * @return
	 */
	public static String formatMillis(long millis,String pattern){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(millis));
	}
	
	/**
	 * 将给定的时间字符串转换成时间戳
	 * @param time
	 * @param sourcePattern
	 * @return
	 * @throws ParseException
	 */
	public static long parseTime(String time,String sourcePattern) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern);
		return sdf.parse(time).getTime();
	}
	
	/**
	 * 将时间戳转换成相对的时间字符串
	 * @param time
	 * @return
	 */
	public static String formatRelativeTime(long time){
		// Values below 10^12 are taken as seconds and scaled to milliseconds, e.g. 1400000000
		// becomes 1400000000000; millisecond times after 2001 are already above 10^12 and are left
		// as they are.
		if(time < 1000000000000l){
			time = time * 1000l;
		}
		long now = serverTimeMillis();
		// Integer division truncates: 119 s ago gives 1 minute, and 86399 s ago still gives 23
		// hours.
		long sec = (now - time)/1000l;
		//如果给定的时间比当前的时间大，属于未来发生的事件，返回beforeLabel
		//如果给定的时间在一分钟以内，返回xxx秒前
		//如果给定的时间大于一分钟并且在一小时以内，返回xxx分钟前
		//如果给定的时间在一天以内，返回xxx小时前
		//如果不满足以上条件并且是当前年份内，返回xx-xx
		//如果不满足以上条件，返回yyyy-xx-xx
		return sec<0l?beforeLabel:sec<60l?String.valueOf(sec)+secondLabel:sec/60l<60l?String.valueOf(sec/60l)+minuteLabel:sec/3600l<24l?String.valueOf(sec/3600l)+hourLabel:formatMillis(time, "yyyy").equals(formatServerTime("yyyy"))?formatMillis(time, "MM-dd"):formatMillis(time, "yyyy-MM-dd");
	}
	
	/**
	 * Same as formatRelativeTime, but times older than a day also show HH:mm.
	 */
	public static String formatRelativeTimeDetailed(long time){
		if(time < 1000000000000l){
			time = time * 1000l;
		}
		long now = serverTimeMillis();
		long sec = (now - time)/1000l;
		// e.g. 90000 s ago (25 h) in the current server year gives "MM-dd HH:mm"; in an earlier
		// year the output starts with the year.
		return sec<0l?beforeLabel:sec<60l?String.valueOf(sec)+secondLabel:sec/60l<60l?String.valueOf(sec/60l)+minuteLabel:sec/3600l<24l?String.valueOf(sec/3600l)+hourLabel:formatMillis(time, "yyyy").equals(formatServerTime("yyyy"))?formatMillis(time, "MM-dd HH:mm"):formatMillis(time, "yyyy-MM-dd HH:mm");
	}
	
	/**
	 * 获取时间串
	 * @param second
	 * @return
	 */
	public static String formatDuration(long second){
		// e.g. 90061 gives "1 天 1 小时 1 分 "; the remaining seconds are not part of the text.
		long day = second/86400;
		long hour = (second%86400)/3600;
		long minute = (second%3600)/60;
		long s = second%60;
		StringBuilder sb = new StringBuilder();
		sb.append(day + " 天 " + hour + " 小时 " + minute + " 分 ");
		return sb.toString();
	}
}
