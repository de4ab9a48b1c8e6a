// Stand-in for Material's date picker under its r8 name: N is its date-selector getter. The app makes no date selector, so N answers null and the click listener's next step (a call on it, which r8 wrote as `throw null`) throws NullPointerException.
package com.google.android.material.datepicker;

public final class o_2 {
    private Object dateSelector;

    public Object N() {
        return dateSelector;
    }
}
