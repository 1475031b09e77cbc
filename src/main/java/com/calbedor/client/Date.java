/*
 * Wraps one mutable Calendar in the default time zone and exposes its fields with 1-based months.
 * The string constructor parses "year.month.day hour:minute:second", accepting '-' in the date and
 * filling a missing month or day with 1 and a missing time with zero. getTRSFormat gives dot and
 * colon text, while getFullDate, getFullTime and toString use Chinese unit suffixes. None of the
 * text is zero-padded.
 */
package com.calbedor.client;

import java.util.Calendar;

public class Date
{
	/**
	 * Starts at the current time; the no-argument constructor replaces it with another fresh
	 * instance.
	 */
	private Calendar m_oJavaDate = Calendar.getInstance();
	
	private Calendar getCalendar()
	{
		return m_oJavaDate;
	}
	
	public Date()
	{
		m_oJavaDate = Calendar.getInstance();
	}
	
	public Date(String strTRSDate) throws TRSException
	{
		// Null or empty input keeps the current date and time of day.
		if ((strTRSDate==null)
			|| strTRSDate.equals(""))
		{
			return;
		}
		// Only the first two space-separated pieces count; with any other count the time part is
		// skipped, so "2008.1.2 3:4 x" stays at midnight.
		String[] _saDateTime = TRSUtils.split(strTRSDate, " ");
		_saDateTime[0] = _saDateTime[0].replace('-', '.');
		String[] _saYMD = TRSUtils.split(_saDateTime[0], ".");
		// "2008" becomes 2008.1.1 and "2008-3" becomes March 1; four or more date parts throw.
		if (_saYMD.length == 1)
		{
			_saYMD = new String[]{_saYMD[0],"1","1"};
		}
		else if (_saYMD.length == 2)
		{
			_saYMD = new String[]{_saYMD[0],_saYMD[1],"1"};
		}
		else if (_saYMD.length != 3)
		{
			throw TRSException.New(
					TRSException.ERR_DATAFORMAT,	strTRSDate);
		}
		try
		{
			m_oJavaDate.set(Calendar.YEAR, Integer.parseInt(_saYMD[0]));
			// Calendar months are 0-based. The default Calendar is lenient, so month 13 rolls into
			// the next year instead of failing.
			m_oJavaDate.set(Calendar.MONTH, Integer.parseInt(_saYMD[1])-1);
			m_oJavaDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(_saYMD[2]));
		}
		catch(NumberFormatException e)
		{
			throw TRSException.New(TRSException.ERR_DATAFORMAT,	strTRSDate);
		}
		// Time is cleared before the optional time part, so date-only input gives 00:00:00.000.
		m_oJavaDate.set(Calendar.HOUR_OF_DAY, 0);
		m_oJavaDate.set(Calendar.MINUTE, 0);
		m_oJavaDate.set(Calendar.SECOND, 0);
		m_oJavaDate.set(Calendar.MILLISECOND, 0);
		if (_saDateTime.length != 2)
		{
			return;
		}
		String[] _saHMS = TRSUtils.split(_saDateTime[1], ":");
		// "10" sets only the hour and "10:30" also sets the minute; the seconds stay 0.
		if (_saHMS.length > 3)
		{
			throw TRSException.New(TRSException.ERR_DATAFORMAT,	strTRSDate);
		}
		try
		{
			m_oJavaDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(_saHMS[0]));
			if (_saHMS.length >= 2)
			{
				m_oJavaDate.set(Calendar.MINUTE, Integer.parseInt(_saHMS[1]));
			}
			if (_saHMS.length == 3)
			{
				m_oJavaDate.set(Calendar.SECOND, Integer.parseInt(_saHMS[2]));
			}
		}
		catch(NumberFormatException e)
		{
			throw TRSException.New(TRSException.ERR_DATAFORMAT,	strTRSDate);
		}
	}
	
	public Date(Calendar oCurTime)
	{
		// The given Calendar is stored without a copy, so later changes through either reference
		// affect both.
		m_oJavaDate = oCurTime;
	}
	
	public void addDay(int iInc)
	{
		m_oJavaDate.add(Calendar.DATE, iInc);
	}
	
	public void addMonth(int iInc)
	{
		m_oJavaDate.add(Calendar.MONTH, iInc);
	}
	
	public boolean after(Date when)
	{
		// Compares the two calendars' instants.
		return m_oJavaDate.after(when.getCalendar());
	}
	
	public boolean before(Date when)
	{
		return m_oJavaDate.before(when.getCalendar());
	}
	
	public void decMonth()
	{
		addMonth(-1);
	}
	
	public int getDate()
	{
		return m_oJavaDate.get(Calendar.DAY_OF_MONTH);
	}
	
	public String getFullDate()
	{
		String _sYear = String.valueOf(getYear());
		String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		return _sYear+"年"+_sMonth+"月"+_sDate+"日";
	}
	
	public String getFullTime()
	{
		return String.valueOf(m_oJavaDate.get(Calendar.HOUR_OF_DAY)) + "时" 
			+ String.valueOf(m_oJavaDate.get(Calendar.MINUTE)) + "分" 
			+ String.valueOf(m_oJavaDate.get(Calendar.SECOND)) + "秒";
	}
	
	public int getHours()
	{
		return m_oJavaDate.get(Calendar.HOUR_OF_DAY);
	}
	
	public int getMinutes()
	{
		return m_oJavaDate.get(Calendar.MINUTE);
	}
	
	public int getMonth()
	{
		return m_oJavaDate.get(Calendar.MONTH)+1;
	}
	
	public int getSeconds()
	{
		return m_oJavaDate.get(Calendar.SECOND);
	}
	
	/**
	 * Non-leap month lengths indexed by 0-based month; getThisMonthDays works out February
	 * separately.
	 */
	private final static int[] m_iaDaysOfMonth = new int[12];
	static
	{
		m_iaDaysOfMonth[0] = 31;
		m_iaDaysOfMonth[2] = 31;
		m_iaDaysOfMonth[4] = 31;
		m_iaDaysOfMonth[6] = 31;
		m_iaDaysOfMonth[7] = 31;
		m_iaDaysOfMonth[9] = 31;
		m_iaDaysOfMonth[11] = 31;
		
		m_iaDaysOfMonth[3] = 30;
		m_iaDaysOfMonth[5] = 30;
		m_iaDaysOfMonth[8] = 30;
		m_iaDaysOfMonth[10] = 30;
		
		m_iaDaysOfMonth[1] = 28;
	}
	
	public int getThisMonthDays()
	{
		int _iDays = m_iaDaysOfMonth[getMonth() - 1];
		if (getMonth() == 2)
		{
			// Divisible by 4 but not 100, or by 400: 2004 and 2000 give 29 and 1900 gives 28.
			if (getYear()%4==0 && getYear()%100!=0)
			{
				return 29;
			}
			else if (getYear()%4==0 && getYear()%100 == 0 && getYear()%400==0)
			{
				return 29;
			}
			return 28;
		}
		return _iDays;
	}
	
	public String getTRSFormat()
	{
		String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		String _sHour = String.valueOf(getHours());
		String _sMinute = String.valueOf(getMinutes());
		String _sSecond = String.valueOf(getSeconds());
		// For example "2008.3.5 9:7:0", which the string constructor parses back, losing only the
		// milliseconds.
		return getYear()+"."+_sMonth+"."+_sDate+" " + _sHour+":"+_sMinute+":"+_sSecond;
	}
	
	public int getYear()
	{
		return m_oJavaDate.get(Calendar.YEAR);
	}

	public boolean setDate(int iNewDate)
	{
		// Setters always return true; out-of-range values roll over, so setDate(32) in January
		// moves to February 1.
		m_oJavaDate.set(Calendar.DATE, iNewDate);
		return true;
	}
	
	public boolean setYear(int iNewYear)
	{
		m_oJavaDate.set(Calendar.YEAR, iNewYear);
		return true;
	}
	
	public boolean setMonth(int iNewMonth)
	{
		// Takes a 1-based month.
		m_oJavaDate.set(Calendar.MONTH, iNewMonth-1);
		return true;
	}
	
	public boolean setHour(int iNewHour)
	{
		m_oJavaDate.set(Calendar.HOUR_OF_DAY, iNewHour);
		return true;
	}
	
	public boolean setMinute(int iNewMinute)
	{
		m_oJavaDate.set(Calendar.MINUTE, iNewMinute);
		return true;
	}
	
	public boolean setSecond(int iNewSecond)
	{
		m_oJavaDate.set(Calendar.SECOND, iNewSecond);
		return true;
	}
	
	public String toString()
	{
	    String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		String _sHour = String.valueOf(getHours());
		String _sMinute = String.valueOf(getMinutes());
		String _sSecond = String.valueOf(getSeconds());
		return getYear()+"年"+_sMonth+"月"+_sDate+"日" + _sHour+"时"
					+_sMinute+"分"+_sSecond+"秒";
	}
	
}
