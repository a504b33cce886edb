/*
 * Converts byte arrays to MIME-style Base64 text and back, passing each input to
 * Reporter.checkNull before converting.
 */
package org.obveza.io;

import java.util.Base64;

import org.obveza.stat.Reporter;

public final class EncoderString {
	
	public static final String encodeBytesToString(byte[] ByteData){
		Reporter.checkNull("ByteData", ByteData);
		return Base64.getMimeEncoder().encodeToString(ByteData);
	}
	
	public static final byte[] decodeStringToBytes(String StringData){
		Reporter.checkNull("StringData", StringData);
		try{
			return Base64.getMimeDecoder().decode(StringData);
		}catch(IllegalArgumentException E){
			// A malformed string makes the MIME decoder throw, and the failure is reported and
			// rethrown unchecked without its cause.
			Reporter.error("GLOBAL", "DECODE_FAIL", "There was a failure decoding a String to a byte array!");
			throw new RuntimeException("There was a failure decoding a String to a byte array!");
		}
	}
	
	
	
	private EncoderString(){}
}
