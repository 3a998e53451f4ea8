// Stand-in for Google Play services sign-in: the options a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Arrays;

public class GoogleSignInOptions {
    // The games sign-in options.
    public static final GoogleSignInOptions p = new GoogleSignInOptions("https://www.googleapis.com/auth/games_lite");

    public Account c_3;
    public boolean d;
    public boolean e;
    public String g;
    private final ArrayList<String> scopes;

    public GoogleSignInOptions(String... scopes) {
        this.scopes = new ArrayList<>(Arrays.asList(scopes));
    }

    public ArrayList<String> A() {
        return new ArrayList<>(scopes);
    }
}
