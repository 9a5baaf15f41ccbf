/*
 * Reads an HTTP entity's content line by line into one string in the platform default charset;
 * line breaks are dropped, so the lines "a" and "b" become "ab".
 */
package com.dorrarel.spmobile.spv4.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;

public class HttpUtil {
	public static String getResponseMessage(HttpEntity entity) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
		String response = "";
		String line;
		while ((line = reader.readLine()) != null) {
		  response += line;
		}
		
		return response;
	}
}
