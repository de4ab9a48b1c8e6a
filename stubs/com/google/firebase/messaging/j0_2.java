// Stand-in for Firebase Messaging's service bind request: b is completed once the service has handled the request.
package com.google.firebase.messaging;

import z3.j_2;

public final class j0_2 {
    public final j_2 b = new j_2();
}
