package com.dorrarel.spmobile.common;

/**
 *  listener interface for SynchronizationListener Worker
 */
public interface DataSynchronizationListener {
    
    /**
     *  on successful execution
     */
    public void taskCompletedSuccessful();
    
    /**
     *  on failed execution
     */
    public void taskCompletedWithError();
    
}
