package com.huawei.appgallery.agd.internal.support.bytes;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil{
	
	/**
	 * Null input gives an empty array, not gzip data; empty input still gives a valid gzip stream.
	 */
	public static byte[] compress(byte[] bytes){
		if(bytes==null){
			return new byte[0];
		}
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		DataOutputStream dataOut = null;
        try {
        	// The input length is used as the deflater buffer size, with a floor of 1 so an empty
        	// input still gives a valid size.
        	dataOut = new DataOutputStream(new GZIPOutputStream(byteArrayOut,Math.max(1, bytes.length)));
			dataOut.write(bytes,0,bytes.length);
			dataOut.flush();
		} catch (IOException e) {
			AgdLog.errorWithCause("GZIPUtil","gzip error!", e);
		}finally{
			if(dataOut!=null){
				try {
					// Closing finishes the gzip trailer; reading byteArrayOut before this would
					// return a truncated stream.
					dataOut.close();
				} catch (IOException e) {
					AgdLog.errorWithCause("GZIPUtil","", e);
				}
			}
		}	    
        return byteArrayOut.toByteArray();
	}

}
