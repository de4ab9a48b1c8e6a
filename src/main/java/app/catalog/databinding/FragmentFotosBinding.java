/*
 * Holds the photo screen's twelve views and has no root field. FotosFragment.onCreateView builds
 * it only after all twelve lookups succeed, fills every field, and returns the NestedScrollView
 * root itself.
 */
package app.catalog.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Views of fragment_fotos, as FotosFragment binds them. */
public final class FragmentFotosBinding {
    /**
     * The fields are mutable and start null; nothing here checks that all of them were set.
     */
    public LinearLayout selectionBlock;
    public CheckBox confirmCheck;
    public MaterialSwitch consentSwitch;
    public MaterialButton chooseButton;
    public RecyclerView historyList;
    public TextView emptyHistoryText;
    public LinearProgressIndicator progressBar;
    public MaterialButton removeAllButton;
    public MaterialButton syncButton;
    public TextView progressText;
    public TextView selectionTitle;
    public RecyclerView previewList;

    /** The fragment fills the fields after its lookups; kind is not read. */
    public FragmentFotosBinding(int kind) {
    }
}
