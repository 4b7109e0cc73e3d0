/*
 * Reports to the TapDB analytics SDK through reflection only, looking its class up by name on
 * every call. init reads the app id from resources and calls TapDB.init. setUserId and onCharge
 * forward a hashed user id and charge events, but only once init has succeeded.
 */
package com.gd.sdk.tapdb;

import android.content.Context;
import android.util.Log;

import com.gd.platform.util.MD5;
import com.gd.utils.ResLoader;

import java.lang.reflect.Method;
import java.util.UUID;

public class GDTapDB {
	private static final String TAG = "IXBEVEL_TapDB";
	/**
	 * Becomes true only after the reflective init call returns; until then the other two methods
	 * return at once.
	 */
	public static boolean sIsTapDbInit = false;

	/**
	 * init TapDB
	 * @param context
	 */
	public static void init(Context context)
	{
		String tapDbId;
		try
		{
			tapDbId = ResLoader.getString(context, "gd_tap_db_app_id");
		} catch (Exception e)
		{
			Log.w(TAG, "TapDB Init Fail: tapDbAppId Null.");
			return;
		}

		try
		{
			if(tapDbId.isEmpty())
			{
				Log.w(TAG, "TapDB Init Fail: tapDbAppId Null.");
				return;
			}
			
			Class tapDbClz = Class.forName("com.tds.tapdb.sdk.TapDB");  
			Method init = tapDbClz.getDeclaredMethod("init", new Class[]{
					Context.class, String.class, String.class, String.class
					});
			init.invoke(tapDbClz, new Object[] {
					context,
					tapDbId, 
					null,
					null}); 
						
			sIsTapDbInit = true;
		}
		catch(Exception e)
		{
			Log.e(TAG, "TapDB init fail:\n" + e.getCause());
		}
	}
	
	/**
	 * set User
	 * @param uId
	 */
	public static void setUserId(String uId)
	{
		if(!sIsTapDbInit)
		{
			return;
		}
		
		try
		{
			Class tapDbClz = Class.forName("com.tds.tapdb.sdk.TapDB");  
			Method setUser = tapDbClz.getDeclaredMethod("setUser", new Class[]{
					String.class
					}); 
			
			// Hashing first keeps the raw id out of both the log and TapDB.
			String md5UId = MD5.getMD5(uId);
		
			Log.i(TAG, String.format("setUserId: %s", md5UId));
			setUser.invoke(tapDbClz, new Object[] {
				md5UId
				});
		}
		catch(Exception e)
		{
			Log.e(TAG, "setUserId: ", e);
		}
	}

	@Deprecated
	public static void onCharge(int twdMoney)
	{
		if(!sIsTapDbInit)
		{
			return;
		}

		try
		{
			Class tapDbClz = Class.forName("com.tds.tapdb.sdk.TapDB");
			Method onCharge = tapDbClz.getDeclaredMethod("onCharge", new Class[]{
					String.class, String.class, long.class, String.class, String.class
			});

			// Each call sends a fresh random UUID as the order id. The amount is scaled by 100
			// into a long, so 150 becomes 15000.
			onCharge.invoke(tapDbClz, new Object[] {
					String.valueOf(UUID.randomUUID()),
					null,
					twdMoney*100L, //台幣
					"TWD",
					null});
		}
		catch(Exception e)
		{
			Log.e(TAG, "onCharge: ", e);
		}
	}
}
