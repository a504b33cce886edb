package org.obveza.io;

// Time measure.
public enum TimeMesure
{
	/**
	 * Arguments are the stamp index to change (0 month, 1 day, 2 year, 3 hour, 4 minute) and the
	 * amount to add. For example, EVERY_HALF_DAY adds 12 to the hour.
	 */
	EVERY_DAY(1, 1),
	EVERY_OTHER_DAY(1, 2),
	EVERY_5_DAYS(1, 5),
	EVERY_HALF_DAY(3, 12),
	EVERY_1_MINS(4, 1),
	EVERY_2_MINS(4, 2),
	EVERY_5_MINS(4, 5),
	EVERY_15_MINS(4, 15),
	EVERY_30_MINS(4, 30),
	EVERY_HOUR(3, 1),
	EVERY_2_HOURS(3, 2),
	EVERY_4_HOURS(3, 4),
	EVERY_WEEK(1, 7),
	EVERY_MONTH(0, 1),
	EVERY_YEAR(2, 1),
	/**
	 * Uses the caller's optTime and optIndex instead of timeIndex and timeAdd.
	 */
	CUSTOM(0, 0);
	
	// Variables.
	public final byte timeIndex; // Time index.
	public final short timeAdd; // Time add.
	
	// Get new time based on measure.
	public final void getNewTime(int optTime, int optIndex, TimeStamp timeData)
	{
		byte[] stamp = timeData.getStamp();
		
		if (this == CUSTOM) // Set option time.
		{
			stamp[optIndex] = setTime(optIndex, stamp, optTime);
		}
		else // Set one of generic (others) time.
		{
			stamp[timeIndex] = setTime(timeIndex, stamp, timeAdd);
		}
		
		// Update time stamp for real.
		timeData.updateData(stamp);
	}
	
	// Constructor.
	TimeMesure(int index, int toAdd)
	{
		timeIndex = (byte)index;
		timeAdd = (short)toAdd;
	}
	
	// Set given time (stamp: 0 month, 1 day, 2 year, 3 hour, 4 minute, 5 second; months counted from 0).
	private static final byte setTime(int index, byte[]curTime, int newTime)
	{
		// Each overflow subtracts once and carries one unit upward by recursion. For example, hour
		// 22 + 4 = 26 gives 2, and the day goes up by 1.
		int value = curTime[index] + newTime;
		
		// Month correction.
		if (index == 0 && value >= 12)
		{
			curTime[2]++;
			value -= 12;
		}
		
		// Day correction.
		if (index == 1)
		{
			// Zero-based months with 31 days. The month checks run in sequence, so a later check
			// sees the month a previous block just advanced.
			if (
					(
							curTime[0] == 0 ||
							curTime[0] == 2 ||
							curTime[0] == 4 ||
							curTime[0] == 6 ||
							curTime[0] == 7 ||
							curTime[0] == 9 ||
							curTime[0] == 11
					)
					&&
					value >= 31
			)
			{
				value -= 31;
				// The month carry can itself roll into the year.
				curTime[0] = setTime(0, curTime, 1);
			}
			
			if(
					(
							curTime[0] == 3 ||
							curTime[0] == 5 ||
							curTime[0] == 8 ||
							curTime[0] == 10
					)
					&&
					value >= 30
			)
			{
				value -= 30;
				curTime[0] = setTime(0, curTime, 1);
			}
			
			// February correction.
			if(
					(
							curTime[0] == 1
					)
					&&
					(
							(curTime[2] % 4 == 0 && value >= 29) ||
							(curTime[2] % 4 != 0 && value >= 28)
					)
			)
			{
				// A leap year is taken as any year divisible by 4.
				value -= (curTime[2] % 4 == 0) ? 29 : 28;
				curTime[0] = setTime(0, curTime, 1);
			}
		}
		
		// Hour correction.
		if (index == 3 && value >= 24)
		{
			value -= 24;
			curTime[1] = setTime(1, curTime, 1);
		}
		
		// Minute correction.
		if (index == 4 && value >= 60)
		{
			value -= 60;
			curTime[3] = setTime(3, curTime, 1);
		}
		
		// Second correction.
		if (index == 5 && value >= 60)
		{
			value -= 60;
			curTime[4] = setTime(4, curTime, 1);
		}
		
		return (byte)value;
	}
}
