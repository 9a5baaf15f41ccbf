/*
 * Application object that prepares the local data layer and ACRA crash reporting when the process
 * starts, and exposes itself through a static getInstance. Crash reports go through
 * LogSenderFactory and are confirmed by the user in CrashReportActivity. `instance` is assigned
 * only after both setup steps succeed, so if either throws, getInstance keeps returning null.
 * onTerminate disconnects every reader helper before the database is closed.
 */
package com.dorrarel.spmobile.spv4;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dorrarel.spmobile.spv4.common.BLEServiceUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.LogSenderFactory;
import com.dorrarel.spmobile.spv4.rfid.BluetoothUtil;
import com.dorrarel.spmobile.spv4.rfid.IDTRONICUtil;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFUtil;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.config.ConfigurationBuilder;

public class SpMobile extends Application {
  private String TAG = "SpMobile";
  private static SpMobile instance;

  @Override
  public void onCreate() {
    try {
      super.onCreate();
      // The data layer is initialised before crash reporting, so it is ready for everything that
      // runs afterwards.
      DataUtil.init(this.getApplicationContext());
      
      final ConfigurationBuilder builder = new ConfigurationBuilder(this)
          .setReportSenderFactoryClasses(LogSenderFactory.class)
          .setReportingInteractionMode(ReportingInteractionMode.DIALOG);

      ACRA.init(this, builder.setReportDialogClass(CrashReportActivity.class)
          .setMailTo("crashreports@mailhost.example")
          .build());
      instance = this;

    } catch (final Exception e) {
      Log.d(TAG, "unexpected error", e);
      DialogUtil.showDialog(this, e.getMessage());
    }
  }

  @Override
  public Context getApplicationContext(){
      return super.getApplicationContext();
  }

  @Override
  public void onTerminate() {
    // Each reader connection is dropped before DataUtil closes the database.
    super.onTerminate();
    BluetoothUtil.disconnectAll();
    IDTRONICUtil.disconnectAll();
    IDTRONIC_UHFUtil.disconnectAll();
    BLEServiceUtil.disconnectAll();
    DataUtil.closeDatabase();
  }

  public static SpMobile getInstance() {
    return instance;
  }

}
