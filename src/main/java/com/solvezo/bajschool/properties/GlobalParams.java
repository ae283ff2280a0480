/*
 * Tracks login state in two ways: a static User that loginOn and loginOff set and clear, and
 * stored preference values. The getters re-read the stored values through SharedPreferencesConfig
 * and the application instance on every call. isLogin looks only at the stored username and token,
 * never at the static user.
 */
package com.solvezo.bajschool.properties;

import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.entity.User;

public class GlobalParams {
    public static User user;
    public static String PROXY_IP = "";
    public static int PROXY_PORT = 0;
    public static boolean isLoaded = false;
    
    
    /**
     * Up to six preference reads: getUserName reads twice per call and is called twice here, and
     * getUserPassword is called twice. An empty username stops the check after the first
     * getUserName call.
     */
    public static boolean isLogin()
    {

    	return  getUserName()!=null&&getUserName().length()>0&&
		getUserPassword()!=null&&getUserPassword().length()>0;
    }
    
    
	public static void loginOn(User user) {
		GlobalParams.user = user;
	}

	public static void loginOff() {
		user = null;
	}

	/**
	 * The password check uses the stored "token" value.
	 */
	public static String getUserPassword() {
		return SharedPreferencesConfig.getStringConfig(BaApplication.getInstance(), "token");
	}

	public static String getUserZhName() {
		return SharedPreferencesConfig.getStringConfig(BaApplication.getInstance(), "zhName");
	}

	public static String getUserPhone() {
		return SharedPreferencesConfig.getStringConfig(BaApplication.getInstance(), "phone");
	}

	public static String getUserName() {
		String username = SharedPreferencesConfig.getStringConfig(BaApplication.getInstance(), "username");
	    // isLoaded becomes true the first time a non-empty username is found. Nothing here resets
	    // it, not even loginOff.
	    if(!GlobalParams.isLoaded){	    
	    if (null != username && !username.equals("")) {
	    	isLoaded = true;	
		}
	  
	   }
		return SharedPreferencesConfig.getStringConfig(BaApplication.getInstance(), "username");
	}

	public static String getUserType() {
		return SharedPreferencesConfig.getStringConfig(BaApplication.getInstance(), "userType");
	}
}
