package com.google.firebase.messaging;

/** r8-merged holder: the photo uploader (f client, g session headers, h config, i retry) and a builder whose f, g, h, i hold what its user puts there. */
public final class w_2 {
    public Object f;
    public Object g;
    public Object h;
    public Object i;
}
