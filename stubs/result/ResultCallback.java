// Stand-in for androidx.activity.result.ActivityResultCallback under the name the app's code implements, whose onActivityResult is onResult.
package result;

import androidx.activity.result.ActivityResultCallback;

public interface ResultCallback extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
