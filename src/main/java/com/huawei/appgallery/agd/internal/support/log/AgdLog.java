package com.huawei.appgallery.agd.internal.support.log;

import android.util.Log;

/**
 * Every message goes out under the fixed tag "AgdSdk" with the caller's tag prefixed; each method
 * returns -1 when its level is switched off.
 */
public class AgdLog {

    /**
     * Print DEBUG level logs to Log.d
     *
     * @param tag log type
     * @param msg The msg you would like logged.
     */
	public static int debug(String tag,String msg){
		if(!LogSwitch.isDebugEnabled()){
			return -1;
		}
		return Log.d("AgdSdk", tag+":"+msg);
	}
	
    /**
     * Print ERROR level logs to Log.e
     *
     * @param tag log type
     * @param msg The msg you would like logged.
     */	
	public static int error(String tag,String msg){
		if(!LogSwitch.isErrorEnabled()){
			return -1;
		}
		return Log.e("AgdSdk", tag+":"+msg);
	}

    /**
     * Print ERROR level logs with an exception to Log.e
     *
     * @param tag log type
     * @param msg The msg you would like logged.
     * @param tr  An exception to log
     */
	public static int errorWithCause(String tag,String msg,Throwable tr){
		if(!LogSwitch.isErrorEnabled()){
			return -1;
		}
		return Log.e("AgdSdk", tag+":"+msg,tr);
	}
	
    /**
     * Print WARN level logs to Log.w
     *
     * @param tag log type
     * @param msg The msg you would like logged.
     */	
	public static int warn(String tag,String msg){
		// Warnings follow the error switch, not a warning switch of their own.
		if(!LogSwitch.isErrorEnabled()){
			return -1;
		}
		return Log.w("AgdSdk", tag+":"+msg);
	}
	
    /**
     * Print INFO level logs to Log.i
     *
     * @param tag log type
     * @param msg The msg you would like logged.
     */	
	public static int info(String tag,String msg){
		if(!LogSwitch.isInfoEnabled()){
			return -1;
		}		
		return Log.i("AgdSdk", tag+":"+msg);
	}
}
