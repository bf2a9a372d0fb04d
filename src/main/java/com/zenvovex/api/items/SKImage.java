/*
 * Pairs an image id with the Base64 image data passed to the constructor; getByteArray decodes
 * that data again on every call.
 */
package com.zenvovex.api.items;

import unnamed.Base64Utils;
import unnamed.StringUtils;

public final class SKImage
{
	public SKImage(final String p_id, final String p_image_data)
	{
		image_id = p_id;
		image_data = p_image_data;
	}
	
	public String getId() 
    {
         return image_id;
    }

    public String getImageBase64() 
    {
        return image_data;
    }
    
    public byte[] getByteArray()
    {
    	// Null or empty data gives null instead of an empty array.
    	return StringUtils.isNullOrEmpty(image_data) ? null : Base64Utils.decode(image_data);
    }
    
    String image_id;
    String image_data;
}
