package com.mm.android.mobilecommon.login;

/**
 * Stand-in for the app's cloud sign-in module, which is not part of this library and is not
 * rebuilt here. It only lets the callers of instance() and changeTM() run.
 */
public class LoginModule {
    private static final LoginModule INSTANCE = new LoginModule();

    public static LoginModule instance() {
        return INSTANCE;
    }

    /**
     * The real module switches its sign-in server to the newly chosen country; this stand-in has
     * no server and does nothing.
     */
    public void changeTM() {
    }
}
