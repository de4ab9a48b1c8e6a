// Stand-in for Material Components' BottomSheetDialog: an AppCompat dialog that shows its content at the
// bottom of the screen, cancelable as its fields say.
package sheet;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatDialog;

public class BottomSheet extends AppCompatDialog {
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    /**
     * Nothing here reads this flag; Material's dialog lays itself out edge to edge when it is set.
     */
    public boolean edgeToEdgeEnabled;
    public SheetCallback sheetCallback;

    public BottomSheet(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
