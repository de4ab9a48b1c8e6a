// Stand-in for Material's date picker: getDateSelector is its date-selector getter. The app makes no date selector, so getDateSelector answers null and the click listener's next step (a call on it, which r8 wrote as `throw null`) throws NullPointerException.
package com.google.android.material.datepicker;

public final class MaterialDatePicker {
    private Object dateSelector;

    public Object getDateSelector() {
        return dateSelector;
    }
}
