/*
 * Supplies ACRA with the mail-based report sender: each create call returns a new LogSender
 * holding the context passed in.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class LogSenderFactory implements ReportSenderFactory {
	/**
	 * Creates a new instance of LogSenderFactory.
	 */
	public LogSenderFactory() {
		super();
	}

	@Override
	public ReportSender create(Context pContext, ACRAConfiguration pConfig) {	
		return new LogSender(pContext);
	}	
}
