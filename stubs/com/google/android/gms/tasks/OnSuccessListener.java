// Stand-in for the Task API's OnSuccessListener: onSuccess gets the task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
