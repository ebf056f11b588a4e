/*
 * Checked exception declared by UCMobileUserManager.saveMobileUser; its four constructors pass
 * message and cause to Exception unchanged.
 */
package com.cyrirex.user.exception;

public class MobileUserException extends Exception {
    private static final long serialVersionUID = 836157327980153987L;

    public MobileUserException(){
        super();
    }

    public MobileUserException(String message, Throwable cause){
        super(message, cause);
    }

    public MobileUserException(String message){
        super(message);
    }

    public MobileUserException(Throwable cause){
        super(cause);
    }
}
