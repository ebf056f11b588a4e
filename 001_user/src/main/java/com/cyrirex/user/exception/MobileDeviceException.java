/*
 * Checked exception for mobile device operations; UCMobileDeviceManager.saveMobileDevice declares
 * it, and RepeatDeviceException extends it, while all four constructors forward message and cause
 * to Exception.
 */
package com.cyrirex.user.exception;

public class MobileDeviceException extends Exception {
    private static final long serialVersionUID = 836157327980153987L;

    public MobileDeviceException(){
        super();
    }

    public MobileDeviceException(String message, Throwable cause){
        super(message, cause);
    }

    public MobileDeviceException(String message){
        super(message);
    }

    public MobileDeviceException(Throwable cause){
        super(cause);
    }
}
