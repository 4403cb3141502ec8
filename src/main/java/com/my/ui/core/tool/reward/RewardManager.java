/*
 * Keeps an eight-slot Settings record: slot 0 is the week of year, slots 1 to 7 hold claimed
 * day-of-week numbers filled in order, 0 meaning empty. Creating the singleton clears the slots
 * and saves when the stored week is not the current one.
 */
package com.my.ui.core.tool.reward;

import com.my.ui.core.tool.Settings;

import java.util.Calendar;

public class RewardManager
{
	private static RewardManager instance;

	private final static String MODE = "reward_config_v1";

	private static final int C_WEEK = 0;// 0 周 ；1-7 周几

	private RewardManager()
	{
		init();
	}

	public static RewardManager inst()
	{
		if (instance == null)
			instance = new RewardManager();
		return instance;
	}

	private void init()
	{
		Settings.inst().registerMode(MODE, 8);
		int[] data = Settings.inst().getLevelData(MODE);

		Calendar date = Calendar.getInstance();
		int week = date.get(Calendar.WEEK_OF_YEAR);

		if (data[C_WEEK] != week)
		{
			data[C_WEEK] = week;
			for (int i = 1; i < data.length; ++i)
			{
				data[i] = 0;
			}
			Settings.inst().SaveMode(MODE);
		}
	}

	public int[] getData()
	{
		int[] data = Settings.inst().getLevelData(MODE);
		return data;
	}

	/**
	 * True when today's day-of-week number is not among the claimed slots.
	 */
	public boolean shouldShow() // 是否应该显示
	{
		int[] data = Settings.inst().getLevelData(MODE);

		Calendar calendar = Calendar.getInstance();
		int weeknum = calendar.get(Calendar.DAY_OF_WEEK);

		boolean bFlag = true;

		for (int i = 1; i < data.length; ++i)
		{
			if (data[i] == weeknum)
			{
				bFlag = false;
				break;
			}
		}
		return bFlag;
	}

	/**
	 * Returns how many days were claimed before today, storing today in the first empty slot; e.g.
	 * after days 2 and 3, day 5 goes to slot 3 and 2 is returned.
	 */
	public int rewardLastDay()
	{
		int[] data = Settings.inst().getLevelData(MODE);

		Calendar calendar = Calendar.getInstance();
		int weeknum = calendar.get(Calendar.DAY_OF_WEEK);

		int index = 0;

		for (int i = 1; i < data.length; ++i)
		{
			if (data[i] == weeknum)
			{
				index = i - 1;
				break;
			}
			if (data[i] == 0)
			{
				data[i] = weeknum;
				Settings.inst().SaveMode(MODE);
				index = i - 1;
				break;
			}
		}
		return index;
	}

}
