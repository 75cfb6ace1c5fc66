/*
 * Checked exception carrying an HTTP status code in its message and in a private field.
 */
package com.fenlavio.oep.http;

public final class HttpStatusException extends Exception
{
	public HttpStatusException(int statusCode) 
	{ 
		super("Wrong HTTP requested that the error status is " + statusCode); 
		this.statusCode = statusCode;
	}
	
	private int statusCode;
}
