// Stand-in for Material Components' bottom-sheet callback of a BottomSheetDialog (the dialog it belongs to).
package sheet;

public final class SheetCallback {
    public final BottomSheet dialog;

    public SheetCallback(BottomSheet dialog) {
        this.dialog = dialog;
    }
}
