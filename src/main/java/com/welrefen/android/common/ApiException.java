package com.welrefen.android.common;

/**
 * 
 *
 * For http client error
 */
public class ApiException extends Exception {

	private String errMsg;//for human-eye reading
	private int errCode;//for if else dinstinguish

	/**
	 * Each constructor sets one field only, so errCode stays 0 or errMsg stays null.
	 */
	public ApiException(int errCode){
		this.errCode = errCode;
		
	}
	
	public ApiException(String errMsg){
		setErrMsg(errMsg);
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public int getErrCode() {
		return errCode;
	}
	
}
