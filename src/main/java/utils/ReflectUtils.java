package utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtils {
	
	
	// Reads the channel name from the SDK via reflection; empty if unavailable
	public static String getChannel()
	{
		String channelName = "";
		try
		{
			// Loaded by name, so the SDK need not be present; any failure, including a non-String
			// result, returns the empty name.
			Class<?> c = Class.forName("com.lib.csmaster.sdk.CSMasterSDK");
			Constructor<?> con = c.getConstructor();
			Object sdk = con.newInstance();
			
			Method method = c.getMethod("getChannelName");
			channelName = (String) method.invoke(sdk);
			
		}catch(Exception e)
		{
			
		}
	    return channelName;
		
	}

}
