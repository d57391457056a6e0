/*
 * Holds one virtual-file header and converts it to and from fixed-width records. parseFileHeader
 * reads an entry record and parseReasonRecord reads a reason record, each starting from reset().
 * writeEntry and writeReason emit the matching records, which start with the letters E and N. For
 * file type 3 both records end with two length-prefixed header blocks, and when resetHeaders are
 * supplied the second block is produced by signing the output of buildHeader. File types below 2
 * use 6-character date and time fields; types 2 and above use 8 and 10.
 */
package SolriRex;

class VirtualFileHeader
{
	private String virtualFileName;
	private String virtualFileDate;
	private String virtualFileTime;
	private String userData;
	private String destination;
	private String originator;
	private byte[] headersPrimary;
	private byte[] headersSecondary;
	private String creator;
	private String reasonText;
	private int reasonCode;
	/**
	 * Whether buildHeader adds the creator field; it starts true.
	 */
	private boolean hasCreator;

	public VirtualFileHeader() {
		reset();
	}

	/**
	 * Parsers call this first, so fields a record lacks, such as user data in a reason record or
	 * creator in an entry record, come back empty, and both header arrays stay empty when no
	 * header block is read.
	 */
	private void reset() {
		virtualFileName = "";
		virtualFileDate = "";
		virtualFileTime = "";
		userData = "";
		destination = "";
		originator = "";
		headersPrimary = new byte[] {};
		headersSecondary = new byte[] {};
		creator = "";
		reasonText = "";
		reasonCode = 0;
		hasCreator = true;
	}

	public String getVirtualFileName() {
		return virtualFileName;
	}

	public String toTimestamp(String alternateTimeFormat) {
		return VirtualFileInfo.formatTimestamp(virtualFileDate, virtualFileTime, alternateTimeFormat);
	}

	public String getDestination() {
		return destination;
	}
	
	public String getOriginator() {
		return originator;
	}

	public byte[] getHeadersPrimary() {
	    return headersPrimary;
	}

	public String getHeadersPrimaryString() {
	    // An empty array yields "" without converting any bytes.
	    return (headersPrimary.length == 0) ? "" : ByteUtils.toText(headersPrimary);
	}
	
	public byte[] getHeadersSecondary() {
	    return headersSecondary;
	}      

	public String getHeadersSecondaryString()  {
	    return (headersSecondary.length == 0) ? "" : ByteUtils.toText(headersSecondary);
	}
	
	public String getCreator() {
		return creator;
	}
	
	public String getReasonText() {
		return reasonText;
	}

	public int getReasonCode() {
		return reasonCode;
	}
	
	public boolean isCreatorEnabled() {
		return hasCreator;
	}

	/**
	 * Null counts as empty, so a reason text that is already set is kept.
	 */
	public void setReasonTextIfEmpty(String reasonText) {
		if (this.reasonText == null || this.reasonText.length() == 0) {
			this.reasonText = reasonText;
		}
	}
	
	public void setReasonText(String reasonText) {
		this.reasonText = reasonText;
	}
	
