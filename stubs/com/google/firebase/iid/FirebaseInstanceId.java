package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (a Google service, not rebuilt here): the instance's token is
 * made once per process, at random.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instancia;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instancia == null) {
            instancia = new FirebaseInstanceId();
        }
        return instancia;
    }

    public String getToken() {
        return token;
    }
}
