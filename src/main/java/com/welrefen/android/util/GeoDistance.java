package com.welrefen.android.util;

public class GeoDistance {
	private static double toRadians(double d) {
		return Math.PI * d / 180 ;
	}
	
	/** 
	 * 计算两点之间地理距离 
	 * @param lat1 第一点纬度 
	 * @param long1 第一点经度 
	 * @param lat2 第二点纬度 
	 * @param long2 第二点经度 
	 * @return 返回距离 单位：公里 
	 */  
	public static double distanceKm(double lat1, double long1, double lat2,
			double long2) {
		double a, b, R;
		R = 6378.137;
		lat1 = toRadians(lat1);
		lat2 = toRadians(lat2);
		a = lat1 - lat2;
		b = toRadians(long1) - toRadians(long2);
		double d;
		d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2)
				* Math.pow(Math.sin(b / 2), 2)));
		d = d * R;
		return d;
	}
}
