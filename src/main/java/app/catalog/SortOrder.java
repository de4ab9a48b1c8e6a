/*
 * Sort choices with Spanish labels; ProductSearch.filter dispatches on their ordinal, so
 * declaration order matters.
 */
package app.catalog;

public enum SortOrder {
    NUEVOS("Más nuevos"),
    PRECIO_MENOR("Menor precio"),
    PRECIO_MAYOR("Mayor precio"),
    NOMBRE("Nombre A-Z");

    public final String label;

    SortOrder(String label) {
        this.label = label;
    }
}
