/*
 * Contract for objects that carry a session id through a get/set pair.
 */
package com.dorrarel.spmobile.dto;

public interface RootDTO {

	String getSessionId();

	void setSessionId(String sessionId);

}
