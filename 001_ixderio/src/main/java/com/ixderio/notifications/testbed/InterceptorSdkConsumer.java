/*
 * Prints each uplink configuration-read notification as one line with the sender's time, process
 * ID and data.
 */
package com.ixderio.notifications.testbed;

import com.ixderio.notifications.IInterceptorSdkConsumer;

import java.util.Date;

class InterceptorSdkConsumer implements IInterceptorSdkConsumer {
                
    public void uplinkConfigRead(String processID, long millisUTC, String data) {
        System.out.println(new Date(millisUTC).toString() + ' ' + processID + " [uplink update]" + ' ' + data);
    }
    
}
