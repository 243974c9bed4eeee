/*
 * Static holder whose factory, DefaultClientFactory unless setFactory replaces it for all callers,
 * is asked for a client on every getClient call.
 */
package com.weldazo.config;

import org.apache.http.client.HttpClient;

public class HttpClientHolder {

	private static HttpClientFactory factory = new DefaultClientFactory();

	public static void setFactory(HttpClientFactory _factory) {
		factory = _factory;
	}

	public static HttpClient getClient() {
		return factory.createClient();
	}	
}
