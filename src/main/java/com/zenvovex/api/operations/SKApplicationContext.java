/*
 * Takes a snapshot of the app credentials and device display values from SKApplicationData, plus a
 * user name and password set later, and turns the whole object into an encrypted, URL-encoded
 * string. Gson writes every field under its declared name, so renaming a field changes the JSON
 * keys. Values are copied once in the constructor, so later changes in SKApplicationData do not
 * reach an existing instance.
 */
package com.zenvovex.api.operations;

import java.net.URLEncoder;

import com.google.gson.GsonBuilder;

import unnamed.Encryptor;

public final class SKApplicationContext {

	/**
	 * Only reads getters, so the source must already hold its values; SKApplicationData.initialize
	 * calls this after it has set its fields.
	 */
	SKApplicationContext(final SKApplicationData p_source)
	{
		Id = p_source.getAppId();
		Key = p_source.getAppKey();
		Secret = p_source.getAppSecret();
		AppVersion = p_source.getAppVersion();
		Distributor = p_source.getDistributorId();
		SDKVer = p_source.getSdkVersion();
		
		ScreenWidth = p_source.getScreenWidth();
		ScreenHeight = p_source.getScreenHeight();
		DeviceId = p_source.getDeviceId();
		Density = p_source.getDensity();
		DensityDpi = p_source.getDensityDpi();
	}
	
	// Serializes this object, encrypts it and URL-encodes the result; returns "" on failure
	public String getEncryptedString()
	{
		String retval = "";
		// By default Gson leaves out null fields, so UserName and Password are missing from the
		// JSON until their setters have been called.
		String json_string = new GsonBuilder().create().toJson(this);
		try
        {
            // The Encryptor output is URL-encoded as UTF-8, which escapes characters such as plus,
            // slash and equals.
            retval = URLEncoder.encode(new Encryptor().encrypt(json_string,
            		"AAAAB3NzaC1kc3MAAACAWTmrM8A3KQJKiltmpi+aNA6LqKV+YmifneoywgPqWdRDN6pu9IZ2JoWHz2UEM2CHU5hsAOQiQkr9ji32L5Q6VXf1RCAG8GwhHPYMKwA1I/Pzmllwf4LnwzxXli/mm4Vkl7rrYKNx1VoNsG52+/DzslWZfdHc1uq+O8Ksnv1+hocAAAAVAIJe1Cqql1YSHncaW4qLnc+xhSQ5AAAAgEolrj9Y5i2VXs295zfog0EQj1SLOI+RsJn+TyF1p1sFvOCrJt5MqcmB3v06ESt10Hc6KdiWr1C3AdBsuAA9djrCg+i18fRDCWYuoRBVoWCejByDC1r/I8XeHNSzzZY9XUS2ziIQKGbE0X0ZuQQTeHkpva94iUQlLJ9BF7bxt1bUAAAAgCi0CcLMAoXiKRC6seZQmltrWCAL65qgKau4DkER0rdosFi6lnxdp3szy7FWuAiQT5BIhrR6It1A9Qdt7C96rtRSxPJPaV6Td0YwQ4WxGhmoDopi/HcKBPphm0tv/uxM9t+mzbntJKW/7zkfBePPUbLj+zDE/PY2K1lFw2FsSZ7y"
            ), "utf-8");
        }
        catch (final Exception ex) 
        {
		}
		return retval;
	}
	
	/**
	 * Call this before getEncryptedString, or the password will not appear in its output.
	 */
	public void setPassword(final String p_password)
	{
		Password = p_password;
	}
	
	public void setUserName(final String p_username)
	{
		UserName = p_username;
	}
	
	// Parameters serialized into the encrypted string
	private String Id;
	private String Key;
	private String Secret;
	private String AppVersion; // Version of your application 
	private int Distributor;
	private String SDKVer; // SDK version
	private int ScreenWidth;
	private int ScreenHeight;
	private String DeviceId;
	private float Density;
	private int DensityDpi; 
	private String UserName;
	private String Password;	
}
