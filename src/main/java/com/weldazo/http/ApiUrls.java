/*
 * Builds the API base URL by appending the account manager's REST API key and a trailing slash.
 */
package com.weldazo.http;

import com.weldazo.services.account.MapmyIndiaAccountManager;

/**
 * API URLs
 */
public class ApiUrls {
	
	private static final String BASE_URL = "https://apis.atlas.example/advancedmaps/v1/";
	
	public static String getBaseUrl(){
		return BASE_URL+MapmyIndiaAccountManager.getInstance().getRestAPIKey()+"/";
	}
}