	public void setReasonCodeIfZero(int reasonCode) {
		if (this.reasonCode == 0) {
			this.reasonCode = reasonCode;
		}	
	}
	
	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}
	
	public void setCreatorEnabled(boolean hasCreator) {
	    this.hasCreator = hasCreator;
	}	
	
	/**
	 * Builds the bytes that writeEntry and writeReason sign: name, date, time, destination,
	 * originator, creator (only under the condition below), then the primary headers. It leaves
	 * out the record letter, reserved fields and user data, so its layout differs from both
	 * records.
	 */
	public byte[] buildHeader(int fileType) {
		RecordWriter record = new RecordWriter(false);
		record.writeField(virtualFileName, 26, "Virtual File Name");
		if (fileType >= 2) {
			record.writeField(virtualFileDate, 8, "Virtual File Date");
			record.writeField(virtualFileTime, 10, "Virtual File Time");
		}
		else {
			record.writeField(virtualFileDate, 6, "Virtual File Date");
			record.writeField(virtualFileTime, 6, "Virtual File Time");
		}
		record.writeField(destination, 25, "Destination");
		record.writeField(originator, 25, "Originator");
		
		// With reasonCode 0 no creator is written, so a reason code has to be set before
		// writeReason for its creator to be part of the signed bytes.
		if ((reasonCode != 0) && hasCreator) {
		    record.writeField(creator, 25, "Creator");	
		}
		
		record.writeBytes(headersPrimary);
		return record.toByteArray();
	}

	public void parseFileHeader(byte[] buffer, int offset, int fileType) {
		reset();

		// The byte at offset holds the record letter, so the 26-character name starts at 1. Both
		// date layouts end at 48: the letter plus name is 27, then 3 reserved, 8 date and 10 time,
		// or 9 reserved, 6 date and 6 time.
		virtualFileName = ByteUtils.readString(buffer, offset + 1, 26).trim();
		if (fileType < 2) {
			virtualFileDate = ByteUtils.readString(buffer, offset + 36, 6);
			virtualFileTime = ByteUtils.readString(buffer, offset + 42, 6);
		}
		else {
			virtualFileDate = ByteUtils.readString(buffer, offset + 30, 8);
			virtualFileTime = ByteUtils.readString(buffer, offset + 38, 10);
		}
		// From 48 on the layout is shared: user data at 48-55, destination at 56-80, originator at
		// 81-105, and a two-byte primary length at 106-107.
		userData = ByteUtils.readString(buffer, offset + 48, 8).trim();
		destination = ByteUtils.readString(buffer, offset + 56, 25).trim();
		originator = ByteUtils.readString(buffer, offset + 81, 25).trim();

		// The block is read only when the byte at offset+107, the low byte of the primary length,
		// is non-zero. With length 300 (0x01, 0x2C), the primary headers fill 108-407, the
		// secondary length sits at 408-409 and its data starts at 410.
		if ((fileType == 3) && (buffer[offset + 108 - 1] != 0)) {
			int headersLen = RecordWriter.readUInt16(buffer[offset + 108 - 2], buffer[offset + 108 - 1]);
			// headersLen + 2 covers the primary headers plus the two secondary length bytes read
			// next.
			checkRange(buffer, offset + 108, headersLen + 2);
			headersPrimary = ByteUtils.copyRange(buffer, offset + 108, headersLen);
			int secondaryLen = RecordWriter.readUInt16(buffer[offset + 108 + headersLen], buffer[offset + 108 + headersLen + 1]);
			checkRange(buffer, offset + 108 + headersLen + 2, secondaryLen);
			headersSecondary = ByteUtils.copyRange(buffer, offset + 108 + headersLen + 2, secondaryLen);
		}
	}
	
	public void parseReasonRecord(byte[] buffer, int offset, int fileType)	{
		reset();

		// get the virtual file header details and headers
		virtualFileName = ByteUtils.readString(buffer, offset + 1, 26).trim();
		// Reason layouts: the letter plus name is 27, then 6 reserved, 8 date and 10 time, or 12
		// reserved, 6 date and 6 time; both reach 51.
		if (fileType < 2) {
			virtualFileDate = ByteUtils.readString(buffer, offset + 39, 6);
			virtualFileTime = ByteUtils.readString(buffer, offset + 45, 6);
		}
		else {
			virtualFileDate = ByteUtils.readString(buffer, offset + 33, 8);
			virtualFileTime = ByteUtils.readString(buffer, offset + 41, 10);
		}
		// Destination is at 51-75, originator at 76-100 and creator at 101-125, followed by a
		// two-digit reason code and a three-digit text length at 126-130.
		destination = ByteUtils.readString(buffer, offset + 51, 25).trim();
		originator = ByteUtils.readString(buffer, offset + 76, 25).trim();
		creator = ByteUtils.readString(buffer, offset + 101, 25).trim();

		// Both numbers are decimal text, and non-digit characters make Integer.parseInt throw
		// NumberFormatException. A length of 12 puts the text at 131-142 and the header block from
		// 143.
		reasonCode = Integer.parseInt(ByteUtils.readString(buffer, offset + 126, 2));
		int length = Integer.parseInt(ByteUtils.readString(buffer, offset + 128, 3));
		checkRange(buffer, offset + 131, length);
		reasonText = ByteUtils.readString(buffer, offset + 131, length);

		// Same low-byte test as for entry records, here on the byte at 131 + length + 1.
		if ((fileType == 3) && (buffer[offset + 131 + length + 1] != 0))
		{
			int headersLen = RecordWriter.readUInt16(buffer[offset + 131 + length], buffer[offset + 131 + length + 1]);
			checkRange(buffer, offset + 131 + length + 2, headersLen + 2);
			headersPrimary = ByteUtils.copyRange(buffer, offset + 131 + length + 2, headersLen);
			int secondaryLen = RecordWriter.readUInt16(buffer[offset + 131 + length + 2 + headersLen], buffer[offset + 131 + length + 3 + headersLen]);
			checkRange(buffer, offset + 131 + length + 4 + headersLen, secondaryLen);
			headersSecondary = ByteUtils.copyRange(buffer, offset + 131 + length + 4 + headersLen, secondaryLen);
		}
	}

	private static void checkRange(byte[] buffer, int start, int length) {
		// Compares start against buffer.length - length instead of adding start and length, so
		// large values cannot overflow int. With a 100-byte buffer, start 90 and length 20 fails
		// because 90 > 80.
		if (start < 0 || length < 0 || start > buffer.length - length) {
			throw new IllegalArgumentException("Record length exceeds the buffer size.");
		}
	}
		
	/**
	 * Only name, date, time, user data, destination, originator and primary headers are taken;
	 * creator, reason fields and secondary headers keep their current values.
	 */
	public void copyFrom(VirtualFileInfo fileheader) {
		virtualFileName = fileheader.getVirtualFileName();
		virtualFileDate = fileheader.getVirtualFileDate();
		virtualFileTime = fileheader.getVirtualFileTime();
		userData = fileheader.getUserData();
		destination = fileheader.getDestination();
		originator = fileheader.getOriginator();
		headersPrimary = fileheader.getHeaders();
	}
	
	/**
	 * Writes the entry record in the layout parseFileHeader reads back. With isRaw the stored
	 * header blocks are resent as they are; otherwise the secondary block is rebuilt by signing,
	 * or both blocks are cleared.
	 */
	public void writeEntry(RecordWriter cb, int fileType, MessageHeaders resetHeaders, Object context, boolean isRaw) {
		cb.writeText("E");
		cb.writeField(virtualFileName, 26, "Virtual File Name");
		if (fileType >= 2) {
			cb.writeField("", 3, "Reserved");
			cb.writeField(virtualFileDate, 8, "Virtual File Date");
			cb.writeField(virtualFileTime, 10, "Virtual File Time");			
		}
		else {
			cb.writeField("", 9, "Reserved");
			cb.writeField(virtualFileDate, 6, "Virtual File Date");
			cb.writeField(virtualFileTime, 6, "Virtual File Time");			
		}
		cb.writeField(userData, 8, "User Data");
		cb.writeField(destination, 25, "Destination");
		cb.writeField(originator, 25, "Originator");
		if (fileType == 3) {
			// Each block is prefixed with its length as two bytes, high byte first, so 300 bytes
			// gives 0x01 0x2C.
			if (isRaw) {
				byte[] hdr1 = headersPrimary;
				byte[] hdr2 = headersSecondary;
				cb.writeByte((hdr1.length >> 8) & 0xFF);
				cb.writeByte(hdr1.length & 0xFF);
				cb.writeBytes(hdr1);
				cb.writeByte((hdr2.length >> 8) & 0xFF);
				cb.writeByte(hdr2.length & 0xFF);
				cb.writeBytes(hdr2);				
			}
			else {
				if (resetHeaders != null) {
					byte[] hdr1 = headersPrimary;
					byte[] hdr2;

					// The signature is attached, not detached, and excludes certificates and
					// headers; its input comes from buildHeader, which already ends with the
					// primary headers.
					CmsDelegate signer = new CmsDelegate(null, context);
					signer.setIncludeCertificates(false);
					signer.config("IncludeHeaders=false");
					signer.config("IncludeInternalHeaders=false");
					signer.setHeaders(resetHeaders);
					signer.setInputData(buildHeader(fileType));
					signer.setDetached(false);
					signer.sign();
					hdr2 = signer.getOutputData();
					
					cb.writeByte((hdr1.length >> 8) & 0xFF);
					cb.writeByte(hdr1.length & 0xFF);
					cb.writeBytes(hdr1);
					cb.writeByte((hdr2.length >> 8) & 0xFF);
					cb.writeByte(hdr2.length & 0xFF);
					cb.writeBytes(hdr2);
					// Keeping the signature lets a later raw write resend the same block.
					headersSecondary = hdr2;
				}
				else {
					// Four zero bytes are two empty length fields, matching the cleared arrays.
					cb.writeBytes(new byte[4]);
					headersPrimary = new byte[] {};
					headersSecondary = new byte[] {};
				}
			}
		}
		else {
			// Other file types carry no header blocks, so both arrays are cleared to match what
			// was written.
			headersPrimary = new byte[] {};
			headersSecondary = new byte[] {};			
		}
	}

	public void writeReason(RecordWriter cb, int fileType, MessageHeaders resetHeaders, Object context, boolean isRaw) {	
		byte[] reasonTextBytes;
		
		// An empty creator falls back to the originator, which changes the stored field before
		// buildHeader reads it.
		if (creator.length() == 0) {
			creator = originator;
		}

		// Null text becomes empty, so the byte length written below is 0.
		if (reasonText == null) {
			reasonText = "";
		}
		reasonTextBytes = ByteUtils.toBytes(reasonText);

		cb.writeText("N");
		cb.writeField(virtualFileName, 26, "Virtual File Name");
		if (fileType >= 2) {
			cb.writeField("", 6, "Reserved");
			cb.writeField(virtualFileDate, 8, "Virtual File Date");
			cb.writeField(virtualFileTime, 10, "Virtual File Time");			
		}
		else {
			cb.writeField("", 12, "Reserved");
			cb.writeField(virtualFileDate, 6, "Virtual File Date");
			cb.writeField(virtualFileTime, 6, "Virtual File Time");			
		}
		cb.writeField(destination, 25, "Destination");
		cb.writeField(originator, 25, "Originator");
		cb.writeField(creator, 25, "Creator");
		// The reason code takes two digits and the text's byte length three, the widths
		// parseReasonRecord reads back.
		cb.writeNumber(reasonCode, 2, "Reason code");
		cb.writeNumber(reasonTextBytes.length, 3, "Reason text length");
		cb.writeBytes(reasonTextBytes);

		// The header block follows the same three cases as in writeEntry.
		if (fileType == 3) {
			if (isRaw) {
				byte[] hdr1 = headersPrimary;
				byte[] hdr2 = headersSecondary;
				cb.writeByte((hdr1.length >> 8) & 0xFF);
				cb.writeByte(hdr1.length & 0xFF);
				cb.writeBytes(hdr1);
				cb.writeByte((hdr2.length >> 8) & 0xFF);
				cb.writeByte(hdr2.length & 0xFF);
				cb.writeBytes(hdr2);
			}
			else {
			    if (resetHeaders != null)	{
			        byte[] hdr1 = headersPrimary;
			        byte[] hdr2;
			        
			        CmsDelegate signer = new CmsDelegate(null, context);
					signer.setIncludeCertificates(false);
					signer.config("IncludeHeaders=false");
					signer.config("IncludeInternalHeaders=false");
					signer.setHeaders(resetHeaders);
					signer.setInputData(buildHeader(fileType));
					signer.setDetached(false);
					signer.sign();
					hdr2 = signer.getOutputData();

			        cb.writeByte((hdr1.length >> 8) & 0xFF);
			        cb.writeByte(hdr1.length & 0xFF);
			        cb.writeBytes(hdr1);
			        cb.writeByte((hdr2.length >> 8) & 0xFF);
			        cb.writeByte(hdr2.length & 0xFF);
			        cb.writeBytes(hdr2);
			        headersSecondary = hdr2;
				}
			    else {
			    	cb.writeBytes(new byte[4]);
			    	headersPrimary = new byte[] {};
					headersSecondary = new byte[] {};
			    }
			}
		}
		else {
			headersPrimary = new byte[] {};
			headersSecondary = new byte[] {};			
		}
	}
}
