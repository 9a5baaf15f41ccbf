/*
 * Contract for objects that carry a session id through a getter and setter.
 */
package com.dorrarel.spmobile.spv4.dto;

public interface RootDTO {

	public String getSessionId();
	public void setSessionId(String sessionId);
}
