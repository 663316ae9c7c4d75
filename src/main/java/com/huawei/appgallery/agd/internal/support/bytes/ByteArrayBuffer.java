/*
 * Collects bytes into a growable array: write appends the first size bytes of a caller array, size
 * reports how many are held, toByteArray returns a copy of just those bytes, and reset drops them
 * and starts again at 1024 bytes. Two static helpers convert between byte arrays and uppercase hex
 * text.
 */
package com.huawei.appgallery.agd.internal.support.bytes;

public class ByteArrayBuffer{
	
	private byte[] data = null;
	private int initialCapacity = 1024;
	private int count = 0;
	
	public ByteArrayBuffer(){
		data = new byte[initialCapacity];
	}
	
	/**
	 * Each byte gives two uppercase digits, high nibble first; the byte is widened with its sign,
	 * so the mask after the shift keeps only the high nibble, e.g. -1 gives "FF".
	 */
	public static String bytesToHex(byte[] b) {  
        char hexChar[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};        
        char resultCharArray[] = new char[b.length * 2];  
        int index = 0; 
        for (byte byteValue : b){ 
        	resultCharArray[index++] = hexChar[byteValue >>> 4 & 0xf];  
        	resultCharArray[index++] = hexChar[byteValue & 0xf];
        }         
        return new String(resultCharArray);  
    } 
	
	public static byte[] hexToBytes(String hex) {
        char[] cs = hex.toCharArray();
        byte[] bytes = new byte[cs.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            int start = i * 2;
            int end = start + 1;
            int first = Character.digit(cs[start], 16);
            int second = Character.digit(cs[end], 16);
            int result = ((first << 4) | second);
            // Digits pair up from the start and an odd trailing character is ignored; values above
            // 0x7F are moved into the signed range, so "FF" gives 255 - 256 = -1.
            if (result > 0x7F) {
                result -= 0xFF + 1;
            }
            bytes[i] = (byte) result;
        }
        return bytes;
    }

	public int size(){
		return count;
	}
	
	public void write(byte[] buff,int size){
		if(size<=0){
			return;
		}
		if(data.length-count>=size){
			System.arraycopy(buff, 0, data, count, size);
		}else{
			// Growth doubles the sum of the old capacity and the incoming size, so a 1024-byte
			// array taking 100 more bytes becomes 2248.
			int newSize = (data.length + size) << 1;
			byte[] nData = new byte[newSize];
			System.arraycopy(data, 0, nData, 0, count);
			System.arraycopy(buff, 0, nData, count, size);			
			data = nData;			
		}
		count +=size;
	}
	
	public void reset(){
		data = new byte[initialCapacity];
		count = 0;
	}
	
	public byte[] toByteArray(){
		if(count<=0){
			return new byte[0];
		}
		byte[] buffer = new byte[count];
		System.arraycopy(data, 0, buffer, 0, count);
		return buffer;
	}
	
}
