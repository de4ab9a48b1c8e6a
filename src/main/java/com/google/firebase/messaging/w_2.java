package com.google.firebase.messaging;

/**
 * r8-merged holder of four values. As the photo uploader: f the HTTP client, g the session
 * headers, h the upload config, i the retry. As a row binding: f the root view and g, h, i its
 * views. As a builder or a repository: whatever its user puts in f, g, h, i.
 */
public final class w_2 {
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    public w_2() {
    }

    public w_2(Object f, Object g, Object h, Object i) {
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
