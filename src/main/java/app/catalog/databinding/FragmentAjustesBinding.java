/*
 * Immutable view holder. Unlike the other bindings, every field is final and is set once through
 * the constructor, so a built instance always refers to the same nine views, root included.
 */
package app.catalog.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Views of fragment_ajustes, as SettingsFragment binds them. */
public final class FragmentAjustesBinding {
    public final NestedScrollView root;
    public final EditText alias;
    public final MaterialButton borrarTodo;
    public final TextView estadoNotif;
    public final Button guardarAlias;
    public final TextView idDispositivo;
    public final MaterialSwitch swFotos;
    public final MaterialSwitch swNotif;
    public final TextView version;

    /**
     * Copies each argument to the field of the same name with no null checks. After root, the
     * parameters run in alphabetical order of field name, so callers must pass the views in
     * exactly that order.
     */
    public FragmentAjustesBinding(NestedScrollView root, EditText alias, MaterialButton borrarTodo, TextView estadoNotif, Button guardarAlias,
            TextView idDispositivo, MaterialSwitch swFotos, MaterialSwitch swNotif, TextView version) {
        this.root = root;
        this.alias = alias;
        this.borrarTodo = borrarTodo;
        this.estadoNotif = estadoNotif;
        this.guardarAlias = guardarAlias;
        this.idDispositivo = idDispositivo;
        this.swFotos = swFotos;
        this.swNotif = swNotif;
        this.version = version;
    }
}
