/*
 * Holds one ad's id, text, URL and Base64 image string, all set in the constructor and read
 * through getters; getImageBytes decodes the image string on each call.
 */
package com.zenvovex.api.items;

import unnamed.Base64Utils;
import unnamed.StringUtils;

public final class SKAd 
{
	public SKAd(final String p_id, final String p_text, final String p_url, final String p_image)
	{
		ad_id = p_id;
		ad_text = p_text;
		ad_url = p_url;
		ad_image = p_image;
	}

	public String getId() 
    {
         return ad_id;
    }

    public String getText()
    {
        return ad_text;
    }
    
    public String getURL()
    {
        return ad_url;
    }

    public String getImageBase64() 
    {
        return ad_image;
    }
    
    public byte[] getImageBytes()
    {
    	// A null or empty image string gives null rather than an empty array, so callers must
    	// check for null.
    	return StringUtils.isNullOrEmpty(ad_image) ? null : Base64Utils.decode(ad_image);
    }
    
    String ad_id;
    String ad_text;
    String ad_url;
    String ad_image;
}
