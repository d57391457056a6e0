package SolriRex;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The identity of an OFTP virtual file: name, date and time, user data, destination, originator and
 * its header block.
 */
class VirtualFileInfo
{
	private final String virtualFileName;
	private final String virtualFileDate;
	private final String virtualFileTime;
	private final String userData;
	private final String destination;
	private final String originator;
	private final byte[] headers;

	public VirtualFileInfo(String virtualFileName, String virtualFileDate, String virtualFileTime, String userData,
			String destination, String originator, byte[] headers)
	{
		this.virtualFileName = virtualFileName;
		this.virtualFileDate = virtualFileDate;
		this.virtualFileTime = virtualFileTime;
		this.userData = userData;
		this.destination = destination;
		this.originator = originator;
		// The header array is kept as given, not copied, and getHeaders returns that same array.
		this.headers = headers;
	}

	public String getVirtualFileName()
	{
		return virtualFileName;
	}

	public String getVirtualFileDate()
	{
		return virtualFileDate;
	}

	public String getVirtualFileTime()
	{
		return virtualFileTime;
	}

	public String getUserData()
	{
		return userData;
	}

	public String getDestination()
	{
		return destination;
	}

	public String getOriginator()
	{
		return originator;
	}

	public byte[] getHeaders()
	{
		return headers;
	}

	/**
	 * Formats an OFTP date (YYMMDD or CCYYMMDD) and time (HHMMSS, or HHMMSScccc with cccc in
	 * ten-thousandths of a second) with the given DateTimeFormatter pattern, or as
	 * yyyy-MM-dd HH:mm:ss when the pattern is null or empty; an empty date gives "".
	 */
	public static String formatTimestamp(String date, String time, String alternateTimeFormat)
	{
		// date must not be null; a date of only spaces gives "" without looking at time.
		if (date.trim().isEmpty())
			return "";

		// time needs at least six characters after trimming, and only HHMMSS is parsed here; yy
		// reads two-digit years as 2000 to 2099.
		LocalDateTime stamp = LocalDateTime.parse(date.trim() + time.trim().substring(0, 6),
				DateTimeFormatter.ofPattern((date.trim().length() == 6) ? "yyMMddHHmmss" : "yyyyMMddHHmmss"));

		if (time.trim().length() == 10)
			stamp = stamp.plusNanos(Integer.parseInt(time.trim().substring(6)) * 100000L);

		boolean plain = alternateTimeFormat == null || alternateTimeFormat.isEmpty();

		return stamp.format(DateTimeFormatter.ofPattern(plain ? "yyyy-MM-dd HH:mm:ss" : alternateTimeFormat));
	}
}
