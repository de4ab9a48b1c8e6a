// Stand-in for the Task API's OnCompleteListener: onComplete gets the task once it is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
