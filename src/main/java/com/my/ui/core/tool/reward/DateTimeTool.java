/*
 * Whole days from compareDate to today by integer division of milliseconds; 36 hours gives 1, a
 * later compareDate gives zero or negative.
 */
package com.my.ui.core.tool.reward;

import java.util.Date;

public class DateTimeTool
{
	//Date类表示特定的瞬间毫秒（Milliseconds）
	//compareDate早于today时返回正数，否则返回负数或0
	public static int getDayDiff(Date compareDate, Date today)
	{
		long diff = today.getTime() - compareDate.getTime();
		long days = diff / (1000 * 60 * 60 * 24);
		return (int) days;
	}

}
