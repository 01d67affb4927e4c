/*
 * Blocking HTTP client bound to one host and port. It sends GET, POST, PUT and DELETE requests
 * under a base path and decodes the ISO-8859-1 response body as JSON with the shared Gson. Each
 * verb method builds a request and hands it to comunicarJSON or comunicarJSONList, which run under
 * the instance lock, so calls on one object go one at a time. The request in flight is kept in
 * req, so abortar, which takes no lock, can cancel it from another thread; isOcupado tells whether
 * a call is running.
 */
package com.ws.rest;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.utils.Utils;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ClienteREST {
	/**
	 * One client per instance, reused by every request.
	 */
	HttpClient client = new DefaultHttpClient();
	private boolean ocupado = false;
	HttpHost servidor;
	String path;
	
	private boolean log;
	
	/**
	 * volatile so that abortar on another thread sees the request set inside the locked section.
	 */
	private volatile HttpRequestBase req;
	
	public ClienteREST(String host, final int puerto, String path, boolean log) {
		servidor = new HttpHost(host, puerto);
		// This limit covers opening the connection: a call that cannot connect in time throws
		// ConnectTimeoutException, which the comunicar methods rethrow unwrapped.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		this.path = path;
		this.log = log;
	}
	
	public ClienteREST(String host) {
		// Defaults to port 80, an empty base path and logging on.
		this(host, 80, "", true);
	}
	
	public ClienteREST(String host, int puerto) {
		this(host, puerto, "", true);
	}
	
	public void abortar(){
		// Does nothing when no request is in flight, since each call clears req in its finally
		// block.
		if(req != null){
			req.abort();
			if (log)
				Log.d("REST CLIENTE", "Abortar");
		}
	}
	
	public <T> T postJSON(String metodo, List <NameValuePair> params, Class<T> tipoRetorno) throws Exception{
		// path + metodo becomes the request target sent to servidor; the form params are encoded
		// in ISO-8859-1 into the body.
		HttpPost post = new HttpPost(path + metodo);
        post.setEntity(new UrlEncodedFormEntity(params, HTTP.ISO_8859_1));
        return comunicarJSON(post, tipoRetorno);
	}
	
	public <T> T putJSON(String metodo, List <NameValuePair> params, Class<T> tipoRetorno) throws Exception{
		HttpPut put = new HttpPut(path + metodo);
		UrlEncodedFormEntity e = new UrlEncodedFormEntity(params, HTTP.ISO_8859_1);
        put.setEntity(e);
        return comunicarJSON(put, tipoRetorno);
	}
	
	public <T> T putJSONList(String metodo, List <NameValuePair> params, TypeToken<T> tipo) throws Exception{
		HttpPut put = new HttpPut(path + metodo);
		UrlEncodedFormEntity e = new UrlEncodedFormEntity(params, HTTP.ISO_8859_1);
        put.setEntity(e);
        return comunicarJSONList(put, tipo);
	}
	
	public <T> Object deleteJSON(String metodo, String params, Class<T> tipoRetorno) throws Exception{
		// params is appended raw with no separator, so the caller supplies "?" or "/"; e.g. path
		// "/api/", metodo "users" and params "?id=3" give "/api/users?id=3".
		return comunicarJSON(new HttpDelete(path + metodo + params), tipoRetorno);
	}
	
	public <T> T getJSON(String metodo, String params, Class<T> tipoRetorno) throws Exception{
		return comunicarJSON(new HttpGet(path + metodo + params), tipoRetorno);
	}
	
	public <T> T getJSONList(String metodo, String params, TypeToken<T> tipo) throws Exception{
		return comunicarJSONList(new HttpGet(path + metodo + params), tipo);
	}
	
	/**
	 * request must be an HttpRequestBase, since it is cast for logging and stored for abortar.
	 * Gson maps the response text onto tipoRetorno.
	 */
	public <T> T comunicarJSON(HttpRequest request, Class<T> tipoRetorno) throws Exception{
		synchronized (this) {
			HttpEntity entity = null;
			T res;
			try {
				ocupado = true;
				if (log)
					Log.d("REST CLIENTE", "Peticion: " + ((HttpRequestBase) request).getURI());
				req = (HttpRequestBase) request;

				// Only requests without a body (GET, DELETE) get this header; POST and PUT take
				// their content type from the form entity.
				if (!(request instanceof HttpEntityEnclosingRequest))
					request.addHeader("Content-Type","text/html;charset=ISO-8859-1");
		        HttpResponse response = client.execute(servidor, request);

				entity = response.getEntity();
				String responseText = EntityUtils.toString(entity, HTTP.ISO_8859_1);
				if (log)
					Log.d("REST CLIENTE", "Respuesta: " + responseText);
				res = Utils.getGson().fromJson(responseText, tipoRetorno);
			} catch (ConnectTimeoutException ex) {
				if (log)
					Log.e("REST CLIENTE", ex.getMessage());
				throw ex;
			}catch (Exception e) {
				e.printStackTrace();
				if (log)
					Log.e("REST CLIENTE", String.valueOf(e.getMessage()));
				throw new Exception("Error conexión", e);
			} finally{
				// Runs on success and failure alike: it clears the busy flag and req, then
				// consumeContent releases the response body so the shared client can serve the
				// next call. A failure while releasing is also raised as "Error conexión".
				ocupado = false;
				req = null;
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (IOException e) {
						if(log)
							Log.e("REST CLIENTE", e.getMessage());
						throw new Exception("Error conexión", e);
					}
				}
			}
			return res;
		}
	}
	
	/**
	 * Same flow as comunicarJSON, but decodes through the TypeToken's Type, so generic results
	 * such as a List of a class keep their element type.
	 */
	public <T> T comunicarJSONList(HttpRequest request, TypeToken<T> tipoRetorno) throws Exception{
		synchronized (this) {
			HttpEntity entity = null;
			T res;
			try {
				ocupado = true;
				req = (HttpRequestBase) request;
				if(log)
					Log.d("REST CLIENTE", "Peticion: " + ((HttpRequestBase) request).getURI());
				if (!(request instanceof HttpEntityEnclosingRequest))
					request.addHeader("Content-Type","text/html;charset=ISO-8859-1");
		        HttpResponse response = client.execute(servidor, request);
				entity = response.getEntity();
				String responseText = EntityUtils.toString(entity, HTTP.ISO_8859_1);
				if(log)
					Log.d("REST CLIENTE", "Respuesta: " + responseText);
				res = Utils.getGson().fromJson(responseText, tipoRetorno.getType());
			} catch (ConnectTimeoutException ex) {
				if(log)
					Log.e("REST CLIENTE", ex.getMessage());
				throw ex;
			}catch (Exception e) {
				if(log)
					Log.e("REST CLIENTE", String.valueOf(e.getMessage()));
				throw new Exception("Error conexión", e);
			} finally{
				ocupado = false;
				req = null;
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (IOException e) {
						if(log)
							Log.e("REST CLIENTE", e.getMessage());
						throw new Exception("Error conexión", e);
					}
				}
			}
			return res;
		}
	}

	public boolean isOcupado() {
		return ocupado;
	}
}
