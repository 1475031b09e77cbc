/*
 * Wraps one mutable java.util.Calendar and exposes one-based months, day and month arithmetic,
 * comparison, and unpadded text forms. The String constructor parses text such as "2002-04-30
 * 10:30:52" into that Calendar. It fills a missing month or day with 1 and missing time fields
 * with 0, and throws TRSException code 500001 when the text is malformed. Getters read one
 * Calendar field each, and getTRSFormat, getFullDate and toString are built from them. Setters and
 * the add methods change the shared Calendar in place. The Calendar constructor stores the
 * caller's reference, so later changes on either side are shared.
 */
package com.brarolin.trs;

import java.util.Calendar;

/**
 * This implements time programming interfaces
 */

public class Date
{
	/**
	 * Lets after and before reach another Date's Calendar.
	 */
	private Calendar getCalendar()
		{
			return m_oJavaDate;
		}

	/**
	 * Index 0 is January; February holds 28 and getThisMonthDays corrects it for leap years.
	 */
	private static final int m_iaDaysOfMonth[] = {
		31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
	};

	/**
	 * Backs every getter and setter; its months are zero-based, so accessors shift them by one.
	 */
	private Calendar m_oJavaDate;

	/**
	 * Constructor: from current system time
	 */
	public Date()
	{
		m_oJavaDate = Calendar.getInstance();
	}

	/**
	 * Constructor: from Java Calendar format
	 */
	public Date(Calendar oCurTime)
	{
		m_oJavaDate = oCurTime;
	}

	/**
	 * Constructor: from string using TRS format
	 * @param strTRSDate a string represent date in format of yyyy-mm-dd hr:mi:ss
	 * or yyyy.mm.dd hr:mi:ss, e.g "2002-04-30 10:30:52";
	 * @exception TRSException if the string is invalid
	 */
	public Date(String strTRSDate) throws TRSException
	{
		// Starts from the current time, so null or empty input yields now.
		m_oJavaDate = Calendar.getInstance();
		if ((strTRSDate != null) && !strTRSDate.equals("")) {
			String[] _saDateTime = TRSUtils.split(strTRSDate, " ");
			// Makes '-' and '.' interchangeable, so "2002-04-30" is parsed as "2002.04.30".
			_saDateTime[0] = _saDateTime[0].replace('-', '.');
			String[] _saYMD = TRSUtils.split(_saDateTime[0], ".");
			// "2002" becomes 2002-1-1 and "2002.4" becomes 2002-4-1; four or more parts are
			// rejected.
			if (_saYMD.length == 1) {
				_saYMD = new String[] {_saYMD[0], "1", "1"};
			} else if (_saYMD.length == 2) {
				_saYMD = new String[] {_saYMD[0], _saYMD[1], "1"};
			} else if (_saYMD.length != 3) {
				throw TRSException.New(TRSException.ERR_DATAFORMAT,
					strTRSDate);
			}
			try {
				m_oJavaDate.set(Calendar.YEAR,
					Integer.parseInt(_saYMD[0]));
				// Calendar months are zero-based, so "04" is stored as 3.
				m_oJavaDate.set(Calendar.MONTH,
					Integer.parseInt(_saYMD[1]) - 1);
				m_oJavaDate.set(Calendar.DATE,
					Integer.parseInt(_saYMD[2]));
			} catch (NumberFormatException e) {
				throw TRSException.New(TRSException.ERR_DATAFORMAT,
					strTRSDate);
			}
			// A date with no time part means midnight.
			m_oJavaDate.set(Calendar.HOUR_OF_DAY, 0);
			m_oJavaDate.set(Calendar.MINUTE, 0);
			m_oJavaDate.set(Calendar.SECOND, 0);
			m_oJavaDate.set(Calendar.MILLISECOND, 0);
			if (_saDateTime.length != 2) return;
			String[] _saHMS = TRSUtils.split(_saDateTime[1], ":");
			// "10" sets only the hour and "10:30" leaves the second at 0.
			if (_saHMS.length > 3) {
				throw TRSException.New(TRSException.ERR_DATAFORMAT,
					strTRSDate);
			}
			try {
				m_oJavaDate.set(Calendar.HOUR_OF_DAY,
					Integer.parseInt(_saHMS[0]));
				if (_saHMS.length >= 2) {
					m_oJavaDate.set(Calendar.MINUTE,
						Integer.parseInt(_saHMS[1]));
				}
				if (_saHMS.length == 3) {
					m_oJavaDate.set(Calendar.SECOND,
						Integer.parseInt(_saHMS[2]));
				}
			} catch (NumberFormatException e) {
				throw TRSException.New(TRSException.ERR_DATAFORMAT,
					strTRSDate);
			}
		}
	}

	/**
	 * Add some days to the current time,
	 * @param iInc the number of days to be added, can be negative.
	 */

	public void addDay(int iInc)
	{
		// Calendar.add carries into larger fields, so adding 1 to December 31 gives January 1 of
		// the next year.
		m_oJavaDate.add(Calendar.DATE, iInc);
	}

