package com.weldazo.config;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Default client factory. Creates a basic HTTP client only to
 * insert a common UA string.
 *
 */
final class DefaultClientFactory implements HttpClientFactory {

	/**
	 * Returns a new client on every call, with the User-Agent parameter set to "atlas".
	 */
	@Override
	public HttpClient createClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		params.setParameter("http.useragent", "atlas");
		return client;
	}
}