	/**
	 * Add some months to the current time,
	 * @param iInc the number of months to be added, can be negative.
	 */
	public void addMonth(int iInc)
	{
		// Calendar.add keeps the day within the new month, so January 31 plus one month gives the
		// last day of February.
		m_oJavaDate.add(Calendar.MONTH, iInc);
	}

	/**
	 * return true if this date is after that
	 */
	public boolean after(Date when)
	{
		// Compares full instants, down to milliseconds.
		return m_oJavaDate.after(when.getCalendar());
	}

	/**
	 * return true if this date is before that
	 */
	public boolean before(Date when)
	{
		return m_oJavaDate.before(when.getCalendar());
	}

	/**
	 * Decrease months of current time by one month
	 */
	public void decMonth()
	{
		addMonth(-1);
	}

	/**
	 * get current time date
	 */
	public int	getDate()
	{
		return  m_oJavaDate.get(Calendar.DATE);
	}

	/**
	 * get the entire date string, like 2000年12月30日
	 */
	public String	getFullDate()
	{
		return (getYear() + "年" + getMonth() + "月" + getDate()) + "日";
	}

	/**
	 * get the entire time string, like 3时2分3秒
	 */
	public String	getFullTime()
	{
		return (String.valueOf(m_oJavaDate.get(Calendar.HOUR_OF_DAY)) +
			"时" + String.valueOf(m_oJavaDate.get(Calendar.MINUTE)) +
				"分" + String.valueOf(m_oJavaDate.get(Calendar.SECOND))) + "秒";
	}

	/**
	 * get current time. hour
	 */
	public int	getHours()
	{
		return  m_oJavaDate.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * get current time. minute
	 */
	public int	getMinutes()
	{
		return  m_oJavaDate.get(Calendar.MINUTE);
	}

	/**
	 * get current time month
	 * return value from 1-12
	 */
	public int	getMonth()
	{
		// Converts Calendar's 0 to 11 into 1 to 12.
		return  m_oJavaDate.get(Calendar.MONTH) +1;
	}

	/**
	 * get current time. second
	 */
	public int	getSeconds()
	{
		return   m_oJavaDate.get(Calendar.SECOND);
	}

	/**
	 * get this month's days
	 */
	public int	getThisMonthDays()
	{
		int _iDays = m_iaDaysOfMonth[getMonth()-1];
		if (getMonth()!=2) return _iDays;
		// 2004 gives 29 here; 1900 fails both tests and gives 28, while 2000 passes the
		// divisible-by-400 test and gives 29.
		if (getYear()%4==0&&getYear()%100!=0) return 29;
		if (getYear()%4==0&&getYear()%100==0&&getYear()%400==0) return 29;
		return 28;
	}

	/**
	 * get current time in TRS Format:
	 * "yyyy.m.d h:mi:s" without zero padding, e.g "2002.4.30 10:30:52"
	 */
	public String getTRSFormat()
	{
		// Unpadded, for example "2002.4.5 9:3:7", which the String constructor parses back.
		String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		String _sHour = String.valueOf(getHours());
		String _sMinute = String.valueOf(getMinutes());
		String _sSecond = String.valueOf(getSeconds());
		return (getYear() + "." +
			_sMonth + "." + _sDate + " " +
			_sHour + ":" + _sMinute + ":" + _sSecond);
	}

	/**
	 * get current time year
	 */
	public int	getYear()
	{
		return  m_oJavaDate.get(Calendar.YEAR);
	}

	/**
	 * set current time Date
	 */
	public boolean	setDate(int iNewDate)
	{
		m_oJavaDate.set(Calendar.DATE, iNewDate);
		return true;
	}

	/**
	 * set current time year
	 */
	public boolean	setYear(int iNewYear)
	{
		m_oJavaDate.set(Calendar.YEAR, iNewYear);
		return true;
	}

	/**
	 * set current time month
	 * @param iNewMonth 1-12 is valid input
	 */
	public boolean	setMonth(int iNewMonth)
	{
		// setMonth(12) stores Calendar month 11.
		m_oJavaDate.set(Calendar.MONTH, iNewMonth -1);
		return true;
	}

	/**
	 * set current time hour
	 */
	public boolean	setHour(int iNewHour)
	{
		m_oJavaDate.set(Calendar.HOUR_OF_DAY, iNewHour);
		return true;
	}

	/**
	 * set current time minute
	 */
	public boolean	setMinute(int iNewMinute)
	{
		m_oJavaDate.set(Calendar.MINUTE, iNewMinute);
		return true;
	}

	/**
	 * set current time second
	 */
	public boolean	setSecond(int iNewSecond)
	{
		m_oJavaDate.set(Calendar.SECOND, iNewSecond);
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 * format: "yyyy年m月d日h时mi分s秒"
	 */
	@Override
	public String toString()
	{
		String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		String _sHour = String.valueOf(getHours());
		String _sMinute = String.valueOf(getMinutes());
		String _sSecond = String.valueOf(getSeconds());
		return (getYear()
			+ "年"
			+ _sMonth
			+ "月"
			+ _sDate
			+ "日"
			+ _sHour
			+ "时"
			+ _sMinute
			+ "分"
			+ _sSecond
			+ "秒");
	}
}
